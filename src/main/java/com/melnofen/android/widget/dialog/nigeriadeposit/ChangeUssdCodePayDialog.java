/*
 * Runs a USSD bank deposit screen as a dialog. Building the view asks the server for a USSD code
 * and payment reference, shows them, and then enables the "completed payment" button. Pressing
 * that button starts a 15-second countdown and a background thread that checks the deposit status
 * with the stored reference about once a second. Polling ends on success, on a final answer after
 * ten polls, on countdown expiry, or on dismissal. All of these work through the shared static
 * paymentDone flag, and the bus events sent on success or method change close this dialog.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit;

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
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.SupportChatLauncher;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.android.widget.dialog.nigeriadeposit.ussd.ChooseYourBankToStartPaymentDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.payment.dialog.ConfirmDepositDialog;
import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.PendingDepositDialog;
import app.payment.dialog.SomethingWrongDialog;

/**
 * Acts as its own click listener, so one onClick handles the close, call, pay, bank name and
 * other-method views by their ids.
 */
public class ChangeUssdCodePayDialog extends BaseDialogFragment implements View.OnClickListener {
    public RelativeLayout closeLayout;
    public TextView titleTv,bankNameTv,ussdCodeTv,ussdCodeDesTv,payBtnTv,contentDesTv1,contentDesTv2,otherMethodTv;
    public String reference;
    public LinearLayout bankNameLayout,callLayout,payBtnLayout,loadingLayout,successLayout;
    public LoadingView loadingView;
    public int payAmount;
    public String bankType,bankName,title,contentDes1,contentDes2,ussdBankList;
    public String ussdCode;
    public int requestCode = 318;
    /**
     * These are constant variables, so updatePayButton can use them as switch case labels.
     */
    public final int stateReady = 3;
    public final int stateComplete = 4;
    public final int stateChecking = 5;
    /**
     * While true, updatePayButton ignores the ready and complete states so the spinner stays up,
     * so callers must clear it before asking for stateComplete.
     */
    public boolean checking = false;
    /**
     * Static, so one flag is shared by every instance of this dialog. Setting it true makes any
     * running poll loop exit after its current sleep.
     */
    public static volatile boolean paymentDone = false;

    /**
     * Filled only by ApiHandlePaystackDepositBanks with the raw list from the response.
     */
    public ArrayList banks = new ArrayList<>();

    /**
     * Counts completed poll iterations since the pay button was last pressed.
     * ApiHandlerDepositCheckStatus only accepts a non-success answer as final once it reaches 10.
     */
    public int pollCount = 0;
    public static int countdownMillis = 15000;
    /**
     * Only onFinish matters: after 15000 ms it sets paymentDone, which stops polling even when no
     * final answer arrived. Ticks every 1000 ms are ignored.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(countdownMillis, 1000) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            paymentDone = true;
        }
    };
    /**
     * Volatile because the poll thread compares it with itself on each pass, so a newer thread
     * stored here retires the older one.
     */
    private volatile StatusPollThread statusPollThread;
    /**
     * Created lazily by the show methods and reused on later calls.
     */
    public PendingDepositDialog pendingDialog;
    public DepositFailedDialog failedDialog;
    public SomethingWrongDialog timeoutDialog;
    /**
     * Stores every value in the argument bundle under fixed keys that onCreateView reads back, so
     * a recreated fragment can rebuild its state.
     */
    public static ChangeUssdCodePayDialog newInstance(int payAmount,String bankType,String bankName,String title,String contentDes1
            ,String contentDes2,String ussdBankList) {
        ChangeUssdCodePayDialog changeUssdCodePayDialog = new ChangeUssdCodePayDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("payAmount", payAmount);
        bundle.putString("bankType",bankType);
        bundle.putString("bankName",bankName);
        bundle.putString("title",title);
        bundle.putString("content_des1",contentDes1);
        bundle.putString("content_des2",contentDes2);
        bundle.putString("ussd_bank_list",ussdBankList);
        changeUssdCodePayDialog.setArguments(bundle);
        return changeUssdCodePayDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        handler.onCallback("ChangeUssdCodePayDialog");
        View view = inflater.inflate(R.layout.dialog_change_ussd_code_pay, null);
        Bundle args = getArguments();
        payAmount = args.getInt("payAmount");
        bankType = args.getString("bankType");
        bankName = args.getString("bankName");
        title = args.getString("title");
        contentDes1 = args.getString("content_des1");
        contentDes2 = args.getString("content_des2");
        ussdBankList = args.getString("ussd_bank_list");

        getDialog().setCanceledOnTouchOutside(false);
        closeLayout = view.findViewById(R.id.close);
        titleTv = view.findViewById(R.id.ussd_deposit_title_tv);
        contentDesTv1 = view.findViewById(R.id.ussd_deposit_content_des_tv_1);
        contentDesTv2 = view.findViewById(R.id.ussd_deposit_content_des_tv_2);
        otherMethodTv = view.findViewById(R.id.or_try_other_payment_method);
        bankNameLayout = view.findViewById(R.id.ll_ussd_deposit_bank_name);
        bankNameTv = view.findViewById(R.id.tv_ussd_deposit_bank_name);
        ussdCodeTv = view.findViewById(R.id.ussd_pay_bank_code_tv);
        ussdCodeDesTv = view.findViewById(R.id.ussd_pay_bank_code_des_tv);
        callLayout = view.findViewById(R.id.ussd_pay_bank_call_ll);
        loadingLayout = view.findViewById(R.id.ussd_bank_data_loading);
        successLayout = view.findViewById(R.id.ussd_bank_data_success);
        // The loading panel stays up until a successful USSD reply swaps it for the success panel.
        loadingLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.INVISIBLE);
        payBtnLayout = view.findViewById(R.id.nigeria_bank_pay_dialog_btn_ll);
        loadingView = view.findViewById(R.id.nigeria_bank_pay_dialog_btn_loading_iv);
        payBtnTv = view.findViewById(R.id.nigeria_bank_pay_dialog_btn_tv);
        bindClicks();
        // The pay button starts disabled and grey, and only ApiHandleGetPaystackNewUssd enables
        // it.
        updatePayButton(stateReady,payAmount+"");
        if (!AppUtils.isBlank(title)){
            titleTv.setText(title);
        }
        if (!AppUtils.isBlank(contentDes1)){
            contentDesTv1.setText(contentDes1);
            contentDesTv1.setVisibility(View.VISIBLE);
        }else {
            contentDesTv1.setVisibility(View.GONE);
        }
        if (!AppUtils.isBlank(contentDes2)){
            contentDesTv2.setText(contentDes2);
            contentDesTv2.setVisibility(View.VISIBLE);
        }else {
            contentDesTv2.setVisibility(View.GONE);
        }
        if (!AppUtils.isBlank(bankName)){
            bankNameTv.setText(bankName);
        }else {
            bankNameTv.setText("");
        }
        // Registration is undone in onDismiss, so events stop once the dialog closes.
        EventBusUtils.register(this);
        return view;
    }

    public void bindClicks() {
        closeLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        payBtnLayout.setOnClickListener(this);
        bankNameLayout.setOnClickListener(this);
        otherMethodTv.setOnClickListener(this);
        // The last argument is the exact name of the method below that handles this reply.
        // Renaming either breaks the link.
        Api.getPaystackNewUssd(handler,payAmount+"",bankType,"ApiHandleGetPaystackNewUssd");
    }

    /**
     * Maps a state to the button's look. Ready means disabled with grey text, complete means
     * enabled with white text, and checking means disabled with the spinner shown. Only the
     * checking case sets the checking flag.
     */
    public final void updatePayButton(int state,String depositMoney){
        switch (state){
            case stateReady:
                if (!checking){
                    loadingView.setVisibility(View.GONE);
                    payBtnTv.setText(getResources().getString(R.string.i_ve_complete_the_payment));
                    payBtnTv.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    payBtnLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payBtnLayout.setEnabled(false);
                }
                break;
            case stateComplete:
                if (!checking){
                    loadingView.setVisibility(View.GONE);
                    payBtnTv.setText(getResources().getString(R.string.i_ve_complete_the_payment));
                    payBtnTv.setTextColor(getResources().getColor(R.color.white));
                    payBtnLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payBtnLayout.setEnabled(true);
                }
                break;
            case stateChecking:
                checking = true;
                loadingView.setVisibility(View.VISIBLE);
                payBtnTv.setText(getResources().getString(R.string.checking_transaction_status));
                payBtnTv.setTextColor(getResources().getColor(R.color.white));
                payBtnLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                payBtnLayout.setEnabled(false);
                checking = true;
                break;
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBusUtils.unregister(this);
        paymentDone = true;
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event){
        Message message = (Message) event;
        switch (message.what){
            case EventBusAction.CHANGE_METHOD:
            case EventBusAction.ACTION_NG_DEPOSITE_SUCCESS:
                dismiss();
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.or_try_other_payment_method:
                Message message = new Message();
                message.what = EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS;
                EventBusUtils.sendEvent(message);
                break;
            case R.id.close:
                dismiss();
                break;
            case R.id.ll_ussd_deposit_bank_name:
                // Opens the bank chooser with the same amount and bank list, then closes this
                // dialog so only the chooser remains.
                DialogFragment dialogFragment = ChooseYourBankToStartPaymentDialog.newInstance(payAmount,ussdBankList,"");
                if (getFragmentManager() != null) {
                    dialogFragment.show(getFragmentManager(), "chooseYourBankToStartPaymentDialog");
                }
                dismiss();
                break;
            case R.id.ussd_pay_bank_call_ll:
                // Passes the received USSD code, or an empty string before one has arrived.
                SupportChatLauncher.showAlert(getActivity(), !AppUtils.isBlank(ussdCode) ? ussdCode : "");
                break;
            case R.id.nigeria_bank_pay_dialog_btn_ll:
                // The button shows the checking state first, then pollCount resets so the ten-poll
                // threshold counts from this press.
                updatePayButton(stateChecking,payAmount+"");
                pollCount = 0;
                if (countDownTimer != null){
                    countDownTimer.start();
                }else {
                    // The timer is null after a dismissal or a settled status check, so it is
                    // rebuilt with the same 15-second finish action.
                    countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            paymentDone = true;
                        }
                    };
                    countDownTimer.start();
                }
                // The new thread is stored before it starts, so it passes the identity check in
                // its loop, and paymentDone is cleared before the start so the loop does not exit
                // at once.
                statusPollThread = new StatusPollThread();
                paymentDone = false;
                statusPollThread.start();
                break;
            default:
                break;
        }
    }

    /**
     * Reply to the USSD request. On success it keeps the reference that later status polls send,
     * and it shows the code. A server message is shown in a dialog, or as a toast when the
     * fragment has no activity.
     */
    public void ApiHandleGetPaystackNewUssd(Message msg){
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                JSONObject jsonObject = (JSONObject) melnofenResponse.data;
                reference = jsonObject.getString("reference");
                ussdCode = jsonObject.getString("ussd_code");
                if (ussdCodeTv!=null){
                    ussdCodeTv.setText(AppUtils.isBlank(ussdCode)?"":ussdCode);
                }
                String displayText = jsonObject.getString("display_text");
                String depositStatus = jsonObject.getString("status");
            } else if (!AppUtils.isBlank(melnofenResponse.info)) {
                if (getActivity()!=null){
                    ConfirmDepositDialog confirmDepositDialog = new ConfirmDepositDialog(getActivity());
                    confirmDepositDialog.setContentText(melnofenResponse.info);
                    confirmDepositDialog.show();
                }else {
                    ToastUtils.showToast(melnofenResponse.info);
                }
            }
            // On any API_OK reply the button becomes enabled and the success panel replaces the
            // loading panel, even when the result was not 1.
            checking = false;
            updatePayButton(stateComplete,payAmount+"");
            loadingLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
        }else {
            // When the request itself fails, the button is still enabled, but the loading panel
            // stays visible.
            checking = false;
            updatePayButton(stateComplete,payAmount+"");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The dialog is the screen width minus 32 dp. On a 1080-pixel-wide screen where 32 dp is
        // 96 pixels, the width is 984 pixels, which gravity then centres.
        int w = SystemInfo.getScreenWidth() - AppUtils.dpToPx(MyApp.instance, 32.0F);
        SystemInfo.getScreenHeight();
        if (window != null) {
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
            window.setLayout(w, -2);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Handles a bank list reply by keeping a non-empty list or showing the server message.
     */
    public void ApiHandlePaystackDepositBanks(Message msg){
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                ArrayList arrayList = (ArrayList)melnofenResponse.data;
                if (arrayList != null &&arrayList.size() > 0){
                    banks.clear();
                    // The field now refers to the response's list object itself.
                    banks = arrayList;
                }else {
                    if (!AppUtils.isBlank(melnofenResponse.info)){
                        ToastUtils.showToast(melnofenResponse.info);
                    }
                }
            } else {
                if (!AppUtils.isBlank(melnofenResponse.info)){
                    ToastUtils.showToast(melnofenResponse.info);
                }
            }
        }
    }

    /**
     * Handles each status poll reply. Result 1 stops polling, closes the dialog and broadcasts
     * deposit success. Other replies are ignored until ten polls have run.
     */
    public void ApiHandlerDepositCheckStatus(Message msg){
        if ( msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                paymentDone = true;
                pollCount = 0;
                if (countDownTimer != null){
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                checking = false;
                updatePayButton(stateComplete,payAmount+"");
                dismiss();
                Message message = new Message();
                message.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                EventBusUtils.sendEvent(message);
            } else {
                // Example: if polls run at about t=0 s, 1 s and so on, pollCount reaches 10 after
                // about ten seconds. The first later reply with result 0 settles the check, which
                // is before the 15-second countdown ends.
                if (melnofenResponse.result == 0&&pollCount >= 10){
                    paymentDone = true;
                    if (countDownTimer != null){
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // The info text picks the follow-up dialog: "prending" shows pending, "failed"
                    // shows failure, and anything else shows the generic error dialog.
                    if (melnofenResponse.info.equals("prending")){
                        showPendingDialog();
                    }else if (melnofenResponse.info.equals("failed")){
                        showFailedDialog();
                    }else {
                        showTimeoutDialog();
                    }
                    // The button is enabled again so the user can start another round of checks.
                    checking = false;
                    updatePayButton(stateComplete,payAmount+"");
                }
            }
        }
    }

    /**
     * Static accessors used by the poll thread to read the reference and update the counter on its
     * outer dialog.
     */
    public static String getUssdReference(ChangeUssdCodePayDialog dialog){
        return dialog.reference;
    }

    public static int getPollCount(ChangeUssdCodePayDialog dialog){
        return dialog.pollCount;
    }

    public static void setPollCount(ChangeUssdCodePayDialog dialog, int pollCount){
        dialog.pollCount = pollCount;
    }

    public static boolean isPaymentDone() {
        return paymentDone;
    }

    public static void setPaymentDone(boolean paymentDone) {
        ChangeUssdCodePayDialog.paymentDone = paymentDone;
    }

    // Checks the deposit status once a second until the payment is marked done.
    public class StatusPollThread extends Thread {
        @Override
        public void run() {
            try {
                // Besides the shared done flag, the loop exits once statusPollThread points to a
                // newer thread, so pressing pay again leaves only one poller running.
                while (!ChangeUssdCodePayDialog.isPaymentDone() && statusPollThread == this) {
                    Api.paystackCheck(handler,getUssdReference(ChangeUssdCodePayDialog.this),"ApiHandlerDepositCheckStatus");
                    // The counter is raised after the sleep, so it counts requests sent, one per
                    // second.
                    sleep(1000L);
                    setPollCount(ChangeUssdCodePayDialog.this, getPollCount(ChangeUssdCodePayDialog.this) + 1);
                }
            } catch (Exception e) {
                // Any exception, including an interrupted sleep, is logged and ends this poll
                // thread.
                AppUtils.logException(e,79);
            }

        }
    }
    /**
     * Each show method does nothing when the fragment is detached, and otherwise reuses its dialog
     * instance across repeated settled checks.
     */
    public final void showPendingDialog() {
        if (getActivity() != null) {
            if (pendingDialog == null) {
                pendingDialog = new PendingDepositDialog(getActivity());
            }
            pendingDialog.show();
        }
    }
    public final void showFailedDialog() {
        if (getActivity() != null) {
            if (failedDialog == null) {
                failedDialog = new DepositFailedDialog(getActivity());
            }
            failedDialog.show();
        }
    }

    public final void showTimeoutDialog() {
        if (getActivity() != null) {
            if (timeoutDialog == null) {
                timeoutDialog = new SomethingWrongDialog(getActivity());
            }
            timeoutDialog.show();
        }
    }

}
