/*
 * Collects the phone number tied to a card during a multi-step deposit, sends it with the
 * reference and type status given to newInstance, and moves on according to the status the server
 * returns. onCreateView reads the arguments, looks up the views and starts a keyboard helper that
 * lifts the window above the soft keyboard; onCancel and dismiss release that helper. Input
 * listeners drive the submit button through three states by way of updateButtonState. A tap on
 * submit checks the number, shows the loading state and calls the API. ApiHandlePaystackSubmit
 * reads the reply, opens the next dialog or posts an event, and dismisses this dialog when the
 * result is accepted.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.common;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;

import app.keyboard.KeyboardHeightHelper;
import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.SomethingWrongDialog;

public class EnterCardPhoneDialog extends BaseDialogFragment implements View.OnClickListener {
    public RelativeLayout closeLayout;
    public TextView cardPhoneTitle;
    public TextView cardPhoneDes;
    public EditText phoneEditText;
    public ImageView cleanImage;
    public TextView phoneErrorText;
    public LinearLayout submitButtonLayout;
    public LoadingView loadingView;
    public LinearLayout phoneInputLayout;
    public TextView buttonText;
    /**
     * Copied from the arguments Bundle in onCreateView. reference and typeStatus are sent with the
     * phone, displayText replaces the description, and bankName and payAmount are passed on to
     * whichever dialog comes next.
     */
    public String typeStatus;
    public String reference;
    public String displayText;
    public String bankName;
    public int payAmount;
    /**
     * Button states understood by updateButtonState; any other value reaches the empty default and
     * changes nothing.
     */
    public final int STATE_DISABLED = 3;
    public final int STATE_ENABLED = 4;
    public final int STATE_LOADING = 5;
    public KeyboardHeightHelper keyboardHelper;
    /**
     * Both error dialogs are created on first use and reused after that.
     */
    public SomethingWrongDialog somethingWrongDialog;
    public DepositFailedDialog depositFailedDialog;
    /**
     * True from the moment the loading state is applied until a reply arrives or the text changes.
     * While it is true, updateButtonState ignores the disabled and enabled states.
     */
    public boolean isSubmitting = false;

    /**
     * Puts the values into the arguments Bundle so they survive fragment re-creation; the keys
     * must match the ones read back in onCreateView.
     */
    public static EnterCardPhoneDialog newInstance(String typeStatus, String reference, String displayText, String bankName, int payAmount) {

        EnterCardPhoneDialog enterCardPhoneDialog = new EnterCardPhoneDialog();

        Bundle bundle = new Bundle();
        bundle.putString("typeStatus", typeStatus);
        bundle.putString("reference", reference);
        bundle.putString("displayText", displayText);
        bundle.putString("bankName", bankName);
        bundle.putInt("payAmount", payAmount);
        enterCardPhoneDialog.setArguments(bundle);
        return enterCardPhoneDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_enter_card_phone, null);
        // getArguments is used without a null check, so the dialog must be built through
        // newInstance.
        Bundle bundle = getArguments();
        typeStatus = bundle.getString("typeStatus");
        reference = bundle.getString("reference");
        displayText = bundle.getString("displayText");
        bankName = bundle.getString("bankName");
        payAmount = bundle.getInt("payAmount");

        // Touches outside the window do not close it, so it closes only through the close button,
        // back, or dismissal after an accepted reply.
        getDialog().setCanceledOnTouchOutside(false);

        // The keyboard helper needs an activity. Without one the window stays centred and
        // keyboardHelper stays null, which onCancel and dismiss check for.
        if (getActivity() != null) {
            keyboardHelper = new KeyboardHeightHelper(getActivity());
            keyboardHelper.start();

            keyboardHelper.setKeyboardHeightListener(keyboardHeightListener);
        }

        handler.onCallback("addYourCardPhone");
        closeLayout = view.findViewById(R.id.close);
        phoneInputLayout = view.findViewById(R.id.phone_number_ll);
        phoneEditText = view.findViewById(R.id.phone_number_et);
        cleanImage = view.findViewById(R.id.phone_number_clean_iv);
        phoneErrorText = view.findViewById(R.id.phone_number_des_tv);
        cardPhoneTitle = view.findViewById(R.id.card_phone_title_tv);
        cardPhoneDes = view.findViewById(R.id.card_phone_des_tv);
        submitButtonLayout = view.findViewById(R.id.nigeria_phone_dialog_btn_ll);
        loadingView = view.findViewById(R.id.nigeria_phone_dialog_btn_loading_iv);
        buttonText = view.findViewById(R.id.nigeria_phone_dialog_btn_tv);
        // A blank displayText leaves the description from the layout in place.
        if (!MelnofenUtils.isBlank(displayText))
            cardPhoneDes.setText(displayText);
        //限制phone的长度
        phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(GlobalData.phoneLine)});
        bindListeners();
        // The field starts empty, so the button stays disabled until the text watcher sees a
        // character.
        updateButtonState(STATE_DISABLED);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        if (window != null) {
            // Sizes are given in dp and converted to pixels, so the dialog keeps the same physical
            // size on any screen density.
            window.setLayout(
                    MelnofenUtils.dpToPx(MyApp.instance, 328),  // 宽度
                    MelnofenUtils.dpToPx(MyApp.instance, 260)  // 高度
            );

            // A transparent window background lets the layout's own shape show in place of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

    public KeyboardHeightHelper.KeyboardHeightListener keyboardHeightListener = new KeyboardHeightHelper.KeyboardHeightListener() {
        @Override
        public void onKeyboardShown(int height) {
            // Any exception here, including a null dialog after it has gone, is logged with a code
            // instead of being thrown.
            try {
                Window window = getDialog().getWindow();
                if (window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    // The window is anchored to the bottom and lifted by the keyboard height plus
                    // 40 dp. For example, a 700 px keyboard at density 2 gives y = 700 + 80 = 780
                    // px.
                    params.y = height + MelnofenUtils.dpToPx(MyApp.instance, 40);  // 设置距离底部的距离
                    window.setAttributes(params);
                    window.setGravity(Gravity.BOTTOM);
                }
            } catch (Exception ex) {
                MelnofenUtils.logException(ex, 380);
            }
        }

        @Override
        public void onKeyboardHidden(int height) {
            try {
                Window window = getDialog().getWindow();
                if (window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    // With centre gravity, y shifts the window from the centre, so resetting it
                    // and switching back to CENTER undoes the lift from onKeyboardShown.
                    params.y = 1;  // 重置位置
                    window.setAttributes(params);
                    window.setGravity(Gravity.CENTER);  // 设置为居中
                }
            } catch (Exception ex) {
                MelnofenUtils.logException(ex, 381);
            }
        }
    };

    /**
     * Must run after the views are looked up in onCreateView, because every listener uses those
     * fields.
     */
    public void bindListeners() {
        closeLayout.setOnClickListener(this);
        cleanImage.setOnClickListener(this);
        submitButtonLayout.setOnClickListener(this);

        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Both branches hide the error and reset its text; only the field background
                // differs.
                if (hasFocus) {
                    phoneInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                    phoneErrorText.setVisibility(View.GONE);
                    phoneErrorText.setText(getResources().getString(R.string.invalid_phone_number));
                } else {
                    phoneInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_normal);
                    phoneErrorText.setVisibility(View.GONE);
                    phoneErrorText.setText(getResources().getString(R.string.invalid_phone_number));
                }
            }
        });
        //这个方法就是只能输入数字
        phoneEditText.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }

            @Override
            public char[] getAcceptedChars() {
                char[] numberChars = "0123456789".toCharArray();
                return numberChars;
            }
        });
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit clears isSubmitting first, because updateButtonState would otherwise
                // skip the change. Non-empty text enables the button and shows the clear icon;
                // empty text disables the button.
                if (s.toString().length() > 0) {
                    cleanImage.setVisibility(View.VISIBLE);
                    isSubmitting = false;
                    updateButtonState(STATE_ENABLED);
                    phoneErrorText.setVisibility(View.GONE);
                    phoneErrorText.setText(getResources().getString(R.string.invalid_phone_number));
                    phoneInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                } else {
                    isSubmitting = false;
                    updateButtonState(STATE_DISABLED);
                    cleanImage.setVisibility(View.GONE);
                    phoneErrorText.setVisibility(View.GONE);
                    phoneErrorText.setText(getResources().getString(R.string.invalid_phone_number));
                    phoneInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.phone_number_clean_iv:
                // Clearing the text fires the text watcher with an empty string, and that disables
                // the button too.
                phoneEditText.setText("");
                cleanImage.setVisibility(View.GONE);
                phoneEditText.setFocusable(true);
                phoneEditText.setFocusableInTouchMode(true);
                phoneEditText.requestFocus();
                break;
            case R.id.nigeria_phone_dialog_btn_ll:
                phoneEditText.setCursorVisible(false);
                phoneEditText.setCursorVisible(true);
                String phoneNumber = phoneEditText.getText().toString().trim();
                String phone = null;
                // The number is normalised with addLeadingZero only when it is non-blank and
                // passes the length and prefix checks in LoginActivity. Otherwise the error style
                // is shown and break leaves the switch without calling the API.
                if (!MelnofenUtils.isBlank(phoneNumber) && LoginActivity.isPhoneLengthValid(phoneNumber) && LoginActivity.isPhonePrefixValid(phoneNumber)) {
                    phone = LoginActivity.addLeadingZero(phoneNumber);
                } else {
                    phoneInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    phoneErrorText.setVisibility(View.VISIBLE);
                    phoneErrorText.setText(getResources().getString(R.string.invalid_phone_number));
                    phoneErrorText.setTextColor(getResources().getColor(R.color.color_f23441));
                    break;
                }
                //加载状态
                updateButtonState(STATE_LOADING);
                // The last argument matches the name of ApiHandlePaystackSubmit below, which takes
                // the reply Message.
                Api.getPaystackSubmit(handler, reference, typeStatus,phone, "ApiHandlePaystackSubmit");
                break;
        }
    }

    /**
     * 更新按钮UI状态
     */
    public final void updateButtonState(int uiState) {
        // DISABLED and ENABLED repaint only when isSubmitting is false. LOADING always applies and
        // sets the flag, and disabling the button stops a second tap from sending another request
        // while the first is pending.
        switch (uiState) {
            case STATE_DISABLED:
                if (!isSubmitting) {
                    loadingView.setVisibility(View.GONE);
                    buttonText.setText(getResources().getString(R.string.continue_card_pin));
                    buttonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    submitButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitButtonLayout.setEnabled(false);
                }
                break;
            case STATE_ENABLED:

                if (!isSubmitting) {
                    loadingView.setVisibility(View.GONE);
                    buttonText.setText(getResources().getString(R.string.continue_card_pin));
                    buttonText.setTextColor(getResources().getColor(R.color.white));
                    submitButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitButtonLayout.setEnabled(true);
                }

                break;
            case STATE_LOADING:
                isSubmitting = true;
                loadingView.setVisibility(View.VISIBLE);
                buttonText.setText(getResources().getString(R.string.loading));
                buttonText.setTextColor(getResources().getColor(R.color.white));
                submitButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                submitButtonLayout.setEnabled(false);
                isSubmitting = true;
                break;

            default:
        }
    }

    public void ApiHandlePaystackSubmit(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            // The button is re-enabled before the reply is read, so after a rejected result the
            // user can submit again.
            isSubmitting = false;
            updateButtonState(STATE_ENABLED);
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            // A result of 1 means the phone was accepted; data is read as a fastjson JSONObject
            // that carries the next step and its texts.
            if (response.result == 1) {
                JSONObject dataObject = (JSONObject) response.data;
                String reference = dataObject.getString("reference");
                String status = dataObject.getString("status");
                String displayText = dataObject.getString("display_text");
                String url = dataObject.getString("url");
                // Each known status opens its matching step. A blank status opens nothing, but the
                // dialog is still dismissed below.
                if (!MelnofenUtils.isBlank(status)) {
                    if (status.equalsIgnoreCase("send_pin")) {
                        // A blank reference in the reply falls back to this dialog's own
                        // reference; a blank display text or bank name becomes an empty string.
                        DialogFragment enterCardPinDialog = EnterCardPinDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? this.reference : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, MelnofenUtils.isBlank(bankName) ? "" : bankName, payAmount);
                        if (getFragmentManager() != null) {
                            enterCardPinDialog.show(getFragmentManager(), "enterCardPinDialog");
                        }
                    } else if (status.equalsIgnoreCase("send_otp")) {
                        DialogFragment enterCardOtpDialog = EnterCardOtpDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? this.reference : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, MelnofenUtils.isBlank(bankName) ? "" : bankName, payAmount);
                        if (getFragmentManager() != null) {
                            enterCardOtpDialog.show(getFragmentManager(), "addYourCardOtp");
                        }
                    } else if (status.equalsIgnoreCase("send_birthday")) {
                        DialogFragment oneTimeSetupDialog = OneTimeSetupDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? this.reference : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, MelnofenUtils.isBlank(bankName) ? "" : bankName, payAmount);
                        if (getFragmentManager() != null) {
                            oneTimeSetupDialog.show(getFragmentManager(), "oneTimeSetupDialog");

                        }
                    } else if (status.equalsIgnoreCase("send_phone")) {
                        // send_phone opens a new instance of this same dialog for another phone
                        // entry.
                        DialogFragment enterCardPhoneDialog = EnterCardPhoneDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? this.reference : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, MelnofenUtils.isBlank(bankName) ? "" : bankName, payAmount);
                        if (getFragmentManager() != null) {
                            enterCardPhoneDialog.show(getFragmentManager(), "addYourCardPhone");
                        }
                    } else if (status.equalsIgnoreCase("success")) {
                        // success opens no dialog; it posts ACTION_NG_DEPOSITE_SUCCESS on the
                        // event bus.
                        Message message = new Message();
                        message.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                        EventBusUtils.sendEvent(message);
                    } else if (status.equalsIgnoreCase("pending")) {
                        // Here a blank reference becomes an empty string instead of this dialog's
                        // reference.
                        DialogFragment payPendingDialog = PayPendingDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? "" : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, MelnofenUtils.isBlank(bankName) ? "" : bankName, payAmount);
                        if (getFragmentManager() != null) {
                            payPendingDialog.show(getFragmentManager(), "payPendingDialog");
                        }
                    } else if (status.equalsIgnoreCase("failed")) {
                        showDepositFailedDialog(displayText);
                    } else if (status.equalsIgnoreCase("open_url")) {
                        // open_url needs both a live activity and a non-blank url; otherwise
                        // nothing is shown.
                        if (getActivity() != null && !MelnofenUtils.isBlank(url)) {
                            BankAuthenticationDialog bankAuthenticationDialog = BankAuthenticationDialog.newInstance(url, MelnofenUtils.isBlank(bankName) ? "" : bankName, payAmount);
                            FragmentActivity activity = getActivity();
                            if (activity != null && !MelnofenUtils.isBlank(url)) {
                                bankAuthenticationDialog.show(activity.getSupportFragmentManager(), "bankAuthenticationDialog");
                            }
                        }
                    } else {
                        // Any non-blank status not matched above shows the generic error dialog.
                        showSomethingWrongDialog();
                    }

                }

                // Runs for every accepted reply, whatever the status, so the next step replaces
                // this dialog.
                dismiss();
            } else if (!MelnofenUtils.isBlank(response.info)) {
                ToastUtils.showToast(response.info);
                phoneInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                phoneErrorText.setVisibility(View.VISIBLE);
                phoneErrorText.setText(response.info);
                phoneErrorText.setTextColor(getResources().getColor(R.color.color_f23441));
            }

        } else {
            // A reply that is not OK only restores the enabled button and shows no message.
            isSubmitting = false;
            updateButtonState(STATE_ENABLED);
        }

    }

    /**
     * Uses the activity as the context and builds the dialog once. The error message is set only
     * on that first build, so later calls show the earlier text again.
     */
    public final void showDepositFailedDialog(String errorMsg) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (depositFailedDialog == null) {
                depositFailedDialog = new DepositFailedDialog(activity);
                if (!MelnofenUtils.isBlank(errorMsg)) {
                    depositFailedDialog.setErrorMessage(errorMsg);
                }
            }
            depositFailedDialog.show();
        }
    }

    /**
     * Builds the dialog on first use with the activity as context; without an activity nothing is
     * shown.
     */
    public final void showSomethingWrongDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (somethingWrongDialog == null) {
                somethingWrongDialog = new SomethingWrongDialog(activity);
            }
            somethingWrongDialog.show();
        }
    }

    /**
     * Cancel, for example the back key, also releases the keyboard helper so its listener stops
     * once the window is gone.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
    }

    /**
     * dismiss releases the keyboard helper too, covering the close button and the dismissal after
     * an accepted reply.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
    }
}
