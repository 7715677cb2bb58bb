/*
 * Implements ViewBinding with one reassignable NestedScrollView field, and getRoot returns
 * whatever view was last assigned to rootView.
 */
package com.melnofen.android.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class DialogWithdrawChooseBankAccountBinding implements ViewBinding {
  @NonNull
  public NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
