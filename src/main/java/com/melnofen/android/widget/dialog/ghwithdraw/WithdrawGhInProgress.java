/*
 * Shows the withdraw-in-progress page, with a button that opens the transactions web page, two
 * support buttons, and an optional 30-second countdown that locks the button. updateState drives
 * the button: state 1 enables it and stops any timer, while state 2 disables it, resets the
 * counter to 30 and starts the timer. Each tick of startCountdown decrements the counter and, at
 * 0, restores the button text and returns to state 1. A PageSwitcher event with code 1 starts the
 * countdown and any other code stops it, and onDestroyView stops it so that no tick runs after the
 * view is gone.
 */
package com.melnofen.android.widget.dialog.ghwithdraw;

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
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.androidgsavvggplay.R;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import container.PageSwitcher;


import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class WithdrawGhInProgress extends DialogFragment {

    public LinearLayout buttonFrame;
    public RelativeLayout liveChatButton;
    public RelativeLayout whatsAppButton;
    public TextView buttonText;
    public TextView timerText;

    /**
     * Null whenever no timer runs; at most one interval is kept alive through this field.
     */
    public Disposable timerSubscription = null;
    /**
     * Seconds left; updateState(2) resets it to 30 before each start.
     */
    public int countdown = 30;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.withdraw_gh_in_progress, null);
        buttonFrame = rootView.findViewById(R.id.ll_btn_frame);
        liveChatButton = rootView.findViewById(R.id.rl_button_livechat);
        whatsAppButton = rootView.findViewById(R.id.rl_button_whatsapp);
        buttonText = rootView.findViewById(R.id.tv_btn);
        timerText = rootView.findViewById(R.id.tv_btn_timer);

        setupListeners();

        // The page opens with the button enabled and no timer.
        updateState(1);
        return rootView;
    }

    public final void setupListeners() {
        PageSwitcher eventRegistry = PageSwitcher.of(this);
        if (eventRegistry != null) {
            eventRegistry.setListener(new PageSwitcher.Listener() {
                @Override
                public void onEvent(Object o, int i, Object o1) {
                    // Code 1 locks the button and starts the 30-second countdown; any other code
                    // only cancels a running one.
                    if (i == 1) {
                        updateState(2);
                    } else {
                        stopCountdown();
                    }
                }
            });
        } else {
            // Without a switcher no event can arrive, so any timer is stopped here.
            stopCountdown();
        }

        buttonFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the transactions page by its path through LinkNavigator.
                LinkNavigator.openWebPage(getActivity(), "/transactions.html");
            }
        });

        liveChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openAiHelpConversation();
            }
        });
        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openSupportChat(getActivity());
            }
        });
    }

    public final void startCountdown() {
        // Disposing a previous interval first keeps two timers from both decrementing countdown
        // and doubling its speed.
        if (timerSubscription != null) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
        // Tick once per second on a background scheduler, handle ticks on the main thread
        timerSubscription = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Ticks delivered after the fragment leaves its activity are ignored.
                        if (getActivity() == null || isDetached()) {
                            return;
                        }
                        // From 30, the first tick gives 29 and shows "(29s)". After 30 ticks it
                        // reaches 0, which restores the text, re-enables the button and hides the
                        // timer.
                        countdown = countdown - 1;
                        if (countdown <= 0) {
                            // Disposes the interval before updateState(1), whose own stopCountdown
                            // then finds nothing to stop.
                            stopCountdown();
                            buttonText.setText(MyApp.instance.getResources().getString(R.string.psdk_view_transaction));
                            updateState(1);
                            timerText.setVisibility(View.GONE);
                        } else {
                            timerText.setVisibility(View.VISIBLE);
                            buttonText.setText("Transaction in progress");
                            timerText.setText(String.format("(%ds)", countdown));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Supplying an error consumer keeps RxJava from reporting an unhandled error;
                    // errors are otherwise ignored.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    public final void stopCountdown() {
        if (timerSubscription != null) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the interval before the views it writes to are released.
        stopCountdown();
        super.onDestroyView();
    }

    // 0: disabled, 1: enabled, 2: in progress with countdown
    public final void updateState(int status) {
        // Skips all changes once the fragment has no activity or is detached; status values other
        // than 0, 1 and 2 also change nothing.
        if (getActivity() == null || isDetached()) {
            return;
        }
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
                // State 2 keeps the previous text color and leaves the button text to the first
                // tick, one second later.
                buttonFrame.setBackgroundResource(R.drawable.payment_btn_select);
                buttonFrame.setEnabled(false);
                countdown = 30;
                startCountdown();
                break;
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
