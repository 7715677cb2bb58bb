/*
 * Binds a live list footer whose LinearLayout root holds two LinearLayouts, a LoadingReloadView, a
 * TextView and a plain View. bind resolves the five children by id in a fixed order. It either
 * builds the binding from them or throws a NullPointerException naming the first id it could not
 * find. getRoot returns the root that bind cast to LinearLayout.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.android.widget.LoadingReloadView;
import com.melnofen.androidgsavvggplay.R;

public final class LiveListFooterNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout allUpcoming;

  @NonNull
  public final LinearLayout allUpcoming2;

  @NonNull
  public final LoadingReloadView lrLoading;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final View viewFooter;

  /**
   * Assigns the root and the five children as given, without checks; bind calls it only after
   * every lookup has returned a view.
   */
  public LiveListFooterNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allUpcoming, @NonNull LinearLayout allUpcoming2,
      @NonNull LoadingReloadView lrLoading, @NonNull TextView tvText, @NonNull View viewFooter) {
    this.rootView = rootView;
    this.allUpcoming = allUpcoming;
    this.allUpcoming2 = allUpcoming2;
    this.lrLoading = lrLoading;
    this.tvText = tvText;
    this.viewFooter = viewFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveListFooterNewBinding bind(@NonNull View rootView) {
    // The id of the first missing child is kept for the error message.
    int id;
    // Order is ll_all_upcoming, ll_all_upcoming2, lr_loading, tv_text, view_footer. If, say, only
    // lr_loading is absent, the two upcoming layouts are found, the third lookup returns null, and
    // the message names lr_loading.
    missingId: {
      id = R.id.ll_all_upcoming;
      LinearLayout allUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (allUpcoming == null) {
        break missingId;
      }

      id = R.id.ll_all_upcoming2;
      LinearLayout allUpcoming2 = ViewBindings.findChildViewById(rootView, id);
      if (allUpcoming2 == null) {
        break missingId;
      }

      id = R.id.lr_loading;
      LoadingReloadView lrLoading = ViewBindings.findChildViewById(rootView, id);
      if (lrLoading == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.view_footer;
      View viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all five lookups
      // have succeeded.
      return new LiveListFooterNewBinding((LinearLayout) rootView, allUpcoming, allUpcoming2,
          lrLoading, tvText, viewFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
