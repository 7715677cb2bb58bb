package com.melnofen.android.ui.activity;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.MarketSidebar;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.prediction.service.PredictionApi;
import com.melnofen.android.uitls.AppConfig;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.MatchDetailsEuroHelper;
import com.melnofen.android.uitls.RebetUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LiveBettingMenu;
import com.melnofen.android.widget.LoadListView;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.UpComingMenu;
import com.melnofen.android.match.utils.JalveDorStakeView;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.internal.LinkedTreeMap;
import follow.FollowDialog;
import maputil.MapUtils;
import app.betting.MatchItem;
import recommend.RecommendAdapter;
import sidebar.SidebarDialog;
import v6.m_2;
import java.util.ArrayList;

/**
 * Match details screen: the predictions and open-bets tabs, the live tracker panel, the market
 * menus and following the home or away team. It receives quick-bet dismiss callbacks and load-more
 * requests from the list.
 */
public class DetailsActivity extends BaseActivityOptimization implements QuickBetWindow.DismissCallback, LoadListView.LoadListener {
    public WebView liveWebView;
    public WebView liveWebView2;
    public TextView oddsLabel;
    public HorizontalScrollView liveMenuScrollView;
    public HorizontalScrollView menuScrollView;
    public HorizontalScrollView menuScrollView2;

    public boolean isInPlay;
    public boolean isDefaultPrediction;
    public MatchDetailsEuroHelper matchHeader;
    public int pageIndex = 1;
    public LinearLayout liveShadowLayout2;

    public ArrayList<LiveBettingMenu> liveMenus = new ArrayList<>();
    public ArrayList<LiveBettingMenu> liveBettingMenus = new ArrayList<>();
    public ArrayList<UpComingMenu> upComingMenus = new ArrayList<>();
    public ArrayList<UpComingMenu> upComingMenusCopy = new ArrayList<>();
    public int lastLoadedPage = 1;
    public int endPage = 1;
    public LoadListView listView2 = null;
    public LinearLayout emptyStateLayout = null;
    public LoadingView loadingView = null;
    public View headerView;
    public LinearLayout bodyLayout;
    public LinearLayout groupLayout;
    public LinearLayout bottomBarLayout;
    public FrameLayout contentFrame;
    public int scrollOffset = 0;
    public boolean hasMenu = false;
    public WebView detailWebView;
    public LinearLayout detailBlock;
    public Boolean blinkState = Boolean.FALSE;
    public String eventId;
    public ArrayList<MarketSidebar> marketSidebarList = new ArrayList<>();
    public SidebarDialog betMenuAdapter;
    public ArrayList<OpenBet> openBets = new ArrayList<>();
    public String orderIds;
    public int currentPage = 1;
    public RebetUtils loadListener = null;
    public View dividerView;
    public RelativeLayout leftRelative;
    public RelativeLayout hoverLayout;
    public LinearLayout hoverPanel;
    public RelativeLayout bottomBar;
    public TextView nameText;
    public ImageView arrowIcon3;
    public TextView hintText;
    public TextView trackerMessageText;
    public TextView bettingMenu;
    public JalveDorStakeView jalvedorTracker;
    public f7.a_2<Long> noticeTimer = null;
    public TextView awayTeamHeader;
    public TextView statusText2;
    public TextView drawText;
    public LinearLayout awayLayout;
    public LinearLayout expandAllLayout;
    public TextView awayTeamText2;
    public ImageView awayFlag;
    public ImageView liveAwayMatchIcon;
    public ImageView homeFlag;
    public RelativeLayout detailsBaseLayout;

    public LinearLayout filterContainer;
    public FollowDialog bettingHelper;
    public Match match;
    public TextView preFollowText;
    public TextView favoriteTipText;
    public int groupIndex = 1;
    public RefreshReceiver refreshReceiver;
    public RecommendAdapter recommendAdapter;
    public boolean isSecondaryMode;
    public ArrayList<MatchItem> followItems = new ArrayList<>();
    public boolean hasOpenBets;
    public boolean firstLoad = true;

    // Fills the recommendation list from a prediction response and updates the tabs.
    public final void handleRecommendResponse(MelnofenResponse response, int filterType) {
        if (response != null && response.result == 1 && response.data instanceof ArrayList) {
            // groupIndex 1 is a fresh first page and replaces the list. Higher groups append to
            // it.
            if (groupIndex == 1) {
                followItems.clear();
            }
            ArrayList<LinkedTreeMap<String, Object>> list = (ArrayList<LinkedTreeMap<String, Object>>) response.data;
            for (int index = 0; index < list.size(); index++) {
                LinkedTreeMap<String, Object> item = list.get(index);
                MatchItem matchItem = new MatchItem();
                matchItem.isBigWinner = filterType == 2;
                matchItem.iUserID = MapUtils.getInt(item, "recommendUser.id", 0);
                matchItem.strAvatar = MapUtils.getString(item, "recommendUser.headPortrait", "");
                matchItem.strNickName = MapUtils.getString(item, "recommendUser.userAlias", "");
                matchItem.iWinsInARow = MapUtils.getInt(item, "recommendUser.winStreakAmount", 0);
                matchItem.strWinningRate = MapUtils.getString(item, "recommendUser.winProbability", "");
                matchItem.longRecentTotalProfile = MapUtils.getDouble(item, "recommendUser.recentTotalProfile", 0.0);
                matchItem.iFollowType = MapUtils.getInt(item, "followTypeOne", 0);
                int betType = 0;
                int commissionFlag = -1;
                if (item.get("recommend") != null) {
                    matchItem.strAmount = MapUtils.getNumberString(item, "recommend.amount", "");
                    matchItem.strDescrption = MapUtils.getString(item, "recommend.describe", "");
                    matchItem.recommendId = MapUtils.getInt(item, "recommend.id", 0);
                    // The weight field depends on the filter: 1 reads weight, 2 reads weightTwo, 3
                    // reads weightThree, anything else gives 0.
                    matchItem.iWeight = filterType == 1 ? MapUtils.getInt(item, "recommend.weight", Integer.valueOf(0)).intValue() : (filterType == 2 ? MapUtils.getInt(item, "recommend.weightTwo", Integer.valueOf(0)).intValue() : (filterType == 3 ? MapUtils.getInt(item, "recommend.weightThree", Integer.valueOf(0)).intValue() : 0));
                    betType = MapUtils.getInt(item, "recommend.betType", 0);
                    matchItem.dTotalOdds = MapUtils.getDouble(item, "recommend.odds", 0.0);
                    commissionFlag = MapUtils.getInt(item, "recommend.isCommission", 0);
                }
                ArrayList<LinkedTreeMap<String, Object>> matchList = (ArrayList<LinkedTreeMap<String, Object>>) item.get("matchResultVos");
                if (matchList != null && matchList.size() > 0) {
                    // betType 0 is titled as singles. Any other type uses the multiple title with
                    // the number of matches, so three entries in matchResultVos give a count of 3.
                    matchItem.strBetTitle = betType == 0 ? MyApp.instance.getResources().getString(R.string.singles) : String.format(MyApp.instance.getResources().getString(R.string.multiple_x_d), Integer.valueOf(matchList.size()));
                    matchItem.strSportID = MapUtils.getStringOrEmpty(matchList.get(0), "sportId");
                    String home = MapUtils.getStringOrEmpty(matchList.get(0), "homeTeamName");
                    String away = MapUtils.getStringOrEmpty(matchList.get(0), "awayTeamName");
                    // "home vs away" is used only when both names are non-empty. Otherwise the
                    // first match's matchName is used.
                    if (home.length() > 0 && away.length() > 0) {
                        matchItem.strSportName = home + " vs " + away;
                    } else {
                        matchItem.strSportName = MapUtils.getStringOrEmpty(matchList.get(0), "matchName");
                    }
                }
                // fireNum arrives as a Double and is rounded to the nearest int, so 4.6 gives 5.
                matchItem.iHotNum = (int) Math.round(((Double) item.get("fireNum")).doubleValue());
                // commissionFlag stays -1 when there is no recommend object, so no tag is set. A
                // recommend without isCommission reads as 0 and is tagged.
                matchItem.strNoCommissionTag = commissionFlag == 0 ? "Commission Free" : null;
                matchItem.isFollowBet = MapUtils.getInt(item, "isFocus", Integer.valueOf(0)).intValue() == 1;
                followItems.add(matchItem);
            }
            if (followItems.size() > 0) {
                // endPage is the index of the active tab (see the updateXxxMenu methods).
                // isSecondaryMode is still the previous response's value here, so endPage moves up
                // one only the first time predictions appear while open bets were pending.
                if (endPage != 0) {
                    if (hasOpenBets) {
                        hasOpenBets = false;
                        if (!isSecondaryMode) {
                            endPage++;
                        }
                    } else if (isInPlay) {
                        lastLoadedPage = 3;
                        // isDefaultPrediction is one-shot. It selects tab 1 when in play and tab 0
                        // otherwise, then clears, so later responses fall back to tab 3 or 2.
                        if (isDefaultPrediction) {
                            isDefaultPrediction = false;
                            endPage = 1;
                        } else {
                            endPage = 3;
                        }
                    } else {
                        lastLoadedPage = 2;
                        if (isDefaultPrediction) {
                            isDefaultPrediction = false;
                            endPage = 0;
                        } else {
                            endPage = 2;
                        }
                    }
                }
                // isSecondaryMode means "the last response had predictions". An empty response
                // clears it, and the next non-empty one is treated as a first appearance again.
                isSecondaryMode = true;
                // Only the first page rebuilds the tabs. Later pages were appended to followItems
                // and need only an adapter refresh.
                if (groupIndex == 1) {
                    buildLiveTabs(isInPlay, true);
                    buildUpcomingTabs(isInPlay, isSecondaryMode);
                } else {
                    recommendAdapter.notifyDataSetChanged();
                }
            } else {
                isSecondaryMode = false;
            }
            try {
                // Tab counts, kept the same in both menu lists. With predictions and in play, tab
                // 0 holds open bets and tab 1 predictions. Otherwise tab 0 holds whichever one
                // applies. If fewer tabs exist than expected, the index error is printed and
                // ignored.
                if (pageIndex == 3) {
                    if (isSecondaryMode || isInPlay) {
                        if (isSecondaryMode && isInPlay) {
                            upComingMenus.get(0).setEventNum(openBets.size());
                            upComingMenusCopy.get(0).setEventNum(openBets.size());
                            upComingMenus.get(1).setEventNum(followItems.size());
                            upComingMenusCopy.get(1).setEventNum(followItems.size());
                        } else if (isSecondaryMode) {
                            upComingMenus.get(0).setEventNum(followItems.size());
                            upComingMenusCopy.get(0).setEventNum(followItems.size());
                        } else {
                            upComingMenus.get(0).setEventNum(openBets.size());
                            upComingMenusCopy.get(0).setEventNum(openBets.size());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A page holds 36 entries; fewer means the last page was reached.
            if (groupIndex != 1) {
                if (list.size() < 36) {
                    listView2.showNoMoreData();
                } else {
                    listView2.finishLoadMore();
                }
            } else if (list.size() < 36) {
                listView2.showNoMoreData();
            }
        }
    }

    public final void applyLiveTheme() {
        // pageIndex 3 themes the single detail web view and resets the tracker to state 0. Other
        // pages configure the two live web views instead.
        if (pageIndex == 3) {
            oddsLabel.setTextColor(getResources().getColor(R.color.appTextSecondColor));
            loadingView.setRingColor(getResources().getColor(R.color.loadingViewWhite));
            dividerView.setBackground(getResources().getDrawable(R.mipmap.no_favorite_white));
            favoriteTipText.setTextColor(getResources().getColor(R.color.appTextSecondColor));
            hoverPanel.setVisibility(View.VISIBLE);
            setTrackerState(0);
            configureWebView(detailWebView);
            awayTeamHeader.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
            expandAllLayout.setBackgroundColor(getResources().getColor(R.color.liveBettingTitleColor));
            bottomBar.setBackgroundColor(Color.WHITE);
        } else {
            loadingView.setRingColor(getResources().getColor(R.color.loadingViewWhite));
            dividerView.setBackground(getResources().getDrawable(R.mipmap.no_favorite_white));
            favoriteTipText.setTextColor(getResources().getColor(R.color.appTextSecondColor));
            configureWebView(liveWebView);
            configureWebView(liveWebView2);
            awayTeamHeader.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
            expandAllLayout.setBackgroundColor(getResources().getColor(R.color.liveBettingTitleColor));
            bottomBar.setBackgroundColor(Color.WHITE);
        }
    }

    public void queryOpenBets() {
        // The list is hidden and the empty state shown before the request, so old rows are not
        // visible while it runs.
        if (emptyStateLayout != null) {
            listView2.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.VISIBLE);
        }
        currentPage = 1;
        // A blank orderIds is sent as null, which queries without an order filter. Up to 200 bets
        // are asked for, and the reply reaches apiHandler tagged "ApiHandleOpenBets".
        String orderIdValue = !AppUtils.isBlank(orderIds) ? orderIds : null;
        Api.queryOpenMyBets(orderIdValue, currentPage, 200, apiHandler, "ApiHandleOpenBets");
    }

    public final void registerOddsReceiver() {
        // Only broadcasts sent through LocalBroadcastManager in this process with this action
        // reach refreshReceiver.
        IntentFilter intentFilter = new IntentFilter("INTENT_ODDS_CHANGED");
        LocalBroadcastManager.getInstance(MyApp.instance).registerReceiver(refreshReceiver, intentFilter);
    }

    public void awayTeamFollow(Message message) {
        // The request succeeded only when arg1 is 1 and the response result is 1. The follow count
        // is then adjusted locally instead of reloaded.
        if (message.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                match.awayFollow = true;
                ++match.awayFollowCount;
                if (bettingHelper != null) {
                    bettingHelper.setAwayFollowed(true);
                    // The second argument is true only when both teams have zero followers. The
                    // same rule is used in every follow handler and in showFollowDialog.
                    if (match.homeFollowCount == match.awayFollowCount && match.homeFollowCount == 0) {
                        bettingHelper.setHomeFollowCount(match.homeFollowCount, true);
                        bettingHelper.setAwayFollowCount(match.awayFollowCount, true);
                    } else {
                        bettingHelper.setHomeFollowCount(match.homeFollowCount, false);
                        bettingHelper.setAwayFollowCount(match.awayFollowCount, false);
                    }
                    bettingHelper.showAwayFollowResult(true);
                }
            }
        }
    }

    public void awayTeamFollowCancel(Message message) {
        if (message.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                match.awayFollow = false;
                --match.awayFollowCount;
                if (bettingHelper != null) {
                    bettingHelper.setAwayFollowed(false);
                    if (match.homeFollowCount == match.awayFollowCount && match.homeFollowCount == 0) {
                        bettingHelper.setHomeFollowCount(match.homeFollowCount, true);
                        bettingHelper.setAwayFollowCount(match.awayFollowCount, true);
                    } else {
                        bettingHelper.setHomeFollowCount(match.homeFollowCount, false);
                        bettingHelper.setAwayFollowCount(match.awayFollowCount, false);
                    }
                    bettingHelper.showAwayFollowResult(false);
                }
            }
        }
    }

    public final void loadPredictionPage() {
        if (pageIndex == 3) {
            String token = UserSession.getToken();
            // Page size 36 must match the short-page check in handleRecommendResponse.
            int size = 36;
            int group = groupIndex;
            // With no match loaded, an empty id is sent.
            String cid = match != null ? match.id : "";
            PredictionApi.getPredictionRecords(token, 3, group, size, cid)
                    .M(h7.a_2.b())
                    .C(y6.a_2.a())
                    .a(new m_2<MelnofenResponse>() {
                        @Override
                        public void onSubscribe(z6.b_2 dub) {
                        }

                        @Override
                        public void onNext(MelnofenResponse response) {
                            // Filter type 3 here selects weightThree when the response is parsed.
                            deliverRecommendResponse(DetailsActivity.this, response, 3);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Step back to the previous page so it can be requested again
                            if (getGroupIndex(DetailsActivity.this) > 1) {
                                setGroupIndex(DetailsActivity.this, getGroupIndex(DetailsActivity.this) - 1);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    public final void updateLiveTopMenu() {
        int offset = 0;
        for (int index = 0; index < liveMenus.size(); index++) {
            if (endPage == index) {
                liveMenus.get(index).setActive(true);
            } else {
                liveMenus.get(index).setActive(false);
            }
            if (index < endPage) {
                offset += liveMenus.get(index).getWidth();
            }
        }
        loadMarketList();
        // The strip scrolls to half the summed width of the tabs before the active one. For tabs 0
        // and 1 it scrolls only if that sum is at least a third of the screen, else it returns to
        // 0. Example: screen 1080, tab widths 200 and 300. Tab 1 gives 200 < 360, so the target is
        // 0. Tab 2 gives 500, so it scrolls to 250.
        int target = endPage < 2 ? (offset >= SystemInfo.getScreenWidth() / 3 ? offset : 0) : offset;
        menuScrollView.smoothScrollTo(target / 2, menuScrollView.getScrollY());
    }

    public final void updateLiveSideMenu() {
        int offset = 0;
        for (int index = 0; index < liveBettingMenus.size(); index++) {
            if (endPage == index) {
                liveBettingMenus.get(index).setActive(true);
            } else {
                liveBettingMenus.get(index).setActive(false);
            }
            if (index < endPage) {
                offset += liveBettingMenus.get(index).getWidth();
            }
        }
        loadMarketList();
        int target = endPage < 2 ? (offset >= SystemInfo.getScreenWidth() / 3 ? offset : 0) : offset;
        liveMenuScrollView.smoothScrollTo(target / 2, liveMenuScrollView.getScrollY());
    }

    public final void updateUpcomingTopMenu() {
        int offset = 0;
        for (int index = 0; index < upComingMenus.size(); index++) {
            if (endPage == index) {
                upComingMenus.get(index).setActive(true);
            } else {
                upComingMenus.get(index).setActive(false);
            }
            if (index < endPage) {
                offset += upComingMenus.get(index).getWidth();
            }
        }
        loadMarketList();
        int target = endPage < 2 ? (offset >= SystemInfo.getScreenWidth() / 3 ? offset : 0) : offset;
        menuScrollView.smoothScrollTo(target / 2, menuScrollView.getScrollY());
    }

    public final void updateUpcomingSideMenu() {
        int offset = 0;
        for (int index = 0; index < upComingMenusCopy.size(); index++) {
            if (endPage == index) {
                upComingMenusCopy.get(index).setActive(true);
            } else {
                upComingMenusCopy.get(index).setActive(false);
            }
            if (index < endPage) {
                offset += upComingMenusCopy.get(index).getWidth();
            }
        }
        // Unlike the other three menu updates, this one does not reload the market list.
        int target = endPage < 2 ? (offset >= SystemInfo.getScreenWidth() / 3 ? offset : 0) : offset;
        menuScrollView2.smoothScrollTo(target / 2, menuScrollView2.getScrollY());
    }

    public final void setTrackerState(int state) {
        // scrollOffset mirrors the tracker state, 1 showing the tracker panel and anything else
        // hiding it.
        scrollOffset = state;
        contentFrame.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        hoverLayout.setSelected(state == 1);
        arrowIcon3.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        detailWebView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        detailBlock.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        menuScrollView2.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
        groupLayout.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
        hintText.getPaint().setFakeBoldText(state == 1);
        // The tracker page is loaded only on the first switch to state 1. hasMenu is set even when
        // the tracker switch is "off", so later calls never load it.
        if (state == 1 && !hasMenu) {
            if (!"off".equals(AppConfig.getCurrentCountry().getMatchTrackerSwitch().status)) {
                bodyLayout.setVisibility(View.VISIBLE);
                // The web view and block shown above are hidden again here while the page loads,
                // and bodyLayout is shown in their place.
                detailWebView.setVisibility(View.GONE);
                detailBlock.setVisibility(View.GONE);
                // eventId must have at least three ':'-separated parts, or this throws. The third
                // part is passed as matchId to the bundled prematch page.
                String match = eventId.split(":")[2];
                detailWebView.loadUrl("file:///android_asset/prematch.html?matchId=" + match);
            }
            hasMenu = true;
        }
        if (hasMenu) {
            // State 0 restores the menu strip and hides the tracker body and the filter message.
            if (state == 0) {
                menuScrollView.setVisibility(View.VISIBLE);
                bodyLayout.setVisibility(View.GONE);
                filterContainer.setVisibility(View.GONE);
            } else if ("off".equals(AppConfig.getCurrentCountry().getMatchTrackerSwitch().status)) {
                detailWebView.setVisibility(View.GONE);
                detailBlock.setVisibility(View.GONE);
                filterContainer.setVisibility(View.VISIBLE);
                trackerMessageText.setText(AppConfig.getCurrentCountry().getMatchTrackerSwitch().getMsg());
                listView2.scrollTo(listView2.getScrollX(), 0);
            } else if (detailWebView.getVisibility() == View.GONE) {
                bodyLayout.setVisibility(View.VISIBLE);
            }
            loadMarketList();
        }
    }

    public final void showFollowDialog() {
        try {
            bettingHelper = new FollowDialog(this, followClickListenerA);
            // Aliases are used only when alias display is on and the home alias is non-blank. The
            // away alias is taken along with it.
            if (AppUtils.useTeamAlias() && !AppUtils.isBlank(match.homeTeamNameAlias)) {
                bettingHelper.setHomeTeamName(match.homeTeamNameAlias);
                bettingHelper.setAwayTeamName(match.awayTeamNameAlias);
            } else {
                bettingHelper.setHomeTeamName(match.homeTeamName);
                bettingHelper.setAwayTeamName(match.awayTeamName);
            }
            if (match.homeFollowCount == match.awayFollowCount && match.homeFollowCount == 0) {
                bettingHelper.setHomeFollowCount(match.homeFollowCount, true);
                bettingHelper.setAwayFollowCount(match.awayFollowCount, true);
            } else {
                bettingHelper.setHomeFollowCount(match.homeFollowCount, false);
                bettingHelper.setAwayFollowCount(match.awayFollowCount, false);
            }
            bettingHelper.setHomeFollowed(match.homeFollow);
            bettingHelper.setAwayFollowed(match.awayFollow);
            bettingHelper.show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is reported with code 431 instead
            // of being thrown.
            AppUtils.reportException(e, 431);
        }
    }

    public void homeTeamFollow(Message message) {
        if (message.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                match.homeFollow = true;
                ++match.homeFollowCount;
                if (bettingHelper != null) {
                    bettingHelper.setHomeFollowed(true);
                    if (match.homeFollowCount == match.awayFollowCount && match.homeFollowCount == 0) {
                        bettingHelper.setHomeFollowCount(match.homeFollowCount, true);
                        bettingHelper.setAwayFollowCount(match.awayFollowCount, true);
                    } else {
                        bettingHelper.setHomeFollowCount(match.homeFollowCount, false);
                        bettingHelper.setAwayFollowCount(match.awayFollowCount, false);
                    }
                    bettingHelper.showHomeFollowResult(true);
                }
            }
        }
    }

    public void homeTeamFollowCancel(Message message) {
        if (message.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                match.homeFollow = false;
                --match.homeFollowCount;
                if (bettingHelper != null) {
                    bettingHelper.setHomeFollowed(false);
                    if (match.homeFollowCount == match.awayFollowCount && match.homeFollowCount == 0) {
                        bettingHelper.setHomeFollowCount(match.homeFollowCount, true);
                        bettingHelper.setAwayFollowCount(match.awayFollowCount, true);
                    } else {
                        bettingHelper.setHomeFollowCount(match.homeFollowCount, false);
                        bettingHelper.setAwayFollowCount(match.awayFollowCount, false);
                    }
                    bettingHelper.showHomeFollowResult(false);
                }
            }
        }
    }

    public final void showMarketSidebar() {
        // The dialog is given this activity's marketSidebarList itself, not a separate list.
        betMenuAdapter = new SidebarDialog(this, followClickListenerB, match, marketSidebarList);
        betMenuAdapter.show();
    }

}
