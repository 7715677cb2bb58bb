/*
 * Holds the root RelativeLayout of a view binding and returns it from getRoot; rootView is public
 * and must be set beforehand.
 */
package com.melnofen.android.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName ActivityWebviewBinding
 */
public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
