package com.melnofen.android.ui.activity;

import android.animation.LayoutTransition;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.SpecialBetVAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MarketSidebar;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.prediction.activity.PD_UserDetailActivity;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.NetworkUtils;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.widget.LiveBettingMenu;
import com.melnofen.android.widget.LoadListView;
import com.melnofen.androidgsavvggplay.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.io.File;
import java.util.ArrayList;

import jalvedor.JalveDorManager;
import jalvedor.ExpandableMarketsAdapter;
import app.sport.SportConfig;
import countdown.CountdownSubject;
import helper.DetailsHelper;
import app.links.DeepLinkRouter;
import app.tracking.EventTracker;
import app.betting.FollowUser;

public class DetailsActivity extends BaseActivityOptimization implements QuickBetWindow.DismissCallback, LoadListView.LoadListener {
    public boolean liveEntrySlideIn = false;
    public boolean isInPlay;
    /**
     * Paging starts at page 1, and resetState sets both values back to 1.
     */
    public int lastLoadedPage = 1;
    public int endPage = 1;
    public long lastRefreshTime;

    public LinearLayout liveLayout;
    public LinearLayout liveMatchContainer;
    public LinearLayout bookingsContainer;
    public ImageView liveMarketIndicatorIcon;
    public TextView dateText;
    public TextView blackFollowText2;
    public ImageView collapseIcon;
    public LinearLayout liveShadowLayout;
    public LinearLayout liveShadowLayout2;
    public TextView emptyText;
    public TextView preFollowText;

    public TextView titleText;
    public FrameLayout contentFrame;
    public LinearLayout listLayout;
    public TextView dateLabel;
    public LinearLayout blackPointsContainer;
    public TextView blackPointsText;
    public TextView awayTeamText2;
    public TextView clockLabel;
    public TextView homeScoreText2;
    public TextView awayScoreText2;
    public ImageView checkIcon;
    public TextView homeTeamText;
    public ImageView expandIcon;
    public ImageView arrowIcon2;
    public TextView awayTeamText;
    public TextView clockText;
    public TextView firstHalfScoreLeft;

    public TextView homeTeamBottom;

    public ImageView awayLogoImage;

    public TextView awayNameText;
    public TextView matchTimeText;
    public LinearLayout infoLayout;
    public LinearLayout bottomBarLayout;


    public LinearLayout blackTeamContainer2;

    public LinearLayout detailsContainer;
    public TextView oddsLabel;
    public ImageView arrowIcon3;
    public RelativeLayout hoverLayout;
    public RelativeLayout liveLayout2;
    public ImageView bannerImage;
    public RelativeLayout leftRelative;
    public ImageView liveCommentCloseIcon;
    public RelativeLayout bottomBar;
    public LinearLayout bodyLayout;
    public RelativeLayout bottomBar2;
    public LinearLayout bottomLayout;
    public ImageView awayFlag;
    public RelativeLayout containerLayout;
    public LinearLayout filterContainer;
    public TextView statOffInfoText;
    public LinearLayout expandAllLayout;
    public TextView awayTeamHeader;
    public Switch expandMarketSwitch;
    public View headerView;
    public RecyclerView listView;
    public ImageView closeIcon;
    public ImageView bookingsIcon;
    public TextView hintText;
    public LinearLayout footerLayout;
    public ImageView statusIcon;
    public ImageView badgeIcon;
    public ImageView markerIcon;
    public DetailsHelper detailsHelper;
    /**
     * Stays null until the first selection is added.
     */
    public QuickBetWindow quickBetWindow = null;
    public SpecialBetVAdapter specialBetAdapter;
    public ArrayList<Match.SpecialOutcome> specialOutcomes = new ArrayList<>();
    public ArrayList<MarketSidebar> marketSidebarList = new ArrayList<>();
    public ArrayList<LiveBettingMenu> liveBettingMenus = new ArrayList<>();
    public LoadListView listView2 = null;
    public LinearLayout emptyStateLayout = null;
    /**
     * Starts at -1, outside any valid index.
     */
    public int selectedIndex = -1;
    public CountdownSubject<Long> countdownSubject = null;
    public RelativeLayout betLayout;
    public RelativeLayout liveTrackerHide;
    public View loadingDivider;
    public AlphaAnimation blinkAnimation;

    public final void initHeaderView() {
        // Inflated without a parent, so the root's XML layout params are not applied until it is
        // added as a list header.
        headerView = LayoutInflater.from(this).inflate(R.layout.details_listview_header, null);

        blackFollowText2 = headerView.findViewById(R.id.details_black_follow);
        dateText = headerView.findViewById(R.id.pre_details_match_reminder_live);
        collapseIcon = headerView.findViewById(R.id.market_indicator_icon);
        liveMarketIndicatorIcon = headerView.findViewById(R.id.market_indicator_icon_live);
        liveLayout = headerView.findViewById(R.id.shadow_linear_layout_pre);
        liveMatchContainer = headerView.findViewById(R.id.shadow_linear_layout_pre2);
        liveShadowLayout = headerView.findViewById(R.id.shadow_linear_layout_live);
        liveShadowLayout2 = headerView.findViewById(R.id.shadow_linear_layout_live2);
        footerLayout = headerView.findViewById(R.id.ll_special_bet_container);
        bookingsContainer = headerView.findViewById(R.id.ll_special_bet_container_parent);

        closeIcon = headerView.findViewById(R.id.iv_special_bet_help);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is a path joined to Api.LINK_HOST; a blank or missing value
                // makes the tap do nothing.
                String jumpUrl = PrefStore.getString("africanCupJumpUrl", "");
                if (!AppUtils.isBlank(jumpUrl)) {
                    String fullUrl = Api.LINK_HOST + jumpUrl;
                    DeepLinkRouter.openWebWithTitle(DetailsActivity.this, fullUrl, "Back");
                }
            }
        });
        bookingsIcon = headerView.findViewById(R.id.iv_special_bet_collapse);
        listView = headerView.findViewById(R.id.rv_special_bet_list);
        bookingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSpecialBetList(DetailsActivity.this);
            }
        });


        emptyText = headerView.findViewById(R.id.pre_details_match_reminder);
        preFollowText = headerView.findViewById(R.id.pre_details_follow);
        statsLayout = headerView.findViewById(R.id.details_score_container);
        nameText = headerView.findViewById(R.id.details_name);

        titleText = headerView.findViewById(R.id.details_name_white);
        contentFrame = headerView.findViewById(R.id.web_view_frame_layout);
        listLayout = headerView.findViewById(R.id.details_white_points_container);
        dateLabel = headerView.findViewById(R.id.details_points_white);
        blackPointsContainer = headerView.findViewById(R.id.details_black_points_container);
        blackPointsText = headerView.findViewById(R.id.details_points_black);
        awayTeamText2 = headerView.findViewById(R.id.shortCode_white);
        clockLabel = headerView.findViewById(R.id.shortCode);
        homeScoreText2 = headerView.findViewById(R.id.score_home_team);
        awayScoreText2 = headerView.findViewById(R.id.score_away_team);
        checkIcon = headerView.findViewById(R.id.details_white_tab_icon);
        homeTeamText = headerView.findViewById(R.id.details_home_team);
        expandIcon = headerView.findViewById(R.id.live_match_home_match_icon);
        arrowIcon2 = headerView.findViewById(R.id.live_match_away_match_icon);
        awayTeamText = headerView.findViewById(R.id.details_away_team);
        clockText = headerView.findViewById(R.id.details_time);
        firstHalfScoreLeft = headerView.findViewById(R.id.details_first_half_score);
        firstTabContainer = headerView.findViewById(R.id.sport_select_group_container);

        menuScrollView = headerView.findViewById(R.id.details_menu_container);
        homeTeamBottom = headerView.findViewById(R.id.details_white_home_team);

        collapseArrow = headerView.findViewById(R.id.pre_match_home_match_icon);

        awayLogoImage = headerView.findViewById(R.id.pre_match_away_match_icon);


        awayNameText = headerView.findViewById(R.id.details_white_away_team);
        matchTimeText = headerView.findViewById(R.id.details_match_time);
        infoLayout = headerView.findViewById(R.id.details_white_team_container);
        bottomBarLayout = headerView.findViewById(R.id.details_white_team_container_top);


        blackTeamContainer = headerView.findViewById(R.id.details_black_team_container);
        blackTeamContainer2 = headerView.findViewById(R.id.details_black_team_container2);

        hoverPanel = headerView.findViewById(R.id.details_white_tab);
        // getLayoutTransition() is null unless the layout enables animated layout changes, so both
        // containers need that in their XML or these lines throw.
        hoverPanel.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        detailsContainer = headerView.findViewById(R.id.details_container);
        detailsContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        oddsLabel = headerView.findViewById(R.id.details_white_tab_stats);
        arrowIcon3 = headerView.findViewById(R.id.details_white_close_icon);
        hoverLayout = headerView.findViewById(R.id.ll_details_white_tab_stats);
        // The stats tab has its own listener and both comment tabs share toggleClickListener; each
        // starts with tag 1, set before its listener.
        hoverLayout.setTag(1);
        hoverLayout.setOnClickListener(statsTabClickListener);
        liveLayout2 = headerView.findViewById(R.id.ll_details_white_tab_comment);
        dividerTop = headerView.findViewById(R.id.details_white_comment_icon);
        bannerImage = headerView.findViewById(R.id.details_white_close_icon_comment);
        liveLayout2.setTag(1);
        liveLayout2.setOnClickListener(toggleClickListener);
        leftRelative = headerView.findViewById(R.id.ll_details_white_tab_comment_live);
        dividerBottom = headerView.findViewById(R.id.details_white_comment_icon_live);
        liveCommentCloseIcon = headerView.findViewById(R.id.details_white_close_icon_comment_live);
        leftRelative.setTag(1);

        leftRelative.setOnClickListener(toggleClickListener);
        bottomBar = headerView.findViewById(R.id.details_pre_live_comment_show_container);
        detailBlock = headerView.findViewById(R.id.ll_web_container);
        // Both WebViews are made in code and fill their containers: this one goes into
        // detailBlock, liveWebView into bottomPanel2.
        detailWebView = new WebView(this);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置WebView的布局参数
        detailWebView.setLayoutParams(layoutParams1);
        detailBlock.addView(detailWebView);
        bodyLayout = headerView.findViewById(R.id.details_webview_loading);
        bottomBar2 = headerView.findViewById(R.id.details_live_tracker_show);
        bottomPanel2 = headerView.findViewById(R.id.ll_web_container_header);
        liveWebView = new WebView(this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置WebView的布局参数
        liveWebView.setLayoutParams(layoutParams2);
        bottomPanel2.addView(liveWebView);

        liveTrackerHide = headerView.findViewById(R.id.live_tracker_hide);
        // The tracker toggle starts tagged "hide"; the tracker row below shares the same listener.
        liveTrackerHide.setTag("hide");
        liveTrackerHide.setOnClickListener(trackerClickListener);
        bottomLayout = headerView.findViewById(R.id.details_live_webview_loading);
        awayFlag = headerView.findViewById(R.id.iv_match_tracker_live_close_icon);
        containerLayout = headerView.findViewById(R.id.ll_match_tracker_live);

        containerLayout.setOnClickListener(trackerClickListener);

        filterContainer = headerView.findViewById(R.id.details_stat_off);
        // This color replaces whatever background the layout sets.
        filterContainer.setBackgroundColor(Color.parseColor("#1C1E24"));
        statOffInfoText = headerView.findViewById(R.id.details_stat_off_info);

        expandAllLayout = (LinearLayout) headerView.findViewById(R.id.ll_expand_all);
        awayTeamHeader = (TextView) headerView.findViewById(R.id.tv_expand);

        expandMarketSwitch = (Switch) headerView.findViewById(R.id.details_expand_market);
        // Checked before the listener is attached, so this initial state triggers no setExpandAll
        // call.
        expandMarketSwitch.setChecked(true);
        expandMarketSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (getMarketAdapter(DetailsActivity.this) != null) {
                    getMarketAdapter(DetailsActivity.this).setExpandAll(isChecked);
                    if (isChecked) {
                        getExpandText(DetailsActivity.this).setText(MyApp.instance.getResources().getString(R.string.close_all));
                    } else {
                        getExpandText(DetailsActivity.this).setText(MyApp.instance.getResources().getString(R.string.expand_all));
                    }
                }
            }
        });
        // Both reminder labels log the same event and call the same handler, differing only in the
        // boolean passed.
        emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.logEventWithBuilder("Match_Details_Page_Tag1", bundle -> {
                    bundle.putString("tag1_name", "Match_Reminder");
                });
                onMatchReminderClicked(DetailsActivity.this, false);
            }
        });
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.logEventWithBuilder("Match_Details_Page_Tag1", bundle -> {
                    bundle.putString("tag1_name", "Match_Reminder");
                });
                onMatchReminderClicked(DetailsActivity.this, true);
            }
        });
        collapseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMarketIndicatorClicked(DetailsActivity.this);
            }
        });
        liveMarketIndicatorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMarketIndicatorClicked(DetailsActivity.this);
            }
        });
        // Both follow labels log the same "Follow" event and share one handler.
        blackFollowText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.logEventWithBuilder("Match_Details_Page_Tag1", bundle -> {
                    bundle.putString("tag1_name", "Follow");
                });
                onFollowClicked(DetailsActivity.this);
            }
        });
        preFollowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.logEventWithBuilder("Match_Details_Page_Tag1", bundle -> {
                    bundle.putString("tag1_name", "Follow");
                });
                onFollowClicked(DetailsActivity.this);
            }
        });
        // The switch is already checked here, so this call changes nothing and its listener does
        // not run; the expand label text is only set on a real toggle.
        expandMarketSwitch.setChecked(true);
        // listView2 must exist before this method runs; the header is added on every call.
        listView2.addHeaderView(headerView);
        if (loadingDivider == null) {
            loadingDivider = getLayoutInflater().inflate(R.layout.null_market_outcome, null);
            // Inside the null check, so repeated calls never add a second footer.
            listView2.addFooterView(loadingDivider);
        }
    }

    public final void setSpecialOutcomes(final ArrayList<Match.SpecialOutcome> outcomes) {
        // A null or empty list only hides the container; the method goes on and still creates or
        // notifies the adapter.
        if (outcomes == null || outcomes.size() == 0) {
            footerLayout.setVisibility(View.GONE);
        }

        // The adapter and its link to betAdapter are built once, and betAdapter must already be
        // set when that happens.
        if (specialBetAdapter == null) {
            specialBetAdapter = new SpecialBetVAdapter(R.layout.special_list_item, outcomes);
            specialBetAdapter.addChildClickViewIds(R.id.rl_special_list_item_container);
            // This listener keeps the list passed on the first call; later calls skip this block
            // and only notify, so position always indexes that first list.
            specialBetAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    if (view.getId() == R.id.rl_special_list_item_container) {
                        // At or above SportConfig.defaultLimit selections, the tap only shows the
                        // dialog and returns.
                        if (JalveDorManager.getCount() >= SportConfig.defaultLimit) {
                            showMaxOddsDialog();
                            return;
                        }

                        final Match.SpecialOutcome outcome = outcomes.get(position);
                        // Numeric parts become strings by concatenation; the same five values must
                        // build the key for lookup, adding and removing.
                        String betKey = JalveDorManager.makeBetKey(outcome.producer + "",
                                outcome.eventId, outcome.marketId + "", outcome.specifiers,
                                outcome.outcomeId);

                        // A second tap on a selected outcome removes it. The odds list is
                        // refreshed and listeners notified before the quick window updates, so it
                        // sees the new count.
                        if (JalveDorManager.containsBet(betKey)) {
                            JalveDorManager.removeBet(betKey);
                            getOddsAdapter().refreshSelections();
                            JalveDorManager.notifyOddsChanged();
                            updateQuickBetWindow(false);
                        } else {
                            JalveDorManager.addBet(betKey, getMatch(DetailsActivity.this));
                            getOddsAdapter().refreshSelections();
                            JalveDorManager.notifyOddsChanged();
                            updateQuickBetWindow(true);
                        }

                        getSpecialAdapter(DetailsActivity.this).notifyDataSetChanged();
                    }
                }
            });

            betAdapter.setSpecialOutcomes(outcomes, specialBetAdapter);
            specialBetAdapter.setOddsTracker(betAdapter);
            listView.setAdapter(specialBetAdapter);
        }

        specialBetAdapter.notifyDataSetChanged();
    }

    public class DetailsWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Every finished load queues another message 1 on the handler 3000 ms later; nothing
            // here removes earlier ones.
            getHandler(DetailsActivity.this).sendEmptyMessageDelayed(1, 3000);
            super.onPageFinished(view, url);
        }
    }

    public final void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);

        // Cache mode is chosen once, at configuration: online uses normal caching, offline prefers
        // cached copies. A later change in connectivity does not switch it.
        if (NetworkUtils.isNetworkAvailable(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        File cacheDir = getCacheDir();
        // DOM storage and the database are turned on only when a cache directory exists.
        if (cacheDir != null) {
            cacheDir.getAbsolutePath();
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
        }
        // These later calls decide the final settings: JavaScript stays on and multiple windows
        // end up off, overriding the true set above.
        settings.setJavaScriptEnabled(true);
        // 禁止新开窗口
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new DetailsWebViewClient());
    }

    /**
     * Passes the user's id, avatar URL and nickname under these exact extra keys; renaming one
     * means changing it where it is read too.
     */
    public final void openUserDetail(FollowUser followUser) {
        Intent intent = new Intent(this, PD_UserDetailActivity.class);
        intent.putExtra("iUserID", followUser.iUserID);
        intent.putExtra("sAvatar", followUser.strAvatarUrl);
        intent.putExtra("sNickname", followUser.strNickName);
        startActivity(intent);
    }


    public void TopShowCountDownTime(Message message) {
        // Blinks only after more than 1000 ms since lastRefreshTime; e.g. refreshed at 10000, a
        // message at 10800 is ignored and one at 11001 restarts the animation. The message is not
        // read, and blinkAnimation and animatedContainer must already be set.
        if (System.currentTimeMillis() - lastRefreshTime > 1000L) {
            Log.e("SportActivity", "scroll end to hide back top ");
            // Clearing first drops any running animation so reset() and start() run it from the
            // beginning.
            animatedContainer.clearAnimation();
            animatedContainer.setAnimation(blinkAnimation);
            blinkAnimation.reset();
            blinkAnimation.start();
        }
    }

    public ImageView collapseArrow;
    public LinearLayout animatedContainer;
    public LinearLayout contentLayout;
    public LinearLayout groupLayout;
    public LinearLayout detailBlock;
    public LinearLayout firstTabContainer;
    public TextView halfText;

    public TextView nameText;
    public LinearLayout blackTeamContainer;
    public TextView halfText2;
    public View dividerTop;

    public View dividerBottom;
    public TextView firstHalfScoreRight;

    public LinearLayout bottomPanel2;
    public LinearLayout statsLayout;
    public LinearLayout hoverPanel;

    public WebView detailWebView;
    public WebView liveWebView;

    public HorizontalScrollView menuScrollView;

    public ExpandableMarketsAdapter betAdapter = null;
    public TextView statusText2;


    /**
     * Paging returns to page 1 and live status to off before the header redraw, so
     * updateMatchHeader and the following loads start from a fresh state.
     */
    public final void resetState() {
        isInPlay = false;
        lastLoadedPage = 1;
        endPage = 1;
        updateMatchHeader(false);
        buildSidebar();
        reportMatchView();
        // The empty state view may not exist yet; when it does, the list is shown again and the
        // empty view hidden.
        if (emptyStateLayout != null) {
            listView2.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
        }
        loadPredictionPage();
    }

    public void updateQuickBetWindow(boolean slideIn) {
        // Any exception while showing or dismissing is logged under code 239 and dropped, so the
        // caller carries on.
        try {
            if (slideIn) {
                // Created once and reused; the dismiss listener and callback are attached only at
                // creation.
                if (quickBetWindow == null) {
                    quickBetWindow = new QuickBetWindow();
                    quickBetWindow.setActivityAndDismissListener(this, dismissListener);
                    quickBetWindow.setDismissCallback(this);
                }

                // The quick window shows only when the slip holds exactly one selection; with two
                // or more it is dismissed if showing.
                if (JalveDorManager.getCount() == 1) {
                    quickBetWindow.showByTag(getSupportFragmentManager(), "quick_window");
                } else {
                    if (quickBetWindow != null
                            && quickBetWindow.getDialog() != null && quickBetWindow.getDialog().isShowing()) {
                        quickBetWindow.dismiss();
                    }
                }
            } else {
                // After a removal the window is left alone only when exactly one selection
                // remains; e.g. going from 1 to 0 dismisses it.
                if (JalveDorManager.getCount() != 1) {
                    if (quickBetWindow != null && quickBetWindow != null
                            && quickBetWindow.getDialog() != null && quickBetWindow.getDialog().isShowing()) {
                        quickBetWindow.dismiss();
                    }
                }
            }

        } catch (Exception e) {
            AppUtils.logException(e, 239);
        }
    }

    public void refreshSpecialBets() {
        // Does nothing until setSpecialOutcomes has built the adapter.
        if (specialBetAdapter != null) {
            specialBetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When the quick window closes, the odds list and listeners are refreshed so selections match
     * the slip.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            getOddsAdapter().refreshSelections();
            JalveDorManager.notifyOddsChanged();
        }
    };

}
