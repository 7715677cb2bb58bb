/*
 * Wraps an inflated item layout whose root is a ConstraintLayout and keeps direct references to
 * its Banner widget and title view, so callers avoid repeated lookups. The static bind finds each
 * required child by id in a fixed order and builds the binding only when both are present;
 * otherwise it throws naming the first missing id.
 */
package com.melnofen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;
import com.youth.banner.Banner;

public final class ItemHomeBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final View titleView;

  public ItemHomeBannerBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull View titleView) {
    this.rootView = rootView;
    this.banner = banner;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBannerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the throw after the block can name whichever child was
    // absent.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, R.id.banner);
      if (banner == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = ViewBindings.findChildViewById(rootView, R.id.title_view);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the passed view to be a ConstraintLayout; any other type fails with
      // ClassCastException.
      return new ItemHomeBannerBinding((ConstraintLayout) rootView, banner, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
