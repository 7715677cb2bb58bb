/*
 * Wraps an inflated LinearLayout and holds final references to eighteen child views found in it by
 * resource id: twelve text views, five nested linear layouts and one plain View. The static bind
 * method looks up each child in turn, and at the first absent one it stops, turns the failing id
 * into its resource name and throws. When every lookup succeeds it hands them all to the
 * constructor, and since the fields are final a binding keeps pointing at the same views
 * afterwards.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

/**
 * @ClassName CommonBottomTipBinding
 */
public final class CommonBottomTipBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bbr1Extra;

  @NonNull
  public final LinearLayout bbr2Extra;

  @NonNull
  public final LinearLayout bounsBarRegion1;

  @NonNull
  public final LinearLayout bounsBarRegion2;

  @NonNull
  public final LinearLayout bounsBarRegion3;

  @NonNull
  public final TextView bbr1Desc;

  @NonNull
  public final TextView bbr1ExtraAmount;

  @NonNull
  public final TextView bbr1LeftTitle;

  @NonNull
  public final TextView bbr1RightTitle;

  @NonNull
  public final TextView bbr2Desc;

  @NonNull
  public final TextView bbr2ExtraAmount;

  @NonNull
  public final TextView bbr2LeftTitle;

  @NonNull
  public final TextView bbr2RightTitle;

  @NonNull
  public final TextView bbr3OddsValue;

  @NonNull
  public final TextView bbr3PoswinValue;

  @NonNull
  public final TextView oddsTitle;

  @NonNull
  public final TextView payoutTitle;

  @NonNull
  public final View viewSplitLine;

  /**
   * Parameters come in the order bind passes them, with oddsTitle and payoutTitle right after
   * rootView, unlike the field order; many share the type TextView, so swapped arguments would
   * still compile, and both lists need to be changed together when a view is added.
   */
  public CommonBottomTipBinding(@NonNull LinearLayout rootView, @NonNull TextView oddsTitle,
      @NonNull TextView payoutTitle, @NonNull LinearLayout bbr1Extra,
      @NonNull LinearLayout bbr2Extra, @NonNull LinearLayout bounsBarRegion1,
      @NonNull LinearLayout bounsBarRegion2, @NonNull LinearLayout bounsBarRegion3,
      @NonNull TextView bbr1Desc, @NonNull TextView bbr1ExtraAmount, @NonNull TextView bbr1LeftTitle,
      @NonNull TextView bbr1RightTitle, @NonNull TextView bbr2Desc,
      @NonNull TextView bbr2ExtraAmount, @NonNull TextView bbr2LeftTitle,
      @NonNull TextView bbr2RightTitle, @NonNull TextView bbr3OddsValue,
      @NonNull TextView bbr3PoswinValue, @NonNull View viewSplitLine) {
    this.rootView = rootView;
    this.bbr1Extra = bbr1Extra;
    this.bbr2Extra = bbr2Extra;
    this.bounsBarRegion1 = bounsBarRegion1;
    this.bounsBarRegion2 = bounsBarRegion2;
    this.bounsBarRegion3 = bounsBarRegion3;
    this.bbr1Desc = bbr1Desc;
    this.bbr1ExtraAmount = bbr1ExtraAmount;
    this.bbr1LeftTitle = bbr1LeftTitle;
    this.bbr1RightTitle = bbr1RightTitle;
    this.bbr2Desc = bbr2Desc;
    this.bbr2ExtraAmount = bbr2ExtraAmount;
    this.bbr2LeftTitle = bbr2LeftTitle;
    this.bbr2RightTitle = bbr2RightTitle;
    this.bbr3OddsValue = bbr3OddsValue;
    this.bbr3PoswinValue = bbr3PoswinValue;
    this.oddsTitle = oddsTitle;
    this.payoutTitle = payoutTitle;
    this.viewSplitLine = viewSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires every one of the eighteen ids to resolve within rootView; there is no partial
   * binding, so a layout variant lacking any of them cannot be bound here.
   */
  @NonNull
  public static CommonBottomTipBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id of the view that was
    // not found and the error message names the right one.
    int id;
    // Any break jumps past the return to the error path, so reaching the return means every lookup
    // found its view.
    missingId: {
      // The order of lookups decides which id is reported when several are absent: if both the
      // payout title and the split line are missing, the payout title is reported, since it is
      // checked earlier.
      id = R.id.cbtb_textview_odds_title;
      // findChildViewById is generic and its result is cast to TextView here, so a view of another
      // type under this id throws ClassCastException instead of reaching the missing-id path.
      TextView oddsTitle = ViewBindings.findChildViewById(rootView, id);
      if (oddsTitle == null) {
        break missingId;
      }

      id = R.id.cbtb_textview_payout_title;
      TextView payoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (payoutTitle == null) {
        break missingId;
      }

      id = R.id.ll_bbr1_extra;
      LinearLayout bbr1Extra = ViewBindings.findChildViewById(rootView, id);
      if (bbr1Extra == null) {
        break missingId;
      }

      id = R.id.ll_bbr2_extra;
      LinearLayout bbr2Extra = ViewBindings.findChildViewById(rootView, id);
      if (bbr2Extra == null) {
        break missingId;
      }

      id = R.id.ll_bouns_bar_region1;
      LinearLayout bounsBarRegion1 = ViewBindings.findChildViewById(rootView, id);
      if (bounsBarRegion1 == null) {
        break missingId;
      }

      id = R.id.ll_bouns_bar_region2;
      LinearLayout bounsBarRegion2 = ViewBindings.findChildViewById(rootView, id);
      if (bounsBarRegion2 == null) {
        break missingId;
      }

      id = R.id.ll_bouns_bar_region3;
      LinearLayout bounsBarRegion3 = ViewBindings.findChildViewById(rootView, id);
      if (bounsBarRegion3 == null) {
        break missingId;
      }

      id = R.id.tv_bbr1_desc;
      TextView bbr1Desc = ViewBindings.findChildViewById(rootView, id);
      if (bbr1Desc == null) {
        break missingId;
      }

      id = R.id.tv_bbr1_extra_amount;
      TextView bbr1ExtraAmount = ViewBindings.findChildViewById(rootView, id);
      if (bbr1ExtraAmount == null) {
        break missingId;
      }

      id = R.id.tv_bbr1_left_title;
      TextView bbr1LeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (bbr1LeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_bbr1_right_title;
      TextView bbr1RightTitle = ViewBindings.findChildViewById(rootView, id);
      if (bbr1RightTitle == null) {
        break missingId;
      }

      id = R.id.tv_bbr2_desc;
      TextView bbr2Desc = ViewBindings.findChildViewById(rootView, id);
      if (bbr2Desc == null) {
        break missingId;
      }

      id = R.id.tv_bbr2_extra_amount;
      TextView bbr2ExtraAmount = ViewBindings.findChildViewById(rootView, id);
      if (bbr2ExtraAmount == null) {
        break missingId;
      }

      id = R.id.tv_bbr2_left_title;
      TextView bbr2LeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (bbr2LeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_bbr2_right_title;
      TextView bbr2RightTitle = ViewBindings.findChildViewById(rootView, id);
      if (bbr2RightTitle == null) {
        break missingId;
      }

      id = R.id.tv_bbr3_odds_value;
      TextView bbr3OddsValue = ViewBindings.findChildViewById(rootView, id);
      if (bbr3OddsValue == null) {
        break missingId;
      }

      id = R.id.tv_bbr3_poswin_value;
      TextView bbr3PoswinValue = ViewBindings.findChildViewById(rootView, id);
      if (bbr3PoswinValue == null) {
        break missingId;
      }

      id = R.id.view_split_line;
      // Declared as plain View, so any widget type under this id is accepted.
      View viewSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitLine == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout after all children were found; a root of another type
      // throws ClassCastException here rather than the missing-view error.
      return new CommonBottomTipBinding((LinearLayout) rootView, oddsTitle, payoutTitle,
          bbr1Extra, bbr2Extra, bounsBarRegion1, bounsBarRegion2, bounsBarRegion3, bbr1Desc,
          bbr1ExtraAmount, bbr1LeftTitle, bbr1RightTitle, bbr2Desc, bbr2ExtraAmount,
          bbr2LeftTitle, bbr2RightTitle, bbr3OddsValue, bbr3PoswinValue, viewSplitLine);
    }
    // Turns the numeric id into its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
