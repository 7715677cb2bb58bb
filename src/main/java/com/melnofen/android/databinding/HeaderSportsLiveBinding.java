/*
 * Gives typed access to a header layout's views: bind looks up fourteen child views by resource id
 * beneath a LinearLayout root, and the constructor stores them with the root in final fields. Once
 * bind returns, every field is non-null, so callers need no checks; a missing view throws instead,
 * naming the first absent id in lookup order.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class HeaderSportsLiveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeagueArrow;

  @NonNull
  public final ImageView ivOddsArrow;

  @NonNull
  public final ImageView ivSortArrow;

  @NonNull
  public final ImageView ivTimeArrow;

  @NonNull
  public final HorizontalScrollView liveTabScroll;

  @NonNull
  public final LinearLayout llLeague;

  @NonNull
  public final LinearLayout llMarkets;

  @NonNull
  public final LinearLayout llOdds;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextView tvLeague;

  @NonNull
  public final TextView tvOdds;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvTime;

  /**
   * Stores its arguments as given without checking them; bind is the path that guarantees they are
   * non-null.
   */
  public HeaderSportsLiveBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeagueArrow, @NonNull ImageView ivOddsArrow, @NonNull ImageView ivSortArrow, @NonNull ImageView ivTimeArrow, @NonNull HorizontalScrollView liveTabScroll, @NonNull LinearLayout llLeague, @NonNull LinearLayout llMarkets, @NonNull LinearLayout llOdds, @NonNull LinearLayout llSort, @NonNull LinearLayout llTime, @NonNull TextView tvLeague, @NonNull TextView tvOdds, @NonNull TextView tvSort, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivLeagueArrow = ivLeagueArrow;
    this.ivOddsArrow = ivOddsArrow;
    this.ivSortArrow = ivSortArrow;
    this.ivTimeArrow = ivTimeArrow;
    this.liveTabScroll = liveTabScroll;
    this.llLeague = llLeague;
    this.llMarkets = llMarkets;
    this.llOdds = llOdds;
    this.llSort = llSort;
    this.llTime = llTime;
    this.tvLeague = tvLeague;
    this.tvOdds = tvOdds;
    this.tvSort = tvSort;
    this.tvTime = tvTime;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can work with the root's
   * children without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSportsLiveBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id that was not found.
    int id;
    // Labeled block: each null result breaks out to the error path below, and only a full set of
    // fourteen views reaches the return inside.
    missingId: {
      id = R.id.iv_league_arrow;
      // findChildViewById searches the views beneath rootView, and its generic result is cast to
      // ImageView at this assignment, so a view of another class under this id throws
      // ClassCastException rather than returning null.
      ImageView ivLeagueArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLeagueArrow == null) {
        break missingId;
      }

      id = R.id.iv_odds_arrow;
      ImageView ivOddsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivOddsArrow == null) {
        break missingId;
      }

      id = R.id.iv_sort_arrow;
      ImageView ivSortArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSortArrow == null) {
        break missingId;
      }

      id = R.id.iv_time_arrow;
      ImageView ivTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeArrow == null) {
        break missingId;
      }

      id = R.id.live_tab_scroll;
      HorizontalScrollView liveTabScroll = ViewBindings.findChildViewById(rootView, id);
      if (liveTabScroll == null) {
        break missingId;
      }

      id = R.id.ll_league;
      LinearLayout llLeague = ViewBindings.findChildViewById(rootView, id);
      if (llLeague == null) {
        break missingId;
      }

      id = R.id.ll_markets;
      LinearLayout llMarkets = ViewBindings.findChildViewById(rootView, id);
      if (llMarkets == null) {
        break missingId;
      }

      id = R.id.ll_odds;
      LinearLayout llOdds = ViewBindings.findChildViewById(rootView, id);
      if (llOdds == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tv_league;
      TextView tvLeague = ViewBindings.findChildViewById(rootView, id);
      if (tvLeague == null) {
        break missingId;
      }

      id = R.id.tv_odds;
      TextView tvOdds = ViewBindings.findChildViewById(rootView, id);
      if (tvOdds == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView is cast here; a root that is not a LinearLayout throws ClassCastException even
      // though every child was found.
      return new HeaderSportsLiveBinding((LinearLayout) rootView, ivLeagueArrow, ivOddsArrow, ivSortArrow, ivTimeArrow, liveTabScroll, llLeague, llMarkets, llOdds, llSort, llTime, tvLeague, tvOdds, tvSort, tvTime);
    }
    // Example: with ll_markets absent, id still holds R.id.ll_markets, getResourceName gives its
    // full name in package:id/ll_markets form, and the lookups for ll_odds onwards never run.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time so a layout that lacks a required view fails at once instead of at a
    // later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
