/*
 * Exposes a RelativeLayout root as a ViewBinding; getRoot reads the public rootView field, which
 * callers assign before calling it.
 */
package com.melnofen.android.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGifts2Binding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
