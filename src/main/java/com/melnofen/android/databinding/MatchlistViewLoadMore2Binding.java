/*
 * getRoot returns the public FrameLayout rootView, which this class never assigns, so it remains
 * null until a caller sets it.
 */
package com.melnofen.android.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MatchlistViewLoadMore2Binding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
