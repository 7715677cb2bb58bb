/*
 * Builds the account tab: a pull-to-refresh list, backed by MeListAdapterNew, with a user header
 * item and a menu item. Menu taps are routed to deposit, withdraw, language, bonus, settings,
 * logout and other screens. Api requests take the fragment's handler and a callback name, and each
 * reply arrives in the public method of that name. Those methods update shared fields such as
 * meUserInfo, firstDepositBonus, the banner lists and ugKycEnabled, then redraw through
 * refreshAdapter. Lifecycle hooks and EventBus login or logout events re-read the session and
 * request fresh data. ValueTracker stores per-user amounts in preferences and exposes how much
 * each grew since the last stored value.
 */
package com.melnofen.android.ui.fragment;

import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.links.DeepLinkRouter;
import locale.LocaleContextWrapper;
import app.navigation.LinkNavigator;
import app.push.WebsocketManager;
import app.tracking.EventTracker;
import app.tracking.FcmTokenManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.adapter.me.MeListAdapterNew;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.AgencyAccountInfoBean;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.CallUsItem;
import com.melnofen.android.api.bean.CheckUpdate;
import com.melnofen.android.api.bean.CouponTitle;
import com.melnofen.android.api.bean.MeMenuBean;
import com.melnofen.android.api.bean.MeUserInfo;
import com.melnofen.android.api.bean.PointsBean;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.match.utils.NavMenuUtils;
import com.melnofen.android.payment.model.PaymentService;
import com.melnofen.android.service.DownLoadService;
import com.melnofen.android.ui.activity.GiftsActivityNew;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.NGKycDialogActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.me.SettingsDialog;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.BonusPrefs;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.ExternalSiteOpener;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.uitls.PermissionUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.LoginOutDialog;
import com.melnofen.android.widget.dialog.NewVersionDialog;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.androidgsavvggplay.R;
import com.baoyz.widget.PullRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

/**
 * 我的
 */
@BindEventBus
public class MeFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MeListAdapterNew adapter;

    /**
     * Filled once by setupItems with the shared meUserInfo object and a MeMenuBean. Because it is
     * a field, it survives view recreation and is not filled twice.
     */
    private ArrayList<Object> items = new ArrayList<>();

    private NormalDialog tipsDialog;

    /**
     * One instance, and the same object sits in items. Handlers change its fields instead of
     * replacing it, so a redraw shows their changes without touching the list.
     */
    private MeUserInfo meUserInfo = new MeUserInfo();

    /**
     * Both lists are handed to the adapter as they are, so clearing and refilling them in
     * ApiHandleGetSportGameSelf changes what the adapter holds. They are filled only when the
     * server sends exactly three banners.
     */
    private ArrayList<BannerData> bannersTop = new ArrayList<>();
    private ArrayList<BannerData> bannersRest = new ArrayList<>();

    /**
     * True while a pull refresh or DelayedRefresh waits for the user info reply. It is cleared by
     * ApiHandleUserInfo, ApiHandleGetCoupon or stopRefreshing.
     */
    private boolean refreshing = false;
    private PullRefreshLayout refreshLayout;

    /**
     * Stays 0 until a successful user info reply for one of the five country codes checked there.
     * Any other country keeps the previous number.
     */
    private int countryCode = 0;
    private LoginOutDialog logoutDialog;
    /**
     * Text from the deposit config reply, or null until that reply arrives. It is copied into the
     * user info each time the header state is rebuilt.
     */
    private String firstDepositBonus;
    /**
     * Created on the first need in onHiddenChanged and reused for every later delayed refresh
     * message.
     */
    private Bundle delayedRefreshBundle;
    /**
     * Set just before a withdrawal check subscribes and cleared when its result or error arrives.
     * While it is true, further withdraw taps from ug, gh or ke accounts are ignored.
     */
    private boolean withdrawChecking = false;
    /**
     * Set by onDestroy and reset by onResume. refreshAdapter passes it to adapter.setEnabled.
     */
    private boolean destroyed;

    /**
     * The last update reply that carried data. The update button reads it to start the download.
     */
    private CheckUpdate checkUpdate;
    private NewVersionDialog newVersionDialog;
    /**
     * 提现校验请求的订阅，用于取消
     */
    private io.reactivex.disposables.Disposable disposable = null;

    /**
     * Only ever set to true, by a KYC switch reply whose data is "1", so once true it stays true.
     * It is passed to SettingsDialog.
     */
    private boolean ugKycEnabled = false;

    /**
     * With a session, this shows the spinner, marks loginStatus 2, redraws, and requests deposit
     * config and all user data. loadUserData asks for deposit config again. Without a session, the
     * header is set to status 0 and the spinner is turned off at once.
     */
    private PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (UserSession.isLoggedIn()) {
                refreshLayout.setRefreshing(true);
                refreshing = true;
                meUserInfo.loginStatus = 2;
                Api.getBetMessageList(handler, "deposit", "ApiHandleDepositConfig");
                refreshAdapter();
                loadUserData();
            } else {
                meUserInfo.loginStatus = 0;
                refreshAdapter();
                refreshLayout.setRefreshing(false);
            }
        }
    };

    /**
     * Dispatches on the tapped view id. Most entries log an analytics event first, and entries
     * that need an account open LoginActivity when there is no session.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_me_user_deposit_atv:
                    EventTracker.logEventWithParams("Me_Page_TOP", (bundle) -> {bundle.putString("top_name", "Deposit");});
                    // The guard runs after the event is logged, so a fast second tap is still
                    // logged but does not open the page twice.
                    if (RapidTapGuard.isRapidTap()) return;
                    if (UserSession.isLoggedIn()) {
                        LinkNavigator.openWebPage(getActivity(), "/deposit.html");
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.item_me_user_withdraw_atv:
                case R.id.ll_withdraw_container:
                    EventTracker.logEventWithParams("Me_Page_TOP", (bundle) -> {bundle.putString("top_name", "Withdraw");});
                    if (!UserSession.isLoggedIn()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        break;
                    }
                    // Accounts from ug, gh or ke reach the withdraw page only after the server
                    // check in checkWithdrawal. Other countries open it directly, behind the
                    // rapid-tap guard.
                    if (UserSession.getCountryCode().equalsIgnoreCase("ug") || UserSession.getCountryCode().equalsIgnoreCase("gh") || UserSession.getCountryCode().equalsIgnoreCase("ke")) {
                        if (!withdrawChecking) {
                            checkWithdrawal();
                        }
                    } else {
                        if (RapidTapGuard.isRapidTap()) return;
                        if (UserSession.isLoggedIn()) {
                            LinkNavigator.openWebPage(getActivity(), "/withdraw.html");
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    }
                    break;
                case R.id.ll_switch:
                    // Flips between language types 0 and 1. The logged name describes the type
                    // that was active before the switch.
                    int languageType = LocaleContextWrapper.getInstance().getLanguageType();
                    EventTracker.logEventWithParams("Me_Page_Language", (bundle) -> {bundle.putString("language_name", languageType == 0 ? "Swahili" : "English");});
                    SpUtils.putBoolean("change_language", true);
                    if (languageType == 0) {
                        LocaleContextWrapper.getInstance().setLanguageType(1);
                    } else {
                        LocaleContextWrapper.getInstance().setLanguageType(0);
                    }
                    adapter.notifyDataSetChanged();
                    // a new start of the app's screens, in the new language (MainActivity reads change_language); as in
                    // UserSession.logoutAndRestart, in a new process, whose MyApp context is wrapped in the new language too
                    startActivity(new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case R.id.ll_casino:
                    EventTracker.logEvent("Me_Page_Casino");
                    ExternalSiteOpener.INSTANCE.openCasinoSite(requireActivity());
                    break;
                case R.id.ll_promotions:
                    EventTracker.logEvent("Me_Page_Promotions");
                    DeepLinkRouter.openWebWithTitle(getActivity(), "/promotions.html", UiUtilsKt.getString(R.string.sport_menu_promotions));
                    break;
                case R.id.ll_setting:
                    // The first callback asks for an update check, whose reply lands in
                    // ApiHandleCheckUpdate. The second opens the logout dialog. Both return null
                    // because the dialog takes functions that must return a value.
                    SettingsDialog.Companion.show(requireActivity(), ugKycEnabled, () -> {
                        Api.checkUpdate(UserSession.getToken(), AppUtils.getAppVersionName(getActivity()), "1", handler, "ApiHandleCheckUpdate");
                        return null;
                    }, () -> {
                        openLogoutDialog();
                        return null;
                    });
                    break;
                case R.id.ll_sport_bonus:
                    EventTracker.logEventWithParams("Me_Page_Tag1", (bundle) -> {bundle.putString("tag1_name", "Sport Bonus");});
                    if (UserSession.isLoggedIn()) {
                        // Today's date is stored as day/month/year text, and the new-bonus flag is
                        // cleared before the bonus page opens.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        String newDate = sdf.format(new Date());
                        BonusPrefs.setSportBonusUpdateDate(newDate);
                        BonusPrefs.setIsNewSportBonus(false);
                        LinkNavigator.openWebPage(getActivity(), "sportBonus");
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.ll_casino_bonus:
                    EventTracker.logEventWithParams("Me_Page_Tag1", (bundle) -> {bundle.putString("tag1_name", "Casino Bonus");});
                    if (UserSession.isLoggedIn()) {
                        NavMenuUtils.INSTANCE.openCasinoBonus((AppCompatActivity) getActivity());
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.ll_points:
                    EventTracker.logEventWithParams("Me_Page_Tag1", (bundle) -> {bundle.putString("tag1_name", "Points");});
                    // The points page URL is LINK_HOST plus a path whose language query comes from
                    // the current language code.
                    LinkNavigator.openWebView(getActivity(), true, "Bangcasino", Api.LINK_HOST + String.format("/activity/pointsmall.html?language=%s#/", LocaleContextWrapper.getInstance().getLanguageCode()));
                    break;
                case R.id.tv_gift_view_link:
                    EventTracker.logEventWithParams("Me_Page_Tag1", (bundle) -> {bundle.putString("tag1_name", "Gifts");});
                    startActivity(new Intent(getActivity(), GiftsActivityNew.class));
                    break;
                // loginStatus 3 is drawn at once. After 500 ms the handler receives a message
                // whose "callback" names HandlerRefreshBalance, which reloads the user data.
                case R.id.refresh_balance_ll: {
                    meUserInfo.loginStatus = 3;
                    refreshAdapter();
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("callback", "HandlerRefreshBalance");
                    message.setData(bundle);
                    handler.sendMessageDelayed(message, 500);
                    break;
                }
                case R.id.cl_promocode:
                    EventTracker.logEventWithParams("Me_Page_Tag2", (bundle) -> {bundle.putString("tag2_name", "Promocode");});
                    if (UserSession.checkLoggedIn(getActivity())) {
                        Intent intent = new Intent(getActivity(), GlobalDialogActivity.class);
                        intent.putExtra("from", "DIALOG_FROM_PROMOCODE");
                        startActivity(intent);
                    }
                    break;
                case R.id.cl_transactions:
                    EventTracker.logEventWithParams("Me_Page_Tag2", (bundle) -> {bundle.putString("tag2_name", "Transactions");});
                    if (UserSession.checkLoggedIn(getActivity())) {
                        DeepLinkRouter.open(getActivity(), "melnofen://transactions");
                    }
                    break;
                case R.id.cl_sports_history:
                    EventTracker.logEventWithParams("Me_Page_Tag2", (bundle) -> {bundle.putString("tag2_name", "Sports History");});
                    if (UserSession.checkLoggedIn(getActivity())) {
                        DeepLinkRouter.open(getActivity(), "melnofen://sport_history");
                    }
                    break;
                case R.id.cl_agents_activities:
                    LinkNavigator.openWebView(getActivity(), true, "", Api.LINK_HOST + "/casino/everyoneAgent.html#/index");
                    break;
                case R.id.cl_message:
                    EventTracker.logEventWithParams("Me_Page_Tag2", (bundle) -> {bundle.putString("tag2_name", "Message");});
                    if (UserSession.checkLoggedIn(getActivity())) {
                        String url = Api.LINK_HOST + "/casino/#/notice?type=app";
                        DeepLinkRouter.openWebWithTitle(getActivity(), url, UiUtilsKt.getString(R.string.message));
                    }
                    break;
                case R.id.iv_banner:
                    LinkNavigator.openWebView(getActivity(), true, "", Api.LINK_HOST + "/casino/everyoneAgent.html#/index");
                    break;
                // Logged-out taps go to login. Logged-in ug or ng accounts open the KYC dialog,
                // with the BVN field shown only for ng. Other countries do nothing.
                case R.id.item_user_header_login_title_rl:
                    if (!UserSession.isLoggedIn()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else if (UserSession.getCountryCode().equals("ug") || UserSession.getCountryCode().equals("ng")) {
                        Intent intent = new Intent(getActivity(), NGKycDialogActivity.class);
                        intent.putExtra("CAN_NOT_FINISH", false);
                        intent.putExtra("SHOW_BVN", UserSession.getCountryCode().equals("ng"));
                        startActivity(intent);
                    }
                    break;
                // Toggles the text stored under "show_count" plus the user id. A stored "hide" in
                // any case becomes "Show", and empty or any other text becomes "Hide". With a
                // session, it broadcasts ACTION_SHOW_OF_HIND_BALANCE and redraws. Otherwise it
                // writes to the key without an id.
                case R.id.ll_hide_menu:
                    UserInfo userInfo = UserSession.getUserInfo();
                    if (userInfo != null) {
                        String showCount = SpUtils.getString("show_count" + userInfo.userId, "");
                        String hideValue = "Hide";
                        if (!AppUtils.isBlank(showCount) && showCount.equalsIgnoreCase("hide")) {
                            hideValue = "Show";
                        }
                        if (UserSession.isLoggedIn()) {
                            SpUtils.putString("show_count" + UserSession.getUserInfo().userId, hideValue);
                            Message msg = new Message();
                            msg.what = EventBusAction.ACTION_SHOW_OF_HIND_BALANCE;
                            EventBusUtils.sendEvent(msg);
                            refreshAdapter();
                        } else {
                            SpUtils.putString("show_count", hideValue);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Both buttons of the tips dialog only dismiss it.
     */
    private View.OnClickListener tipsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_normal_first_btn_tv:
                    tipsDialog.dismiss();
                    break;
                case R.id.dialog_normal_second_btn_tv:
                    tipsDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * A new dialog is built on each call, titled "Tips", with the given server text. Every button
     * only dismisses it.
     */
    private void openTipsDialog(String msg) {
        tipsDialog = new NormalDialog(getActivity(), tipsClickListener);
        tipsDialog.showWithTitle("Tips", "Bet Now", msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

    /**
     * Maps the call-us dialog's close button and its two operator buttons to the methods below.
     */
    private View.OnClickListener callUsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_call_us_cancel_iv:
                    onCallUsClosed();
                    break;
                case R.id.dialog_call_us_mtn_tv:
                    dialOperatorOne();
                    break;
                case R.id.dialog_call_us_air_tv:
                    dialOperatorTwo();
                    break;
            }
        }
    };

    private void onCallUsClosed() {
    }

    /**
     * Shows the first entry's operator phone through MessageUtils. It returns silently when the
     * list is null or empty, the entry is null, or its phone is empty.
     */
    private void dialOperatorOne() {
        ArrayList<CallUsItem> callUsItems = CountryUtil.getCallUsItems();
        if (callUsItems == null || callUsItems.size() <= 0 || callUsItems.get(0) == null || TextUtils.isEmpty(callUsItems.get(0).getOperatorPhone())) {
            return;
        }
        MessageUtils.showMessage(getActivity(), callUsItems.get(0).getOperatorPhone());
    }

    /**
     * Same as dialOperatorOne but for the second entry, so the list needs at least two items.
     */
    private void dialOperatorTwo() {
        ArrayList<CallUsItem> callUsItems = CountryUtil.getCallUsItems();
        if (callUsItems == null || callUsItems.size() <= 1 || callUsItems.get(1) == null || TextUtils.isEmpty(callUsItems.get(1).getOperatorPhone())) {
            return;
        }
        MessageUtils.showMessage(getActivity(), callUsItems.get(1).getOperatorPhone());
    }


    private View.OnClickListener logoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_login_out_no_btn_tv:
                    cancelLogoutDialog();
                    break;
                case R.id.dialog_login_out_yes_btn_tv:
                    MainActivity.canShowReloginDialog = false;
                    // The server logout is requested first. Stored jalvedor stakes and the message
                    // count are cleared before the local session ends, and the socket restart and
                    // token report follow the local logout.
                    Api.betAppLogOut(handler, "ApiHandleBetAppLogOut");
                    SpUtils.remove("sp_jalvedor_per_stake_String");
                    SpUtils.remove("sp_jalvedor_per_stake_String_multiple");
                    SpUtils.remove("message_num");
                    UserSession.logout();
                    WebsocketManager.getInstance().restartSocket();
                    FcmTokenManager.getInstance().fetchAndReportToken();
                    break;

            }
        }
    };

    /**
     * With no stored update reply, the update button returns and leaves the dialog open. Otherwise
     * it asks for permissions, closes the dialog and shows a downloading toast.
     */
    private View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_new_version_find_cancel_btn_tv:
                    cancelNewVersionDialog();
                    break;
                case R.id.dialog_new_version_find_update_btn_tv:
                    if (checkUpdate == null) {
                        return;
                    }
                    requestDownloadPermission(checkUpdate);
                    cancelNewVersionDialog();
                    ToastUtils.showToast(getResources().getString(R.string.string_new_version_downloading));
                    break;
            }
        }
    };

    /**
     * On Android Q and later only the notification permission is requested. Earlier versions also
     * request both storage permissions. The download service starts only when both storage flags
     * are true.
     */
    private void requestDownloadPermission(CheckUpdate checkUpdate) {
        final String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{
                    "android.permission.POST_NOTIFICATIONS"
            };
        } else {
            permissions = new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.POST_NOTIFICATIONS"
            };
        }
        // A one-element array, so the anonymous callback can increment a count captured from this
        // method.
        final int[] resultCount = {0};
        PermissionUtils.requestPermissions(getActivity(), permissions, 12, new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionResult(int requestCode, int permissionResult, String permission) {
                // A permissionResult of 1 marks that permission as granted. Any other result
                // leaves its flag as it was.
                if (permission.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                    if (permissionResult == 1) {
                        readStorageGranted = true;
                    }
                } else if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (permissionResult == 1) {
                        writeStorageGranted = true;
                    }
                } else if (permission.equals("android.permission.POST_NOTIFICATIONS")) {
                    if (permissionResult == 1) {
                        postNotificationsGranted = true;
                    }
                }
                // From Q on the storage flags are forced true. With one permission requested, the
                // first callback reaches the count of 1 and starts the download whatever the
                // notification answer was. Below Q, three callbacks are awaited, and a denied
                // write permission, for example, ends in the "Deny permission" toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    readStorageGranted = true;
                    writeStorageGranted = true;
                }
                // The flags are fields that are only ever set to true, so once granted they stay
                // set for the life of this fragment. The answer is judged once every permission
                // has reported.
                if (++resultCount[0] < permissions.length) return;
                if (readStorageGranted && writeStorageGranted) {
                    Intent mIntent = new Intent(getActivity(), DownLoadService.class);
                    mIntent.putExtra("check_update", checkUpdate);
                    if (getActivity() != null) {
                        getActivity().startService(mIntent);
                    }
                } else {
                    ToastUtils.showToast("Deny permission");
                }
            }
        });
    }

    /**
     * Fields, not locals, so grants seen by an earlier download request still count in later ones.
     */
    private boolean readStorageGranted = false;
    private boolean writeStorageGranted = false;
    private boolean postNotificationsGranted = false;


    /**
     * Does nothing when detached from an activity. The dialog is created once and reused.
     */
    private void openLogoutDialog() {
        if (getActivity() == null) {
            return;
        }
        if (logoutDialog == null) {
            logoutDialog = new LoginOutDialog(getActivity(), logoutClickListener);
        }
        logoutDialog.show();
    }

    private void cancelLogoutDialog() {
        if (logoutDialog != null) {
            logoutDialog.cancel();
        }
    }

    /**
     * The dialog is created once and its text is replaced on each call.
     */
    private void showNewVersionDialog(String cotent) {
        if (getActivity() == null) {
            return;
        }
        if (newVersionDialog == null) {
            newVersionDialog = new NewVersionDialog(getActivity(), updateClickListener);
        }

        newVersionDialog.setContent(cotent);
        newVersionDialog.show();
    }

    private void cancelNewVersionDialog() {
        if (newVersionDialog != null) {
            newVersionDialog.cancel();
        }
    }

    /**
     * Asks the payment service whether a withdrawal is allowed and reacts on the main thread.
     * Loading is shown during the request, and withdrawChecking blocks repeat taps.
     */
    private void checkWithdrawal() {
        final Observable<MelnofenResponse> observable = PaymentService.checkUgWithdraw();
        // With no request to make, loading is hidden and withdrawChecking stays false.
        if (observable == null) {
            adapter.setLoadingVisibility(View.GONE);
            return;
        }
        // Any earlier pending check is disposed so only one subscription delivers results.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        adapter.setLoadingVisibility(View.VISIBLE);
        withdrawChecking = true;
        // The request runs on the io scheduler and results come back on the main thread, where
        // dialogs and navigation are allowed.
        disposable = observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse melnofenResponse) {
                        // Result 1 opens the withdraw page, subject to the rapid-tap guard. Every
                        // other result shows the server's info text in the tips dialog.
                        if (melnofenResponse != null && melnofenResponse.result == 1) {
                            if (!RapidTapGuard.isRapidTap()) {
                                if (UserSession.isLoggedIn()) {
                                    LinkNavigator.openWebPage(getActivity(), "/withdraw.html");
                                } else {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                            }
                        } else if (melnofenResponse != null && melnofenResponse.result == 20008) {
                            openTipsDialog(melnofenResponse.info);
                        } else if (melnofenResponse != null && melnofenResponse.result == 2011) {
                            openTipsDialog(melnofenResponse.info);
                        } else {
                            openTipsDialog(melnofenResponse.info);
                        }
                        // After any delivered reply, loading is hidden and new withdraw taps are
                        // accepted again.
                        adapter.setLoadingVisibility(View.GONE);
                        withdrawChecking = false;
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On error the subscription is released, then loading and the guard flag
                        // are reset as on success.
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                        adapter.setLoadingVisibility(View.GONE);
                        withdrawChecking = false;
                    }
                });
    }

    /**
     * Only a list of exactly three is used: the first banner goes to bannersTop, and the second
     * and third go to bannersRest. With any other size both lists keep their contents, which the
     * caller has just cleared.
     */
    private void splitBanners(ArrayList<BannerData> banners) {
        if (banners != null && banners.size() == 3) {
            for (int i = 0; i < banners.size(); i++) {
                if (i == 0) {
                    bannersTop.add(banners.get(i));
                } else {
                    bannersRest.add(banners.get(i));
                }
            }
        }
    }


    /**
     * On the first view the adapter is still null, so the attach block is skipped and
     * refreshAdapter creates and attaches it. On a recreated view the existing adapter is attached
     * to the new RecyclerView here. Data is then requested.
     */
    private void setupItems() {

        if (items.isEmpty()) {
            items.add(refreshUserState());
            MeMenuBean meMenuBean = new MeMenuBean();
            items.add(meMenuBean);
        }
        if (adapter != null && recyclerView != null) {
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        refreshAdapter();
        loadUserData();

    }

    /**
     * Wraps one amount for one user, stored under a preferences key built from a format and the
     * user id. It records how much the amount rose since the stored value.
     */
    public class ValueTracker {

        public float delta = 0;

        public float value = 0;

        public ValueTracker(String tagFormat, int userId, float value) {
            this.store(tagFormat, userId, value);
        }

        /**
         * An empty or null string stores nothing and leaves value and delta at 0. Text that is not
         * a number makes Float.parseFloat throw.
         */
        public ValueTracker(String tagFormat, int userId, String valueStr) {
            if (!TextUtils.isEmpty(valueStr)) {
                this.store(tagFormat, userId, Float.parseFloat(valueStr));
            }
        }

        /**
         * Example: with format "User_Points_%s" and id 42 the key is "User_Points_42". A stored 10
         * and new 15 give a delta of 5 and store 15. A new 8 stores 8 but leaves the delta
         * unchanged. A missing key stores the value with no delta.
         */
        public final void store(String tagFormat, int userId, float newValue) {
            String tag = String.format(tagFormat, userId);
            this.value = newValue;
            float lastValue = SpUtils.getFloat(tag, 0f);
            boolean contains = SpUtils.contains(tag);
            if (contains && lastValue < newValue) {
                delta = newValue - lastValue;
            }
            if (!contains || lastValue != newValue) {
                SpUtils.putFloat(tag, newValue);
            }
        }

        /**
         * Reads the delta without clearing it, unlike consumeDelta.
         */
        public float peekDelta() {
            return delta;
        }

        public float consumeDelta() {
            float tmp = delta;
            delta = 0;
            return tmp;
        }

        public float getValue() {
            return value;
        }

    }

    /**
     * The first call creates the adapter with items, the menu listener and both banner lists. If
     * the RecyclerView does not exist yet it returns before attaching, and setupItems attaches it
     * later. Later calls redraw the whole list.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new MeListAdapterNew(getActivity(), items, menuClickListener);
            adapter.setData(bannersTop, bannersRest);
            if (recyclerView == null) {
                return;
            }
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            adapter.setEnabled(destroyed);
        } else {
            adapter.setEnabled(destroyed);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts only during a refresh. It rebuilds the header state from the session, without a redraw,
     * and turns the spinner off.
     */
    private void stopRefreshing() {
        if (refreshing) {
            refreshUserState();
            refreshing = false;
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Finds the list and refresh layout before setupItems, because setupItems and refreshAdapter
     * attach the adapter to the RecyclerView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        handler.onTextReceived(this.getClass().getName());
        View view = inflater.inflate(R.layout.fragment_me, null);
        recyclerView = view.findViewById(R.id.fragment_me_rv);
        refreshLayout = view.findViewById(R.id.fragment_me_prl);
        refreshLayout.setRefreshStyle(3);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setRefreshing(false);
        setupItems();
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The pending withdrawal check is disposed so its callbacks do not reach a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (adapter != null) {
            adapter.setEnabled(true);
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Every event is cast to Message. Login reloads deposit config and user data. Logout closes
     * the logout dialog, redraws, scrolls to the top and clears "show_time". Message count and
     * bonus tip events only redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message message = (Message) event;
        switch (message.what) {
            case EventBusAction.ACTION_LOGIN:
                Api.getBetMessageList(handler, "deposit", "ApiHandleDepositConfig");
                refreshUserState();
                refreshAdapter();
                loadUserData();
                break;
            case EventBusAction.ACTION_LOGIN_OUT:
                cancelLogoutDialog();
                refreshUserState();
                refreshAdapter();
                recyclerView.smoothScrollToPosition(0);
                SpUtils.putString("show_time", "");
                break;
            case EventBusAction.ACTION_MESSAGE_NUM:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case EventBusAction.ACTION_CHANGE_BONUS_TIP_SHOW_OR_HIDE:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * When the tab becomes visible, the header is rebuilt and redrawn. With a session, data loads
     * now and again through DelayedRefresh after 500 ms, with the spinner kept off.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUserState();
            refreshAdapter();
            if (UserSession.isLoggedIn()) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                Message message = new Message();
                if (delayedRefreshBundle == null) {
                    delayedRefreshBundle = new Bundle();
                    delayedRefreshBundle.putString("callback", "DelayedRefresh");
                }
                message.setData(delayedRefreshBundle);
                handler.sendMessageDelayed(message, 500);
                loadUserData();
            } else {
                meUserInfo.loginStatus = 0;
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * The show event is logged only when the tab is visible. User info is requested only with a
     * session. Bonus data is requested every time, and points when loadPoints allows.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            EventTracker.logEvent("Me_Page_Show");
        }
        refreshUserState();
        refreshAdapter();
        destroyed = false;
        if (UserSession.isLoggedIn()) {
            Api.getUserInfo(UserSession.getToken(), handler, "ApiHandleUserInfo");
        }
        Api.getJalvedorBonus(handler, "ApiHandlegetGetJalvedorBonus");
        loadPoints();
    }

    /**
     * Needs a session and either a visible fragment or MainActivity's currentTab equal to 4. The
     * cast to MainActivity is reached only when the fragment is not visible.
     */
    private void loadPoints() {
        if (UserSession.isLoggedIn() && (isVisible() || ((MainActivity) getActivity()).currentTab == 4)) {
            Api.getPointsInfo(handler, "ApiHandlePoints");
        }
    }

    /**
     * Both branches copy the session's user info and the deposit bonus text. They differ only in
     * setting loginStatus to 1 or 0. Returns the shared meUserInfo.
     */
    private MeUserInfo refreshUserState() {

        if (UserSession.isLoggedIn()) {
            meUserInfo.userInfo = UserSession.getUserInfo();
            if (meUserInfo.userInfo != null) {
                meUserInfo.userInfo.firstDepositBonus = firstDepositBonus;
            }
            meUserInfo.loginStatus = 1;
        } else {
            meUserInfo.userInfo = UserSession.getUserInfo();
            if (meUserInfo.userInfo != null) {
                meUserInfo.userInfo.firstDepositBonus = firstDepositBonus;
            }
            meUserInfo.loginStatus = 0;
        }
        return meUserInfo;
    }

    /**
     * User info, message count and agency calls need a non-empty token. Banners, deposit config
     * and the KYC switch are requested either way.
     */
    private void loadUserData() {
        String token = UserSession.getToken();
        if (!TextUtils.isEmpty(token)) {
            Api.getUserInfo(token, handler, "ApiHandleUserInfo");
            Api.getMessageNum(handler, "ApiHandleGetMessageNumr");
            Api.getCanAgency(handler, "ApiHandlegetCanAgency");
        }
        Api.getaAtivitylist(handler, "ApiHandleGetSportGameSelf");
        Api.getBetMessageList(handler, "deposit", "ApiHandleDepositConfig");
        Api.getUgKycSwitch(handler, "ApiHandleGetKycSwitchUg");
    }

    /**
     * On result 1 with a UserInfo, this saves the user to the session as JSON, sets the gift
     * tracker, redraws and ends any refresh. It also maps the country to countryCode and requests
     * bonus data. Result 1007 shows the server text and logs out. Other results or a network
     * failure end the refresh.
     */
    public void ApiHandleUserInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            int resultCode = response.result;
            if (resultCode == 1) {
                if (response.data instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo) response.data;
                    UserSession.onLogin(JSON.toJSONString(userInfo));
                    if (adapter != null) {
                        // The key includes the user id, so the gift increase is measured against
                        // that user's last stored amount.
                        adapter.setGiftInfo(new ValueTracker("User_Gifts_%s", userInfo.userId, userInfo.couponTotalAmount));
                        Log.d("XXXZZZ", String.format("userInfo.couponTotalAmount = %f", userInfo.couponTotalAmount));
                    }
                    userInfo.firstDepositBonus = firstDepositBonus;
                    meUserInfo.userInfo = userInfo;
                    meUserInfo.loginStatus = 1;
                    refreshAdapter();
                    if (refreshing) {
                        refreshing = false;
                        refreshLayout.setRefreshing(false);
                    }
                    if (UserSession.getCountryCode().equalsIgnoreCase("tz")) {
                        countryCode = 206;
                    } else if (UserSession.getCountryCode().equalsIgnoreCase("ke")) {
                        countryCode = 202;
                    } else if (UserSession.getCountryCode().equalsIgnoreCase("ug")) {
                        countryCode = 201;
                    } else if (UserSession.getCountryCode().equalsIgnoreCase("ng")) {
                        countryCode = 203;
                    } else if (UserSession.getCountryCode().equalsIgnoreCase("gh")) {
                        countryCode = 205;
                    }
                    Api.getJalvedorBonus(handler, "ApiHandlegetGetJalvedorBonus");
                }
            } else if (resultCode == 1007) {
                ToastUtils.showToast(response.info);
                UserSession.logout();
            } else {
                stopRefreshing();
            }
        } else {
            stopRefreshing();
        }
    }

    /**
     * The tracker key uses the session user's id. A null adapter or user info here would throw.
     */
    public void ApiHandlePoints(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1 && melnofenResponse.data instanceof PointsBean) {
                PointsBean pointsBean = (PointsBean) melnofenResponse.data;
                adapter.setPointsInfo(new ValueTracker("User_Points_%s", UserSession.getUserInfo().userId, pointsBean.getPointsNum()));
            }
        }
    }

    /**
     * Reached by the delayed message posted from the balance refresh tap.
     */
    public void HandlerRefreshBalance(Message msg) {
        loadUserData();
    }

    /**
     * The gift count is the number of coupons plus one when a not-yet-activated coupon exists. For
     * example, three coupons and one inactive coupon give 4.
     */
    public void ApiHandleGetCoupon(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof CouponTitle) {
                    CouponTitle couponTitle = (CouponTitle) response.data;
                    meUserInfo.giftsNum = couponTitle.couponVos.size();
                    if (couponTitle.nonActivatedCouponVo != null) {
                        meUserInfo.giftsNum += 1;
                    }
                    meUserInfo.loginStatus = 1;
                    refreshAdapter();
                    if (refreshing) {
                        refreshing = false;
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        } else {
            stopRefreshing();
        }
    }

    /**
     * The count is stored as text under "message_num", the same key removed on logout.
     */
    public void ApiHandleGetMessageNumr(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1 && melnofenResponse.data instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) melnofenResponse.data;
                String num = jsonObject.getString("emailNum");
                SpUtils.putString("message_num", num);
            }
        }
    }

    /**
     * The reply keys "0" and "1" hold the sport and casino bonus amounts. Nothing is redrawn when
     * the adapter does not exist yet.
     */
    public void ApiHandlegetGetJalvedorBonus(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1 && melnofenResponse.data instanceof JSONObject) {
                JSONObject jsonObj = (JSONObject) melnofenResponse.data;
                float sportBonus = jsonObj.getFloat("0");
                float casinoBonus = jsonObj.getFloat("1");

                if (adapter != null) {
                    // The sport bonus is only tracked when meUserInfo.userInfo is set.
                    if (meUserInfo.userInfo != null) {
                        adapter.setSportBonusInfo(new ValueTracker("User_Sport_Bonus_%s", meUserInfo.userInfo.userId, sportBonus));
                    }
                    adapter.setCasinoBonus(casinoBonus);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Any result-1 reply clears the old banners first, so a reply without exactly three banners
     * leaves both lists empty. Exceptions such as a failed cast are printed and ignored.
     */
    public void ApiHandleGetSportGameSelf(Message msg) {
        try {
            if (msg.arg1 == Api.API_OK) {
                MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
                if (melnofenResponse.result == 1) {
                    bannersTop.clear();
                    bannersRest.clear();
                    if (melnofenResponse.data instanceof ArrayList) {
                        ArrayList<BannerData> banners = (ArrayList<BannerData>) melnofenResponse.data;
                        splitBanners(banners);
                        if (adapter != null) {
                            adapter.setData(bannersTop, bannersRest);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Redraws the whole list. It needs the adapter to exist.
     */
    public void also() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Same steps as the logged-in pull refresh, except that the spinner is not shown. refreshing
     * is set so the user info reply or a failure clears it.
     */
    public void DelayedRefresh(Message msg) {
        refreshing = true;
        meUserInfo.loginStatus = 2;
        Api.getBetMessageList(handler, "deposit", "ApiHandleDepositConfig");
        refreshAdapter();
        loadUserData();
    }

    public void onHeaderEmpty() {
    }

    public void onFooterEmpty() {
    }

    /**
     * The relogin flag was set false before the request. It goes back to true when the result is
     * not 1, or the data is not the string "SUCCESS" in any case. A network failure leaves it
     * false.
     */
    public void ApiHandleBetAppLogOut(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1 && melnofenResponse.data instanceof
                    String) {
                String reply = (String) melnofenResponse.data;
                if (!reply.equalsIgnoreCase("SUCCESS")) {
                    MainActivity.canShowReloginDialog = true;
                }
            } else {
                MainActivity.canShowReloginDialog = true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Stores the reply for the update button. An empty new version gives a no-update toast, and
     * otherwise the notice is shown in the dialog. Non-1 results show the server text, and network
     * failures show a network error.
     */
    public void ApiHandleCheckUpdate(Message msg) {

        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                if (melnofenResponse.data instanceof CheckUpdate) {
                    checkUpdate = (CheckUpdate) melnofenResponse.data;
                    if (TextUtils.isEmpty(checkUpdate.getNewVersion())) {
                        ToastUtils.showToast(getResources().getString(R.string.string_no_new_version_found));
                    } else {
                        showNewVersionDialog(checkUpdate.getNewVersionNotice());
                    }
                }

            } else {
                ToastUtils.showToast(melnofenResponse.info);
            }
        } else {
            ToastUtils.showToastRes(R.string.network_error);
        }
    }

    /**
     * Reads "FirstDepositBonus" from the "messages" object and keeps the previous value when it is
     * absent. The text appears after the next header rebuild or user info reply.
     */
    public void ApiHandleDepositConfig(Message msg) {

        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1 && melnofenResponse.data instanceof JSONObject) {
                JSONObject json = (JSONObject) melnofenResponse.data;
                JSONObject jsonMessage = json.getJSONObject("messages");
                if (jsonMessage != null && jsonMessage.containsKey("FirstDepositBonus")) {
                    firstDepositBonus = jsonMessage.getString("FirstDepositBonus");
                }
            }
        }
    }

    /**
     * Result 1 with account data sets it on the adapter. Any other successful reply clears it. A
     * network failure leaves the adapter unchanged.
     */
    public void ApiHandleAgencyAccountInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof AgencyAccountInfoBean) {
                    AgencyAccountInfoBean agencyAccountInfoBean = (AgencyAccountInfoBean) response.data;
                    adapter.setAgencyAccountInfo(agencyAccountInfoBean);
                    return;
                }

            }
            adapter.setAgencyAccountInfo(null);

        }
    }

    /**
     * Data whose text is "true", in any case, triggers the account info request handled by
     * ApiHandleAgencyAccountInfo. Other successful replies clear the agency info.
     */
    public void ApiHandlegetCanAgency(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1 && response.data != null) {

                if ("true".equalsIgnoreCase(response.data.toString())) {
                    Api.getAgencyAccountInfo(handler, "ApiHandleAgencyAccountInfo");
                    return;
                }

            }
            adapter.setAgencyAccountInfo(null);
        }
    }

    /**
     * Only data equal to the string "1" changes anything, and it turns the flag on.
     */
    public void ApiHandleGetKycSwitchUg(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof String) {
                    if ("1".equals(response.data)) {
                        ugKycEnabled = true;
                    }
                }
            }
        }
    }
}
