/*
 * Abstract base for the app's screens. onCreate installs activity_base, which holds a title bar, a
 * login/balance header and a content frame, then places the subclass's initContentView result in
 * that frame. The header follows UserSession: logged out it shows login and register, logged in it
 * shows the balance and deposit. It is refreshed when the login or register screen returns with
 * request code 1. Each activity is pushed onto ActivityStack and, if annotated BindEventBus,
 * registered with EventBus; onDestroy undoes both. It also hides the keyboard on taps outside the
 * focused EditText, applies the chosen locale, and recreates itself when the language changes.
 */
package com.melnofen.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.login.RegisterActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.ApiMessageHandler;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.androidgsavvggplay.R;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.links.DeepLinkRouter;
import app.navigation.LinkNavigator;
import app.push.WebsocketManager;
import app.sport.SportConfig;
import app.tracking.EventTracker;

import locale.LocaleContextWrapper;
import locale.LanguageChangeEvent;

/**
 * Activity 基类，统一处理标题栏、登录状态与软键盘等公共逻辑
 */
public abstract class BaseActivity extends AppCompatActivity {
    public ApiMessageHandler mApiHandler;

    public ImageView backView;
    private TextView titleView;
    public LinearLayout baseTitleContainer;
    private FrameLayout baseContentContainer;
    private LinearLayout mLlRootLayout;

    private String isShowMoney;
    private NormalDialog maxOddsWarnDialog;
    protected TextView loginView, registerView, balanceView, depositView;
    protected LinearLayout hasLoginContainer, mTitleNoLoginContainer;

    /**
     * Built in the constructor, so the handler exists before onCreate; onDestroy drops its queued
     * messages so none run against a destroyed activity.
     */
    public BaseActivity() {
        super();
        mApiHandler = new ApiMessageHandler(this);
    }

    /**
     * 初始化参数，在 onCreate 中于内容视图创建之前调用
     */
    public void initArgs() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because initViews and the findViewById calls below look up ids that
        // exist only in activity_base.
        setContentView(R.layout.activity_base);
        UiUtilsKt.setLightStatusBars(this,true);
        initViews();
        ActivityStack.getInstance().push(this);
        // Runs after the header is wired but before initContentView, so state a subclass sets here
        // is ready when it builds its content.
        initArgs();
        backView = findViewById(R.id.main_title_back);
        titleView = findViewById(R.id.main_title_text);
        baseContentContainer = findViewById(R.id.main_content_container);
        baseTitleContainer = findViewById(R.id.main_title_container);
        mLlRootLayout = findViewById(R.id.ll_root_layout);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View view = initContentView();
        if (view != null) {
            baseContentContainer.addView(view);
        }
        // Only annotated subclasses are registered, while onDestroy calls unregister for every
        // activity.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.register(this);
        }
    }

    @Override
    public void onDestroy() {

        if (null != mApiHandler) {
            //移除尚未处理的消息
            mApiHandler.removeCallbacksAndMessages(null);
        }
        ActivityStack.getInstance().finishActivity(this);
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.isLoggedIn()) {
            // Each time a logged-in user brings any screen to the foreground, the session token is
            // sent again over the websocket as "user_login".
            WebsocketManager.getInstance().sendMessage("user_login", UserSession.getToken());
        }
    }

    public abstract View initContentView();

    public void setSimpleTitle(String simpleTitle) {
        titleView.setText(simpleTitle);
    }

    public void setCoustomTitle(View view, LinearLayout.LayoutParams params) {
        // Clears the container first, so repeated calls replace the custom title instead of
        // stacking views.
        baseTitleContainer.removeAllViews();
        baseTitleContainer.addView(view, params);
    }

    public void setCoustomTitle(View view) {
        baseTitleContainer.removeAllViews();
        baseTitleContainer.addView(view);
    }

    public void setContentBgRes(int resid) {
        baseContentContainer.setBackgroundResource(resid);
    }

    public void setContentBg(int color) {
        baseContentContainer.setBackgroundColor(color);
    }

    public void showMaxOddsDialog() {
        // Built once and reused, with only the first button shown, labelled "OK" and closing the
        // dialog. The tip text is filled with SportConfig.defaultLimit as read at first use.
        if (maxOddsWarnDialog == null) {
            maxOddsWarnDialog = new NormalDialog(this, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    maxOddsWarnDialog.dismiss();
                }
            });
            maxOddsWarnDialog.secondButton.setVisibility(View.GONE);
            maxOddsWarnDialog.setFirstButtonText("OK");
            maxOddsWarnDialog.contentText.setGravity(Gravity.LEFT);
            maxOddsWarnDialog.firstButton.setBackgroundColor(Color.WHITE);
            maxOddsWarnDialog.firstButton.setTextColor(getResources().getColor(R.color
                    .appMainTextColor));
            maxOddsWarnDialog.setContentText(String.format(getResources().getString(R.string
                            .max_odds_size_tip),
                    SportConfig.defaultLimit + ""));
        }
        maxOddsWarnDialog.show();
    }

    public void setCustomTitleBgColor(int color) {
        // The cast below requires the content frame's parent in activity_base to be a
        // LinearLayout; otherwise it throws ClassCastException.
        baseTitleContainer.setBackgroundColor(color);
        ((LinearLayout) baseContentContainer.getParent()).setBackgroundColor(color);
    }

    public void setDetailsActivityTitleBgColor() {
        mLlRootLayout.setBackgroundColor(MyApp.instance.getResources().getColor(android.R.color.transparent));
        baseContentContainer.setBackgroundColor(MyApp.instance.getResources().getColor(android.R.color.transparent));
    }

    /**
     * Returns true only for an EditText whose window-space bounds do not contain the touch; null
     * or any other view gives false. The bounds are strict, so edges count as outside. Example:
     * left 100, top 200, width 300, height 50 contains (101..399, 201..249), so a touch at (50,
     * 220) returns true.
     */
    public final boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0} ;
            view.getLocationInWindow(location);
            int top = location[1];
            int left = location[0];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left&& event.getX() < right
                    && event.getY() > top
                    && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a new press is checked, and the event is always passed on to super, so the tapped
        // view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Called from onCreate right after setContentView. Both login and register use request code 1,
     * which makes onActivityResult refresh the header once the user comes back.
     */
    public final void initViews()
    {
        loginView =  findViewById(R.id.jalvedor_title_register_tv);
        registerView =  findViewById(R.id.app_register_btn);
        balanceView =  findViewById(R.id.app_balance_tv);
        depositView =  findViewById(R.id.app_deposit);
        hasLoginContainer =  findViewById(R.id.app_title_has_login_container);
        mTitleNoLoginContainer = findViewById(R.id.app_title_no_login_container);

        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventTracker.logEventWithParams("TOP_Navigation", BaseActivity::addLoginNavigationExtra);
                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.logEventWithParams("TOP_Navigation", BaseActivity::addRegisterNavigationExtra);
                Intent intent = new Intent(BaseActivity.this, RegisterActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        balanceView.setOnClickListener(this::onMeClick);
        depositView.setOnClickListener(this::onDepositClick);
        updateLoginTitleBase();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result code, including cancel, triggers the refresh, so the header follows whatever
        // session state exists on return.
        if (requestCode == 1)
        {
            updateLoginTitleBase();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static void addLoginNavigationExtra(final Bundle extra) {
        extra.putString("navigation_name", "Login_In");
    }

    private static void addRegisterNavigationExtra(final Bundle extra) {
        extra.putString("navigation_name", "Register");
    }

    public static void addDepositNavigationExtra(final Bundle extra) {
        extra.putString("navigation_name", "Deposit");
    }

    public static void addMeNavigationExtra(final Bundle extra) {
        extra.putString("navigation_name", "Me");
    }

    private void onMeClick(View view) {
        EventTracker.logEventWithParams("TOP_Navigation", BaseActivity::addMeNavigationExtra);
        DeepLinkRouter.handleUri(this, Uri.parse("melnofen://me"));
    }

    private void onDepositClick(View view) {
        EventTracker.logEventWithParams("TOP_Navigation", BaseActivity::addDepositNavigationExtra);
        LinkNavigator.openWebPage(this, "/deposit.html");
    }

    public void updateLoginTitleBase()
    {
        try {
            if (UserSession.isLoggedIn()) {
                UserInfo userInfo = UserSession.getUserInfo();
                updateDepositButtonBackground(userInfo);
                // The balance-visibility preference is stored per user, for example under
                // "show_count42" for user 42; the value "hide" in any case shows placeholder text
                // and hides the deposit button.
                isShowMoney = SpUtils.getString2("show_count"+ userInfo.userId, "");
                if (!MelnofenUtils.isBlank(isShowMoney) && isShowMoney.equalsIgnoreCase("hide")) {
                    balanceView.setText(UserSession.getNationalName() + " " + getResources().getString(R.string.string_me_user_update_balanceforhid));
                    depositView.setVisibility(View.GONE);
                }else {
                    // The balance string is parsed as a double; a non-numeric value throws, and
                    // the catch below leaves the header as far as it got.
                    balanceView.setText(UserSession.getNationalName() + " " + MelnofenUtils.formatMoneyDouble(Double.parseDouble(userInfo.balance)));
                    depositView.setVisibility(View.VISIBLE);
                }
                registerView.setVisibility(View.GONE);
                loginView.setVisibility(View.GONE);
                hasLoginContainer.setVisibility(View.VISIBLE);

            } else {
                registerView.setVisibility(View.VISIBLE);
                loginView.setVisibility(View.VISIBLE);
                hasLoginContainer.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 86,400,000 milliseconds, well within int range.
     */
    public static int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * Recolours the deposit button only if cts is present and at least one day old, read as epoch
     * milliseconds against the current time. Then it is red when the balance is below the
     * country's minimum and black otherwise. Example: minimum 10 and balance "5.0" gives red.
     * Parse failures propagate to updateLoginTitleBase's catch.
     */
    public final void updateDepositButtonBackground(UserInfo userInfo) {
        int minAmounts = GlobalData.getMinBalance(userInfo.country);
        if (!MelnofenUtils.isBlank(userInfo.cts)) {
            if (Long.parseLong(userInfo.cts) + ONE_DAY_MILLIS <= System.currentTimeMillis()) {
                if (Float.parseFloat(userInfo.balance) < minAmounts)
                    depositView.setBackgroundResource(R.drawable.app_red_solid_button_border);
                else
                    depositView.setBackgroundResource(R.drawable.app_black_solid_button_border);
            }
        }
    }

    public void hideCustomTitle() {
        // Hides the whole title container, including the back button and title text if they sit
        // inside it.
        baseTitleContainer.setVisibility(View.GONE);
    }

    public AppCompatActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void hideTitle() {
        baseTitleContainer.setVisibility(View.GONE);
    }

    /**
     * @description: called when the language change event is posted, recreates the page
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeLanguageEvent(LanguageChangeEvent stickyEvent) {
        // Delivered on the main thread, and only to BindEventBus activities. Recreating builds a
        // new instance that passes through attachBaseContext again, so the new language takes
        // effect.
        this.recreate();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context before super makes every resource lookup in this activity use
        // the locale chosen by LocaleContextWrapper.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));

    }

    /**
     * Computed on the first layout pass and then kept, so it reflects viewBottom's position at
     * that moment; keyboardShowing stops repeated scrolling while the keyboard stays open.
     */
    private float viewBottomY = 0;
    private boolean keyboardShowing = false ;
    public void addLayoutListener(final View rootView, final View viewBottom) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();    //存放控件的坐标信息
                rootView.getWindowVisibleDisplayFrame(rect);
                // Despite its name this is the visible window height, which shrinks when the soft
                // keyboard covers part of the window.
                int keyboardHeight = rect.bottom - rect.top;
                if(BaseActivity.this.viewBottomY == 0)
                {
                    BaseActivity.this.viewBottomY = viewBottom.getY() + viewBottom.getHeight() + BaseActivity.this.baseTitleContainer.getHeight();
                }

                // A visible height below viewBottom's bottom edge counts as keyboard open; for
                // example, 1200 visible against 1500 scrolls.
                if (keyboardHeight < BaseActivity.this.viewBottomY)
                {   // 这里通常是键盘弹起时候的回调
                    if(!BaseActivity.this.keyboardShowing)
                    {
                        BaseActivity.this.keyboardShowing = true;
                        //获取view对应的坐标
                        int[] location = new int[2];
                        viewBottom.getLocationInWindow(location);
                        //计算root滚动高度，使scrollHeight 底部贴紧输入法布局
                        int scrollHeight = (location[1] + viewBottom.getHeight()) - rect.bottom;
                        rootView.scrollTo(0, scrollHeight + 10);
                    }
                }
                else   //当前是输入法关闭状态
                {
                    // Resetting the flag lets the next keyboard opening scroll again, and the root
                    // returns to its unscrolled position.
                    BaseActivity.this.keyboardShowing = false;
                    //键盘收起时滚动回原位
                    rootView.scrollTo(0, 0);
                }
            }
        });
    }

}
