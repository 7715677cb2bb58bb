/*
 * Wraps a RelativeLayout root; getRoot returns the rootView field, which the builder of the
 * binding assigns.
 */
package com.melnofen.android.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName DialogAClassBinding
 */
public final class DialogAClassBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
