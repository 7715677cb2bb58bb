package com.melnofen.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.BottomPushBean;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.GiftActivityBean;
import com.melnofen.android.api.bean.Group;
import com.melnofen.android.api.bean.MarketMenu;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.MatchRecommend;
import com.melnofen.android.api.bean.NewRegisterShowFloatBean;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.home_recommend.adapter.HomeRecommendViewPagerAdapter;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.ConfigPrefs;
import com.melnofen.android.uitls.PermissionUtils;
import com.melnofen.android.uitls.ConfigUtils;
import com.melnofen.android.uitls.SharedPrefs;
import com.melnofen.android.uitls.ToastUtil;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.CustomHorizontalScrollView;
import com.melnofen.android.widget.CustomView;
import com.melnofen.android.widget.MatchView;
import com.melnofen.android.widget.MenuTab;
import com.melnofen.android.widget.dialog.BonusDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import alert.MessageDialog;
import config.AppConfig;
import helper.TrackingHelper;
import helper.CallbackHost;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

import odds.FeaturedOddsManager;
import web.WebPageLauncher;

/**
 * Each Api handler reads msg.obj only when arg1 is 1.
 */
@BindEventBus
public class HomeFragment extends BaseFragment implements CallbackHost.ItemSelectListener, View.OnClickListener, WebViewDialogFragment.DismissListener {

    public ArrayList<MenuTab> topMenuTabs = new ArrayList();
    public ArrayList<MenuTab> bottomMenuTabs = new ArrayList();
    public ArrayList<String> marketGroupNames;
    public ArrayList<BannerData> bannerList;
    public int bannerIndex;
    public int currentSelectedTab = 0;
    public String currentUrl;
    public boolean isLoaded;
    public CustomHorizontalScrollView tabScrollView;
    /**
     * Reset to 80 each time a bottom notice response is accepted.
     */
    public int scrollThreshold = 80;
    public boolean bottomNoticeLoaded;
    public boolean forceBottomNotice;
    public boolean hasLoadedBanner;
    public RelativeLayout bannerLayout;
    public RelativeLayout emptyStateLayout;
    public RelativeLayout guideLayout;
    public CustomHorizontalScrollView hoverSportTabScroll;
    public LinearLayout menuLayout;
    public LinearLayout dateLayout;
    public LinearLayout containerLayout;
    public LinearLayout filterLayout;
    public RelativeLayout bottomBarLayout;
    public LinearLayout footerLayout2;
    public LinearLayout sortByContainer;
    public LinearLayout layoutBottomMenu;
    public LinearLayout gameLoadingLayout;
    public TextView labelText;
    public String pendingUrl;

    public BonusDialog adDialog;

    public CustomView customView;
    public CustomView floatPalmPayView;

    public int initialPage = 1;
    public BottomPushBean bottomPushBean = null;
    //需要弹出的弹窗
    public HashMap<String, BottomPushBean.ItemBean> pushItemMap;
    public ArrayList<BottomPushBean.ItemBean> bottomPushItems = new ArrayList<>();
    public MatchFragment matchFragment;
    public JSONArray jsonConfig;

    /**
     * Flat match index in matchList to group index in groupList.
     */
    public HashMap<Integer, Integer> idMap;
    /**
     * Group index to the flat index of the group's first match, used to pick the pager's start
     * page.
     */
    public HashMap<Integer, Integer> menuWidths;

    public boolean buoyShown;
    public boolean buoyKeepVisible;

    public ArrayList<String> countryNames;
    public ArrayList<String> leagueList;
    public ArrayList<Match> matchList;
    public ArrayList<MatchView> matchViews;
    public MatchRecommend matchRecommend;

    public FeaturedOddsManager matchDataGroup;

    public HomeRecommendViewPagerAdapter recommendAdapter;
    public ViewPager recommendPager;

    public View.OnClickListener tabClickListener;

    public int scrollOffset;

    /**
     * clickedIndex must be valid in marketGroupNames, and both tab lists must be at least as long,
     * since they are indexed in the same loops.
     */
    public final void updateTabs(int clickedIndex, boolean isAutoTab) {
        // Leaving the EPL tab puts every EPL tab back to the 16dp default icon. Selecting it
        // switches to the 20dp icon further below.
        if (!this.marketGroupNames.get(clickedIndex).equals(MyApp.instance.getResources().getString(R.string.epl))) {
            for (int i = 0; i < this.marketGroupNames.size(); i++) {
                if (this.marketGroupNames.get(i).equals(MyApp.instance.getResources().getString(R.string.epl))) {
                    this.bottomMenuTabs.get(i).setIcon(R.mipmap.icon_epl_32_default, true, CommonUtils.dp2px(MyApp.instance, 16.0f), CommonUtils.dp2px(MyApp.instance, 16.0f));
                    this.topMenuTabs.get(i).setIcon(R.mipmap.icon_epl_32_default, true, CommonUtils.dp2px(MyApp.instance, 16.0f), CommonUtils.dp2px(MyApp.instance, 16.0f));
                }
            }
        }
        JSONObject json = CommonUtils.getJsonObject(this.marketGroupNames.get(clickedIndex), "homeClickMiddle");
        if (json != null)
            reportActionRecord(json);
        // The countries tab only marks the bottom row and opens the filter. currentSelectedTab and
        // the top row stay unchanged.
        if (this.marketGroupNames.get(clickedIndex).equals(MyApp.instance.getResources().getString(R.string.countries))) {
            this.bannerLayout.setVisibility(View.GONE);
            for (int i = 0; i < this.topMenuTabs.size(); i++)
                if (clickedIndex == i) {
                    (this.bottomMenuTabs.get(i)).setActive(true);
                } else {
                    (this.bottomMenuTabs.get(i)).setActive(false);
                }
            showFilterPopup();
            return;
        }

        if (this.marketGroupNames.get(clickedIndex).equals(MyApp.instance.getResources().getString(R.string.home_my_teams))) {
            // Without a login the method returns before currentSelectedTab or any tab state
            // changes.
            if (!UserSession.isLogin()) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                return;
            }
        } else if (this.marketGroupNames.get(clickedIndex).equals(MyApp.instance.getResources().getString(R.string.epl))) {
            trackEvent("England_Premier_League_Click");
            this.bottomMenuTabs.get(clickedIndex).setIcon(R.mipmap.icon_epl_40, false, CommonUtils.dp2px(MyApp.instance, 20.0f), CommonUtils.dp2px(MyApp.instance, 20.0f));
            this.topMenuTabs.get(clickedIndex).setIcon(R.mipmap.icon_epl_40, false, CommonUtils.dp2px(MyApp.instance, 20.0f), CommonUtils.dp2px(MyApp.instance, 20.0f));
        } else if (this.marketGroupNames.get(clickedIndex).startsWith("Top")) {
            trackEvent("Top_Super_League_Click");
        }
        this.currentSelectedTab = clickedIndex;
        // hasLoadedBanner follows whether the bottom bar is showing when the tab is chosen.
        if (this.bottomBarLayout.getVisibility() == View.VISIBLE) {
            this.hasLoadedBanner = true;
            if (isAutoTab)
                this.matchFragment.refreshContent();
            else {
                this.matchFragment.setTabsVisible(true);
            }
        } else {
            this.hasLoadedBanner = false;
            this.matchFragment.hideTabs();
        }
        for (int i = 0; i < this.topMenuTabs.size(); i++) {
            // Auto tabs disable every tab in both rows; nothing in this method enables them again.
            if (isAutoTab) {
                ((MenuTab) this.topMenuTabs.get(i)).setEnabled(false);
                ((MenuTab) this.bottomMenuTabs.get(i)).setEnabled(false);
            }
            if (clickedIndex == i) {
                ((MenuTab) this.topMenuTabs.get(i)).setActive(true);
                ((MenuTab) this.bottomMenuTabs.get(i)).setActive(true);
            } else {
                ((MenuTab) this.topMenuTabs.get(i)).setActive(false);
                ((MenuTab) this.bottomMenuTabs.get(i)).setActive(false);
            }
        }

        // Both tab rows move to the same offset: the hover row jumps and the main row scrolls
        // smoothly.
        int scrollX = getMenuScrollOffset(clickedIndex);

        this.hoverSportTabScroll.scrollTo(scrollX, this.hoverSportTabScroll.getScrollY());
        this.tabScrollView.smoothScrollTo(scrollX, this.tabScrollView.getScrollY());
        if (this.marketGroupNames.get(clickedIndex).equals(MyApp.instance.getResources().getString(R.string.home_my_teams))) {
            this.sortByContainer.setVisibility(View.GONE);
            this.containerLayout.setVisibility(View.GONE);
            this.footerLayout2.setVisibility(View.VISIBLE);
            this.menuLayout.setVisibility(View.VISIBLE);
            this.filterLayout.setVisibility(View.GONE);
            this.dateLayout.setVisibility(View.GONE);
        } else {
            this.menuLayout.setVisibility(View.GONE);
            this.footerLayout2.setVisibility(View.GONE);
            this.sortByContainer.setVisibility(View.VISIBLE);
            this.containerLayout.setVisibility(View.VISIBLE);
            this.footerLayout2.setVisibility(View.GONE);
            this.menuLayout.setVisibility(View.GONE);
            this.filterLayout.setVisibility(View.VISIBLE);
            this.dateLayout.setVisibility(View.VISIBLE);
        }
        // Only auto tabs request the match list here.
        if (isAutoTab) {
            requestMatchList(clickedIndex);
        }
    }

    public void ApiHandleMatchQueryRecommend(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result != 1) {
                return;
            }
            if (response.data instanceof MatchRecommend) {
                this.matchRecommend = (MatchRecommend) response.data;
            } else {
                this.matchRecommend = new MatchRecommend();
            }
            int favoriteMatchIndex = 0;
            int index = 0;

            this.matchList.clear();
            this.countryNames.clear();
            this.leagueList.clear();
            if (this.matchRecommend.groupList != null && this.matchRecommend.groupList.size() > 0) {
                for (int i = 0; i < this.matchRecommend.groupList.size(); i++) {
                    ArrayList<Match> subList = this.matchRecommend.groupList.get(i).matchVoList;
                    if (subList != null) {
                        // If several groups are marked favourite, the last one wins. Groups with a
                        // null match list are never picked and get no menuWidths entry.
                        if (this.matchRecommend.groupList.get(i).favorite)
                            favoriteMatchIndex = i;
                        // menuWidths maps a group index to the flat index of that group's first
                        // match. idMap maps each flat match index back to its group. Example:
                        // groups of 2 and 3 matches give menuWidths {0→0, 1→2} and idMap {0→0,
                        // 1→0, 2→1, 3→1, 4→1}.
                        this.menuWidths.put(Integer.valueOf(i), Integer.valueOf(index));
                        for (Match match : subList) {
                            MarketMenu menu = new MarketMenu();
                            menu.groupName = ((Group) this.matchRecommend.groupList.get(i)).groupName;
                            menu.tournamentId = ((Group) this.matchRecommend.groupList.get(i)).tournamentId;
                            menu.week = ((Group) this.matchRecommend.groupList.get(i)).week;
                            menu.favorite = ((Group) this.matchRecommend.groupList.get(i)).favorite;
                            match.marketMenuVo = menu;
                            match.supportSubMarket = AppConfig.subMarketMap.containsKey(menu.id);
                            // The id falls back to betradarId, and it must be set before genBetId
                            // runs on the next step.
                            if (CommonUtils.isEmpty(match.id))
                                match.id = match.betradarId;
                            match.genBetId();
                            this.idMap.put(Integer.valueOf(index), Integer.valueOf(i));
                            match.homeHighLightsHot = true;
                            index++;
                        }
                        this.matchList.addAll(subList);
                    }
                    // Every group, even one with a null match list, adds one entry here and one to
                    // leagueList, so both lists stay aligned with groupList by group index.
                    String leagueName = ((Group) this.matchRecommend.groupList.get(i)).groupName;
                    this.countryNames.add(leagueName);
                    if (!CommonUtils.isEmpty(leagueName) && leagueName.equalsIgnoreCase("E-Football")) {
                        this.leagueList.add("sr:sport:-1");
                    } else {
                        this.leagueList.add(((Group) this.matchRecommend.groupList.get(i)).tournamentId);
                    }

                }

            }

            this.matchViews.clear();
            // The match, country and league lists are already refilled at this point; only the
            // pager and its views are skipped when there is no pager.
            if (recommendPager == null) {
                return;
            }
            // The views are added to matchViews after setAdapter, so the pager only learns of them
            // through notifyDataSetChanged at the end.
            this.recommendAdapter = new HomeRecommendViewPagerAdapter(matchViews);
            recommendPager.setAdapter(recommendAdapter);
            if (this.matchList.size() > 0) {
                layoutBottomMenu.setVisibility(View.VISIBLE);
                this.matchDataGroup = new FeaturedOddsManager(this.matchViews, this.matchList);
                this.matchDataGroup.setMatches(this.matchList);
            } else {
                layoutBottomMenu.setVisibility(View.GONE);
            }
            for (int i = 0; i < this.matchList.size(); i++) {
                if ((this.matchList.get(i)).valid) {
                    (this.matchList.get(i)).genBetId();
                    MatchView matchView = new MatchView(getActivity());
                    // Each view gets its own flat position and the last index, e.g. 4 for 5
                    // matches, even when invalid matches are skipped.
                    matchView.bind(this.matchList.get(i), i, this.matchList.size() - 1);
                    matchView.setTag(i);
                    matchView.setFeaturedOddsChangeManager(this.matchDataGroup);
                    matchView.setOnClickListener(this.tabClickListener);
                    matchView.render();
                    this.matchViews.add(matchView);
                }
            }
            buildRecommendMenus(favoriteMatchIndex);

            // start on the first match of the favourite group
            index = 0;
            // If the favourite group has no menuWidths entry, the pager stays at position 0.
            if (this.menuWidths.get(Integer.valueOf(favoriteMatchIndex)) != null)
                index = this.menuWidths.get(Integer.valueOf(favoriteMatchIndex));
            recommendPager.setCurrentItem(index);
            recommendAdapter.notifyDataSetChanged();
        }
    }


    public void ApiHandleConfigUtils(Message msg) {
        if ((msg.arg1 == 1)) {
            MelnofenResponse urlResponse = (MelnofenResponse) msg.obj;
            Object data = urlResponse.data;
            if (data instanceof com.alibaba.fastjson.JSONObject) {
                com.alibaba.fastjson.JSONObject item = (com.alibaba.fastjson.JSONObject) data;
                // getInteger returns an Integer, and unboxing it to int throws if any of these
                // five keys is missing.
                int rate = item.getInteger("rate");
                int status = item.getInteger("status");
                int tipstatus = item.getInteger("tipstatus");
                int min = item.getInteger("min");
                int max = item.getInteger("max");
                String img = item.getString("img");

                this.pendingUrl = item.getString("confId");

                ConfigPrefs.setTipStatus(tipstatus == 1);
                ConfigPrefs.setRate(rate);
                ConfigPrefs.setMinAmount(min);
                ConfigPrefs.setMaxAmount(max);
                Message message = new Message();
                message.what = 77;
                // The event goes out only after all four prefs are written.
                EventBusUtils.sendEvent(message);

                if (status == 1 && getActivity() != null) {
                    // The dialog is built once with the first img. A later response reuses it, so
                    // its img does not reach an existing dialog.
                    if (adDialog == null) {
                        adDialog = new BonusDialog(getActivity(), dialogClickListener, img);
                    }
                    if (!adDialog.isShowing()) {
                        adDialog.show();
                    }
                }
            }
        }
    }

    public void ApiHandleNewRegisterShowFloat(Message paramMessage) {
        if (paramMessage.arg1 == 1) {
            MelnofenResponse localMelnofenResponse = (MelnofenResponse) paramMessage.obj;
            if (localMelnofenResponse.result == 1) {
                Object localObject = localMelnofenResponse.data;
                if ((localObject instanceof NewRegisterShowFloatBean)) {
                    // localObject is still typed Object, so each use below casts again.
                    localObject = (NewRegisterShowFloatBean) localObject;
                    // The tag is set even when the float is not shown.
                    customView.setTag(localObject);
                    if ((getActivity() != null) && (((NewRegisterShowFloatBean) localObject).show)) {
                        customView.setVisibility(View.VISIBLE);
                        buoyKeepVisible = true;
                        Glide.with(getActivity()).load(((NewRegisterShowFloatBean) localObject).icon).into(customView);
                        return;
                    }
                    // A float already shown by buoyShown stays on screen; only buoyKeepVisible is
                    // cleared.
                    if (buoyShown == false) {
                        customView.setVisibility(View.GONE);
                    }
                    buoyKeepVisible = false;
                    return;
                }
            }
        }
    }

    public void ApiHandleTeamList(Message paramMessage) {
        if (paramMessage.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) paramMessage.obj;
            if ((response.result == 1) && ((response.data instanceof com.alibaba.fastjson.JSONObject))) {
                jsonConfig = (((com.alibaba.fastjson.JSONObject) response.data).getJSONArray("followList"));
                // The tabs are rebuilt from the new followList before the menu and page refresh
                // that reads them.
                buildMenuTabs(true);
                refreshMenuAndPage(true, false);
            }
        }
    }

    public void ApiDownloadPdfFile(Message msg) {

        if (msg.arg1 == 1) {
            byte[] response_bytes = (byte[]) msg.obj;
            //1.判断权限
            PermissionUtils.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 8, new PermissionUtils.Callback() {
                @Override
                public void onResult(int requestCode, int result, String message) {
                    // 8 is the request code passed just above; the bytes are passed on only when
                    // that request returns result 1.
                    if (requestCode == 8) {
                        if (result == 1) {
                            Message msg = new Message();
                            msg.obj = response_bytes;
                            Bundle data = new Bundle();
                            // The message carries its target in the data bundle under "callback",
                            // not in what.
                            data.putString("callback", "DownloadSavePDF");
                            msg.setData(data);
                            HomeFragment.this.handler.sendMessage(msg);
                        }
                    }
                }
            });
        }
    }

    public void ApiHandleConfigUtilsNewBonusExist(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.data instanceof ArrayList) {
                // response.data must hold at least two entries. type 0 writes the first flag and
                // any other type writes the second. If both entries carry the same type, the
                // second entry overwrites the first.
                com.alibaba.fastjson.JSONObject first = (com.alibaba.fastjson.JSONObject) ((ArrayList) response.data).get(0);
                boolean oldFirstExist = ConfigPrefs.isFirstBonusExist();
                boolean oldSecondExist = ConfigPrefs.isSecondBonusExist();
                int firstType = first.getInteger("type");
                int firstExist = first.getInteger("isExist");
                if (firstType == 0) {
                    ConfigPrefs.setFirstBonusExist(firstExist == 1);
                } else {
                    ConfigPrefs.setSecondBonusExist(firstExist == 1);
                }
                com.alibaba.fastjson.JSONObject second = (com.alibaba.fastjson.JSONObject) ((ArrayList) response.data).get(1);
                int secondType = second.getInteger("type");
                int secondExist = second.getInteger("isExist");
                if (secondType == 0) {
                    ConfigPrefs.setFirstBonusExist(secondExist == 1);
                } else {
                    ConfigPrefs.setSecondBonusExist(secondExist == 1);
                }
                boolean newFirstExist = ConfigPrefs.isFirstBonusExist();
                boolean newSecondExist = ConfigPrefs.isSecondBonusExist();
                // Event 79 is sent only when at least one flag actually changed.
                if (newFirstExist != oldFirstExist || newSecondExist != oldSecondExist) {
                    Message message = new Message();
                    message.what = 79;
                    EventBusUtils.sendEvent(message);
                }
            }
        }
    }

    public void ApiHandleGetBottomNotice(Message msg) {
        if (msg.arg1 == 1) {
            Object data = ((MelnofenResponse) msg.obj).data;
            // Only the first response is taken unless forceBottomNotice is set.
            if (data instanceof BottomPushBean && (!this.bottomNoticeLoaded || this.forceBottomNotice)) {
                this.bottomPushBean = (BottomPushBean) data;
                this.scrollThreshold = 80;
                // dialogType records the section each item came from: top 1, middle 2, or 4 when
                // urlType is 8, bottom 3. The queue then holds top, middle and bottom in that
                // order.
                for (int i = 0; i < this.bottomPushBean.top.size(); i++) {
                    this.bottomPushBean.top.get(i).dialogType = 1;
                }
                for (int i = 0; i < this.bottomPushBean.middle.size(); i++) {
                    if (this.bottomPushBean.middle.get(i).urlType != 8) {
                        this.bottomPushBean.middle.get(i).dialogType = 2;
                    } else {
                        this.bottomPushBean.middle.get(i).dialogType = 4;
                    }
                }
                for (int i = 0; i < this.bottomPushBean.bottom.size(); i++) {
                    this.bottomPushBean.bottom.get(i).dialogType = 3;
                }
                this.bottomPushItems.addAll(this.bottomPushBean.top);
                this.bottomPushItems.addAll(this.bottomPushBean.middle);
                this.bottomPushItems.addAll(this.bottomPushBean.bottom);
                // The queue is appended to and never cleared here, so this branch runs only when
                // it was already empty and the response brought no items. The kept items in
                // pushItemMap then move back into the queue and the map is emptied, but no dialog
                // is shown from this branch.
                if (this.bottomPushItems.size() == 0) {
                    // nothing new: move the kept items back into the queue
                    Iterator<Map.Entry<String, BottomPushBean.ItemBean>> iterator = this.pushItemMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        BottomPushBean.ItemBean item = iterator.next().getValue();
                        this.bottomPushItems.add(item);
                        iterator.remove();
                    }
                } else {
                    showNextPushDialog();
                }
            }
        }
    }

    public void ApiHandleGetBottomNoticeClick(Message msg) {
        if (msg.arg1 == 1) {
            boolean isJson = ((MelnofenResponse) msg.obj).data instanceof JSONObject;
        }
    }

    public void ApiHandleGetCountryList(Message msg) {
        if (msg.arg1 == 1) {
            this.emptyStateLayout.setVisibility(View.GONE);
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof CountryInfo) {
                    ConfigUtils.setCountryInfo((CountryInfo) response.data);
                    refreshCountryMenu();
                }
            }
        } else {
            this.emptyStateLayout.setVisibility(View.VISIBLE);
        }
        // The guide check runs whether the country request succeeded or failed.
        long lastShowTime = SharedPrefs.getLong("OLD_HOME_GUIDE_ITEM_TIME", 0);
        long currentTimeMillis = System.currentTimeMillis();
        TrackingHelper.log("OLD_HOME_GUIDE_ITEM_TIME");
        // show the guide again at most once every 24 hours
        if (AppConfig.debugMode || (currentTimeMillis - lastShowTime) / 3600000L >= 24L) {
            TrackingHelper.log("OLD_HOME_GUIDE_ITEM_TIME2");
            // The time is stored before the guide is shown, so it counts as shown even if the
            // layout never becomes visible.
            SharedPrefs.putLong("OLD_HOME_GUIDE_ITEM_TIME", currentTimeMillis);
            this.guideLayout.setVisibility(View.VISIBLE);
        }
    }

    public void ApiHandleGetOneTouchGameUrl(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                // data must be a JSON string holding "url".
                String url = JSON.parseObject((String) response.data).getString("url");
                // The URL is expected to already hold a query string, since both parts start with
                // "&". rd makes each opened URL distinct.
                String cacheBuster = "&rd=" + Math.random();
                WebPageLauncher.open(getActivity(), url + "&isDemo=false" + cacheBuster, "Acmeplay");
                // The loading layout is hidden on every path, after the page opens on success.
                this.gameLoadingLayout.setVisibility(View.GONE);
            } else {
                this.gameLoadingLayout.setVisibility(View.GONE);
            }
        } else {
            this.gameLoadingLayout.setVisibility(View.GONE);
        }
    }

    public void ApiHandleGetRedPacketBaseInfo(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            int result = response.result;
            if (result == 1) {
                if (response.data instanceof com.alibaba.fastjson.JSONObject) {
                    String dbStatus = ((com.alibaba.fastjson.JSONObject) response.data).getString("dbstatus");
                    // A dbstatus of "0" takes the cash bag path: it opens the stored cashBag URL
                    // if there is one, otherwise it sends event 20. Any other dbstatus opens the
                    // banner at bannerIndex, but only when the index is in range and the banner
                    // has a target URL.
                    if (!CommonUtils.isEmpty(dbStatus) && dbStatus.equals("0")) {
                        String cashBag = SharedPrefs.getString("cashBag", "");
                        if (!CommonUtils.isEmpty(cashBag)) {
                            openCashBag(cashBag, CommonUtils.getUrlParams(cashBag));
                        } else {
                            Message message = new Message();
                            message.what = 20;
                            EventBusUtils.sendEvent(message);
                        }
                    } else if (this.bannerList != null && this.bannerList.size() > this.bannerIndex
                            && !TextUtils.isEmpty(this.bannerList.get(this.bannerIndex).getAppTargetUrl())) {
                        BannerData banner = this.bannerList.get(this.bannerIndex);
                        WebPageLauncher.open(getActivity(), banner.getAppTargetUrl(),
                                !CommonUtils.isEmpty(banner.getSubject()) ? banner.getSubject() : "");
                    }
                }
            } else if (result == 30004) {
                String cashBag = SharedPrefs.getString("cashBag", "");
                if (!CommonUtils.isEmpty(cashBag)) {
                    openCashBag(cashBag, CommonUtils.getUrlParams(cashBag));
                } else {
                    Message message = new Message();
                    message.what = 20;
                    EventBusUtils.sendEvent(message);
                }
            } else if (!CommonUtils.isEmpty(response.info)) {
                // Without an activity the message falls back to a toast.
                if (getActivity() != null) {
                    MessageDialog dialog = new MessageDialog(getActivity());
                    dialog.setMessage(response.info);
                    dialog.show();
                } else {
                    ToastUtil.show(response.info);
                }
            }
        }
    }

    public void ApiHandleGiftActivity(Message msg) {
        if (msg.arg1 == 1) {
            // data must be non-null, since its toString is parsed.
            ConfigPrefs.setGiftActivity(GiftActivityBean.parseJsonString(((MelnofenResponse) msg.obj).data.toString()));
            Message message = new Message();
            message.what = 77;
            EventBusUtils.sendEvent(message);
        }
    }

    public void ApiHandleIsShowFloatWithPalmPayDeposit(Message msg) {
        if (msg.arg1 == 1) {
            if (((MelnofenResponse) msg.obj).result == 1) {
                this.floatPalmPayView.setVisibility(View.VISIBLE);
            } else {
                this.floatPalmPayView.setVisibility(View.GONE);
            }
        } else {
            this.floatPalmPayView.setVisibility(View.GONE);
        }
    }

    public void ApiHandleIsShowFloatWithPalmPayDeposit2(Message msg) {
        if (msg.arg1 == 1) {
            if (((MelnofenResponse) msg.obj).result == 1) {
                this.floatPalmPayView.setVisibility(View.VISIBLE);
                // Unlike ApiHandleIsShowFloatWithPalmPayDeposit, success here also shows the float
                // and failure hides it.
                showPalmPayDepositFloat(true);
            } else {
                hidePalmPayDepositFloat();
                this.floatPalmPayView.setVisibility(View.GONE);
            }
        } else {
            hidePalmPayDepositFloat();
            this.floatPalmPayView.setVisibility(View.GONE);
        }
    }

    public void ApiHandleIsShowFloatWithPalmPayDepositShowDialog(Message msg) {
        if (msg.arg1 == 1) {
            if (((MelnofenResponse) msg.obj).result == 1) {
                // Success leaves floatPalmPayView's visibility as it was; only failure hides it.
                showPalmPayDepositFloat(false);
            } else {
                this.floatPalmPayView.setVisibility(View.GONE);
            }
        } else {
            this.floatPalmPayView.setVisibility(View.GONE);
        }
    }

}
