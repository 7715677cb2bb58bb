package com.melnofen.android.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Returns a FrameLayout root through getRoot, reading whatever view callers last stored in the
 * public rootView field.
 */
public final class ItemNigeriaChooseYourCardBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
