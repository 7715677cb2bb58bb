/*
 * Builds the prediction home screen: a paged list of recommendations (PDMajorListView) whose
 * header holds a banner, summary totals, a points promotion, a scrolling notice ticker, rows of
 * winner and expert avatars, a tab menu and an odds filter. Each PredictionApi request is
 * subscribed on the io scheduler and observed on the main thread, where a handle* method turns the
 * Gson LinkedTreeMap payload into MatchItem, UserProfile or FollowUser objects and hands them to a
 * widget. loadRecommendItems and handleRecommendList share pageNumber, menuIndex and the filter
 * fields, and a request serial makes sure only the newest list response is applied. A second copy
 * of the tab menu is pinned to the top once the in-list menu scrolls out of reach, and both menus
 * use one adapter. Lifecycle callbacks, login and logout EventBus messages, and the search
 * fragment's close message all reload the screen from page 1.
 */
package com.melnofen.android.prediction.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.imagesAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.HomeGroupTipData;
import com.melnofen.android.api.bean.ImageBannerBean;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.prediction.activity.PD_DetailActivity;
import com.melnofen.android.prediction.activity.PD_TransparentCreatePredictionActivity;
import com.melnofen.android.prediction.activity.PD_UserDetailActivity;
import com.melnofen.android.prediction.activity.PD_WebViewActivity;
import com.melnofen.android.prediction.adapter.PD_MenuListAdapter;
import com.melnofen.android.prediction.adapter.PD_MenuListBlockAdapter;
import com.melnofen.android.prediction.service.PredictionApi;
import com.melnofen.android.prediction.widget.PDAnimationNotice;
import com.melnofen.android.prediction.widget.PDAvatarListView;
import com.melnofen.android.prediction.widget.PDMajorListView;
import com.melnofen.android.prediction.widget.PDPopularUserListView;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.ResourceUtils;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.PredictionFilterPopup;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import app.betting.FollowUser;
import app.betting.MatchItem;
import app.betting.MenuItem2;
import app.betting.RecommendTip;
import app.betting.UserProfile;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import locale.LocaleContextWrapper;
import navigation.NavigationBuilder;
import maputil.MapUtils;
import app.links.DeepLinkRouter;

@BindEventBus
public class PD_HomeFragment extends PD_BaseGroupFragment implements View.OnClickListener {

    public static HashMap<Integer, Integer> sPositionMap = new HashMap<>();

    private RecyclerView menuListHoverRecycler;
    private FrameLayout subContainer;
    private FrameLayout searchContainer;
    private LinearLayout expertsContainer;
    private PDAvatarListView experts_predict_pd_list;
    private View loadingView;
    private View noDataView;
    private View noFollowView;
    private View rootView;

    private LinearLayout menuListHover;
    private LinearLayout myPredictionsFrame;
    private LinearLayout pointsContainer;
    private LinearLayout createPredictionButton;
    private LinearLayout helpButton;
    private LinearLayout searchFrame;
    private ImageView searchIcon;
    private LinearLayout backTopButton;
    private ImageView filterIcon;
    private TextView filterText;

    private Banner banner;

    private PDAvatarListView popularWinnersView;
    private PDAvatarListView profitableWinnersView;

    private PDAnimationNotice noticeView;

    private RecyclerView menuListRecycler;
    private PD_MenuListBlockAdapter menuAdapterBlock;

    private RecyclerView avatarMenuRecycler;
    private PD_MenuListAdapter avatarMenuAdapter;

    private PDMajorListView majorListView;

    private PDPopularUserListView popularUserListView;

    private View headerView;

    private RelativeLayout bannerContainer;
    private ArrayList<BannerData> bannerData;
    /**
     * Current banner page used by the previous and next arrow buttons. The arrows and banner taps
     * set it.
     */
    private int bannerIndex;

    private TextView totalPredictorAmountText;
    private TextView totalWinningAmountText;
    private TextView pointsText;

    private TextView untilText;

    private LinearLayout firstRegion;
    private LinearLayout hoverFirstRegion;
    private View noMoreFilterView;
    private View noMorePredictionsView;

    /**
     * Index into recommendItems of the item whose detail screen was opened from its bet region, or
     * -1 when there is none; the bet-success event reads it and then sets it back to -1.
     */
    private int pendingPosition = -1;

    private PD_SearchFragment searchFragment;
    private PredictionFilterPopup filterPopup;

    /**
     * Reused buffer for getLocationOnScreen, so every scroll event writes into the same
     * two-element array (x, y).
     */
    private int[] screenLocation = new int[2];

    /**
     * True while the pinned copy of the tab menu is on screen. Only setHoverMode writes it.
     */
    private boolean isMenuHovering = false;

    private ArrayList<UserProfile> popularWinnersData = new ArrayList<>();
    private ArrayList<UserProfile> profitableWinnersData = new ArrayList<>();
    private ArrayList<UserProfile> expertsData = new ArrayList<>();

    private ArrayList<MenuItem2> mastersMenuItems = new ArrayList<>();
    private int avatarMenuIndex = 0;

    /**
     * Switches the avatar row below the tab strip: position 0 shows profitable winners, 1 shows
     * popular winners, and any other position shows experts. The isSelected flags of the old and
     * new items are swapped before the adapter is notified, so exactly one tab stays highlighted.
     * Tapping the tab that is already selected does nothing. The third (experts) tab is only added
     * by setupMastersMenu for country code "ug".
     */
    private final PD_MenuListAdapter.MenuItemClickListener avatarMenuListener = new PD_MenuListAdapter.MenuItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (position != avatarMenuIndex) {
                mastersMenuItems.get(position).isSelected = true;
                mastersMenuItems.get(avatarMenuIndex).isSelected = false;
                avatarMenuIndex = position;
                avatarMenuAdapter.notifyDataSetChanged();

                profitableWinnersView.setVisibility(View.GONE);
                popularWinnersView.setVisibility(View.GONE);
                experts_predict_pd_list.setVisibility(View.GONE);

                if (position == 0) { // Profitable
                    profitableWinnersView.setVisibility(View.VISIBLE);
                } else if (position == 1) { // Popular
                    popularWinnersView.setVisibility(View.VISIBLE);
                } else { // Experts
                    experts_predict_pd_list.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private ArrayList<RecommendTip> noticeItems = new ArrayList<>();
    /**
     * Opens the prediction detail for a tapped ticker notice. The user id is passed as a String
     * extra, while the recommend id keeps its own type.
     */
    private final PDAnimationNotice.NoticeClickListener noticeListener = new PDAnimationNotice.NoticeClickListener() {
        @Override
        public void onNoticeSelected(RecommendTip tip) {
            Intent intent = new Intent(getActivity(), PD_DetailActivity.class);
            intent.putExtra(PD_DetailActivity.RECOMMEND_ID, tip.recommendId);
            intent.putExtra(PD_DetailActivity.FOCUS_USER_ID, tip.userId + "");
            startActivity(intent);
        }
    };

    /**
     * Selected position in menuItems. setupMenu resets it to 0 whenever the menu is rebuilt.
     */
    private int menuIndex = 0;
    private ArrayList<MenuItem2> menuItems = new ArrayList<>();
    /**
     * These titles are resolved from app resources once, when the fragment object is constructed.
     * loadRecommendItems compares the selected tab's title against them because the Subscribe tab
     * exists only for logged-in users, so a tab's position alone does not identify which list it
     * requests.
     */
    private final String recommendTitle = MyApp.instance.getResources().getString(R.string.pd_menu_recommend);
    private final String subscribeTitle = MyApp.instance.getResources().getString(R.string.pd_menu_subscribe);
    private final String mostFollowersTitle = MyApp.instance.getResources().getString(R.string.pd_menu_most_followers);
    private final String recentlyTitle = MyApp.instance.getResources().getString(R.string.pd_menu_recently);
    private final String highestOddsTitle = MyApp.instance.getResources().getString(R.string.pd_menu_highest_odds);

    /**
     * Taps on either tab menu go through selectMenu, which ignores the position that is already
     * selected.
     */
    private PD_MenuListBlockAdapter.MenuBlockItemClickListener blockMenuListener = new PD_MenuListBlockAdapter.MenuBlockItemClickListener() {
        @Override
        public void onItemClick(int position) {
            selectMenu(position);
        }
    };

    /**
     * Each holds the dx from the most recent onScrolled call of its menu RecyclerView. This is a
     * scroll delta, not an absolute position.
     */
    private int menuScrollX = 0;
    private int hoverScrollX = 0;

    /**
     * Cache mapping tab index to horizontal pixel offset, filled lazily by getMenuOffset.
     * setupMenu clears it whenever it rebuilds menuItems, so the offsets always match the current
     * titles.
     */
    private HashMap<Integer, Integer> menuOffsets = new HashMap<>();

    private ArrayList<MatchItem> recommendItems = new ArrayList<>();

    /**
     * pageNumber is 1-based. Every reset path sets it to 1 before calling loadRecommendItems,
     * which makes handleRecommendList replace the list instead of appending to it.
     * recommendRequestSerial goes up by one for each list request.
     */
    private int pageNumber = 1;
    private int recommendRequestSerial = 0;
    /**
     * Odds filter mode as set by filterPopupListener: 0 means all odds, 1 means below maxOdds, 2
     * means between minOdds and maxOdds, and 3 means above minOdds. All three values are sent with
     * every list request.
     */
    private int filterType = 0;
    private String filterLabel = "All";
    private double minOdds = 0.0;
    private double maxOdds = 1000.0;

    private LinearLayout filterContainer;
    private LinearLayout filterContainerHover;
    private ArrayList<PredictionFilterPopup.OddsOption> filterList;

    /**
     * userFilter takes 0, 3 or 5 for popup positions 0, 1 or any other. sortType is 1 for sort
     * position 0 and 0 otherwise. The default combination is filterType 0, userFilter 0 and
     * sortType 1; it selects the plain empty views and the inactive filter look.
     */
    private int userFilter = 0;
    private int sortType = 1;
    private ArrayList<FollowUser> popularUsers = new ArrayList<>();

    private final PDMajorListView.MajorListListener majorItemListener = new PDMajorListView.MajorListListener() {
        @Override
        public void onBetRegionClick(int index) {
            // The bounds check ignores taps on indexes that recommendItems no longer holds, for
            // example after a refresh has shrunk the list. The index is stored so that a later
            // bet-success event can mark that item as followed.
            if (index < recommendItems.size()) {
                pendingPosition = index;
                MatchItem item = recommendItems.get(index);
                Intent intent = new Intent(getActivity(), PD_DetailActivity.class);
                intent.putExtra(PD_DetailActivity.RECOMMEND_ID, item.recommendId);
                intent.putExtra(PD_DetailActivity.FOCUS_USER_ID, item.iUserID + "");
                startActivity(intent);
            }
        }

        @Override
        public void onFirstRegionClick(int index) {
            if (index < recommendItems.size()) {
                MatchItem item = recommendItems.get(index);
                FollowUser user = new FollowUser();
                user.strNickName = item.strNickName;
                user.iUserID = item.iUserID;
                user.strAvatarUrl = item.strAvatar;
                openUserDetail(user);
            }
        }

        // Pull-to-refresh reloads the avatar rows, the ticker and page 1 of the list.
        @Override
        public void onRefresh() {
            pageNumber = 1;
            loadPopularData();
            loadRecommendedNotice();
            loadRecommendItems();
        }

        // Asks for the next page. If that request fails, onError in loadRecommendItems decrements
        // pageNumber again.
        @Override
        public void onLoadMore2() {
            pageNumber++;
            loadRecommendItems();
        }

        @Override
        public void onFoldClick(int position) {
        }
    };

    /**
     * Turns the popup's choices into query fields and reloads from page 1. Labels come from
     * handle_activitySearchFilters. "<1.5" gives filterType 1 with range 0 to 1.5. ">3.0" gives
     * filterType 3 with range 3.0 to 1000. "1.5 - 2.0" splits on "-" into two parts, giving
     * filterType 2 with range 1.5 to 2.0; Float.parseFloat trims the spaces around each number.
     * The localized "all" label, or any other text, resets to filterType 0 with range 0 to 1000. A
     * label containing "-" that does not split into exactly two parts leaves the previous odds
     * values as they were.
     */
    private final PredictionFilterPopup.OnFilterSelectedListener filterPopupListener = new PredictionFilterPopup.OnFilterSelectedListener() {
        @Override
        public void onFilterSelected(int filterPos, String filterName, int sortPos) {
            if (filterPos == 0) {
                userFilter = 0;
            } else if (filterPos == 1) {
                userFilter = 3;
            } else {
                userFilter = 5;
            }

            if (filterName.startsWith("<")) {
                minOdds = 0.0;
                filterType = 1;
                maxOdds = Float.parseFloat(filterName.substring(1));
            } else if (filterName.startsWith(">")) {
                filterType = 3;
                minOdds = Float.parseFloat(filterName.substring(1));
                maxOdds = 1000.0;
            } else if (filterName.equals(MyApp.instance.getResources().getString(R.string.filters_all))) {
                filterType = 0;
                minOdds = 0.0;
                maxOdds = 1000.0;
            } else if (filterName.contains("-")) {
                String[] parts = filterName.split("-");
                if (parts.length == 2) {
                    filterType = 2;
                    minOdds = Float.parseFloat(parts[0]);
                    maxOdds = Float.parseFloat(parts[1]);
                }
            } else {
                filterType = 0;
                minOdds = 0.0;
                maxOdds = 1000.0;
            }

            // Kept so that openFilterPopup can preselect this label when it first builds the
            // popup.
            filterLabel = filterName;

            // Sort position 0 maps to sortType 1; any other position maps to 0.
            if (sortPos == 0) {
                sortType = 1;
            } else {
                sortType = 0;
            }

            // A new filter starts again from the first page
            pageNumber = 1;
            loadRecommendItems();
        }
    };

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of these steps matters. setupListHeader must run before setupScrollListeners
        // and the other setup steps, because menuListRecycler, noticeView and the other header
        // views only exist once the header has been inflated. The data requests that follow
        // complete asynchronously and write into those header views.
        rootView = inflater.inflate(R.layout.pd_home_fragment, null);
        majorListView = (PDMajorListView) rootView.findViewById(R.id.rl_pd_major_listview_container);
        hoverFirstRegion = (LinearLayout) rootView.findViewById(R.id.ll_pd_first_region_hover);
        menuListHover = (LinearLayout) rootView.findViewById(R.id.ll_pd_menulist_hover);
        menuListHoverRecycler = (RecyclerView) rootView.findViewById(R.id.rcv_pd_menulist_hover);
        filterContainerHover = (LinearLayout) rootView.findViewById(R.id.ll_pd_filter_container_hover);
        searchContainer = (FrameLayout) rootView.findViewById(R.id.pdh_fl_container);
        subContainer = (FrameLayout) rootView.findViewById(R.id.pdh_fl_sub_container);
        createPredictionButton = (LinearLayout) rootView.findViewById(R.id.ll_pd_create_a_prediction);
        createPredictionButton.setOnClickListener(this);
        backTopButton = (LinearLayout) rootView.findViewById(R.id.ll_back_top);
        backTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToTop();
            }
        });
        // The pinned filter strip opens the same popup as the filter in the list header.
        filterContainerHover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilterPopup();
            }
        });
        // Fills filterList, which openFilterPopup passes to the popup when it first builds it.
        loadFilters();
        setupListHeader(rootView);
        // Requests the banner content through the Api handler path. The result arrives in
        // ApiHandleTipGroup, the method this call names.
        Api.getTipDialogContent("pushOrderBanner", handler, "ApiHandleTipGroup");
        loadSummaryCard();
        loadPointsInfo();
        setupScrollListeners();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // setupMenu must come before loadRecommendItems, because loadRecommendItems reads
        // menuItems.get(menuIndex). backToTop also leaves hover mode.
        super.onViewCreated(view, savedInstanceState);
        loadPopularData();
        loadRecommendedNotice();
        setupMenu();
        loadRecommendItems();
        backToTop();
        updateCreateButton();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            pageNumber = 1;
            loadPopularData();
            loadRecommendedNotice();
            setupMenu();
            loadRecommendItems();
            backToTop();
            updateCreateButton();
        }
    }

    @Override
    public void onDestroyView() {
        noticeView.stopped = false; // its timer shows no next notice for a gone activity
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroy();
    }

    /**
     * Every event is cast to Message. On logout the menu is rebuilt without the Subscribe tab;
     * clearing menuItems makes setupMenu reset menuIndex to 0. On login the menu is rebuilt with
     * the Subscribe tab and the data reloads from page 1. A successful bet from the detail screen
     * marks the item stored in pendingPosition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        int what = ((Message) event).what;
        if (what == EventBusAction.ACTION_LOGIN_OUT) {
            menuItems.clear();
            setupMenu();
        } else if (what == EventBusAction.ACTION_LOGIN) {
            pageNumber = 1;
            menuItems.clear();
            setupMenu();
            loadPopularData();
            loadRecommendedNotice();
            loadRecommendItems();
        } else if (what == EventBusAction.ACTION_PD_DETAIL_ACTIVITY_BET_SUCCESS) {
            markFollowed(pendingPosition);
            pendingPosition = -1;
        }
    }

    @Override
    public void onGroupMessage(String tag, Message message) {
        if (tag.equalsIgnoreCase("PD_SearchFragment") && message.what == 0) {
            updateCreateButton();
            searchContainer.setVisibility(View.GONE);
            searchFragment.resetSearch();
            backToTop();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_banner_last:
                if (bannerData != null) {
                    banner.stop();
                    if (bannerIndex == 0) {
                        bannerIndex = bannerData.size() - 1;
                    } else {
                        bannerIndex--;
                    }
                    banner.setCurrentItem(bannerIndex);
                    banner.start();
                }
                break;
            case R.id.iv_banner_next:
                if (bannerData != null) {
                    banner.stop();
                    if (bannerIndex == bannerData.size() - 1) {
                        bannerIndex = 0;
                    } else {
                        bannerIndex++;
                    }
                    banner.setCurrentItem(bannerIndex);
                    banner.start();
                }
                break;
            case R.id.ll_pd_create_a_prediction:
                startActivity(new Intent(getActivity(), PD_TransparentCreatePredictionActivity.class));
                break;
            // A logged-in user opens their own profile. The break inside the if skips the login
            // screen, which only logged-out users reach.
            case R.id.ll_pd_my_predictions_frame:
                if (UserSession.isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), PD_UserDetailActivity.class);
                    intent.putExtra("iUserID", UserSession.getUserInfo().userId);
                    startActivity(intent);
                    break;
                }
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Ignores the response once the activity is gone or finishing. The untyped parse yields a list
     * of LinkedTreeMap, so the data is serialized back to JSON and parsed again with a TypeToken
     * to get typed RecommendTip objects. The result replaces noticeItems, so later calls to
     * loadRecommendedNotice show this list straight away.
     */
    private void handleRecommendedNotice(MelnofenResponse response) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (response != null && response.result == 1 && response.data != null) {
             if (response.data instanceof ArrayList) {
                 Gson gson = new Gson();
                 Type type = new TypeToken<ArrayList<RecommendTip>>() {}.getType();
                 ArrayList<RecommendTip> list = gson.fromJson(gson.toJson(response.data, type), type);
                 noticeItems = list;
                 noticeView.setNotices(list, noticeListener);
                 noticeView.startScroll();
             }
        }
    }

    /**
     * Rebuilds expertsData from the name, headUrl, userId and num fields. A red dot is shown when
     * num is greater than 0, and type 3 marks experts (profitable winners use 2, popular winners
     * use 1). The experts container is only made visible when at least one expert was parsed.
     */
    private void handleExpertsList(MelnofenResponse response) {
        if (response != null && response.result == 1 && response.data != null) {
            if (response.data instanceof ArrayList) {
                if (expertsData == null) expertsData = new ArrayList<>();
                expertsData.clear();
                ArrayList list = (ArrayList) response.data;
                for (int i = 0; i < list.size(); i++) {
                    LinkedTreeMap map = (LinkedTreeMap) list.get(i);
                    UserProfile profile = new UserProfile();
                    profile.userAlias = MapUtils.getString(map, "name", "");
                    profile.headPortrait = MapUtils.getString(map, "headUrl", "");
                    profile.id = MapUtils.getInt(map, "userId", 0);
                    profile.iNum = MapUtils.getInt(map, "num", 0);
                    profile.isShowRedPoint = profile.iNum > 0;
                    profile.type = 3;
                    expertsData.add(profile);
                }
            }
            if (expertsData.size() > 0) {
                expertsContainer.setVisibility(View.VISIBLE);
                experts_predict_pd_list.setData(expertsData, new PDAvatarListView.AvatarSelectListener() {
                    @Override
                    public void onAvatarSelected(int position) {
                        if (position < expertsData.size()) {
                            UserProfile user = expertsData.get(position);
                            FollowUser followUser = new FollowUser();
                            followUser.strNickName = user.userAlias;
                            followUser.iUserID = user.id;
                            followUser.strAvatarUrl = user.headPortrait;
                            openUserDetail(followUser);
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens a user's profile with the extras "iUserID", "sAvatar" and "sNickname". This screen is
     * reached from list items, avatar rows and popular users.
     */
    private void openUserDetail(FollowUser user) {
        Intent intent = new Intent(getContext(), PD_UserDetailActivity.class);
        intent.putExtra("iUserID", user.iUserID);
        intent.putExtra("sAvatar", user.strAvatarUrl);
        intent.putExtra("sNickname", user.strNickName);
        startActivity(intent);
    }

    /**
     * Handles the result of the getTipDialogContent request made in onCreateView. It acts only
     * when arg1 is Api.API_OK, result is 1 and the data is HomeGroupTipData. Each BannerData
     * becomes an ImageBannerBean with its show URL and isLoadFailed set to false. A null or empty
     * push-order banner list hides the banner container.
     */
    public void ApiHandleTipGroup(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                Object data = response.data;
                if (data instanceof HomeGroupTipData) {
                    HomeGroupTipData homeData = (HomeGroupTipData) data;
                    if (homeData.getActivitys().getPushOrderBanner() != null && homeData.getActivitys().getPushOrderBanner().size() > 0) {
                        bannerData = homeData.getActivitys().getPushOrderBanner();
                        ArrayList<ImageBannerBean> bannerList = new ArrayList<>();
                        for (int i = 0; i < bannerData.size(); i++) {
                            ImageBannerBean bannerBean = new ImageBannerBean();
                            bannerBean.strImgUrl = bannerData.get(i).getShowUrl();
                            bannerBean.isLoadFailed = false;
                            bannerList.add(bannerBean);
                        }

                        if (bannerList.size() > 0) {
                            // Sizes are converted from dp to pixels: corners of 12 dp, an
                            // indicator 2 dp tall with widths of 3 dp and 12 dp and a 2 dp radius,
                            // and a page change every 3500 ms.
                            banner.setBannerRound(MelnofenUtils.dpToPx(MyApp.instance, 12.0f));
                            banner.setAdapter(new imagesAdapter(bannerList, getActivity()));
                            banner.setIndicator(new RectangleIndicator(getActivity()));
                            banner.setIndicatorSelectedColorRes(R.color.white);
                            banner.setIndicatorNormalColorRes(R.color.color_white);
                            banner.setIndicatorHeight(MelnofenUtils.dpToPx(MyApp.instance, 2.0f));
                            banner.setIndicatorWidth(MelnofenUtils.dpToPx(MyApp.instance, 3.0f), MelnofenUtils.dpToPx(getActivity(), 12.0f));
                            banner.setIndicatorRadius(MelnofenUtils.dpToPx(MyApp.instance, 2.0f));
                            banner.setLoopTime(3500L);
                            banner.isAutoLoop(true);
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(Object o, int i) {
                                    if (o instanceof ImageBannerBean) {
                                        ImageBannerBean isLoadedBanner = (ImageBannerBean) o;
                                        // A tile whose image failed to load refreshes the adapter
                                        // to retry the image instead of opening anything.
                                        if (isLoadedBanner.isLoadFailed) {
                                            banner.getAdapter().notifyDataSetChanged();
                                            return;
                                        }
                                    }
                                     // RapidTapGuard drops taps that arrive too close together.
                                     // Subjects are matched case-insensitively by lowercasing them
                                     // first.
                                     if (!RapidTapGuard.isRapidTap()) {
                                        bannerIndex = i;
                                        if (!MelnofenUtils.isBlank(bannerData.get(i).getSubject()) && bannerData.get(i).getSubject().toLowerCase().contains("cash bag")) {
                                            // For a "cash bag" banner, a logged-in user triggers a
                                            // red-packet info request whose result returns through
                                            // handler.
                                            boolean suc = UserSession.isLoggedIn();
                                            if (suc) {
                                                Api.getRedPacketBaseInfo(handler, "ApiHandleGetRedPacketBaseInfo");
                                            } else {
                                                // A logged-out user with a stored "cashBag" value
                                                // has it passed to parseUrlParams. With no stored
                                                // value, ACTION_SHOW_CASH_BAG_DIALOG is posted on
                                                // the event bus.
                                                String cashBag = SpUtils.getString("cashBag", "");
                                                 if (!MelnofenUtils.isBlank(cashBag)) {
                                                     MelnofenUtils.parseUrlParams(cashBag);
                                                 } else {
                                                     Message loginMsg = new Message();
                                                     loginMsg.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG;
                                                     EventBusUtils.sendEvent(loginMsg);
                                                 }
                                            }
                                        } else if (!MelnofenUtils.isBlank(bannerData.get(i).getSubject()) && bannerData.get(i).getSubject().toLowerCase().contains("lucky refund")) {
                                            // A "lucky refund" banner opens its target URL only
                                            // for logged-in users; everyone else is sent to the
                                            // login screen.
                                            boolean suc = UserSession.isLoggedIn();
                                            if (suc) {
                                                if (!TextUtils.isEmpty(bannerData.get(i).getAppTargetUrl())) {
                                                    DeepLinkRouter.openWebWithCheck(
                                                            getActivity(),
                                                            bannerData.get(i).getAppTargetUrl(),
                                                            !MelnofenUtils.isBlank(bannerData.get(i).getSubject()) ? bannerData.get(i).getSubject() : "", false
                                                    );
                                                }
                                            } else {
                                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        } else {
                                            // Any other subject opens its target URL when one is
                                            // present, passing the subject or an empty string.
                                            if (!TextUtils.isEmpty(bannerData.get(i).getAppTargetUrl())) {
                                                DeepLinkRouter.openWebWithCheck(
                                                            getActivity(),
                                                            bannerData.get(i).getAppTargetUrl(),
                                                            !MelnofenUtils.isBlank(bannerData.get(i).getSubject()) ? bannerData.get(i).getSubject() : "", false
                                                    );
                                            }
                                        }
                                    }
                                }

                            });

                            // setDatas and start run only after the adapter, indicator, loop time
                            // and listener have all been configured; the container is then made
                            // visible.
                            banner.setDatas(bannerList);
                            banner.start();
                            bannerContainer.setVisibility(View.VISIBLE);
                        } else {
                            bannerContainer.setVisibility(View.GONE);
                        }
                    } else {
                        bannerContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    /** 标记对应 position 的推荐已关注 */
    private void markFollowed(int position) {
        // Ignores -1 and any other out-of-range index. Only an iFollowType of 0 is changed, to 1,
        // and then only that single row is refreshed. Any nonzero follow type is left untouched.
        if (position < 0 || position >= recommendItems.size()) return;
        MatchItem item = recommendItems.get(position);
        if (item.iFollowType == 0) {
            item.iFollowType = 1;
            majorListView.refreshItem(position);
        }
    }

    /**
     * The cache is built on first use. Items 0 and 1 get offset 0. From item 2 onward, each item
     * adds the dp-to-px value of its own title length times 6 to a running total, so an item's
     * offset includes its own width estimate. Example: if item 2 has 10 characters and item 3 has
     * 8, offset(2) is dpToPx(60) and offset(3) is dpToPx(60) plus dpToPx(48).
     */
    private int getMenuOffset(int index) {
        if (menuOffsets.size() == 0) {
            int total = 0;
            for (int i = 0; i < menuItems.size(); i++) {
                 if (i >= 2) {
                     int len = menuItems.get(i).strMenuTitle.length() * 6;
                     total += MelnofenUtils.dpToPx(MyApp.instance, len);
                 }
                 menuOffsets.put(i, total);
            }
        }
        return menuOffsets.get(index);
    }

    /**
     * Reads the screen y of the in-list menu. When that y falls below 84 dp from the top of the
     * screen, the pinned menu is shown once and scrolled to the selected tab. When it moves back
     * down, the in-list menu takes over and is aligned the same way. Repeated scroll events in the
     * same state do nothing, because isMenuHovering is checked first.
     */
    private void updateMenuHoverState(int scrollX, int scrollY) {
        if (firstRegion == null) return;
        if (menuListRecycler == null) return;

        menuListRecycler.getLocationOnScreen(screenLocation);
        if (screenLocation[1] < MelnofenUtils.dpToPx(MyApp.instance, 84.0f)) {
            if (!isMenuHovering) {
                setHoverMode(true);
                scrollMenuTo(menuIndex, menuListHoverRecycler, hoverScrollX);
            }
        } else if (isMenuHovering) {
            setHoverMode(false);
            scrollMenuTo(menuIndex, menuListRecycler, menuScrollX);
        }
    }

    /**
     * Starts the request, then immediately re-shows the current noticeItems, so the ticker keeps
     * running with the previous list until the response replaces it. If the request fails, the
     * previous list stays.
     */
    private void loadRecommendedNotice() {
        PredictionApi.getLamp().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MelnofenResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                
            }

            @Override
            public void onNext(@NonNull MelnofenResponse response) {
                handleRecommendedNotice(response);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        noticeView.setNotices(noticeItems, noticeListener);
        noticeView.startScroll();
    }

    private void loadPopularData() {
        // setupMastersMenu runs first so the tab row exists. Three independent requests then fill
        // the popular, profitable and expert rows, and each handler replaces its own list.
        setupMastersMenu();

        PredictionApi.getDailyStarList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MelnofenResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull MelnofenResponse response) {
                handle_activityDailyStarList(response);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        PredictionApi.getWinProbabilityList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MelnofenResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull MelnofenResponse response) {
                handle_activityProfitableList(response);
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });

        PredictionApi.getExpertList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MelnofenResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull MelnofenResponse response) {
                handleExpertsList(response);
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setupMastersMenu() {
         // The tab items are created only once. Masters and winners are always added, and experts
         // is added only for country code "ug". The adapter is created once but attached and
         // refreshed on every call.
         if (mastersMenuItems.size() == 0) {
            mastersMenuItems.add(new MenuItem2(MyApp.instance.getResources().getString(R.string.pd_masters), true, false));
            mastersMenuItems.add(new MenuItem2(MyApp.instance.getResources().getString(R.string.pd_winners), false, false));
            if (UserSession.getCountryCode().equals("ug")) {
                mastersMenuItems.add(new MenuItem2(MyApp.instance.getResources().getString(R.string.pd_experts), false, false));
            }
        }
        if (avatarMenuAdapter == null) {
            avatarMenuAdapter = new PD_MenuListAdapter(getContext(), avatarMenuListener);
        }
        avatarMenuRecycler.setAdapter(avatarMenuAdapter);
        avatarMenuAdapter.setItems(mastersMenuItems);
        avatarMenuAdapter.notifyDataSetChanged();
    }

    private void updateCreateButton() {
         // The create-prediction button is shown only when user info exists and has
         // booleanRecommend set.
         if (UserSession.getUserInfo() != null && UserSession.getUserInfo().booleanRecommend) {
             createPredictionButton.setVisibility(View.VISIBLE);
         } else {
             createPredictionButton.setVisibility(View.GONE);
         }
    }

    private View setupListHeader(View container) {
        // The header is inflated and its views are looked up only on the first call. Later calls
        // only reattach the header to the list, give the list empty data with majorItemListener,
        // and rebind the click handlers.
        if (headerView == null) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.pd_home_list_header, null);
    
            untilText = (TextView) headerView.findViewById(R.id.tv_until);
             
            totalPredictorAmountText = (TextView) headerView.findViewById(R.id.tv_total_predictor_amount);
            totalWinningAmountText = (TextView) headerView.findViewById(R.id.tv_total_winning_amount);
            filterContainer = (LinearLayout) headerView.findViewById(R.id.ll_pd_filter_container);
            filterIcon = (ImageView) headerView.findViewById(R.id.iv_pd_filter_icon);
            filterText = (TextView) headerView.findViewById(R.id.tv_pd_filter_text);
            filterContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openFilterPopup();
                }
            });
             
            pointsContainer = (LinearLayout) headerView.findViewById(R.id.pd_points);
            pointsText = (TextView) headerView.findViewById(R.id.tv_pd_points);
            helpButton = (LinearLayout) headerView.findViewById(R.id.iv_pd_help);
            searchIcon = (ImageView) headerView.findViewById(R.id.iv_pd_search);
            searchFrame = (LinearLayout) headerView.findViewById(R.id.ll_pd_search_frame);
            firstRegion = (LinearLayout) headerView.findViewById(R.id.ll_pd_first_region);
             
            popularWinnersView = (PDAvatarListView) headerView.findViewById(R.id.avaterlist_pd_popular_winners);
            profitableWinnersView = (PDAvatarListView) headerView.findViewById(R.id.avaterlist_pd_profitable_winners);
            noticeView = (PDAnimationNotice) headerView.findViewById(R.id.at_pd_notice);
            
            menuListRecycler = (RecyclerView) headerView.findViewById(R.id.rcv_pd_menulist);
            avatarMenuRecycler = (RecyclerView) headerView.findViewById(R.id.rcv_pd_menulist_avatar);
            
            myPredictionsFrame = (LinearLayout) headerView.findViewById(R.id.ll_pd_my_predictions_frame);
            banner = (Banner) headerView.findViewById(R.id.banner);
            bannerContainer = (RelativeLayout) headerView.findViewById(R.id.rl_banner);
            
            expertsContainer = (LinearLayout) headerView.findViewById(R.id.ll_pd_experts_predict_container);
            experts_predict_pd_list = (PDAvatarListView) headerView.findViewById(R.id.experts_predict_pd_list);
            
            View lastBtn = (View) headerView.findViewById(R.id.iv_banner_last);
            lastBtn.setOnClickListener(this);
            View nextBtn = (View) headerView.findViewById(R.id.iv_banner_next);
            nextBtn.setOnClickListener(this);
        }
        myPredictionsFrame.setOnClickListener(this);
        majorListView.setListViewHeader(headerView);
        majorListView.setData(null, this.majorItemListener);
        
        bindHeaderClicks();
        return headerView;
    }

    private void bindHeaderClicks() {
        // The help button records "pdFaqIsShow" in preferences before opening the help page with
        // the app's current language code.
        searchFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSearch();
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.putBoolean("pdFaqIsShow", true);
                PD_WebViewActivity.open(
                        getActivity(),
                        MyApp.instance.getResources().getString(R.string.to_help_illustrate),
                        Api.LINK_HOST + "/activity/helpIllustrate.html" + "?language=" + LocaleContextWrapper.getInstance().getLanguageCode());
            }
        });
    }

    private void setupMenu() {
        // The menu is rebuilt only when it is empty; the login and logout events clear it. Logged
        // in, the tabs are Recommend, Subscribe, Most followers, Recently and Highest odds; logged
        // out, Subscribe is missing. menuOffsets and menuIndex are reset together with the items
        // so they stay consistent. One adapter instance backs both the in-list menu and the pinned
        // menu, so the selection shows in both.
        if (menuItems.size() == 0) {
            menuItems.add(new MenuItem2(recommendTitle, true, false));
            if (UserSession.isLoggedIn()) {
                menuItems.add(new MenuItem2(subscribeTitle, false, false));
            }
            menuItems.add(new MenuItem2(mostFollowersTitle, false, false));
            menuItems.add(new MenuItem2(recentlyTitle, false, false));
            menuItems.add(new MenuItem2(highestOddsTitle, false, false));
            menuOffsets.clear();
            menuIndex = 0;
        }
        if (menuAdapterBlock == null) {
            menuAdapterBlock = new PD_MenuListBlockAdapter(getContext(), blockMenuListener);
        }
        menuListRecycler.setAdapter(menuAdapterBlock);
        menuListHoverRecycler.setAdapter(menuAdapterBlock);
        menuAdapterBlock.setItems(menuItems);
        menuAdapterBlock.notifyDataSetChanged();
    }

    private void loadFilters() {
        // The result becomes filterList via handle_activitySearchFilters.
        PredictionApi.getSearchFilters().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MelnofenResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull MelnofenResponse response) {
                handle_activitySearchFilters(response);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

        });
    }

    private void loadPointsInfo() {
        // The result fills the points promotion via handle_activityGetTotalPoints.
        PredictionApi.getPoints().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MelnofenResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
            @Override
            public void onNext(@NonNull MelnofenResponse response) {
                handle_activityGetTotalPoints(response);
            }
            @Override
            public void onError(@NonNull Throwable e) {

            }
            @Override
            public void onComplete() {
            }
        });
    }

    private void setupScrollListeners() {
        // Both listeners record only the latest dx of their menu.
        menuListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                menuScrollX = dx;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        menuListHoverRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                hoverScrollX = dx;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void loadSummaryCard() {
        // The result fills the until date and totals via handle_activityGetTotal.
        PredictionApi.getTotalInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MelnofenResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                
            }

            @Override
            public void onNext(@NonNull MelnofenResponse response) {
                handle_activityGetTotal(response);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void launchSearch() {
        // The search fragment is created once, in pdh_fl_container, with the tag that
        // onGroupMessage checks. Each launch hides the create button and the pinned menu, shows
        // the container and calls startSearch.
        createPredictionButton.setVisibility(View.GONE);
        if (searchFragment == null) {
            searchFragment = (PD_SearchFragment) NavigationBuilder.with(this).containerId(R.id.pdh_fl_container).type("2")
                    .tag("PD_SearchFragment").show(PD_SearchFragment.class);
        }
        hoverFirstRegion.setVisibility(View.GONE);
        setHoverMode(false);
        searchContainer.setVisibility(View.VISIBLE);
        searchFragment.startSearch();
    }

    private void handlePopularUsers(MelnofenResponse response) {
        // The list is cleared even when the response fails. isFollowShow is false only for the
        // signed-in user's own entry. The list view is refreshed only when the data is a list.
        popularUsers.clear();
        if (response != null && response.result == 1) {
            Object data = response.data;
            if (data != null && data instanceof ArrayList) {
                ArrayList list = (ArrayList) data;
                for (int i = 0; i < list.size(); i++) {
                    LinkedTreeMap map = (LinkedTreeMap) list.get(i);
                    FollowUser user = new FollowUser();
                    user.iUserID = MapUtils.getInt(map, "recommendUser.id", 0);
                    int recommendNum = MapUtils.getInt(map, "recommendNum", 0);
                    // A count of 4 gives "4 New predictions"; a count of 0 gives an empty
                    // subtitle.
                    user.strSubTitle = recommendNum == 0 ? "" : recommendNum + " New predictions";
                    user.strAvatarUrl = MapUtils.getString(map, "recommendUser.headPortrait", "");
                    user.strNickName = MapUtils.getString(map, "recommendUser.userAlias", "");
                    user.isFollowing = MapUtils.getInt(map, "isFocus", 0).intValue() == 0;
                    // The signed-in user cannot follow themselves
                    if (UserSession.isLoggedIn() && UserSession.getUserInfo().userId == user.iUserID) {
                        user.isFollowShow = Boolean.FALSE;
                    } else {
                        user.isFollowShow = Boolean.TRUE;
                    }
                    popularUsers.add(user);
                }
                showPopularUsers(popularUsers);
            }
        }
    }

    private void handleRecommendList(MelnofenResponse response, int listType) {
        // A list payload fills or extends recommendItems. A map payload selects an empty state,
        // and result 1007 selects the plain or filter "no more" view. Page 1 replaces the items
        // and later pages append to them.
        if (response != null && response.result == 1) {
            Object data = response.data;
            if (data != null) {
                if (data instanceof ArrayList) {
                    if (pageNumber == 1) {
                        recommendItems.clear();
                    }
                    new Gson();
                    ArrayList list = (ArrayList) response.data;
                    for (int i = 0; i < list.size(); i++) {
                        LinkedTreeMap map = (LinkedTreeMap) list.get(i);
                        MatchItem item = new MatchItem();
                        // isBigWinner is set when listType is 2. The weight field depends on
                        // listType: 1 reads weight, 2 reads weightTwo, 3 reads weightThree, and
                        // any other type gives 0.
                        item.isBigWinner = listType == 2;
                        item.iUserID = MapUtils.getInt(map, "recommendUser.id", 0);
                        item.strAvatar = MapUtils.getString(map, "recommendUser.headPortrait", "");
                        item.strNickName = MapUtils.getString(map, "recommendUser.userAlias", "");
                        item.iWinsInARow = MapUtils.getInt(map, "recommendUser.winStreakAmount", 0);
                        item.strWinningRate = MapUtils.getString(map, "recommendUser.winProbability", "");
                        item.longRecentTotalProfile = MapUtils.getDouble(map, "recommendUser.recentTotalProfile", 0.0);
                        item.iFollowType = MapUtils.getInt(map, "followTypeOne", 0);
                        item.isExpert = MapUtils.getBoolean(map, "recommendUser.expert", Boolean.FALSE);
                        item.isFocus = MapUtils.getInt(map, "isFocus", 0);
                        int betType;
                        int isCommission;
                        // Without a "recommend" object, isCommission is -1, so no commission-free
                        // tag is set, and betType 0 gives the singles title.
                        if (map.get("recommend") != null) {
                            item.strAmount = MapUtils.getNumberString(map, "recommend.amount", "");
                            item.strDescrption = MapUtils.getString(map, "recommend.describe", "");
                            item.strTimeToWin = MapUtils.getString(map, "recommend.remainSettleTime", "");
                            item.recommendId = MapUtils.getInt(map, "recommend.id", 0);
                            // Sums the real and robot copy counts; for example, 12 plus 3 shows 15
                            // followers.
                            item.iFollowedQuantity = MapUtils.getInt(map, "recommend.documentaryQuantity", 0).intValue()
                                    + MapUtils.getInt(map, "recommend.robotDocumentaryQuantity", 0).intValue();
                            item.iWeight = listType == 1 ? MapUtils.getInt(map, "recommend.weight", 0).intValue()
                                    : listType == 2 ? MapUtils.getInt(map, "recommend.weightTwo", 0).intValue()
                                    : listType == 3 ? MapUtils.getInt(map, "recommend.weightThree", 0).intValue()
                                    : 0;
                            betType = MapUtils.getInt(map, "recommend.betType", 0);
                            item.dTotalOdds = MapUtils.getDouble(map, "recommend.odds", 0.0);
                            isCommission = MapUtils.getInt(map, "recommend.isCommission", 0);
                        } else {
                            isCommission = -1;
                            betType = 0;
                        }
                        ArrayList matches = (ArrayList) map.get("matchResultVos");
                        // Entries without matches are skipped, so recommendItems can grow by fewer
                        // rows than the response contains.
                        if (matches != null && matches.size() > 0) {
                            // betType 0 uses the singles title. Otherwise the multiple title is
                            // formatted with the number of matches; for example, 3 matches fills
                            // the multiple_x_d format with 3.
                            item.strBetTitle = betType == 0
                                    ? MyApp.instance.getResources().getString(R.string.singles)
                                    : String.format(MyApp.instance.getResources().getString(R.string.multiple_x_d),
                                    Integer.valueOf(matches.size()));
                            LinkedTreeMap firstMatch = (LinkedTreeMap) matches.get(0);
                            item.strSportID = MapUtils.getPlainString(firstMatch, "sportId");
                            String homeTeamName = MapUtils.getPlainString(firstMatch, "homeTeamName");
                            String awayTeamName = MapUtils.getPlainString(firstMatch, "awayTeamName");
                            String homeAvatar = MapUtils.getPlainString(firstMatch, "homeAvatar");
                            String awayAvatar = MapUtils.getPlainString(firstMatch, "awayAvatar");
                            item.strHomeTeamName = homeTeamName;
                            item.strAwayTeamName = awayTeamName;
                            item.strHomeAvatar = homeAvatar;
                            item.strAwayAvatar = awayAvatar;
                            // Uses "Home vs Away" when both team names are non-empty, and falls
                            // back to the first match's matchName otherwise.
                            if (homeTeamName.length() > 0 && awayTeamName.length() > 0) {
                                item.strSportName = homeTeamName + " vs " + awayTeamName;
                            } else {
                                item.strSportName = MapUtils.getPlainString(firstMatch, "matchName");
                            }
                            // The value is cast to Double, the type Gson uses for untyped JSON
                            // numbers, and rounded; for example, 12.6 becomes 13.
                            item.iHotNum = (int) Math.round(((Double) map.get("fireNum")).doubleValue());
                            item.strNoCommissionTag = isCommission == 0 ? "Commission Free" : null;
                            item.isFollowBet = MapUtils.getInt(map, "isFocus", 0).intValue() == 1;
                            recommendItems.add(item);
                        }
                    }
                    // On page 1, an empty response shows the plain "no more" view under the
                    // default filter and the filter variant otherwise. Pages hold 36 rows, so a
                    // first page with fewer than 36 raw entries ends load-more at once. On later
                    // pages, zero entries ends load-more, and any other count appends the rows.
                    // These counts use the raw response size, including entries that were skipped.
                    if (pageNumber == 1) {
                        if (list.size() == 0) {
                            if (filterType == 0 && userFilter == 0 && sortType == 1) {
                                showNoMorePredictionsView();
                            } else {
                                showNoMoreWithFilterView();
                            }
                        }
                        majorListView.stopRefresh();
                        majorListView.setData(recommendItems, majorItemListener);
                        if (list.size() < 36) {
                            majorListView.endLoadMore();
                        }
                    } else if (list.size() == 0) {
                        majorListView.endLoadMore();
                    } else {
                        majorListView.completeLoadMore();
                        majorListView.updateData(recommendItems);
                    }
                    // The scroll listener is set again on every list response. Its vertical values
                    // are forwarded to updateMenuHoverState.
                    majorListView.setScrollListener(new PDMajorListView.ScrollListener() {
                        @Override
                        public void onScroll(PDMajorListView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            updateMenuHoverState(scrollY, oldScrollY);
                        }
                    });
                    return;
                }
                // A map payload with type 0 means the user follows no one: the no-follow view is
                // shown, and popular users are loaded into it. Any other type shows the no-data
                // view.
                if (data instanceof LinkedTreeMap) {
                    majorListView.stopRefresh();
                    if (MapUtils.getInt((LinkedTreeMap) response.data, "type", 0).intValue() == 0) {
                        showNoFollowView();
                        loadPopularUsers();
                        return;
                    }
                    showNoDataView();
                }
                return;
            }
        }
        // Result 1007 shows the same empty views that an empty first page would.
        if (response != null && response.result == 1007) {
            if (filterType == 0 && userFilter == 0 && sortType == 1) {
                showNoMorePredictionsView();
            } else {
                showNoMoreWithFilterView();
            }
        }
    }

    private void handle_activitySearchFilters(MelnofenResponse response) {
        // Rebuilds filterList from the server options. Type 1 gives "<" plus the max value (max
        // 1.5 gives "<1.5"). Type 2 gives "min - max" (for example "1.5 - 2.0"). Any other type
        // gives ">" plus the min value. The "chose" value goes into percent. filterPopupListener
        // parses these labels back into odds ranges.
        if (response != null && response.result == 1) {
            Object data = response.data;
            if (data != null && data instanceof ArrayList) {
                ArrayList list = (ArrayList) data;
                filterList = new ArrayList<>();
                for (LinkedTreeMap map : (ArrayList<LinkedTreeMap>) list) {
                    PredictionFilterPopup.OddsOption option = new PredictionFilterPopup.OddsOption();
                    int type = MapUtils.getInt(map, "type", 0);
                    double minValue = MapUtils.getDouble(map, "minOdds", 0.0);
                    double maxValue = MapUtils.getDouble(map, "maxOdds", 0.0);
                    String chose = MapUtils.getString(map, "chose", "");
                    option.label = type == 1 ? "<" + maxValue
                            : type == 2 ? minValue + " - " + maxValue : ">" + minValue;
                    option.percent = chose;
                    filterList.add(option);
                }
            }
        }
    }

    private void handle_activityGetTotalPoints(MelnofenResponse response) {
        // The promotion is shown only when the rate is above 0 and odds is non-empty. The rate is
        // scaled to a percent and truncated to an int, so 0.25 becomes "25".
        if (response != null && response.result == 1) {
            Object data = response.data;
            if (data != null && data instanceof LinkedTreeMap) {
                LinkedTreeMap map = (LinkedTreeMap) data;
                double rate = MapUtils.getDouble(map, "rate.rate", 0.0);
                String odds = MapUtils.getString(map, "odds", "");
                if (rate > 0.0 && !TextUtils.isEmpty(odds)) {
                    pointsContainer.setVisibility(View.VISIBLE);
                    pointsText.setText(String.format(MyApp.instance.getResources().getString(R.string.add_30_total_odds),
                            String.valueOf((int) (rate * 100.0)), odds));
                } else {
                    pointsContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    private void handle_activityProfitableList(MelnofenResponse response) {
        // profitableWinnersData is rebuilt from each entry with type 2 and a red dot when num is
        // greater than 0. The row's data and listener are set again even when the payload is not a
        // list, in which case the previous entries remain.
        if (response != null && response.result == 1) {
            Object data = response.data;
            if (data != null) {
                if (data instanceof ArrayList) {
                    if (profitableWinnersData == null) {
                        profitableWinnersData = new ArrayList<>();
                    }
                    profitableWinnersData.clear();
                    ArrayList list = (ArrayList) response.data;
                    for (int i = 0; i < list.size(); i++) {
                        LinkedTreeMap map = (LinkedTreeMap) list.get(i);
                        UserProfile profile = new UserProfile();
                        profile.userAlias = MapUtils.getString(map, "name", "");
                        profile.headPortrait = MapUtils.getString(map, "headUrl", "");
                        profile.id = MapUtils.getInt(map, "userId", 0);
                        int num = MapUtils.getInt(map, "num", 0);
                        int streakAmount = MapUtils.getInt(map, "streakAmount", 0);
                        double winAmount = MapUtils.getDouble(map, "winAmount", 0.0);
                        profile.isShowRedPoint = num > 0;
                        profile.iNum = num;
                        profile.streakAmount = streakAmount;
                        profile.winAmount = winAmount;
                        profile.type = 2;
                        profitableWinnersData.add(profile);
                    }
                }
                profitableWinnersView.setData(profitableWinnersData, new PDAvatarListView.AvatarSelectListener() {
                    @Override
                    public void onAvatarSelected(int position) {
                        if (position < profitableWinnersData.size()) {
                            UserProfile user = profitableWinnersData.get(position);
                            FollowUser followUser = new FollowUser();
                            followUser.strNickName = user.userAlias;
                            followUser.iUserID = user.id;
                            followUser.strAvatarUrl = user.headPortrait;
                            openUserDetail(followUser);
                        }
                    }
                });
            }
        }
    }

    private void handle_activityDailyStarList(MelnofenResponse response) {
        // Same parsing as the profitable row, with type 1, feeding the popular winners row.
        if (response != null && response.result == 1) {
            Object data = response.data;
            if (data != null) {
                if (data instanceof ArrayList) {
                    if (popularWinnersData == null) {
                        popularWinnersData = new ArrayList<>();
                    }
                    popularWinnersData.clear();
                    ArrayList list = (ArrayList) response.data;
                    for (int i = 0; i < list.size(); i++) {
                        LinkedTreeMap map = (LinkedTreeMap) list.get(i);
                        UserProfile profile = new UserProfile();
                        profile.userAlias = MapUtils.getString(map, "name", "");
                        profile.headPortrait = MapUtils.getString(map, "headUrl", "");
                        profile.id = MapUtils.getInt(map, "userId", 0);
                        int num = MapUtils.getInt(map, "num", 0);
                        int streakAmount = MapUtils.getInt(map, "streakAmount", 0);
                        double winAmount = MapUtils.getDouble(map, "winAmount", 0.0);
                        profile.isShowRedPoint = num > 0;
                        profile.iNum = num;
                        profile.winAmount = winAmount;
                        profile.streakAmount = streakAmount;
                        profile.type = 1;
                        popularWinnersData.add(profile);
                    }
                }
                popularWinnersView.setData(popularWinnersData, new PDAvatarListView.AvatarSelectListener() {
                    @Override
                    public void onAvatarSelected(int position) {
                        if (position < popularWinnersData.size()) {
                            UserProfile user = popularWinnersData.get(position);
                            FollowUser followUser = new FollowUser();
                            followUser.strNickName = user.userAlias;
                            followUser.iUserID = user.id;
                            followUser.strAvatarUrl = user.headPortrait;
                            openUserDetail(followUser);
                        }
                    }
                });
            }
        }
    }

    private void handle_activityGetTotal(MelnofenResponse response) {
        // An until date missing from the response shows as "--". The text is written only once the
        // header views exist (untilText is not null). The predictor count uses the grouping
        // pattern "#,##0" and the winning amount uses "#,##0.00".
        if (response != null && response.result == 1) {
            Object data = response.data;
            if (data != null && data instanceof LinkedTreeMap) {
                LinkedTreeMap map = (LinkedTreeMap) data;
                String untilDate = MapUtils.getString(map, "untilDate", "--");
                double number = MapUtils.getDouble(map, "number", 0.0);
                double amount = MapUtils.getDouble(map, "amount", 0.0);
                if (untilText != null) {
                    untilText.setText(String.format(ResourceUtils.getString(R.string.until), untilDate));
                    totalPredictorAmountText.setText(MelnofenUtils.formatNumber((float) number, "#,##0"));
                    totalWinningAmountText.setText(MelnofenUtils.formatNumber((float) amount, "#,##0.00"));
                }
            }
        }
    }

    private void toggleFollowUser(int index) {
        // Sends the opposite of the current follow state. On result 1, the local flag is flipped,
        // a toast appears only when the user is now following, and the list is refreshed. Any
        // other result shows the server's message, and 1007 also opens the login screen. user is
        // captured as final, so the response updates that same object.
        if (index < popularUsers.size()) {
            final FollowUser user = popularUsers.get(index);
            PredictionApi.toggleFocus(UserSession.getToken(), user.iUserID, !user.isFollowing).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MelnofenResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull MelnofenResponse response) {
                    if (response != null) {
                        if (response.result == 1) {
                            user.isFollowing = !user.isFollowing;
                            if (user.isFollowing) {
                                ToastUtils.showToast(getString(R.string.pd_followed_successfully));
                            }
                            popularUserListView.updateUsers(popularUsers);
                        } else {
                            ToastUtils.showToast(response.info);
                            if (response.result == 1007) {
                                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                        }
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void loadPopularUsers() {
        // The refresh spinner is shown only on page 1, and it is cleared both on a response and on
        // an error.
        if (pageNumber == 1) {
            majorListView.refreshLayout.setRefreshing(true);
        }
        PredictionApi.getPopularUsers().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MelnofenResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull MelnofenResponse response) {
                majorListView.refreshLayout.setRefreshing(false);
                handlePopularUsers(response);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                majorListView.refreshLayout.setRefreshing(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Tabs map to server list types: Recommend 3, Subscribe 7, Most followers 1, Recently 9,
     * Highest odds 8, and 3 for any other title. Page 1 shows the loading view and the refresh
     * spinner. Requests are sent with 36 rows per page.
     */
    private void loadRecommendItems() {
        if (pageNumber == 1) {
            showLoadingView();
            majorListView.refreshLayout.setRefreshing(true);
        }
        // Map the selected menu title to the list type the server expects
        String title = menuItems.get(menuIndex).strMenuTitle;
        int listType;
        if (title.equals(recommendTitle)) {
            listType = 3;
        } else if (title.equals(subscribeTitle)) {
            listType = 7;
        } else if (title.equals(mostFollowersTitle)) {
            listType = 1;
        } else if (title.equals(recentlyTitle)) {
            listType = 9;
        } else if (title.equals(highestOddsTitle)) {
            listType = 8;
        } else {
            listType = 3;
        }
        final int requestType = listType;
        // Each call claims a new serial, and a response is handled only while its serial is still
        // the newest. Example: switching tabs quickly sends requests 4 and 5; a late reply to
        // request 4 is dropped, so it cannot overwrite the list for request 5.
        final int requestSerial = ++recommendRequestSerial;
        PredictionApi.getHomeRecommendPage(UserSession.getToken(), listType, pageNumber, 36, userFilter, filterType, minOdds, maxOdds, sortType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MelnofenResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull MelnofenResponse response) {
                if (requestSerial != recommendRequestSerial) return;
                handleRecommendList(response, requestType);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Rolling the counter back makes the next load-more ask for the same page again. A
                // failed first page stops the refresh and shows the no-data view.
                if (requestSerial != recommendRequestSerial) return;
                if (pageNumber > 1) {
                    pageNumber--;
                    majorListView.completeLoadMore();
                } else {
                    majorListView.stopRefresh();
                    showNoDataView();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void backToTop() {
        // Leaves hover mode before scrolling the list back to its first item.
        setHoverMode(false);
        majorListView.scrollToItem(0);
    }

    private void scrollMenuTo(int index, RecyclerView recyclerView, int scrollX) {
        // Scrolls by the difference between the cached target offset and the current offset, which
        // lands the menu on the absolute target. Example: a current offset of 100 px and a target
        // of 160 px scrolls by 60 px.
        recyclerView.scrollBy(getMenuOffset(index) - recyclerView.computeHorizontalScrollOffset(), 0);
    }

    private void showFilterActive() {
        // The filter's text colour and icon show whether a non-default filter is active;
        // showFilterInactive restores the default look.
        filterText.setTextColor(-15686896);
        filterIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_filter_green_32));
    }

    private void showFilterInactive() {
        filterText.setTextColor(-14079437);
        filterIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_filter_black_32));
    }

    private void showPopularUsers(final ArrayList<FollowUser> users) {
        // Taps on a row open that user's profile, and taps on the row's action button toggle
        // following.
        popularUserListView.setUsers(users, new PDPopularUserListView.UserActionListener() {
            @Override
            public void onUserClick(int position) {
                if (position < users.size()) {
                    openUserDetail(users.get(position));
                }
            }

            @Override
            public void onUserAction(int position) {
                toggleFollowUser(position);
            }
        });
        // Resizes the no-follow view's parent to fit the rows: 65 dp per user plus 280 dp, so 3
        // users give 475 dp.
        View parent = (FrameLayout) noFollowView.getParent();
        if (parent != null) {
            int height = MelnofenUtils.dpToPx(MyApp.instance, users.size() * 65 + 280);
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            layoutParams.height = height;
            parent.setLayoutParams(layoutParams);
        }
    }

    private void selectMenu(int position) {
        // Swaps the selection flags, resets to page 1 and reloads the list. The menu that is
        // currently visible is then scrolled: scrollToPosition brings the tab on screen, and
        // scrollMenuTo aligns it to its cached offset.
        if (position != menuIndex) {
            menuItems.get(position).isSelected = true;
            menuItems.get(menuIndex).isSelected = false;
            menuIndex = position;
            pageNumber = 1;
            menuAdapterBlock.notifyDataSetChanged();
            loadRecommendItems();
            if (isMenuHovering) {
                menuListHoverRecycler.scrollToPosition(position);
                scrollMenuTo(position, menuListHoverRecycler, hoverScrollX);
            } else {
                menuListRecycler.scrollToPosition(position);
                scrollMenuTo(position, menuListRecycler, menuScrollX);
            }
        }
    }

    private void setHoverMode(boolean hovering) {
        // Hovering sets the pinned menu's top margin to 0 and shows the back-to-top button.
        // Leaving hover mode moves the menu 110 dp above its container's top and hides the button.
        isMenuHovering = hovering;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) menuListHover.getLayoutParams();
        if (hovering) {
            backTopButton.setVisibility(View.VISIBLE);
            layoutParams.topMargin = 0;
        } else {
            backTopButton.setVisibility(View.GONE);
            layoutParams.topMargin = -MelnofenUtils.dpToPx(MyApp.instance, 110.0f);
        }
        menuListHover.setLayoutParams(layoutParams);
    }

    private void openFilterPopup() {
        // The popup is built only once, so the constructor receives the stored state only at that
        // point; later openings reuse the same instance. userFilter 3 maps back to popup position
        // 1, 5 to 2, and anything else to 0. sortType 1 maps back to sort position 0. On dismiss,
        // the filter look is updated and the window is restored to full opacity.
        if (filterPopup == null) {
            int filterPos = userFilter == 3 ? 1 : userFilter == 5 ? 2 : 0;
            filterPopup = new PredictionFilterPopup(getContext(), filterPos, filterLabel, sortType == 1 ? 0 : 1, filterList);
            filterPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (filterType == 0 && userFilter == 0 && sortType == 1) {
                        showFilterInactive();
                    } else {
                        showFilterActive();
                    }
                    if (getActivity() != null) {
                        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                        attributes.alpha = 1.0f;
                        getActivity().getWindow().setAttributes(attributes);
                    }
                }
            });
            filterPopup.listener = filterPopupListener;
        }
        filterPopup.showWithDim(getActivity(), rootView);
    }

    private void showLoadingView() {
        // Installs the lazily inflated loading view as the list's empty view and clears the list's
        // data. If the fragment has no context, nothing happens; the other empty-state methods
        // below follow the same pattern.
        if (getContext() != null) {
            if (loadingView == null) {
                loadingView = LayoutInflater.from(getContext()).inflate(R.layout.pd_loading_fragment, null);
            }
            majorListView.setEmptyView(loadingView);
            majorListView.updateData(null);
        }
    }

    private void showNoDataView() {
        if (getContext() != null) {
            if (noDataView == null) {
                // The no-data view's button goes back to the first tab and scrolls the in-list
                // menu to its start.
                noDataView = LayoutInflater.from(getContext()).inflate(R.layout.pd_nodata_fragment, null);
                ((LinearLayout) noDataView.findViewById(R.id.ll_pdli_bet_btn_frame)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectMenu(0);
                        menuListRecycler.scrollToPosition(0);
                    }
                });
            }
            majorListView.setEmptyView(noDataView);
            majorListView.updateData(null);
        }
    }

    private void showNoFollowView() {
        if (getContext() != null) {
            if (noFollowView == null) {
                // popularUserListView comes from this layout. handleRecommendList calls this
                // method before loadPopularUsers, so the view exists by the time showPopularUsers
                // uses it.
                noFollowView = LayoutInflater.from(getContext()).inflate(R.layout.pd_nofollow_fragment, null);
                popularUserListView = (PDPopularUserListView) noFollowView.findViewById(R.id.pd_footer_popular_user_listview);
            }
            majorListView.setEmptyView(noFollowView);
            majorListView.updateData(null);
        }
    }

    private void showNoMorePredictionsView() {
        if (getContext() != null) {
            if (noMorePredictionsView == null) {
                noMorePredictionsView = LayoutInflater.from(getContext()).inflate(R.layout.pd_nomore_predictions_fragment, null);
            }
            majorListView.setEmptyView(noMorePredictionsView);
            majorListView.updateData(null);
        }
    }

    private void showNoMoreWithFilterView() {
        if (getContext() != null) {
            if (noMoreFilterView == null) {
                // The filter variant's back button restores the three values that make up the
                // default check, shows the inactive filter look and reloads the list.
                noMoreFilterView = LayoutInflater.from(getContext())
                        .inflate(R.layout.pd_nomore_predictions_fragment_with_filter, null);
                ((LinearLayout) noMoreFilterView.findViewById(R.id.ll_back_btn_frame)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        filterType = 0;
                        userFilter = 0;
                        sortType = 1;
                        showFilterInactive();
                        loadRecommendItems();
                    }
                });
            }
            majorListView.setEmptyView(noMoreFilterView);
            majorListView.updateData(null);
        }
    }

}
