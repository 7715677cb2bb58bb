package com.melnofen.android.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.SportMenuAdapter;
import com.melnofen.android.adapter.imagesAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.BottomPushBean;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.Country;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.GiftActivityBean;
import com.melnofen.android.api.bean.HomeGroupTipData;
import com.melnofen.android.api.bean.ImageBannerBean;
import com.melnofen.android.api.bean.JackpotBean;
import com.melnofen.android.api.bean.MarketMenu;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.MatchQuery;
import com.melnofen.android.api.bean.NewRegisterShowFloatBean;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.databinding.FragmentHomeBannerHeaderNewBinding;
import com.melnofen.android.databinding.FragmentHomeLiveHeaderNewBinding;
import com.melnofen.android.databinding.FragmentHomeNewBinding;
import com.melnofen.android.databinding.FragmentHomeSportsHeaderNewBinding;
import com.melnofen.android.databinding.LiveListFooterNewBinding;
import com.melnofen.android.databinding.SportsListFooterNewBinding;
import com.melnofen.android.home_recommend.SpecialBetsFragment;
import com.melnofen.android.home_recommend.TopMatchesFragment;
import com.melnofen.android.home_recommend.TopPredictionsFragment;
import com.melnofen.android.home_recommend.adapter.HomeRecommendFragmentPagerAdapter;
import com.melnofen.android.payment.model.PaymentManager;
import com.melnofen.android.prediction.fragment.PD_HomeFragment;
import com.melnofen.android.prediction.widget.MatchListView2021;
import com.melnofen.android.prediction.widget.XLinearLayoutManager;
import com.melnofen.android.protobuf.BestOddsChangeNoticeProto;
import com.melnofen.android.protobuf.BetEventNoticeProto;
import com.melnofen.android.protobuf.MatchStatusProto;
import com.melnofen.android.protobuf.OddsChangeNoticeProto;
import com.melnofen.android.recevier.WebSocketReceiver;
import com.melnofen.android.ui.activity.GHCompliancePolicyRequirementsDialogActivity;
import com.melnofen.android.ui.activity.GiftsActivityNew;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.dialog.SportMenuPopup;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.ClickGuard;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.ConfigPrefs;
import com.melnofen.android.uitls.ConfigUtils;
import com.melnofen.android.uitls.CountdownTimer;
import com.melnofen.android.uitls.CountryLoader;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.DimenUtils;
import com.melnofen.android.uitls.GameCenterLauncher;
import com.melnofen.android.uitls.ListFooterHelper;
import com.melnofen.android.uitls.MenuRepository;
import com.melnofen.android.match.utils.NavMenuUtils;
import com.melnofen.android.uitls.PermissionUtils;
import com.melnofen.android.uitls.RequestParamUtil;
import com.melnofen.android.uitls.SharedPrefs;
import com.melnofen.android.uitls.ToastUtil;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.NewHomePageGuideDialogFragment;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.MatchView;
import com.melnofen.android.widget.MenuTabNew;
import com.melnofen.android.widget.RecommendMatchSportMenu;
import com.melnofen.android.widget.bottomview.MFTDialogFragment;
import com.melnofen.android.widget.custom_notification.CustomNotification;
import com.melnofen.android.widget.dialog.BonusDialog;
import com.melnofen.android.widget.dialog.DownloadPdfDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import com.melnofen.android.uitls.AppConfig;
import dialog.InfoDialog;
import navigation.H5Navigator;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import live.FeaturedOddsManager;
import notice.BottomNoticeDialog;
import callback.CallbackHost;
import notice.MiddleNoticeDialog;
import notice.PopupNoticeDialog;
import notice.TrackingHelper;
import notice.TransparentNoticeDialog;
import router.FragmentRouter;
import socket.SocketMessageListener;
import tabs.MenuTabHelper;
import tracker.ExposureTracker;
import launcher.WebPageLauncher;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Home screen fragment that is also the click listener for its floats, banner arrows and menu
 * button, the select listener of every notice dialog (onMiddleNoticeClosed), the dismiss listener
 * of the web dialogs it opens (onDismiss) and the guide callback that reports header offsets
 * (getGuideOffset).
 */
@BindEventBus
public class HomeFragmentNew extends BaseFragment implements
        View.OnClickListener,
        CallbackHost.ItemSelectListener,
        WebViewDialogFragment.DismissListener,
        NewHomePageGuideDialogFragment.GuideCallback {
    /**
     * Static, so one value is shared by every instance; switchMode writes it, and
     * showNextBottomNotice reads it to decide which notice scopes may appear now and which must
     * wait in pendingNotices.
     */
    public static int tabMode;
    /**
     * Countdown length in milliseconds; the 500000 default only seeds countdownTimer, and
     * ApiHandleGetJackpotCurrent overwrites it with the server's remaining time before restarting
     * the timer.
     */
    public static long jackpotMillis = 500000L;

    /**
     * Set to 3 or 12 by openMenuItem; onLoginStateChanged checks for 5, and when the user is
     * logged out it clears it to 0 and returns to mode 0.
     */
    public int pendingAction = 0;
    /**
     * Mirrors whether sportMenuPopup is open, so the rl_home_menu_show click can toggle it; every
     * path that dismisses the popup also clears this flag.
     */
    public boolean menuShowing = false;
    public ArrayList<RecommendMatchSportMenu> recommendMenus = new ArrayList<>();
    /**
     * Index into sportMenus of the selected sport; every reader calls sportMenus.get(sportIndex),
     * so it must stay below sportMenus.size(). onHomeDataLoaded points it at the "sr:sport:1"
     * entry, and onLoginStateChanged resets it to 0 or to 1 when entry 0 is BYML.
     */
    public int sportIndex = 1;
    /**
     * Menus from MenuRepository shown in the banner header's horizontal recycler; openMenuItem
     * only lets BYML through when its sid is listed here.
     */
    public ArrayList<CountryInfo.NavMenu> topMenus = new ArrayList<>();
    /**
     * Sport list handed over by the country loader; it feeds both copies of the sports menu and
     * the sportId of every match request.
     */
    public ArrayList<CountryInfo.NavMenu> sportMenus = new ArrayList<>();
    /**
     * Selected position in tabNames; buildTabList clamps it when the tab list shrinks, and
     * selectTab never stores the Countries tab here.
     */
    public int currentIndex = 0;
    /**
     * Market groups from the last sports reply; refreshMarketSelection shows the market bar only
     * when this list is non-empty.
     */
    public ArrayList<MarketMenu> marketMenus = new ArrayList<>();
    public float maxOdds = 1000.0F;
    public float minOdds = 1.0F;
    public int sortType = 2;
    public int displayMode = 1;
    /**
     * Full popup menu built by setupNavMenus, with a title row in front of each level group and a
     * final "end" row, so its positions do not line up with topMenus and lookups between the two
     * go by sid.
     */
    public ArrayList<CountryInfo.NavMenu> navMenuItems = new ArrayList<>();
    /**
     * Level given to each shown notice; ApiHandleGetBottomNotice resets it to 80 and
     * showNextBottomNotice adds one per notice, so later notices get higher levels.
     */
    public int noticeOffset = 80;
    /**
     * Notification id, incremented before each notice so no two notices share an id.
     */
    public int noticeId = 1;
    /**
     * Window position of the fragment root, cached by onScrolled on the first call where it is
     * above 0; only index 1, the top edge, is read.
     */
    public int[] footerLocation = new int[2];
    /**
     * Running sum of list scroll deltas; updateTopBarVisibility compares it with the root height.
     */
    public int scrollDy = 0;
    /**
     * Distance from the root to the recommend section, computed by getGuideOffset and passed to
     * matchFragment.syncScroll.
     */
    public int headerOffset = 0;
    public BottomPushBean bottomPush = null;
    /**
     * Notices waiting to be shown, in order top, middle, bottom; the head is the notice currently
     * shown, and it is removed when that notice closes.
     */
    public ArrayList<BottomPushBean.ItemBean> queuedNotices = new ArrayList<>();
    /**
     * Polling subscription from startBottomNoticeTimer; disposed before a new one starts and in
     * onDestroy, so at most one poll runs.
     */
    public Disposable timerDisposable = null;

    /**
     * True while a tab change driven by selectTab is in progress; onLoginStateChanged clears it,
     * and advanceTab only moves on while it is false.
     */
    public boolean tabScrolling;
    /**
     * Selected market group in the sports section, sent as groupIndex; reset to 0 whenever the
     * sport changes.
     */
    public int groupIndex;
    /**
     * Optional filter sent with match requests; cleared on every sport or tab change, and a
     * non-empty value stops the Highlights tab from asking for highlights.
     */
    public String tournamentId;
    public String sportCategoryId;
    public DownloadPdfDialog pdfDialog;
    public boolean luckyRefundRequested;
    public SportMenuPopup sportMenuPopup;
    public ArrayList<String> tabNames;
    /**
     * Super league info set by HandleUpdateSuperPremier; while null, buildTabList decides on the
     * Top 5 tab from ConfigUtils instead.
     */
    public CountryInfo.SuperLeagueVo superLeague;
    public PD_HomeFragment predictionFragment;
    public BonusDialog bonusDialog;
    /**
     * Read from the config reply and put into the first-bonus page URL when the bonus dialog's
     * button is tapped.
     */
    public String confId;
    /**
     * Notices whose scope did not fit the screen when they came up, keyed by title, so a later
     * notice with the same title replaces an earlier one; they are queued again only when a fetch
     * returns nothing new.
     */
    public HashMap<String, BottomPushBean.ItemBean> pendingNotices;
    /**
     * Each of these four flags marks one kind of notice on screen; the poll skips fetching while
     * any is true, and closing or tapping that notice clears it.
     */
    public boolean bottomNoticeShowing;
    public boolean middleNoticeShowing;
    public boolean transparentNoticeShowing;
    public boolean popupNoticeShowing;
    public FragmentHomeNewBinding homeBinding;
    /**
     * List-header copy of the sports header; its twin homeBinding.sportsHeader is the sticky
     * overlay, and tab, menu and market changes are written to both.
     */
    public FragmentHomeSportsHeaderNewBinding sportsHeaderBinding;
    public ArrayList<BannerData> banners;
    public FragmentHomeLiveHeaderNewBinding liveHeaderBinding;
    public LiveListFooterNewBinding liveFooterBinding;
    /**
     * Position of the banner last clicked or reached by the arrows; ApiHandleGetRedPacketBaseInfo
     * opens the banner at this position.
     */
    public int bannerIndex;
    /**
     * Uses the live footer layout type for the sports footer too; its text reads "All <sport>
     * <tab> Matches".
     */
    public LiveListFooterNewBinding sportsFooterBinding;
    /**
     * Each helper binds one row pair and routes menu clicks to its first callback and market or
     * group clicks to its second.
     */
    public MenuTabHelper liveMenuAdapter;
    public MenuTabHelper sportsMenuAdapter;
    public MenuTabHelper bannerMenuAdapter;
    /**
     * Live sport menus with their live counts; built or merged in updateLiveCount and indexed by
     * liveCategoryIndex.
     */
    public ArrayList<CountryInfo.NavMenu> navMenus;
    public FragmentHomeBannerHeaderNewBinding bannerHeaderBinding;
    public SportsListFooterNewBinding sportsListFooterBinding;
    /**
     * The float view is shared by the new-register icon and the tips buoy; each reply only hides
     * the view when the other flag is false, so one cannot hide the other's icon.
     */
    public boolean newRegisterIconShown;
    public boolean buoyIconShown;
    /**
     * Set from event 97; while true, notice replies are dropped unless bottomNoticeReady was set
     * by event 72.
     */
    public boolean hasLiveMatches;
    public boolean bottomNoticeReady;
    /**
     * Set while the deposit float is being checked after login; event 90 only starts the notice
     * timer while this is false.
     */
    public boolean palmPayFloatEnabled;
    public CountryLoader countryLoader;
    public SportMenuAdapter sportMenuAdapter;
    /**
     * Live section selection; liveCategoryIndex indexes navMenus and both are sent with
     * requestLiveMatches.
     */
    public int liveCategoryIndex;
    public int liveGroupIndex;
    public int bannerHeightPx;
    /**
     * Child list that hosts every header, footer and match row; created in onCreateView and used
     * by almost every method, so it must be set before any load starts.
     */
    public MatchNewFragment matchFragment;

    /**
     * Tag under which FragmentRouter places the prediction fragment in frame_home.
     */
    public final String groupTag = "HomeFragment_Group2";
    public TopMatchesFragment topMatchesFragment = null;
    public TopPredictionsFragment topPredictionsFragment = null;
    public SpecialBetsFragment specialBetsFragment = null;
    /**
     * Views whose odds are redrawn when event 91 arrives.
     */
    public ArrayList<MatchView> matchViews = new ArrayList<>();
    /**
     * Receives the socket updates forwarded by webSocketListener; while null, those updates are
     * dropped.
     */
    public FeaturedOddsManager liveMatchListener = null;
    /**
     * Pages of the recommend pager, rebuilt in ApiHandleLuckyRefundIndex in the order of its
     * switches; tab positions match positions here.
     */
    public List<Fragment> recommendFragments = new ArrayList<>();
    public ExposureTracker recommendTracker = new ExposureTracker();
    /**
     * Uptime of the last accepted favorite click, for the one-second debounce in onClick.
     */
    public long lastFavoriteClickMillis = 0L;
    public FileOutputStream pdfFileStream = null;
    public BufferedOutputStream pdfBufferStream = null;

    /**
     * Ticks once a second from jackpotMillis and writes the remaining days, hours, minutes and
     * seconds into the banner header; ApiHandleGetJackpotCurrent resets its length and restarts
     * it.
     */
    public CountdownTimer countdownTimer = new CountdownTimer(jackpotMillis, 1000L) {
        @Override
        public void onTick(long millis) {
            if (getActivity() == null) {
                HomeFragmentNew.this.countdownTimer.cancel();
            }
            // Converts the tick to whole seconds for CommonUtils; 12345 ms becomes 12 seconds.
            long seconds = millis / 1000L;
            bannerHeaderBinding.tvDays.setText("" + CommonUtils.getDays(seconds));
            bannerHeaderBinding.tvHours.setText("" + CommonUtils.getHours(seconds));
            bannerHeaderBinding.tvMinutes.setText("" + CommonUtils.getMinutes(seconds));
            bannerHeaderBinding.tvSeconds.setText("" + CommonUtils.getSeconds(seconds));
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy; match status and odds changes go to
     * liveMatchListener with false as the second argument, and bet events and best-odds changes
     * are ignored.
     */
    public SocketMessageListener webSocketListener = new SocketMessageListener() {
        @Override
        public void onMatchStatus(MatchStatusProto.MatchStatus matchStatus) {
            if (liveMatchListener != null) {
                liveMatchListener.onMatchStatus(matchStatus, false);
            }
        }

        @Override
        public void onOddsChange(OddsChangeNoticeProto.OddsChangeNoticeList oddsChangeNoticeList) {
            if (liveMatchListener != null) {
                liveMatchListener.onOddsChange(oddsChangeNoticeList, false);
            }
        }

        @Override
        public void onBetEvent(BetEventNoticeProto.BetEventNoticeList betEventNoticeList) {

        }

        @Override
        public void onBestOddsChange(BestOddsChangeNoticeProto.BestOddsChangeNoticeList bestOddsChangeNoticeList) {

        }
    };

    /**
     * Called when a web dialog opened with this fragment as listener closes; it asks again whether
     * the deposit float should show, or hides it when logged out.
     */
    @Override
    public void onDismiss() {
        if (UserSession.isLoggedIn()) {
            Api.isShowFloatWithPalmPayDeposit(handler, "ApiHandleIsShowFloatWithPalmPayDeposit");
        } else {
            homeBinding.floatPalmPayCv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the deposit float only when the reply succeeded and its result is 1; a failed request
     * or any other result hides it.
     */
    public void ApiHandleIsShowFloatWithPalmPayDeposit(Message msg) {
        // arg1 == 1 marks a completed request whose obj is a MelnofenResponse.
        if (msg.arg1 == 1) {
            //palmPay浮窗展示的逻辑;
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                homeBinding.floatPalmPayCv.setVisibility(View.VISIBLE);
            } else {
                homeBinding.floatPalmPayCv.setVisibility(View.GONE);
            }
        } else {
            homeBinding.floatPalmPayCv.setVisibility(View.GONE);
        }
    }

    /**
     * Reply to the check made after login (event 1 or 2): result 1 shows the float and opens the
     * draw dialog at once; any other outcome hides the float and calls resetFloatingState, which
     * also starts notice polling.
     */
    public void ApiHandleIsShowFloatWithPalmPayDeposit2(Message msg) {
        if (msg.arg1 == 1) {
            //palmPay浮窗展示的逻辑;
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                homeBinding.floatPalmPayCv.setVisibility(View.VISIBLE);
                showPalmPayDialog(true);
            } else {
                resetFloatingState();
                homeBinding.floatPalmPayCv.setVisibility(View.GONE);
            }
        } else {
            resetFloatingState();
            homeBinding.floatPalmPayCv.setVisibility(View.GONE);
        }
    }

    /**
     * Reply to the once-a-day check from event 96: result 1 opens the draw dialog without changing
     * the float's visibility, anything else hides the float.
     */
    public void ApiHandleIsShowFloatWithPalmPayDepositShowDialog(Message msg) {
        if (msg.arg1 == 1) {
            //palmPay浮窗展示的逻辑;
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                showPalmPayDialog(false);
            } else {
                homeBinding.floatPalmPayCv.setVisibility(View.GONE);
            }
        } else {
            homeBinding.floatPalmPayCv.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the draw page in a web dialog whose dismissal calls onDismiss, then stores the time so
     * event 96 waits 24 hours before asking again; nothing happens while detached from an
     * activity.
     */
    public final void showPalmPayDialog(boolean handsSHow) {
        if (getActivity() != null) {
            String url = Api.LINK_HOST + "/lottery-draw?type=app";
            WebViewDialogFragment.create(url, "", "", this, true)
                    .showDialog(getActivity().getSupportFragmentManager(), "");
            SharedPrefs.putLong("isShowFloatWithPalmPayDepositShowDialog", System.currentTimeMillis());
        }
    }

    public static void ApiHandleActionRecord(Message msg) {
    }

    /**
     * Handles the fragment's own clicks, dispatching on view id; each case reads state set
     * elsewhere, such as the float view's tag or bannerIndex.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_palm_pay_cv:
                if (getActivity() != null) {
                    WebViewDialogFragment.create(Api.LINK_HOST + "/lottery-draw?type=app", "", "", this, true)
                            .showDialog(getActivity().getSupportFragmentManager(), "");
                }
                break;
            case R.id.float_ad_cv:
                // The float view's tag holds whichever bean last filled it, a BannerData from the
                // tips reply or a NewRegisterShowFloatBean, and that decides where a tap leads.
                if (v.getTag() instanceof BannerData) {
                    BannerData data = (BannerData) v.getTag();
                    // A subject containing "cash bag" in any case goes through the red packet flow
                    // instead of the plain link.
                    if (!CommonUtils.isEmpty(data.getSubject()) && data.getSubject().toLowerCase().contains("cash bag")) {
                        if (UserSession.isLoggedIn()) {
                            trackEvent("banner_jump_cash_bag");
                            // The reply in ApiHandleGetRedPacketBaseInfo decides between the cash
                            // bag dialog and the banner link.
                            Api.getRedPacketBaseInfo(handler, "ApiHandleGetRedPacketBaseInfo");
                        } else {
                            // Logged out: a cached cashBag link is parsed, and without one event
                            // 20 is posted for another screen to handle.
                            String cashBag = SharedPrefs.getString("cashBag", "");
                            if (!CommonUtils.isEmpty(cashBag)) {
                                CommonUtils.parseParams(cashBag);
                            } else {
                                Message message = new Message();
                                message.what = 20;

                                EventBusUtils.sendEvent(message);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(data.getAppTargetUrl())) {
                            WebPageLauncher.open(getActivity(), data.getAppTargetUrl(), CommonUtils.isEmpty(data.getSubject()) ? "" : data.getSubject());
                        }
                    }
                } else if (v.getTag() instanceof NewRegisterShowFloatBean) {
                    NewRegisterShowFloatBean data = (NewRegisterShowFloatBean) v.getTag();

                    if (!TextUtils.isEmpty(data.appTargetUrl)) {
                        // The new-register target is a path, so the link host is put in front of
                        // it.
                        String url = Api.LINK_HOST + data.appTargetUrl;
                        WebPageLauncher.open(getActivity(), url, CommonUtils.isEmpty(data.subject) ? "" : data.subject);
                    }
                }

                break;
            case R.id.tv_favorite:
                // Uptime-based debounce: a tap at 5000 ms followed by one at 5600 ms opens one
                // dialog, since 600 is not above 1000.
                long nowMillis = SystemClock.uptimeMillis();
                if (nowMillis - lastFavoriteClickMillis > 1000) {
                    lastFavoriteClickMillis = nowMillis;
                    FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                    MFTDialogFragment fragment = MFTDialogFragment.newInstance();
                    fragment.setQuickBetListener(quickBetListener);
                    fragment.show(ft, "MFTDialogFragment");
                }
                break;
            case R.id.ll_new_home_guide_item_close:
                homeBinding.newHomeGuideItem.setVisibility(View.GONE);
                break;
            case R.id.rl_new_home_guide_item:
                // Asks MainActivity to switch pages and stores false so the guide item's page
                // choice persists.
                MainActivity mainActivity = (MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class);
                if (mainActivity != null) {
                    mainActivity.switchHomePage(0);
                }
                SharedPrefs.putBoolean("switchToTheNewHomePage", false);
                break;
            case R.id.rl_home_menu_show:
                // Created once and reused; its height is the fragment's height plus 48 dp, and it
                // reports item taps to sportsMenuClickListener.
                if (sportMenuPopup == null) {
                    sportMenuPopup = new SportMenuPopup(getActivity(), getView().getHeight() + DimenUtils.dpToPx(48), sportsMenuClickListener);
                    sportMenuPopup.setOnDismissListener(dialog -> onMenuPopupDismiss(dialog));
                }
                // Toggles on menuShowing; the menu list is handed over on every open, so changes
                // made by setupNavMenus show up the next time.
                if (menuShowing) {
                    menuShowing = false;
                    sportMenuPopup.dismiss();
                } else {
                    menuShowing = true;
                    sportMenuPopup.setMenus(navMenuItems);
                    if (getActivity() != null) {
                        sportMenuPopup.show();
                    }
                }
                break;
            // Steps back one banner and wraps at the start; with 4 banners, index 0 becomes 3.
            // Auto-play is stopped around the jump and started again.
            case R.id.iv_banner_last:
                if (banners != null) {
                    bannerHeaderBinding.banner.stop();
                    if (banners != null && bannerIndex == 0) {
                        bannerIndex = banners.size() - 1;
                    } else {
                        bannerIndex--;
                    }
                    bannerHeaderBinding.banner.setCurrentItem(bannerIndex);
                    bannerHeaderBinding.banner.start();
                }
                break;
            // Steps forward and wraps at the end; with 4 banners, index 3 becomes 0.
            case R.id.iv_banner_next:
                if (banners != null) {
                    bannerHeaderBinding.banner.stop();
                    if (bannerIndex == banners.size() - 1) {
                        bannerIndex = 0;
                    } else {
                        bannerIndex++;
                    }
                    bannerHeaderBinding.banner.setCurrentItem(bannerIndex);
                    bannerHeaderBinding.banner.start();
                }
                break;
            // Retries the whole home load after the error layout was shown.
            case R.id.reload_btn:
                loadCountries();
                break;
        }
    }

    /**
     * Keeps menuShowing in step when the popup is closed by the system rather than by the toggle.
     */
    private void onMenuPopupDismiss(DialogInterface dialog) {
        menuShowing = false;
        sportMenuPopup.dismiss();
    }

    /**
     * Config and bonus requests start here, before any view exists, and the socket listener stays
     * registered until onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
        WebSocketReceiver.register(webSocketListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and creates pendingNotices, which showNextBottomNotice and
        // ApiHandleGetBottomNotice need, before any notice can arrive.
        homeBinding = FragmentHomeNewBinding.inflate(inflater);
        pendingNotices = new HashMap<>();

        // Binds the handler to this class's name, alongside the method-name strings passed with
        // each request.
        handler.setTargetName(getClass().getName());
        homeBinding.floatAdCv.setOnClickListener(this);
        homeBinding.floatPalmPayCv.setOnClickListener(this);
        // The sticky overlay headers start hidden and white; only onScrolled makes them visible
        // once their list section reaches the top.
        homeBinding.liveHeader.getRoot().setVisibility(View.INVISIBLE);
        homeBinding.liveHeader.headerContainer.setBackgroundColor(Color.WHITE);
        homeBinding.sportsHeader.headerContainer.setBackgroundColor(Color.WHITE);
        homeBinding.sportsHeader.getRoot().setVisibility(View.INVISIBLE);
        // The tab scroll views of both sports header copies are given the same handler.
        homeBinding.sportsHeader.tabScrollView.setHandler(handler);
        homeBinding.tvFavorite.setOnClickListener(this);
        homeBinding.reloadBtn.setOnClickListener(this);
        homeBinding.newHomeGuideItem.setOnClickListener(this);

        // The prediction fragment is placed in frame_home, and the match list is looked up inside
        // it, so the match list only exists once this call has run.
        predictionFragment = ((PD_HomeFragment) FragmentRouter.from(this)
                .container(R.id.frame_home)
                .tag(groupTag)
                .name("PD_HomeFragment").asType(PD_HomeFragment.class));
        matchFragment = (MatchNewFragment) FragmentRouter.find(predictionFragment).name("MatchFragment_In_HomeFragment").asType(MatchNewFragment.class);
        matchFragment.setMatchListener(matchListener);
        matchFragment.setFavoriteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMftDialog();
            }
        });
        // Sets up the match list for today's pre-match data before switchMode(0) brings it on
        // screen.
        matchFragment.setMode(1);
        matchFragment.setPosition(0);
        matchFragment.setDataKey("TODAY_PRE_BET");
        switchMode(0);
        // Header height converted from 64 dp with the app instance as context.
        bannerHeightPx = DensityUtils.dpToPx(MyApp.instance, 64.0F);
        return homeBinding.getRoot();
    }

    /**
     * Releases what outlives the view: the banner's auto-loop, the notice poll and the socket
     * registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentHomeBannerHeaderNewBinding binding = bannerHeaderBinding;
        if (binding != null) {
            Banner banner = binding.banner;
            if (banner != null) {
                banner.destroy();
            }
        }
        cancelBottomNoticeTimer();
        WebSocketReceiver.unregister(webSocketListener);
    }

    /**
     * Callbacks from the match list back into this fragment: reload, live and sports results,
     * failures and country clicks.
     */
    public MatchNewFragment.MatchListener matchListener = new MatchNewFragment.MatchListener() {
        @Override
        public void onReload() {
            loadCountries();
        }

        @Override
        public void onLiveMatchesLoaded(MatchQuery data) {
            // The live count map is optional; when present it refreshes the live sport menu and
            // its counts.
            Object sportMatchNum = data.sportMatchNum;
            if (sportMatchNum != null) {
                updateLiveCount(sportMatchNum);
            }
            // Market groups are only applied when the live reply has at least one match.
            if (data.total > 0) {
                updateLiveMarkets(data.marketGroupMenus);
            }
        }

        // Re-marks the current tab without reloading (animate false), then opens the sports screen
        // for the selected sport, tab and country.
        @Override
        public void onCountryClick(Country country) {
            selectTab(currentIndex, false);
            SportsActivity.startWithCountry(getActivity(), sportMenus.get(sportIndex).getSid(), tabNames.get(currentIndex), country);
        }

        // Re-enables the tabs in both header copies that selectTab disabled, so the user can
        // retry.
        @Override
        public void onRequestFailed() {
            for (int i = 0; i < homeBinding.sportsHeader.tabLayout.getChildCount(); i++) {
                homeBinding.sportsHeader.tabLayout.getChildAt(i).setEnabled(true);
                sportsHeaderBinding.tabLayout.getChildAt(i).setEnabled(true);
            }
        }

        // Applies a sports reply: unlocks the tabs, replaces the market groups and either shows
        // the market bar or drops an empty Highlights tab.
        @Override
        public void onMatchesLoaded(MatchQuery data) {
            if (data == null) {
                return;
            }
            for (int i = 0; i < homeBinding.sportsHeader.tabLayout.getChildCount(); i++) {
                homeBinding.sportsHeader.tabLayout.getChildAt(i).setEnabled(true);
                sportsHeaderBinding.tabLayout.getChildAt(i).setEnabled(true);
            }

            // Market groups are replaced, not merged, and stay empty when the reply has no
            // matches.
            marketMenus.clear();
            if (data.total > 0 && data.marketGroupMenus != null && data.marketGroupMenus.size() > 0) {
                marketMenus.addAll(data.marketGroupMenus);
            }
            // An empty Highlights tab is dropped: tabs [Highlights, Upcoming, Countries] become
            // [Upcoming, Countries], and selectTab(0, true) loads Upcoming instead.
            if (data.total <= 0 && tabNames.get(currentIndex).equals(MyApp.instance.getResources().getString(R.string.highlights))) {
                matchFragment.showLoading(true);
                buildTabList("sr:sport:1".equals(sportMenus.get(sportIndex).getSid()), false);
                selectTab(0, true);
            } else {
                // Otherwise the market bar is refreshed and both tab rows, hidden by buildTabList,
                // are shown again.
                refreshMarketSelection();
                homeBinding.sportsHeader.tabLayout.setVisibility(View.VISIBLE);
                sportsHeaderBinding.tabLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Refreshes gift activity data each time the fragment resumes while logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.isLoggedIn()) {
            Api.getGiftActivity(handler, "ApiHandleGiftActivity");
        }
    }

    /**
     * On becoming visible, accounts with country code "gh" are sent to the compliance policy
     * screen according to kycPassV1.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            UserInfo userInfo = UserSession.getUserInfo();
            if (userInfo != null) {
                boolean isGhanaAccount = UserSession.getCountryCode().equalsIgnoreCase("gh");
                if (isGhanaAccount) {
                    // Value 0 opens the policy screen every time the fragment becomes visible, and
                    // the method stops there.
                    if (userInfo.kycPassV1 == 0) {
                        startActivity(new Intent(getActivity(), GHCompliancePolicyRequirementsDialogActivity.class));
                        return;
                    }
                    // Value 2 opens it at most once per 24 hours: the stored time is subtracted
                    // from now and divided by 3,600,000 ms, so 23 h 59 min gives 23 and no screen;
                    // a missing entry defaults to 0 and always passes.
                    if (userInfo.kycPassV1 == 2) {
                        long KycPopTime = SharedPrefs.getLong("SB_KYC_POP_TIME", 0);
                        long nowTime = System.currentTimeMillis();
                        long t1 = (nowTime - KycPopTime) / (1 * 60 * 60 * 1000);
                        if (t1 >= 24) {
                            SharedPrefs.putLong("SB_KYC_POP_TIME", nowTime);
                            startActivity(new Intent(getActivity(), GHCompliancePolicyRequirementsDialogActivity.class));
                        }
                    }
                }
            }
        }
    }


    /**
     * Receives every EventBus event on the main thread; each event is cast to Message, and only
     * the what codes listed here have an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // Any event that is not a Message fails this cast.
        final Message msg = (Message) event;

        switch (msg.what) {
            // Code 72 lets notice replies through even while live matches exist.
            case 72:
                bottomNoticeReady = true;
                break;
            // Codes 1 and 2 re-run the login-dependent requests: tips and banners, the
            // new-register float, the deposit float and the payment token, then rebuild sport and
            // tabs in onLoginStateChanged.
            case 1:
            case 2:
                Api.getTipDialogContent("banner,tips", handler, "ApiHandleTipGroup");
                Api.newRegisterShowFloat(handler, "ApiHandleNewRegisterShowFloat");
                if (UserSession.isLoggedIn()) {
                    //请求一次小浮窗;
                    palmPayFloatEnabled = true;
                    Api.isShowFloatWithPalmPayDeposit(handler, "ApiHandleIsShowFloatWithPalmPayDeposit2");
                } else {
                    palmPayFloatEnabled = false;
                    homeBinding.floatPalmPayCv.setVisibility(View.GONE);
                }

                if (UserSession.isLoggedIn()) {
                    PaymentManager.setUserInfo(UserSession.getToken());
                }
                onLoginStateChanged();
                break;
            // Code 95 only re-checks the deposit float.
            case 95:
                if (UserSession.isLoggedIn()) {
                    Api.isShowFloatWithPalmPayDeposit(handler, "ApiHandleIsShowFloatWithPalmPayDeposit");
                } else {
                    homeBinding.floatPalmPayCv.setVisibility(View.GONE);
                }
                break;
            // Code 96 asks for the draw dialog at most once per 24 hours after showPalmPayDialog
            // last stored its time, using the same hour arithmetic as the compliance check.
            case 96:
                if (UserSession.isLoggedIn()) {
                    long KycPopTime = SharedPrefs.getLong("isShowFloatWithPalmPayDepositShowDialog", 0);
                    long nowTime = System.currentTimeMillis();
                    long t1 = (nowTime - KycPopTime) / (1 * 60 * 60 * 1000);
                    if (t1 >= 24) {
                        Api.isShowFloatWithPalmPayDeposit(handler, "ApiHandleIsShowFloatWithPalmPayDepositShowDialog");
                    }
                } else {
                    homeBinding.floatPalmPayCv.setVisibility(View.GONE);
                }
                break;
            // Code 37 refreshes gift data and the deposit float.
            case 37:
                if (UserSession.isLoggedIn()) {
                    Api.getGiftActivity(handler, "ApiHandleGiftActivity");
                }
                if (UserSession.isLoggedIn()) {
                    Api.isShowFloatWithPalmPayDeposit(handler, "ApiHandleIsShowFloatWithPalmPayDeposit");
                } else {
                    homeBinding.floatPalmPayCv.setVisibility(View.GONE);
                }
                break;
            // Code 91 redraws the odds of every view in matchViews.
            case 91:
                for (MatchView view : matchViews) {
                    view.refreshOdds();
                }
                break;
            // Code 93 re-requests the lucky refund switches, which rebuild the recommend pager and
            // jackpot, plus both floats.
            case 93:
                Api.getLuckyRefundSwitch(handler, "ApiHandleLuckyRefundIndex");
                Api.newRegisterShowFloat(handler, "ApiHandleNewRegisterShowFloat");
                if (UserSession.isLoggedIn()) {
                    Api.isShowFloatWithPalmPayDeposit(handler, "ApiHandleIsShowFloatWithPalmPayDeposit");
                } else {
                    homeBinding.floatPalmPayCv.setVisibility(View.GONE);
                }
                break;
            // Code 90 starts notice polling only while no deposit float check is pending.
            case 90:
                if (!palmPayFloatEnabled) {
                    palmPayFloatEnabled = false;
                    startBottomNoticeTimer();
                }
                break;
            // Code 97 carries the live count as an Integer in obj; any count above 0 marks live
            // matches as present.
            case 97:
                int liveNum = (Integer) msg.obj;
                if (liveNum > 0) {
                    hasLiveMatches = true;
                } else {
                    hasLiveMatches = false;
                }
                break;
        }
    }

    /**
     * Returns how far the guide should offset at the top of the page: only when scrollSY is 0 does
     * it measure the recommend section, otherwise 0.
     */
    @Override
    public int getGuideOffset(int scrollSY) {
        // 滑动距离  scrollSY
        Fragment fragment = matchFragment;
        // Keeps the list's scroll in step with the guide, passing the offset from the previous
        // measurement.
        if (fragment != null && fragment.isAdded()) {
            matchFragment.syncScroll(scrollSY, headerOffset);
        }
        if (scrollSY == 0) {
            int offsetY = 0;
            Rect rect = new Rect();
            // An empty Rect converted into root coordinates gives the recommend layout's top-left
            // corner relative to the root.
            homeBinding.getRoot().offsetDescendantRectToMyCoords(bannerHeaderBinding.recommendLayout, rect);
            TrackingHelper.log("rect:" + rect);
            // A top at or above 0 means the layout is scrolled off or unmeasured, so a fixed 140
            // dp is used; otherwise 4 dp is taken off its top.
            if (rect.top <= 0) {
                offsetY = DimenUtils.dpToPx(140);
            } else {
                offsetY = rect.top - DimenUtils.dpToPx(4);
            }
            headerOffset = offsetY;
            // Adds 44 dp; at density 3 with top 900 px this returns 900 - 12 + 132 = 1020 px.
            return offsetY + DimenUtils.dpToPx(44);
        }
        return 0;
    }

    /**
     * Clears the four on-screen flags, replaces any running poll, fetches notices once now and,
     * for logged-in users, every 30 seconds after that.
     */
    public final void startBottomNoticeTimer() {
        // Flags are cleared first so the first poll tick is not skipped on stale state.
        bottomNoticeShowing = false;
        middleNoticeShowing = false;
        popupNoticeShowing = false;
        transparentNoticeShowing = false;
        // Disposing the old subscription keeps a single poll running however often this is called.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        Api.getBottomNotice(handler, "ApiHandleGetBottomNotice");
        // Logged-out users get only the single fetch above.
        if (UserSession.isLoggedIn()) {
            // polls for new notices while none is on screen
            timerDisposable = Observable.interval(30L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) {
                                    // A tick is skipped while any notice is on screen, so a new
                                    // fetch never stacks notices on top of one still showing.
                                    if (!bottomNoticeShowing && !middleNoticeShowing && !popupNoticeShowing && !transparentNoticeShowing) {
                                        Api.getBottomNotice(handler, "ApiHandleGetBottomNotice");
                                    }
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // An error ends the RxJava interval, so polling stops until
                                    // this method is called again.
                                    Log.i("TIMER", "Timer Exception:" + throwable.toString());
                                }
                            });
        }
    }


    /**
     * Mode 0 shows the match list and mode 2 the prediction page; mode 1 opens the game center and
     * leaves tabMode at 0, so notice scope checks stay those of the match list. Other values do
     * nothing.
     */
    public final void switchMode(int newMode) {
        if (newMode == 0) {
            matchFragment.showSelf();
            tabMode = 0;
        } else if (newMode == 2) {
            predictionFragment.showSelf();
            tabMode = 2;
        } else if (newMode == 1) {
            tabMode = 0;
            openDownloadPermission();
        }
    }

    /**
     * Opens the game center through its launcher with the current activity.
     */
    public final void openDownloadPermission() {
        GameCenterLauncher.INSTANCE.open(getActivity());
    }

    /**
     * Marks tab tabIndex in both header copies and scrolls it to the center; with animate it also
     * locks the tabs and loads that tab's matches.
     */
    public final void selectTab(int tabIndex, boolean animate) {
        tabScrolling = true;
        View tabView = sportsHeaderBinding.tabLayout.getChildAt(tabIndex);
        int width = sportsHeaderBinding.tabScrollView.getWidth();
        // Centers the tab: for a tab at left 400 px and 120 px wide in a 1080 px strip, scrollX =
        // 400 - (1080 - 120) / 2 = -80.
        int scrollX = tabView.getLeft() - (width - tabView.getWidth()) / 2;

        sportsHeaderBinding.tabScrollView.smoothScrollTo(scrollX, 0);
        homeBinding.sportsHeader.tabScrollView.smoothScrollTo(scrollX, 0);

        // Both rows are built from the same tabNames, so index i is the same tab in each copy.
        for (int i = 0; i < homeBinding.sportsHeader.tabLayout.getChildCount(); i++) {
            MenuTabNew v = (MenuTabNew) homeBinding.sportsHeader.tabLayout.getChildAt(i);
            v.setChecked(tabIndex == i, true, 8);

            MenuTabNew vs = (MenuTabNew) sportsHeaderBinding.tabLayout.getChildAt(i);
            vs.setChecked(tabIndex == i, true, 8);
        }

        // Records the click when CommonUtils returns parameters for this tab name.
        JSONObject obj = CommonUtils.getActionParams(tabNames.get(tabIndex), "homeClickMiddle");

        if (obj != null) {
            recordAction(obj);
        }
        // Tabs stay disabled until matchListener.onMatchesLoaded or onRequestFailed enables them
        // again, which stops overlapping requests.
        if (animate) {
            for (int i = 0; i < homeBinding.sportsHeader.tabLayout.getChildCount(); i++) {
                homeBinding.sportsHeader.tabLayout.getChildAt(i).setEnabled(false);
                sportsHeaderBinding.tabLayout.getChildAt(i).setEnabled(false);
            }
        }
        // The Countries tab shows the country list instead of matches and returns before
        // currentIndex changes, so the previous match tab stays the current one.
        if (tabNames.get(tabIndex).equals(MyApp.instance.getResources().getString(R.string.countries))) {
            matchFragment.clearData();
            matchFragment.setFooter(getSportsListFooterView(), true, tabScrolling);
            if (animate) {
                matchFragment.showCountryList();
            }
            return;
        }
        // Any tab name starting with "Top" is counted as a super league click.
        if (tabNames.get(tabIndex).startsWith("Top")) {
            trackEvent("Top_Super_League_Click");
        }
        // Stored only after the Countries check; without animate, just the highlight and index
        // change and no request is made.
        currentIndex = tabIndex;
        if (animate) {
            requestMatchList(tabIndex);
        }
    }


    /**
     * Tab tap: the tag holds the tab's position, filters are cleared, the market bar hides until
     * the new reply, and the footer reads "All <sport> <tab> Matches".
     */
    private void onSportTabClick(View view) {
        int tabIndex = (Integer) view.getTag();
        tournamentId = null;
        sportCategoryId = null;

        trackEvent(String.format("Home_%s", tabNames.get(tabIndex)));
        matchFragment.showLoading(true);
        sportsHeaderBinding.marketBar.setVisibility(View.GONE);
        selectTab(tabIndex, true);
        sportsFooterBinding.tvFooter.setText("All " + sportMenus.get(sportIndex).getName() + " " + tabNames.get(currentIndex) + " Matches");
    }

    /**
     * Scrolls the tapped recommend tab to the center, switches the pager without animation and
     * picks the background matching the page's fragment type.
     */
    private void onRecommendTabClick(int position, View v) {
        int width = bannerHeaderBinding.recommendTabScroll.getWidth();
        int scrollX = v.getLeft() - (width - v.getWidth()) / 2;
        bannerHeaderBinding.recommendTabScroll.smoothScrollTo(scrollX, 0);
        bannerHeaderBinding.recommendPager.setCurrentItem(position, false);
        // The size check guards against tabs left over after recommendFragments was cleared and
        // rebuilt.
        if (recommendFragments.size() > position) {
            if (recommendFragments.get(position) instanceof TopPredictionsFragment) {
                bannerHeaderBinding.recommendLayout.setBackgroundResource(R.drawable.home_recommend_match_bg2);
            } else if (recommendFragments.get(position) instanceof SpecialBetsFragment) {
                bannerHeaderBinding.recommendLayout.setBackgroundResource(R.drawable.home_recommend_match_bg3);
            } else {
                bannerHeaderBinding.recommendLayout.setBackgroundResource(R.drawable.home_recommend_match_bg);
            }
        }
    }

    /**
     * Second MenuTabHelper callback for the recommend tabs; clicks routed to it have no effect.
     */
    public static void onEmptyClick(int position, View v) {
    }

    /**
     * New sport: both sport rows scroll to it, tab and group reset to 0, filters clear, and
     * refreshTabs rebuilds the tabs (with the Top 5 check only for "sr:sport:1") and reloads.
     */
    private void onSportsMenuClick(int position, View v) {
        int width2 = sportsHeaderBinding.sportScrollView.getWidth();
        int scrollX = v.getLeft() - (width2 - v.getWidth()) / 2;
        sportsHeaderBinding.sportScrollView.smoothScrollTo(scrollX, 0);
        homeBinding.sportsHeader.sportScrollView.smoothScrollTo(scrollX, 0);
        currentIndex = 0;
        groupIndex = 0;
        setCurrentSport(position, false);
        tournamentId = null;
        sportCategoryId = null;
        matchFragment.showLoading(true);
        refreshTabs("sr:sport:1".equals(sportMenus.get(sportIndex).getSid()), true);
        sportsFooterBinding.tvFooter.setText("All " + sportMenus.get(sportIndex).getName() + " " + tabNames.get(currentIndex) + " Matches");
    }

    /**
     * New market group: only the sports list is reloaded, keeping the current tab and filters.
     */
    private void onSportsGroupClick(int position, View v) {
        int width3 = sportsHeaderBinding.marketScrollView.getWidth();
        int offset3 = (width3 - v.getWidth()) / 2;
        sportsHeaderBinding.marketScrollView.smoothScrollTo(v.getLeft() - offset3, 0);
        groupIndex = position;
        matchFragment.showLoading(true);
        requestMatchList(currentIndex);
    }


    /**
     * Opens the full sports screen for the selected sport and tab.
     */
    private void onSportsFooterClick(View v) {
        SportsActivity.start(getActivity(), sportMenus.get(sportIndex).getSid(), tabNames.get(currentIndex));
    }

    /**
     * Posts event 98 carrying the live category in arg1 and the group in arg2, for whoever shows
     * the full live list.
     */
    private void onLiveFooterClick(View v) {
        Message msg = new Message();
        msg.what = 98;
        msg.arg1 = liveCategoryIndex;
        msg.arg2 = liveGroupIndex;
        EventBusUtils.sendEvent(msg);
    }

    /**
     * New live sport: both rows scroll, the group resets to 0, market rows hide until
     * updateLiveMarkets refills them, and live matches are requested again.
     */
    private void onLiveMenuClick(int position, View v) {
        int width = liveHeaderBinding.sportScrollView.getWidth();
        int scrollX = v.getLeft() - (width - v.getWidth()) / 2;
        liveHeaderBinding.sportScrollView.smoothScrollTo(scrollX, 0);
        homeBinding.liveHeader.sportScrollView.smoothScrollTo(scrollX, 0);
        liveCategoryIndex = position;
        liveGroupIndex = 0;
        liveFooterBinding.tvFooter.setText("All " + navMenus.get(liveCategoryIndex).getName() + " Live Matches");
        homeBinding.liveHeader.marketMenuLayout.setVisibility(View.INVISIBLE);
        liveHeaderBinding.marketMenuLayout.setVisibility(View.INVISIBLE);
        requestLiveMatches();
    }

    /**
     * New live market group for the same sport; both market rows scroll and live matches reload.
     */
    private void onLiveGroupClick(int position, View v) {
        int width = liveHeaderBinding.marketScrollView.getWidth();
        int scrollX = v.getLeft() - (width - v.getWidth()) / 2;
        liveHeaderBinding.marketScrollView.smoothScrollTo(scrollX, 0);
        homeBinding.liveHeader.marketScrollView.smoothScrollTo(scrollX, 0);
        liveGroupIndex = position;
        requestLiveMatches();
    }

    /**
     * Banner-header menu tap: the tag is a topMenus position, and the sid is looked up in
     * navMenuItems because title rows shift positions there.
     */
    private void onTopMenuClick(View view) {
        int index = (Integer) view.getTag();
        int pos = 0;
        view.setSelected(false);
        // Only the first navMenuItems entry with the same sid is opened; with no match nothing
        // happens.
        for (; pos < navMenuItems.size(); pos++) {
            if (navMenuItems.get(pos).getSid().equals(topMenus.get(index).getSid())) {
                openMenuItem(navMenuItems.get(pos).getSid(), pos);
                return;
            }
        }
    }

    /**
     * Popup item handler: closes the popup, treats the menu button itself as a plain close, and
     * otherwise opens the tapped item.
     */
    public View.OnClickListener sportsMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (sportMenuPopup != null) {
                sportMenuPopup.dismiss();
            }
            if (v.getId() == R.id.rl_home_menu_show) {
                menuShowing = false;
                return;
            }
            int index = (Integer) v.getTag();
            // Skips positions outside navMenuItems and rows without a sid, which covers the title
            // and "end" rows added by setupNavMenus.
            if (navMenuItems != null && navMenuItems.size() > index && !CommonUtils.isEmpty(navMenuItems.get(index).getSid())) {
                String sid = navMenuItems.get(index).getSid();
                openMenuItem(sid, index);
            }
        }
    };

    /**
     * Routes a menu sid to its destination: BYML, third-party and hall games, sport screens, or a
     * chain of web pages and in-app screens matched on sid and target URL, in that order.
     */
    public final void openMenuItem(String sid, int index) {
        JSONObject obj = CommonUtils.getActionParams(sid, "homeClickTop");

        if (obj != null) {
            recordAction(obj);
        }
        // BYML needs login and must also appear in topMenus; otherwise the method returns without
        // opening anything.
        if (sid.equals("BYML")) {
            if (!UserSession.isLoggedIn()) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                return;
            }
            for (int i = 0; i < topMenus.size(); i++) {
                if (topMenus.get(i).getSid().equals(sid)) {
                    SportsActivity.start(getActivity(), sid, tabNames.get(currentIndex));
                    if (sportMenuPopup != null) {
                        sportMenuPopup.hideMenu();
                    }
                    menuShowing = false;
                    return;
                }
            }
            return;
        }
        // The target URL is passed to openCasinoGame as the game id.
        if (sid.equalsIgnoreCase("thirdGame")) {
            openCasinoGame(navMenuItems.get(index).getTargetUrl());
        } else if (sid.equalsIgnoreCase("casinoGame")) {
            String gameId = null, slotId = null;
            StringBuilder url = new StringBuilder();
            String target = navMenuItems.get(index).getTargetUrl();
            if (!CommonUtils.isEmpty(target) && target.contains(",")) {
                String[] ss = target.split(",");
                gameId = ss[0];
                slotId = ss[1];
            }
            url.append(gameId).append("?gameId=" + slotId)
                    .append("&country=" + UserSession.getCountryCode())
                    .append("&ost" + getCasinoUrlPrefix())
                    .append("&isApp=1")
                    .append("&httpUrl=" + Api.CASINO_HTTP_URL)
                    .append("&platform=7")
                    .append("&gameServerUrl=" + Api.GAME_SOCKET_HOST)
                    .append("&rd=" + Math.random());
            WebPageLauncher.open(getActivity(), url.toString(), "Game Hall");
        } else if (sid.equals("E-Football")) {
            menuShowing = false;
            SportsActivity.start(getActivity(), sid, tabNames.get(currentIndex));
        } else if (!sid.startsWith("sr:sport")) {
            menuShowing = false;
            CountryInfo.NavMenu item = navMenuItems.get(index);
            if (!CommonUtils.isEmpty(item.getSid()) && item.getSid().equals("FreeBet")) {
                H5Navigator.open(getActivity(), "/activity/FreeBet.html");
            } else if (!CommonUtils.isEmpty(item.getSid()) && item.getSid().equals("CrazySaturday")) {
                if (!UserSession.isLoggedIn()) {
                    SharedPrefs.putLong("CrazySaturdayUnLoginClick", System.currentTimeMillis());
                } else {
                    UserInfo user = UserSession.getUserInfo();
                    if (user != null) {
                        SharedPrefs.putBoolean("CrazySaturdayLoginClick" + user.userId, true);
                    }
                }
                if (!CommonUtils.isEmpty(item.getTargetUrl())) {
                    WebPageLauncher.openWithCheck(getActivity(), item.getTargetUrl(), item.getName(), item.isCheckLogin());
                } else {
                    H5Navigator.open(getActivity(), "/activity/luckyWheel.html");
                }
            } else if (!CommonUtils.isEmpty(item.getTargetUrl()) && item.getTargetUrl().contains("promotions")) {
                pendingAction = 3;
                WebPageLauncher.open(getActivity(), "/promotions.html", "Promotions");
            } else if (!CommonUtils.isEmpty(item.getSid()) && item.getSid().equalsIgnoreCase("AviatorPlus")) {
                openCasinoGame("1000625");
            } else if (!CommonUtils.isEmpty(item.getTargetUrl()) && (item.getTargetUrl().contains("casino") || item.getTargetUrl().contains("games"))) {
                switchMode(1);
            } else if (!CommonUtils.isEmpty(item.getTargetUrl()) && item.getTargetUrl().contains("gift")) {
                if (!UserSession.isLoggedIn()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), GiftsActivityNew.class));
            } else if (!CommonUtils.isEmpty(item.getTargetUrl()) && item.getTargetUrl().toLowerCase().contains("melnofen://pcode")) {
                if (!UserSession.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent promoCodeActIntent = new Intent(MyApp.instance, GlobalDialogActivity.class);
                promoCodeActIntent.putExtra("from", "DIALOG_FROM_PROMOCODE");
                promoCodeActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance.startActivity(promoCodeActIntent);
            } else if (!CommonUtils.isEmpty(item.getTargetUrl()) && item.getTargetUrl().toLowerCase().contains("melnofen://print")) {
                if (pdfDialog == null) {
                    pdfDialog = DownloadPdfDialog.newInstance();
                }
                pdfDialog.setOnButtonClickListener(pdfDialogClickListener);
                if (getActivity() != null) {
                    pdfDialog.show(getActivity().getSupportFragmentManager(), pdfDialog.getClass().getName());
                }
            } else if (!CommonUtils.isEmpty(item.getTargetUrl()) && item.getTargetUrl().toLowerCase().contains("prediction")) {
                pendingAction = 12;
                switchMode(2);
            } else if (!CommonUtils.isEmpty(item.getTargetUrl()) && item.getTargetUrl().contains("results")) {
                WebPageLauncher.open(getActivity(), "/resultSearch.html", "Results");
            } else if (!CommonUtils.isEmpty(item.getSid()) && item.getSid().equals("Lucky Refund")) {
                WebPageLauncher.openWithCheck(getActivity(), item.getTargetUrl(), item.getName(), true);
            } else if (!CommonUtils.isEmpty(item.getSid()) && item.getSid().equalsIgnoreCase("B-Virtuals")) {
                String gameId = null;
                if (UserSession.getCountryCode().equals("ug")) {
                    gameId = "6774";
                } else if ("gh".equals(UserSession.getCountryCode())) {
                    gameId = "6776";
                } else if ("ng".equals(UserSession.getCountryCode())) {
                    gameId = "6771";
                } else if ("ke".equals(UserSession.getCountryCode()) || "tz".equals(UserSession.getCountryCode())) {
                    gameId = "6773";
                }
                openCasinoGame(gameId);
            } else {
                WebPageLauncher.openWithCheck(getActivity(), item.getTargetUrl(), item.getName(), item.isCheckLogin());
            }
        } else {
            SportsActivity.start(getActivity(), sid, tabNames.get(currentIndex));
        }
    }

    /**
     * Buttons of the pdf dialog: close and first button dismiss it; the second builds the date
     * range and requests the pdf.
     */
    public View.OnClickListener pdfDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close_dialog) {
                pdfDialog.dismiss();
            } else if (v.getId() == R.id.dialog_normal_first_btn_tv) {
                pdfDialog.dismiss();
            } else if (v.getId() == R.id.dialog_normal_second_btn_tv) {
                JSONObject jsonObject = new JSONObject();
                // Fills the JSON from the dialog's selection; keys it leaves out keep the defaults
                // of empty times and not popular.
                RequestParamUtil.put(jsonObject, pdfDialog.getSelection(), 0L);

                String beginTime = "";
                String endTime = "";
                boolean isPopular = false;
                if (jsonObject.has("beginTime")) {
                    beginTime = jsonObject.optString("beginTime");
                }
                if (jsonObject.has("endTime")) {
                    endTime = jsonObject.optString("endTime");
                }

                if (jsonObject.has("popular")) {
                    isPopular = jsonObject.optBoolean("popular");
                }


                // Without a sport or a league id no request is sent and a toast is shown instead.
                if (CommonUtils.isEmpty(pdfDialog.getSportId()) || CommonUtils.isEmpty(pdfDialog.getLeagueIds())) {
                    ToastUtil.show(MyApp.instance.getResources().getString(R.string.no_network_connection_please_try_again_later));
                } else {
                    // The pdf bytes come back in ApiDownloadPdfFile.
                    Api.downloadPdfData(handler, pdfDialog.getSportId(), pdfDialog.getLeagueIds(), beginTime, endTime, isPopular, pdfDialog.getMarkets(), "ApiDownloadPdfFile");
                }
            }
        }
    };

    /**
     * Bonus dialog buttons: close only dismisses, and the bonus button opens the first-bonus page
     * with confId from the config reply.
     */
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_ad_close_iv:
                    if (bonusDialog != null) {
                        bonusDialog.dismiss();
                    }
                    break;
                case R.id.dialog_Register_Present_Bonus:
                    H5Navigator.open(getActivity(), String.format(Api.LINK_HOST + "/activity/firstBonus.html?confId=%s", confId));
                    if (bonusDialog != null) {
                        bonusDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * The config request goes out for everyone, and the two bonus requests only for logged-in
     * users.
     */
    public final void loadConfig() {
        Api.getConfigUtils(handler, "ApiHandleConfigUtils");
        if (UserSession.isLoggedIn()) {
            Api.getUserExistNewBonusStatus(handler, "ApiHandleConfigUtilsNewBonusExist");
            Api.getJalvedorBonus(handler, "ApiHandlegetGetJalvedorBonus");
        }
    }

    /**
     * Builds the banner carousel from banner2 and picks which tip fills the float view; each part
     * is skipped when its list is missing or empty.
     */
    public void ApiHandleTipGroup(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof HomeGroupTipData) {
                    HomeGroupTipData data = (HomeGroupTipData) response.data;
                    if (data.getActivitys() != null && data.getActivitys().getBanner2() != null && data.getActivitys().getBanner2().size() > 0) {
                        // Stored so that clicks and ApiHandleGetRedPacketBaseInfo can read subject
                        // and targets by position.
                        banners = data.getActivitys().getBanner2();
                        ArrayList<ImageBannerBean> images = new ArrayList<>();
                        for (int i = 0; i < banners.size(); i++) {
                            ImageBannerBean bean = new ImageBannerBean();
                            // Each image starts as not failed; onBannerClick treats a failed image
                            // as a reload request instead of a click.
                            bean.strImgUrl = banners.get(i).getShowUrl();
                            bean.isLoadFailed = false;
                            images.add(bean);
                        }
                        if (images.size() > 0) {
                            // Rounded banner with a rectangle indicator, auto-looping every 3.5 s;
                            // clicks go to onBannerClick with the clicked position.
                            bannerHeaderBinding.banner.setBannerRound(CommonUtils.dpToPx(MyApp.instance, 12.0F));
                            bannerHeaderBinding.banner.setAdapter(new imagesAdapter(images, getActivity()));
                            bannerHeaderBinding.banner.setIndicator(new RectangleIndicator(getActivity()));
                            bannerHeaderBinding.banner.setIndicatorSelectedColorRes(R.color.white);
                            bannerHeaderBinding.banner.setIndicatorNormalColorRes(R.color.color_white);
                            bannerHeaderBinding.banner.setIndicatorHeight(CommonUtils.dpToPx(MyApp.instance, 2.0F));
                            bannerHeaderBinding.banner.setIndicatorWidth(CommonUtils.dpToPx(MyApp.instance, 3.0F), CommonUtils.dpToPx(getActivity(), 12.0F));
                            bannerHeaderBinding.banner.setIndicatorRadius(CommonUtils.dpToPx(MyApp.instance, 2.0F));
                            bannerHeaderBinding.banner.setLoopTime(3500L);
                            bannerHeaderBinding.banner.isAutoLoop(true);
                            bannerHeaderBinding.banner.setOnBannerListener((data1, position) -> onBannerClick(data1, position));
                            bannerHeaderBinding.banner.setDatas(images);
                            bannerHeaderBinding.banner.start();
                        }
                    }

                    // Picks the tip for the float view using the stored list of tip ids already
                    // shown.
                    if (data.getActivitys() != null && data.getActivitys().getTips() != null && data.getActivitys().getTips().size() > 0) {
                        String id = SharedPrefs.getString("pollBuoyActiveList", "");
                        BannerData floatData = null;
                        // With no stored list, the first tip is used.
                        if (TextUtils.isEmpty(id)) {
                            if (data.getActivitys().getTips().size() > 0) {
                                floatData = (BannerData) data.getActivitys().getTips().get(0);
                            }
                        } else if (((BannerData) data.getActivitys().getTips().get(0)).getActivityId() == 0 ||
                                (data.getActivitys().getCapsule() != null && data.getActivitys().getCapsule().size() > 0
                                        && ((BannerData) data.getActivitys().getCapsule().get(0)).getActivityId() == -1)) {
                            // A first tip with activity id 0, or a first capsule with id -1, also
                            // forces the first tip.
                            floatData = (BannerData) data.getActivitys().getTips().get(0);
                        } else {
                            // Otherwise the stored text is split on runs of anything but digits
                            // and minus, so "12,15" gives ["12", "15"], and the first tip whose id
                            // is not listed wins.
                            for (BannerData item : data.getActivitys().getTips()) {
                                if (!Arrays.asList(id.split("[^0-9-]+")).contains("" + item.getActivityId())) {
                                    floatData = item;
                                    break;
                                }
                            }
                            // When every tip was already listed, the list is cleared and the first
                            // tip is shown again.
                            if (floatData == null) {
                                SharedPrefs.putString("pollBuoyActiveList", "");
                                floatData = (BannerData) data.getActivitys().getTips().get(0);
                            }
                        }
                        // The tag is set even when nothing shows, so a later tap follows this
                        // reply's data.
                        homeBinding.floatAdCv.setTag(floatData);
                        if (getActivity() != null && floatData != null) {
                            buoyIconShown = true;
                            homeBinding.floatAdCv.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(floatData.getShowUrl()).into(homeBinding.floatAdCv);
                        } else {
                            // Hidden only if the new-register icon is not using the same view.
                            if (!newRegisterIconShown) {
                                homeBinding.floatAdCv.setVisibility(View.GONE);
                            }
                            buoyIconShown = false;
                        }
                    } else {
                        if (!newRegisterIconShown) {
                            homeBinding.floatAdCv.setVisibility(View.GONE);
                        }
                        buoyIconShown = false;
                    }
                }
            }
        }
    }


    /**
     * Banner click: failed images trigger a redraw, fast repeats are dropped by ClickGuard, and
     * the rest are routed by subject and target URL in the order below.
     */
    private void onBannerClick(Object data, int position) {
        if (data instanceof ImageBannerBean && ((ImageBannerBean) data).isLoadFailed) {
            bannerHeaderBinding.banner.getAdapter().notifyDataSetChanged();
            return;
        }
        // A true result from ClickGuard.check ends the click here.
        if (ClickGuard.check()) {
            return;
        }
        // Remembered so ApiHandleGetRedPacketBaseInfo can open this banner's link later.
        bannerIndex = position;
        trackEventValue("Home_Banner", "" + position);
        // Cash bag banners follow the same path as the cash bag float.
        if (!CommonUtils.isEmpty(banners.get(position).getSubject()) && banners.get(position).getSubject().toLowerCase().contains("cash bag")) {
            if (UserSession.isLoggedIn()) {
                trackEvent("banner_jump_cash_bag");
                Api.getRedPacketBaseInfo(handler, "ApiHandleGetRedPacketBaseInfo");

            } else {
                String cashBag = SharedPrefs.getString("cashBag", "");
                if (!CommonUtils.isEmpty(cashBag)) {
                    CommonUtils.parseParams(cashBag);
                } else {
                    Message message = new Message();
                    message.what = 20;

                    EventBusUtils.sendEvent(message);
                }
            }
        } else if (!CommonUtils.isEmpty(banners.get(position).getSubject()) && banners.get(position).getSubject().toLowerCase().contains("lucky refund")) {
            // Lucky refund banners need login; logged-out users are sent to the login screen.
            if (UserSession.isLoggedIn()) {
                if (!TextUtils.isEmpty(banners.get(position).getAppTargetUrl())) {
                    WebPageLauncher.open(getActivity(), banners.get(position).getAppTargetUrl(), CommonUtils.isEmpty(banners.get(position).getSubject()) ? "" : banners.get(position).getSubject());
                }
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (!CommonUtils.isEmpty(banners.get(position).getSubject()) && banners.get(position).getSubject().equalsIgnoreCase("Fantastic League Football")
                || (!CommonUtils.isEmpty(banners.get(position).getAppTargetUrl()) && (banners.get(position).getAppTargetUrl().contains("B-Virtuals") || banners.get(position).getAppTargetUrl().contains("b_virtuals")))) {
            // Matches by subject or by a target URL containing either spelling, then picks the
            // game id by country code as in openMenuItem.
            String gameId = null;
            if (UserSession.getCountryCode().equals("ug")) {
                gameId = "6774";
            } else if ("gh".equals(UserSession.getCountryCode())) {
                gameId = "6776";
            } else if ("ng".equals(UserSession.getCountryCode())) {
                gameId = "6771";
            } else if ("ke".equals(UserSession.getCountryCode()) || "tz".equals(UserSession.getCountryCode())) {
                gameId = "6773";
            }
            openCasinoGame(gameId);
        } else if (!CommonUtils.isEmpty(banners.get(position).getSubject()) && banners.get(position).getSubject().equalsIgnoreCase("AviatorPlus")) {
            openCasinoGame("1000625");
        } else if (!CommonUtils.isEmpty(banners.get(position).getAppTargetUrl()) && banners.get(position).getAppTargetUrl().toLowerCase().contains("lotterydraw")) {
            // Draw banners need login; the login screen receives the target URL as actionFrom.
            if (UserSession.isLoggedIn()) {
                WebPageLauncher.open(getActivity(), banners.get(position).getAppTargetUrl(), CommonUtils.isEmpty(banners.get(position).getSubject()) ? "" : banners.get(position).getSubject());
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("actionFrom", banners.get(position).getAppTargetUrl());
                startActivity(intent);
            }
        } else if ("thirdGame".equalsIgnoreCase(banners.get(position).getSubject())) {
            // The target URL is used as the game id.
            openCasinoGame(banners.get(position).getAppTargetUrl());
        } else if ("casinoGame".equalsIgnoreCase(banners.get(position).getSubject())) {
            // Same "game,slot" format as the menu's casinoGame case, but read from getTargetUrl
            // rather than getAppTargetUrl.
            String gameId = null, slotId = null;
            StringBuilder url = new StringBuilder();
            String target = banners.get(position).getTargetUrl();
            if (!CommonUtils.isEmpty(target) && target.contains(",")) {
                String[] ss = target.split(",");
                gameId = ss[0];
                slotId = ss[1];
            }
            url.append(gameId).append("?gameId=" + slotId)
                    .append("&country=" + UserSession.getCountryCode())
                    .append("&ost" + getCasinoUrlPrefix())
                    .append("&isApp=1")
                    .append("&httpUrl=" + Api.CASINO_HTTP_URL)
                    .append("&platform=7")
                    .append("&gameServerUrl=" + Api.GAME_SOCKET_HOST)
                    .append("&rd=" + Math.random());
            WebPageLauncher.open(getActivity(), url.toString(), "Game Hall");
        } else {
            // Fallback: open the target URL when there is one.
            if (!TextUtils.isEmpty(banners.get(position).getAppTargetUrl())) {
                WebPageLauncher.open(getActivity(), banners.get(position).getAppTargetUrl(), CommonUtils.isEmpty(banners.get(position).getSubject()) ? "" : banners.get(position).getSubject());
            }
        }
    }

    /**
     * Inflated once and then reused on every tab change as the sports list footer.
     */
    public final View getSportsListFooterView() {
        if (sportsListFooterBinding == null) {
            sportsListFooterBinding = SportsListFooterNewBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.sports_list_footer_new, null));
            new ListFooterHelper().attach(sportsListFooterBinding);
        }
        return sportsListFooterBinding.getRoot();
    }


    /**
     * Called by every notice dialog when it closes: reports the click, clears the flag of that
     * dialog type and shows the next queued notice.
     */
    @Override
    public void onMiddleNoticeClosed(BottomPushBean.ItemBean bean) {
        if (bean == null) {
            return;
        }
        // The reply goes to ApiHandleGetBottomNoticeClick.
        Api.postBottomNoticeClick(bean.id + "", handler, "ApiHandleGetBottomNoticeClick");
        // dialogType was set when the notice was queued: 1 popup, 2 middle, 3 bottom, 4
        // transparent.
        switch (bean.dialogType) {
            case 1:
                popupNoticeShowing = false;
                break;
            case 2:
                middleNoticeShowing = false;
                break;
            case 3:
                bottomNoticeShowing = false;
                break;
            case 4:
                transparentNoticeShowing = false;
                break;
        }
        // The head is the notice that just closed, so removing it lets showNextBottomNotice show
        // the following one.
        if (queuedNotices.size() > 0) {
            queuedNotices.remove(0);
        }
        showNextBottomNotice();

    }

    /**
     * Maps a notice's urlType to a target: 1, 3 and 8 open the notice's own URL, 2 messages, 4 the
     * profile link, 5 transactions; other values do nothing.
     */
    public final void handleBottomNoticeClick(BottomPushBean.ItemBean bean) {
        switch (bean.urlType) {
            case 1:
            case 3:
            case 8:
                WebPageLauncher.openUrl(getActivity(), bean.url);
                break;
            case 2:
                H5Navigator.open(getActivity(), "/message.html");
                break;
            case 4:
                WebPageLauncher.openUrl(getActivity(), "melnofen://me");
                break;
            case 5:
                H5Navigator.open(getActivity(), "/transactions.html");
                break;
        }
    }

    /**
     * Sends an action record; the reply goes to ApiHandleActionRecord.
     */
    public final void recordAction(JSONObject obj) {
        Api.postActionRecord(obj, handler, "ApiHandleActionRecord");
    }

    /**
     * Shows the head of queuedNotices over the top activity, or moves it to pendingNotices when
     * its scope does not fit tabMode and recurses to the next one; an empty queue does nothing.
     */
    public final void showNextBottomNotice() {
        if (queuedNotices.size() > 0) {
            // Raised before the scope checks, so even skipped notices use up an id and a level.
            noticeId++;

            // Dialogs attach to whatever activity is on top, which the scope checks compare with
            // MainActivity.
            Activity activity = ActivityStack.getInstance().getTopActivity();
            noticeOffset++;
            BottomPushBean.ItemBean bean = queuedNotices.get(0);

            // notices whose scope doesn't fit the current screen wait for a later round
            if (tabMode == 0) {
                // In mode 0, scope 3 always waits and scope 2 shows only over MainActivity; mode 1
                // reverses the two, and other modes show every scope.
                if (bean.scope == 3) {
                    pendingNotices.put(bean.title, bean);
                    queuedNotices.remove(0);
                    showNextBottomNotice();
                    return;
                }
                if (bean.scope == 2 && !(activity instanceof MainActivity)) {
                    pendingNotices.put(bean.title, bean);
                    queuedNotices.remove(0);
                    showNextBottomNotice();
                    return;
                }
            } else if (tabMode == 1) {
                if (bean.scope == 2) {
                    pendingNotices.put(bean.title, bean);
                    queuedNotices.remove(0);
                    showNextBottomNotice();
                    return;
                }
                if (bean.scope == 3 && !(activity instanceof MainActivity)) {
                    pendingNotices.put(bean.title, bean);
                    queuedNotices.remove(0);
                    showNextBottomNotice();
                    return;
                }
            }
            // disappear 1 keeps the notice until closed; 2 defaults to 3 s and anything else to 5
            // s, and a non-zero showTime overrides either, so showTime 4 gives 4000 ms.
            int duration = bean.disappear;
            CustomNotification notification = new CustomNotification<>().setNotificationId(noticeId).setCancelable(true);


            if (duration == 1) {
                notification.setSticky(true);
            } else if (duration == 2) {
                int showTime = bean.showTime;
                if (showTime == 0) {
                    notification.setDuration(3000);
                } else {
                    notification.setDuration(showTime * 1000);
                }
            } else {
                int showTime = bean.showTime;
                if (showTime == 0) {
                    notification.setDuration(5000);
                } else {
                    notification.setDuration(showTime * 1000);
                }
            }

            // Each type sets its own flag after show; the callbacks clear it on tap or close, and
            // the select listener set below drives onMiddleNoticeClosed.
            if (bean.dialogType == 1) {
                CallbackHost<Void> notificationDialog = new PopupNoticeDialog(
                        activity,
                        bean,
                        new PopupNoticeDialog.Callback() {
                            @Override
                            public void onItemClick(BottomPushBean.ItemBean item) {
                                handleBottomNoticeClick(item);
                                popupNoticeShowing = false;
                            }

                            @Override
                            public void onItemClose(BottomPushBean.ItemBean item) {
                                popupNoticeShowing = false;
                            }
                        }
                );
                // Links the dialog's close to onMiddleNoticeClosed, which advances the queue.
                notificationDialog.setItemSelectListener(this);
                notification
                        .setLevel(noticeOffset)
                        .setAnimated(true)
                        .setContent(notificationDialog)
                        .show();
                popupNoticeShowing = true;
            } else if (bean.dialogType == 2) {

                CallbackHost<Void> notificationDialog = new MiddleNoticeDialog(activity,
                        bean,
                        new MiddleNoticeDialog.Callback() {
                            @Override
                            public void onItemClick(BottomPushBean.ItemBean item) {
                                handleBottomNoticeClick(item);
                                middleNoticeShowing = false;
                            }

                            @Override
                            public void onItemClose(BottomPushBean.ItemBean item) {
                                middleNoticeShowing = false;
                            }

                        }
                );
                notificationDialog.setItemSelectListener(this);
                notification
                        .setLevel(noticeOffset)
                        .setAnimated(true)
                        .setContent(notificationDialog)
                        .show();
                middleNoticeShowing = true;
            } else if (bean.dialogType == 4) {
                // Transparent notices show once per 24 hours per notice id; inside that window the
                // notice is dropped from the queue and the next one is tried.
                String key = "HOME_MIDDLE_TRANSPARENT_IN_A_DAY_IS_SHOW" + bean.id;
                long KycPopTime = SharedPrefs.getLong(key, 0);
                long nowTime = System.currentTimeMillis();
                long t1 = (nowTime - KycPopTime) / (1 * 60 * 60 * 1000);
                if (t1 >= 24) {
                    SharedPrefs.putLong(key, nowTime);

                    CallbackHost<Void> notificationDialog = new TransparentNoticeDialog(activity,
                            bean,
                            new TransparentNoticeDialog.Callback() {
                                @Override
                                public void onItemClick(BottomPushBean.ItemBean item) {
                                    handleBottomNoticeClick(item);
                                    transparentNoticeShowing = false;
                                }

                                @Override
                                public void onItemClose(BottomPushBean.ItemBean item) {
                                    transparentNoticeShowing = false;
                                }

                            }
                    );
                    notificationDialog.setItemSelectListener(this);
                    notification
                            .setLevel(noticeOffset)
                            .setAnimated(true)
                            .setContent(notificationDialog)
                            .show();
                    transparentNoticeShowing = true;
                } else {
                    queuedNotices.remove(0);
                    showNextBottomNotice();
                }
            } else if (bean.dialogType == 3) {
                CallbackHost<Void> notificationDialog = new BottomNoticeDialog(activity,
                        bean,
                        new BottomNoticeDialog.Callback() {
                            @Override
                            public void onItemClick(BottomPushBean.ItemBean item) {
                                handleBottomNoticeClick(item);
                                bottomNoticeShowing = false;
                            }

                            @Override
                            public void onItemClose(BottomPushBean.ItemBean item) {
                                bottomNoticeShowing = false;
                            }

                        }
                );
                notificationDialog.setItemSelectListener(this);
                notification
                        .setLevel(noticeOffset)
                        .setAnimated(true)
                        .setContent(notificationDialog)
                        .show();
                bottomNoticeShowing = true;
            }
        }
    }

    /**
     * Stops polling without clearing the queue or the on-screen flags.
     */
    public final void cancelBottomNoticeTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }


    /**
     * Fills the banner header's menu recycler from topMenus; nothing happens before the banner
     * header exists or while detached.
     */
    public void refreshSportMenu() {
        if (bannerHeaderBinding == null || topMenus == null || getContext() == null) {
            return;
        }
        if (sportMenuAdapter == null) {
            // The adapter is created once and later only receives new data.
            sportMenuAdapter = new SportMenuAdapter(getActivity(), topMenus, view -> onTopMenuClick(view), 0);
            bannerHeaderBinding.sportMenuRecycler.setAdapter(sportMenuAdapter);
        } else {
            sportMenuAdapter.setData(topMenus);
        }
    }

    /**
     * Logged-out users go to login; otherwise a non-empty id shows the loading view and requests a
     * launch URL, and ApiHandleGetOneTouchGameUrl dismisses it in every outcome.
     */
    public final void openCasinoGame(String gameId) {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        if (!CommonUtils.isEmpty(gameId)) {
            homeBinding.loadingView.show();
            Api.getOneTouchGameUrl(handler, "ApiHandleGetOneTouchGameUrl", gameId);
        }
    }

    /**
     * Builds the popup menu from MenuRepository, sums live counts onto MainActivity's badge and
     * sends the banner, float and switch requests that depend on the menus.
     */
    public final void setupNavMenus() {
        ArrayList<CountryInfo.NavMenu> apiNavMenus = MenuRepository.INSTANCE.getMenus();
        if (ConfigUtils.getConfig() != null && apiNavMenus != null && apiNavMenus.size() > 0) {
            navMenuItems = apiNavMenus;
            ArrayList<Integer> levelPos = new ArrayList<>();
            ArrayList<String> levelName = new ArrayList<>();
            if (navMenuItems.size() > 0) {
                levelPos.add(0);
                levelName.add(navMenuItems.get(0).getLevelName());
            }
            // Starts at level 1, so a group start is recorded when an item's level differs from
            // the one before: levels [1,1,2,2,3] give positions [0,2,4].
            int level = 1;
            for (int i = 0; i < navMenuItems.size(); i++) {
                if (level != navMenuItems.get(i).getLevel()) {
                    levelPos.add(i);
                    levelName.add(navMenuItems.get(i).getLevelName());
                    level = navMenuItems.get(i).getLevel();
                }
                // Menu items span 5 columns; the title rows added below span 1.
                navMenuItems.get(i).setRowColumns(5);
            }
            // insert a title row in front of every level group
            for (int i = 0; i < levelPos.size(); i++) {
                CountryInfo.NavMenu navMenu = new CountryInfo.NavMenu();
                navMenu.setRowColumns(1);
                navMenu.setLevelName(levelName.get(i));
                // Each earlier insert shifts later positions by one, hence the + i: [0,2,4] become
                // inserts at 0, 3 and 6.
                navMenuItems.add(levelPos.get(i) + i, navMenu);
            }
        }
        // The "end" row is added even when the repository or config is missing, so the list always
        // ends with it.
        CountryInfo.NavMenu navMenu = new CountryInfo.NavMenu();
        navMenu.setRowColumns(1);
        navMenu.setLevelName("end");
        navMenuItems.add(navMenu);
        MainActivity mainActivity = (MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class);
        // Each value is parsed as an integer and summed: {"a": "3", "b": "5"} shows 8 on the badge
        // and stores it as CurrentLiveNum.
        if (ConfigUtils.getLiveCounts() != null) {
            com.alibaba.fastjson.JSONObject obj = (com.alibaba.fastjson.JSONObject) ConfigUtils.getLiveCounts();
            int count = 0;
            for (String key : obj.keySet()) {
                count += Integer.valueOf(obj.getString(key));
            }
            SharedPrefs.putInt("CurrentLiveNum", count);
            mainActivity.getLiveCountView().setVisibility(View.VISIBLE);
            mainActivity.getLiveCountView().setText(count + "");
        }
        // Starts the lucky refund switch request and wires the banner arrows and menu button,
        // which needs the banner header built in onHomeDataLoaded.
        initLuckyRefund();
        Api.getTipDialogContent("banner,tips", handler, "ApiHandleTipGroup");
        Api.newRegisterShowFloat(handler, "ApiHandleNewRegisterShowFloat");
        if (UserSession.isLoggedIn()) {
            Api.isShowFloatWithPalmPayDeposit(handler, "ApiHandleIsShowFloatWithPalmPayDeposit");
        } else {
            homeBinding.floatPalmPayCv.setVisibility(View.GONE);
        }
        refreshSportMenu();
    }

    /**
     * Drops the last two characters of the configured casino URL, so "ABCDEF" gives "ABCD"; an
     * empty value gives null.
     */
    public String getCasinoUrlPrefix() {
        String casinoUrl = ConfigUtils.getConfig().getCasinoTargetUrl();
        if (!CommonUtils.isEmpty(casinoUrl)) {
            return casinoUrl.substring(0, casinoUrl.length() - 2);
        }
        return null;
    }

    /**
     * One loader is kept and reused across reloads; its callback reaches onHomeDataLoaded.
     */
    public final void loadCountries() {
        if (countryLoader == null) {
            countryLoader = new CountryLoader();
        }
        countryLoader.load((AppCompatActivity) getActivity(), (info, countries) -> onCountriesLoaded(info, countries));
    }

    /**
     * Adapts the Kotlin callback, which expects a Unit return.
     */
    private Unit onCountriesLoaded(CountryInfo info, List list) {
        onHomeDataLoaded(info, list);
        return null;
    }

    /**
     * Rebuilds tabNames and both tab rows: optional Highlights, then Upcoming and Countries, then
     * Top 5 when asked for and allowed. Returns true only when the sports header does not exist
     * yet, which tells refreshTabs to stop.
     */
    public final boolean buildTabList(boolean hasTop5, boolean withHighlights) {
        if (sportsHeaderBinding == null) {
            return true;
        }
        if (tabNames == null) {
            tabNames = new ArrayList<>();
        }

        tabNames.clear();
        if (withHighlights) {
            tabNames.add(MyApp.instance.getResources().getString(R.string.highlights));
        }
        tabNames.add(MyApp.instance.getResources().getString(R.string.upcoming));
        tabNames.add(MyApp.instance.getResources().getString(R.string.countries));
        // Without super league info the config flag decides; with it, isExistSuperLeague decides.
        if (hasTop5) {
            if (superLeague == null) {
                if (ConfigUtils.isSuperLeagueEnabled()) {
                    trackEvent("Top_Super_League_Show");
                    tabNames.add(MyApp.instance.getResources().getString(R.string.top_5_league));
                }
            } else if (superLeague.isExistSuperLeague()) {
                trackEvent("Top_Super_League_Show");
                tabNames.add(MyApp.instance.getResources().getString(R.string.top_5_league));
            }
        }
        // Logs the tab about to be selected, or Highlights when the index lies past the new list.
        if (currentIndex < tabNames.size()) {
            trackEvent(String.format("Home_%s", tabNames.get(currentIndex)));
        } else {
            trackEvent("Home_Highlights");
        }
        // Clamps the index to the new list: currentIndex 3 with three tabs becomes 2.
        if (currentIndex > tabNames.size() - 1) {
            currentIndex = tabNames.size() - 1;
        }

        // Both copies are rebuilt, which drops their old click listeners and checked states.
        buildTabs(homeBinding.sportsHeader.tabLayout);
        buildTabs(sportsHeaderBinding.tabLayout);
        marketMenus.clear();
        refreshMarketSelection();
        // The rows stay hidden until a sports reply arrives in onMatchesLoaded.
        homeBinding.sportsHeader.tabLayout.setVisibility(View.INVISIBLE);
        sportsHeaderBinding.tabLayout.setVisibility(View.INVISIBLE);
        return false;
    }

    /**
     * One MenuTabNew per name; its tag stores the position read by onSportTabClick, and -2 and -1
     * are WRAP_CONTENT width and MATCH_PARENT height.
     */
    public final void buildTabs(LinearLayout tabs) {
        tabs.removeAllViews();
        for (int i = 0; i < tabNames.size(); i++) {
            MenuTabNew v = new MenuTabNew(getContext());
            v.setName(tabNames.get(i));
            v.setTag(Integer.valueOf(i));
            v.setOnClickListener(v1 -> onSportTabClick(v1));
            v.setChecked(currentIndex == i, true, 8);
            if (i == 0) {
                v.markFirst();
            }
            tabs.addView(v, new LinearLayout.LayoutParams(-2, -1));
        }
    }

    /**
     * Rebuilds the tabs and then selects currentIndex, loading matches when reload is true.
     */
    public final void refreshTabs(boolean hasTop5, boolean reload) {
        if (buildTabList(hasTop5, true)) {
            return;
        }
        selectTab(currentIndex, reload);
    }

    /**
     * Clears the list, attaches the sports footer and asks for page 1 of 20 matches for the tab,
     * sport, group and filters.
     */
    public final void requestMatchList(int tabIndex) {
        if (sportMenus.get(sportIndex).getSid().equals("sr:sport:1") && currentIndex == 0) {
            matchFragment.clearData();
            matchFragment.setFooter(getSportsListFooterView(), true, tabScrolling);
        } else {
            matchFragment.clearData();
            matchFragment.setFooter(getSportsListFooterView(), true, tabScrolling);
        }
        JSONObject params = new JSONObject();
        try {
            params.put("highLight", false);
            params.put("myTeams", false);
            params.put("isBetsMayLike", false);
            params.put("dataGroup", true);
            params.put("groupIndex", groupIndex);
            params.put("timeZone", CommonUtils.getTimeZone());
            params.put("page", 1);
            params.put("pageSize", 20);
            params.put("sortType", sortType);
            params.put("minOdds", "" + minOdds);
            params.put("maxOdds", "" + maxOdds);
            params.put("sportCategoryId", sportCategoryId);
            params.put("tournamentId", tournamentId);
            params.put("producer", 3);
            params.put("position", 17);
            params.put("searchCount", true);

            params.put("showMarket", true);

            // Highlights is requested only with no tournament filter; the Top 5 tab replaces the
            // tournament with the configured one.
            if (TextUtils.isEmpty(tournamentId) && tabNames.get(tabIndex).equals(MyApp.instance.getResources().getString(R.string.highlights))) {
                params.put("highLight", true);
            } else if (tabNames.get(tabIndex).equals(MyApp.instance.getResources().getString(R.string.top_5_league))) {
                params.put("tournamentId", ConfigUtils.getTop5Tournament());
            }

            // BYML and E-Football override the sport settings; any other entry sends its own sid
            // as sportId.
            if (sportMenus.get(sportIndex).getSid().equals("BYML")) {
                params.put("isBetsMayLike", true);
                params.put("highLight", false);
                params.put("myTeams", false);
                params.put("beginTime", "");
                params.put("endTime", "");
            } else if (sportMenus.get(sportIndex).getSid().equals("E-Football")) {
                List<Integer> list = new ArrayList<>();
                params.put("excludedCategoryIds", list);
                params.put("sportCategoryId", "sr:category:1033,sr:category:2246,sr:category:2123");
                params.put("beginTime", "");
                params.put("endTime", "");
                params.put("sportId", "sr:sport:1");
            } else {
                params.put("sportId", sportMenus.get(sportIndex).getSid());
            }
        } catch (Exception e) {
        }

        // The second argument tells the list whether this is the Highlights tab.
        matchFragment.loadMatches(params, tabNames.get(tabIndex).equals(MyApp.instance.getResources().getString(R.string.highlights)), false);
    }

    /**
     * Stores the sport and rebinds both menu copies and the footer; with reload it also reselects
     * and reloads the current tab.
     */
    public final void setCurrentSport(int index, boolean reload) {
        sportIndex = index;
        refreshSportMenuItems();
        if (reload) {
            selectTab(currentIndex, true);
        }
    }

    /**
     * The overlay's market bar is always hidden here; only the list header copy shows markets, and
     * only when marketMenus is not empty.
     */
    public final void refreshMarketSelection() {
        homeBinding.sportsHeader.marketBar.setVisibility(View.GONE);
        if (marketMenus.isEmpty()) {
            sportsHeaderBinding.marketBar.setVisibility(View.GONE);
        } else {
            sportsHeaderBinding.marketBar.setVisibility(View.VISIBLE);
            sportsMenuAdapter.bindMarkets(sportsHeaderBinding.marketMenuLayout, null, marketMenus, groupIndex);
        }
    }

    /**
     * Each call passes the other copy as the second layout, so both copies are bound in step; the
     * footer text reads tabNames, so buildTabList must have run first.
     */
    public final void refreshSportMenuItems() {
        sportsMenuAdapter.bindNavMenus(sportsHeaderBinding.sportMenuLayout, homeBinding.sportsHeader.sportMenuLayout, sportMenus, sportIndex, 0);
        sportsMenuAdapter.bindNavMenus(homeBinding.sportsHeader.sportMenuLayout, sportsHeaderBinding.sportMenuLayout, sportMenus, sportIndex, 0);
        sportsFooterBinding.tvFooter.setText("All " + sportMenus.get(sportIndex).getName() + " " + tabNames.get(currentIndex) + " Matches");
    }

    /**
     * Opens url in a web dialog sized by the map's "width" and "height", each empty when missing.
     */
    public final void showWebDialog(String url, Map<String, String> map) {
        if (getActivity() != null) {
            String width = map.get("width");
            String height = map.get("height");
            WebViewDialogFragment with = WebViewDialogFragment
                    .newInstance(url, CommonUtils.isEmpty(width) ? "" : width, CommonUtils.isEmpty(height) ? "" : height);

            with.showDialog(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * Asks for page 1 of 5 live matches for the selected live sport and group; the reply arrives
     * through matchListener.onLiveMatchesLoaded.
     */
    public final void requestLiveMatches() {
        JSONObject obj = new JSONObject();
        try {
            // Falls back to "sr:sport:1" before the live menus exist or when the index is out of
            // range.
            if (navMenus != null && navMenus.size() > liveCategoryIndex) {
                obj.put("sportId", navMenus.get(liveCategoryIndex).getSid());
            } else {
                obj.put("sportId", "sr:sport:1");
            }
            obj.put("groupIndex", liveGroupIndex);
            obj.put("sportCategoryId", "");
            obj.put("tournamentId", "");
            obj.put("timeZone", CommonUtils.getTimeZone());
            obj.put("showMarket", true);
            obj.put("sortType", sortType);
            obj.put("producer", 1);
            obj.put("position", 13);
            obj.put("beginTime", "");
            obj.put("endTime", "");
            obj.put("page", 1);
            obj.put("pageSize", 5);
        } catch (Exception e) {
        }
        matchFragment.showLoading(true);
        matchFragment.loadLiveMatches(obj);
    }

    /**
     * Moves from the first tab to the second and loads it; it does nothing once past index 0 or
     * while a tab change is running.
     */
    public void advanceTab() {
        if (!tabScrolling) {
            int index = currentIndex;
            if (index < 1) {
                currentIndex = index + 1;
                selectTab(currentIndex, true);
            }
        }
    }

    /**
     * Shows the back-to-top control once scrolled past 1.5 root heights: with a 2000 px root,
     * scrollDy must exceed 3000.
     */
    public final void updateTopBarVisibility() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setBackToTopVisible(scrollDy > homeBinding.getRoot().getHeight() * 1.5f);
        }
    }

    /**
     * Runs on every list scroll: tracks distance, allows pull-to-refresh only at the top, and pins
     * or hides the sticky sports and live headers.
     */
    public MatchListView2021.ScrollListener matchListCallback = new MatchListView2021.ScrollListener() {
        @Override
        public void onScrolled(MatchListView2021 view, int dx, int dy, int totalX, int totalY) {
            // A zero delta after some scrolling resets the distance and updates the back-to-top
            // control.
            if (dy == 0 && scrollDy > 0) {
                scrollDy = 0;
                updateTopBarVisibility();
            } else {
                scrollDy = scrollDy + dy;
            }
            int firstVisiblePosition = view.getFirstVisiblePosition();
            if (firstVisiblePosition == -1) {
                return;
            }
            View recyclerView = view.getRecyclerView();
            if (recyclerView != null) {
                // Pull-to-refresh is enabled only when the list cannot scroll further up.
                if (!recyclerView.canScrollVertically(-1)) {
                    matchFragment.getRefreshLayout().setEnabled(true);
                } else {
                    matchFragment.getRefreshLayout().setEnabled(false);
                }
            }
            // The root position is read once, on the first call where it is non-zero, then reused.
            if (footerLocation[1] <= 0) {
                homeBinding.getRoot().getLocationInWindow(footerLocation);
            }
            int[] liveHeaderLocation = new int[2];
            int[] sportsHeaderLocation = new int[2];
            liveHeaderBinding.getRoot().getLocationInWindow(liveHeaderLocation);
            sportsHeaderBinding.getRoot().getLocationInWindow(sportsHeaderLocation);
            int sportsTitlePosition = -1;
            int sportsFooterPosition = -1;
            // Finds the last rows whose titleType is 2 and 4, the positions of the sports header
            // and sports footer rows.
            for (int i = 0; i < view.getAdapter().getData().size(); i++) {
                if (((Match) view.getAdapter().getData().get(i)).titleType == 2) {
                    sportsTitlePosition = i;
                }
                if (((Match) view.getAdapter().getData().get(i)).titleType == 4) {
                    sportsFooterPosition = i;
                }
            }
            // Without a sports header row the overlays are left as they are.
            if (sportsTitlePosition == -1) {
                return;
            }
            int height = liveHeaderBinding.getRoot().getHeight();
            // pins the sports or the live header at the top while its list section is on screen
            if (footerLocation[1] > sportsHeaderLocation[1] && sportsTitlePosition <= firstVisiblePosition) {
                // Sports section at the top: the sports overlay hides once the footer row has
                // passed, and otherwise follows the footer up as it arrives.
                int[] footerPos = new int[2];
                sportsFooterBinding.footerContainer.getLocationInWindow(footerPos);
                if (sportsFooterPosition < firstVisiblePosition && footerPos[1] <= 0) {
                    homeBinding.sportsHeader.getRoot().setVisibility(View.INVISIBLE);
                } else {
                    int stickyHeight = homeBinding.sportsHeader.getRoot().getHeight();
                    TrackingHelper.log("onScrolled: m_liveViewForFooter2:" + stickyHeight + ", footSport:" + footerPos[1]);
                    // stickyHeight 300, root top 200 and 24 dp = 72 px give 572; with the footer
                    // at 500 px the overlay moves up 72 px.
                    int stickyBottom = stickyHeight + footerLocation[1] + DimenUtils.dpToPx(24);
                    int footerTop = footerPos[1];
                    if (stickyBottom > footerTop && footerTop > 0) {
                        homeBinding.sportsHeader.getRoot().setTranslationY(footerPos[1] - stickyBottom);
                    } else {
                        homeBinding.sportsHeader.getRoot().setTranslationY(0.0F);
                    }
                    homeBinding.sportsHeader.getRoot().setVisibility(View.VISIBLE);
                }
                // The live overlay is hidden while the sports one is in charge.
                homeBinding.liveHeader.getRoot().setVisibility(View.INVISIBLE);
            } else {
                // Otherwise the live overlay is shown while the live header has passed the root
                // top and either it or the live footer is still on screen.
                homeBinding.sportsHeader.getRoot().setVisibility(View.INVISIBLE);
                int[] footerPos = new int[2];
                liveFooterBinding.footerContainer.getLocationInWindow(footerPos);
                int top = footerLocation[1];
                int liveHeaderTop = liveHeaderLocation[1];
                if (top > liveHeaderTop && (liveHeaderTop > 0 || footerPos[1] > 0)) {
                    // Footer 500 px, root 200 and 28 dp = 84 px give 216; a 400 px header then
                    // moves up 184 px so the footer pushes it out.
                    int footLiveH = footerPos[1] - footerLocation[1] - DimenUtils.dpToPx(28);
                    TrackingHelper.log("onScrolled: footLiveH:" + footLiveH + ", footLive:" + footerPos[1]);
                    if (height >= footLiveH && footerPos[1] > 0) {
                        homeBinding.liveHeader.getRoot().setTranslationY(footLiveH - height);
                    } else {
                        homeBinding.liveHeader.getRoot().setTranslationY(0.0F);
                    }
                    homeBinding.liveHeader.getRoot().setVisibility(View.VISIBLE);
                } else {
                    homeBinding.liveHeader.getRoot().setVisibility(View.INVISIBLE);
                }
            }
            TrackingHelper.log("onScrolled: getTop:" + footerLocation[1] + " , m_rootViewForHeader:"
                    + sportsHeaderLocation[1] + "  ,  headLive[1]:" + liveHeaderLocation[1] + "   , height\uff1a" + height
                    + ", HomeFragmentNew.this.dy" + scrollDy);
        }

        // State 0 is RecyclerView's idle state; the back-to-top control is updated once scrolling
        // stops.
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            if (newState == 0) {
                updateTopBarVisibility();
            }
        }
    };


    /**
     * Types each group of notices, appends them to the queue and starts showing them; the top,
     * middle and bottom lists must all be non-null.
     */
    public void ApiHandleGetBottomNotice(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.data instanceof BottomPushBean) {
                // While live matches exist, replies are dropped until event 72 sets
                // bottomNoticeReady.
                if (!hasLiveMatches || bottomNoticeReady) {
                    bottomPush = (BottomPushBean) response.data;
                    // Levels start again at 80 for each batch.
                    noticeOffset = 80;
                    for (int i = 0; i < bottomPush.top.size(); i++) {
                        bottomPush.top.get(i).dialogType = 1;
                    }
                    for (int i = 0; i < bottomPush.middle.size(); i++) {
                        // Middle notices with urlType 8 become transparent notices (type 4), shown
                        // at most once a day each.
                        if (bottomPush.middle.get(i).urlType != 8) {
                            bottomPush.middle.get(i).dialogType = 2;
                        } else {
                            bottomPush.middle.get(i).dialogType = 4;
                        }
                    }
                    for (int i = 0; i < bottomPush.bottom.size(); i++) {
                        bottomPush.bottom.get(i).dialogType = 3;
                    }
                    queuedNotices.addAll(bottomPush.top);
                    queuedNotices.addAll(bottomPush.middle);
                    queuedNotices.addAll(bottomPush.bottom);
                    // With nothing new, deferred notices go back into the queue but are not shown;
                    // the next reply with new notices shows them first, since they sit at the
                    // head.
                    if (queuedNotices.size() == 0) {
                        Iterator<Map.Entry<String, BottomPushBean.ItemBean>> entries = pendingNotices.entrySet().iterator();
                        while (entries.hasNext()) {
                            Map.Entry<String, BottomPushBean.ItemBean> entry = entries.next();
                            queuedNotices.add(entry.getValue());
                            entries.remove();
                        }
                    } else {
                        showNextBottomNotice();
                    }
                }


            }
        }
    }


    public void ApiHandleGetBottomNoticeClick(Message msg) {
        if (msg.arg1 == 1) {
            boolean isJson = ((MelnofenResponse) msg.obj).data instanceof JSONObject;
        }
    }


    /**
     * Shows the jackpot prize and restarts the countdown from the server's remaining time; any
     * failure or other data hides the jackpot container.
     */
    public void ApiHandleGetJackpotCurrent(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof JackpotBean) {
                    JackpotBean jackpot = (JackpotBean) response.data;
                    long value = jackpot.maxPrize;
                    long endTime = jackpot.diffEndTime;
                    // diffEndTime is in seconds; 3600 gives 3,600,000 ms for the timer.
                    jackpotMillis = 1000L * endTime;
                    countdownTimer.setMillisInFuture(jackpotMillis);
                    // Cancel before start, so a restart never leaves two countdowns running.
                    countdownTimer.cancel();
                    countdownTimer.start();
                    bannerHeaderBinding.tvJackpotPrize.setText(String.format(MyApp.instance.getResources().getString(R.string.string_deposit_balance), UserSession.getCurrency(), CommonUtils.formatMoney(value)));
                    bannerHeaderBinding.tvDays.setText("" + CommonUtils.getDays(endTime));
                    bannerHeaderBinding.tvHours.setText("" + CommonUtils.getHours(endTime));
                    bannerHeaderBinding.tvMinutes.setText("" + CommonUtils.getMinutes(endTime));
                    bannerHeaderBinding.tvSeconds.setText("" + CommonUtils.getSeconds(endTime));
                    bannerHeaderBinding.jackpotContainer.setVisibility(View.VISIBLE);
                    bannerHeaderBinding.jackpotLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            H5Navigator.open(getActivity(), "/jackpot.html");
                        }
                    });
                    bannerHeaderBinding.jackpotLoading.setVisibility(View.GONE);
                    bannerHeaderBinding.jackpotLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        bannerHeaderBinding.jackpotContainer.setVisibility(View.GONE);
    }

    /**
     * Wires the banner arrows and menu button to onClick and asks for the switches that drive the
     * jackpot and recommend tabs.
     */
    public final void initLuckyRefund() {
        bannerHeaderBinding.ivBannerLast.setOnClickListener(this);
        bannerHeaderBinding.ivBannerNext.setOnClickListener(this);
        bannerHeaderBinding.rlHomeMenuShow.setOnClickListener(this);
        luckyRefundRequested = true;
        Api.getLuckyRefundSwitch(handler, "ApiHandleLuckyRefundIndex");
    }

    /**
     * Reads switch strings where "1" means on: the jackpot switch triggers the jackpot request,
     * and each recommend switch adds a tab and page in the order Top Matches, Top Predictions,
     * Special Bets.
     */
    public void ApiHandleLuckyRefundIndex(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof com.alibaba.fastjson.JSONObject) {
                    com.alibaba.fastjson.JSONObject all = (com.alibaba.fastjson.JSONObject) response.data;
                    String jackPotSwitch = all.getString("jackPotShowHomeSwitch");
                    String topMatches = all.getString("topMatches");
                    String topRecommend = all.getString("topRecommend");
                    String topSpecialBets = all.getString("topSpecialBets");
                    // The jackpot shows a loading state until ApiHandleGetJackpotCurrent fills or
                    // hides it.
                    if (!CommonUtils.isEmpty(jackPotSwitch) && jackPotSwitch.equals("1")) {
                        bannerHeaderBinding.jackpotLoading.setVisibility(View.VISIBLE);
                        bannerHeaderBinding.jackpotContainer.setVisibility(View.GONE);
                        Api.getJackpotCurrent(handler, "ApiHandleGetJackpotCurrent");
                    } else {
                        bannerHeaderBinding.jackpotContainer.setVisibility(View.GONE);
                    }
                    // Tab names and pages are added in the same order, so position n names page n;
                    // with only the last two switches on, position 0 is Top Predictions.
                    List<String> names = new ArrayList<>();
                    recommendFragments.clear();
                    if (!CommonUtils.isEmpty(topMatches) && topMatches.equals("1")) {
                        names.add("Top Matches");
                        recommendTracker.track("listTop");
                        topMatchesFragment = TopMatchesFragment.newInstance();
                        recommendFragments.add(topMatchesFragment);
                    }
                    if (!CommonUtils.isEmpty(topRecommend) && topRecommend.equals("1")) {
                        names.add("Top Predictions");
                        topPredictionsFragment = TopPredictionsFragment.newInstance();
                        recommendFragments.add(topPredictionsFragment);
                    }
                    if (!CommonUtils.isEmpty(topSpecialBets) && topSpecialBets.equals("1")) {
                        names.add("Special Bets");
                        specialBetsFragment = SpecialBetsFragment.newInstance();
                        recommendFragments.add(specialBetsFragment);
                    }
                    // The recommend layout is only made visible here, never hidden when all
                    // switches are off.
                    if (recommendFragments.size() > 0) {
                        bannerHeaderBinding.recommendLayout.setVisibility(View.VISIBLE);
                    }

                    bannerMenuAdapter.bindTitles(bannerHeaderBinding.recommendTabLayout, names, 0, 0);
                    bannerHeaderBinding.recommendLayout.setBackgroundResource(R.drawable.home_recommend_match_bg);
                    // A new pager adapter is set on each reply, using the child fragment manager
                    // and this fragment's lifecycle.
                    HomeRecommendFragmentPagerAdapter bannerPagerAdapter = new HomeRecommendFragmentPagerAdapter(getChildFragmentManager(), getLifecycle(), recommendFragments);
                    bannerHeaderBinding.recommendPager.setAdapter(bannerPagerAdapter);
                }
            }
        }
    }


    /**
     * Stores tip and rate settings, posts event 77 so listeners read them, and shows the bonus
     * dialog when status is 1.
     */
    public void ApiHandleConfigUtils(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.data instanceof com.alibaba.fastjson.JSONObject) {
                com.alibaba.fastjson.JSONObject all = (com.alibaba.fastjson.JSONObject) response.data;
                int rate = all.getInteger("rate");
                int status = all.getInteger("status");
                int tipstatus = all.getInteger("tipstatus");
                int min = all.getInteger("min");
                int max = all.getInteger("max");
                String img = all.getString("img");
                confId = all.getString("confId");
                ConfigPrefs.setTipEnabled(tipstatus == 1);
                ConfigPrefs.setRate(rate);
                ConfigPrefs.setMinValue(min);
                ConfigPrefs.setMaxValue(max);
                Message message = new Message();
                message.what = 77;
                EventBusUtils.sendEvent(message);

                // The dialog is created once and only shown when not already showing, so repeated
                // replies do not stack it.
                if (status == 1 && getActivity() != null) {
                    if (bonusDialog == null) {
                        bonusDialog = new BonusDialog(getActivity(), dialogClickListener, img);
                    }
                    if (!bonusDialog.isShowing()) {
                        bonusDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Cash bag reply: dbstatus "0" or result 30004 open the cached cash bag dialog (or post event
     * 20 without one); other statuses open the banner at bannerIndex; other results show the
     * server message.
     */
    public void ApiHandleGetRedPacketBaseInfo(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof com.alibaba.fastjson.JSONObject) {
                    com.alibaba.fastjson.JSONObject all = (com.alibaba.fastjson.JSONObject) response.data;
                    String dbstatus = all.getString("dbstatus");
                    // The dialog size comes from parameters parsed out of the cached link.
                    if (!CommonUtils.isEmpty(dbstatus) && dbstatus.equals("0")) {
                        String cashBag = SharedPrefs.getString("cashBag", "");
                        if (!CommonUtils.isEmpty(cashBag)) {
                            showWebDialog(cashBag, CommonUtils.parseParams(cashBag));
                        } else {
                            Message message = new Message();
                            message.what = 20;

                            EventBusUtils.sendEvent(message);
                        }
                    } else {
                        // Uses the banner position from the last banner click or arrow; it is
                        // skipped when that position is past the current banner list.
                        if (banners != null && banners.size() > bannerIndex) {
                            if (!TextUtils.isEmpty(banners.get(bannerIndex).getAppTargetUrl())) {
                                WebPageLauncher.open(getActivity(), banners.get(bannerIndex).getAppTargetUrl(), CommonUtils.isEmpty(banners.get(bannerIndex).getSubject()) ? "" : banners.get(bannerIndex).getSubject());
                            }
                        }
                    }
                }
            } else if (response.result == 30004) {
                // Result 30004 is handled like dbstatus "0".
                String cashBag = SharedPrefs.getString("cashBag", "");
                if (!CommonUtils.isEmpty(cashBag)) {
                    showWebDialog(cashBag, CommonUtils.parseParams(cashBag));
                } else {
                    Message message = new Message();
                    message.what = 20;
                    EventBusUtils.sendEvent(message);
                }
            } else {
                // Other results show the server text in a dialog, or as a toast when detached.
                String errInfo = response.info;
                if (!CommonUtils.isEmpty(errInfo)) {
                    if (getActivity() != null) {
                        InfoDialog dialog = new InfoDialog(getActivity());
                        dialog.setMessage(errInfo);
                        dialog.show();
                    } else {
                        ToastUtil.show(errInfo);
                    }
                }
            }
        }
    }

    /**
     * A successful team list reply rebuilds the tabs without reloading matches.
     */
    public void ApiHandleTeamList(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1 && response.data instanceof com.alibaba.fastjson.JSONObject) {
                refreshTabs("sr:sport:1".equals(sportMenus.get(sportIndex).getSid()), false);
            }
        }
    }

    /**
     * Merges new live counts into existing live menus or builds them fresh, then rebinds both
     * copies and the live footer text.
     */
    public final void updateLiveCount(Object sportLiveMatchNum) {
        if (navMenus != null && navMenus.size() != 0) {
            navMenus = NavMenuUtils.INSTANCE.merge(navMenus, sportLiveMatchNum);
        } else {
            navMenus = MenuRepository.INSTANCE.build(true, (com.alibaba.fastjson.JSONObject) sportLiveMatchNum, true, false);
        }
        // As with the sports menus, each call binds one copy and passes its twin as the second
        // layout.
        liveMenuAdapter.bindNavMenus(liveHeaderBinding.sportMenuLayout, homeBinding.liveHeader.sportMenuLayout, navMenus, liveCategoryIndex, 0);
        liveMenuAdapter.bindNavMenus(homeBinding.liveHeader.sportMenuLayout, liveHeaderBinding.sportMenuLayout, navMenus, liveCategoryIndex, 0);
        liveFooterBinding.tvFooter.setText("All " + navMenus.get(liveCategoryIndex).getName() + " Live Matches");
    }


    /**
     * Hides both live market scroll rows for an empty or missing list; otherwise shows and binds
     * them.
     */
    public final void updateLiveMarkets(ArrayList<MarketMenu> marketGroupMenus) {
        if (marketGroupMenus == null || marketGroupMenus.isEmpty()) {
            homeBinding.liveHeader.marketScrollView.setVisibility(View.GONE);
            liveHeaderBinding.marketScrollView.setVisibility(View.GONE);
            return;
        }
        homeBinding.liveHeader.marketScrollView.setVisibility(View.VISIBLE);
        liveHeaderBinding.marketScrollView.setVisibility(View.VISIBLE);
        homeBinding.liveHeader.marketMenuLayout.setVisibility(View.VISIBLE);
        liveHeaderBinding.marketMenuLayout.setVisibility(View.VISIBLE);

        liveMenuAdapter.bindMarkets(liveHeaderBinding.marketMenuLayout, homeBinding.liveHeader.marketMenuLayout, marketGroupMenus, liveGroupIndex);
        liveMenuAdapter.bindMarkets(homeBinding.liveHeader.marketMenuLayout, liveHeaderBinding.marketMenuLayout, marketGroupMenus, liveGroupIndex);
    }


    /**
     * Stores super league info and rebuilds the tabs, which decides whether Top 5 appears.
     */
    public void HandleUpdateSuperPremier(Message msg) {
        if (msg.arg1 == 1) {
            superLeague = (CountryInfo.SuperLeagueVo) msg.obj;
            refreshTabs("sr:sport:1".equals(sportMenus.get(sportIndex).getSid()), false);
        }
    }

    /**
     * Reads the game URL from the JSON string in data, adds isDemo=false and a random rd value,
     * and opens it; the loading view is dismissed in every outcome.
     */
    public void ApiHandleGetOneTouchGameUrl(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                String ostUrl = (String) response.data;
                String url = JSON.parseObject(ostUrl).getString("url");
                String rdLog = "&rd=" + Math.random();
                WebPageLauncher.open(getActivity(), url + "&isDemo=false" + rdLog, "Game Hall");
                homeBinding.loadingView.dismiss();
            } else {
                homeBinding.loadingView.dismiss();
            }
        } else {
            homeBinding.loadingView.dismiss();
        }
    }

    /**
     * Final step of the pdf flow: a toast, then the pdf dialog is closed.
     */
    public void DownloadSuccessTip(Message msg) {
        ToastUtil.show("Download Success!");
        DialogFragment fragment = pdfDialog;
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * After the pdf download, asks for storage permission under request code 8; a grant posts a
     * message whose callback entry "DownloadSavePDF" routes the bytes to that method.
     */
    public void ApiDownloadPdfFile(Message msg) {
        if (msg.arg1 == 1) {
            byte[] pdfContent = (byte[]) msg.obj;
            PermissionUtils.request(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 8, new PermissionUtils.Callback() {
                @Override
                public void onResult(int requestCode, int resultCode, String desc) {
                    if (requestCode == 8 && resultCode == 1) {
                        Message message = new Message();
                        message.obj = pdfContent;
                        Bundle bundle = new Bundle();
                        bundle.putString("callback", "DownloadSavePDF");
                        message.setData(bundle);
                        HomeFragmentNew.this.handler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Writes the pdf bytes to the public DCIM folder on a background thread and posts
     * DownloadSuccessTip once the write and flush succeed; empty or null content does nothing.
     */
    public void DownloadSavePDF(Message msg) {
        final byte[] pdfContent = (byte[]) msg.obj;
        if (pdfContent == null || pdfContent.length <= 0) {
            return;
        }
        // The folder is created when it does not exist yet.
        File dirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        // Named by the current time in milliseconds, such as "1712345678901.pdf".
        String saveName = System.currentTimeMillis() + ".pdf";
        final File saveFileNew = new File(dirFile, saveName);
        // File writes stay off the main thread; the handler message brings the result back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream pdfFileStream = null;
                BufferedOutputStream pdfBufferStream = null;
                boolean saved = false;
                try {
                    pdfFileStream = new FileOutputStream(saveFileNew);
                    pdfBufferStream = new BufferedOutputStream(pdfFileStream);
                    pdfBufferStream.write(pdfContent);
                    pdfBufferStream.flush();
                    saved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (pdfBufferStream != null) {
                            pdfBufferStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (pdfFileStream != null) {
                            pdfFileStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The success tip is only posted after the write and flush finished without an
                    // exception.
                    if (saved) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("callback", "DownloadSuccessTip");
                        message.setData(bundle);
                        HomeFragmentNew.this.handler.sendMessage(message);
                    }

                }
            }
        }).start();

    }

    /**
     * Shows the new-register icon in the shared float view when data.show is true; its tag makes a
     * tap open data.appTargetUrl behind the link host.
     */
    public void ApiHandleNewRegisterShowFloat(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof NewRegisterShowFloatBean) {
                    NewRegisterShowFloatBean data = (NewRegisterShowFloatBean) response.data;
                    homeBinding.floatAdCv.setTag(data);
                    if (getActivity() != null && data.show) {
                        homeBinding.floatAdCv.setVisibility(View.VISIBLE);
                        newRegisterIconShown = true;
                        Glide.with(getActivity()).load(data.icon).into(homeBinding.floatAdCv);
                    } else {
                        if (!buoyIconShown) {
                            homeBinding.floatAdCv.setVisibility(View.GONE);
                        }
                        newRegisterIconShown = false;
                    }
                }
            }
        }
    }

    /**
     * Resets sport and tab state after a login change, then rebuilds and reloads the tabs.
     */
    public void onLoginStateChanged() {
        tabScrolling = false;
        if (!UserSession.isLoggedIn() && pendingAction == 5) {
            pendingAction = 0;
            switchMode(0);
        }
        // Starts from the first sport but skips to the next one when the first is BYML.
        sportIndex = 0;
        if (sportMenus.size() > sportIndex && sportMenus.get(sportIndex).getSid().equals("BYML")) {
            sportIndex++;
        }
        // A logged-out user on the My Teams tab is moved to the first tab.
        if (!UserSession.isLoggedIn() && tabNames != null && tabNames.size() > currentIndex && tabNames.get(currentIndex).equals(MyApp.instance.getResources().getString(R.string.home_my_teams))) {
            currentIndex = 0;
        }
        // The sport is set without reloading, so the single reload comes from refreshTabs.
        setCurrentSport(sportIndex, false);
        refreshTabs("sr:sport:1".equals(sportMenus.get(sportIndex).getSid()), true);

    }

    /**
     * Opens the quick bet dialog whose result goes to quickBetListener.
     */
    public final void showMftDialog() {
        FragmentTransaction mft = getParentFragmentManager().beginTransaction();
        MFTDialogFragment dialogFragment = MFTDialogFragment.newInstance();
        dialogFragment.setQuickBetListener(quickBetListener);
        dialogFragment.show(mft, "MFTDialogFragment");
    }

    /**
     * When the quick bet reports an empty bet slip, the current tab is reloaded.
     */
    public QuickBetWindow.QuickBetListener quickBetListener = new QuickBetWindow.QuickBetListener() {
        @Override
        public void onQuickBetResult(boolean emptyBetleg) {
            if (emptyBetleg) {
                selectTab(currentIndex, true);
            }
        }
    };

    /**
     * Clears the deposit float flag, starts notice polling and asks MainActivity to refresh its
     * own float state.
     */
    public final void resetFloatingState() {
        palmPayFloatEnabled = false;
        startBottomNoticeTimer();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshFloatState();
        }
    }

    /**
     * Parses and stores gift activity data, then posts event 77 for its readers.
     */
    public void ApiHandleGiftActivity(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            ConfigPrefs.setGiftActivity(GiftActivityBean.parseJsonString(response.data.toString()));
            Message message = new Message();
            message.what = 77;
            EventBusUtils.sendEvent(message);
        }
    }


    /**
     * Runs when the country and sport data arrive: on success it builds the list headers, menus
     * and tabs and starts both loads; on failure the error layout shows only when no menus were
     * loaded before.
     */
    public void onHomeDataLoaded(CountryInfo data, List<CountryInfo.NavMenu> topData) {
        if (data != null) {
            homeBinding.errorLayout.setVisibility(View.GONE);
            // The banner header must exist before setupNavMenus and the lucky refund reply use
            // bannerHeaderBinding.
            createBannerHeader();
            // Slot numbers line up with titleType: onScrolled finds the sports header at 2 and the
            // sports footer at 4.
            matchFragment.setHeaderView(1, createLiveHeader());
            matchFragment.setHeaderView(3, createLiveFooter());
            matchFragment.setHeaderView(2, createSportsHeader());
            matchFragment.setHeaderView(4, createSportsFooter());
            matchFragment.clearData();
            matchFragment.setScrollListener(matchListCallback);
            topMenus.clear();
            topMenus.addAll(MenuRepository.INSTANCE.getMenus());


            sportMenus.clear();
            sportMenus.addAll(topData);

            // Picks the position of "sr:sport:1"; when none matches, sportIndex keeps its earlier
            // value.
            for (int i = 0; i < sportMenus.size(); i++) {
                String sid = sportMenus.get(i).getSid();
                if (!CommonUtils.isEmpty(sid) && "sr:sport:1".equals(sid)) {
                    sportIndex = i;
                }
            }

            // Builds the popup menus 200 ms later on the main thread.
            new Handler().postDelayed(() -> setupNavMenus(), 200L);

            // Runs before refreshSportMenuItems because that method's footer text reads tabNames,
            // which buildTabList creates here.
            refreshTabs("sr:sport:1".equals(sportMenus.get(sportIndex).getSid()), true);


            refreshSportMenuItems();
            // Live counts are applied before the live request so the live menus exist when
            // requestLiveMatches reads them.
            if (data.getSportLiveMatchNum() != null) {
                updateLiveCount(data.getSportLiveMatchNum());
            }
            requestLiveMatches();
        } else if (topMenus.isEmpty()) {
            homeBinding.errorLayout.setVisibility(View.VISIBLE);
        }

        // Stores the guide time when a day has passed or in debug builds.
        long NewHomeIntroductionItemTime = SharedPrefs.getLong("NEW_HOME_GUIDE_ITEM_TIME", 0);
        long nowTime = System.currentTimeMillis();
        if (AppConfig.debug || (nowTime - NewHomeIntroductionItemTime) / (1 * 60 * 60 * 1000) >= 24) {
            SharedPrefs.putLong("NEW_HOME_GUIDE_ITEM_TIME", nowTime);
        }

        homeBinding.loadingView.dismiss();
    }


    /**
     * Inflated once; its helper routes sport taps to onLiveMenuClick and market taps to
     * onLiveGroupClick.
     */
    public final View createLiveHeader() {
        if (liveHeaderBinding == null) {
            liveHeaderBinding = FragmentHomeLiveHeaderNewBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_live_header_new, null));
            liveMenuAdapter = new MenuTabHelper((pos, v) -> onLiveMenuClick(pos, v), (pos, v) -> onLiveGroupClick(pos, v));
        }
        return liveHeaderBinding.getRoot();
    }

    /**
     * Its footer tap posts event 98 through onLiveFooterClick.
     */
    public final View createLiveFooter() {
        if (liveFooterBinding == null) {
            liveFooterBinding = LiveListFooterNewBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.live_list_footer_new, null));
            liveFooterBinding.footerLayout.setOnClickListener(v -> onLiveFooterClick(v));
        }
        return liveFooterBinding.getRoot();
    }

    /**
     * Same layout type as the live footer; a tap opens the full sports screen.
     */
    public final View createSportsFooter() {
        if (sportsFooterBinding == null) {
            sportsFooterBinding = LiveListFooterNewBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.live_list_footer_new, null));
            sportsFooterBinding.footerLayout.setOnClickListener(v -> onSportsFooterClick(v));
        }
        return sportsFooterBinding.getRoot();
    }

    /**
     * The list copy of the sports header also gets the handler; its helper sends sport taps to
     * onSportsMenuClick and market taps to onSportsGroupClick.
     */
    public final View createSportsHeader() {
        if (sportsHeaderBinding == null) {
            sportsHeaderBinding = FragmentHomeSportsHeaderNewBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_sports_header_new, null));
            sportsHeaderBinding.tabScrollView.setHandler(handler);
            sportsMenuAdapter = new MenuTabHelper((pos, v) -> onSportsMenuClick(pos, v), (pos, v) -> onSportsGroupClick(pos, v));
        }
        return sportsHeaderBinding.getRoot();
    }

    /**
     * Inflated once, added to the list's banner slot, and given a horizontal layout manager for
     * the menu recycler.
     */
    public final void createBannerHeader() {
        if (bannerHeaderBinding == null) {
            bannerHeaderBinding = FragmentHomeBannerHeaderNewBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_banner_header_new, null));
            bannerMenuAdapter = new MenuTabHelper((pos, v) -> onRecommendTabClick(pos, v), (pos, v) -> onEmptyClick(pos, v));
            // A swipe clicks the matching tab, so the tab scroll and page background follow the
            // swipe just as for a tap.
            bannerHeaderBinding.recommendPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    if (position < bannerHeaderBinding.recommendTabLayout.getChildCount()) {
                        bannerHeaderBinding.recommendTabLayout.getChildAt(position).performClick();
                    }
                }
            });
            matchFragment.addBannerHeader(bannerHeaderBinding.getRoot());
            bannerHeaderBinding.sportMenuRecycler.setLayoutManager(new XLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

}
