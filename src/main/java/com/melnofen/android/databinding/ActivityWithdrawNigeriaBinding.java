/*
 * Stores a RelativeLayout root and returns it from getRoot; rootView is public and mutable, and
 * must be assigned before use.
 */
package com.melnofen.android.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName ActivityWithdrawNigeriaBinding
 */
public final class ActivityWithdrawNigeriaBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
