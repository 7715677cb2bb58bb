/*
 * Binds only a root view: getRoot hands back whatever NestedScrollView the public rootView field
 * holds when it is called.
 */
package com.melnofen.android.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class PaymentAddYourBankAccountBinding implements ViewBinding {
  @NonNull
  public NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
