/*
 * Exposes a ConstraintLayout root through getRoot; rootView is a public, non-final field, so
 * whoever builds the binding assigns it.
 */
package com.melnofen.android.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName ActivityWelcomeBinding
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
