/*
 * Wraps a LinearLayout root for this binding; getRoot hands back the public rootView field, which
 * must already be assigned.
 */
package com.melnofen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName DepositNigerPagerTitleLayoutBinding
 */
public final class DepositNigerPagerTitleLayoutBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
