/*
 * Shows a bottom-sheet dialog that fetches a Paystack USSD code for the chosen bank and amount,
 * then polls the deposit status once the user says they have paid. onCreateView reads the
 * arguments, binds the views and calls loadUssdCode. The reply to that call arrives in
 * ApiHandleGetPaystackNewUssd, which enables the submit button. Tapping submit starts a 15-second
 * CountDownTimer and a PaystackPollThread that asks for the status once a second, and
 * ApiHandlerDepositCheckStatus ends the run on success or after ten polls with result 0. The
 * static finished flag, the checking flag and pollCount are the state these parts share.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.ussd;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;

import app.payment.dialog.ConfirmDepositDialog;
import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.PendingDepositDialog;
import app.payment.dialog.SomethingWrongDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class DialTheUssdCodeDialog extends BaseDialogFragment implements View.OnClickListener {

    public TextView bankNameText;//bank name
    public TextView bankTypeText;//bank type
    public TextView bankDescText;//bank desc
    public TextView ussdCodeText;//ussd code
    public TextView ussdCodeDescText;//ussd code desc
    public LinearLayout callLayout;//call action
    public LinearLayout loadingLayout;//ussd code loading
    public LinearLayout successLayout;//ussd code loaded

    public LinearLayout submitLayout;
    public LoadingView loadingView;
    public TextView submitText;

    public RelativeLayout closeButton;

    /**
     * Height in dp; onStart converts it to pixels with dpToPx and gives the window that height at
     * full screen width.
     */
    public int dialogHeight = 318;

    public String bankType;
    public String bankName;//payment bank name
    public int payAmount;

    /**
     * Steps passed to updateButtonState: INIT shows a disabled button, READY enables it, and
     * CHECKING shows the spinner and the checking text.
     */
    public final int STEP_INIT = 3;
    public final int STEP_READY = 4;
    public final int STEP_CHECKING = 5;
    /**
     * While true, updateButtonState ignores INIT and READY, so every path that ends a check clears
     * it before asking for READY.
     */
    public boolean checking = false;//in checking deposit status

    /**
     * Replaced, not merged, by ApiHandlePaystackDepositBanks when a non-empty list arrives.
     */
    public ArrayList banks = new ArrayList();
    public String reference;//paystack reference code
    public String ussdCode;//paystack ussd code
    /**
     * Length of each check run. With one poll a second, pollCount reaches 10 after about ten
     * seconds, so the ten-poll limit in ApiHandlerDepositCheckStatus normally ends a run before
     * this timer does.
     */
    public static int countDownMillis = 15 * 1000;

    //    shown when the deposit status check returns 'prending'
    public PendingDepositDialog pendingDialog;
    //    shown when the deposit status check returns 'failed'
    public DepositFailedDialog failedDialog;
    //    cannot confirm deposit status
    public SomethingWrongDialog unknownStatusDialog;

    //poll count
    public volatile int pollCount = 0;
    /**
     * Static, so every instance of this dialog shares it. PaystackPollThread reads it as its stop
     * signal. The timer, a final status reply and onDismiss set it, and only the submit button
     * clears it when it starts a new run.
     */
    public static volatile boolean finished = false;

    public CountDownTimer countDownTimer;

    /**
     * Volatile so the poll thread sees a newer thread assigned from the main thread. A thread that
     * no longer matches this reference leaves its loop, so a second run leaves only one thread
     * polling.
     */
    private volatile PaystackPollThread pollThread;

    public DialTheUssdCodeDialog() {
        // onTick is empty; when this timer runs out it ends polling, as the one built in onClick
        // does.
        countDownTimer = new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                finished = true;
            }
        };
    }

    /**
     * Packs the amount and both bank strings into the fragment arguments, which onCreateView reads
     * back under the same keys and expects to be present.
     */
    public static DialTheUssdCodeDialog newInstance(int payAmount, String bankType, String bankName) {
        DialTheUssdCodeDialog fragment = new DialTheUssdCodeDialog();
        Bundle args = new Bundle();
        args.putInt("payAmount", payAmount);
        args.putString("bankType", bankType);
        args.putString("bankName", bankName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the submit button's spinner, text, colour, background and enabled state for one step.
     * Values other than the three step constants change nothing.
     */
    public final void updateButtonState(int step, String amount) {
        switch (step) {
            case STEP_INIT:
                // Ignoring INIT while a check runs keeps a late call from turning the spinner off
                // mid-check.
                if(!checking){
                    loadingView.setVisibility(View.GONE);
                    submitText.setText(getResources().getString(R.string.i_ve_complete_the_payment));
                    submitText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    submitLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitLayout.setEnabled(false);
                }
                break;
            case STEP_READY:
                if(!checking){
                    loadingView.setVisibility(View.GONE);
                    submitText.setText(getResources().getString(R.string.i_ve_complete_the_payment));
                    submitText.setTextColor(getResources().getColor(R.color.white));
                    submitLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitLayout.setEnabled(true);
                }
                break;
            // Once checking is set, later INIT or READY calls leave this state alone until a
            // handler clears the flag.
            case STEP_CHECKING:
                checking = true;
                loadingView.setVisibility(View.VISIBLE);
                submitText.setText(getResources().getString(R.string.checking_transaction_status));
                submitText.setTextColor(getResources().getColor(R.color.white));
                submitLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                submitLayout.setEnabled(false);
                checking = true;
                break;
        }
    }

    /**
     * Each thread polls with the reference taken from the last USSD reply. Replies go to
     * ApiHandlerDepositCheckStatus, whose name is passed with each request.
     */
    public class PaystackPollThread extends Thread {

        @Override
        public void run() {
            try {
                //loop paystack deposit status
                while (!finished && pollThread == this) {
                    // Sends one status request per second, so pollCount roughly counts seconds of
                    // polling. The thread stops when the static finished flag turns true or a newer
                    // poll thread replaces it.
                    Api.paystackCheck(handler, reference, "ApiHandlerDepositCheckStatus");
                    Thread.sleep(1000);
                    pollCount++;
                }
            } catch (Exception e) {
                // Any exception, including an interrupt during sleep, ends this thread's polling
                // and is only logged.
                MelnofenUtils.logException(e, 309);
            }
        }
    }

    /**
     * Handles the reply to loadUssdCode. On success it keeps the reference that the poll thread
     * sends and the code that the call action shows.
     */
    public void ApiHandleGetPaystackNewUssd(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse data = (MelnofenResponse) msg.obj;
            if (data.result == 1) {//success
                JSONObject ussd = (JSONObject) data.data;
                reference = ussd.getString("reference");
                ussdCode = ussd.getString("ussd_code");
                ussdCodeText.setText(MelnofenUtils.isBlank(ussdCode) ? "" : ussdCode);
                String displayText = ussd.getString("display_text");
                String ussdStatus = ussd.getString("status");
            } else {
                // On a failed result, the server's info message appears in a ConfirmDepositDialog,
                // or as a toast when the fragment has no activity. Blank info shows nothing.
                if (!MelnofenUtils.isBlank(data.info)) {
                    if (getActivity() != null) {
                        ConfirmDepositDialog confirmDepositDialog = new ConfirmDepositDialog(getActivity());
                        confirmDepositDialog.setContentText(data.info);
                        confirmDepositDialog.show();
                    } else {
                        ToastUtils.showToast(data.info);
                    }
                }
            }
            // Whatever the result, an API_OK reply swaps the loading view for the loaded view and
            // enables the submit button. Clearing checking first matters because updateButtonState
            // ignores READY while it is set.
            checking = false;
            updateButtonState(STEP_READY, String.valueOf(payAmount));
            loadingLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
        } else {
            // When the request itself fails, the button is still enabled, but the loading view
            // stays visible.
            checking = false;
            updateButtonState(STEP_READY, String.valueOf(payAmount));
        }
    }

    /**
     * Handles a bank list reply. A non-empty list replaces banks. An empty or null list, or a
     * failed result, shows the server's info as a toast when that info is not blank. Nothing
     * happens when arg1 is not API_OK.
     */
    public void ApiHandlePaystackDepositBanks(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse data = (MelnofenResponse) msg.obj;
            if (data.result == 1) {//success
                ArrayList banksArray = (ArrayList) data.data;
                if (banksArray != null && banksArray.size() > 0) {
                    banks.clear();
                    banks = banksArray;
                } else {
                    if (!MelnofenUtils.isBlank(data.info)) {
                        ToastUtils.showToast(data.info);
                    }
                }
            } else {
                if (!MelnofenUtils.isBlank(data.info)) {
                    ToastUtils.showToast(data.info);
                }
            }
        }
    }

    /**
     * Handles each status reply from the poll thread. Result 1 means the deposit is confirmed.
     * Other results are ignored until ten polls have passed, so replies to early polls never show
     * an outcome.
     */
    public void ApiHandlerDepositCheckStatus(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse data = (MelnofenResponse) msg.obj;
            if (data.result == 1) {//success
                // Setting finished stops the poll thread, and cancelling the timer leaves nothing
                // running before the dialog closes.
                finished = true;
                pollCount = 0;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                checking = false;
                updateButtonState(STEP_READY, String.valueOf(payAmount));

                // Other subscribers learn of the deposit through ACTION_NG_DEPOSITE_SUCCESS, and
                // this dialog's own onEvent also dismisses on that action.
                dismiss();
                Message message = new Message();
                message.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                EventBusUtils.sendEvent(message);
            } else {
                // Only result 0 counts here; any other failed result keeps polling until the timer
                // sets finished. Example: replies with result 0 are ignored while pollCount is 0
                // through 9. Once the thread has slept ten times, the next such reply stops
                // polling and shows a dialog.
                if (data.result == 0 && pollCount >= 10) {//not confirmed after 10 polls
                    finished = true;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // The info text picks the dialog: "prending" shows the pending dialog,
                    // "failed" shows the failed dialog, and any other text shows the dialog for an
                    // unknown status.
                    if (data.info.equals("prending")) {
                        showPendingDialog();
                    } else if (data.info.equals("failed")) {
                        showFailedDialog();
                    } else {
                        showUnknownStatusDialog();
                    }
                    checking = false;
                    updateButtonState(STEP_READY, String.valueOf(payAmount));
                }
            }
        }
    }

    /**
     * Wires the three click targets, then requests a new USSD code for the amount and bank type,
     * with the reply going to ApiHandleGetPaystackNewUssd. It must run after onCreateView has
     * bound closeButton, callLayout and submitLayout.
     */
    public void loadUssdCode() {
        closeButton.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        Api.getPaystackNewUssd(handler, String.valueOf(payAmount), bankType, "ApiHandleGetPaystackNewUssd");
    }

    //      deposit status check returned 'failed'
    public final void showFailedDialog() {
        // Each status dialog is built on first use and reused afterwards. Nothing is shown when
        // the fragment has no activity.
        if (getActivity() != null) {
            if (failedDialog == null) {
                failedDialog = new DepositFailedDialog(getActivity());
            }
            failedDialog.show();
        }
    }

    //      deposit status check returned 'prending'
    public final void showPendingDialog() {
        if (getActivity() != null) {
            if (pendingDialog == null) {
                pendingDialog = new PendingDepositDialog(getActivity());
            }
            pendingDialog.show();
        }
    }

    //    cannot confirm deposit status
    public final void showUnknownStatusDialog() {
        if (getActivity() != null) {
            if (unknownStatusDialog == null) {
                unknownStatusDialog = new SomethingWrongDialog(getActivity());
            }
            unknownStatusDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Close dismisses the dialog, and the submit button starts a check run. The call row shows
        // the USSD code in an alert, or an empty alert when no code has arrived.
        int id = v.getId();
        if (id == R.id.close) {
            dismiss();
        } else if (id == R.id.nigeria_bank_dialog_btn_ll) {
            // The checking state disables the button, so no new run can start from it until a
            // handler returns it to READY.
            updateButtonState(STEP_CHECKING, null);
            pollCount = 0;
            // A finished run or a dismissal cancels the timer and sets it to null. In that case a
            // fresh timer with the same 15-second end action is built here.
            if (countDownTimer != null) {
                countDownTimer.start();
            } else {
                countDownTimer = new CountDownTimer(countDownMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        finished = true;
                    }
                };
                countDownTimer.start();
            }
            // This must be cleared before the thread starts; a thread started while it is still
            // true from an earlier run would exit at once.
            finished = false;
            // Assigning a new thread makes any earlier poll thread fail its identity check and
            // stop.
            pollThread = new DialTheUssdCodeDialog.PaystackPollThread();
            pollThread.start();
        } else if (id == R.id.ussd_bank_call_ll) {
            MessageUtils.showAlert(getActivity(), MelnofenUtils.isBlank(ussdCode) ? "" : ussdCode);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        handler.onCallback("dialTheUssdCodeDialog");
        View view = inflater.inflate(R.layout.dialog_dial_the_ussd, null);
        Bundle args = getArguments();
        // bankType is sent with the USSD request, and both bank strings fill the header below when
        // they are not blank.
        payAmount = args.getInt("payAmount");
        bankType = args.getString("bankType");//used to load the ussd code
        bankName = args.getString("bankName");
        // Outside taps therefore do not close the dialog in the middle of a running check.
        getDialog().setCanceledOnTouchOutside(false);
        closeButton = view.findViewById(R.id.close);
        bankNameText = view.findViewById(R.id.ussd_bank_name_tv);//bank name
        bankTypeText = view.findViewById(R.id.ussd_bank_type_tv);//bank type
        bankDescText = view.findViewById(R.id.ussd_bank_des_tv);//bank des
        ussdCodeText = view.findViewById(R.id.ussd_bank_code_tv);//ussd code
        ussdCodeDescText = view.findViewById(R.id.ussd_bank_code_des_tv);//ussd code des
        callLayout = view.findViewById(R.id.ussd_bank_call_ll);//call action
        loadingLayout = view.findViewById(R.id.ussd_bank_data_loading);//ussd code loading
        successLayout = view.findViewById(R.id.ussd_bank_data_success);//ussd code loaded
        //first show loading , when the ussd code response arrives ,hide it ,show successLayout
        loadingLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);

        submitLayout = view.findViewById(R.id.nigeria_bank_dialog_btn_ll);//submit button
        loadingView = view.findViewById(R.id.nigeria_bank_dialog_btn_loading_iv);//submit loading
        submitText = view.findViewById(R.id.nigeria_bank_dialog_btn_tv);//submit button text

        // Runs after all views are bound, because it sets their listeners. STEP_INIT then shows a
        // disabled button until the USSD reply enables it.
        loadUssdCode();//load ussd bank code to update ui
        updateButtonState(STEP_INIT, String.valueOf(payAmount));

        if (!MelnofenUtils.isBlank(bankName)) {
            bankNameText.setText(bankName);
        }
        if (!MelnofenUtils.isBlank(bankType)) {
            bankTypeText.setText(bankType);
        }
        // Registered here and unregistered in onDismiss, which ties the subscription to the
        // dialog's lifetime.
        EventBusUtils.register(this);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBusUtils.unregister(this);
        // Stops any poll thread at its next loop check and cancels the timer, so the run ends with
        // the dialog.
        finished = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Dismisses on a deposit success, including one this dialog sent, or on a payment method
     * change. Any other action is ignored. The cast expects every event posted to this subscriber
     * to be a Message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {
        Message message = (Message) object;
        switch (message.what) {
            case EventBusAction.ACTION_NG_DEPOSITE_SUCCESS:
                dismiss();
                break;
            case EventBusAction.CHANGE_METHOD:
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, after the dialog window exists: full screen width, a fixed height
        // from dialogHeight, a transparent background and bottom gravity, so the layout shows as a
        // sheet at the bottom.
        Window window = getDialog().getWindow();
        int width = SystemInfo.getScreenWidth();
        int height = SystemInfo.getScreenHeight();
        if (window != null) {
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            window.setLayout(width, MelnofenUtils.dpToPx(MyApp.instance, dialogHeight));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
