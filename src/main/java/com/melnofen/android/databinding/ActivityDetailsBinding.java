/*
 * Holds typed references to the views of one details screen layout, so callers reach each view
 * through a final field instead of searching by ID. The static bind method takes a view tree that
 * already exists, finds each required view under the root by its resource ID in a fixed order, and
 * stops at the first absent one by throwing a NullPointerException that names that ID. Two nested
 * regions are passed to IncludeDetailsDataCentreBinding.bind and kept as sub-bindings rather than
 * as plain views. When every lookup succeeds, bind passes all results positionally to the
 * constructor, which only stores them, and getRoot returns the RelativeLayout that was bound.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.android.widget.LoadListView;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

/** @noinspection unused */
public final class ActivityDetailsBinding implements ViewBinding {

    /**
     * Set by bind from the view with ID live_tracker_webview_hover_close; the lookup result is
     * assigned to an ImageView, so a view of any other class under that ID makes bind throw
     * ClassCastException before the constructor is reached.
     */
    @NonNull
    public final ImageView liveTrackerWebviewClose;
    /**
     * Holds the view found under back_top_ll, the first ID bind looks up; if the layout lacks it,
     * bind fails before touching any other view, and the error message names back_top_ll.
     */
    @NonNull
    public final LinearLayout backTopLayout;
    /**
     * Found under ll_match_tracker_live_hover; changing that element's class in the layout means
     * changing this field's type, the matching constructor parameter and the local variable in
     * bind together, or bind fails at runtime.
     */
    @NonNull
    public final LinearLayout matchTrackerLiveLayout;
    /**
     * Taken from ll_details_black_follow_hover, an ID distinct from details_black_follow_hover,
     * which feeds the TextView blackFollowHover; the two fields hold separate views.
     */
    @NonNull
    public final LinearLayout blackFollowLayout;
    /**
     * Bound from ll_details_white_tab_stats_hover; it is a separate view from whiteTabStats, which
     * bind fetches from details_white_tab_stats as a TextView.
     */
    @NonNull
    public final LinearLayout whiteTabStatsLayout;
    /**
     * Bound from ll_details_white_tab_comment_hover as a LinearLayout; whiteTabCommentLiveLayout
     * comes from another ID and is a RelativeLayout, so swapping those two in the constructor call
     * would not compile.
     */
    @NonNull
    public final LinearLayout whiteTabCommentLayout;
    /**
     * Bound from ll_scroll_layout; like every field set by bind, it cannot end up null, because a
     * layout without this ID makes bind throw instead of building the object.
     */
    @NonNull
    public final LinearLayout scrollLayout;
    /**
     * Bound from tracker_web_hover_container, the second-to-last ID bind checks, so it is looked
     * up only after all earlier lookups have succeeded.
     */
    @NonNull
    public final LinearLayout trackerWebContainer;
    /**
     * Bound from details_menu_container_hover_ll; this is a separate lookup from the
     * HorizontalScrollView fields menuContainerHover and menuContainerHoverLive, and bind does not
     * check how the three views are nested.
     */
    @NonNull
    public final LinearLayout menuContainerHoverLayout;
    /**
     * Bound from details_live_close_ll; as a LinearLayout it is assignment-compatible with every
     * other LinearLayout constructor parameter, so only its position in the argument list decides
     * which field receives it.
     */
    @NonNull
    public final LinearLayout liveCloseLayout;
    /**
     * Bound from no_favorite_container, looked up after the two market indicator icons and before
     * the pre-match reminder texts.
     */
    @NonNull
    public final LinearLayout noFavoriteContainer;
    /**
     * Bound from pre_details_tab; its lookup comes directly after the two
     * pre_details_match_reminder IDs.
     */
    @NonNull
    public final LinearLayout preDetailsTab;
    /**
     * Bound from pre_details_top; the lookup for liveDetailsTop sits inside this field's null
     * check, so it runs only when pre_details_top was found.
     */
    @NonNull
    public final LinearLayout preDetailsTop;
    /**
     * Bound from live_details_top, looked up right after pre_details_top; if both it and a later
     * ID such as pre_match_away_match_icon_hover are missing, the error names live_details_top.
     */
    @NonNull
    public final LinearLayout liveDetailsTop;
    /**
     * Bound from details_white_team_container_hover, the last details_ prefixed ID bind fetches
     * before it moves on to the favorite_tip IDs.
     */
    @NonNull
    public final LinearLayout whiteTeamContainerHover;
    /**
     * Bound from details_black_team_container_hover, fetched right after blackFollowHover and
     * before the first include region is bound.
     */
    @NonNull
    public final LinearLayout blackTeamContainerHover;
    /**
     * Bound from details_loading; the LoadingView in loadingView is a separate view from
     * details_loading_view, looked up immediately after this one.
     */
    @NonNull
    public final LinearLayout loadingLayout;
    /**
     * Bound from details_score_container_hover; the score TextViews scoreHomeTeamHover and
     * scoreAwayTeamHover come from score_home_team_hover and score_away_team_hover, not from
     * inside this lookup.
     */
    @NonNull
    public final LinearLayout scoreContainerHover;
    /**
     * Bound from sport_select_group_container_hover.
     */
    @NonNull
    public final LinearLayout sportSelectGroupContainer;
    /**
     * Bound from sport_select_group_container_hover_live; it shares the LinearLayout type with its
     * neighbour sportSelectGroupContainer, so the order of the two in the constructor call decides
     * which field gets which view.
     */
    @NonNull
    public final LinearLayout sportSelectGroupContainerLive;
    /**
     * Bound from ll_layout_1.
     */
    @NonNull
    public final LinearLayout layoutFirst;
    /**
     * Bound from ll_layout_2, fetched right after ll_layout_1; both are LinearLayouts, so swapping
     * them in the argument list would compile and silently exchange the views.
     */
    @NonNull
    public final LinearLayout layoutSecondary;
    /**
     * Bound from ll_details_white_tab_comment_live_hover; unlike most containers here it must be a
     * RelativeLayout for the assignment in bind to succeed.
     */
    @NonNull
    public final RelativeLayout whiteTabCommentLiveLayout;
    /**
     * Not found by ID: bind casts its own argument to RelativeLayout and stores it here and in
     * rootView, so both fields refer to the same object.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Bound from live_tracker_webview_hover_ll, which must be a RelativeLayout; the close
     * ImageView in liveTrackerWebviewClose is looked up just before it.
     */
    @NonNull
    public final RelativeLayout liveTrackerWebviewLayout;
    /**
     * Bound from details_away_team_hover, the second lookup; it happens before the root is cast,
     * so a missing ID here is reported even if the root is not a RelativeLayout.
     */
    @NonNull
    public final TextView awayTeamHover;
    /**
     * Bound from shortCode_hover; the ID mixes cases, so references to it in R.id must keep that
     * spelling exactly.
     */
    @NonNull
    public final TextView shortCodeHover;
    /**
     * Bound from score_away_team_hover.
     */
    @NonNull
    public final TextView scoreAwayTeamHover;
    /**
     * Bound from details_first_half_score_hover, looked up right after both include regions have
     * been bound.
     */
    @NonNull
    public final TextView firstHalfScoreHover;
    /**
     * Bound from tv_match_tracker_live_hover, the last ID bind checks; only its successful lookup
     * leads to the constructor call.
     */
    @NonNull
    public final TextView matchTrackerLiveText;
    /**
     * Bound from score_home_team_hover, fetched right after score_away_team_hover; both are
     * TextViews, so their argument positions must not be exchanged.
     */
    @NonNull
    public final TextView scoreHomeTeamHover;
    /**
     * Bound from details_time_hover, a different ID from details_match_time_hover, which feeds
     * matchTimeHover.
     */
    @NonNull
    public final TextView timeHover;
    /**
     * Bound from details_match_time_hover.
     */
    @NonNull
    public final TextView matchTimeHover;
    /**
     * Bound from details_home_team_hover; whiteHomeTeamHover comes from
     * details_white_home_team_hover and is a separate view.
     */
    @NonNull
    public final TextView homeTeamHover;
    /**
     * Bound from shortCode_white_hover, fetched directly after shortCode_hover.
     */
    @NonNull
    public final TextView shortCodeWhiteHover;
    /**
     * Bound from details_black_follow_hover; the container around a similarly named ID is held in
     * blackFollowLayout.
     */
    @NonNull
    public final TextView blackFollowHover;
    /**
     * Bound from details_name_hover.
     */
    @NonNull
    public final TextView nameHover;
    /**
     * Bound from details_white_away_team_hover.
     */
    @NonNull
    public final TextView whiteAwayTeamHover;
    /**
     * Bound from details_white_home_team_hover.
     */
    @NonNull
    public final TextView whiteHomeTeamHover;
    /**
     * Bound from details_white_follow_hover.
     */
    @NonNull
    public final TextView whiteFollowHover;
    /**
     * Bound from details_name_white_hover, fetched right after details_name_hover.
     */
    @NonNull
    public final TextView nameWhiteHover;
    /**
     * Bound from details_white_tab_comment; the icon next to it in lookup order,
     * whiteTabCommentIcon, comes from details_white_tab_comment_icon.
     */
    @NonNull
    public final TextView whiteTabComment;
    /**
     * Bound from details_white_tab_stats.
     */
    @NonNull
    public final TextView whiteTabStats;
    /**
     * Bound from details_white_tab_comment_live_hover as a TextView; whiteCommentIconLiveHover is
     * a different ID and is held only as a plain View.
     */
    @NonNull
    public final TextView whiteTabCommentLiveHover;
    /**
     * Bound from pre_details_match_reminder_hover.
     */
    @NonNull
    public final TextView preMatchReminder;
    /**
     * Bound from pre_details_match_reminder_live_hover.
     */
    @NonNull
    public final TextView preMatchReminderLive;
    /**
     * Bound from favorite_tip_text, fetched right after favorite_tip_image.
     */
    @NonNull
    public final TextView favoriteTipText;
    /**
     * Bound from details_white_tab_icon.
     */
    @NonNull
    public final ImageView whiteTabIcon;
    /**
     * Bound from iv_match_tracker_live_hover; the matching text and container come from
     * tv_match_tracker_live_hover and ll_match_tracker_live_hover.
     */
    @NonNull
    public final ImageView matchTrackerLiveIcon;
    /**
     * Bound from live_match_away_match_icon_hover.
     */
    @NonNull
    public final ImageView liveMatchAwayIcon;
    /**
     * Bound from top_icon_iv.
     */
    @NonNull
    public final ImageView topIcon;
    /**
     * Bound from live_match_home_match_icon_hover.
     */
    @NonNull
    public final ImageView liveMatchHomeIcon;
    /**
     * Bound from pre_match_away_match_icon_hover.
     */
    @NonNull
    public final ImageView preMatchAwayIcon;
    /**
     * Bound from market_indicator_icon_hover.
     */
    @NonNull
    public final ImageView marketIndicatorIcon;
    /**
     * Bound from pre_match_home_match_icon_hover.
     */
    @NonNull
    public final ImageView preMatchHomeIcon;
    /**
     * Bound from market_indicator_icon_hover_pre.
     */
    @NonNull
    public final ImageView marketIndicatorIconPre;
    /**
     * Bound from details_white_tab_comment_icon.
     */
    @NonNull
    public final ImageView whiteTabCommentIcon;
    /**
     * Bound from details_outcomes_container; the view under that ID must be a LoadListView or a
     * subclass of it, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LoadListView outcomesContainer;
    /**
     * Bound from details_menu_container_hover, which must be a HorizontalScrollView.
     */
    @NonNull
    public final HorizontalScrollView menuContainerHover;
    /**
     * Bound from details_menu_container_hover_live, which must also be a HorizontalScrollView; it
     * is the constructor argument right after menuContainerHover.
     */
    @NonNull
    public final HorizontalScrollView menuContainerHoverLive;
    /**
     * The object getRoot returns; when built through bind it is the same RelativeLayout as
     * rootLayout, because bind passes one reference for both parameters.
     */
    @NonNull
    public final RelativeLayout rootView;
    /**
     * Bound from details_loading_view; the view must be a LoadingView or a subclass for bind to
     * succeed.
     */
    @NonNull
    public final LoadingView loadingView;
    /**
     * Bound from details_white_comment_icon_live_hover but typed only as View, so any view class
     * under that ID passes bind; a caller needing a specific subtype has to cast it.
     */
    @NonNull
    public final View whiteCommentIconLiveHover;
    /**
     * Bound from favorite_tip_image and, like whiteCommentIconLiveHover, typed as plain View, so
     * bind accepts any view class for it.
     */
    @NonNull
    public final View favoriteTipImage;
    /**
     * Sub-binding built by IncludeDetailsDataCentreBinding.bind over the view found at
     * details_data_centre; the views inside that region are reached through this object, not
     * through fields of this class.
     */
    @NonNull
    public final IncludeDetailsDataCentreBinding dataCentre;
    /**
     * Sub-binding over details_data_centre_live, built with the same bind call as dataCentre, so
     * both regions must meet whatever that call requires of its view.
     */
    @NonNull
    public final IncludeDetailsDataCentreBinding dataCentreLive;

    public ActivityDetailsBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout backTopLayout,
            @NonNull TextView awayTeamHover,
            @NonNull RelativeLayout rootLayout,
            @NonNull TextView blackFollowHover,
            @NonNull LinearLayout blackTeamContainerHover,
            @NonNull IncludeDetailsDataCentreBinding dataCentre,
            @NonNull IncludeDetailsDataCentreBinding dataCentreLive,
            @NonNull TextView firstHalfScoreHover,
            @NonNull TextView homeTeamHover,
            @NonNull LinearLayout liveCloseLayout,
            @NonNull LinearLayout loadingLayout,
            @NonNull LoadingView loadingView,
            @NonNull TextView matchTimeHover,
            @NonNull HorizontalScrollView menuContainerHover,
            @NonNull HorizontalScrollView menuContainerHoverLive,
            @NonNull LinearLayout menuContainerHoverLayout,
            @NonNull TextView nameHover,
            @NonNull TextView nameWhiteHover,
            @NonNull LoadListView outcomesContainer,
            @NonNull LinearLayout scoreContainerHover,
            @NonNull TextView timeHover,
            @NonNull TextView whiteAwayTeamHover,
            @NonNull View whiteCommentIconLiveHover,
            @NonNull TextView whiteFollowHover,
            @NonNull TextView whiteHomeTeamHover,
            @NonNull TextView whiteTabComment,
            @NonNull ImageView whiteTabCommentIcon,
            @NonNull TextView whiteTabCommentLiveHover,
            @NonNull ImageView whiteTabIcon,
            @NonNull TextView whiteTabStats,
            @NonNull LinearLayout whiteTeamContainerHover,
            @NonNull View favoriteTipImage,
            @NonNull TextView favoriteTipText,
            @NonNull ImageView matchTrackerLiveIcon,
            @NonNull ImageView liveMatchAwayIcon,
            @NonNull ImageView liveMatchHomeIcon,
            @NonNull ImageView liveTrackerWebviewClose,
            @NonNull RelativeLayout liveTrackerWebviewLayout,
            @NonNull LinearLayout blackFollowLayout,
            @NonNull LinearLayout whiteTabCommentLayout,
            @NonNull RelativeLayout whiteTabCommentLiveLayout,
            @NonNull LinearLayout whiteTabStatsLayout,
            @NonNull LinearLayout layoutFirst,
            @NonNull LinearLayout layoutSecondary,
            @NonNull LinearLayout matchTrackerLiveLayout,
            @NonNull LinearLayout scrollLayout,
            @NonNull ImageView marketIndicatorIcon,
            @NonNull ImageView marketIndicatorIconPre,
            @NonNull LinearLayout noFavoriteContainer,
            @NonNull TextView preMatchReminder,
            @NonNull TextView preMatchReminderLive,
            @NonNull LinearLayout preDetailsTab,
            @NonNull LinearLayout preDetailsTop,
            @NonNull LinearLayout liveDetailsTop,
            @NonNull ImageView preMatchAwayIcon,
            @NonNull ImageView preMatchHomeIcon,
            @NonNull TextView scoreAwayTeamHover,
            @NonNull TextView scoreHomeTeamHover,
            @NonNull TextView shortCodeHover,
            @NonNull TextView shortCodeWhiteHover,
            @NonNull LinearLayout sportSelectGroupContainer,
            @NonNull LinearLayout sportSelectGroupContainerLive,
            @NonNull ImageView topIcon,
            @NonNull LinearLayout trackerWebContainer,
            @NonNull TextView matchTrackerLiveText) {
        // When called from bind this receives the same reference as rootLayout, so rootView and
        // rootLayout stay identical for the object's lifetime since both fields are final.
        this.rootView = rootView;
        this.liveTrackerWebviewClose = liveTrackerWebviewClose;
        this.backTopLayout = backTopLayout;
        this.matchTrackerLiveLayout = matchTrackerLiveLayout;
        this.blackFollowLayout = blackFollowLayout;
        this.whiteTabStatsLayout = whiteTabStatsLayout;
        this.whiteTabCommentLayout = whiteTabCommentLayout;
        this.scrollLayout = scrollLayout;
        this.trackerWebContainer = trackerWebContainer;
        this.menuContainerHoverLayout = menuContainerHoverLayout;
        this.liveCloseLayout = liveCloseLayout;
        this.noFavoriteContainer = noFavoriteContainer;
        this.preDetailsTab = preDetailsTab;
        this.preDetailsTop = preDetailsTop;
        this.liveDetailsTop = liveDetailsTop;
        this.whiteTeamContainerHover = whiteTeamContainerHover;
        this.blackTeamContainerHover = blackTeamContainerHover;
        this.loadingLayout = loadingLayout;
        this.scoreContainerHover = scoreContainerHover;
        this.sportSelectGroupContainer = sportSelectGroupContainer;
        this.sportSelectGroupContainerLive = sportSelectGroupContainerLive;
        this.layoutFirst = layoutFirst;
        this.layoutSecondary = layoutSecondary;
        this.whiteTabCommentLiveLayout = whiteTabCommentLiveLayout;
        // Holds the cast root passed in by bind, which is also what rootView holds; nothing here
        // keeps the two in step if the constructor is called directly with different roots.
        this.rootLayout = rootLayout;
        this.liveTrackerWebviewLayout = liveTrackerWebviewLayout;
        this.awayTeamHover = awayTeamHover;
        this.shortCodeHover = shortCodeHover;
        this.scoreAwayTeamHover = scoreAwayTeamHover;
        this.firstHalfScoreHover = firstHalfScoreHover;
        this.matchTrackerLiveText = matchTrackerLiveText;
        this.scoreHomeTeamHover = scoreHomeTeamHover;
        this.timeHover = timeHover;
        this.matchTimeHover = matchTimeHover;
        this.homeTeamHover = homeTeamHover;
        this.shortCodeWhiteHover = shortCodeWhiteHover;
        this.blackFollowHover = blackFollowHover;
        this.nameHover = nameHover;
        this.whiteAwayTeamHover = whiteAwayTeamHover;
        this.whiteHomeTeamHover = whiteHomeTeamHover;
        this.whiteFollowHover = whiteFollowHover;
        this.nameWhiteHover = nameWhiteHover;
        this.whiteTabComment = whiteTabComment;
        this.whiteTabStats = whiteTabStats;
        this.whiteTabCommentLiveHover = whiteTabCommentLiveHover;
        this.preMatchReminder = preMatchReminder;
        this.preMatchReminderLive = preMatchReminderLive;
        this.favoriteTipText = favoriteTipText;
        this.whiteTabIcon = whiteTabIcon;
        this.matchTrackerLiveIcon = matchTrackerLiveIcon;
        this.liveMatchAwayIcon = liveMatchAwayIcon;
        this.topIcon = topIcon;
        this.liveMatchHomeIcon = liveMatchHomeIcon;
        this.preMatchAwayIcon = preMatchAwayIcon;
        this.marketIndicatorIcon = marketIndicatorIcon;
        this.preMatchHomeIcon = preMatchHomeIcon;
        this.marketIndicatorIconPre = marketIndicatorIconPre;
        this.whiteTabCommentIcon = whiteTabCommentIcon;
        // The LoadListView is stored as given; this class sets no adapter or listener on it.
        this.outcomesContainer = outcomesContainer;
        this.menuContainerHover = menuContainerHover;
        this.menuContainerHoverLive = menuContainerHoverLive;
        // loadingView and loadingLayout are separate parameters fed from details_loading_view and
        // details_loading respectively.
        this.loadingView = loadingView;
        this.whiteCommentIconLiveHover = whiteCommentIconLiveHover;
        this.favoriteTipImage = favoriteTipImage;
        // The include bindings are stored as already-built objects; this constructor does not bind
        // the included regions itself.
        this.dataCentre = dataCentre;
        // dataCentreLive comes from the second include region, details_data_centre_live, even
        // though its type matches dataCentre exactly.
        this.dataCentreLive = dataCentreLive;
    }

    /**
     * Builds the binding from an existing view tree without inflating anything: each required ID
     * is looked up under rootView in a fixed order, and every result is checked for null before
     * the next lookup. The first missing ID ends the search and is reported in the thrown
     * exception, so when several IDs are absent only the earliest in lookup order is named. A view
     * whose class does not match its declared local type throws ClassCastException at its
     * assignment instead, and rootView itself must be a RelativeLayout.
     */
    @NonNull
    public static ActivityDetailsBinding bind(@NonNull View rootView) {
        // i always holds the ID of the lookup in progress, and the exception at the end reads it;
        // each new lookup must assign i first, or a failure would report the previous ID instead
        // of the missing one.
        int i = R.id.back_top_ll;
        // findChildViewById is generic in its return type, so the cast to LinearLayout happens at
        // this assignment, and a view of another class under back_top_ll throws ClassCastException
        // here rather than being treated as missing.
        LinearLayout backTopLayout = ViewBindings.findChildViewById(rootView, i);
        // A null result means no descendant carries this ID; control then skips every nested block
        // and reaches the throw at the end with i still set to back_top_ll.
        if (backTopLayout != null) {
            i = R.id.details_away_team_hover;
            TextView awayTeamHover = ViewBindings.findChildViewById(rootView, i);
            if (awayTeamHover != null) {
                // This cast runs only after back_top_ll and details_away_team_hover have been
                // found, so a root that is not a RelativeLayout throws ClassCastException here
                // only when those two IDs are present; otherwise the missing ID is reported first.
                RelativeLayout rootLayout = (RelativeLayout) rootView;
                i = R.id.details_black_follow_hover;
                TextView blackFollowHover = ViewBindings.findChildViewById(rootView, i);
                if (blackFollowHover != null) {
                    i = R.id.details_black_team_container_hover;
                    LinearLayout blackTeamContainerHover = ViewBindings.findChildViewById(rootView, i);
                    if (blackTeamContainerHover != null) {
                        // The include region is first found as a plain View; its inner views are
                        // resolved by the sub-binding, not by further lookups here.
                        i = R.id.details_data_centre;
                        View dataCentre = ViewBindings.findChildViewById(rootView, i);
                        if (dataCentre != null) {
                            // The region is bound immediately, before the next ID is looked up, so
                            // any exception from IncludeDetailsDataCentreBinding.bind propagates
                            // out of this method directly instead of reaching the missing-view
                            // throw at the end.
                            IncludeDetailsDataCentreBinding dataCentreBinding = IncludeDetailsDataCentreBinding
                                    .bind(dataCentre);
                            // The second include region is fetched by its own ID and bound the
                            // same way as the first, giving two independent sub-binding objects.
                            i = R.id.details_data_centre_live;
                            View dataCentreLive = ViewBindings.findChildViewById(rootView, i);
                            if (dataCentreLive != null) {
                                // As with the first region, any failure inside this bind call
                                // leaves this method at once, and none of the lookups below it
                                // run.
                                IncludeDetailsDataCentreBinding dataCentreLiveBinding = IncludeDetailsDataCentreBinding
                                        .bind(dataCentreLive);
                                i = R.id.details_first_half_score_hover;
                                TextView firstHalfScoreHover = ViewBindings.findChildViewById(rootView, i);
                                if (firstHalfScoreHover != null) {
                                    i = R.id.details_home_team_hover;
                                    TextView homeTeamHover = ViewBindings.findChildViewById(rootView, i);
                                    if (homeTeamHover != null) {
                                        i = R.id.details_live_close_ll;
                                        LinearLayout liveCloseLayout = ViewBindings.findChildViewById(rootView, i);
                                        if (liveCloseLayout != null) {
                                            // details_loading and details_loading_view are
                                            // separate IDs; the first must be a LinearLayout, and
                                            // the second must be a LoadingView at the next lookup.
                                            i = R.id.details_loading;
                                            LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, i);
                                            if (loadingLayout != null) {
                                                i = R.id.details_loading_view;
                                                // The assignment target is LoadingView, so the
                                                // element under details_loading_view must be that
                                                // class or a subclass of it.
                                                LoadingView loadingView = ViewBindings.findChildViewById(rootView, i);
                                                if (loadingView != null) {
                                                    i = R.id.details_match_time_hover;
                                                    TextView matchTimeHover = ViewBindings.findChildViewById(rootView, i);
                                                    if (matchTimeHover != null) {
                                                        i = R.id.details_menu_container_hover;
                                                        // Both menu container lookups below must find
                                                        // HorizontalScrollView instances; the LinearLayout
                                                        // under details_menu_container_hover_ll is fetched
                                                        // separately right after them.
                                                        HorizontalScrollView menuContainerHover = ViewBindings
                                                                .findChildViewById(rootView, i);
                                                        if (menuContainerHover != null) {
                                                            i = R.id.details_menu_container_hover_live;
                                                            HorizontalScrollView menuContainerHoverLive = ViewBindings
                                                                    .findChildViewById(rootView, i);
                                                            if (menuContainerHoverLive != null) {
                                                                i = R.id.details_menu_container_hover_ll;
                                                                LinearLayout menuContainerHoverLayout = ViewBindings
                                                                        .findChildViewById(rootView, i);
                                                                if (menuContainerHoverLayout != null) {
                                                                    i = R.id.details_name_hover;
                                                                    TextView nameHover = ViewBindings.findChildViewById(rootView, i);
                                                                    if (nameHover != null) {
                                                                        i = R.id.details_name_white_hover;
                                                                        TextView nameWhiteHover = ViewBindings.findChildViewById(rootView, i);
                                                                        if (nameWhiteHover != null) {
                                                                            i = R.id.details_outcomes_container;
                                                                            // The target type LoadListView applies the same
                                                                            // class check as the platform widgets: any other
                                                                            // class under details_outcomes_container throws
                                                                            // ClassCastException at this assignment.
                                                                            LoadListView outcomesContainer = ViewBindings
                                                                                    .findChildViewById(rootView, i);
                                                                            if (outcomesContainer != null) {
                                                                                i = R.id.details_score_container_hover;
                                                                                LinearLayout scoreContainerHover = ViewBindings
                                                                                        .findChildViewById(rootView, i);
                                                                                if (scoreContainerHover != null) {
                                                                                    i = R.id.details_time_hover;
                                                                                    TextView timeHover = ViewBindings
                                                                                            .findChildViewById(rootView, i);
                                                                                    if (timeHover != null) {
                                                                                        i = R.id.details_white_away_team_hover;
                                                                                        TextView whiteAwayTeamHover = ViewBindings.findChildViewById(rootView, i);
                                                                                        if (whiteAwayTeamHover != null) {
                                                                                            // This ID is assigned to a plain View, so no
                                                                                            // ClassCastException can arise here whatever class
                                                                                            // the layout uses; only its absence stops bind.
                                                                                            i = R.id.details_white_comment_icon_live_hover;
                                                                                            View whiteCommentIconLiveHover = ViewBindings.findChildViewById(rootView, i);
                                                                                            if (whiteCommentIconLiveHover != null) {
                                                                                                i = R.id.details_white_follow_hover;
                                                                                                TextView whiteFollowHover = ViewBindings.findChildViewById(rootView, i);
                                                                                                if (whiteFollowHover != null) {
                                                                                                    i = R.id.details_white_home_team_hover;
                                                                                                    TextView whiteHomeTeamHover = ViewBindings
                                                                                                            .findChildViewById(rootView, i);
                                                                                                    if (whiteHomeTeamHover != null) {
                                                                                                        i = R.id.details_white_tab_comment;
                                                                                                        TextView whiteTabComment = ViewBindings
                                                                                                                .findChildViewById(rootView, i);
                                                                                                        if (whiteTabComment != null) {
                                                                                                            i = R.id.details_white_tab_comment_icon;
                                                                                                            ImageView whiteTabCommentIcon = ViewBindings
                                                                                                                    .findChildViewById(rootView, i);
                                                                                                            if (whiteTabCommentIcon != null) {
                                                                                                                i = R.id.details_white_tab_comment_live_hover;
                                                                                                                TextView whiteTabCommentLiveHover = ViewBindings.findChildViewById(rootView, i);
                                                                                                                if (whiteTabCommentLiveHover != null) {
                                                                                                                    i = R.id.details_white_tab_icon;
                                                                                                                    ImageView whiteTabIcon = ViewBindings.findChildViewById(rootView, i);
                                                                                                                    if (whiteTabIcon != null) {
                                                                                                                        i = R.id.details_white_tab_stats;
                                                                                                                        TextView whiteTabStats = ViewBindings.findChildViewById(rootView, i);
                                                                                                                        if (whiteTabStats != null) {
                                                                                                                            // From here the lookups leave the details_ prefixed
                                                                                                                            // IDs and move on to favorite_tip_image and
                                                                                                                            // favorite_tip_text.
                                                                                                                            i = R.id.details_white_team_container_hover;

                                                                                                                            LinearLayout whiteTeamContainerHover = ViewBindings
                                                                                                                                    .findChildViewById(rootView, i);
                                                                                                                            if (whiteTeamContainerHover != null) {
                                                                                                                                i = R.id.favorite_tip_image;
                                                                                                                                // favorite_tip_image is also held as a plain View,
                                                                                                                                // so only its absence, not its class, can make bind
                                                                                                                                // fail at this step.
                                                                                                                                View favoriteTipImage = ViewBindings
                                                                                                                                        .findChildViewById(rootView, i);
                                                                                                                                if (favoriteTipImage != null) {
                                                                                                                                    i = R.id.favorite_tip_text;
                                                                                                                                    TextView favoriteTipText = ViewBindings
                                                                                                                                            .findChildViewById(rootView, i);
                                                                                                                                    if (favoriteTipText != null) {
                                                                                                                                        i = R.id.iv_match_tracker_live_hover;
                                                                                                                                        ImageView matchTrackerLiveIcon = ViewBindings
                                                                                                                                                .findChildViewById(rootView, i);
                                                                                                                                        if (matchTrackerLiveIcon != null) {
                                                                                                                                            i = R.id.live_match_away_match_icon_hover;
                                                                                                                                            ImageView liveMatchAwayIcon = ViewBindings
                                                                                                                                                    .findChildViewById(rootView, i);
                                                                                                                                            if (liveMatchAwayIcon != null) {
                                                                                                                                                i = R.id.live_match_home_match_icon_hover;
                                                                                                                                                ImageView liveMatchHomeIcon = ViewBindings
                                                                                                                                                        .findChildViewById(rootView, i);
                                                                                                                                                if (liveMatchHomeIcon != null) {
                                                                                                                                                    // The close ImageView is fetched before its
                                                                                                                                                    // RelativeLayout container
                                                                                                                                                    // live_tracker_webview_hover_ll, so if both are
                                                                                                                                                    // missing the error names the close button's ID.
                                                                                                                                                    i = R.id.live_tracker_webview_hover_close;
                                                                                                                                                    ImageView liveTrackerWebviewClose = ViewBindings
                                                                                                                                                            .findChildViewById(rootView, i);
                                                                                                                                                    if (liveTrackerWebviewClose != null) {
                                                                                                                                                        i = R.id.live_tracker_webview_hover_ll;
                                                                                                                                                        RelativeLayout liveTrackerWebviewLayout = ViewBindings
                                                                                                                                                                .findChildViewById(rootView, i);
                                                                                                                                                        if (liveTrackerWebviewLayout != null) {
                                                                                                                                                            i = R.id.ll_details_black_follow_hover;
                                                                                                                                                            LinearLayout blackFollowLayout = ViewBindings
                                                                                                                                                                    .findChildViewById(rootView, i);
                                                                                                                                                            if (blackFollowLayout != null) {
                                                                                                                                                                i = R.id.ll_details_white_tab_comment_hover;
                                                                                                                                                                LinearLayout whiteTabCommentLayout = ViewBindings
                                                                                                                                                                        .findChildViewById(rootView, i);
                                                                                                                                                                if (whiteTabCommentLayout != null) {
                                                                                                                                                                    i = R.id.ll_details_white_tab_comment_live_hover;
                                                                                                                                                                    // This container must be a RelativeLayout, unlike
                                                                                                                                                                    // the other ll_details_ prefixed IDs, which are all
                                                                                                                                                                    // assigned to LinearLayout.
                                                                                                                                                                    RelativeLayout whiteTabCommentLiveLayout = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                    if (whiteTabCommentLiveLayout != null) {
                                                                                                                                                                        i = R.id.ll_details_white_tab_stats_hover;
                                                                                                                                                                        LinearLayout whiteTabStatsLayout = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                        if (whiteTabStatsLayout != null) {
                                                                                                                                                                            i = R.id.ll_layout_1;
                                                                                                                                                                            LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                            if (layoutFirst != null) {
                                                                                                                                                                                i = R.id.ll_layout_2;
                                                                                                                                                                                LinearLayout layoutSecondary = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                if (layoutSecondary != null) {
                                                                                                                                                                                    // ll_match_tracker_live_hover is fetched here, but
                                                                                                                                                                                    // the icon and text for the same group come from
                                                                                                                                                                                    // iv_match_tracker_live_hover earlier and
                                                                                                                                                                                    // tv_match_tracker_live_hover at the very end.
                                                                                                                                                                                    i = R.id.ll_match_tracker_live_hover;
                                                                                                                                                                                    LinearLayout matchTrackerLiveLayout = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                    if (matchTrackerLiveLayout != null) {
                                                                                                                                                                                        i = R.id.ll_scroll_layout;
                                                                                                                                                                                        LinearLayout scrollLayout = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                        if (scrollLayout != null) {
                                                                                                                                                                                            i = R.id.market_indicator_icon_hover;
                                                                                                                                                                                            ImageView marketIndicatorIcon = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                            if (marketIndicatorIcon != null) {
                                                                                                                                                                                                i = R.id.market_indicator_icon_hover_pre;
                                                                                                                                                                                                ImageView marketIndicatorIconPre = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                if (marketIndicatorIconPre != null) {
                                                                                                                                                                                                    i = R.id.no_favorite_container;
                                                                                                                                                                                                    LinearLayout noFavoriteContainer = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                    if (noFavoriteContainer != null) {
                                                                                                                                                                                                        i = R.id.pre_details_match_reminder_hover;
                                                                                                                                                                                                        TextView preMatchReminder = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                        if (preMatchReminder != null) {
                                                                                                                                                                                                            i = R.id.pre_details_match_reminder_live_hover;
                                                                                                                                                                                                            TextView preMatchReminderLive = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                            if (preMatchReminderLive != null) {
                                                                                                                                                                                                                i = R.id.pre_details_tab;
                                                                                                                                                                                                                LinearLayout preDetailsTab = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                if (preDetailsTab != null) {
                                                                                                                                                                                                                    i = R.id.pre_details_top;
                                                                                                                                                                                                                    LinearLayout preDetailsTop = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                    if (preDetailsTop != null) {
                                                                                                                                                                                                                    // Although indented at the same level as the
                                                                                                                                                                                                                    // preceding check, this lookup sits inside the
                                                                                                                                                                                                                    // preDetailsTop block, so live_details_top is
                                                                                                                                                                                                                    // searched only when pre_details_top was found, and
                                                                                                                                                                                                                    // its own block encloses all remaining lookups.
                                                                                                                                                                                                                    i = R.id.live_details_top;
                                                                                                                                                                                                                    LinearLayout liveDetailsTop = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                    if (liveDetailsTop != null) {
                                                                                                                                                                                                                        i = R.id.pre_match_away_match_icon_hover;
                                                                                                                                                                                                                        ImageView preMatchAwayIcon = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                        if (preMatchAwayIcon != null) {
                                                                                                                                                                                                                            i = R.id.pre_match_home_match_icon_hover;
                                                                                                                                                                                                                            ImageView preMatchHomeIcon = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                            if (preMatchHomeIcon != null) {
                                                                                                                                                                                                                                i = R.id.score_away_team_hover;
                                                                                                                                                                                                                                TextView scoreAwayTeamHover = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                                if (scoreAwayTeamHover != null) {
                                                                                                                                                                                                                                    i = R.id.score_home_team_hover;
                                                                                                                                                                                                                                    TextView scoreHomeTeamHover = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                                    if (scoreHomeTeamHover != null) {
                                                                                                                                                                                                                                        i = R.id.shortCode_hover;
                                                                                                                                                                                                                                        TextView shortCodeHover = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                                        if (shortCodeHover != null) {
                                                                                                                                                                                                                                            i = R.id.shortCode_white_hover;
                                                                                                                                                                                                                                            TextView shortCodeWhiteHover = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                                            if (shortCodeWhiteHover != null) {
                                                                                                                                                                                                                                                i = R.id.sport_select_group_container_hover;
                                                                                                                                                                                                                                                LinearLayout sportSelectGroupContainer = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                if (sportSelectGroupContainer != null) {
                                                                                                                                                                                                                                                    i = R.id.sport_select_group_container_hover_live;
                                                                                                                                                                                                                                                    LinearLayout sportSelectGroupContainerLive = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                    if (sportSelectGroupContainerLive != null) {
                                                                                                                                                                                                                                                        i = R.id.top_icon_iv;
                                                                                                                                                                                                                                                        ImageView topIcon = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                        if (topIcon != null) {
                                                                                                                                                                                                                                                            i = R.id.tracker_web_hover_container;
                                                                                                                                                                                                                                                            LinearLayout trackerWebContainer = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                            if (trackerWebContainer != null) {
                                                                                                                                                                                                                                                                // Last lookup: when tv_match_tracker_live_hover is
                                                                                                                                                                                                                                                                // present, every required view has been found and
                                                                                                                                                                                                                                                                // the object can be built.
                                                                                                                                                                                                                                                                i = R.id.tv_match_tracker_live_hover;
                                                                                                                                                                                                                                                                TextView matchTrackerLiveText = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                if (matchTrackerLiveText != null) {
                                                                                                                                                                                                                                                                    // Arguments are passed positionally in the
                                                                                                                                                                                                                                                                    // constructor's parameter order, with rootLayout
                                                                                                                                                                                                                                                                    // given twice, once as the root and once as the
                                                                                                                                                                                                                                                                    // rootLayout field, so getRoot and rootLayout return
                                                                                                                                                                                                                                                                    // the same view.
                                                                                                                                                                                                                                                                    return new ActivityDetailsBinding(
                                                                                                                                                                                                                                                                            rootLayout,
                                                                                                                                                                                                                                                                            backTopLayout,
                                                                                                                                                                                                                                                                            awayTeamHover,
                                                                                                                                                                                                                                                                            rootLayout,
                                                                                                                                                                                                                                                                            blackFollowHover,
                                                                                                                                                                                                                                                                            blackTeamContainerHover,
                                                                                                                                                                                                                                                                            dataCentreBinding,
                                                                                                                                                                                                                                                                            dataCentreLiveBinding,
                                                                                                                                                                                                                                                                            firstHalfScoreHover,
                                                                                                                                                                                                                                                                            homeTeamHover,
                                                                                                                                                                                                                                                                            liveCloseLayout,
                                                                                                                                                                                                                                                                            loadingLayout,
                                                                                                                                                                                                                                                                            loadingView,
                                                                                                                                                                                                                                                                            matchTimeHover,
                                                                                                                                                                                                                                                                            menuContainerHover,
                                                                                                                                                                                                                                                                            menuContainerHoverLive,
                                                                                                                                                                                                                                                                            menuContainerHoverLayout,
                                                                                                                                                                                                                                                                            nameHover,
                                                                                                                                                                                                                                                                            nameWhiteHover,
                                                                                                                                                                                                                                                                            outcomesContainer,
                                                                                                                                                                                                                                                                            scoreContainerHover,
                                                                                                                                                                                                                                                                            timeHover,
                                                                                                                                                                                                                                                                            whiteAwayTeamHover,
                                                                                                                                                                                                                                                                            whiteCommentIconLiveHover,
                                                                                                                                                                                                                                                                            whiteFollowHover,
                                                                                                                                                                                                                                                                            whiteHomeTeamHover,
                                                                                                                                                                                                                                                                            whiteTabComment,
                                                                                                                                                                                                                                                                            whiteTabCommentIcon,
                                                                                                                                                                                                                                                                            whiteTabCommentLiveHover,
                                                                                                                                                                                                                                                                            whiteTabIcon,
                                                                                                                                                                                                                                                                            whiteTabStats,
                                                                                                                                                                                                                                                                            whiteTeamContainerHover,
                                                                                                                                                                                                                                                                            favoriteTipImage,
                                                                                                                                                                                                                                                                            favoriteTipText,
                                                                                                                                                                                                                                                                            matchTrackerLiveIcon,
                                                                                                                                                                                                                                                                            liveMatchAwayIcon,
                                                                                                                                                                                                                                                                            liveMatchHomeIcon,
                                                                                                                                                                                                                                                                            liveTrackerWebviewClose,
                                                                                                                                                                                                                                                                            liveTrackerWebviewLayout,
                                                                                                                                                                                                                                                                            blackFollowLayout,
                                                                                                                                                                                                                                                                            whiteTabCommentLayout,
                                                                                                                                                                                                                                                                            whiteTabCommentLiveLayout,
                                                                                                                                                                                                                                                                            whiteTabStatsLayout,
                                                                                                                                                                                                                                                                            layoutFirst,
                                                                                                                                                                                                                                                                            layoutSecondary,
                                                                                                                                                                                                                                                                            matchTrackerLiveLayout,
                                                                                                                                                                                                                                                                            scrollLayout,
                                                                                                                                                                                                                                                                            marketIndicatorIcon,
                                                                                                                                                                                                                                                                            marketIndicatorIconPre,
                                                                                                                                                                                                                                                                            noFavoriteContainer,
                                                                                                                                                                                                                                                                            preMatchReminder,
                                                                                                                                                                                                                                                                            preMatchReminderLive,
                                                                                                                                                                                                                                                                            preDetailsTab,
                                                                                                                                                                                                                                                                            preDetailsTop,
                                                                                                                                                                                                                                                                            liveDetailsTop,
                                                                                                                                                                                                                                                                            preMatchAwayIcon,
                                                                                                                                                                                                                                                                            preMatchHomeIcon,
                                                                                                                                                                                                                                                                            scoreAwayTeamHover,
                                                                                                                                                                                                                                                                            scoreHomeTeamHover,
                                                                                                                                                                                                                                                                            shortCodeHover,
                                                                                                                                                                                                                                                                            shortCodeWhiteHover,
                                                                                                                                                                                                                                                                            sportSelectGroupContainer,
                                                                                                                                                                                                                                                                            sportSelectGroupContainerLive,
                                                                                                                                                                                                                                                                            topIcon,
                                                                                                                                                                                                                                                                            trackerWebContainer,
                                                                                                                                                                                                                                                                            matchTrackerLiveText
                                                                                                                                                                                                                                                                    );
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i holds that lookup's ID, and getResourceName
        // gives its full name in package:type/entry form. For example, if every ID before
        // details_loading is present but details_loading is not, the check on loadingLayout fails,
        // control leaves all enclosing blocks, and the name here ends in id/details_loading.
        String missingId = rootView.getResources().getResourceName(i);
        // The failure is reported as a NullPointerException whose message is the fixed prefix
        // followed by the resource name, so the message identifies the one missing view that
        // stopped bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Satisfies the ViewBinding contract, narrowing the return type to RelativeLayout so callers
     * get the concrete root class without a cast.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the stored root; for an instance built by bind this is the RelativeLayout passed
        // to bind, the same object as rootLayout.
        return rootView;
    }
}
