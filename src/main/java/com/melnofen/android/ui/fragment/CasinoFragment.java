/*
 * Builds the casino lobby screen. It has a header with a banner carousel, a notice ticker and
 * navigation menus, a row of category tabs mirrored by a hover copy, and a two-column paged game
 * grid. Each Api request gets the handler and the name of the ApiHandle method for its reply, and
 * that method parses the reply, fills the shared lists and rebuilds views. A game-list reply
 * requests online info for its chip games, and the online-info reply merges jackpots into the list
 * and hands it to the adapter. Tab taps and bus events go through selectCategory, and game taps go
 * through launchGame, which builds a page URL or asks for a one-touch URL.
 */
package com.melnofen.android.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.CasinoBannerImagesAdapter;
import com.melnofen.android.adapter.CasinoGameListAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.BCDrawerBean;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.CasinoBannerBean;
import com.melnofen.android.api.bean.CasinoGameItemBean;
import com.melnofen.android.api.bean.CasinoMeunBean;
import com.melnofen.android.api.bean.Casino_AnimationNoticeModel;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.GameOnlineInfoItemResponse;
import com.melnofen.android.api.bean.HotEventBean;
import com.melnofen.android.api.bean.SortCategoriesBean;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.prediction.fragment.PD_BaseGroupFragment;
import com.melnofen.android.ui.activity.GiftsActivityNew;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.ClickGuard;
import com.melnofen.android.uitls.ConfigUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.SharedPrefs;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.BCDrawerList;
import com.melnofen.android.widget.CasinoNoticeView;
import com.melnofen.android.widget.CustomHorizontalScrollView;
import com.melnofen.android.widget.MenuTab;
import com.melnofen.android.widget.SportMenu;
import com.melnofen.android.widget.dialog.BpsAndCoinDetailsDialog;
import com.melnofen.android.widget.HomeMenuPopup;
import com.melnofen.androidgsavvggplay.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.tracking.EventTracker;
import buildinfo.BuildConfig;
import navigation.H5Navigator;
import launcher.WebPageLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Carries BindEventBus, and onEvent below is the Subscribe method that receives posted Message
 * objects on the main thread. The handler used by every Api call and by both tab scroll views
 * comes from PD_BaseGroupFragment.
 */
@BindEventBus
public class CasinoFragment extends PD_BaseGroupFragment implements View.OnClickListener {

    public View sportView;         // Menu view holding the category tabs

    /**
     * Tab strip inside the list's menu row. bindSportTabs binds it once and
     * ApiHandleGetCasinoCategory fills it with one MenuTab per category.
     */
    public CustomHorizontalScrollView sportTabScroll;
    public LinearLayout sportTabContainer;

    /**
     * Hover copy of the tab strip, bound from the fragment layout in bindHoverTabs. The scroll
     * listener shows it once the list's header row has scrolled away, and every tab change is
     * applied to both strips.
     */
    public RelativeLayout sportTabHoverLayout;
    public CustomHorizontalScrollView sportTabScrollHover;
    public LinearLayout sportTabContainerHover;

    public View sportMenuView;
    public HorizontalScrollView homeMenuScroll;
    public LinearLayout homeMenuContainer;
    public RelativeLayout homeMenuShowButton;
    public View topMenuAnchor;
    public CasinoNoticeView noticeView;
    public LinearLayout noticeContainer;
    public LinearLayout bannerLastButton;
    public LinearLayout bannerNextButton;
    public Banner banner;
    /**
     * Banner position last tapped, or last stepped to with the arrow buttons. onClick wraps it at
     * both ends of bannerIcons.
     */
    public int bannerIndex;
    public LinearLayout sliderMenuIcon;    // Drawer entrance
    public LinearLayout sliderMenuIconHover;

    /**
     * Tracks whether homeMenuPopup is open, so the show button toggles it. The dismiss listener
     * also resets it.
     */
    public boolean menuShowing = false;
    public HomeMenuPopup homeMenuPopup;

    public LinearLayout homeMenuContainer2;
    public HorizontalScrollView homeMenuScroll2;
    public ImageView homeMenuShowIcon2;
    public View menuView;              // Header view of the game list

    /**
     * Category and categoryId of the game list last loaded. Load-more passes them back to
     * loadGames with the next page number.
     */
    public int selectedCategory = 1;
    public int selectedCategoryId = 1000;

    /**
     * Paging state: pageNumber is the last page requested, and isLastPage turns true when a page
     * returns fewer than 20 records.
     */
    public int pageNumber = 1;
    public int pageSize = 20;
    public boolean isLastPage = false;
    public RecyclerView gameListView;
    public CasinoGameListAdapter gameListAdapter;
    /**
     * Passed to the adapter together with chipGames in setupGameAdapter, and cleared by
     * ApiHandleGetGameList.
     */
    public ArrayList<CasinoGameItemBean> gameItems = new ArrayList<>();
    /**
     * Games of the current category. ApiHandleGetGameListEx accumulates them across pages and
     * ApiHandleGetGameList replaces them wholesale; this list is what the adapter shows once
     * online info arrives.
     */
    public List<CasinoGameItemBean> allGames = new ArrayList<>();
    /**
     * These lists are static, so every instance of the fragment shares them and they outlive it.
     * classifyGames rebuilds chipGames and coinGames after each game-list reply.
     */
    public static List<CasinoGameItemBean> chipGames = new ArrayList<>();
    public static List<CasinoGameItemBean> coinGames = new ArrayList<>();
    public static List<CasinoGameItemBean> bigWinsMiniGames = new ArrayList<>();
    public static List<CasinoGameItemBean> featuredGames = new ArrayList<>();
    public static List<CasinoGameItemBean> recentPlayedGames = new ArrayList<>();
    /**
     * Last jackpot and player-count reply. It is kept so that the big-win and recently played
     * lists that arrive later can be merged with it.
     */
    public List<GameOnlineInfoItemResponse> onlineInfoList;
    /**
     * categories holds the tab order built in ApiHandleGetCasinoCategory, and allCategories is a
     * copy of it. Tab tags, findTabIndex and onEvent all index into categories.
     */
    public ArrayList<CasinoMeunBean> allCategories = new ArrayList<>();
    public ArrayList<CasinoMeunBean> categories = new ArrayList<>();
    public ArrayList<Integer> categoryIds = new ArrayList<>();
    public ArrayList<SportMenu> sportMenus = new ArrayList<>();
    public List<CasinoBannerBean> banners = new ArrayList<>();
    public List<String> tags = new ArrayList<>();
    public ArrayList<String> bannerIcons = new ArrayList<>();
    /**
     * Index of the highlighted tab. onResume scrolls the second menu row back to it and styles
     * sportMenus around it.
     */
    public int selectedTabIndex = 1;
    public int lastSelectedIndex = -1;
    /**
     * Counts failed one-touch URL requests. A tourist user is requested only for the first three
     * failures, and onDestroy resets the count.
     */
    public int touristRetryCount = 0;
    public int firstVisiblePosition;
    public boolean isScrolling;
    /**
     * Scratch flag for ApiHandleRecentPlayedMiniGameList. It is 0 when the current big-win game is
     * already among the recent games and 1 otherwise.
     */
    public int matchFlag = 2;
    public CountryInfo.CountryBean country;
    public ArrayList<Casino_AnimationNoticeModel> noticeList = new ArrayList<>();
    public ArrayList<CountryInfo.NavMenu> navMenus = new ArrayList<>();
    public View.OnClickListener menuItemClickListener = null;
    public View.OnClickListener menuDismissListener = null;
    public ArrayList<CountryInfo.NavMenu> homeNavMenus = new ArrayList<>();
    public ArrayList<MenuTab> topTabs = new ArrayList<>();
    public ArrayList<MenuTab> topTabsHover = new ArrayList<>();
    /**
     * Pixel width of 64 dp, set in bindHomeMenu. getScrollOffset multiplies it by the tab index.
     */
    public int tabWidth;
    /**
     * Drawer rows are collected per section and then joined into drawerItems in the order games,
     * hot events, other. addDrawerItem gives the first row of each section its section name.
     */
    public ArrayList<BCDrawerBean> drawerItems = new ArrayList<>();
    public ArrayList<BCDrawerBean> gamesSectionItems = new ArrayList<>();
    public ArrayList<BCDrawerBean> hotEventItems = new ArrayList<>();
    public ArrayList<BCDrawerBean> otherSectionItems = new ArrayList<>();
    public List<HotEventBean> hotEvents;
    public ArrayList<String> pendingIds = new ArrayList<>();

    /**
     * Appends the page path for gameId under gameServer to url, and appends nothing when either is
     * empty. Callers then add the query string. Example: type slot and server S give
     * S/game/slot/index.html, while the virtualFootball id gets its own page path.
     */
    public void appendGameUrl(String gameId, StringBuilder url, String gameServer) {
        if (CommonUtils.isEmpty(gameId) || CommonUtils.isEmpty(gameServer)) {
            return;
        }
        if (gameId.equals("virtualFootball")) {
            if (!CommonUtils.isEmpty(gameServer)) {
                url.append(gameServer + "/virtualFootball.html#/virtualFootball?");
            }
        } else {
            if (!CommonUtils.isEmpty(gameServer)) {
                url.append(gameServer + "/game/" + gameId + "/index.html");
            }
        }
    }

    /**
     * Handles the tourist-user reply. On result 1 it stores token and secretKey, and
     * ensureTouristLogin checks that token before asking again. A failed request or any other
     * result stores nothing.
     */
    public void ApiHandleCreatTouristsUser(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                // data is turned into text and parsed again as a JSON object so the two fields can
                // be read by name.
                JSONObject json = JSON.parseObject(response.data.toString());
                String token = json.getString("token");
                String secretKey = json.getString("secretKey");
                // Each key joins a fixed prefix with the current country, so every country keeps
                // its own tourist credentials.
                SharedPrefs.putString("touristsToken" + UserSession.getCountry(), token);
                SharedPrefs.putString("touristsSecretKey" + UserSession.getCountry(), secretKey);
            }
        }
    }

    /**
     * Replaces the static big-win list with the reply. If online info has already arrived, jackpot
     * and player counts are copied into the new list. ApiHandleRecentPlayedMiniGameList later pads
     * recent games from this list.
     */
    public void ApiHandleGetBigWinsMiniGameList(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                List<CasinoGameItemBean> bigWinsMiniGameList = JSON.parseArray(((ArrayList) response.data).toString(), CasinoGameItemBean.class);
                bigWinsMiniGames = bigWinsMiniGameList;
                if (bigWinsMiniGames != null && bigWinsMiniGames.size() > 0) {
                    if (onlineInfoList != null && onlineInfoList.size() > 0) {
                        mergeOnlineInfo(bigWinsMiniGames, onlineInfoList);
                    }
                }
            }
        }
    }

    /**
     * Builds the category tabs and drawer from the category reply. Server categories are sorted by
     * seq, a fixed Events entry is placed in front, and four fixed shortcuts are appended at the
     * end. The shortcuts use category 1 with categoryId 0 to 3, and selectCategory treats those
     * pairs as actions rather than game lists.
     */
    public void ApiHandleGetCasinoCategory(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            allCategories.clear();
            categories.clear();
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            categories = (ArrayList<CasinoMeunBean>) response.data;
            // Sorts ascending by seq. Collections.sort is stable, so categories with equal seq
            // keep the order of the reply.
            Collections.sort(categories, new Comparator<CasinoMeunBean>() {
                @Override
                public int compare(CasinoMeunBean lhs, CasinoMeunBean rhs) {
                    if (lhs.getSeq() > rhs.getSeq()) {
                        return 1;
                    } else if (lhs.getSeq() < rhs.getSeq()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            // Events goes in at index 0 with category 0 and categoryId 0, which selectCategory
            // maps to the check-in page. This pushes the first server category, if there is one,
            // to index 1, the tab activated by default below.
            CasinoMeunBean item0 = new CasinoMeunBean();
            item0.setId(0);
            item0.setCategory(0);
            item0.setNextCategory("0");
            item0.categoryId = 0;
            item0.setDes("Events");
            item0.hamburgerImg = Api.LINK_HOST + Api.CASINO_ICON_EVENTS;
            categories.add(0, item0);

            // Message, Gifts, Deposit and Withdraw share category 1 and differ only in categoryId
            // 0 to 3. selectCategory and addCategoryDrawer match on those numbers, and each
            // nextCategory string repeats the id.
            CasinoMeunBean item1 = new CasinoMeunBean();
            item1.setId(0);
            item1.setCategory(1);
            item1.setNextCategory("0");
            item1.categoryId = 0;
            item1.setDes("Message");
            item1.hamburgerImg = Api.LINK_HOST + Api.CASINO_ICON_MESSAGE;
            categories.add(item1);

            CasinoMeunBean item2 = new CasinoMeunBean();
            item2.setId(0);
            item2.setCategory(1);
            item2.setNextCategory("1");
            item2.categoryId = 1;
            item2.setDes("Gifts");
            item2.hamburgerImg = Api.LINK_HOST + Api.CASINO_ICON_GIFT;
            categories.add(item2);

            CasinoMeunBean item3 = new CasinoMeunBean();
            item3.setId(0);
            item3.setCategory(1);
            item3.setNextCategory("2");
            item3.categoryId = 2;
            item3.setDes("Deposit");
            item3.hamburgerImg = Api.LINK_HOST + Api.CASINO_ICON_DEPOSIT;
            categories.add(item3);

            CasinoMeunBean item4 = new CasinoMeunBean();
            item4.setId(0);
            item4.setCategory(1);
            item4.setNextCategory("3");
            item4.categoryId = 3;
            item4.setDes("Withdraw");
            item4.hamburgerImg = Api.LINK_HOST + Api.CASINO_ICON_WITHDRAW;
            categories.add(item4);

            allCategories.addAll(categories);
            // Views are rebuilt only after bindSportTabs has bound the tab strip; before that only
            // the lists change. Both strips and all drawer sections are cleared first, so a
            // repeated reply does not duplicate tabs or rows.
            if (sportTabContainer != null) {
                sportTabContainer.removeAllViews();
                sportTabContainerHover.removeAllViews();
                topTabs.clear();
                topTabsHover.clear();

                drawerItems.clear();
                gamesSectionItems.clear();
                hotEventItems.clear();
                otherSectionItems.clear();

                // Each category gives one drawer row and one MenuTab in each strip. The tab's tag
                // holds its list index, which onTabClick reads back.
                for (int i = 0; i < categories.size(); i++) {
                    MenuTab menuItem = new MenuTab(getContext());
                    MenuTab menuItemHover = new MenuTab(getContext());

                    addCategoryDrawer(categories.get(i));
                    menuItem.setData(categories.get(i).getDes(), categories.get(i).hamburgerImg);
                    menuItemHover.setData(categories.get(i).getDes(), categories.get(i).hamburgerImg);

                    menuItem.setTag(i);
                    menuItemHover.setTag(i);
                    // Index 1 starts active. Its category and categoryId become the selection, and
                    // page 1 of its games is requested right away.
                    if (i == 1) {
                        menuItem.setActive(true);
                        menuItemHover.setActive(true);
                        selectedCategory = categories.get(i).getCategory();
                        selectedCategoryId = categories.get(i).categoryId;
                        loadGames(selectedCategory, selectedCategoryId, 1);
                    } else {
                        menuItem.setActive(false);
                        menuItemHover.setActive(false);
                    }
                    menuItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTabClick(v);
                        }
                    });
                    menuItemHover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTabClick(v);
                        }
                    });
                    // Only the Events tab at index 0 gets the first-tab style in both strips.
                    if (i == 0) {
                        menuItem.setFirstStyle();
                        menuItemHover.setFirstStyle();
                    }

                    // Tabs size their width to their content and fill the strip's height. The same
                    // params object is shared by the views in both strips.
                    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    CommonUtils.dp2px(MyApp.appContext, (categories.get(i).getDes().length() * 7 + (i == 0 ? 34 : 23)));
                    sportTabContainer.addView(menuItem, itemParams);
                    sportTabContainerHover.addView(menuItemHover, itemParams);

                    topTabs.add(menuItem);
                    topTabsHover.add(menuItemHover);
                }

                // Hot events from the earlier reply become section 1 rows. Because the sections
                // are joined afterwards, these rows land between the game rows and the shortcut
                // rows.
                if (hotEvents != null) {
                    for (int i = 0; i < hotEvents.size(); i++) {
                        BCDrawerBean bcDrawerBean = new BCDrawerBean();
                        bcDrawerBean.hotEventBean = hotEvents.get(i);
                        addDrawerItem(1, bcDrawerBean);
                    }
                }
                drawerItems.addAll(gamesSectionItems);
                drawerItems.addAll(hotEventItems);
                drawerItems.addAll(otherSectionItems);
            }

        }
    }

    /**
     * Fills the banner carousel from the ad list, skipping items whose urlType is 3, and sets up
     * looping and a tap handler. banners is appended to and not cleared here, and bindHomeMenu
     * asks for this list only while banners is empty.
     */
    public void ApiHandleGetCasioBannerList(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                JSONObject json = (JSONObject) response.data;
                if (json != null) {
                    // adItemDataList is read as a string and parsed as an array of banner beans.
                    String adItemDataList = json.getString("adItemDataList");
                    List<CasinoBannerBean> casinoBannerList = JSON.parseArray(adItemDataList, CasinoBannerBean.class);
                    if (casinoBannerList != null && casinoBannerList.size() > 0) {
                        for (CasinoBannerBean bean : casinoBannerList) {
                            if (bean.getUrlType() == 3) {
                                continue;
                            } else {
                                banners.add(bean);
                            }
                        }
                        if (banners != null && banners.size() > 0) {
                            // bannerIcons is rebuilt from all of banners, one icon per banner in
                            // the same order, so a tapped position indexes both lists alike.
                            bannerIcons = new ArrayList<>();
                            for (int i = 0; i < banners.size(); i++) {
                                bannerIcons.add(banners.get(i).getIcon());
                            }
                            if (banners.size() > 0) {
                                // Rounded corners of 12 dp and a thin rectangle indicator, 2 dp
                                // high with widths 3 and 12 dp, given in pixels for the current
                                // display.
                                banner.setBannerRound(CommonUtils.dp2px(getActivity(), 12));//bannerRoundCorner
                                banner.setAdapter(new CasinoBannerImagesAdapter(bannerIcons, getActivity()));
                                banner.setIndicator(new RectangleIndicator(getActivity()));
                                banner.setIndicatorSelectedColorRes(R.color.white);
                                banner.setIndicatorNormalColorRes(R.color.color_white);
                                banner.setIndicatorHeight(CommonUtils.dp2px(getActivity(), 2));
                                banner.setIndicatorWidth(CommonUtils.dp2px(getActivity(), 3), CommonUtils.dp2px(getActivity(), 12));
                                banner.setIndicatorRadius(CommonUtils.dp2px(getActivity(), 2));
                                // Slides advance every 3500 ms. The arrow buttons stop the loop,
                                // jump, and start it again.
                                banner.setLoopTime(3500L);
                                banner.isAutoLoop(true);
                                banner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(Object data, int position) {
                                        try {
                                            // ClickGuard.isFastClick filters out repeated taps.
                                            // The tapped position is stored so the arrow buttons
                                            // continue from it.
                                            if (!ClickGuard.isFastClick()) {
                                                bannerIndex = position;
                                                // For guests, type 1 opens the url with an
                                                // ACTION_VIEW intent and type 4 shows the points
                                                // dialog. Every other type, type 2 included, opens
                                                // the login screen.
                                                if (!UserSession.isLogin()) {
                                                    if (banners != null && banners.size() > 0) {
                                                        CasinoBannerBean bean = banners.get(position);
                                                        int urlType = bean.getUrlType();
                                                        if (urlType == 1) {
                                                            String url = bean.getUrl();
                                                            Intent intent = new Intent();
                                                            intent.setAction("android.intent.action.VIEW");
                                                            Uri uri = Uri.parse(url);
                                                            intent.setData(uri);
                                                            startActivity(intent);
                                                        }
                                                        if (urlType == 2) {
                                                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                            startActivity(intent);
                                                        }

                                                        if (urlType == 4) {
                                                            showBpsDialog();
                                                        } else if (urlType != 1 && urlType != 2) {
                                                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    }

                                                } else {
                                                    // For logged-in users, type 1 opens the url with an
                                                    // ACTION_VIEW intent, and type 2 reads appUrl from
                                                    // the url's JSON and opens it through
                                                    // WebPageLauncher.
                                                    if (banners != null && banners.size() > 0) {
                                                        CasinoBannerBean bean = banners.get(position);
                                                        int urlType = bean.getUrlType();
                                                        if (urlType == 1) {
                                                            String url = bean.getUrl();
                                                            Intent intent = new Intent();
                                                            intent.setAction("android.intent.action.VIEW");
                                                            Uri uri = Uri.parse(url);
                                                            intent.setData(uri);
                                                            startActivity(intent);
                                                        }
                                                        if (urlType == 2) {
                                                            try {
                                                                String action = bean.getUrl();
                                                                JSONObject json1 = (JSONObject) JSON.parse(action);
                                                                String appUrl = json1.getString("appUrl");
                                                                Uri uri = Uri.parse(appUrl);
                                                                WebPageLauncher.openUri(getActivity(), uri);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        // The url of a type 4 banner holds JSON with
                                                        // viewType and url. viewType 1 opens the page with a
                                                        // Back title when url is non-empty, and any other
                                                        // value shows it in a 310 by 400 dp web dialog.
                                                        if (urlType == 4) {
                                                            String json2 = bean.getUrl();
                                                            JSONObject json3 = (JSONObject) JSON.parse(json2);
                                                            // If viewType is missing, unboxing the null throws,
                                                            // and the outer catch absorbs it.
                                                            int viewType = (Integer) json3.get("viewType");
                                                            String  url = json3.getString("url");
                                                            if (viewType == 1) {
                                                               if (!CommonUtils.isEmpty(url)){
                                                                   WebPageLauncher.openUrl(getActivity(),url,"Back");
                                                               }
                                                            }else {
                                                                WebViewDialogFragment.newInstance(url,
                                                                        String.valueOf(CommonUtils.dp2px(getActivity(), 310)),
                                                                        String.valueOf(CommonUtils.dp2px(getActivity(), 400)))
                                                                                .showAllowingStateLoss(getActivity().getSupportFragmentManager(), "");
                                                            }
                                                        } else {
                                                            // Every type other than 4, types 1 and 2 included,
                                                            // reaches this branch, which reads the url as JSON
                                                            // carrying id, resource and is_third. Nothing opens
                                                            // unless both resource and is_third are present, and
                                                            // parse errors end in the outer catch.
                                                            String action = bean.getUrl();
                                                            JSONObject json1 = (JSONObject) JSON.parse(action);
                                                            String gameId = json1.getString("id");
                                                            String resource = json1.getString("resource");
                                                            Integer isThird = json1.getInteger("is_third");
                                                            if (resource != null && isThird != null) {
                                                                // is_third 1 asks the server for a one-touch URL.
                                                                // Any other value builds the page locally from the
                                                                // last path segment of resource and the casino base
                                                                // URL.
                                                                if (isThird == 1) {
                                                                    openOneTouchGame(String.valueOf(gameId));
                                                                } else {
                                                                    // Build gameUrl
                                                                    StringBuilder gameUrl = new StringBuilder();
                                                                    String gameId1 = extractGameType(resource);
                                                                    appendGameUrl(gameId1, gameUrl, getCasinoBaseUrl());
                                                                    // ost repeats the base URL, and rd is a fresh random
                                                                    // number on every launch.
                                                                    gameUrl.append("?gameId=" + gameId)
                                                                            .append("&country=" + UserSession.getCountry())
                                                                            .append("&ost=" + getCasinoBaseUrl())
                                                                            .append("&isApp=1")
                                                                            .append("&httpUrl=" + Api.CASINO_HTTP_URL)
                                                                            .append("&platform=7")
                                                                            .append("&gameServerUrl=" + Api.GAME_SOCKET_HOST)
                                                                            .append("&rd=" + Math.random());
                                                                    WebPageLauncher.openUrl(getActivity(), gameUrl.toString(), "GameHall");
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).setDatas(bannerIcons);
                                // Start auto-looping
                                banner.start();
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a full game-list reply. allGames is replaced by the records sorted by seq, chip and
     * coin lists are rebuilt, and the raw JSON is cached under mGameList. Then online info is
     * requested for the chip games as comma-separated ids; that reply is what hands allGames to
     * the adapter.
     */
    public void ApiHandleGetGameList(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            // These lists are cleared before the result check, so a reply whose result is not 1
            // still leaves them empty.
            gameItems.clear();
            chipGames.clear();
            coinGames.clear();
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                ArrayList<JSONObject> options = (ArrayList<JSONObject>) response.data;
                allGames = JSON.parseArray(options.toString(), CasinoGameItemBean.class);
                Collections.sort(allGames, new Comparator<CasinoGameItemBean>() {
                    @Override
                    public int compare(CasinoGameItemBean casinoItemTabBean, CasinoGameItemBean gameBean) {
                        // Ascending by seq, compared as boxed Integers.
                        return Integer.valueOf(casinoItemTabBean.getSeq()).compareTo(Integer.valueOf(gameBean.getSeq()));
                    }
                });
                classifyGames(allGames);
                // cache
                SharedPrefs.putString("mGameList", JSON.toJSONString(options));

                String params = joinGameIds(chipGames);
                Api.getGameOnlineInfo(handler, "ApiHandleGetGameOnlineInfo", params);
                refreshMenus();
            }
        }
    }

    /**
     * Handles a paged game-list reply requested by loadGames. Page 1 replaces allGames and later
     * pages append to it. The chip and coin lists are rebuilt from the whole accumulated list, not
     * only from the new page.
     */
    public void ApiHandleGetGameListEx(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            if (pageNumber == 1) {
                allGames.clear();
            }
            chipGames.clear();
            coinGames.clear();
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                List<CasinoGameItemBean> records = JSON.parseArray(((JSONObject) response.data).get("records").toString(), CasinoGameItemBean.class);
                allGames.addAll(records);
                classifyGames(allGames);
                // A page shorter than 20 marks the end. Example: 20 records keep load-more
                // available, while 13 records set isLastPage.
                if (records.size() < 20) {
                    isLastPage = true;
                } else {
                    isLastPage = false;
                }
                String params = joinGameIds(chipGames);
                Api.getGameOnlineInfo(handler, "ApiHandleGetGameOnlineInfo", params);
                refreshMenus();
            }
        } else {
            // A failed request puts the footer in state 0, the same state a page that is not the
            // last ends in.
            gameListAdapter.updateFooter(0);
        }
    }

    /**
     * Final step of each game-list load. It merges jackpot and player counts into allGames, hands
     * allGames to the adapter and refreshes the menus. When no categories exist yet, it starts the
     * hot-events request, and that reply then requests categories.
     */
    public void ApiHandleGetGameOnlineInfo(Message msg) {
        // This runs before the status check, so the footer state that loadGames set is replaced
        // even when this request fails: state 2 after the last page, 0 otherwise.
        if (isLastPage) {
            gameListAdapter.updateFooter(2);
        } else {
            gameListAdapter.updateFooter(0);
        }
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                onlineInfoList = JSON.parseArray(((ArrayList) response.data).toString(), GameOnlineInfoItemResponse.class);
                if (allGames != null && allGames.size() > 0) {
                    if (onlineInfoList != null && onlineInfoList.size() > 0) {
                        mergeOnlineInfo(allGames, onlineInfoList);
                    }
                }
                if (allGames != null) {
                    gameListAdapter.setGames((ArrayList) allGames);
                    gameListAdapter.notifyDataSetChanged();
                    refreshMenus();
                }
            }
            //  category list is empty
            if (categories == null || categories.size() == 0) {
                requestHotEvents();
            }
        }
    }

    /**
     * Only the popular-type action that carries a SortCategoriesBean is handled. Its des picks the
     * tab index, and its category pair goes to selectCategory. The method casts every event it
     * receives to Message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message msg = (Message) event;
        if (msg.what == EventBusAction.ACTION_CLICK_POPULAR_TYPE) {
            if (msg.obj instanceof SortCategoriesBean) {
                try {
                    SortCategoriesBean openCategoryBean = (SortCategoriesBean) (msg.obj);
                    String des = openCategoryBean.getDes();
                    int index = 0;
                    // The loop has no break, so the last tab with an equal des wins. If none
                    // matches, index stays 0.
                    for (int i = 0; i < categories.size(); i++) {
                        if (categories.get(i).getDes().equals(des)) {
                            index = i;
                        }
                    }
                    // The local named categories shadows the field and holds the category, while
                    // category holds the categoryId, matching selectCategory's parameter order.
                    int categories = openCategoryBean.getCategory();
                    int category = openCategoryBean.getCategoryId();
                    selectCategory(index, category, categories);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Turns win notices into colored ticker lines. Each line is formatted from the
     * casino_ad_content string with phone, reward type, reward and game name, then colored in two
     * ranges found by characters in the result. noticeList is replaced only when the reply has at
     * least one notice. The ticker is updated only if its container is bound; otherwise
     * bindHomeMenu shows the stored list later.
     */
    public void ApiHandleGetLobbyInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                List<Casino_AnimationNoticeModel> notices = (List<Casino_AnimationNoticeModel>) response.data;
                if (notices != null && notices.size() > 0) {
                    noticeList.clear();
                    for (int i = 0; i < notices.size(); i++) {
                        String phone = notices.get(i).getPhone();
                        String money = notices.get(i).getReward();
                        String playText = notices.get(i).getRewardType();
                        String gameName = notices.get(i).getGameName();
                        String content = String.format(MyApp.appContext.getResources().getString(R.string.casino_ad_content), phone, playText, money, gameName);
                        // Span bounds come from the first occurrence of each character in the
                        // formatted text, and a missing character gives -1, so the range starts at
                        // 0. setSpan needs each start at or before its end inside the text, so the
                        // resource text and the inserted values must keep these characters in that
                        // order.
                        int whiteAfter = content.indexOf("n ");
                        int whiteEnd = content.indexOf("i");
                        int blueAfter = content.indexOf("!");
                        int blueEnd = content.indexOf("w");
                        // Set the font color
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.login_edit_focus_stroke));
                        // The first range runs from just after the exclamation mark up to the
                        // first w. The second runs from just after the first "n " up to the first
                        // i; its start is inclusive, so text inserted there later is colored too.
                        builder.setSpan(blueSpan, blueAfter + 1, blueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_gifts_unlock_progress_out_bg));
                        builder.setSpan(whiteSpan, whiteAfter + 1, whiteEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        Casino_AnimationNoticeModel notice = new Casino_AnimationNoticeModel();
                        notice.strContent = builder;
                        noticeList.add(notice);
                    }
                    if (noticeContainer != null) {
                        if (noticeList.size() == 0) {
                            noticeContainer.setVisibility(View.GONE);
                        } else {
                            noticeContainer.setVisibility(View.VISIBLE);
                            noticeView.setDataSource(noticeList);//Notice
                            noticeView.startScroll();
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a one-touch game. data is a JSON string whose url gets isDemo=false and a random rd
     * appended, then opens under the GameHall title. Both additions begin with &, so they extend
     * the query string already in that url.
     */
    public void ApiHandleGetOneTouchGameUrl(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                String s = (String) response.data;
                JSONObject json = JSON.parseObject(s);
                String oneTouchUrl = json.getString("url");
                String rand = "&rd=" + Math.random();
                WebPageLauncher.openUrl(getActivity(), oneTouchUrl + "&isDemo=false" + rand, "GameHall");
            }
        } else {
            // On failure, a tourist user is requested only while the count is below three, so
            // failures 1 to 3 each send one request and the fourth and later send none. Only
            // onDestroy resets the count.
            if (touristRetryCount < 3) {
                Api.creatTouristsUser(handler, "ApiHandleCreatTouristsUser");
            }
            touristRetryCount++;
        }
    }

    /**
     * Stores the hot-event list from actList, then requests categories whenever the request itself
     * succeeded, even if result is not 1. This order lets ApiHandleGetCasinoCategory add the
     * events to the drawer.
     */
    public void ApiHandleGetXHotEvents(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                JSONObject json = (JSONObject) response.data;
                hotEvents = JSON.parseArray(json.get("actList").toString(), HotEventBean.class);
            }
            Api.getXGameCategory(handler, "ApiHandleGetCasinoCategory");
        }
    }

    /**
     * Shows recently played games, padded with big-win games up to eight entries and merged with
     * online info; big-win games already in the recent list are skipped. Example: 5 recent games
     * and 10 big-win games that are not recent give the 5 plus the first 3 big-win games. An empty
     * reply gives the first 8 big-win games, and no big-win games leaves the adapter untouched.
     */
    public void ApiHandleRecentPlayedMiniGameList(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            recentPlayedGames.clear();
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                List<CasinoGameItemBean> recentGames = JSON.parseArray(((ArrayList) response.data).toString(), CasinoGameItemBean.class);
                if (recentGames.size() != 0) {
                    if (bigWinsMiniGames != null && bigWinsMiniGames.size() > 0) {
                        for (int i = 0; i < bigWinsMiniGames.size(); i++) {
                            CasinoGameItemBean item = bigWinsMiniGames.get(i);
                            // matchFlag ends at 0 as soon as a recent game shares this id;
                            // otherwise the last comparison leaves it at 1.
                            for (int j = 0; j < recentGames.size(); j++) {
                                if (item.getGameId().equals(recentGames.get(j).getGameId())) {
                                    matchFlag = 0;
                                    break;
                                } else {
                                    matchFlag = 1;
                                }
                            }
                            if (matchFlag != 0) {
                                // The check comes before each add, so the reply and the padding
                                // together stop at eight entries.
                                if (recentPlayedGames.size() + recentGames.size() < 8) {
                                    recentPlayedGames.add(item);
                                }
                            }
                        }
                        // recentGames now holds the reply's games first and the padding after
                        // them. The same list is passed as both adapter lists.
                        recentGames.addAll(recentPlayedGames);
                        if (onlineInfoList != null && onlineInfoList.size() > 0) {
                            mergeOnlineInfo(recentGames, onlineInfoList);
                        }
                        gameListAdapter.setGameLists((ArrayList<CasinoGameItemBean>) recentGames, (ArrayList<CasinoGameItemBean>) recentGames);
                        gameListAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (bigWinsMiniGames != null && bigWinsMiniGames.size() > 0) {
                        if (bigWinsMiniGames.size() >= 8) {
                            for (int i = 0; i < 8; i++) {
                                CasinoGameItemBean item = bigWinsMiniGames.get(i);
                                recentPlayedGames.add(item);
                            }
                        } else {
                            recentPlayedGames.addAll(bigWinsMiniGames);
                        }
                        recentGames.addAll(recentPlayedGames);
                        if (onlineInfoList != null && onlineInfoList.size() > 0) {
                            mergeOnlineInfo(recentGames, onlineInfoList);
                        }
                        gameListAdapter.setGameLists((ArrayList<CasinoGameItemBean>) recentGames, (ArrayList<CasinoGameItemBean>) recentGames);
                        gameListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    /**
     * Reads the list index from the tab's tag and passes that category's categoryId and category
     * to selectCategory.
     */
    public final void onTabClick(View v) {
        int index = (int) v.getTag();
        String tab = categories.get(index).getDes();
        selectCategory(index, categories.get(index).categoryId, categories.get(index).getCategory());
    }

    /**
     * Handles a tab choice. Category 0 opens the check-in page. Category 1 with categoryId 0 to 3
     * runs its action and returns without moving the highlight, and any other pair loads page 1 of
     * its games. Some pairs then return early, more of them for guests; the rest scroll all three
     * strips and activate the tab in both tab lists.
     */
    public final void selectCategory(int index, int category, int categories) {
        if (categories == 0) {
            openCheckInPage();
        } else {
            if (categories == 1 && category >= 0 && category <= 3) {
                if (category == 0) {
                    // categoryId 0 opens the country's casino target URL with notice appended. All
                    // four of these actions need a login, and guests are sent to the login screen
                    // instead.
                    if (UserSession.isLogin()) {
                        country = ConfigUtils.getCountryBean();
                        if (country != null) {
                            String url = country.getCasinoTargetUrl() + "notice";
                            WebPageLauncher.openUrl(getActivity(), url, "GameHall");
                        }
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                } else if (category == 1) {
                    if (UserSession.isLogin()) {
                        startActivity(new Intent(getActivity(), GiftsActivityNew.class));
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }

                } else if (category == 2) {
                    // The event is logged before the login check, so guest taps are counted as
                    // well.
                    EventTracker.logEvent("Me_Deposit");
                    if (UserSession.isLogin()) {
                        H5Navigator.openPage(getActivity(), "/deposit.html");
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }

                } else if (category == 3) {
                    EventTracker.logEvent("Me_Withdraw");
                    if (UserSession.isLogin()) {
                        H5Navigator.openPage(getActivity(), "/withdraw.html");
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
                return;
            }
            loadGames(categories, category, 1);
        }

        // These pairs leave the highlight where it was. Example: a guest who picks category 3 with
        // categoryId 2 still gets the games loaded but returns here, while a member goes on to the
        // scroll and highlight.
        if (UserSession.isLogin()) {
            if ((categories == 0 && category == 0) || (categories == 1 && category == 0) || (categories == 1 && category == 1) || (categories == 1 && category == 2) || (categories == 1 && category == 3) || (categories == 2 && category == 7)) {
                return;
            }
        } else {
            if ((categories == 0 && category == 0) || (categories == 1 && category == 0) || (categories == 1 && category == 1) || (categories == 1 && category == 2) || (categories == 1 && category == 3) || (categories == 2 && category == 1) || (categories == 2 && category == 7) || (categories == 3 && category == 1) || (categories == 3 && category == 2) || (categories == 3 && category == 3) || (categories == 3 && category == 4) || (categories == 3 && category == 5) || (categories == 3 && category == 6)) {
                return;
            }
        }

        selectedTabIndex = index;
        // All three scroll views move to the same offset, keeping the second header menu row and
        // both tab strips aligned.
        if (getScrollOffset(index) >= 0) {
            homeMenuScroll2.smoothScrollTo(getScrollOffset(index), homeMenuScroll2.getScrollY());
            sportTabScroll.smoothScrollTo(getScrollOffset(index), sportTabScroll.getScrollY());
            sportTabScrollHover.smoothScrollTo(getScrollOffset(index), sportTabScrollHover.getScrollY());
        }

        // At most one tab in each list is active, and an index outside the lists leaves every tab
        // inactive.
        for (int i = 0; i < topTabs.size(); i++) {
            if (index == i) {
                topTabs.get(i).setActive(true);
            } else {
                topTabs.get(i).setActive(false);
            }
        }

        for (int i = 0; i < topTabsHover.size(); i++) {
            if (index == i) {
                topTabsHover.get(i).setActive(true);
            } else {
                topTabsHover.get(i).setActive(false);
            }
        }
    }

    // Tabs after the third one scroll by one tab width each
    public final int getScrollOffset(int index) {
        // Example: with tabWidth at 160 px, any index up to 2 gives 0 and index 5 gives 480 px.
        int offset = 0;
        if (index > 2) {
            offset = tabWidth * (index - 2);
        }
        return offset;
    }

    /**
     * Returns the last path segment of resource, or an empty string for an empty value, a trailing
     * slash, or a single segment. Example: games/slot gets a slash appended, splits into games and
     * slot because String.split drops trailing empty strings, and yields slot. A plain slot splits
     * into one part and yields empty.
     */
    public final String extractGameType(String resource) {
        String result = "";
        if (CommonUtils.isEmpty(resource)) {
            return result;
        }

        if (resource.endsWith("/")) {
            return result;
        }
        resource += "/";

        String[] parts = resource.split("/");
        if (parts.length < 2) {
            return result;
        }

        result = parts[parts.length - 1];
        return result;
    }

    /**
     * Requests a game page. The footer goes to state 2 for page 1 and to state 1 for later pages,
     * until the online-info reply sets it again. Category 2 with categoryId 1 is the recently
     * played list, which needs a login and leaves the selection and paging fields unchanged. Every
     * other pair records category, id and page and asks for pageSize games.
     */
    public final void loadGames(int category, int categoryId, int pageNumber) {
        if (pageNumber == 1) {
            gameListAdapter.updateFooter(2);
        } else {
            gameListAdapter.updateFooter(1);
        }
        if (category == 2 && categoryId == 1) {
            if (UserSession.isLogin()) {
                // Recently played
                Api.recentPlayedMiniGameList(handler, "ApiHandleRecentPlayedMiniGameList");
            } else {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        } else {
            this.selectedCategory = category;
            this.selectedCategoryId = categoryId;
            this.pageNumber = pageNumber;
            Api.getXGameList(handler, categoryId, pageNumber, pageSize, "ApiHandleGetGameListEx");
        }
    }

    /**
     * Appends to the static chip and coin lists without clearing them, so each caller clears them
     * first. Game mode is compared ignoring case, while the name check is case-sensitive.
     */
    public final void classifyGames(List<CasinoGameItemBean> games) {
        if (games != null && games.size() > 0) {
            for (int i = 0; i < games.size(); i++) {
                String gameMode = games.get(i).getGameMode(); // track game modes
                String gameName = games.get(i).getName();
                if (gameMode.equalsIgnoreCase("chip")) {
                    chipGames.add(games.get(i));
                }

                // Coin games, excluding "fish2" and "demo_luckyPlane"
                if (gameMode.equalsIgnoreCase("coin") && !gameName.contains("fish2") && !gameName.contains("demo_luckyPlane")) {
                    coinGames.add(games.get(i));
                }
            }
        }
    }

    /**
     * Copies jackpot and player count, in place, into each game whose id matches an online-info
     * entry. Games without a match keep their old values, and with duplicate entries the last
     * match wins. It makes games times entries comparisons.
     */
    public void mergeOnlineInfo(List<CasinoGameItemBean> gameItems, List<GameOnlineInfoItemResponse> onlineInfoList) {
        for (int i = 0; i < gameItems.size(); i++) {
            String gameId = gameItems.get(i).getGameId();
            for (int j = 0; j < onlineInfoList.size(); j++) {
                if (gameId.equals(onlineInfoList.get(j).getGameId())) {
                    gameItems.get(i).setJackpot(onlineInfoList.get(j).getJackpot());
                    gameItems.get(i).setPlayerNum(onlineInfoList.get(j).getPlayerNum());
                }
            }
        }
    }

    /**
     * Maps the configured currency code, in any letter case, to the label used as the dialog
     * amount: ghs, ksh, ush and ngn. Any other code leaves the label null.
     */
    public void showBpsDialog() {
        String strPoints = null;
        if (ConfigUtils.getCurrency().equalsIgnoreCase("ghs")) {
            strPoints = "Ghs";
        }
        if (ConfigUtils.getCurrency().equalsIgnoreCase("ksh")) {
            strPoints = "Ksh";
        }
        if (ConfigUtils.getCurrency().equalsIgnoreCase("ush")) {
            strPoints = "Ush";
        }
        if (ConfigUtils.getCurrency().equalsIgnoreCase("ngn")) {
            strPoints = "Ngn";
        }
        BpsAndCoinDetailsDialog bpsDialog = new BpsAndCoinDetailsDialog();
        bpsDialog.context = getActivity();
        bpsDialog.amount = strPoints;
        bpsDialog.show(getFragmentManager(), "bps");
    }


    /**
     * Turns a category into a drawer row and files it. Category 1 with categoryId 0 to 3 goes to
     * section 2 with the other shortcuts, other category 1 entries go to section 0, and category 3
     * gets no row. Every remaining category also goes to section 0, and the Events entry, category
     * 0 with categoryId 0, is flagged isHotEvents.
     */
    public final void addCategoryDrawer(CasinoMeunBean meun) {
        BCDrawerBean bcDrawerBean = new BCDrawerBean();
        // cagegory and nextCategory copied here are what the drawer click handlers and
        // findTabIndex later match on.
        bcDrawerBean.strID = meun.getId() + "";
        bcDrawerBean.strTitle = meun.getDes();
        bcDrawerBean.strImgUrl = meun.hamburgerImg;
        bcDrawerBean.status = meun.getStatus();
        bcDrawerBean.cagegory = meun.getCategory();
        bcDrawerBean.iCount = meun.count;
        try {
            bcDrawerBean.nextCategory = meun.categoryId;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (meun.getCategory() == 1) {
            if (meun.categoryId == 0 || meun.categoryId == 1 || meun.categoryId == 2 || meun.categoryId == 3) {
                addDrawerItem(2, bcDrawerBean);
            } else {
                addDrawerItem(0, bcDrawerBean);
            }
        } else if (meun.getCategory() != 3) {
            if (meun.getCategory() == 0 && meun.categoryId == 0) {
                bcDrawerBean.isHotEvents = true;
            }
            addDrawerItem(0, bcDrawerBean);
        }
    }

    /**
     * Adds the row to one of three section lists and records its section number. The first row of
     * each section carries the header text, and the first games row is also marked isFirstItem.
     * Any other section value drops the row.
     */
    public final void addDrawerItem(int section, BCDrawerBean bcDrawerBean) {
        if (section == 0) {
            if (gamesSectionItems.size() == 0) {
                bcDrawerBean.strSectionName = "Games List";
                bcDrawerBean.isFirstItem = true;
            }
            bcDrawerBean.section = 0;
            gamesSectionItems.add(bcDrawerBean);
        } else if (section == 1) {
            if (hotEventItems.size() == 0) {
                bcDrawerBean.strSectionName = "Hot Events";
            }
            bcDrawerBean.section = 1;
            hotEventItems.add(bcDrawerBean);
        } else if (section == 2) {
            if (otherSectionItems.size() == 0) {
                bcDrawerBean.strSectionName = "NULL";
            }
            bcDrawerBean.section = 2;
            otherSectionItems.add(bcDrawerBean);
        }
    }

    /**
     * Maps a drawer row back to its tab by matching category and categoryId, and returns the first
     * match. Hot-event rows never match and give -1, as does a row with no matching tab.
     */
    private int findTabIndex(BCDrawerBean item) {
        for (int i = 0; i < categories.size(); i++) {
            if (item.hotEventBean == null && categories.get(i).getCategory() == item.cagegory && categories.get(i).categoryId == item.nextCategory) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Logged-in users get the newSign page in a 310 by 400 dp web dialog, with token and secret
     * key URI-encoded so reserved characters pass through the query intact. Guests get the login
     * screen.
     */
    public final void openCheckInPage() {
        if (UserSession.isLogin()) {
            String link = "";
            String host = Api.LINK_HOST;
            String token = "?token=" + Uri.encode(UserSession.getToken());
            String secretKey = "&secretKey=" + Uri.encode(UserSession.getSecretKey());
            link = host + "/casino/newSign.html#/newSign" + token + secretKey;
            WebViewDialogFragment.newInstance(link,
                    String.valueOf(CommonUtils.dp2px(getActivity(), 310)),
                    String.valueOf(CommonUtils.dp2px(getActivity(), 400)))
                    .showAllowingStateLoss(getActivity().getSupportFragmentManager(), "");
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    /**
     * Requests a tourist user only when no tourist token is stored for the current country. The
     * reply handler stores the token under the same key, so later calls send nothing.
     */
    public void ensureTouristLogin() {
        if (CommonUtils.isEmpty(SharedPrefs.getString("touristsToken" + UserSession.getCountry(), ""))) {
            Api.creatTouristsUser(handler, "ApiHandleCreatTouristsUser");
        }
    }

    /**
     * Inflates the layout without a parent, then binds the hover strip and the game list, which
     * installs the adapter. Header views are bound later by refreshMenus, once the adapter
     * supplies them.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        handler.onTextReceived(getClass().getName());
        View view = inflater.inflate(R.layout.fragment_casino, null);
        bindHoverTabs(view);
        bindGameList(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Resets the tourist retry count read by ApiHandleGetOneTouchGameUrl.
        super.onDestroy();
        touristRetryCount = 0;
    }

    /**
     * When the fragment is shown again, the first nav menu row jumps back to its start without
     * animation.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (homeMenuScroll != null) {
                homeMenuScroll.scrollTo(0, 0);
            }
        }
    }

    /**
     * Restores the second menu row's scroll to the selected tab and restyles sportMenus around
     * selectedTabIndex. Every menu is reset to normal first. Example: with index 3, menu 4 gets
     * the after style, menu 2 the before style, menu 3 is selected and highlighted, and all others
     * are deselected.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getScrollOffset(selectedTabIndex) >= 0) {
            if (homeMenuScroll2 != null) {
                homeMenuScroll2.smoothScrollTo(getScrollOffset(selectedTabIndex), homeMenuScroll2.getScrollY());
            }
        }
        for (int i = 0; i < sportMenus.size(); ++i) {
            sportMenus.get(i).setNormal();
            if (selectedTabIndex + 1 == i) {
                sportMenus.get(i).setAfterSelected();
            } else if (selectedTabIndex - 1 == i) {
                sportMenus.get(i).setBeforeSelected();
            } else if (selectedTabIndex == i) {
                sportMenus.get(i).setSelected(true);
                sportMenus.get(i).setHighlighted();
            } else {
                sportMenus.get(i).setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the header buttons: the menu button toggles the navigation popup, and each arrow
        // stops the banner, steps bannerIndex with wrap-around, and restarts it.
        switch (v.getId()) {
            case R.id.rl_home_menu_show:
                // Entries named Casino or Games are marked selected and every other entry
                // unselected, before the popup is refreshed.
                for (CountryInfo.NavMenu menu : homeNavMenus) {
                    String name = menu.getName();
                    if (name != null && (name.equalsIgnoreCase("Casino") || name.equalsIgnoreCase("Games"))) {
                        menu.setSelect(true);
                    } else {
                        menu.setSelect(false);
                    }
                }

                // The popup is created once, with the dismiss listener below, and each later
                // opening calls refresh so the new selection flags show.
                if (homeMenuPopup == null) {
                    homeMenuPopup = new HomeMenuPopup(getActivity(), homeNavMenus, menuDismissClickListener);
                }
                if (menuShowing) {
                    menuShowing = false;
                    homeMenuPopup.dismiss();
                } else {
                    menuShowing = true;
                    homeMenuPopup.refresh();
                    homeMenuPopup.showBelow(topMenuAnchor);
                }
                break;
            case R.id.iv_banner_last:
                banner.stop();
                // Stepping back from 0 wraps to the last icon, and the next button wraps the last
                // icon back to 0. Example: with 4 icons, 0 goes back to 3 and 3 goes forward to 0.
                if (bannerIcons != null && bannerIndex == 0) {
                    bannerIndex = bannerIcons.size() - 1;
                } else {
                    bannerIndex--;
                }
                banner.setCurrentItem(bannerIndex);
                banner.start();
                break;
            case R.id.iv_banner_next:
                banner.stop();
                if (bannerIndex == bannerIcons.size() - 1) {
                    bannerIndex = 0;
                } else {
                    bannerIndex++;
                }
                banner.setCurrentItem(bannerIndex);
                banner.start();
                break;
        }

    }

    /**
     * Closes the popup and clears menuShowing, so the next press of the show button opens it
     * again. The click is then forwarded to menuDismissListener when one is set.
     */
    public View.OnClickListener menuDismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuShowing = false;
            homeMenuPopup.dismiss();
            if (menuDismissListener != null) {
                menuDismissListener.onClick(v);
            }
        }
    };

    /**
     * Requests the one-touch URL for a non-empty id. Its reply opens the game, or after a failure
     * may request a tourist user.
     */
    public final void openOneTouchGame(String gameId) {
        if (!CommonUtils.isEmpty(gameId)) {
            Api.getOneTouchGameUrl(handler, "ApiHandleGetOneTouchGameUrl", gameId);
        }
    }

    /**
     * Opens the cash box detail page for actId with the in-app frame flags, a random wver value
     * and the current country.
     */
    public void openPromotion(int actId) {
        String targetUrl = Api.LINK_HOST + "/casino/cashBox.html#/detail?actid="+ actId;
        String wver = "&wver=" + Math.random();
        String country = "&country=" + UserSession.getCountry();
        WebPageLauncher.openUrl(getActivity(), targetUrl + "&isApp=1&isInner=1&platform=7&iframeType=inner" + wver + country, "Back");
    }

    /**
     * Drops the last two characters of the country's casino target URL to get the base for game
     * pages. Example: a 30-character value gives its first 28 characters. An empty value gives
     * null, and appendGameUrl then adds no path.
     */
    public String getCasinoBaseUrl() {
        CountryInfo.CountryBean countryBean = ConfigUtils.getCountryBean();
        String casinoBaseUrl = countryBean.getCasinoTargetUrl();
        if (!CommonUtils.isEmpty(casinoBaseUrl)) {
            return casinoBaseUrl.substring(0, casinoBaseUrl.length() - 2);
        }
        return null;
    }

    /**
     * Logged-in users launch the real game: third-party games, where isThird is 1, go through the
     * one-touch URL, and the rest through a locally built page with isDemo=false. Guests can play
     * only a demo, and only when the game has both a demoId and a resource. Otherwise guests go to
     * the login screen.
     */
    public void launchGame(CasinoGameItemBean item) {
        if (UserSession.isLogin()) {
            if (item.getIsThird() == 1) {
                openOneTouchGame(item.getGameId());
            } else {
                String gameType = extractGameType(item.getResource());
                String gameId = item.getGameId();
                StringBuilder gameUrl = new StringBuilder();
                appendGameUrl(gameType, gameUrl, getCasinoBaseUrl());
                gameUrl.append("?gameId=" + gameId)
                        .append("&country=" + UserSession.getCountry())
                        .append("&isApp=1")
                        .append("&platform=" + 7)
                        .append("&httpUrl=" + Api.CASINO_HTTP_URL)
                        .append("&gameServerUrl=" + Api.GAME_SOCKET_HOST)
                        .append("&isDemo=" + false)
                        .append("&rd=" + Math.random());
                WebPageLauncher.openUrl(getActivity(), gameUrl.toString(), "GameHall");
            }

        } else {
            try {
                String name = item.getName();
                int thirdChannel = item.getThirdChannel();
                String demoId = item.getDemoId();
                String resource = item.getResource();
                if (!CommonUtils.isEmpty(demoId) && !CommonUtils.isEmpty(resource)) {
                    // The demo page opens right away, and the tourist reply, if one was requested,
                    // is handled later by ApiHandleCreatTouristsUser.
                    ensureTouristLogin();

                    // Build gameUrl
                    String gameType = extractGameType(resource);
                    StringBuilder gameUrl = new StringBuilder();
                    appendGameUrl(gameType, gameUrl, getCasinoBaseUrl());
                    // Demo launches pass demoId as gameId and set isDemo to true.
                    gameUrl.append("?gameId=" + demoId)
                            .append("&country=" + UserSession.getCountry())
                            .append("&isApp=1")
                            .append("&platform=" + 7)
                            .append("&httpUrl=" + Api.CASINO_HTTP_URL)
                            .append("&gameServerUrl=" + Api.GAME_SOCKET_HOST)
                            .append("&isDemo=" + true)
                            .append("&rd=" + Math.random());
                    WebPageLauncher.openUrl(getActivity(), gameUrl.toString(), "GameHall");
                } else {
                    //Guest mode, return to the login page
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Comma-separated game ids
    public final String joinGameIds(List<CasinoGameItemBean> games) {
        StringBuilder ids = new StringBuilder();
        if (games != null && games.size() > 0) {
            for (int i = 0; i < games.size(); i++) {
                ids.append(games.get(i).getGameId());
                ids.append(",");
            }
            // Each id is followed by a comma, and the final comma is cut off. Example: ids 7 and 9
            // give 7,9. A null or empty list gives an empty string.
            return ids.toString().substring(0, ids.length() - 1);
        }
        return "";
    }

    /**
     * Binds the header and menu views once the adapter has created them, then rebuilds the nav
     * menu row. It returns false without changes while either view is missing, and true after the
     * row is rebuilt. Otherwise it hides the header and the tab row and returns false; rebuilding
     * needs nav menus and a menu click listener.
     */
    public final boolean refreshMenus() {
        View headerView = gameListAdapter.getHeaderView();
        View menuView = gameListAdapter.getMenuView();
        if (headerView == null || menuView == null) {
            return false;
        }

        // Both bind methods return early once they have run, so repeated refreshes only rebuild
        // the menu row.
        bindHomeMenu(headerView);
        bindSportTabs(menuView);

        if (this.navMenus != null && this.navMenus.size() != 0 && menuItemClickListener != null && gameItems != null) {
            homeMenuContainer.removeAllViews();
            for (int k = 0; k < this.navMenus.size(); k++) {
                SportMenu menuItem = new SportMenu(getContext());
                // Icon and name are set only for entries with a non-empty sid, but the name check
                // below reads the name of every entry.
                if (!CommonUtils.isEmpty(this.navMenus.get(k).getSid())) {
                    menuItem.setData(this.navMenus.get(k).getIcon(), this.navMenus.get(k).getName());
                }
                if (this.navMenus.get(k).getName().equalsIgnoreCase("Casino") || this.navMenus.get(k).getName().equalsIgnoreCase("Games")) {
                    menuItem.setHighlighted();
                } else {
                    menuItem.setNormal();
                }
                homeMenuContainer.addView(menuItem);
                // The tag holds the entry's index, which menuItemClickListener can read back.
                menuItem.setTag(k);
                menuItem.setOnClickListener(menuItemClickListener);
            }
            return true;
        }

        // this.menuView is the header view kept by bindHomeMenu, not the local menuView above.
        this.menuView.setVisibility(View.GONE);
        sportView.setVisibility(View.GONE);
        return false;
    }

    /**
     * Dispatches the adapter's clicks by view id: load more, the advert image, and game tiles.
     */
    public final void handleItemClick(View v) {
        switch (v.getId()) {
            case R.id.tv_load_more:
                // The footer goes to state 1 and the next page of the current category is
                // requested; ApiHandleGetGameListEx appends it to allGames.
                gameListAdapter.updateFooter(1);
                loadGames(selectedCategory, selectedCategoryId, pageNumber + 1);
                break;
            case R.id.im_advertising:
                // Each country code picks its own promotion id. ng instead opens a reward widget
                // page with actid 403, and any other code does nothing.
                if (UserSession.getCountry().equalsIgnoreCase("ke")) {
                    openPromotion(1702);
                }
                if (UserSession.getCountry().equalsIgnoreCase("ug")) {
                    openPromotion(1701);
                }
                if (UserSession.getCountry().equalsIgnoreCase("tz")) {
                    openPromotion(1704);
                }
                if (UserSession.getCountry().equalsIgnoreCase("gh")) {
                    openPromotion(1705);
                }
                if (UserSession.getCountry().equalsIgnoreCase("ng")) {
                    String token = Api.LINK_HOST + "/casino/widget.html#/red/reward?actid=403";
                    String wver = "&wver=" + Math.random();
                    String country = "&country=" + UserSession.getCountry();
                    WebPageLauncher.openUrl(getActivity(), token + "&isApp=1&isInner=1&platform=7&iframeType=inner" + wver + country, "Back");
                }
                break;
            case R.id.rl_game_items:
                try {
                    if (gameListView != null) {
                        // The grid's first two positions are the header and menu rows, so the
                        // adapter position minus 2 indexes the games. Example: position 2 is the
                        // first game.
                        int itemPosition = gameListView.getChildAdapterPosition(v);
                        if (!ClickGuard.isFastClick()) {
                            launchGame(gameListAdapter.getGames().get(itemPosition - 2));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hover tab bar
     **/
    public final void bindHoverTabs(View sportView) {
        sportTabHoverLayout = sportView.findViewById(R.id.rl_sport_tab_container_hover);
        sportTabScrollHover = sportView.findViewById(R.id.sport_tab_scroll_hover);
        sportTabContainerHover = sportView.findViewById(R.id.ll_sport_tab_container_hover);
        sportTabScrollHover.setHandler(handler);
        sliderMenuIconHover = sportView.findViewById(R.id.ll_slider_menu_icon_hover);
        sliderMenuIconHover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerItems.size() > 0) {
                    // getActivity is cast to MainActivity, so the drawer can open only when that
                    // activity hosts the fragment.
                    MainActivity activity = (MainActivity) getActivity();
                    BCDrawerList drawerList = activity.getDrawerList();
                    drawerList.setData(drawerItems, new BCDrawerList.OnDrawerItemClickListener() {
                        @Override
                        public void onItemClick(int postion) {
                            try {
                                if (postion < drawerItems.size()) {
                                    BCDrawerBean item = drawerItems.get(postion);
                                    int category = item.cagegory;
                                    if (category == 0) {
                                        HotEventBean hotEventBean = item.hotEventBean;
                                        if (hotEventBean == null) {
                                            openCheckInPage();
                                        } else {
                                            // A hot-event row opens its backImage URL with a Back
                                            // title, and an empty value opens nothing.
                                            String urlDetail = hotEventBean.backImage;
                                            if (!CommonUtils.isEmpty(urlDetail)) {
                                                WebPageLauncher.openUrl(getActivity(), urlDetail, "Back");
                                            }
                                        }
                                    } else if (item.cagegory == 1 && item.nextCategory >= 0 && item.nextCategory <= 3) {
                                        // For these shortcuts, selectCategory returns before its
                                        // highlight step, so the drawer position passed as index
                                        // moves nothing. The highlight is set below from
                                        // findTabIndex.
                                        selectCategory(postion, item.nextCategory, item.cagegory);
                                    } else {
                                        loadGames(item.cagegory, item.nextCategory, 1);
                                    }
                                }
                                MainActivity activity = (MainActivity) getActivity();
                                activity.closeDrawerLayout(null);
                                // Positions past the list end, and rows without a tab such as hot
                                // events, stop here once the drawer has closed.
                                int tabIndex = postion < drawerItems.size() ? findTabIndex(drawerItems.get(postion)) : -1;
                                if (tabIndex < 0) {
                                    return;
                                }
                                // This path scrolls only the two tab strips, and to vertical
                                // position 0.
                                if (getScrollOffset(tabIndex) >= 0) {
                                    sportTabScroll.smoothScrollTo(getScrollOffset(tabIndex), 0);
                                    sportTabScrollHover.smoothScrollTo(getScrollOffset(tabIndex), 0);
                                }

                                for (int i = 0; i < topTabs.size(); i++) {
                                    if (tabIndex == i) {
                                        topTabs.get(i).setActive(true);
                                    } else {
                                        topTabs.get(i).setActive(false);
                                    }
                                }

                                for (int i = 0; i < topTabsHover.size(); i++) {
                                    if (tabIndex == i) {
                                        topTabsHover.get(i).setActive(true);
                                    } else {
                                        topTabsHover.get(i).setActive(false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onClose() {
                            MainActivity activity = (MainActivity) getActivity();
                            activity.closeDrawerLayout(null);
                        }

                    });
                    activity.openDrawerLayout(drawerList);
                }
            }
        });
    }

    /**
     * Bind Game List
     **/
    public final void bindGameList(View view) {
        gameListView = view.findViewById(R.id.game_list);
        gameListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // isScrolling is true while the list is dragged or settling and false once it is
                // idle.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isScrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    boolean isDebug = BuildConfig.DEBUG;
                    // Position 0 is the header row. Once the first visible position is 1 or more,
                    // the header has scrolled off and the hover strip is shown.
                    if (firstItemPosition >= 1) {
                        sportTabHoverLayout.setVisibility(View.VISIBLE);
                    } else {
                        sportTabHoverLayout.setVisibility(View.GONE);
                    }
                    firstVisiblePosition = firstItemPosition;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        setupGameAdapter();
    }

    /**
     * Binds the in-list tab strip and its drawer button once. A second call, or a null view,
     * returns at once. The drawer behaves as it does for the hover button in bindHoverTabs.
     */
    public final void bindSportTabs(View sportView) {
        if (this.sportView != null || sportView == null) {
            return;
        }

        this.sportView = sportView;
        sportTabScroll = sportView.findViewById(R.id.sport_tab_scroll);
        sportTabContainer = sportView.findViewById(R.id.ll_sport_tab_container);
        sportTabScroll.setHandler(handler);
        sliderMenuIcon = sportView.findViewById(R.id.ll_slider_menu_icon);
        sliderMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerItems.size() > 0) {
                    MainActivity activity = (MainActivity) getActivity();
                    BCDrawerList drawerList = activity.getDrawerList();
                    drawerList.setData(drawerItems, new BCDrawerList.OnDrawerItemClickListener() {
                        @Override
                        public void onItemClick(int postion) {
                            try {
                                if (postion < drawerItems.size()) {
                                    BCDrawerBean item = drawerItems.get(postion);
                                    int category = item.cagegory;
                                    if (category == 0) {
                                        HotEventBean hotEventBean = item.hotEventBean;
                                        if (hotEventBean == null) {
                                            openCheckInPage();
                                        } else {
                                            String urlDetail = hotEventBean.backImage;
                                            if (!CommonUtils.isEmpty(urlDetail)) {
                                                WebPageLauncher.openUrl(getActivity(), urlDetail, "Back");
                                            }
                                        }
                                    } else if (item.cagegory == 1 && item.nextCategory >= 0 && item.nextCategory <= 3) {
                                        selectCategory(postion, item.nextCategory, item.cagegory);
                                    } else {
                                        loadGames(item.cagegory, item.nextCategory, 1);
                                    }

                                }
                                MainActivity activity = (MainActivity) getActivity();
                                activity.closeDrawerLayout(null);
                                // The tab matching the drawer row's category is scrolled to
                                // and highlighted.
                                int tabIndex = postion < drawerItems.size() ? findTabIndex(drawerItems.get(postion)) : -1;
                                if (tabIndex < 0) {
                                    return;
                                }
                                if (getScrollOffset(tabIndex) >= 0) {
                                    sportTabScroll.smoothScrollTo(getScrollOffset(tabIndex), 0);
                                    sportTabScrollHover.smoothScrollTo(getScrollOffset(tabIndex), 0);
                                }

                                for (int i = 0; i < topTabs.size(); i++) {
                                    if (tabIndex == i) {
                                        topTabs.get(i).setActive(true);
                                    } else {
                                        topTabs.get(i).setActive(false);
                                    }
                                }

                                for (int i = 0; i < topTabsHover.size(); i++) {
                                    if (tabIndex == i) {
                                        topTabsHover.get(i).setActive(true);
                                    } else {
                                        topTabsHover.get(i).setActive(false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onClose() {
                            MainActivity activity = (MainActivity) getActivity();
                            activity.closeDrawerLayout(null);
                        }

                    });
                    activity.openDrawerLayout(drawerList);
                }
            }
        });
    }

    /**
     * Bind the header menu
     **/
    public final void bindHomeMenu(View menuView) {
        if (this.menuView != null || menuView == null) {
            return;
        }
        this.menuView = menuView;
        sportMenuView = this.menuView.findViewById(R.id.rl_sport_menu);
        topMenuAnchor = this.menuView.findViewById(R.id.view_top_menu_anchor);
        homeMenuScroll = this.menuView.findViewById(R.id.home_menu_scroll);
        homeMenuContainer = this.menuView.findViewById(R.id.home_menu_container);
        homeMenuShowButton = this.menuView.findViewById(R.id.rl_home_menu_show);
        homeMenuShowButton.setOnClickListener(this);
        noticeView = menuView.findViewById(R.id.at_casino_notice);
        noticeContainer = menuView.findViewById(R.id.ll_at_casino_notice);
        if (noticeList.size() == 0) {
            noticeContainer.setVisibility(View.GONE);
        } else {
            noticeContainer.setVisibility(View.VISIBLE);
            noticeView.setDataSource(noticeList);//Notice
            noticeView.startScroll();
        }
        bannerLastButton = menuView.findViewById(R.id.iv_banner_last);
        bannerNextButton = menuView.findViewById(R.id.iv_banner_next);

        homeMenuShowIcon2 = menuView.findViewById(R.id.home_menu_show2);
        homeMenuScroll2 = menuView.findViewById(R.id.home_menu_scroll2);
        homeMenuContainer2 = menuView.findViewById(R.id.home_menu_container2);

        banner = menuView.findViewById(R.id.banner);

        if (banners.size() == 0) {
            Api.getCasioBannerList("0", handler, "ApiHandleGetCasioBannerList");
        }

        // tabWidth is fixed here at 64 dp in pixels, so getScrollOffset returns 0 until the header
        // has been bound.
        tabWidth = DensityUtils.dp2px(MyApp.appContext, 64);

        homeMenuContainer2.setOnClickListener(this);
        homeMenuShowIcon2.setOnClickListener(this);
        bannerLastButton.setOnClickListener(this);
        bannerNextButton.setOnClickListener(this);
    }

    /**
     * Installs a two-column grid and the adapter, seeded with gameItems and chipGames. The adapter
     * is created only once, so a recreated view reuses it.
     */
    public final void setupGameAdapter() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        gameListView.setLayoutManager(manager);
        if (gameListAdapter == null) {
            gameListAdapter = new CasinoGameListAdapter(getActivity(), gameItemClickListener);
        }

        if (gameItems != null && chipGames != null) {
            gameListAdapter.setGameLists(gameItems, (ArrayList<CasinoGameItemBean>) chipGames);
        }
        gameListView.setAdapter(gameListAdapter);
        // Positions 0 and 1, the header and menu rows, and the footer span both columns, and each
        // game takes one column.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (gameListAdapter.isFooterPosition(position) || position == 0 || position == 1) {
                    return manager.getSpanCount();
                }
                return 1;
            }
        });
    }

    /**
     * Handed to the adapter, so every adapter click reaches handleItemClick. Field initializers
     * run at construction, so this listener exists before onCreateView builds the adapter.
     */
    public View.OnClickListener gameItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleItemClick(v);
        }
    };

    /**
     * Starts the hot-events request, whose reply then requests categories. It is called when
     * online info arrives while no categories exist.
     */
    public final void requestHotEvents() {
        Api.getXHotEvents(handler, "ApiHandleGetXHotEvents");
    }


}
