/*
 * Holds a LinearLayout root for this binding; getRoot returns the rootView field, which the
 * creator of the binding fills in.
 */
package com.melnofen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName ActivityWithdrawKeBinding
 */
public final class ActivityWithdrawKeBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
