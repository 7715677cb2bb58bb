/*
 * Binds an inflated home banner header layout to typed view references. bind looks up each
 * required child by resource ID inside the given root, stops at the first lookup that returns
 * null, and otherwise passes every view to the constructor, which stores them in final fields. The
 * root itself is cast to LinearLayout, so bind only succeeds on a view tree whose top view is a
 * LinearLayout. A failed lookup ends in a NullPointerException naming the missing resource, so
 * bind never returns a binding with unset child fields.
 */
package com.melnofen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.melnofen.androidgsavvggplay.R;
import com.youth.banner.Banner;

public final class FragmentHomeBannerHeaderNewBinding implements ViewBinding {
  /**
   * Unlike the child references below, this field is not final, so code holding the binding can
   * replace the root that getRoot returns.
   */
  @NonNull
  public LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivBannerLast;

  @NonNull
  public final ImageView ivBannerNext;

  @NonNull
  public final LinearLayout jackpotContainer;

  @NonNull
  public final LinearLayout jackpotLayout;

  /**
   * Declared as a plain View, so any view class carrying this ID satisfies the lookup in bind.
   */
  @NonNull
  public final View jackpotLoading;

  @NonNull
  public final LinearLayout recommendLayout;

  @NonNull
  public final ViewPager2 recommendPager;

  @NonNull
  public final LinearLayout recommendTabLayout;

  @NonNull
  public final HorizontalScrollView recommendTabScroll;

  @NonNull
  public final RelativeLayout rlHomeMenuShow;

  @NonNull
  public final RecyclerView sportMenuRecycler;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvJackpotPrize;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvSeconds;


  public FragmentHomeBannerHeaderNewBinding(@NonNull LinearLayout rootView, @NonNull Banner banner, @NonNull ImageView ivBannerLast, @NonNull ImageView ivBannerNext, @NonNull LinearLayout jackpotContainer, @NonNull LinearLayout jackpotLayout, @NonNull View jackpotLoading, @NonNull LinearLayout recommendLayout, @NonNull ViewPager2 recommendPager, @NonNull LinearLayout recommendTabLayout, @NonNull HorizontalScrollView recommendTabScroll, @NonNull RelativeLayout rlHomeMenuShow, @NonNull RecyclerView sportMenuRecycler, @NonNull TextView tvDays, @NonNull TextView tvHours, @NonNull TextView tvJackpotPrize, @NonNull TextView tvMinutes, @NonNull TextView tvSeconds) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivBannerLast = ivBannerLast;
    this.ivBannerNext = ivBannerNext;
    this.jackpotContainer = jackpotContainer;
    this.jackpotLayout = jackpotLayout;
    this.jackpotLoading = jackpotLoading;
    this.recommendLayout = recommendLayout;
    this.recommendPager = recommendPager;
    this.recommendTabLayout = recommendTabLayout;
    this.recommendTabScroll = recommendTabScroll;
    this.rlHomeMenuShow = rlHomeMenuShow;
    this.sportMenuRecycler = sportMenuRecycler;
    this.tvDays = tvDays;
    this.tvHours = tvHours;
    this.tvJackpotPrize = tvJackpotPrize;
    this.tvMinutes = tvMinutes;
    this.tvSeconds = tvSeconds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Runs seventeen lookups in a fixed order, one per child field; the root passed in must be the
   * top view of this layout and must be a LinearLayout.
   */
  @NonNull
  public static FragmentHomeBannerHeaderNewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Labeled block: any null lookup breaks straight to the error path after it, so the return
    // inside is reached only when all seventeen children were found.
    missingId: {
      id = R.id.banner;
      // findChildViewById searches the root's descendants, and the result is assigned to the
      // declared type, so a view with this ID of a different class fails with ClassCastException
      // rather than null.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_banner_last;
      ImageView ivBannerLast = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerLast == null) {
        break missingId;
      }

      id = R.id.iv_banner_next;
      ImageView ivBannerNext = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerNext == null) {
        break missingId;
      }

      id = R.id.jackpot_container;
      LinearLayout jackpotContainer = ViewBindings.findChildViewById(rootView, id);
      if (jackpotContainer == null) {
        break missingId;
      }

      id = R.id.jackpot_layout;
      LinearLayout jackpotLayout = ViewBindings.findChildViewById(rootView, id);
      if (jackpotLayout == null) {
        break missingId;
      }

      id = R.id.jackpot_loading;
      View jackpotLoading = ViewBindings.findChildViewById(rootView, id);
      if (jackpotLoading == null) {
        break missingId;
      }

      id = R.id.recommend_layout;
      LinearLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = R.id.recommend_pager;
      ViewPager2 recommendPager = ViewBindings.findChildViewById(rootView, id);
      if (recommendPager == null) {
        break missingId;
      }

      id = R.id.recommend_tab_layout;
      LinearLayout recommendTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendTabLayout == null) {
        break missingId;
      }

      id = R.id.recommend_tab_scroll;
      HorizontalScrollView recommendTabScroll = ViewBindings.findChildViewById(rootView, id);
      if (recommendTabScroll == null) {
        break missingId;
      }

      id = R.id.rl_home_menu_show;
      RelativeLayout rlHomeMenuShow = ViewBindings.findChildViewById(rootView, id);
      if (rlHomeMenuShow == null) {
        break missingId;
      }

      id = R.id.sport_menu_recycler;
      RecyclerView sportMenuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sportMenuRecycler == null) {
        break missingId;
      }

      id = R.id.tv_days;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tv_hours;
      TextView tvHours = ViewBindings.findChildViewById(rootView, id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tv_jackpot_prize;
      TextView tvJackpotPrize = ViewBindings.findChildViewById(rootView, id);
      if (tvJackpotPrize == null) {
        break missingId;
      }

      id = R.id.tv_minutes;
      TextView tvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.id.tv_seconds;
      TextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvSeconds == null) {
        break missingId;
      }

      // The cast relies on the layout's top view being a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentHomeBannerHeaderNewBinding((LinearLayout) rootView, banner, ivBannerLast, ivBannerNext, jackpotContainer, jackpotLayout, jackpotLoading, recommendLayout, recommendPager, recommendTabLayout, recommendTabScroll, rlHomeMenuShow, sportMenuRecycler, tvDays, tvHours, tvJackpotPrize, tvMinutes, tvSeconds);
    }
    // Turns the numeric ID left by the failing step into its resource name; for example, if only
    // tv_hours is absent, id still equals R.id.tv_hours and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so every child field of a returned binding
    // refers to a view that was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
