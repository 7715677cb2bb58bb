package com.melnofen.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.SpecialBetVAdapter;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.MarketSidebar;
import com.melnofen.android.api.bean.MarketSidebarItem;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.RebetUtils;
import com.melnofen.android.widget.LiveBettingMenu;
import com.melnofen.android.widget.LoadListView;
import com.melnofen.android.widget.MarketListManager;
import com.melnofen.android.widget.comment.CommentFragment;
import com.melnofen.android.widget.dialog.CashOutDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import navigation.Navigator;

import app.tracking.EventTracker;

/**
 * Match details screen. The static accessors take the activity as an explicit argument and read or
 * write its fields directly, with no checks.
 */
public class DetailsActivity extends BaseActivityOptimization implements QuickBetWindow.DismissCallback,
        LoadListView.LoadListener {
    public RelativeLayout headerLayout;
    public WebView detailWebView;
    public int selectedMenuIndex;
    public RelativeLayout bottomBar;
    public FrameLayout contentFrame;
    public View dividerTop;
    public LinearLayout detailLayout;
    public ImageView backIcon;
    public View dividerBottom;
    public LinearLayout summaryLayout;
    public LinearLayout eventLayout;
    public LinearLayout statsLayout;
    public LinearLayout bottomPanel;
    public TextView statusText;
    public Navigator adHelper;
    public String eventId;
    public LinearLayout infoLayout;
    public TextView clockText;
    public Match match;
    public HorizontalScrollView liveMenuScrollView;
    public panel.DetailPanel detailPanel;
    public HorizontalScrollView menuScrollView;
    public section.DetailSection detailSection;
    public HorizontalScrollView menuScrollView2;
    public ImageView closeIcon;
    public TextView homeTeamText;
    public LinearLayout marketsContainer;
    public ImageView arrowIcon;
    public TextView awayTeamText;
    public RelativeLayout hoverLayout;
    public TextView drawText;
    public WebView liveWebView;
    public ImageView likeIcon;
    public TextView titleText;
    public WebView liveWebView2;
    public LinearLayout awayLayout;
    public TextView oddsLabel;
    public RelativeLayout liveTrackerLayout;
    public LinearLayout liveLayout;
    public TextView dateLabel;
    public LinearLayout liveShadowLayout;
    public LinearLayout bookingsContainer;
    public LinearLayout liveShadowLayout2;
    public LinearLayout animatedContainer;
    public LinearLayout groupLayout;
    public TextView scoreText;
    public TextView emptyText;
    public AlphaAnimation blinkAnimation;
    public ImageView liveMarketIndicatorIcon;
    public LinearLayout listLayout;
    public Bundle arguments;
    public SpecialBetVAdapter specialBetAdapter;
    public TextView totalText;
    public com.melnofen.android.match.utils.JalveDorStakeView jalvedorTracker;
    public LinearLayout emptyLayout;
    public LinearLayout blackTeamContainer2;
    public LinearLayout bottomLayout;
    public TextView firstHalfScoreLeft;
    public View overlayView;
    public LinearLayout eventInfoPanel;
    public TextView firstHalfScoreRight;
    public LinearLayout filterContainer;
    public TextView awayTeamAlt;
    public RelativeLayout footerLayout;
    public TextView firstHalfScoreLeft2;
    public LinearLayout floatingBar;
    public LinearLayout firstTabContainer;
    public TextView firstHalfScoreRight2;
    public LinearLayout blackTeamContainer;
    public LinearLayout comingSoonLayout;
    public int displayState;
    public LinearLayout blackTeamContainer3;
    public LinearLayout liveMatchContainer;
    public boolean animating;
    public RefreshReceiver refreshReceiver;
    public ui.detail.PlayerListAdapter adapterHelper;
    public long lastRefreshTime;
    public ImageView likeOutlineIcon;
    public ImageView awayIcon;
    public View dividerView;
    public String orderIds;
    public int currentTabIndex;
    public RelativeLayout liveHeaderLayout;
    public CommentFragment commentFragment;
    public ImageView liveCollapseIcon;
    public ImageView liveExpandIcon;
    /**
     * The selected tab index is used to index this array, and the title found there becomes the
     * lookup key into marketCache. Titles must therefore line up with tab positions and match the
     * cache keys exactly.
     */
    public String[] tabTitles = null;
    public ArrayList<LiveBettingMenu> liveBettingMenus = new ArrayList<>();
    public MarketListManager marketListManager = null;
    public ArrayList<Market> currentMarkets = new ArrayList<>();
    public int pageIndex = 1;
    public LinearLayout emptyStateLayout = null;
    public request.MatchRequestHelper filterHelper = null;
    /**
     * Only the exact value "show" hides emptyLayout when results are bound. Any other value,
     * including this default, leaves it visible.
     */
    public String hideState = "hide";
    public int scrollOffset = 0;
    public boolean hasMenu = false;
    public Boolean blinkState = Boolean.FALSE;
    public QuickBetWindow quickBetWindow = null;
    public jalvedor.OddsChangeManager betAdapter = null;
    public ArrayList<MarketSidebar> marketSidebarList = new ArrayList<MarketSidebar>();
    public ArrayList<OpenBet> openBets = new ArrayList<OpenBet>();
    public boolean hasShownHint = false;
    public int currentPage = 1;
    public adapters.OpenBetAdapter openBetsAdapter = null;
    public CashOutDialog cashOutDialog = null;
    public int pendingRefreshAction = -1;
    public RebetUtils loadListener = null;
    public int groupIndex = 1;
    public boolean betsVisible = false;
    public int refreshCount = 1;
    public int currentMarketIndex = 0;
    public boolean isLoadingMarkets = false;
    /**
     * Holds null until the first loadMarketList run builds the map. After that it maps "All" and
     * each group name to its markets.
     */
    public AtomicReference<HashMap<String, ArrayList<Market>>> marketCache = new AtomicReference<>();

    /**
     * Does not refresh inside onReceive. It posts refreshDetails to the activity's handler and
     * runs it from there.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        public RefreshReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            DetailsActivity.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshDetails(DetailsActivity.this);
                }
            });
        }
    }

    /**
     * Rebuilds the sidebar from scratch, with one top entry per name in match.groups, in that
     * order. Every entry starts with isUp false, so any earlier expanded state is dropped on each
     * call. A name repeated in match.groups gets its own entry with its own copy of the sub-items.
     */
    public final void buildSidebar() {
        marketSidebarList.clear();
        for (int i = 0; i < match.groups.length; i++) {
            MarketSidebar sidebarItem = new MarketSidebar();
            sidebarItem.isUp = false;
            // parentIndex is the entry's position in match.groups.
            sidebarItem.parentIndex = i;

            sidebarItem.marketName = match.groups[i];
            marketSidebarList.add(sidebarItem);
        }

        for (int i = 0; i < marketSidebarList.size(); i++) {
            ArrayList<MarketSidebarItem> subItems = new ArrayList<MarketSidebarItem>();
            // A market is filed only under the entry that equals its first group. Its later groups
            // are ignored here, and a market with null or empty groups never appears in the
            // sidebar.
            for (int j = 0; j < match.marketList.size(); j++) {
                // These markets get a single sidebar entry by their own name instead of one per sub-market
                if (!MelnofenUtils.isBlank(match.marketList.get(j).name) &&
                        (match.marketList.get(j).name.toLowerCase().equals("1x2 & total") ||
                                match.marketList.get(j).name.toLowerCase().equals("double chance & total") ||
                                (match.marketList.get(j).name.toLowerCase().indexOf("handicap") > 0) ||
                                match.marketList.get(j).name.toLowerCase().equals("1st half - total bookings") ||
                                match.marketList.get(j).name.toLowerCase().equals("correct score") ||
                                match.marketList.get(j).name.toLowerCase().equals("handicap") ||
                                match.marketList.get(j).name.toLowerCase().equals("2nd half - handicap") ||
                                match.marketList.get(j).name.toLowerCase().equals("1st half - handicap") ||
                                match.marketList.get(j).name.toLowerCase().equals("over/under") ||
                                (match.marketList.get(j).name.toLowerCase().equals("1st half - total")) ||
                        (match.marketList.get(j).name.toLowerCase().equals("2nd half - total")))) {
                    if (match.marketList.get(j).groups != null && match.marketList.get(j).groups.length > 0 && marketSidebarList.get(i).marketName.equals(match.marketList.get(j).groups[0])) {
                        // A combined market is listed once if any one of its sub-markets has at
                        // least one outcome.
                        boolean containsOutcome = false;
                        for (int k = 0; k < match.marketList.get(j).markets.size(); k++) {
                            if (match.marketList.get(j).markets.get(k).outcomes.size() > 0) {
                                containsOutcome = true;
                            }
                        }
                        if (containsOutcome) {
                            MarketSidebarItem marketSidebarItem = new MarketSidebarItem();
                            // defaultIndex is the market's position in match.marketList.
                            // currentGroupDefaultIndex is read before the add, so it is the
                            // 0-based slot within this entry's sub-items. For example, the third
                            // item added to "Main" gets 2.
                            marketSidebarItem.defaultIndex = j;
                            marketSidebarItem.currentGroupDefaultIndex = subItems.size();
                            marketSidebarItem.marketName = match.marketList.get(j).name;
                            marketSidebarItem.currentGroupName = match.marketList.get(j).groups[0];
                            subItems.add(marketSidebarItem);
                        }
                    }
                } else {
                    // Other markets get one sidebar item per sub-market that has outcomes, each
                    // named by the sub-market. Sub-markets with no outcomes are skipped.
                    for (int k = 0; k < match.marketList.get(j).markets.size(); k++) {
                        if (match.marketList.get(j).groups != null && match.marketList.get(j).groups.length > 0 && marketSidebarList.get(i).marketName.equals(match.marketList.get(j).groups[0])) {
                            if (match.marketList.get(j).markets.get(k).outcomes.size() > 0) {
                                MarketSidebarItem marketSidebarItem = new MarketSidebarItem();
                                marketSidebarItem.defaultIndex = j;
                                marketSidebarItem.currentGroupDefaultIndex = subItems.size();
                                marketSidebarItem.marketName = match.marketList.get(j).markets.get(k).name;
                                marketSidebarItem.currentGroupName = match.marketList.get(j).groups[0];
                                subItems.add(marketSidebarItem);
                            }
                        }
                    }
                }
            }

            marketSidebarList.get(i).MarketSlidbarItems = subItems;
        }
    }

    @SuppressLint("CheckResult")
    public final void loadMarketList() {
        // A call that the guard reports as a rapid tap within 100 returns before anything changes,
        // including the loading-flag reset below.
        if (RapidTapGuard.isRapidTapWithin(100)) {
            return;
        }
        // Cleared on every run. It is set back to true only when the first "All" tab position is
        // selected.
        isLoadingMarkets = false;
        // With no markets this returns early, before currentMarkets is cleared, so the list keeps
        // what the previous run put there.
        if (match.marketList.size() == 0) return;

        v6.h_2.k(new v6.j_2<ArrayList<Market>>() {
            @Override
            public void a(@NonNull v6.i_2<ArrayList<Market>> emitter) {
                try {
                    // Markets are grouped by tab name once and cached for later tab switches
                    if (getMarketCache(DetailsActivity.this).get() == null) {
                        getMarketCache(DetailsActivity.this).set(new HashMap<>());
                        HashMap<String, ArrayList<Market>> marketsMap = getMarketCache(DetailsActivity.this).get();
                        if (marketsMap.size() == 0) {
                            ArrayList<Market> allMarketsList = new ArrayList<>();
                            marketsMap.put("All", allMarketsList);

                            for (Market market : getMatch(DetailsActivity.this).marketList) {
                                // Markets with no sub-markets are left out of "All" and out of
                                // every group.
                                if (market.markets.size() > 0) {
                                    allMarketsList.add(market);
                                    String[] groups = market.groups;
                                    if (groups != null) {
                                        for (String group : groups) {
                                            // These four raw group names are replaced by localized
                                            // strings before being used as keys, so their tab
                                            // titles must use the same strings. Any other group
                                            // name is used as it arrives.
                                            if (group.equals("Main")) {
                                                group = MyApp.instance.getResources()
                                                        .getString(com.melnofen.androidgsavvggplay.R.string.details_main);
                                            } else if (group.equals("Goals")) {
                                                group = MyApp.instance.getResources()
                                                        .getString(com.melnofen.androidgsavvggplay.R.string.details_goals);
                                            } else if (group.equals("Combo")) {
                                                group = MyApp.instance.getResources()
                                                        .getString(com.melnofen.androidgsavvggplay.R.string.details_combo);
                                            } else if (group.equals("Half")) {
                                                group = MyApp.instance.getResources()
                                                        .getString(com.melnofen.androidgsavvggplay.R.string.details_half);
                                            }
                                            // A market listed under several groups is added to
                                            // each of those lists, but to "All" only once.
                                            ArrayList<Market> marketList = marketsMap.get(group);
                                            if (marketList == null) {
                                                marketList = new ArrayList<Market>();
                                                marketsMap.put(group, marketList);
                                            }
                                            marketList.add(market);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors are logged with code 231. The code below still runs and emits
                    // whatever the cache holds at that point.
                    MelnofenUtils.logException(e, 231);
                }

                HashMap<String, ArrayList<Market>> mapHolder = getMarketCache(DetailsActivity.this).get();
                // currentMarkets is cleared and refilled in place, and this same list object is
                // what gets emitted. Consumers therefore hold the activity's own list, not a
                // snapshot.
                getCurrentMarkets(DetailsActivity.this).clear();

                int tabIndex = getSelectedTabIndex(DetailsActivity.this);
                boolean openBetsTab = hasOpenBetsTab(DetailsActivity.this);
                boolean playerTab = hasPlayerTab(DetailsActivity.this);
                // Works out whether the selected tab is a named group tab. There are up to two
                // leading extra tabs, one for open bets and one for players, each optional. The
                // next two positions both show "All", and only positions after them look up by
                // title. With neither extra tab, that means index 2 and up; with one, 3 and up;
                // with both, 4 and up.
                if (tabIndex > 1 && (!openBetsTab || !playerTab || tabIndex > 3)
                        && (!openBetsTab && !playerTab || tabIndex > 2)) {

                    // If no group matches the title, currentMarkets stays empty.
                    ArrayList<Market> selectedMarkets = mapHolder.get(getTabTitles(DetailsActivity.this)[getSelectedTabIndex(DetailsActivity.this)]);
                    if (selectedMarkets != null) {
                        getCurrentMarkets(DetailsActivity.this).addAll(selectedMarkets);
                    }
                } else {
                    // isLoadingMarkets is set only for the first "All" position: index 0, 1 or 2
                    // for zero, one or two extra tabs. The second "All" position fills the same
                    // markets without setting it.
                    if (!hasOpenBetsTab(DetailsActivity.this) && !hasPlayerTab(DetailsActivity.this)) {
                        if (getSelectedTabIndex(DetailsActivity.this) == 0) {
                            setLoadingMarkets(DetailsActivity.this, true);
                        }
                    } else if (hasOpenBetsTab(DetailsActivity.this) && hasPlayerTab(DetailsActivity.this)) {
                        if (getSelectedTabIndex(DetailsActivity.this) == 2) {
                            setLoadingMarkets(DetailsActivity.this, true);
                        }
                    } else if (hasOpenBetsTab(DetailsActivity.this)) {
                        if (getSelectedTabIndex(DetailsActivity.this) == 1) {
                            setLoadingMarkets(DetailsActivity.this, true);
                        }
                    } else {
                        if (getSelectedTabIndex(DetailsActivity.this) == 1) {
                            setLoadingMarkets(DetailsActivity.this, true);
                        }
                    }

                    // The extra tabs also reach this branch and fill currentMarkets with "All",
                    // but the result handler shows a different adapter for them.
                    ArrayList<Market> allTabMarkets = mapHolder.get("All");
                    if (allTabMarkets != null) {
                        getCurrentMarkets(DetailsActivity.this).addAll(allTabMarkets);
                    }
                }

                emitter.onNext(getCurrentMarkets(DetailsActivity.this));
                emitter.onComplete();
            }
        }).A(new a7.h_2<ArrayList<Market>, ArrayList<Market>>() {
            @Override
            public ArrayList<Market> apply(ArrayList<Market> list) {
                return list;
            }
        }).M(h7.a_2.a())
                .C(y6.a_2.a())
                .I(new a7.e_2<ArrayList<Market>>() {
                    @Override
                    public void accept(ArrayList<Market> list) {
                        // True when the selected tab is one of the leading extra tabs. With both
                        // present, index 0 is open bets and index 1 is players. With only one
                        // present, index 0 is whichever exists.
                        if (hasOpenBetsTab(DetailsActivity.this) && hasPlayerTab(DetailsActivity.this)
                                && (getSelectedTabIndex(DetailsActivity.this) == 0
                                || getSelectedTabIndex(DetailsActivity.this) == 1)
                                || (hasOpenBetsTab(DetailsActivity.this) || hasPlayerTab(DetailsActivity.this))
                                && getSelectedTabIndex(DetailsActivity.this) == 0) {
                            if (hasOpenBetsTab(DetailsActivity.this) && hasPlayerTab(DetailsActivity.this)) {
                                if (getSelectedTabIndex(DetailsActivity.this) == 0) {
                                    getMarketListView(DetailsActivity.this).setAdapter(getOpenBetsAdapter(DetailsActivity.this));
                                    getOpenBetsAdapter(DetailsActivity.this).notifyDataSetChanged();
                                    // With status 3, infoLayout is shown unless the display mode
                                    // is 1. Any other status toggles emptyLayout by hideState, and
                                    // blackTeamContainer2 is made visible either way.
                                    if (getMatchStatus(DetailsActivity.this) == 3) {
                                        if (getDisplayMode(DetailsActivity.this) != 1) {
                                            getInfoLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if(!MelnofenUtils.isBlank(hideState) && hideState.equals("show")) {
                                            getEmptyLayout(DetailsActivity.this).setVisibility(View.GONE);
                                            getBlackTeamContainer2(DetailsActivity.this).setVisibility(View.VISIBLE);
                                        } else {
                                            getEmptyLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                                            getBlackTeamContainer2(DetailsActivity.this).setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    getMarketListView(DetailsActivity.this).setAdapter(getAdapterHelper(DetailsActivity.this));
                                    getAdapterHelper(DetailsActivity.this).notifyDataSetChanged();
                                }
                            } else if (hasOpenBetsTab(DetailsActivity.this)) {
                                getMarketListView(DetailsActivity.this).setAdapter(getOpenBetsAdapter(DetailsActivity.this));
                                getOpenBetsAdapter(DetailsActivity.this).notifyDataSetChanged();
                                if (getMatchStatus(DetailsActivity.this) == 3) {
                                    if (getDisplayMode(DetailsActivity.this) != 1) {
                                        getInfoLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if(!MelnofenUtils.isBlank(hideState) && hideState.equals("show")) {
                                        getEmptyLayout(DetailsActivity.this).setVisibility(View.GONE);
                                        getBlackTeamContainer2(DetailsActivity.this).setVisibility(View.VISIBLE);
                                    } else {
                                        getEmptyLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                                        getBlackTeamContainer2(DetailsActivity.this).setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                getMarketListView(DetailsActivity.this).setAdapter(getAdapterHelper(DetailsActivity.this));
                                getAdapterHelper(DetailsActivity.this).notifyDataSetChanged();
                            }
                            getEmptyStateLayout(DetailsActivity.this).setVisibility(View.GONE);
                            // The overlay may be null here, so it is hidden only if present.
                            if (getOverlay(DetailsActivity.this) != null) {
                                getOverlay(DetailsActivity.this).setVisibility(View.GONE);
                            }
                        } else {
                            // Market tabs are handed to the list manager. The flag passed is true
                            // only when tab index 1 is selected.
                            getMarketListManager(DetailsActivity.this).bindMarkets(list, getMarketListView(DetailsActivity.this),
                                    isMarketsCollapsed(DetailsActivity.this), (getSelectedTabIndex(DetailsActivity.this) == 1),
                                    getOverlay(DetailsActivity.this));
                            if (getMatchStatus(DetailsActivity.this) == 3) {
                                if (getDisplayMode(DetailsActivity.this) != 1) {
                                    getInfoLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                                }
                            } else {
                                if(!MelnofenUtils.isBlank(hideState) && hideState.equals("show")) {
                                    getEmptyLayout(DetailsActivity.this).setVisibility(View.GONE);
                                    getBlackTeamContainer2(DetailsActivity.this).setVisibility(View.VISIBLE);
                                } else {
                                    getEmptyLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                                    getBlackTeamContainer2(DetailsActivity.this).setVisibility(View.VISIBLE);
                                }
                            }
                            getEmptyStateLayout(DetailsActivity.this).setVisibility(View.GONE);
                        }
                    }
                });

    }

    public static LinearLayout getBlackTeamContainer(DetailsActivity activity) {
        return activity.blackTeamContainer;
    }

    public static LinearLayout getComingSoonLayout(DetailsActivity activity) {
        return activity.comingSoonLayout;
    }

    public static LinearLayout getBlackTeamContainer3(DetailsActivity activity) {
        return activity.blackTeamContainer3;
    }

    public static LinearLayout getLiveMatchContainer(DetailsActivity activity) {
        return activity.liveMatchContainer;
    }

    public static RelativeLayout getLiveHeaderLayout(DetailsActivity activity) {
        return activity.liveHeaderLayout;
    }

    public static LinearLayout getInfoLayout(DetailsActivity activity) {
        return activity.infoLayout;
    }

    public static LinearLayout getEmptyStateLayout(DetailsActivity activity) {
        return activity.emptyStateLayout;
    }

    public static void setCashOutDialog(DetailsActivity activity, CashOutDialog dialog) {
        activity.cashOutDialog = dialog;
    }

    public static View.OnClickListener getMarketClickListener(DetailsActivity activity) {
        return activity.onMarketClickListener;
    }

    public static void setRefreshCount(DetailsActivity activity, int refreshCount) {
        activity.refreshCount = refreshCount;
    }

    public static RelativeLayout getBottomBar(DetailsActivity activity) {
        return activity.bottomBar;
    }

    public static void setPageIndex(DetailsActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
    }

    public static ImageView getLikeOutlineIcon(DetailsActivity activity) {
        return activity.likeOutlineIcon;
    }

    public static void setCurrentPage(DetailsActivity activity, int currentPage) {
        activity.currentPage = currentPage;
    }

    public static ImageView getLiveCollapseIcon(DetailsActivity activity) {
        return activity.liveCollapseIcon;
    }

    public static void setLoadingMarkets(DetailsActivity activity, boolean loading) {
        activity.isLoadingMarkets = loading;
    }

    public static ImageView getLiveExpandIcon(DetailsActivity activity) {
        return activity.liveExpandIcon;
    }

    public static void setHasMenu(DetailsActivity activity, boolean hasMenu) {
        activity.hasMenu = hasMenu;
    }

    public static View getDividerTop(DetailsActivity activity) {
        return activity.dividerTop;
    }

    public static void setSelectedMenuIndex(DetailsActivity activity, int index) {
        activity.selectedMenuIndex = index;
    }

    public static View getDividerBottom(DetailsActivity activity) {
        return activity.dividerBottom;
    }

    public static void setAnimating(DetailsActivity activity, boolean animating) {
        activity.animating = animating;
    }

    public static ui.detail.PlayerListAdapter getAdapterHelper(DetailsActivity activity) {
        return activity.adapterHelper;
    }

    public static void setBetsVisible(DetailsActivity activity, boolean betsVisible) {
        activity.betsVisible = betsVisible;
    }

    public static ImageView getAwayIcon(DetailsActivity activity) {
        return activity.awayIcon;
    }

    public static void setLastRefreshTime(DetailsActivity activity, long lastRefreshTime) {
        activity.lastRefreshTime = lastRefreshTime;
    }

    public static Bundle getArgumentsBundle(DetailsActivity activity) {
        return activity.arguments;
    }

    public static CommentFragment getCommentFragment(DetailsActivity activity) {
        return activity.commentFragment;
    }

    public static void setDisplayState(DetailsActivity activity, int displayState) {
        activity.displayState = displayState;
    }

    public static LinearLayout getFloatingBar(DetailsActivity activity) {
        return activity.floatingBar;
    }

    public static RelativeLayout getFooterLayout(DetailsActivity activity) {
        return activity.footerLayout;
    }

    public static void setCurrentTabIndex(DetailsActivity activity, int currentTabIndex) {
        activity.currentTabIndex = currentTabIndex;
    }

    public static com.melnofen.android.match.utils.JalveDorStakeView getJalvedorTracker(DetailsActivity activity) {
        return activity.jalvedorTracker;
    }

    public static LinearLayout getFilterContainer(DetailsActivity activity) {
        return activity.filterContainer;
    }

    public static void setAdapterHelper(DetailsActivity activity, ui.detail.PlayerListAdapter adapterHelper) {
        activity.adapterHelper = adapterHelper;
    }

    public static LinearLayout getEmptyLayout(DetailsActivity activity) {
        return activity.emptyLayout;
    }

    public static Navigator getAdHelper(DetailsActivity activity) {
        return activity.adHelper;
    }

    public static void setHasShownHint(DetailsActivity activity, boolean shown) {
        activity.hasShownHint = shown;
    }

    public static LinearLayout getBlackTeamContainer2(DetailsActivity activity) {
        return activity.blackTeamContainer2;
    }

    public static LinearLayout getBottomLayout(DetailsActivity activity) {
        return activity.bottomLayout;
    }

    public static void setPendingRefreshAction(DetailsActivity activity, int pendingRefreshAction) {
        activity.pendingRefreshAction = pendingRefreshAction;
    }

    public static String getOrderIds(DetailsActivity activity) {
        return activity.orderIds;
    }

    public static void setGroupIndex(DetailsActivity activity, int groupIndex) {
        activity.groupIndex = groupIndex;
    }

    public static View.OnClickListener getTabClickListener(DetailsActivity activity) {
        return activity.onTabClickListener;
    }

    public static boolean isHintShown(DetailsActivity activity) {
        return activity.hasShownHint;
    }

    public static void setFilterHelper(DetailsActivity activity, request.MatchRequestHelper filterHelper) {
        activity.filterHelper = filterHelper;
    }

    public static void registerPageListener(View view) {
        EventTracker.logEvent("Match_Details_Page_Tag1", bundle -> addStatsTagName(bundle));
    }

    public static CashOutDialog getCashOutDialog(DetailsActivity activity) {
        return activity.cashOutDialog;
    }

    public static int getGroupIndex(DetailsActivity activity) {
        return activity.groupIndex;
    }

    public static void setCurrentMarketIndex(DetailsActivity activity, int currentMarketIndex) {
        activity.currentMarketIndex = currentMarketIndex;
    }

    public static AtomicReference<HashMap<String, ArrayList<Market>>> getMarketCache(DetailsActivity activity) {
        return activity.marketCache;
    }

    public static void setRefreshReceiver(DetailsActivity activity, RefreshReceiver receiver) {
        activity.refreshReceiver = receiver;
    }

    public static int getRefreshCount(DetailsActivity activity) {
        return activity.refreshCount;
    }

    public static View getOverlay(DetailsActivity activity) {
        return activity.overlayView;
    }

    public static void setOpenBetsAdapter(DetailsActivity activity, adapters.OpenBetAdapter adapter) {
        activity.openBetsAdapter = adapter;
    }

    public static SpecialBetVAdapter getSpecialBetAdapter(DetailsActivity activity) {
        return activity.specialBetAdapter;
    }

    public static void setLoadListener(DetailsActivity activity, RebetUtils loadListener) {
        activity.loadListener = loadListener;
    }

    public static ArrayList<Market> getCurrentMarkets(DetailsActivity activity) {
        return activity.currentMarkets;
    }
}
