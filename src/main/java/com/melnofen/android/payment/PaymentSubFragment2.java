/*
 * Collects a payer's name, email, country, state, street and postal code, checks each field as it
 * is typed, and submits the details for a deposit. bindValidation links each input's focus and
 * text to its outline colour and error tip, then folds the seven results into one flag that
 * enables or disables the pay button. A throttled click on the button copies the inputs into the
 * shared paymentInfo object, switches the button to its loading look and calls requestPayment.
 * requestPayment sends the request on an IO thread and handles the reply on the main thread. A
 * good reply opens a web page with the returned data and pushes a message through the payment
 * subject; a failed one restores the button. The loading flag stops validation from changing the
 * button while a request is in flight.
 */
package com.melnofen.android.payment;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function7;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.payment.model.CustomerInfo;
import com.melnofen.android.payment.model.PaymentMessage;
import com.melnofen.android.payment.model.PaymentService;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

public class PaymentSubFragment2 extends Fragment {

    /**
     * Supplied through setPaymentInfo before the fragment starts. The click handler overwrites its
     * name and address fields with the typed values, so the caller's object is changed in place.
     */
    public CustomerInfo paymentInfo;
    public EditText firstNameEdit, lastNameEdit, emailEdit, countryEdit, stateEdit, streetEdit, postalCodeEdit;
    public LinearLayout payButtonFrame, firstNameOutline, lastNameOutline, emailOutline, countryOutline, stateOutline, streetOutline, postalCodeOutline;
    public TextView firstNameTip, lastNameTip, emailTip, countryTip, stateTip, streetTip, postalCodeTip;

    public LoadingView payButtonLoading;
    public TextView payButtonText;

    /**
     * The validation and submit subscriptions are created in onStart and disposed in onStop. The
     * request subscription is disposed only in onDestroy or once its reply arrives, so a request
     * can finish while the fragment is stopped.
     */
    public Disposable validationDisposable, submitDisposable, requestDisposable;
    public io.reactivex.subjects.PublishSubject<PaymentMessage> paymentSubject;
    /**
     * While true, setPayButtonState ignores the ENABLED and DISABLED states, so validation cannot
     * change the loading button. onPaymentFinished clears it.
     */
    public Boolean loading = false;

    /**
     * matches needs the whole string to fit, so "Mary-Jane" passes and "O'Brien", "Anne Marie",
     * "José" and "" all fail, because only ASCII letters and hyphens are allowed.
     */
    public final boolean ValidateName(String name) {
        return name.matches("[a-zA-Z-]+");
    }

    /**
     * Whole-string check on ASCII digits: "10115" passes, while "SW1A 1AA", "123-45" and "" fail.
     */
    public final boolean ValidateDigits(String digits) {
        return digits.matches("[0-9]+");
    }

    /**
     * Each field combines its focus and text streams. RxBinding emits the current focus and text
     * on subscription, so each pair produces a result right away and again on every later change.
     * The colour and tip updates run inside the combiner, so they happen as a side effect of each
     * emission.
     */
    public final void bindValidation() {
        Observable<Boolean> firstNameValidation = Observable.combineLatest(
                RxView.focusChanges(firstNameEdit),
                RxTextView.textChanges(firstNameEdit),
                new io.reactivex.functions.BiFunction<Boolean, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(Boolean hasFocus, CharSequence text) {
                        Boolean matches = ValidateName(text.toString());
                        // An empty field is never painted red or given a tip, but it still reports
                        // false below. A blank form therefore shows no errors and the pay button
                        // stays disabled.
                        if (matches || text.toString().isEmpty()) {
                            // Focus only chooses between the green and plain outline for a valid
                            // or empty field. An invalid field stays red whether or not it has
                            // focus.
                            if (hasFocus) {
                                setFieldState(firstNameOutline, FIELD_STATE_SELECTED);
                            } else {
                                setFieldState(firstNameOutline, FIELD_STATE_NORMAL);
                            }
                            firstNameTip.setVisibility(View.GONE);
                        } else {
                            setFieldState(firstNameOutline, FIELD_STATE_ERROR);
                            firstNameTip.setVisibility(View.VISIBLE);
                        }

                        // Only the rule result is returned, not the looser display test above, so
                        // an empty field counts as invalid for the button.
                        if (matches) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
        );

        Observable<Boolean> lastNameValidation = Observable.combineLatest(
                RxView.focusChanges(lastNameEdit),
                RxTextView.textChanges(lastNameEdit),
                new io.reactivex.functions.BiFunction<Boolean, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(Boolean hasFocus, CharSequence text) {
                        // Same rule and display logic as the first name: letters and hyphens only,
                        // empty shown as neutral but counted as invalid.
                        Boolean matches = ValidateName(text.toString());
                        if (matches || text.toString().isEmpty()) {
                            if (hasFocus) {
                                setFieldState(lastNameOutline, FIELD_STATE_SELECTED);
                            } else {
                                setFieldState(lastNameOutline, FIELD_STATE_NORMAL);
                            }
                            lastNameTip.setVisibility(View.GONE);
                        } else {
                            setFieldState(lastNameOutline, FIELD_STATE_ERROR);
                            lastNameTip.setVisibility(View.VISIBLE);
                        }

                        if (matches) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
        );

        Observable<Boolean> emailValidation = Observable.combineLatest(
                RxView.focusChanges(emailEdit),
                RxTextView.textChanges(emailEdit),
                new io.reactivex.functions.BiFunction<Boolean, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(Boolean hasFocus, CharSequence text) {
                        // Uses the shared email check instead of the name pattern. Otherwise it
                        // shows errors and treats empty input the same way as the name fields.
                        Boolean matches = MelnofenUtils.isValidEmail(text.toString());
                        if (matches || text.toString().isEmpty()) {
                            if (hasFocus) {
                                setFieldState(emailOutline, FIELD_STATE_SELECTED);
                            } else {
                                setFieldState(emailOutline, FIELD_STATE_NORMAL);
                            }
                            emailTip.setVisibility(View.GONE);
                        } else {
                            setFieldState(emailOutline, FIELD_STATE_ERROR);
                            emailTip.setVisibility(View.VISIBLE);
                        }

                        if (matches) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
        );

        Observable<Boolean> countryValidation = Observable.combineLatest(
                RxView.focusChanges(countryEdit),
                RxTextView.textChanges(countryEdit),
                new io.reactivex.functions.BiFunction<Boolean, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(Boolean hasFocus, CharSequence text) {
                        // Country and state use the same letters-and-hyphen rule as names.
                        // A value with a space, digit or apostrophe is shown in red and keeps the
                        // button disabled.
                        Boolean matches = ValidateName(text.toString());
                        if (matches || text.toString().isEmpty()) {
                            if (hasFocus) {
                                setFieldState(countryOutline, FIELD_STATE_SELECTED);
                            } else {
                                setFieldState(countryOutline, FIELD_STATE_NORMAL);
                            }
                            countryTip.setVisibility(View.GONE);
                        } else {
                            setFieldState(countryOutline, FIELD_STATE_ERROR);
                            countryTip.setVisibility(View.VISIBLE);
                        }

                        if (matches) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
        );

        Observable<Boolean> stateValidation = Observable.combineLatest(
                RxView.focusChanges(stateEdit),
                RxTextView.textChanges(stateEdit),
                new io.reactivex.functions.BiFunction<Boolean, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(Boolean hasFocus, CharSequence text) {
                        // Same letters-and-hyphen rule as country.
                        Boolean matches = ValidateName(text.toString());
                        if (matches || text.toString().isEmpty()) {
                            if (hasFocus) {
                                setFieldState(stateOutline, FIELD_STATE_SELECTED);
                            } else {
                                setFieldState(stateOutline, FIELD_STATE_NORMAL);
                            }
                            stateTip.setVisibility(View.GONE);
                        } else {
                            setFieldState(stateOutline, FIELD_STATE_ERROR);
                            stateTip.setVisibility(View.VISIBLE);
                        }

                        if (matches) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
        );

        Observable<Boolean> streetValidation = Observable.combineLatest(
                RxView.focusChanges(streetEdit),
                RxTextView.textChanges(streetEdit),
                new io.reactivex.functions.BiFunction<Boolean, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(Boolean hasFocus, CharSequence text) {
                        // Any text with at least one non-space character is valid. Only-space
                        // input such as "   " fails the trim test and is not empty, so it is the
                        // one case shown in red.
                        Boolean matches = !text.toString().trim().isEmpty();
                        if (matches || text.toString().isEmpty()) {
                            if (hasFocus) {
                                setFieldState(streetOutline, FIELD_STATE_SELECTED);
                            } else {
                                setFieldState(streetOutline, FIELD_STATE_NORMAL);
                            }
                            streetTip.setVisibility(View.GONE);
                        } else {
                            setFieldState(streetOutline, FIELD_STATE_ERROR);
                            streetTip.setVisibility(View.VISIBLE);
                        }

                        if (matches) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
        );

        Observable<Boolean> postalCodeValidation = Observable.combineLatest(
                RxView.focusChanges(postalCodeEdit),
                RxTextView.textChanges(postalCodeEdit),
                new io.reactivex.functions.BiFunction<Boolean, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(Boolean hasFocus, CharSequence text) {
                        // Digits only, so a postal code with letters, spaces or a hyphen is shown
                        // in red and keeps the button disabled.
                        Boolean matches = ValidateDigits(text.toString());
                        if (matches || text.toString().isEmpty()) {
                            if (hasFocus) {
                                setFieldState(postalCodeOutline, FIELD_STATE_SELECTED);
                            } else {
                                setFieldState(postalCodeOutline, FIELD_STATE_NORMAL);
                            }
                            postalCodeTip.setVisibility(View.GONE);
                        } else {
                            setFieldState(postalCodeOutline, FIELD_STATE_ERROR);
                            postalCodeTip.setVisibility(View.VISIBLE);
                        }

                        if (matches) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
        );

        // combineLatest emits only after all seven field streams have produced a value, then again
        // on any change. The button is enabled only when every field is valid. For example, six
        // valid fields and an empty postal code give false.
        validationDisposable = Observable.combineLatest(
                firstNameValidation,
                lastNameValidation,
                emailValidation,
                countryValidation,
                stateValidation,
                streetValidation,
                postalCodeValidation,
                new Function7<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean, Boolean aBoolean2, Boolean aBoolean3, Boolean aBoolean4, Boolean aBoolean5, Boolean aBoolean6, Boolean aBoolean7) {
                        return aBoolean && aBoolean2 && aBoolean3 && aBoolean4 && aBoolean5 && aBoolean6 && aBoolean7;
                    }
                }
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isValid) {
                // Both calls do nothing while a request is loading, so edits made during a request
                // leave the loading button as it is.
                if (isValid) {
                    setPayButtonState(PAY_BUTTON_STATE_ENABLED);
                } else {
                    setPayButtonState(PAY_BUTTON_STATE_DISABLED);
                }
            }
        });
    }

    public final void populateFields() {
        // With no payment info set, the inputs stay as they are and the pay label keeps whatever
        // validation last put there.
        if (paymentInfo != null){
            // Runs after bindValidation, so each setText fires the text streams and prefilled
            // values are validated and coloured at once.
            firstNameEdit.setText(paymentInfo.firstname);
            lastNameEdit.setText(paymentInfo.lastname);
            emailEdit.setText(paymentInfo.email);
            countryEdit.setText(paymentInfo.country);
            stateEdit.setText(paymentInfo.state);
            streetEdit.setText(paymentInfo.street);
            postalCodeEdit.setText(paymentInfo.postalcode);
            // Set last, this replaces the label chosen by the validation chain, so the amount
            // shows even when a field is invalid and the button is disabled.
            payButtonText.setText(String.format(MyApp.instance.getString(R.string.psdk_pay), paymentInfo.amount));
        }
    }

    /**
     * Created on first call. A PublishSubject only passes on messages sent after a listener
     * subscribes, so listeners must subscribe before a payment completes.
     */
    public Observable<PaymentMessage> getPaymentSubject() {
        if (paymentSubject == null) {
            paymentSubject = PublishSubject.create();
        }
        return paymentSubject;
    }


    public void openInterswitchPage(JsonObject data) {
        // The payment time is taken from the device clock and formatted in the device's default
        // time zone, as year-month-day and 24-hour time.
        SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());

        data.addProperty("dateOfPayment", formatter.format(date));
        // The reply data is changed in place to add the timestamp and amount before it is turned
        // into a string and passed to the web page as an extra.
        data.addProperty("payAmount", paymentInfo.amount);
        String jsonStr = data.toString();
        if (!MelnofenUtils.isEmpty(jsonStr)) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("title", "Deposit");
            intent.putExtra("url", Api.H5_HOST + "/interswitchPay.html");
            intent.putExtra("m_PaymentJsonString", jsonStr);
            startActivity(intent);
        }
    }


    public final void requestPayment() {
        // The stored token and the paymentInfo filled in by the click handler make up the request.
        // When the service gives back null, nothing is subscribed.
        Observable<MelnofenResponse> requestObservable = PaymentService.interswitchDeposit(UserSession.getToken(), paymentInfo);

        if (requestObservable != null) {

            // The network call runs on an IO thread and the reply is handled on the main thread,
            // because the handlers touch views and start an activity.
            requestDisposable = requestObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MelnofenResponse>() {
                        @Override
                        public void accept(MelnofenResponse response) {
                            Log.i("PSF", "requestPaymentWithInterSwitch-Observable-accept");
                            // A result of 1 is the only success. Any other result re-enables the
                            // button and shows the info message if there is one.
                            if (response != null && response.result == 1) {

                                JsonObject data = null;
                                // Gson turns an untyped JSON object into a LinkedTreeMap, and
                                // toJsonTree turns it back into a JsonObject. A reply whose data
                                // is missing, a list or a plain value restores the button without
                                // a message.
                                if (response.data != null && response.data instanceof LinkedTreeMap) {
                                    data = new Gson().toJsonTree(response.data).getAsJsonObject();
                                }

                                if (data == null) {
                                    onPaymentFinished(false);
                                } else {
                                    // On success the button is left loading and the loading flag
                                    // stays true; the new page is opened before listeners get the
                                    // message with msgWhat 0.
                                    openInterswitchPage(data);

                                    PaymentMessage message = new PaymentMessage();
                                    message.msgWhat = 0;
                                    paymentSubject.onNext(message);
                                }
                            } else {
                                // The button is restored before the optional toast, so the user
                                // can try again at once.
                                onPaymentFinished(false);
                                if (response != null && response.info != null) {
                                    ToastUtils.showToast(response.info);
                                }
                            }
                            // Disposes the subscription once a reply has been handled. The null
                            // check covers the field not yet being set.
                            if (requestDisposable != null) {
                                requestDisposable.dispose();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.i("PSF", "requestPaymentWithInterSwitch-Observable-onError" + throwable.toString());
                            // Network or parsing errors restore the button quietly, with only a
                            // log line and no toast.
                            onPaymentFinished(false);
                            if (requestDisposable != null) {
                                requestDisposable.dispose();
                            }
                        }
                    });
        }
    }

    /**
     * Clears the loading flag first, because setPayButtonState ignores ENABLED and DISABLED while
     * it is set. The calls in this class pass false, which makes the button clickable again.
     */
    public final void onPaymentFinished(Boolean success) {
        loading = false;

        if (success) {
            setPayButtonState(PAY_BUTTON_STATE_DISABLED);
        } else {
            setPayButtonState(PAY_BUTTON_STATE_ENABLED);
        }
    }

    /**
     * A missing outline is skipped. A state value outside the three constants leaves the
     * background unchanged.
     */
    public final void setFieldState(LinearLayout field, int state) {
        if (field == null) {
            return;
        }

        switch (state) {
            case FIELD_STATE_NORMAL:
                field.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.payment_input_edit_bg));
                break;
            case FIELD_STATE_SELECTED:
                field.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.payment_input_edit_bg_green));
                break;
            case FIELD_STATE_ERROR:
                field.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.payment_input_edit_bg_red));
                break;
        }
    }

    /**
     * LOADING always applies and sets the loading flag itself. The other two states apply only
     * when no request is loading. DISABLED formats the pay label with an empty string, so the
     * amount is hidden until the form is valid.
     */
    public final void setPayButtonState(int state) {
        switch (state) {
            case PAY_BUTTON_STATE_LOADING:
                loading = true;
                payButtonLoading.setVisibility(View.VISIBLE);
                payButtonText.setText(MyApp.instance.getResources().getString(R.string.loading));
                payButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                payButtonFrame.setBackgroundResource(R.drawable.shape_login_btn_select);
                // A disabled view does not deliver clicks, so this also blocks further pay taps
                // while loading, alongside the throttle.
                payButtonFrame.setEnabled(false);
                break;
            case PAY_BUTTON_STATE_DISABLED:
                if (!loading) {
                    payButtonLoading.setVisibility(View.GONE);
                    payButtonText.setText(String.format(MyApp.instance.getResources().getString(R.string.psdk_pay), ""));
                    payButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    payButtonFrame.setBackgroundResource(R.drawable.payment_pay_button_selector);
                    payButtonFrame.setEnabled(false);
                }
                break;
            case PAY_BUTTON_STATE_ENABLED:
                if (!loading) {
                    payButtonLoading.setVisibility(View.GONE);
                    // The label shows the amount from paymentInfo, the same format populateFields
                    // uses.
                    payButtonText.setText(String.format(MyApp.instance.getResources().getString(R.string.psdk_pay), paymentInfo.amount));
                    payButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    payButtonFrame.setBackgroundResource(R.drawable.payment_pay_button_selector);
                    payButtonFrame.setEnabled(true);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the root that need a parent are not
        // applied. Every view reference used by the other methods is bound here, before onStart
        // runs.
        View view = inflater.inflate(R.layout.payment_ke_fragment2, null);
        firstNameEdit = view.findViewById(R.id.et_first_name);
        firstNameOutline = view.findViewById(R.id.ll_first_name_outline);
        lastNameEdit = view.findViewById(R.id.et_last_name);
        lastNameOutline = view.findViewById(R.id.ll_last_name_outline);
        emailEdit = view.findViewById(R.id.et_email);
        emailOutline = view.findViewById(R.id.ll_email_outline);
        countryEdit = view.findViewById(R.id.et_country);
        countryOutline = view.findViewById(R.id.ll_country_outline);
        stateEdit = view.findViewById(R.id.et_state);
        stateOutline = view.findViewById(R.id.ll_state_outline);
        streetEdit = view.findViewById(R.id.et_street);
        streetOutline = view.findViewById(R.id.ll_street_outline);
        postalCodeEdit = view.findViewById(R.id.et_postal_code);
        postalCodeOutline = view.findViewById(R.id.ll_postalcode_outline);

        firstNameTip = view.findViewById(R.id.tv_first_name_tip);
        lastNameTip = view.findViewById(R.id.tv_last_name_tip);
        emailTip = view.findViewById(R.id.tv_email_tip);
        countryTip = view.findViewById(R.id.tv_country_tip);
        stateTip = view.findViewById(R.id.tv_state_tip);
        streetTip = view.findViewById(R.id.tv_street_tip);
        postalCodeTip = view.findViewById(R.id.tv_postal_code_tip);

        payButtonFrame = view.findViewById(R.id.ll_pay_btn_frame);
        payButtonLoading = view.findViewById(R.id.pay_btn_loading_iv);
        payButtonText = view.findViewById(R.id.tv_pay_btn);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The order matters. Validation must be bound before populateFields sets the text, so
        // prefilled values are checked. The click subscription comes last. All three run again on
        // each restart, because onStop disposes them.
        bindValidation();
        populateFields();
        setupSubmitDebounce();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops colouring and button updates while the fragment is not visible. A pending request
        // keeps running until onDestroy.
        if (validationDisposable != null) {
            validationDisposable.dispose();
        }
        if (submitDisposable != null) {
            submitDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a reply that arrives after the fragment is destroyed, so its handlers do not touch
        // views that are gone.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }

    // Pay button clicks, ignoring repeats within three seconds
    public final void setupSubmitDebounce() {
        // throttleFirst lets the first click through and drops the rest for three seconds after
        // it. For example, taps at 0 s, 1 s and 3.5 s give submissions at 0 s and 3.5 s.
        submitDisposable = RxView.clicks(payButtonFrame)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        loading = true;
                        setPayButtonState(PAY_BUTTON_STATE_LOADING);
                        // The typed values are copied into paymentInfo just before the request,
                        // because requestPayment sends that object rather than reading the inputs
                        // itself.
                        paymentInfo.firstname = firstNameEdit.getText().toString();
                        paymentInfo.lastname = lastNameEdit.getText().toString();
                        paymentInfo.email = emailEdit.getText().toString();
                        paymentInfo.country = countryEdit.getText().toString();
                        paymentInfo.state = stateEdit.getText().toString();
                        paymentInfo.street = streetEdit.getText().toString();
                        paymentInfo.postalcode = postalCodeEdit.getText().toString();
                        requestPayment();
                    }
                });
    }

    /**
     * Must be called before the fragment starts, because populateFields, the pay label and the
     * click handler all read this object.
     */
    public void setPaymentInfo(CustomerInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    // Input outline backgrounds
    private final static int
            FIELD_STATE_NORMAL = 0,
            FIELD_STATE_SELECTED = 1,
            FIELD_STATE_ERROR = 2;

    // Pay button appearance
    private final static int
            PAY_BUTTON_STATE_LOADING = 0,
            PAY_BUTTON_STATE_ENABLED = 1,
            PAY_BUTTON_STATE_DISABLED = 2;
}
