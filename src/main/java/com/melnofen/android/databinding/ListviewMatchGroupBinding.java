/*
 * Holds typed references to the views of a match group row whose root is a LinearLayout, so
 * callers reach its league and sport icons, name and count texts, three outcome texts, collapse
 * icon and status layout without repeated lookups. The static bind method looks each child up by
 * id below a given root and stops at the first one it cannot find. Otherwise it passes all of
 * them, with the root cast to LinearLayout, to the constructor. getRoot then returns that same
 * root.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class ListviewMatchGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView collectLeagueIv;

  @NonNull
  public final View groupAnchor;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView groupNum;

  @NonNull
  public final View groupTopView;

  @NonNull
  public final ImageView itemSportIv;

  @NonNull
  public final ImageView ivCollapse;

  @NonNull
  public final LinearLayout llMarketGroup;

  @NonNull
  public final TextView outcomeLeft;

  @NonNull
  public final TextView outcomeMiddle;

  @NonNull
  public final TextView outcomeRight;

  @NonNull
  public final RelativeLayout rlGroupStatus;

  @NonNull
  public final TextView tvMatchesTotalNum;

  /**
   * Stores each view as given with no null checks of its own, so a direct caller must supply
   * non-null views; bind only reaches it once all thirteen children were found.
   */
  public ListviewMatchGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collectLeagueIv, @NonNull View groupAnchor, @NonNull TextView groupName,
      @NonNull TextView groupNum, @NonNull View groupTopView, @NonNull ImageView itemSportIv,
      @NonNull ImageView ivCollapse, @NonNull LinearLayout llMarketGroup, @NonNull TextView outcomeLeft,
      @NonNull TextView outcomeMiddle, @NonNull TextView outcomeRight,
      @NonNull RelativeLayout rlGroupStatus, @NonNull TextView tvMatchesTotalNum) {
    this.rootView = rootView;
    this.collectLeagueIv = collectLeagueIv;
    this.groupAnchor = groupAnchor;
    this.groupName = groupName;
    this.groupNum = groupNum;
    this.groupTopView = groupTopView;
    this.itemSportIv = itemSportIv;
    this.ivCollapse = ivCollapse;
    this.llMarketGroup = llMarketGroup;
    this.outcomeLeft = outcomeLeft;
    this.outcomeMiddle = outcomeMiddle;
    this.outcomeRight = outcomeRight;
    this.rlGroupStatus = rlGroupStatus;
    this.tvMatchesTotalNum = tvMatchesTotalNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the thirteen children in a fixed order, from collect_league_iv to
   * tv_matches_total_num, using ViewBindings.findChildViewById, which searches the descendants of
   * rootView but not rootView itself. Any view may be passed in, but a root that is not a
   * LinearLayout fails with ClassCastException at the constructor call, after all lookups have
   * succeeded.
   */
  @NonNull
  public static ListviewMatchGroupBinding bind(@NonNull View rootView) {
    // The id of the first missing child is kept for the error message.
    int id;
    // Every null lookup breaks out of this labelled block and skips the return, so control gets
    // past the block only when a child is missing. For example, if group_anchor is absent,
    // collect_league_iv is found first, id is then set to group_anchor, its lookup returns null,
    // and the exception below names group_anchor; later ids are never looked at.
    missingId: {
      id = R.id.collect_league_iv;
      ImageView collectLeagueIv = ViewBindings.findChildViewById(rootView, id);
      if (collectLeagueIv == null) {
        break missingId;
      }

      id = R.id.group_anchor;
      View groupAnchor = ViewBindings.findChildViewById(rootView, id);
      if (groupAnchor == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_num;
      TextView groupNum = ViewBindings.findChildViewById(rootView, id);
      if (groupNum == null) {
        break missingId;
      }

      id = R.id.group_top_view;
      View groupTopView = ViewBindings.findChildViewById(rootView, id);
      if (groupTopView == null) {
        break missingId;
      }

      id = R.id.item_sport_iv;
      ImageView itemSportIv = ViewBindings.findChildViewById(rootView, id);
      if (itemSportIv == null) {
        break missingId;
      }

      id = R.id.iv_collapse;
      ImageView ivCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapse == null) {
        break missingId;
      }

      id = R.id.ll_market_group;
      LinearLayout llMarketGroup = ViewBindings.findChildViewById(rootView, id);
      if (llMarketGroup == null) {
        break missingId;
      }

      id = R.id.outcome_left;
      TextView outcomeLeft = ViewBindings.findChildViewById(rootView, id);
      if (outcomeLeft == null) {
        break missingId;
      }

      id = R.id.outcome_middle;
      TextView outcomeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (outcomeMiddle == null) {
        break missingId;
      }

      id = R.id.outcome_right;
      TextView outcomeRight = ViewBindings.findChildViewById(rootView, id);
      if (outcomeRight == null) {
        break missingId;
      }

      id = R.id.rl_group_status;
      RelativeLayout rlGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupStatus == null) {
        break missingId;
      }

      id = R.id.tv_matches_total_num;
      TextView tvMatchesTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchesTotalNum == null) {
        break missingId;
      }

      return new ListviewMatchGroupBinding((LinearLayout) rootView, collectLeagueIv, groupAnchor,
          groupName, groupNum, groupTopView, itemSportIv, ivCollapse, llMarketGroup, outcomeLeft, outcomeMiddle,
          outcomeRight, rlGroupStatus, tvMatchesTotalNum);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, so the message is readable; the method throws instead of ever returning a
    // binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
