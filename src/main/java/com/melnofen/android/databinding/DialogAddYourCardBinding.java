/*
 * Keeps a NestedScrollView as the binding root; getRoot returns the rootView field, which must be
 * set first.
 */
package com.melnofen.android.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class DialogAddYourCardBinding implements ViewBinding {
  @NonNull
  public NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
