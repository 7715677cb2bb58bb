/*
 * Keeps a ConstraintLayout as the binding root; getRoot returns the public rootView field, which
 * must be assigned before use.
 */
package com.melnofen.android.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName DialogAdBinding
 */
public final class DialogAdBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
