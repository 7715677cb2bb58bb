/*
 * Collects a card PIN for a Paystack deposit and submits it, then routes to the next dialog based
 * on the status the server returns. newInstance packs the transaction details into arguments, and
 * onCreateView reads them back, binds views and starts keyboard tracking. Typing drives the submit
 * button through its disabled, enabled and loading states, guarded by the shared loading flag.
 * Submitting calls Api.getPaystackSubmit, and ApiHandlePaystackSubmit handles the reply by opening
 * a follow-up dialog, posting a success event or showing an error, then dismissing itself.
 * Keyboard tracking moves the window above the soft keyboard and is closed on dismiss or view
 * destruction.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;

import app.keyboard.KeyboardHeightHelper;
import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.SomethingWrongDialog;

public class EnterCardPinDialog extends BaseDialogFragment implements View.OnClickListener {

    public RelativeLayout closeLayout;
    public LinearLayout pinLayout;
    public EditText pinEditText;
    public ImageView cleanImage;
    public TextView pinErrorText;
    public TextView titleText;
    public TextView descriptionText;
    public LinearLayout submitButton;
    public LoadingView loadingView;
    public TextView submitButtonText;

    /**
     * Button states passed to updateButtonState. Being final ints with constant initialisers, they
     * are constant variables, which lets them serve as case labels in the switch there.
     */
    public final int STATE_DISABLED = 3;
    public final int STATE_ENABLED = 4;
    public final int STATE_LOADING = 5;

    //键盘监听
    public KeyboardHeightHelper keyboardHelper;

    /**
     * Both are created lazily on first use and then reused for later shows.
     */
    public DepositFailedDialog messageDialog;
    public SomethingWrongDialog errorDialog;

    public String typeStatus;
    public String reference;
    public String displayText;
    public String bankName;
    public int payAmount;

    /**
     * While true, updateButtonState ignores the disabled and enabled states, so the loading look
     * survives until a caller resets this flag first.
     */
    public boolean loading = false;

    /**
     * Every value is stored under the same key that onCreateView reads, so the key strings in both
     * places must match. The info parameter is stored as displayText.
     */
    public static EnterCardPinDialog newInstance(String typeStatus, String reference, String info, String bankName, int payAmount) {
        EnterCardPinDialog dialog = new EnterCardPinDialog();
        Bundle bundle = new Bundle();
        bundle.putString("typeStatus", typeStatus);
        bundle.putString("reference", reference);
        bundle.putString("displayText", info);
        bundle.putString("bankName", bankName);
        bundle.putInt("payAmount", payAmount);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns quietly for a null view; otherwise asks the input method service to hide the
     * keyboard attached to the view's window.
     */
    public static void hideSoftInput(Context context, View editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read here rather than in onCreate, so the dialog must be built through
        // newInstance; a missing bundle would fail on the first getString.
        View view = inflater.inflate(R.layout.dialog_enter_card_pin, null);
        Bundle bundle = getArguments();
        typeStatus = bundle.getString("typeStatus");
        reference = bundle.getString("reference");
        displayText = bundle.getString("displayText");
        bankName = bundle.getString("bankName");
        payAmount = bundle.getInt("payAmount");

        // The dialog closes only through the close button or a submit result, never by tapping
        // outside.
        getDialog().setCanceledOnTouchOutside(false);
        if (getActivity() != null) {
            keyboardHelper = new KeyboardHeightHelper(getActivity());
            keyboardHelper.start();
            keyboardHelper.setKeyboardHeightListener(keyboardHeightListener);
        }
        handler.onCallback("enterCardPinDialog");

        closeLayout = view.findViewById(R.id.close);
        pinLayout = view.findViewById(R.id.pin_number_ll);
        pinEditText = view.findViewById(R.id.pin_number_et);
        cleanImage = view.findViewById(R.id.pin_number_clean_iv);
        pinErrorText = view.findViewById(R.id.pin_number_des_tv);
        titleText = view.findViewById(R.id.card_pin_title_tv);
        descriptionText = view.findViewById(R.id.card_pin_des_tv);
        submitButton = view.findViewById(R.id.nigeria_pin_dialog_btn_ll);
        loadingView = view.findViewById(R.id.nigeria_pin_dialog_btn_loading_iv);
        submitButtonText = view.findViewById(R.id.nigeria_pin_dialog_btn_tv);

        // Without display text the layout's own description stays in place.
        if (!MelnofenUtils.isBlank(displayText)) {
            descriptionText.setText(displayText);
        }
        bindListeners();

        // The button starts disabled because the PIN field is empty.
        updateButtonState(STATE_DISABLED);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Fixes the dialog at 328 by 260 dp, converted to pixels with the app context, on a
            // transparent background so the layout's own shape shows.
            window.setLayout(MelnofenUtils.dpToPx(MyApp.instance, 328.0F), MelnofenUtils.dpToPx(MyApp.instance, 260.0F));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Clicks from the close area, the clear icon and the submit button all route to onClick, which
     * tells them apart by view id.
     */
    public void bindListeners() {
        closeLayout.setOnClickListener(this);
        cleanImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Focus only switches the field's border between checked and normal styles and hides any
        // earlier error.
        pinEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    pinLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                    pinErrorText.setVisibility(View.GONE);
                    pinErrorText.setText(getResources().getString(R.string.invalid_card_number));
                } else {
                    pinLayout.setBackgroundResource(R.drawable.shape_add_your_card_normal);
                    pinErrorText.setVisibility(View.GONE);
                    pinErrorText.setText(getResources().getString(R.string.invalid_card_number));
                }
            }
        });
        pinEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change clears the loading flag before updating the button, so typing while a
                // request is in flight brings back the enabled or disabled look. A non-empty field
                // shows the clear icon and enables submit; an empty one hides the icon and
                // disables it.
                if (s.toString().length() > 0) {
                    cleanImage.setVisibility(View.VISIBLE);
                    loading = false;
                    updateButtonState(STATE_ENABLED);
                    pinErrorText.setVisibility(View.GONE);
                    pinErrorText.setText(getResources().getString(R.string.invalid_card_number));
                    pinLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                } else {
                    loading = false;
                    updateButtonState(STATE_DISABLED);
                    cleanImage.setVisibility(View.GONE);
                    pinErrorText.setVisibility(View.GONE);
                    pinErrorText.setText(getResources().getString(R.string.invalid_card_number));
                    pinLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            // Clearing the text also fires onTextChanged, which disables the button; focus is then
            // returned to the field.
            case R.id.pin_number_clean_iv:
                pinEditText.setText("");
                cleanImage.setVisibility(View.GONE);
                pinEditText.setFocusable(true);
                pinEditText.setFocusableInTouchMode(true);
                pinEditText.requestFocus();
                break;
            case R.id.nigeria_pin_dialog_btn_ll:
                pinEditText.setCursorVisible(false);
                pinEditText.setCursorVisible(true);
                hideSoftInput(getContext(), pinEditText);
                // The PIN is trimmed before checking, so a PIN of only spaces counts as blank and
                // shows the error instead of being sent.
                String value = pinEditText.getText().toString().trim();
                if (MelnofenUtils.isBlank(value)) {
                    pinLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    pinErrorText.setVisibility(View.VISIBLE);
                    pinErrorText.setText(getResources().getString(R.string.invalid_card_number));
                    pinErrorText.setTextColor(getResources().getColor(R.color.color_f23441));
                    value = null;
                    return;
                }
                // Loading is set before the call so the button is disabled and a second tap cannot
                // send a duplicate request.
                updateButtonState(STATE_LOADING);
                // The last argument matches the name of ApiHandlePaystackSubmit below; renaming
                // either means changing both.
                Api.getPaystackSubmit(handler, reference, typeStatus, value, "ApiHandlePaystackSubmit");
                break;
        }
    }

    /**
     * Disabled and enabled differ only in text colour and whether the button is clickable, and
     * both are skipped while loading is true. Loading shows the spinner, swaps the label and sets
     * loading, which stays set until a caller clears it.
     */
    public final void updateButtonState(int type) {
        switch (type) {
            case STATE_DISABLED:
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    submitButtonText.setText(getResources().getString(R.string.continue_card_pin));
                    submitButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    submitButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitButton.setEnabled(false);
                }
                break;
            case STATE_ENABLED:
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    submitButtonText.setText(getResources().getString(R.string.continue_card_pin));
                    submitButtonText.setTextColor(getResources().getColor(R.color.white));
                    submitButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitButton.setEnabled(true);
                }
                break;
            case STATE_LOADING:
                loading = true;
                loadingView.setVisibility(View.VISIBLE);
                submitButtonText.setText(getResources().getString(R.string.loading));
                submitButtonText.setTextColor(getResources().getColor(R.color.white));
                submitButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                submitButton.setEnabled(false);
                loading = true;
                break;
        }
    }

    //键盘的监听
    public KeyboardHeightHelper.KeyboardHeightListener keyboardHeightListener = new KeyboardHeightHelper.KeyboardHeightListener() {
        @Override
        public void onKeyboardShown(int height) {
            // getDialog may be null once the dialog is gone, and the catch logs that case instead
            // of crashing.
            try {
                Window window = getDialog().getWindow();
                if (window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    // With bottom gravity, y is an offset from the bottom edge, so the dialog sits
                    // 40 dp above the keyboard; for example, an 800 px keyboard at density 2 gives
                    // 800 + 80 = 880 px.
                    params.y = height + MelnofenUtils.dpToPx(MyApp.instance, 40.0F);
                    window.setAttributes(params);
                    window.setGravity(Gravity.BOTTOM);
                }
            } catch (Exception e) {
                MelnofenUtils.logException(e, 321);
            }
        }

        @Override
        public void onKeyboardHidden(int height) {
            try {
                Window window = getDialog().getWindow();
                if (window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.y = 1;
                    window.setAttributes(params);
                    window.setGravity(Gravity.CENTER);
                }
            } catch (Exception e) {
                MelnofenUtils.logException(e, 322);
            }
        }
    };

    /**
     * Handles the submit reply. The first check is whether the call itself succeeded; failures
     * only restore the enabled button. The second is the response result, where 1 means the server
     * returned a status to act on.
     */
    public void ApiHandlePaystackSubmit(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            // Loading must be cleared first, because updateButtonState ignores the enabled state
            // while loading is true.
            loading = false;
            updateButtonState(STATE_ENABLED);
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                // The data is expected to be a fastjson JSONObject; any other type would fail this
                // cast.
                com.alibaba.fastjson.JSONObject dataObj = (com.alibaba.fastjson.JSONObject) response.data;
                String ref = "";
                String des = "";
                String bank = "";
                int amount = 0;

                String ref_str = dataObj.getString("reference");
                String status_str = dataObj.getString("status");
                String display_text_str = dataObj.getString("display_text");
                String url_str = dataObj.getString("url");

                // A blank status opens nothing, yet the dialog is still dismissed below, closing
                // the flow without feedback.
                if (!MelnofenUtils.isBlank(status_str)) {
                    if (status_str.equalsIgnoreCase("send_otp")) {
                        // Each next-step branch keeps the current reference when the server sends
                        // none, and passes blank text and bank name on as empty strings.
                        ref = MelnofenUtils.isBlank(ref_str) ? reference : ref_str;
                        des = MelnofenUtils.isBlank(display_text_str) ? "" : display_text_str;
                        bank = MelnofenUtils.isBlank(bankName) ? "" : bankName;
                        amount = payAmount;
                        DialogFragment cardOtpDialog = EnterCardOtpDialog.newInstance(status_str, ref, des, bank, amount);
                        if (getFragmentManager() != null)
                            cardOtpDialog.show(getFragmentManager(), "addYourCardOtp");
                    } else if (status_str.equalsIgnoreCase("send_phone")) {
                        ref = MelnofenUtils.isBlank(ref_str) ? reference : ref_str;
                        des = MelnofenUtils.isBlank(display_text_str) ? "" : display_text_str;
                        bank = MelnofenUtils.isBlank(bankName) ? "" : bankName;
                        amount = payAmount;
                        DialogFragment cardPhoneDialog = EnterCardPhoneDialog.newInstance(status_str, ref, des, bank, amount);
                        if (getFragmentManager() != null)
                            cardPhoneDialog.show(getFragmentManager(), "addYourCardPhone");
                    } else if (status_str.equalsIgnoreCase("send_birthday")) {
                        ref = MelnofenUtils.isBlank(ref_str) ? reference : ref_str;
                        des = MelnofenUtils.isBlank(display_text_str) ? "" : display_text_str;
                        bank = MelnofenUtils.isBlank(bankName) ? "" : bankName;
                        amount = payAmount;
                        DialogFragment oneTimeSetupDialog = OneTimeSetupDialog.newInstance(status_str, ref, des, bank, amount);
                        if (getFragmentManager() != null)
                            oneTimeSetupDialog.show(getFragmentManager(), "oneTimeSetupDialog");
                    } else if (status_str.equalsIgnoreCase("send_pin")) {
                        ref = MelnofenUtils.isBlank(ref_str) ? reference : ref_str;
                        des = MelnofenUtils.isBlank(display_text_str) ? "" : display_text_str;
                        bank = MelnofenUtils.isBlank(bankName) ? "" : bankName;
                        amount = payAmount;
                        // A repeated send_pin opens a fresh PIN dialog with the new status and
                        // reference before this one is dismissed.
                        DialogFragment enterCardPinDialog = EnterCardPinDialog.newInstance(status_str, ref, des, bank, amount);
                        if (getFragmentManager() != null)
                            enterCardPinDialog.show(getFragmentManager(), "enterCardPinDialog");
                    } else if (status_str.equalsIgnoreCase("success")) {
                        // Success is broadcast as an event rather than shown here; listeners
                        // decide what follows.
                        Message success = new Message();
                        success.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                        EventBusUtils.sendEvent(success);
                    } else if (status_str.equalsIgnoreCase("pending")) {
                        // Unlike the other branches, a blank reference here becomes an empty
                        // string instead of the current reference.
                        ref = MelnofenUtils.isBlank(ref_str) ? "" : ref_str;
                        des = MelnofenUtils.isBlank(display_text_str) ? "" : display_text_str;
                        bank = MelnofenUtils.isBlank(bankName) ? "" : bankName;
                        amount = payAmount;
                        DialogFragment pendingDialog = PayPendingDialog.newInstance(status_str, ref, des, bank, amount);
                        if (getFragmentManager() != null)
                            pendingDialog.show(getFragmentManager(), "payPendingDialog");
                    } else if (status_str.equalsIgnoreCase("failed")) {
                        showMessageDialog(display_text_str);
                    } else if (status_str.equalsIgnoreCase("open_url")) {
                        bank = MelnofenUtils.isBlank(bankName) ? "" : bankName;
                        amount = payAmount;
                        // Needs both an attached activity and a non-blank URL; otherwise nothing
                        // opens, and this dialog is still dismissed.
                        if (getActivity() != null && !MelnofenUtils.isBlank(url_str)) {
                            BankAuthenticationDialog authenticationDialog = BankAuthenticationDialog.newInstance(url_str, bank, amount);
                            authenticationDialog.show(getActivity().getSupportFragmentManager(), "bankAuthenticationDialog");
                        }
                    } else {
                        showErrorDialog();
                    }
                }
                // Reached for every status when the result is 1, so this dialog always closes once
                // the server has decided the next step.
                dismiss();
            } else {
                // A rejected PIN keeps the dialog open and shows the server's message both as a
                // toast and under the field. With no message, only the re-enabled button changes.
                if (!MelnofenUtils.isBlank(response.info)) {
                    ToastUtils.showToast(response.info);
                    pinLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    pinErrorText.setVisibility(View.VISIBLE);
                    pinErrorText.setText(response.info);
                    pinErrorText.setTextColor(getResources().getColor(R.color.color_f23441));
                }
            }
        } else {
            loading = false;
            updateButtonState(STATE_ENABLED);
        }
    }

    /**
     * The message is applied only when the dialog is first created, so later calls reuse the text
     * from the first failure.
     */
    public final void showMessageDialog(String errorMsg) {
        if (getActivity() != null) {
            if (messageDialog == null) {
                messageDialog = new DepositFailedDialog(getActivity());
                if (!MelnofenUtils.isBlank(errorMsg))
                    messageDialog.setErrorMessage(errorMsg);
            }
            messageDialog.show();
        }
    }

    /**
     * Does nothing when the fragment is detached from its activity.
     */
    public final void showErrorDialog() {
        if (getActivity() != null) {
            if (errorDialog == null) {
                errorDialog = new SomethingWrongDialog(getActivity());
            }
            errorDialog.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (keyboardHelper != null) {
            keyboardHelper.close();
            keyboardHelper = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Covers teardown paths that skip dismiss; the null check keeps the helper from being
        // closed twice.
        if (keyboardHelper != null) {
            keyboardHelper.close();
            keyboardHelper = null;
        }
        super.onDestroyView();
    }

}
