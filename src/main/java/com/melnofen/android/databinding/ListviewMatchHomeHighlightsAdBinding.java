/*
 * Binds a list row whose LinearLayout root holds a single ImageView for a highlights advertisement
 * image. bind finds that image by the id home_highlights_ad_img below the root and builds the
 * binding, or throws a NullPointerException naming that id when it is absent.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class ListviewMatchHomeHighlightsAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView highlightsAdImage;

  public ListviewMatchHomeHighlightsAdBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView highlightsAdImage) {
    this.rootView = rootView;
    this.highlightsAdImage = highlightsAdImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewMatchHomeHighlightsAdBinding bind(@NonNull View rootView) {
    // The id of the first missing child is kept for the error message.
    int id;
    // With only one lookup, the block exits early only for home_highlights_ad_img, so that is the
    // only name the exception can carry.
    missingId: {
      id = R.id.home_highlights_ad_img;
      ImageView highlightsAdImage = ViewBindings.findChildViewById(rootView, id);
      if (highlightsAdImage == null) {
        break missingId;
      }

      return new ListviewMatchHomeHighlightsAdBinding((LinearLayout) rootView, highlightsAdImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
