/*
 * Shows a waiting dialog while a bank deposit is confirmed, polling the payment status in the
 * background and switching to the next step once the server answers. onCreateView reads the
 * arguments, then starts a poll thread, a 20 s timeout timer and a 60 s on-screen countdown. Each
 * poll hands the handler, the reference and the status type to Api.getPaystackSubmitNoInfo, and
 * ApiHandlePaystackSubmitNoInfo routes the returned status. The static stopped flag and the static
 * activePollThread are shared by every instance and end the polling. A final status, the timeout
 * or onDismiss sets stopped and cancels the timers.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.common;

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
import com.melnofen.androidgsavvggplay.R;

import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.SomethingWrongDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PayPendingDialog extends BaseDialogFragment implements View.OnClickListener{
    /**
     * Created on the first failed status and reused after that.
     */
    public DepositFailedDialog errorDialog;
    public SomethingWrongDialog loadingDialog;
    /**
     * Height in dp; onStart sizes the window to 328 dp by this value.
     */
    public int dialogHeight = 214;
    public RelativeLayout closeButton;
    public String typeStatus;
    public String reference;
    public String displayText;
    public String bankName;
    public int payAmount;
    public LoadingView loadingView;
    public TextView loadingText;
    public int countdown;
    public Timer countdownTimer;
    public String ussdCode;

    public ArrayList items = new ArrayList();
    /**
     * Incremented after each status request the poll thread sends. It is reset to 0 by
     * startPolling and by every branch that ends polling.
     */
    public int pollCount = 0;
    /**
     * Used as msg.what for countdown ticks, so countdownHandler can tell them from other messages.
     */
    public final int countdownMessageId = 3;
    /**
     * The values go into the fragment's argument Bundle, which Android keeps when it recreates the
     * fragment. onCreateView reads them back under the same keys.
     */
    public static PayPendingDialog newInstance( String typeStatus,String reference,String displayText,String bankName,int payAmount){
        PayPendingDialog dg = new PayPendingDialog();
        Bundle b = new Bundle();
        b.putString("typeStatus", typeStatus);
        b.putString("reference", reference);
        b.putString("displayText", displayText);
        b.putString("bankName", bankName);
        b.putInt("payAmount", payAmount);
        dg.setArguments(b);
        return dg;
    }

    /**
     * Static, so a new value applies to every timer built later by any instance.
     */
    public static int timeoutMillis = 20000;
    /**
     * Running out the 20000 ms (20 ticks of 1000 ms) sets stopped, as the replacement built in
     * startPolling also does.
     */
    public CountDownTimer timeoutTimer = new CountDownTimer(timeoutMillis,1000l) {
        public void onFinish() {
            stopped = true;
        }
        public void onTick(long millisUntilFinished) {
        }
    };
    /**
     * Static and shared by all instances, so any instance that sets it ends the loop of every
     * running poll thread. startPolling clears it only after publishing its own thread.
     */
    public static volatile boolean stopped = false;
    // The poll thread most recently started by startPolling. Older threads end their loop.
    private static volatile PollThread activePollThread;

    // Polls the payment status every 10 seconds until stopped
    public class PollThread extends Thread {
        /**
         * The stop flag is checked only before each sleep. A request still goes out after the
         * sleep during which stopped was set. With the 20 s timeout, requests go out at about 10 s
         * and 20 s, and then the loop exits.
         */
        public void run(){
            try {
                while (!stopped && activePollThread == this){
                    Thread.sleep(10 * 1000);
                    // The last argument matches the name of the response method
                    // ApiHandlePaystackSubmitNoInfo in this class.
                    Api.getPaystackSubmitNoInfo(handler, reference, typeStatus, "ApiHandlePaystackSubmitNoInfo");
                    pollCount ++;
                }
            } catch (Exception e) {
                // An interrupt during the sleep also ends the loop here.
                AppUtils.logException(e, 64);
            }
        }
    }

    public HandlerUtils.MessageListener countdownHandler = new HandlerUtils.MessageListener() {
        @Override
        public void handleMessage(Message msg) {
            // Ticks carry the remaining seconds in arg1, counting down from 60.
            switch (msg.what){
                case countdownMessageId:
                    if (loadingText != null){
                        loadingText.setText(String.format(getResources().getString(R.string.waiting_for_bank_response_please_do_not_close_the_page_within_59s), String.valueOf(msg.arg1)));
                    }
                    // The tick with arg1 0 is the last one. The Timer is cancelled so it does not
                    // post negative values.
                    if (msg.arg1 == 0 && countdownTimer != null){
                        countdownTimer.cancel();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Field initializers run in source order, so countdownHandler is already set when this handler
     * is created.
     */
    public HandlerUtils.WeakHandler handlerWrapper = HandlerUtils.createHandler(this, countdownHandler);

    /**
     * Acts only when msg.arg1 is 1 and resp.result is 1. Any other response changes nothing, and
     * polling continues. The local displayText hides the field of the same name. The status is
     * compared case-insensitively, so "SEND_OTP" takes the first branch.
     */
    public void ApiHandlePaystackSubmitNoInfo(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse resp = (MelnofenResponse) msg.obj;
            if (resp.result == 1) {
                com.alibaba.fastjson.JSONObject obj = (com.alibaba.fastjson.JSONObject) resp.data;
                String ref = obj.getString("reference");
                String status = obj.getString("status");
                String displayText = obj.getString("message");
                String url = obj.getString("url");
                if (!AppUtils.isBlank(status)) {
                    if (status.equalsIgnoreCase("send_otp")) {
                        // The server's reference is used when it is not blank; otherwise the
                        // dialog's own reference is used. A blank message or bank name becomes "".
                        DialogFragment dg = EnterCardOtpDialog.newInstance(status, AppUtils.isBlank(ref) ? reference : ref, AppUtils.isBlank(displayText) ? "" : displayText, AppUtils.isBlank(bankName) ? "" : bankName, payAmount);
                        if (getFragmentManager() != null) {
                            dg.show(getFragmentManager(), "addYourCardOtp");
                        }
                        // Ends every poll thread and drops the timeout timer. The next
                        // startPolling then builds a fresh timer.
                        stopped = true;
                        pollCount = 0;
                        if (null != timeoutTimer) {
                            timeoutTimer.cancel();
                            timeoutTimer = null;
                        }
                        dismiss();
                    } else if(status.equalsIgnoreCase("send_phone")) {
                        DialogFragment dg = EnterCardPhoneDialog.newInstance(status, AppUtils.isBlank(ref) ? reference : ref, AppUtils.isBlank(displayText) ? "" : displayText, AppUtils.isBlank(bankName) ? "" : bankName, payAmount);
                        if (getFragmentManager() != null) {
                            dg.show(getFragmentManager(), "addYourCardPhone");
                        }
                        stopped = true;
                        pollCount = 0;
                        if (null != timeoutTimer) {
                            timeoutTimer.cancel();
                            timeoutTimer = null;
                        }
                        dismiss();
                    } else if(status.equalsIgnoreCase("send_birthday")) {
                        DialogFragment dg = OneTimeSetupDialog.newInstance(status, AppUtils.isBlank(ref) ? reference : ref, AppUtils.isBlank(displayText) ? "" : displayText, AppUtils.isBlank(bankName) ? "" : bankName, payAmount);
                        if (getFragmentManager() != null) {
                            dg.show(getFragmentManager(), "oneTimeSetupDialog");
                        }
                        stopped = true;
                        pollCount = 0;
                        if (null != timeoutTimer) {
                            timeoutTimer.cancel();
                            timeoutTimer = null;
                        }
                        dismiss();
                    } else if(status.equalsIgnoreCase("send_pin")) {
                        DialogFragment dg = EnterCardPinDialog.newInstance(status, AppUtils.isBlank(ref) ? reference : ref, AppUtils.isBlank(displayText) ? "" : displayText, AppUtils.isBlank(bankName) ? "" : bankName, payAmount);
                        if (getFragmentManager() != null) {
                            dg.show(getFragmentManager(), "enterCardPinDialog");
                        }
                        stopped = true;
                        pollCount = 0;
                        if (null != timeoutTimer) {
                            timeoutTimer.cancel();
                            timeoutTimer = null;
                        }
                        dismiss();
                    } else if(status.equalsIgnoreCase("success")) {
                        // Other screens learn of the success through the event bus; this dialog
                        // only closes.
                        Message message2 = new Message();
                        message2.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                        EventBusUtils.sendEvent(message2);
                        stopped = true;
                        pollCount = 0;
                        if (null != timeoutTimer) {
                            timeoutTimer.cancel();
                            timeoutTimer = null;
                        }
                        dismiss();
                    } else if(status.equalsIgnoreCase("pending")) {
                        // still pending: keep polling
                    } else if(status.equalsIgnoreCase("failed")) {
                        // Passes the server's message, not the displayText argument this dialog
                        // was created with.
                        showErrorDialog(displayText);
                        stopped = true;
                        pollCount = 0;
                        if (null != timeoutTimer) {
                            timeoutTimer.cancel();
                            timeoutTimer = null;
                        }
                        dismiss();
                    } else if(status.equalsIgnoreCase("open_url")) {
                        // With no activity or a blank url, no authentication dialog appears, but
                        // polling still stops and this dialog still closes.
                        if (getActivity() != null && !AppUtils.isBlank(url)) {
                            BankAuthenticationDialog dialog = BankAuthenticationDialog.newInstance(url, AppUtils.isBlank(bankName) ? "" : bankName, payAmount);
                            dialog.show(getActivity().getSupportFragmentManager(), "bankAuthenticationDialog");
                        }
                        stopped = true;
                        pollCount = 0;
                        if (null != timeoutTimer) {
                            timeoutTimer.cancel();
                            timeoutTimer = null;
                        }
                        dismiss();
                    } else {
                        // Any non-blank status not named above ends polling and shows the generic
                        // error dialog.
                        showLoadingDialog();
                        stopped = true;
                        pollCount = 0;
                        if (null != timeoutTimer) {
                            timeoutTimer.cancel();
                            timeoutTimer = null;
                        }
                        dismiss();
                    }
                } else {
                    // A blank status also ends polling, but shows nothing else.
                    stopped = true;
                    pollCount = 0;
                    if (null != timeoutTimer) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                    dismiss();
                }
            }
        }
    }

    public void startCountdown() {
        // The counter is decremented on the Timer thread, and each value is handed to the handler
        // in a message. The first tick, after 1 s, sends 60; the 61st tick sends 0.
        countdown = 60;
        countdownTimer = new Timer();

        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message countdownMessage = Message.obtain(handlerWrapper);
                countdownMessage.what = countdownMessageId;
                int currentCountdown = countdown--;
                countdownMessage.arg1 = currentCountdown;
                countdownMessage.sendToTarget();
            }
        }, 1000l, 1000l);
    }

    /**
     * closeButton must already be looked up, as onCreateView does. Publishing the new thread in
     * activePollThread before clearing stopped makes any older thread exit on its next check. That
     * thread still sends the one request it was sleeping toward.
     */
    public void startPolling(){
        closeButton.setOnClickListener(this);
        pollCount = 0;
        // The timer is non-null on a first show. Every path that ends polling sets it to null, so
        // this branch restarts it only when it was never cancelled.
        if (null != timeoutTimer) {
            timeoutTimer.start();
        } else {
            timeoutTimer = new CountDownTimer(timeoutMillis,1000l) {
                public void onFinish() {
                    stopped = true;
                }
                public void onTick(long millisUntilFinished) {
                }
            };
            timeoutTimer.start();
        }
        PollThread pt = new PollThread();
        activePollThread = pt;
        stopped = false;
        pt.start();
    }

    /**
     * The message is set only when the dialog is first built. Later calls show the existing dialog
     * with its first text.
     */
    public final void showErrorDialog(String displayText){
        if (getActivity() != null) {
            if (errorDialog == null) {
                errorDialog = new DepositFailedDialog(getActivity());
                if (!AppUtils.isBlank(displayText)) {
                    errorDialog.setErrorMessage(displayText);
                }
            }
            errorDialog.show();
        }
    }

    /**
     * Does nothing while the fragment is detached from its activity.
     */
    public final void showLoadingDialog(){
        if (getActivity() != null) {
            if (loadingDialog == null) {
                loadingDialog = new SomethingWrongDialog(getActivity());
            }
            loadingDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.ussd_bank_call_ll:
                // A null ussdCode is shown as an empty alert text.
                String message = AppUtils.isBlank(ussdCode) ? "" : ussdCode;
                SupportChatLauncher.showAlert(getActivity(), message);
                break;
            default:
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Views are looked up before startPolling, which needs closeButton, and before the
        // countdown, whose ticks update loadingText. getArguments is assumed non-null, as
        // newInstance sets it.
        handler.onCallback("payPendingDialog");
        View contentView = inflater.inflate(R.layout.dialog_pay_pending, null);
        Bundle args = this.getArguments();
        typeStatus = args.getString("typeStatus");
        reference = args.getString("reference");
        displayText = args.getString("displayText");
        bankName = args.getString("bankName");
        payAmount = args.getInt("payAmount");
        getDialog().setCanceledOnTouchOutside(false);
        closeButton = contentView.findViewById(R.id.close);
        loadingView = contentView.findViewById(R.id.pending_data_loading_lv);
        loadingText = contentView.findViewById(R.id.pending_data_loading_tv);
        startPolling();
        startCountdown();
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        stopped = true;
        if (null != timeoutTimer) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        SystemInfo.getScreenWidth();
        SystemInfo.getScreenHeight();
        if(dialogWindow != null){
            dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
            // 328 dp wide, centred, with a transparent window background so only the layout's own
            // shape shows.
            dialogWindow.setLayout(AppUtils.dpToPx(MyApp.instance,328f), AppUtils.dpToPx(MyApp.instance,dialogHeight));
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }
}
