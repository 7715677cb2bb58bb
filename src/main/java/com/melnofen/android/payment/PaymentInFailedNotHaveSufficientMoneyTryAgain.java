/*
 * A payment retry screen that builds its view, restricts and validates an amount field, and moves
 * a try-again button through three states. Validation runs in observeAmountInput, which combines
 * focus and text streams to recolour the field, show error tips, reformat the text and, for the
 * "gh", "ug" and "ng" codes, enable or disable the button. A click calls submit, which saves the
 * amount and reaches onRetryClicked only when the "ug" check holds and the "ng" check does not.
 * The first retry starts a 30-second locked countdown and sends a deposit request; once verified
 * is true, the next click calls completePayment. The fields inProgress, verified and
 * countdownSeconds are shared by setButtonState, the ticker and the request callbacks, and
 * onDestroy disposes every subscription.
 */
package com.melnofen.android.payment;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.payment.model.PaymentService;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

import country.CountryCheck;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class PaymentInFailedNotHaveSufficientMoneyTryAgain extends PaymentBaseFragment {
    public LinearLayout tryAgainButton;
    public TextView paymentFailedTip;
    public TextView loadingTimer;
    public TextView tryAgainText;
    public LinearLayout amountLayout;
    public EditText amountInput;
    public ImageView clearButton;
    public TextView inputErrorTip; 
    public TextView errorMessage;

    /**
     * Set true only by setButtonState(0). It is cleared by state 2, by the end of the countdown
     * and by onTransactionResult; while it is true, setButtonState(1) returns early.
     */
    public Boolean inProgress = false;
    /**
     * Picks between starting verification and completing payment in onRetryClicked, and picks the
     * button label. It is set true after a request is sent and cleared by setButtonState(0) and by
     * a request error.
     */
    public boolean verified = false;
    public Disposable timerDisposable = null;
    /**
     * Reset to 30 by setButtonState(0) and lowered by one on each ticker tick.
     */
    public int countdownSeconds = 30;
    public Disposable inputDisposable;
    public Disposable clearDisposable;
    public Disposable requestDisposable;
    /**
     * Passed unchanged to PaymentService.depositUg with the typed amount.
     */
    public String transactionId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.payment_in_failed_try_again, null);

        tryAgainButton = root.findViewById(R.id.ll_btn_try_again_frame);
        paymentFailedTip = root.findViewById(R.id.tv_payment_failed_tip);
        loadingTimer = root.findViewById(R.id.tv_loading_timer);
        tryAgainText = root.findViewById(R.id.tv_btn_try_again);
        amountLayout = root.findViewById(R.id.ll_payment_amount);
        amountInput = root.findViewById(R.id.et_payment_amount);
        clearButton = root.findViewById(R.id.iv_clear_edittext);
        inputErrorTip = root.findViewById(R.id.tv_input_error_tip);
        errorMessage = root.findViewById(R.id.tv_payment_failed_error_message);

        // Clear button resets the form
        clearDisposable = RxView.clicks(clearButton).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                onTransactionResult(true);
            }
        });

        // Numeric keyboard; Ghana also allows decimals
        if (CountryCheck.isCountry("ke") || CountryCheck.isCountry("tz")) {
            amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (CountryCheck.isCountry("ug") || CountryCheck.isCountry("ng")) {
            amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (CountryCheck.isCountry("gh")) {
            amountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        // Show the clear button only while there is text
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    clearButton.setVisibility(ImageView.VISIBLE);
                } else {
                    clearButton.setVisibility(ImageView.GONE);
                }
            }
        });

        setupTryAgainClick();

        // Any exception here, such as a maximum amount that Integer.parseInt cannot read, is
        // printed and the layout's own hint is kept, so view creation still finishes.
        try {
            amountInput.setHint(String.format(MyApp.instance.getResources().getString(R.string.psdk_please_enter_the_deposit_amount), CountryCheck.getMinAmount(), AppUtils.formatFloatWithPattern(Integer.parseInt(CountryCheck.getMaxAmount()), "#,###")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The button starts disabled. Both RxBinding streams emit their current value on
        // subscribe, so the combiner below runs once straight away with the empty text.
        setButtonState(2);
        observeAmountInput();

        return root;
    }

    // Validates the amount on every focus or text change and updates the error tip and button
    public final void observeAmountInput() {
        // combineLatest waits until both streams have emitted, then calls the combiner on every
        // focus or text change. The combiner's return value is discarded; all its work is side
        // effects on the views.
        inputDisposable = Observable.combineLatest(
                RxView.focusChanges(amountInput),
                RxTextView.textChanges(amountInput).map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence o) {
                        // The pattern below accepts "0", so it is rejected first: "0.5" passes,
                        // "0" and "01" fail.
                        if (CountryCheck.isCountry("gh")) {
                            if (o.toString().equals("0")) {
                                return false;
                            }
                            return isDecimalAmount(o.toString());
                        }
                        // Other codes need digits only and a value above zero: "007" passes as 7,
                        // "0" fails, and a value too large for an int fails through the caught
                        // NumberFormatException.
                        return isPositiveInteger(o.toString());
                    }
                }),
                new BiFunction<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean focus, Boolean validInput) {
                        Log.i("PSF", "addEditTextObservable-subscribe-accept");
                        String input = amountInput.getText().toString();
                        // Empty text is never marked as an error: invalid non-empty text turns the
                        // field red, a focused field turns green, and an unfocused one goes back
                        // to the default background.
                        if (!validInput && input.length() > 0) {
                            setInputBackground(2);
                            inputErrorTip.setVisibility(View.VISIBLE);
                            inputErrorTip.setText(MyApp.instance.getResources().getString(R.string.bc_input_error));
                        } else if (focus) {
                            setInputBackground(1);
                            inputErrorTip.setVisibility(View.INVISIBLE);
                        } else {
                            setInputBackground(0);
                            inputErrorTip.setVisibility(View.INVISIBLE);
                        }

                        // setText re-fires the text stream and re-enters this combiner, so the
                        // text is only replaced when the formatted value differs; this ends the
                        // loop once the format is stable. The cursor is moved to the end.
                        if (validInput) {
                            String formatAmount = CountryCheck.formatAmount(input);
                            if (!formatAmount.equals(input)) {
                                amountInput.setText(formatAmount);
                                amountInput.setSelection(formatAmount.length());
                            }
                        } else {
                            // For "gh", invalid text longer than four characters is cut to two
                            // decimals: "1234.5678" becomes "1234.56". The length check only lets
                            // the text shrink, so "123.5" (formatted "123.50") is left alone. Text
                            // that is not a number throws and is logged with code 408.
                            if (CountryCheck.isCountry("gh")) {
                                if (input.length() > 4) {
                                    // Truncate to two decimal places
                                    try {
                                        double tempDouble = Double.parseDouble(input);
                                        // Truncates rather than rounds, since the scale is cut
                                        // with RoundingMode.DOWN: 12.349 gives "12.34".
                                        String formatAmount = new DecimalFormat("0.00").format(BigDecimal.valueOf(tempDouble).setScale(2, RoundingMode.DOWN));
                                        if (input.length() > formatAmount.length()) {
                                            amountInput.setText(formatAmount);
                                            amountInput.setSelection(formatAmount.length());
                                        }
                                    } catch (Exception e) {
                                        AppUtils.logException(e, 408);
                                    }
                                }

                            }

                        }
                        // Below the minimum amount
                        if (!CountryCheck.checkInput(input).equals(input)) {
                            validInput = false;
                            inputErrorTip.setVisibility(View.VISIBLE);
                            inputErrorTip.setText(String.format(MyApp.instance.getResources().getString(R.string.please_enter_a_value_no_less_than), CountryCheck.getMinAmount()));
                        }
                        // Only "gh", "ug" and "ng" drive the button from validation, and their
                        // branches match: valid text asks for state 1, which is ignored while
                        // inProgress, and invalid text asks for state 2.
                        if (!CountryCheck.isCountry("ke") && !CountryCheck.isCountry("tz")) {
                            if (CountryCheck.isCountry("gh")) {
                                setButtonState(validInput ? 1 : 2);
                            } else if (CountryCheck.isCountry("ug") || CountryCheck.isCountry("ng")) {
                                setButtonState(validInput ? 1 : 2);
                            }
                        }
                        return true;
                    }
                }
        ).subscribe();
    }

    /**
     * The whole part is "0" or has no leading zero, optionally followed by a dot and one or two
     * digits: "10.05" passes, "10.", ".5" and "05" fail.
     */
    public final boolean isDecimalAmount(String input) {
        return input.matches("^(?:0|[1-9][0-9]*)(?:\\.[0-9]{1,2})?$");
    }

    public final boolean isPositiveInteger(String input) {
        if (!input.matches("[0-9]+")) {
            return false;
        }
        try {
            return Integer.parseInt(input) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The amount is saved through CountryCheck.saveAmount before any country branch, so it is
     * stored even when no request follows.
     */
    public final void submit() {
        CountryCheck.saveAmount(amountInput.getText().toString());
        if (!CountryCheck.isCountry("ng")) {
            if (CountryCheck.isCountry("ug")) {
                onRetryClicked();
            } else if (!CountryCheck.isCountry("gh") && !CountryCheck.isCountry("tz")) {
                CountryCheck.isCountry("ke").booleanValue();
            }
        }
    }

    /**
     * The deposit runs on the io scheduler and reports on the main thread. On success the
     * countdown keeps running and ends in state 1 with the verified label. On failure verified is
     * cleared and onTransactionResult(false) re-enables the button with the try-again label.
     */
    public final void sendPaymentRequest() {
        requestDisposable = PaymentService.depositUg(amountInput.getText().toString(), transactionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse melnofenResponse) {
                        // Disposing inside its own callback releases the subscription once the
                        // single response or error has arrived.
                        if (requestDisposable != null) {
                            requestDisposable.dispose();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (requestDisposable != null) {
                            requestDisposable.dispose();
                        }
                        verified = false;
                        onTransactionResult(false);
                    }
                }
        );
    }

    /**
     * The first click has verified false and starts verification. verified stays true through the
     * countdown, so the click after the countdown ends completes the payment.
     */
    public final void onRetryClicked() {
        if (verified) {
            completePayment();
        } else {
            beginVerification();
        }
    }

    /**
     * inProgress is cleared first so that the setButtonState(1) call on a failure is not blocked
     * by its own in-progress guard.
     */
    public final void onTransactionResult(Boolean shouldGoPaymentHall) {
        inProgress = false;
        if (shouldGoPaymentHall) {
            setButtonState(2);
            amountInput.setText("");
        } else {
            setButtonState(1);
        }
    }

    /**
     * 0 is the default background, 1 green and 2 red; other values change nothing. The null check
     * skips calls made before the layout field is bound.
     */
    public final void setInputBackground(int state) {
        if (amountLayout == null) return;
        switch (state) {
            case 0:
                amountLayout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.payment_input_edit_bg));
                break;
            case 1:
                amountLayout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.payment_input_edit_bg_green));
                break;
            case 2:
                amountLayout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.payment_input_edit_bg_red));
                break;
        }
    }

    // Try-again button state management
    public final void setButtonState(int status) {
        switch (status) {
            case 0: // Loading/countdown
                inProgress = true;
                tryAgainText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                tryAgainButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                tryAgainButton.setEnabled(false);
                amountInput.setEnabled(false);
                clearButton.setEnabled(false);
                loadingTimer.setVisibility(View.VISIBLE);
                countdownSeconds = 30;
                tryAgainText.setText("Transaction in progress");
                verified = false;
                startCountdown();
                break;
            case 1: // Active/enabled
                // Stops validation from re-enabling the button while a countdown runs; the ticker
                // clears inProgress itself before it asks for this state.
                if (inProgress) return;
                tryAgainText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                tryAgainButton.setBackgroundResource(R.drawable.payment_pay_button_selector);
                tryAgainButton.setEnabled(true);
                loadingTimer.setVisibility(View.GONE);
                cancelCountdown();
                // After a verification round, the field and the clear button stay disabled, so the
                // amount that was sent cannot be edited before completion.
                if (verified) {
                    amountInput.setEnabled(false);
                    clearButton.setEnabled(false);
                    tryAgainText.setText(String.format(MyApp.instance.getResources().getString(R.string.psdk_completed_verification)));
                } else {
                    amountInput.setEnabled(true);
                    clearButton.setEnabled(true);
                    tryAgainText.setText(String.format(MyApp.instance.getResources().getString(R.string.psdk_try_again)));
                }
                break;
            case 2: // Disabled/initial
                tryAgainText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                tryAgainButton.setBackgroundResource(R.drawable.payment_pay_button_selector);
                tryAgainButton.setEnabled(false);
                amountInput.setEnabled(true);
                clearButton.setEnabled(true);
                loadingTimer.setVisibility(View.GONE);
                // Unlike state 1, this state has no in-progress guard: it always ends any running
                // countdown and clears inProgress.
                inProgress = false;
                cancelCountdown();
                if (verified) {
                    tryAgainText.setText(String.format(MyApp.instance.getResources().getString(R.string.psdk_completed_verification)));
                } else {
                    tryAgainText.setText(String.format(MyApp.instance.getResources().getString(R.string.psdk_try_again)));
                }
                break;
        }
    }

    // Counts the in-progress timer down once per second
    public final void startCountdown() {
        // Disposing the old ticker first ensures two intervals never lower the same counter.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        // The first tick comes one second after subscribing. Starting from 30, the label reads
        // "(29s)" after one second, and the thirtieth tick reaches zero and switches to state 1.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long tick) {
                                countdownSeconds--;
                                if (countdownSeconds <= 0) {
                                    cancelCountdown();
                                    inProgress = false;
                                    setButtonState(1);
                                } else {
                                    loadingTimer.setText(String.format("(%ds)", countdownSeconds));
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                            }
                        }
                );
    }

    /**
     * Nulling the field makes repeated calls, and the check in startCountdown, skip the dispose.
     */
    public final void cancelCountdown() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    public final void beginVerification() {
        // Order matters: setButtonState(0) sets verified to false, so verified must be set
        // afterwards, or onRetryClicked could never reach completePayment.
        setButtonState(0);
        verified = true;
        sendPaymentRequest();
    }

    public final void completePayment() {
        // Hands off through the inherited sendMessageWhat with message code 12.
        sendMessageWhat(12);
    }

    public final void setupTryAgainClick() {
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Every subscription and the ticker are disposed, so no callback touches these views after
        // the fragment is destroyed; nulling the fields makes later checks skip them.
        super.onDestroy();
        if (inputDisposable != null) {
            inputDisposable.dispose();
            inputDisposable = null;
        }
        if (clearDisposable != null) {
            clearDisposable.dispose();
            clearDisposable = null;
        }
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
        cancelCountdown();
    }
}
