/*
 * Hosts a bets screen with two tabs, open bets and bet history, each a fragment added to the same
 * container and switched by showing one and hiding the other. onCreate adds both fragments, picks
 * the starting tab from the intent and registers for bus events. initContentView wires the tab,
 * login, refresh and cash-out views and, when logged in, asks for the capsule promotion. Each Api
 * call passes mApiHandler with the name of one of the public handler methods below, which receive
 * the response Message. currentTab and the two shown flags are shared by the tab listener, the
 * refresh listener, the login result and onCreate, and decide which fragment is visible and
 * whether it still needs its first load.
 */
package com.melnofen.android.ui.activity.bets;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.HomeGroupTipData;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.fragment.BetHistoryFragment;
import com.melnofen.android.ui.fragment.OpenBetsFragment;
import com.melnofen.android.uitls.ClickGuard;
import com.melnofen.android.uitls.SharedPrefs;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import app.tracking.EventTracker;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.androidgsavvggplay.R;
import com.baoyz.widget.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.payment.dialog.ConfirmDepositDialog;

import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

import launcher.WebPageLauncher;

import navigation.H5Navigator;

import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.transition.Transition;

/**
 * Tab state uses 0 for open bets and 1 for bet history; updateTabs must run after any change to
 * currentTab so the tab styles, badge and logged-out text stay in step with it.
 */
public class MyBetsActivity extends BaseActivity implements View.OnClickListener {
    public PullRefreshLayout swipeRefreshLayout = null;

    public RelativeLayout openBetContainer;
    public RelativeLayout titleNumContainer;
    public TextView openBetTabText;
    public TextView betNumText;
    public TextView betHistoryTab;
    public LinearLayout noLoginContainer;
    public TextView noLoginInfo;
    public TextView loginButton;
    public TextView whatIsCashOut;

    public OpenBetsFragment openBetsFragment = null;
    public BetHistoryFragment betHistoryFragment = null;

    public int currentTab = 0;
    /**
     * The starting value of 1 never reaches the screen, because updateTabs overwrites it from
     * shared preferences before drawing the badge.
     */
    public int openBetsCount = 1;
    public ImageView adIcon;
    /**
     * Holds the first entry of the latest orderCapsule list; the icon click listener and the red
     * packet handler read it later, when that response has already arrived.
     */
    public BannerData capsuleBanner;
    /**
     * Lazy-load flags: a tab whose flag is still false gets loadData on its first switch to it,
     * and later switches just show what was already loaded.
     */
    public boolean openBetsShown=false;
    public boolean historyShown=false;

    /**
     * Pull-to-refresh reloads only the visible tab's fragment; the hidden one keeps its data until
     * it is selected or refreshed itself.
     */
    public PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (currentTab == 0) {
                openBetsFragment.refreshOpenBets();
            } else {
                betHistoryFragment.loadData();
            }
            // The spinner is stopped straight away instead of waiting for the fragment's request,
            // so it gives no sign of when the reload finishes.
            swipeRefreshLayout.setRefreshing(false);

            // Refreshing user info chains on: ApiHandlerGetUserInfo saves it and posts
            // ACTION_USERINFO_SUCCESS, which onEvent turns into updateLoginTitleBase.
            if (UserSession.isLogin()) {
                Api.getUserInfo(UserSession.getToken(), mApiHandler, "ApiHandlerGetUserInfo");
            }
        }
    };

    /**
     * A tap on the already selected tab does nothing. updateTabs runs even when logged out, so the
     * logged-out text follows the tab, but fragments are only swapped and loaded for a logged-in
     * user.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(openBetContainer) && currentTab != 0 ) {
                currentTab = 0;

                updateTabs();
                if (UserSession.isLogin()) {
                    getSupportFragmentManager().beginTransaction().show(openBetsFragment).hide(betHistoryFragment).commitAllowingStateLoss();

                    if(!openBetsShown){
                        openBetsShown = true;
                        openBetsFragment.loadData();
                    }
                }
            } else if (v.equals(betHistoryTab) && currentTab != 1) {
                currentTab = 1;

                updateTabs();
                if (UserSession.isLogin()) {
                    getSupportFragmentManager().beginTransaction().show(betHistoryFragment).hide(openBetsFragment).commitAllowingStateLoss();

                    if(!historyShown){
                        historyShown = true;
                        betHistoryFragment.loadData();
                    }

                }
            }
        }
    };

    @Override
    public View initContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_mybets, null);

        openBetContainer = (RelativeLayout) contentView.findViewById(R.id.tab_openbet_container);
        openBetTabText = (TextView) contentView.findViewById(R.id.tab_openbet_text);
        betNumText = (TextView) contentView.findViewById(R.id.bet_num);
        titleNumContainer = (RelativeLayout) contentView.findViewById(R.id.main_title_num);
        betHistoryTab = (TextView) contentView.findViewById(R.id.tab_bet_history);
        openBetContainer.setOnClickListener(tabClickListener);
        betHistoryTab.setOnClickListener(tabClickListener);

        noLoginContainer = (LinearLayout) contentView.findViewById(R.id.no_login_container);
        noLoginInfo = (TextView) contentView.findViewById(R.id.no_login_info);

        loginButton = (TextView) contentView.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyBetsActivity.this, LoginActivity.class);
                // Request code 1 is what onActivityResult checks to reload the tabs after the
                // login screen closes.
                startActivityForResult(intent, 1);
            }
        });
        whatIsCashOut=contentView.findViewById(R.id.what_is_cashout);
        whatIsCashOut.setOnClickListener(this);

        swipeRefreshLayout = (PullRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshStyle(3);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        adIcon = (ImageView)contentView.findViewById(R.id.ad_nigeria_icon_iv);
        // Logged-out users never request the capsule, so the ad icon keeps whatever visibility the
        // layout gives it.
        if(UserSession.isLogin()){
            Api.getTipDialogContent("orderCapsule", mApiHandler, "ApiHandleOrderCapsule");
        }
        return contentView;

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 1 matches the login screen started from loginButton, so this runs on return
        // from login whatever its result code. The visible tab is reloaded now; the other tab's
        // flag is cleared so it loads on its next tab switch.
        if (requestCode == 1) {
            if (currentTab == 0) {
                openBetsFragment.refreshOpenBets();
                historyShown = false;
            } else {
                // On the history tab the fragment is shown again and reloaded, and openBetsShown
                // is cleared so open bets reload on the next switch.
                getSupportFragmentManager().beginTransaction().show(betHistoryFragment).hide(openBetsFragment).commitAllowingStateLoss();

                historyShown = true;
                betHistoryFragment.loadData();

                openBetsShown = false;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(whatIsCashOut)) {
            // Tapping the cash-out explainer opens a web page by path through H5Navigator; no
            // other view uses this listener.
            H5Navigator.openPath(this, "/cashHowPlay.html");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        openBetsFragment = new OpenBetsFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, openBetsFragment, openBetsFragment.getClass().getName()).commitAllowingStateLoss();
        this.betHistoryFragment = new BetHistoryFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, this.betHistoryFragment, this.betHistoryFragment.getClass().getName()).commitAllowingStateLoss();

        //pick the initial tab from the intent
        if(getIntent() != null) {
            // Callers pass "showHistory" as true to open on the history tab. A missing extra or
            // null intent falls back to open bets. The flag for the chosen tab is set even when
            // logged out, so switching back to it later triggers no load until a login resets it.
            if (getIntent().getBooleanExtra("showHistory", false)) {
                currentTab = 1;
                historyShown = true;
                getSupportFragmentManager().beginTransaction().show(this.betHistoryFragment).hide(openBetsFragment).commitAllowingStateLoss();

                if(UserSession.isLogin())
                betHistoryFragment.loadData();
            }
            else {
                currentTab = 0;
                openBetsShown = true;
                getSupportFragmentManager().beginTransaction().show(openBetsFragment).hide(this.betHistoryFragment).commitAllowingStateLoss();

                if(UserSession.isLogin()) {
                    openBetsFragment.loadData();
                }
            }
        }
        else {
            currentTab = 0;
            openBetsShown = true;
            getSupportFragmentManager().beginTransaction().show(openBetsFragment).hide(this.betHistoryFragment).commitAllowingStateLoss();

            if(UserSession.isLogin()) {
                openBetsFragment.loadData();
            }
        }

        // Runs after super.onCreate, so it relies on the views that initContentView assigns
        // already being in place.
        updateTabs();
        // Registration is paired with the unregister in onDestroy; without it the activity would
        // stay subscribed after it is gone.
        EventBusUtils.register(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {
        // Every event reaching this subscriber is treated as a Message, and only
        // ACTION_USERINFO_SUCCESS causes a reaction.
        Message message = (Message) object;
        if (message.what == EventBusAction.ACTION_USERINFO_SUCCESS) {
            updateLoginTitleBase();
        }
    }

    /**
     * Success needs both API_OK and result 1 with non-null data. The user info is stored as a JSON
     * string before the broadcast, so subscribers that react to the event read the new data; any
     * other outcome is ignored silently.
     */
    public void ApiHandlerGetUserInfo(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;
            if (melnofenResponse.result == 1) {
                UserInfo userInfo = (UserInfo) melnofenResponse.data;
                if (userInfo != null) {
                    UserSession.saveUserInfo(JSON.toJSONString(userInfo));
                    Message msg = new Message();
                    msg.what = EventBusAction.ACTION_USERINFO_SUCCESS;
                    EventBusUtils.sendEvent(msg);
                }

            }
        }

    }

    /**
     * Shows the capsule icon only when the response carries a non-empty orderCapsule list, and
     * uses its first entry. A failed call or a result other than 1 leaves the icon as it was,
     * while an empty or null list hides it.
     */
    public void ApiHandleOrderCapsule(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;
            if (melnofenResponse.result == 1 && melnofenResponse.data != null) {
                HomeGroupTipData homeTipData = (HomeGroupTipData) melnofenResponse.data;
                if (homeTipData.getActivitys().getOrderCapsule() != null
                        && homeTipData.getActivitys().getOrderCapsule().size() > 0) {
                    adIcon.setVisibility(View.VISIBLE);
                    capsuleBanner=null;
                    capsuleBanner = homeTipData.getActivitys().getOrderCapsule().get(0);
                    if (!TextUtils.isEmpty(capsuleBanner.getShowUrl())) {
                        // The GIF check is an exact suffix match, so "promo.gif" or "promo.GIF"
                        // take the GIF branch while "promo.Gif" goes to the rounded bitmap branch.
                        if (capsuleBanner.getShowUrl().endsWith(".GIF") || capsuleBanner.getShowUrl().endsWith(".gif")) {
                            Glide.with(this).asGif().load(capsuleBanner.getShowUrl()).placeholder(R.mipmap.banner_place_holder)
                                    .into(adIcon);
                        } else {
                            // Static images get 12-pixel rounded corners and are set on the icon
                            // through a custom target instead of loaded straight into the view.
                            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(12));
                            RequestBuilder<Drawable> glideRequest = Glide.with(this).load(capsuleBanner.getShowUrl()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                            glideRequest.apply(requestOptions).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<?
                                        super Drawable> transition) {
                                    adIcon.setImageDrawable(resource);

                                }


                            });
                        }
                    }
                    // The listener is replaced on each capsule response and reads capsuleBanner
                    // when tapped, not when it was set.
                    adIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rapid repeat taps are dropped before logging or any navigation, so
                            // one burst of taps opens at most one page or dialog.
                            if (ClickGuard.isFastClick())
                            {
                                return;
                            }

                            EventTracker.logEvent("Home_Cell");

                            // A subject containing "cash bag" in any case, for example "Daily Cash
                            // Bag", takes the cash bag path. Logged-in users go through a server
                            // check first, while logged-out users go straight to the cached HTML
                            // or, without it, to a posted show-dialog event.
                            if (capsuleBanner != null && !CommonUtils.isEmpty(capsuleBanner.getSubject()) && capsuleBanner.getSubject().toLowerCase().contains("cash bag")) {
                                if (UserSession.isLogin()) {
                                    EventTracker.logEvent("capsule_jump_cash_bag");
                                    Api.getRedPacketBaseInfo(mApiHandler, "ApiHandleGetRedPacketBaseInfoCapsule");
                                } else {
                                    String cashBagContent = SharedPrefs.getString("cashBag", "");
                                    if (!CommonUtils.isEmpty(cashBagContent)) {
                                        // The cached content is parsed for optional width and
                                        // height values that size the dialog.
                                        Map<String, String> map = CommonUtils.parseParams(cashBagContent);
                                        showWebViewDialog(cashBagContent, map);
                                    } else {
                                        Message msg = new Message();
                                        msg.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG;
                                        EventBusUtils.sendEvent(msg);
                                    }

                                }
                            } else if (capsuleBanner != null && !TextUtils.isEmpty(capsuleBanner.getAppTargetUrl())) {
                                WebPageLauncher.open(MyBetsActivity.this, capsuleBanner.getAppTargetUrl(), CommonUtils.isEmpty(capsuleBanner.getSubject()) ? "" : capsuleBanner.getSubject());
                            }

                        }
                    });
                } else {
                    adIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Decides how a logged-in cash bag tap ends: dbstatus "0" or result 30004 show the cached cash
     * bag HTML or post the show-dialog event; another dbstatus opens the capsule's target URL; any
     * other result with a non-empty info message shows it in a dialog.
     */
    public void ApiHandleGetRedPacketBaseInfoCapsule(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;
            if (melnofenResponse.result == 1) {
                JSONObject data = (JSONObject) melnofenResponse.data;
                if (data != null) {
                    String dbStatus = data.getString("dbstatus");
                    // A null or empty dbstatus is treated like any status other than "0" and falls
                    // through to the target URL branch.
                    if (!CommonUtils.isEmpty(dbStatus) && dbStatus.equals("0")) {
                        String cashBagContent = SharedPrefs.getString("cashBag", "");
                        if (!CommonUtils.isEmpty(cashBagContent)) {
                            showWebViewDialog(cashBagContent, CommonUtils.parseParams(cashBagContent));
                        } else {
                            Message msg = new Message();
                            msg.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG;
                            EventBusUtils.sendEvent(msg);
                        }
                    } else if (capsuleBanner != null && !TextUtils.isEmpty(capsuleBanner.getAppTargetUrl())) {
                        WebPageLauncher.open(this, capsuleBanner.getAppTargetUrl(), CommonUtils.isEmpty(capsuleBanner.getSubject()) ? "" : capsuleBanner.getSubject());
                    }
                }
            } else if (melnofenResponse.result == 30004) {
                String cashBagContent = SharedPrefs.getString("cashBag", "");
                if (!CommonUtils.isEmpty(cashBagContent)) {
                    showWebViewDialog(cashBagContent, CommonUtils.parseParams(cashBagContent));
                } else {
                    Message msg = new Message();
                    msg.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG;
                    EventBusUtils.sendEvent(msg);
                }
            } else if (!CommonUtils.isEmpty(melnofenResponse.info)) {
                ConfirmDepositDialog tipDialog = new ConfirmDepositDialog(this);
                tipDialog.setContentText(melnofenResponse.info);
                tipDialog.show();
            }
        }
    }

    /**
     * Restyles both tabs from currentTab, with the selected one bold, and redraws the open bets
     * badge and the logged-out text. It does not change whether noLoginContainer is visible.
     */
    public final void updateTabs() {
        openBetContainer.setSelected(currentTab == 0);
        openBetTabText.setTypeface(currentTab == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        betHistoryTab.setSelected(currentTab == 1);
        betHistoryTab.setTypeface(currentTab == 1 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));

        // The badge count comes from shared preferences, so a stored value of 3 shows "3". A value
        // of 0, or a logged-out user, hides both the badge and its container.
        openBetsCount = SharedPrefs.getInt("sp_open_bets_num", 0);
        if (openBetsCount > 0 && UserSession.isLogin()) {
            titleNumContainer.setVisibility(View.VISIBLE);
            betNumText.setVisibility(View.VISIBLE);
            betNumText.setText(openBetsCount + "");
        } else {
            titleNumContainer.setVisibility(View.GONE);
            betNumText.setVisibility(View.GONE);
        }

        // For a logged-in user the logged-out text and the cash-out link are left untouched.
        if (!UserSession.isLogin()) {
            if(currentTab==0){
                // The cash-out explainer is shown only on the open bets tab. On the history tab it
                // is made invisible, so it keeps its space in the layout.
                noLoginInfo.setText(getResources().getString(R.string.open_bet_no_login));
                whatIsCashOut.setVisibility(View.VISIBLE);
            }
            else{
                noLoginInfo.setText(getResources().getString(R.string.bet_history_no_login));
                whatIsCashOut.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Width and height come from the parsed parameters, and a missing or empty one becomes "". For
     * example {width: "300"} gives width "300" and height "". The dialog is shown even if state
     * was already saved.
     */
    public final void showWebViewDialog(String html, Map<String, String> map) {
        String width = map.get("width");
        String height = map.get("height");
        WebViewDialogFragment.newInstance(html, CommonUtils.isEmpty(width) ? "" : width,
                CommonUtils.isEmpty(height) ? "" : height).showAllowingStateLoss(getSupportFragmentManager(), "");
    }

}
