/*
 * Stores a RelativeLayout as the binding root; getRoot returns the rootView field as it stands,
 * which must be assigned before getRoot is called.
 */
package com.melnofen.android.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName DetailsPdMajorListviewItemLayoutBinding
 */
public final class DetailsPdMajorListviewItemLayoutBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
