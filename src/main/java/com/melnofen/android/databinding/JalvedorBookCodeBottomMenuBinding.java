/*
 * Wraps a plain View as the binding root; getRoot returns the public rootView field, which must be
 * set before use.
 */
package com.melnofen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName JalvedorBookCodeBottomMenuBinding
 */
public final class JalvedorBookCodeBottomMenuBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
