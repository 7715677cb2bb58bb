/*
 * Keeps a RelativeLayout root in a public, non-final field; getRoot returns it, so it must be
 * assigned before use.
 */
package com.melnofen.android.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName DetailsCommentFragmentBinding
 */
public final class DetailsCommentFragmentBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
