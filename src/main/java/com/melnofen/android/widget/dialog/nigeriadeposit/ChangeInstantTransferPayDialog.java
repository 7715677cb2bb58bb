/*
 * Shows a bank-transfer deposit dialog and polls the server until the deposit is confirmed or the
 * polling window runs out. newInstance packs the amount, account, reference and texts into
 * fragment arguments, and onCreateView reads them back before init binds views and listeners and
 * registers with EventBus. Tapping the confirm button starts a 15-second CountDownTimer and a
 * StatusCheckThread that requests the status once a second. Each reply reaches
 * ApiHandlerDepositCheckStatusInstant, which either refreshes the button countdown, dismisses the
 * dialog on success, or after 15 polls opens a pending, failed or generic dialog. The timer, the
 * poller, the reply handler and onDismiss share the static finished flag, and setting it from any
 * of them ends polling.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit;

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
import android.view.WindowManager;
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
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;

import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.PendingDepositDialog;
import app.payment.dialog.SomethingWrongDialog;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the click listener for every tappable view bound in init, so onClick
 * dispatches on the view id.
 */
public class ChangeInstantTransferPayDialog extends BaseDialogFragment implements View.OnClickListener {
    public TextView titleText;
    public LinearLayout wemaBankAllLayout;
    public TextView wemaBankAllText;
    public RelativeLayout wemaBankAllRelative;
    public LinearLayout zenithBankAllLayout;
    public TextView zenithBankAllText;
    public RelativeLayout zenithBankAllRelative;
    public RelativeLayout closeBar;
    public TextView descText;
    public TextView amountValueText;
    public TextView amountNumberText;
    public TextView amountNumberCopy;
    public TextView bankNameText;
    public TextView bankNameCopy;
    public TextView beneficiaryText;
    public TextView beneficiaryCopy;
    public TextView otherMethodText;
    /**
     * Read from the arguments in onCreateView; title replaces the layout's heading only when
     * non-empty, and contentDesc hides its text view when empty.
     */
    public String title;
    public String contentDesc;
    public TextView contentDescText;
    public LinearLayout layout1;
    public LinearLayout layout2;

    /**
     * Filled from the arguments in onCreateView; a null or empty value is shown as empty text
     * rather than failing.
     */
    public String amount;
    public String accountNumber;
    public String accountName;

    public LinearLayout confirmButton;
    public LoadingView confirmLoading;
    public TextView confirmText;
    public LinearLayout secondButton;
    public LoadingView secondLoading;
    public TextView secondText;

    /**
     * These must stay final with literal initializers, because updateButtonState uses them as
     * switch case labels, which need compile-time constants.
     */
    public final int stateDisabled = 3;
    public final int stateDefault = 4;
    public final int stateChecking = 5;
    /**
     * True while a status check is running; updateButtonState ignores the default and disabled
     * states while it is set, so callers clear it first.
     */
    public boolean checking = false;

    /**
     * Each of these is created the first time it is needed and then reused for later shows.
     */
    public SomethingWrongDialog confirmDialog;
    public PendingDepositDialog pendingDialog;
    public DepositFailedDialog failedDialog;

    /**
     * Dialog heights in dp that setDialogHeight applies when the first or second tab is picked.
     */
    public int wemaHeight = 409;
    public int zenithHeight = 368;
    /**
     * Static, so every instance of this dialog and every poller share one flag. It is volatile so
     * that the poller thread sees writes made on the main thread and by the timer.
     */
    public static volatile boolean finished = false;
    /**
     * 15 s matches the 15 polls at one per second that the reply handler counts before giving up.
     */
    public static int checkTimeoutMs = 15000;
    public String reference;
    /**
     * Incremented by the poller before each request and reset to 0 on confirm and on success; the
     * reply handler compares it with 15.
     */
    public int checkCount = 0;
    /**
     * The current poller; when onClick assigns a new thread here, an older one fails its identity
     * check and leaves its loop.
     */
    private volatile StatusCheckThread statusCheckThread;
    /**
     * onTick is empty; onFinish sets finished when the 15 s run out, which ends polling. A timer
     * built in onClick after this one has been cancelled and nulled does the same.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(checkTimeoutMs, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            finished = true;
        }
    };

    /**
     * The bundle keys must match those read in onCreateView; note that contentDesc travels under
     * "content_des1".
     */
    public static ChangeInstantTransferPayDialog newInstance(String amount, String accountNumber, String accountName, String reference, String title, String contentDesc) {
        ChangeInstantTransferPayDialog fragment = new ChangeInstantTransferPayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        bundle.putString("accountNumber", accountNumber);
        bundle.putString("accountName", accountName);
        bundle.putString("reference", reference);
        bundle.putString("title", title);
        bundle.putString("content_des1", contentDesc);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the width to the full screen width and converts the height from dp, replacing the
     * narrower width that onStart sets. It needs a live dialog, since getDialog() is dereferenced.
     */
    public final void setDialogHeight(int dp) {
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            int screenWidth = SystemInfo.getScreenWidth();
            dialogWindow.setLayout(screenWidth, CommonUtils.dpToPx(MyApp.instance, dp));
        }
    }

    /**
     * Handles each status reply. Only replies with arg1 == 1 are read, and obj is then cast to
     * MelnofenResponse; any other arg1, or a result other than 0 or 1, changes nothing and the
     * poller keeps running. StatusCheckThread names this method by string, so renaming it means
     * changing that string too.
     */
    public void ApiHandlerDepositCheckStatusInstant(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            // On success, finished stops the poller, and the timer is cancelled and nulled so that
            // the next confirm builds a fresh one. checking is cleared before updateButtonState,
            // because otherwise the default state would be ignored.
            if (melnofenResponse.result == 1) {
                finished = true;
                checkCount = 0;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                checking = false;
                updateButtonState(stateDefault, "");
                dismiss();
                Message message = new Message();
                // Posted after dismissing, so that other subscribers can react to the completed
                // deposit.
                message.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                EventBusUtils.sendEvent(message);
            } else if (melnofenResponse.result == 0) {
                // Gives up only after 15 pending replies; with one request per second this is
                // about when the 15 s timer also ends.
                if (checkCount >= 15) {
                    finished = true;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // info must be non-null here, because equals is called on it. The strings are
                    // matched exactly as written, and any other value falls through to the generic
                    // dialog.
                    if (melnofenResponse.info.equals("prending")) {
                        showPendingDialog();
                    } else if (melnofenResponse.info.equals("failed")) {
                        showFailedDialog();
                    } else {
                        showConfirmDialog();
                    }
                    checking = false;
                    updateButtonState(stateDefault, "");
                } else {
                    // Refreshes the countdown label; for example, after the fourth poll checkCount
                    // is 4 and the label shows 11.
                    updateButtonState(stateChecking, String.format(MyApp.instance.getResources().getString(R.string.checking_transaction_status_instant), String.valueOf(15 - checkCount)));
                }
            }
        }
    }

    /**
     * Only stateChecking sets checking. The default and disabled branches do nothing while a check
     * runs, so a stray call cannot re-enable the button mid-poll. The default state shows the
     * enabled "sent the money" label, and the disabled state shows the same label greyed out with
     * the button disabled.
     */
    public final void updateButtonState(int state, String s) {
        switch (state) {
            case stateDefault:
                if (!checking) {
                    confirmLoading.setVisibility(View.GONE);
                    confirmText.setText(MyApp.instance.getResources().getString(R.string.i_ve_sent_the_money));
                    confirmText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    confirmButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    confirmButton.setEnabled(true);
                }
                break;
            case stateChecking:
                checking = true;
                confirmLoading.setVisibility(View.GONE);
                confirmText.setText(s);
                confirmText.setVisibility(View.VISIBLE);
                confirmText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                confirmButton.setBackgroundResource(R.drawable.shape_login_btn_unable);
                confirmButton.setEnabled(false);
                checking = true;
                break;
            case stateDisabled:
                if (!checking) {
                    confirmLoading.setVisibility(View.GONE);
                    confirmText.setText(MyApp.instance.getResources().getString(R.string.i_ve_sent_the_money));
                    confirmText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    confirmButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    confirmButton.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Does nothing once the fragment is detached, since the dialog needs an activity to show in.
     */
    public final void showFailedDialog() {
        if (getActivity() != null) {
            if (failedDialog == null) {
                failedDialog = new DepositFailedDialog(getActivity());
            }
            failedDialog.show();

        }
    }

    public final void showPendingDialog() {
        if (getActivity() != null) {
            if (pendingDialog == null) {
                pendingDialog = new PendingDepositDialog(getActivity());
                // The pending text is set only when the dialog is first created; later shows reuse
                // it unchanged.
                pendingDialog.setPendingText(MyApp.instance.getResources().getString(R.string.your_deposit_request_is_still_ongoing));
            }
            pendingDialog.show();
        }
    }

    public final void showConfirmDialog() {
        if (getActivity() != null) {
            if (confirmDialog == null) {
                confirmDialog = new SomethingWrongDialog(getActivity());
            }
            confirmDialog.show();
        }
    }

    // Polls the deposit status once per second until finished is set.
    public class StatusCheckThread extends Thread {

        /**
         * The loop exits when finished is set or this thread is no longer the current poller.
         * Because it sleeps between requests, up to one more request can go out after the flag
         * changes.
         */
        @Override
        public void run() {
            try {
                while (!finished && ChangeInstantTransferPayDialog.this.statusCheckThread == this) {

                    // Counted before the request, so the first reply already sees checkCount of at
                    // least 1.
                    ChangeInstantTransferPayDialog.this.checkCount += 1;

                    // Passes the handler and the reply method's name, so each reply is delivered
                    // to ApiHandlerDepositCheckStatusInstant.
                    Api.paystackCheck(handler, ChangeInstantTransferPayDialog.this.reference, "ApiHandlerDepositCheckStatusInstant");
                    Thread.sleep(1000);
                }
            } catch (Exception e2) {
                // Any exception, including an interrupt during sleep, ends this poller and is
                // passed on to CommonUtils.handleException.
                CommonUtils.handleException(e2, 33);
            }
        }

    }


    /**
     * Expects non-null arguments, as set by newInstance; creating the dialog any other way makes
     * getArguments() return null.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_instant_transfer_change_pay, null);
        Bundle bundle = getArguments();
        amount = bundle.getString("amount");
        accountNumber = bundle.getString("accountNumber");
        accountName = bundle.getString("accountName");
        reference = bundle.getString("reference");
        title = bundle.getString("title");
        contentDesc = bundle.getString("content_des1");

        // Outside taps do not close the dialog; closing goes through the close bar, which calls
        // dismiss.
        getDialog().setCanceledOnTouchOutside(false);
        handler.onCallback("ChangeInstantTransfer");
        init(view);
        return view;
    }


    private void init(View view) {
        titleText = view.findViewById(R.id.ussd_deposit_title_tv);
        wemaBankAllLayout = view.findViewById(R.id.item_ng_deposit_title_bar_wema_bank_all_ll);
        wemaBankAllText = view.findViewById(R.id.item_ng_deposit_title_bar_wema_bank_all_tv);
        wemaBankAllRelative = view.findViewById(R.id.item_ng_deposit_title_bar_wema_bank_all__rl);

        zenithBankAllLayout = view.findViewById(R.id.item_ng_deposit_title_bar_zenith_bank_all_ll);
        zenithBankAllText = view.findViewById(R.id.item_ng_deposit_title_bar_zenith_bank_all_tv);
        zenithBankAllRelative = view.findViewById(R.id.item_ng_deposit_title_bar_zenith_bank_all_rl);
        // Only the first tab's indicator shows at start; the tab clicks in onClick swap the two
        // indicators.
        zenithBankAllRelative.setVisibility(View.INVISIBLE);

        closeBar = view.findViewById(R.id.item_ng_deposit_title_bar_close);

        descText = view.findViewById(R.id.item_ng_deposit_des_content_tv);
        amountValueText = view.findViewById(R.id.item_ng_deposit_amount_value_tv);
        amountNumberText = view.findViewById(R.id.item_ng_deposit_amount_number_value_tv);
        amountNumberCopy = view.findViewById(R.id.item_ng_deposit_amount_number_value_tv_copy);

        bankNameText = view.findViewById(R.id.item_ng_deposit_bank_name_value_tv);
        bankNameCopy = view.findViewById(R.id.item_ng_deposit_bank_name_value_tv_copy);

        beneficiaryText = view.findViewById(R.id.item_ng_deposit_beneficiary_name_value_tv);
        beneficiaryCopy = view.findViewById(R.id.item_ng_deposit_beneficiary_name_value_tv_copy);

        layout1 = view.findViewById(R.id.layout_1);
        layout2 = view.findViewById(R.id.layout_2);

        confirmButton = view.findViewById(R.id.nigeria_wema_bank_dialog_btn_ll);
        confirmLoading = view.findViewById(R.id.nigeria_wema_bank_dialog_btn_loading_iv);
        confirmText = view.findViewById(R.id.nigeria_wema_bank_dialog_btn_tv);

        secondButton = view.findViewById(R.id.nigeria_wema_bank_dialog_btn_ll_2);
        secondLoading = view.findViewById(R.id.nigeria_wema_bank_dialog_btn_loading_iv_2);
        secondText = view.findViewById(R.id.nigeria_wema_bank_dialog_btn_tv_2);
        contentDescText = view.findViewById(R.id.item_ng_deposit_des_content_1);

        otherMethodText = view.findViewById(R.id.or_try_other_payment_method);
        otherMethodText.setOnClickListener(this);

        wemaBankAllLayout.setOnClickListener(this);
        zenithBankAllLayout.setOnClickListener(this);
        closeBar.setOnClickListener(this);
        amountNumberCopy.setOnClickListener(this);
        bankNameCopy.setOnClickListener(this);
        beneficiaryCopy.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);

        // With an empty amount, the sentence still renders but has a blank where the figure would
        // be.
        descText.setText(String.format("Please transfer NGN %s to the account below to complete the deposit.", CommonUtils.isEmpty(amount) ? "" : amount));

        amountValueText.setText(String.format("NGN  %s", CommonUtils.isEmpty(amount) ? "" : amount));
        amountNumberText.setText(CommonUtils.isEmpty(accountNumber) ? "" : accountNumber);
        bankNameText.setText(CommonUtils.isEmpty(accountName) ? "" : accountName);

        // Cleared before setting the default state, since updateButtonState skips the default
        // state while checking is true.
        checking = false;
        updateButtonState(stateDefault, "");

        if (!CommonUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (!CommonUtils.isEmpty(contentDesc)) {
            contentDescText.setText(contentDesc);
            contentDescText.setVisibility(View.VISIBLE);
        } else {
            contentDescText.setVisibility(View.GONE);
        }
        // Paired with the unregister in onDismiss; registering here means each view creation needs
        // a matching dismiss.
        EventBusUtils.register(this);
    }


    @Override
    public void onClick(View view) {
        ClipboardManager manager = (ClipboardManager) MyApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        switch (view.getId()) {
            case R.id.item_ng_deposit_title_bar_close:
                dismiss();
                break;
            // Each tab shows its own indicator and layout, then resizes the window to that
            // layout's height in dp.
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
            case R.id.item_ng_deposit_amount_number_value_tv_copy:
                manager.setText(accountNumber);
                ToastUtils.showToast("Copied Successfully.");
                break;
            case R.id.item_ng_deposit_bank_name_value_tv_copy:
                manager.setText(accountName);
                ToastUtils.showToast("Copied Successfully.");
                break;
            case R.id.item_ng_deposit_beneficiary_name_value_tv_copy:
                // Copies a fixed payee name rather than the text shown in beneficiaryText.
                manager.setText("example payee holdings plc");
                ToastUtils.showToast("Copied Successfully.");
                break;
            case R.id.nigeria_wema_bank_dialog_btn_ll:
                // Sets the label to a full countdown: checkCount is 0, so the label shows 15.
                checkCount = 0;
                updateButtonState(stateChecking, String.format(MyApp.instance.getResources().getString(R.string.checking_transaction_status_instant), String.valueOf(15 - checkCount)));
                // CountDownTimer.start restarts the countdown from the full 15 s. A new timer is
                // built only when an earlier success, timeout or dismiss has nulled the field.
                if (countDownTimer != null) {
                    countDownTimer.start();
                } else {
                    countDownTimer = new CountDownTimer(checkTimeoutMs, 1000) {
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

                // The new thread is stored before finished is cleared. A still-running older
                // poller therefore exits on the identity check instead of carrying on alongside
                // the new one.
                statusCheckThread = new StatusCheckThread();
                finished = false;
                statusCheckThread.start();
                break;
            case R.id.nigeria_wema_bank_dialog_btn_ll_2:
                // Opens the inline deposit web page, passing the amount as text along with a fixed
                // title.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("payAmount", String.valueOf(amount));
                intent.putExtra("title", "Deposit");
                intent.putExtra("url", Api.H5_HOST + "/ngDepositInline.html");
                startActivity(intent);
                break;
            case R.id.or_try_other_payment_method:
                // Only posts the request; this dialog closes itself when a CHANGE_METHOD event
                // arrives in onEvent.
                Message message = new Message();
                message.what = EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS;
                EventBusUtils.sendEvent(message);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBusUtils.unregister(this);
        finished = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Runs on the main thread. Every event this dialog receives is cast to Message, so anything
     * else posted on the bus would fail the cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message message = (Message) event;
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
        Window window = getDialog().getWindow();

        // The dialog is centered with a 32 dp margin in total. For example, if 32 dp converts to
        // 96 px on a 1080 px wide screen, the width is 984 px; the height wraps the content until
        // a tab click calls setDialogHeight.
        int screenWidth = SystemInfo.getScreenWidth() - CommonUtils.dpToPx(MyApp.instance, 32.0F);
        SystemInfo.getScreenHeight();
        if (window != null) {
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            window.setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }
}
