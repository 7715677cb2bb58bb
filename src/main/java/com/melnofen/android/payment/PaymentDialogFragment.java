/*
 * Runs a bottom-anchored, non-cancelable payment dialog that holds ten child screens in one
 * container and switches between them with show and hide. Each child exposes a PaymentMessage
 * stream, and subscribeFragments routes every emitted message into dispatchMessage, which chooses
 * the target screen by msgWhat, passes it the payload, and sets the title and back button. Payment
 * results pushed over EventBus reach onEvent, which moves the dialog to the success or failure
 * screen in the same way. currentFragment records the visible screen and is shared by
 * showFragment, the keyboard layout listener and the close icon. readArguments must run in
 * onCreate before onCreateView, because initFragments hands depositAmount to the first screen.
 */
package com.melnofen.android.payment;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.payment.model.PaymentMessage;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.androidgsavvggplay.R;

import app.tracking.EventTracker;

import country.CountryCheck;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;

/**
 * 支付弹窗Fragment。
 */

public class PaymentDialogFragment extends DialogFragment {

    /**
     * Filled from the "token" argument by readArguments.
     */
    private String token;
    /**
     * The bundle key for the deposit amount; newInstance writes it and readArguments reads it, so
     * both must use this same key.
     */
    private static String quickBetDepositAmountKey = "mQuickBetDepositAmount";
    /**
     * Puts both values into the arguments bundle so they survive recreation; they are only read
     * back in onCreate through readArguments, so instances should be built here rather than with
     * the bare constructor.
     */
    public static PaymentDialogFragment newInstance(String token, String quickBetDepositAmount) {
        Bundle args = new Bundle();
        PaymentDialogFragment paymentDialogFragment = new PaymentDialogFragment();
        args.putString("token", token);
        args.putString(quickBetDepositAmountKey, quickBetDepositAmount);
        paymentDialogFragment.setArguments(args);
        return paymentDialogFragment;
    }

    /**
     * Chooses the screen by msgWhat: 9, 10 and 11 are the three regional result screens, 0 closes,
     * 1 opens card payment, 3 opens details, 12 progress, 13 success, 14 failure, 15 insufficient
     * funds, and 16 returns to a reset first screen. Any other code is ignored. Branches that
     * switch screens hide the keyboard first, and the title and back button are set after the
     * switch.
     */
    private void dispatchMessage(Fragment sender, PaymentMessage message) {
        if (message.msgWhat == 9) {
            hideKeyboard();
            // The cast expects object1 to be a MelnofenResponse for this code; any other type
            // throws inside the subscriber before the screen changes.
            ghFragment.showPaymentData((MelnofenResponse)message.object1, message.param1);
            showFragment(ghFragment);
            titleView.setText(MyApp.instance.getResources().getText(R.string.psdk_deposit));
            // The back button is shown only on data-entry screens, but its click dismisses the
            // whole dialog (see onCreateView) rather than going back one screen.
            backButton.setVisibility(View.VISIBLE);
        } else if (message.msgWhat == 10) {
            hideKeyboard();
            ugFragment.handlePaymentResponse((MelnofenResponse)message.object1, message.param1);
            showFragment(ugFragment);
            titleView.setText(MyApp.instance.getResources().getText(R.string.psdk_deposit));
            backButton.setVisibility(View.VISIBLE);

        } else if (message.msgWhat == 11) {
            hideKeyboard();
            keFragment.onPayResult((MelnofenResponse) message.object1, message.param1);
            showFragment(keFragment);
            titleView.setText(MyApp.instance.getResources().getText(R.string.psdk_deposit));
            backButton.setVisibility(View.VISIBLE);
        }else if (message.msgWhat == 0) { //close
            // Dismissing leads to onDestroy, which disposes the subscriptions and notifies the
            // dismiss listener.
            dismiss();
        }else if (message.msgWhat == 1) {
            hideKeyboard();
            // The custom info is handed over before the card screen becomes visible, so it is in
            // place when the screen first shows.
            secondFragment.setPaymentInfo(message.m_customInfo);
            showFragment(secondFragment);
            titleView.setText(MyApp.instance.getResources().getText(R.string.psdk_card_payment));
            backButton.setVisibility(View.VISIBLE);
        }else if (message.msgWhat == 3) {
            // 进入详情页
            EventTracker.logEvent("Deposit_Layer_Details_Show");
            hideKeyboard();
            showFragment(detailsFragment);
            titleView.setText("Deposit");
            backButton.setVisibility(View.VISIBLE);

        } else if (message.msgWhat == 12) {
            hideKeyboard();
            // A null param1 becomes an empty string, so the progress screen always gets a non-null
            // channel.
            progressFragment.channel = (null == message.param1 ? "" : message.param1);
            if (null != message.object1) {
                // The state subject is replaced only when one is supplied; otherwise the progress
                // screen keeps whatever subject it held before.
                progressFragment.stateSubject = (PublishSubject<PaymentMessage>) message.object1;
            }
            showFragment(progressFragment);
            titleView.setText(MyApp.instance.getResources().getText(R.string.psdk_deposit));
            // Progress and result screens hide the back button, which leaves the close icon as the
            // way out.
            backButton.setVisibility(View.GONE);

        } else if (message.msgWhat == 13) {
            hideKeyboard();
            showFragment(successFragment);
            titleView.setText(MyApp.instance.getResources().getText(R.string.psdk_deposit));
            backButton.setVisibility(View.GONE);

        } else if (message.msgWhat == 14) {
            // A payload that is not a HashMap, including null, is ignored and the current screen
            // stays.
            if (null != message.object1 && message.object1 instanceof HashMap) {
                try {
                    hideKeyboard();
                    HashMap<String, Object> infoMap = (HashMap<String, Object>)(message.object1);
                    // errorCode arrives as a string in the map, e.g. "2" parses to 2; a missing or
                    // non-numeric value throws here and is caught below.
                    int errorCode = Integer.parseInt((String) infoMap.get("errorCode"));
                    String errorContent = (String) infoMap.get("errorContent");
                    String amount = (String) infoMap.get("amount");
                    String channelCode = (String) infoMap.get("payType");
                    // The failure content is set before the screen is shown, so it never appears
                    // with stale content.
                    failedPwdFragment.showFailure(errorCode, errorContent, amount, channelCode);
                    failedPwdFragment.channel = channelCode;
                    showFragment(failedPwdFragment);
                    titleView.setText(MyApp.instance.getResources().getText(R.string.psdk_deposit));
                    backButton.setVisibility(View.GONE);
                } catch (Exception e) {
                    // On any failure in this branch the visible screen is left unchanged, though
                    // the keyboard may already be hidden.
                    e.printStackTrace();
                }
            }

        } else if (message.msgWhat == 15) {
            hideKeyboard();
            showFragment(insufficientFragment);
            titleView.setText(MyApp.instance.getResources().getText(R.string.psdk_deposit));
            backButton.setVisibility(View.GONE);

        } else if (message.msgWhat == 16){
            hideKeyboard();
            // The first screen's state is reset before it is shown again, so a retry starts from a
            // clean form.
            firstFragment.resetPaymentState();
            showFragment(firstFragment);
            titleView.setText(MyApp.instance.getResources().getText(R.string.psdk_deposit));
            backButton.setVisibility(View.GONE);

        }
    }

    /**
     * 标题、返回按钮、关闭按钮
     */
    private TextView titleView;
    /**
     * Every one of these view fields is filled in onCreateView and then written by dispatchMessage
     * and onEvent.
     */
    private ImageView backButton;
    private ImageView closeIcon;
    private LinearLayout titleLayout;
    /**
     * One instance per child screen, assigned in initFragments either as new objects or, after
     * recreation, by finding them by tag.
     */
    private PaymentSubFragment1 firstFragment;
    private PaymentSubFragment2 secondFragment;
    private PaymentSubFragment2_gh ghFragment;
    private PaymentSubFragment2_ug ugFragment;
    private PaymentSubFragment2_ke keFragment;
    private PaymentInProgress progressFragment;
    private PaymentInSuccess successFragment;
    private PaymentInFailedPwd failedPwdFragment;
    private PaymentInFailedNotHaveSufficientMoneyTryAgain insufficientFragment;
    private PaymentSubFragment3 detailsFragment;
    /**
     * Each child stream's subscription is held here so onDestroy can dispose it.
     */
    private Disposable firstSubscription;
    private Disposable secondSubscription;
    private Disposable ghSubscription;
    private Disposable ugSubscription;
    private Disposable keSubscription;
    private Disposable progressSubscription;
    private Disposable successSubscription;
    private Disposable failedPwdSubscription;
    private Disposable insufficientSubscription;
    private Disposable detailsSubscription;
    /**
     * The child that is currently visible; showFragment hides it when switching, and the layout
     * listener and close icon read it.
     */
    private Fragment currentFragment;
    /**
     * These tags are used both to add the children and to find them again after recreation, so a
     * tag change breaks restoring the screens.
     */
    private final String tagFragment1 = "kTagFragment1";
    private final String tagFragment2 = "kTagFragment2";
    private final String tagFragment3 = "kTagFragment3";
    private final String tagFragment2Ng = "kTagFragment2_ng";
    private final String tagFragment2Gh = "kTagFragment2_gh";
    private final String tagFragment2Ug = "kTagFragment2_ug";
    private final String tagFragment2Ke = "kTagFragment2_ke";
    private final String tagProgress = "PaymentInProgress";
    private final String tagSuccess = "PaymentInSuccess";
    private final String tagFailedPwd = "PaymentInFailedPwd";
    private final String tagInsufficient = "PaymentInFailedNotHaveSufficientMoney";

    /**
     * Kept as a string; outside the "gh" country check, readArguments truncates it to a whole
     * number.
     */
    private String depositAmount;

    /**
     * getArguments must be non-null, which holds when the fragment is built through newInstance.
     * Outside "gh" a decimal amount is truncated, for example "150.75" gives 150.75, then 150,
     * then "150". In "gh" the value is kept as given. Blank values are left alone, and an
     * unparsable value is logged and kept raw.
     */
    public void readArguments() {
        token = getArguments().getString("token");
        depositAmount = getArguments().getString(quickBetDepositAmountKey);
        if(!CountryCheck.matches("gh")){
            try {
                if(!MelnofenUtils.isBlank(depositAmount)) {
                    depositAmount = Integer.toString((int)Double.parseDouble(depositAmount));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Called from onCreateView and again from onResume. It makes the dialog a full-width bottom
     * sheet whose height is the display height minus the status bar; for example, a 2340 px
     * display with a 72 px status bar gives a height of 2268.
     */
    private void configureWindow() {
        Window window = getDialog().getWindow();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        // Without a window or window manager the layout is skipped, but the dialog is still made
        // non-cancelable.
        if (window == null || windowManager == null) {
            setCancelable(false);
            return;
        }

        // The keyboard is not allowed to resize the window here; the layout listener moves the
        // window by hand instead.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        WindowManager.LayoutParams lp = window.getAttributes();

        // A transparent window background lets the inflated layout draw its own background shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Display display = windowManager.getDefaultDisplay();

        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        Point size = new Point();
        display.getSize(size);
        lp.height = 1 * size.y - MelnofenUtils.getStatusBarHeight(MyApp.instance.getResources());
        window.setAttributes(lp);
        // Non-cancelable means the back key and outside taps do not dismiss the dialog; it closes
        // only through the close icon, the back button or message 0.
        setCancelable(false);
    }

    /**
     * Every child screen is created and added once, and screens are switched only by show and
     * hide. On a fresh start all ten are added in one transaction with only firstFragment left
     * visible, so currentFragment must start as firstFragment. Subscriptions to the child streams
     * are made on this fresh-start path and again on the restore path.
     */
    private void initFragments(@Nullable Bundle savedInstanceState) {
        // 总是会创建所有子Fragment，切换时使用show/hide。
        if (null == savedInstanceState) {
            // Any failure while building or adding the screens is logged, and currentFragment is
            // still set afterwards.
            try {
                firstFragment = new PaymentSubFragment1();
                secondFragment = new PaymentSubFragment2();
                detailsFragment = new PaymentSubFragment3();
                ghFragment = new PaymentSubFragment2_gh();
                ugFragment = new PaymentSubFragment2_ug();
                keFragment = new PaymentSubFragment2_ke();
                progressFragment = new PaymentInProgress();
                successFragment = new PaymentInSuccess();
                failedPwdFragment = new PaymentInFailedPwd();
                insufficientFragment = new PaymentInFailedNotHaveSufficientMoneyTryAgain();

                // Subscribing happens before the add transaction is committed, so every child is
                // already wired when it attaches.
                subscribeFragments();

                // The commit is asynchronous; the single transaction adds all ten children and
                // hides every one except firstFragment.
                getChildFragmentManager().beginTransaction().
                        add(R.id.fragment_container, firstFragment, tagFragment1).
                        add(R.id.fragment_container, secondFragment, tagFragment2).
                        add(R.id.fragment_container, detailsFragment, tagFragment3).
                        add(R.id.fragment_container, ghFragment, tagFragment2Gh).
                        add(R.id.fragment_container, ugFragment, tagFragment2Ug).
                        add(R.id.fragment_container, keFragment, tagFragment2Ke).
                        add(R.id.fragment_container, progressFragment, tagProgress).
                        add(R.id.fragment_container, successFragment, tagSuccess).
                        add(R.id.fragment_container, failedPwdFragment, tagFailedPwd).
                        add(R.id.fragment_container, insufficientFragment, tagInsufficient).
                        hide(secondFragment).
                        hide(detailsFragment).
                        hide(ghFragment).
                        hide(ugFragment).
                        hide(keFragment).
                        hide(progressFragment).
                        hide(successFragment).
                        hide(failedPwdFragment).
                        hide(insufficientFragment).
                        commit();

            } catch (Exception e) {
                MelnofenUtils.logException(e, 279);
            }
            // Matches the one child left unhidden by the transaction above.
            currentFragment = firstFragment;

        } else {
            // After recreation the fragment manager has already rebuilt the children, so they are
            // looked up by tag instead of being created again.
            firstFragment = (PaymentSubFragment1)getChildFragmentManager().findFragmentByTag(tagFragment1);
            secondFragment = (PaymentSubFragment2)getChildFragmentManager().findFragmentByTag(tagFragment2);
            detailsFragment = (PaymentSubFragment3)getChildFragmentManager().findFragmentByTag(tagFragment3);
            ghFragment = (PaymentSubFragment2_gh)getChildFragmentManager().findFragmentByTag(tagFragment2Gh);
            ugFragment = (PaymentSubFragment2_ug)getChildFragmentManager().findFragmentByTag(tagFragment2Ug);
            keFragment = (PaymentSubFragment2_ke)getChildFragmentManager().findFragmentByTag(tagFragment2Ke);
            progressFragment = (PaymentInProgress)getChildFragmentManager().findFragmentByTag(tagProgress);
            successFragment = (PaymentInSuccess)getChildFragmentManager().findFragmentByTag(tagSuccess);
            failedPwdFragment = (PaymentInFailedPwd)getChildFragmentManager().findFragmentByTag(tagFailedPwd);
            insufficientFragment = (PaymentInFailedNotHaveSufficientMoneyTryAgain)getChildFragmentManager().findFragmentByTag(tagInsufficient);
            // Picks a child of this container that is still visible; if more than one is visible,
            // the last one in the manager's list wins.
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (!fragment.isHidden() && fragment.getId() == R.id.fragment_container) {
                    currentFragment = fragment;
                }
            }
            // The new instance has none of the old disposables, so the restored children are
            // subscribed again here.
            subscribeFragments();
        }
        // Runs on both paths, so the first screen gets the pending amount on every view creation,
        // including after recreation.
        firstFragment.setPendingAmount(depositAmount);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // The keyboard is hidden only when an input method is active and the dialog has a focused
        // view, whose window token is then used.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputManager.isActive() && null != getDialog().getCurrentFocus()) {
            inputManager.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(),0);
        }
    }

    /**
     * The last y offset applied to the window, kept so that repeated layout passes do not call
     * setAttributes again with the same value.
     */
    private int windowOffset = 0;
    /**
     * Created once by registerLayoutListener and removed in unregisterLayoutListener.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;
    /**
     * Updated as a side effect of isKeyboardShown, so it holds a current value only right after
     * that call.
     */
    private int keyboardHeight = 0;
    /**
     * The keyboard counts as shown when the decor view extends more than 150 px below the visible
     * frame. For example, a bottom of 2340 with a visible bottom of 1500 gives 840, so this
     * returns true with keyboardHeight 840, while a gap of 100 returns false with keyboardHeight
     * 0.
     */
    private boolean isKeyboardShown(View decorView) {
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        int heightDiff = decorView.getBottom() - r.bottom;
        keyboardHeight = heightDiff > 150 ? heightDiff : 0;
        return heightDiff > 150;
    }

    /**
     * The listener observes the activity's decor view, not the dialog's. The null check stops a
     * second listener from being added when onCreateView runs again.
     */
    private void registerLayoutListener() {
        if (null == layoutListener) {
            final View decorView = getActivity().getWindow().getDecorView();
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (isKeyboardShown(decorView)) {
                        // The first screen is always lifted by a fixed 500, whatever the keyboard
                        // height; other screens are lifted by the measured keyboard height.
                        if (currentFragment == firstFragment) {
                            if (windowOffset != 500) {
                                setWindowY(500);
                                windowOffset = 500;
                            }
                        } else {
                            if (windowOffset != keyboardHeight) {
                                setWindowY(keyboardHeight);
                                windowOffset = keyboardHeight;
                            }
                        }
                    } else {
                        // When the keyboard closes, the window drops back to the bottom edge, but
                        // only if it was moved.
                        if (windowOffset != 0) {
                            setWindowY(0);
                            windowOffset = 0;
                        }
                    }
                }
            };

            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * With the window gravity set to BOTTOM, y is an offset up from the bottom edge, so a larger
     * value raises the dialog above the keyboard.
     */
    private void setWindowY(int y) {
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.y = y;
            window.setAttributes(lp);
        }
    }

    /**
     * Removes the listener from the activity's decor view; the field keeps its reference after
     * removal.
     */
    private void unregisterLayoutListener() {
        if (null != layoutListener) {
            final View decorView = getActivity().getWindow().getDecorView();
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Wires all ten child streams to dispatchMessage. The second screen exposes its stream through
     * getPaymentSubject and the details screen through getSubject; the others use
     * getMessageStream. Every child field must be assigned before this runs.
     */
    private void subscribeFragments() {
        firstSubscription = firstFragment.getMessageStream().subscribe(new Consumer<PaymentMessage>() {
            @Override
            public void accept(PaymentMessage message) {
                dispatchMessage(firstFragment, message);
            }
        });
        secondSubscription = secondFragment.getPaymentSubject().subscribe(new Consumer<PaymentMessage>() {
            @Override
            public void accept(PaymentMessage message) {
                dispatchMessage(firstFragment, message);
            }
        });
        detailsSubscription = detailsFragment.getSubject().subscribe(new Consumer<PaymentMessage>() {
            @Override
            public void accept(PaymentMessage message) {
                dispatchMessage(firstFragment, message);
            }
        });
        ghSubscription = ghFragment.getMessageStream().subscribe(new Consumer<PaymentMessage>() {
            @Override
            public void accept(PaymentMessage message) {
                dispatchMessage(firstFragment, message);
            }
        });
        ugSubscription = ugFragment.getMessageStream().subscribe(new Consumer<PaymentMessage>() {
            @Override
            public void accept(PaymentMessage message) {
                dispatchMessage(firstFragment, message);
            }
        });
        keSubscription = keFragment.getMessageStream().subscribe(new Consumer<PaymentMessage>() {
            @Override
            public void accept(PaymentMessage message) {
                dispatchMessage(firstFragment, message);
            }
        });
        progressSubscription = progressFragment.getMessageStream().subscribe(new Consumer<PaymentMessage>() {
            @Override
            public void accept(PaymentMessage message) {
                dispatchMessage(firstFragment, message);
            }
        });
        successSubscription = successFragment.getMessageStream().subscribe(new Consumer<PaymentMessage>() {
            @Override
            public void accept(PaymentMessage message) {
                dispatchMessage(firstFragment, message);
            }
        });
        failedPwdSubscription = failedPwdFragment.getMessageStream().subscribe(new Consumer<PaymentMessage>() {
            @Override
            public void accept(PaymentMessage message) {
                dispatchMessage(firstFragment, message);
            }
        });
        insufficientSubscription = insufficientFragment.getMessageStream().subscribe(new Consumer<PaymentMessage>() {
            @Override
            public void accept(PaymentMessage message) {
                dispatchMessage(firstFragment, message);
            }
        });

    }

    /**
     * Does nothing when the target is already visible. Otherwise it shows the target and hides the
     * current screen in one transaction; if that throws, the error is logged and currentFragment
     * is left as it was.
     */
    private void showFragment(@NonNull Fragment targetFragment) {
        try {
            if (targetFragment != currentFragment) {
                getChildFragmentManager().beginTransaction().show(targetFragment).hide(currentFragment).commit();
                // Updated as soon as the transaction is committed, although the commit itself runs
                // later.
                currentFragment = targetFragment;
            }
        } catch (Exception e) {
            MelnofenUtils.logException(e, 280);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read here so depositAmount is ready before onCreateView calls
        // initFragments.
        super.onCreate(savedInstanceState);
        readArguments();
        // Registered here and unregistered in onDestroy, so push events can arrive while the view
        // is being built.
        EventBusUtils.register(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists by the time a DialogFragment inflates its view, so its window
        // can be set up before inflation.
        configureWindow();
        View root = inflater.inflate(R.layout.payment_dialog_fragment, container, false);
        LinearLayout rootView = root.findViewById(R.id.ll_root_view);
        titleView = root.findViewById(R.id.tv_dialog_title);
        backButton = root.findViewById(R.id.iv_back_image);
        titleLayout = root.findViewById(R.id.ll_dialog_title);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Any touch on the root hides the keyboard; returning false lets the touch continue to its
        // usual handling.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        closeIcon = root.findViewById(R.id.close_iv);

        registerLayoutListener();
        // Logs a close event only for the first and details screens, then dismisses the dialog
        // registered under the tag "PaymentDialogFragment" in the parent manager; if it was shown
        // under another tag, nothing is dismissed.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFragment != null) {
                    if (firstFragment != null && currentFragment == firstFragment) {
                        EventTracker.logEvent("Deposit_Layer_Close");
                    } else if (detailsFragment != null && currentFragment == detailsFragment) {
                        EventTracker.logEvent("Deposit_Layer_Details_Close");
                    }
                }
                Fragment findFragment = getFragmentManager().findFragmentByTag("PaymentDialogFragment");
                if (findFragment != null) {
                    ((DialogFragment)findFragment).dismiss();
                }
            }
        });

        /**
         * 初始化子Fragment
         */
        initFragments(savedInstanceState);
        // initFragments runs after the views are bound, because dispatchMessage writes to
        // titleView and backButton.
        return root;
    }

    @Override
    public void onDestroy() {
        // Disposing all ten subscriptions here stops the child streams from calling into this
        // instance after it is destroyed.
        super.onDestroy();
        if (null != firstSubscription) {
            firstSubscription.dispose();
        }

        if (null != secondSubscription) {
            secondSubscription.dispose();
        }

        if (null != detailsSubscription) {
            detailsSubscription.dispose();
        }

        if (null != ghSubscription) {
            ghSubscription.dispose();
        }

        if (null != ugSubscription) {
            ugSubscription.dispose();
        }

        if (null != keSubscription) {
            keSubscription.dispose();
        }

        if (null != insufficientSubscription) {
            insufficientSubscription.dispose();
        }

        if (null != successSubscription) {
            successSubscription.dispose();
        }

        if (null != progressSubscription) {
            progressSubscription.dispose();
        }

        if (null != failedPwdSubscription) {
            failedPwdSubscription.dispose();
        }

        unregisterLayoutListener();

        // onDismiss is called from onDestroy, so it fires whenever this fragment is destroyed, not
        // only when the user closes the dialog.
        if (null != this.dismissListener){
            this.dismissListener.onDismiss();
        }
        EventBusUtils.unregister(this);
    }

    /**
     * These fields hold the last pushed payment result and are overwritten on every push event.
     */
    private String content;
    private String prompt;
    private int payStatus;
    private int errorCode;
    private String payType;
    private String amount;
    /**
     * Each event is cast to android.os.Message, and only ACTION_PUSH_PAYMENT with a String payload
     * is handled. payStatus 1 takes priority and shows success; otherwise error 1 shows failure
     * with code 3, an error above 1 passes its own code, and zero or negative errors change
     * nothing. A missing int field reads as 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message message = (Message) event;
        if (message.what == EventBusAction.ACTION_PUSH_PAYMENT) {
            if (message.obj instanceof String) {
                // The payload is a JSON string; content sits at the top level and the result
                // fields sit under payRlt.
                JSONObject jObj = JSON.parseObject((String) message.obj);
                content = jObj.getString("content");
                JSONObject jPayRlt = jObj.getJSONObject("payRlt");
                if (jPayRlt != null) {
                    errorCode = jPayRlt.getIntValue("error");
                    payStatus = jPayRlt.getIntValue("payStatus");
                    payType = jPayRlt.getString("payType");
                    prompt = jPayRlt.getString("prompt");
                    amount = jPayRlt.getString("amount");
                    if (payStatus == 1) {
                        successFragment.showAmount(amount);
                        showFragment(successFragment);
                        titleView.setText(R.string.psdk_deposit);
                        backButton.setVisibility(View.GONE);
                    } else if (errorCode == 1) {
                        // For error 1 the failure screen receives code 3 instead of 1; the channel
                        // is set alongside the failure details.
                        failedPwdFragment.showFailure(3, content, amount, payType);
                        failedPwdFragment.channel = payType;
                        showFragment(failedPwdFragment);
                        titleView.setText(R.string.psdk_deposit);
                        backButton.setVisibility(View.GONE);
                    } else if (errorCode > 1) {
                        failedPwdFragment.showFailure(errorCode, content, amount, payType);
                        failedPwdFragment.channel = payType;
                        showFragment(failedPwdFragment);
                        titleView.setText(R.string.psdk_deposit);
                        backButton.setVisibility(View.GONE);
                    }

                }
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window setup is applied again on every resume; lp.y is not touched here, so any
        // keyboard offset stays in place.
        configureWindow();
    }

    /**
     * Optional; when set, it is notified from onDestroy.
     */
    private DismissListener dismissListener = null;

    public interface DismissListener{
        void onDismiss();
    }

    public void setDismissListener(DismissListener listener){
        this.dismissListener = listener;
    }


}
