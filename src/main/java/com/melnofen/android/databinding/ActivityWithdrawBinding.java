/*
 * Returns the LinearLayout kept in rootView as the binding's root; the field is not final and must
 * be set before getRoot is used.
 */
package com.melnofen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName ActivityWithdrawBinding
 */
public final class ActivityWithdrawBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
