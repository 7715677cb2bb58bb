/*
 * Gives a dialog binding a ScrollView root; getRoot returns the value currently stored in the
 * public rootView field.
 */
package com.melnofen.android.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogBvnVerificationBinding implements ViewBinding {
  @NonNull
  public ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
