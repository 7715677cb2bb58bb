/*
 * Keeps a LinearLayout root for the binding; getRoot returns the rootView field, which must be set
 * before use.
 */
package com.melnofen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName DateDurPickerLayoutBinding
 */
public final class DateDurPickerLayoutBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
