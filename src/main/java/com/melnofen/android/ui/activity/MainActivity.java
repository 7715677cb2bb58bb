/*
 * Runs the app's main screen: four bottom-tab fragments (home, live, my bets, me), a title bar
 * that switches between login buttons and balance plus deposit, and a stream of promotional,
 * update, compliance and notification dialogs. Most server calls pass apiHandler and a string that
 * matches the name of a public method here taking a Message, such as ApiHandleCheckUpdate, which
 * then reads msg.arg1 against Api.API_OK and msg.obj as the response. EventBus messages arrive in
 * onEvent, and JalveDorManager listener callbacks keep the slip count, quick bet window and bonus
 * bar in step. Much state is shared through SpUtils preference keys and the static UserSession,
 * and views must be bound in initViews before any reply handler touches them.
 */
package com.melnofen.android.ui.activity;

import io.reactivex.functions.Consumer;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.payment.dialog.ConfirmDepositDialog;

import jalvedor.JalveDorManager;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.adjust.AdjustEventUtils;
import com.melnofen.android.adjust.AdjustEvent2;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.api.Intruder;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.Bonus;
import com.melnofen.android.api.bean.CallUsItem;
import com.melnofen.android.api.bean.CheckUpdate;
import com.melnofen.android.api.bean.Coupon;
import com.melnofen.android.api.bean.CouponTitle;
import com.melnofen.android.api.bean.ForUserTabBean;
import com.melnofen.android.api.bean.GiftActivityBean;
import com.melnofen.android.api.bean.HomeGroupTipData;
import com.melnofen.android.api.bean.LoseCashBackItemEntry;
import com.melnofen.android.api.bean.Notify;
import com.melnofen.android.api.bean.OxoConfig;
import com.melnofen.android.api.bean.RechargeRewardBonusInfo;
import com.melnofen.android.api.bean.ResRegionalData;
import com.melnofen.android.api.bean.StandInsideLetterBean;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.cache.CacheManager;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.api.retrofit.HomeApi;
import com.melnofen.android.api.service.ApiRetrofitInterface;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.databinding.ActivityMainBinding;
import com.melnofen.android.databinding.CommonBottomTipBinding;
import com.melnofen.android.prediction.activity.PD_DetailActivity;
import com.melnofen.android.service.DownLoadService;
import com.melnofen.android.ui.activity.flash.FlashActivity;
import com.melnofen.android.ui.activity.flash.WelComeActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.login.RegisterActivity;
import com.melnofen.android.ui.activity.login.ResetPasswordActivity;
import com.melnofen.android.ui.fragment.LiveFragment;
import com.melnofen.android.ui.fragment.MeFragment;
import com.melnofen.android.ui.fragment.MyBetsFragment;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.BonusPrefs;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.uitls.PermissionUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.RegionMenuUtils;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.RechargeManageUtils;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.ApiMessageHandler;
import com.melnofen.android.widget.BCDrawerList;
import com.melnofen.android.widget.dialog.AdDialog;
import com.melnofen.android.widget.dialog.AppWelfareDialog;
import com.melnofen.android.widget.dialog.DepositGuideDialog;
import com.melnofen.android.widget.dialog.NewVersionDialog;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.android.widget.dialog.PresentBonusDialog;
import com.melnofen.android.widget.dialog.ReceiveGiftDialog;
import com.melnofen.android.widget.dialog.RegionalRestrictionDialog;
import com.melnofen.android.zzw.home.ui.FragmentHome;
import com.melnofen.android.match.utils.JalveDorStakeView;
import com.melnofen.android.match.utils.GameLauncher;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.sport.SportConfig;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import locale.LocaleContextWrapper;

import app.notification2.Logger;

import me.jessyan.autosize.AutoSizeCompat;

import app.navigation.LinkNavigator;

import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.push.WebsocketManager;

import app.links.DeepLinkRouter;

import app.tracking.EventTracker;

import io.reactivex.Observable;
import io.reactivex.Observer;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import io.reactivex.disposables.Disposable;

@BindEventBus
public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnAIHelpInitializedCallback, JalveDorManager.JalveDorListener {
    /**
     * Intent extra key under which showInsideLetter passes the recommend id to PD_DetailActivity.
     */
    public static String RECOMMEND_ID = "recommendId";
    /**
     * Static, so it outlives a single activity instance until onDestroy clears it.
     * ApiHandleTipGroup sets it to the first join-now or deposit tip banner, and updateDepositTip
     * does nothing while it is null.
     */
    public static BannerData tipBanner;
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000). Used for the freebet popup period and for the
     * one-day account age check in showLowBalanceDialog.
     */
    public static int DAY_MILLIS = 86400000;
    /**
     * Checked when ACTION_KICK_OFF arrives: true shows the relogin dialog, false swallows that one
     * event and sets the flag back to true, so only a single kick-off is skipped.
     */
    public static boolean canShowReloginDialog = true;
    /**
     * Compared in showNinDialog against the current time to refuse another launch within 5000 ms.
     */
    public static long lastNinDialogTime;
    public TextView balanceText;
    public TextView depositButton;
    public NewVersionDialog newVersionDialog;
    public RelativeLayout titleContainer;
    public NormalDialog reloginDialog;
    public long lastBackPressTime;
    public RelativeLayout registerTip;
    public TextView registerTipText;
    public View registerTipClose;
    public CheckUpdate checkUpdate;
    public RegionalRestrictionDialog regionalDialog;
    public ImageView registerTipImage;
    public ImageView depositTipImage;
    public RelativeLayout depositTip;
    public TextView depositTipText;
    public View depositTipClose;
    public boolean tipPending;
    public DepositGuideDialog depositGuideDialog;
    public boolean lowBalanceDialogShown;
    public String messageNum;
    /**
     * Pending six-second timer that onResume starts for logged-in users; it is disposed before
     * each restart and in onDestroy, so at most one is outstanding.
     */
    public Disposable couponTimer;
    public DrawerLayout drawerLayout;
    public RelativeLayout depositTipContainer;
    public TextView depositTipLabel;
    public TextView triangleView;
    /**
     * Read once in onCreate from the "change_language" preference, which is then reset to false.
     * While true, the launch screen and intent routing are skipped and the chosen language is sent
     * to the server instead.
     */
    public boolean languageChanged;
    public RelativeLayout giftRedTip;
    public String balanceDisplay;
    public RelativeLayout giftBlackTip;
    public RelativeLayout messageButton;
    public MeFragment meFragment;
    /**
     * Set on ACTION_LOGIN and consumed by the next onRestart, which then skips the Ghana
     * compliance check exactly once.
     */
    public boolean justLoggedIn;
    /**
     * False while loadUpgradeActivity is waiting. ApiHandleGetCouponForPop pops the coupon dialog
     * only after this turns true, so the coupon and upgrade dialogs do not race.
     */
    public boolean upgradeChecked;
    public Dialog welfareDialog;
    public ActivityMainBinding binding;
    public QuickBetWindow quickBetWindow;
    public String bonusConfId;
    public MyBetsFragment myBetsFragment;
    public PresentBonusDialog presentBonusDialog;
    public FragmentHome homeFragment;
    public ForUserTabBean forUserTab;
    public LiveFragment liveFragment;
    public boolean euroCupSwitch;
    public ImageView searchButton;
    public JalveDorStakeView jalveDorStakeView;
    public TextView loginButton;
    public TextView registerButton;
    public LinearLayout noLoginContainer;
    public AdDialog adDialog;
    public boolean isDialogShowing;
    public LinearLayout loginContainer;
    /**
     * Message what codes for the ten-second auto-hide of the tips; ApiDelayedCloseJoinNow hides
     * the register tip for MSG_CLOSE_JOIN_NOW and the deposit tip for any other code.
     */
    public final int MSG_CLOSE_JOIN_NOW = 8210;
    public final int MSG_CLOSE_DEPOSIT_TIP = 8211;
    /**
     * Bottom tab index: 0 home, 1 live, 3 my bets, 4 me. selectTab and getFragment treat any other
     * value as home.
     */
    public int currentTab = 0;
    public Fragment currentFragment = null;
    public OddsChangedReceiver oddsChangedReceiver = null;
    public NormalDialog notifyDialog = null;
    /**
     * Icon for the home tab when it is not in Top mode and the euro cup theme is off;
     * ApiHandleLuckyRefundIndex can swap it for seasonal art.
     */
    public int homeTabIcon = R.drawable.app_bottom_tab_today_selector;
    /**
     * Set from event code 80. Both search branches in onClick open the same SearchActivity.
     */
    public boolean searchFlag = false;
    /**
     * Filled by ApiHandleGetCouponForPop and emptied by showCouponDialog once shown, so a list is
     * displayed at most once.
     */
    public ArrayList<Coupon> coupons = new ArrayList<>();
    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity is started. The grant result is only logged.
     */
    public final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> Logger.logDefault("Permission：" + isGranted));
    /**
     * Chooses between Top and Home art and label in updateHomeTab, and the analytics name logged
     * for the home tab.
     */
    public boolean showTopIcon = false;
    //主页双击刷新
    public boolean liveTabReselected = false;
    /**
     * Rules object from ApiHandleBonus, passed to AppUtils.updateJalveDorBonus on each bonus bar
     * refresh; null until that reply arrives.
     */
    public Bonus bonus = null;
    /**
     * Guard so scheduleGaidUpdate queues at most one delayed user info resend at a time;
     * gaidHandler clears it when the message fires.
     */
    public boolean gaidRequested = false;
    /**
     * Buttons of the relogin dialog built in onEvent: the first opens password reset with the
     * current country code as "area_code", the second opens login, and the operator number views
     * dial whatever text they show.
     */
    public View.OnClickListener reloginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_normal_first_btn_tv:
                    Intent resetPwdIntent = new Intent(MainActivity.this,
                            ResetPasswordActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("area_code", CountryUtil.getCountryCode());
                    resetPwdIntent.putExtras(bundle);
                    startActivity(resetPwdIntent);
                    reloginDialog.dismiss();
                    break;
                case R.id.dialog_normal_second_btn_tv:
                    //返回登陆页
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    reloginDialog.dismiss();
                    break;
                case R.id.need_help_operator_kenya_tv:
                case R.id.need_help_operator_num_tv:
                case R.id.need_help_operator_num_two_tv:
                    MessageUtils.dial(MainActivity.this, ((TextView) v).getText().toString());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives the replies of the Api requests made here, each routed by the method name string
     * passed alongside it, and also carries the delayed tip-hide messages.
     */
    public ApiMessageHandler apiHandler = new ApiMessageHandler(this);
    /**
     * Shared by PresentBonusDialog and AdDialog. The close button stores cycle 0, so the next
     * freebet check in ApiActivityDialog uses the banner's closePopPeriod; tapping the image
     * stores cycle 1, which selects popPeriod.
     */
    public View.OnClickListener adClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_Register_Present_Bonus:
                    LinkNavigator.openWebPage(MainActivity.this, String.format(Api.LINK_HOST + "/activity/firstBonus.html?confId=%s", bonusConfId));
                    if (presentBonusDialog != null) {
                        presentBonusDialog.dismiss();
                    }
                    break;
                case R.id.dialog_ad_close_iv:
                    if (presentBonusDialog != null) {
                        presentBonusDialog.dismiss();
                    }
                    cancelAdDialog();
                    SpUtils.putInt("sp_main_show_freebet_dialog_cycle", 0);
                    break;
                case R.id.dialog_ad_iv:
                    if (activityBanner != null && !TextUtils.isEmpty(activityBanner.getAppTargetUrl())) {
                        // Activity ids 5011 to 5020 inclusive pass their own id to the router;
                        // every other banner passes 0.
                        if (activityBanner.getActivityId() >= 5011 && activityBanner.getActivityId() <= 5020) {
                            DeepLinkRouter.openWithAction(MainActivity.this, activityBanner.getAppTargetUrl(),
                                    activityBanner.getSubject(), activityBanner.getActivityId());
                        } else {
                            DeepLinkRouter.openWithAction(MainActivity.this, activityBanner.getAppTargetUrl(),
                                    activityBanner.getSubject(), 0);
                        }

                    }

                    cancelAdDialog();
                    SpUtils.putInt("sp_main_show_freebet_dialog_cycle", 1);
                    break;
                default:
                    break;
            }
            // Runs after every click, including the default branch. It stamps the time in seconds,
            // which onResume compares against a 1200-second gap before asking for popups again.
            SpUtils.putInt("homeAgainShowDialogTime", (int) (System.currentTimeMillis() / 1000));
            // Each list is a comma-separated string of shown activity ids: empty becomes "15", and
            // "12" plus id 15 becomes "12,15". ApiActivityDialog reads the dialog list to skip
            // banners already shown.
            if (activityBanner == null) return;
            if (TextUtils.isEmpty(SpUtils.getString("pollDialogActiveList", ""))) {
                SpUtils.putString("pollDialogActiveList", "" + activityBanner.getActivityId());
            } else {
                SpUtils.putString("pollDialogActiveList", SpUtils.getString("pollDialogActiveList", "") + "," + activityBanner.getActivityId());
            }
            if (TextUtils.isEmpty(SpUtils.getString("pollCapsuleActiveList", ""))) {
                SpUtils.putString("pollCapsuleActiveList", "" + activityBanner.getActivityId());
            } else {
                SpUtils.putString("pollCapsuleActiveList", SpUtils.getString("pollCapsuleActiveList", "") + "," + activityBanner.getActivityId());
            }
            if (TextUtils.isEmpty(SpUtils.getString("pollBuoyActiveList", ""))) {
                SpUtils.putString("pollBuoyActiveList", "" + activityBanner.getActivityId());
            } else {
                SpUtils.putString("pollBuoyActiveList", SpUtils.getString("pollBuoyActiveList", "") + "," + activityBanner.getActivityId());
            }
        }
    };
    /**
     * Does the same seen-id bookkeeping as adClickListener when a web popup closes, but with no
     * null check, so activityBanner must already be set when such a dialog is dismissed.
     */
    public QuickBetWindow.DismissCallback webDialogCallback = new QuickBetWindow.DismissCallback() {
        @Override
        public void onDismissed(boolean isClear) {
            //关闭弹框后配置再次显示的时间
            SpUtils.putInt("homeAgainShowDialogTime", (int) (System.currentTimeMillis() / 1000));
            if (TextUtils.isEmpty(SpUtils.getString("pollDialogActiveList", ""))) {
                SpUtils.putString("pollDialogActiveList", "" + activityBanner.getActivityId());
            } else {
                SpUtils.putString("pollDialogActiveList", SpUtils.getString("pollDialogActiveList", "") + "," + activityBanner.getActivityId());
            }
            //存储胶囊的不弹已点的活动id
            if (TextUtils.isEmpty(SpUtils.getString("pollCapsuleActiveList", ""))) {
                SpUtils.putString("pollCapsuleActiveList", "" + activityBanner.getActivityId());
            } else {
                SpUtils.putString("pollCapsuleActiveList", SpUtils.getString("pollCapsuleActiveList", "") + "," + activityBanner.getActivityId());
            }
            if (TextUtils.isEmpty(SpUtils.getString("pollBuoyActiveList", ""))) {
                SpUtils.putString("pollBuoyActiveList", "" + activityBanner.getActivityId());
            } else {
                SpUtils.putString("pollBuoyActiveList", SpUtils.getString("pollBuoyActiveList", "") + "," + activityBanner.getActivityId());
            }
        }
    };
    /**
     * Banner chosen by ApiActivityDialog for the current popup; both click listeners and the web
     * dialog callback read it.
     */
    public BannerData activityBanner = null;
    /**
     * Buttons of the new version dialog. For a forced update the first tap starts the download and
     * switches the dialog to its downloading state, and later taps while isUpdating() only show a
     * toast. For an optional update the download starts and the dialog closes.
     */
    public View.OnClickListener versionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_new_version_find_cancel_btn_tv:
                    cancelVersionDialog();
                    break;
                case R.id.dialog_new_version_find_update_btn_tv:
                    //开启下载
                    if (checkUpdate != null) {
                        if (checkUpdate.isForceUpdate()) {
                            //防止重复下载
                            if (!newVersionDialog.isUpdating()) {
                                startDownload(checkUpdate);
                                newVersionDialog.showDownloading();
                                String downloadStart = getResources().getString(R.string.string_new_version_downloading);
                                ToastUtils.showToast(downloadStart);
                            } else {
                                String downloadStart = getResources().getString(R.string.string_main_force_new_version_downloading);
                                ToastUtils.showToast(downloadStart);
                            }
                        } else {
                            startDownload(checkUpdate);
                            cancelVersionDialog();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Filled by startDownload's permission callback; they are fields and are never reset, so a
     * grant from an earlier attempt still counts on the next one.
     */
    public boolean readPermissionGranted = false;
    public boolean writePermissionGranted = false;
    public boolean notificationPermissionGranted = false;
    /**
     * The second button carries the Notify set as its tag in showNotifyDialog. Targets with the
     * app's scheme prefix get param appended and go to the deep link router, http targets open
     * WebViewActivity, and any other target opens nothing but is still reported.
     */
    public View.OnClickListener notifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_normal_first_btn_tv:
                    notifyDialog.dismiss();
                    break;
                case R.id.dialog_normal_second_btn_tv:
                    Notify notify = (Notify) v.getTag();
                    if (notify.target.startsWith("melnofen")) {
                        Uri uri = Uri.parse(notify.target + (!MelnofenUtils.isEmpty(notify.param) ? notify.param : ""));
                        DeepLinkRouter.handleUri(MainActivity.this, uri);
                    } else if (notify.target.startsWith("http")) {
                        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                        intent.putExtra("title", notify.title);
                        intent.putExtra("url", notify.target);
                        startActivity(intent);
                    }
                    reportAction("firebaseCloudMessagingSeeDetails", notify.title);
                    notifyDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Bound to the main looper. Message 3 is the delayed resend queued by scheduleGaidUpdate. The
     * reply goes back to ApiHandleUserInfo, which can queue another resend, so this repeats while
     * the server keeps returning "0".
     */
    public Handler gaidHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                gaidRequested = false;
                Logger.logDefault("重新请求一下userinfo");
                Api.saveUserInfoGaid(UserSession.getToken(), apiHandler, "ApiHandleUserInfo");
            }
        }
    };
    /**
     * Buttons of the low-balance deposit guide: the first opens the deposit page, or login when
     * logged out, and the second only dismisses.
     */
    public View.OnClickListener depositGuideClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.dialog_normal_Second_btn_tv) {
                depositGuideDialog.dismiss();
            } else if (id == R.id.dialog_normal_first_btn_tv) {
                if (UserSession.isLoggedIn()) {
                    LinkNavigator.openWebPage(MainActivity.this, "/deposit.html");
                } else {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
                depositGuideDialog.dismiss();
            }
        }
    };

    /**
     * Ordering matters: the binding is set as content before anything calls findViewById,
     * initViews runs before handleIntent and the receivers, and the many requests started here all
     * answer later through apiHandler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Clears the "closed deposit tip" choice, so closing the tip lasts only until the next
        // launch; updateDepositTip reads this key.
        SpUtils.putInt("is_close_join_now", 0);
        if (UserSession.isLoggedIn() && UserSession.getUserInfo() != null) {
            // Resets a per-user preference keyed by "CrazySaturdayLoginClick" plus the user id.
            SpUtils.putBoolean("CrazySaturdayLoginClick" + UserSession.getUserInfo().userId, false);
        }
        languageChanged = SpUtils.getBoolean("change_language", false);
        // Language index 1 maps to "sw", and every other index, 0 included, stays "en". The result
        // is sent with the translation request and passed to showLaunchScreen.
        int languageIndex = LocaleContextWrapper.getInstance().getLanguageIndex();
        String lang = "en";
        if (languageIndex != 0) {
            if (languageIndex == 1) {
                lang = "sw";
            }
        }
        final String language = lang;

        // On Android 12 and later the first frame is held back: onPreDraw returning false cancels
        // that draw. The first call records the time, calls within the next 1000 ms also return
        // false, and the first call after that removes the listener so the launch screen starts
        // once. The one-element array lets the anonymous listener update the stored time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            final View content = findViewById(android.R.id.content);
            final long[] mDown = {0};
            content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // 首次绘制延后约1秒，再显示启动页
                    if (mDown[0] == 0) {
                        mDown[0] = System.currentTimeMillis();
                        return false;
                    } else if ((mDown[0] + 1000) > System.currentTimeMillis()) {
                        return false;
                    }
                    content.getViewTreeObserver().removeOnPreDrawListener(this);
                    showLaunchScreen(language);
                    return true;
                }
            });
        } else {
            showLaunchScreen(language);
        }
        Api.generateMTNCode(apiHandler, "ApiGenerateMTNCode");
        Api.getTranslateData(apiHandler, language, "ApiGetTranslateData");
        // Resets the flag right after onCreate has read it, so one language change affects one
        // start.
        SpUtils.putBoolean("change_language", false);

        if (SportConfig.enabled) {
            findViewById(R.id.tv_test).setVisibility(View.VISIBLE);
        }
        WebsocketManager.getInstance().connect();
        UiUtilsKt.setLightStatusBars(this, true);
        if (getIntent() != null) {
            currentTab = getIntent().getIntExtra("menu_index", 0);
        }
        UiUtilsKt.setStatusBarColor2(this, R.color.appTitleBackground);

        // Registers this activity on the app's stack, which later finishOthers(MainActivity.class)
        // and findActivity calls rely on.
        ActivityStack.getInstance().push(this);
        if (depositGuideClickListener != null) {
            depositGuideDialog = new DepositGuideDialog(this, depositGuideClickListener);
        }

        // Binds views and selects tab 0. Must precede the event bus registration and handleIntent,
        // whose handlers write to these views.
        initViews();
        //注册EventBus
        EventBusUtils.register(this);
        JalveDorManager.addListener(this);
        // When the start follows a language change, the launch intent's notification or deep link
        // is not replayed.
        if (!languageChanged) {
            handleIntent();
        }
        oddsChangedReceiver = new OddsChangedReceiver();
        registerOddsReceiver();
        AdjustEventUtils adjustEventUtils = AdjustEventUtils.INSTANCE;
        adjustEventUtils.webviewLog(this);
        if (UserSession.isLoggedIn()) {
            Api.getUserInfo(UserSession.getToken(), apiHandler, "ApiHandleUserInfo");
            SpUtils.putInt("isLogin", 1);
        }

        //公共弹框
        SpUtils.putInt("homeAgainShowDialogTime", (int) (System.currentTimeMillis() / 1000));
        // Activity popups are skipped on a language-change start; the 20-minute rule in onResume
        // can still request them later.
        if (!languageChanged) {
            Api.getActivity("index", apiHandler, "ApiActivityDialog");
        }
        // Logged-in users get deposit tips and a bet token; logged-out users get the join-now tip.
        // Both tip replies go to ApiHandleTipGroup.
        if (UserSession.isLoggedIn()) {
            Api.getTipDialogContent("depositTips", apiHandler, "ApiHandleTipGroup");
            //请求Betting Token
            Api.betToken(apiHandler, "betToken");
        } else {
            Api.getTipDialogContent("joinNow", apiHandler, "ApiHandleTipGroup");
        }

        loadUpgradeActivity();
        // Special packages never ask for app updates.
        if (!RegionMenuUtils.INSTANCE.isSpecialPackage()) {
            Api.checkUpdate(UserSession.getToken(), MelnofenUtils.getVersionName(MyApp.instance), "1", apiHandler, "ApiHandleCheckUpdate");
        }
        String channelName = adjustEventUtils.getChannelName();
        if (!TextUtils.isEmpty(channelName)) {
            Api.reportDynamicChannelNameString(channelName, apiHandler, "null");
        }

        //AIHelp sdk
        String appId, domain, appKey;
        // Selects the AIHelp app id and key by UserSession's country code (ng, ug, gh, tz); any
        // other code uses the default pair, and every branch uses the same domain.
        if (UserSession.getCountry().equals("ng")) {
            appId = "YOUR_AIHELP_APP_ID_NG";
            appKey = "YOUR_AIHELP_APP_KEY_NG";
            domain = "melnofen.aihelp.net";
        } else if (UserSession.getCountry().equals("ug")) {
            appId = "YOUR_AIHELP_APP_ID_UG";
            appKey = "YOUR_AIHELP_APP_KEY_UG";
            domain = "melnofen.aihelp.net";
        } else if (UserSession.getCountry().equals("gh")) {
            appId = "YOUR_AIHELP_APP_ID_GH";
            appKey = "YOUR_AIHELP_APP_KEY_GH";
            domain = "melnofen.aihelp.net";
        } else if (UserSession.getCountry().equals("tz")) {
            appId = "YOUR_AIHELP_APP_ID_TZ";
            appKey = "YOUR_AIHELP_APP_KEY_TZ";
            domain = "melnofen.aihelp.net";
        } else {
            appId = "YOUR_AIHELP_APP_ID";
            appKey = "YOUR_AIHELP_APP_KEY";
            domain = "melnofen.aihelp.net";
        }
        AIHelpSupport.init(this, appId, domain, appKey);
        // Both theme flags start false on each launch; ApiHandleLuckyRefundIndex sets them true
        // only if the server switches them on.
        SpUtils.putBoolean("DuringChristmasActivities", false);
        SpUtils.putBoolean("africaCupSwitch", false);
        Api.getLuckyRefundSwitch(apiHandler, "ApiHandleLuckyRefundIndex");
        scheduleOxoCheck();
        requestNotificationPermission();

        Api.getConfigUtils(apiHandler, "ApiHandleConfigUtils");

        if (UserSession.isLoggedIn()) {
            Api.getUserExistNewBonusStatus(apiHandler, "ApiHandleConfigUtilsNewBonusExist");
            Api.getJalvedorBonus(apiHandler, "ApiHandlegetGetJalvedorBonus");
        }

        loadForUserTab();
    }

    /**
     * Each call queues AutoSizeCompat's global density conversion and returns the resources at
     * once; on the UI thread runOnUiThread runs it inline before returning.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        runOnUiThread(() -> AutoSizeCompat.autoConvertDensityOfGlobal(resources));
        return resources;
    }

    /**
     * Stores the live count, and shows the bottom badge only for counts above zero; 0 or a
     * negative value hides it.
     */
    public void updateLiveCount(int count) {
        SpUtils.putInt("CurrentLiveNum", count);
        //底部更新数字
        if (count > 0) {
            binding.tvLiveNum.setVisibility(View.VISIBLE);
            binding.tvLiveNum.setText("" + count);
        } else {
            binding.tvLiveNum.setVisibility(View.GONE);
        }
    }

    /**
     * Listener callback for an added selection: opens the quick bet window, which shows only at
     * exactly one selection, and redraws the bonus bar.
     */
    @Override
    public void onBetAdded(String bettingRequestId, String betId) {
        showQuickBetWindow();
        refreshJalvedorBonus();
    }

    /**
     * Applies only to Ghana users with cached user info. kycPassV1 0 opens the compliance screen
     * every time, and 2 opens it at most once per 24 hours via SB_KYC_POP_TIME. Hours use integer
     * division, so 23 h 59 min gives 23 and no popup, and a missing stamp of 0 gives a huge value
     * and a popup.
     */
    public final void checkGhKyc() {
        if (UserSession.getUserInfo() == null || !UserSession.getCountry().equalsIgnoreCase("gh"))
            return;
        if (UserSession.getUserInfo().kycPassV1 == 0) {
            startActivity(new Intent(this, GHCompliancePolicyRequirementsDialogActivity.class));
        } else if (UserSession.getUserInfo().kycPassV1 == 2) {
            long lastPopupTime = SpUtils.getLong("SB_KYC_POP_TIME", 0);
            long currentTime = System.currentTimeMillis();
            long hours = (currentTime - lastPopupTime) / (1000 * 60 * 60);
            if (hours >= 24) {
                SpUtils.putLong("SB_KYC_POP_TIME", currentTime);
                startActivity(new Intent(this, GHCompliancePolicyRequirementsDialogActivity.class));
            }
        }
    }

    /**
     * An empty result means no upgrade offer, so a logged-in user may see the coupon dialog
     * instead; a non-empty result is shown as the welfare dialog. On failure upgradeChecked stays
     * false, so pending coupons are not popped by ApiHandleGetCouponForPop.
     */
    public final void loadUpgradeActivity() {
        upgradeChecked = false;
        HomeApi.INSTANCE.apgradeActivity(this, new ApiRetrofitInterface<String>() {
            @Override
            public void onFailed(@NonNull String code, @Nullable String message) {
            }

            @Override
            public void onSuccess(@Nullable String result) {
                if (TextUtils.isEmpty(result)) {
                    if (UserSession.isLoggedIn()) {
                        showCouponDialog();
                    }
                } else {
                    showWelfareDialog(result);
                }
                upgradeChecked = true;
            }
        });
    }

    /**
     * Bound to the activity lifecycle. A success, even with a null bean, replaces the bottom slot
     * via updateForUserTab; a failure keeps the default slip slot set in initViews.
     */
    public final void loadForUserTab() {
        HomeApi.INSTANCE.getForUserTab(getLifecycle(), new ApiRetrofitInterface<ForUserTabBean>() {
            @Override
            public void onFailed(@NonNull String code, @Nullable String message) {

            }

            @Override
            public void onSuccess(@Nullable ForUserTabBean bean) {
                updateForUserTab(bean);
            }
        });
    }

    /**
     * Saves the language list only when the call succeeded, result is 1 and data arrived as a
     * String.
     */
    public void ApiGetTranslateData(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            if (br.result == 1) {
                if (br.data instanceof String) {
                    CountryUtil.saveLangList((String) br.data);
                }
            }
        }
    }

    /**
     * Queues a resend only when gaid is the string "0" and none is already queued. The delay is
     * gvt seconds, so gvt 5 gives 5000 ms; the 1000L makes the product a long.
     */
    public final void scheduleGaidUpdate(String gaid, int gvt) {
        Logger.logDefault("timeGaid:gv:" + gaid + ", gvt:" + gvt);
        if ("0".equals(gaid) && !gaidRequested) {
            gaidRequested = true;
            gaidHandler.sendEmptyMessageDelayed(3, gvt * 1000L);
        }
    }

    //查询领取礼券
    public final void showCouponDialog() {
        // Passes the coupons to ReceiveGiftDialog as JSON, then empties the list so the same
        // coupons are not shown again. An empty list shows nothing.
        if (coupons.size() > 0) {
            ReceiveGiftDialog dialog = new ReceiveGiftDialog(this, JSON.toJSONString(coupons));
            dialog.show();
            coupons.clear();
        }
    }

    /**
     * Clears first, so a failed or unexpected reply leaves the list empty. Coupons are popped now
     * only when the upgrade check has finished and no welfare dialog is open; otherwise they wait
     * in the list. Both branches broadcast the count, 0 included.
     */
    public void ApiHandleGetCouponForPop(Message msg) {
        coupons.clear();
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            if (br.result == 1) {
                if (br.data instanceof CouponTitle) {
                    CouponTitle couponTitle = (CouponTitle) br.data;
                    coupons.addAll(couponTitle.couponVos);
                }
            }
        }
        if (coupons.size() > 0) {
            if (upgradeChecked && (welfareDialog == null || !welfareDialog.isShowing())) {
                showCouponDialog();
            }
            Message m = new Message();
            m.what = EventBusAction.ACTION_COUPON_LIST_NONNULL;
            m.obj = coupons.size();
            EventBusUtils.sendEvent(m);
        } else {
            Message m = new Message();
            m.what = EventBusAction.ACTION_COUPON_LIST_NONNULL;
            m.obj = coupons.size();
            EventBusUtils.sendEvent(m);
        }
    }

    /**
     * Opens the Nigeria KYC screen when isOpen is 1. isLevel 2 marks it as not closable, and
     * isLevel 1 also reports the popup back through updateNgSetKYC.
     */
    public void ApiHandleUpdateNgKYC(Message msg) {
        //尼日利亚弹窗，是否要求用户更新自己的KYC信息
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            if (br.result == 1) {
                if (br.data != null && br.data instanceof com.alibaba.fastjson.JSONObject) {
                    com.alibaba.fastjson.JSONObject brData = (com.alibaba.fastjson.JSONObject) br.data;
                    int isOpen = brData.getInteger("isOpen");
                    int isLevel = brData.getInteger("isLevel");

                    if (isOpen == 1) {
                        Intent intent = new Intent(this, NGKycDialogActivity.class);
                        intent.putExtra("CAN_NOT_FINISH", isLevel == 2);
                        intent.putExtra("SHOW_BVN", false);
                        startActivity(intent);
                        if (isLevel == 1) {
                            Api.updateNgSetKYC(apiHandler, "ApiHandleUpdateNgSetKYC");
                        }
                    }
                }
            }
        }
    }

    public void ApiHandleUpdateNgSetKYC(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            int result = br.result;
        }
    }

    public void ApiHandleUpdatePopupsStatus(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            int result = br.result;
        }
    }

    public void ApiHandleBonusRechargeReceiveCasinoBonus(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            int result = br.result;
        }
    }

    public void ApiHandlerSubmitLog(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            int result = br.result;
        }
    }

    public void ApiTwoCoupon(Message msg) {

    }

    /**
     * Caches the user as JSON in UserSession, then hands gv1 and gvt1 to scheduleGaidUpdate, which
     * may queue a delayed resend back to this handler.
     */
    public void ApiHandleUserInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            if (br.result == 1) {
                if (br.data instanceof UserInfo) {
                    UserInfo info = (UserInfo) br.data;
                    String jsonString = JSON.toJSONString(info);
                    UserSession.saveUserInfo(jsonString);
                    scheduleGaidUpdate(info.gv1, info.gvt1);
                }
            }
        }
    }

    /**
     * Unlike most handlers, msg.obj here is the ResRegionalData itself. The window background is
     * cleared first; a restriction dialog is created and shown only when the region is limited and
     * none is already visible.
     */
    public void ApiHandlerJudgeRegional(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            clearWindowBackground();
            ResRegionalData data = (ResRegionalData) msg.obj;
            boolean regionalSwitch = SportConfig.enabled;
            if (data != null) {
                RegionMenuUtils regionMenu = RegionMenuUtils.INSTANCE;
                if (regionMenu.isRegionLimited(data)) {
                    if (regionalDialog != null && regionalDialog.isShowing()) {
                        return;
                    }
                    regionalDialog = new RegionalRestrictionDialog(MainActivity.this, false, regionMenu.isSpecialPackage());
                    regionalDialog.show();
                }
            }
        }
    }

    public static void ApiHandleActionRecord(Message msg) {

    }

    /**
     * Logged-out users never see the container. For logged-in users the deposit button colours are
     * refreshed, skipped while depositButton is still unbound, and visibility follows BonusPrefs.
     */
    public final void updateDepositTipContainer() {
        if (!UserSession.isLoggedIn()) {
            depositTipContainer.setVisibility(View.GONE);
            return;
        }
        UserInfo userInfo = UserSession.getUserInfo();
        if (depositButton != null)
            updateDepositButton(userInfo);
        if (BonusPrefs.isShowDepositBonusAdd()) {
            depositTipContainer.setVisibility(View.VISIBLE);
        } else {
            depositTipContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the NIN dialog when the cached config is unverified with event 1, and either frequency
     * is 1 (every call) or the last pop date differs from today. Storing today first makes other
     * frequencies once per day: with the last pop yesterday and frequency 2, the first call shows
     * and a second call the same day does not.
     */
    public final void checkOxoOnStart() {
        OxoConfig oxoConfig = OxoConfig.getConfig();
        if (oxoConfig == null) return;
        boolean unverifiedEvent = !oxoConfig.verified && oxoConfig.event == 1;
        boolean popDue = oxoConfig.frequency == 1 || !oxoConfig.lastPopDateString.equalsIgnoreCase(OxoConfig.getTodayString());
        if (unverifiedEvent && popDue) {
            oxoConfig.lastPopDateString = OxoConfig.getTodayString();
            OxoConfig.setConfig(oxoConfig);
            showNinDialog();
        }
    }

    /**
     * Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set.
     */
    public final void showNinDialog() {
        // 5秒内不重复弹出
        if (System.currentTimeMillis() - lastNinDialogTime < 5000) {
            return;
        }
        Intent intent = new Intent(MyApp.instance, GlobalDialogActivity.class);
        intent.putExtra("from", "DIALOG_FROM_NIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.instance.startActivity(intent);
    }

    /**
     * The drawer is locked closed, so only openDrawerLayout opens it. updateForUserTab(null) sets
     * the default slip slot until loadForUserTab answers.
     */
    public final void initViews() {
        jalveDorStakeView = new JalveDorStakeView(binding.clJalvedor.getRoot(), "Live_Page_Jalvedor");
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_main);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        searchButton = (ImageView) findViewById(R.id.app_search_btn);
        messageButton = (RelativeLayout) findViewById(R.id.rl_app_message_btn);
        //设置点击事件
        messageButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        loginButton = (TextView) findViewById(R.id.app_login_btn);
        loginButton.setOnClickListener(this);
        registerButton = (TextView) findViewById(R.id.app_register_btn);
        registerButton.setOnClickListener(this);
        binding.appBottomJalvedorRl.setOnClickListener(this);
        updateForUserTab(null);
        titleContainer = (RelativeLayout) findViewById(R.id.title_container);

        binding.mainLogo.setOnClickListener(this);

        depositTipContainer = (RelativeLayout) findViewById(R.id.rl_deposit_tip_container);
        giftRedTip = (RelativeLayout) findViewById(R.id.rl_deposit_gift_red_tip_container);
        giftBlackTip = (RelativeLayout) findViewById(R.id.rl_deposit_gift_black_tip_container);
        triangleView = (TextView) findViewById(R.id.tv_triangle);
        depositTipLabel = (TextView) findViewById(R.id.tv_deposit_tip);

        // depositButton is still unbound at this point, so this first call only sets the
        // container's visibility.
        updateDepositTipContainer();
        depositButton = (TextView) findViewById(R.id.app_deposit);
        depositButton.setBackground(getResources().getDrawable(R.drawable.app_black_solid_button_border));

        //没有登录样式
        noLoginContainer = (LinearLayout) findViewById(R.id.app_title_no_login_container);
        //已经登录样式
        loginContainer = (LinearLayout) findViewById(R.id.app_title_has_login_container);
        //余额
        findViewById(R.id.app_balance_container)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the balance goes to the Me tab.
                        EventTracker.logEventWithParams("TOP_Navigation", bundle -> bundle.putString("navigation_name", "Me"));
                        selectTab(4);
                    }
                });
        balanceText = (TextView) findViewById(R.id.app_balance_tv);
        registerTipImage = (ImageView) findViewById(R.id.iv_register);
        registerTip = (RelativeLayout) findViewById(R.id.first_register_tip);
        registerTipText = (TextView) findViewById(R.id.first_register_txt);
        registerTipClose = findViewById(R.id.first_register_close);
        registerTipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerTip.setVisibility(View.GONE);
            }
        });
        depositTipImage = (ImageView) findViewById(R.id.iv_deposit);
        depositTip = (RelativeLayout) findViewById(R.id.new_deposit_tip);
        depositTipText = (TextView) findViewById(R.id.first_deposit_txt);
        depositTipClose = findViewById(R.id.first_deposit_close);
        // Closing stores is_close_join_now = 1, which updateDepositTip honours until onCreate
        // resets it on the next launch.
        depositTipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭存款提示
                SpUtils.putInt("is_close_join_now", 1);
                depositTip.setVisibility(View.GONE);
            }
        });

        binding.rlHomeContainerNew.setOnClickListener(this);
        binding.rlLiveContainer.setOnClickListener(this);
        binding.rlBetsContainer.setOnClickListener(this);
        binding.rlMeContainer.setOnClickListener(this);

        // Selecting home last means the title container and tip views bound above already exist
        // when showFragment runs.
        currentTab = 0;
        selectTab(0);

    }

    /**
     * For non-home tabs at most one visible tip is hidden, the register tip first, and the home
     * tab label returns to Home. currentTab is updated before updateJalvedorTip because that reads
     * it. Fragment switching is wrapped so a failure is reported with code 194 instead of
     * crashing.
     */
    public void selectTab(int index) {
        if (index != 0) {
            if (registerTip != null && registerTip.getVisibility() == View.VISIBLE) {
                registerTip.setVisibility(View.GONE);
            } else if (depositTip != null && depositTip.getVisibility() == View.VISIBLE) {
                depositTip.setVisibility(View.GONE);
            }

            updateHomeTab(false);
        }
        clearTabSelection();
        if (index == 1) {//Live
            binding.mainBottomLiveIcon.setSelected(true);
            binding.mainBottomLiveText.setSelected(true);
            JSONObject bon = MelnofenUtils.buildActionRecord("Live", "homeClickBottom");
            if (bon != null) {
                postActionRecord(bon);
            }
            // The page-show event is logged only if the fragment was added on an earlier visit.
            if (liveFragment != null && liveFragment.isAdded()) {
                EventTracker.logEvent("Live_Page_Show");
            }
        } else if (index == 3) {//MyBets
            binding.mainBottomBetsIcon.setSelected(true);
            binding.mainBottomBetsText.setSelected(true);
            JSONObject bon = MelnofenUtils.buildActionRecord("MyBets", "homeClickBottom");
            if (bon != null) {
                postActionRecord(bon);
            }

        } else if (index == 4) {//Me
            binding.mainBottomMeIcon.setSelected(true);
            binding.mainBottomMeText.setSelected(true);
            JSONObject bon = MelnofenUtils.buildActionRecord("Me", "homeClickBottom");
            if (bon != null) {
                postActionRecord(bon);
            }

            if (meFragment != null && meFragment.isAdded()) {
                EventTracker.logEvent("Me_Page_Show");
            }

        } else {//Home,Top
            updateHomeTab(showTopIcon);
            binding.mainBottomHomeIconNew.setSelected(true);
            binding.mainBottomHomeTextNew.setSelected(true);
            JSONObject bon = MelnofenUtils.buildActionRecord("HomeNew", "homeNewClickBottom");
            if (bon != null) {
                postActionRecord(bon);
            }

        }
        currentTab = index;
        updateJalvedorTip();
        //处理fragment显示
        try {
            showFragment(index);
        } catch (Exception e) {
            MelnofenUtils.reportException(e, 194);
        }
    }

    public final void postActionRecord(JSONObject bon) {
        Api.postActionRecord(bon, apiHandler, "ApiHandleActionRecord");
    }

    /**
     * The bonus bar shows only on the home or live tab and only with at least one selection.
     */
    public final void updateJalvedorTip() {
        if (isHomeOrLiveTab()) {
            if (JalveDorManager.getCount() < 1) {
                binding.llCommonBottonTip.setVisibility(View.GONE);
            } else {
                binding.llCommonBottonTip.setVisibility(View.VISIBLE);
            }
        } else {
            binding.llCommonBottonTip.setVisibility(View.GONE);
        }
    }

    /**
     * Creates each fragment once and reuses it, so tab contents keep their state while hidden.
     * Index 1 live, 3 my bets, 4 me, anything else home.
     */
    public Fragment getFragment(int index) {
        if (index == 1) {
            if (liveFragment == null) {
                liveFragment = new LiveFragment();
            }
            return liveFragment;
        }
        if (index == 3) {
            if (myBetsFragment == null) {
                myBetsFragment = MyBetsFragment.newInstance();
            }
            return myBetsFragment;
        }
        if (index == 4) {
            if (meFragment == null) {
                meFragment = new MeFragment();
            }
            return meFragment;
        }
        if (homeFragment == null) {
            homeFragment = new FragmentHome();
        }
        return homeFragment;
    }

    /**
     * On Android 10 and later only notification permission is requested and the storage flags are
     * forced true; older versions also request read and write storage. The callback counts results
     * and acts only at the last one, e.g. the third on older versions. The download service starts
     * only when both storage flags are true; notification permission is not required.
     */
    public final void startDownload(CheckUpdate result) {

        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[]{Manifest.permission.POST_NOTIFICATIONS} : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS};
        final int[] resultCount = {0};
        PermissionUtils.request(this,
                permissions, 12
                , new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionResult(int requestCode, int grantedState, String permission) {
                        if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            if (grantedState == 1) {
                                readPermissionGranted = true;
                            }
                        } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (grantedState == 1) {
                                writePermissionGranted = true;
                            }
                        } else if (permission.equals(Manifest.permission.POST_NOTIFICATIONS)) {
                            if (grantedState == 1) {
                                notificationPermissionGranted = true;
                            }
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            readPermissionGranted = true;
                            writePermissionGranted = true;
                        }
                        if (++resultCount[0] < permissions.length) return;
                        if (readPermissionGranted && writePermissionGranted) {
                            Intent intent = new Intent(MainActivity.this, DownLoadService.class);
                            intent.putExtra("check_update", result);
                            startService(intent);
                        } else {
                            ToastUtils.showToast("Deny permission");
                        }
                    }
                });
    }

    /**
     * Checks in this order: a Notify extra shows the notification dialog and returns true; a
     * "jump_page" Uri returns the router's result; otherwise the data Uri goes to a web view when
     * both open_web_link and its title are present, else to the router. Each path reports an
     * action. checkLogin is true only for the text "true", in any case.
     */
    public final boolean handleIntent() {
        //判断是否是firebase推送打开
        if (getIntent() == null)
            return false;

        Notify notify = (Notify) getIntent().getSerializableExtra("notify");
        if (notify != null) {
            showNotifyDialog(notify);
            reportAction("firebaseCloudMessaging", notify.title);
            return true;
        } else {
            //处理页面跳转
            Uri jumpPageUri = (Uri) getIntent().getParcelableExtra("jump_page");
            if (jumpPageUri != null) {
                boolean result = DeepLinkRouter.handleUri(this, jumpPageUri);
                reportAction("firebaseCloudMessaging", jumpPageUri.getHost());
                return result;
            } else {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    //处理h5打开app，url参数跳转
                    String openWebLink = uri.getQueryParameter("open_web_link");
                    String state = uri.getQueryParameter("open_web_link_check_login");
                    String title = uri.getQueryParameter("open_web_link_title");
                    Boolean checkLogin = state != null && state.toLowerCase().equals("true");
                    reportAction("firebaseCloudMessaging", openWebLink);
                    if (openWebLink != null && title != null) {
                        LinkNavigator.openWebView(this, checkLogin, title, openWebLink);
                    } else {
                        DeepLinkRouter.handleUri(this, uri);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds a fresh dialog on each call, and tags the second button with the Notify so
     * notifyClickListener can read its target and title.
     */
    public final void showNotifyDialog(Notify notify) {
        notifyDialog = new NormalDialog(MainActivity.this, notifyClickListener);
        notifyDialog.firstButton.setBackgroundColor(Color.WHITE);
        notifyDialog.setFirstButtonText(getResources().getString(R.string.ignore));
        notifyDialog.firstButton.setTextColor(getResources().getColor(R.color.appTextSecondColor));
        notifyDialog.secondButton.setBackgroundColor(Color.WHITE);
        notifyDialog.secondButton.setTextColor(getResources().getColor(R.color.appMainTextColor));
        notifyDialog.setSecondButtonText(getResources().getString(R.string.see_details));
        notifyDialog.secondButton.setTag(notify);
        notifyDialog.buttonSplitLine.setVisibility(View.VISIBLE);

        notifyDialog.setTitleLabel(notify.title);
        notifyDialog.setContentText(notify.content);
        notifyDialog.show();
    }

    /**
     * Skips the report when either id or value is empty, and swallows any exception so reporting
     * never breaks the caller.
     */
    public final void reportAction(String eventId, String value) {
        try {
            if (!MelnofenUtils.isEmpty(eventId) && !MelnofenUtils.isEmpty(value)) {
                JSONObject bon = MelnofenUtils.buildActionRecord(eventId, value);
                if (bon != null) {
                    postActionRecord(bon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Request 1 is the FlashActivity started by showLaunchScreen; when it returns, the window
     * background is made transparent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 1) {
            clearWindowBackground();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A removal refreshes the bonus bar and closes any open quick bet window.
     */
    @Override
    public void onBetRemoved(String bettingRequestId, String betId) {
        refreshJalvedorBonus();
        if (quickBetWindow != null && quickBetWindow.getDialog() != null && quickBetWindow.getDialog().isShowing()) {
            quickBetWindow.dismiss();
        }
    }

    @Override
    public void onClear() {
        refreshJalvedorBonus();
        if (quickBetWindow != null && quickBetWindow.getDialog() != null && quickBetWindow.getDialog().isShowing()) {
            quickBetWindow.dismiss();
        }
    }

    /**
     * Exits only on a second press within 2000 ms: pressing at 0 ms shows the toast, at 1500 ms
     * finishes, and at 2500 ms would show the toast again.
     */
    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        if (time - lastBackPressTime > 2000) {
            String content = getString(R.string.exit_tip);
            ToastUtils.showToast(content);
            lastBackPressTime = time;
        } else {
            finish();
        }
    }

    /**
     * Dispatches on view identity for the title buttons and on view ids for the bottom tabs, logo
     * and message button.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(searchButton)) {
            EventTracker.logEventWithParams("TOP_Navigation", bundle -> bundle.putString("navigation_name", "Search"));
            //进入搜索页面
            if (searchFlag) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            } else {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        } else if (v.equals(loginButton)) {
            EventTracker.logEventWithParams("TOP_Navigation", bundle -> bundle.putString("navigation_name", "Login_In"));
            try {
                startActivity(new Intent(this, LoginActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.equals(registerButton)) {
            EventTracker.logEventWithParams("TOP_Navigation", bundle -> bundle.putString("navigation_name", "Register"));
            //进入注册页面
            Intent intent = new Intent(MainActivity.this, RegisterActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.app_bottom_jalvedor_rl) {
            // With no configured tab the bottom slot opens the bet slip; with one it logs the tab
            // name and opens its target.
            if (forUserTab == null) {
                EventTracker.logEventWithParams("Bottom_Icon", bundle -> bundle.putString("icon_name", "Jalvedor"));
                if (currentFragment != null && liveFragment != null && currentFragment == liveFragment) {
                    EventTracker.logEvent("Live_Page_Jalvedor");
                }
                JalveDorStakeView.Navigator.launchJalveDor(MainActivity.this, null);
            } else {
                EventTracker.logEventWithParams("Bottom_TabC", bundle -> bundle.putString("tabc_name", forUserTab.getShowDesc()));
                openForUserTab();
            }
        } else if (v.equals(depositButton)) {
            EventTracker.logEventWithParams("TOP_Navigation", bundle -> bundle.putString("navigation_name", "Deposit"));
            // Rapid repeat taps are ignored. The OXO rule is the same as checkOxoOnStart but with
            // event 2, so a due NIN dialog replaces the deposit page.
            if (!RapidTapGuard.isRapidTap()) {
                if (UserSession.isLoggedIn()) {
                    boolean showOxo = false;
                    OxoConfig config = OxoConfig.getConfig();
                    if (config != null) {
                        showOxo = !config.verified && config.event == 2;
                        showOxo = showOxo && (config.frequency == 1 || !config.lastPopDateString.equalsIgnoreCase(OxoConfig.getTodayString()));
                    }

                    if (showOxo) {
                        config.lastPopDateString = OxoConfig.getTodayString();
                        OxoConfig.setConfig(config);
                        showNinDialog();
                    } else {
                        LinkNavigator.openWebPage(this, "/deposit.html");
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }
        } else if (v.getId() == R.id.main_logo) {
            // The logo clears the home fragment's inner container and refreshes the deposit tip
            // container.
            if (homeFragment != null) {
                homeFragment.clearFragmentContainer();
            }
            updateDepositTipContainer();
        } else {
            if (v.getId() == R.id.rl_home_container_new) {
                EventTracker.logEventWithParams("Bottom_Icon", bundle -> bundle.putString("icon_name", showTopIcon ? "Top" : "Home"));
                // The previous tab is captured before selectTab changes currentTab. A rapid tap
                // refreshes home data; a normal tap resets the home sub-tab and scrolls to top
                // only when home was already selected.
                int lastIndex = currentTab;
                selectTab(0);
                if (homeFragment != null) {
                    if (RapidTapGuard.isRapidTap()) {
                        homeFragment.refreshData();
                    } else {
                        homeFragment.selectDefaultTab();
                        if (lastIndex == currentTab) {
                            homeFragment.scrollToTop();
                        }
                    }
                }
                // The same Ghana compliance rule as checkGhKyc: level 0 every time, level 2 at
                // most once per 24 hours.
                if (UserSession.getUserInfo() != null && UserSession.getCountry().equalsIgnoreCase("gh")) {
                    if (UserSession.getUserInfo().kycPassV1 == 0) {
                        startActivity(new Intent(this, GHCompliancePolicyRequirementsDialogActivity.class));
                    } else if (UserSession.getUserInfo().kycPassV1 == 2) {
                        long lastPopupTime = SpUtils.getLong("SB_KYC_POP_TIME", 0);
                        long currentTime = System.currentTimeMillis();
                        long hours = (currentTime - lastPopupTime) / (1000 * 60 * 60);
                        if (hours >= 24) {
                            SpUtils.putLong("SB_KYC_POP_TIME", currentTime);
                            startActivity(new Intent(this, GHCompliancePolicyRequirementsDialogActivity.class));
                        }
                    }

                }
            } else if (v.getId() == R.id.rl_live_container) {
                EventTracker.logEventWithParams("Bottom_Icon", bundle -> bundle.putString("icon_name", "Live"));
                // A normal tap while already on live arms liveTabReselected, and the next rapid
                // tap switches the live fragment to upcoming and disarms it. Arriving from another
                // tab resets the fragment to live.
                int lastIndex = currentTab;
                selectTab(1);
                if (liveFragment != null) {
                    if (RapidTapGuard.isRapidTap()) {
                        if (liveFragment != null && liveTabReselected) {
                            liveFragment.onUpcomingTabSelected();
                            liveTabReselected = false;
                        }
                    } else {
                        liveTabReselected = lastIndex == 1;
                        if (liveFragment != null && lastIndex != 1) {
                            liveFragment.resetToLive();
                        }
                    }
                }
            } else if (v.getId() == R.id.rl_bets_container) {
                EventTracker.logEventWithParams("Bottom_Icon", bundle -> bundle.putString("icon_name", "MyBets"));
                selectTab(3);
            } else if (v.getId() == R.id.rl_me_container) {
                EventTracker.logEventWithParams("Bottom_Icon", bundle -> bundle.putString("icon_name", "Me"));
                selectTab(4);
                // A rapid tap on Me calls meFragment.onFooterEmpty.
                if (RapidTapGuard.isRapidTap()) {
                    if (meFragment != null) {
                        meFragment.onFooterEmpty();
                    }
                }
            } else if (v.getId() == R.id.rl_app_message_btn) {
                EventTracker.logEventWithParams("TOP_Navigation", bundle -> bundle.putString("navigation_name", "Message"));
                DeepLinkRouter.openWebWithTitle(this, Api.LINK_HOST + "/casino/#/notice?type=app",
                        UiUtilsKt.getString(R.string.message));
            }
        }
    }

    public final void unregisterOddsReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(oddsChangedReceiver);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    public BCDrawerList getDrawerList() {
        return findViewById(R.id.drawer_list);
    }

    public void openDrawerLayout(View v) {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    public void closeDrawerLayout(View v) {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Runs on the main thread and casts every event to Message. Login, logout and balance events
     * refresh the title, badges and bottom slot, then return before the other branches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {
        Message msg = (Message) object;
        int what = msg.what;
        if (what == EventBusAction.ACTION_LOGIN || what == EventBusAction.ACTION_LOGIN_OUT || what == EventBusAction.ACTION_BALANCE_CHANGE) {
            // A balance change reloads the user; ApiHandleGetUserInfoMain saves it and posts
            // ACTION_USERINFO_SUCCESS, which updates the balance text below.
            if (what == EventBusAction.ACTION_BALANCE_CHANGE && UserSession.isLoggedIn() && UserSession.isLoggedIn()) {
                Api.getUserInfo(UserSession.getToken(), apiHandler, "ApiHandleGetUserInfoMain");
            }
            updateLoginViews();
            int openBetsNum = SpUtils.getInt("sp_open_bets_num", 0);
            String messageCount = SpUtils.getString("message_num", "");
            updateOpenBetsDot(openBetsNum);
            updateMessageDot(messageCount);
            updateForUserTab(forUserTab);
            if (msg.what == EventBusAction.ACTION_LOGIN) {
                // After login: a one-time skip of the next onRestart KYC check, deposit tips, a
                // new bet token, the upgrade check and a possible GAID resend.
                justLoggedIn = true;
                updateDepositTipContainer();
                Api.getTipDialogContent("depositTips", apiHandler, "ApiHandleTipGroup");
                //请求Betting Token
                Api.betToken(apiHandler, "betToken");
                loadUpgradeActivity();
                UserInfo info = UserSession.getUserInfo();
                if (info != null) {
                    scheduleGaidUpdate(info.gv1, info.gvt1);
                }
            } else if (msg.what == EventBusAction.ACTION_LOGIN_OUT) {
                // Resetting the coupon timestamp lets showHomeDialogs ask for coupons right after
                // the next login instead of waiting 24 hours.
                SpUtils.putLong("NEW_COUPON_LIST_POPUP_WINDOW", 0L);
            }
            return;
        }

        // The session is cleared before the dialog is shown. The dialog is built once and reused,
        // so its text keeps the message of the first kick-off. One call-us entry uses the
        // single-operator layout and more than one uses the two-operator layout. Every other
        // activity on the stack is then finished.
        if (what == EventBusAction.ACTION_KICK_OFF) {
            //重新登录系统
            if (canShowReloginDialog) {
                UserSession.logout();
                String content = (String) msg.obj;
                if (reloginDialog == null) {
                    reloginDialog = new NormalDialog(MainActivity.this, reloginClickListener);
                    reloginDialog.setContentText(String.format(getString(R.string.kickoff_warn), content));
                    reloginDialog.setFirstButtonText(getString(R.string.reset_password));
                    reloginDialog.setSecondButtonText(getString(R.string.app_login));
                    View operatorView = null;
                    ArrayList<CallUsItem> operationPhoneNumberList = CountryUtil.getCallUsItems();
                    if (operationPhoneNumberList != null && operationPhoneNumberList.size() == 1) {
                        operatorView = LayoutInflater.from(this).inflate(R.layout.operator_mobile_kenya, null, false);
                        operatorView.findViewById(R.id.need_help_operator_kenya_tv)
                                .setOnClickListener(reloginClickListener);
                        if (!TextUtils.isEmpty(operationPhoneNumberList.get(0).getOperatorPhone()))
                            ((TextView) operatorView.findViewById(R.id.need_help_operator_kenya_tv))
                                    .setText(operationPhoneNumberList.get(0).getOperatorPhone());
                    } else if (operationPhoneNumberList != null && operationPhoneNumberList.size() > 1) {
                        operatorView = LayoutInflater.from(this).inflate(R.layout.operator_mobile_uganda, null, false);
                        operatorView.findViewById(R.id.need_help_operator_num_tv)
                                .setOnClickListener(reloginClickListener);
                        operatorView.findViewById(R.id.need_help_operator_num_two_tv)
                                .setOnClickListener(reloginClickListener);

                        if (operationPhoneNumberList.get(0) != null) {
                            // An operator name made only of digits adds no label; otherwise the
                            // name is formatted into the title string.
                            String operatorIdentify = (TextUtils.isDigitsOnly(operationPhoneNumberList.get(0).getOperatorName()) ? ""
                                    : String.format(getResources().getString(R.string.need_help_operator_mobile_for_uganda_airtel_title), operationPhoneNumberList.get(0).getOperatorName()));
                            ((TextView) operatorView.findViewById(R.id.need_help_operator_name_tv))
                                    .setText(getResources().getString(R.string.need_help_operator_mobile_for_uganda_mtn_title) + operatorIdentify);
                            ((TextView) operatorView.findViewById(R.id.need_help_operator_num_tv))
                                    .setText(operationPhoneNumberList.get(0).getOperatorPhone());
                        }
                        if (operationPhoneNumberList.get(1) != null) {
                            String operatorIdentify = !TextUtils.isDigitsOnly(operationPhoneNumberList.get(1).getOperatorName())
                                    ? String.format(getResources().getString(R.string.need_help_operator_mobile_for_uganda_airtel_title), operationPhoneNumberList.get(1).getOperatorName())
                                    : "";
                            ((TextView) operatorView.findViewById(R.id.need_help_operator_name_two_tv))
                                    .setText(operatorIdentify);
                            ((TextView) operatorView.findViewById(R.id.need_help_operator_num_two_tv))
                                    .setText(operationPhoneNumberList.get(1).getOperatorPhone());
                        }
                    }
                    reloginDialog.setCanceledOnTouchOutside(true);
                    reloginDialog.setBottomView(operatorView);
                }
                reloginDialog.show();
                ActivityStack.getInstance().finishOthers(MainActivity.class);
            } else {
                canShowReloginDialog = true;
            }
        } else if (what == EventBusAction.ACTION_COMMON_FREE_BETS) {
            clearTabSelection();
            selectTab(0);
            if (homeFragment != null) {
                if (RapidTapGuard.isRapidTap()) {
                    homeFragment.refreshData();
                } else {
                    homeFragment.selectDefaultTab();
                    homeFragment.scrollToTop();
                }
            }
        } else if (what == EventBusAction.ACTION_PUSH_PROMOCODE) {
            // While either KYC screen is on the stack, the promo code result is stored under
            // ACTION_PUSH_PROMOCODE instead of being shown.
            String message = (String) msg.obj;
            Activity kycActivity = ActivityStack.getInstance().findActivity(GHCompliancePolicyRequirementsDialogActivity.class);
            Activity ngKycActivity = ActivityStack.getInstance().findActivity(NGKycDialogActivity.class);
            if (kycActivity == null && ngKycActivity == null) {
                Intent intent = new Intent(MyApp.instance, GlobalDialogActivity.class);
                intent.putExtra("from", "DIALOG_FROM_PROMOCODE_RESULT");
                intent.putExtra("message", message);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance.startActivity(intent);
            } else {
                SpUtils.putString("ACTION_PUSH_PROMOCODE", message);
            }
        } else if (what == EventBusAction.ACTION_MAIN_POSITION) {
            // Codes 101, 12, 102, 103, 104, 106 and 107 select home and call a home fragment
            // action, 106 and 107 with values from the message Bundle. Any other code different
            // from currentTab is used as a tab index, and live is reset to its live view.
            int menuIndex = (Integer) msg.obj;
            if (menuIndex == 101) {
                selectTab(0);
                homeFragment.clearFragmentContainer();
            } else if (menuIndex == 12) {
                selectTab(0);
                homeFragment.openToday();
            } else if (menuIndex == 102) {
                selectTab(0);
                homeFragment.openPopular();
            } else if (menuIndex == 103) {
                selectTab(0);
                homeFragment.openOutrights();
            } else if (menuIndex == 104) {
                if (homeFragment != null) {
                    selectTab(0);
                    homeFragment.showAllSports();
                }
            } else if (menuIndex == 106) {
                if (homeFragment != null) {
                    selectTab(0);
                    Bundle data = msg.getData();
                    String sid = data.getString("sportId");
                    String t = data.getString("timeSelect");
                    String cid = data.getString("sportCategoryId");
                    String tid = data.getString("tournamentId");
                    String n = data.getString("upcomingName");
                    homeFragment.openSportOrCountry(sid, t, cid, tid, n);
                }
            } else if (menuIndex == 107) {
                if (homeFragment != null) {
                    selectTab(0);
                    Bundle data = msg.getData();
                    if (data != null) {
                        String sportId = data.getString("SportID");
                        homeFragment.showSport(sportId);
                    }
                }
            } else if (menuIndex != currentTab) {
                selectTab(menuIndex);
                if (menuIndex == 1) {//Live
                    liveFragment.resetToLive();
                }
            }
        } else if (what == EventBusAction.ACTION_REQ_TWO_COUPON_PUSH) {
            if (UserSession.isLoggedIn())
                Api.getTwoCoupon(apiHandler, "ApiTwoCoupon");
        } else if (what == EventBusAction.ACTION_UPDATE_DOWNLOAD_FINSHED) {
            if (newVersionDialog != null) {
                newVersionDialog.resetUpdateButton();
            }
        } else if (what == EventBusAction.ACTION_UPDATE_DOWNLOAD_FAILURE) {
            //提示版本更新失败,并重置按钮
            String downloadFailed = getResources().getString(R.string.string_new_version_download_failure);
            ToastUtils.showToast(downloadFailed);
            if (newVersionDialog != null) {
                newVersionDialog.resetUpdateButton();
            }
        } else if (what == EventBusAction.ACTION_REGISTER_SUCCESS_GET_USER_TOKEN_SUCCESS) {
            AdjustEventUtils.INSTANCE.logEvent(AdjustEvent2.GSAREL_REGISTER_SUCCESS);
        } else if (what == EventBusAction.ACTION_DEPOSITE_SUCCESS) {
            BonusPrefs.setShowDepositBonusAdd(false);
            Message m = new Message();
            m.what = EventBusAction.ACTION_CHANGE_BONUS_TIP_SHOW_OR_HIDE;
            EventBusUtils.sendEvent(m);
        } else if (what != EventBusAction.ACTION_WAGER_SUCCESS) {
            if (what == EventBusAction.ACTION_CHANGE_BONUS_TIP_SHOW_OR_HIDE) {
                // An active gift (status 1) with cached user info redraws the deposit button and
                // gift tips; otherwise both gift tips hide and the container follows the bonus
                // flag.
                GiftActivityBean bean = BonusPrefs.getGiftActivity();
                if (bean != null && bean.status == 1 && UserSession.getUserInfo() != null) {
                    updateDepositButton(UserSession.getUserInfo());
                } else {
                    giftBlackTip.setVisibility(View.GONE);
                    giftRedTip.setVisibility(View.GONE);
                    if (BonusPrefs.isShowDepositBonusAdd()) {
                        depositTipContainer.setVisibility(View.VISIBLE);
                    } else {
                        depositTipContainer.setVisibility(View.GONE);
                    }
                }
            } else if (what == EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG) {
                Api.getActivity("index", apiHandler, "ApiActivityDialog");
            } else if (what == EventBusAction.ACTION_LIVE_CHANGE) {
                String content = (String) msg.obj;
            } else if (what == EventBusAction.ACTION_MAIL_CODE) {
                // The payload is JSON with recommend_id, text and type; fields that are empty stay
                // unset, and type is parsed with Integer.valueOf.
                String content = (String) msg.obj;
                if (!MelnofenUtils.isEmpty(content)) {
                    com.alibaba.fastjson.JSONObject letter = JSON.parseObject(content);
                    String recommendId = letter.getString("recommend_id");
                    String text = letter.getString("text");
                    String type = letter.getString("type");
                    StandInsideLetterBean bean = new StandInsideLetterBean();
                    if (!MelnofenUtils.isEmpty(text)) {
                        bean.setText(text);
                    }
                    if (!MelnofenUtils.isEmpty(recommendId)) {
                        bean.setRecommendId(recommendId);
                    }
                    if (!MelnofenUtils.isEmpty(type)) {
                        bean.setType(Integer.valueOf(type));
                    }
                    showInsideLetter(this, bean);
                }
            } else if (what == EventBusAction.ACTION_REGIST_BET_LOG) {
                Api.submitRegisterBetLog(apiHandler, "register", "ApiHandlerSubmitLog");
            } else if (what == EventBusAction.ACTION_FIRST_DEPOSITE_SUCCESS) {
                Api.getUserInfoToSave(UserSession.getToken(), apiHandler, "ApiHandleGetUserInfo");
            } else if (what == EventBusAction.ACTION_USERINFO_SUCCESS) {
                UserInfo userInfo = UserSession.getUserInfo();
                if (userInfo != null && balanceText != null) {
                    // A per-user "show_count" value of "hide", in any case, masks the balance and
                    // hides the deposit button.
                    if (!MelnofenUtils.isEmpty(balanceDisplay = SpUtils.getString("show_count" + userInfo.userId, "")) && balanceDisplay.equalsIgnoreCase("hide")) {
                        balanceText.setText(UserSession.getCurrency() + " " + getResources().getString(R.string.string_me_user_update_balanceforhid));
                        depositButton.setVisibility(View.GONE);
                    } else {
                        balanceText.setText(UserSession.getCurrency() + " " + MelnofenUtils.formatAmount(Double.parseDouble(userInfo.balance)) + " ");
                        depositButton.setVisibility(View.VISIBLE);
                    }
                }
            } else if (what == EventBusAction.ACTION_HOME_CHANGE_TAB) {
                // arg1 0 resets the home sub-tab, 11 opens sports and 12 opens predictions; other
                // activities are finished only when the home fragment exists.
                int item = msg.arg1;
                if (homeFragment != null) {
                    if (item == 0) {
                        homeFragment.selectDefaultTab();
                    } else if (item == 11) {
                        homeFragment.switchToSports();
                    } else if (item == 12) {
                        homeFragment.showPredictionFragment();
                    }
                    ActivityStack.getInstance().finishOthers(MainActivity.class);
                }
                if (UserSession.getUserInfo() != null && UserSession.getCountry().equalsIgnoreCase("gh")) {
                    if (UserSession.getUserInfo().kycPassV1 == 0) {
                        startActivity(new Intent(this, GHCompliancePolicyRequirementsDialogActivity.class));
                    } else if (UserSession.getUserInfo().kycPassV1 == 2) {
                        long lastPopupTime = SpUtils.getLong("SB_KYC_POP_TIME", 0);
                        long currentTime = System.currentTimeMillis();
                        long hours = (currentTime - lastPopupTime) / (1000 * 60 * 60);
                        if (hours >= 24) {
                            SpUtils.putLong("SB_KYC_POP_TIME", currentTime);
                            startActivity(new Intent(this, GHCompliancePolicyRequirementsDialogActivity.class));
                        }
                    }

                }
            } else if (what == 54) {
                FragmentHome home = homeFragment;
                if (home != null) {
                    home.selectTabBySubject((String) msg.obj);
                }
            } else if (what == EventBusAction.ACTION_MYBETS_NUM_CHANGE) {
                int openBetsNum = SpUtils.getInt("sp_open_bets_num", 0);
                SpUtils.getString("message_num", "");
                updateOpenBetsDot(openBetsNum);
            } else if (what != EventBusAction.ACTION_GH_WITHDRAWAL_SUCCESS && what != EventBusAction.ACTION_KE_WITHDRAWAL_SUCCESS) {
                if (what == EventBusAction.ACTION_GH_URL_TRANSACTIONS) {
                    LinkNavigator.openWebPage(this, "/transactions.html");
                } else if (what == EventBusAction.ACTION_SHOW_OF_HIND_BALANCE) {
                    UserInfo userInfo = UserSession.getUserInfo();
                    if (userInfo != null) {
                        if (!MelnofenUtils.isEmpty(balanceDisplay = SpUtils.getString("show_count" + userInfo.userId, "")) && balanceDisplay.equalsIgnoreCase("hide")) {
                            // This branch masks with asterisks, while the other balance paths use
                            // a string resource.
                            balanceText.setText(UserSession.getCurrency() + " ******");
                            depositButton.setVisibility(View.GONE);
                        } else {
                            balanceText.setText(UserSession.getCurrency() + " " + MelnofenUtils.formatAmount(Double.parseDouble(userInfo.balance)) + " ");
                            depositButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (what == EventBusAction.ACTION_LANGUAGE) {
                    recreate();
                } else if (what == 80) {
                    searchFlag = (Boolean) msg.obj;
                } else if (what == EventBusAction.ACTION_COUPON_HOME_TO_LIVE) {
                    // A non-null obj is a sport id passed with arg2 to the live fragment; a null
                    // obj resets live to its default view.
                    selectTab(1);
                    Object sport = msg.obj;
                    if (sport != null) {
                        liveFragment.selectSportBySid(sport.toString(), msg.arg2);
                    } else {
                        liveFragment.resetToLive();
                    }
                } else if (what == EventBusAction.ACTION_SPORT_HISTORY) {
                    selectTab(3);
                    myBetsFragment.setShowHistory(true);
                }
            } else {
                try {
                    if (UserSession.isLoggedIn()) {
                        Api.getUserInfo(UserSession.getToken(), apiHandler, "ApiHandleUserInfo");
                    }
                } catch (Exception e) {
                    MelnofenUtils.reportException(e, 300);
                }
            }
        }
    }

    /**
     * Keys "0" and "1" carry the sport and casino bonus balances; the message dot is redrawn only
     * when either value changed.
     */
    public void ApiHandlegetGetJalvedorBonus(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                if (melnofenResponse.data instanceof com.alibaba.fastjson.JSONObject) {
                    com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) melnofenResponse.data;
                    double oldHome = BonusPrefs.getSportBonusBalance();
                    double oldLive = BonusPrefs.getCasinoBonusBalance();
                    double newHomeProgress = data.getDouble("0");
                    double newLiveProgress = data.getDouble("1");
                    BonusPrefs.setSportBonusBalance(newHomeProgress);
                    BonusPrefs.setCasinoBonusBalance(newLiveProgress);
                    if (oldHome != newHomeProgress || oldLive != newLiveProgress) {
                        updateMessageDot(SpUtils.getString("message_num", ""));
                    }
                }
            }
        }
    }

    /**
     * Stores the deposit bonus settings from the config, broadcasts the tip change, and for status
     * 1 shows the registration bonus dialog. That dialog is built once with the first image URL
     * and is not shown again while already showing.
     */
    public void ApiHandleConfigUtils(Message msg) {
        //处理首页注册赠送金额
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.data instanceof com.alibaba.fastjson.JSONObject) {
                com.alibaba.fastjson.JSONObject config = (com.alibaba.fastjson.JSONObject) melnofenResponse.data;

                int conf = config.getInteger("rate");
                int status = config.getInteger("status");
                int tipstatus = config.getInteger("tipstatus");
                int bonusMin = config.getInteger("min");
                int bonusMax = config.getInteger("max");
                String imgurl = config.getString("img");
                bonusConfId = config.getString("confId");
                BonusPrefs.setShowDepositBonusAdd(tipstatus == 1);
                BonusPrefs.setDepositBonusAddValue(conf);
                BonusPrefs.setDepositMinBonusAddValue(bonusMin);
                BonusPrefs.setDepositMaxBonusAddValue(bonusMax);

                Message m = new Message();
                m.what = EventBusAction.ACTION_CHANGE_BONUS_TIP_SHOW_OR_HIDE;
                EventBusUtils.sendEvent(m);

                if (status == 1 && !isFinishing()) {
                    if (presentBonusDialog == null) {
                        presentBonusDialog = new PresentBonusDialog(MainActivity.this, adClickListener, imgurl);
                    }
                    if (!presentBonusDialog.isShowing()) {
                        presentBonusDialog.show();
                    }
                }

            }
        }
    }

    /**
     * Only on the home or live tab. Exactly one selection shows the window; any other count closes
     * an open one, so adding a second selection calls onBetAdded with a count of 2 and the window
     * closes. Closing the window redraws the bonus bar.
     */
    public final void showQuickBetWindow() {
        if (!isFinishing() && isHomeOrLiveTab()) {
            int count = JalveDorManager.getCount();
            if (count == 1) {
                if (quickBetWindow == null) {
                    quickBetWindow = new QuickBetWindow();
                    quickBetWindow.setActivityAndDismissListener(this, null);
                    quickBetWindow.setDismissCallback(isClear -> refreshJalvedorBonus());
                }
                quickBetWindow.showByTag(getSupportFragmentManager(), "quick_window");
            } else {
                if (quickBetWindow != null && quickBetWindow.getDialog() != null && quickBetWindow.getDialog().isShowing()) {
                    quickBetWindow.dismiss();
                }
            }
        }
    }

    /**
     * The count arrives as numeric text, is stored for other screens, redraws the my-bets dot and
     * is broadcast as ACTION_MYBETS_NUM_CHANGE.
     */
    public void ApiHandleOpenBetsNum(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            if (br.data instanceof String && (!TextUtils.isEmpty((String) br.data))) {
                int openBetNum = Integer.parseInt((String) br.data);
                SpUtils.putInt("sp_open_bets_num", openBetNum);
                updateOpenBetsDot(openBetNum);
                Message m = new Message();
                m.what = EventBusAction.ACTION_MYBETS_NUM_CHANGE;
                EventBusUtils.sendEvent(m);
            }
        }
    }

    /**
     * Shows the dialog only for result 1 with data; all six fields must be present, otherwise the
     * exception is caught and no dialog appears. Stream errors are ignored.
     */
    public final void checkValidUser() {
        Observable<MelnofenResponse> checkValidUserEO = Intruder.requestCheckValidUser(UserSession.getToken());
        if (checkValidUserEO != null) {
            checkValidUserEO.subscribe(new Observer<MelnofenResponse>() {
                @Override
                public void onNext(MelnofenResponse melnofenResponse) {
                    if (melnofenResponse != null && melnofenResponse.result == 1 && melnofenResponse.data != null) {
                        try {
                            JsonObject data = new Gson().toJsonTree(melnofenResponse.data).getAsJsonObject();
                            String title = data.get("title").getAsString();
                            String content = data.get("content").getAsString();
                            String okTxt = data.get("okTxt").getAsString();
                            String cancelTxt = data.get("cancelTxt").getAsString();
                            Boolean isLoginout = data.get("isLoginout").getAsBoolean();
                            int rebackType = data.get("rebackType").getAsInt();

                            CommonBBDialogActivity.startDialog(MainActivity.this, title, content,
                                    okTxt, cancelTxt, isLoginout, rebackType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }
            });
        }
    }

    /**
     * On Android 13 and later, when not granted and no rationale is due, the system prompt is
     * launched; when a rationale is due, nothing is asked here.
     */
    public final void requestNotificationPermission() {
        //Android 13以上申请推送权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }

    /**
     * Builds the home popup from the activity list. The first condition guards list.get(0) against
     * an empty list.
     */
    public void ApiActivityDialog(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            if (br.result == 1) {
                if (br.data instanceof ArrayList) {
                    ArrayList<BannerData> list = (ArrayList) br.data;
                    if (list != null && list.size() > 0) {
                        //需要把cash bag标识的url存贮
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) != null && list.get(i).getSubject().toLowerCase().contains("cash bag")) {
                                String url = list.get(i).getShowUrl();
                                String data = MelnofenUtils.isEmpty(url) ? "" : url;
                                SpUtils.putString("cashBag", data);
                            }
                        }
                        //去除已弹出过的
                        String pollDialogActiveList = SpUtils.getString("pollDialogActiveList", "");
                        // With no seen list the first banner is used, and ids 0 or -1 on the first
                        // banner always win. Otherwise the first banner with id 8888, or whose id
                        // is not in the seen list, is taken: with seen "12,15" and ids 12, 15, 20,
                        // banner 20 is chosen. If every banner was seen, the list resets and the
                        // first is used.
                        if (TextUtils.isEmpty(pollDialogActiveList)) {
                            activityBanner = list.get(0);
                        } else {
                            if (list.get(0).getActivityId() == 0 || list.get(0).getActivityId() == -1) {
                                activityBanner = list.get(0);
                            } else {
                                activityBanner = null;
                                for (BannerData b : list) {
                                    if (b.getActivityId() == 8888) {
                                        activityBanner = b;
                                        break;
                                    }
                                    if (!pollDialogActiveList.contains("" + b.getActivityId())) {
                                        activityBanner = b;
                                        break;
                                    }
                                }
                                if (activityBanner == null) {
                                    SpUtils.putString("pollDialogActiveList", "");
                                    activityBanner = list.get(0);
                                }
                            }
                        }
                        // Freebet popups use a period in days: cycle 0 picks closePopPeriod, else
                        // popPeriod, so popPeriod 3 gives 259,200,000 ms. The show time is saved
                        // only once the image has loaded, and the method returns whether or not it
                        // showed, so the other popup types are skipped.
                        if (activityBanner != null && !MelnofenUtils.isEmpty(activityBanner.getSubject()) && activityBanner.getSubject().equals("Freebet")) {
                            long lastShowTime = SpUtils.getLong("sp_main_show_freebet_dialog_time", 0);
                            long periodMillis = (SpUtils.getInt("sp_main_show_freebet_dialog_cycle", 0) == 0 ? activityBanner.getClosePopPeriod() : activityBanner.getPopPeriod()) * DAY_MILLIS;
                            if (lastShowTime < System.currentTimeMillis() - periodMillis && !isDestroyed()) {
                                Glide.with(this)
                                        .load(activityBanner.getShowUrl())
                                        .placeholder(R.color.color_fff2f3f5)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dpToPx(MyApp.instance, 5.0F))))
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                showAdImage(resource);
                                                SpUtils.putLong("sp_main_show_freebet_dialog_time", System.currentTimeMillis());
                                            }
                                        });
                            }
                            return;
                        }

                        // Cash bag banners go through the 24-hour rule in showCashBagDialog, .html
                        // links open as web dialogs, .gif or .GIF links load as animated ads, and
                        // anything else loads as a rounded static image.
                        if (activityBanner != null && activityBanner.getSubject().toLowerCase().contains("cash bag")) { //cash bag弹框
                            String data = activityBanner.getShowUrl();
                            SpUtils.putString("cashBag", data);
                            showCashBagDialog(data, MelnofenUtils.parseUrlParams(data));

                        } else if (activityBanner.getShowUrl().contains(".html")) {
                            String url = activityBanner.getShowUrl();
                            showWebDialog(url, MelnofenUtils.parseUrlParams(url));
                        } else {
                            if (activityBanner.getShowUrl().endsWith(".gif") || activityBanner.getShowUrl().endsWith(".GIF")) {
                                showAdGif(activityBanner.getShowUrl());
                            } else {
                                if (!isDestroyed()) {
                                    Glide.with(this)
                                            .load(activityBanner.getShowUrl())
                                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dpToPx(MyApp.instance, 5.0F))))
                                            .placeholder(R.color.color_fff2f3f5)
                                            .into(
                                                    new SimpleTarget<Drawable>() {
                                                        @Override
                                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                            showAdImage(resource);
                                                        }
                                                    }
                                            );
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With no stored show time the dialog shows and the time is saved. Logged-in users then see it
     * at most once per 24 hours, and logged-out users see it each time without updating the stamp.
     * A parse failure is reported with code 192.
     */
    public final void showCashBagDialog(String url, Map<String, String> map) {
        //未弹出过直接弹出，登录后每24小时最多弹出一次
        try {
            String cash = SpUtils.getString("show_time", "");
            if (!MelnofenUtils.isEmpty(cash)) {
                if (UserSession.isLoggedIn()) {
                    long nTime = Long.parseLong(cash);
                    if (System.currentTimeMillis() - nTime > 24 * 60 * 60 * 1000L) {
                        SpUtils.putString("show_time", String.valueOf(System.currentTimeMillis()));
                        //弹窗
                        showWebDialog(url, map);
                    }
                } else {
                    //弹窗
                    showWebDialog(url, map);
                }
            } else {
                //弹窗
                SpUtils.putString("show_time", String.valueOf(System.currentTimeMillis()));
                showWebDialog(url, map);
            }
        } catch (Exception e) {
            MelnofenUtils.reportException(e, 192);
        }
    }

    /**
     * Width and height come from the URL query and become empty strings when absent.
     * showAllowingStateLoss lets the dialog open even after the state has been saved.
     */
    public final void showWebDialog(String weburl, Map<String, String> map) {
        String width = map.get("width");
        String height = map.get("height");
        WebViewDialogFragment webDialog = WebViewDialogFragment.newInstance(weburl,
                MelnofenUtils.isEmpty(width) ? "" : width, MelnofenUtils.isEmpty(height) ? "" : height);
        webDialog.setBetWindow(webDialogCallback);
        webDialog.showAllowingStateLoss(getSupportFragmentManager(), "");
    }

    /**
     * The ad dialog is created lazily and reused; any failure while loading or showing is
     * swallowed.
     */
    public final void showAdGif(String url) {
        try {
            if (adDialog == null) {
                initAdDialog();
            }
            adDialog.loadAdImage(url);
            adDialog.show();
        } catch (Exception e) {

        }
    }

    public final void showAdImage(Drawable drawable) {
        try {
            if (adDialog == null) {
                initAdDialog();
            }
            adDialog.setAdImage(drawable);
            adDialog.show();
        } catch (Exception e) {

        }
    }

    public final void initAdDialog() {
        if (adDialog == null) {
            adDialog = new AdDialog(MainActivity.this, adClickListener);
        }
    }

    public final void cancelAdDialog() {
        if (adDialog != null) {
            adDialog.cancel();
        }
    }

    /**
     * Writes a fixed "apgradeActivity" marker, then keeps the dialog so ApiHandleGetCouponForPop
     * can tell whether it is still showing.
     */
    public final void showWelfareDialog(String htmlDetailUrl) {

        SpUtils.putString("apgradeActivity", "2.02.01");
        welfareDialog = AppWelfareDialog.Companion.showFromJson(this, htmlDetailUrl);
    }

    public void ApiGenerateMTNCode(Message msg) {
        int arg1 = msg.arg1;
    }

    public final void requestOxoConfig() {
        if (UserSession.isLoggedIn()) {
            Api.getxoxconfig(apiHandler, "xoxprocess");
        }
    }

    /**
     * Parse failures keep the defaults, but the config is still saved with today's request date,
     * so scheduleOxoCheck will not ask again until tomorrow; the popup check then runs with the
     * new config.
     */
    public void xoxprocess(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            if (br.result == 1) {
                OxoConfig oxoConfig = new OxoConfig();
                try {
                    oxoConfig.verified = ((com.alibaba.fastjson.JSONObject) br.data).getBoolean("verified");
                    com.alibaba.fastjson.JSONObject configObj = (com.alibaba.fastjson.JSONObject) ((com.alibaba.fastjson.JSONObject) br.data).get("config");
                    oxoConfig.event = configObj.getInteger("event");
                    oxoConfig.priority = configObj.getInteger("priority");
                    oxoConfig.frequency = configObj.getInteger("frequency");
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                oxoConfig.lastReqDateString = OxoConfig.getTodayString();
                OxoConfig.setConfig(oxoConfig);
                checkOxoOnStart();
            }
        }
    }

    /**
     * The Handler binds to the calling thread's looper, the main one when called from onCreate.
     * After 8 seconds, Nigerian users get the popup check from the cached config, and the config
     * is requested at most once per day.
     */
    public final void scheduleOxoCheck() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserSession.getCountry().equalsIgnoreCase("ng")) {
                    checkOxoOnStart();
                    OxoConfig config = OxoConfig.getConfig();
                    // 每天最多请求一次配置
                    if (config == null || !config.lastReqDateString.equals(OxoConfig.getTodayString())) {
                        requestOxoConfig();
                    }
                }
            }
        }, 8000);

    }

    /**
     * Called when the launch screen returns and when the regional and tip replies arrive.
     */
    public final void clearWindowBackground() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Each switch resends the login token over the websocket when logged in. Pending transactions
     * run first so isAdded is accurate, and a new fragment is added under its class name. The old
     * fragment is hidden and gets a manual onPause; only a fragment that was already added gets a
     * manual onResume. Any exception is ignored, and currentFragment is updated regardless.
     */
    public final void showFragment(int mPosition) {
        if (UserSession.isLoggedIn()) {
            WebsocketManager.getInstance().sendMessage("user_login", UserSession.getToken());
        }

        updateDepositTip();
        Fragment newFragment = getFragment(mPosition);
        boolean add = false;
        try {
            getSupportFragmentManager().executePendingTransactions();
            if (!newFragment.isAdded()) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.main_content_fragments, newFragment, newFragment.getClass().getName())
                        .commitAllowingStateLoss();
                add = true;
            }
            if (currentFragment != null && newFragment != currentFragment) {
                currentFragment.onPause();
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(currentFragment)
                        .show(newFragment)
                        .commitAllowingStateLoss();
                if (!add) {
                    newFragment.onResume();
                }
            }

            if (mPosition == 0 || mPosition == 1 || mPosition == 3) {
                titleContainer.setVisibility(View.VISIBLE);
                UiUtilsKt.setStatusBarColor2(this, R.color.appTitleBackground);
            } else if (mPosition == 4) {
                UiUtilsKt.setStatusBarColor2(this, R.color.color_F2F3F5);
                titleContainer.setVisibility(View.GONE);
            }

        } catch (Exception ignore) {
        }
        currentFragment = newFragment;
    }

    /**
     * When logged in, cached user info must exist. The deposit button gets its click listener only
     * here, so deposit taps work after the first logged-in call. Logged-out users see only the
     * login and register buttons.
     */
    public void updateLoginViews() {
        if (UserSession.isLoggedIn()) {
            RechargeManageUtils.INSTANCE.onRecharge();
            loginContainer.setVisibility(View.VISIBLE);
            noLoginContainer.setVisibility(View.GONE);
            depositButton.setOnClickListener(this);

            //显示余额
            UserInfo userInfo = UserSession.getUserInfo();
            if (!MelnofenUtils.isEmpty(balanceDisplay = SpUtils.getString("show_count" + userInfo.userId, "")) && balanceDisplay.equalsIgnoreCase("hide")) {
                balanceText.setText(UserSession.getCurrency() + " " + getResources().getString(R.string.string_me_user_update_balanceforhid));
                depositButton.setVisibility(View.GONE);
            } else {
                balanceText.setText(UserSession.getCurrency() + " " + MelnofenUtils.formatAmount(Double.parseDouble(userInfo.balance)) + " ");
                depositButton.setVisibility(View.VISIBLE);
            }
            updateDepositButton(userInfo);
        } else {
            loginContainer.setVisibility(View.GONE);
            noLoginContainer.setVisibility(View.VISIBLE);
        }
        updateDepositTip();
    }

    /**
     * The jump URL gets "type=app" with "&" if it already has a query, else "?": "a?x=1" becomes
     * "a?x=1&type=app". Switches are the text "1". The africa cup icon is applied after the
     * christmas one, so it wins, and the euro cup theme is applied last.
     */
    public void ApiHandleLuckyRefundIndex(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            if (br.result == 1) {
                if (br.data instanceof com.alibaba.fastjson.JSONObject) {
                    com.alibaba.fastjson.JSONObject luckyRefund = (com.alibaba.fastjson.JSONObject) br.data;
                    String url = luckyRefund.getString("africanCupJumpUrl");
                    if (MelnofenUtils.isEmpty(url)) {
                        SpUtils.putString("africanCupJumpUrl", "");
                    } else {
                        SpUtils.putString("africanCupJumpUrl", url.contains("?") ? url + "&type=app" : url + "?type=app");
                    }
                    //圣诞活动主题
                    String christmasSwitch = luckyRefund.getString("christmasSwitch");
                    String africaCupSwitch = luckyRefund.getString("africaCupSwitch");
                    String worldCupSwitch = luckyRefund.getString("worldCupSwitch");
                    euroCupSwitch = "1".equals(luckyRefund.getString("euroCupSwitch"));
                    String pointsSwitch = luckyRefund.getString("points");
                    if (!MelnofenUtils.isEmpty(christmasSwitch) && christmasSwitch.equals("1")) {
                        homeTabIcon = R.mipmap.icon_christmas_home_48;
                        binding.mainBottomLiveIcon.setImageResource(R.mipmap.icon_christmas_live_48);
                        binding.mainBottomBetsIcon.setImageResource(R.mipmap.icon_christmas_my_bets_48);
                        binding.mainBottomMeIcon.setImageResource(R.mipmap.icon_christmas_me_48);
                        binding.mainLogo.setBackgroundResource(R.mipmap.icon_christmas_logo);
                        SpUtils.putBoolean("DuringChristmasActivities", true);
                    }
                    if (!MelnofenUtils.isEmpty(africaCupSwitch) && africaCupSwitch.equals("1")) {
                        homeTabIcon = R.mipmap.img_afcon2021_48;
                        SpUtils.putBoolean("africaCupSwitch", true);
                    }
                    if (!MelnofenUtils.isEmpty(worldCupSwitch) && worldCupSwitch.equals("1")) {
                        SpUtils.putBoolean("worldCupSwitch", true);
                    }
                    SpUtils.putBoolean("POINTS_SWITCH", "1".equals(pointsSwitch));

                    //刷新布局和字段
                    if (meFragment != null && meFragment.isAdded()) {
                        meFragment.also();
                    }
                    SpUtils.putBoolean("euro_cup_switch", euroCupSwitch);
                    if (euroCupSwitch) {
                        applyEuroCupTheme();
                    }
                }
            }
        }
    }

    /**
     * Also called before other theme changes take effect, so it redraws the home tab through
     * updateHomeTab using the current Top state.
     */
    public final void applyEuroCupTheme() {
        updateHomeTab(showTopIcon);
        binding.mainBottomLiveIcon.setImageResource(R.drawable.ic_eurocup_live);
        binding.mainBottomBetsIcon.setImageResource(R.drawable.ic_eurocup_mybet);
        binding.mainBottomMeIcon.setImageResource(R.drawable.ic_eurocup_me);
        binding.bottomView.setVisibility(View.VISIBLE);
        binding.mainLogo.setImageResource(R.mipmap.ic_index_navigation_eurocup);
    }

    /**
     * Result 1 with dbstatus "0", or result 30004, shows the stored cash bag page; with no stored
     * URL it posts ACTION_SHOW_CASH_BAG_DIALOG, which onEvent turns into a new activity request.
     * Other results show the server's info text in a dialog.
     */
    public void ApiHandleGetRedPacketBaseInfoLogin(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse ar = (MelnofenResponse) msg.obj;
            int status = ar.result;
            if (status == 1) {
                if (ar.data instanceof com.alibaba.fastjson.JSONObject) {
                    com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) ar.data;
                    String dbstatus = data.getString("dbstatus");
                    if (!MelnofenUtils.isEmpty(dbstatus) && dbstatus.equals("0")) {
                        String dataUrl = SpUtils.getString("cashBag", "");
                        //因为地址有可能是空的，所以需要进行判断
                        if (!MelnofenUtils.isEmpty(dataUrl)) {
                            showWebDialog(dataUrl, MelnofenUtils.parseUrlParams(dataUrl));
                        } else {
                            Message m = new Message();
                            m.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG;
                            EventBusUtils.sendEvent(m);
                        }
                    }
                }
            } else if (status == 30004) {
                String dataUrl = SpUtils.getString("cashBag", "");
                if (!MelnofenUtils.isEmpty(dataUrl)) {
                    showWebDialog(dataUrl, MelnofenUtils.parseUrlParams(dataUrl));
                } else {
                    Message m = new Message();
                    m.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG;
                    EventBusUtils.sendEvent(m);
                }
            } else {
                String errors = ar.info;
                if (!MelnofenUtils.isEmpty(errors)) {
                    ConfirmDepositDialog itemButtonDialog = new ConfirmDepositDialog(MainActivity.this);
                    itemButtonDialog.setContentText(errors);
                    itemButtonDialog.show();
                }
            }
        }

    }

    /**
     * The register tip needs join-now entries and a logged-out user; the deposit tip needs
     * entries, a logged-in user, the home tab and a visible deposit button. Each shown tip
     * schedules a hide 10 seconds later via apiHandler, and tipBanner takes the last banner shown.
     */
    public void ApiHandleTipGroup(Message msg) {
        clearWindowBackground();
        //获取注册,充值提示下发
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof HomeGroupTipData) {
                    HomeGroupTipData homeTipData = (HomeGroupTipData) response.data;
                    if (homeTipData.getActivitys().getJoinNow() != null && homeTipData.getActivitys().getJoinNow().size() > 0 && !UserSession.isLoggedIn()) {
                        registerTip.setVisibility(View.VISIBLE);
                        Message m = new Message();
                        m.what = MSG_CLOSE_JOIN_NOW;
                        Bundle bundle = new Bundle();
                        bundle.putString("callback", "ApiDelayedCloseJoinNow");
                        m.setData(bundle);
                        apiHandler.sendMessageDelayed(m, 10 * 1000L);
                        tipBanner = (BannerData) homeTipData.getActivitys().getJoinNow().get(0);
                        if (!isDestroyed()) {
                            Glide.with(this).load(tipBanner.getShowUrl()).into(registerTipImage);
                        }
                        registerTipText.setText(tipBanner.getSubject());
                        // The listener reads the static tipBanner at click time, so it follows
                        // whichever banner was stored last.
                        registerTipText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BannerData banner = tipBanner;
                                if (banner != null && !TextUtils.isEmpty(banner.getAppTargetUrl())) {
                                    DeepLinkRouter.open(MainActivity.this, tipBanner.getAppTargetUrl());
                                }
                            }
                        });
                    } else {
                        registerTip.setVisibility(View.GONE);
                    }

                    if (homeTipData.getActivitys().getDepositTips() != null && homeTipData.getActivitys().getDepositTips().size() > 0
                            && UserSession.isLoggedIn() && currentTab == 0 && depositButton.getVisibility() == View.VISIBLE) {
                        depositTip.setVisibility(View.VISIBLE);
                        Message m = new Message();
                        m.what = MSG_CLOSE_DEPOSIT_TIP;
                        Bundle bundle = new Bundle();
                        bundle.putString("callback", "ApiDelayedCloseJoinNow");
                        m.setData(bundle);
                        apiHandler.sendMessageDelayed(m, 10 * 1000L);
                        tipBanner = (BannerData) homeTipData.getActivitys().getDepositTips().get(0);
                        if (!isDestroyed()) {
                            Glide.with(this).load(tipBanner.getShowUrl()).into(depositTipImage);
                        }
                        depositTipText.setText(tipBanner.getSubject());
                        depositTipText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BannerData banner = tipBanner;
                                if (banner != null && !TextUtils.isEmpty(banner.getAppTargetUrl())) {
                                    DeepLinkRouter.open(MainActivity.this, tipBanner.getAppTargetUrl());
                                }
                            }
                        });
                    } else {
                        depositTip.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Only MSG_CLOSE_JOIN_NOW hides the register tip; every other code, including the 2 sent by
     * updateDepositTip, hides the deposit tip.
     */
    public void ApiDelayedCloseJoinNow(Message msg) {
        if (msg.what == MSG_CLOSE_JOIN_NOW) {
            if (registerTip.getVisibility() == View.VISIBLE) {
                registerTip.setVisibility(View.GONE);
            }
        } else if (depositTip.getVisibility() == View.VISIBLE) {
            depositTip.setVisibility(View.GONE);
        }
    }

    /**
     * A forced update always shows the dialog. An optional one shows when SportConfig is enabled
     * or at least 86,400,000 ms (one day) have passed, and only that path saves the time.
     */
    public void ApiHandleCheckUpdate(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            if (br.result == 1) {
                if (br.data instanceof CheckUpdate) {
                    //需要请求更新
                    checkUpdate = (CheckUpdate) br.data;
                    String newVersion = checkUpdate.getNewVersion();
                    if (!TextUtils.isEmpty(newVersion)) {
                        if (checkUpdate.isForceUpdate()) {
                            showNewVersionDialog(checkUpdate.getNewVersionNotice());
                        } else if (SportConfig.enabled
                                || System.currentTimeMillis() - GlobalData.getMainShowUpDateDialogTime() >= 86400000L) {
                            // 非强制更新每天最多提示一次
                            showNewVersionDialog(checkUpdate.getNewVersionNotice());
                            GlobalData.setMainShowUpDateDialogTime(System.currentTimeMillis());
                        }
                    }

                }
            }
        }
    }


    /**
     * A forced update hides the cancel button, so the dialog cannot be dismissed that way.
     */
    public final void showNewVersionDialog(String versionContent) {
        if (newVersionDialog == null) {
            newVersionDialog = new NewVersionDialog(this, versionClickListener);
        }
        if (checkUpdate != null && checkUpdate.isForceUpdate()) {
            newVersionDialog.hideCancelButton();
        } else {
            newVersionDialog.showCancelButton();
        }
        newVersionDialog.setContent(versionContent);
        newVersionDialog.show();
    }

    public final void cancelVersionDialog() {
        if (newVersionDialog != null) {
            newVersionDialog.cancel();
        }
    }

    public void ApiUpdateUserLang(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            int result = response.result;
        }
    }

    public void ApiHandleSubmitBehavior(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            int result = br.result;
        }
    }

    /**
     * The rules object is prepared with initRules before the bonus bar is redrawn; a reply of
     * another type leaves the previous bonus.
     */
    public void ApiHandleBonus(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            Object o = ((MelnofenResponse) msg.obj).data;
            if (o instanceof Bonus) {
                bonus = (Bonus) o;
                bonus.initRules();
                refreshJalvedorBonus();
            }
        }
    }

    /**
     * Saves the user after a first deposit without posting any event, unlike
     * ApiHandleGetUserInfoMain.
     */
    public void ApiHandleGetUserInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            if (br.result == 1) {
                if (br.data != null && br.data instanceof UserInfo) {
                    String jsonString = JSON.toJSONString((UserInfo) br.data);
                    UserSession.saveUserInfo(jsonString);
                    SpUtils.putInt("isLogin", 1);
                }
            }
        }
    }

    public final void updateDepositButton(UserInfo userInfo) {
        int giftStatus = 0;
        GiftActivityBean giftActivityBean = BonusPrefs.getGiftActivity();
        if (giftActivityBean != null) {
            giftStatus = giftActivityBean.status;
        }

        boolean tipShowStatus = giftStatus == 1;
        giftRedTip.setVisibility(View.GONE);
        giftBlackTip.setVisibility(View.GONE);
        int minDepositAmt = GlobalData.getMinBalance(userInfo.country);
        if (Float.parseFloat(userInfo.balance) < minDepositAmt) {
            depositButton.setBackgroundResource(R.drawable.app_red_solid_button_border);
            triangleView.setBackgroundResource(R.mipmap.icon_triangle_black);
            depositTipLabel.setBackgroundResource(R.drawable.round_black_bg);
            if (tipShowStatus) {
                giftRedTip.setVisibility(View.GONE);
                giftBlackTip.setVisibility(View.VISIBLE);
            }
        } else {
            depositButton.setBackgroundResource(R.drawable.app_black_solid_button_border);
            triangleView.setBackgroundResource(R.mipmap.icon_triangle_purple);
            depositTipLabel.setBackgroundResource(R.drawable.round_purple_bg);
            if (tipShowStatus) {
                giftRedTip.setVisibility(View.VISIBLE);
                giftBlackTip.setVisibility(View.GONE);
            }
        }

    }

    public void ApiHandleGetUserInfoMain(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            if (br.result == 1) {
                if (br.data != null && br.data instanceof UserInfo) {
                    String jsonString = JSON.toJSONString((UserInfo) br.data);
                    UserSession.saveUserInfo(jsonString);
                    Message m = new Message();
                    m.what = EventBusAction.ACTION_USERINFO_SUCCESS;
                    EventBusUtils.sendEvent(m);
                }
            }
        }
    }

    /**
     * Data "1" enables betting. Only a change from disabled to enabled refreshes the home data and
     * the Me header.
     */
    public void ApiHandlegetAppInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            if (br.result == 1) {
                boolean lastStatus = UserSession.isBettingEnabled();
                //state = 1 表示开放否则不开放
                boolean upcomingFlag = "1".equals(br.data);
                UserSession.setBettingKey(upcomingFlag);
                if (!lastStatus && upcomingFlag) {
                    if (homeFragment != null && homeFragment.isAdded()) {
                        homeFragment.refreshData();
                    }
                }
                if (!lastStatus && upcomingFlag) {
                    if (meFragment != null && meFragment.isAdded()) {
                        meFragment.onHeaderEmpty();
                    }
                }
            }
        }
    }

    /**
     * Stores and broadcasts the message count; the dot and message button show only for a
     * logged-in user with a count other than empty or "0". Bonus state is not considered here,
     * unlike updateMessageDot.
     */
    public void ApiHandleGetMessageNumr(Message msg) {
        //拿到邮箱信息
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse msgObject = (MelnofenResponse) msg.obj;
            if (msgObject.result == 1) {
                if (msgObject.data instanceof com.alibaba.fastjson.JSONObject) {
                    com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) msgObject.data;
                    messageNum = data.getString("emailNum");
                    SpUtils.putString("message_num", messageNum);
                    Message m = new Message();
                    m.what = EventBusAction.ACTION_MESSAGE_NUM;
                    EventBusUtils.sendEvent(m);
                    if (UserSession.isLoggedIn() && !isFinishing()) {
                        if (!MelnofenUtils.isEmpty(messageNum) && !messageNum.equals("0")) {
                            binding.viewMessageNum.setVisibility(View.VISIBLE);
                            messageButton.setVisibility(View.VISIBLE);
                        } else {
                            binding.viewMessageNum.setVisibility(View.GONE);
                            messageButton.setVisibility(View.GONE);
                        }
                    } else if (!isFinishing()) {
                        binding.viewMessageNum.setVisibility(View.GONE);
                        messageButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Reads the first two entries; type 0 sets the sport flag and any other type the casino flag.
     * The dot is redrawn only if either flag changed.
     */
    public void ApiHandleConfigUtilsNewBonusExist(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.data instanceof ArrayList) {
                ArrayList<Object> objects = (ArrayList<Object>) melnofenResponse.data;
                com.alibaba.fastjson.JSONObject newVersionConfig = (com.alibaba.fastjson.JSONObject) objects.get(0);
                boolean oldHomeStatus = BonusPrefs.isNewSportBonusExisted();
                boolean oldLiveStatus = BonusPrefs.isNewCasinoBonusExisted();
                int type = newVersionConfig.getInteger("type");
                int isExist = newVersionConfig.getInteger("isExist");

                if (type == 0) {
                    BonusPrefs.setNewSportBonusExisted(isExist == 1);
                } else {
                    BonusPrefs.setNewCasinoBonusExisted(isExist == 1);
                }

                newVersionConfig = (com.alibaba.fastjson.JSONObject) objects.get(1);
                type = newVersionConfig.getInteger("type");
                isExist = newVersionConfig.getInteger("isExist");

                if (type == 0) {
                    BonusPrefs.setNewSportBonusExisted(isExist == 1);
                } else {
                    BonusPrefs.setNewCasinoBonusExisted(isExist == 1);
                }

                boolean newHomeStatus = BonusPrefs.isNewSportBonusExisted();
                boolean newLiveStatus = BonusPrefs.isNewCasinoBonusExisted();
                if (newHomeStatus != oldHomeStatus || newLiveStatus != oldLiveStatus) {
                    updateMessageDot(SpUtils.getString("message_num", ""));
                }
            }
        }
    }

    /**
     * For a logged-in user the dot shows on unread messages, a new bonus of either kind, or a
     * positive bonus balance; otherwise it hides.
     */
    public void updateMessageDot(String messageCount) {
        if (UserSession.isLoggedIn() && !isFinishing()) {
            if (!MelnofenUtils.isEmpty(messageCount) && !messageCount.equals("0")) {
                binding.viewMessageNum.setVisibility(View.VISIBLE);
            } else if (BonusPrefs.isNewSportBonusExisted() || BonusPrefs.isNewCasinoBonusExisted()) {
                binding.viewMessageNum.setVisibility(View.VISIBLE);
            } else if (BonusPrefs.getSportBonusBalance() > 0 || BonusPrefs.getCasinoBonusBalance() > 0) {
                binding.viewMessageNum.setVisibility(View.VISIBLE);
            } else {
                binding.viewMessageNum.setVisibility(View.GONE);
            }
        } else if (!isFinishing()) {
            binding.viewMessageNum.setVisibility(View.GONE);
        }
    }

    /**
     * The reply data's text form becomes the session auth key; a null data leaves the old key.
     */
    public void betToken(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse br = (MelnofenResponse) msg.obj;
            if (br.result == 1) {
                if (br.data != null) {
                    //存储betToken
                    String betToken = br.data.toString();
                    UserSession.setAuthKey(betToken);
                }
            }
        }
    }

    /**
     * Only status 1 with a list continues. Each item becomes an entry titled sport for target 0
     * and casino otherwise, with content "unit amount". After the dialog opens, each entry is
     * claimed and the popup status is reported; failures are reported with code 240.
     */
    public void ApiGetCollectRechargeRewardInfo(Message msg) {
        if (msg.arg1 != Api.API_OK) {
            return;
        }
        MelnofenResponse br = (MelnofenResponse) msg.obj;
        if (br.result != 1) {
            return;
        }

        if (!(br.data instanceof RechargeRewardBonusInfo)) {
            return;
        }

        RechargeRewardBonusInfo info = (RechargeRewardBonusInfo) br.data;
        if (info.getStatus() != 1) {
            return;
        }

        try {
            ArrayList<LoseCashBackItemEntry> mEntries = new ArrayList<>();
            for (RechargeRewardBonusInfo.ListBean bean : info.getList()) {
                LoseCashBackItemEntry entry = new LoseCashBackItemEntry();
                entry.unit = CountryUtil.getCurrencyUnit();
                if (bean.getTarget() == 0) {
                    entry.title = MyApp.instance.getResources().getString(R.string.sport_bonus_dialog);
                } else {
                    entry.title = MyApp.instance.getResources().getString(R.string.casino_bonus_dialog);
                }
                entry.content = entry.unit + " " + bean.getAmt();
                entry.userId = bean.getUserId();
                entry.confId = bean.getConfId();
                entry.flowId = bean.getFlowId();
                entry.amt = bean.getAmt();
                entry.target = bean.getTarget();
                mEntries.add(entry);
            }

            if (mEntries.size() > 0) {
                int rechargeStatus = info.getRechargeStatus();
                Intent dialogIntent =
                        new Intent(this, TransparentDialogActivity.class);
                dialogIntent.putExtra("from", "depositSuccessSendBonus");
                dialogIntent.putExtra("depositSuccessSendBonusData", mEntries);
                dialogIntent.putExtra("depositSuccessSendBonusDeposit", "depositSuccessSendBonusFirst");
                startActivity(dialogIntent);
                for (LoseCashBackItemEntry entry : mEntries) {
                    Api.bonusRechargeReceive(apiHandler, entry.confId + "", entry.flowId + "", "ApiHandleBonusRechargeReceiveCasinoBonus");

                }
                Api.updatePopupsStatus(apiHandler, rechargeStatus + "", "ApiHandleUpdatePopupsStatus");
            }
        } catch (Exception e) {
            MelnofenUtils.reportException(e, 240);
        }
    }

    public final void showCouponPopupIfDue() {
    }

    /**
     * Coupon popups are requested at most once per 24 hours, and the stamp is saved before the
     * request; low-balance errors are caught so the KYC check still runs.
     */
    public void showHomeDialogs() {
        Api.getActivity("index", apiHandler, "ApiActivityDialog");
        if (UserSession.isLoggedIn()) {
            long lastTime = SpUtils.getLong("NEW_COUPON_LIST_POPUP_WINDOW", 0);
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTime > 86400000L) {
                SpUtils.putLong("NEW_COUPON_LIST_POPUP_WINDOW", currentTime);
                Api.getCouponListForPop(UserSession.getToken(), apiHandler, "ApiHandleGetCouponForPop");
            }
        }
        try {
            showLowBalanceDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkGhKyc();
    }

    /**
     * The guide dialog shows at most once while the "showDialog" preference stays true. It needs a
     * balance below the country minimum and an account at least one day old; with cts two days ago
     * the check passes. A low balance on a younger account skips the button redraw.
     */
    public final void showLowBalanceDialog() {
        lowBalanceDialogShown = SpUtils.getBoolean("showDialog", false);
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null && balanceText != null) {
            int minBalance = GlobalData.getMinBalance(UserSession.getCountry());
            if (Float.parseFloat(userInfo.balance) < minBalance) {
                if (!MelnofenUtils.isEmpty(userInfo.cts) && Long.parseLong(userInfo.cts) + DAY_MILLIS <= System.currentTimeMillis()) {
                    if (!lowBalanceDialogShown) {
                        if (depositGuideDialog == null) {
                            depositGuideDialog = new DepositGuideDialog(this, depositGuideClickListener);
                        }
                        depositGuideDialog.show();
                        SpUtils.putBoolean("showDialog", true);
                    }
                    updateDepositButton(userInfo);
                }
            } else {
                updateDepositButton(userInfo);
            }
            if (!MelnofenUtils.isEmpty(balanceDisplay = SpUtils.getString("show_count" + userInfo.userId, "")) && balanceDisplay.equalsIgnoreCase("hide")) {
                balanceText.setText(UserSession.getCurrency() + " " + getResources().getString(R.string.string_me_user_update_balanceforhid));
                depositButton.setVisibility(View.GONE);
            } else {
                balanceText.setText(UserSession.getCurrency() + " " + MelnofenUtils.formatAmount(Double.parseDouble(userInfo.balance)) + " ");
                depositButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Slides a banner in from 80 dp above over 500 ms; the hide animation starts only after both
     * the show and a 3000 ms delay, so it runs from about 3000 to 3500 ms, and the view is then
     * removed from the decor. With empty text nothing is added. Type 1 opens prediction details, 2
     * match details, 3 the prediction tab.
     */
    @SuppressLint("InflateParams")
    public final void showInsideLetter(Activity activity, StandInsideLetterBean letter) {
        View view = LayoutInflater.from(activity).inflate(R.layout.stand_inside_letter, null);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.ll_container);
        TextView contentText = (TextView) view.findViewById(R.id.content_text);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String recommendId = letter.getRecommendId();
                String userId = letter.getUserId();
                String matchId = letter.getMatchId();
                String producer = letter.getProducer();
                String sportId = letter.getSportId();
                int type = letter.getType();
                if (type == 1) {
                    Intent intent = new Intent(MainActivity.this, PD_DetailActivity.class);
                    intent.putExtra(RECOMMEND_ID, recommendId);
                    intent.putExtra(PD_DetailActivity.FOCUS_USER_ID, userId);
                    startActivity(intent);
                } else if (type == 2) {
                    Intent intent = new Intent(MainActivity.this, DetailsActivity.class);
                    intent.putExtra("producer", producer);
                    intent.putExtra("sportId", sportId);
                    intent.putExtra("matchId", matchId);
                    startActivity(intent);
                } else if (type == 3) {
                    homeFragment.showPredictionFragment();
                }
            }
        });
        if (letter != null && !MelnofenUtils.isEmpty(letter.getText())) {
            contentText.setText(letter.getText());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(view, "translationY",
                    0.0F, -MelnofenUtils.dpToPx(activity, 80.0F)).setDuration(500L);
            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(view, "translationY",
                    -MelnofenUtils.dpToPx(activity, 80.0F), 0.0F).setDuration(500L);
            // 滑入，停留3秒后滑出
            AnimatorSet set = new AnimatorSet();
            set.play(hideAnimator).after(showAnimator).after(3000L);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    MyApp.instance.removeViewFromDecor(view);
                }
            });
            MyApp.instance.addViewToDecor(view);
            set.start();
        }
    }

    /**
     * Login comes first when required. Forward type 2 opens a web page and 1 a deep link; types 3
     * and 4 launch a game with the new or old launcher; any other type does nothing.
     */
    public final void openForUserTab() {
        if (!UserSession.isLoggedIn() && forUserTab.isLoginRequired()) {
            LoginActivity.start(this);
        } else if (forUserTab.getForwardType() != 3 && forUserTab.getForwardType() != 4) {
            if (forUserTab.getForwardType() == 2) {
                LinkNavigator.openWebPage(this, forUserTab.getForwardLinkApp());
            } else if (forUserTab.getForwardType() == 1) {
                DeepLinkRouter.handleUri(this, Uri.parse(forUserTab.getForwardLinkApp()));
            }
        } else if (forUserTab.isNewGameIdentity()) {
            GameLauncher.INSTANCE.launchNewGame(this, forUserTab.getForwardLinkApp());
        } else {
            GameLauncher.INSTANCE.launchGame(this, forUserTab.getForwardLinkApp());
        }
    }

    public void refreshUserViews() {
        updateJalvedorCount();
        updateLoginViews();
        requestCounts();
    }

    @SuppressLint("SetTextI18n")
    public final void updateJalvedorCount() {
        // Sets the bottom count and the stake view's count from the same JalveDorManager total.
        binding.appBottomJalvedor.setText("" + JalveDorManager.getCount());
        jalveDorStakeView.updateSlipCount();
    }

    /**
     * Logged-out users never see the dot; requestCounts passes -1 in that case.
     */
    public void updateOpenBetsDot(int count) {
        if (UserSession.isLoggedIn()) {
            if (count > 0) {
                binding.viewBetHas.setVisibility(View.VISIBLE);
            } else {
                binding.viewBetHas.setVisibility(View.GONE);
            }
        } else {
            binding.viewBetHas.setVisibility(View.GONE);
        }
    }

    /**
     * Recalculates the bonus first, then redraws the bottom bar with the cached bonus rules.
     */
    public void refreshJalvedorBonus() {
        JalveDorManager.updateBonus();
        Logger.logDefault("quickBetDismiss:" + (binding.llCommonBottonTip.getVisibility() == View.VISIBLE));
        ActivityMainBinding mainBinding = binding;
        LinearLayout layout = mainBinding.llCommonBottonTip;
        CommonBottomTipBinding tip = mainBinding.inCommonBottomTip;
        AppUtils.updateJalveDorBonus(layout, tip.bounsBarRegion1, tip.bounsBarRegion2, tip.bounsBarRegion3, tip.bbr1RightTitle,
                tip.bbr2RightTitle, tip.bbr1ExtraAmount, tip.bbr2Desc, tip.bbr3OddsValue, tip.bbr3PoswinValue,
                tip.bbr1LeftTitle, tip.bbr2LeftTitle, tip.bbr1Desc, tip.bbr2ExtraAmount, bonus);
    }

    public final void clearTabSelection() {
        binding.mainBottomHomeIconNew.setSelected(false);
        binding.mainBottomHomeTextNew.setSelected(false);
        binding.mainBottomLiveIcon.setSelected(false);
        binding.mainBottomLiveText.setSelected(false);
        binding.mainBottomBetsIcon.setSelected(false);
        binding.mainBottomBetsText.setSelected(false);
        binding.mainBottomMeIcon.setSelected(false);
        binding.mainBottomMeText.setSelected(false);
    }

    /**
     * Logged-in users get both counts from the server; replies go to ApiHandleOpenBetsNum and
     * ApiHandleGetMessageNumr.
     */
    public void requestCounts() {
        if (UserSession.isLoggedIn()) {
            Api.getOpenBetsNum(apiHandler, "ApiHandleOpenBetsNum");
            Api.getMessageNum(apiHandler, "ApiHandleGetMessageNumr");
        } else {
            updateOpenBetsDot(-1);
        }
    }

    /**
     * Stores the bean for onClick. Null restores the slip slot with its count and padded icon; a
     * bean hides the count and loads the login or logged-out icon with its label.
     */
    public final void updateForUserTab(ForUserTabBean bean) {
        this.forUserTab = bean;
        if (bean == null) {
            binding.clJalvedor.getRoot().setVisibility(View.INVISIBLE);
            binding.appBottomJalvedorIv.setImageResource(R.drawable.jalvedor_bg);
            int padding = UiUtilsKt.dpToPx(2);
            binding.appBottomJalvedorIv.setPadding(padding, padding, padding, padding);
            binding.appBottomJalvedor.setVisibility(View.VISIBLE);
            binding.appBottomTabSlip.setText(R.string.app_bottom_tab_slip);
        } else {
            binding.clJalvedor.getRoot().setVisibility(View.VISIBLE);
            binding.appBottomJalvedor.setVisibility(View.GONE);
            binding.appBottomJalvedorIv.setPadding(0, 0, 0, 0);
            binding.appBottomTabSlip.setText(bean.getShowDesc());
            if (UserSession.isLoggedIn()) {
                Glide.with(this).load(bean.getLoginIcon()).into(binding.appBottomJalvedorIv);
            } else {
                Glide.with(this).load(bean.getNotLoginIcon()).into(binding.appBottomJalvedorIv);
            }
        }
    }

    /**
     * The cache call with null and "" runs before the flash check. When is_flash is set,
     * FlashActivity opens for result 1 below Android 12, or on 12 and later only with a cached
     * launch image; otherwise WelComeActivity opens. After a language change only the language is
     * reported.
     */
    public final void showLaunchScreen(String language) {
        if (!languageChanged) {
            CacheManager.getLaunchedImage_CM(null, "");
            if (SpUtils.getBoolean("is_flash", false)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || CacheManager.getLaunchedImage_CM() != null) {
                    Intent intent = new Intent(this, FlashActivity.class);
                    startActivityForResult(intent, 1);
                }
            } else {
                startActivity(new Intent(this, WelComeActivity.class));
            }
        } else {
            Api.updateUserLang(apiHandler, language, "ApiUpdateUserLang");
        }
    }

    /**
     * The euro cup switch overrides both states; the non-Top state otherwise uses the seasonal
     * homeTabIcon.
     */
    public void updateHomeTab(boolean showTop) {
        if (showTop) {
            if (euroCupSwitch) {
                binding.mainBottomHomeIconNew.setImageResource(R.drawable.ic_eurocup_top);
            } else {
                binding.mainBottomHomeIconNew.setImageResource(R.drawable.icon_home_top);
            }
            binding.mainBottomHomeTextNew.setText(UiUtilsKt.getString(R.string.top));
        } else {
            if (euroCupSwitch) {
                binding.mainBottomHomeIconNew.setImageResource(R.drawable.ic_eurocup_home);
            } else {
                binding.mainBottomHomeIconNew.setImageResource(homeTabIcon);
            }
            binding.mainBottomHomeTextNew.setText(UiUtilsKt.getString(R.string.app_bottom_tab_home));
        }
    }

    public void hideJalvedorTip() {
        binding.llCommonBottonTip.setVisibility(View.GONE);
    }

    public final boolean isHomeOrLiveTab() {
        return currentTab == 0 || currentTab == 1;
    }

    /**
     * Clears the static tipBanner so it does not outlive this activity, and removes the bus,
     * receiver and listener registrations made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        tipBanner = null;
        depositGuideDialog.dismiss();
        unregisterOddsReceiver();
        JalveDorManager.removeListener(this);
        if (couponTimer != null) {
            couponTimer.dispose();
            couponTimer = null;
        }
    }

    /**
     * setIntent makes handleIntent read the new intent rather than the one that first started the
     * activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!languageChanged) {
            setIntent(intent);
            handleIntent();
        }
    }

    /**
     * The login flag skips the Ghana KYC check on the one restart that follows a login.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (justLoggedIn) {
            justLoggedIn = false;
            return;
        }
        checkGhKyc();
    }

    /**
     * Every resume rechecks the region, reloads bonus rules from the cache, redraws the title and
     * slip count, and refreshes the counts.
     */
    @Override
    public void onResume() {
        super.onResume();
        Api.judgeRegional(apiHandler, "ApiHandlerJudgeRegional");
        RegionMenuUtils regionMenu = RegionMenuUtils.INSTANCE;
        if (regionMenu.isSpecialPackage() && !UserSession.isBettingEnabled() && UserSession.isLoggedIn() && !regionMenu.isUnrestricted()) {
            Api.getAppInfo(apiHandler, "ApiHandlegetAppInfo");
        }
        CacheManager.getBonus_CM(apiHandler, "ApiHandleBonus");
        updateJalvedorCount();
        updateLoginViews();
        requestCounts();
        if (UserSession.isLoggedIn()) {
            // Disposing the old timer keeps a single coupon request pending; it fires on an io
            // thread after 6 seconds.
            if (couponTimer != null) {
                couponTimer.dispose();
                couponTimer = null;
            }
            couponTimer = Observable.timer(6L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long tick) {
                    Api.getTwoCoupon(apiHandler, "ApiTwoCoupon");
                }
            });
        }
        // 距上次弹窗超过20分钟，重新请求活动弹窗
        if (SpUtils.getInt("homeAgainShowDialogTime", 0) != 0
                && System.currentTimeMillis() / 1000L - SpUtils.getInt("homeAgainShowDialogTime", 0) >= 1200L) {
            Api.getActivity("index", apiHandler, "ApiActivityDialog");
        }
        if (UserSession.isLoggedIn()) {
            TimeUnit unit = TimeUnit.SECONDS;
            // The timer emits once after 10 seconds, and throttleFirst lets that single value
            // through to checkValidUser.
            Observable.timer(10L, unit).throttleFirst(40L, unit).subscribe(new Observer<Long>() {
                @Override
                public void onNext(Long tick) {
                    checkValidUser();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }
            });
        }
    }

    /**
     * Returning before super for a non-null bundle means the default view and fragment state are
     * not saved, so a recreated activity rebuilds its tabs through onCreate.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (outState != null) {
            Logger.logDefault("onSaveInstanceState");
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAIHelpInitialized() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 317 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Posts the slip count refresh through apiHandler instead of updating views inside onReceive.
     */
    public class OddsChangedReceiver extends BroadcastReceiver {
        public OddsChangedReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            apiHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateJalvedorCount();
                }
            });
        }
    }

    /**
     * Local broadcasts only, for the "INTENT_ODDS_CHANGED" action; unregisterOddsReceiver removes
     * the same receiver in onDestroy.
     */
    public final void registerOddsReceiver() {
        IntentFilter filter = new IntentFilter("INTENT_ODDS_CHANGED");
        LocalBroadcastManager.getInstance(MyApp.instance).registerReceiver(oddsChangedReceiver, filter);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Acts only with a tip banner, a logged-in user and a visible deposit tip. On home, a closed
     * tip stays hidden; otherwise a hide is scheduled in 10 seconds with code 2, which
     * ApiDelayedCloseJoinNow treats as the deposit tip. Any other tab hides it at once.
     */
    public final void updateDepositTip() {
        if (tipBanner == null) {
            return;
        }
        if (UserSession.isLoggedIn() && depositTip.getVisibility() == View.VISIBLE) {
            if (currentTab == 0) {
                if (SpUtils.getInt("is_close_join_now", 0) == 1) {
                    depositTip.setVisibility(View.GONE);
                } else {
                    Message m = new Message();
                    m.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("callback", "ApiDelayedCloseJoinNow");
                    m.setData(bundle);
                    apiHandler.sendMessageDelayed(m, 10 * 1000L);
                    depositTip.setVisibility(View.VISIBLE);
                }
            } else {

                depositTip.setVisibility(View.GONE);

            }
        }
    }
}
