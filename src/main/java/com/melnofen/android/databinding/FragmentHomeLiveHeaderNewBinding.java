/*
 * Binds the home live header layout by finding eight required children under a LinearLayout root
 * by ID and storing them with the root in final fields through the constructor. bind checks each
 * ID in turn and, on the first null result, throws a NullPointerException carrying that ID's
 * resource name, so any returned binding has every field set. divider and screenAnchor are held as
 * plain View, so only their IDs matter, not their classes. bind takes an already inflated view
 * tree.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class FragmentHomeLiveHeaderNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final HorizontalScrollView liveTabHoverScroll;

  @NonNull
  public final HorizontalScrollView liveTabScroll;

  @NonNull
  public final LinearLayout llLiveTabContainer;

  @NonNull
  public final LinearLayout llLiveTabHoverContainer;

  @NonNull
  public final RelativeLayout rlSportTabContainer;

  @NonNull
  public final View screenAnchor;

  @NonNull
  public final AppCompatTextView tvSportText;

  /**
   * Stores the found views as given; argument order must match the call at the end of bind, and no
   * null checks run here.
   */
  public FragmentHomeLiveHeaderNewBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull HorizontalScrollView liveTabHoverScroll,
      @NonNull HorizontalScrollView liveTabScroll, @NonNull LinearLayout llLiveTabContainer,
      @NonNull LinearLayout llLiveTabHoverContainer,
      @NonNull RelativeLayout rlSportTabContainer, @NonNull View screenAnchor,
      @NonNull AppCompatTextView tvSportText) {
    this.rootView = rootView;
    this.divider = divider;
    this.liveTabHoverScroll = liveTabHoverScroll;
    this.liveTabScroll = liveTabScroll;
    this.llLiveTabContainer = llLiveTabContainer;
    this.llLiveTabHoverContainer = llLiveTabHoverContainer;
    this.rlSportTabContainer = rlSportTabContainer;
    this.screenAnchor = screenAnchor;
    this.tvSportText = tvSportText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root passed in must be the top view of this layout and a LinearLayout, or the final cast
   * fails.
   */
  @NonNull
  public static FragmentHomeLiveHeaderNewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out with id naming the failing view; reaching the return
    // means all eight lookups succeeded.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.live_tab_hover_scroll;
      // The two HorizontalScrollView lookups use distinct IDs; swapping them in the layout would
      // silently exchange the fields, since both share one type.
      HorizontalScrollView liveTabHoverScroll = ViewBindings.findChildViewById(rootView, id);
      if (liveTabHoverScroll == null) {
        break missingId;
      }

      id = R.id.live_tab_scroll;
      HorizontalScrollView liveTabScroll = ViewBindings.findChildViewById(rootView, id);
      if (liveTabScroll == null) {
        break missingId;
      }

      id = R.id.ll_live_tab_container;
      LinearLayout llLiveTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLiveTabContainer == null) {
        break missingId;
      }

      id = R.id.ll_live_tab_hover_container;
      LinearLayout llLiveTabHoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLiveTabHoverContainer == null) {
        break missingId;
      }

      id = R.id.rl_sport_tab_container;
      RelativeLayout rlSportTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSportTabContainer == null) {
        break missingId;
      }

      id = R.id.screen_anchor;
      View screenAnchor = ViewBindings.findChildViewById(rootView, id);
      if (screenAnchor == null) {
        break missingId;
      }

      id = R.id.tv_sport_text;
      AppCompatTextView tvSportText = ViewBindings.findChildViewById(rootView, id);
      if (tvSportText == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root throws ClassCastException even after
      // every child was found.
      return new FragmentHomeLiveHeaderNewBinding((LinearLayout) rootView, divider,
          liveTabHoverScroll, liveTabScroll, llLiveTabContainer, llLiveTabHoverContainer,
          rlSportTabContainer, screenAnchor, tvSportText);
    }
    // Converts the failing step's ID to its resource name, for example R.id.screen_anchor when
    // only that view is absent, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
