/*
 * Binds fifteen child views of a LinearLayout-rooted layout to final typed fields in one pass:
 * bind finds each by resource id, stops at the first one absent, and otherwise hands all of them
 * with the root to the constructor. Two entries, currentMark and noCommissionTag, are typed only
 * as View, so any widget class under those ids is accepted, while the others must match their
 * declared ImageView, TextView or LinearLayout types.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class HomeRecommendPredictionLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as plain View, so callers can change its visibility or background but need a cast for
   * anything type-specific.
   */
  @NonNull
  public final View currentMark;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAwayLogo;

  @NonNull
  public final ImageView ivHomeLogo;

  @NonNull
  public final View noCommissionTag;

  @NonNull
  public final LinearLayout recentProfitLayout;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAwayTeamName;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvHomeTeamName;

  @NonNull
  public final TextView tvRecentProfit;

  @NonNull
  public final TextView tvUserAlias;

  @NonNull
  public final TextView tvWinStreak;

  @NonNull
  public final LinearLayout winStreakLayout;

  /**
   * Takes the root first, then each view in the same order as the fields; it does no lookup or
   * checking itself.
   */
  public HomeRecommendPredictionLayoutBinding(@NonNull LinearLayout rootView, @NonNull View currentMark, @NonNull LinearLayout followLayout, @NonNull ImageView ivAvatar, @NonNull ImageView ivAwayLogo, @NonNull ImageView ivHomeLogo, @NonNull View noCommissionTag, @NonNull LinearLayout recentProfitLayout, @NonNull TextView tvAmount, @NonNull TextView tvAwayTeamName, @NonNull TextView tvFollowCount, @NonNull TextView tvHomeTeamName, @NonNull TextView tvRecentProfit, @NonNull TextView tvUserAlias, @NonNull TextView tvWinStreak, @NonNull LinearLayout winStreakLayout) {
    this.rootView = rootView;
    this.currentMark = currentMark;
    this.followLayout = followLayout;
    this.ivAvatar = ivAvatar;
    this.ivAwayLogo = ivAwayLogo;
    this.ivHomeLogo = ivHomeLogo;
    this.noCommissionTag = noCommissionTag;
    this.recentProfitLayout = recentProfitLayout;
    this.tvAmount = tvAmount;
    this.tvAwayTeamName = tvAwayTeamName;
    this.tvFollowCount = tvFollowCount;
    this.tvHomeTeamName = tvHomeTeamName;
    this.tvRecentProfit = tvRecentProfit;
    this.tvUserAlias = tvUserAlias;
    this.tvWinStreak = tvWinStreak;
    this.winStreakLayout = winStreakLayout;
  }

  /**
   * Returns the same LinearLayout passed to the constructor, typed narrower than ViewBinding
   * requires.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRecommendPredictionLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup; it is the only state carried out of the labeled block to the
    // error path.
    int id;
    missingId: {
      id = R.id.current_mark;
      // Lookups run in the order written, so if both current_mark and tv_amount were absent, only
      // current_mark would be reported.
      View currentMark = ViewBindings.findChildViewById(rootView, id);
      if (currentMark == null) {
        break missingId;
      }

      id = R.id.follow_layout;
      LinearLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // The result type comes from the assignment: a view under iv_avatar that is not an ImageView
      // throws ClassCastException here instead of breaking out.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_away_logo;
      ImageView ivAwayLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAwayLogo == null) {
        break missingId;
      }

      id = R.id.iv_home_logo;
      ImageView ivHomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeLogo == null) {
        break missingId;
      }

      id = R.id.no_commission_tag;
      View noCommissionTag = ViewBindings.findChildViewById(rootView, id);
      if (noCommissionTag == null) {
        break missingId;
      }

      id = R.id.recent_profit_layout;
      LinearLayout recentProfitLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentProfitLayout == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_away_team_name;
      TextView tvAwayTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvAwayTeamName == null) {
        break missingId;
      }

      id = R.id.tv_follow_count;
      TextView tvFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowCount == null) {
        break missingId;
      }

      id = R.id.tv_home_team_name;
      TextView tvHomeTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTeamName == null) {
        break missingId;
      }

      id = R.id.tv_recent_profit;
      TextView tvRecentProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentProfit == null) {
        break missingId;
      }

      id = R.id.tv_user_alias;
      TextView tvUserAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAlias == null) {
        break missingId;
      }

      id = R.id.tv_win_streak;
      TextView tvWinStreak = ViewBindings.findChildViewById(rootView, id);
      if (tvWinStreak == null) {
        break missingId;
      }

      id = R.id.win_streak_layout;
      LinearLayout winStreakLayout = ViewBindings.findChildViewById(rootView, id);
      if (winStreakLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the root cast can still throw
      // ClassCastException if the layout's root is not a LinearLayout.
      return new HomeRecommendPredictionLayoutBinding((LinearLayout) rootView, currentMark, followLayout, ivAvatar, ivAwayLogo, ivHomeLogo, noCommissionTag, recentProfitLayout, tvAmount, tvAwayTeamName, tvFollowCount, tvHomeTeamName, tvRecentProfit, tvUserAlias, tvWinStreak, winStreakLayout);
    }
    // Resolves the failing id to its full resource name, e.g. package:id/win_streak_layout when
    // that last lookup is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a null return, so callers never receive a half-filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
