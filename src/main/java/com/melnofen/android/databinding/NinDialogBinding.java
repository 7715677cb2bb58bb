/*
 * Binds only a root view: getRoot returns whatever ScrollView the public rootView field holds when
 * it is called.
 */
package com.melnofen.android.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NinDialogBinding implements ViewBinding {
  @NonNull
  public ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
