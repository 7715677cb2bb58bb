/*
 * Shows the withdrawal in-progress page, whose main button either opens the transactions web page
 * or, while disabled, counts down 30 seconds. applyButtonState drives the button: state 1 enables
 * it and stops any countdown, state 2 disables it and starts the countdown, and state 0 greys it
 * out. A PageSwitcher event with tag 1 starts the countdown, and any other tag ends a running one
 * early. The countdown is an RxJava interval held in countdownDisposable and is disposed when the
 * view is destroyed, so no ticks touch views after they are gone.
 */
package com.melnofen.android.widget.dialog.kewithdraw;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.navigation.LinkNavigator;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.androidgsavvggplay.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import container.PageSwitcher;


import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

////////////////////////////////////////////////////////////////////////////////////////////////////
/**
@brief Withdraw transaction in progress page.
 */
////////////////////////////////////////////////////////////////////////////////////////////////////
public class WithdrawKeInProgress extends DialogFragment {

    LinearLayout buttonFrame;
    RelativeLayout liveChatButton, whatsAppButton;
    TextView buttonText;
    TextView timerText;

    ///////////////////////////////////
    // Inner Data
    ///////////////////////////////////

    Disposable countdownDisposable = null;
    /**
     * Seconds left in the current countdown; reset to 30 by state 2 and lowered by one on each
     * tick.
     */
    int countdownSeconds = 30;

    ///////////////////////////////////
    // Lifecycle Callbacks
    ///////////////////////////////////

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v  = inflater.inflate(R.layout.withdraw_gh_in_progress, null);
        buttonFrame = v.findViewById(R.id.ll_btn_frame);
        liveChatButton = v.findViewById(R.id.rl_button_livechat);
        whatsAppButton = v.findViewById(R.id.rl_button_whatsapp);
        buttonText = v.findViewById(R.id.tv_btn);
        timerText = v.findViewById(R.id.tv_btn_timer);
        setupButtons();
        // The page starts with the button enabled and no countdown running.
        applyButtonState(1);
        return v;
    }

    private void setupButtons() {
        // Without a switcher no events arrive, and stopCountdown here has nothing running yet.
        PageSwitcher tracker = PageSwitcher.of(this);
        if (tracker != null) {
            tracker.setListener(new PageSwitcher.Listener() {

                @Override
                public void onEvent(Object data, int tag, Object context) {
                    // Tag 1 starts a fresh 30-second countdown.
                    switch (tag) {
                        case 1:
                            applyButtonState(2);
                            break;
                        default:
                            // Other tags act only while a countdown is running, since
                            // countdownDisposable is non-null only then. They restore the
                            // view-transaction label and enable the button at once.
                            if (countdownDisposable != null) {
                                stopCountdown();
                                buttonText.setText(MyApp.instance.getResources().getString(R.string.psdk_view_transaction));
                                applyButtonState(1);
                                timerText.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            });
        } else {
            stopCountdown();
        }
        buttonFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the transactions page by relative path through LinkNavigator.
                LinkNavigator.openWebPage(WithdrawKeInProgress.this.getActivity(), "/transactions.html");
            }
        });

        liveChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MelnofenUtils.openAiHelpConversation();
            }
        });
        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MelnofenUtils.openSupportChat(WithdrawKeInProgress.this.getActivity());
            }
        });
    }

    /**
     * Any previous subscription is disposed first, so two intervals never decrement the same
     * counter. The interval ticks on an io scheduler and is observed on the main thread, so views
     * change on the UI thread. Starting from 30, the first tick after one second shows "(29s)".
     * The 30th tick brings the count to 0, ends the countdown, restores the label and enables the
     * button. Errors are swallowed by the empty consumer.
     */
    private void startCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Ticks that arrive with no activity, or after detach, change nothing, not
                        // even the counter.
                        if (getActivity() != null && !isDetached()) {
                            countdownSeconds -= 1;
                            if (countdownSeconds <= 0) {
                                stopCountdown();
                                buttonText.setText(MyApp.instance.getResources().getString(R.string.psdk_view_transaction));
                                applyButtonState(1);
                                timerText.setVisibility(View.GONE);
                            } else {
                                timerText.setVisibility(View.VISIBLE);
                                buttonText.setText("Transaction in progress");
                                timerText.setText(String.format("(%ds)", countdownSeconds));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Does nothing when no countdown is running, so it may be called repeatedly.
     */
    private void stopCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Stopped before the view is torn down so that later ticks cannot update released views.
        stopCountdown();
        super.onDestroyView();
    }

    /**
     * Every state is skipped when no activity is attached or the fragment is detached, so a state
     * 2 request at that time starts no countdown.
     */
    private void applyButtonState(int status) {
        if (getActivity() != null && !isDetached()) {
            switch (status) {
                case 0:
                    buttonText.setTextColor(getResources().getColor(R.color.color_BBC2CA));
                    buttonFrame.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                    buttonFrame.setEnabled(false);
                    break;
                case 1:
                    buttonText.setTextColor(getResources().getColor(R.color.white));
                    buttonFrame.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                    buttonFrame.setEnabled(true);
                    stopCountdown();
                    break;
                case 2:
                    buttonFrame.setBackgroundResource(R.drawable.payment_btn_select);
                    buttonFrame.setEnabled(false);
                    // Each start counts from 30 again, even if an earlier countdown was cut short,
                    // for example at 12.
                    countdownSeconds = 30;
                    startCountdown();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
