/*
 * Wraps a RelativeLayout root; getRoot returns the rootView field as it stands, which the code
 * creating the binding assigns.
 */
package com.melnofen.android.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName BpsCoinDetailsLayoutBinding
 */
public final class BpsCoinDetailsLayoutBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
