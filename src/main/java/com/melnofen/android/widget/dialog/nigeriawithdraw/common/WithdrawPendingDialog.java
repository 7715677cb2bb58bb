/*
 * Shows a dialog while a payment is pending: it checks the payment status with the server every 10
 * seconds and shows a 60-second countdown. onCreateView reads the payment details from the
 * arguments, then starts polling and the countdown. Each poll result is handled by
 * ApiHandlePaystackSubmitNoInfo, which opens the next step's dialog, reports success, or shows an
 * error. Any status other than "pending" sets done, cancels the timeout timer and dismisses.
 * onDismiss sets done and stopped and cancels both timers, so the poll thread leaves its loop at
 * its next check.
 */
package com.melnofen.android.widget.dialog.nigeriawithdraw.common;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.HandlerUtils;
import com.melnofen.android.uitls.SupportChatLauncher;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.BankAuthenticationDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardOtpDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardPhoneDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardPinDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.OneTimeSetupDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.SomethingWrongDialog;

public class WithdrawPendingDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Window height in dp; onStart converts it to pixels together with a fixed width of 328 dp.
     */
    public int dialogHeight = 214;

    public String typeStatus;
    public String reference;
    public String displayText;
    /**
     * Seconds shown in the countdown text; the timer task counts it down by one each tick.
     */
    public int secondsLeft;
    public Timer countdownTimer;
    /**
     * Number of status requests sent since the last reset; it is reset to 0 whenever a result ends
     * polling.
     */
    public int pollCount;
    public TextView loadingText;
    public RelativeLayout closeButton;
    public int payAmount;
    public String bankName;
    public LoadingView loadingView;
    public ArrayList pendingItems = new ArrayList<>();
    public String ussdCode;
    public SomethingWrongDialog unknownStatusDialog;
    public DepositFailedDialog failedDialog;

    /**
     * Marks countdown messages so tickHandler ignores any other message sent to the same handler.
     */
    public final int tickMessageWhat = 3;

    /**
     * Twenty seconds; used as the length of both timeout timers.
     */
    public static int timeoutMillis = 20000;
    /**
     * Static, so it is shared by every instance of this dialog; the poll loop runs only while it
     * is false.
     */
    public static boolean done = false;
    /**
     * Volatile, so the poll thread sees the value that onDismiss writes on the main thread.
     */
    private volatile boolean stopped = false;

    /**
     * Runs the countdown ticks posted through handlerRef, so the text view is updated by the
     * handler rather than from the Timer thread.
     */
    public HandlerUtils.MessageListener tickHandler = new HandlerUtils.MessageListener() {
        public void handleMessage(Message msg) {
            if (msg.what == tickMessageWhat) {
                loadingText.setText(
                        String.format(
                                getResources().getString(R.string.waiting_for_bank_response_please_do_not_close_the_page_within_59s),
                                String.valueOf(msg.arg1)));

                // When the tick carrying 0 arrives, the Timer is cancelled so the count does not
                // go below zero.
                if (msg.arg1 == 0) {
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                }
            }
        }
    };
    public HandlerUtils.WeakHandler handlerRef = HandlerUtils.createHandler(this, tickHandler);

    /**
     * Created together with the instance, so startPolling's first call starts this timer. Its
     * onFinish is empty.
     */
    public CountDownTimer timeoutTimer = new CountDownTimer(timeoutMillis, 1000) {

        public void onTick(long millisUntilFinished) {
            // millisUntilFinished    The amount of time until finished.
        }

        public void onFinish() {
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_withdraw_pending, null);
        Bundle args = getArguments();
        // getArguments() is read without a null check, so the caller must always supply a Bundle
        // with these keys.
        typeStatus = args.getString("typeStatus");
        reference = args.getString("reference");
        displayText = args.getString("displayText");
        bankName = args.getString("bankName");
        payAmount = args.getInt("payAmount");

        this.getDialog().setCanceledOnTouchOutside(false);

        closeButton = rootView.findViewById(R.id.close);
        loadingView = rootView.findViewById(R.id.pending_data_loading_lv);
        loadingText = rootView.findViewById(R.id.pending_data_loading_tv);

        // Must run after closeButton is looked up, because startPolling attaches the click
        // listener to it.
        startPolling();

        startCountdown();

        return rootView;
    }

    /**
     * The first tick fires after 1 s and sends 60, leaving secondsLeft at 59. Each following
     * second sends one less, so the tick carrying 0 arrives after about 61 s and stops the Timer.
     */
    public void startCountdown() {
        secondsLeft = 60;
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain(handlerRef);
                msg.what = tickMessageWhat;
                // Post-decrement: the message carries the current value and the field then drops
                // by one.
                msg.arg1 = secondsLeft--;
                msg.sendToTarget();
            }
        }, 1000, 1000);
    }

    /**
     * Starts the timeout timer, clears both stop flags and launches a new poll thread.
     */
    public void startPolling() {
        closeButton.setOnClickListener(this);
        pollCount = 0;

        if (this.timeoutTimer != null) {
            this.timeoutTimer.start();
        } else {
            // Reached only when a result has set the field to null. This replacement sets done
            // when it finishes, which ends polling 20 s later.
            this.timeoutTimer = new CountDownTimer(timeoutMillis, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    done = true;
                }
            };
            this.timeoutTimer.start();
        }

        // The flags are reset after the timer starts, so a flag left over from an earlier dialog
        // or dismissal does not stop the new thread at once.
        done = false;
        stopped = false;

        StatusPollThread pollThread = new StatusPollThread();
        pollThread.start();
    }

    // Queries the payment status every 10 seconds until polling is stopped
    public class StatusPollThread extends Thread {
        public void run() {
            try {
                // Both flags are checked only before each sleep. A stop that arrives during the
                // sleep still lets one more request go out before the loop exits.
                while (!done && !stopped) {
                    Thread.sleep(10000);
                    // The handler, reference and type are passed together with the name of the
                    // method that should receive the reply.
                    Api.getPaystackSubmitNoInfo(handler, reference, typeStatus, "ApiHandlePaystackSubmitNoInfo");
                    pollCount++;
                }
            } catch (Exception ex) {
                // Any exception ends the thread, including an interrupt during the sleep, and is
                // logged with code 390.
                AppUtils.logException(ex, 390);
            }
        }
    }

    /**
     * Acts only when msg.arg1 and entity.result are both 1; any other reply is ignored and polling
     * goes on. In every follow-up dialog a blank returned reference falls back to the original
     * one, and a blank message or bank name becomes an empty string.
     */
    public void ApiHandlePaystackSubmitNoInfo(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse entity = (MelnofenResponse) msg.obj;
            if (entity.result == 1) {
                JSONObject data = (JSONObject) entity.data;
                String code = data.getString("reference");
                String status = data.getString("status");
                String message = data.getString("message");
                String url = data.getString("url");
                // A blank status ends polling and closes the dialog without opening anything else.
                if (AppUtils.isBlank(status)) {
                    done = true;
                    pollCount = 0;

                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }

                    dismiss();
                } else if (status.equalsIgnoreCase("send_otp")) {
                    DialogFragment otpDlg = EnterCardOtpDialog.newInstance(status, AppUtils.isBlank(code) ? reference : code, AppUtils.isBlank(message) ? "" : message, AppUtils.isBlank(bankName) ? "" : bankName, payAmount);

                    // If the dialog is already detached, the next dialog is skipped, but polling
                    // still stops and the dialog is dismissed.
                    if (getFragmentManager() != null) {
                        otpDlg.show(getFragmentManager(), "addYourCardOtp");
                    }

                    done = true;
                    pollCount = 0;

                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }

                    dismiss();
                } else if (status.equalsIgnoreCase("send_phone")) {

                    DialogFragment phoneDlg = EnterCardPhoneDialog.newInstance(status, AppUtils.isBlank(code) ? reference : code, AppUtils.isBlank(message) ? "" : message, AppUtils.isBlank(bankName) ? "" : bankName, payAmount);

                    if (getFragmentManager() != null) {
                        phoneDlg.show(getFragmentManager(), "addYourCardPhone");
                    }

                    done = true;
                    pollCount = 0;

                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                    dismiss();
                } else if (status.equalsIgnoreCase("send_birthday")) {

                    DialogFragment birthdayDlg = OneTimeSetupDialog.newInstance(status, AppUtils.isBlank(code) ? reference : code, AppUtils.isBlank(message) ? "" : message, AppUtils.isBlank(bankName) ? "" : bankName, payAmount);

                    if (getFragmentManager() != null) {
                        birthdayDlg.show(getFragmentManager(), "oneTimeSetupDialog");
                    }

                    done = true;
                    pollCount = 0;

                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                    dismiss();
                } else if (status.equalsIgnoreCase("send_pin")) {

                    DialogFragment pinDlg = EnterCardPinDialog.newInstance(status, AppUtils.isBlank(code) ? reference : code, AppUtils.isBlank(message) ? "" : message, AppUtils.isBlank(bankName) ? "" : bankName, payAmount);

                    if (getFragmentManager() != null) {
                        pinDlg.show(getFragmentManager(), "enterCardPinDialog");
                    }

                    done = true;
                    pollCount = 0;

                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                    dismiss();
                } else if (status.equalsIgnoreCase("success")) {

                    // notify listeners that the payment succeeded
                    Message successEvent = new Message();
                    successEvent.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                    // Success is announced through the event bus instead of a dialog, so other
                    // screens can react to the deposit.
                    EventBusUtils.sendEvent(successEvent);

                    done = true;
                    pollCount = 0;

                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }

                    dismiss();
                } else if (status.equalsIgnoreCase("pending")) {
                    // still pending: keep polling
                } else if (status.equalsIgnoreCase("failed")) {

                    showFailedDialog(message);

                    done = true;
                    pollCount = 0;

                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }

                    dismiss();
                } else if (status.equalsIgnoreCase("open_url")) {

                    // The authentication dialog is shown only when there is an activity and a URL.
                    // Even without them, polling stops and this dialog closes.
                    if (getActivity() != null && !AppUtils.isBlank(url)) {
                        BankAuthenticationDialog dlg = BankAuthenticationDialog.newInstance(url, AppUtils.isBlank(bankName) ? "" : bankName, payAmount);
                        dlg.show(getActivity().getSupportFragmentManager(), "bankAuthenticationDialog");
                    }

                    done = true;
                    pollCount = 0;

                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }

                    dismiss();
                } else {

                    showUnknownStatusDialog();

                    done = true;
                    pollCount = 0;

                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }

                    dismiss();
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Setting both flags ends the poll loop at its next check. The thread itself is not
        // interrupted.
        done = true;
        stopped = true;

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        SystemInfo.getScreenWidth();
        SystemInfo.getScreenHeight();

        if (win != null) {
            win.setWindowAnimations(R.style.mypopwindow_anim_style);
            // Fixed size of 328 dp wide and dialogHeight dp tall, centred on screen. The
            // transparent background lets the layout's own shape show through.
            win.setLayout(AppUtils.dpToPx(MyApp.instance, 328.0F), AppUtils.dpToPx(MyApp.instance, dialogHeight));
            this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            win.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                this.dismiss();
                break;
            case R.id.ussd_bank_call_ll:
                // A blank ussdCode is passed as an empty string.
                SupportChatLauncher.showAlert(getActivity(), AppUtils.isBlank(ussdCode) ? "" : ussdCode);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built once and reused on later calls. Nothing is shown when the fragment has
     * no activity.
     */
    public final void showUnknownStatusDialog() {
        if (getActivity() != null) {
            if (unknownStatusDialog == null) {
                unknownStatusDialog = new SomethingWrongDialog(getActivity());
            }
            unknownStatusDialog.show();
        }
    }

    /**
     * The message is applied only when the dialog is first built, so a reused instance keeps its
     * earlier text. A blank message leaves the dialog's default text.
     */
    public final void showFailedDialog(String message) {
        if (getActivity() != null) {
            if (failedDialog == null) {
                failedDialog = new DepositFailedDialog(getActivity());

                if (!AppUtils.isBlank(message)) {
                    failedDialog.setErrorMessage(message);
                }
            }
            failedDialog.show();
        }
    }
}
