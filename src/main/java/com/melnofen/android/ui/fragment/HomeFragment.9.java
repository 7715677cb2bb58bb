package com.melnofen.android.ui.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.payment.model.PaymentModel;
import com.melnofen.android.ui.activity.GHCompliancePolicyRequirementsDialogActivity;
import com.melnofen.android.ui.activity.GiftsActivityNew;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.ConfigUtils;
import com.melnofen.android.uitls.SharedPrefs;
import com.melnofen.android.uitls.MenuRepository;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.CustomView;
import com.melnofen.android.widget.MatchView;
import com.melnofen.android.widget.SportMenu;
import com.melnofen.android.widget.dialog.DownloadPdfDialog;
import com.melnofen.android.widget.MenuAdapter;
import com.melnofen.androidgsavvggplay.R;

import callback.CallbackHost;
import navigation.H5Navigator;
import webpage.WebPageLauncher;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@BindEventBus
public class HomeFragment extends BaseFragment implements View.OnClickListener, CallbackHost.ItemSelectListener, WebViewDialogFragment.DismissListener {
    public TextView countText;
    public ImageView bannerImage;
    public LinearLayout filterMenuContainer;
    public boolean hasBadgeCount;
    public boolean isFirstLoad;
    public boolean isCountryExpanded, attached;
    public TextView countTextBottom;
    public ImageView bannerImageBottom;
    public RelativeLayout layoutCalendar;
    public MatchFragment matchFragment;
    public boolean eFootballSelected;
    public boolean isFirstLoad2;
    public TextView filterTextTop;
    public ImageView bannerImage2;
    public ImageView filterIconTop;
    public ImageView arrowView;
    public TextView dateView;
    public int lastSportId;
    public ImageView collapseIconBottom;
    public int hotCount;
    public TextView balanceText;
    public int densityPaddingPx;
    public MenuAdapter dateSelector;
    public CustomView floatPalmPayView;
    public HorizontalScrollView menuScrollView;
    public boolean bottomNoticeShown;
    public DownloadPdfDialog downloadDialog;//download pdf dialog
    public RelativeLayout headerLayout;
    public int modeIndex = 0;
    public ArrayList<SportMenu> sportMenus = new ArrayList<>();
    public int pageSize = 1;
    public ArrayList<CountryInfo.NavMenu> navMenus2 = new ArrayList<>();
    public int currentSelectedTab = 0;
    public ArrayList<CountryInfo.NavMenu> navMenus = new ArrayList<>();
    public ArrayList<MatchView> matchViews;
    public View.OnClickListener clickListener;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // Every event posted to this subscriber must be a Message; any other type throws
        // ClassCastException here.
        Message message = (Message) event;
        if (message.what == 1 || message.what == 2) {
            Api.getTipDialogContent("banner,tips", apiHandler, "ApiHandleTipGroup");
            Api.newRegisterShowFloat(apiHandler, "ApiHandleNewRegisterShowFloat");
            // 检查是否展示PalmPay充值浮窗
            if (UserSession.isLogin()) {
                // This flag records whether the last login event found a session; what == 90
                // starts notice polling only while it is false.
                isCountryExpanded = true;
                Api.isShowFloatWithPalmPayDeposit(apiHandler, "ApiHandleIsShowFloatWithPalmPayDeposit2");
            } else {
                isCountryExpanded = false;
                floatPalmPayView.setVisibility(View.GONE);
            }

            // The currency is set again after every login or logout event, using the current
            // access token.
            if (UserSession.isLogin()) {
                PaymentModel.setCurrency(UserSession.getAccessToken());
            }
            refreshData();
        } else if (message.what == 90) {
            if (!isCountryExpanded) {
                isCountryExpanded = false;
                this.startNoticePolling();
            }

        } else if (message.what == 93) {
            Api.queryMatchesRecommend(apiHandler, "ApiHandleMatchQueryRecommend");
            Api.newRegisterShowFloat(apiHandler, "ApiHandleNewRegisterShowFloat");
            if (UserSession.isLogin()) {
                Api.isShowFloatWithPalmPayDeposit(apiHandler, "ApiHandleIsShowFloatWithPalmPayDeposit");
            } else {
                floatPalmPayView.setVisibility(View.GONE);
            }
        } else if (message.what == 91) {
            for (MatchView matchView : this.matchViews) {
                matchView.refresh();
            }
        } else if (message.what == 95) {
            if (UserSession.isLogin()) {
                Api.isShowFloatWithPalmPayDeposit(apiHandler, "ApiHandleIsShowFloatWithPalmPayDeposit");
            } else {
                floatPalmPayView.setVisibility(View.GONE);
            }
        } else if (message.what == 96) {
            if (UserSession.isLogin()) {
                long oldLoginTime = SharedPrefs.getLong("isShowFloatWithPalmPayDepositShowDialog", 0);
                long currentLoginTime = System.currentTimeMillis();
                long time = currentLoginTime - oldLoginTime;
                // at most once every 24 hours
                if (time / (1000 * 60 * 60) >= 24) {
                    Api.isShowFloatWithPalmPayDeposit(apiHandler, "ApiHandleIsShowFloatWithPalmPayDepositShowDialog");
                }
            } else {
                floatPalmPayView.setVisibility(View.GONE);
            }
        } else if (message.what == 37) {

            if (UserSession.isLogin()) {
                Api.getGiftActivity(apiHandler, "ApiHandleGiftActivity");
            }

            if (UserSession.isLogin()) {
                Api.isShowFloatWithPalmPayDeposit(apiHandler, "ApiHandleIsShowFloatWithPalmPayDeposit");
            } else {
                floatPalmPayView.setVisibility(View.GONE);
            }

        } else if (message.what == 97) {
            // For what == 97 the payload must be an Integer; zero or a negative count clears the
            // badge flag.
            int count = (int) message.obj;
            if (count > 0) {
                hasBadgeCount = true;
            } else hasBadgeCount = false;
        } else if (message.what == 72) {
            isFirstLoad = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            UserInfo userInfo = UserSession.getUserInfo();
            // Only Ghana users are checked: status 0 opens the policy dialog on every show, status
            // 2 at most once per 24 hours.
            if (userInfo != null && UserSession.getCountryCode().equalsIgnoreCase("gh")) {
                if (userInfo.kycPassV1 == 0) {
                    startActivity(new Intent(getActivity(), GHCompliancePolicyRequirementsDialogActivity.class));
                } else if (userInfo.kycPassV1 == 2) {
                    long spTime = SharedPrefs.getLong("SB_KYC_POP_TIME", 0);
                    long currentTime = System.currentTimeMillis();
                    long time = currentTime - spTime;
                    // The time is stored before the dialog opens, so a second visit within 24
                    // hours does not show it again; 23h59m still truncates to 23.
                    if (time / (1000 * 60 * 60) >= 24) {
                        SharedPrefs.putLong("SB_KYC_POP_TIME", currentTime);
                        startActivity(new Intent(getActivity(), GHCompliancePolicyRequirementsDialogActivity.class));
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gift activity is fetched again on every resume while a session exists.
        if (UserSession.isLogin()) {
            Api.getGiftActivity(apiHandler, "ApiHandleGiftActivity");
        }
    }

    public void selectNavBySid(String activityCode) {
        // A null code falls back to the default sport.
        if (null == activityCode) {
            this.selectDefaultSport();
        } else {
            if (matchFragment != null) {
                matchFragment.listView.setSelection(0);
                resetMatchSelection();
                if (activityCode.equals("sr:sport:1")) {
                    buildMenuTabs(true);
                    refreshMenuAndPage(true, false);
                } else {
                    if (activityCode.equals("E-Football")) {
                        eFootballSelected = true;
                    }

                    buildMenuTabs(false);
                    // When buildTabs returns true the method stops here and no nav entry is
                    // selected by code.
                    if (buildTabs(false)) return;
                }

                // The first entry whose sid matches wins; with no match the current selection
                // stays.
                for (int i = 0; i < navMenus2.size(); i++) {
                    CountryInfo.NavMenu navMenu = navMenus2.get(i);
                    if (navMenu.getSid().equals(activityCode)) {
                        selectNavItem(i, false);
                        updateTabs(1, true);
                        break;
                    }
                }
            }

        }
    }

    public void resetMatchSelection() {
        // matchFragment is read below, so nothing is reset until the fragment is attached.
        if (!attached) return;
        matchFragment.listView.setSelection(0);
        modeIndex = 0;
        applyIndexSelect(modeIndex);
        for (int i = 0; i < sportMenus.size(); i++) {
            if (i != pageSize) {
                sportMenus.get(i).deselect();
            }
        }

        // pageSize may point past the built menus, so selection is bounds-checked.
        if (pageSize < sportMenus.size())
            sportMenus.get(pageSize).select();
    }

    public final void initNavMenus() {
        ArrayList<CountryInfo.NavMenu> navMenuStore = MenuRepository.NavMenuStore.getMenus(); //country nav data
        // Grouping runs only when the config cache exists and the store is non-empty; otherwise
        // navMenus keeps its current content.
        if (ConfigUtils.getConfigCache() != null) {
            if (navMenuStore != null && navMenuStore.size() > 0) {
                this.navMenus = navMenuStore; // config cache nav
                //process group: insert a header row before each level
                ArrayList<Integer> groupPositionList = new ArrayList<>();
                ArrayList<String> groupNameList = new ArrayList<>();
                if (!navMenus.isEmpty()) {
                    groupPositionList.add(0);
                    groupNameList.add(navMenus.get(0).getLevelName());
                }

                // The level that a change is measured against starts at 1; row 0 already has its
                // header from the block above.
                int currentLevel = 1;
                for (int i = 0; i < navMenus.size(); i++) {
                    if (currentLevel != navMenus.get(i).getLevel()) {
                        currentLevel = navMenus.get(i).getLevel();
                        groupPositionList.add(i);
                        groupNameList.add(navMenus.get(i).getLevelName());
                    }
                    // Item rows span 5 columns, while the header rows inserted below use 1.
                    this.navMenus.get(i).setRowColumns(5);
                }

                for (int i = 0; i < groupPositionList.size(); i++) {
                    CountryInfo.NavMenu groupNavMenu = new CountryInfo.NavMenu();
                    groupNavMenu.setRowColumns(1);
                    groupNavMenu.setLevelName(groupNameList.get(i));
                    // Each header inserted before this one shifts later rows down by one, so the
                    // original position is offset by i. Example: level changes at rows 0 and 3 put
                    // headers at 0 and 3 + 1 = 4.
                    int positionIndex = groupPositionList.get(i) + i;
                    navMenus.add(positionIndex, groupNavMenu);
                }
            }
        }

        MainActivity mainActive = (MainActivity) ActivityStack.getInstance().getActivity(MainActivity.class);
        if (ConfigUtils.getLiveNumbers() != null) {
            com.alibaba.fastjson.JSONObject liveNumbers = (com.alibaba.fastjson.JSONObject) ConfigUtils.getLiveNumbers();
            int sum = 0;
            // The live badge shows the sum over all keys, e.g. counts 3 and 5 show "8".
            for (String key : liveNumbers.keySet()) {
                String tempValue = liveNumbers.getString(key);
                // A non-numeric count throws NumberFormatException and ends initNavMenus before
                // the views are bound.
                int tempCount = Integer.valueOf(tempValue);
                sum += tempCount;
            }
            SharedPrefs.putInt("CurrentLiveNum", sum);
            mainActive.getLiveNumView().setVisibility(View.VISIBLE);
            mainActive.getLiveNumView().setText(sum + "");
        }
        // Views must be bound before floatPalmPayView is used a few lines below.
        bindViews();
        initViews();
        Api.getTipDialogContent("banner,tips", apiHandler, "ApiHandleTipGroup");
        Api.newRegisterShowFloat(apiHandler, "ApiHandleNewRegisterShowFloat");
        // 检查是否展示PalmPay充值浮窗
        if (UserSession.isLogin()) {
            Api.isShowFloatWithPalmPayDeposit(apiHandler, "ApiHandleIsShowFloatWithPalmPayDeposit");
        } else {
            floatPalmPayView.setVisibility(View.GONE);
        }

        refreshSportMenu();
    }

    public void selectDefaultSport2() {
        try {
            if (matchFragment != null) {
                matchFragment.clearSelection();
            }

            // The last entry with sid "sr:sport:1" wins; with none, pageSize keeps its previous
            // value.
            for (int i = 0; i < navMenus2.size(); i++) {
                CountryInfo.NavMenu navMenu = navMenus2.get(i);
                String sId = navMenu.getSid();
                if (!CommonUtils.isEmpty(sId)) {
                    if (sId.equals("sr:sport:1")) {
                        pageSize = i;
                    }
                }
            }
            currentSelectedTab = 1;
            selectNavItem(pageSize, false);
            updateTabs(currentSelectedTab, true);
        } catch (Exception e) {
            // An out-of-range pageSize in selectNavItem ends up here instead of crashing.
            CommonUtils.logError(e, 431);
        }
    }

    public void advanceTabIndex() {
        // Moves only from tab 0 to tab 1, and only while isFirstLoad2 is false.
        if (!isFirstLoad2 && currentSelectedTab < 1)
            updateTabs(++currentSelectedTab, true);
    }

    /**
     * The filter controls turn green, with the open or collapsed arrow picked by the flag.
     */
    public final void applyGreenFilterTheme(Boolean collapsed) {
        filterTextTop.setTextColor(0xFF10A310);
        filterIconTop.setImageDrawable(getResources().getDrawable(R.mipmap.icon_filter_green_32));
        dateView.setTextColor(0xFF10A310);
        arrowView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_filter_green_32));
        if (collapsed) {
            bannerImage2.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_green));
            collapseIconBottom.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_green));
        } else {
            bannerImage2.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_open_green));
            collapseIconBottom.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_open_green));
        }
    }

    /**
     * Resets the filter controls to the dark default, with the open or collapsed arrow picked by
     * the flag.
     */
    public final void applyBlackFilterTheme(Boolean collapsed) {
        filterTextTop.setTextColor(0xFF292A33);
        filterIconTop.setImageDrawable(getResources().getDrawable(R.mipmap.icon_filter_black_32));
        dateView.setTextColor(0xFF292A33);
        arrowView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_filter_black_32));
        if (collapsed) {
            bannerImage2.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed));
            collapseIconBottom.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed));
        } else {
            bannerImage2.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_open));
            collapseIconBottom.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_open));
        }
    }

    public final void applyGreenTabTheme(Boolean collapsed) {
        countText.setTextColor(0xFF10A310);
        countTextBottom.setTextColor(0xFF10A310);
        if (collapsed) {
            bannerImage.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_green));
            bannerImageBottom.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_green));
        } else {
            bannerImage.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_open_green));
            bannerImageBottom.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_open_green));
        }
    }

    public final void applyBlackTabTheme(Boolean collapsed) {
        countTextBottom.setTextColor(0xFF292A33);
        countText.setTextColor(0xFF292A33);
        if (collapsed) {
            bannerImage.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed));
            bannerImageBottom.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed));
        } else {
            bannerImage.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_open));
            bannerImageBottom.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_open));
        }
    }

    public final void selectNavItem(int index, boolean isFromWeb) {
        // index must be a valid position in navMenus2; an empty list does nothing.
        if (navMenus2 != null && !navMenus2.isEmpty()) {
            String targetUrl2;
            eFootballSelected = false;
            // BYML requires login and hides the calendar and header; E-Football shows both.
            if (navMenus2.get(index).getSid().equals("BYML")) {
                if (!UserSession.isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                } else {
                    layoutCalendar.setVisibility(View.GONE);
                    headerLayout.setVisibility(View.GONE);
                }
            } else if (navMenus2.get(index).getSid().equals("E-Football")) {
                eFootballSelected = true;
                layoutCalendar.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
            } else if (navMenus2.get(index).getSid().equalsIgnoreCase("thirdGame")) {
                if (!UserSession.isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                } else {
                    filterMenuContainer.setVisibility(View.VISIBLE);
                    targetUrl2 = navMenus2.get(index).getTargetUrl();
                    requestOneTouchGameUrl(targetUrl2);
                    return;
                }
            } else if (navMenus2.get(index).getSid().equalsIgnoreCase("casinoGame")) {
                // target url holds "<gamePage>,<gameId>"
                String targetUrl3 = navMenus2.get(index).getTargetUrl();
                String gameType = null, gameId = null;
                // Both parts are taken only when a comma is present; anything after a second comma
                // is ignored.
                if (!CommonUtils.isEmpty(targetUrl3) && targetUrl3.contains(",")) {
                    String[] split = targetUrl3.split(",");
                    gameType = split[0];
                    gameId = split[1];
                }
                targetUrl2 = gameType + "?gameId=" + gameId;
                targetUrl2 += "&country=" + UserSession.getCountryCode();
                targetUrl2 += "&ost" + getCasinoUrl();
                targetUrl2 += "&isApp=1";
                targetUrl2 += "&httpUrl=" + Api.CASINO_HTTP_URL;
                targetUrl2 += "&platform=" + 7;
                targetUrl2 += "&gameServerUrl=" + Api.GAME_SOCKET_HOST;
                // A random value gives each launch a different URL.
                targetUrl2 += "&rd=" + Math.random();

                WebPageLauncher.open(getActivity(), targetUrl2, "Bangcasino");
                return;
            } else {
                JSONObject clickObj = CommonUtils.getJsonObject(navMenus2.get(index).getSid(), "homeClickTop");
                if (null != clickObj) {
                    reportActionRecord(clickObj);
                }


                // Any sid not starting with "sr:sport" is handled in this chain and always returns
                // without touching the sport selection.
                if (!navMenus2.get(index).getSid().startsWith("sr:sport")) {
                    if (!CommonUtils.isEmpty(navMenus2.get(index).getSid()) && navMenus2.get(index).getSid().equals("FreeBet")) {
                        if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl())) {
                            WebPageLauncher.openWithLogin(getActivity(), navMenus2.get(index).getTargetUrl(), navMenus2.get(index).getName(), navMenus2.get(index).isCheckLogin());
                        } else {
                            H5Navigator.open(getActivity(), "/activity/FreeBet.html");
                        }
                        return;
                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getSid()) && navMenus2.get(index).getSid().equals("CrazySaturday")) {
                        if (!UserSession.isLogin()) {
                            // Logged-out taps store the click time; logged-in taps set a flag per
                            // user id.
                            SharedPrefs.putLong("CrazySaturdayUnLoginClick", System.currentTimeMillis()); // 用户未登录 点击时间
                        } else {
                            UserInfo userInfo = UserSession.getUserInfo();
                            if (userInfo != null) {
                                SharedPrefs.putBoolean("CrazySaturdayLoginClick" + userInfo.userId, true);
                            }
                        }
                        if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl())) {
                            WebPageLauncher.openWithLogin(getActivity(), navMenus2.get(index).getTargetUrl(), navMenus2.get(index).getName(), navMenus2.get(index).isCheckLogin());
                        } else {
                            H5Navigator.open(getActivity(), "/activity/luckyWheel.html");
                        }
                        // The menu is rebuilt after the click is recorded so it can reflect the
                        // new stored state.
                        refreshSportMenu();
                        return;
                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl()) && navMenus2.get(index).getTargetUrl().toLowerCase().contains("promotions")) {
                        // The mode index is changed even though this branch only opens a page.
                        modeIndex = 3;
                        WebPageLauncher.open(getActivity(), "/promotions.html", "Promotions");
                        return;
                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getSid()) && navMenus2.get(index).getSid().equalsIgnoreCase("AviatorPlus")) {
                        if (!UserSession.isLogin()) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        } else {
                            filterMenuContainer.setVisibility(View.VISIBLE);
                            requestOneTouchGameUrl("1000625");
                        }
                        return;
                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl()) && (navMenus2.get(index).getTargetUrl().toLowerCase().contains("casino") || navMenus2.get(index).getTargetUrl().toLowerCase().contains("games"))) {
                        // Casino and games links switch the index view and then open the link at
                        // the end of this chain.
                        applyIndexSelect(1);

                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl()) && navMenus2.get(index).getTargetUrl().toLowerCase().contains("melnofen://pcode")) {
                        if (!UserSession.isLogin()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }

                        Intent intent = new Intent(MyApp.instance, GlobalDialogActivity.class);
                        intent.putExtra("from", "DIALOG_FROM_PROMOCODE");
                        // The intent starts from the application context rather than an Activity,
                        // which Android allows only with FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApp.instance.startActivity(intent);
                        return;

                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl()) && navMenus2.get(index).getTargetUrl().toLowerCase().contains("melnofen://print")) {
                        // The dialog is created once and reused on later taps.
                        if (downloadDialog == null) downloadDialog = DownloadPdfDialog.newInstance();
                        downloadDialog.setPrintable(clickListener);
                        // getActivity() is null while the fragment is detached, and then the
                        // dialog is not shown.
                        if (getActivity() != null)
                            downloadDialog.show(getActivity().getSupportFragmentManager(), downloadDialog.getClass().getName());

                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl()) && navMenus2.get(index).getTargetUrl().toLowerCase().contains("prediction")) {
                        modeIndex = 12;
                        applyIndexSelect(2);
                        return;
                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl()) && navMenus2.get(index).getTargetUrl().toLowerCase().contains("gift")) {
                        if (!UserSession.isLogin()) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        } else {
                            startActivity(new Intent(getActivity(), GiftsActivityNew.class));
                        }
                        return;
                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl()) && navMenus2.get(index).getTargetUrl().toLowerCase().contains("results")) {

                        WebPageLauncher.open(getActivity(), "/resultSearch.html", "Results");
                        return;

                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getSid()) && navMenus2.get(index).getSid().equals("Lucky Refund")) {
                        WebPageLauncher.openWithLogin(getActivity(), navMenus2.get(index).getTargetUrl(), navMenus2.get(index).getName(), true);
                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getSid()) && navMenus2.get(index).getSid().equalsIgnoreCase("B-Virtuals")) {
                        if (!UserSession.isLogin()) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        } else {
                            filterMenuContainer.setVisibility(View.VISIBLE);
                            String id;
                            // Countries outside this list pass a null id.
                            if (UserSession.getCountryCode().equals("ug")) {
                                id = "6774";
                            } else if ("gh".equals(UserSession.getCountryCode())) {
                                id = "6776";
                            } else if ("ng".equals(UserSession.getCountryCode())) {
                                id = "6771";
                            } else if ("ke".equals(UserSession.getCountryCode()) || "tz".equals(UserSession.getCountryCode())) {
                                id = "6773";
                            } else
                                id = null;
                            requestOneTouchGameUrl(id);
                        }
                        return;
                    } else {
                        WebPageLauncher.openWithLogin(getActivity(), navMenus2.get(index).getTargetUrl(), navMenus2.get(index).getName(), navMenus2.get(index).isCheckLogin());
                    }
                    return;
                }
                layoutCalendar.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
            }
            // Only sport entries, BYML and E-Football get here; every other branch above returns
            // before the selection changes.
            pageSize = index;
            if (!this.navMenus.isEmpty())
                for (CountryInfo.NavMenu navMenu : navMenus) {
                    // Header rows carry no sid, so the empty check leaves them deselected; entries
                    // are matched by sid, not by position.
                    if (!CommonUtils.isEmpty(navMenu.getSid()) && navMenu.getSid().equals(navMenus2.get(pageSize).getSid())) {
                        navMenu.setSelect(true);
                    } else navMenu.setSelect(false);
                }

            for (int i = 0; i < sportMenus.size(); i++) {
                if (index != i) {
                    sportMenus.get(i).deselect();
                }
            }

            if (index < sportMenus.size())
                sportMenus.get(index).select();

            // A negative offset means the tab strip is not scrolled.
            if (getPageOffset(index) >= 0) {
                this.menuScrollView.smoothScrollTo(getPageOffset(index), menuScrollView.getScrollY());
            }
            // Per-sport state is reset so the new sport starts from the first date.
            lastSportId = 0;
            hotCount = 0;
            if (dateSelector != null) {
                dateSelector.setPosition(0);
            }

            // The tab theme returns to dark with the open arrow whenever a new sport is selected.
            applyBlackTabTheme(false);
            // Matches are requested here only for selections coming from the web; other callers
            // load the list themselves.
            if (isFromWeb) {
                requestMatchList(currentSelectedTab);
            }
        }
    }


}
