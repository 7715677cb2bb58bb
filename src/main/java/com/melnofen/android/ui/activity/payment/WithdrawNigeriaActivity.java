/*
 * Shows a two-tab withdrawal screen with an optional promotional icon above it. On creation it
 * hides the data area behind a loading layout and sends two asynchronous API requests; their
 * replies come back through mApiHandler to the public methods whose names match the callback
 * strings. The withdraw-data reply stores the response JSON and builds both tab fragments from it.
 * Only after that does it wire up the ViewPager and the tab indicator, which share the titles and
 * fragments lists by index. The capsule reply loads the first banner image and sends taps on it
 * either to a cash-bag flow, which may need a further red-packet request, or to a deep link.
 */
package com.melnofen.android.ui.activity.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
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

import app.links.DeepLinkRouter;
import app.navigation.LinkNavigator;
import app.payment.dialog.ConfirmDepositDialog;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.adapter.deposit.CategoryPagerAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.HomeGroupTipData;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.fragment.withdraw.OnlineWithdrawFragment;
import com.melnofen.android.ui.fragment.withdraw.OpayWithdrawFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.ColorFlipPagerTitleView;
import com.melnofen.android.widget.dialog.DepositHelpDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

public class WithdrawNigeriaActivity extends BaseActivity implements View.OnClickListener {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Tab labels, kept in step with fragments by index; getTitleView and getCount read this list.
     * Both lists are only ever appended to.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private CategoryPagerAdapter pagerAdapter;
    private OnlineWithdrawFragment onlineFragment;
    private OpayWithdrawFragment opayFragment;
    /**
     * Raw JSON of the withdraw response, handed to both tab fragments. It stays null if the
     * response carried no data.
     */
    private String dataJson;
    private LinearLayout helpLayout;
    private ImageView backIv;
    private LinearLayout dataLayout;
    private LinearLayout loadingLayout;
    /**
     * The first capsule banner from the last successful capsule reply. The icon's click listener
     * and ApiHandleGetRedPacketBaseInfoCapsule read it later, so it must outlive the callback that
     * set it.
     */
    private BannerData withdrawCapsuleBanner;
    private ImageView adIconIv;

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_withdraw_nigeria, null);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.withdraw_viewpager_ng);
        dataLayout = view.findViewById(R.id.withdraw_page_data);
        loadingLayout = view.findViewById(R.id.withdraw_page_loading);
        adIconIv = view.findViewById(R.id.ad_nigeria_icon_iv);
        // The loading layout stays on screen until ApiHandlerBetMessageList gets a result of 1.
        dataLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        // The last argument matches the public handler method below, so keep the string and the
        // method name in step. Both requests are in flight at once, and their replies may arrive
        // in either order.
        Api.getBetMessageList(mApiHandler, "withdraw",
                "ApiHandlerBetMessageList");
        Api.getTipDialogContent("withdrawCapsule", mApiHandler,
                "ApiHandleWithdrawCapsule");
        return view;
    }

    /**
     * Builds the tabs only when arg1 is API_OK and the result is 1. A non-OK arg1 closes the
     * screen. Any other result leaves the loading layout showing with no tabs.
     */
    public void ApiHandlerBetMessageList(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;

            if (response.result == 1) {
                JSONObject data = (JSONObject) response.data;

                // If data is null, dataJson keeps its earlier value, which is null on the first
                // call, and both fragments are created from it.
                if (data != null) {
                    dataJson = data.toString();
                }
                loadingLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
                titles.add("Online");
                titles.add("Opay");
                onlineFragment = OnlineWithdrawFragment.newInstance(dataJson);
                opayFragment = OpayWithdrawFragment.newInstance(dataJson);
                fragments.add(onlineFragment);
                fragments.add(opayFragment);
                // The titles must be filled before initIndicator, because the navigator adapter's
                // getCount and getTitleView read them.
                initPager();
                initIndicator();
            }
        } else {
            finish();
        }
    }

    /**
     * Shows the promo icon only when the reply lists at least one withdrawCapsule banner;
     * otherwise it hides the icon. A non-OK reply or a result other than 1 leaves the icon as the
     * layout set it.
     */
    public void ApiHandleWithdrawCapsule(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                HomeGroupTipData data = (HomeGroupTipData) response.data;
                if (data != null) {
                    if (data.getActivitys().getWithdrawCapsule() != null &&
                            data.getActivitys().getWithdrawCapsule().size() > 0) {
                        adIconIv.setVisibility(View.VISIBLE);
                        withdrawCapsuleBanner = null;
                        // Only the first banner in the list is used.
                        withdrawCapsuleBanner = data.getActivitys().getWithdrawCapsule().get(0);
                        // When showUrl is empty, the icon is still made visible and clickable but
                        // no image is loaded into it.
                        if (!TextUtils.isEmpty(withdrawCapsuleBanner.getShowUrl())) {
                            // The check is case-sensitive: only ".gif" and ".GIF" take the
                            // animated path, so a URL ending in ".Gif" is loaded as a still image.
                            if (withdrawCapsuleBanner.getShowUrl().endsWith(".GIF") || withdrawCapsuleBanner.getShowUrl().endsWith(".gif")) {
                                Glide.with(this)
                                        .asGif()
                                        .load(withdrawCapsuleBanner.getShowUrl())
                                        .placeholder(R.mipmap.banner_place_holder)
                                        .into(adIconIv);
                            } else {
                                // RoundedCorners takes a radius in pixels, so the corners are 12
                                // px on every screen density. This branch sets no placeholder.
                                RoundedCorners transform = new RoundedCorners(12);
                                RequestOptions options = RequestOptions.bitmapTransform(transform);
                                Glide.with(this)
                                        .load(withdrawCapsuleBanner.getShowUrl())
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                        .apply(options)
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                                adIconIv.setImageDrawable(drawable);
                                            }
                                        });
                            }
                        }
                        // A new listener is installed on each successful reply and replaces the
                        // previous one. It reads withdrawCapsuleBanner at tap time, not at install
                        // time.
                        adIconIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // RapidTapGuard drops repeated taps that come too quickly.
                                if (!RapidTapGuard.isRapidTap()) {
                                    // A subject containing "cash bag" in any letter case starts
                                    // the cash-bag flow. A logged-in user first needs the
                                    // red-packet status from the server. A guest goes straight to
                                    // the stored cashBag page, or falls back to an event-bus
                                    // request for the cash-bag dialog when no URL is stored.
                                    if (withdrawCapsuleBanner != null
                                            && !MelnofenUtils.isBlank(withdrawCapsuleBanner.getSubject())
                                            && withdrawCapsuleBanner.getSubject().toLowerCase().contains("cash bag")) {
                                        if (UserSession.isLoggedIn()) {
                                            Api.getRedPacketBaseInfo(mApiHandler, "ApiHandleGetRedPacketBaseInfoCapsule");
                                        } else {
                                            String url = SpUtils.getString2("cashBag", "");
                                            if (!MelnofenUtils.isBlank(url)) {
                                                Map<String, String> mapParams = MelnofenUtils.parseUrlParams(url);
                                                showWebView(url, mapParams);
                                            } else {
                                                Message message = new Message();
                                                message.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG;
                                                EventBusUtils.sendEvent(message);
                                            }
                                        }

                                    } else if (withdrawCapsuleBanner != null && !TextUtils.isEmpty(withdrawCapsuleBanner.getAppTargetUrl())) {
                                        DeepLinkRouter.openWebWithTitle(WithdrawNigeriaActivity.this, withdrawCapsuleBanner.getAppTargetUrl(),
                                                (MelnofenUtils.isBlank(withdrawCapsuleBanner.getSubject()) ? "" : withdrawCapsuleBanner.getSubject()));
                                    }
                                }

                            }
                        });
                    } else {
                        adIconIv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Handles the red-packet reply for logged-in users. A dbstatus of "0" and a result code of
     * 30004 both lead to the same cash-bag page-or-dialog choice. Any other dbstatus opens the
     * banner's target URL. Any other result shows response.info in a dialog when it is not blank.
     * A non-OK arg1 does nothing.
     */
    public void ApiHandleGetRedPacketBaseInfoCapsule(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                JSONObject data = (JSONObject) response.data;
                if (data != null) {
                    String dbstatus = data.getString("dbstatus");
                    if (!MelnofenUtils.isBlank(dbstatus) && dbstatus.equals("0")) {
                        String url = SpUtils.getString2("cashBag", "");
                        if (!MelnofenUtils.isBlank(url)) {
                            Map<String, String> mapParams = MelnofenUtils.parseUrlParams(url);
                            showWebView(url, mapParams);
                        } else {
                            Message message = new Message();
                            message.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG;
                            EventBusUtils.sendEvent(message);
                        }
                    } else if (withdrawCapsuleBanner != null && !TextUtils.isEmpty(withdrawCapsuleBanner.getAppTargetUrl())) {
                        DeepLinkRouter.openWebWithTitle(WithdrawNigeriaActivity.this, withdrawCapsuleBanner.getAppTargetUrl(),
                                (MelnofenUtils.isBlank(withdrawCapsuleBanner.getSubject()) ? "" : withdrawCapsuleBanner.getSubject()));
                    }
                }
            } else if (response.result == 30004) {
                String url = SpUtils.getString2("cashBag", "");
                if (!MelnofenUtils.isBlank(url)) {
                    Map<String, String> mapParams = MelnofenUtils.parseUrlParams(url);
                    showWebView(url, mapParams);
                } else {
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG;
                    EventBusUtils.sendEvent(message);
                }
            } else {
                if (!MelnofenUtils.isBlank(response.info)) {
                    ConfirmDepositDialog dialog = new ConfirmDepositDialog(this);
                    dialog.setContentText(response.info);
                    dialog.show();
                }
            }
        }
    }

    /**
     * Opens the URL in a WebViewDialogFragment sized by the width and height query parameters
     * parsed from that URL. A blank value is passed as an empty string.
     */
    private void showWebView(String url, Map<String, String> mapParams) {
        String showWidth = mapParams.get("width");
        String showHeight = mapParams.get("height");
        WebViewDialogFragment.newInstance(url,
                MelnofenUtils.isBlank(showWidth) ? "" : showWidth,
                MelnofenUtils.isBlank(showHeight) ? "" : showHeight)
                .show(getSupportFragmentManager(), "");
    }


    /**
     * Sets up the MagicIndicator tab strip over the titles list and binds it to the ViewPager.
     * Call it only after the titles and fragments lists are filled.
     */
    private void initIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tab titles evenly across the strip's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the underline use the fixed 60 dp width set below instead of
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                //设置线条高度
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                //设置线条长度
                indicator.setLineWidth(UIUtil.dip2px(context, 60));
                //指示器圆角半径
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                //设置特效等
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.0F));
                //设置颜色
                indicator.setColors(Color.parseColor("#ffffd400"));
                indicator.setXOffset(UIUtil.dip2px(context, 1));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorFlipPagerTitleView pagerTitleView = new ColorFlipPagerTitleView(context);
                // position runs from 0 to getCount() minus 1, so titles must hold every entry that
                // getCount reports.
                pagerTitleView.setText(titles.get(position));
                pagerTitleView.setHeight(UIUtil.dip2px(context, 16));
                pagerTitleView.setSingleLine(true);
                pagerTitleView.setPadding(0, 0, 0, 0);
                pagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pagerTitleView.setNormalColor(Color.parseColor("#9CA0AB"));
                // The size is converted from dp and then passed as raw pixels, so the text is 13
                // dp.
                pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtil.dip2px(context, 13));
                pagerTitleView.setSelectedColor(Color.parseColor("#32333D"));
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches pages, and ViewPagerHelper.bind keeps the strip
                        // in step when the user swipes instead.
                        viewPager.setCurrentItem(position);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * The first call creates the adapter over the shared fragments list. Later calls only notify
     * it, because the adapter already holds that same list.
     */
    private void initPager() {
        //无需调用FragmentTransaction,直接让viewpager加载fragment
        if (pagerAdapter == null) {
            pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates the custom title bar and routes its back and help views to this activity's onClick.
     */
    private View createTitleView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_withdraw_title, null, false);
        backIv = view.findViewById(R.id.activity_withdraw_title_back_iv);
        helpLayout = view.findViewById(R.id.activity_withdraw_title_help_ll);
        backIv.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        return view;
    }

    /**
     * Created on first use and reused after that, so the country code is read only once.
     */
    private DepositHelpDialog helpDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoustomTitle(createTitleView());
    }

    private void showHelpDialog() {
        if (helpDialog == null) {
            helpDialog = new DepositHelpDialog(this, helpClickListener, UserSession.getCountryCode());
        }
        helpDialog.show();
    }


    private void dismissHelpDialog() {
        if (helpDialog != null) {
            helpDialog.cancel();
        }
    }

    /**
     * Passed to DepositHelpDialog, which attaches it to its views. Ids that are not listed here
     * are ignored.
     */
    private View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_deposit_help_close_iv:
                    dismissHelpDialog();
                    break;
                case R.id.dialog_kenya_deposit_live_chat_rl:
                case R.id.dialog_uganda_deposit_live_chat_rl:
                    LinkNavigator.openWebPage(WithdrawNigeriaActivity.this, "live_chat_place_holder");
                    break;
                case R.id.dialog_kenya_deposit_unsuccessful_rl:
                    LinkNavigator.openWebPage(WithdrawNigeriaActivity.this, "/transactionStatus.html");
                    break;
                case R.id.dialog_kenya_deposit_call_us_rl:
                case R.id.dialog_uganda_deposit_call_one_rl:
                case R.id.dialog_uganda_deposit_call_two_rl: {
                    // The phone number is read from the clicked view's tag, which must be a
                    // String, and is shown through MessageUtils.
                    String phone = (String) view.getTag();
                    MessageUtils.showMessage(WithdrawNigeriaActivity.this, phone);
                    break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_withdraw_title_back_iv:
                finish();
                break;
            case R.id.activity_withdraw_title_help_ll:
                showHelpDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

}
