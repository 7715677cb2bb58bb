package com.melnofen.android.ui.activity;

import ui.detail.PlayerListAdapter;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LiveBettingMenu;
import com.melnofen.android.widget.LoadListView;
import com.melnofen.android.widget.MarketListManager;
import com.melnofen.android.widget.UpComingMenu;
import com.melnofen.androidgsavvggplay.R;
import java.util.ArrayList;
import app.betting.MatchItem;
import app.links.DeepLinkRouter;
import request.MatchRequestHelper;
import timer.CountdownSubject;
import app.tracking.EventTracker;

/**
 * Match details screen. It is the callback for quick-bet dismissal and for load-more paging of the
 * load list. The tab handlers read and write page state through static helpers that take this
 * activity.
 */
public class DetailsActivity extends BaseActivityOptimization
        implements QuickBetWindow.DismissCallback, LoadListView.LoadListener {

    public View startButton;
    public RelativeLayout containerLayout;
    public LinearLayout detailBlock;
    public View dividerBottom;
    public TextView dateText;
    public LinearLayout marketsContainer;
    public boolean isCollapsed;
    public ImageView homeLogoImage;
    public Match match;
    public ImageView awayLogoImage;
    public TextView homeTeamText;
    public ImageView downArrow;
    public TextView awayTeamText;
    public RecyclerView listView;
    public LinearLayout bottomContainer;
    public ImageView bookingsIcon;
    public String matchStatus;
    public boolean pollingEnabled;
    public TextView scoreText;
    public RelativeLayout emptyLayout;
    public TextView statusText;
    public TextView infoText;
    public LinearLayout filterContainer;
    public PlayerListAdapter adapterHelper;
    public TextView drawText;
    public View dividerView;
    public Market market;
    /**
     * Starts at 1. It is the first half of the key built in reportMatchView.
     */
    public int position = 1;
    public String[] strings = null;
    public ArrayList<LiveBettingMenu> mAllList = new ArrayList<>();
    public ArrayList<LiveBettingMenu> livemenus = new ArrayList<LiveBettingMenu>();
    public MarketListManager adapter = null;
    public LoadListView listView2 = null;
    public MatchRequestHelper filterHelper = null;
    public boolean isRefreshing = false;
    public CountdownSubject<Long> noticeTimer = null;
    /**
     * Starts at 1. loadMore increments it before fetching, so the first load-more asks for group
     * 2.
     */
    public int groupIndex = 1;
    public ArrayList<MatchItem> followItems = new ArrayList<MatchItem>();
    public boolean expanded = true;

    /**
     * The icon and visibility are set for the state being entered, and the flag flips afterwards.
     * Swapping that order would show the wrong icon.
     */
    public final void toggleExpanded() {
        if (expanded) {
            bookingsIcon.setImageResource(R.mipmap.icon_collapsed_32);
            listView.setVisibility(View.GONE);
        } else {
            bookingsIcon.setImageResource(R.mipmap.icon_collapsed_32_up);
            listView.setVisibility(View.VISIBLE);
        }
        expanded = !expanded;
    }

    public final void reportMatchView() {
        // Nothing is reported without a match or with a blank betradarId. filterHelper must
        // already be set when this runs.
        if (match != null && !MelnofenUtils.isBlank(match.betradarId)) {
            // For example, position 1 and betradarId "abc" give the key "1#abc".
            String key = position + "#" + match.betradarId;
            filterHelper.report(key);
        }
    }

    public void toggleFavorite(final Market market) {
        // A logged-out user is sent to the login deep link, and neither the market nor the adapter
        // is touched.
        if (!UserSession.isLoggedIn()) {
            DeepLinkRouter.handleUri(this, Uri.parse("melnofen://login"));
            return;
        }
        // The market and its specifiers stay on the activity after the request is sent.
        this.market = market;
        matchStatus = market.specifiers;
        // The favorite flag is flipped locally before any response arrives. The row list is
        // refreshed in both branches.
        if (market.favorite) {
            market.favorite = false;
            adapter.removeOutcomeItem(market.id, market.specifiers);
            Api.removeFavoriteMarket(match.sportId, market.id, market.specifiers,
                    stateDisabled, "ApiHandleFavorite");
        } else {
            market.favorite = true;
            // Only the add path replaces blank ids and specifiers with empty strings. The remove
            // path passes the fields as they are.
            String matchId = MelnofenUtils.isBlank(match.sportId) ? "" : match.sportId;

            String marketId = MelnofenUtils.isBlank(market.id) ? "" : market.id;

            String specifiers = MelnofenUtils.isBlank(market.specifiers) ? "" : market.specifiers;
            Api.addFavoriteMarket(matchId,
                    marketId,
                    specifiers,
                    stateDisabled, "ApiHandleFavorite");
        }
        adapter.refresh();
    }

    public final void markFollowed(int index) {
        // Out-of-range indexes are ignored, including on an empty list.
        if (index < 0 || index >= followItems.size()) return;
        MatchItem item = followItems.get(index);
        // Only an unfollowed item (type 0) becomes followed (type 1). Without an adapter the item
        // is left unchanged.
        if (item.iFollowType == 0 && adapterHelper != null) {
            item.iFollowType = 1;
            adapterHelper.notifyDataSetChanged();
        }
    }

    public final LiveBettingMenu createLiveMenu(int tag, final String name) {
        LiveBettingMenu menu = new LiveBettingMenu(this);
        menu.setName(name);
        // The tag must be an Integer, because the click handler casts it back with (Integer).
        menu.setTag(Integer.valueOf(tag));
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged on every click, even on the tab that is already selected.
                EventTracker.logEvent("Match_Details_Page_Tag2", bundle -> bundle.putString("tag2_name", name));
                int selectedTab = (Integer) view.getTag();
                // Clicking the current tab changes nothing beyond the logged event.
                if (getPageIndex(DetailsActivity.this) != selectedTab) {
                    setPageIndex(DetailsActivity.this, selectedTab);
                    refreshLiveMenus(DetailsActivity.this);
                    refreshLiveContent(DetailsActivity.this);
                    if (hasOpenBetsTab(DetailsActivity.this)) {
                        // With an open-bets tab, page 0 is open bets, which hides the stats view.
                        // Every other page shows it.
                        if (getPageIndex(DetailsActivity.this) != 0 && getPageIndex(DetailsActivity.this) != 1) {
                            getStatsHelper(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                        } else {
                            if (getPageIndex(DetailsActivity.this) == 0) {
                                getStatsHelper(DetailsActivity.this).getRootView().setVisibility(View.GONE);
                                if (needsOpenBetsReload(DetailsActivity.this) || isOpenBetsStale(DetailsActivity.this)) {
                                    // Paging restarts at 1 before each open-bets query, which asks
                                    // for up to 200 rows. The query only runs when a reload is
                                    // flagged or the data is stale.
                                    DetailsActivity.setPageIndexCount(DetailsActivity.this, 1);
                                    Api.queryOpenMyBets(!MelnofenUtils.isBlank(getSportName(DetailsActivity.this)) ? getSportName(DetailsActivity.this) : null,
                                            getPageIndexCount(DetailsActivity.this), 200, stateDisabled, "ApiHandleOpenBets");
                                }
                            } else if (getPageIndex(DetailsActivity.this) == 1) {
                                if (!UserSession.isLoggedIn()) {
                                    // Login is started, but the tab switch still goes ahead
                                    // underneath it.
                                    Intent intent = new Intent(DetailsActivity.this, LoginActivity.class);
                                    DetailsActivity.this.startActivity(intent);
                                }

                                getStatsHelper(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                            }
                            else {
                                getStatsHelper(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        getStatsHelper(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                        if (getPageIndex(DetailsActivity.this) == 0) {
                            if (!UserSession.isLoggedIn()) {
                                Intent intent = new Intent(DetailsActivity.this, LoginActivity.class);
                                DetailsActivity.this.startActivity(intent);
                            }

                        }
                    }
                }
            }

        });
        return menu;
    }

    public final UpComingMenu createUpComingMenu(int tag, final String name) {
        UpComingMenu menu = new UpComingMenu(this);
        menu.setName(name);
        menu.setTag(Integer.valueOf(tag));
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.logEvent("Match_Details_Page_Tag2", bundle -> bundle.putString("tag2_name", name));
                int selectedTab = (Integer) view.getTag();
                if (getPageIndex(DetailsActivity.this) != selectedTab) {
                    setPageIndex(DetailsActivity.this, selectedTab);
                    refreshUpcomingMenus(DetailsActivity.this);
                    refreshUpcomingContent(DetailsActivity.this);
                    // The upcoming tabs have four layouts, chosen by whether the open-bets and
                    // prediction tabs exist. Load-more paging is attached only on the page whose
                    // list pages.
                    if (!hasOpenBetsTab(DetailsActivity.this) && !hasPredictionTab(DetailsActivity.this)) {
                        if (getPageIndex(DetailsActivity.this) == 0) {
                            if (!UserSession.isLoggedIn()) {
                                Intent intent = new Intent(DetailsActivity.this, LoginActivity.class);
                                DetailsActivity.this.startActivity(intent);
                            }

                        }
                        getStatsHelper(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                        getLoadListView(DetailsActivity.this).hideFooter();
                        getLoadListView(DetailsActivity.this).setLoadListener(null);
                    } else if (hasOpenBetsTab(DetailsActivity.this) && hasPredictionTab(DetailsActivity.this)) {
                        // With both tabs, pages 0 and 1 are open bets and the paged list, and they
                        // hide the stats view. Page 2 and later show it.
                        if (getPageIndex(DetailsActivity.this) != 0 && getPageIndex(DetailsActivity.this) != 1) {
                            if (getPageIndex(DetailsActivity.this) == 2) {
                                if (!UserSession.isLoggedIn()) {
                                    Intent loginIntent = new Intent(DetailsActivity.this, LoginActivity.class);
                                    DetailsActivity.this.startActivity(loginIntent);
                                }

                                getLoadListView(DetailsActivity.this).hideFooter();
                                getLoadListView(DetailsActivity.this).setLoadListener(null);
                                getStatsHelper(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                            }
                            else {
                                getLoadListView(DetailsActivity.this).hideFooter();
                                getLoadListView(DetailsActivity.this).setLoadListener(null);
                                getStatsHelper(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Only this page gets the footer and this activity as load listener,
                            // so loadMore fires only here.
                            if (getPageIndex(DetailsActivity.this) == 1) {
                                getLoadListView(DetailsActivity.this).showFooter();
                                getLoadListView(DetailsActivity.this).setLoadListener(DetailsActivity.this);
                            } else {
                                getLoadListView(DetailsActivity.this).hideFooter();
                                getLoadListView(DetailsActivity.this).setLoadListener(null);
                                if (needsOpenBetsReload(DetailsActivity.this) || isOpenBetsStale(DetailsActivity.this)) {
                                    DetailsActivity.setPageIndexCount(DetailsActivity.this, 1);
                                    final String sportParams = !MelnofenUtils.isBlank(getSportName(DetailsActivity.this)) ? getSportName(DetailsActivity.this) : null;
                                    Api.queryOpenMyBets(sportParams, getPageIndexCount(DetailsActivity.this), 200, stateDisabled,
                                            "ApiHandleOpenBets");
                                }
                            }
                            getStatsHelper(DetailsActivity.this).getRootView().setVisibility(View.GONE);
                        }
                    } else if (hasOpenBetsTab(DetailsActivity.this)) {
                        if (getPageIndex(DetailsActivity.this) == 0) {
                            getStatsHelper(DetailsActivity.this).getRootView().setVisibility(View.GONE);
                            if (needsOpenBetsReload(DetailsActivity.this) || isOpenBetsStale(DetailsActivity.this)) {
                                DetailsActivity.setPageIndexCount(DetailsActivity.this, 1);
                                final String sportParams = !MelnofenUtils.isBlank(getSportName(DetailsActivity.this)) ? getSportName(DetailsActivity.this) : null;
                                Api.queryOpenMyBets(sportParams, getPageIndexCount(DetailsActivity.this), 200, stateDisabled,
                                        "ApiHandleOpenBets");
                            }
                        } else if (getPageIndex(DetailsActivity.this) == 1) {
                            if (!UserSession.isLoggedIn()) {
                                Intent loginIntent = new Intent(DetailsActivity.this, LoginActivity.class);
                                DetailsActivity.this.startActivity(loginIntent);
                            }

                            getStatsHelper(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                        }
                        else {
                            getStatsHelper(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                        }
                        getLoadListView(DetailsActivity.this).hideFooter();
                        getLoadListView(DetailsActivity.this).setLoadListener(null);
                    } else {
                        if (getPageIndex(DetailsActivity.this) == 0) {
                            getLoadListView(DetailsActivity.this).showFooter();
                            getStatsHelper(DetailsActivity.this).getRootView().setVisibility(View.GONE);
                        }
                        else if (getPageIndex(DetailsActivity.this) == 1) {
                            if (!UserSession.isLoggedIn()) {
                                Intent loginIntent = new Intent(DetailsActivity.this, LoginActivity.class);
                                DetailsActivity.this.startActivity(loginIntent);
                            }
                            getStatsHelper(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                            getLoadListView(DetailsActivity.this).hideFooter();
                            getLoadListView(DetailsActivity.this).setLoadListener(null);
                        }

                        else {
                            getStatsHelper(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                            getLoadListView(DetailsActivity.this).hideFooter();
                            getLoadListView(DetailsActivity.this).setLoadListener(null);
                        }
                        getLoadListView(DetailsActivity.this).setLoadListener(DetailsActivity.this);
                    }
                }
            }
        });
        return menu;
    }

    /**
     * Read-and-clear. A flag that was set is reported as true once, and false after that until it
     * is set again.
     */
    public final boolean consumeRefreshFlag() {
        boolean flag = isRefreshing;
        isRefreshing = false;
        return flag;
    }

    @Override
    public void loadMore() {
        // The group counter moves forward before the fetch, so the fetch uses the new group
        // number.
        groupIndex++;
        loadPredictionPage();
    }

    // Approximate scroll offset of the load list, measured from its second child row.
    public int getScrollOffset() {
        // Fewer than two visible children gives 0.
        View row = listView2.getChildAt(1);
        if (row == null) {
            return 0;
        }
        int pos = listView2.getLastVisiblePosition();
        int itemHeight = row.getHeight();
        int rowTop = row.getTop();
        // For example, last visible position 5, row height 100 and row top -20 give 5 × 100 −
        // (−20) = 520. This assumes every row has the same height as the sampled row.
        return (pos * itemHeight) - rowTop;
    }


}
