/*
 * Exposes a LinearLayout root via the ViewBinding contract; getRoot returns the public rootView
 * field exactly as last assigned.
 */
package com.melnofen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogfragmentWithdrawGhBaseBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
