/*
 * Exposes a FrameLayout as the binding root: getRoot returns the public rootView field exactly as
 * last assigned.
 */
package com.melnofen.android.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PdViewLoadMoreBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
