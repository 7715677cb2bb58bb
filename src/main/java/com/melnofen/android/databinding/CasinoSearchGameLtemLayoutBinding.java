/*
 * Exposes a RelativeLayout root through getRoot; rootView is a public, non-final field that the
 * builder of the binding assigns.
 */
package com.melnofen.android.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName CasinoSearchGameLtemLayoutBinding
 */
public final class CasinoSearchGameLtemLayoutBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
