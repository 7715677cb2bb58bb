/*
 * Wraps a RelativeLayout as the binding root; getRoot returns whatever the public rootView field
 * currently holds, set by the caller.
 */
package com.melnofen.android.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName ActivityWithdrawTitleBinding
 */
public final class ActivityWithdrawTitleBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
