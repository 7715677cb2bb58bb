/*
 * Holds a LinearLayout root; getRoot returns the public rootView field, assigned by whoever builds
 * the binding.
 */
package com.melnofen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class JalveDorListFooterBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
