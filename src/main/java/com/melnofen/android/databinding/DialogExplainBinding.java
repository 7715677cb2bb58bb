/*
 * Wraps a LinearLayout dialog root; getRoot returns whatever the public, non-final rootView field
 * currently holds.
 */
package com.melnofen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogExplainBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
