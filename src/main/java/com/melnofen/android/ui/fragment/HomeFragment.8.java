package com.melnofen.android.ui.fragment;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.BottomPushBean;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.NewRegisterShowFloatBean;
import com.melnofen.android.api.cache.CacheManager;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.prediction.fragment.PD_HomeFragment;
import com.melnofen.android.recevier.WebSocketReceiver;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.ScreenUtils;
import com.melnofen.android.uitls.SharedPrefs;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.CustomHorizontalScrollView;
import com.melnofen.android.widget.CustomView;
import com.melnofen.android.widget.bottomview.MFTDialogFragment;
import com.melnofen.android.widget.FilterPopupWindow;
import com.melnofen.android.widget.MenuAdapter;
import com.melnofen.android.widget.HomeMenuPopup;
import com.melnofen.androidgsavvggplay.R;
import com.youth.banner.Banner;

import callback.CallbackHost;
import link.WebPageLauncher;
import router.FragmentRouter;
import socket.SocketMessageListener;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home screen fragment with the banner, the sport tab bars, the match filters
 * and the embedded match list.
 */
@BindEventBus
public class HomeFragment extends BaseFragment implements View.OnClickListener, CallbackHost.ItemSelectListener, WebViewDialogFragment.DismissListener {

    /**
     * Tag of the MatchFragment nested inside the prediction fragment, so it can be found again
     * under its parent.
     */
    private static final String FRAGMENT_TAG_MATCH = "MatchFragment_In_HomeFragment";
    /**
     * Message.what posted on the event bus when a logged-out user taps a "cash bag" banner and no
     * stored cash bag link exists.
     */
    private static final int PALMPAY_VALUE = 20;

    public View headerDivider;
    public LinearLayout changeLoadingLayout;
    public boolean isCountryExpanded;
    public CustomHorizontalScrollView hoverSportTabScroll;
    public LinearLayout hoverSportTabContainer;
    public boolean hasLoadedBanner;
    public RelativeLayout emptyStateLayout;
    public RelativeLayout bannerLayout;
    public LinearLayout footerLayout;
    public LinearLayout containerLayout;
    public RelativeLayout countryHeader;
    public boolean pendingShow;
    public TextView countText;
    public HomeMenuPopup countryPopup;
    public ImageView arrowImage;
    public Switch liveSwitch;
    public int currentMenuIndex;
    public View dividerView;
    public int lastClickIndex;
    public ArrayList<BannerData> bannerList;
    public CountryInfo.SuperLeagueVo superLeague;
    public int bannerIndex;
    public RelativeLayout bottomBarLayout;
    public LinearLayout hoverLastMenuButton;
    public int hoverCollapseHeight;
    public PD_HomeFragment predictionFragment;
    public MatchFragment matchFragment;
    public View menuAnchorView;
    public ImageView matchFilterCollapsedIcon;
    public LinearLayout dateLayout;
    public Banner bannerView;
    public ImageView arrowView;
    public TextView dateView;
    public CustomView customView;
    public ImageView collapseIconBottom;
    public int sortMode;
    public TextView bonusText;
    public int densityPaddingPx;
    public TextView resultText;
    public MenuAdapter dateSelector;
    public LinearLayout filterMenuContainer;
    public FilterPopupWindow filterPopup2;
    public TextView balanceText;
    public TextView hintView;
    public String countryCode;
    public Bundle savedState;
    public CustomView floatPalmPayView;
    public LinearLayout backTopLayout;
    public HashMap<String, BottomPushBean.ItemBean> pushItemMap;
    public AlphaAnimation bannerFadeAnimation;
    public String searchKeyword;
    public CustomHorizontalScrollView tabScrollView;
    public ViewPager viewPager;
    public LinearLayout footerLayout2;
    public HorizontalScrollView horizontalScrollView;
    public int pageIndex = 0;
    public boolean isHomeMenuShown = false;
    public int currentSelectedTab = 0;
    public int refreshType = 2;
    public ArrayList<CountryInfo.NavMenu> navMenus = new ArrayList<>();
    public int scrollThreshold = 80;
    public ArrayList<BottomPushBean.ItemBean> pushItems = new ArrayList<>();
    public ArrayList<String> topTabs;
    public HashMap<Integer, Integer> tabOffsetMap;
    public HashMap<Integer, Integer> positionMap;
    public SocketMessageListener noticeListener;
    // Last button click time (prevent rapid clicks)
    public long lastClickTime;
    public MatchFragment.OnMatchListener matchListener;
    public QuickBetWindow.QuickBetListener quickBetListener;
    public View.OnClickListener menuClickListener;

    /**
     * Every view that registers this fragment as its click listener needs a case here, because the
     * default branch throws IllegalStateException and crashes the app.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_favorite:
                // Favorites page
                // Prevent duplicate dialog if opened within 1 second
                long currentTime = SystemClock.uptimeMillis();
                // uptimeMillis is not moved by wall clock changes, so a time change cannot skip or
                // stall the one-second guard.
                if (currentTime - lastClickTime > 1000) {
                    lastClickTime = currentTime;

                    // 创建新的 Fragment 事务
                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

                    // 显示 DialogFragment
                    MFTDialogFragment dialog = MFTDialogFragment.newInstance();
                    dialog.setQuickBetListener(quickBetListener);
                    dialog.show(transaction, "MFTDialogFragment");
                }
                break;
            case R.id.back_top_ll:
                // Scroll to top button
                hasLoadedBanner = false;
                // Jumps the embedded match list straight to its first row.
                matchFragment.listView.setSelection(0);
                break;
            case R.id.ll_show_hover_last_menu:
                // Scroll both tab bars to the last menu position, hover bar first
                int _to = lastClickIndex;
                hoverSportTabScroll.smoothScrollTo(_to, hoverSportTabScroll.getScrollY());
                hoverSportTabScroll.updateScrollState();
                tabScrollView.smoothScrollTo(_to, tabScrollView.getScrollY());
                tabScrollView.updateScrollState();

                break;
            case R.id.ll_show_last_menu:
                // Scroll both tab bars to the last menu position, non-hover bar first
                int _to2 = lastClickIndex;
                tabScrollView.smoothScrollTo(_to2, tabScrollView.getScrollY());
                tabScrollView.updateScrollState();
                hoverSportTabScroll.smoothScrollTo(_to2, hoverSportTabScroll.getScrollY());
                hoverSportTabScroll.updateScrollState();

                break;
            case R.id.play_screen_container:
                if (dateSelector == null) {
                    return;
                }
                if (getActivity() != null) {
                    dateSelector.showPopup(getActivity(), headerDivider);
                    applyGreenTabTheme(Boolean.TRUE);
                }
                break;
            case R.id.play_screen_hover_container:
                if (getActivity() != null) {
                    dateSelector.showPopup(getActivity(), headerDivider);
                    applyGreenTabTheme(Boolean.TRUE);
                }
                break;
            case R.id.ll_match_filter_container:
                // Filter popup trigger (non-hover area)
                if (filterPopup2.isShowing()) {
                    matchFilterCollapsedIcon.setImageDrawable(MyApp.appContext.getResources().getDrawable(R.drawable.icon_collapsed_open));
                    filterPopup2.dismiss();
                } else {
                    matchFilterCollapsedIcon.setImageDrawable(MyApp.appContext.getResources().getDrawable(R.drawable.icon_collapsed));
                    if (getActivity() != null) {
                        filterPopup2.showPopup(this.getActivity(), headerDivider, false);
                    }
                    applyGreenFilterTheme(Boolean.TRUE);
                }
                break;
            case R.id.ll_match_filter_container_hover:
                // Filter popup trigger (hover area)
                if (filterPopup2.isShowing()) {
                    collapseIconBottom.setImageDrawable(MyApp.appContext.getResources().getDrawable(R.drawable.icon_collapsed_open));
                    filterPopup2.dismiss();
                } else {
                    if (getActivity() != null) {
                        filterPopup2.showPopup(this.getActivity(), headerDivider, false);
                    }
                    applyGreenFilterTheme(Boolean.TRUE);
                }
                break;
            case R.id.reload_btn:
                // Retries the same country list request that view creation sends; the result comes
                // back to the handler under the same tag.
                CacheManager.getSystemInfoData_CM(handler, "ApiHandleGetCountryList");
                break;
            case R.id.rl_home_menu_show:
                // Country list popup trigger
                if (countryPopup == null) {
                    countryPopup = new HomeMenuPopup(getActivity(), navMenus, menuClickListener);
                }
                if (isHomeMenuShown) {
                    isHomeMenuShown = false;
                    countryPopup.dismiss();
                } else {
                    isHomeMenuShown = true;
                    // Menus are refreshed before each show, so changes to navMenus since the last
                    // opening appear.
                    countryPopup.refreshMenus();
                    if (getActivity() != null) {
                        countryPopup.showBelow(menuAnchorView);
                    }

                }
                break;

            case R.id.float_palm_pay_cv:
                // float button
                if (getActivity() != null) {
                    // This fragment is passed as the DismissListener, so closing the page runs
                    // onDismiss and re-checks the PalmPay float.
                    WebViewDialogFragment.newInstance(Api.LINK_HOST + "/lottery-draw?type=app","","",this,true).showDialog(getActivity().getSupportFragmentManager(), "");
                }
                break;

            case R.id.rl_new_home_guide_item:
                // New homepage guidance switch
                MainActivity homeActivity = (MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class);

                if (homeActivity != null) {

                    homeActivity.switchTab(5);
                }
                // The preference is written even when MainActivity is not found on the stack.
                SharedPrefs.putBoolean("switchToTheNewHomePage", true);
                break;
            case R.id.ll_new_home_guide_item_close:
                // New homepage guidance close
                emptyStateLayout.setVisibility(View.GONE);
                break;
            case R.id.float_ad_cv:
                if (view.getTag() instanceof BannerData) {
                    BannerData item = (BannerData) view.getTag();

                    // The subject is matched case-insensitively, so "Cash Bag" and "CASH BAG" both
                    // take this path.
                    if (!CommonUtils.isEmpty(item.getSubject()) && item.getSubject().toLowerCase().contains("cash bag")) {
                        if (!UserSession.isLoggedIn()) {
                            // Logged-out users go to the stored cash bag link when one exists;
                            // otherwise the PALMPAY_VALUE message is posted for another component
                            // to handle.
                            String cashBagUrl = SharedPrefs.getString("cashBag", "");
                            if (!CommonUtils.isEmpty(cashBagUrl)) {
                                CommonUtils.openLink(cashBagUrl);
                            } else {
                                Message msg = new Message();
                                msg.what = PALMPAY_VALUE;
                                EventBusUtils.sendEvent(msg);
                            }
                        } else {
                            // Logged-in users have the tap reported, then the red packet info is
                            // fetched and handled when the handler receives
                            // "ApiHandleGetRedPacketBaseInfo".
                            reportEvent("banner_jump_cash_bag");
                            Api.getRedPacketBaseInfo(handler, "ApiHandleGetRedPacketBaseInfo");
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.getAppTargetUrl())) {
                            // The banner URL is opened as is, and an empty subject becomes an
                            // empty title.
                            WebPageLauncher.open(getActivity(), item.getAppTargetUrl(), CommonUtils.isEmpty(item.getSubject()) ? "" : item.getSubject());
                        }
                    }
                } else if (view.getTag() instanceof NewRegisterShowFloatBean) {
                    NewRegisterShowFloatBean item = (NewRegisterShowFloatBean) view.getTag();
                    if (!TextUtils.isEmpty(item.appTargetUrl)) {
                        // Unlike banner URLs, this target is relative and is prefixed with
                        // Api.LINK_HOST.
                        WebPageLauncher.open(getActivity(), Api.LINK_HOST + item.appTargetUrl, CommonUtils.isEmpty(item.subject) ? "" : item.subject);
                    }
                }
                break;
            case R.id.iv_banner_last:
                // Last banner
                if (bannerList != null) {
                    // Autoplay is stopped before the manual jump and restarted after it, so the
                    // auto-advance restarts from the newly chosen banner.
                    bannerView.stop();
                    // Stepping back from the first banner wraps to the last: with 5 banners, index
                    // 0 becomes 4.
                    if (bannerList != null && bannerIndex == 0) {
                        bannerIndex = bannerList.size() - 1;
                    } else {
                        bannerIndex--;
                    }

                    bannerView.setCurrentItem(bannerIndex);
                    bannerView.start();
                }
                break;
            case R.id.iv_banner_next:
                // Next banner
                if (bannerList != null) {
                    bannerView.stop();
                    // Stepping forward from the last banner wraps to the first: with 5 banners,
                    // index 4 becomes 0.
                    if (bannerIndex == bannerList.size() - 1) {
                        bannerIndex = 0;
                    } else {
                        bannerIndex++;
                    }

                    bannerView.setCurrentItem(bannerIndex);
                    bannerView.start();
                }
                break;
            case R.id.tv_sort_by_time:
            case R.id.tv_sort_by_time_hover:
                // Only a change of mode re-requests the list. Time sorting pairs sortMode 0 with
                // refreshType 2, and league sorting pairs sortMode 1 with refreshType 3.
                if (sortMode != 0) {
                    resultText.setBackground(null);
                    hintView.setBackground(null);

                    bonusText.setBackground(getResources().getDrawable(R.drawable.pd_grey_radius_bg));
                    balanceText.setBackground(getResources().getDrawable(R.drawable.pd_grey_radius_bg));
                    refreshType = 2;
                    sortMode = 0;
                    // Only the switch to time order resets the match fragment's sort state; the
                    // league branch leaves it as it is.
                    matchFragment.resetSortState();
                    requestMatchList(currentSelectedTab);
                }

                break;

            case R.id.tv_sort_by_league:
            case R.id.tv_sort_by_league_hover:
                if (sortMode !=1) {
                    bonusText.setBackground(null);
                    balanceText.setBackground(null);

                    resultText.setBackground(getResources().getDrawable(R.drawable.pd_grey_radius_bg));
                    hintView.setBackground(getResources().getDrawable(R.drawable.pd_grey_radius_bg));
                    refreshType = 3;
                    sortMode = 1;
                    requestMatchList(currentSelectedTab);
                }

                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before the listener is registered. Registration lasts for the fragment's
        // lifetime and is undone in onDestroy, not when the view goes away.
        initData();
        WebSocketReceiver.register(noticeListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without a parent. headerDivider holds this root view and is the
        // anchor for the date and filter popups.
        headerDivider = inflater.inflate(R.layout.fragment_home, null);
        pushItemMap = new HashMap<>();
        handler.setOwner(getClass().getName());
        // 10dp converted to pixels, for example 30px at density 3.
        densityPaddingPx = DensityUtils.dp2px(MyApp.appContext, 10f);
        customView = (CustomView) headerDivider.findViewById(R.id.float_ad_cv);
        customView.setOnClickListener(this);

        emptyStateLayout = (RelativeLayout) headerDivider.findViewById(R.id.rl_new_home_guide_item);
        footerLayout = (LinearLayout) headerDivider.findViewById(R.id.ll_new_home_guide_item_close);
        emptyStateLayout.setOnClickListener(this);
        footerLayout.setOnClickListener(this);


        // PalmPay floating button initialization
        floatPalmPayView = (CustomView) headerDivider.findViewById(R.id.float_palm_pay_cv);
        floatPalmPayView.setOnClickListener(this);

        bottomBarLayout = (RelativeLayout) headerDivider.findViewById(R.id.rl_sport_tab_hover_container);

        //滑动到最后时,悬浮的按钮
        hoverLastMenuButton = (LinearLayout) headerDivider.findViewById(R.id.ll_show_hover_last_menu);
        hoverLastMenuButton.setOnClickListener(this);
        hoverSportTabScroll = (CustomHorizontalScrollView) headerDivider.findViewById(R.id.sport_tab_hover_scroll);
        hoverSportTabScroll.setHandler(handler);
        hoverSportTabContainer = (LinearLayout) headerDivider.findViewById(R.id.ll_sport_tab_hover_container);

        bannerLayout = (RelativeLayout) headerDivider.findViewById(R.id.rl_screen_hover_container);

        containerLayout = (LinearLayout) headerDivider.findViewById(R.id.play_screen_hover_container);
        containerLayout.setOnClickListener(this);
        countText = (TextView) headerDivider.findViewById(R.id.play_screen_hover);
        arrowImage = (ImageView) headerDivider.findViewById(R.id.play_screen_hover_collapsed);

        dateLayout = (LinearLayout) headerDivider.findViewById(R.id.ll_match_filter_container_hover);
        dateLayout.setOnClickListener(this);

        arrowView = (ImageView) headerDivider.findViewById(R.id.iv_match_filter_icon_hover);
        dateView = (TextView) headerDivider.findViewById(R.id.tv_match_filter_text_hover);
        collapseIconBottom = (ImageView) headerDivider.findViewById(R.id.iv_match_filter_collapsed_hover);
        // Screen anchor view for dropdown menu positioning
        dividerView = headerDivider.findViewById(R.id.screen_anchor_hover);
        filterMenuContainer = (LinearLayout) headerDivider.findViewById(R.id.ll_sort_by_container_hover);

        balanceText = (TextView) headerDivider.findViewById(R.id.tv_sort_by_time_hover);
        balanceText.setOnClickListener(this);
        hintView = (TextView) headerDivider.findViewById(R.id.tv_sort_by_league_hover);
        hintView.setOnClickListener(this);
        footerLayout2 = (LinearLayout) headerDivider.findViewById(R.id.ll_teams_hover_expand);
        liveSwitch = (Switch) headerDivider.findViewById(R.id.teams_expand_hover);
        changeLoadingLayout = (LinearLayout) headerDivider.findViewById(R.id.ll_change_loading);
        // The switch is checked before its listener is attached, so this initial state does not
        // trigger the listener.
        liveSwitch.setChecked(true);
        liveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The change only takes effect when isLogged returns false. It is then passed to
                // the match fragment and mirrored on the view from getToggleSwitch.
                if (!HomeFragment.isLogged(HomeFragment.this)) {
                    HomeFragment.getMatchFragment(HomeFragment.this).setTeamsExpanded(isChecked);
                    HomeFragment.getToggleSwitch(HomeFragment.this).setChecked(isChecked);
                }
            }
        });
        hoverSportTabScroll.setOnScrollStateChangedListener(new CustomHorizontalScrollView.ScrollStateListener() {
            @Override
            public void onScrollStateChanged(int dx) {
                // Work out the tab offset the hover bar should settle on after scrolling by dx
                int currentPosition = HomeFragment.getSelectedTab(HomeFragment.this);
                // No target is set once position plus dx passes the last position minus the scroll
                // offset.
                int threshold = HomeFragment.getLastPosition(HomeFragment.this) - HomeFragment.getScrollOffset(HomeFragment.this);

                if (currentPosition + dx <= threshold) {
                    // The loop is bounded by the position map's size but reads the offset map, so
                    // both need an entry for every index from 0 to size-1; a missing entry fails
                    // on unboxing.
                    for (int i = 0; i < HomeFragment.getPositionMap(HomeFragment.this).size(); i++) {
                        int match = ((Integer) HomeFragment.getOffsetMap().get(i)).intValue();
                        int compare = currentPosition + dx;
                        // The first offset past the target sets the pending position to that
                        // offset minus the selected tab. With selected tab 100, dx 50 and offsets
                        // 0, 200, the pending position is 100.
                        if (match > compare) {
                            HomeFragment.setPendingPosition(HomeFragment.this,
                                    ((Integer) HomeFragment.getOffsetMap().get(i)).intValue() - HomeFragment.getSelectedTab(HomeFragment.this));
                            break;
                        } else if (((Integer) HomeFragment.getOffsetMap().get(i)).intValue() == compare) {
                            int next = i + 1;

                            // On an exact offset match, the next tab's position plus dx is used,
                            // unless that next tab is the last one or beyond it; then the last
                            // position is used.
                            if (next < HomeFragment.getPositionMap(HomeFragment.this).size() - 1) {
                                HomeFragment.setPendingPosition(HomeFragment.this,
                                        ((Integer) HomeFragment.getPositionMap(HomeFragment.this).get(next)).intValue() + dx);
                                break;
                            } else {
                                HomeFragment.setPendingPosition(HomeFragment.this, HomeFragment.getLastPosition(HomeFragment.this));
                                break;
                            }

                        }

                    }
                }
            }
        });

        backTopLayout = (LinearLayout) headerDivider.findViewById(R.id.back_top_ll);
        countryHeader = (RelativeLayout) headerDivider.findViewById(R.id.home_no_network);
        headerDivider.findViewById(R.id.reload_btn).setOnClickListener(this);
        backTopLayout = (LinearLayout) headerDivider.findViewById(R.id.back_top_ll);
        backTopLayout.setOnClickListener(this);

        // Screen width less 36dp, for example 1080 - 108 = 972px at density 3.
        currentMenuIndex = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(getActivity(), 36f);


        savedState = new Bundle();
        savedState.putString("callback", "TopShowCountDownTime");

        // Fades from fully opaque to transparent over 800ms with no repeats; when it ends,
        // footerLayout is hidden.
        bannerFadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        bannerFadeAnimation.setRepeatMode(-1);
        bannerFadeAnimation.setRepeatCount(0);
        bannerFadeAnimation.setDuration(500 + 300L);
        bannerFadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (HomeFragment.getFooterLayout(HomeFragment.this) != null) {
                    HomeFragment.getFooterLayout(HomeFragment.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The match fragment is a child of the prediction fragment, so the prediction fragment
        // must be shown first.
        predictionFragment = (PD_HomeFragment) FragmentRouter.with(this)
                .container(R.id.frame_home)
                .group("HomeFragment_Group1")
                .tag("PD_HomeFragment")
                .show(PD_HomeFragment.class);
        matchFragment = (MatchFragment) FragmentRouter.withParent(predictionFragment)
                .tag(FRAGMENT_TAG_MATCH)
                .show(MatchFragment.class);
        matchFragment.setOnMatchListener(matchListener);
        matchFragment.setExtraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeFragment.relayC3(HomeFragment.this);
            }
        });
        // Starts on the first sport tab with the "TODAY_PRE_BET" match category, and
        // applyIndexSelect(0) marks that tab as selected.
        matchFragment.setPageType(1);
        matchFragment.setSportIndex(0);
        matchFragment.setMatchCategory("TODAY_PRE_BET");
        applyIndexSelect(0);
        // 64dp in pixels, for example 192px at density 3.
        hoverCollapseHeight = DensityUtils.dp2px(MyApp.appContext, 64f);
        // Both requests run asynchronously; their results reach the handler under these tag
        // strings.
        CacheManager.getSystemInfoData_CM(handler, "ApiHandleGetCountryList");
        Api.teamFollowList(handler, "ApiHandleTeamList");

        return headerDivider;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy banner
        if (bannerView != null) {
            bannerView.destroy();
        }
        // Cancel all pending requests
        cancelPendingRequest();
        WebSocketReceiver.unregister(noticeListener);
    }

    @Override
    public void onDismiss() {
        // Logged-in users have the server decide again whether the PalmPay float shows; for
        // logged-out users it is always hidden.
        if (UserSession.isLoggedIn()) {
            Api.isShowFloatWithPalmPayDeposit(handler, "ApiHandleIsShowFloatWithPalmPayDeposit");
        } else {
            floatPalmPayView.setVisibility(View.GONE);
        }
    }
}
