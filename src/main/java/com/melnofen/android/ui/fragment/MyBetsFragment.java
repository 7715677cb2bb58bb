/*
 * Hosts a two-tab bets screen (open bets and bet history) and keeps a login prompt, an open-bets
 * count badge and a promotional capsule icon in step with the session. Both tab fragments are
 * built once and added hidden to the activity's fragment manager. initFragments then shows
 * whichever tab showHistory selects and loads its data. It runs at view creation, when the
 * fragment is shown again, and on login, logout, wager and history events. Server replies come
 * back to the ApiHandle* methods. The open-bets count goes through shared preferences under
 * "sp_open_bets_num", which updateTitle reads to draw the badge. A capsule tap either opens its
 * target link or, for a "cash bag" subject, asks the server first and then shows a web dialog.
 */
package com.melnofen.android.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jalvedor.JalveDorHolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.HomeGroupTipData;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.login.RegisterActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.androidgsavvggplay.R;
import com.baoyz.widget.PullRefreshLayout;
import com.bumptech.glide.Glide;

import app.payment.dialog.ConfirmDepositDialog;

import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.transition.Transition;

import java.util.Map;

import app.links.DeepLinkRouter;

import locale.LocaleContextWrapper;

import app.navigation.LinkNavigator;

import org.greenrobot.eventbus.ThreadMode;

import app.tracking.EventTracker;

/**
 * Views must be bound in onCreateView before initFragments, updateTitle or updateLoginState run,
 * because those methods write to the fields below without null checks.
 */
public class MyBetsFragment extends BaseFragment implements View.OnClickListener {
    public PullRefreshLayout swipeLayout = null;
    public RelativeLayout openBetsTab;
    public TextView betNumText;
    public RelativeLayout betNumContainer;
    public TextView openBetsTabText;
    public TextView historyTab;
    public LinearLayout noLoginContainer;
    public TextView noLoginInfo;
    public ImageView adIcon;
    public TextView balanceText;
    public TextView loginLink;
    public TextView registerLink;
    public TextView depositLink;
    public TextView loginButton;
    public TextView cashHowPlayLink;


    /**
     * Created once by initFragments and reused afterwards; a tab switch only shows or hides these
     * fragments.
     */
    public OpenBetsFragment openBetsFragment = null;
    public BetHistoryFragment betHistoryFragment = null;
    /**
     * 0 selects the open bets tab and 1 selects history; updateTitle and the refresh listener
     * branch on it.
     */
    public int currentTab = 0;

    /**
     * Reloaded from the "sp_open_bets_num" preference, so the initial 1 is replaced before the
     * badge is drawn.
     */
    public int openBetsCount = 1;
    /**
     * Keeps the open-bets tab from reloading on every switch; onHiddenChanged clears it when the
     * history tab is current, so the next switch back reloads.
     */
    public boolean openBetsLoaded = false;
    public boolean historyLoaded = false;
    /**
     * Read only in onCreateView: a value of 1 takes the progress logging call, and anything else
     * logs the class name.
     */
    public int pageState;

    /**
     * The tab that initFragments will show. Tab clicks keep it in step with currentTab, so later
     * calls to initFragments keep the user's choice.
     */
    public boolean showHistory;
    /**
     * The first capsule from the last order-capsule reply. Click handlers read it when the click
     * happens, so a newer reply changes what a tap opens.
     */
    public BannerData capsuleBanner;

    /**
     * No arguments bundle is set, so onCreateView keeps whatever setShowHistory stored; it is
     * false if setShowHistory was never called.
     */
    public static MyBetsFragment newInstance() {
        MyBetsFragment fragment = new MyBetsFragment();
        return fragment;
    }

    // Response handlers below are looked up by the method name passed with each Api request.
    public void ApiHandleGetRedPacketBaseInfoCapsule(Message response) {
        // Replies other than API_OK are dropped without any feedback to the user.
        if (response.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) response.obj;
            if (melnofenResponse.result == 1) {
                if (!(melnofenResponse.data instanceof JSONObject)) {
                    return;
                }
                // A missing or blank dbstatus falls through to the else branch and opens the
                // capsule link, the same as any value other than "0".
                String dbstatus = ((JSONObject) melnofenResponse.data).getString("dbstatus");
                if (!MelnofenUtils.isBlank(dbstatus) && dbstatus.equals("0")) {
                    // A non-blank stored cash-bag URL is opened directly in a dialog. Without one,
                    // an ACTION_SHOW_CASH_BAG_DIALOG event is broadcast so another subscriber can
                    // show it.
                    String cashBag = SpUtils.getString2("cashBag", "");
                    if (!MelnofenUtils.isBlank(cashBag)) {
                        Map<String, String> parseResult = MelnofenUtils.parseUrlParams(cashBag);
                        showCashBagDialog(cashBag, parseResult);
                    } else {
                        Message message = new Message();
                        message.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG;
                        EventBusUtils.sendEvent(message);
                    }
                } else {
                    if (capsuleBanner != null && !TextUtils.isEmpty(capsuleBanner.getAppTargetUrl())) {
                        DeepLinkRouter.openWebWithTitle(getActivity(), capsuleBanner.getAppTargetUrl(), MelnofenUtils.isBlank(capsuleBanner.getSubject()) ? "" : capsuleBanner.getSubject());
                    }
                }
            } else if (melnofenResponse.result == 30004) {
                String cashBag = SpUtils.getString2("cashBag", "");
                if (!MelnofenUtils.isBlank(cashBag)) {
                    Map<String, String> parseResult = MelnofenUtils.parseUrlParams(cashBag);
                    showCashBagDialog(cashBag, parseResult);
                } else {
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG;
                    EventBusUtils.sendEvent(message);
                }
            } else {
                // Any other result code shows the server's info text in a dialog, but only when
                // that text is not blank.
                if (!MelnofenUtils.isBlank(melnofenResponse.info)) {
                    ConfirmDepositDialog confirmDepositDialog = new ConfirmDepositDialog(getActivity());
                    confirmDepositDialog.setContentText(melnofenResponse.info);
                    confirmDepositDialog.show();
                }
            }
        }
    }

    /**
     * Takes the dialog size from the "width" and "height" entries of the parsed URL parameters. A
     * blank entry becomes an empty string, so the dialog gets "" rather than null.
     */
    public final void showCashBagDialog(String url, Map<String, String> parseResult) {
        String width = parseResult.get("width");
        String height = parseResult.get("height");
        WebViewDialogFragment.newInstance(url, MelnofenUtils.isBlank(width) ? "" : width, MelnofenUtils.isBlank(height) ? "" : height).show(getActivity().getSupportFragmentManager(), "");
    }

    public void ApiHandleOpenBetsNum(Message response) {
        if (response.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) response.obj;

            // Only a non-empty string payload is used. It must be a decimal integer: "3" stores 3,
            // and a non-numeric string makes parseInt throw.
            if (melnofenResponse.data instanceof String && !TextUtils.isEmpty((String) melnofenResponse.data)) {

                SpUtils.putInt("sp_open_bets_num", Integer.parseInt((String) melnofenResponse.data));
                // updateTitle rereads the value just stored, so the badge shows the new count
                // before the change event goes out.
                updateTitle();
                Message message = new Message();
                message.what = EventBusAction.ACTION_MYBETS_NUM_CHANGE;
                EventBusUtils.sendEvent(message);
            }
        }
    }

    public PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Only the current tab is reloaded. The open bets tab also asks for a fresh count so
            // its badge matches the list.
            if (currentTab == 0) {
                requestOpenBetsNum();
                openBetsFragment.refreshOpenBets();
            } else {
                betHistoryFragment.loadData();
            }
            // Stops the spinner at once rather than waiting for the requests above; their replies
            // update the views when they arrive.
            swipeLayout.setRefreshing(false);
            if (UserSession.isLoggedIn()) {
                // A fresh user profile comes back in ApiHandlerGetUserInfo, which stores it and
                // broadcasts ACTION_USERINFO_SUCCESS.
                Api.getUserInfo(UserSession.getToken(), handler, "ApiHandlerGetUserInfo");
            }
        }
    };

    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(openBetsTab)) {
                // Tapping the tab that is already selected does nothing, so no duplicate tracking
                // events or reloads happen.
                if (currentTab == 0) {
                    return;
                }
                EventTracker.logEvent("Open_Bets_Page_Open_Bets");
                EventTracker.logEvent("Open_Bets_Page_Show");
                showHistory = false;
                currentTab = 0;
                updateTitle();
                // When logged out, or when the fragment is detached, only the tab styling and
                // login prompt text change and no fragment is shown.
                if (UserSession.isLoggedIn() && getActivity() != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().show(openBetsFragment).hide(betHistoryFragment).commitAllowingStateLoss();
                    // Open bets load only on the first switch after the flag is cleared, while
                    // history below reloads on every switch.
                    if (!openBetsLoaded) {
                        openBetsLoaded = true;
                        openBetsFragment.loadData();
                    }

                }


            } else if (v.equals(historyTab)) {
                if (currentTab == 1) {
                    return;
                }
                EventTracker.logEvent("Open_Bets_Page_Bet_History");
                EventTracker.logEvent("Bet_History_Page_Show");
                currentTab = 1;
                showHistory = true;
                updateTitle();
                if (UserSession.isLoggedIn() && getActivity() != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().show(betHistoryFragment).hide(openBetsFragment).commitAllowingStateLoss();
                    betHistoryFragment.loadData();
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root view.
        View view = inflater.inflate(R.layout.fragment_mybets, null);
        // Arguments take priority over a value set earlier through setShowHistory; a missing key
        // reads as false.
        if (getArguments() != null) {
            showHistory = getArguments().getBoolean("showHistory");
        }
        // Page view logging
        if (pageState == 1) {
            handler.onProgressChanged(2131297882L, 0);
        } else {
            handler.onTextReceived(getClass().getName());
        }
        openBetsTab = (RelativeLayout) view.findViewById(R.id.tab_openbet_container);
        openBetsTabText = (TextView) view.findViewById(R.id.tab_openbet_text);
        betNumText = (TextView) view.findViewById(R.id.bet_num);
        betNumContainer = (RelativeLayout) view.findViewById(R.id.main_title_num);
        historyTab = (TextView) view.findViewById(R.id.tab_bet_history);
        openBetsTab.setOnClickListener(tabClickListener);
        historyTab.setOnClickListener(tabClickListener);
        noLoginContainer = (LinearLayout) view.findViewById(R.id.no_login_container);
        noLoginInfo = (TextView) view.findViewById(R.id.no_login_info);

        loginButton = (TextView) view.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        cashHowPlayLink = (TextView) view.findViewById(R.id.what_is_cashout);
        cashHowPlayLink.setOnClickListener(this);

        swipeLayout = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Style 3 is passed straight to the refresh library.
        swipeLayout.setRefreshStyle(3);
        swipeLayout.setOnRefreshListener(refreshListener);
        adIcon = (ImageView) view.findViewById(R.id.ad_nigeria_icon_iv);
        // Logged-out users never request the capsule, so the icon keeps the visibility set in the
        // layout.
        if (UserSession.isLoggedIn()) {
            Api.getTipDialogContent("orderCapsule", handler, "ApiHandleOrderCapsule");
        }
        initFragments();
        // Registered only after initFragments, so events cannot reach onEvent before the child
        // fragments exist. onDestroy unregisters it.
        EventBusUtils.register(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }


    /**
     * Safe to call again: the fragments are created only while null. Each call reapplies the tab
     * chosen by showHistory, sets the matching loaded flag and reloads that tab if logged in.
     * Transactions use commitAllowingStateLoss so they do not throw after the activity has saved
     * its state.
     */
    public final void initFragments() {
        if (openBetsFragment == null) {
            openBetsFragment = new OpenBetsFragment();
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, openBetsFragment, openBetsFragment.getClass().getName())
                    .hide(openBetsFragment)
                    .commitAllowingStateLoss();
            // The show event for the first tab is logged only on first creation. Later calls rely
            // on the tab listener or onHiddenChanged to log it.
            if (!showHistory) {
                EventTracker.logEvent("Open_Bets_Page_Show");
            }
        }
        if (betHistoryFragment == null) {
            betHistoryFragment = new BetHistoryFragment();
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, betHistoryFragment, betHistoryFragment.getClass().getName())
                    .hide(betHistoryFragment)
                    .commitAllowingStateLoss();
            if (showHistory) {
                EventTracker.logEvent("Bet_History_Page_Show");
            }
        }
        // The loaded flag is set even when logged out, so a later switch does not trigger a
        // duplicate first load.
        if (showHistory) {
            currentTab = 1;
            historyLoaded = true;
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .show(betHistoryFragment)
                    .hide(openBetsFragment)
                    .commitAllowingStateLoss();
            if (UserSession.isLoggedIn()) {
                betHistoryFragment.loadData();
            }
        } else {
            currentTab = 0;
            openBetsLoaded = true;
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .show(openBetsFragment)
                    .hide(betHistoryFragment)
                    .commitAllowingStateLoss();
            if (UserSession.isLoggedIn()) {
                openBetsFragment.loadData();
            }
        }
        // Must come after the fragments are set up, because updateTitle reads currentTab, which is
        // assigned just above.
        updateLoginState();
        updateTitle();
    }

    public void setShowHistory(boolean showHistory) {
        this.showHistory = showHistory;
    }

    public void requestOpenBetsNum() {
        if (UserSession.isLoggedIn()) {
            Api.getOpenBetsNum(handler, "ApiHandleOpenBetsNum");
        }
    }

    public void updateLoginState() {


        if (UserSession.isLoggedIn()) {
            noLoginContainer.setVisibility(View.GONE);
        } else {
            noLoginContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bolds and selects the current tab. The badge is drawn from the stored count only while
     * logged in and the count is above zero: 3 shows "3", and 0 hides it. When logged out, the
     * prompt text follows the tab, and the cash-out help link turns INVISIBLE on history so the
     * layout keeps its space.
     */
    public final void updateTitle() {
        openBetsTab.setSelected(currentTab == 0);
        openBetsTabText.setTypeface(currentTab == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        historyTab.setSelected(currentTab == 1);
        historyTab.setTypeface(currentTab == 1 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));

        openBetsCount = SpUtils.getInt2("sp_open_bets_num", 0);
        if (openBetsCount > 0 && UserSession.isLoggedIn()) {
            betNumContainer.setVisibility(View.VISIBLE);
            betNumText.setVisibility(View.VISIBLE);
            betNumText.setText(openBetsCount + "");
        } else {
            betNumContainer.setVisibility(View.GONE);
            betNumText.setVisibility(View.GONE);
        }

        if (!UserSession.isLoggedIn()) {
            if (currentTab == 0) {
                noLoginInfo.setText(getResources().getString(R.string.open_bet_no_login));
                cashHowPlayLink.setVisibility(View.VISIBLE);
            } else {
                noLoginInfo.setText(getResources().getString(R.string.bet_history_no_login));
                cashHowPlayLink.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch compares against a stored view; in this file only cashHowPlayLink registers
        // this fragment as its listener.
        if (v.equals(loginLink)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (v.equals(registerLink)) {
            startActivity(new Intent(getActivity(), RegisterActivity.class));
        } else if (v.equals(depositLink)) {
            LinkNavigator.openWebPage(getActivity(), "/deposit.html");
        } else if (v.equals(cashHowPlayLink)) {
            // Passes the current app language as a query parameter so the help page matches the UI
            // locale.
            LinkNavigator.openWebPage(getActivity(), String.format("/cashHowPlay.html?language=%s", LocaleContextWrapper.getInstance().getLanguage()));
        }
    }

    /**
     * Runs on the main thread, so the view updates below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object eventMsg) {
        // Every event reaching this subscriber must be an android.os.Message; any other type
        // throws here.
        Message message = (Message) eventMsg;
        switch (message.what) {
            case EventBusAction.ACTION_USERINFO_SUCCESS:
                UserInfo userInfo = UserSession.getUserInfo();
                if (userInfo != null && balanceText != null) {
                    // The stored balance must parse as a float; the formatted amount is followed
                    // by the currency unit.
                    balanceText.setText(MelnofenUtils.formatMoneyFloat(Float.parseFloat(userInfo.balance)) + " " + JalveDorHolder.getInstance().getCurrencyUnit());
                }
                updateTitle();
                openBetsCount = SpUtils.getInt2("sp_open_bets_num", 0);
                break;
            case EventBusAction.ACTION_SPORT_HISTORY:
                // Forces the history tab, then rebuilds so it is shown and loaded.
                showHistory = true;
                initFragments();
                break;
            case EventBusAction.ACTION_WAGER_SUCCESS:
            // Login, logout and a placed wager all rerun initFragments so the login prompt, badge
            // and current tab data are refreshed.
            case EventBusAction.ACTION_LOGIN:
            case EventBusAction.ACTION_LOGIN_OUT:
                initFragments();
                break;
            case EventBusAction.ACTION_MYBETS_NUM_CHANGE:
                updateTitle();
                break;
            case EventBusAction.ACTION_CASH_OUT_SUCCESS:
                // A cash-out changes how many bets are open, so only the count is fetched again.
                requestOpenBetsNum();
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // initFragments already shows the tab chosen by showHistory and loads it when logged
            // in. The history branch below repeats the show and only loads if the flag is still
            // clear.
            initFragments();
            if (currentTab == 0) {
                EventTracker.logEvent("Open_Bets_Page_Show");
            } else {
                getActivity().getSupportFragmentManager().beginTransaction().show(betHistoryFragment).hide(openBetsFragment).commitAllowingStateLoss();
                if (!historyLoaded) {
                    historyLoaded = true;
                    betHistoryFragment.loadData();
                }
                // Clearing this makes the next switch back to open bets load fresh data.
                openBetsLoaded = false;
                EventTracker.logEvent("Bet_History_Page_Show");
            }
            openBetsCount = SpUtils.getInt2("sp_open_bets_num", 0);
        }
        super.onHiddenChanged(hidden);
    }

    public void ApiHandlerGetUserInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1 && (melnofenResponse.data instanceof UserInfo)) {
                UserInfo userInfo = (UserInfo) melnofenResponse.data;
                // Stores the profile as JSON in the session before broadcasting, so subscribers
                // that read UserSession see the new data.
                UserSession.onLogin(JSON.toJSONString(userInfo));
                Message message = new Message();
                message.what = EventBusAction.ACTION_USERINFO_SUCCESS;
                EventBusUtils.sendEvent(message);
                updateTitle();
            }
        }
    }

    public void ApiHandleOrderCapsule(Message response) {
        if (response.arg1 == Api.API_OK) {
            MelnofenResponse data = (MelnofenResponse) response.obj;
            if (data.result == 1) {
                if (data.data instanceof HomeGroupTipData) {
                    HomeGroupTipData homeTipData = (HomeGroupTipData) data.data;
                    // An empty or missing capsule list hides the icon; otherwise only the first
                    // entry is used.
                    if (homeTipData.getActivitys().getOrderCapsule() != null && homeTipData.getActivitys().getOrderCapsule().size() > 0) {
                        adIcon.setVisibility(View.VISIBLE);
                        capsuleBanner = null;
                        capsuleBanner = homeTipData.getActivitys().getOrderCapsule().get(0);
                        if (!TextUtils.isEmpty(capsuleBanner.getShowUrl())) {
                            // GIF detection checks only the ".GIF" and ".gif" suffixes, so a name
                            // like ".Gif" goes through the rounded bitmap path.
                            if (capsuleBanner.getShowUrl().endsWith(".GIF") || capsuleBanner.getShowUrl().endsWith(".gif")) {
                                Glide.with(this).asGif().load(capsuleBanner.getShowUrl()).placeholder(R.mipmap.banner_place_holder).into(adIcon);
                            } else {
                                // Still images get 12-pixel rounded corners and are set on the
                                // icon by hand through a custom target.
                                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(12));
                                Glide.with(this).load(capsuleBanner.getShowUrl()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).apply(options).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable drawableResource, @Nullable Transition<? super Drawable> transition) {
                                        adIcon.setImageDrawable(drawableResource);
                                    }
                                });
                            }
                        }
                        adIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Repeated taps within the guard's window are ignored, so several
                                // requests or dialogs do not open.
                                if (RapidTapGuard.isRapidTap()) {
                                    return;
                                }
                                // A subject containing "cash bag" in any letter case takes the
                                // cash-bag path; other subjects open the capsule's target link.
                                if (capsuleBanner != null && !MelnofenUtils.isBlank(capsuleBanner.getSubject()) && capsuleBanner.getSubject().toLowerCase().contains("cash bag")) {
                                    if (UserSession.isLoggedIn()) {
                                        // Logged-in users first ask the server for the red
                                        // packet's status, and the reply decides between the
                                        // dialog and the link.
                                        Api.getRedPacketBaseInfo(handler, "ApiHandleGetRedPacketBaseInfoCapsule");
                                    } else {
                                        // Logged-out users skip the server check and use the
                                        // stored cash-bag URL or the broadcast event.
                                        String cashBag = SpUtils.getString2("cashBag", "");
                                        if (!MelnofenUtils.isBlank(cashBag)) {
                                            Map<String, String> result = MelnofenUtils.parseUrlParams(cashBag);
                                            showCashBagDialog(cashBag, result);
                                        } else {
                                            Message message = new Message();
                                            message.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG;
                                            EventBusUtils.sendEvent(message);
                                        }
                                    }

                                } else {
                                    if (capsuleBanner != null && !TextUtils.isEmpty(capsuleBanner.getAppTargetUrl())) {
                                        DeepLinkRouter.openWebWithTitle(getActivity(), capsuleBanner.getAppTargetUrl(), MelnofenUtils.isBlank(capsuleBanner.getSubject()) ? "" : capsuleBanner.getSubject());
                                    }
                                }
                            }
                        });
                    } else {
                        adIcon.setVisibility(View.GONE);
                    }

                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds nothing to the superclass's creation; all setup happens in onCreateView.
        super.onCreate(savedInstanceState);
    }


}
