/*
 * Shows a bottom-sheet cash-out dialog for one open bet, where the user picks an amount with a
 * 0–100 slider or an on-screen keypad, then submits it and polls for the result. `showCashOut`
 * loads the bet and the limits, resets every control and then shows the window. Slider and keypad
 * stay in step: `refreshAmountViews` maps slider progress to an amount, and `onInputChanged` maps
 * a typed amount back to progress. Confirm sends the request via `submitCashOut`, and the replies
 * come back through `callbackHandler`, which dispatches on a callback name. While the dialog waits
 * for the outcome, the shared `countdown` field drives both the button label and the limit on
 * status polls.
 */
package com.melnofen.android.widget.dialog;

import input.InputEventListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jalvedor.JalveDorHolder;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.Cashout;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.widget.InputMethodView;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.popup.KeyboardPressPopup;
import app.tracking.EventTracker;

/**
 * Calling `showCashOut` is the entry point; it sets `openBet`, which the amount maths in the
 * listeners and handlers dereference.
 */
public class CashOutDialog extends Dialog implements View.OnClickListener {

    public Activity ownerActivity;

    public LinearLayout contentLayout;
    public RelativeLayout inputContainer;
    public TextView infoText;
    public TextView inputText;
    public InputMethodView inputMethodView;
    public TextView remainingStakeText;
    public RelativeLayout remainingStakeContainer;
    public OpenBet openBet;
    public TextView stakeText;
    public TextView posWinText;
    public TextView minText;
    public TextView maxText;
    public TextView inputErrorText;
    public SeekBar seekBar;

    public RelativeLayout closeButton;

    public LinearLayout confirmButton;
    public TextView confirmText;
    public LoadingView confirmLoading;

    public RelativeLayout loadingFooter;
    public RelativeLayout refreshButton;

    /**
     * `minCashOut` comes from the current country's minimum. `maxCashOut` is the bet's current
     * cash-out offer, so the slider spans exactly min to offer.
     */
    public float minCashOut;
    public float maxCashOut;
    /**
     * Shared by `countdownHandler` and `ApiHandleCheckCashoutStatus`. It is the number shown on
     * the waiting label and also the gate for issuing another status poll. It is reset to 20 on
     * show and to 6 once a request is accepted.
     */
    public int countdown = 20;

    public KeyboardPressPopup tipPopup;

    /**
     * Built by `submitCashOut` and kept so that every later status poll resends the same request
     * body.
     */
    public JSONObject cashOutRequest = null;

    /**
     * Set only on a confirmed success, just before the dialog dismisses itself; callers read it
     * through `isCashOutSucceeded`.
     */
    public boolean cashOutSucceeded = false;
    /**
     * Four indicator dots under the slider, lit in proportion to progress by `refreshAmountViews`.
     */
    public View[] progressDots = new View[4];
    
    public CashOutListener cashOutListener = null;
    
    public interface CashOutListener {
        void onCashedOut(float cashedOutAmount);
    }

    public String sourceName; // For Analytics
    public SeekBar.OnSeekBarChangeListener sliderListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags recompute the amounts. Programmatic `setProgress` calls from keypad
            // input or refresh don't re-enter, which would otherwise overwrite the value the user
            // typed.
            if (fromUser) {
                refreshAmountViews();
            }
        }
    };

    public InputEventListener inputEventListener = new InputEventListener() {
        @Override
        public void onInputFinished(int id) {
            inputContainer.setSelected(false);
            inputMethodView.setVisibility(View.GONE);
            resizeDialog();
        }

        // Mirrors keypad input back into the slider. Example: with min 10 and offer 110, typing 60
        // gives percent (60−10)*100/100 = 50. A typed value below the minimum gives a negative
        // percent, which `SeekBar` clamps to 0.
        @Override
        public void onInputChanged(int id, String value, int left) {
            // Text that doesn't parse as a float is ignored, so the previous display and slider
            // position stay as they were.
            float amount;
            try {
                amount = Float.parseFloat(value);
            } catch (Exception e) {
                return;
            }
            inputMethodView.setInputValue(value);
            inputText.setText(value);
            int percent = (int) (((amount - minCashOut) * 100) / (openBet.getCashOutAmount() - minCashOut));
            seekBar.setProgress(percent);
            if (percent == 100) {
                if (remainingStakeContainer.getVisibility() == View.VISIBLE) {
                    remainingStakeContainer.setVisibility(View.GONE);
                    resizeDialog();
                }
                infoText.setText(getContext().getResources().getString(R.string.full_cashout));
            } else {
                if (remainingStakeContainer.getVisibility() == View.GONE) {
                    remainingStakeContainer.setVisibility(View.VISIBLE);
                    resizeDialog();
                }
                infoText.setText(getContext().getResources().getString(R.string.partial_cashout));
                // Remaining stake is the stake minus the stake share being cashed out. Example:
                // stake 50, offer 110, input 55 gives 50 − 25 = 25.
                float remainingStake = openBet.getAmount() - getCashOutValue();
                remainingStakeText.setText(getContext().getResources().getString(R.string.remaining_stake, MelnofenUtils.formatOddsValue(remainingStake)));
            }
            // The range error is shown only once per crossing below the minimum, and each toggle
            // resizes the window. No upper bound is checked here.
            if (amount < minCashOut) {
                if (inputErrorText.getVisibility() == View.GONE) {
                    String params = JalveDorHolder.getInstance().getCurrencyUnit() + " " + MelnofenUtils.formatMoneyFloat(minCashOut) + " - " + MelnofenUtils.formatMoneyFloat(maxCashOut);
                    String content = getContext().getResources().getString(R.string.cashout_input_error, params);
                    inputErrorText.setText(content);
                    inputErrorText.setVisibility(View.VISIBLE);
                    MelnofenUtils.measureView(inputErrorText);
                    resizeDialog();
                }
            } else if (inputErrorText.getVisibility() == View.VISIBLE) {
                inputErrorText.setVisibility(View.GONE);
                resizeDialog();
            }
        }

        @Override
        public void onKeyReleased(View keyView, String value) {
            if (tipPopup != null) tipPopup.hide();
        }

        // Shows a magnified preview of the pressed key, offset above the key. An already visible
        // preview is moved and sized to 48dp square instead of being reopened.
        @Override
        public void onKeyPressed(View keyView, String value) {
            if (tipPopup != null) {
                tipPopup.setText(value);
                tipPopup.contentView.requestLayout();
                if (tipPopup.isShowing()) {
                    tipPopup.update(keyView,
                            -MelnofenUtils.dpToPx(MyApp.context, 4.5f),
                            -MelnofenUtils.dpToPx(MyApp.context, 90),
                            MelnofenUtils.dpToPx(MyApp.context, 48),
                            MelnofenUtils.dpToPx(MyApp.context, 48));
                } else {
                    tipPopup.showAt(keyView,
                            -MelnofenUtils.dpToPx(MyApp.context, 4.5f));
                }
            }
        }
    };

    /**
     * Completes the refresh button's fake reload. After the delay the slider returns to full
     * cash-out and the content reappears, with no request made.
     */
    public Handler loadingFinishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            seekBar.setProgress(100);
            refreshAmountViews();

            loadingFooter.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    };
    
    /**
     * Posts one delayed status poll; `ApiHandleCheckCashoutStatus` schedules it about one second
     * after each pending reply.
     */
    public Handler checkStatusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            queryCashOutStatus();
        }
    };

    /**
     * Message 2 starts the visible countdown after an initial delay. Each message 1 decrements
     * `countdown`, shows it on the button and re-posts itself every 1.5 s until it reaches 0, then
     * re-enables the controls. Example with `countdown` 6: the first tick comes 6 s after
     * acceptance, and the sixth tick at 13.5 s restores the Confirm button.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) return;

            switch (msg.what) {
                case 1: {
                    -- countdown;
                    setLoadingState(true, false);
                    if(countdown > 0) {
                        countdownHandler.sendEmptyMessageDelayed(1, 1500);
                    } else {
                        countdownHandler.removeMessages(1);
                        setLoadingState(false, false);
                    }
                }
                break;

                case 2: {
                    countdownHandler.sendEmptyMessageDelayed(1, 1500);
                }
            }
        }
    };
    /**
     * Every API reply for this dialog arrives here. The callback name passed to `Api` in the
     * message bundle selects which handler runs.
     */
    public Handler callbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String callbackMethod = data.getString("callback");
            if ("ApiHandleCashoutResult".equals(callbackMethod)) {
                ApiHandleCashoutResult(msg);
            } else if ("ApiHandleCheckCashoutStatus".equals(callbackMethod)) {
                ApiHandleCheckCashoutStatus(msg);
            }
        }
    };

    /**
     * On acceptance the request is treated as pending and handed over to status polling. A refusal
     * shows the server's `info` text, and a failed transport or a reply that can't be cast shows a
     * generic retry message; both re-enable the controls.
     */
    public void ApiHandleCashoutResult(Message msg) {
        // Any value other than arg1 == 1 is a transport failure; the controls are re-enabled and
        // an error is shown.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            try {
                Cashout cashout = (Cashout) response.data;
                if (cashout.result == 1) {
                    // accepted, poll the cashout status
                    inputErrorText.setVisibility(View.GONE);
                    // Six ticks bound the wait. Once `countdown` reaches 0, the next pending
                    // status reply ends the wait with a timeout.
                    countdown = 6;
                    // Starts the countdown after 4.5 s so the label only switches to the counting
                    // form if the outcome is slow to arrive; the first poll goes out immediately.
                    countdownHandler.sendEmptyMessageDelayed(2, 4500);
                    queryCashOutStatus();
                } else {
                    setLoadingState(false, true);
                    showError(cashout.info);
                }
            } catch (Exception e) {
                setLoadingState(false, true);
                showError(MyApp.context.getResources().getString(R.string.error_please_retry_again));
            }
        } else {
            setLoadingState(false, true);
            showError(MyApp.context.getResources().getString(R.string.error_please_retry_again));
        }
    }

    /**
     * Reuses `cashOutRequest`, so `submitCashOut` must have run first.
     */
    public final void queryCashOutStatus() {
        Api.queryCashoutStatus(cashOutRequest, callbackHandler, "ApiHandleCheckCashoutStatus");
    }

    /**
     * Only status results 0 (pending) and 1 (done) are acted on. A pending reply polls again while
     * `countdown` is positive, and otherwise stops the countdown and shows a timeout.
     */
    public void ApiHandleCheckCashoutStatus(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 0) {
                if (countdown > 0) {
                    checkStatusHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    countdownHandler.removeMessages(1);
                    setLoadingState(false, false);
                    showError(MyApp.context.getResources().getString(R.string.time_out_try_again));
                }
            } else if (response.result == 1) {
                if (sourceName != null) {
                    EventTracker.logEventWithParams("Open_Bets_Cashout_Confirm_Result", bundle -> {
                        bundle.putString("source_name", sourceName);
                        bundle.putString("result_name", "Success");
                    });
                }
                // Both countdown message kinds are cleared so no later tick re-enables or relabels
                // controls of a dialog that is closing.
                countdownHandler.removeMessages(1);
                countdownHandler.removeMessages(2);
                // If the owning activity is finishing, no success dialog is opened on it; the
                // dialog stays open and the flag and listener are left untouched.
                if (ownerActivity.isFinishing()) {
                    return;
                }
                // The displayed amount may carry thousands separators, which `Float.parseFloat`
                // rejects, so commas are stripped first.
                float localCashOutValue = Float.parseFloat(inputText.getText().toString().replace(",", ""));
                float serverCashOutValue = Float.parseFloat((String) response.data);
                String cashOutValue;
                // The user's own figure is shown unless the server's differs by a whole unit or
                // more. Example: local 60 and server 60.4 shows 60, while local 60 and server 58
                // shows 58. The listener always receives the server figure.
                if (Math.abs(localCashOutValue - serverCashOutValue) < 1.0f) {
                    cashOutValue = JalveDorHolder.getInstance().getCurrencyUnit() + " " + MelnofenUtils.formatMoneyFloat(localCashOutValue);
                } else {
                    cashOutValue = JalveDorHolder.getInstance().getCurrencyUnit() + " " + MelnofenUtils.formatMoneyFloat(serverCashOutValue);
                }
                CashOutSuccessDialog dialog = new CashOutSuccessDialog(ownerActivity, cashOutValue);
                dialog.show();
                
                // 成功兑现后设置标志
                cashOutSucceeded = true;
                
                // 通知监听器已成功兑现
                if (cashOutListener != null) {
                    cashOutListener.onCashedOut(serverCashOutValue);
                }
                
                CashOutDialog.this.dismiss();
            }
        }
    }

    /**
     * Fails when the offer is below the country minimum, so no valid amount exists. In that case
     * it locks confirm, slider and keypad, greys the dots and shows the min to country max-bet
     * range. Otherwise it only hides the error.
     */
    public final boolean validateAmount() {
        if (maxCashOut < minCashOut) {
            confirmButton.setBackgroundColor(Color.parseColor("#8810A310"));
            confirmButton.setEnabled(false);
            seekBar.setProgress(0);
            seekBar.setEnabled(false);
            inputContainer.setEnabled(false);

            String params = JalveDorHolder.getInstance().getCurrencyUnit() + " " + MelnofenUtils.formatMoneyFloat(minCashOut) + " - " + MelnofenUtils.formatMoneyFloat(CountryUtil.getCurrentCountry().getMaxBetAmount());
            String content = getContext().getResources().getString(R.string.cashout_input_error, params);
            inputErrorText.setText(content);
            inputErrorText.setVisibility(View.VISIBLE);
            MelnofenUtils.measureView(inputErrorText);

            for (View dot : progressDots) {
                dot.setBackgroundColor(Color.parseColor("#DEE1E5"));
            }
            return false;
        } else {
            inputErrorText.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Converts the chosen money amount into the share of stake being cashed out, as input/offer ×
     * stake. Example: input 55, offer 110, stake 50 gives 25. Unparseable text yields 0.
     */
    public final float getCashOutValue() {
        try {
            float rate = Float.parseFloat(inputText.getText().toString().replace(",", "")) / (float) openBet.getCashOutAmount();
            return rate * openBet.getAmount();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Every displayed failure is also logged as a failed confirm for analytics when a source name
     * was set.
     */
    public final void showError(String msg) {
        if (sourceName != null) {
            EventTracker.logEventWithParams("Open_Bets_Cashout_Confirm_Result", bundle -> {
                bundle.putString("source_name", sourceName);
                bundle.putString("result_name", "Fail");
            });
        }
        inputErrorText.setVisibility(View.VISIBLE);
        inputErrorText.setText(msg);
        resizeDialog();
    }

    /**
     * The context must be an `Activity`; it is cast and kept for the window width and for hosting
     * the success dialog.
     */
    public CashOutDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        ownerActivity = (Activity) context;
        setContentView(R.layout.dialog_cash_out);

        tipPopup = new KeyboardPressPopup(getContext());

        contentLayout = findViewById(R.id.dialog_content);
        inputContainer = findViewById(R.id.cashout_input_container);
        infoText = findViewById(R.id.cashout_info);
        inputText = findViewById(R.id.cashout_input);
        inputMethodView = findViewById(R.id.input_method_view);
        remainingStakeText = findViewById(R.id.remaining_stake);
        remainingStakeContainer = findViewById(R.id.remaining_stake_container);
        inputMethodView.setFrom(3);
        inputMethodView.setiInputEvent(inputEventListener);

        stakeText = findViewById(R.id.bet_stake);
        posWinText = findViewById(R.id.bet_pos_win);
        minText = findViewById(R.id.cashout_min);
        maxText = findViewById(R.id.cashout_max);
        inputErrorText = findViewById(R.id.input_error);

        seekBar = findViewById(R.id.seek_bar);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(sliderListener);

        closeButton = findViewById(R.id.window_close);
        closeButton.setOnClickListener(this);
        inputContainer.setOnClickListener(this);

        loadingFooter = findViewById(R.id.live_betting_loading_footer);

        confirmButton = findViewById(R.id.cashout_confirm);
        confirmText = findViewById(R.id.cashout_confirm_text);
        confirmLoading = findViewById(R.id.cashout_confirm_loading);
        confirmButton.setOnClickListener(this);
        refreshButton = findViewById(R.id.cashout_refresh);
        refreshButton.setOnClickListener(this);

        progressDots[0] = findViewById(R.id.dot_1);
        progressDots[1] = findViewById(R.id.dot_2);
        progressDots[2] = findViewById(R.id.dot_3);
        progressDots[3] = findViewById(R.id.dot_4);

        // Back presses and outside touches can't dismiss the dialog; only the close button, gated
        // on no request in flight, or a success does.
        this.setCancelable(false);

        WindowManager.LayoutParams lp;
        Display display = ownerActivity.getWindowManager().getDefaultDisplay();
        lp = getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style); //添加动画
    }

    /**
     * Resets all per-show state, including `countdown` back to 20 and the slider to full, so the
     * dialog can be shown again for another bet.
     */
    public void showCashOut(OpenBet openBet) {
        if (sourceName != null) {
            EventTracker.logEventWithParams("Open_Bets_Cashout_Show", bundle -> {
                bundle.putString("source_name", sourceName);
            });
        }
        this.openBet = openBet;
        minCashOut = CountryUtil.getCurrentCountry().getMinCashoutAmount();
        maxCashOut = (float) openBet.getCashOutAmount();
        inputMethodView.setMaxValue(maxCashOut);
        // The keypad minimum is truncated to an int, while `minCashOut` itself keeps its fraction
        // for the slider maths.
        inputMethodView.setMinValue((int) minCashOut);
        stakeText.setText(MelnofenUtils.formatMoneyFloat(openBet.getAmount()));
        posWinText.setText(MelnofenUtils.formatMoneyFloat(openBet.getRewardAmount()));
        inputText.setText(MelnofenUtils.formatMoneyFloat((float) openBet.getCashOutAmount()));
        inputContainer.setSelected(false);
        inputMethodView.setVisibility(View.GONE);
        minText.setText(getContext().getResources().getString(R.string.cashout_min, MelnofenUtils.formatMoneyFloat(minCashOut)));
        maxText.setText(getContext().getResources().getString(R.string.cashout_max, MelnofenUtils.formatMoneyFloat((float) openBet.getCashOutAmount())));
        inputErrorText.setVisibility(View.GONE);
        countdown = 20;
        // This must run before `validateAmount`, because it re-enables the controls that a failed
        // validation then disables again.
        setLoadingState(false, true);
        seekBar.setProgress(100);
        // When validation fails the amount views are not refreshed, leaving the slider at 0 and
        // the error visible.
        if (validateAmount()) {
            refreshAmountViews();
        }
        resizeDialog();
        super.show();
    }

    /**
     * Sends the stake share from `getCashOutValue`, not the money amount, together with the offer
     * the user saw. Single bets (type 0) are identified by their first order item, other types by
     * the bet id.
     */
    public final void submitCashOut() {
        cashOutRequest = new JSONObject();
        try {
            cashOutRequest.put("amount", MelnofenUtils.formatOddsValue(getCashOutValue()));
            cashOutRequest.put("currentCashOutAmount", openBet.getCashOutAmount());
            cashOutRequest.put("orderId", openBet.getOrderId());
            if (openBet.getBetType() == 0) {
                cashOutRequest.put("orderItemId", openBet.getOrderItem().get(0).getOrderItemId());
            } else {
                cashOutRequest.put("orderBetId", openBet.getOrderBetId());
            }
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 247);
        }
        Api.cashOut(cashOutRequest, callbackHandler, "ApiHandleCashoutResult");
        setLoadingState(true, true);
    }

    /**
     * `loading` true dims and disables Confirm, the slider and the input, and hides the keypad.
     * `refreshLabel` picks a plain loading label instead of the countdown label built from
     * `countdown`. False restores all controls and the confirm label.
     */
    public final void setLoadingState(boolean loading, boolean refreshLabel) {
        if (loading) {
            confirmButton.setBackgroundColor(Color.parseColor("#8810A310"));
            confirmText.setTextColor(Color.WHITE);
            confirmLoading.setVisibility(View.VISIBLE);
            if (refreshLabel) {
                confirmText.setText(getContext().getResources().getString(R.string.loading));
            } else {
                confirmText.setText(getContext().getResources().getString(R.string.cashoutloading, countdown));
            }
            confirmButton.setEnabled(false);
            seekBar.setEnabled(false);
            inputContainer.setEnabled(false);
            if (inputMethodView.getVisibility() == View.VISIBLE) {
                inputMethodView.setVisibility(View.GONE);
                resizeDialog();
            }
        } else {
            confirmButton.setBackgroundColor(Color.parseColor("#10A310"));
            confirmText.setTextColor(Color.WHITE);
            confirmLoading.setVisibility(View.GONE);
            confirmText.setText(getContext().getResources().getString(R.string.confirm));
            confirmButton.setEnabled(true);
            seekBar.setEnabled(true);
            inputContainer.setEnabled(true);
        }
    }

    /**
     * The window height is set explicitly, so it must be recomputed after any visibility change
     * inside the content. The content's measured height plus 32dp padding is used.
     */
    public final void resizeDialog() {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.height = MelnofenUtils.measureView(contentLayout)[1] + MelnofenUtils.dpToPx(getContext(), 32);
        getWindow().setAttributes(wl);
    }

    /**
     * Maps progress linearly onto min..offer. Example: min 10, offer 110, progress 50 gives 60. It
     * also keeps the dots, labels, remaining-stake row and keypad value in step and clears any
     * input error.
     */
    public final void refreshAmountViews() {
        int progress = seekBar.getProgress();
        float amount = minCashOut + ((float) (openBet.getCashOutAmount() - minCashOut) * (progress / 100f));
        // At 100 the exact offer is shown and the remaining-stake row is hidden, because nothing
        // of the stake remains.
        if (progress == 100) { // full
            inputText.setText(MelnofenUtils.formatMoneyFloat(amount));
            inputMethodView.setInputValue(MelnofenUtils.formatMoneyFloat(amount));
            if (remainingStakeContainer.getVisibility() == View.VISIBLE) {
                remainingStakeContainer.setVisibility(View.GONE);
                resizeDialog();
            }
            progressDots[0].setBackgroundResource(R.drawable.seekbar_dot);
            progressDots[1].setBackgroundResource(R.drawable.seekbar_dot);
            progressDots[2].setBackgroundResource(R.drawable.seekbar_dot);
            progressDots[3].setBackgroundResource(R.drawable.seekbar_dot);
            infoText.setText(getContext().getResources().getString(R.string.full_cashout));
        } else {
            progressDots[0].setBackgroundResource(R.drawable.bg_cashout_unable);
            progressDots[1].setBackgroundResource(R.drawable.bg_cashout_unable);
            progressDots[2].setBackgroundResource(R.drawable.bg_cashout_unable);
            progressDots[3].setBackgroundResource(R.drawable.bg_cashout_unable);
            // Dots light at thresholds: any progress above 0 lights one, 33 lights two, 66 lights
            // three, and only 100 lights all four.
            if (progress >= 66) {
                progressDots[0].setBackgroundResource(R.drawable.seekbar_dot);
                progressDots[1].setBackgroundResource(R.drawable.seekbar_dot);
                progressDots[2].setBackgroundResource(R.drawable.seekbar_dot);
            } else if (progress >= 33) {
                progressDots[0].setBackgroundResource(R.drawable.seekbar_dot);
                progressDots[1].setBackgroundResource(R.drawable.seekbar_dot);
            } else if (progress > 0) {
                progressDots[0].setBackgroundResource(R.drawable.seekbar_dot);
            }

            // Partial amounts are truncated to whole units for display. Example: 60.7 shows as 60,
            // while the keypad still receives the unrounded value.
            inputText.setText(MelnofenUtils.formatMoneyFloat((int) amount));
            inputMethodView.setInputValue(MelnofenUtils.formatMoneyFloat(amount));
            if (remainingStakeContainer.getVisibility() == View.GONE) {
                remainingStakeContainer.setVisibility(View.VISIBLE);
                resizeDialog();
            }
            infoText.setText(getContext().getResources().getString(R.string.partial_cashout));
            // The remaining stake is also truncated to an int before formatting.
            int remainingAmount = (int) (openBet.getAmount() - getCashOutValue());
            remainingStakeText.setText(getContext().getResources().getString(R.string.remaining_stake, MelnofenUtils.formatOddsValue(remainingAmount)));
        }
        if (inputErrorText.getVisibility() == View.VISIBLE) {
            inputErrorText.setVisibility(View.GONE);
            resizeDialog();
        }
    }

    @Override
    public void onClick(View view) {
        // While the spinner shows, a request or poll is in flight, so every click is ignored.
        if (confirmLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        // Opening the keypad seeds it with the current amount without separators; a second tap
        // while it is open does nothing.
        if (view.equals(inputContainer)) {
            if (!inputContainer.isSelected()) {
                inputContainer.setSelected(true);
                inputMethodView.setVisibility(View.VISIBLE);
                inputMethodView.setInputValue(inputText.getText().toString().replace(",", ""));
                resizeDialog();
            }
        } else if (view.equals(closeButton)) {
            if (sourceName != null) {
                EventTracker.logEventWithParams("Open_Bets_Cashout_Close", bundle -> {
                    bundle.putString("source_name", sourceName);
                });
            }
            if (confirmLoading.getVisibility() == View.GONE) {
                dismiss();
            }
        } else if (view.equals(confirmButton)) {
            if (sourceName != null) {
                EventTracker.logEventWithParams("Open_Bets_Cashout_Confirm", bundle -> {
                    bundle.putString("source_name", sourceName);
                });
            }
            // A visible error, whether from a range check or a previous failure, blocks submitting
            // until a slider move or valid input hides it.
            if (inputErrorText.getVisibility() == View.GONE) {
                setLoadingState(true, true);
                submitCashOut(); // send cashout request
            }
        } else if (view.equals(refreshButton)) {
            // The content is made invisible rather than gone, which hides it while keeping its
            // layout in place until `loadingFinishHandler` restores it.
            loadingFooter.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
            loadingFinishHandler.sendEmptyMessageDelayed(1, 1500);
        }
    }

    /**
     * True only after the server confirmed the cash-out in this dialog.
     */
    public boolean isCashOutSucceeded() {
        return cashOutSucceeded;
    }

    public void setCashOutListener(CashOutListener listener) {
        this.cashOutListener = listener;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
