/*
 * Holds a NestedScrollView as the binding root; getRoot returns the public rootView field, which
 * the code creating the binding must set first.
 */
package com.melnofen.android.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName DialogAddBankWithdrawAccountBinding
 */
public final class DialogAddBankWithdrawAccountBinding implements ViewBinding {
  @NonNull
  public NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
