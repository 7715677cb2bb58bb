/*
 * Binds a list-row layout whose root is a LinearLayout to a set of typed, final view references,
 * so callers can reach each child without repeated lookups. The static bind method searches below
 * the root once per required id, in the same order as the fields. If every lookup finds a view,
 * bind passes those views plus the root to the constructor; at the first absent id it stops and
 * throws. The constructor only stores references, and getRoot hands back the root so the caller
 * can attach it. Each binding holds references into the one view tree it was bound from.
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

/**
 * Each public final field is assigned once in the constructor and never reassigned, so a binding
 * stays tied to the tree it was built from; to work with a different tree, create a new binding
 * with bind.
 */
public final class ListviewMatchBlackBinding implements ViewBinding {
  /**
   * Outer view of the layout; bind casts the view it receives to LinearLayout, so this is the same
   * object the caller passed in, not a looked-up child.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final LinearLayout awaySetScoreContainer;

  /**
   * Declared as plain View, like oddsItem1 to oddsItem3, popularTag, specialMatchMark, splitLine
   * and worldCupTag, so bind accepts any view class at this id and changing that child's class in
   * the layout cannot cause a ClassCastException here.
   */
  @NonNull
  public final View extraTag;

  @NonNull
  public final LinearLayout homeSetScoreContainer;

  @NonNull
  public final ImageView ivAwayAvatar;

  @NonNull
  public final ImageView ivHomeAvatar;

  @NonNull
  public final ImageView ivMarketSpinnerArrow;

  @NonNull
  public final ImageView ivMatchStatus;

  @NonNull
  public final TextView listviewMatchTime;

  @NonNull
  public final LinearLayout listviewOddsContainer;

  @NonNull
  public final LinearLayout marketSpinner;

  @NonNull
  public final LinearLayout matchContainer;

  /**
   * Field name and resource id differ: bind fills oddsItem1, oddsItem2 and oddsItem3 from
   * listview_match_odds_container_left, _middle and _right, so renaming one of those ids means
   * editing its lookup in bind, not this field.
   */
  @NonNull
  public final View oddsItem1;

  @NonNull
  public final View oddsItem2;

  @NonNull
  public final View oddsItem3;

  @NonNull
  public final LinearLayout outcomeHeader;

  @NonNull
  public final LinearLayout pointsRateContainer;

  @NonNull
  public final View popularTag;

  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final View specialMatchMark;

  @NonNull
  public final View splitLine;

  @NonNull
  public final LinearLayout teamsLayout;

  @NonNull
  public final TextView tvAwayGameScore;

  @NonNull
  public final TextView tvAwayPeriodScore;

  @NonNull
  public final TextView tvAwayScore;

  @NonNull
  public final TextView tvAwayTeamName;

  @NonNull
  public final TextView tvHomeGameScore;

  @NonNull
  public final TextView tvHomePeriodScore;

  @NonNull
  public final TextView tvHomeScore;

  @NonNull
  public final TextView tvHomeTeamName;

  @NonNull
  public final TextView tvMarketCount;

  @NonNull
  public final TextView tvMarketSpinner;

  @NonNull
  public final TextView tvMatchStatus;

  @NonNull
  public final TextView tvOutcomeFirst;

  @NonNull
  public final TextView tvOutcomeLast;

  @NonNull
  public final TextView tvOutcomeMiddle;

  @NonNull
  public final TextView tvPointsRate;

  @NonNull
  public final TextView tvPrediction;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTournamentName;

  @NonNull
  public final View worldCupTag;

  public ListviewMatchBlackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout avatarLayout, @NonNull LinearLayout awaySetScoreContainer, @NonNull View extraTag, @NonNull LinearLayout homeSetScoreContainer, @NonNull ImageView ivAwayAvatar, @NonNull ImageView ivHomeAvatar, @NonNull ImageView ivMarketSpinnerArrow, @NonNull ImageView ivMatchStatus, @NonNull TextView listviewMatchTime, @NonNull LinearLayout listviewOddsContainer, @NonNull LinearLayout marketSpinner, @NonNull LinearLayout matchContainer, @NonNull View oddsItem1, @NonNull View oddsItem2, @NonNull View oddsItem3, @NonNull LinearLayout outcomeHeader, @NonNull LinearLayout pointsRateContainer, @NonNull View popularTag, @NonNull LinearLayout scoreContainer, @NonNull View specialMatchMark, @NonNull View splitLine, @NonNull LinearLayout teamsLayout, @NonNull TextView tvAwayGameScore, @NonNull TextView tvAwayPeriodScore, @NonNull TextView tvAwayScore, @NonNull TextView tvAwayTeamName, @NonNull TextView tvHomeGameScore, @NonNull TextView tvHomePeriodScore, @NonNull TextView tvHomeScore, @NonNull TextView tvHomeTeamName, @NonNull TextView tvMarketCount, @NonNull TextView tvMarketSpinner, @NonNull TextView tvMatchStatus, @NonNull TextView tvOutcomeFirst, @NonNull TextView tvOutcomeLast, @NonNull TextView tvOutcomeMiddle, @NonNull TextView tvPointsRate, @NonNull TextView tvPrediction, @NonNull TextView tvStartTime, @NonNull TextView tvTournamentName, @NonNull View worldCupTag) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.awaySetScoreContainer = awaySetScoreContainer;
    this.extraTag = extraTag;
    this.homeSetScoreContainer = homeSetScoreContainer;
    this.ivAwayAvatar = ivAwayAvatar;
    this.ivHomeAvatar = ivHomeAvatar;
    this.ivMarketSpinnerArrow = ivMarketSpinnerArrow;
    this.ivMatchStatus = ivMatchStatus;
    this.listviewMatchTime = listviewMatchTime;
    this.listviewOddsContainer = listviewOddsContainer;
    this.marketSpinner = marketSpinner;
    this.matchContainer = matchContainer;
    this.oddsItem1 = oddsItem1;
    this.oddsItem2 = oddsItem2;
    this.oddsItem3 = oddsItem3;
    this.outcomeHeader = outcomeHeader;
    this.pointsRateContainer = pointsRateContainer;
    this.popularTag = popularTag;
    this.scoreContainer = scoreContainer;
    this.specialMatchMark = specialMatchMark;
    this.splitLine = splitLine;
    this.teamsLayout = teamsLayout;
    this.tvAwayGameScore = tvAwayGameScore;
    this.tvAwayPeriodScore = tvAwayPeriodScore;
    this.tvAwayScore = tvAwayScore;
    this.tvAwayTeamName = tvAwayTeamName;
    this.tvHomeGameScore = tvHomeGameScore;
    this.tvHomePeriodScore = tvHomePeriodScore;
    this.tvHomeScore = tvHomeScore;
    this.tvHomeTeamName = tvHomeTeamName;
    this.tvMarketCount = tvMarketCount;
    this.tvMarketSpinner = tvMarketSpinner;
    this.tvMatchStatus = tvMatchStatus;
    this.tvOutcomeFirst = tvOutcomeFirst;
    this.tvOutcomeLast = tvOutcomeLast;
    this.tvOutcomeMiddle = tvOutcomeMiddle;
    this.tvPointsRate = tvPointsRate;
    this.tvPrediction = tvPrediction;
    this.tvStartTime = tvStartTime;
    this.tvTournamentName = tvTournamentName;
    this.worldCupTag = worldCupTag;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers get the root with
   * its concrete type and need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the inflated tree of this layout; every lookup below must succeed before any binding
   * is built, so the caller gets either a fully populated binding or an exception, never a partial
   * one.
   */
  @NonNull
  public static ListviewMatchBlackBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up; when a lookup fails, control leaves the block with
    // this still set, which lets the error message below name the exact view that was missing.
    int id;
    // A labeled block used as a single failure exit: any break skips the return at the end and
    // lands on the throw after the block, in place of a chain of nested ifs.
    missingId: {
      id = R.id.avatar_layout;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none carries the id; its generic result is cast to the declared local type, so a view with
      // this id but another class throws ClassCastException here instead of the missing-view
      // error.
      LinearLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first missing view; ids after it are not checked, so a layout missing several
      // views reports only the earliest one in this order.
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.away_set_score_container;
      LinearLayout awaySetScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (awaySetScoreContainer == null) {
        break missingId;
      }

      id = R.id.extra_tag;
      View extraTag = ViewBindings.findChildViewById(rootView, id);
      if (extraTag == null) {
        break missingId;
      }

      id = R.id.home_set_score_container;
      LinearLayout homeSetScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeSetScoreContainer == null) {
        break missingId;
      }

      id = R.id.iv_away_avatar;
      ImageView ivAwayAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAwayAvatar == null) {
        break missingId;
      }

      id = R.id.iv_home_avatar;
      ImageView ivHomeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeAvatar == null) {
        break missingId;
      }

      id = R.id.iv_market_spinner_arrow;
      ImageView ivMarketSpinnerArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMarketSpinnerArrow == null) {
        break missingId;
      }

      id = R.id.iv_match_status;
      ImageView ivMatchStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchStatus == null) {
        break missingId;
      }

      id = R.id.listview_match_time;
      TextView listviewMatchTime = ViewBindings.findChildViewById(rootView, id);
      if (listviewMatchTime == null) {
        break missingId;
      }

      id = R.id.listview_odds_container;
      LinearLayout listviewOddsContainer = ViewBindings.findChildViewById(rootView, id);
      if (listviewOddsContainer == null) {
        break missingId;
      }

      id = R.id.market_spinner;
      LinearLayout marketSpinner = ViewBindings.findChildViewById(rootView, id);
      if (marketSpinner == null) {
        break missingId;
      }

      id = R.id.match_container;
      LinearLayout matchContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchContainer == null) {
        break missingId;
      }

      id = R.id.listview_match_odds_container_left;
      View oddsItem1 = ViewBindings.findChildViewById(rootView, id);
      if (oddsItem1 == null) {
        break missingId;
      }

      id = R.id.listview_match_odds_container_middle;
      View oddsItem2 = ViewBindings.findChildViewById(rootView, id);
      if (oddsItem2 == null) {
        break missingId;
      }

      id = R.id.listview_match_odds_container_right;
      View oddsItem3 = ViewBindings.findChildViewById(rootView, id);
      if (oddsItem3 == null) {
        break missingId;
      }

      id = R.id.outcome_header;
      LinearLayout outcomeHeader = ViewBindings.findChildViewById(rootView, id);
      if (outcomeHeader == null) {
        break missingId;
      }

      id = R.id.points_rate_container;
      LinearLayout pointsRateContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointsRateContainer == null) {
        break missingId;
      }

      id = R.id.popular_tag;
      View popularTag = ViewBindings.findChildViewById(rootView, id);
      if (popularTag == null) {
        break missingId;
      }

      id = R.id.score_container;
      LinearLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.special_match_mark;
      View specialMatchMark = ViewBindings.findChildViewById(rootView, id);
      if (specialMatchMark == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.teams_layout;
      LinearLayout teamsLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamsLayout == null) {
        break missingId;
      }

      id = R.id.tv_away_game_score;
      TextView tvAwayGameScore = ViewBindings.findChildViewById(rootView, id);
      if (tvAwayGameScore == null) {
        break missingId;
      }

      id = R.id.tv_away_period_score;
      TextView tvAwayPeriodScore = ViewBindings.findChildViewById(rootView, id);
      if (tvAwayPeriodScore == null) {
        break missingId;
      }

      id = R.id.tv_away_score;
      TextView tvAwayScore = ViewBindings.findChildViewById(rootView, id);
      if (tvAwayScore == null) {
        break missingId;
      }

      id = R.id.tv_away_team_name;
      TextView tvAwayTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvAwayTeamName == null) {
        break missingId;
      }

      id = R.id.tv_home_game_score;
      TextView tvHomeGameScore = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeGameScore == null) {
        break missingId;
      }

      id = R.id.tv_home_period_score;
      TextView tvHomePeriodScore = ViewBindings.findChildViewById(rootView, id);
      if (tvHomePeriodScore == null) {
        break missingId;
      }

      id = R.id.tv_home_score;
      TextView tvHomeScore = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeScore == null) {
        break missingId;
      }

      id = R.id.tv_home_team_name;
      TextView tvHomeTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTeamName == null) {
        break missingId;
      }

      id = R.id.tv_market_count;
      TextView tvMarketCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketCount == null) {
        break missingId;
      }

      id = R.id.tv_market_spinner;
      TextView tvMarketSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketSpinner == null) {
        break missingId;
      }

      id = R.id.tv_match_status;
      TextView tvMatchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchStatus == null) {
        break missingId;
      }

      id = R.id.tv_outcome_first;
      TextView tvOutcomeFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvOutcomeFirst == null) {
        break missingId;
      }

      id = R.id.tv_outcome_last;
      TextView tvOutcomeLast = ViewBindings.findChildViewById(rootView, id);
      if (tvOutcomeLast == null) {
        break missingId;
      }

      id = R.id.tv_outcome_middle;
      TextView tvOutcomeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvOutcomeMiddle == null) {
        break missingId;
      }

      id = R.id.tv_points_rate;
      TextView tvPointsRate = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsRate == null) {
        break missingId;
      }

      id = R.id.tv_prediction;
      TextView tvPrediction = ViewBindings.findChildViewById(rootView, id);
      if (tvPrediction == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_tournament_name;
      TextView tvTournamentName = ViewBindings.findChildViewById(rootView, id);
      if (tvTournamentName == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every id above resolved to a view of the
      // expected type.
      id = R.id.world_cup_tag;
      View worldCupTag = ViewBindings.findChildViewById(rootView, id);
      if (worldCupTag == null) {
        break missingId;
      }

      // Only reached when all lookups succeed. The cast of rootView to LinearLayout comes last, so
      // a root of another class throws ClassCastException only after all the child lookups have
      // run. Arguments must stay in the constructor's parameter order.
      return new ListviewMatchBlackBinding((LinearLayout) rootView, avatarLayout, awaySetScoreContainer, extraTag, homeSetScoreContainer, ivAwayAvatar, ivHomeAvatar, ivMarketSpinnerArrow, ivMatchStatus, listviewMatchTime, listviewOddsContainer, marketSpinner, matchContainer, oddsItem1, oddsItem2, oddsItem3, outcomeHeader, pointsRateContainer, popularTag, scoreContainer, specialMatchMark, splitLine, teamsLayout, tvAwayGameScore, tvAwayPeriodScore, tvAwayScore, tvAwayTeamName, tvHomeGameScore, tvHomePeriodScore, tvHomeScore, tvHomeTeamName, tvMarketCount, tvMarketSpinner, tvMatchStatus, tvOutcomeFirst, tvOutcomeLast, tvOutcomeMiddle, tvPointsRate, tvPrediction, tvStartTime, tvTournamentName, worldCupTag);
    }
    // Turns the failed id into its full resource name, in the package:type/entry form returned by
    // Resources.getResourceName. For example, if avatar_layout resolves but
    // away_set_score_container does not, id still holds R.id.away_set_score_container, and that
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended, so a crash log shows which
    // required child view the inflated layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
