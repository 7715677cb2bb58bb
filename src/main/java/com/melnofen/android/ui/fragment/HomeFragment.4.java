package com.melnofen.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.imagesAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.HomeGroupTipData;
import com.melnofen.android.api.bean.ImageBannerBean;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.ClickGuard;
import com.melnofen.android.uitls.ConfigPrefs;
import com.melnofen.android.uitls.PdfStorage;
import com.melnofen.android.uitls.SharedPrefs;
import com.melnofen.android.uitls.ToastUtil;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.CustomHorizontalScrollView;
import com.melnofen.android.widget.CustomView;
import com.melnofen.android.widget.bottomview.MFTDialogFragment;
import com.melnofen.android.widget.dialog.DownloadPdfDialog;
import com.melnofen.android.widget.FilterPopupWindow;
import com.melnofen.android.widget.SportFilterPopup;
import com.melnofen.android.widget.HomeMenuPopup;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import callback.CallbackHost;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import launcher.WebPageLauncher;

import odds.FeaturedOddsManager;

/**
 * Home tab fragment: banner carousel, floating buoy tip, jalvedor bonus values, bottom-notice
 * polling and PDF saving.
 */
@BindEventBus
public class HomeFragment extends BaseFragment implements View.OnClickListener, CallbackHost.ItemSelectListener, WebViewDialogFragment.DismissListener {
    public Banner bannerView;
    public TextView bonusText;
    public HomeMenuPopup countryPopup;
    public LinearLayout countryLayout;
    public TextView filterTextTop;
    public ImageView filterIconTop;
    public ArrayList<BannerData> bannerList;
    public String currentTag;
    public LinearLayout footerLayout2;
    public FilterPopupWindow.DateSelectListener countryListener;
    public LinearLayout bottomLayout;
    public View bannerHeaderView;
    public SportFilterPopup filterPopup;
    public LinearLayout filterLayout;
    public int pageIndex = 0;
    public HashMap<Integer, Integer> positionMap = new HashMap<>();
    public MatchFragment.MatchCallback matchListener;
    /**
     * buoyShown records whether the latest response supplied a tip. buoyKeepVisible stops the buoy
     * view from being hidden when it does not.
     */
    public boolean buoyShown;
    public boolean buoyKeepVisible;
    public TextView balanceText;
    public v6.b_2 dialogHelper = null;
    public Switch liveSwitch;
    public View.OnClickListener clickListener;
    public boolean bottomNoticeShown;
    public boolean bottomNoticeFlagB;
    public boolean bottomNoticeFlagC;
    public boolean bottomNoticeFlagD;
    public QuickBetWindow.QuickBetListener quickBetListener;
    public DownloadPdfDialog downloadDialog;
    public ImageView bannerImage;
    public FeaturedOddsManager matchDataGroup;
    public String currentUrl;
    public String pendingUrl;
    public ImageView arrowView;
    public LinearLayout contentLayout;
    public CustomView customView;
    public CustomHorizontalScrollView tabScrollView;

    /**
     * Handles the tip-group response. Both arg1 == 1 and result == 1 are required; anything else
     * leaves the banner and the buoy untouched.
     */
    public void ApiHandleTipGroup(Message message) {
        if (message.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse)message.obj;
            if (response.result == 1 && response.data instanceof HomeGroupTipData) {
                HomeGroupTipData homeInfo = (HomeGroupTipData)response.data;
                BannerData buoyInfo;
                if (homeInfo.getActivitys() != null && homeInfo.getActivitys().getBanner2() != null && homeInfo.getActivitys().getBanner2().size() > 0) {
                    this.bannerList = homeInfo.getActivitys().getBanner2();
                    ArrayList<ImageBannerBean> imageBanner = new ArrayList<>();

                    // The image list is built in the same order as bannerList, so the position
                    // given to the click listener indexes bannerList directly.
                    for(int i = 0; i < this.bannerList.size(); ++i) {
                        ImageBannerBean imageBannerBeanInfo = new ImageBannerBean();
                        imageBannerBeanInfo.strImgUrl = ((BannerData)this.bannerList.get(i)).getShowUrl();
                        imageBannerBeanInfo.isLoadFailed = false;
                        imageBanner.add(imageBannerBeanInfo);
                    }

                    // Sizes are given in dp and converted to pixels. The banner advances every
                    // 3500 ms and loops.
                    if (imageBanner.size() > 0) {
                        this.bannerView.setBannerRound(CommonUtils.dp2px(MyApp.appContext, 12.0F));
                        this.bannerView.setAdapter(new imagesAdapter(imageBanner, this.getActivity()));
                        this.bannerView.setIndicator(new RectangleIndicator(this.getActivity()));
                        this.bannerView.setIndicatorSelectedColorRes(com.melnofen.androidgsavvggplay.R.color.white);
                        this.bannerView.setIndicatorNormalColorRes(com.melnofen.androidgsavvggplay.R.color.color_white);
                        this.bannerView.setIndicatorHeight(CommonUtils.dp2px(MyApp.appContext, 2.0F));
                        this.bannerView.setIndicatorWidth(CommonUtils.dp2px(MyApp.appContext, 3.0F), CommonUtils.dp2px(this.getActivity(), 12.0F));
                        this.bannerView.setIndicatorRadius(CommonUtils.dp2px(MyApp.appContext, 2.0F));
                        this.bannerView.setLoopTime(3500L);
                        this.bannerView.isAutoLoop(true);
                        this.bannerView.setOnBannerListener(new OnBannerListener() {
                            public void OnBannerClick(Object data, int position) {
                                // Tapping an image that failed to load refreshes the adapter to
                                // retry the load instead of navigating.
                                if ((data instanceof ImageBannerBean) && ((ImageBannerBean)data).isLoadFailed) {
                                    HomeFragment.getBannerView(HomeFragment.this).getAdapter().notifyDataSetChanged();
                                } else {
                                    // Fast repeated taps are dropped, so one burst of taps opens
                                    // at most one page.
                                    if (!ClickGuard.isFastClick()) {
                                        HomeFragment.setPageIndex(HomeFragment.this, position);
                                        HomeFragment.this.logEventValue("Home_Banner", "" + position);
                                        // Subject checks run in this order and the first match
                                        // wins. "cash bag" and "lucky refund" are substring
                                        // matches on the lowercased subject.
                                        if (!CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject())&& ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject().toLowerCase().contains("cash bag")) {
                                            if (UserSession.isLoggedIn()) {
                                                HomeFragment.this.logEvent("banner_jump_cash_bag");
                                                Api.getRedPacketBaseInfo(HomeFragment.this.handler, "ApiHandleGetRedPacketBaseInfo");
                                            } else {
                                                // When logged out, open the stored cash bag URL if
                                                // there is one, otherwise post event 20.
                                                String url = SharedPrefs.getString("cashBag", "");
                                                if (!CommonUtils.isEmpty(url)) {
                                                    CommonUtils.openUrl(url);
                                                } else {
                                                    Message eventMsg = new Message();
                                                    eventMsg.what = 20;
                                                    EventBusUtils.sendEvent(eventMsg);
                                                }
                                            }
                                        } else if (!CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject())&& ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject().toLowerCase().contains("lucky refund")) {
                                            if (UserSession.isLoggedIn()) {
                                                // When logged in, a lucky refund banner with no
                                                // target URL does nothing.
                                                if (!TextUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl())) {
                                                    WebPageLauncher.open(HomeFragment.this.getActivity(), ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl(), !CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject()) ? ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject() : "");
                                                    return;
                                                }
                                            } else {
                                                HomeFragment.this.startActivity(new Intent(HomeFragment.this.getActivity(), LoginActivity.class));
                                            }
                                        } else if ((CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject()) || !((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject().equalsIgnoreCase("Fantastic League Football")) && (CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl()) || (!((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl().contains("B-Virtuals") && !((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl().contains("b_virtuals")))) {
                                            if (!CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject()) && ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject().equalsIgnoreCase("AviatorPlus")) {
                                                if (!UserSession.isLoggedIn()) {
                                                    HomeFragment.this.startActivity(new Intent(HomeFragment.this.getContext(), LoginActivity.class));
                                                } else {
                                                    HomeFragment.getSearchLayout(HomeFragment.this).setVisibility(View.VISIBLE);
                                                    HomeFragment.openThirdPartyGame(HomeFragment.this, "1000625");
                                                }
                                            } else if (!CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl()) && ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl().toLowerCase().contains("lotterydraw")) {
                                                if (UserSession.isLoggedIn()) {
                                                    WebPageLauncher.open(HomeFragment.this.getActivity(), ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl(), !CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject()) ? ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject() : "");
                                                } else {
                                                    Intent intent = new Intent(HomeFragment.this.getActivity(), LoginActivity.class);
                                                    // The target URL is passed to the login screen as
                                                    // the "actionFrom" extra.
                                                    intent.putExtra("actionFrom", ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl());
                                                    HomeFragment.this.startActivity(intent);
                                                }
                                            } else if ("thirdGame".equalsIgnoreCase(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject())) {
                                                if (!UserSession.isLoggedIn()) {
                                                    HomeFragment.this.startActivity(new Intent(HomeFragment.this.getContext(), LoginActivity.class));
                                                } else {
                                                    HomeFragment.getSearchLayout(HomeFragment.this).setVisibility(View.VISIBLE);
                                                    HomeFragment.openThirdPartyGame(HomeFragment.this, ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl());
                                                }
                                            } else if ("casinoGame".equalsIgnoreCase(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject())) {
                                                String gameId = null;
                                                String httpUrl = ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getTargetUrl();
                                                String url = null;
                                                // Target URL holds "<game page>,<game id>"
                                                if (!CommonUtils.isEmpty(httpUrl) && httpUrl.contains(",")) {
                                                    // Only the first two comma-separated parts are used.
                                                    // For example, "casino/slots,42" builds
                                                    // "casino/slots?gameId=42&country=...".
                                                    String[] httpSplit = httpUrl.split(",");
                                                    gameId = httpSplit[0];
                                                    url = httpSplit[1];
                                                }

                                                StringBuilder urlFull = new StringBuilder();
                                                // The trailing random value makes every launch URL
                                                // different.
                                                urlFull.append(gameId).append("?gameId=" + url).append("&country=" + UserSession.getCountry()).append("&ost" + HomeFragment.this.getCasinoUrl()).append("&isApp=1").append("&httpUrl=" + Api.CASINO_HTTP_URL).append("&platform=7").append("&gameServerUrl=" + Api.GAME_SOCKET_HOST).append("&rd=" + Math.random());
                                                WebPageLauncher.open(HomeFragment.this.getActivity(), urlFull.toString(), "Bangcasino");
                                            } else if (!TextUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl())) {
                                                WebPageLauncher.open(HomeFragment.this.getActivity(), ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl(), !CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject()) ? ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject() : "");
                                            }
                                        } else {
                                            String buoyGameId = null;
                                            // For any country other than ug, gh, ng and ke, the
                                            // game ID stays null.
                                            if (UserSession.getCountry().equals("ug")) {
                                                buoyGameId = "6774";
                                            } else if ("gh".equals(UserSession.getCountry()))
                                                buoyGameId = "6776";
                                            else if ("ng".equals(UserSession.getCountry())) {
                                                buoyGameId = "6771";
                                            } else if ("ke".equals(UserSession.getCountry())) {
                                                buoyGameId = "6773";
                                            }

                                            if (!UserSession.isLoggedIn()) {
                                                HomeFragment.this.startActivity(new Intent(HomeFragment.this.getContext(), LoginActivity.class));
                                            } else {
                                                HomeFragment.getSearchLayout(HomeFragment.this).setVisibility(View.VISIBLE);
                                                HomeFragment.openThirdPartyGame(HomeFragment.this, buoyGameId);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        // The data is set after the adapter and click listener are in place, and
                        // then autoplay starts.
                        this.bannerView.setDatas(imageBanner);
                        this.bannerView.start();
                    }
                }

                if (homeInfo.getActivitys() != null && homeInfo.getActivitys().getTips() != null && homeInfo.getActivitys().getTips().size() > 0) {
                    buoyInfo = null;
                    String activeList = SharedPrefs.getString("pollBuoyActiveList", "");
                    if (TextUtils.isEmpty(activeList)) {
                        if (homeInfo.getActivitys().getTips().size() > 0) {
                            buoyInfo = (BannerData)homeInfo.getActivitys().getTips().get(0);
                        }
                    } else if (((BannerData)homeInfo.getActivitys().getTips().get(0)).getActivityId() == 0 || homeInfo.getActivitys().getCapsule() != null && homeInfo.getActivitys().getCapsule().size() > 0 && ((BannerData)homeInfo.getActivitys().getCapsule().get(0)).getActivityId() == -1) {
                        buoyInfo = (BannerData)homeInfo.getActivitys().getTips().get(0);
                    } else {
                        // Pick the first tip not shown yet; once all were shown, start over
                        for(BannerData tipInfo : homeInfo.getActivitys().getTips()) {
                            if (!activeList.contains("" + tipInfo.getActivityId())) {
                                buoyInfo = tipInfo;
                                break;
                            }
                        }

                        if (buoyInfo == null) {
                            // Every tip is already in the list. Clear the list and fall back to
                            // the first tip, so the next pass starts the rotation again.
                            SharedPrefs.putString("pollBuoyActiveList", "");
                            buoyInfo = (BannerData)homeInfo.getActivitys().getTips().get(0);
                        }
                    }

                    // The tag is set even when buoyInfo is null, so it never keeps a tip from an
                    // earlier response.
                    this.customView.setTag(buoyInfo);
                    if (this.getActivity() != null && buoyInfo != null) {
                        this.buoyShown = true;
                        this.customView.setVisibility(View.VISIBLE);
                        Glide.with(this.getActivity()).load(buoyInfo.getShowUrl()).into(this.customView);
                    } else {
                        // When buoyKeepVisible is set, the view is left as it is, but buoyShown
                        // still becomes false.
                        if (!this.buoyKeepVisible) {
                            this.customView.setVisibility(View.GONE);
                        }

                        this.buoyShown = false;
                    }
                } else {
                    if (!this.buoyKeepVisible) {
                        this.customView.setVisibility(View.GONE);
                    }

                    this.buoyShown = false;
                }
            }
        }
    }

    /**
     * Reads the two bonus values from the keys "0" and "1" of the response object.
     */
    public void ApiHandlegetGetJalvedorBonus(Message message) {
        if (message.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse)message.obj;
            if (response.result == 1 && response.data instanceof JSONObject) {
                JSONObject bonusJson = (JSONObject)response.data;
                double oldBonusA = ConfigPrefs.getBonusA();
                double oldBonusB = ConfigPrefs.getBonusB();
                double newBonusA = bonusJson.getDouble("0");
                double newBonusB = bonusJson.getDouble("1");
                ConfigPrefs.setBonusA(newBonusA);
                ConfigPrefs.setBonusB(newBonusB);
                // Both values are stored on every response, but event 79 is sent only when at
                // least one differs exactly from the old value. For example, 1.5 and 2.0 replaced
                // by 1.5 and 2.0 sends nothing.
                if (oldBonusA != newBonusA || oldBonusB != newBonusB) {
                    Message message1 = new Message();
                    message1.what = 79;
                    EventBusUtils.sendEvent(message1);
                }
            }
        }

    }

    public final void showLotteryDraw(boolean whether) {
        if (this.getActivity() != null) {
            WebViewDialogFragment.newInstance(Api.LINK_HOST + "/lottery-draw?type=app", "", "", this, true).showDialog(this.getActivity().getSupportFragmentManager(), "");
            // Records when the lottery draw dialog was shown, as milliseconds, under this
            // preference key.
            SharedPrefs.putLong("isShowFloatWithPalmPayDepositShowDialog", System.currentTimeMillis());
        }

    }

    public final void showMftDialog() {
        FragmentTransaction transaction = this.getParentFragmentManager().beginTransaction();
        MFTDialogFragment dialog = MFTDialogFragment.newInstance();
        dialog.setQuickBetListener(this.quickBetListener);
        dialog.show(transaction, "MFTDialogFragment");
    }

    /**
     * Restarts bottom-notice polling from a clean state, so the four notice flags are cleared
     * first.
     */
    public final void startNoticePolling() {
        this.bottomNoticeShown = false;
        this.bottomNoticeFlagB = false;
        this.bottomNoticeFlagD = false;
        this.bottomNoticeFlagC = false;
        // Dispose the previous subscription before starting a new one, so repeated calls never
        // leave two timers polling.
        if (this.dialogHelper != null) {
            this.dialogHelper.dispose();
            this.dialogHelper = null;
        }

        // One request goes out at once on every call, logged in or not. Only the repeating poll
        // needs a login.
        Api.getBottomNotice(this.handler, "ApiHandleGetBottomNotice");
        if (UserSession.isLoggedIn()) {
            // Poll the bottom notice every 30 seconds while logged in
            this.dialogHelper = r6.h_2.y(30L, TimeUnit.SECONDS).M(d7.a_2.b()).C(u6.a_2.a()).J(new w6.e_2<Long>() {
                public void accept(Long aLong) {
                    // A tick sends the request only when all four checks return false. Otherwise
                    // that tick is skipped and the timer keeps running.
                    if (!HomeFragment.isTabsInitialized(HomeFragment.this) && !HomeFragment.isMenuShown(HomeFragment.this) && !HomeFragment.isSubscribed(HomeFragment.this) && !HomeFragment.isBannerReady(HomeFragment.this)) {
                        Api.getBottomNotice(HomeFragment.this.handler, "ApiHandleGetBottomNotice");
                    }

                }
            }, new w6.e_2<Throwable>() {
                // Errors are only logged here, and polling is not restarted from this handler.
                public void accept(Throwable throwable) {
                    String throwMsg = throwable.toString();
                    Log.i("TIMER", "Timer Exception:" + throwMsg);
                }
            });
        }

    }

    public void DownloadSavePDF(Message message) {
        // Null or empty data is ignored: nothing is written and no tip is shown.
        final byte[] bytes = (byte[])message.obj;
        if (bytes != null && bytes.length > 0) {
            File path = PdfStorage.getPdfDir();
            if (!path.exists()) {
                path.mkdir();
            }

            // The file is named after the current time in milliseconds, with a .pdf suffix.
            String fileName = System.currentTimeMillis() + ".pdf";
            final File pdfFile = new File(path, fileName);
            (new Thread(new Runnable() {
                public void run() {
                    try {
                        HomeFragment.setOutputStream(HomeFragment.this, new FileOutputStream(pdfFile));
                        HomeFragment.setOutputStreamBuffer(HomeFragment.this, new BufferedOutputStream(HomeFragment.getOutputStream(HomeFragment.this)));
                        HomeFragment.getOutputStreamBuffer(HomeFragment.this).write(bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    } finally {
                        // Close the buffered stream first, so its buffered bytes reach the file
                        // stream before that stream is closed.
                        try {
                            if (HomeFragment.getOutputStreamBuffer(HomeFragment.this) != null) {
                                HomeFragment.getOutputStreamBuffer(HomeFragment.this).close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        try {
                            if (HomeFragment.getOutputStream(HomeFragment.this) != null) {
                                HomeFragment.getOutputStream(HomeFragment.this).close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Message message1 = new Message();
                        Bundle data = new Bundle();
                        // This string is the name of DownloadSuccessTip below, so rename both
                        // together.
                        data.putString("callback", "DownloadSuccessTip");
                        message1.setData(data);
                        HomeFragment.this.handler.sendMessage(message1);
                    }

                }
            })).start();
        }

    }

    /**
     * Runs after the write thread posts its message. It dismisses the download dialog only if one
     * is set.
     */
    public void DownloadSuccessTip(Message message) {
        ToastUtil.show("Download Success!");
        if (this.downloadDialog != null) {
            this.downloadDialog.dismiss();
        }
    }
}
