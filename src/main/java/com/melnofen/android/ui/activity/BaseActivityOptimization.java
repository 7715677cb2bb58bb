/*
 * Builds the shared screen shell for subclasses: a title bar with a back icon, a login/register or
 * balance area, and a content frame filled with the view from initContentView. onCreate hands
 * activity-stack and event-bus registration to a single-thread executor, which then posts layout
 * inflation and all view binding back to the main thread, so view fields stay null until that
 * posted task runs. The title bar follows login state through updateLoginTitleBase, called once
 * after binding and again whenever a request-code-1 result returns. onDestroy undoes the
 * registrations and stops the executor, and onResume sends the session token over the websocket
 * when logged in.
 */
package com.melnofen.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.navigation.LinkNavigator;
import app.push.WebsocketManager;
import app.sport.SportConfig;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.login.RegisterActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.ApiMessageHandler;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import locale.LocaleContextWrapper;

/**
 * Subclasses must supply initContentView and may override initArgs; the other public setters guard
 * against views that are not yet bound.
 */
public abstract class BaseActivityOptimization extends AppCompatActivity {

  /**
   * Invoked by the back icon just before finish(), so it can react to leaving but cannot prevent
   * it.
   */
  public interface OnBackListener {
    void onBack();
  }

  /**
   * Called on the main thread after the base layout is bound; returning null leaves the content
   * frame empty.
   */
  public abstract View initContentView();

  public ImageView backIcon;
  public TextView titleText;
  public FrameLayout contentContainer;
  public LinearLayout titleContainer;
  public LinearLayout rootLayout;
  public ExecutorService executor;
  public OnBackListener backListener = null;
  /**
   * Created at construction with this activity; onDestroy removes any messages still pending on
   * it.
   */
  public ApiMessageHandler apiMessageHandler = new ApiMessageHandler(this);

  /**
   * 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in an int; updateBalanceButton uses it as a
   * one-day age threshold.
   */
  public static int DAY_MILLIS = 24 * 60 * 60 * 1000;
  public LinearLayout noLoginContainer, balanceContainer, hasLoginContainer;
  public TextView registerTitleText, registerBtn, balanceText, depositBtn;

  /**
   * Runs after the title-bar views are bound and login state applied, but before backIcon,
   * titleText and contentContainer are bound and before initContentView.
   */
  public void initArgs() {};

  // Binds the login/register/balance views of the title bar
  private void initTitleViews() {

    registerTitleText = (TextView) findViewById(R.id.jalvedor_title_register_tv);
    registerBtn = (TextView) findViewById(R.id.app_register_btn);
    balanceText = (TextView) findViewById(R.id.app_balance_tv);
    depositBtn = (TextView) findViewById(R.id.app_deposit);
    hasLoginContainer = (LinearLayout) findViewById(R.id.app_title_has_login_container);
    balanceContainer = (LinearLayout) findViewById(R.id.app_balance_container);
    noLoginContainer = (LinearLayout) findViewById(R.id.app_title_no_login_container);

    // Request code 1 makes onActivityResult refresh the title bar when LoginActivity returns.
    registerTitleText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(BaseActivityOptimization.this, LoginActivity.class);
        startActivityForResult(intent, 1);
      }
    });

    registerBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(BaseActivityOptimization.this, RegisterActivity.class);
        startActivityForResult(intent, 1);
      }
    });

    depositBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LinkNavigator.openWebPage(BaseActivityOptimization.this, "/deposit.html");
      }
    });

    // Needs every view bound above, because it sets their text and visibility directly.
    updateLoginTitleBase();
  }

  // Hides the soft keyboard when touching outside the focused EditText
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Checked only on ACTION_DOWN, so a single gesture hides the keyboard at most once.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      // A null focus returns false here, so v is non-null whenever getWindowToken is called.
      if (isTouchOutsideEditText(v, event)) {
        hideKeyboard(v.getWindowToken());
      }
    }
    // The touch is always passed on, so the touched view still receives it after the keyboard
    // hides.
    return super.dispatchTouchEvent(event);
  }

  /**
   * Compares the touch point with the focused EditText's window bounds, using strict inequalities
   * so the edges count as outside. Example: an EditText at (100, 200) sized 300 × 50 contains only
   * touches with 100 < x < 400 and 200 < y < 250, so a touch at (50, 220) returns true. Any view
   * that is not an EditText returns false.
   */
  private boolean isTouchOutsideEditText(View v, MotionEvent e) {
    if (v != null && (v instanceof EditText)) {
      int[] location = {0, 0};
      v.getLocationInWindow(location);
      int left = location[0], top = location[1], bottom = top + v.getHeight(), right =
          left + v.getWidth();
      return !((e.getX() > left) && (e.getX() < right) && (e.getY() > top) && (e.getY() < bottom));
    }
    return false;
  }

  private void hideKeyboard(IBinder token) {
    // A view with no window token has nothing to hide, so it is skipped.
    if (token != null) {
      InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  @Override
  public void attachBaseContext(Context newBase) {
    // Every resource lookup in this activity then goes through the locale-wrapped context.
    super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
  }

  public float viewBottomY = 0;
  public boolean keyboardShowing = false;

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Login and registration both use request code 1, and the result code is ignored, so the title
    // refreshes even when the user cancels.
    if (requestCode == 1) {
      updateLoginTitleBase();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Window features must be requested before any content is set, so this precedes super.onCreate
    // and the later setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    if (executor == null) {
      executor = Executors.newSingleThreadExecutor();
      executor.execute(new Runnable() {
        @Override
        public void run() {
          try {
            // Views may only be touched on the main thread, so layout work is posted through a
            // main-looper handler.
            final Handler mHandler = new Handler(Looper.getMainLooper());
            ActivityStack.getInstance().push(BaseActivityOptimization.this);
            // Only subclasses annotated with BindEventBus register, while onDestroy unregisters
            // every instance.
            if (BaseActivityOptimization.this.getClass().isAnnotationPresent(BindEventBus.class)) {
              EventBusUtils.register(BaseActivityOptimization.this);
            }
            mHandler.post(new Runnable() {
              @Override
              public void run() {
                // Runs after onCreate has returned, possibly after onResume, so code in those
                // callbacks cannot rely on the views here.
                setContentView(R.layout.activity_base);
                initTitleViews();
                initArgs();

                getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                backIcon = (ImageView) findViewById(R.id.main_title_back);
                titleText = (TextView) findViewById(R.id.main_title_text);
                contentContainer =
                    (FrameLayout) findViewById(R.id.main_content_container);

                titleContainer = (LinearLayout) findViewById(R.id.main_title_container);

                rootLayout = (LinearLayout) findViewById(R.id.ll_root_layout);

                backIcon.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    if (backListener != null) {
                      backListener.onBack();
                    }

                    finish();
                  }
                });
                View contentView = initContentView();
                if (contentView != null) {
                  contentContainer.addView(contentView);
                }
              }
            });
          } catch (Exception e) {
            // If the stack push or event-bus registration throws, the post is never reached and
            // the layout is never set.
            e.printStackTrace();
          }
        }
      });
    }
  }

  @Override
  public void onDestroy() {
    if (apiMessageHandler != null) {
      // A null token removes every pending callback and message, so none reaches this activity
      // after it is destroyed.
      apiMessageHandler.removeCallbacksAndMessages(null);
    }
    ActivityStack.getInstance().finishActivity(this);
    EventBusUtils.unregister(this);
    if (executor != null) {
      // shutdown still lets an already queued task finish but accepts no new ones.
      executor.shutdown();
    }
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so the token is resent each time the screen returns to the foreground.
    if (UserSession.isLoggedIn()) {
      WebsocketManager.getInstance().sendMessage("user_login", UserSession.getToken());
    }
  }

  /**
   * Replaces all current title-bar children; before the posted layout task runs it does nothing.
   */
  public void setCoustomTitle(View titleView) {
    if (titleContainer != null) {
      titleContainer.removeAllViews();
      titleContainer.addView(titleView);
    }
  }

  public void setDetailsActivityTitleBgColor(){
    if (rootLayout != null){
      rootLayout.setBackgroundColor(MyApp.instance.getResources().getColor(android.R.color.transparent));
    }

    if (contentContainer != null){
      contentContainer.setBackgroundColor(MyApp.instance.getResources().getColor(android.R.color.transparent));
    }
  }

  public void setSimpleTitle(String title) {
    if (titleText != null) {
      titleText.setText(title);
    }
  }

  public void setBackListener(OnBackListener backListener) {
    this.backListener = backListener;
  }

  public NormalDialog maxOddsDialog;

  /**
   * The dialog is built once and reused, so its text keeps the SportConfig.defaultLimit value read
   * at first creation.
   */
  public void showMaxOddsDialog() {
    if (maxOddsDialog == null) {
      maxOddsDialog = new NormalDialog(this, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          maxOddsDialog.dismiss();
        }
      });
      maxOddsDialog.secondButton.setVisibility(View.GONE);
      maxOddsDialog.setFirstButtonText("OK");
      maxOddsDialog.contentText.setGravity(Gravity.LEFT);
      maxOddsDialog.firstButton.setBackgroundColor(Color.WHITE);
      maxOddsDialog.firstButton.setTextColor(getResources().getColor(R.color.appMainTextColor));
      maxOddsDialog.setContentText(String.format(getResources().getString(R.string.max_odds_size_tip)
          , "" + SportConfig.defaultLimit));
    }
    maxOddsDialog.show();
  }

  // Stored balance display state per user; "hide" hides the balance
  public String showCountState;

  /**
   * Any exception, such as a non-numeric balance, is printed and leaves the views partly updated.
   */
  public void updateLoginTitleBase() {
    try {
      if (UserSession.isLoggedIn()) {

        UserInfo userInfo = UserSession.getUserInfo();

        updateBalanceButton(userInfo);

        // The preference key is per user, for example "show_count" followed by the userId; a
        // missing value reads as "".
        showCountState = PrefStore.getString2("show_count" + userInfo.userId, "");
        // The match ignores case, so "HIDE" also hides the amount and removes the deposit button.
        if (!MelnofenUtils.isEmpty(showCountState) && showCountState.equalsIgnoreCase("hide")) {
          balanceText.setText(
              UserSession.getNationalName() + " " + getResources().getString(
                  R.string.string_me_user_update_balanceforhid));
          depositBtn.setVisibility(View.GONE);
        } else {
          // The balance string is parsed as a double and formatted, and a trailing space is
          // appended.
          balanceText.setText(UserSession.getNationalName() + " " + MelnofenUtils.formatAmount(
              Double.parseDouble(userInfo.balance)) + " ");
          depositBtn.setVisibility(View.VISIBLE);
        }

        registerBtn.setVisibility(View.GONE);
        registerTitleText.setVisibility(View.GONE);
        hasLoginContainer.setVisibility(View.VISIBLE);
      } else {
        registerBtn.setVisibility(View.VISIBLE);
        registerTitleText.setVisibility(View.VISIBLE);
        hasLoginContainer.setVisibility(View.GONE);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Changes the deposit background only when cts is non-empty and at least one day old. Example:
   * cts = 1,000,000,000 gives a threshold of 1,086,400,000; once the clock passes it, a balance
   * below the country's minimum turns the button red, otherwise black. Younger accounts keep their
   * current background.
   */
  private void updateBalanceButton(UserInfo userInfo) {

    int limitBalance = GlobalData.getMinBalance(userInfo.country);

    if (!MelnofenUtils.isEmpty(userInfo.cts) && (Long.parseLong(userInfo.cts) + DAY_MILLIS
        <= System.currentTimeMillis())) {
      if (Float.parseFloat(userInfo.balance) < limitBalance) {
        depositBtn.setBackgroundResource(R.drawable.app_red_solid_button_border);
      } else {
        depositBtn.setBackgroundResource(R.drawable.app_black_solid_button_border);
      }
    }
  }

}
