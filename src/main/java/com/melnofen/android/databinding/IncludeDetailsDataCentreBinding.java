/*
 * Wraps a layout whose only bound view is its LinearLayout root, so bind does no child lookups and
 * cannot report a missing view.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class IncludeDetailsDataCentreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public IncludeDetailsDataCentreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDetailsDataCentreBinding bind(@NonNull View rootView) {
    // The cast is the only check; a root of any other class throws ClassCastException.
    return new IncludeDetailsDataCentreBinding((LinearLayout) rootView);
  }
}
