/*
 * Wraps a NestedScrollView root as a ViewBinding; getRoot hands back the public rootView field,
 * which callers may replace at will.
 */
package com.melnofen.android.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentDepositPaybillKeBinding implements ViewBinding {
  @NonNull
  public NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

}
