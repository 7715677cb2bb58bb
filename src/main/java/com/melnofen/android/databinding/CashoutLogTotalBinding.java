/*
 * Holds a LinearLayout root for this binding; getRoot returns the rootView field, which must be
 * assigned before use.
 */
package com.melnofen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName CashoutLogTotalBinding
 */
public final class CashoutLogTotalBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
