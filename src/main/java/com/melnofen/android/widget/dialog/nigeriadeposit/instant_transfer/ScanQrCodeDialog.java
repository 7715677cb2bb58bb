/*
 * A bottom-anchored dialog shows a deposit QR image loaded from the "url" argument and lets the
 * user save it once storage permission is granted. Pressing the confirm button starts
 * StatusPollThread, which asks Api.paystackCheck for the status of the "reference" argument once a
 * second. Each reply arrives in ApiHandlerDepositCheckStatusInstant, which updates the button
 * countdown through updateButtonState. A result of 1 dismisses the dialog and posts a success
 * event. The 15th count instead opens a pending, failed or unknown-status dialog. The static
 * stopped flag and the pollCount field are shared between the polling thread and the reply and
 * dismiss code.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.instant_transfer;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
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
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ImageSaver;
import com.melnofen.android.uitls.PermissionUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.PendingDepositDialog;
import app.payment.dialog.SomethingWrongDialog;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ScanQrCodeDialog extends BaseDialogFragment implements View.OnClickListener {
    public TextView titleText;
    public ImageView qrImage;
    public RelativeLayout closeLayout;
    public TextView saveText;
    public String reference;
    public LinearLayout confirmButton;
    public LoadingView loadingView;
    public TextView buttonText;
    /**
     * Static, so every instance of this dialog shares one flag, and a stop from any of them ends
     * any running poll loop; volatile so the poll thread sees writes made on other threads at its
     * next loop check.
     */
    public static volatile boolean stopped = false;
    /**
     * 15000 ms covers the 15 one-second polls; it is read whenever a CountDownTimer is built.
     */
    public static int checkTimeout = 15000;
    /**
     * These are final ints with constant initialisers, so they count as constants and can serve as
     * case labels in updateButtonState.
     */
    public final int stateDisabled = 3;
    public final int stateEnabled = 4;
    public final int stateChecking = 5;
    /**
     * While true, updateButtonState ignores stateDisabled and stateEnabled, so code that restores
     * the button must clear this first.
     */
    public boolean checking = false;
    public String amount;
    public String qrUrl;
    public int dialogHeightDp = 450;
    public PendingDepositDialog ongoingDialog;
    public DepositFailedDialog failedDialog;
    public SomethingWrongDialog unknownDialog;
    /**
     * Counts requests sent, not replies: the poll thread raises it before each request and the
     * reply handler reads it for the countdown and the 15-check limit.
     */
    public int pollCount = 0;
    private StatusPollThread pollThread;
    /**
     * This initial timer has an empty onFinish, so running out does nothing; only the replacement
     * built in onClick, after this one is nulled, sets stopped when it finishes.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(checkTimeout,1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }
        @Override
        public void onFinish() {

        }
    };
    public class StatusPollThread extends Thread {

        @Override
        public void run() {
            try {
                // Also ends after the 15 checks that the label counts, whatever the replies.
                while (!stopped && pollCount < 15) {
                    // Raising the count before the request means the 15th request goes out with
                    // pollCount at 15, so replies handled after that point take the final-result
                    // branch.
                    pollCount++;
                    Api.paystackCheck(handler, reference, "ApiHandlerDepositCheckStatusInstant");
                    sleep(1000);
                }
            } catch (Exception e) {
                // onClick interrupts an older thread before starting a new one; the pending
                // interrupt makes sleep throw, so the old loop ends here and is logged under tag
                // 78.
                MelnofenUtils.logException(e, 78);
            }
        }
    }

    /**
     * The reply target whose name matches the string passed to Api.paystackCheck; only Api.API_OK
     * replies are handled, so any other reply leaves state unchanged and polling continues.
     */
    public void ApiHandlerDepositCheckStatusInstant(Message message) {
        switch (message.arg1) {
            case Api.API_OK:
                MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;
                if(melnofenResponse.result==1){
                    // Setting stopped before dismissing lets the poll thread leave its loop at the
                    // next check instead of sending further requests.
                    stopped = true;

                    pollCount = 0;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    // checking must be cleared first, or updateButtonState would skip the
                    // stateEnabled request.
                    checking = false;
                    updateButtonState(stateEnabled,"");
                    dismiss();

                    Message msg = new Message();
                    msg.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                    EventBusUtils.sendEvent(msg);
                }else if(melnofenResponse.result==0){
                    // Before the limit the label shows the remaining checks, e.g. pollCount 4
                    // gives 15 - 4 = 11; at 15 the reply's info string picks the result dialog.
                    if(pollCount>=15){
                        stopped = true;

                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        // The strings are compared exactly; any info other than "prending" or
                        // "failed" opens the unknown-status dialog.
                        if(melnofenResponse.info.equals("prending")){
                            showOngoingDialog();
                        }else if(melnofenResponse.info.equals("failed")){
                            showFailedDialog();
                        }else{
                            showUnknownDialog();
                        }

                        checking = false;
                        updateButtonState(stateEnabled,"");
                    }else{
                        updateButtonState(stateChecking,
                                String.format(MyApp.instance.getResources().getString(R.string.checking_transaction_status_instant),String.valueOf(15- pollCount)));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switches the confirm button between disabled, enabled and checking looks; stateChecking
     * always applies and sets checking, while the other two apply only when checking is false.
     */
    public final void updateButtonState(int state, String text) {
        switch (state) {
            case stateDisabled:
                if(!checking){
                    loadingView.setVisibility(View.GONE);
                    buttonText.setText(MyApp.instance.getResources().getString(R.string.i_ve_sent_the_money));
                    buttonText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    confirmButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    confirmButton.setEnabled(false);
                }
                break;
            case stateEnabled:
                if(!checking){
                    loadingView.setVisibility(View.GONE);
                    buttonText.setText(MyApp.instance.getResources().getString(R.string.i_ve_sent_the_money));
                    buttonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    confirmButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    confirmButton.setEnabled(true);
                }
                break;
            // The loading view is hidden in every state, so progress is shown only through the
            // countdown text.
            case stateChecking:
                checking = true;
                loadingView.setVisibility(View.GONE);
                buttonText.setText(text);
                buttonText.setVisibility(View.VISIBLE);
                buttonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                confirmButton.setBackgroundResource(R.drawable.shape_login_btn_unable);
                confirmButton.setEnabled(false);
                checking = true;
                break;
        }
    }

    /**
     * Each result dialog is created lazily once and then reused. Nothing is shown when the
     * fragment has no activity.
     */
    public final void showFailedDialog(){
        if (getActivity() != null) {
            if(failedDialog==null) {
                failedDialog = new DepositFailedDialog(getActivity());
            }
            failedDialog.show();
        }
    }

    public final void showOngoingDialog(){
        if (getActivity() != null) {
            if(ongoingDialog==null) {
                ongoingDialog = new PendingDepositDialog(getActivity());
                // The pending text is set only when the dialog is created, since later calls reuse
                // the same instance.
                ongoingDialog.setPendingText(MyApp.instance.getResources().getString(R.string.your_deposit_request_is_still_ongoing));
            }
            ongoingDialog.show();
        }
    }

    public final void showUnknownDialog(){
        if (getActivity() != null) {
            if(unknownDialog==null) {
                unknownDialog = new SomethingWrongDialog(getActivity());
            }
            unknownDialog.show();
        }
    }

    /**
     * The values go into the fragment arguments, and onCreateView reads them back, so the dialog
     * must be created through this method.
     */
    public static ScanQrCodeDialog newInstance(String amount, String url, String reference){
        ScanQrCodeDialog scanQrCodeDialog = new ScanQrCodeDialog();
        Bundle args = new Bundle();
        args.putString("amount", amount);
        args.putString("url", url);
        args.putString("reference", reference);
        scanQrCodeDialog.setArguments(args);
        return scanQrCodeDialog;
    }

    /**
     * Saves whatever qrImage holds at call time, which is the placeholder colour if Glide has not
     * delivered the image yet; it does nothing when the fragment has no context.
     */
    public void QRDownloadSavePhoto(Message message) {
        if (getContext() != null) {
            ImageSaver.saveImage(getContext(), qrImage);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_qr_code_close_rl:
                dismiss();
                break;
            case R.id.scan_qr_code_save_tv:
                PermissionUtils.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionResult(int requestCode, int result, String permission) {
                        // Request code 8 matches the request above, and a result of 1 is treated
                        // as granted; any other result leaves the image unsaved.
                        if (requestCode == 8 && result == 1) {
                            // 存储权限已被授予，执行保存图片的操作
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            // The "callback" value is the name of QRDownloadSavePhoto, so the
                            // handler message carries which method should run.
                            bundle.putString("callback", "QRDownloadSavePhoto");
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    }
                });
                break;
            case R.id.nigeria_scan_qr_code_dialog_btn_ll:
                // Resetting the count makes the label start at 15 - 0 = 15 before the first reply.
                pollCount = 0;
                updateButtonState(stateChecking,
                        String.format(MyApp.instance.getResources().getString(R.string.checking_transaction_status_instant),String.valueOf(15- pollCount)));

                // An existing timer is simply restarted from 15 s. Success, the 15th reply and
                // dismissal each cancel and null it, so a later press builds the version whose
                // onFinish sets stopped.
                if (countDownTimer != null) {
                    countDownTimer.start();
                }else{
                    countDownTimer = new CountDownTimer(checkTimeout,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }
                        @Override
                        public void onFinish() {
                            ScanQrCodeDialog.setStopped(true);
                        }
                    };
                    countDownTimer.start();
                }
                // stopped is cleared after the timer starts but before the thread starts, because
                // the loop tests it first; a leftover true from an earlier stop would end the new
                // thread at once.
                stopped = false;
                // Interrupting the previous thread stops two loops from raising the shared
                // pollCount together, which would reach 15 in half the time.
                if (pollThread != null) {
                    pollThread.interrupt();
                }
                pollThread = new StatusPollThread();
                pollThread.start();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_scan_qr_code, null);
        // getArguments is only filled by newInstance, so a dialog built any other way has no
        // bundle to read here.
        Bundle bundle=this.getArguments();
        amount=bundle.getString("amount");
        qrUrl = bundle.getString("url");
        reference = bundle.getString("reference");

        getDialog().setCanceledOnTouchOutside(false);
        handler.onCallback("scanQrCodeDialog");
        titleText = view.findViewById(R.id.scan_qr_code_title_tv);
        closeLayout = view.findViewById(R.id.scan_qr_code_close_rl);
        qrImage = view.findViewById(R.id.scan_qr_code_image_iv);
        saveText = view.findViewById(R.id.scan_qr_code_save_tv);
        saveText.setOnClickListener(this);
        confirmButton = view.findViewById(R.id.nigeria_scan_qr_code_dialog_btn_ll);
        loadingView = view.findViewById(R.id.nigeria_scan_qr_code_dialog_btn_loading_iv);
        buttonText = view.findViewById(R.id.nigeria_scan_qr_code_dialog_btn_tv);
        confirmButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);

        // Each newly created view starts from the enabled button, with checking cleared so the
        // request is not ignored.
        checking = false;
        updateButtonState(stateEnabled,"");

        // With a blank URL nothing is loaded and the ImageView stays empty. Otherwise the
        // placeholder colour shows until the drawable arrives and is set directly.
        if (!MelnofenUtils.isBlank(qrUrl)) {
            Glide.with(this).load(qrUrl)
                    .placeholder(R.color.color_fff2f3f5)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            qrImage.setImageDrawable(drawable);
                        }
                    });
        }

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Because stopped is static, dismissing this dialog also halts a poll thread belonging to
        // any other instance.
        super.onDismiss(dialog);
        stopped = true;
        // 停止计时器，标志线程停止
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window uses the full screen width and a fixed 450 dp height, anchored to the bottom
        // with a transparent background; the measured screen height is not used.
        Window window = getDialog().getWindow();
        int width = SystemInfo.getScreenWidth();
        int height = SystemInfo.getScreenHeight();
        if (null != window) {
            // 动画效果
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            window.setLayout(width, MelnofenUtils.dpToPx(MyApp.instance, dialogHeightDp));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Static accessors for the shared flag; the replacement timer in onClick stops polling through
     * setStopped.
     */
    public static boolean isStopped() {
        return stopped;
    }

    public static void setStopped(boolean stopped) {
        ScanQrCodeDialog.stopped = stopped;
    }
}
