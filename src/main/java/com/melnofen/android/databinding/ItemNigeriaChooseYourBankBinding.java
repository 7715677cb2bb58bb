package com.melnofen.android.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes a FrameLayout root as a ViewBinding; getRoot reads the public, reassignable rootView
 * field that callers set before use.
 */
public final class ItemNigeriaChooseYourBankBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
