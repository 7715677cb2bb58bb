/*
 * Shows a bottom-anchored deposit dialog with the transfer amount and account details, and lets
 * the user copy those details or switch between two panels. Tapping the first sent button starts a
 * background thread that asks the server about the transfer reference about once a second,
 * alongside a 15 second CountDownTimer. Each reply reaches ApiHandlerDepositCheckStatusInstant. A
 * paid result dismisses the dialog and posts a success event. After 15 unpaid rounds it opens a
 * pending, failed or fallback dialog. The thread, the timer and the reply handler share pollCount,
 * checkingActive and the static pollFinished flag, and updateSentButton renders the result on the
 * button.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.instant_transfer;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;

import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.PendingDepositDialog;
import app.payment.dialog.SomethingWrongDialog;

/**
 * Must be created through newInstance, because onCreateView reads its four strings from the
 * arguments bundle and dereferences it directly.
 */
public class InstantTransferDialog extends BaseDialogFragment implements View.OnClickListener {
    public LinearLayout wemaBankAllLayout, zenithBankAllLayout;
    public TextView wemaBankAllText, zenithBankAllText;
    public RelativeLayout wemaBankAllRelative, zenithBankAllRelative, closeLayout;
    public TextView descriptionText, amountValueText;
    public TextView amountNumberText, amountNumberCopyText;
    public TextView bankNameText, bankNameCopyText;
    public TextView beneficiaryNameText, beneficiaryNameCopyText;
    public LinearLayout layout1, layout2, sentButtonLayout;
    public LoadingView sentButtonLoading;
    public TextView sentButtonText;
    public LinearLayout sentButtonLayout2;
    public LoadingView sentButtonLoading2;
    public TextView sentButtonText2;

    /**
     * Button states passed to updateSentButton: 3 greys and disables the button, 4 enables it, and
     * 5 shows the countdown text while a check runs.
     */
    public final int stateDisabled = 3;
    public final int stateEnabled = 4;
    public final int stateChecking = 5;
    /**
     * While true, updateSentButton ignores requests for states 3 and 4, so a running check cannot
     * be overwritten until this is cleared.
     */
    public boolean checkingActive = false;

    /**
     * Dialog heights in dp, one per panel; setDialogHeight and onStart convert them to pixels with
     * dpToPx.
     */
    public int wemaHeight = 409;
    public int zenithHeight = 368;
    public String amount, accountNumber, accountName, reference;
    /**
     * 15000 ms with 1000 ms ticks gives the same 15 second window as the 15-reply limit in
     * ApiHandlerDepositCheckStatusInstant.
     */
    public static int pollTimeoutMs = 15000;
    /**
     * Counts status requests since the last sent-button tap; the poll thread increments it and the
     * tap resets it to 0.
     */
    public int pollCount = 0;
    /**
     * Placeholder timer. The first sent-button click starts this one as-is; like a timer built
     * inside that click, it sets pollFinished and re-enables the button when it expires.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(pollTimeoutMs, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            setPollFinished(true);
            // checkingActive is cleared before the state-4 update, because updateSentButton would
            // ignore the request while a check is marked active.
            checkingActive = false;
            updateSentButton(stateEnabled, "");
        }
    };
    /**
     * Static, so one flag is shared by every instance of this dialog; the poll loop stops once it
     * is true.
     */
    public static volatile boolean pollFinished = false;
    /**
     * Identifies the current poll thread; replacing it makes any older thread leave its loop on
     * its next check.
     */
    private volatile StatusPollThread pollThread;

    /**
     * Packs the four values under fixed keys that onCreateView reads back unchanged.
     */
    public static InstantTransferDialog newInstance(String amount,String accountNumber,String accountName,String reference){
        InstantTransferDialog instantTransferDialog = new InstantTransferDialog();
        Bundle bundle = new Bundle();
        bundle.putString("amount",amount);
        bundle.putString("accountNumber",accountNumber);
        bundle.putString("accountName",accountName);
        bundle.putString("reference",reference);
        instantTransferDialog.setArguments(bundle);
        return instantTransferDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_instant_transfer, null);
        Bundle bundle = getArguments();
        amount = bundle.getString("amount");
        accountNumber = bundle.getString("accountNumber");
        accountName = bundle.getString("accountName");
        reference = bundle.getString("reference");
        // Only the close button or dismiss() ends the dialog, so a stray touch outside cannot drop
        // a running check.
        getDialog().setCanceledOnTouchOutside(false);
        handler.onCallback("instantTransfer");
        wemaBankAllLayout = view.findViewById(R.id.item_ng_deposit_title_bar_wema_bank_all_ll);
        wemaBankAllText = view.findViewById(R.id.item_ng_deposit_title_bar_wema_bank_all_tv);
        wemaBankAllRelative = view.findViewById(R.id.item_ng_deposit_title_bar_wema_bank_all__rl);
        zenithBankAllLayout = view.findViewById(R.id.item_ng_deposit_title_bar_zenith_bank_all_ll);
        zenithBankAllText = view.findViewById(R.id.item_ng_deposit_title_bar_zenith_bank_all_tv);
        zenithBankAllRelative = view.findViewById(R.id.item_ng_deposit_title_bar_zenith_bank_all_rl);
        // Hides the second panel's indicator, so the first panel starts out selected, matching the
        // wemaHeight used in onStart.
        zenithBankAllRelative.setVisibility(View.INVISIBLE);
        closeLayout = view.findViewById(R.id.item_ng_deposit_title_bar_close);
        descriptionText = view.findViewById(R.id.item_ng_deposit_des_content_tv);
        amountValueText = view.findViewById(R.id.item_ng_deposit_amount_value_tv);
        amountNumberText = view.findViewById(R.id.item_ng_deposit_amount_number_value_tv);
        amountNumberCopyText = view.findViewById(R.id.item_ng_deposit_amount_number_value_tv_copy);
        bankNameText = view.findViewById(R.id.item_ng_deposit_bank_name_value_tv);
        bankNameCopyText = view.findViewById(R.id.item_ng_deposit_bank_name_value_tv_copy);
        beneficiaryNameText = view.findViewById(R.id.item_ng_deposit_beneficiary_name_value_tv);
        beneficiaryNameCopyText = view.findViewById(R.id.item_ng_deposit_beneficiary_name_value_tv_copy);
        layout1 = view.findViewById(R.id.layout_1);
        layout2 = view.findViewById(R.id.layout_2);
        sentButtonLayout = view.findViewById(R.id.nigeria_wema_bank_dialog_btn_ll);
        sentButtonLoading = view.findViewById(R.id.nigeria_wema_bank_dialog_btn_loading_iv);
        sentButtonText = view.findViewById(R.id.nigeria_wema_bank_dialog_btn_tv);
        sentButtonLayout2 = view.findViewById(R.id.nigeria_wema_bank_dialog_btn_ll_2);
        sentButtonLoading2 = view.findViewById(R.id.nigeria_wema_bank_dialog_btn_loading_iv_2);
        sentButtonText2 = view.findViewById(R.id.nigeria_wema_bank_dialog_btn_tv_2);

        wemaBankAllLayout.setOnClickListener(this);
        zenithBankAllLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        amountNumberCopyText.setOnClickListener(this);
        bankNameCopyText.setOnClickListener(this);
        beneficiaryNameCopyText.setOnClickListener(this);
        sentButtonLayout.setOnClickListener(this);
        sentButtonLayout2.setOnClickListener(this);


        // A blank amount becomes an empty string, so the sentence reads "transfer NGN  to" rather
        // than printing null.
        String des = "Please transfer NGN %s to the account below to complete the deposit.";
        descriptionText.setText(String.format(des, (AppUtils.isBlank(amount) ? "" : amount)));
        amountValueText.setText(String.format("NGN  %s", AppUtils.isBlank(amount) ? "" : amount));
        amountNumberText.setText(AppUtils.isBlank(accountNumber) ? "" : accountNumber);
        bankNameText.setText(AppUtils.isBlank(accountName) ? "" : accountName);

        // Resets the flag before enabling the button, because updateSentButton ignores state 4
        // while a check is active.
        checkingActive = false;
        updateSentButton(stateEnabled, "");

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Setting the shared flag ends the poll loop after its current sleep; the timer is
        // cancelled and nulled, so a later tap builds a fresh one.
        setPollFinished(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        int width = SystemInfo.getScreenWidth();
        int height = SystemInfo.getScreenHeight();
        if (window != null) {
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            // The height always comes from wemaHeight here, whichever panel was last chosen; the
            // tab handlers adjust it afterwards through setDialogHeight.
            window.setLayout(width, AppUtils.dpToPx(MyApp.instance, wemaHeight));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Keeps full screen width and converts the given dp height to pixels, for example 368 dp for
     * the second panel.
     */
    public final void setDialogHeight(int height) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(SystemInfo.getScreenWidth(), AppUtils.dpToPx(MyApp.instance, height));
        }
    }

    /**
     * Polls until pollFinished is set or a newer thread replaces it; replies come back through the
     * handler rather than from this loop.
     */
    public class StatusPollThread extends Thread {
        @Override
        public void run() {
            try {
                // Both conditions are read before every request, so a dismiss, a timeout or a new
                // tap stops this thread within about one second.
                while (!isPollFinished() && pollThread == this) {
                    pollCount++;
                    // The string argument matches the name of ApiHandlerDepositCheckStatusInstant
                    // below, which reads the reply message.
                    Api.paystackCheck(handler, reference, "ApiHandlerDepositCheckStatusInstant");
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
                AppUtils.logException(e, 38);
            }
        }
    }

    /**
     * Replies with a non-OK arg1 or a result other than 0 or 1 change nothing; polling continues
     * until the timer or the count ends it.
     */
    public void ApiHandlerDepositCheckStatusInstant(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            // A result of 1 stops polling, cancels the timer, restores the button, dismisses the
            // dialog and broadcasts ACTION_NG_DEPOSITE_SUCCESS to event bus listeners.
            if (melnofenResponse.result == 1) {
                // Payment been done
                setPollFinished(true);
                pollCount = 0;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                checkingActive = false;
                updateSentButton(stateEnabled, "");
                dismiss();
                Message message = new Message();
                message.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                EventBusUtils.sendEvent(message);
            } else if (melnofenResponse.result == 0) {
                // After 15 requests the check gives up and the info text picks the dialog:
                // "prending" shows pending, "failed" shows failed, anything else shows the
                // processing dialog.
                if (pollCount >= 15) {
                    setPollFinished(true);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    if (melnofenResponse.info.equals("prending")) {
                        showPendingDialog();
                    } else {
                        if (melnofenResponse.info.equals("failed")) {
                            showFailedDialog();
                        } else {
                            showProcessingDialog();
                        }
                    }
                    checkingActive = false;
                    updateSentButton(stateEnabled, "");
                } else {
                    // 15 seconds is not met.
                    int checkingTime = 15 - pollCount;
                    // Shows the remaining count rather than elapsed time; for example, with
                    // pollCount at 4 the button text gets "11".
                    updateSentButton(stateChecking, String.format(MyApp.instance.getResources().getString(R.string.checking_transaction_status_instant), String.valueOf(checkingTime)));
                }
            }
        }
    }

    /**
     * State 5 always applies and sets checkingActive, while states 3 and 4 apply only when no
     * check is active; any other value does nothing.
     */
    public final void updateSentButton(int state, String status) {
        if (state == stateDisabled) {
            if (!checkingActive) {
                // Moving to state 3
                sentButtonLoading.setVisibility(View.GONE);
                sentButtonText.setText(MyApp.instance.getResources().getString(R.string.i_ve_sent_the_money));
                sentButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                sentButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                sentButtonLayout.setEnabled(false);
            }
        } else if (state == stateEnabled) {
            if (!checkingActive) {
                // Moving to state 4
                sentButtonLoading.setVisibility(View.GONE);
                sentButtonText.setText(MyApp.instance.getResources().getString(R.string.i_ve_sent_the_money));
                sentButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                sentButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                sentButtonLayout.setEnabled(true);
            }
        } else if (state == stateChecking) {
            // Moving to state 5
            checkingActive = true;
            // The loading view stays hidden even during a check; the countdown text alone shows
            // progress.
            sentButtonLoading.setVisibility(View.GONE);
            sentButtonText.setText(status);
            sentButtonText.setVisibility(View.VISIBLE);
            sentButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
            sentButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_unable);
            sentButtonLayout.setEnabled(false);
            checkingActive = true;
        }
    }

    /**
     * Builds the dialog on first use and reuses it afterwards; nothing is shown once the fragment
     * has no activity.
     */
    public final void showFailedDialog() {
        if(getActivity()!=null) {
            if (failedDialog == null)
                failedDialog = new DepositFailedDialog(getActivity());
            failedDialog.show();
        }
    }

    /**
     * Lazily created follow-up dialogs, kept so repeated timeouts show the same instances.
     */
    public PendingDepositDialog pendingDialog;
    public DepositFailedDialog failedDialog;
    public SomethingWrongDialog processingDialog;

    /**
     * The pending text is set only when the dialog is first built, since later calls reuse the
     * same instance.
     */
    public final void showPendingDialog() {
        if(getActivity()!=null) {
            if (pendingDialog == null) {
                pendingDialog = new PendingDepositDialog(getActivity());
                pendingDialog.setPendingText(MyApp.instance.getResources().getString(R.string.your_deposit_request_is_still_ongoing));
            }
            pendingDialog.show();
        }
    }

    public final void showProcessingDialog() {
        if(getActivity()!=null) {
            if (processingDialog == null)
                processingDialog = new SomethingWrongDialog(getActivity());
            processingDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Fetched on every click, although only the three copy cases use it.
        ClipboardManager clipboardManager = (ClipboardManager) MyApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);

        switch (v.getId()) {
            // Switching panels swaps the selection indicators and the visible layout, then resizes
            // the window to that panel's height.
            case R.id.item_ng_deposit_title_bar_wema_bank_all_ll:
                wemaBankAllRelative.setVisibility(View.VISIBLE);
                zenithBankAllRelative.setVisibility(View.INVISIBLE);
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                setDialogHeight(wemaHeight);
                break;

            case R.id.item_ng_deposit_title_bar_zenith_bank_all_ll:
                wemaBankAllRelative.setVisibility(View.INVISIBLE);
                zenithBankAllRelative.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                setDialogHeight(zenithHeight);
                break;

            case R.id.item_ng_deposit_title_bar_close:
                dismiss();
                break;

            // Copies the stored raw value rather than the TextView text, so it holds null if the
            // argument was missing.
            case R.id.item_ng_deposit_amount_number_value_tv_copy:
                clipboardManager.setText(accountNumber);
                ToastUtils.showToast("Copied Successfully.");
                break;

            case R.id.item_ng_deposit_bank_name_value_tv_copy:
                clipboardManager.setText(accountName);
                ToastUtils.showToast("Copied Successfully.");
                break;

            // Copies a fixed beneficiary string, not a value taken from the arguments or the
            // screen.
            case R.id.item_ng_deposit_beneficiary_name_value_tv_copy:
                clipboardManager.setText("northwind trading co");
                ToastUtils.showToast("Copied Successfully.");
                break;

            case R.id.nigeria_wema_bank_dialog_btn_ll:
                // Resetting to 0 restarts the 15-reply limit, so the first label reads 15.
                pollCount = 0;
                updateSentButton(stateChecking, String.format(MyApp.instance.getResources().getString(R.string.checking_transaction_status_instant), String.valueOf(15 - pollCount)));
                // Checking count reset and time start again.
                if (countDownTimer != null) {
                    // Reuses the existing timer, including the field initialiser's one on the
                    // first tap; after a dismiss or a result the field is null and a new one is
                    // built below.
                    countDownTimer.start();
                } else {
                    countDownTimer = new CountDownTimer(pollTimeoutMs, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            setPollFinished(true);
                            checkingActive = false;
                            updateSentButton(stateEnabled, "");
                        }
                    };
                    countDownTimer.start();
                }
                // Cleared just before the thread starts, because the loop tests this flag first
                // and would exit at once if a previous check had left it true.
                setPollFinished(false);
                // Replacing the reference makes a thread from an earlier tap leave its loop after
                // its current sleep.
                pollThread = new StatusPollThread();
                pollThread.start();
                break;

            // Opens the in-app web deposit page, passing the amount as text along with a title and
            // a URL built from Api.H5_HOST.
            case R.id.nigeria_wema_bank_dialog_btn_ll_2:
                Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                intent2.putExtra("payAmount", String.valueOf(amount));
                intent2.putExtra("title", "Deposit");
                intent2.putExtra("url", Api.H5_HOST + "/ngDepositInline.html");
                startActivity(intent2);
                break;
        }
    }

    /**
     * Static helpers that read or write one dialog's pollCount and reference, or the shared
     * pollFinished flag.
     */
    public static int getPollCount(InstantTransferDialog i) {
        return i.pollCount;
    }

    public static boolean isPollFinished() {
        return pollFinished;
    }

    public static void setPollFinished(boolean v) {
        pollFinished = v;
    }

    public static String getReference(InstantTransferDialog i) {
        return i.reference;
    }

    public static void setPollCount(InstantTransferDialog i, int v) {
        i.pollCount = v;
    }
}
