/*
 * Wraps an already inflated header layout whose root is a LinearLayout and exposes its named
 * descendants as typed final fields, so callers reach them without repeated id searches. The
 * static bind searches the given root for each required id in a fixed order. If every view is
 * found, it passes them all to the constructor. At the first absent view it stops and throws a
 * NullPointerException naming that id. Two of the found views are not stored directly but passed
 * through IncludeDetailsDataCentreBinding.bind, and the results of those calls are kept. After
 * construction the object holds no mutable state, and getRoot returns the same root that was
 * bound.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

/**
 * Implements ViewBinding so generic code can treat it as a holder with a root view; the rest of
 * its surface is the public fields and bind. The fields point into the view tree they were bound
 * from, and nothing here searches that tree again, so an instance reflects only the tree it was
 * built over.
 */
public final class DetailsListviewHeaderBinding implements ViewBinding {
  /**
   * The view bind received, narrowed to LinearLayout by the cast in bind; getRoot hands back this
   * exact object.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Field names do not always follow their ids: awayTeam comes from details_away_team, while
   * blackFollowHoverContainer comes from ll_details_black_follow_hover. To trace a field to its
   * layout entry, search bind for the field name and read the id assigned just above it.
   */
  @NonNull
  public final TextView awayTeam;

  @NonNull
  public final TextView blackFollow;

  @NonNull
  public final LinearLayout blackPointsContainer;

  @NonNull
  public final LinearLayout blackTeamContainer;

  @NonNull
  public final LinearLayout blackTeamContainer2;

  @NonNull
  public final LinearLayout detailsContainer;

  /**
   * Typed as the platform Switch, so the element under details_expand_market must be a Switch or a
   * subclass of it; any other widget there makes bind fail with a ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public final Switch expandMarket;

  @NonNull
  public final TextView firstHalfScore;

  @NonNull
  public final TextView homeTeam;

  @NonNull
  public final LinearLayout liveCommentLoading;

  @NonNull
  public final RelativeLayout liveTrackerShow;

  @NonNull
  public final LinearLayout liveWebviewLoading;

  /**
   * LoadingView is a widget class imported from the app's own widget package; only its type is
   * relied on here.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView matchTime;

  @NonNull
  public final HorizontalScrollView menuContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameWhite;

  @NonNull
  public final TextView pointsBlack;

  @NonNull
  public final TextView pointsWhite;

  @NonNull
  public final RelativeLayout preLiveCommentShowContainer;

  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final LinearLayout statOff;

  @NonNull
  public final TextView statOffInfo;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout webviewLoading;

  @NonNull
  public final TextView whiteAwayTeam;

  @NonNull
  public final ImageView whiteCloseIcon;

  @NonNull
  public final ImageView whiteCloseIconComment;

  @NonNull
  public final ImageView whiteCloseIconCommentLive;

  /**
   * Typed as plain View, so bind accepts any widget class under this id, and callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View whiteCommentIcon;

  /**
   * Same loose View typing as whiteCommentIcon, for the separate id
   * details_white_comment_icon_live.
   */
  @NonNull
  public final View whiteCommentIconLive;

  @NonNull
  public final TextView whiteHomeTeam;

  @NonNull
  public final LinearLayout whitePointsContainer;

  @NonNull
  public final LinearLayout whiteTab;

  @NonNull
  public final TextView whiteTabComment;

  @NonNull
  public final TextView whiteTabCommentLive;

  @NonNull
  public final ImageView whiteTabIcon;

  @NonNull
  public final TextView whiteTabStats;

  @NonNull
  public final LinearLayout whiteTeamContainer;

  @NonNull
  public final LinearLayout whiteTeamContainerTop;

  @NonNull
  public final ImageView matchTrackerLiveIcon;

  @NonNull
  public final ImageView matchTrackerLiveCloseIcon;

  @NonNull
  public final ImageView specialBetCollapseIcon;

  @NonNull
  public final ImageView specialBetHelpIcon;

  @NonNull
  public final ImageView liveAwayMatchIcon;

  @NonNull
  public final ImageView liveHomeMatchIcon;

  @NonNull
  public final RelativeLayout liveTrackerHide;

  @NonNull
  public final LinearLayout blackFollowHoverContainer;

  @NonNull
  public final RelativeLayout whiteTabCommentContainer;

  @NonNull
  public final RelativeLayout whiteTabCommentLiveContainer;

  @NonNull
  public final RelativeLayout whiteTabStatsContainer;

  @NonNull
  public final LinearLayout expandAllContainer;

  @NonNull
  public final RelativeLayout matchTrackerLiveContainer;

  @NonNull
  public final LinearLayout specialBetContainer;

  @NonNull
  public final LinearLayout specialBetContainerParent;

  @NonNull
  public final LinearLayout webContainer;

  @NonNull
  public final LinearLayout webContainerHeader;

  @NonNull
  public final ImageView marketIndicatorIcon;

  @NonNull
  public final ImageView marketIndicatorIconLive;

  /**
   * Holds the result of IncludeDetailsDataCentreBinding.bind applied to the view found under
   * pre_details_data_centre, not that view itself.
   */
  @NonNull
  public final IncludeDetailsDataCentreBinding preDetailsDataCentre;

  /**
   * A second object of the same binding type, built from the view under
   * pre_details_data_centre_live; because the two ids differ, the two objects wrap different
   * subtrees.
   */
  @NonNull
  public final IncludeDetailsDataCentreBinding preDetailsDataCentreLive;

  @NonNull
  public final TextView preDetailsFollow;

  @NonNull
  public final TextView preDetailsMatchReminder;

  @NonNull
  public final TextView preDetailsMatchReminderLive;

  @NonNull
  public final LinearLayout preDetailsTabContainer;

  @NonNull
  public final ImageView preMatchAwayMatchIcon;

  @NonNull
  public final ImageView preMatchHomeMatchIcon;

  /**
   * Bound as a RecyclerView only; no adapter or layout manager is attached here, so the caller
   * must set those before the list can show items.
   */
  @NonNull
  public final RecyclerView specialBetList;

  @NonNull
  public final TextView scoreAwayTeam;

  @NonNull
  public final TextView scoreHomeTeam;

  /**
   * Four separate layouts, live, live2, pre and pre2, each looked up by its own id; they are
   * distinct views even though their names pair up.
   */
  @NonNull
  public final LinearLayout shadowLinearLayoutLive;

  @NonNull
  public final LinearLayout shadowLinearLayoutLive2;

  @NonNull
  public final LinearLayout shadowLinearLayoutPre;

  @NonNull
  public final LinearLayout shadowLinearLayoutPre2;

  @NonNull
  public final TextView shortCode;

  @NonNull
  public final TextView shortCodeWhite;

  @NonNull
  public final LinearLayout sportSelectGroupContainer;

  @NonNull
  public final TextView expandText;

  @NonNull
  public final TextView matchTrackerLiveText;

  /**
   * Last field in the list; bind looks up its id, web_view_frame_layout, after every other, so it
   * is reported missing only when all earlier ids were found.
   */
  @NonNull
  public final FrameLayout webViewFrameLayout;

  public DetailsListviewHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView awayTeam,
      @NonNull TextView blackFollow, @NonNull LinearLayout blackPointsContainer,
      @NonNull LinearLayout blackTeamContainer, @NonNull LinearLayout blackTeamContainer2,
      @NonNull LinearLayout detailsContainer, @NonNull Switch expandMarket,
      @NonNull TextView firstHalfScore, @NonNull TextView homeTeam,
      @NonNull LinearLayout liveCommentLoading, @NonNull RelativeLayout liveTrackerShow,
      @NonNull LinearLayout liveWebviewLoading, @NonNull LoadingView loadingView,
      @NonNull TextView matchTime, @NonNull HorizontalScrollView menuContainer,
      @NonNull TextView name, @NonNull TextView nameWhite, @NonNull TextView pointsBlack,
      @NonNull TextView pointsWhite, @NonNull RelativeLayout preLiveCommentShowContainer,
      @NonNull LinearLayout scoreContainer, @NonNull LinearLayout statOff,
      @NonNull TextView statOffInfo, @NonNull TextView time,
      @NonNull LinearLayout webviewLoading, @NonNull TextView whiteAwayTeam,
      @NonNull ImageView whiteCloseIcon, @NonNull ImageView whiteCloseIconComment,
      @NonNull ImageView whiteCloseIconCommentLive, @NonNull View whiteCommentIcon,
      @NonNull View whiteCommentIconLive, @NonNull TextView whiteHomeTeam,
      @NonNull LinearLayout whitePointsContainer, @NonNull LinearLayout whiteTab,
      @NonNull TextView whiteTabComment, @NonNull TextView whiteTabCommentLive,
      @NonNull ImageView whiteTabIcon, @NonNull TextView whiteTabStats,
      @NonNull LinearLayout whiteTeamContainer, @NonNull LinearLayout whiteTeamContainerTop,
      @NonNull ImageView matchTrackerLiveIcon, @NonNull ImageView matchTrackerLiveCloseIcon,
      @NonNull ImageView specialBetCollapseIcon, @NonNull ImageView specialBetHelpIcon,
      @NonNull ImageView liveAwayMatchIcon, @NonNull ImageView liveHomeMatchIcon,
      @NonNull RelativeLayout liveTrackerHide, @NonNull LinearLayout blackFollowHoverContainer,
      @NonNull RelativeLayout whiteTabCommentContainer,
      @NonNull RelativeLayout whiteTabCommentLiveContainer,
      @NonNull RelativeLayout whiteTabStatsContainer, @NonNull LinearLayout expandAllContainer,
      @NonNull RelativeLayout matchTrackerLiveContainer,
      @NonNull LinearLayout specialBetContainer,
      @NonNull LinearLayout specialBetContainerParent, @NonNull LinearLayout webContainer,
      @NonNull LinearLayout webContainerHeader, @NonNull ImageView marketIndicatorIcon,
      @NonNull ImageView marketIndicatorIconLive,
      @NonNull IncludeDetailsDataCentreBinding preDetailsDataCentre,
      @NonNull IncludeDetailsDataCentreBinding preDetailsDataCentreLive,
      @NonNull TextView preDetailsFollow, @NonNull TextView preDetailsMatchReminder,
      @NonNull TextView preDetailsMatchReminderLive,
      @NonNull LinearLayout preDetailsTabContainer, @NonNull ImageView preMatchAwayMatchIcon,
      @NonNull ImageView preMatchHomeMatchIcon, @NonNull RecyclerView specialBetList,
      @NonNull TextView scoreAwayTeam, @NonNull TextView scoreHomeTeam,
      @NonNull LinearLayout shadowLinearLayoutLive, @NonNull LinearLayout shadowLinearLayoutLive2,
      @NonNull LinearLayout shadowLinearLayoutPre, @NonNull LinearLayout shadowLinearLayoutPre2,
      @NonNull TextView shortCode, @NonNull TextView shortCodeWhite,
      @NonNull LinearLayout sportSelectGroupContainer, @NonNull TextView expandText,
      @NonNull TextView matchTrackerLiveText, @NonNull FrameLayout webViewFrameLayout) {
    // Each final field is written exactly once here, and Java forbids any later write, so these
    // references stay fixed for the object's lifetime.
    this.rootView = rootView;
    this.awayTeam = awayTeam;
    this.blackFollow = blackFollow;
    this.blackPointsContainer = blackPointsContainer;
    this.blackTeamContainer = blackTeamContainer;
    this.blackTeamContainer2 = blackTeamContainer2;
    this.detailsContainer = detailsContainer;
    this.expandMarket = expandMarket;
    this.firstHalfScore = firstHalfScore;
    this.homeTeam = homeTeam;
    this.liveCommentLoading = liveCommentLoading;
    this.liveTrackerShow = liveTrackerShow;
    this.liveWebviewLoading = liveWebviewLoading;
    this.loadingView = loadingView;
    this.matchTime = matchTime;
    this.menuContainer = menuContainer;
    this.name = name;
    this.nameWhite = nameWhite;
    this.pointsBlack = pointsBlack;
    this.pointsWhite = pointsWhite;
    this.preLiveCommentShowContainer = preLiveCommentShowContainer;
    this.scoreContainer = scoreContainer;
    this.statOff = statOff;
    this.statOffInfo = statOffInfo;
    this.time = time;
    this.webviewLoading = webviewLoading;
    this.whiteAwayTeam = whiteAwayTeam;
    this.whiteCloseIcon = whiteCloseIcon;
    this.whiteCloseIconComment = whiteCloseIconComment;
    this.whiteCloseIconCommentLive = whiteCloseIconCommentLive;
    this.whiteCommentIcon = whiteCommentIcon;
    this.whiteCommentIconLive = whiteCommentIconLive;
    this.whiteHomeTeam = whiteHomeTeam;
    this.whitePointsContainer = whitePointsContainer;
    this.whiteTab = whiteTab;
    this.whiteTabComment = whiteTabComment;
    this.whiteTabCommentLive = whiteTabCommentLive;
    this.whiteTabIcon = whiteTabIcon;
    this.whiteTabStats = whiteTabStats;
    this.whiteTeamContainer = whiteTeamContainer;
    this.whiteTeamContainerTop = whiteTeamContainerTop;
    this.matchTrackerLiveIcon = matchTrackerLiveIcon;
    this.matchTrackerLiveCloseIcon = matchTrackerLiveCloseIcon;
    this.specialBetCollapseIcon = specialBetCollapseIcon;
    this.specialBetHelpIcon = specialBetHelpIcon;
    this.liveAwayMatchIcon = liveAwayMatchIcon;
    this.liveHomeMatchIcon = liveHomeMatchIcon;
    this.liveTrackerHide = liveTrackerHide;
    this.blackFollowHoverContainer = blackFollowHoverContainer;
    this.whiteTabCommentContainer = whiteTabCommentContainer;
    this.whiteTabCommentLiveContainer = whiteTabCommentLiveContainer;
    this.whiteTabStatsContainer = whiteTabStatsContainer;
    this.expandAllContainer = expandAllContainer;
    this.matchTrackerLiveContainer = matchTrackerLiveContainer;
    this.specialBetContainer = specialBetContainer;
    this.specialBetContainerParent = specialBetContainerParent;
    this.webContainer = webContainer;
    this.webContainerHeader = webContainerHeader;
    this.marketIndicatorIcon = marketIndicatorIcon;
    this.marketIndicatorIconLive = marketIndicatorIconLive;
    this.preDetailsDataCentre = preDetailsDataCentre;
    this.preDetailsDataCentreLive = preDetailsDataCentreLive;
    this.preDetailsFollow = preDetailsFollow;
    this.preDetailsMatchReminder = preDetailsMatchReminder;
    this.preDetailsMatchReminderLive = preDetailsMatchReminderLive;
    this.preDetailsTabContainer = preDetailsTabContainer;
    this.preMatchAwayMatchIcon = preMatchAwayMatchIcon;
    this.preMatchHomeMatchIcon = preMatchHomeMatchIcon;
    this.specialBetList = specialBetList;
    this.scoreAwayTeam = scoreAwayTeam;
    this.scoreHomeTeam = scoreHomeTeam;
    this.shadowLinearLayoutLive = shadowLinearLayoutLive;
    this.shadowLinearLayoutLive2 = shadowLinearLayoutLive2;
    this.shadowLinearLayoutPre = shadowLinearLayoutPre;
    this.shadowLinearLayoutPre2 = shadowLinearLayoutPre2;
    this.shortCode = shortCode;
    this.shortCodeWhite = shortCodeWhite;
    this.sportSelectGroupContainer = sportSelectGroupContainer;
    this.expandText = expandText;
    this.matchTrackerLiveText = matchTrackerLiveText;
    this.webViewFrameLayout = webViewFrameLayout;
  }

  /**
   * Overrides ViewBinding.getRoot with a covariant LinearLayout return type, so callers holding
   * this concrete class avoid a cast while interface callers still get a View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root of an already inflated header layout; it neither inflates nor attaches
   * anything. The root must itself be a LinearLayout for the final cast, and every listed id must
   * resolve to a descendant of the declared type. On success it returns a new binding on each
   * call. On the first absent id it throws, and the views already found are simply dropped.
   */
  @NonNull
  public static DetailsListviewHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id for the error.
    int id;
    // Labeled block: each break jumps to the statement after the block, skipping the return, so
    // control reaches the exception code only when a lookup came back null.
    missingId: {
      // id is reassigned before each lookup, so at any break it still holds the id that failed.
      // Example: if details_away_team is found but details_black_follow is not, the break at the
      // second check leaves id equal to R.id.details_black_follow, and the message names that
      // entry.
      id = R.id.details_away_team;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches or when the root is not a ViewGroup. Its generic result is checked
      // against the declared local type on assignment, so a view of the wrong class throws
      // ClassCastException here instead of breaking out.
      TextView awayTeam = ViewBindings.findChildViewById(rootView, id);
      if (awayTeam == null) {
        break missingId;
      }

      id = R.id.details_black_follow;
      TextView blackFollow = ViewBindings.findChildViewById(rootView, id);
      if (blackFollow == null) {
        break missingId;
      }

      // Lookups run in ascending order of id name: details_* first, then iv_*, live_*, ll_* and so
      // on. When several ids are missing, only the alphabetically first is reported, so fixing one
      // may reveal the next.
      id = R.id.details_black_points_container;
      LinearLayout blackPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (blackPointsContainer == null) {
        break missingId;
      }

      id = R.id.details_black_team_container;
      LinearLayout blackTeamContainer = ViewBindings.findChildViewById(rootView, id);
      if (blackTeamContainer == null) {
        break missingId;
      }

      id = R.id.details_black_team_container2;
      LinearLayout blackTeamContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (blackTeamContainer2 == null) {
        break missingId;
      }

      id = R.id.details_container;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.details_expand_market;
      // The platform Switch class is required here; a toggle of a different class under this id
      // fails the assignment cast unless it extends Switch.
      Switch expandMarket = ViewBindings.findChildViewById(rootView, id);
      if (expandMarket == null) {
        break missingId;
      }

      id = R.id.details_first_half_score;
      TextView firstHalfScore = ViewBindings.findChildViewById(rootView, id);
      if (firstHalfScore == null) {
        break missingId;
      }

      id = R.id.details_home_team;
      TextView homeTeam = ViewBindings.findChildViewById(rootView, id);
      if (homeTeam == null) {
        break missingId;
      }

      id = R.id.details_live_comment_loading;
      LinearLayout liveCommentLoading = ViewBindings.findChildViewById(rootView, id);
      if (liveCommentLoading == null) {
        break missingId;
      }

      id = R.id.details_live_tracker_show;
      RelativeLayout liveTrackerShow = ViewBindings.findChildViewById(rootView, id);
      if (liveTrackerShow == null) {
        break missingId;
      }

      id = R.id.details_live_webview_loading;
      LinearLayout liveWebviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (liveWebviewLoading == null) {
        break missingId;
      }

      id = R.id.details_loading_view;
      // The project type LoadingView is enforced the same way; a plain platform view declared
      // under details_loading_view would make this assignment throw.
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.details_match_time;
      TextView matchTime = ViewBindings.findChildViewById(rootView, id);
      if (matchTime == null) {
        break missingId;
      }

      id = R.id.details_menu_container;
      HorizontalScrollView menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.details_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.details_name_white;
      TextView nameWhite = ViewBindings.findChildViewById(rootView, id);
      if (nameWhite == null) {
        break missingId;
      }

      id = R.id.details_points_black;
      TextView pointsBlack = ViewBindings.findChildViewById(rootView, id);
      if (pointsBlack == null) {
        break missingId;
      }

      id = R.id.details_points_white;
      TextView pointsWhite = ViewBindings.findChildViewById(rootView, id);
      if (pointsWhite == null) {
        break missingId;
      }

      id = R.id.details_pre_live_comment_show_container;
      RelativeLayout preLiveCommentShowContainer = ViewBindings.findChildViewById(rootView, id);
      if (preLiveCommentShowContainer == null) {
        break missingId;
      }

      id = R.id.details_score_container;
      LinearLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      // details_stat_off and details_stat_off_info are separate ids with separate checks, so
      // finding the container says nothing about whether its text view is present.
      id = R.id.details_stat_off;
      LinearLayout statOff = ViewBindings.findChildViewById(rootView, id);
      if (statOff == null) {
        break missingId;
      }

      id = R.id.details_stat_off_info;
      TextView statOffInfo = ViewBindings.findChildViewById(rootView, id);
      if (statOffInfo == null) {
        break missingId;
      }

      id = R.id.details_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.details_webview_loading;
      LinearLayout webviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (webviewLoading == null) {
        break missingId;
      }

      id = R.id.details_white_away_team;
      TextView whiteAwayTeam = ViewBindings.findChildViewById(rootView, id);
      if (whiteAwayTeam == null) {
        break missingId;
      }

      id = R.id.details_white_close_icon;
      ImageView whiteCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (whiteCloseIcon == null) {
        break missingId;
      }

      id = R.id.details_white_close_icon_comment;
      ImageView whiteCloseIconComment = ViewBindings.findChildViewById(rootView, id);
      if (whiteCloseIconComment == null) {
        break missingId;
      }

      id = R.id.details_white_close_icon_comment_live;
      ImageView whiteCloseIconCommentLive = ViewBindings.findChildViewById(rootView, id);
      if (whiteCloseIconCommentLive == null) {
        break missingId;
      }

      id = R.id.details_white_comment_icon;
      // Declared as View, this lookup and the next accept any widget class; the two
      // included-layout lookups further down use the same loose type.
      View whiteCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (whiteCommentIcon == null) {
        break missingId;
      }

      id = R.id.details_white_comment_icon_live;
      View whiteCommentIconLive = ViewBindings.findChildViewById(rootView, id);
      if (whiteCommentIconLive == null) {
        break missingId;
      }

      id = R.id.details_white_home_team;
      TextView whiteHomeTeam = ViewBindings.findChildViewById(rootView, id);
      if (whiteHomeTeam == null) {
        break missingId;
      }

      id = R.id.details_white_points_container;
      LinearLayout whitePointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (whitePointsContainer == null) {
        break missingId;
      }

      id = R.id.details_white_tab;
      LinearLayout whiteTab = ViewBindings.findChildViewById(rootView, id);
      if (whiteTab == null) {
        break missingId;
      }

      id = R.id.details_white_tab_comment;
      TextView whiteTabComment = ViewBindings.findChildViewById(rootView, id);
      if (whiteTabComment == null) {
        break missingId;
      }

      id = R.id.details_white_tab_comment_live;
      TextView whiteTabCommentLive = ViewBindings.findChildViewById(rootView, id);
      if (whiteTabCommentLive == null) {
        break missingId;
      }

      id = R.id.details_white_tab_icon;
      ImageView whiteTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (whiteTabIcon == null) {
        break missingId;
      }

      id = R.id.details_white_tab_stats;
      TextView whiteTabStats = ViewBindings.findChildViewById(rootView, id);
      if (whiteTabStats == null) {
        break missingId;
      }

      id = R.id.details_white_team_container;
      LinearLayout whiteTeamContainer = ViewBindings.findChildViewById(rootView, id);
      if (whiteTeamContainer == null) {
        break missingId;
      }

      id = R.id.details_white_team_container_top;
      LinearLayout whiteTeamContainerTop = ViewBindings.findChildViewById(rootView, id);
      if (whiteTeamContainerTop == null) {
        break missingId;
      }

      // From here the ids change prefix (iv_, live_, ll_ and others) while the field names drop
      // those prefixes; for example, iv_match_tracker_live becomes matchTrackerLiveIcon.
      id = R.id.iv_match_tracker_live;
      ImageView matchTrackerLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (matchTrackerLiveIcon == null) {
        break missingId;
      }

      id = R.id.iv_match_tracker_live_close_icon;
      ImageView matchTrackerLiveCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (matchTrackerLiveCloseIcon == null) {
        break missingId;
      }

      id = R.id.iv_special_bet_collapse;
      ImageView specialBetCollapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (specialBetCollapseIcon == null) {
        break missingId;
      }

      id = R.id.iv_special_bet_help;
      ImageView specialBetHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (specialBetHelpIcon == null) {
        break missingId;
      }

      id = R.id.live_match_away_match_icon;
      ImageView liveAwayMatchIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveAwayMatchIcon == null) {
        break missingId;
      }

      id = R.id.live_match_home_match_icon;
      ImageView liveHomeMatchIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveHomeMatchIcon == null) {
        break missingId;
      }

      id = R.id.live_tracker_hide;
      RelativeLayout liveTrackerHide = ViewBindings.findChildViewById(rootView, id);
      if (liveTrackerHide == null) {
        break missingId;
      }

      id = R.id.ll_details_black_follow_hover;
      LinearLayout blackFollowHoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (blackFollowHoverContainer == null) {
        break missingId;
      }

      id = R.id.ll_details_white_tab_comment;
      RelativeLayout whiteTabCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (whiteTabCommentContainer == null) {
        break missingId;
      }

      id = R.id.ll_details_white_tab_comment_live;
      RelativeLayout whiteTabCommentLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (whiteTabCommentLiveContainer == null) {
        break missingId;
      }

      id = R.id.ll_details_white_tab_stats;
      RelativeLayout whiteTabStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (whiteTabStatsContainer == null) {
        break missingId;
      }

      id = R.id.ll_expand_all;
      LinearLayout expandAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandAllContainer == null) {
        break missingId;
      }

      id = R.id.ll_match_tracker_live;
      RelativeLayout matchTrackerLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchTrackerLiveContainer == null) {
        break missingId;
      }

      id = R.id.ll_special_bet_container;
      LinearLayout specialBetContainer = ViewBindings.findChildViewById(rootView, id);
      if (specialBetContainer == null) {
        break missingId;
      }

      id = R.id.ll_special_bet_container_parent;
      LinearLayout specialBetContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (specialBetContainerParent == null) {
        break missingId;
      }

      id = R.id.ll_web_container;
      LinearLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.ll_web_container_header;
      LinearLayout webContainerHeader = ViewBindings.findChildViewById(rootView, id);
      if (webContainerHeader == null) {
        break missingId;
      }

      id = R.id.market_indicator_icon;
      ImageView marketIndicatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (marketIndicatorIcon == null) {
        break missingId;
      }

      id = R.id.market_indicator_icon_live;
      ImageView marketIndicatorIconLive = ViewBindings.findChildViewById(rootView, id);
      if (marketIndicatorIconLive == null) {
        break missingId;
      }

      // Fetched as plain View so that any root class passes this step; whatever the subtree must
      // contain is left to the nested bind call below.
      id = R.id.pre_details_data_centre;
      View preDetailsDataCentre = ViewBindings.findChildViewById(rootView, id);
      if (preDetailsDataCentre == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. Nothing here
      // catches what that call throws, so a failure inside it leaves this method directly rather
      // than through the missingId path.
      IncludeDetailsDataCentreBinding binding_preDetailsDataCentre = IncludeDetailsDataCentreBinding.bind(preDetailsDataCentre);

      id = R.id.pre_details_data_centre_live;
      View preDetailsDataCentreLive = ViewBindings.findChildViewById(rootView, id);
      if (preDetailsDataCentreLive == null) {
        break missingId;
      }
      // Same pattern for the live variant; the two nested binds run one after the other, so if the
      // first throws, the second is never tried.
      IncludeDetailsDataCentreBinding binding_preDetailsDataCentreLive = IncludeDetailsDataCentreBinding.bind(preDetailsDataCentreLive);

      id = R.id.pre_details_follow;
      TextView preDetailsFollow = ViewBindings.findChildViewById(rootView, id);
      if (preDetailsFollow == null) {
        break missingId;
      }

      id = R.id.pre_details_match_reminder;
      TextView preDetailsMatchReminder = ViewBindings.findChildViewById(rootView, id);
      if (preDetailsMatchReminder == null) {
        break missingId;
      }

      id = R.id.pre_details_match_reminder_live;
      TextView preDetailsMatchReminderLive = ViewBindings.findChildViewById(rootView, id);
      if (preDetailsMatchReminderLive == null) {
        break missingId;
      }

      id = R.id.pre_details_tab_container;
      LinearLayout preDetailsTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (preDetailsTabContainer == null) {
        break missingId;
      }

      id = R.id.pre_match_away_match_icon;
      ImageView preMatchAwayMatchIcon = ViewBindings.findChildViewById(rootView, id);
      if (preMatchAwayMatchIcon == null) {
        break missingId;
      }

      id = R.id.pre_match_home_match_icon;
      ImageView preMatchHomeMatchIcon = ViewBindings.findChildViewById(rootView, id);
      if (preMatchHomeMatchIcon == null) {
        break missingId;
      }

      // The RecyclerView type is the androidx one, so the layout must use that class under
      // rv_special_bet_list, or this assignment throws ClassCastException.
      id = R.id.rv_special_bet_list;
      RecyclerView specialBetList = ViewBindings.findChildViewById(rootView, id);
      if (specialBetList == null) {
        break missingId;
      }

      id = R.id.score_away_team;
      TextView scoreAwayTeam = ViewBindings.findChildViewById(rootView, id);
      if (scoreAwayTeam == null) {
        break missingId;
      }

      id = R.id.score_home_team;
      TextView scoreHomeTeam = ViewBindings.findChildViewById(rootView, id);
      if (scoreHomeTeam == null) {
        break missingId;
      }

      id = R.id.shadow_linear_layout_live;
      LinearLayout shadowLinearLayoutLive = ViewBindings.findChildViewById(rootView, id);
      if (shadowLinearLayoutLive == null) {
        break missingId;
      }

      id = R.id.shadow_linear_layout_live2;
      LinearLayout shadowLinearLayoutLive2 = ViewBindings.findChildViewById(rootView, id);
      if (shadowLinearLayoutLive2 == null) {
        break missingId;
      }

      id = R.id.shadow_linear_layout_pre;
      LinearLayout shadowLinearLayoutPre = ViewBindings.findChildViewById(rootView, id);
      if (shadowLinearLayoutPre == null) {
        break missingId;
      }

      id = R.id.shadow_linear_layout_pre2;
      LinearLayout shadowLinearLayoutPre2 = ViewBindings.findChildViewById(rootView, id);
      if (shadowLinearLayoutPre2 == null) {
        break missingId;
      }

      // shortCode and shortCode_white keep mixed case in their ids, and their fields convert only
      // the underscore part, giving shortCode and shortCodeWhite.
      id = R.id.shortCode;
      TextView shortCode = ViewBindings.findChildViewById(rootView, id);
      if (shortCode == null) {
        break missingId;
      }

      id = R.id.shortCode_white;
      TextView shortCodeWhite = ViewBindings.findChildViewById(rootView, id);
      if (shortCodeWhite == null) {
        break missingId;
      }

      id = R.id.sport_select_group_container;
      LinearLayout sportSelectGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (sportSelectGroupContainer == null) {
        break missingId;
      }

      id = R.id.tv_expand;
      TextView expandText = ViewBindings.findChildViewById(rootView, id);
      if (expandText == null) {
        break missingId;
      }

      id = R.id.tv_match_tracker_live;
      TextView matchTrackerLiveText = ViewBindings.findChildViewById(rootView, id);
      if (matchTrackerLiveText == null) {
        break missingId;
      }

      // The last required id; passing this check means every lookup succeeded, and the block ends
      // in the return below.
      id = R.id.web_view_frame_layout;
      FrameLayout webViewFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewFrameLayout == null) {
        break missingId;
      }

      // The cast needs the bound root to be a LinearLayout. It runs only after all lookups pass,
      // so a wrong root class shows up as ClassCastException after the full search, not as a
      // missing view. Arguments must stay in constructor order, and the two nested bindings go
      // where the constructor expects IncludeDetailsDataCentreBinding, not the raw views.
      return new DetailsListviewHeaderBinding((LinearLayout) rootView, awayTeam, blackFollow,
          blackPointsContainer, blackTeamContainer, blackTeamContainer2, detailsContainer,
          expandMarket, firstHalfScore, homeTeam, liveCommentLoading, liveTrackerShow,
          liveWebviewLoading, loadingView, matchTime, menuContainer, name, nameWhite, pointsBlack,
          pointsWhite, preLiveCommentShowContainer, scoreContainer, statOff, statOffInfo, time,
          webviewLoading, whiteAwayTeam, whiteCloseIcon, whiteCloseIconComment,
          whiteCloseIconCommentLive, whiteCommentIcon, whiteCommentIconLive, whiteHomeTeam,
          whitePointsContainer, whiteTab, whiteTabComment, whiteTabCommentLive, whiteTabIcon,
          whiteTabStats, whiteTeamContainer, whiteTeamContainerTop, matchTrackerLiveIcon,
          matchTrackerLiveCloseIcon, specialBetCollapseIcon, specialBetHelpIcon, liveAwayMatchIcon,
          liveHomeMatchIcon, liveTrackerHide, blackFollowHoverContainer, whiteTabCommentContainer,
          whiteTabCommentLiveContainer, whiteTabStatsContainer, expandAllContainer,
          matchTrackerLiveContainer, specialBetContainer, specialBetContainerParent, webContainer,
          webContainerHeader, marketIndicatorIcon, marketIndicatorIconLive, binding_preDetailsDataCentre,
          binding_preDetailsDataCentreLive, preDetailsFollow, preDetailsMatchReminder,
          preDetailsMatchReminderLive, preDetailsTabContainer, preMatchAwayMatchIcon,
          preMatchHomeMatchIcon, specialBetList, scoreAwayTeam, scoreHomeTeam,
          shadowLinearLayoutLive, shadowLinearLayoutLive2, shadowLinearLayoutPre,
          shadowLinearLayoutPre2, shortCode, shortCodeWhite, sportSelectGroupContainer, expandText,
          matchTrackerLiveText, webViewFrameLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, for example package:id/details_black_follow, so the message is
    // readable. If the id is not in the resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers that want to handle an incomplete layout must
    // catch that type; the message is the fixed prefix joined with the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
