/*
 * Exposes a ScrollView as the binding root: getRoot returns the public rootView field exactly as
 * last assigned.
 */
package com.melnofen.android.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ShareTicketsBinding implements ViewBinding {
  @NonNull
  public ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

}
