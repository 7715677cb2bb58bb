/*
 * Holds the LinearLayout root of this binding in a public field; getRoot returns that field and
 * needs it assigned first.
 */
package com.melnofen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName BankCardDialogFragmentBinding
 */
public final class BankCardDialogFragmentBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
