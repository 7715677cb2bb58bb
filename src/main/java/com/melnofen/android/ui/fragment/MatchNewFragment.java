/*
 * Loads match lists through the Api and CacheManager calls, turns each reply into flat lists of
 * Match rows, and shows them through a MatchAdapter2021 inside a MatchListView2021. Each request
 * passes the shared handler and the name of a public method on this class. The handler dispatches
 * the reply Message to that method by reflection, so those method names must stay in step with the
 * strings at each call site. Replies fill matchList, liveMatchList, countryMatchList and the group
 * maps, and rebuildDisplayList then copies them with marker rows into displayList, the one list
 * the adapter and OddsChangeManager read. pageMode and viewType are read in onCreateView to pick
 * the layout, loading view and paging, so they need setting before the view is created. A
 * one-second clock timer, websocket notices and bet-slip callbacks update rows in place between
 * queries.
 */
package com.melnofen.android.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.MatchAdapter2021;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.Country;
import com.melnofen.android.api.bean.CountryBean;
import com.melnofen.android.api.bean.Group;
import com.melnofen.android.api.bean.HomeGroupTipData;
import com.melnofen.android.api.bean.MarketMenu;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.MatchDataGroup;
import com.melnofen.android.api.bean.MatchGroup;
import com.melnofen.android.api.bean.MatchHighLight;
import com.melnofen.android.api.bean.MatchQuery;
import com.melnofen.android.api.bean.RegisterRewardBonusInfo;
import com.melnofen.android.api.bean.SportCategorycountryList;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.cache.CacheManager;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.api.service.ApiRetrofitInterface;
import com.melnofen.android.databinding.LiveListFooterNewBinding;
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
import com.melnofen.android.uitls.HomeNewDataUtils;
import com.melnofen.android.uitls.RepeatingTimer;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadingReloadView;
import com.baoyz.widget.PullRefreshLayout;
import com.melnofen.android.widget.SpecifierPopup;
import com.melnofen.android.zzw.home.ui.FragmentHome;
import com.melnofen.androidgsavvggplay.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.notification2.Logger;

import app.ui.LoadMoreLiveView;

import app.links.DeepLinkRouter;

import app.sport.SportConfig;

import app.tracking.EventTracker;

import jalvedor.JalveDorManager;

import jalvedor.OddsChangeManager;

import listener.MatchNoticeListener;

import request.MatchRequestHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment carries the BindEventBus marker alongside the Subscribe-annotated onEvent below. It
 * implements JalveDorListener so it can register with JalveDorManager in onCreateView and get
 * onBetAdded and onBetRemoved for rows whose bet state changes.
 */
@BindEventBus

public class MatchNewFragment extends PD_BaseGroupFragment implements JalveDorManager.JalveDorListener {

    /**
     * Assigned only in onCreateView, so it is null before the view exists; that is why most
     * methods test it before use.
     */
    public MatchListView2021 listView;
    /**
     * Main content rows from the latest queries. For grouped replies rebuildGroupedMatches
     * regenerates it from groupList, so it can hold group header rows (matchDataGroup set). In
     * pageMode 2 it can also hold a titleType 7 marker row.
     */
    public ArrayList<Match> matchList = new ArrayList<>();
    /**
     * The list handed to the adapter and OddsChangeManager. rebuildDisplayList clears and refills
     * it, and expandClickListener edits it in place. The position tags on row views index into it,
     * so any rebuild shifts what a stored position points at.
     */
    public ArrayList<Match> displayList = new ArrayList<>();
    /**
     * Holds at most five matches, cut down in ApiHandleLiveQuery. rebuildDisplayList puts them in
     * their own section above the main list.
     */
    public ArrayList<Match> liveMatchList = new ArrayList<>();
    /**
     * Country rows (titleType 5) built by updateCountryList. They are shown instead of matchList
     * while showCountryList is true.
     */
    public ArrayList<Match> countryMatchList = new ArrayList<>();
    /**
     * Section title mapped to countries. loadCountries fills the "Popular" and "A-Z" keys. As a
     * HashMap it gives no fixed iteration order, so the order of the sections in updateCountryList
     * is not set by the order of the puts.
     */
    public Map<String, List<CountryBean>> countryMap = new HashMap<>();
    /**
     * Created once in onCreateView when still null; a later view creation keeps the same instance
     * and its listeners.
     */
    public MatchAdapter2021 adapter = null;

    /**
     * Set through setAutoRefresh. When true, a successful match query with rows restarts
     * clockTimer. Its negation is passed to OddsChangeManager with every websocket notice.
     */
    public boolean timerEnabled = false;
    public MatchListener listener = null;
    /**
     * Request body for the main query. queryMatches stores the caller's object and later code puts
     * "page", "pageNo", "dataGroup" and "country" into it, so those changes are seen by whoever
     * else holds that JSONObject.
     */
    public JSONObject queryParams = null;
    /**
     * Request body for the live section, saved so retries and reloadMatches can send it again.
     */
    public JSONObject liveQueryParams = null;
    /**
     * Switches behaviour by value. 1 picks the layout without pull-to-refresh and marks matches
     * with searchFlag. 2 pages through getBetForYouList and edits displayList directly on expand
     * or collapse. 3 searches by odds. 0 is the standard query path, chosen in queryMatches.
     */
    public int viewType = 0;
    /**
     * Stopped and handed fresh params after each standard query, stopped again when the websocket
     * connects and in onDestroy.
     */
    public MatchRequestHelper matchRequestHelper = new MatchRequestHelper();
    /**
     * Created on the first market menu click and reused afterwards, so its dismiss listener is
     * attached once.
     */
    public SpecifierPopup oddsPopupWindow = null;
    /**
     * Built in onCreateView over displayList; websocket status and odds notices reach it through
     * webSocketListener.
     */
    public OddsChangeManager oddsChangeManager = null;
    /**
     * Read only when highLightMode is on and the first page comes back empty. When true,
     * noDataView is shown in place of the home sport switch and the retry logic.
     */
    public boolean hideEmptyState;
    public PullRefreshLayout refreshLayout = null;
    /**
     * When true, clock ticks still advance the times in the rows but skip notifyDataSetChanged.
     */
    public boolean showHighLight;
    public View myTeamsFooterView;
    /**
     * Saved by queryMatches. On a first, non-load-more highlight reply with more than three
     * matches it triggers the in-list advert request.
     */
    public boolean isFirstLoad;
    /**
     * Saved by queryMatches and used in several places. It drives adapter.setUpcomingMode and the
     * titleType 7 marker in pageMode 2. It blocks load-more once rows exist. In pageMode 2 an
     * empty result then shows an error instead of calling retryWithDefaultQuery.
     */
    public boolean isRefresh;
    /**
     * The load-more footer view created in onCreateView; in pageMode 2 its end state is enabled
     * only when more than five matches are listed.
     */
    public LoadMoreLiveView footerLoader;
    /**
     * Picks country rows over matchList in rebuildDisplayList. loadCountries sets it, while
     * queryMatches and picking a tournament clear it.
     */
    public boolean showCountryList;
    public HomeNewDataUtils countryLoader;
    /**
     * With value 0 and pageMode 1, an empty first page makes the home fragment switch sport.
     */
    public int sourceType;
    /**
     * Page counter for getBetForYouList. Reset to 1 by queryMatches and raised before each further
     * page.
     */
    public int betPage;
    public View footerView;
    /**
     * One-shot flag: the next queryMatches shows the pull-to-refresh spinner and clears it.
     */
    public boolean refreshPending;
    /**
     * Set when a highlight query with sortType 2 is sent. Cleared once a reply brings rows, and
     * used for footer choices on the way.
     */
    public boolean highLightMode;
    public View noDataView;
    /**
     * Groups from the latest bets-for-you reply. When it is empty the list is marked as ended.
     */
    public ArrayList<Group> betsGroups;
    public View headerView;
    public LoadingReloadView loadingView;
    /**
     * One-shot flag read by queryMatches and queryLiveMatches. It empties the matching list and
     * shows progress before the new request goes out.
     */
    public boolean reloadPending;
    /**
     * True while a load-more request is running. queryMatches resets it, and the in-list advert is
     * only requested when it is false.
     */
    public boolean loadingMore;

    @Override
    public void onClear() {
        // Only repaints: the lists stay as they are and the adapter redraws its current
        // displayList.
        adapter.notifyDataSetChanged();
    }

    public void setShowHighLight(boolean showHighLight) {
        this.showHighLight = showHighLight;
    }

    public void setMyTeamsFooterView(View myTeamsFooterView) {
        this.myTeamsFooterView = myTeamsFooterView;
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. Every reply posted by the Api and CacheManager calls lands here.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleApiMessage(msg);
        }

    };
    public String tabKey = "match";

    /**
     * Group id mapped to the matches of that group, filled from grouped and bets-for-you replies.
     * rebuildGroupedMatches also looks it up by group name when the id finds nothing.
     */
    public HashMap<String, ArrayList<Match>> groupMatches = new HashMap<String, ArrayList<Match>>();
    /**
     * Ordered group definitions; their order is the order of the sections that
     * rebuildGroupedMatches lays out.
     */
    public ArrayList<MatchDataGroup> groupList = new ArrayList<MatchDataGroup>();
    /**
     * Ids of groups the user collapsed. rebuildGroupedMatches copies membership into each group's
     * collapsed flag, and first-page replies clear it.
     */
    public ArrayList<String> collapsedGroupIds = new ArrayList<String>();
    /**
     * Value 2 gives a flat list with load-more and the full-page loading view. Value 1 also sends
     * the live query in reloadMatches. Other values build the sectioned layout with live, banner
     * and main blocks.
     */
    public int pageMode = 0;
    /**
     * Row of the last favourite click, read back when ApiHandlerFavoriteTourName gets its reply.
     */
    public int selectedPosition;

    /**
     * With pageMode 2, values 2 and 3 switch the adapter into grouped mode in queryMatches.
     */
    public int contentType = 2;
    /**
     * Rows cut out of displayList when a group collapses, keyed by group id, so expanding can put
     * the same objects back.
     */
    public Map<String, ArrayList<Match>> cachedGroupMatches = new HashMap<>();

    /**
     * Passed to the adapter through setSearchKeyword on view creation and after each match reply.
     */
    public String marketSort;
    /**
     * Set when a load-more request goes out and cleared by the refresh listener.
     */
    public boolean pendingLoad = false;
    /**
     * Guards the refresh listener against running twice. ApiHandleMatchQuery and updateCountryList
     * clear it when their reply is handled.
     */
    public boolean refreshing = false;
    /**
     * The last parsed reply, reported through listener.onQueried. Its total falls back to the size
     * of matchList when the reply gave zero.
     */
    public MatchQuery query;

    public PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // A pull while a reload is still running is ignored, so the replies of two reloads
            // cannot interleave.
            if (refreshing) {
                return;
            }
            pendingLoad = false;
            refreshing = true;

            // In highlight mode the current footer view is taken off before the reload.
            if (highLightMode) {
                removeFooter();
            }

            try {
                // Without a previous query there is nothing to reload, so the spinner and the
                // guard are reset right away.
                if (queryParams == null) {
                    refreshing = false;
                    refreshLayout.setRefreshing(false);
                    return;
                }

                // Page 1 makes the reply handler clear matchList and the group maps instead of
                // appending.
                queryParams.put("page", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            reloadMatches();

            // A refresh also renews the stored user info and checks the registration reward; each
            // reply comes back by name through the handler.
            Api.getUserInfo(UserSession.getToken(), handler,
                    "ApiHandleGetUserInfoMatch");
            Api.getCollectRegisterRewardInfo(handler, "ApiGetCollectRegisterRewardInfo");

            // Tells other event bus subscribers that this list was refreshed.
            Message m = new Message();
            m.what = EventBusAction.APP_MATCH_FRAGMENT_REFRESH;
            EventBusUtils.sendEvent(m);
        }
    };
    /**
     * Advert entries from ApiHandleADVInMatch; only the first is shown and opened.
     */
    public ArrayList<BannerData> bannerList = new ArrayList<>();


    /**
     * The tag holds the displayList position of a group header. In viewType 2 collapsing moves up
     * to num rows after the header into cachedGroupMatches. Expanding inserts the cached rows back
     * right after the header. For example, a header at 3 with num 4 moves rows 4 to 7 out, and
     * expanding puts them back at 4 to 7. Other view types go through toggleGroupCollapse, which
     * rebuilds the whole list from groupList.
     */
    public View.OnClickListener expandClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int position = (Integer) v.getTag();
            // A tap can arrive after the list shrank, so a position past the end is ignored.
            if (position >= displayList.size()) {
                return;
            }
            Match match = displayList.get(position);
            if (match.matchDataGroup == null) return;

            ArrayList<Match> matchs = new ArrayList<>();
            if (!match.matchDataGroup.collapsed) {
                for (int i = 0; i < match.matchDataGroup.num; i++) {
                    if (match.matchDataGroup.collapsed) {
                        continue;
                    }
                    // Stops early when fewer than num rows follow the header, so only the rows
                    // that exist are cached.
                    if (displayList.size() <= position + 1) {
                        break;
                    }
                    matchs.add(displayList.get(position + 1));
                    displayList.remove(position + 1);
                }
                cachedGroupMatches.put(match.matchDataGroup.id, matchs);
            } else {
                ArrayList<Match> ms = cachedGroupMatches.get(match.matchDataGroup.id);
                if (ms != null) {
                    for (int i = 0; i < ms.size(); i++) {
                        displayList.add(position + i + 1, ms.get(i));
                    }
                }
            }
            // The flag is flipped after the rows are moved, because the branch above chose its
            // direction from the old value.
            match.matchDataGroup.collapsed = !match.matchDataGroup.collapsed;
            if (viewType != 2) {
                toggleGroupCollapse(displayList.get(position).matchDataGroup.id);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Odds filter values stored by setOddsConfig and handed to adapter.setOddsFilter after each
     * match reply.
     */
    public int oddsType;
    public float minOdds;
    public float maxOdds;
    public float oddsStep;

    /**
     * Without a login the user is sent to LoginActivity. Otherwise the request carries 0 to remove
     * a group that is already a favourite and 1 to add it.
     */
    public View.OnClickListener favoriteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!UserSession.isLoggedIn()) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                return;
            }

            int pox = (Integer) v.getTag();
            selectedPosition = pox;
            Api.favoriteTournameOperate(displayList.get(pox).matchDataGroup.favorite ? 0 : 1,
                    displayList.get(pox).matchDataGroup.sportCategoryId, displayList.get(pox).matchDataGroup.id,
                    handler, "ApiHandlerFavoriteTourName");
        }
    };


    /**
     * Row index and outcome index come from two separate view tags set by the adapter.
     */
    public View.OnClickListener oddsClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int i = (Integer) v.getTag(R.id.tag_match_index);
            int oddsIndex = (Integer) v.getTag(R.id.tag_odds_index);
            onOddsClick(i, oddsIndex, v);
        }
    };

    /**
     * Collects the specifier values of the first market group of the tapped row and shows them in
     * the popup. Each specifier keeps the text after its first "=" and loses one trailing "&". For
     * example "total=2.5&" becomes "2.5". It is then formatted as odds unless the row's market id
     * is listed in SportConfig.setAndGameIds.
     */
    public View.OnClickListener marketMenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                int position = (Integer) v.getTag();
                ArrayList<String> oddsList = new ArrayList<>();
                // A row without a first market group and its markets has nothing to pick from, so
                // no popup opens.
                if (displayList.get(position) == null || displayList.get(position).marketList == null || displayList.get(position).marketList.size() <= 0 || displayList.get(position).marketList.get(0) == null || displayList.get(position).marketList.get(0).markets == null) {
                    return;
                }
                for (int i = 0; i < displayList.get(position).marketList.get(0).markets.size(); i++) {
                    String specifiers = displayList.get(position).marketList.get(0).markets.get(i).specifiers;

                    if (specifiers.contains("=")) {
                        specifiers = specifiers.substring(specifiers.indexOf("=") + 1);
                        if (specifiers.endsWith("&")) {
                            specifiers = specifiers.substring(0, specifiers.length() - 1);
                        }
                    }

                    // Rows with a market menu keep every value, duplicates included, so list
                    // positions match market indexes. Rows without one skip repeated formatted
                    // values.
                    if (displayList.get(position).marketMenuVo != null) {
                        boolean is1x2 = false;
                        for (String gameid : SportConfig.setAndGameIds) {
                            if (gameid.equals(displayList.get(position).marketMenuVo.id)) {
                                is1x2 = true;
                                oddsList.add(specifiers);
                                break;
                            }
                        }
                        if (!is1x2) {
                            // A specifier that is not a number makes parseFloat throw. The catch
                            // below logs it and no popup is shown.
                            oddsList.add(MelnofenUtils.formatOddsValue(Float.parseFloat(specifiers)));
                        }
                    } else if (!oddsList.contains(MelnofenUtils.formatOddsValue(Float.parseFloat(specifiers)))) {
                        oddsList.add(MelnofenUtils.formatOddsValue(Float.parseFloat(specifiers)));
                    }
                }


                // The dismiss listener resets the adapter's spinner state, so the arrow goes back
                // even when the popup closes without a pick.
                if (oddsPopupWindow == null) {
                    oddsPopupWindow = new SpecifierPopup(getActivity(), oddsSelectListener);

                    oddsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            adapter.setSpinnerState(-1, 0);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                oddsPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
                // The row's current defaultIndex is passed in as the selected entry.
                oddsPopupWindow.showSpecifiers(oddsList, position, displayList.get(position).marketList.get(0).defaultIndex, adapter, 1);
                oddsPopupWindow.showAtAnchor(listView, v);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    };
    /**
     * Stores the picked index as the market that the row shows and that onOddsClick uses when
     * supportSubMarket is set. The dismiss then repaints through the popup's dismiss listener.
     */
    public SpecifierPopup.OnSpecifierSelectedListener oddsSelectListener = new SpecifierPopup.OnSpecifierSelectedListener() {
        @Override
        public void onSpecifierSelected(int position, int selectIndex) {
            // The popup may still be open after the list was rebuilt, so the row is checked again
            // before writing.
            if (displayList.get(position) == null || displayList.get(position).marketList == null || displayList.get(position).marketList.size() <= 0 || displayList.get(position).marketList.get(0) == null) {
                return;
            }
            displayList.get(position).marketList.get(0).defaultIndex = selectIndex;
            oddsPopupWindow.dismiss();
        }
    };

    /**
     * Built with a total of 86,400,000 ms and a 1,000 ms step, so it keeps ticking about once a
     * second for a day unless cancelled. Each tick moves every row's clock text by one second.
     */
    public RepeatingTimer clockTimer = new RepeatingTimer(86400000L, 1000L) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Cancels once the fragment is detached, but the rest of this tick still runs over
            // displayList.
            if (getActivity() == null) {
                clockTimer.cancel();
            }
            for (int i = 0; i < displayList.size(); i++) {
                // Counts ticks on every row, including rows without a clock.
                displayList.get(i).isAccordingSecond += 1;
                if (displayList.get(i).eventClock == null || MelnofenUtils.isBlank(displayList.get(i).eventClock.eventTime)) {
                    continue;
                }
                String currentTime = null;

                // basketball counts the remaining period time down, other sports count the match time up
                if ("sr:sport:2".equals(displayList.get(i).sportId)) {
                    currentTime = displayList.get(i).eventClock
                            .remainingTimeInPeriod;
                } else {
                    currentTime = displayList.get(i).eventClock
                            .eventTime;
                }
                if (currentTime == null) {
                    continue;
                }


                // Only "minutes:seconds" text is changed; other shapes are left alone. Counting
                // up, "45:09" gives 2709 + 1 = 2710 seconds, written as "45:10". Counting down,
                // "12:08" gives 727 and becomes "12:07". Only the seconds get a leading zero.
                String[] time = currentTime.split(":");
                if (time.length == 2) {
                    int second;
                    if ("sr:sport:2".equals(displayList.get(i).sportId)) {
                        second = (Integer.parseInt(time[0]) * 60
                                + Integer.parseInt(time[1])) - 1;
                    } else {
                        second = (Integer.parseInt(time[0]) * 60
                                + Integer.parseInt(time[1])) + 1;
                    }
                    // A countdown that reaches zero stays at its last text instead of turning
                    // negative.
                    if (second < 0) {
                        continue;
                    }
                    int minute = second / 60;
                    int s = second - minute * 60;
                    if (s < 10) {

                        if ("sr:sport:2".equals(displayList.get(i).sportId)) {
                            displayList.get(i).eventClock
                                    .remainingTimeInPeriod = String.valueOf(minute) + ":0" + s;
                        } else {
                            displayList.get(i).eventClock
                                    .eventTime = String.valueOf(minute) + ":0" + s;
                        }

                    } else {

                        if ("sr:sport:2".equals(displayList.get(i).sportId)) {
                            displayList.get(i).eventClock
                                    .remainingTimeInPeriod = String.valueOf(minute) + ":" + s;
                        } else {
                            displayList.get(i).eventClock
                                    .eventTime = String.valueOf(minute) + ":" + s;
                        }

                    }
                }
            }
            if (!showHighLight && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Listener for row taps, child-view taps and load-more from the list view.
     */
    public MatchListView2021.MatchListListener itemListener = new MatchListView2021.MatchListListener() {
        @Override
        public void onLoadMore() {
            // Load-more only puts values into queryParams, so a JSONException from there is logged
            // here and the list stays as it was.
            try {
                loadMoreMatches();
            } catch (JSONException e) {
                MelnofenUtils.logException(e, 221);
            }
        }

        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
            // The predictions count opens the details page with the prediction view preselected.
            // The advert image opens the first banner's target with its subject as the title, or
            // an empty title.
            int id = view.getId();
            if (id != R.id.home_highlights_ad_img) {
                if (id == R.id.tv_predictions_num) {
                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                    intent.putExtra("producer", displayList.get(position).producer);
                    intent.putExtra("sportId", displayList.get(position).sportId);
                    intent.putExtra("matchId", displayList.get(position).betradarId);
                    intent.putExtra("isDefaultPrediction", true);
                    startActivity(intent);
                }
            } else if (bannerList.size() > 0) {
                DeepLinkRouter.openWebWithTitle(getActivity(), bannerList.get(0).getAppTargetUrl(),
                        MelnofenUtils.isBlank(bannerList.get(0).getSubject()) ? "" : bannerList.get(0).getSubject());
            }
        }

        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
            // Taps that arrive after the list shrank are ignored.
            if (position >= displayList.size()) {
                return;
            }
            // Marker rows carry titleType above 0; of these only titleType 5 country rows react,
            // and any other marker tap is swallowed.
            if (displayList.get(position).titleType > 0) {
                Country country = displayList.get(position).countrie;
                if (displayList.get(position).titleType == 5 && country != null) {
                    // A CountryBean row opens or closes its tournament list. updateCountryList
                    // rebuilds displayList and shifts positions, so the position of the same
                    // country is searched again before scrolling to it.
                    if (country instanceof CountryBean) {
                        updateCountryList((CountryBean) country, false);
                        for (int i = 0; i < displayList.size(); i++) {
                            Country itemCountry = displayList.get(i).countrie;
                            if (itemCountry != null && itemCountry.betradarId.equals(country.betradarId)) {
                                position = i;
                                break;
                            }
                        }
                        listView.setSelection(position);
                        return;
                    }
                    // A tournament or "All Matches" row leaves the country list and hands the
                    // choice to the listener; the all-matches row carries the joined tournament
                    // ids.
                    showCountryList = false;
                    rebuildDisplayList(true, false, false);
                    adapter.notifyDataSetChanged();
                    listener.onCountrySelected(country);
                    listener.onQueried(query);
                }
                return;
            }
            // Divider rows do nothing when tapped.
            if (displayList.get(position).isMixDivider) {
                return;
            }
            // Group headers collapse or expand except in viewType 2, where only the expand button
            // does that. Plain match rows open the details page.
            if (displayList.get(position).matchDataGroup != null) {
                if (viewType != 2) {
                    toggleGroupCollapse(displayList.get(position).matchDataGroup.id);
                }
            } else {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                intent.putExtra("producer", displayList.get(position).producer);
                intent.putExtra("sportId", displayList.get(position).sportId);
                intent.putExtra("matchId", displayList.get(position).betradarId);
                startActivity(intent);
            }
        }
    };

    /**
     * The top button scrolls to the first row. The end-of-list view asks the host activity to
     * reset its filters when that host is a SportsActivity.
     */
    private void onFooterViewClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_top) {
            listView.scrollToPosition(0);
        } else if (id == R.id.load_more_load_end_view) {
            if (getActivity() instanceof SportsActivity) {
                ((SportsActivity) getActivity()).resetFilters(true);
            }
        }
    }

    /**
     * Retries whichever load fed the failing footer. The non-live footer is sized to 200dp with a
     * bottom margin of the fragment height minus 252dp, the same shape updateFooter uses while
     * loading, so getView must not be null here.
     */
    private void onErrorRetry(@NonNull LiveListFooterNewBinding footer, boolean isLive, @NonNull View v) {
        footer.lrLoading.showProgress();

        if (!isLive) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtilsKt.dpToPx(200));
            params.setMargins(0, 0, 0, getView().getHeight() - UiUtilsKt.dpToPx(252));
            footer.lrLoading.setLayoutParams(params);
        }

        if (isLive) queryLiveMatches(liveQueryParams);
        else if (showCountryList) loadCountries();
        else queryMatches(queryParams, isFirstLoad, false);
    }

    /**
     * Repeats the last main request, or the country load when that list is showing, and in
     * pageMode 1 also the live request.
     */
    public void reloadMatches() {
        if (showCountryList) loadCountries();
        else queryMatches(queryParams, isFirstLoad, isRefresh);

        if (pageMode == 1)
            queryLiveMatches(liveQueryParams);
    }

    /**
     * On status 1 builds the JSON payload for the reward dialog and opens
     * TransparentDialogActivity with it. Entries with target 0 set the sports amount and target 1
     * the casino amount; if several share a target, the last one wins. Every entry is copied into
     * claimData. The proportion gets a percent sign, so 100 becomes "100%".
     */
    public void ApiGetCollectRegisterRewardInfo(Message m) {
        if (m.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) m.obj;
            if (response.result == 1) {
                if (response.data instanceof RegisterRewardBonusInfo) {
                    RegisterRewardBonusInfo registerRewardBonusInfo = (RegisterRewardBonusInfo) response.data;
                    if (registerRewardBonusInfo.getStatus() == 1) {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        try {
                            jsonObject.put("origin", "melnofen");
                            jsonObject.put("unit", CountryUtil.getCurrencyUnit());
                            double casino = 0.0;
                            double sports = 0.0;
                            for (RegisterRewardBonusInfo.ListBean listBean : registerRewardBonusInfo.getList()) {
                                JSONObject object = new JSONObject();
                                if (listBean.getTarget() == 0) {
                                    sports = listBean.getAmt();
                                } else if (listBean.getTarget() == 1) {
                                    casino = listBean.getAmt();
                                }
                                object.put("userId", listBean.getUserId());
                                object.put("confId", listBean.getConfId());
                                object.put("flowId", listBean.getFlowId());
                                object.put("amt", listBean.getAmt());
                                object.put("target", listBean.getTarget());
                                jsonArray.put(object);
                            }
                            jsonObject.put("casino", casino);
                            jsonObject.put("sports", sports);
                            jsonObject.put("first", registerRewardBonusInfo.getAmt());
                            jsonObject.put("bonus", registerRewardBonusInfo.getProportion() + "%");
                            jsonObject.put("claimData", jsonArray);
                            Intent intent = new Intent(getActivity(), TransparentDialogActivity.class);
                            intent.putExtra("from", "registerSuccessSendBonus");
                            intent.putExtra("registerSuccessSendBonusData", jsonObject.toString());
                            startActivity(intent);
                        } catch (Exception e) {
                            MelnofenUtils.logException(e, 240);
                        }
                    }
                }
            }
        }
    }

    /**
     * The in-list advert is only used when there are more than three matches. bannerList is
     * replaced and the list rebuilt so the advert row sits between the live and main sections.
     */
    public void ApiHandleADVInMatch(Message m) {
        if (m.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) m.obj;
            if (response.result == 1) {
                if (response.data instanceof HomeGroupTipData) {
                    HomeGroupTipData homeGroupTipData = (HomeGroupTipData) response.data;
                    if (homeGroupTipData.getActivitys().getADVInMatch() != null
                            && homeGroupTipData.getActivitys().getADVInMatch().size() > 0
                            && matchList.size() > 3) {
                        bannerList = homeGroupTipData.getActivitys().getADVInMatch();
                        rebuildDisplayList(false, false, false);
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Stores the fresh user info in the session and broadcasts ACTION_USERINFO_SUCCESS so other
     * screens can update.
     */
    public void ApiHandleGetUserInfoMatch(Message m) {
        if (m.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) m.obj;
            if (response.result == 1) {
                if (response.data instanceof UserInfo) {
                    UserSession.onLogin(JSON.toJSONString((UserInfo) response.data));
                    Message mm = new Message();
                    mm.what = EventBusAction.ACTION_USERINFO_SUCCESS;
                    EventBusUtils.sendEvent(mm);
                }
            }
        }
    }

    /**
     * Fills liveMatchList with at most five matches. Groups are taken whole until the running
     * count reaches five or more, then the first five are kept. For example groups of 3 and 4
     * collect 7 matches and keep 5. A failed reply still rebuilds the list with hasError true, so
     * the live footer shows its retry state.
     */
    public void ApiHandleLiveQuery(Message m) {
        boolean hasError = true;

        if (m.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) m.obj;
            if (response.result == 1) {
                MatchQuery matchQuery = new MatchQuery();

                // A reply whose data is not a MatchQuery is treated as an empty query, and the
                // listener still hears about it.
                if (response.data instanceof MatchQuery) {
                    matchQuery = (MatchQuery) response.data;
                }

                if (listener != null) {
                    listener.onQueryUpdated(matchQuery);
                }

                liveMatchList.clear();

                if (matchQuery.data != null && matchQuery.data.size() > 0) {
                    List<Match> matches = new ArrayList<>();
                    for (Group group : matchQuery.data) {
                        if (group.matchVoList != null && group.matchVoList.size() > 0) {
                            for (Match match : group.matchVoList) {
                                match.searchFlag = (viewType == 1);
                                // Search rows and viewType 2 keep their own market data. Other
                                // rows get a market menu built from the group name, week,
                                // favourite flag and the reply's first market menu.
                                // supportSubMarket is set when that menu id is in
                                // SportConfig.betTypeNames.
                                if (!match.searchFlag && viewType != 2) {
                                    MarketMenu mm = new MarketMenu();
                                    mm.groupName = group.groupName;
                                    mm.week = group.week;
                                    if (matchQuery.marketMenus != null && matchQuery.marketMenus.size() > 0) {
                                        mm.id = matchQuery.marketMenus.get(0).id;
                                        mm.outcomeMenus = matchQuery.marketMenus.get(0).outcomeMenus;
                                    }
                                    mm.favorite = group.favorite;
                                    match.marketMenuVo = mm;
                                    match.supportSubMarket = SportConfig.betTypeNames.containsKey(mm.id);
                                }
                                // Rows without an id fall back to betradarId, which onBetAdded and
                                // onBetRemoved compare against.
                                if (MelnofenUtils.isBlank(match.id)) {
                                    match.id = match.betradarId;
                                }
                                match.genBetId();
                            }

                            matches.addAll(group.matchVoList);
                        }

                        if (matches.size() >= 5) {
                            break;
                        }
                    }

                    if (matches.size() >= 5) {
                        liveMatchList.addAll(matches.subList(0, 5));
                    } else {
                        liveMatchList.addAll(matches);
                    }
                }

                hasError = false;
            }
        }

        // Always uses the live footer (menuLinks true), whichever way the reply went.
        rebuildDisplayList(false, true, hasError);
        adapter.notifyDataSetChanged();
    }

    /**
     * Central handler for every main list request: standard, highlight, my teams, bets-for-you and
     * search. hasError stays true unless the server returns result 1. Whatever branch runs, unless
     * it returns early for retryWithDefaultQuery, the method ends by rebuilding displayList,
     * handing filters and rows to the adapter, reporting to the listener and maybe restarting the
     * clock.
     */
    public void ApiHandleMatchQuery(Message m) {
        boolean hasError = true;
        if (m.arg1 == Api.API_OK) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            if (loadingView != null) {
                loadingView.hide();
            }
            // The end footer is switched off here and switched on again below only when the last
            // page is reached with more than five matches.
            if (pageMode == 2) {
                footerLoader.setEndEnabled(false);
            }

            MelnofenResponse response = (MelnofenResponse) m.obj;

            if (response.result == 1) {
                hasError = false;
                // Search replies come as a list of groups and are turned into a MatchQuery by
                // MatchGroup.transform.
                if (viewType == 1) {
                    if (response.data instanceof ArrayList<?>) {
                        query = MatchGroup
                                .transform((ArrayList) response.data);
                    } else {
                        query = new MatchQuery();
                    }
                } else {
                    // Bets-for-you reply. Page 1 clears everything. Each Group becomes a header
                    // row whose MatchDataGroup has groupType 4, the tournament of its first match
                    // as id, and eventSize as num. The local groupList shadows the field, so the
                    // field is always written with this., which a rename must keep.
                    if (queryParams.optBoolean("isBetsMayLike")) {
                        if (betPage == 1) {
                            matchList.clear();
                            groupMatches.clear();
                            groupList.clear();
                            collapsedGroupIds.clear();
                        }

                        ArrayList<Match> listForGroup = new ArrayList<>();
                        ArrayList<MatchDataGroup> groupList = new ArrayList<>();
                        if (response.data instanceof ArrayList<?>) {
                            betsGroups = (ArrayList<Group>) response.data;
                            for (Group gp : betsGroups) {
                                Match g = new Match();
                                MatchDataGroup mg = new MatchDataGroup();
                                mg.sportId = gp.sportId;
                                if (gp.matchVoList != null && gp.matchVoList.size() > 0) {
                                    mg.id = gp.matchVoList.get(0).tournamentId;
                                }
                                mg.groupType = 4;
                                mg.name = gp.tournamentName;
                                mg.num = gp.eventSize;
                                mg.collapsed = false;
                                mg.isBetsMayLike = true;
                                mg.marketMenuVo = gp.marketMenuVo;

                                g.matchDataGroup = mg;
                                g.marketMenuVo = mg.marketMenuVo;
                                listForGroup.add(g);
                                groupList.add(mg);
                                for (Match m2 : gp.matchVoList) {
                                    m2.isRecommend = true;
                                    m2.marketMenuVo = gp.marketMenuVo;
                                    m2.genBetId();
                                    listForGroup.add(m2);
                                }

                                // A tournament already known from an earlier page only gets its
                                // count raised. For example num 4 plus 3 new gives 7, and its new
                                // matches are appended below.
                                if (this.groupMatches.containsKey(mg.id)) {
                                    for (MatchDataGroup gg : this.groupList) {
                                        if (gg.id.equals(mg.id)) {
                                            gg.num = gg.num + mg.num;
                                            break;
                                        }
                                    }
                                } else {
                                    if (query != null && query.marketMenus != null && query.marketMenus.size() > 0) {
                                        mg.outcomeMenus = query.marketMenus.get(0).outcomeMenus;
                                    }
                                    this.groupMatches.put(mg.id, new ArrayList<Match>());
                                    this.groupList.add(mg);
                                }

                                for (Match m3 : gp.matchVoList) {
                                    m3.isRecommend = true;
                                    m3.marketMenuVo = gp.marketMenuVo;
                                    m3.genBetId();
                                    groupMatches.get(mg.id).add(m3);
                                }

                            }
                        }
                        matchList.addAll(listForGroup);

                        if (listView != null) {
                            listView.removeAllFooterViews();
                        }

                        // Rebuilds matchList from groupList and groupMatches, so the rows shown
                        // come from those maps with collapsed groups left out.
                        rebuildGroupedMatches();
                        removeFooter();
                    } else {
                        // A null body, the literal text "null", or a highlight query with sortType
                        // 2 all give an empty MatchQuery. For the highlight case the rows are read
                        // from MatchHighLight below.
                        if (response.data == null) {
                            query = new MatchQuery();
                        } else if (response.data instanceof String && "null".equals(response.data)) {
                            query = new MatchQuery();
                        } else if (queryParams.optBoolean("highLight") && queryParams.optInt("sortType") == 2) {
                            query = new MatchQuery();
                        } else {
                            if (response.data instanceof MatchQuery) {
                                query = (MatchQuery) response.data;
                            } else {
                                query = new MatchQuery();
                            }
                        }
                    }
                }

                // Highlight reply. Page 1 clears the lists. Flat data is only used when the reply
                // has no group list.
                if (response.data instanceof MatchHighLight) {

                    if (queryParams.optInt("page") == 1 || queryParams.optInt("pageNo") == 1) {
                        matchList.clear();
                        groupMatches.clear();
                        groupList.clear();
                        collapsedGroupIds.clear();
                    }

                    MatchHighLight highLight = (MatchHighLight) response.data;
                    int rows = 0;
                    if (highLight.matchDataGroupList == null
                            || highLight.matchDataGroupList.size() == 0) {
                        if (highLight.data != null && highLight.data.size() > 0) {
                            rows = highLight.data.size();
                            matchList.addAll(highLight.data);
                        }
                        // Drops every row in matchList that has no first market group or no
                        // markets in it, since those rows have no odds to show.
                        Iterator<Match> ex = matchList.iterator();
                        while (ex.hasNext()) {
                            Match e = ex.next();
                            if (e.marketList == null || e.marketList.size() == 0) {
                                ex.remove();
                            } else if (e.marketList.get(0) == null) {
                                ex.remove();
                            } else if (e.marketList.get(0).markets == null || e.marketList.get(0).markets.size() == 0) {
                                ex.remove();
                            }
                        }

                        // All highlight rows share the reply's first market menu; supportSubMarket
                        // depends on whether its id is in SportConfig.betTypeNames.
                        for (Match m2 : matchList) {
                            if (highLight.marketMenus != null && highLight.marketMenus.size() > 0) {
                                m2.supportSubMarket = SportConfig.betTypeNames.containsKey(highLight.marketMenus.get(0).id);
                                MarketMenu mm = new MarketMenu();
                                mm.id = highLight.marketMenus.get(0).id;
                                mm.outcomeMenus = highLight.marketMenus.get(0).outcomeMenus;
                                m2.marketMenuVo = mm;
                            }
                            m2.genBetId();
                        }
                        if (!loadingMore) {
                            if (isFirstLoad) {
                                if (matchList.size() > 3) {
                                    Api.getTipDialogContent("ADVInMatch", handler, "ApiHandleADVInMatch");
                                }
                            }
                        }
                    }

                    // A page shorter than pageSize is the last one. For example pageSize 20 with
                    // 12 rows ends paging. rows is counted before the market filter, so filtered
                    // rows still count toward a full page.
                    if (rows < queryParams.optInt("pageSize")) {
                        if (pageMode == 2) {
                            footerLoader.setEndEnabled(matchList.size() > 5);
                        }

                        listView.loadMoreEnd2();
                        // An empty pageMode 2 list either shows the no-data error, when
                        // refreshing, or retries with a broadened query and returns at once. The
                        // retry's reply then completes the update, so nothing below runs for this
                        // one.
                        if (pageMode == 2
                                && loadingView != null && matchList.size() == 0) {
                            if (isRefresh) {
                                loadingView.showError(R.string.sports_no_data,
                                        0);
                            } else {
                                retryWithDefaultQuery();
                                return;
                            }
                        }

                    } else {
                        listView.loadMoreComplete2();
                    }

                    // The total reported to the listener is the number of rows kept, not a server
                    // count.
                    query.total = matchList.size();
                    query.marketGroupMenus = highLight.marketGroupMenus;
                    if (listView != null) {
                        listView.removeAllFooterViews();
                        if (noDataView != null) {
                            addFooterView(noDataView);
                        }
                    }

                } else if (queryParams.optBoolean("isBetsMayLike")) {
                    if (matchList.size() == 0) {
                        if (queryParams.optInt("page") == 1 || queryParams.optInt("pageNo") == 1) {
                            if (listView != null) {
                                listView.removeAllFooterViews();
                            }
                        } else {
                            listView.loadMoreEnd2();
                        }

                        if (pageMode == 2
                                && loadingView != null && matchList.size() == 0) {
                            if (isRefresh) {
                                loadingView.showError(R.string.sports_no_data,
                                        0);
                            } else {
                                retryWithDefaultQuery();
                                return;
                            }
                        }

                    } else {
                        if (betsGroups == null || betsGroups.size() == 0) {
                            if (pageMode == 2) {
                                footerLoader.setEndEnabled(matchList.size() > 5);
                            }

                            listView.loadMoreEnd2();
                        } else {
                            listView.loadMoreComplete2();
                        }
                    }
                } else {
                    // Standard reply; page 1, by either "page" or "pageNo", replaces earlier rows
                    // instead of appending.
                    if (queryParams.optInt("page") == 1 || queryParams.optInt("pageNo") == 1) {
                        matchList.clear();
                        groupMatches.clear();
                        groupList.clear();
                        collapsedGroupIds.clear();
                    }

                    if (query.data != null && query.data.size() > 0) {
                        int rows = 0;

                        // rows counts every match sent, before filtering, and decides the paging
                        // below.
                        for (int i = 0; i < query.data.size(); i++) {
                            if (query.data.get(i).matchVoList == null) {
                                continue;
                            }
                            rows += query.data.get(i).matchVoList.size();

                            for (Match m2 : query.data.get(i).matchVoList) {
                                m2.searchFlag = (viewType == 1);
                                if (!m2.searchFlag && viewType != 2) {
                                    MarketMenu mu = new MarketMenu();
                                    mu.groupName = query.data
                                            .get(i).groupName;
                                    mu.week = query.data.get(i).week;
                                    if (query.marketMenus != null && query.marketMenus.size() > 0) {
                                        mu.id = query.marketMenus.get(0).id;
                                        mu.outcomeMenus = query.marketMenus.get(0).outcomeMenus;
                                    }
                                    mu.favorite = query.data.get(i).favorite;
                                    m2.marketMenuVo = mu;
                                    m2.supportSubMarket = SportConfig.betTypeNames.containsKey(mu.id);
                                }
                                if (MelnofenUtils.isBlank(m2.id)) {
                                    m2.id = m2.betradarId;
                                }
                                m2.genBetId();

                            }
                            matchList.addAll(query.data.get(i).matchVoList);

                            // The filter runs over the whole of matchList after each group is
                            // added, so earlier rows are checked again. Only matchList changes;
                            // the lists inside query.data keep their rows.
                            Iterator<Match> ex = matchList.iterator();
                            while (ex.hasNext()) {
                                Match e = ex.next();
                                if (e.marketList == null || e.marketList.size() == 0) {
                                    ex.remove();
                                } else if (e.marketList.get(0) == null) {
                                    ex.remove();
                                } else if (e.marketList.get(0).markets == null || e.marketList.get(0).markets.size() == 0) {
                                    ex.remove();
                                }
                            }
                        }

                        // With group metadata, processMatchDataGroups rebuilds matchList as group
                        // headers followed by their matches, replacing the flat rows added above.
                        if (query.matchDataGroupList != null && query.matchDataGroupList.size() > 0) {
                            processMatchDataGroups(query);
                        }

                        if (rows < queryParams.optInt("pageSize")) {
                            if (pageMode == 2) {
                                footerLoader.setEndEnabled(matchList.size() > 5);
                            }

                            listView.loadMoreEnd2();
                            if (pageMode == 2
                                    && loadingView != null && matchList.size() == 0) {
                                if (isRefresh) {
                                    loadingView.showError(R.string.sports_no_data,
                                            0);
                                } else {
                                    retryWithDefaultQuery();
                                    return;
                                }
                            }

                        } else {
                            listView.loadMoreComplete2();
                        }
                        // A highlight query that brought rows puts noDataView back as footer and
                        // leaves highlight mode.
                        if (listView != null && highLightMode) {
                            listView.removeAllFooterViews();
                            if (noDataView != null) {
                                addFooterView(noDataView);
                            }
                            highLightMode = false;
                        }

                    } else if (queryParams.optInt("page") != 1 && queryParams.optInt("pageNo") != 1) {
                        if (pageMode == 2) {
                            footerLoader.setEndEnabled(matchList.size() > 5);
                        }

                        listView.loadMoreEnd2();
                    } else if (queryParams.optBoolean("myTeams")) {
                        if (pageMode == 2) {
                            footerLoader.setEndEnabled(matchList.size() > 5);
                        }

                        listView.loadMoreEnd2();
                        removeFooter();
                        if (myTeamsFooterView != null) {
                            addFooterView(myTeamsFooterView);
                        }
                    } else if (listView != null && highLightMode) {
                        // An empty highlight first page shows noDataView when hideEmptyState is
                        // set. Otherwise it falls through to the same switch-and-retry handling as
                        // the last branch.
                        if (hideEmptyState) {
                            listView.removeAllFooterViews();
                            if (noDataView != null) {
                                addFooterView(noDataView);
                            }
                        } else {
                            if (listView != null) {
                                listView.removeAllFooterViews();
                            }
                            // On the home source in pageMode 1, an empty list asks the first
                            // fragment of MainActivity to show "sr:sport:1". It is found through
                            // ActivityStack, and a missing activity or fragment skips the switch.
                            if (sourceType == 0 && pageMode == 1) {
                                MainActivity ma = (MainActivity) ActivityStack
                                        .getInstance()
                                        .findActivity(MainActivity.class);
                                if (ma != null) {
                                    FragmentHome fh = (FragmentHome) ma
                                            .getFragment(0);
                                    if (fh != null) {
                                        fh.showSport("sr:sport:1");
                                    }
                                }
                            }
                            if (pageMode == 2
                                    && loadingView != null && matchList.size() == 0) {
                                if (isRefresh) {
                                    loadingView.showError(R.string.sports_no_data,
                                            0);
                                } else {
                                    retryWithDefaultQuery();
                                    return;
                                }
                            }
                        }
                    } else {
                        if (listView != null) {
                            listView.removeAllFooterViews();
                        }
                        if (sourceType == 0 && pageMode == 1) {
                            MainActivity ma = (MainActivity) ActivityStack
                                    .getInstance()
                                    .findActivity(MainActivity.class);
                            if (ma != null) {
                                FragmentHome fh = (FragmentHome) ma
                                        .getFragment(0);
                                if (fh != null) {
                                    fh.showSport("sr:sport:1");
                                }
                            }
                        }
                        if (pageMode == 2
                                && loadingView != null && matchList.size() == 0) {
                            if (isRefresh) {
                                loadingView.showError(R.string.sports_no_data,
                                        0);
                            } else {
                                retryWithDefaultQuery();
                                return;
                            }
                        }
                    }
                }
            } else {
                // A reply with result other than 1 is treated like a failed call: the page loader
                // gets showLoading, the same call updateFooter uses for its error state, the
                // listener hears onError and the footers and spinner are cleared.
                if (pageMode == 2
                        && loadingView != null && matchList.size() == 0) {
                    loadingView.showLoading();
                }
                if (listener != null) {
                    listener.onError();
                }
                if (listView != null) {
                    listView.removeAllFooterViews();
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        } else {
            if (pageMode == 2
                    && loadingView != null && matchList.size() == 0) {
                loadingView.showLoading();
            }
            if (listener != null) {
                listener.onError();
            }
            if (listView != null) {
                listView.removeAllFooterViews();
            }
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }

        // A reply that gave no total gets the row count, so the listener never sees zero while
        // rows are listed.
        if (query != null && query.total == 0) {
            query.total = matchList.size();
        }

        // The rebuild runs on every path that did not return early, so an error also redraws the
        // footer with its retry state.
        rebuildDisplayList(false, false, hasError);

        adapter.setOddsFilter(oddsType, minOdds, maxOdds, oddsStep);
        adapter.setSearchKeyword(marketSort);
        if (query != null) {
            // The reported page number comes from "page", defaulting to 1 when only "pageNo" is
            // used.
            query.pageNo = queryParams.optInt("page", 1);
            adapter.updateMatches(displayList, query.total);
        }

        adapter.notifyDataSetChanged();

        if (listener != null) {
            // A refresh reply reports an empty market group menu list to the listener.
            if (isRefresh) query.marketGroupMenus = new ArrayList<>();

            listener.onQueried(query);
        }
        // cancel before start restarts the countdown, so repeated replies never leave a second
        // timer running.
        if (timerEnabled && matchList.size() > 0) {
            clockTimer.cancel();
            clockTimer.start();
        }
        // Clearing the guard last lets the next pull start only after this reply is fully handled.
        refreshing = false;
    }

    /**
     * The toast picks its text from the state before the change, then the group's favourite flag
     * is flipped locally without another request.
     */
    public void ApiHandlerFavoriteTourName(Message m) {
        if (m.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) m.obj;
            if (response.result == 1) {
                if (displayList.get(selectedPosition).matchDataGroup.favorite) {
                    ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.collect_cancel));
                } else {
                    ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.collect_successful));
                }
                displayList.get(selectedPosition).matchDataGroup.favorite = !displayList.get(selectedPosition).matchDataGroup.favorite;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only the footer last passed to addFooterView is known here, so earlier footers stay
     * attached.
     */
    public void removeFooter() {
        if (footerView != null && listView != null) {
            listView.removeFooterView(footerView);
        }
    }

    public void removeHeader() {
        if (headerView != null && listView != null) {
            listView.removeHeaderView(headerView);
        }
    }

    public void removeMyTeamsFooter() {
        if (myTeamsFooterView != null && listView != null) {
            listView.removeFooterView(myTeamsFooterView);
        }
    }

    /**
     * Rebuilds countryMatchList from countryMap. With no selection the first country added overall
     * is opened. Picking an open country closes it, and picking a closed one opens it and closes
     * the rest. An open country is followed by an all-matches row and one row per tournament. The
     * all-matches row sums the tournament counts and joins their ids with commas, so ids x and y
     * with 3 and 4 matches give "x,y" and 7.
     */
    public final void updateCountryList(CountryBean selected, boolean hasError) {
        countryMatchList.clear();
        for (String title : countryMap.keySet()) {
            // only the first country of a section shows the section title
            boolean first = true;
            for (CountryBean bean : countryMap.get(title)) {
                Match match = new Match();
                match.titleType = 5;
                match.countrie = bean;
                if (first) {
                    bean.title = title;
                } else {
                    bean.title = "";
                }
                // && binds tighter than ||, so this reads: no selection and nothing added yet, or
                // this bean is the selected one.
                if (selected == null && countryMatchList.isEmpty() || selected != null && bean.betradarId.equals(selected.betradarId)) {
                    if (selected != null && selected.select) {
                        match.countrie.select = false;
                        countryMatchList.add(match);
                    } else {
                        match.countrie.select = true;
                        countryMatchList.add(match);
                        List<Match> tournaments = new ArrayList<>();
                        Match allMatches = new Match();
                        allMatches.titleType = 5;
                        Country allCountry = new Country();
                        allMatches.countrie = allCountry;
                        allCountry.name = "All Matches";
                        allCountry.sportCategoryId = bean.betradarId;
                        for (Country tournament : bean.getTournaments()) {
                            Match tournamentMatch = new Match();
                            tournamentMatch.titleType = 5;
                            tournamentMatch.countrie = tournament;
                            allCountry.num += tournament.num;
                            if (TextUtils.isEmpty(allCountry.betradarId)) {
                                allCountry.betradarId = tournament.betradarId;
                            } else {
                                allCountry.betradarId = allCountry.betradarId + "," + tournament.betradarId;
                            }
                            tournaments.add(tournamentMatch);
                        }
                        countryMatchList.add(allMatches);
                        countryMatchList.addAll(tournaments);
                    }
                } else {
                    match.countrie.select = false;
                    countryMatchList.add(match);
                }
                first = false;
            }
        }
        // Also ends a refresh started from the pull gesture, since a country reload goes through
        // this method.
        rebuildDisplayList(false, false, hasError);
        adapter.notifyDataSetChanged();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        refreshing = false;
    }

    /**
     * Has no effect before onCreateView, because listView is still null then.
     */
    public void setScrollListener(MatchListView2021.MatchScrollListener callback) {
        if (listView != null) {
            listView.setScrollListener(callback);
        }
    }


    /**
     * The websocket listener is added for the whole fragment lifetime and removed in onDestroy,
     * not when the view is destroyed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebSocketReceiver.addMatchListener(webSocketListener);
    }

    /**
     * viewType 1 inflates the layout without pull-to-refresh or loading view, so refreshLayout and
     * loadingView stay null. Other types wire the refresh listener; the loading view shows
     * progress in pageMode 2 and is hidden otherwise. The adapter and its listeners are only built
     * when none exists yet.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(viewType ==  1 ? R.layout.fragment_match_white :  R.layout.fragment_match_white_with_pull, null);
        listView = v.findViewById(R.id.live_betting_listview);

        if (viewType !=  1) {
            refreshLayout = v.findViewById(R.id.swipeRefreshLayout);
            refreshLayout.setRefreshStyle(3);
            refreshLayout.setOnRefreshListener(refreshListener);
            refreshLayout.setRefreshing(false);

            loadingView = v.findViewById(R.id.lr_loading);

            if (pageMode == 2) {
                loadingView.setOnErrorClick(this::onErrorReload);
                loadingView.showProgress();
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }


        if (adapter == null) {
            adapter = new MatchAdapter2021(getContext(), displayList, 1,  viewType, expandClickListener);
            adapter.setOddsClickListener(oddsClickListener);
            adapter.setSearchKeyword(marketSort);


            adapter.setSpinnerClickListener(marketMenuClickListener);
            adapter.setExtraClickListener(favoriteClickListener);

            // OddsChangeManager starts with the same displayList object; rebuildDisplayList hands
            // it the list again after each rebuild.
            oddsChangeManager = new OddsChangeManager(adapter, displayList);
            adapter.setOddsTracker(oddsChangeManager);

            LoadMoreLiveView loadMoreView = footerLoader = new LoadMoreLiveView(this::onFooterViewClick);
            listView.setAdapterWithLoadMore(adapter, loadMoreView);
        }

        listView.setFocusable(false);
        listView.setOnItemClickListener(itemListener);
        // Load-more is turned on only in pageMode 2; other modes show everything from one reply.
        listView.setLoadMoreDataEnable(pageMode == 2);


        // Tells the owner the list exists, so it can now send queries and add headers or footers.
        if (listener != null) {
            listener.onViewReady();
        }

        // Registers for bet-slip changes; the matching removal is in onDestroy.
        JalveDorManager.addListener(this);
        return v;
    }



    /**
     * Stops the request helper, drops both listeners and clears queued messages, so a late reply
     * is not dispatched to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        JalveDorManager.removeListener(this);
        matchRequestHelper.stop();

        WebSocketReceiver.removeMatchListener(webSocketListener);
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Casts every event to Message, so it relies on the bus only delivering Message objects here.
     * Only a bet removal or clearing repaints the odds buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object eventObj) {

        Message mm = (Message) eventObj;
        if (mm.what == EventBusAction.REMOVE_OR_CLEAR_BET) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }


    /**
     * Status and odds notices go to OddsChangeManager with the negation of timerEnabled. Best-odds
     * and bet-event notices are ignored. When the socket connects the request helper is stopped.
     */
    public MatchNoticeListener webSocketListener = new MatchNoticeListener() {
        @Override
        public void onMatchStatus(MatchStatusProto.MatchStatus matchStatus) {
            if (oddsChangeManager != null) {
                oddsChangeManager.onMatchStatus(matchStatus, !timerEnabled);
            }
        }

        @Override
        public void onOddsChange(final OddsChangeNoticeProto.OddsChangeNoticeList oddsChangeNoticeList) {
            if (oddsChangeManager != null && oddsChangeNoticeList!=null) {
                oddsChangeManager.onOddsChange(oddsChangeNoticeList, !timerEnabled);
            }
        }

        @Override
        public void onBestOddsChange(BestOddsChangeNoticeProto.BestOddsChangeNoticeList noticeList) {
        }

        @Override
        public void onBetEvent(BetEventNoticeProto.BetEventNoticeList noticeList) {
        }


        @Override
        public void onConnected() {
            matchRequestHelper.stop();

		}
	};


    /**
     * Repaints the first row whose id matches. The adapter's header count is added because adapter
     * positions include header views and displayList indexes do not.
     */
    @Override
    public void onBetAdded(final String matchId, final String betId) {
        for (int i = 0; i < displayList.size(); i++) {
            if (matchId.equals(displayList.get(i).id)) {
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                break;
            }
        }
	}

    @Override
    public void onBetRemoved(final String matchId, final String betId) {

        for (int i = 0; i < displayList.size(); i++) {
            if (matchId.equals(displayList.get(i).id)) {
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                break;
            }
        }
	}




    /**
     * Toggles one outcome in the bet slip. A row index beyond displayList triggers a reload
     * instead. The market is index 0 unless the row supports sub markets, then the row's
     * defaultIndex picked in the popup. Adding is refused with a tip once the slip holds
     * SportConfig.defaultLimit bets; removing is never limited.
     */
    public final void onOddsClick(int i, int oddsIndex, @NonNull View v) {
        try {
            if (i >= displayList.size()) {
                if (queryParams != null) {
                    reloadMatches();
                }
                return;
            }
            if (displayList.get(i) == null || displayList.get(i).marketList == null || displayList.get(i).marketList.size() <= 0) {
                return;
            }
            int specifyIndex = 0;

            if(displayList.get(i).supportSubMarket){
                specifyIndex = displayList.get(i).marketList.get(0).defaultIndex;
            }

            // An empty market, a missing outcome list or an outcome index beyond it ends the tap
            // without change.
            if(displayList.get(i).marketList.get(0).markets ==null
                ||displayList.get(i).marketList.get(0).markets.size()<=0
                ||displayList.get(i).marketList.get(0).markets.get(specifyIndex) == null
                ||displayList.get(i).marketList.get(0).markets.get(specifyIndex).outcomes == null
                ||displayList.get(i).marketList.get(0).markets.get(specifyIndex).outcomes.size() <= oddsIndex){
                return;
            }


            String betId = displayList.get(i).marketList.get(0).markets.get(specifyIndex).outcomes.get(oddsIndex).betId;
            if (JalveDorManager.containsBet(betId)) {
                JalveDorManager.removeBet(betId);
            } else {


                EventTracker.logEvent("Sports_Page_TOP_League_Markets_Bets");
                if (JalveDorManager.getCount() >= SportConfig.defaultLimit) {
                    showMaxOddsTip();
                } else {
                    JalveDorManager.addBet(betId, displayList.get(i));
                }

            }
        } catch (Exception ex) {
            MelnofenUtils.logException(ex, 220);
        }
    }

    /**
     * Reads the "callback" name from the message data and calls the public method of that name
     * taking a Message. getMethod only finds public methods, so callback methods must stay public.
     * A missing name, an unknown method or an exception inside the callback is logged and not
     * rethrown.
     */
    private void handleApiMessage(Message msg) {
        String methodName = msg.getData().getString("callback");

        try {
            Method method = this.getClass().getMethod(methodName, Message.class);
            method.invoke(this, msg);

            // After the callback has run, a login-out reply closes every activity above
            // MainActivity.
            if (msg.arg1 != Api.API_INTERFACE_ERROR && msg.arg1 == Api.API_LOGIN_OUT) {
                ActivityStack.getInstance().finishUntil(MainActivity.class);
            }
        } catch (NoSuchMethodException ex) {
            MelnofenUtils.logException(ex, 216);
        } catch (InvocationTargetException ex) {
            MelnofenUtils.logException(ex, 217);
        } catch (IllegalAccessException ex) {
            MelnofenUtils.logException(ex, 218);
        } catch (Exception ex) {
            MelnofenUtils.logException(ex, 219);
        }
    }

    /**
     * Saves the params for retries, empties the live section first when a reload is pending, then
     * asks CacheManager for the live matches.
     */
    public void queryLiveMatches(JSONObject queryParams) {
        this.liveQueryParams = queryParams;

        if (reloadPending && adapter != null) {
            liveMatchList.clear();
            rebuildDisplayList(true, true, false);
            adapter.notifyDataSetChanged();
            reloadPending = false;
        }

        CacheManager.queryMatches_CM(liveQueryParams.toString(), handler, "ApiHandleLiveQuery");
    }

    /**
     * Resets the paging state, adds "dataGroup" and the user's country to the params, then sends
     * the request that fits viewType and the flags in queryParams. Every route replies to
     * ApiHandleMatchQuery.
     */
    public void queryMatches(JSONObject queryParams, boolean isFirstLoad, boolean isRefresh) {
        this.isRefresh = isRefresh;
        showCountryList = false;
        loadingMore = false;
        this.isFirstLoad = isFirstLoad;

        this.queryParams = queryParams;

        try {
            this.queryParams.put("dataGroup", true);
            this.queryParams.put("country",UserSession.getCountryCode());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        if((refreshLayout != null) && refreshPending) {
            refreshLayout.setRefreshing(true);
            refreshPending = false;
        }

        if (listView != null) {
            listView.removeAllFooterViews();
        }

        if (adapter != null) {
            // The adapter's grouped mode follows pageMode 2 with contentType 2 or 3, and its
            // upcoming mode follows isRefresh.
            boolean contentFlag = pageMode == 2
                    && (contentType == 2 || contentType == 3);
            adapter.setGroupedMode(contentFlag);
            adapter.setUpcomingMode(isRefresh);
        }

        if (reloadPending) {
            reloadPending = false;
            // A pending reload shows the page loader in pageMode 2. In other modes it scrolls to
            // just past the titleType 2 marker row, the start of the main section. The old rows
            // are then cleared so the reply starts from empty.
            if (pageMode == 2 && loadingView != null) {
                loadingView.showProgress();
            } else {
                if (adapter != null) {
                    for (int i = 0; i < displayList.size(); i++) {
                        if (displayList.get(i).titleType == 2) {
                            Logger.logDefault("matchAdapter:" + i + "," + listView.getFirstVisiblePosition());
                            listView.getRecyclerView().getLayoutManager().scrollToPosition(i + 1);
                            break;
                        }
                    }
                }
            }
            matchList.clear();

            rebuildDisplayList(true, false, false);
            adapter.notifyDataSetChanged();
        }


        if (viewType == 0) {
            // My teams needs a login; without one the request falls to the other branches.
            if (UserSession.isLoggedIn() && queryParams.optBoolean("myTeams")) {
                betPage = 1;

                viewType = 0;
                Api.getMyTeamsMatchList(handler, queryParams.toString(), "ApiHandleMatchQuery");
            } else if (queryParams.optBoolean("isBetsMayLike")) {
                betPage = 1;
                // Bets-for-you always starts at page 1 with page size 32; betPage is reset so
                // load-more continues from 2.
                Api.getBetForYouList(handler, 32, 1, 0L, "ApiHandleMatchQuery");
            } else {
                // Highlight with sortType 2 asks for ungrouped data through queryMatches2. It
                // returns before matchRequestHelper gets the new params.
                if (queryParams.optBoolean("highLight") && queryParams.optInt("sortType") == 2) {
                    highLightMode = true;
                    try {
                        queryParams.put("dataGroup", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    viewType = 0;
                    Api.queryMatches2(queryParams.toString(), handler, "ApiHandleMatchQuery");
                    return;
                }
                viewType = 0;
                // The standard query goes through CacheManager, while loadMoreMatches sends later
                // pages straight to Api.queryMatches.
                CacheManager.queryMatches_CM(queryParams.toString(), handler, "ApiHandleMatchQuery");

            }
            matchRequestHelper.stop();
            matchRequestHelper.setParams(queryParams);
        } else if (viewType == 3) {
            betPage = 1;
            Api.searchByOddsMatchList(handler, queryParams.toString(), "ApiHandleMatchQuery");
        } else {
            Api.search(queryParams, handler, "ApiHandleMatchQuery");
        }
    }

    /**
     * Switches the main section to countries, shows progress in the emptied list, then loads the
     * country lists for the sportId in queryParams. queryParams must already be set. Both outcomes
     * go through updateCountryList and report a MatchQuery whose total is the country row count.
     */
    public void loadCountries() {
        showCountryList = true;
        countryMap.clear();

        rebuildDisplayList(true, false, false);
        adapter.notifyDataSetChanged();

        if (countryLoader == null) {
            countryLoader = new HomeNewDataUtils();
        }

        countryLoader.loadCountries((AppCompatActivity) getActivity(), queryParams.optString("sportId", ""), new ApiRetrofitInterface<SportCategorycountryList>() {
            @Override
            public void onSuccess(@Nullable SportCategorycountryList data) {
                // Each section is only added when its list is non-empty, so a reply with neither
                // shows an empty list.
                if (data != null && data.getPopularSportCategoryList() != null && data.getPopularSportCategoryList().size() > 0) {
                    countryMap.put("Popular", data.getPopularSportCategoryList());
                }
                if (data != null && data.getUniversalSportCategoryList() != null && data.getUniversalSportCategoryList().size() > 0) {
                    countryMap.put("A-Z", data.getUniversalSportCategoryList());
                }

                updateCountryList(null, false);

                MatchQuery query = new MatchQuery();
                query.total = countryMatchList.size();
                listener.onQueried(query);

                if (noDataView != null) {
                    addFooterView(noDataView);
                }
            }

            @Override
            public void onFailed(@NonNull String errType, @Nullable String methodName) {
                updateCountryList(null, true);

                MatchQuery query = new MatchQuery();
                query.total = countryMatchList.size();
                listener.onQueried(query);
            }
        });
    }

    /**
     * In pageMode 2 displayList is just matchList. When refreshing with rows, a titleType 7 marker
     * is inserted into matchList itself, so it stays there for later rebuilds. Other modes lay
     * out, in this order: titleType 1 marker, live rows, titleType 3 marker, optional advert row,
     * titleType 2 marker, countries or matches, titleType 4 marker.
     */
    public final void rebuildDisplayList(boolean showFooterProgress, boolean menuLinks, boolean hasError) {
        displayList.clear();

        if (pageMode == 2) {
            if (matchList.size() > 0 && isRefresh) {
                Match m = new Match();
                m.titleType = 7;
                matchList.add(0, m);
            }

            displayList.addAll(matchList);
            if (oddsChangeManager != null) {
                oddsChangeManager.setMatches(displayList);
            }
            return;
        }

        // section header items are plain Match objects marked by titleType
        Match m = new Match();
        m.titleType = 1;
        displayList.add(m);

        // With one to four live rows the last one hides its divider; five rows keep it, and the
        // footer shows both all-live links instead.
        if (liveMatchList.size() > 0 && liveMatchList.size() < 5) {
            liveMatchList.get(liveMatchList.size() - 1).isHideSplitLine = true;
        }

        displayList.addAll(liveMatchList);

        m = new Match();
        m.titleType = 3;
        displayList.add(m);

        if (bannerList.size() > 0) {
            String adImgUrl = bannerList.get(0).getShowUrl();
            String adLinkVal = bannerList.get(0).getAppTargetUrl();
            Match homeHighLightsAdMatch = new Match();
            homeHighLightsAdMatch.isHomeHighLights = true;
            homeHighLightsAdMatch.homeHighLightsAdShowUrl = adImgUrl;
            homeHighLightsAdMatch.homeHighLightsAdAppTargetUrl = adLinkVal;
            displayList.add(homeHighLightsAdMatch);
        }

        m = new Match();
        m.titleType = 2;
        displayList.add(m);

        if (showCountryList) displayList.addAll(countryMatchList);
        else displayList.addAll(matchList);

        m = new Match();
        m.titleType = 4;
        displayList.add(m);

        // menuLinks picks the live footer, the header view keyed "3", which shows its links when
        // live rows exist. The main footer, keyed "4", shows them when the current section has
        // rows, and shows the second link only outside the country list.
        if (menuLinks) {
            updateFooter(showFooterProgress, true, hasError, !liveMatchList.isEmpty(), liveMatchList.size() > 4);
        } else {
            updateFooter(showFooterProgress, false, hasError, (!showCountryList && !matchList.isEmpty()) || (!countryMatchList.isEmpty() && showCountryList), !showCountryList);
        }

        if (oddsChangeManager != null) {
            oddsChangeManager.setMatches(displayList);
        }
    }

    /**
     * Adds each server group to groupList, or raises the count of a known one, then copies its
     * matches into groupMatches. indexes maps a data position to match positions, so {"0":[1,3]}
     * takes matches 1 and 3 of data 0. Only data positions 0 to 19 are read. The group's
     * sportCategoryId ends as the category of its last match.
     */
    public final void processMatchDataGroups(MatchQuery query) {
        if (query.matchDataGroupList != null && query.matchDataGroupList.size() > 0) {
            for (MatchDataGroup group : query.matchDataGroupList) {
                // For a logged-in highlight query with sortType 3, num is recounted as the total
                // length of all index arrays; for example arrays of 2 and 3 give 5.
                if (UserSession.isLoggedIn() && queryParams.optBoolean("highLight") && queryParams.optInt("sortType") == 3) {
                    int num = 0;
                    for (Map.Entry<String, Object> entry : ((com.alibaba.fastjson.JSONObject) group.indexes).entrySet()) {
                        Object value = entry.getValue();
                        if (value instanceof com.alibaba.fastjson.JSONArray) {
                            num += ((com.alibaba.fastjson.JSONArray) value).size();
                        }
                    }
                    group.num = num;
                }
                if (groupMatches.containsKey(group.id)) {
                    for (MatchDataGroup existing : groupList) {
                        if (existing.id.equals(group.id)) {
                            existing.num += group.num;
                            break;
                        }
                    }
                } else {
                    if (query.marketMenus != null && query.marketMenus.size() > 0) {
                        group.outcomeMenus = query.marketMenus.get(0).outcomeMenus;
                    }
                    groupMatches.put(group.id, new ArrayList<>());
                    groupList.add(group);
                }
                // indexes maps a position in query.data to the positions of this group's matches in it
                if (group.indexes instanceof com.alibaba.fastjson.JSONObject) {
                    com.alibaba.fastjson.JSONObject indexes = (com.alibaba.fastjson.JSONObject) group.indexes;
                    for (int i = 0; i < 20; i++) {
                        if (indexes.containsKey(String.valueOf(i))) {
                            com.alibaba.fastjson.JSONArray positions = indexes.getJSONArray(String.valueOf(i));
                            if (positions != null) {
                                for (int j = 0; j < positions.size(); j++) {
                                    group.sportCategoryId = query.data.get(i).matchVoList
                                            .get(positions.getIntValue(j)).categoryId;
                                    ArrayList<Match> list = groupMatches.get(group.id);
                                    if (list != null) {
                                        list.add(query.data.get(i).matchVoList.get(positions.getIntValue(j)));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            rebuildGroupedMatches();
        }
    }

    /**
     * Toggles the id in collapsedGroupIds and rebuilds from the groups, so the collapsed state
     * survives rebuilds triggered by later replies.
     */
    public void toggleGroupCollapse(String groupId) {
        if (collapsedGroupIds.contains(groupId)) {
            collapsedGroupIds.remove(groupId);
        } else {
            collapsedGroupIds.add(groupId);
        }
        rebuildGroupedMatches();
        adapter.notifyDataSetChanged();
    }

    /**
     * Lays out one header row per group followed by its matches, leaving the matches out when the
     * group is collapsed. Matches are found by group id first and by group name only when the id
     * has none.
     */
    public final void rebuildGroupedMatches() {
        matchList.clear();
        for (MatchDataGroup group : groupList) {
            Match match = new Match();
            match.matchDataGroup = group;
            if (group.marketMenuVo != null) {
                match.marketMenuVo = group.marketMenuVo;
            }
            match.isBetsMayLike = group.isBetsMayLike;
            group.collapsed = collapsedGroupIds.contains(group.id);
            matchList.add(match);
            if (!match.matchDataGroup.collapsed) {
                if (groupMatches.get(group.id) != null) {
                    matchList.addAll(groupMatches.get(group.id));
                    continue;
                }
                if (groupMatches.get(group.name) != null) {
                    matchList.addAll(groupMatches.get(group.name));
                }
            }
        }
        rebuildDisplayList(false, false, false);
    }


    /**
     * Broadens the current params in place: highlight off, odds 1.0 to 1000.0, no time window, no
     * category or tournament, page 1 of 5. It reloads with isRefresh true, so if this also comes
     * back empty the no-data error shows instead of another retry.
     */
    public final void retryWithDefaultQuery() {

        JSONObject query = queryParams;


        try {

            query.put("highLight", false);
            query.put("minOdds", "1.0");
            query.put("maxOdds", "1000.0");
            query.remove("beginTime");
            query.remove("endTime");
            query.put("sportCategoryId", "");
            query.put("tournamentId", "");
            query.put("page", 1);
            query.put("pageSize", 5);

            queryMatches(query, false, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Read and cleared by the next queryMatches or queryLiveMatches.
     */
    public void setReloadPending(boolean reloadPending) {
        this.reloadPending = reloadPending;
    }

    public void setMatchListener(MatchListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect from the next successful match reply, which is where the clock timer is
     * restarted.
     */
    public void setAutoRefresh(boolean timerEnabled) {
        this.timerEnabled = timerEnabled;
    }

    /**
     * Stored only; they reach the adapter with the next match reply.
     */
    public void setOddsConfig(int oddsType, float minOdds, float maxOdds, float oddsStep) {
        this.oddsType = oddsType;
        this.minOdds = minOdds;
        this.maxOdds = maxOdds;
        this.oddsStep = oddsStep;
    }

    /**
     * Requests the next page using the counter of the route in use: "page" for standard and my
     * teams, betPage for bets-for-you and viewType 2, and "pageNo" for viewType 3 and search.
     * While refreshing with rows already shown, paging ends at once.
     */
    public final void loadMoreMatches() throws JSONException {
        if (isRefresh && matchList.size() > 0) {
            listView.loadMoreEnd2();
            return;
        }

        loadingMore = true;

        try {
            queryParams.put("dataGroup", true);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        if (viewType == 0) {
            pendingLoad = true;
            if (UserSession.isLoggedIn() && queryParams.optBoolean("myTeams")) {

                queryParams.put("page", queryParams.optInt("page") + 1);

                Api.getMyTeamsMatchList(handler, queryParams.toString(), "ApiHandleMatchQuery");
            } else if (queryParams.optBoolean("isBetsMayLike")) {
                betPage++;
                Api.getBetForYouList(handler, 32, betPage, 0L, "ApiHandleMatchQuery");
            } else {
                queryParams.put("page", queryParams.optInt("page") + 1);

                // Highlight with sortType 2 pages through queryMatches2 with ungrouped data and
                // returns before matchRequestHelper gets the new params.
                if (queryParams.optBoolean("highLight") && queryParams.optInt("sortType") == 2) {
                    highLightMode = true;
                    try {
                        queryParams.put("dataGroup", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    viewType = 0;
                    Api.queryMatches2(queryParams.toString(), handler, "ApiHandleMatchQuery");
                    return;
                }
                Api.queryMatches(queryParams.toString(), handler, "ApiHandleMatchQuery");
            }
            matchRequestHelper.setParams(queryParams);
        } else if (viewType == 2) {
            betPage++;
            Api.getBetForYouList(handler, 32, betPage, 0L, "ApiHandleMatchQuery");

        } else if (viewType == 3) {
            int cur = queryParams.optInt("pageNo");
            queryParams.put("pageNo", cur + 1);
            Api.searchByOddsMatchList(handler, queryParams.toString(), "ApiHandleMatchQuery");
        } else {
            int cur = queryParams.optInt("pageNo");
            queryParams.put("pageNo", cur + 1);
            Api.search(queryParams, handler, "ApiHandleMatchQuery");

        }
    }

    /**
     * A view can have only one parent, so the header is detached from any previous parent before
     * the list takes it. Before onCreateView it is only stored.
     */
    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        if (listView != null) {
            ViewParent parent = headerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(headerView);
            }
            listView.addHeaderView(this.headerView);
        }
    }

    /**
     * Detaches the footer from any previous parent before adding it, and keeps it as the one
     * footer removeFooter takes off. Before onCreateView it is only stored.
     */
    public void addFooterView(View footerView) {
        Logger.logDefault("addFooterView:" + footerView);
        this.footerView = footerView;
        if (listView != null) {
            ViewParent parent = footerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(footerView);
            }
            listView.addFooterView(footerView);
        }
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    /**
     * Null before onCreateView and for viewType 1, whose layout has no pull-to-refresh.
     */
    public PullRefreshLayout getRefreshLayout() {
        if (refreshLayout != null) {
            return refreshLayout;
        }
        return null;
    }

    /**
     * With rows present, the loader hides and the all-upcoming links show; the second link shows
     * only when showAllLive is set. Without rows the footer shows progress, the retry state on
     * error, or the empty state. The main footer is sized so progress fills the page, and shrinks
     * to 200dp with a 12dp margin otherwise.
     */
    public final void updateFooter(boolean showProgress, boolean isLive, boolean isError, boolean showLiveEmptyMessage, boolean showAllLive) {
        LiveListFooterNewBinding footer = getFooterBinding(isLive);

        if (showLiveEmptyMessage) {
            footer.lrLoading.hide();

            if (showAllLive) {
                footer.allUpcoming2.setVisibility(View.VISIBLE);
                footer.allUpcoming.setVisibility(View.VISIBLE);
            } else {
                footer.allUpcoming.setVisibility(View.VISIBLE);
                footer.allUpcoming2.setVisibility(View.GONE);
            }
        } else {
            footer.allUpcoming.setVisibility(View.GONE);

            if (showProgress) {
                footer.lrLoading.showProgress();

                if (!isLive) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtilsKt.dpToPx(200));
                    params.setMargins(0, 0, 0, getView().getHeight() - UiUtilsKt.dpToPx(252));
                    footer.lrLoading.setLayoutParams(params);
                }
            } else {
                if (!isLive) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtilsKt.dpToPx(200));
                    int bottomMargin = UiUtilsKt.dpToPx(12);
                    params.setMargins(0, 0, 0, bottomMargin);
                    footer.lrLoading.setLayoutParams(params);
                }

                if (isError) {
                    footer.lrLoading.showLoading();
                    // The retry closure keeps this footer binding and the isLive flag, so it
                    // reloads the same section that failed.
                    footer.lrLoading.setOnErrorClick(v -> this.onErrorRetry(footer, isLive, v));
                } else {
                    footer.lrLoading.showError(0, 0);
                }
            }
        }
    }

    /**
     * Binds to the adapter header view keyed "3" for the live footer or "4" for the main one; both
     * must exist when rebuildDisplayList runs.
     */
    public final LiveListFooterNewBinding getFooterBinding(boolean isLive) {
        return LiveListFooterNewBinding.bind(isLive ? (View) adapter.getHeaderViews().get("3") : (View) adapter.getHeaderViews().get("4"));
    }

    /**
     * Reloads the main list from the page loader's error view, treating it as a non-first load
     * with the current refresh state.
     */
    private void onErrorReload(View view) {
        queryMatches(queryParams, false, isRefresh);
    }

    /**
     * Callbacks to the screen that owns the list. onQueried follows each main and country reply,
     * and onError a failed main reply. onViewReady comes from onCreateView, onCountrySelected from
     * a tournament tap, and onQueryUpdated from each successful live reply.
     */
    public interface MatchListener {
        void onQueried(MatchQuery query);

        void onError();

        void onViewReady();

        void onCountrySelected(Country country);

        void onQueryUpdated(MatchQuery query);
    }

}
