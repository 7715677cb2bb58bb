/*
 * Holds a RelativeLayout as the binding root; getRoot returns the public rootView field, which the
 * code creating the binding must assign first.
 */
package com.melnofen.android.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName CreatePredictionInterItemViewLayoutBinding
 */
public final class CreatePredictionInterItemViewLayoutBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
