/*
 * Runs the Kenyan withdrawal screen. It shows a loading view, asks the server for the last
 * withdrawal channel and for a promotional capsule banner, then fills a two-tab pager with an
 * M-PESA and an Airtel withdrawal fragment. The history reply sets currentTab, which fixes the
 * order of titles and fragments and later maps channel-selection bus events to pager indexes. The
 * capsule reply shows a banner icon; tapping it either opens the banner's link or, for cash bag
 * banners, runs a login and red-packet check that ends in a web dialog or a bus event. Server
 * replies come back to the handler methods whose names are passed as strings to the Api calls.
 */
package com.melnofen.android.ui.activity.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.navigation.LinkNavigator;

import app.links.DeepLinkRouter;

import app.payment.dialog.ConfirmDepositDialog;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.adapter.deposit.CategoryPagerAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.HomeGroupTipData;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.fragment.withdraw.WithdrawPesaKeFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.ColorFlipPagerTitleView;
import com.melnofen.android.widget.dialog.DepositHelpDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

/**
 * Receives channel-selection messages on the main thread through onEvent; registration and
 * unregistration follow the activity's create and destroy.
 */
@BindEventBus
public class WithdrawKeActivity extends BaseActivity {

    public ImageView backButton;
    public LinearLayout helpLayout;
    public ImageView adIcon;
    public LinearLayout dataPage;
    public LinearLayout loadingPage;
    public MagicIndicator magicIndicator;
    public DepositHelpDialog helpDialog;
    public ViewPager viewPager;
    /**
     * Tab labels, filled only by the history handler and in the same order as fragments; the
     * indicator reads its size and entries, so the two lists must stay aligned index for index.
     */
    public List<String> titles = new ArrayList<>();

    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Both fragments are created on each successful history reply. Which one sits at pager index 0
     * depends on currentTab.
     */
    public WithdrawPesaKeFragment mpesaFragment;
    public WithdrawPesaKeFragment airtelFragment;
    /**
     * 0 puts M-PESA first and 1 puts Airtel first. It stays 0 when the reply has no type or an
     * unrecognised one.
     */
    public int currentTab = 0;

    /**
     * First withdrawCapsule banner from the capsule reply. It is read again when the icon is
     * tapped and when the red-packet reply arrives.
     */
    public BannerData capsuleBanner;


    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_withdraw_ke, null);

        dataPage = view.findViewById(R.id.withdraw_page_data);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.withdraw_viewpager_ng);
        loadingPage = view.findViewById(R.id.withdraw_page_loading);
        adIcon = view.findViewById(R.id.ad_nigeria_icon_iv);
        // The data page stays hidden until the history reply builds the tabs, so only the loading
        // view shows in the meantime.
        dataPage.setVisibility(View.GONE);
        loadingPage.setVisibility(View.VISIBLE);

        // The string matches ApiHandlerWithdrawHistory below, which receives the reply and builds
        // the pager.
        Api.getWithdrawKeHistory(mApiHandler, "ApiHandlerWithdrawHistory");

        // The string matches ApiHandleWithdrawCapsule below, which decides whether the banner icon
        // is shown.
        Api.getTipDialogContent("withdrawCapsule", mApiHandler, "ApiHandleWithdrawCapsule");

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoustomTitle(createTitleView());
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    public final View createTitleView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_withdraw_title, null, false);
        backButton = view.findViewById(R.id.activity_withdraw_title_back_iv);
        helpLayout = view.findViewById(R.id.activity_withdraw_title_help_ll);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created on the first tap and reused afterwards. Its buttons report
                // back through clickListener.
                if (helpDialog == null) {
                    helpDialog = new DepositHelpDialog(WithdrawKeActivity.this, clickListener, UserSession.getCountryCode());
                }

                helpDialog.show();
            }
        });

        return view;
    }

    // Sets up the tab indicator and binds it to the view pager
    public final void initIndicator() {

        magicIndicator.setBackgroundColor(Color.parseColor("#ffffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 60dp width set below rather than at
                // each title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 60));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
                linePagerIndicator.setColors(Color.parseColor("#ffffd400"));
                linePagerIndicator.setXOffset(UIUtil.dip2px(context, 1));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(titles.get(i));
                colorFlipPagerTitleView.setHeight(UIUtil.dip2px(context,16));
                colorFlipPagerTitleView.setSingleLine(true);
                colorFlipPagerTitleView.setPadding(0,0,0,0);
                colorFlipPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                colorFlipPagerTitleView.setNormalColor(Color.parseColor("#9CA0AB"));
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value that dip2px has already
                // converted is applied as raw pixels, about 13dp on screen.
                colorFlipPagerTitleView.setTextSize(0,UIUtil.dip2px(context,13));
                colorFlipPagerTitleView.setSelectedColor(Color.parseColor("#32333D"));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // i is the pager position, so tapping a label selects the fragment added
                        // at the same index.
                        viewPager.setCurrentItem(i);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public int getCount() {
                // titles is read each time this runs, so the navigator has to be built after the
                // history handler fills the list or it shows no tabs.
                return titles == null ? 0 : titles.size();
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    //guide dialog click handling
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_deposit_help_close_iv:
                    if (helpDialog != null) {
                        helpDialog.cancel();
                    }

                    break;
                case R.id.dialog_kenya_deposit_call_us_rl:
                    // The phone number is read from the clicked view's tag and cast to String
                    // before the call is started.
                    String phoneNumber = (String) v.getTag();
                    MessageUtils.callPhone(WithdrawKeActivity.this, phoneNumber);
                    break;
                case R.id.dialog_kenya_deposit_live_chat_rl:
                    LinkNavigator.openWebPage(WithdrawKeActivity.this, "live_chat_place_holder");
                    break;
                case R.id.dialog_kenya_deposit_unsuccessful_rl:
                    LinkNavigator.openWebPage(WithdrawKeActivity.this, "/transactionStatus.html");
                    break;


                default:
                    break;
            }
        }

    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // Each delivered event is cast to Message. Only the two channel-selection codes change
        // anything; other codes are ignored.
        Message message = (Message) event;
        if (message.what == EventBusAction.WITHDRAW_KE_SELECT_MPESA) {
            if (viewPager != null) {
                // M-PESA sits at index 0 when currentTab is 0 and at index 1 otherwise. For
                // example, with currentTab 1 the pages are Airtel, M-PESA, so this selects index
                // 1.
                viewPager.setCurrentItem(currentTab == 0 ? 0 : 1);
            }

        } else if (message.what == EventBusAction.WITHDRAW_KE_SELECT_AIRTEL) {
            if (viewPager != null) {
                // Mirror of the M-PESA case: with currentTab 0 Airtel is at index 1, and with
                // currentTab 1 it is at index 0.
                viewPager.setCurrentItem(currentTab == 0 ? 1 : 0);
            }
        }
    }

    /**
     * Builds the whole tabbed UI from the history reply. This has to finish before onEvent or the
     * indicator can do anything useful.
     */
    public void ApiHandlerWithdrawHistory(Message message) {

        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            // Only result 1 builds the pager. Any other result on an OK reply leaves the loading
            // view on screen.
            if (response.result == 1) {
                JSONObject data = (JSONObject) response.data;
                if (data != null) {
                    String type = data.getString("type");
                    // The type values must match exactly in lower case. A null type matches
                    // neither branch and keeps the default tab 0.
                    if ("mpesa".equals(type)) {
                        currentTab = 0;
                    } else if ("airtel".equals(type)) {
                        currentTab = 1;
                    }
                }

                viewPager.setCurrentItem(currentTab);
                loadingPage.setVisibility(View.GONE);
                dataPage.setVisibility(View.VISIBLE);

                // The first argument differs per fragment: 0 for mpesaFragment and 1 for
                // airtelFragment. Both also receive currentTab.
                mpesaFragment = WithdrawPesaKeFragment.newInstance(0, currentTab);
                airtelFragment = WithdrawPesaKeFragment.newInstance(1, currentTab);

                // Titles, page sources and fragments are added in one order, so label i,
                // setPageSource(i) and fragment i describe the same page. For example, currentTab
                // 1 gives titles [Airtel, M-PESA], with airtelFragment as source 0 and
                // mpesaFragment as source 1.
                if (currentTab == 0) {
                    titles.add("M-PESA");
                    titles.add("Airtel");

                    mpesaFragment.setPageSource(0);
                    airtelFragment.setPageSource(1);

                    fragments.add(mpesaFragment);
                    fragments.add(airtelFragment);

                } else {
                    titles.add("Airtel");
                    titles.add("M-PESA");

                    mpesaFragment.setPageSource(1);
                    airtelFragment.setPageSource(0);

                    fragments.add(airtelFragment);
                    fragments.add(mpesaFragment);

                }



                // The indicator is built once titles holds both labels, and the adapter is then
                // created from the filled fragment list.
                initIndicator();
                CategoryPagerAdapter categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);
                viewPager.setAdapter(categoryPagerAdapter);

            }

        } else {
            // A failed request closes the screen instead of leaving it stuck on the loading view.
            finish();
        }
    }


    /**
     * Opens cashBagUrl in a web dialog sized from its width and height query values. Missing or
     * blank values are passed on as empty strings.
     */
    public final void showWebDialog(String cashBagUrl, Map<String, String> params) {

        String width = params.get("width");
        String height = params.get("height");
        WebViewDialogFragment.newInstance(cashBagUrl, MelnofenUtils.isBlank(width) ? "" : width, MelnofenUtils.isBlank(height) ? "" : height).showAllowingStateLoss(getSupportFragmentManager(), "");
    }

    public void ApiHandleWithdrawCapsule(Message message) {

        // Failed or non-1 replies leave the icon as the layout defines it. Only a result-1 reply
        // with data shows or hides it.
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                HomeGroupTipData gtData = (HomeGroupTipData) response.data;
                if (gtData != null) {

                    // Only the first banner in the list is used. An empty or missing list hides
                    // the icon.
                    if (gtData.getActivitys().getWithdrawCapsule() != null && gtData.getActivitys().getWithdrawCapsule().size() > 0) {
                        adIcon.setVisibility(View.VISIBLE);
                        capsuleBanner = gtData.getActivitys().getWithdrawCapsule().get(0);
                        if (!TextUtils.isEmpty(capsuleBanner.getShowUrl())) {

                            // The check is case-sensitive for two spellings. A URL ending in .gif
                            // or .GIF loads as an animated GIF, while one ending in .Gif takes the
                            // static path below.
                            if (capsuleBanner.getShowUrl().endsWith(".GIF") || capsuleBanner.getShowUrl().endsWith(".gif")) {
                                Glide.with(this)
                                        .asGif()
                                        .load(capsuleBanner.getShowUrl())
                                        .placeholder(R.mipmap.banner_place_holder)
                                        .into(adIcon);
                            } else {
                                // Static images load into a SimpleTarget that sets the drawable by
                                // hand, with the placeholder shown until it is ready.
                                Glide.with(this).load(capsuleBanner.getShowUrl())
                                        .placeholder(R.mipmap.banner_place_holder)
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                adIcon.setImageDrawable(resource);
                                            }
                                        });
                            }

                        }

                        // The listener reads capsuleBanner when tapped, so it always acts on the
                        // banner stored by the latest reply.
                        adIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps that come too close together are dropped, which keeps
                                // repeated taps from firing duplicate requests or opening several
                                // dialogs.
                                if (!RapidTapGuard.isRapidTap()) {

                                    // A subject containing cash bag in any letter case, such as
                                    // Daily Cash Bag, takes the red-packet route. Any other banner
                                    // just opens its app target URL.
                                    if (capsuleBanner != null && !MelnofenUtils.isBlank(capsuleBanner.getSubject()) && capsuleBanner.getSubject().toLowerCase().contains("cash bag")) {
                                        if (UserSession.isLoggedIn()) {
                                            // Logged-in users are checked on the server first. The
                                            // reply goes to ApiHandleGetRedPacketBaseInfoCapsule,
                                            // whose name this string matches.
                                            Api.getRedPacketBaseInfo(mApiHandler, "ApiHandleGetRedPacketBaseInfoCapsule");
                                        } else {
                                            // Logged-out users skip the server check. A stored
                                            // cashBag URL opens in the web dialog; without one,
                                            // ACTION_SHOW_CASH_BAG_DIALOG is posted on the event
                                            // bus.
                                            String cashBagUrl = SpUtils.getString2("cashBag", "");

                                            if (!MelnofenUtils.isBlank(cashBagUrl)) {
                                                Map<String, String> stringStringMap = MelnofenUtils.parseUrlParams(cashBagUrl);
                                                showWebDialog(cashBagUrl, stringStringMap);
                                            } else {
                                                Message msg = new Message();
                                                msg.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG;
                                                EventBusUtils.sendEvent(msg);
                                            }

                                        }

                                    } else {
                                        if (capsuleBanner != null && !TextUtils.isEmpty(capsuleBanner.getAppTargetUrl())) {
                                            // A blank subject is replaced by an empty title so the
                                            // page still opens.
                                            DeepLinkRouter.openWebWithTitle(WithdrawKeActivity.this, capsuleBanner.getAppTargetUrl(), MelnofenUtils.isBlank(capsuleBanner.getSubject()) ? "" : capsuleBanner.getSubject());
                                        }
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


    /**
     * Handles the red-packet reply requested by a logged-in tap on a cash bag banner. It reuses
     * the cash bag fallback found in the icon's click listener.
     */
    public void ApiHandleGetRedPacketBaseInfoCapsule(Message message) {

        if (message.arg1 == Api.API_OK) {

            MelnofenResponse response = (MelnofenResponse) message.obj;

            if (response.result == 1) {
                JSONObject data = (JSONObject) response.data;

                if (data != null) {

                    String dbstatus = data.getString("dbstatus");

                    // A dbstatus of exactly "0" leads to the cash bag dialog. A blank or any other
                    // value opens the banner's target link instead, if the banner has one.
                    if (MelnofenUtils.isBlank(dbstatus) || !dbstatus.equals("0")) {
                        if (capsuleBanner != null && !TextUtils.isEmpty(capsuleBanner.getAppTargetUrl())) {
                            DeepLinkRouter.openWebWithTitle(WithdrawKeActivity.this, capsuleBanner.getAppTargetUrl(), MelnofenUtils.isBlank(capsuleBanner.getSubject()) ? "" : capsuleBanner.getSubject());
                        }

                    } else {
                        // The stored cashBag URL is preferred. Its query parameters supply the
                        // dialog size, and the bus event is the fallback when no URL is stored.
                        String cashBagUrl = SpUtils.getString2("cashBag", "");

                        if (!MelnofenUtils.isBlank(cashBagUrl)) {
                            Map<String, String> stringStringMap = MelnofenUtils.parseUrlParams(cashBagUrl);
                            showWebDialog(cashBagUrl, stringStringMap);
                        } else {
                            Message msg = new Message();
                            msg.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG;
                            EventBusUtils.sendEvent(msg);
                        }

                    }

                }

            } else if (response.result == 30004) {

                String cashBagUrl = SpUtils.getString2("cashBag", "");

                if (!MelnofenUtils.isBlank(cashBagUrl)) {
                    Map<String, String> stringStringMap = MelnofenUtils.parseUrlParams(cashBagUrl);
                    showWebDialog(cashBagUrl, stringStringMap);
                } else {
                    Message msg = new Message();
                    msg.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG;
                    EventBusUtils.sendEvent(msg);
                }

            } else {
                // Any other result shows the server's info text in a confirm dialog. Nothing is
                // shown when that text is blank.
                if (!MelnofenUtils.isBlank(response.info)) {
                    ConfirmDepositDialog confirmDepositDialog = new ConfirmDepositDialog(this);
                    confirmDepositDialog.setContentText(response.info);
                    confirmDepositDialog.show();
                }

            }

        }
    }


}
