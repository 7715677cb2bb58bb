/*
 * Shows a list of sports matches and keeps it in step with paged server queries, live socket
 * updates and the bet slip. Callers set listType, tabType and flags, then call loadMatchList with
 * a JSON query, which resets the footer state and picks one Api endpoint from listType and the
 * query flags; loadNextPage does the same for later pages. Every request passes uiHandler plus a
 * callback method name, and handleApiMessage invokes that public method by reflection, so
 * responses land in ApiHandleMatchQuery and the other ApiHandle methods on the handler's thread.
 * ApiHandleMatchQuery turns each response into the shared matches list, a flat sequence of group
 * header rows, ad rows and match rows built from dataGroups, groupMatches and collapsedGroupIds,
 * which the adapter and OddsChangeManager both read. Socket and bet-slip listeners are registered
 * in onCreate and removed in onDestroy, and when enabled a repeating timer advances live match
 * clocks once the list has rows.
 */
package com.melnofen.android.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.MatchAdapter2021;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.Group;
import com.melnofen.android.api.bean.HomeGroupTipData;
import com.melnofen.android.api.bean.MarketMenu;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.MatchDataGroup;
import com.melnofen.android.api.bean.MatchGroup;
import com.melnofen.android.api.bean.MatchHighLight;
import com.melnofen.android.api.bean.MatchQuery;
import com.melnofen.android.api.bean.RegisterRewardBonusInfo;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.cache.CacheManager;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.prediction.fragment.PD_BaseGroupFragment;
import com.melnofen.android.prediction.widget.MatchListView2021;
import com.melnofen.android.protobuf.BestOddsChangeNoticeProto;
import com.melnofen.android.protobuf.BetEventNoticeProto;
import com.melnofen.android.protobuf.MatchStatusProto;
import com.melnofen.android.protobuf.OddsChangeNoticeProto;
import com.melnofen.android.recevier.WebSocketReceiver;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.TransparentDialogActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.RepeatingTimer;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadingReloadView;
import com.baoyz.widget.PullRefreshLayout;
import com.melnofen.android.widget.SpecifierPopup;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.android.zzw.home.ui.FragmentHome;
import com.melnofen.androidgsavvggplay.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.links.DeepLinkRouter;
import app.sport.SportConfig;
import app.tracking.EventTracker;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import app.ui.LoadMoreFooter;

import jalvedor.JalveDorManager;
import jalvedor.OddsChangeManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listener.MatchNoticeListener;

import request.MatchRequestHelper;

/**
 * A Fragment that builds match queries, receives their responses through uiHandler, and redraws
 * single rows when the bet slip changes through the JalveDorListener callbacks onBetAdded and
 * onBetRemoved. Setters such as setFilterParams, setTabType and setListType only store values;
 * they take effect on the next load, response or view creation.
 */
@BindEventBus
public class MatchFragment extends PD_BaseGroupFragment implements JalveDorManager.JalveDorListener {
    public String sportName;
    public String pageTag = "match";
    public MatchListView2021 matchListView;
    public MatchAdapter2021 matchAdapter = null;
    /**
     * A single list object shared by reference with MatchAdapter2021 and OddsChangeManager; the
     * code clears and refills it in place instead of assigning a new list. Rows are mixed: entries
     * with matchDataGroup set are group headers, entries with isHomeHighLights are the inline ad,
     * and the rest are real matches, so any index into it may land on a non-match row.
     */
    public ArrayList<Match> matches = new ArrayList<>();
    public View headerView;
    public View topBannerView;
    public View betsHeaderView;
    public View noDataHeader;
    /**
     * loadingView and refreshLayout stay null for the search layout (listType 1), which is why
     * every use of them is null-checked.
     */
    public LoadingReloadView loadingView = null;
    public PullRefreshLayout refreshLayout = null;
    /**
     * These status views are looked up from the footer inflated by createFooterView; until it runs
     * they are null, and myTeamsEmptyLayout, noMatchLayout and nextSportButton stay null for
     * search lists.
     */
    public RelativeLayout emptyView = null;
    public LinearLayout myTeamsEmptyLayout = null;
    public View myTeamsNoResultView = null;
    public LinearLayout noMatchLayout = null;
    public TextView nextSportButton = null;
    public RelativeLayout networkErrorView = null;
    /**
     * The footer returned by createFooterView; ApiHandleMatchQuery adds it back after each
     * response because several paths call removeAllFooterViews first.
     */
    public View footerView = null;
    public RelativeLayout loadingFooter = null;
    /**
     * Cache for the inflated footer, so createFooterView inflates and wires the layout only once
     * per fragment instance.
     */
    public View footerRoot = null;
    /**
     * Used as a footer when showPreNoMatch is set and a pending refresh returns no rows.
     */
    public View preNoMatchView;

    public String sportTitle;
    public String searchKeyword;
    public OddsChangeManager oddsChangeManager;

    public int tabIndex;
    /**
     * Values 1 and 2 pick the empty-state text in loadMatchList; 2 also turns on the adapter's
     * grouped mode for sortType 2 or 3 and makes toggleGroupCollapsed use rebuildMatchListGroup.
     */
    public int tabType = 0;
    /**
     * When true, clock ticks still update the row data but the timer skips its
     * notifyDataSetChanged.
     */
    public boolean highLightEnabled;
    /**
     * Set when a request goes out through Api.queryMatches2 (highlight with sortType 2);
     * refreshListener then drops the no-data and bets footers before reloading, and the
     * regular-result path clears it after rebuilding the footers.
     */
    public boolean pendingRefresh;
    /**
     * Passed into loadMatchList and kept for reloadMatches; together with loadingMore being false
     * and more than three rows, it lets a highlight result request the in-list ad.
     */
    public boolean adReady;
    /**
     * True from loadNextPage until the next loadMatchList, so the ad is only requested on
     * first-page loads.
     */
    public boolean loadingMore;
    public ArrayList<BannerData> advBanners;

    /**
     * Row index remembered between a favourite click and its response; ApiHandlerFavoriteTourName
     * reads it to flip that row's group favourite flag.
     */
    public int favoriteIndex;

    /**
     * Stored by setFilterParams and pushed into the adapter through setOddsFilter at the end of
     * every ApiHandleMatchQuery call, not immediately.
     */
    public int filterMode;
    public float filterValue1;
    public float filterValue2;
    public float filterValue3;

    public MatchQueryListener queryListener = null;
    /**
     * Page counter for endpoints that take the page as an argument (bets-for-you and the logged-in
     * highlight list); loadMatchList resets it to 1 and loadNextPage pre-increments it.
     */
    public int requestPage;

    /**
     * Created on the first spinner click and reused; its dismiss listener clears the adapter's
     * spinner highlight.
     */
    public SpecifierPopup marketPopup = null;
    /**
     * loadMatchList stops it and hands it new params for list-type-0 queries, loadNextPage hands
     * it params again, onDestroy stops it, and the socket's onConnected asks it to resubscribe.
     */
    public MatchRequestHelper matchCache = new MatchRequestHelper();

    /**
     * Only redraws; matchAdapter must already exist, since it is dereferenced without a check.
     */
    @Override
    public void onClear() {
        matchAdapter.notifyDataSetChanged();
    }

    /**
     * onQueryFailed fires when a match query fails at the transport level or returns a result
     * other than 1; onQueryLoaded fires at the end of every ApiHandleMatchQuery call that
     * completes, failed ones included, with whatever matchQuery holds then, which may be null or
     * an earlier query.
     */
    public interface MatchQueryListener {
        void onQueryFailed();

        void onQueryLoaded(MatchQuery matchQuery);
    }

    public void setFilterParams(int mode, float value1, float value2, float value3) {
        this.filterMode = mode;
        this.filterValue1 = value1;
        this.filterValue2 = value2;
        this.filterValue3 = value3;
    }

    public void setQueryListener(MatchQueryListener queryListener) {
        this.queryListener = queryListener;
    }

    /**
     * Does nothing before onCreateView has created matchListView, so call it after the view
     * exists.
     */
    public void setListScrollListener(MatchListView2021.MatchScrollListener listener) {
        if (matchListView != null) {
            matchListView.setScrollListener(listener);
        }
    }

    /**
     * Last parsed query result. Most non-search paths replace it with an empty MatchQuery when the
     * payload is missing or when the highlight sortType 2 data arrives as MatchHighLight, and
     * bets-for-you responses leave it unchanged.
     */
    public MatchQuery matchQuery;
    /**
     * loadMatchList keeps the caller's JSONObject itself, not a copy, and later code writes page,
     * pageNo, dataGroup and country into it, so the caller's object changes too.
     */
    public JSONObject queryParams = null;
    /**
     * Read by onCreateView to pick the layout and load-more view, so it must be set before the
     * view is created. loadMatchList sends 0 through the flag-based endpoints, 3 through odds
     * search and any other value through Api.search, while loadNextPage gives 2 its own
     * bets-for-you paging.
     */
    public int listType = 0; // 0常规列表，1搜索结果，2为你推，3赔率搜索

    /**
     * Only has an effect after a response: ApiHandleMatchQuery restarts the clock timer when this
     * is true and rows exist. Its negation is also passed to OddsChangeManager with each socket
     * update.
     */
    public boolean timerEnabled = false;
    /**
     * Advances live clocks locally, one second per tick. For most sports eventTime counts up, e.g.
     * "45:09" gives 45*60+9+1 = 2710 seconds, written back as "45:10". For sportId "sr:sport:2"
     * remainingTimeInPeriod counts down instead, e.g. "0:05" gives 4 seconds and "0:04"; at "0:00"
     * the result is -1 and nothing is written, so the clock stays at zero.
     */
    public RepeatingTimer refreshTimer = new RepeatingTimer(86400000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Cancels once the fragment is detached, but this tick still finishes its loop; the
            // redraw below is skipped by its own getActivity check.
            if (getActivity() == null) {
                refreshTimer.cancel();
            }
            for (int i = 0; i < matches.size(); i++) {
                // Counted on every row, header and ad rows included, whether or not the row has a
                // clock.
                matches.get(i).isAccordingSecond += 1;
                if (matches.get(i).eventClock != null && !MelnofenUtils.isBlank(matches.get(i).eventClock.eventTime)) {
                    String[] temps;
                    // A row of this sport is skipped when it has no remainingTimeInPeriod, even if
                    // eventTime is set.
                    if ("sr:sport:2".equals(matches.get(i).sportId)) {
                        if (matches.get(i).eventClock.remainingTimeInPeriod == null) {
                            continue;
                        }
                        temps = matches.get(i).eventClock.remainingTimeInPeriod.split(":");
                    } else {
                        temps = matches.get(i).eventClock.eventTime.split(":");
                    }
                    // Only values with exactly one colon are advanced; a value such as "1:02:03"
                    // splits into three parts and is left unchanged.
                    if (temps.length == 2) {
                        int clockTime = 0;
                        if ("sr:sport:2".equals(matches.get(i).sportId)) {
                            clockTime = Integer.parseInt(temps[0]) * 60 + Integer.parseInt(temps[1]) - 1;
                        } else {
                            clockTime = Integer.parseInt(temps[0]) * 60 + Integer.parseInt(temps[1]) + 1;
                        }
                        if (clockTime >= 0) {
                            int minute = clockTime / 60;
                            int second = clockTime - 60 * minute;
                            // Seconds are zero-padded and minutes are not, e.g. 247 seconds gives
                            // "4:07" and 600 gives "10:00".
                            if (second < 10) {
                                if ("sr:sport:2".equals(matches.get(i).sportId)) {
                                    matches.get(i).eventClock.remainingTimeInPeriod = minute + ":" + "0" + second;
                                } else {
                                    matches.get(i).eventClock.eventTime = minute + ":" + "0" + second;
                                }
                            } else {
                                if ("sr:sport:2".equals(matches.get(i).sportId)) {
                                    matches.get(i).eventClock.remainingTimeInPeriod = minute + ":" + second;
                                } else {
                                    matches.get(i).eventClock.eventTime = minute + ":" + second;
                                }
                            }
                        }
                    }
                }
            }
            if (!highLightEnabled) {
                if (matchAdapter != null && getActivity() != null) {
                    matchAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFinish() {
        }
    };

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setTimerEnabled(boolean timerEnabled) {
        this.timerEnabled = timerEnabled;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    /**
     * One-shot flag: the next loadMatchList clears the rows if the adapter exists, shows the
     * progress view and resets the flag, so later reloads keep the old rows visible until data
     * arrives.
     */
    public void setResetOnLoad(boolean resetOnLoad) {
        this.resetOnLoad = resetOnLoad;
    }

    public boolean resetOnLoad;

    /**
     * Starts a first-page load for the given query. It stores and annotates the query, hides the
     * error and empty footers, shows the loading footer, sets the empty-state text, then sends one
     * request whose response comes back to ApiHandleMatchQuery. The page value inside params is
     * sent as given for most endpoints, so callers set page or pageNo first when they want the
     * first page.
     */
    public void loadMatchList(JSONObject params, boolean adReady) {
        // Clearing loadingMore marks this as a first-page load, which later allows the in-list ad
        // request.
        this.loadingMore = false;
        this.adReady = adReady;
        queryParams = params;
        try {
            // Every query from here carries dataGroup=true and the session's country code; the
            // highlight sortType 2 branch below switches dataGroup back to false before sending.
            queryParams.put("dataGroup", true);
            queryParams.put("country", UserSession.getCountryCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The spinner is shown only once per requestRefresh call, because the flag is cleared
        // here.
        if (refreshLayout != null && refreshRequested) {
            refreshLayout.setRefreshing(true);
            refreshRequested = false;
        }
        if (matchListView != null) {
            // All footers go away while loading; ApiHandleMatchQuery adds footerView and any
            // status footers back.
            matchListView.removeAllFooterViews();
        }
        if (matchAdapter != null) {
            // Example: tabType 2 with sortType 3 turns grouped mode on; tabType 2 with sortType 1,
            // or any other tab, turns it off. optInt returns 0 when sortType is absent.
            int sortType = queryParams.optInt("sortType");
            matchAdapter.setGroupedMode(tabType == 2 && (sortType == 2 || sortType == 3));
            matchAdapter.setUpcomingMode(false);
        }
        if (resetOnLoad) {
            if (matchAdapter != null) {
                matches.clear();
                matchAdapter.notifyDataSetChanged();
            }
            resetOnLoad = false;

            if (loadingView != null) {
                loadingView.showProgress();
            }
        }
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (loadingFooter != null) {
            loadingFooter.setVisibility(View.VISIBLE);
        }
        // Skipped until createFooterView has looked up emptyTextView. For tabType 1 a myTeams
        // query shows the my-teams empty layout, otherwise the plain no-match layout is shown.
        if (emptyTextView != null) {
            if (tabType == 1) {
                if (queryParams.optBoolean("myTeams")) {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    if (myTeamsEmptyLayout != null) {
                        myTeamsEmptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (myTeamsEmptyLayout != null) {
                        myTeamsEmptyLayout.setVisibility(View.GONE);
                    }
                    if (noMatchLayout != null) {
                        noMatchLayout.setVisibility(View.VISIBLE);
                    }
                }
                emptyTextView.setText(R.string.up_coming_no_match);
            } else if (tabType == 2) {
                emptyTextView.setText(R.string.sports_no_data);
                if (myTeamsEmptyLayout != null) {
                    myTeamsEmptyLayout.setVisibility(View.GONE);
                }
                if (noMatchLayout != null) {
                    noMatchLayout.setVisibility(View.VISIBLE);
                }
            }
            // Example: minOdds "1.5" parses to 1.5 and switches to the generic no-data text, while
            // minOdds "0" with maxOdds "1000", no endTime and groupIndex 0 keep the tab's own
            // text.
            if (!MelnofenUtils.isBlank(queryParams.optString("endTime")) || queryParams.optInt("groupIndex") != 0 || (!MelnofenUtils.isBlank(queryParams.optString("minOdds")) && Double.parseDouble(queryParams.optString("minOdds")) != 0) || (!MelnofenUtils.isBlank(queryParams.optString("maxOdds")) && Double.parseDouble(queryParams.optString("maxOdds")) != 1000)) {//非默认查询条件无数据
                emptyTextView.setText(R.string.sports_no_data);
            }
        }
        // Endpoint order for regular lists: my-teams for logged-in users, then bets-for-you, then
        // the highlight list for logged-in users, otherwise the highlight sortType 2 query or the
        // cached match query. A highlight flag from a logged-out session therefore falls through
        // to the last branch.
        if (listType == 0) {
            if (UserSession.isLoggedIn() && queryParams.optBoolean("myTeams")) {
                if (myTeamsEmptyLayout != null) {
                    myTeamsEmptyLayout.setVisibility(View.VISIBLE);
                }
                if (noMatchLayout != null) {
                    noMatchLayout.setVisibility(View.GONE);
                }
                // Paging for this endpoint follows the "page" key in queryParams, which
                // loadNextPage increments.
                requestPage = 1;
                listType = 0;
                Api.getMyTeamsMatchList(uiHandler, queryParams.toString(), "ApiHandleMatchQuery");
            } else if (queryParams.optBoolean("isBetsMayLike")) {
                requestPage = 1;
                // Bets-for-you always starts at page 1 here, and loadNextPage continues from
                // requestPage.
                Api.getBetForYouList(uiHandler, 32, 1, 0L, "ApiHandleMatchQuery");
            } else if (UserSession.isLoggedIn() && queryParams.optBoolean("highLight")) {
                requestPage = 1;
                // The highlight endpoint takes its page from requestPage, here 1, rather than from
                // the page key in the query.
                Api.getFootballHighLightList(uiHandler, 17, queryParams.optString("sportId"), queryParams.optString("timeZone"), queryParams.optInt("producer"),
                        requestPage, queryParams.optInt("sortType"), queryParams.optInt("groupIndex"), queryParams.optString("minOdds"),
                        queryParams.optString("maxOdds"), queryParams.optString("beginTime"), queryParams.optString("endTime"),
                        "ApiHandleMatchQuery");
            } else {
                // This branch returns early, so matchCache is neither stopped nor given the new
                // params for this query.
                if (queryParams.optBoolean("highLight") && queryParams.optInt("sortType") == 2) {
                    pendingRefresh = true;
                    try {
                        queryParams.put("dataGroup", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listType = 0;
                    Api.queryMatches2(queryParams.toString(), uiHandler, "ApiHandleMatchQuery");
                    return;
                }
                listType = 0;
                // First pages of the regular list go through CacheManager, while loadNextPage
                // calls Api.queryMatches directly for later pages.
                CacheManager.queryMatches_CM(params.toString(), uiHandler, "ApiHandleMatchQuery");
            }
            // The helper is stopped and then handed this query, in that order, for every
            // list-type-0 branch except the early return above.
            matchCache.stop();
            matchCache.setParams(params);
        } else if (listType == 3) {
            requestPage = 1;
            Api.searchByOddsMatchList(uiHandler, params.toString(), "ApiHandleMatchQuery");
        } else {
            Api.search(params, uiHandler, "ApiHandleMatchQuery");
        }
    }

    public void setNextSportClickListener(View.OnClickListener listener) {
        if (nextSportButton != null) {
            nextSportButton.setOnClickListener(listener);
        }
    }

    public void setNextSportTitle(String title) {
        if (nextSportButton != null) {
            nextSportButton.setText(MyApp.instance.getResources().getString(R.string.upcoming));
        }
    }

    /**
     * A View can only have one parent, so it is detached from any previous parent before being
     * added; when the list view does not exist yet the view is only stored. headerView must be
     * non-null once the list exists, since getParent is called on it.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (matchListView != null) {
            ViewGroup parent = (ViewGroup) headerView.getParent();
            if (parent != null) {
                parent.removeView(headerView);
            }
            matchListView.addHeaderView(this.headerView);
        }
    }

    /**
     * Although named a header, this view is added as a footer of the list; a null view is only
     * stored.
     */
    public void setBetsHeaderView(View betsHeaderView) {
        this.betsHeaderView = betsHeaderView;
        if (betsHeaderView != null && matchListView != null) {
            ViewGroup parent = (ViewGroup) betsHeaderView.getParent();
            if (parent != null) {
                parent.removeView(betsHeaderView);
            }
            matchListView.addFooterView(betsHeaderView);
        }
    }

    /**
     * Added as a footer; like setHeaderView it detaches the view first and needs a non-null view
     * once the list exists.
     */
    public void setNoDataHeader(View noDataHeader) {
        this.noDataHeader = noDataHeader;
        if (matchListView != null) {
            ViewGroup parent = (ViewGroup) noDataHeader.getParent();
            if (parent != null) {
                parent.removeView(noDataHeader);
            }
            matchListView.addFooterView(noDataHeader);
        }
    }

    /**
     * The my-teams result path refreshes this footer by removing it with hideMyTeamsNoResult and
     * then calling this setter again with the same view.
     */
    public void setMyTeamsNoResultView(View myTeamsNoResultView) {
        this.myTeamsNoResultView = myTeamsNoResultView;
        if (matchListView != null) {
            ViewGroup parent = (ViewGroup) myTeamsNoResultView.getParent();
            if (parent != null) {
                parent.removeView(myTeamsNoResultView);
            }
            matchListView.addFooterView(this.myTeamsNoResultView);
        }
    }

    /**
     * Acts only when both views are set and the list exists.
     */
    public void hideTopBanner() {
        if (topBannerView != null && headerView != null) {
            if (matchListView != null) {
                matchListView.removeFooterView(topBannerView);
                matchListView.removeFooterView(headerView);
            }
        }
    }

    /**
     * These hide helpers tolerate a missing view or list and leave the stored field set, so the
     * matching setter can add the view back later.
     */
    public void hideNoDataHeader() {
        if (noDataHeader != null) {
            if (matchListView != null) {
                matchListView.removeFooterView(noDataHeader);
            }
        }
    }

    public void hideBetsHeader() {
        if (betsHeaderView != null) {
            if (matchListView != null) {
                matchListView.removeFooterView(betsHeaderView);
            }
        }
    }

    public void hideMyTeamsNoResult() {
        if (myTeamsNoResultView != null) {
            if (matchListView != null) {
                matchListView.removeFooterView(myTeamsNoResultView);
            }
        }
    }

    /**
     * Stored only; it affects the next loadMatchList and the rebuild chosen by
     * toggleGroupCollapsed.
     */
    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setHighLightEnabled(boolean highLightEnabled) {
        this.highLightEnabled = highLightEnabled;
    }

    /**
     * Listeners are registered before onCreateView builds the adapter, which is why the socket
     * callbacks check oddsChangeManager for null; onDestroy removes both.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebSocketReceiver.addMatchListener(webSocketListener);
        JalveDorManager.addListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Search lists (listType 1) use a layout without pull-to-refresh, so refreshLayout and
        // loadingView are only looked up for other types.
        int layoutResId = R.layout.fragment_match_white_with_pull;
        if (listType == 1) {
            layoutResId = R.layout.fragment_match_white;
        }

        // Inflated without a parent each time the view is created; it is added as a footer later
        // when showPreNoMatch is set and a pending refresh returns no data.
        preNoMatchView = inflater.inflate(R.layout.fragment_pre_no_match, null);

        View view = inflater.inflate(layoutResId, null);
        matchListView = view.findViewById(R.id.live_betting_listview);
        if (listType != 1) {
            refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            refreshLayout.setRefreshStyle(3);
            // The refresh listener starts the page-1 reload; the spinner stays hidden until
            // loadMatchList is asked to show it.
            refreshLayout.setOnRefreshListener(refreshListener);
            refreshLayout.setRefreshing(false);

            // The progress view starts hidden; loadMatchList shows it only when resetOnLoad is
            // set.
            loadingView = view.findViewById(R.id.lr_loading);
            loadingView.setVisibility(View.GONE);
        }

        // Also initialises footer status fields such as emptyView and networkErrorView, which
        // loadMatchList and ApiHandleMatchQuery use.
        footerView = createFooterView();

        // The adapter and its OddsChangeManager are built once per fragment and survive view
        // recreation; ApiHandleMatchQuery builds the same pair if a response arrives first, so
        // both places must stay in step when either changes.
        if (matchAdapter == null) {
            matchAdapter = new MatchAdapter2021(getContext(), matches, 1, listType, matchItemClickListener);
            matchAdapter.setOddsClickListener(oddsClickListener);
            matchAdapter.setSearchKeyword(searchKeyword);
            matchAdapter.setSpinnerClickListener(marketClickListener);
            matchAdapter.setExtraClickListener(favoriteClickListener);

            oddsChangeManager = new OddsChangeManager(matchAdapter, matches);
            matchAdapter.setOddsTracker(oddsChangeManager);
        }
        if (listType == 1) {
            // Search uses the plain load-more view; other lists get a footer whose click opens the
            // upcoming list for the current sport and whose title names sportTitle.
            matchListView.setAdapterWithLoadMore(matchAdapter, new SimpleLoadMoreView());
        } else {
            LoadMoreFooter loadMoreFooter = new LoadMoreFooter(v -> onUpcomingHeaderClick(v));
            loadMoreFooter.setUpcomingListener(v -> applyUpcomingTitleLive(v));
            matchListView.setAdapterWithLoadMore(matchAdapter, loadMoreFooter);
        }

        matchListView.setFocusable(false);
        // listListener handles row clicks as well as the load-more trigger, which calls
        // loadNextPage.
        matchListView.setOnItemClickListener(listListener);
        matchListView.setLoadMoreDataEnable(true);
        return view;
    }

    /**
     * Stops the helper, unregisters both listeners added in onCreate and drops every message still
     * queued on uiHandler, so responses queued before destruction are not delivered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        matchCache.stop();
        JalveDorManager.removeListener(this);
        WebSocketReceiver.removeMatchListener(webSocketListener);
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Dispatches every message on uiHandler by reflection: the Bundle's "callback" string names a
     * public method of this class taking one Message, because getMethod only finds public members.
     * After the handler runs, API_LOGIN_OUT finishes activities down to MainActivity. An exception
     * thrown inside the handler arrives wrapped in InvocationTargetException and is only logged,
     * and the arg1 check is then skipped. Renaming a handler without changing the string passed to
     * Api ends in a logged NoSuchMethodException and no UI update.
     */
    private void handleApiMessage(Message message) {
        Bundle bundle = message.getData();

        String callback = bundle.getString("callback");

        try {
            Method m = getClass().getMethod(callback, Message.class);
            m.invoke(this, message);

            switch (message.arg1) {
                case Api.API_INTERFACE_ERROR:
                    break;
                case Api.API_LOGIN_OUT:
                    ActivityStack.getInstance().finishUntil(MainActivity.class);
                    break;
            }

        } catch (NoSuchMethodException nsme) {
            MelnofenUtils.logException(nsme, 216);
        } catch (InvocationTargetException ite) {
            MelnofenUtils.logException(ite, 217);
        } catch (IllegalAccessException iae) {
            MelnofenUtils.logException(iae, 218);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 219);
        }
    }

    /**
     * Inserts one ad row at index 2 when the server returns at least one banner and the list has
     * more than three rows. Example: rows [A, B, C, D] become [A, B, ad, C, D], and B gets
     * isHideSplitLine. Only the first banner's image and target are used, and advBanners is kept
     * for the ad click in listListener.
     */
    public void ApiHandleADVInMatch(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                Object data = melnofenResponse.data;
                if (data instanceof HomeGroupTipData) {
                    HomeGroupTipData homeGroupTipData = (HomeGroupTipData) data;
                    if (homeGroupTipData.getActivitys().getADVInMatch() != null && homeGroupTipData.getActivitys().getADVInMatch().size() > 0
                            && matches.size() > 3) {
                        Match match = new Match();
                        match.isHomeHighLights = true;
                        ArrayList<BannerData> bannerItemList = homeGroupTipData.getActivitys().getADVInMatch();
                        advBanners = bannerItemList;
                        String imageUrl = bannerItemList.get(0).getShowUrl();
                        String targetUrl = this.advBanners.get(0).getAppTargetUrl();
                        match.homeHighLightsAdShowUrl = imageUrl;
                        match.homeHighLightsAdAppTargetUrl = targetUrl;
                        // A repeated response finds the ad already at index 2 and leaves the list
                        // unchanged.
                        if (matches.get(2).isHomeHighLights) {
                        } else {
                            matches.add(2, match);
                            matches.get(1).isHideSplitLine = true;
                            if (matchAdapter != null) {
                                matchAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean refreshRequested;
    public boolean loadMoreRequested = false;
    /**
     * Guards refreshListener against overlapping pull-to-refresh loads; ApiHandleMatchQuery clears
     * it as its last step.
     */
    public boolean refreshing = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * all ApiHandle methods run one at a time on that thread.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleApiMessage(msg);
        }
    };

    public final void onOutcomeClick(int matchIndex, int outcomeIndex, View v) {
        try {
            if (matchIndex >= matches.size()) {
                if (queryParams != null) {
                    queryParams.put(listType == 0 ? "page" : "pageNo", 1);
                    reloadMatches();
                }
                return;
            }
            if (matches.get(matchIndex) != null && matches.get(matchIndex).marketList != null && matches.get(matchIndex).marketList.size() > 0) {
                int specifiers = 0;
                if (matches.get(matchIndex).supportSubMarket) {
                    specifiers = matches.get(matchIndex).marketList.get(0).defaultIndex;
                }
                if (matches.get(matchIndex).marketList.get(0).markets != null && matches.get(matchIndex).marketList.get(0).markets.size() > 0 && matches.get(matchIndex).marketList.get(0).markets.get(specifiers) != null && matches.get(matchIndex).marketList.get(0).markets.get(specifiers).outcomes != null && matches.get(matchIndex).marketList.get(0).markets.get(specifiers).outcomes.size() > outcomeIndex) {
                    String betId = matches.get(matchIndex).marketList.get(0).markets.get(specifiers).outcomes.get(outcomeIndex).betId;
                    // A second tap on a selected outcome removes it; the limit check below only
                    // applies to additions.
                    if (JalveDorManager.containsBet(betId)) {
                        JalveDorManager.removeBet(betId);
                    } else {
                        if (listType == 1) {
                            EventTracker.logEvent("Search_Page_Results_Bets");
                        } else {
                            EventTracker.logEvent("Live_Page_TOP_Tag_Markets_Bets");
                        }
                        // When the slip already holds SportConfig.defaultLimit bets or more, the
                        // tip is shown and nothing is added.
                        if (JalveDorManager.getCount() >= SportConfig.defaultLimit) {
                            showMaxOddsTip();
                            return;
                        }
                        JalveDorManager.addBet(betId, this.matches.get(matchIndex));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the index lookups above, such as a defaultIndex beyond the market
            // list, ends here and is only logged.
            MelnofenUtils.logException(e, 220);
        }
    }

    /**
     * Pull-to-refresh handler: reloads page 1 of the current query and also refreshes the user
     * profile and the registration-reward info, then posts APP_MATCH_FRAGMENT_REFRESH on the event
     * bus.
     */
    public PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (refreshing) {
                return;
            }

            loadMoreRequested = false;
            refreshing = true;

            if (pendingRefresh) {
                hideNoDataHeader();
                hideBetsHeader();
            }

            try {
                // Without a query there is nothing to reload, so the flag and spinner are reset
                // here; otherwise both would stay on with no response to clear them.
                if (queryParams == null) {
                    refreshing = false;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    return;
                }
                queryParams.put("page", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reloadMatches();

            Api.getUserInfo(UserSession.getToken(), uiHandler, "ApiHandleGetUserInfoMatch");
            //获取注册成功送彩金弹窗信息
            Api.getCollectRegisterRewardInfo(uiHandler, "ApiGetCollectRegisterRewardInfo");

            Message message = new Message();
            message.what = EventBusAction.APP_MATCH_FRAGMENT_REFRESH;
            EventBusUtils.sendEvent(message);
        }
    };

    /**
     * Passes the profile, serialized to JSON with fastjson, to UserSession.onLogin, then posts
     * ACTION_USERINFO_SUCCESS for bus subscribers.
     */
    public void ApiHandleGetUserInfoMatch(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                Object data = melnofenResponse.data;
                if (data instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo) data;
                    UserSession.onLogin(com.alibaba.fastjson.JSON.toJSONString(userInfo));

                    Message message = new Message();
                    message.what = EventBusAction.ACTION_USERINFO_SUCCESS;
                    EventBusUtils.sendEvent(message);
                }
            }
        }
    }

    /**
     * Opens the registration bonus dialog when the reward status is 1. Each list item goes into
     * claimData; target 0 sets the sports amount and target 1 the casino amount, a later item with
     * the same target replacing the earlier one. Example: items {target 0, amt 5} and {target 1,
     * amt 10} give sports 5, casino 10 and two claimData entries, and a proportion of 50 becomes
     * "50%". The JSON reaches TransparentDialogActivity as a string extra.
     */
    public void ApiGetCollectRegisterRewardInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                Object data = melnofenResponse.data;
                if (data instanceof RegisterRewardBonusInfo) {
                    RegisterRewardBonusInfo bonusInfo = (RegisterRewardBonusInfo) data;
                    if (bonusInfo.getStatus() == 1) {
                        JSONObject dialogData = new JSONObject();
                        JSONArray claimData = new JSONArray();
                        try {
                            dialogData.put("origin", "melnofen");
                            dialogData.put("unit", CountryUtil.getCurrencyUnit());
                            Iterator<RegisterRewardBonusInfo.ListBean> iterator = bonusInfo.getList().iterator();
                            double casinoAmt = 0.0;
                            double sportsAmt = 0.0;
                            while (iterator.hasNext()) {
                                RegisterRewardBonusInfo.ListBean bean = iterator.next();
                                JSONObject item = new JSONObject();
                                if (bean.getTarget() == 0) {
                                    sportsAmt = bean.getAmt();
                                } else if (bean.getTarget() == 1) {
                                    casinoAmt = bean.getAmt();
                                }
                                item.put("userId", bean.getUserId());
                                item.put("confId", bean.getConfId());
                                item.put("flowId", bean.getFlowId());
                                item.put("amt", bean.getAmt());
                                item.put("target", bean.getTarget());
                                claimData.put(item);
                            }
                            dialogData.put("casino", casinoAmt);
                            dialogData.put("sports", sportsAmt);
                            dialogData.put("first", bonusInfo.getAmt());
                            dialogData.put("bonus", bonusInfo.getProportion() + "%");
                            dialogData.put("claimData", claimData);
                            Intent intent = new Intent(getActivity(), TransparentDialogActivity.class);
                            intent.putExtra("from", "registerSuccessSendBonus");
                            intent.putExtra("registerSuccessSendBonusData", dialogData.toString());
                            startActivity(intent);
                        } catch (Exception e) {
                            // Any failure while building the JSON or starting the activity is
                            // logged and no dialog opens.
                            MelnofenUtils.logException(e, 240);
                        }
                    }
                }
            }
        }
    }

    /**
     * 方法名以"callback"反射调用
     *
     * @param msg
     */
    public void ApiHandleMatchQuery(Message msg) {
        // queryResult only feeds the search analytics event at the end; non-search paths leave it
        // false.
        boolean queryResult = false;
        // The pull-to-refresh spinner stops for every outcome, success or failure.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        if (msg.arg1 == Api.API_OK) {
            if (loadingView != null) {
                loadingView.hide();
            }
            // The manage-favourites button is shown only when the query's sportId is "sr:sport:1";
            // queryParams must be set here, since it is read without a null check.
            if (queryParams.optString("sportId").equals("sr:sport:1")) {
                if (manageFavoriteButton != null) {
                    manageFavoriteButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (manageFavoriteButton != null) {
                    manageFavoriteButton.setVisibility(View.GONE);
                }
            }
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                // Search results arrive as a list of MatchGroup that MatchGroup.transform turns
                // into a MatchQuery; a non-list payload yields an empty query, and queryResult is
                // true exactly when the list is non-empty.
                if (listType == 1) {
                    if (response.data instanceof ArrayList) {
                        ArrayList<MatchGroup> temList = (ArrayList<MatchGroup>) response.data;
                        queryResult = !temList.isEmpty();
                        matchQuery = MatchGroup.transform(temList);
                    } else {
                        matchQuery = new MatchQuery();
                        queryResult = false;
                    }
                } else {
                    // Bets-for-you pages are merged into the group maps: page 1 clears everything,
                    // then each returned Group becomes a MatchDataGroup of type 4 whose id is the
                    // tournamentId of its first match.
                    if (queryParams.optBoolean("isBetsMayLike")) {
                        if (requestPage == 1) {
                            matches.clear();
                            groupMatches.clear();
                            dataGroups.clear();
                            collapsedGroupIds.clear();
                        }

                        // This local list shadows the field; the code below reaches the field
                        // through this.matches.
                        ArrayList<Match> matches = new ArrayList<>();
                        ArrayList<MatchDataGroup> matchDataGroups = new ArrayList<>();
                        if (response.data instanceof ArrayList) {
                            // betGroups is assigned only when the payload is a list, and later
                            // decides between loadMoreComplete2 and loadMoreEnd2.
                            betGroups = (ArrayList<Group>) response.data;

                            for (Group temGroup : betGroups) {
                                Match match = new Match();

                                MatchDataGroup newGroup = new MatchDataGroup();
                                newGroup.sportId = temGroup.sportId;
                                if (temGroup.matchVoList != null && temGroup.matchVoList.size() > 0) {
                                    newGroup.id = temGroup.matchVoList.get(0).tournamentId;
                                }
                                newGroup.groupType = 4;
                                newGroup.name = temGroup.tournamentName;
                                newGroup.num = temGroup.eventSize;
                                newGroup.collapsed = false;
                                newGroup.isBetsMayLike = true;
                                newGroup.marketMenuVo = temGroup.marketMenuVo;
                                match.matchDataGroup = newGroup;
                                match.marketMenuVo = newGroup.marketMenuVo;
                                matches.add(match);
                                matchDataGroups.add(newGroup);

                                for (Match tempMatch : temGroup.matchVoList) {
                                    tempMatch.isRecommend = true;
                                    tempMatch.marketMenuVo = temGroup.marketMenuVo;
                                    tempMatch.genBetId();
                                    matches.add(tempMatch);
                                }

                                /*分组*/
                                if (groupMatches.containsKey(newGroup.id)) {
                                    for (MatchDataGroup dataGroup : dataGroups) {
                                        if (dataGroup.id.equals(newGroup.id)) {
                                            dataGroup.num += newGroup.num;
                                            break;
                                        }
                                    }
                                } else {
                                    if (matchQuery != null && matchQuery.marketMenus != null && matchQuery.marketMenus.size() > 0) {
                                        newGroup.outcomeMenus = matchQuery.marketMenus.get(0).outcomeMenus;
                                    }
                                    groupMatches.put(newGroup.id, new ArrayList<>());
                                    dataGroups.add(newGroup);
                                }

                                for (Match tempMatch : temGroup.matchVoList) {
                                    tempMatch.isRecommend = true;
                                    tempMatch.marketMenuVo = temGroup.marketMenuVo;
                                    tempMatch.genBetId();
                                    groupMatches.get(newGroup.id).add(tempMatch);
                                }
                            }
                        }

                        // rebuildMatchListFlat below clears matches and rebuilds them from
                        // dataGroups and groupMatches, so the final order comes from the group
                        // maps rather than from this local flat list.
                        this.matches.addAll(matches);

                        if (matchListView != null) {
                            matchListView.removeAllFooterViews();
                        }

                        rebuildMatchListFlat();

                        hideNoDataHeader();
                    } else {
                        // The regular path always ends with a MatchQuery, even for a null payload
                        // or the string "null", so later code has an object to read. For the
                        // highlight sortType 2 query the real data is a MatchHighLight read
                        // further down, and matchQuery only carries totals.
                        if (response.data == null) {
                            matchQuery = new MatchQuery();
                        } else if (response.data instanceof String && "null".equals(response.data)) {
                            matchQuery = new MatchQuery();
                        } else if (queryParams.optBoolean("highLight") && queryParams.optInt("sortType") == 2) {
                            matchQuery = new MatchQuery();
                        } else {
                            if (response.data instanceof MatchQuery) {
                                matchQuery = (MatchQuery) response.data;
                            } else {
                                matchQuery = new MatchQuery();
                            }
                        }
                    }
                    queryResult = false;
                }

                // The loading footer is hidden on every result-1 path before the type-specific
                // handling below.
                if (loadingFooter != null) {
                    loadingFooter.setVisibility(View.GONE);
                }

                // Highlight sortType 2 results: page 1 clears the rows and groups, and rows are
                // appended only when the response has no group list, so a grouped response adds
                // nothing here.
                if (queryParams.optBoolean("highLight") && queryParams.optInt("sortType") == 2) {
                    int totalNum = 0;
                    if (queryParams.optInt("page") == 1 || queryParams.optInt("pageNo") == 1) {
                        matches.clear();
                        groupMatches.clear();
                        dataGroups.clear();
                        collapsedGroupIds.clear();
                    }
                    if (response.data instanceof MatchHighLight) {
                        MatchHighLight matchHighLight = (MatchHighLight) response.data;

                        if (matchHighLight.matchDataGroupList == null || matchHighLight.matchDataGroupList.size() == 0) {
                            // totalNum counts the rows received, before filtering, for the
                            // page-size check below.
                            if (matchHighLight.data != null && matchHighLight.data.size() > 0) {
                                totalNum = matchHighLight.data.size();
                                matches.addAll(matchHighLight.data);
                            }
                            // Rows without a first market group holding at least one market are
                            // dropped; the scan covers the whole list, including rows kept from
                            // earlier pages.
                            Iterator iterator = matches.iterator();
                            while (iterator.hasNext()) {
                                Match tempMatch = (Match) iterator.next();
                                if (tempMatch.marketList == null || tempMatch.marketList.size() == 0 || tempMatch.marketList.get(0) == null || tempMatch.marketList.get(0).markets == null || tempMatch.marketList.get(0).markets.size() == 0) {
                                    iterator.remove();
                                }
                            }
                            // Every remaining row gets the response's first market menu, and
                            // supportSubMarket when that menu id is listed in
                            // SportConfig.betTypeNames.
                            for (Match tempMatch : matches) {
                                if (matchHighLight.marketMenus != null && matchHighLight.marketMenus.size() > 0) {
                                    tempMatch.supportSubMarket = SportConfig.betTypeNames.containsKey(matchHighLight.marketMenus.get(0).id);
                                    MarketMenu menu = new MarketMenu();
                                    menu.id = matchHighLight.marketMenus.get(0).id;
                                    menu.outcomeMenus = matchHighLight.marketMenus.get(0).outcomeMenus;
                                    tempMatch.marketMenuVo = menu;
                                }

                                tempMatch.genBetId();
                            }

                            // The in-list ad is fetched only for first-page loads, when the caller
                            // allowed ads and more than three rows remain; ApiHandleADVInMatch
                            // inserts it.
                            if (!loadingMore && adReady && matches.size() > 3) {
                                Api.getTipDialogContent(
                                        "ADVInMatch",
                                        uiHandler,
                                        "ApiHandleADVInMatch");
                            }
                        } else {
                        }

                        // Example: with pageSize 20, a page of 12 rows calls loadMoreEnd2 and
                        // stops paging, while 20 rows call loadMoreComplete2 and allow another
                        // page. A grouped response leaves totalNum at 0 and so also ends paging.
                        if (totalNum < queryParams.optInt("pageSize")) {
                            //还剩不足一页
                            matchListView.loadMoreEnd2();
                        } else {
                            matchListView.loadMoreComplete2();
                        }

                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                        if (networkErrorView != null) {
                            networkErrorView.setVisibility(View.GONE);
                        }
                        // matchQuery here is the empty MatchQuery set above, so its total comes
                        // from the row count and its market group menus from the highlight
                        // payload.
                        matchQuery.total = matches.size();
                        matchQuery.marketGroupMenus = matchHighLight.marketGroupMenus;
                        // Zero rows on page 1 shows the empty view.
                        if (matchQuery.total == 0 && queryParams.optInt("page") == 1) {
                            if (emptyView != null) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }

                        // Footers are rebuilt from scratch: status footers removed, then
                        // footerEmptyView added when set; footerView itself is added at the end of
                        // the result-1 handling.
                        if (matchListView != null) {
                            hideNoDataHeader();
                            matchListView.removeAllFooterViews();
                            hideBetsHeader();
                            if (footerEmptyView != null) {
                                setNoDataHeader(footerEmptyView);
                            }
                        }
                    }
                } else if (!queryParams.optBoolean("isBetsMayLike")) {
                    // Page 1 under either paging key clears rows, groups and collapse state.
                    // Example: page 1 resets, while page 2 with no pageNo (optInt gives 0)
                    // appends.
                    if (queryParams.optInt("page") == 1 || queryParams.optInt("pageNo") == 1) {
                        matches.clear();
                        groupMatches.clear();
                        dataGroups.clear();
                        collapsedGroupIds.clear();
                    }

                    // totalNum sums match counts over all groups, before filtering, for the
                    // page-size check.
                    if (matchQuery.data != null && matchQuery.data.size() > 0) {
                        int totalNum = 0;
                        for (int i = 0; i < matchQuery.data.size(); i++) {
                            if (matchQuery.data.get(i).matchVoList == null) {
                                continue;
                            } else {
                            }

                            totalNum += matchQuery.data.get(i).matchVoList.size();
                            for (Match tempMatch : matchQuery.data.get(i).matchVoList) {
                                // Search rows keep their own market data; other rows, except list
                                // type 2, get a MarketMenu built from the group's name, week and
                                // favourite flag plus the response's first market menu.
                                // marketMenus must then hold at least one entry, otherwise get(0)
                                // throws and handleApiMessage only logs it.
                                tempMatch.searchFlag = (listType == 1);
                                if (!tempMatch.searchFlag && !(listType == 2)) {
                                    MarketMenu menu = new MarketMenu();
                                    menu.groupName = matchQuery.data.get(i).groupName;
                                    menu.week = matchQuery.data.get(i).week;
                                    menu.id = matchQuery.marketMenus.get(0).id;
                                    menu.outcomeMenus = matchQuery.marketMenus.get(0).outcomeMenus;
                                    menu.favorite = matchQuery.data.get(i).favorite;
                                    tempMatch.marketMenuVo = menu;
                                    tempMatch.supportSubMarket = SportConfig.betTypeNames.containsKey(menu.id);
                                }

                                // Rows without an id fall back to betradarId before genBetId runs.
                                if (MelnofenUtils.isBlank(tempMatch.id)) {
                                    tempMatch.id = tempMatch.betradarId;
                                }

                                tempMatch.genBetId();
                            }

                            // Rows are appended directly only when the response carries no group
                            // list; otherwise addDataGroups builds the list from the group
                            // indexes.
                            if (matchQuery.matchDataGroupList == null || matchQuery.matchDataGroupList.size() == 0) {
                                matches.addAll(matchQuery.data.get(i).matchVoList);
                                Iterator iterator = matches.iterator();
                                while (iterator.hasNext()) {
                                    Match tempMatch = (Match) iterator.next();
                                    if (tempMatch.marketList == null || tempMatch.marketList.size() == 0 || tempMatch.marketList.get(0) == null || tempMatch.marketList.get(0).markets == null || tempMatch.marketList.get(0).markets.size() == 0) {
                                        iterator.remove();
                                    }
                                }
                            } else {
                            }
                        }

                        // Both helpers end by rebuilding matches from the group maps, so with a
                        // group list or a my-teams query the direct appends above are replaced.
                        if (matchQuery.matchDataGroupList != null && matchQuery.matchDataGroupList.size() > 0) {
                            addDataGroups(matchQuery);
                        }

                        if (queryParams.optBoolean("myTeams")) {
                            addMyTeamGroups(matchQuery);
                        }

                        if (tabType == 2 && queryParams.optInt("producer") == 3) {
                            queryParams.optInt("sortType");
                        }

                        if (totalNum < queryParams.optInt("pageSize")) {
                            //还剩不足一页
                            matchListView.loadMoreEnd2();
                        } else {
                            matchListView.loadMoreComplete2();
                        }

                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                        if (networkErrorView != null) {
                            networkErrorView.setVisibility(View.GONE);
                        }

                        // A pending refresh resets the footers to footerEmptyView and is consumed
                        // here.
                        if (matchListView != null && pendingRefresh) {
                            hideNoDataHeader();
                            matchListView.removeAllFooterViews();
                            if (footerEmptyView != null) {
                                setNoDataHeader(footerEmptyView);
                            }
                            pendingRefresh = false;
                        }

                        // For my-teams lists the status footers are cleared and the no-result
                        // footer is re-added through its setter.
                        if (queryParams.optBoolean("myTeams")) {
                            hideBetsHeader();
                            hideNoDataHeader();
                            hideMyTeamsNoResult();
                            if (myTeamsEmptyLayout != null) {
                                myTeamsEmptyLayout.setVisibility(View.GONE);
                            }
                            if (myTeamsNoResultView != null) {
                                setMyTeamsNoResultView(myTeamsNoResultView);
                            }
                        }
                    } else if (queryParams.optInt("page") != 1 && queryParams.optInt("pageNo") != 1) {
                        matchListView.loadMoreEnd2();
                    } else if (queryParams.optBoolean("myTeams")) {
                        if (emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        if (myTeamsEmptyLayout != null) {
                            myTeamsEmptyLayout.setVisibility(View.VISIBLE);
                        }
                        matchListView.loadMoreEnd2();
                    } else if (matchListView != null && pendingRefresh) {
                        if (!showPreNoMatch) {
                            if (emptyView != null) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            hideNoDataHeader();
                            if (matchListView != null) {
                                matchListView.removeAllFooterViews();
                            }
                            // On the first tab of tab type 1, an empty result asks the home
                            // fragment of MainActivity to show sport "sr:sport:1"; the casts
                            // expect those activity and fragment types, and nothing happens if
                            // either is missing.
                            if (tabIndex == 0 && tabType == 1) {
                                MainActivity mainActivity = (MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class);
                                if (mainActivity != null) {
                                    FragmentHome fragmentHome = (FragmentHome) mainActivity.getFragment(0);
                                    if (fragmentHome != null) {
                                        fragmentHome.showSport("sr:sport:1");
                                    }
                                }
                            }
                        } else {
                            hideNoDataHeader();
                            hideBetsHeader();
                            setBetsHeaderView(preNoMatchView);
                            if (footerEmptyView != null) {
                                setNoDataHeader(footerEmptyView);
                            }
                        }
                    } else {
                        if (emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        hideNoDataHeader();
                        if (matchListView != null) {
                            matchListView.removeAllFooterViews();
                        }
                        if (tabIndex == 0 && tabType == 1) {
                            MainActivity mainActivity = (MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class);
                            if (mainActivity != null) {
                                FragmentHome fragmentHome = (FragmentHome) mainActivity.getFragment(0);
                                if (fragmentHome != null) {
                                    fragmentHome.showSport("sr:sport:1");
                                }
                            }
                        }
                    }
                } else {
                    // Bets-for-you tail: paging continues while the last parsed betGroups list is
                    // non-empty; an empty list shows the empty view on page 1 and ends paging on
                    // later pages.
                    if (matches.size() > 0) {
                        if (betGroups != null && betGroups.size() > 0) {
                            matchListView.loadMoreComplete2();
                        } else {
                            matchListView.loadMoreEnd2();
                        }
                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                        if (networkErrorView != null) {
                            networkErrorView.setVisibility(View.GONE);
                        }
                    } else {
                        if (queryParams.optInt("page") == 1 || queryParams.optInt("pageNo") == 1) {
                            if (emptyView != null) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            hideNoDataHeader();
                            if (matchListView != null) {
                                matchListView.removeAllFooterViews();
                            }
                        } else {
                            matchListView.loadMoreEnd2();
                        }
                    }
                }

                // Earlier steps may have removed every footer, so the main footer holding the
                // status views is added back after each successful result.
                if (matchListView != null) {
                    matchListView.addFooterView(footerView);
                }
            } else {
                // Server result other than 1: handled like the transport error below, showing the
                // network error view only when there are no rows to keep showing.
                queryResult = false;
                hideNoDataHeader();

                if (loadingFooter != null) {
                    loadingFooter.setVisibility(View.GONE);
                }

                if (matches.size() <= 0) {
                    if (networkErrorView != null) {
                        networkErrorView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (networkErrorView != null) {
                        networkErrorView.setVisibility(View.GONE);
                    }
                }
                if (queryListener != null) {
                    queryListener.onQueryFailed();
                }
                if (matchListView != null) {
                    matchListView.removeAllFooterViews();
                    matchListView.addFooterView(footerView);
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        } else {
            // Transport failure: existing rows stay visible and only an empty list shows the
            // network error view; the query listener is told and the footer is restored.
            queryResult = false;

            hideNoDataHeader();

            if (loadingFooter != null) {
                loadingFooter.setVisibility(View.GONE);
            }

            if (matches.size() <= 0) {
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.VISIBLE);
                }
            } else {
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }
            }
            if (queryListener != null) {
                queryListener.onQueryFailed();
            }
            if (matchListView != null) {
                matchListView.removeAllFooterViews();
                matchListView.addFooterView(footerView);
            }
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }

        if (listType == 1) {
            // The flag is copied into an effectively final local because the lambda cannot capture
            // queryResult, which is reassigned above.
            boolean searchResult = queryResult;
            EventTracker.logEventWithParams("Search_Page_Results", bundle -> fillSearchBundle(searchResult, bundle));
        }

        // For highlight queries a zero total falls back to the number of rows currently in the
        // list.
        if (queryParams.optBoolean("highLight")) {
            if (this.matchQuery != null) {
                if (matchQuery.total == 0) {
                    matchQuery.total = matches.size();
                }
            }
        }

        // Creates the adapter here too if a response arrives before onCreateView did.
        // oddsChangeManager is always assigned together with matchAdapter, so it is non-null below.
        if (matchAdapter == null) {
            matchAdapter = new MatchAdapter2021(getContext(), matches, 1, listType, matchItemClickListener);
            matchAdapter.setOddsClickListener(oddsClickListener);
            matchAdapter.setSearchKeyword(searchKeyword);
            matchAdapter.setSpinnerClickListener(marketClickListener);
            matchAdapter.setExtraClickListener(favoriteClickListener);

            oddsChangeManager = new OddsChangeManager(matchAdapter, matches);
            matchAdapter.setOddsTracker(oddsChangeManager);
            if (matchListView == null) {
                // onCreateView attaches the adapter once the list view exists.
            } else if (listType == 1) {
                matchListView.setAdapterWithLoadMore(matchAdapter, new SimpleLoadMoreView());
            } else {
                // These footer callbacks behave like the ones wired in onCreateView: both open the
                // upcoming list for the current sport and format the same title.
                LoadMoreFooter loadMoreFooter = new LoadMoreFooter(v -> onUpcomingFooterClick(v));
                loadMoreFooter.setUpcomingListener(v -> applyUpcomingTitle(v));
                matchListView.setAdapterWithLoadMore(matchAdapter, loadMoreFooter);
            }
        } else {
            // Skipped while matchQuery is still null, which can happen when only failed or
            // bets-for-you responses have arrived.
            if (matchQuery != null) {
                matchAdapter.updateMatches(matches, matchQuery.total);
            }
        }
        // Filters and the search keyword are reapplied after every response, which is when
        // setFilterParams and setSearchKeyword take effect on an existing adapter.
        matchAdapter.setOddsFilter(filterMode, filterValue1, filterValue2, filterValue3);
        matchAdapter.setSearchKeyword(searchKeyword);
        // OddsChangeManager is given the same list object, so socket updates act on the rows now
        // shown.
        oddsChangeManager.setMatches(matches);
        matchAdapter.notifyDataSetChanged();

        if (queryListener != null) {
            queryListener.onQueryLoaded(matchQuery);
        }

        // cancel followed by start restarts the clock timer on each response that leaves rows in
        // the list.
        if (timerEnabled && matches.size() > 0) {
            refreshTimer.cancel();
            refreshTimer.start();
        }

        // Cleared last, so another pull-to-refresh is accepted only after this response has been
        // handled without an exception.
        refreshing = false;
    }

    /**
     * Success reports the keyword and "Success"; failure reports an empty keyword and "Fail".
     */
    private void fillSearchBundle(boolean queryResult, Bundle args) {
        args.putString("keyword_name", queryResult ? searchKeyword : "");
        args.putString("results_name", queryResult ? "Success" : "Fail");
    }

    /**
     * Opens the upcoming list for the query's sportId, or for "E-Football" when sportTitle is
     * exactly that string; queryParams must already be set.
     */
    private void onUpcomingFooterClick(View v) {
        String sportId = queryParams.optString("sportId");
        String sportName = sportId;
        if ("E-Football".equals(this.sportTitle)) {
            sportName = "E-Football";
        }
        SportsActivity.launchWithSid(getActivity(), sportName, "Upcoming");
    }

    /**
     * Same behaviour as onUpcomingFooterClick; this is the variant wired up in onCreateView.
     */
    private void onUpcomingHeaderClick(View v) {
        String sportId = queryParams.optString("sportId");
        String sportName = sportId;
        if ("E-Football".equals(this.sportTitle)) {
            sportName = "E-Football";
        }
        SportsActivity.launchWithSid(getActivity(), sportName, "Upcoming");
    }

    /**
     * Formats the upcoming-matches string with sportTitle; applyUpcomingTitleLive below is the
     * identical variant used by onCreateView.
     */
    private void applyUpcomingTitle(TextView title) {
        title.setText(String.format(MyApp.instance.getString(R.string.all_sport_upcoming_matches), sportTitle));
    }

    private void applyUpcomingTitleLive(TextView title) {
        title.setText(String.format(MyApp.instance.getString(R.string.all_sport_upcoming_matches), sportTitle));
    }

    /**
     * Reloads with queryParams as they stand, including the current page value; refreshListener
     * and onOutcomeClick set the page to 1 before calling it.
     */
    public void reloadMatches() {
        loadMatchList(queryParams, adReady);
    }

    /**
     * The toast is chosen from the state before the flip: a group that was a favourite shows the
     * cancel message and becomes non-favourite. The row comes from favoriteIndex, set when the
     * request was sent.
     */
    public void ApiHandlerFavoriteTourName(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (matches.get(favoriteIndex).matchDataGroup.favorite) {
                    ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.collect_cancel));
                } else {
                    ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.collect_successful));
                }
                matches.get(favoriteIndex).matchDataGroup.favorite = !matches.get(favoriteIndex).matchDataGroup.favorite;
                matchAdapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Requests the next page for the current query, each branch advancing its own counter.
     * Example: "page" 1 becomes 2 for regular and my-teams lists, bets-for-you, list type 2 and
     * logged-in highlight lists pre-increment requestPage, and the search types advance "pageNo".
     * A JSONException from the puts outside the try reaches listListener, which logs it.
     */
    public final void loadNextPage() throws JSONException {
        // Marks this as a follow-up page, so ApiHandleMatchQuery will not request the ad.
        loadingMore = true;
        try {
            queryParams.put("dataGroup", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (listType == 0) {
            loadMoreRequested = true;
            if (UserSession.isLoggedIn() && queryParams.optBoolean("myTeams")) {
                queryParams.put("page", queryParams.optInt("page") + 1);
                Api.getMyTeamsMatchList(uiHandler, queryParams.toString(), "ApiHandleMatchQuery");
            } else if (queryParams.optBoolean("isBetsMayLike")) {
                Api.getBetForYouList(uiHandler, 32, ++requestPage, 0L, "ApiHandleMatchQuery");
            } else if (UserSession.isLoggedIn() && queryParams.optBoolean("highLight")) {
                // The highlight endpoint takes requestPage; it is also written to "page" so the
                // page checks in ApiHandleMatchQuery see the same number.
                queryParams.put("page", ++requestPage);
                Api.getFootballHighLightList(uiHandler, 17, queryParams.optString("sportId"), queryParams.optString("timeZone"), queryParams.optInt("producer"),
                        requestPage, queryParams.optInt("sortType"), queryParams.optInt("groupIndex"), queryParams.optString("minOdds"),
                        queryParams.optString("maxOdds"), queryParams.optString("beginTime"), queryParams.optString("endTime"),
                        "ApiHandleMatchQuery");
            } else {
                queryParams.put("page", queryParams.optInt("page") + 1);
                // Same early return as in loadMatchList: this path sends Api.queryMatches2 with
                // dataGroup false and skips matchCache.setParams.
                if (queryParams.optBoolean("highLight") && queryParams.optInt("sortType") == 2) {
                    pendingRefresh = true;
                    try {
                        queryParams.put("dataGroup", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listType = 0;
                    Api.queryMatches2(queryParams.toString(), uiHandler, "ApiHandleMatchQuery");
                    return;
                }
                Api.queryMatches(queryParams.toString(), uiHandler, "ApiHandleMatchQuery");
            }
            // Unlike loadMatchList, the helper is not stopped here, only given the updated query.
            matchCache.setParams(queryParams);
        } else if (listType == 2) {
            Api.getBetForYouList(uiHandler, 32, ++requestPage, 0L, "ApiHandleMatchQuery");
        } else if (listType == 3) {
            queryParams.put("pageNo", queryParams.optInt("pageNo") + 1);
            Api.searchByOddsMatchList(uiHandler, queryParams.toString(), "ApiHandleMatchQuery");
        } else {
            queryParams.put("pageNo", queryParams.optInt("pageNo") + 1);
            Api.search(queryParams, uiHandler, "ApiHandleMatchQuery");
        }
    }

    /**
     * Favourite toggle for a group header; logged-out users are sent to login instead. The view
     * tag must hold the row index as an Integer, and the request sends 0 when the group is already
     * a favourite and 1 otherwise, with the index kept in favoriteIndex for the response handler.
     */
    public View.OnClickListener favoriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!UserSession.isLoggedIn()) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
                return;
            }
            int index = (int) v.getTag();
            favoriteIndex = index;
            Api.favoriteTournameOperate(
                    matches.get(index).matchDataGroup.favorite ? 0 : 1,
                    matches.get(index).matchDataGroup.sportCategoryId,
                    matches.get(index).matchDataGroup.id,
                    uiHandler,
                    "ApiHandlerFavoriteTourName"
            );
        }
    };

    /**
     * Outcome views must carry both tag_match_index and tag_odds_index as Integer values; a
     * missing tag makes the unboxing cast throw.
     */
    public View.OnClickListener oddsClickListener = v -> {
        int matchIndex = (int) v.getTag(R.id.tag_match_index);
        int outcomeIndex = (int) v.getTag(R.id.tag_odds_index);
        onOutcomeClick(matchIndex, outcomeIndex, v);
    };

    /**
     * Builds line labels for a row's first market group and shows them in a popup anchored to the
     * clicked spinner. Each specifiers string keeps the part after its first "=", minus a trailing
     * "&", e.g. "total=2.5&" gives "2.5". Set or game markets keep that text; others are
     * reformatted with formatOddsValue. With marketMenuVo set, one label is added per market, so
     * label k matches markets.get(k), which the select listener stores as defaultIndex.
     */
    public View.OnClickListener marketClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int position = (int) v.getTag();
                ArrayList<String> specifiers = new ArrayList<String>();

                if (matches.get(position) == null || matches.get(position).marketList == null || matches.get(position).marketList.size() <= 0) {
                    return;
                }
                if (matches.get(position).marketList.get(0) == null || matches.get(position).marketList.get(0).markets == null) {
                    return;
                }

                for (int k = 0; k < matches.get(position).marketList.get(0).markets.size(); k++) {
                    String specifier = matches.get(position).marketList.get(0).markets.get(k).specifiers;
                    if (specifier.contains("=")) {
                        specifier = specifier.substring(specifier.indexOf("=") + 1);
                        if (specifier.endsWith("&")) {
                            specifier = specifier.substring(0, specifier.length() - 1);
                        }
                    }
                    if (matches.get(position).marketMenuVo != null) {
                        boolean specialBet = false;
                        for (String id : SportConfig.setAndGameIds) {
                            if (id.equals(matches.get(position).marketMenuVo.id)) {
                                specialBet = true;
                                break;
                            }
                        }
                        if (specialBet) {
                            specifiers.add(specifier);
                        } else {
                            specifiers.add(MelnofenUtils.formatOddsValue(Float.parseFloat(specifier)));
                        }
                    } else {
                        // Without a market menu, duplicate labels are skipped.
                        if (!specifiers.contains(MelnofenUtils.formatOddsValue(Float.parseFloat(specifier)))) {
                            specifiers.add(MelnofenUtils.formatOddsValue(Float.parseFloat(specifier)));
                        }
                    }
                }
                // The popup is built once; its dismiss listener resets the adapter's spinner state
                // to -1 and redraws.
                if (marketPopup == null) {
                    marketPopup = new SpecifierPopup(getActivity(), marketSelectListener);
                    marketPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            matchAdapter.setSpinnerState(-1, 0);
                            matchAdapter.notifyDataSetChanged();
                        }
                    });
                }
                // ColorDrawable(0) is fully transparent, so only the popup's own content is drawn.
                marketPopup.setBackgroundDrawable(new ColorDrawable(0));
                marketPopup.showSpecifiers(specifiers, position, matches.get(position).marketList.get(0).defaultIndex, matchAdapter, 1);
                marketPopup.showAtAnchor(matchListView, v);
            } catch (Exception e) {
                // Any failure, such as a specifier that is not a number, is printed and no popup
                // opens.
                e.printStackTrace();
            }
        }
    };

    /**
     * Stores the chosen line as defaultIndex of the row's first market group, which onOutcomeClick
     * reads for rows with supportSubMarket, then dismisses the popup, whose dismiss listener
     * redraws the list.
     */
    public SpecifierPopup.OnSpecifierSelectedListener marketSelectListener = new SpecifierPopup.OnSpecifierSelectedListener() {
        @Override
        public void onSpecifierSelected(int position, int specifierIndex) {
            if (matches.get(position) == null || matches.get(position).marketList == null || matches.get(position).marketList.size() <= 0 || matches.get(position).marketList.get(0) == null) {
                return;
            }
            matches.get(position).marketList.get(0).defaultIndex = specifierIndex;
            marketPopup.dismiss();
        }
    };

    /**
     * Inflates the footer once and wires its status views. Views specific to regular lists are
     * looked up only when listType is not 1, so they stay null for search. The manage-favourites
     * button forwards to manageFavoriteListener at click time, so the listener may be set after
     * the view is built.
     */
    public final View createFooterView() {
        if (footerRoot == null) {
            footerRoot = LayoutInflater.from(getContext()).inflate(R.layout.no_result_list_footer, null);
            emptyView = footerRoot.findViewById(R.id.live_betting_no_result_footer);
            emptyTextView = footerRoot.findViewById(R.id.live_betting_footer_text);

            if (listType != 1) {
                myTeamsEmptyLayout = footerRoot.findViewById(R.id.ll_no_team_match);

                manageFavoriteButton = footerRoot.findViewById(R.id.tv_manage_favourite_teams);
                manageFavoriteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (manageFavoriteListener != null) {
                            manageFavoriteListener.onClick(v);
                        }
                    }

                });

                noMatchLayout = footerRoot.findViewById(R.id.ll_no_match);

                nextSportButton = footerRoot.findViewById(R.id.tv_next_living_sport);
            }

            loadingFooter = footerRoot.findViewById(R.id.live_betting_loading_footer);
            // The loading footer starts hidden; loadMatchList shows it and ApiHandleMatchQuery
            // hides it again.
            loadingFooter.setVisibility(View.GONE);
            networkErrorView = footerRoot.findViewById(R.id.live_betting_no_network);
            reloadButton = footerRoot.findViewById(R.id.reload_btn);
            reloadButton.setOnClickListener(reloadListener);
        }

        return footerRoot;
    }

    /**
     * Rebuilds matches as a header row plus members for each group in dataGroups order, skipping
     * members of collapsed groups; members are looked up by id first, then by name. Example:
     * groups a and b, b collapsed, a holding [m1, m2] gives [header a, m1, m2, header b]. Header
     * rows copy the group's market menu when set and its bets-for-you flag.
     */
    public final void rebuildMatchListFlat() {
        matches.clear();
        for (MatchDataGroup group : dataGroups) {
            Match match = new Match();
            match.matchDataGroup = group;
            if (group.marketMenuVo != null) {
                match.marketMenuVo = group.marketMenuVo;
            }
            match.isBetsMayLike = group.isBetsMayLike;
            group.collapsed = collapsedGroupIds.contains(group.id);
            matches.add(match);
            if (!match.matchDataGroup.collapsed) {
                if (groupMatches.get(group.id) != null) {
                    matches.addAll(groupMatches.get(group.id));
                } else if (groupMatches.get(group.name) != null) {
                    matches.addAll(groupMatches.get(group.name));
                }
            }
        }
    }

    /**
     * Variant used for tabType 2: a group counts as collapsed if either its id or its name is in
     * collapsedGroupIds, and header rows get no market menu.
     */
    public final void rebuildMatchListGroup() {
        matches.clear();
        for (MatchDataGroup group : dataGroups) {
            Match match = new Match();
            match.matchDataGroup = group;
            group.collapsed = collapsedGroupIds.contains(group.id) || collapsedGroupIds.contains(group.name);
            matches.add(match);
            if (!match.matchDataGroup.collapsed && (groupMatches.get(group.id) != null || groupMatches.get(group.name) != null)) {
                if (groupMatches.get(group.id) != null) {
                    matches.addAll(groupMatches.get(group.id));
                } else if (groupMatches.get(group.name) != null) {
                    matches.addAll(groupMatches.get(group.name));
                }
            }
        }
    }

    /**
     * Variant for my-teams lists, matching the keys addMyTeamGroups uses: sortType 2 looks members
     * up by group id, any other sortType by group name; collapse state is checked by id only.
     */
    public final void rebuildMatchListByName() {
        matches.clear();
        for (MatchDataGroup group : dataGroups) {
            Match match = new Match();
            match.matchDataGroup = group;
            group.collapsed = collapsedGroupIds.contains(group.id);
            matches.add(match);

            if (queryParams.optInt("sortType") == 2) {
                if (!match.matchDataGroup.collapsed && !MelnofenUtils.isBlank(group.id) && groupMatches.get(group.id) != null) {
                    matches.addAll(groupMatches.get(group.id));
                }
            } else {
                if (!match.matchDataGroup.collapsed && !MelnofenUtils.isBlank(group.name) && groupMatches.get(group.name) != null) {
                    matches.addAll(groupMatches.get(group.name));
                }
            }
        }
    }

    /**
     * Fills dataGroups and groupMatches from a grouped response, then rebuilds the list. Each
     * group's indexes object maps keys "0" to "19" to arrays of row positions: key i selects
     * query.data.get(i) and each number selects a match in its matchVoList. Example: {"0": [1, 3],
     * "2": [0]} adds rows 1 and 3 of data[0] and row 0 of data[2]. Keys from 20 up are never read,
     * and sportCategoryId ends up as the last added match's categoryId.
     */
    public final void addDataGroups(MatchQuery query) {
        if (query.matchDataGroupList == null || query.matchDataGroupList.size() <= 0) {
            return;
        }
        for (MatchDataGroup group : query.matchDataGroupList) {

            // For logged-in highlight queries with sortType 3 the group count is recomputed as the
            // total length of all index arrays, 3 in the example above.
            if (UserSession.isLoggedIn() && queryParams.optBoolean("highLight") && queryParams.optInt("sortType") == 3) {
                int sumnum = 0;
                Set<Map.Entry<String, Object>> entrySet = ((com.alibaba.fastjson.JSONObject) group.indexes).entrySet();
                Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> next = iterator.next();
                    Object value = next.getValue();
                    if (value instanceof com.alibaba.fastjson.JSONArray) {
                        sumnum = sumnum + ((com.alibaba.fastjson.JSONArray) value).size();
                    }
                }
                group.num = sumnum;
            }

            // A group id already present only adds its count to the existing header; the member
            // rows below are still appended under that id.
            if (groupMatches.containsKey(group.id)) {
                for (MatchDataGroup dataGroup : dataGroups) {
                    if (dataGroup.id.equals(group.id)) {
                        dataGroup.num += group.num;
                        break;
                    }
                }
            } else {
                if (query.marketMenus != null && query.marketMenus.size() > 0) {
                    group.outcomeMenus = query.marketMenus.get(0).outcomeMenus;
                }
                groupMatches.put(group.id, new ArrayList<>());
                dataGroups.add(group);
            }
            if (group.indexes instanceof com.alibaba.fastjson.JSONObject) {
                com.alibaba.fastjson.JSONObject indexMap = (com.alibaba.fastjson.JSONObject) group.indexes;
                com.alibaba.fastjson.JSONArray jsonArray;
                for (int i = 0; i < 20; i++) {
                    if (indexMap.containsKey(String.valueOf(i))) {
                        jsonArray = indexMap.getJSONArray(String.valueOf(i));
                        if (jsonArray != null) {
                            for (int j = 0; j < jsonArray.size(); j++) {
                                group.sportCategoryId = query.data.get(i).matchVoList.get(jsonArray.getIntValue(j)).categoryId;
                                if (groupMatches.get(group.id) != null) {
                                    groupMatches.get(group.id).add(query.data.get(i).matchVoList.get(jsonArray.getIntValue(j)));
                                }
                            }
                        }
                    }
                }
            }
        }

        rebuildMatchListFlat();
    }

    /**
     * Builds one header per new key for my-teams results, then rebuilds with
     * rebuildMatchListByName. sortType 2 keys groups by tournament (groupType 3), any other
     * sortType by group name (groupType 2), and a later Group whose key is already present is
     * skipped entirely. Outcome menus come from the menu at groupIndex when in range, else the
     * first: groupIndex 1 of three menus picks menu 1, groupIndex 5 picks menu 0. Each new Group
     * needs a non-empty matchVoList, since its first match supplies id and category.
     */
    public final void addMyTeamGroups(MatchQuery query) {
        if (query.data == null || query.data.size() <= 0) {
            return;
        }
        for (Group group : query.data) {
            /*按照赛事分组*/
            if (queryParams.optInt("sortType") == 2) {
                if (!groupMatches.containsKey(group.tournamentId)) {
                    groupMatches.put(group.tournamentId, new ArrayList<>());
                    MatchDataGroup newGroup = new MatchDataGroup();
                    if (query.marketMenus != null) {
                        if (queryParams.optInt("groupIndex") < query.marketMenus.size()) {
                            newGroup.outcomeMenus = query.marketMenus.get(queryParams.optInt("groupIndex")).outcomeMenus;
                        } else {
                            newGroup.outcomeMenus = query.marketMenus.get(0).outcomeMenus;
                        }
                    }
                    newGroup.favorite = group.favorite;
                    newGroup.num = group.eventSize;
                    newGroup.name = group.groupName;
                    newGroup.groupType = 3;
                    newGroup.id = group.matchVoList.get(0).tournamentId;
                    newGroup.sportCategoryId = group.matchVoList.get(0).categoryId;
                    dataGroups.add(newGroup);
                    groupMatches.get(newGroup.id).addAll(group.matchVoList);
                } else {
                }
            } else {
                if (!groupMatches.containsKey(group.groupName)) {
                    groupMatches.put(group.groupName, new ArrayList<>());
                    MatchDataGroup newGroup = new MatchDataGroup();
                    if (query.marketMenus != null) {
                        if (queryParams.optInt("groupIndex") < query.marketMenus.size()) {
                            newGroup.outcomeMenus = query.marketMenus.get(queryParams.optInt("groupIndex")).outcomeMenus;
                        } else {
                            newGroup.outcomeMenus = query.marketMenus.get(0).outcomeMenus;
                        }
                    }
                    newGroup.favorite = group.favorite;
                    newGroup.num = group.eventSize;
                    newGroup.name = group.groupName;
                    newGroup.groupType = 2;
                    newGroup.id = group.matchVoList.get(0).tournamentId;
                    newGroup.sportCategoryId = group.matchVoList.get(0).categoryId;
                    dataGroups.add(newGroup);
                    groupMatches.get(newGroup.name).addAll(group.matchVoList);
                } else {
                }
            }
        }
        rebuildMatchListByName();
    }

    /**
     * Flips a group's entry in collapsedGroupIds and rebuilds with the builder that matches how
     * the groups were keyed: by name for my-teams, by id or name for tabType 2, otherwise flat.
     * matchAdapter must exist.
     */
    public void toggleGroupCollapsed(String groupId) {
        if (collapsedGroupIds.contains(groupId)) {
            collapsedGroupIds.remove(groupId);
        } else {
            collapsedGroupIds.add(groupId);
        }

        if (queryParams.optBoolean("myTeams")) {
            rebuildMatchListByName();
        } else if (tabType == 2) {
            rebuildMatchListGroup();
        } else {
            rebuildMatchListFlat();
        }

        matchAdapter.notifyDataSetChanged();
    }

    /**
     * Row clicks: divider rows do nothing, group headers toggle collapse except for list type 2,
     * and match rows open DetailsActivity with producer, sportId and betradarId as matchId.
     * Load-more requests go to loadNextPage.
     */
    public MatchListView2021.MatchListListener listListener = new MatchListView2021.MatchListListener() {
        @Override
        public void onLoadMore() {
            try {
                loadNextPage();
            } catch (JSONException e) {
                MelnofenUtils.logException(e, 221);
            }
        }

        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, View view, int position) {
            if (position >= matches.size()) {
                return;
            }

            if (matches.get(position).isMixDivider) {
                return;
            }

            if (matches.get(position).matchDataGroup != null) {
                if (listType != 2) {
                    toggleGroupCollapsed(matches.get(position).matchDataGroup.id);
                }
            } else {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                intent.putExtra("producer", matches.get(position).producer);
                intent.putExtra("sportId", matches.get(position).sportId);
                intent.putExtra("matchId", matches.get(position).betradarId);
                startActivity(intent);
            }
        }

        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, View view, int position) {
            switch (view.getId()) {
                // The ad row opens the first stored banner's target URL, titled with its subject
                // or an empty string; advBanners is set by ApiHandleADVInMatch before that row is
                // inserted.
                case R.id.home_highlights_ad_img:
                    if (advBanners.size() > 0) {
                        DeepLinkRouter.openWebWithTitle(
                                getActivity(),
                                advBanners.get(0).getAppTargetUrl(),
                                MelnofenUtils.isBlank(advBanners.get(0).getSubject()) ? "" : advBanners.get(0).getSubject());
                    }
                    break;
                // The predictions count opens the same details screen with isDefaultPrediction
                // set.
                case R.id.tv_predictions_num:
                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                    intent.putExtra("producer", matches.get(position).producer);
                    intent.putExtra("sportId", matches.get(position).sportId);
                    intent.putExtra("matchId", matches.get(position).betradarId);
                    intent.putExtra("isDefaultPrediction", true);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Rows cut out by matchItemClickListener when it collapses a group, keyed by group id, so
     * expanding can splice them back.
     */
    public Map<String, ArrayList<Match>> collapsedGroupMap = new HashMap<>();
    /**
     * Group key to member rows; the key is the group id or name depending on which builder created
     * it, and an empty list is created for every new key.
     */
    public HashMap<String, ArrayList<Match>> groupMatches = new HashMap<>();
    /**
     * Header order used by every rebuild.
     */
    public ArrayList<MatchDataGroup> dataGroups = new ArrayList<>();
    public ArrayList<Group> betGroups;
    /**
     * Collapsed group keys, ids or names; the state survives later pages but is cleared together
     * with the groups on page 1.
     */
    public ArrayList<String> collapsedGroupIds = new ArrayList<>();
    public View.OnClickListener manageFavoriteListener;

    /**
     * Header click handled in the adapter: collapsing moves up to the group's num rows after the
     * header into collapsedGroupMap, expanding inserts the stored rows back. Example: a header at
     * index 4 with num 3 moves rows 5, 6 and 7 out; fewer are moved if the list ends sooner.
     */
    public View.OnClickListener matchItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            if (index >= matches.size()) {
                return;
            }

            Match groupMatch = matches.get(index);
            if (groupMatch.matchDataGroup == null) {
                return;
            }

            ArrayList<Match> tempMatches = new ArrayList<>();
            if (!groupMatch.matchDataGroup.collapsed) {
                int n = 0;
                while (n < groupMatch.matchDataGroup.num) {
                    if (!groupMatch.matchDataGroup.collapsed && matches.size() > index + 1) {
                        tempMatches.add(matches.get(index + 1));
                        matches.remove(index + 1);
                    } else {
                        break;
                    }
                    n++;
                }
                collapsedGroupMap.put(groupMatch.matchDataGroup.id, tempMatches);
            } else {
                tempMatches = collapsedGroupMap.get(groupMatch.matchDataGroup.id);
                if (tempMatches == null) {
                } else {
                    for (int n = 0; n < tempMatches.size(); n++) {
                        matches.add(index + n + 1, tempMatches.get(n));
                    }
                }
            }
            groupMatch.matchDataGroup.collapsed = !groupMatch.matchDataGroup.collapsed;
            if (listType != 2) {
                // For list types other than 2, toggleGroupCollapsed rebuilds the whole list from
                // collapsedGroupIds, which replaces the splice above and sets collapsed again from
                // that list; list type 2 keeps the splice and just redraws.
                toggleGroupCollapsed(matches.get(index).matchDataGroup.id);
            } else {
                matchAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Bound to the reload button of the network-error footer.
     */
    public View.OnClickListener reloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reloadMatches();
        }
    };

    /**
     * Added as a footer after highlight and pending-refresh results, only when non-null.
     */
    public View footerEmptyView;
    public TextView manageFavoriteButton;
    public TextView emptyTextView = null;
    public AlphaTextView reloadButton;

    /**
     * WebSocket监听器
     */
    public MatchNoticeListener webSocketListener = new MatchNoticeListener() {
        @Override
        public void onMatchStatus(MatchStatusProto.MatchStatus matchStatus) {
            // Updates go to oddsChangeManager, which exists only after the adapter is built. The
            // second argument is true when the clock timer is off.
            if (oddsChangeManager != null) {
                oddsChangeManager.onMatchStatus(matchStatus, !timerEnabled);
            }
        }

        @Override
        public void onConnected() {
            // After a socket reconnect the helper is asked to resubscribe for the current query.
            matchCache.resubscribe();
        }

        @Override
        public void onOddsChange(OddsChangeNoticeProto.OddsChangeNoticeList oddsChangeList) {
            if (oddsChangeManager != null && oddsChangeList != null) {
                oddsChangeManager.onOddsChange(oddsChangeList, !timerEnabled);
            }
        }

        @Override
        public void onBetEvent(BetEventNoticeProto.BetEventNoticeList betEventList) {
        }

        @Override
        public void onBestOddsChange(BestOddsChangeNoticeProto.BestOddsChangeNoticeList bestOddsChangeList) {
        }
    };

    /**
     * For an empty pending-refresh result, chooses between preNoMatchView as a footer and the
     * plain empty view with the home-tab fallback.
     */
    public boolean showPreNoMatch;

    public void setMatchTab(String matchTabName) {
        pageTag = matchTabName;
    }

    /**
     * Consumed by the next loadMatchList, which then shows the pull-to-refresh spinner once.
     */
    public void requestRefresh() {
        refreshRequested = true;
    }

    /**
     * Returns null for search lists and before onCreateView, since refreshLayout is only set for
     * other list types.
     */
    public PullRefreshLayout getRefreshLayout() {
        if (refreshLayout != null) {
            return refreshLayout;
        }

        return null;
    }

    /**
     * Subscribed for Object, so every event posted on the bus reaches this method on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object respMsg) {
        Message msg = (Message) respMsg;
    }

    /**
     * Redraws the first row whose id equals betId so its outcome buttons reflect the slip; the
     * position is offset by the adapter's header count because adapter positions include headers.
     */
    @Override
    public void onBetAdded(String betId, String matchId) {
        for (int i = 0; i < matches.size(); i++) {
            if (betId.equals(matches.get(i).id)) {
                matchAdapter.notifyItemChanged(i + matchAdapter.getHeaderLayoutCount());
                break;
            }
        }
    }

    /**
     * Mirror of onBetAdded for removals, with the same id match and header offset.
     */
    @Override
    public void onBetRemoved(String betId, String matchId) {
        for (int i = 0; i < matches.size(); i++) {
            if (betId.equals(matches.get(i).id)) {
                matchAdapter.notifyItemChanged(i + matchAdapter.getHeaderLayoutCount());
                break;
            }
        }
    }

}
