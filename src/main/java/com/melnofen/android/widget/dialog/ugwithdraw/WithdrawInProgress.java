/*
 * Waiting screen shown while a withdrawal is processed. Creating the view puts the button into
 * STATE_WAITING, which resets a 30-second counter and starts a one-second interval. Each tick,
 * handled on the main thread, lowers the counter and shows the seconds left. At zero the interval
 * is disposed, the button gets the view-transaction label and is enabled, and tapping it opens the
 * transactions web page. The support buttons open a help chat, the close icon emits code 0, and
 * onDestroy disposes the interval so no tick touches the views after the fragment is gone.
 */
package com.melnofen.android.widget.dialog.ugwithdraw;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.navigation.LinkNavigator;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class WithdrawInProgress extends WithdrawBaseFragment {

    public LinearLayout buttonFrame;
    public TextView buttonText;
    public TextView timerText;
    public ImageView closeIcon;
    /**
     * Holds the running interval; startCountdown and stopCountdown keep at most one alive and null
     * the field once it is disposed.
     */
    public Disposable countdownDisposable = null;
    /**
     * Seconds left, reset to 30 by STATE_WAITING and lowered by one on each handled tick.
     */
    public int countdownSeconds = 30;
    public RelativeLayout liveChatButton;
    public RelativeLayout whatsAppButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.withdraw_in_progress, null);
        buttonFrame = view.findViewById(R.id.ll_btn_frame);
        liveChatButton = view.findViewById(R.id.rl_button_livechat);
        whatsAppButton = view.findViewById(R.id.rl_button_whatsapp);
        buttonText = view.findViewById(R.id.tv_btn);
        timerText = view.findViewById(R.id.tv_btn_timer);
        closeIcon = view.findViewById(R.id.close_iv);
        bindListeners();
        // Starts the countdown as soon as the views exist; the button stays disabled until it
        // ends.
        setButtonState(STATE_WAITING);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the interval so no tick runs against a destroyed fragment.
        stopCountdown();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Applies a button look. STATE_CAN_VIEW_STATUS also ends the countdown, and STATE_WAITING
     * restarts it from 30.
     */
    public final void setButtonState(int state) {
        switch (state) {
            case STATE_COUNTDOWN:
                buttonText.setTextColor(getResources().getColor(R.color.color_BBC2CA));
                buttonFrame.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                buttonFrame.setEnabled(false);
                break;
            case STATE_CAN_VIEW_STATUS:
                buttonText.setTextColor(getResources().getColor(R.color.white));
                buttonFrame.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                buttonFrame.setEnabled(true);
                // Stopping here makes this state final even if it is entered before the counter
                // reaches zero.
                stopCountdown();
                break;
            case STATE_WAITING:
                buttonFrame.setBackgroundResource(R.drawable.payment_btn_select);
                buttonFrame.setEnabled(false);
                countdownSeconds = 30;
                startCountdown();
                break;
            default:
                break;
        }
    }

    public final void bindListeners() {
        buttonFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the transactions path through LinkNavigator; the button only responds once
                // STATE_CAN_VIEW_STATUS has enabled it.
                LinkNavigator.openWebPage(getActivity(), "/transactions.html");
            }
        });

        liveChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openAiHelpConversation();
            }
        });

        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openSupportChat(getActivity());
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    public final void startCountdown() {
        // Any earlier interval is disposed first, so two intervals never lower the counter at the
        // same time.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        // The first tick arrives one second after subscribing, and ticks are observed on the main
        // thread, so accept can update the views directly.
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                // When the activity is gone, detached or finishing, the tick
                                // returns before the decrement, so the counter does not move for
                                // that tick.
                                if (getActivity() == null || isDetached() || getActivity().isFinishing()) {
                                    return;
                                }
                                // Starting from 30, the first tick gives 29 and shows "(29s)"; the
                                // thirtieth handled tick gives 0 and switches the button.
                                countdownSeconds -= 1;
                                if (countdownSeconds <= 0) {
                                    // Stopped before the state change; the second stopCountdown
                                    // call inside STATE_CAN_VIEW_STATUS then finds the field null
                                    // and does nothing.
                                    stopCountdown();
                                    buttonText.setText(MyApp.instance.getResources().getString(R.string.psdk_view_transaction));
                                    setButtonState(STATE_CAN_VIEW_STATUS);
                                    timerText.setVisibility(View.GONE);
                                } else {
                                    timerText.setVisibility(View.VISIBLE);
                                    timerText.setText(String.format("(%ds)", countdownSeconds));
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        }
                );
    }

    public final void stopCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * Codes accepted by setButtonState; any other value falls through its switch unchanged.
     */
    private static final int STATE_COUNTDOWN = 0;
    private static final int STATE_CAN_VIEW_STATUS = 1;
    private static final int STATE_WAITING = 2;
}
