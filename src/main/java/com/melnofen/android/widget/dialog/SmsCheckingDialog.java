/*
 * Non-cancelable dialog that counts down 40 seconds while an SMS code is awaited. It updates its
 * message once per second and then shows the can't-receive text with an active button. The
 * countdown is an RxJava interval delivered on the main thread. It is started in the constructor
 * and again in onStart, stopped in onStop and in dismiss, and each start disposes any earlier
 * timer. While started, the dialog is registered on the event bus and dismisses itself when a
 * register-success event arrives.
 */
package com.melnofen.android.widget.dialog;

import io.reactivex.functions.Consumer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.androidgsavvggplay.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SmsCheckingDialog extends Dialog {
    private final TextView messageTv;
    private final LinearLayout btnFrame;
    private final TextView btnText;

    private Disposable timerDisposable = null;
    /**
     * Decremented only by ticks that arrive while the dialog is showing. It is never reset, so
     * restarting the countdown continues from the remaining count.
     */
    private int secondsLeft = 40;

    public SmsCheckingDialog(@NonNull Context context) {
        super(context);

        // 1. Inflate layout
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_upcome_sms_checking, null);
        setContentView(content);

        // 2. 背景
        content.getBackground().mutate().setAlpha(10);

        // 3. Bind views
        messageTv = content.findViewById(R.id.tv_text);
        btnFrame = content.findViewById(R.id.ll_btn_frame);
        btnText = content.findViewById(R.id.tv_btn_text);

        // 4. Button click: dismiss dialog
        btnFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 5. Start countdown
        startCountdown();

        // 6. Window style
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        stopCountdown();
        super.dismiss();
    }

    /**
     * Apply button styles
     * 0: Disabled, dark grey + white text
     * 1: Active + white text
     * 2: Dark grey + white text
     */
    private void applyButtonStyle(int mode) {
        switch (mode) {
            case 2: { // Dark grey + white text
                btnText.setTextColor(Color.parseColor("#FFFFFF"));
                btnFrame.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.dark_grey_8radius_bg));
                break;
            }
            case 1: { // Active
                btnText.setTextColor(Color.parseColor("#FFFFFF"));
                btnFrame.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.bg_odds_filter_circular));
                break;
            }
            case 0: { // Disabled
                btnText.setTextColor(Color.parseColor("#FFFFFF"));
                btnFrame.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.dark_grey_8radius_bg));
                break;
            }
        }
    }

    /**
     * Disposes any previous timer first so only one interval runs at a time, then resets the
     * button to mode 0.
     */
    private void startCountdown() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        applyButtonStyle(0);
        timerDisposable = Observable
                .interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // If Dialog is not attached or closed, stop timer
                        if (getContext() == null || !isShowing()) {
                            return;
                        }

                        secondsLeft--;

                        // When countdown reaches 0, show message and "Try others" button
                        if (secondsLeft <= 0) {
                            stopCountdown();
                            applyButtonStyle(1);
                            String text = MyApp.instance.getResources().getString(R.string.register_cant_receive_the_code_try_other);
                            messageTv.setText(text);
                        } else {
                            // Otherwise update countdown text only
                            String text = secondsLeft + " " + MyApp.instance.getResources().getString(R.string.register_seconds_to_resend);
                            messageTv.setText(text);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Timer errors are ignored
                    }
                });
    }

    private void stopCountdown() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message event) {
        switch (event.what) {
            // A register success closes the dialog through dismiss, which also stops the
            // countdown.
            case EventBusAction.ACTION_REGISTER_SUCCESS:
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startCountdown();
        // Registration is paired with the unregister in onStop, so events are received only while
        // the dialog is started.
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopCountdown();
        EventBusUtils.unregister(this);
    }
}
