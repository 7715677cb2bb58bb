/*
 * Returns the FrameLayout stored in rootView as the binding root; the field is public and must be
 * set before getRoot.
 */
package com.melnofen.android.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName BannerItemLayoutBinding
 */
public final class BannerItemLayoutBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
