/*
 * Hosts the bet slip screen: one container switches between the slip fragment and the booking-code
 * fragment, and a switch swaps in a web view for the virtual game. onCreate loads two message
 * lists and adds both fragments. It reads intent extras for bookings, a rebet list or the
 * book-code flag, then calls updateSlipView to pick the visible fragment from JalveDorManager's
 * count. Api results come back through messageHandler, which calls a public method by name, and
 * JalveDorGiftDialogActivity reports a chosen gift or bonus through onActivityResult. The
 * virtualMode and skipResume flags decide whether onResume reloads the bet list.
 */
package com.melnofen.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.Booking;
import com.melnofen.android.api.bean.MessageListBean;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.fragment.JalveDorFragment;
import com.melnofen.android.ui.fragment.JalvedorBookCodeFragment;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewFragment;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.android.match.utils.MaxOddsTipDialog;
import com.melnofen.androidgsavvggplay.R;

import app.tracking.EventTracker;

import jalvedor.JalveDorManager;

import locale.LocaleContextWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class JalveDorActivity extends AppCompatActivity {

/**
 * Set false by a gift result and true by a bonus result in onActivityResult; while true, onResume
 * does not reload the bet list.
 */
public boolean virtualMode;
/**
 * Set true at the end of onCreate so the first onResume after creation skips the reload; that
 * onResume clears it.
 */
public boolean skipResume;
public FrameLayout jalvedorContainer;
public TextView jalvedorNumText;
public TextView jalvedorButton;
public RelativeLayout loadingFooter;
public FrameLayout virtualContainer;
public TextView realTabText;
public TextView virtualTabText;
public Switch realVirtualSwitch;
public View mainTitleNumView;
/**
 * Both fragments go into the same container, so updateSlipView must hide one whenever it shows the
 * other.
 */
public JalveDorFragment jalveDorFragment = null;
public JalvedorBookCodeFragment bookCodeFragment = null;
/**
 * Created only the first time the switch is turned on while logged in, then reused by show and
 * hide.
 */
public WebViewFragment webViewFragment;
public TextView mainTitleText;
/**
 * Built once on the first rebet with a non-empty slip and reused, so its buttons get a new tag
 * each time.
 */
public NormalDialog bookCodeDialog = null;

/**
 * These class names are the fragment tags used when each fragment is added.
 */
public String webViewFragmentName = WebViewFragment.class.getName();
public String jalveDorFragmentName = JalveDorFragment.class.getName();
public String bookCodeFragmentName = JalvedorBookCodeFragment.class.getName();
public FragmentManager fragmentManager;


@Override
public void onCreate(@Nullable Bundle savedInstanceState) {
    // requestWindowFeature only takes effect before the content is set, so it comes before
    // super.onCreate and setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jalvedor);
    // Flags are reset before the fragments are made, so they start from a known state.
    JalveDorManager.resetFlags();
    this.fragmentManager = getSupportFragmentManager();
    // Registering here lets JalveDorGiftDialogActivity find this activity through
    // ActivityStack.findActivity. onDestroy removes it again.
    ActivityStack.getInstance().push(this);
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    realTabText = this.findViewById(R.id.tv_virtual_real);
    virtualTabText = this.findViewById(R.id.tv_virtual_virtual);
    loadingFooter = findViewById(R.id.live_betting_loading_footer);
    realVirtualSwitch = findViewById(R.id.jalvedor_real_virtual_change);
    jalvedorContainer = findViewById(R.id.jalvedor_fragment_container);
    virtualContainer = findViewById(R.id.jalvedor_fragment_virtual_container);

    jalvedorNumText = this.findViewById(R.id.jalvedor_num);
    mainTitleNumView = this.findViewById(R.id.main_title_num);
    jalvedorButton = this.findViewById(R.id.tv_jalvedor);
    mainTitleText = this.findViewById(R.id.main_title_text);
    jalvedorButton.setOnClickListener(v -> onJalvedorClicked(v));
    // Turning the switch on shows the virtual game for a logged-in user; turning it off, by the
    // user or by setChecked(false), shows the slip again.
    realVirtualSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // A guest is sent to LoginActivity, and the switch is set back to off.
                if(UserSession.isLoggedIn()){
                    StringBuilder builder = new StringBuilder();
                       // The query carries the channel name, a country-based gameId, the hosts and
                       // the URL-encoded user token and key; a country outside the listed ones
                       // gets no gameId.
                       builder.append(Api.LINK_HOST + "/casino/virtualFootball.html#/jalvedorContainer?")
                            .append(AppUtils.getSystemChannelName());
                    if (UserSession.getCountryCode().equals("ug")) {
                        builder.append("&gameId=161");
                    } else if ("gh".equals(UserSession.getCountryCode())) {
                        builder.append("&gameId=165");
                    } else if ("ng".equals(UserSession.getCountryCode())) {
                        builder.append("&gameId=163");
                    } else if ("ke".equals(UserSession.getCountryCode()) || "tz".equals(UserSession.getCountryCode())) {
                        builder.append("&gameId=162");
                    }
                    builder .append("&ispwa=0")
                            .append("&sdkVersion=20210416")
                            .append("&country=" + UserSession.getCountryCode())
                            .append("&ostAppJumpMiniGame")
                            .append("&platform=" + String.valueOf(7))
                            .append("&httpUrl=" + Api.MINIGAME_HOST)
                            .append("&gameServerUrl=" + Api.GAME_SOCKET_HOST)
                            .append("&userToken=" + Uri.encode(UserSession.getToken()))
                            .append("&secretKey=" + Uri.encode(UserSession.getSecretKey()));

                    String url = builder.toString();
                    // show jalvedor virtual's game webview fragment
                    if (webViewFragment == null) {
                        // The URL is used only when the fragment is first made, so later turns of
                        // the switch reuse the page built for the first session.
                        webViewFragment = WebViewFragment.newInstance(url, true,true);
                        JalveDorActivity.this.fragmentManager.beginTransaction().add(R.id.jalvedor_fragment_virtual_container, webViewFragment, webViewFragmentName).commitAllowingStateLoss();
                    }
                    // Shown in its own transaction after the add, so a fragment that was hidden
                    // earlier becomes visible again.
                    fragmentManager.beginTransaction().show(webViewFragment).commitAllowingStateLoss();

                    virtualContainer.setVisibility(View.VISIBLE);
                    jalvedorContainer.setVisibility(View.GONE);
                    realTabText.setVisibility(View.VISIBLE);
                    virtualTabText.setVisibility(View.INVISIBLE);
                } else {
                    Intent intent = new Intent(JalveDorActivity.this,LoginActivity.class);
                    startActivity(intent);
                    // Unchecking fires this listener again with isChecked false, so the else
                    // branch below also runs and shows the slip container.
                    realVirtualSwitch.setChecked(false);
                    realTabText.setVisibility(View.INVISIBLE);
                    virtualTabText.setVisibility(View.VISIBLE);
                    if(webViewFragment != null){
                        fragmentManager.beginTransaction().hide(webViewFragment).commitAllowingStateLoss();
                    }
                }

            } else {
                virtualContainer.setVisibility(View.GONE);
                jalvedorContainer.setVisibility(View.VISIBLE);
                realTabText.setVisibility(View.INVISIBLE);
                virtualTabText.setVisibility(View.VISIBLE);
                if(webViewFragment != null){
                    fragmentManager.beginTransaction().hide(webViewFragment).commitAllowingStateLoss();
                }
                // The count is refreshed on the way back because the real tab text was not kept up
                // to date while the web view was showing.
                jalvedorNumText.setText("" + JalveDorManager.getCount());
            }
        }
    });
    findViewById(R.id.main_title_back).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventTracker.logEvent("Jalvedor_Layer_Close");
            finish();
        }
    });
    // A positive coupon amount from the intent becomes the preset stake; the default of 0 leaves
    // the stake alone.
    float couponAmount = getIntent().getFloatExtra("appointCouponUseAmount", 0.0f);
    // query messages
    Api.getMessageList(messageHandler, new ArrayList<>(), "jalveDor", "ApiHandleJalveDorList");
    Api.getMessageList(messageHandler, new ArrayList<>(), "deposit", "ApiHandleDepositList");
    jalveDorFragment = new JalveDorFragment();
    if (couponAmount > 0) {
        jalveDorFragment.setPresetStake(couponAmount);
    }
    // Both fragments are added with commitAllowingStateLoss, so no state-loss exception is thrown
    // if the state has already been saved.
    fragmentManager.beginTransaction().add(R.id.jalvedor_fragment_container, jalveDorFragment, jalveDorFragmentName).commitAllowingStateLoss();
    bookCodeFragment = new JalvedorBookCodeFragment();
    fragmentManager.beginTransaction().add(R.id.jalvedor_fragment_container, bookCodeFragment, bookCodeFragmentName).commitAllowingStateLoss();
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
        ArrayList<Booking> bookings = (ArrayList<Booking>) extras.getSerializable("bookings");
        boolean isBookCode = extras.getBoolean("isBookCode", false);
        ArrayList rebet = (ArrayList) extras.getSerializable("rebet");
        // Bookings win over a rebet. Bookings are posted with what 1 so they run after onCreate
        // returns; a rebet keeps what 0 and waits 500 ms.
        if (bookings != null && bookings.size() > 0) {
            Message message = new Message();
            message.what = 1;
            message.obj = bookings;
            bookingHandler.sendMessage(message);
        } else if (rebet != null && rebet.size() > 0) {
            Message message = new Message();
            message.obj = rebet;
            bookingHandler.sendMessageDelayed(message, 500L);
        } else {
            // Only this branch and the no-extras branch call updateSlipView here; with bookings or
            // a rebet the visible fragment is left to later calls.
            if (isBookCode)
                updateSlipView(true);
            else
                updateSlipView(false);
        }
    } else {
        // no extras: show the jalvedor
        updateSlipView(false);
    }
    skipResume = true;
    // Registered last, after the fragments exist, because onEvent calls updateSlipView.
    EventBusUtils.register(this);
}

/**
 * Api results arrive here on the main thread and go to handleApiMessage.
 */
public Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
        handleApiMessage(msg);
    }
};

/**
 * Calls the method named by the "callback" string in the message data with the message as its only
 * argument, for example "ApiHandleDepositList". getMethod finds only public methods, so each
 * callback must stay public. After the call, a login-out code closes activities down to
 * MainActivity. A missing method or an exception thrown inside it is logged and not passed on.
 */
private void handleApiMessage(Message msg) {
    String callback = msg.getData().getString("callback");
    try {
        Method method = getClass().getMethod(callback, Message.class);
        method.invoke(this, msg);
        // arg1 is checked only after the callback has run, so a callback always sees the message
        // before any logout handling.
        switch (msg.arg1) {
            case Api.API_INTERFACE_ERROR:
                break;
            case Api.API_LOGIN_OUT:
                ActivityStack.getInstance().finishUntil(MainActivity.class);
                break;
            default:
                break;
        }
    } catch (NoSuchMethodException e) {
        AppUtils.logException(e, 234);
    } catch (InvocationTargetException e) {
        AppUtils.logException(e, 235);
    } catch (IllegalAccessException e) {
        AppUtils.logException(e, 236);
    } catch (Exception e) {
        AppUtils.logException(e, 237);
    }
}

/**
 * Fills the adverts of both fragments from a successful message list.
 */
public void ApiHandleJalveDorList(Message msg) {
    if (msg.arg1 == Api.API_OK) {          //query ok
        MelnofenResponse response = (MelnofenResponse) msg.obj;

        if (response.result == 1) {
            if (response.data instanceof MessageListBean) {
                MessageListBean listBean = (MessageListBean) response.data;
                // The gift advert is shown only to guests and needs four "&&"-separated parts; a
                // text with fewer parts throws inside the try and is ignored.
                if (!TextUtils.isEmpty(listBean.getMessages().getJalvedorGiftsAd()) && !UserSession.isLoggedIn()) {
                    String[] giftAd = listBean.getMessages().getJalvedorGiftsAd().split("&&");
                    try {
                        jalveDorFragment.showGiftAdvert(giftAd[0], giftAd[1], giftAd[2], giftAd[3]);
                    } catch (Exception e) {
                        // If the content is incorrectly split, the app will crash
                    }
                }
                // The picture advert needs at least one "&&" and uses the first two parts.
                if (!TextUtils.isEmpty(listBean.getMessages().getJalvedorAdPicture()) && listBean.getMessages().getJalvedorAdPicture().contains("&&")) {
                    String[] array = listBean.getMessages().getJalvedorAdPicture().split("&&");
                    try {
                        bookCodeFragment.showAdvert(array[0], array[1]);
                    } catch (Exception e) {
                        // If the content is incorrectly split, the app will crash
                    }
                }
            }
        }
    }
}

/**
 * Passes the deposit texts to the slip fragment. All three start empty, so a guest or an empty
 * field sends "" for that text.
 */
public void ApiHandleDepositList(Message msg) {
    if (msg.arg1 == Api.API_OK) {          // query ok
        MelnofenResponse response = (MelnofenResponse) msg.obj;
        if (response.result == 1) {
            if (response.data instanceof MessageListBean) {
                String key = "";
                String firstDepositSill = "";
                String emptyAccount = "";
                MessageListBean listBean = (MessageListBean) response.data;
                if (UserSession.isLoggedIn()) {
                    if (!TextUtils.isEmpty(listBean.getMessages().getDepositButtonBubble())) {
                        key = listBean.getMessages().getDepositButtonBubble();
                    }
                    if (!TextUtils.isEmpty(listBean.getMessages().getFirstDepositSill())) {
                        firstDepositSill = listBean.getMessages().getFirstDepositSill();
                    }
                    if (!TextUtils.isEmpty(listBean.getMessages().getEmptyAccountFirstDepositGuide())) {
                        emptyAccount = listBean.getMessages().getEmptyAccountFirstDepositGuide();
                    }
                }
                // Called with an empty fourth text whenever the response succeeds and holds a
                // message list, logged in or not.
                jalveDorFragment.setBonusTexts(emptyAccount, key, firstDepositSill, "");
            }
        }
    }
}

//update slip view according to the slip count
public void refreshJalvedor(boolean canEdit) {
    // The slip counter, title and visible fragment are reset first; then canEdit picks between
    // switching to multiple and reloading the bet list.
    updateSlipView(false);
    if (canEdit) {
        jalveDorFragment.switchToMultiple();
    } else {
        jalveDorFragment.refreshBetList();
    }
}

/**
 * what 1 carries a booking list from the intent and is added at once with a toast; any other what
 * is a rebet list, which may first ask the user through handleBookings.
 */
public Handler bookingHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) { // bookings
            bookCodeFragment.addBookings((ArrayList<Booking>) msg.obj, false);
            ToastUtils.showToastCentered(JalveDorActivity.this.getResources().getString(R.string.added_to_betslips_successfully));
        } else { // rebet
            handleBookings((ArrayList<Booking>) msg.obj);
        }
    }
};

/**
 * An empty slip takes the list at once with false as the second argument; otherwise a dialog asks
 * whether to keep or remove the slip's current entries.
 */
public final void handleBookings(ArrayList<Booking> lis) {
    if (JalveDorManager.getCount() == 0) { // JalveDor is empty, add booking
        bookCodeFragment.addBookings(lis, false);
    } else {
        if (bookCodeDialog == null) {
            bookCodeDialog = new NormalDialog(this, tabClickListener);
            bookCodeDialog.setContentText(getResources().getString(R.string.dialog_load_book_code));
            bookCodeDialog.setFirstButtonText(getResources().getString(R.string.remove_all));
            bookCodeDialog.setSecondButtonText(getResources().getString(R.string.dialog_load_book_keep_all));
        }
        // Both buttons carry the list as a tag because they share tabClickListener, which reads
        // the list back from the clicked view.
        bookCodeDialog.firstButton.setTag(lis);
        bookCodeDialog.secondButton.setTag(lis);
        bookCodeDialog.show();
    }
}

/**
 * The remove-all button adds the list with false and the keep-all button with true; any other id
 * adds nothing, and the dialog is dismissed in every case.
 */
public View.OnClickListener tabClickListener = new View.OnClickListener() {
    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View view) {
        ArrayList<Booking> lis = (ArrayList<Booking>) view.getTag();
        switch (view.getId()) {
            case R.id.dialog_normal_first_btn_tv: {
                bookCodeFragment.addBookings(lis, false);
                break;
            }
            case R.id.dialog_normal_second_btn_tv: {
                bookCodeFragment.addBookings(lis, true);
                break;
            }
            default:
                break;
        }
        bookCodeDialog.dismiss();
    }
};

// update title, counter and the visible fragment according to the slip count
public void updateSlipView(boolean isShowBookCode) {
    // While the virtual game is showing the counter is left alone; unchecking the switch fills it
    // in again.
    if (!realVirtualSwitch.isChecked()) {
        jalvedorNumText.setText("" + JalveDorManager.getCount());
    }
    // The back button is hidden first and shown again only on the book-code view with a non-empty
    // slip, so there is something to go back to.
    jalvedorButton.setVisibility(View.GONE);
    if (isShowBookCode) {
        mainTitleText.setText(R.string.load_code);
        mainTitleNumView.setVisibility(View.GONE);
        // must show text to back to jalvedor
        if (JalveDorManager.getCount() > 0) {
            jalvedorButton.setVisibility(View.VISIBLE);
        }
    } else {
        mainTitleText.setText(R.string.app_bottom_tab_slip);
        mainTitleNumView.setVisibility(View.VISIBLE);
    }
    // The slip fragment is shown only for a non-empty slip outside book-code mode; a count of 0
    // shows the book-code fragment under the slip title.
    if (JalveDorManager.getCount() > 0 && !isShowBookCode) {
        fragmentManager.beginTransaction().show(jalveDorFragment).hide(bookCodeFragment).commitAllowingStateLoss();
    } else {
        fragmentManager.beginTransaction().show(bookCodeFragment).hide(jalveDorFragment).commitAllowingStateLoss();
    }
}

@Override
public void onActivityResult(
        int requestCode, int resultCode, @Nullable Intent data) {
    // Result codes 1 and 2 match the gift and bonus callbacks in JalveDorGiftDialogActivity.
    if (requestCode == 1) {
        updateSlipView(false);
    } else if (requestCode == 2) {
        // Result 1 picks a gift and clears virtualMode, then the fragment recomputes its totals
        // and discount tip; result 2 applies the bonus and sets virtualMode, so later resumes skip
        // the reload.
        if (resultCode == 1) {
            virtualMode = false;
            jalveDorFragment.onGiftSelected();
            jalveDorFragment.updateTotals();

            jalveDorFragment.updateDiscountTip();
        } else if (resultCode == 2) {
            jalveDorFragment.applySportBonus();
            virtualMode = true;
        }
    }
    super.onActivityResult(requestCode, resultCode, data);
}

@Override
public void onDestroy() {
    super.onDestroy();
    // The max-odds tip is dismissed so it does not stay on screen after this activity is gone.
    MaxOddsTipDialog.INSTANCE.dismissMaxOddsTip();
    EventBusUtils.unregister(this);
    // Removes this activity from ActivityStack, so the gift dialog can no longer find it.
    ActivityStack.getInstance().finishActivity(this);
}

/**
 * Every event is cast to Message, so an event of another type throws ClassCastException here.
 */
@Subscribe(threadMode = ThreadMode.MAIN)
public void onEvent(Object event) {
    Message message = (Message) event;
    switch (message.what) {
        // A login or a logout redraws the slip view.
        case EventBusAction.ACTION_LOGIN_OUT:
        case EventBusAction.ACTION_LOGIN:
            updateSlipView(false);
            break;
        default:
            break;
    }
}

@Override
public void onResume() {
    super.onResume();
    try {
        // virtualMode stops the reload; skipResume stops it only once, on the resume that follows
        // onCreate.
        if (!virtualMode) {
            if (!skipResume) {
                // Any exception here is swallowed, so a failed reload still lets onResume finish.
                if (null != jalveDorFragment)
                    jalveDorFragment.refreshBetList();
            } else {
                skipResume = false;
            }
        }

        EventTracker.logEvent("Jalvedor_Layer_Show");
    } catch (Exception e) {

    }
}

@Override
public void onStart() {
    // resize
    super.onStart();
    // The window is sized to the full screen from SystemInfo and given a transparent background,
    // since the activity runs in a window that may be smaller than the screen.
    Window dialogWindow = getWindow();
    int width = SystemInfo.getScreenWidth();
    int height = SystemInfo.getScreenHeight();

    if (dialogWindow != null) {
        dialogWindow.setLayout(width, height);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}

private void onJalvedorClicked(View v) {
    updateSlipView(false);
}

public JalveDorFragment getJalveDorFragment() {
    return jalveDorFragment;
}

public RelativeLayout getLoadingFooter() {
    return loadingFooter;
}

/**
 * Posted to the UI thread so other threads can call it; unchecking runs the switch listener's off
 * branch.
 */
public void resetVirtualSwitch() {
    runOnUiThread(new Runnable() {
        @Override
        public void run() {
            realVirtualSwitch.setChecked(false);
        }
    });
}

/**
 * Sets the counter directly, with no check of the switch state.
 */
public void setJalvedorNum(int size) {
    jalvedorNumText.setText("" + size);
}

@Override
public void attachBaseContext(Context newBase) {
    // The base context is wrapped so that resources resolve in the app's chosen locale.
    super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
}
}
