/*
 * Exposes a LinearLayout as a ViewBinding root; nothing here sets the public rootView field, so
 * getRoot returns null until a caller assigns it.
 */
package com.melnofen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListviewMatchNewHeaderBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
