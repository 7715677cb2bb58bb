/*
 * Stores a NestedScrollView root in a public, non-final field; getRoot returns it, so callers must
 * assign it before use.
 */
package com.melnofen.android.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName DialogAddYourBankAccountBinding
 */
public final class DialogAddYourBankAccountBinding implements ViewBinding {
  @NonNull
  public NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
