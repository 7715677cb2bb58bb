/*
 * Carries a RelativeLayout root behind ViewBinding; getRoot returns the public, reassignable
 * rootView field without searching for any children.
 */
package com.melnofen.android.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentDialogWebviewBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
