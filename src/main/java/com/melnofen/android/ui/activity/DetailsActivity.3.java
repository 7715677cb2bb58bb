package com.melnofen.android.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.protobuf.BestOddsChangeNoticeProto;
import com.melnofen.android.protobuf.BetEventNoticeProto;
import com.melnofen.android.protobuf.MatchStatusProto;
import com.melnofen.android.protobuf.OddsChangeNoticeProto;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.MatchDetailsEuroHelper;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.widget.LiveBettingMenu;
import com.melnofen.android.widget.LoadListView;
import com.melnofen.android.widget.UpComingMenu;
import com.melnofen.android.match.utils.BettingReporter;
import com.melnofen.androidgsavvggplay.R;
import java.util.ArrayList;
import java.util.Iterator;

import app.betting.MatchItem;

import jalvedor.OddsChangeManager;

import helper.MatchRequestHelper;

import imagerequest.GlideRequestOptions;

import notice.NoticeListener;

import timer.CountdownSubject;

/**
 * This activity shows one match's markets. Its odds response may trigger an open-bet count
 * request, and either path then builds the header, sidebar and list.
 */
public class DetailsActivity extends BaseActivityOptimization implements QuickBetWindow.BetWindowCallback, LoadListView.LoadListener {

    public ImageView bannerImage;
    public LinearLayout headerContainer;
    public View dividerTop;
    public View dividerBottom;
    public View liveCommentIcon;
    public MatchDetailsEuroHelper matchHeader;
    public LinearLayout firstTabContainer;
    public LinearLayout eventInfoPanel;
    public LinearLayout betLayout;
    public RelativeLayout liveLayout2;
    public RelativeLayout containerLayout;
    public LinearLayout betMarketsMenu;
    public Switch expandMarketSwitch;
    public ImageView collapseArrow;
    public ImageView downArrow;
    public TextView dateText;
    public TextView infoText;
    public TextView halfText;
    public LinearLayout awayLayout;
    public ImageView arrowIcon2;
    public ImageView liveAwayAvatarBack;
    public ImageView awayLogoImage;
    public TextView reminderText;
    public TextView emptyText;
    public LinearLayout liveLayout;
    public ImageView backIcon;
    public ImageView awayIcon;
    public LinearLayout bookingsContainer;
    public ImageView bookingsIcon;
    public ImageView expandIcon;
    public LinearLayout liveMatchContainer;
    public ImageView liveHomeMatchIcon;
    public LinearLayout liveShadowLayout;
    public ImageView liveAwayMatchIcon;
    public LinearLayout liveShadowLayout2;
    public RelativeLayout leftRelative;
    public LinearLayout animatedContainer;
    public RelativeLayout bottomBarLayout;
    public LinearLayout bottomContainer;

    /**
     * 1 selects the live layout and live adapter mode; 3 selects the alternate avatar views.
     */
    public int pageIndex = 1;
    public String[] tabTitles = null;
    public ArrayList<LiveBettingMenu> liveMenus = new ArrayList<LiveBettingMenu>();
    public ArrayList<LiveBettingMenu> liveBettingMenus = new ArrayList<LiveBettingMenu>();
    public ArrayList<UpComingMenu> upComingMenus = new ArrayList<UpComingMenu>();
    public ArrayList<UpComingMenu> upComingMenusCopy = new ArrayList<UpComingMenu>();
    /**
     * Both are pinned to 2 when open bets first appear, unless endPage is 0.
     */
    public int lastLoadedPage = 1;
    public int endPage = 1;
    public boolean isInPlay;
    public LoadListView listView2 = null;
    public LinearLayout emptyStateLayout = null;
    public String eventId;
    public String matchId;
    public MatchRequestHelper filterHelper = null;
    public OddsChangeManager betAdapter = null;
    public ArrayList<OpenBet> openBets = new ArrayList<OpenBet>();
    /**
     * Page 1 replaces openBets, and later pages append to it.
     */
    public int currentPage = 1;
    public boolean firstLoad = true;
    /**
     * This is the raw "orders" string from the open-bet count response.
     */
    public String orderIds;
    public Match match;
    public Market market;
    public ArrayList<Match.SpecialOutcome> specialOutcomes = new ArrayList<Match.SpecialOutcome>();
    public CountdownSubject<Long> noticeTimer = null;
    public int groupIndex = 1;
    public BettingReporter bettingReporter;
    public ArrayList<MatchItem> followItems = new ArrayList<MatchItem>();
    /**
     * This flag is consumed on the next response that finds open bets.
     */
    public boolean hasMyBets;
    public boolean betsVisible = false;
    public boolean finished;

    // Forwards pushed match notices to the odds adapter once it exists.
    public NoticeListener noticeListener = new NoticeListener() {
        @Override
        public void onMatchStatus(MatchStatusProto.MatchStatus status) {
            // The boolean passed to the adapter is false for pushed notices. Bet-event and
            // best-odds notices are ignored by this screen.
            if (DetailsActivity.getBetAdapter(DetailsActivity.this) != null) {
                DetailsActivity.getBetAdapter(DetailsActivity.this).updateMatchStatus(status, false);
            }
        }

        @Override
        public void onOddsChange(OddsChangeNoticeProto.OddsChangeNoticeList list) {
            if (DetailsActivity.getBetAdapter(DetailsActivity.this) != null) {
                DetailsActivity.getBetAdapter(DetailsActivity.this).updateOdds(list, false);
            }
        }

        @Override
        public void onRefresh() {
            // A refresh notice always reloads, even before the adapter exists.
            DetailsActivity.refreshDetails(DetailsActivity.this);
        }

        @Override
        public void onBetEvent(BetEventNoticeProto.BetEventNoticeList list) {}

        @Override
        public void onBestOddsChange(BestOddsChangeNoticeProto.BestOddsChangeNoticeList list) {}
    };

    public static void addStatsTagName(Bundle bundle) {
        bundle.putString("tag1_name", "Stats");
    }

    // Leading tabs depend on open bets and predictions; the match's market groups follow.
    public final void buildLiveTabs(boolean hasOpenBets, boolean hasPrediction) {
        // Clearing both the menu list and the container first lets this be called again without
        // duplicating tabs.
        upComingMenus.clear();
        firstTabContainer.removeAllViews();
        if (hasOpenBets || hasPrediction) {
            if (hasOpenBets && hasPrediction) {
                // Tab order is My Bets, Prediction, Favorite, All, then the match groups. For
                // example, 3 groups with both flags give 7 tabs, with the groups at indexes 4 to
                // 6. Without either flag there are 2 + 3 = 5 tabs.
                tabTitles = new String[match.groups.length + 4];
                tabTitles[0] = MyApp.instance.getResources().getString(R.string.my_bets);
                tabTitles[1] = MyApp.instance.getResources().getString(R.string.prediction_tab);
                tabTitles[2] = MyApp.instance.getResources().getString(R.string.my_favorite);
                tabTitles[3] = MyApp.instance.getResources().getString(R.string.filters_all);
                System.arraycopy(match.groups, 0, tabTitles, 4, match.groups.length);
            } else if (hasOpenBets) {
                tabTitles = new String[match.groups.length + 3];
                tabTitles[0] = MyApp.instance.getResources().getString(R.string.my_bets);
                tabTitles[1] = MyApp.instance.getResources().getString(R.string.my_favorite);
                tabTitles[2] = MyApp.instance.getResources().getString(R.string.filters_all);
                System.arraycopy(match.groups, 0, tabTitles, 3, match.groups.length);
            } else {
                tabTitles = new String[match.groups.length + 3];
                tabTitles[0] = MyApp.instance.getResources().getString(R.string.prediction_tab);
                tabTitles[1] = MyApp.instance.getResources().getString(R.string.my_favorite);
                tabTitles[2] = MyApp.instance.getResources().getString(R.string.filters_all);
                System.arraycopy(match.groups, 0, tabTitles, 3, match.groups.length);
            }
        } else {
            tabTitles = new String[match.groups.length + 2];
            tabTitles[0] = MyApp.instance.getResources().getString(R.string.my_favorite);
            tabTitles[1] = MyApp.instance.getResources().getString(R.string.filters_all);
            System.arraycopy(match.groups, 0, tabTitles, 2, match.groups.length);
        }

        for (int i = 0; i < tabTitles.length; i++) {
            UpComingMenu menu = createUpComingMenu(i, tabTitles[i]);
            // Height -1 is MATCH_PARENT. The width of 0 is replaced just below by dpSize of the
            // index and title length.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
            params.width = dpSize(i, tabTitles[i].length());
            firstTabContainer.addView(menu, params);
            createUpComingMenu(i, tabTitles[i]);
            upComingMenus.add(menu);
        }
        updateUpcomingTopMenu();
    }

    public void ApiHandleFavorite(Message msg) {
        // Only arg1 == 1 is handled; any other value is ignored without feedback.
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                // The message follows market.favorite as it stands when the response arrives, so
                // market must be set and already hold the requested state.
                if (market.favorite) {
                    ToastUtils.showToast(getString(R.string.favorite_add_success));
                } else {
                    ToastUtils.showToast(getString(R.string.favorite_cancel_success));
                }
            } else {
                ToastUtils.showToast(response.info);
            }
        }
    }

    public void ApiHandleGetUserInfoDetails(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                Object data = response.data;
                if (data instanceof UserInfo) {
                    UserInfo info = (UserInfo) data;
                    // The session is refreshed with the user info serialized as JSON; any other
                    // payload leaves it unchanged.
                    UserSession.onLogin(JSON.toJSONString(info));
                }
            }
        }
    }

    public void ApiHandleNoticeLatestMsg(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            Object data = response.data;
            if (data instanceof String) {
                // The data must be a numeric string, or parseInt throws. The indicator appears
                // only for a nonzero id that differs from the one saved under "modelsId" +
                // eventId. Once it is shown, the notice timer is stopped.
                int modelsId = Integer.parseInt((String) data);
                if (SpUtils.getInt2("modelsId" + eventId, 0) != modelsId && modelsId != 0) {
                    dividerTop.setVisibility(View.VISIBLE);
                    dividerBottom.setVisibility(View.VISIBLE);
                    liveCommentIcon.setVisibility(View.VISIBLE);
                    stopNoticeTimer();
                }
            }
        }
    }

    public void ApiHandleOpenBets(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                // firstLoad is cleared on any successful response, even one that returns no bets.
                firstLoad = false;
                Object data = response.data;
                if (data instanceof ArrayList) {
                    ArrayList<OpenBet> bets = (ArrayList<OpenBet>) data;
                    // Page 1 replaces the list and later pages append. The filter below then runs
                    // over the whole accumulated list, not just the new page.
                    if (currentPage == 1) {
                        openBets.clear();
                    }
                    if (bets.size() > 0) {
                        openBets.addAll(bets);
                        // Keep only the bets that contain this match.
                        Iterator<OpenBet> iterator = openBets.iterator();
                        while (iterator.hasNext()) {
                            OpenBet bet = (OpenBet) iterator.next();
                            boolean match = false;
                            for (int i = 0; i < bet.getOrderItem().size(); i++) {
                                // Whenever match is null or has a blank betradarId, no order item
                                // can match, so every bet is removed and the handler falls through
                                // to resetState().
                                if (this.match == null || MelnofenUtils.isBlank(this.match.betradarId)) {
                                    continue;
                                }
                                String id = bet.getOrderItem().get(i).getEventId();
                                if (id.equals(this.match.betradarId)) {
                                    match = true;
                                }
                            }
                            if (!match) {
                                iterator.remove();
                            }
                        }

                        if (openBets.size() > 0) {
                            // An endPage of 0 is left untouched. hasMyBets is a one-shot flag:
                            // when set, it is cleared and endPage grows by one unless already in
                            // play (for example 1 becomes 2). Otherwise lastLoadedPage and endPage
                            // are both pinned to 2.
                            if (endPage != 0) {
                                if (hasMyBets) {
                                    hasMyBets = false;
                                    if (!isInPlay) {
                                        endPage += 1;
                                    }
                                } else {
                                    lastLoadedPage = 2;
                                    endPage = 2;
                                }
                            }
                            // isInPlay is set before the header and sidebar are rebuilt, since
                            // both run after this flag changes.
                            isInPlay = true;
                            updateMatchHeader(true);
                            buildSidebar();
                            reportMatchView();
                            // Entry 0 of each menu list is the My Bets tab whenever open bets
                            // exist, so it receives the count. The live or upcoming pair is chosen
                            // by pageIndex, and both lists must already hold at least one menu.
                            if (pageIndex == 1) {
                                liveMenus.get(0).setEventNum(openBets.size());
                                liveBettingMenus.get(0).setEventNum(openBets.size());
                            } else {
                                upComingMenus.get(0).setEventNum(openBets.size());
                                upComingMenusCopy.get(0).setEventNum(openBets.size());
                            }
                            // listView2 is touched only when emptyStateLayout exists, so the two
                            // are expected to be set together.
                            if (emptyStateLayout != null) {
                                listView2.setVisibility(View.VISIBLE);
                                emptyStateLayout.setVisibility(View.GONE);
                            }
                            loadPredictionPage();
                        } else {
                            // Every path that ends with no bets for this match ends in
                            // resetState().
                            resetState();
                        }
                    } else {
                        resetState();
                    }
                }
            } else {
                resetState();
            }
        } else {
            resetState();
        }
    }

    public void ApiHandleOpenBetsNumByEventId(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                Object data = response.data;
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    int count = 0;
                    if (json.getInteger("orderNum") != null) {
                        count = json.getInteger("orderNum");
                    }
                    // orderIds keeps its previous value when the response has no "orders" field.
                    if (json.getString("orders") != null) {
                        orderIds = json.getString("orders");
                    }
                    // Only the count is known here, so placeholder bets fill the list.
                    openBets.clear();
                    // orderNum missing or 0 leaves the list empty and ends in resetState(). An
                    // orderNum of 3 yields three empty OpenBet objects, so the tab shows 3.
                    for (int i = 0; i < count; i++) {
                        openBets.add(new OpenBet());
                    }

                    if (openBets.size() > 0) {
                        if (endPage != 0) {
                            if (hasMyBets) {
                                hasMyBets = false;
                                if (!isInPlay) {
                                    endPage += 1;
                                }
                            } else {
                                lastLoadedPage = 2;
                                endPage = 2;
                            }
                        }
                        isInPlay = true;
                        updateMatchHeader(true);
                        buildSidebar();
                        reportMatchView();
                        if (pageIndex == 1) {
                            liveMenus.get(0).setEventNum(openBets.size());
                            liveBettingMenus.get(0).setEventNum(openBets.size());
                        } else {
                            upComingMenus.get(0).setEventNum(openBets.size());
                            upComingMenusCopy.get(0).setEventNum(openBets.size());
                        }
                        if (emptyStateLayout != null) {
                            listView2.setVisibility(View.VISIBLE);
                            emptyStateLayout.setVisibility(View.GONE);
                        }
                        loadPredictionPage();
                    } else {
                        resetState();
                    }
                } else {
                    resetState();
                }
            } else {
                resetState();
            }
        } else {
            resetState();
        }
    }

    public void ApiHandleQueryOdds(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            Object data = response.data;
            if (data instanceof Match) {
                match = (Match) data;
                // The match is rendered unless it is both inactive and from producer 3. That case
                // is requeried with pageIndex forced to 1, so the request is sent as "1".
                if (match.active || match.producer != 3) {
                    // pageIndex 3 loads the avatars into the collapse, down-arrow and away-back
                    // views. Other pages use the expand and live-match set. Both paths run only
                    // for popular matches.
                    if (pageIndex == 3) {
                        if (match.popular) {
                            collapseArrow.setVisibility(View.VISIBLE);
                            downArrow.setVisibility(View.VISIBLE);
                            com.bumptech.glide.c.x(this)
                                    .j(match.homeAvatar)
                                    .b(GlideRequestOptions.withTransform(new imagetransform.CircleCropTransform()))
                                    .Y(R.drawable.img_home_team_default)
                                    .j(R.drawable.img_home_team_default)
                                    .h(imagecache.ImagePlaceholder.DEFAULT)
                                    .y0(collapseArrow);
                            com.bumptech.glide.c.x(this)
                                    .j(match.homeAvatar)
                                    .b(GlideRequestOptions.withTransform(new imagetransform.CircleCropTransform()))
                                    .Y(R.drawable.img_home_team_default)
                                    .j(R.drawable.img_home_team_default)
                                    .h(imagecache.ImagePlaceholder.DEFAULT)
                                    .y0(downArrow);
                            awayLogoImage.setVisibility(View.VISIBLE);
                            liveAwayAvatarBack.setVisibility(View.VISIBLE);
                            com.bumptech.glide.c.x(this)
                                    .j(match.awayAvatar)
                                    .b(GlideRequestOptions.withTransform(new imagetransform.CircleCropTransform()))
                                    .Y(R.drawable.img_away_team_default)
                                    .j(R.drawable.img_away_team_default)
                                    .h(imagecache.ImagePlaceholder.DEFAULT)
                                    .y0(awayLogoImage);
                            com.bumptech.glide.c.x(this)
                                    .j(match.awayAvatar)
                                    .b(GlideRequestOptions.withTransform(new imagetransform.CircleCropTransform()))
                                    .Y(R.drawable.img_away_team_default)
                                    .j(R.drawable.img_away_team_default)
                                    .h(imagecache.ImagePlaceholder.DEFAULT)
                                    .y0(liveAwayAvatarBack);
                        }
                    } else if (match.popular) {
                        expandIcon.setVisibility(View.VISIBLE);
                        liveHomeMatchIcon.setVisibility(View.VISIBLE);
                        com.bumptech.glide.c.x(this)
                                .j(match.homeAvatar)
                                .b(GlideRequestOptions.withTransform(new imagetransform.CircleCropTransform()))
                                .Y(R.drawable.img_home_team_default)
                                .j(R.drawable.img_home_team_default)
                                .h(imagecache.ImagePlaceholder.DEFAULT)
                                .y0(expandIcon);
                        com.bumptech.glide.c.x(this)
                                .j(match.homeAvatar)
                                .b(GlideRequestOptions.withTransform(new imagetransform.CircleCropTransform()))
                                .Y(R.drawable.img_home_team_default)
                                .j(R.drawable.img_home_team_default)
                                .h(imagecache.ImagePlaceholder.DEFAULT)
                                .y0(liveHomeMatchIcon);
                        arrowIcon2.setVisibility(View.VISIBLE);
                        liveAwayMatchIcon.setVisibility(View.VISIBLE);
                        com.bumptech.glide.c.x(this)
                                .j(match.awayAvatar)
                                .b(GlideRequestOptions.withTransform(new imagetransform.CircleCropTransform()))
                                .Y(R.drawable.img_away_team_default)
                                .j(R.drawable.img_away_team_default)
                                .h(imagecache.ImagePlaceholder.DEFAULT)
                                .y0(arrowIcon2);
                        com.bumptech.glide.c.x(this)
                                .j(match.awayAvatar)
                                .b(GlideRequestOptions.withTransform(new imagetransform.CircleCropTransform()))
                                .Y(R.drawable.img_away_team_default)
                                .j(R.drawable.img_away_team_default)
                                .h(imagecache.ImagePlaceholder.DEFAULT)
                                .y0(liveAwayMatchIcon);
                    }

                    // Both the tournament id and the "worldCupSwitch" preference must match to
                    // show these panels and start the notice timer. Any other match hides them and
                    // stops the timer.
                    if (!MelnofenUtils.isBlank(match.tournamentId) && match.tournamentId.equals("sr:tournament:16") && SpUtils.getBoolean2("worldCupSwitch", false)) {
                        liveLayout2.setVisibility(View.VISIBLE);
                        containerLayout.setVisibility(View.VISIBLE);
                        bottomContainer.setVisibility(View.VISIBLE);
                        leftRelative.setVisibility(View.VISIBLE);
                        startNoticeTimer();
                    } else {
                        liveLayout2.setVisibility(View.GONE);
                        containerLayout.setVisibility(View.GONE);
                        bottomContainer.setVisibility(View.GONE);
                        leftRelative.setVisibility(View.GONE);
                        stopNoticeTimer();
                    }

                    // Replace the server's group keys with localized titles.
                    if (match.groups != null && match.groups.length > 0) {
                        // Titles are rewritten in place inside match.groups, so tab builders that
                        // copy match.groups get the localized text. Keys not listed here stay as
                        // sent.
                        for (int i = 0; i < match.groups.length; i++) {
                            if (match.groups[i].equals("Main")) {
                                match.groups[i] = MyApp.instance.getResources().getString(R.string.details_main);
                            } else if (match.groups[i].equals("Goals")) {
                                match.groups[i] = MyApp.instance.getResources().getString(R.string.details_goals);
                            } else if (match.groups[i].equals("Combo")) {
                                match.groups[i] = MyApp.instance.getResources().getString(R.string.details_combo);
                            } else if (match.groups[i].equals("Corner")) {
                                match.groups[i] = MyApp.instance.getResources().getString(R.string.details_corner);
                            } else if (match.groups[i].equals("Half")) {
                                match.groups[i] = MyApp.instance.getResources().getString(R.string.details_half);
                            } else if (match.groups[i].equals("Bookings")) {
                                match.groups[i] = MyApp.instance.getResources().getString(R.string.details_bookings);
                            }
                        }
                    }

                    // On pageIndex 1 the shadow layouts show and the live layouts hide; other
                    // pages swap them. Any other sport hides all six views.
                    if ("sr:sport:1".equals(match.sportId)) {
                        awayIcon.setVisibility(View.VISIBLE);
                        backIcon.setVisibility(View.VISIBLE);
                        if (pageIndex == 1) {
                            liveLayout.setVisibility(View.GONE);
                            liveMatchContainer.setVisibility(View.GONE);
                            liveShadowLayout.setVisibility(View.VISIBLE);
                            liveShadowLayout2.setVisibility(View.VISIBLE);
                        } else {
                            liveLayout.setVisibility(View.VISIBLE);
                            liveMatchContainer.setVisibility(View.VISIBLE);
                            liveShadowLayout.setVisibility(View.GONE);
                            liveShadowLayout2.setVisibility(View.GONE);
                        }
                    } else {
                        awayIcon.setVisibility(View.GONE);
                        backIcon.setVisibility(View.GONE);
                        liveLayout.setVisibility(View.GONE);
                        liveMatchContainer.setVisibility(View.GONE);
                        liveShadowLayout.setVisibility(View.GONE);
                        liveShadowLayout2.setVisibility(View.GONE);
                    }

                    match.genBetId();
                    // A new adapter replaces the old one on every odds response. noticeListener
                    // always reads the current field, and drops notices until the first response
                    // sets it. The last argument selects live mode only for pageIndex 1.
                    betAdapter = new OddsChangeManager(matchStateListener, match, pageIndex == 1);

                    if (match.specialOutcomeList.size() > 0) {
                        // The end marker is set on the match's own items before they are copied.
                        // specialOutcomes therefore holds the same objects, flag included. An
                        // empty list gets no marker.
                        match.specialOutcomeList.get(match.specialOutcomeList.size() - 1).isEndItem = true;
                    }

                    // Clearing and refilling keeps the same list instance that setSpecialOutcomes
                    // receives.
                    specialOutcomes.clear();
                    specialOutcomes.addAll(match.specialOutcomeList);
                    setSpecialOutcomes(specialOutcomes);

                    // When logged in, the header, sidebar and list setup continue in
                    // ApiHandleOpenBetsNumByEventId. If betradarId is blank, no request is sent
                    // and none of that setup runs here.
                    if (UserSession.isLoggedIn()) {
                        if (match != null && !MelnofenUtils.isBlank(match.betradarId)) {
                            Api.getOpenBetsNumByEventId(match.betradarId, stateDisabled, "ApiHandleOpenBetsNumByEventId");
                        }
                    } else {
                        // Logged-out users have no open bets, so the non-in-play header is built
                        // directly.
                        isInPlay = false;
                        updateMatchHeader(false);
                        buildSidebar();
                        reportMatchView();
                        if (emptyStateLayout != null) {
                            listView2.setVisibility(View.VISIBLE);
                            emptyStateLayout.setVisibility(View.GONE);
                        }
                        loadPredictionPage();
                    }

                    // These four texts are only hidden here and never re-shown, so they keep
                    // whatever visibility they had before for the matching sport.
                    if (!"sr:sport:1".equals(match.sportId)) {
                        infoText.setVisibility(View.GONE);
                        reminderText.setVisibility(View.GONE);
                        dateText.setVisibility(View.GONE);
                        emptyText.setVisibility(View.GONE);
                    }

                    // The header gets the match last, after the groups are localized and the
                    // adapter is built.
                    matchHeader.setMatch(match);
                } else {
                    // An inactive match from producer 3 is queried again as live.
                    pageIndex = 1;
                    applyLiveTheme();
                    Api.queryOdds(pageIndex + "", matchId, eventId, stateDisabled, "ApiHandleQueryOdds");
                }
            }
        }
    }

    /**
     * This mirrors buildLiveTabs with the same tab order, but fills eventInfoPanel and
     * upComingMenusCopy and then refreshes the side menu. match.groups must be non-null.
     */
    public final void buildUpcomingTabs(boolean hasOpenBets, boolean hasPrediction) {
        upComingMenusCopy.clear();
        eventInfoPanel.removeAllViews();
        if (hasOpenBets || hasPrediction) {
            if (hasOpenBets && hasPrediction) {
                tabTitles = new String[match.groups.length + 4];
                tabTitles[0] = MyApp.instance.getResources().getString(R.string.my_bets);
                tabTitles[1] = MyApp.instance.getResources().getString(R.string.prediction_tab);
                tabTitles[2] = MyApp.instance.getResources().getString(R.string.my_favorite);
                tabTitles[3] = MyApp.instance.getResources().getString(R.string.filters_all);
                System.arraycopy(match.groups, 0, tabTitles, 4, match.groups.length);
            } else if (hasOpenBets) {
                tabTitles = new String[match.groups.length + 3];
                tabTitles[0] = MyApp.instance.getResources().getString(R.string.my_bets);
                tabTitles[1] = MyApp.instance.getResources().getString(R.string.my_favorite);
                tabTitles[2] = MyApp.instance.getResources().getString(R.string.filters_all);
                System.arraycopy(match.groups, 0, tabTitles, 3, match.groups.length);
            } else {
                tabTitles = new String[match.groups.length + 3];
                tabTitles[0] = MyApp.instance.getResources().getString(R.string.prediction_tab);
                tabTitles[1] = MyApp.instance.getResources().getString(R.string.my_favorite);
                tabTitles[2] = MyApp.instance.getResources().getString(R.string.filters_all);
                System.arraycopy(match.groups, 0, tabTitles, 3, match.groups.length);
            }
        } else {
            tabTitles = new String[match.groups.length + 2];
            tabTitles[0] = MyApp.instance.getResources().getString(R.string.my_favorite);
            tabTitles[1] = MyApp.instance.getResources().getString(R.string.filters_all);
            System.arraycopy(match.groups, 0, tabTitles, 2, match.groups.length);
        }

        for (int i = 0; i < tabTitles.length; i++) {
            UpComingMenu menu = createUpComingMenu(i, tabTitles[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
            params.width = dpSize(i, tabTitles[i].length());
            eventInfoPanel.addView(menu, params);
            createUpComingMenu(i, tabTitles[i]);
            upComingMenusCopy.add(menu);
        }
        updateUpcomingSideMenu();
    }
}
