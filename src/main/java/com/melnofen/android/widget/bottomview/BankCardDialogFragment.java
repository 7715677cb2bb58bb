/*
 * Collects a payer's name, email and address in a bottom-anchored dialog, checks each field as it
 * is typed, and on a throttled pay tap sends the filled deposit info through Api, then opens a web
 * view with the reply. The deposit info travels as a JSON string in the arguments and is parsed
 * back in onStart, before validation binds. Seven text-change streams are combined so the pay
 * button is enabled only when every field passes. The focus listener and keyboard callback share
 * focusedView and keyboardOffset to lift the window above the keyboard.
 */
package com.melnofen.android.widget.bottomview;

import io.reactivex.functions.Function7;
import io.reactivex.functions.Consumer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.keyboard.KeyboardChangeListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BankCardDepositInfo;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Serves as its own keyboard callback and as the root view's touch listener; both are wired in
 * registerKeyboardListener and onCreateView.
 */
public class BankCardDialogFragment extends BaseDialogFragment implements KeyboardChangeListener.KeyboardChangeCallback, View.OnTouchListener {

    /**
     * Last JSON string built by submitPayment and handed to the web view.
     */
    public String paymentJson;
    /**
     * Parsed from the arguments in onStart, filled from the form on each pay tap, and passed to
     * Api.requestKeInterswitch.
     */
    public BankCardDepositInfo depositInfo;
    public EditText firstNameEdit;
    public EditText lastNameEdit;
    public EditText emailEdit;
    public EditText countryEdit;
    public EditText stateEdit;
    public EditText streetEdit;
    public EditText postalCodeEdit;
    public TextView firstNameTip;
    public TextView lastNameTip;
    public TextView emailTip;
    public TextView countryTip;
    public TextView stateTip;
    public TextView streetTip;
    public TextView postalCodeTip;
    /**
     * Kept so onStop can dispose the subscription created in bindValidation; each onStart replaces
     * it.
     */
    public Observable<Boolean> validationObservable;
    public Disposable disposable;
    public LinearLayout payButton;
    public LoadingView payLoading;
    public TextView payButtonText;
    /**
     * Codes understood by updateButtonState; any other value falls to its default branch and
     * changes nothing.
     */
    public final int STATE_DISABLED = 3;
    public final int STATE_ENABLED = 4;
    public final int STATE_LOADING = 5;
    /**
     * While true, validation results no longer change the pay button.
     */
    public boolean loading = false;
    public ImageView closeIcon;
    public KeyboardChangeListener keyboardHelper;
    public HashMap<String, Boolean> fieldValidity = new HashMap<String, Boolean>();
    public int defaultOffset = 10;
    public int padding = 6;

    /**
     * Last form field that gained focus; the default focus branch uses its window token to hide
     * the keyboard, and it is null until a field has had focus.
     */
    public View focusedView = null;
    /**
     * Window lift for the focused field, reapplied by onKeyboardChange each time the keyboard
     * shows.
     */
    public int keyboardOffset = 0;

    // Lifts the dialog so the focused field stays above the keyboard
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus does nothing; only the view gaining focus moves the dialog.
            if (hasFocus) {
                // Email, state, country, street and postal code lift the window at once and store
                // the same value, so a keyboard opening after the focus change keeps that height.
                switch (v.getId()) {
                    case R.id.et_email:
                        focusedView = v;
                        setDialogY(130);
                        keyboardOffset = 130;
                        break;
                    // The name fields store 0 without moving the window now; the next keyboard
                    // show then sets y to 0.
                    case R.id.et_first_name:
                        focusedView = v;
                        keyboardOffset = 0;
                        break;
                    case R.id.et_last_name:
                        focusedView = v;
                        keyboardOffset = 0;
                        break;
                    case R.id.et_state:
                        focusedView = v;
                        setDialogY(360);
                        keyboardOffset = 360;
                        break;
                    case R.id.et_country:
                        focusedView = v;
                        setDialogY(360);
                        keyboardOffset = 360;
                        break;
                    case R.id.et_street:
                        focusedView = v;
                        setDialogY(585);
                        keyboardOffset = 585;
                        break;
                    case R.id.et_postal_code:
                        focusedView = v;
                        setDialogY(585);
                        keyboardOffset = 585;
                        break;
                    // Any other view gaining focus, such as the root layout that shares this
                    // listener, hides the keyboard through the last focused field's token; nothing
                    // happens if no field has had focus yet.
                    default:
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null && focusedView != null) {
                            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Stores the info as a JSON string under "info", so parseDepositInfo later gets a new object
     * parsed from the arguments rather than the instance passed here.
     */
    public static BankCardDialogFragment newInstance(BankCardDepositInfo depositInfo) {
        Bundle bundle = new Bundle();
        BankCardDialogFragment fragment = new BankCardDialogFragment();
        Object json = JSON.toJSON(depositInfo);
        bundle.putString("info", json.toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Handles the reply to the pay-button request; results other than API_OK are ignored here.
     */
    public void ApiHandlerDepositInterSwitchPutCustomInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse rsp = (MelnofenResponse) msg.obj;

            JSONObject payNotice;
            // A blank data string gives an empty notice; any other data is cast to JSONObject, so
            // it must already be one.
            if (MelnofenUtils.isBlank(rsp.data.toString())) {
                payNotice = new JSONObject();
            } else {
                payNotice = (JSONObject) rsp.data;
            }

            submitPayment(payNotice);
        }
    }

    /**
     * DISABLED and ENABLED restore the normal text from depositInfo.btnText and differ only in
     * text color and enabled flag; both are skipped while loading is true, so validation results
     * arriving during a request cannot re-enable the button. LOADING shows the spinner and loading
     * text and disables the button.
     */
    public final void updateButtonState(int state) {
        switch (state) {
            case STATE_DISABLED:
                if (!loading) {
                    payLoading.setVisibility(View.GONE);
                    payButtonText.setText(depositInfo.btnText);
                    payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    payButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButton.setEnabled(false);
                }
                break;

            case STATE_ENABLED:
                if (!loading) {
                    payLoading.setVisibility(View.GONE);
                    payButtonText.setText(depositInfo.btnText);
                    payButtonText.setTextColor(getResources().getColor(R.color.white));
                    payButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButton.setEnabled(true);
                }
                break;

            case STATE_LOADING:
                loading = true;
                payLoading.setVisibility(View.VISIBLE);
                payButtonText.setText(getResources().getString(R.string.loading));
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButton.setEnabled(false);
                loading = true;
                break;
            default:
                break;
        }
    }

    /**
     * Accepts one or more ASCII letters or hyphens only: "Mary-Ann" passes, while "" and "Van
     * Dyke" (space) fail.
     */
    public final boolean isAlphabetic(String s) {
        return s.matches("[a-zA-Z-]+");
    }

    /**
     * One or more ASCII digits only: "10001" passes, "" and "10 001" fail.
     */
    public final boolean isDigits(String s) {
        return s.matches("[0-9]+");
    }

    /**
     * Needs the arguments set by newInstance; without them getArguments returns null.
     */
    public void parseDepositInfo() {
        Bundle bundle = getArguments();
        String infoString = bundle.getString("info");

        depositInfo = JSON.parseObject(infoString, BankCardDepositInfo.class);
    }


    /**
     * Keyboard show and hide events then arrive in onKeyboardChange.
     */
    public void registerKeyboardListener() {
        keyboardHelper = KeyboardChangeListener.create(getActivity());
        keyboardHelper.setCallback(this);
    }

    /**
     * configureWindow runs before inflation so the window layout is in place first; every form
     * field then gets the shared focus listener, and the tip views are looked up for
     * bindValidation.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        configureWindow();
        handler.onCallback("BankCardDialogFragment");
        View view = inflater.inflate(R.layout.bank_card_dialog_fragment, container, false);
        view.setOnTouchListener(this);
        // The root layout shares the focus listener, so focusing it takes the default branch and
        // hides the keyboard.
        view.findViewById(R.id.ll_root_view).setOnFocusChangeListener(focusListener);
        firstNameEdit = view.findViewById(R.id.et_first_name);
        firstNameEdit.setOnFocusChangeListener(focusListener);
        lastNameEdit = view.findViewById(R.id.et_last_name);
        lastNameEdit.setOnFocusChangeListener(focusListener);
        emailEdit = view.findViewById(R.id.et_email);
        emailEdit.setOnFocusChangeListener(focusListener);
        countryEdit = view.findViewById(R.id.et_country);
        countryEdit.setOnFocusChangeListener(focusListener);
        stateEdit = view.findViewById(R.id.et_state);
        stateEdit.setOnFocusChangeListener(focusListener);
        streetEdit = view.findViewById(R.id.et_street);
        streetEdit.setOnFocusChangeListener(focusListener);
        postalCodeEdit = view.findViewById(R.id.et_postal_code);
        postalCodeEdit.setOnFocusChangeListener(focusListener);
        firstNameTip = view.findViewById(R.id.tv_first_name_tip);
        lastNameTip = view.findViewById(R.id.tv_last_name_tip);
        emailTip = view.findViewById(R.id.tv_email_tip);
        countryTip = view.findViewById(R.id.tv_country_tip);
        stateTip = view.findViewById(R.id.tv_state_tip);
        streetTip = view.findViewById(R.id.tv_street_tip);
        postalCodeTip = view.findViewById(R.id.tv_postal_code_tip);

        closeIcon = view.findViewById(R.id.close_iv);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only if this dialog was added under the tag "BankCardDialogFragment";
                // under any other tag the icon does nothing.
                Fragment fragment = getFragmentManager().findFragmentByTag("BankCardDialogFragment");
                if (fragment != null) {
                    DialogFragment dialogFragment = (DialogFragment) fragment;
                    dialogFragment.dismiss();
                }
            }
        });

        payButton = view.findViewById(R.id.ll_pay_btn);
        payLoading = view.findViewById(R.id.pay_btn_loading_iv);
        payButtonText = view.findViewById(R.id.tv_pay_btn);

        // throttleFirst passes the first tap and drops others for three seconds: taps at 0 s and 2
        // s send one request, a tap at 3.5 s sends another.
        RxView.clicks(payButton)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // The button enters the loading state and is disabled before the field
                        // texts are copied into depositInfo and sent.
                        loading = true;
                        updateButtonState(STATE_LOADING);
                        depositInfo.firstname = firstNameEdit.getText().toString();
                        depositInfo.lastname = lastNameEdit.getText().toString();
                        depositInfo.email = emailEdit.getText().toString();
                        depositInfo.country = countryEdit.getText().toString();
                        depositInfo.state = stateEdit.getText().toString();
                        depositInfo.street = streetEdit.getText().toString();
                        depositInfo.postalcode = postalCodeEdit.getText().toString();

                        // The last argument equals the name of
                        // ApiHandlerDepositInterSwitchPutCustomInfo; keep the two identical if
                        // either is renamed.
                        Api.requestKeInterswitch(handler, UserSession.getToken(), depositInfo, "ApiHandlerDepositInterSwitchPutCustomInfo");
                    }
                });
        return view;
    }

    public final void configureWindow() {
        Window window = getDialog().getWindow();
        // The transparent background lets the layout's own shape show, the dim amount darkens the
        // screen behind by half, and bottom gravity with full width anchors the dialog to the
        // bottom edge, so layoutParams.y later measures the lift from that edge.
        if (null != window) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            layoutParams.dimAmount = 0.5f;

            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            window.setAttributes(layoutParams);
        }
        // Allows dismissal with the back key.
        setCancelable(true);
    }

    /**
     * Keyboard height is not used; showing applies keyboardOffset from the focus listener and
     * hiding returns y to 0. Example: focusing street stores 585, so the keyboard opening sets y
     * to 585.
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (!isShow) {
            setDialogY(0);
        } else {
            setDialogY(keyboardOffset);
        }
    }

    /**
     * Does nothing when there is no dialog or window, so focus or keyboard events before the
     * dialog exists or after it is gone are ignored.
     */
    public final void setDialogY(int y) {
        Window window = null;
        Dialog dialog = getDialog();
        if (null != dialog) {
            window = dialog.getWindow();
        }
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.y = y;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Order matters: depositInfo must be parsed before bindValidation, because subscribing emits
     * the current texts at once and the resulting updateButtonState call reads
     * depositInfo.btnText.
     */
    @Override
    public void onStart() {
        super.onStart();
        parseDepositInfo();
        registerKeyboardListener();
        bindValidation();
    }

    /**
     * Disposing stops validation updates while the dialog is stopped; onStart builds a new
     * subscription.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (null != disposable) {
            disposable.dispose();
        }
    }

    /**
     * combineLatest emits only after each of the seven streams has emitted, which happens on
     * subscription since text-change streams start with the current text; after that every edit
     * recomputes the result. Each doOnNext shows its field's tip when invalid and hides it with
     * INVISIBLE, keeping its space.
     */
    public void bindValidation() {
        try {
            validationObservable = Observable.<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean>combineLatest(
                    RxTextView.textChanges(firstNameEdit)
                            .map(str -> validateFirstName(str))
                            .doOnNext(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    firstNameTip.setVisibility(aBoolean ? View.INVISIBLE : View.VISIBLE);
                                }
                            }),
                    RxTextView.textChanges(lastNameEdit)
                            .map(str -> validateLastName(str))
                            .doOnNext(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    lastNameTip.setVisibility(aBoolean ? View.INVISIBLE : View.VISIBLE);
                                }
                            }),
                    RxTextView.textChanges(emailEdit)
                            .map(str -> validateEmail(str))
                            .doOnNext(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    emailTip.setVisibility(aBoolean ? View.INVISIBLE : View.VISIBLE);
                                }
                            }),
                    RxTextView.textChanges(countryEdit)
                            .map(str -> validateCountry(str))
                            .doOnNext(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    countryTip.setVisibility(aBoolean ? View.INVISIBLE : View.VISIBLE);
                                }
                            }),
                    RxTextView.textChanges(stateEdit)
                            .map(str -> validateState(str))
                            .doOnNext(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    stateTip.setVisibility(aBoolean ? View.INVISIBLE : View.VISIBLE);
                                }
                            }),
                    RxTextView.textChanges(streetEdit)
                            .map(str -> validateStreet(str))
                            .doOnNext(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    streetTip.setVisibility(aBoolean ? View.INVISIBLE : View.VISIBLE);
                                }
                            }),
                    RxTextView.textChanges(postalCodeEdit)
                            .map(str -> validatePostalCode(str))
                            .doOnNext(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    postalCodeTip.setVisibility(aBoolean ? View.INVISIBLE : View.VISIBLE);
                                }
                            }),
                    new Function7<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean>() {
                        @Override
                        public Boolean apply(Boolean firstNameValid, Boolean lastNameValid, Boolean emailValid, Boolean countryValid, Boolean stateValid, Boolean streetValid, Boolean postalCodeValid) {
                            return firstNameValid && lastNameValid && emailValid && countryValid && stateValid && streetValid && postalCodeValid;
                        }
                    });

            disposable = validationObservable.subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean valid) {
                    if (valid) {
                        updateButtonState(STATE_ENABLED);
                    } else {
                        updateButtonState(STATE_DISABLED);
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or subscribing reach this catch.
            MelnofenUtils.logException(e, 391);
        }
    }

    /**
     * The name, country, state and street validators all apply isAlphabetic, so digits and spaces
     * fail each of them; only the postal code uses isDigits.
     */
    private Boolean validateFirstName(CharSequence firstName) {
        return isAlphabetic(firstName.toString());
    }

    private Boolean validateLastName(CharSequence lastName) {
        return isAlphabetic(lastName.toString());
    }

    /**
     * Static, unlike the other validators; it only delegates to MelnofenUtils.isValidEmail.
     */
    public static Boolean validateEmail(CharSequence email) {
        return MelnofenUtils.isValidEmail(email.toString());
    }

    private Boolean validateCountry(CharSequence country) {
        return isAlphabetic(country.toString());
    }

    private Boolean validateState(CharSequence state) {
        return isAlphabetic(state.toString());
    }

    private Boolean validateStreet(CharSequence street) {
        return isAlphabetic(street.toString());
    }

    private Boolean validatePostalCode(CharSequence postalCode) {
        return isDigits(postalCode.toString());
    }

    // Consumes all touches so they don't fall through the dialog
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Registered on the inflated root in onCreateView; a child that handles a touch still
        // receives it first.
        return true;
    }

    /**
     * Adds dateOfPayment, formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone, and
     * payAmount from depositInfo.realPrice, then opens WebViewActivity on the Api.H5_HOST page
     * with the notice JSON as an extra and dismisses the dialog.
     */
    public void submitPayment(JSONObject payNotice) {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        payNotice.put("dateOfPayment", simpleDateFormat.format(date));
        payNotice.put("payAmount", depositInfo.realPrice);
        paymentJson = payNotice.toJSONString();

        // The web view opens only for a non-blank JSON string.
        if (!MelnofenUtils.isBlank(paymentJson)) {
            Intent i = new Intent(getActivity(), WebViewActivity.class);
            i.putExtra("title", "Deposit");
            i.putExtra("url", Api.H5_HOST + "/interswitchPay.html");
            i.putExtra("m_PaymentJsonString", paymentJson);
            startActivity(i);
            dismiss();
        }
    }
}
