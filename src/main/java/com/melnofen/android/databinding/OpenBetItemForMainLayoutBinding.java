/*
 * Binds only a root view: getRoot hands back whatever CardView the public rootView field holds
 * when it is called.
 */
package com.melnofen.android.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class OpenBetItemForMainLayoutBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
