/*
 * Presents a bottom-sheet list of alternative ways to receive a one-time code, with rows shown or
 * hidden and relabelled by the session's country code. Taps are forwarded to an optional
 * OtherWaysDialogListener and most of them also dismiss the dialog. The call-me, resend and USSD
 * rows each have a seconds counter and a disabled state; nothing in this class decrements the
 * counters, so the owner drives each countdown by calling the matching setter once per tick. A
 * value of zero or below re-enables a row and resets its counter to 60.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

public class OtherWaysDialog extends Dialog implements View.OnClickListener {
    public final LinearLayout resendLayout;
    public final TextView resendText;
    public final LoadingView resendLoading;
    public final LinearLayout ussdLayout;
    public final TextView ussdText;
    public final LoadingView ussdLoading;
    public final LinearLayout callMeLayout;
    public final TextView callMeText;
    public final LoadingView callMeLoading;
    /**
     * These counters only hold the last value passed to the setters; getters return them so the
     * owner can resume a countdown, for example after recreating the dialog.
     */
    public int callMeSeconds = 60;     // initial 60 seconds
    public int resendSeconds = 60;     // initial 60 seconds
    public int ussdSeconds = 60;       // initial 60 seconds

    /**
     * May stay null; every use is null-checked, so taps on rows still dismiss without notifying
     * anyone.
     */
    public OtherWaysDialogListener listener;

    public OtherWaysDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_otp_other_ways);
        ImageView closeDialogIv = findViewById(R.id.iv_close_dialog);
        // The dialog itself handles all row clicks through onClick and switches on the view id.
        closeDialogIv.setOnClickListener(this);
        callMeLayout = findViewById(R.id.call_me_ll);
        callMeLoading = findViewById(R.id.call_me_loading_iv);
        callMeText = findViewById(R.id.call_me_btn_tv);
        callMeLayout.setOnClickListener(this);

        // The call-me row is shown only for "ke" and "ng"; every other code hides it.
        if (UserSession.getCountryCode().equals("ke") ||
                UserSession.getCountryCode().equals("ng")) {
            callMeLayout.setVisibility(View.VISIBLE);
        } else {
            callMeLayout.setVisibility(View.GONE);
        }

        ussdLayout = findViewById(R.id.dial_ussd_ll);
        ussdLoading = findViewById(R.id.dial_ussd_loading_iv);
        ussdText = findViewById(R.id.dial_ussd_btn_tv);

        ussdLayout.setOnClickListener(this);
        LinearLayout dialPhoneLayout = findViewById(R.id.dial_phone_ll);
        LoadingView dialPhoneLoading = findViewById(R.id.dial_phone_loading_iv);
        TextView dialPhoneText = findViewById(R.id.dial_phone_btn_tv);
        dialPhoneLayout.setOnClickListener(this);
        // For "ug" both dial rows are hidden; for codes other than "ug", "ke" and "ng" both rows
        // are shown but keep the labels from the layout.
        if (UserSession.getCountryCode().equals("ug")){
            ussdLayout.setVisibility(View.GONE);
            dialPhoneLayout.setVisibility(View.GONE);
        }else {
            if (UserSession.getCountryCode().equals("ke")){
                ussdText.setText("Dial *852*100#");
                dialPhoneText.setText("Dial 254700000000 ");
            }else if (UserSession.getCountryCode().equals("ng")){
                ussdText.setText("Dial *347*89#");
                dialPhoneText.setText("Dial 23400000000");
            }
            ussdLayout.setVisibility(View.VISIBLE);
            dialPhoneLayout.setVisibility(View.VISIBLE);
        }
        resendLayout = findViewById(R.id.resend_sms_ll);
        resendLoading = findViewById(R.id.resend_sms_loading_iv);
        resendText = findViewById(R.id.resend_sms_btn_tv);
        resendLayout.setOnClickListener(this);
        LinearLayout melnofenLayout = findViewById(R.id.melnofen_ll);
        LoadingView melnofenLoading = findViewById(R.id.melnofen_loading_iv);
        TextView melnofenText = findViewById(R.id.melnofen_btn_tv);
        // Only the row is used from this group; the loading view and text are looked up but not
        // changed by this class.
        melnofenLayout.setOnClickListener(this);

        // Full display width in pixels, anchored to the bottom, with a slide animation style so
        // the dialog behaves like a bottom sheet.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
    }

    /**
     * A positive value disables the row and shows the formatted seconds in a muted colour; zero or
     * below restores the label and colour, and stores 60 rather than the value passed, so
     * setCallMeSeconds(0) leaves getCallMeSeconds() returning 60.
     */
    public void setCallMeSeconds(int seconds) {
        callMeSeconds = seconds;
        if (seconds > 0) {
            callMeLayout.setEnabled(false);
            callMeText.setText(String.format(MyApp.instance.getResources().getString(R.string.Call_Me_time_s), seconds));
            callMeText.setTextColor(getContext().getResources().getColor(R.color.color_A7B6C7));
        } else {
            callMeSeconds = 60;
            callMeLayout.setEnabled(true);
            callMeText.setText(MyApp.instance.getResources().getString(R.string.call_me));
            callMeText.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * Same display rules as the call-me setter, but every positive call also notifies the listener
     * with false, so the owner hears the row is locked on each tick.
     */
    public void setResendCountdown(int seconds) {
        resendSeconds = seconds;
        if (seconds > 0) {
            resendLayout.setEnabled(false);
            resendText.setText(String.format(MyApp.instance.getResources().getString(R.string.resend_sms_time_s), seconds));
            resendText.setTextColor(getContext().getResources().getColor(R.color.color_A7B6C7));
            if (listener != null) {
                listener.onResendStateChanged(false);
            }
        } else {
            resendSeconds = 60;
            resendLayout.setEnabled(true);
            resendText.setText(getContext().getString(R.string.send_sms_resend_sms));
            resendText.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * Identical to setResendCountdown except that it never notifies the listener, for ticks where
     * the owner already knows the row is locked.
     */
    public void updateResendCountdown(int seconds) {
        resendSeconds = seconds;
        if (seconds > 0) {
            resendLayout.setEnabled(false);
            resendText.setText(String.format(MyApp.instance.getResources().getString(R.string.resend_sms_time_s), seconds));
            resendText.setTextColor(getContext().getResources().getColor(R.color.color_A7B6C7));
        } else {
            resendSeconds = 60;
            resendLayout.setEnabled(true);
            resendText.setText(getContext().getString(R.string.send_sms_resend_sms));
            resendText.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * Updates colour, enabled state and label; the seconds are appended only for "ke" and "ng", so
     * another non-"ug" code keeps its layout label while disabled.
     */
    public void setUssdCountdown(int seconds) {
        ussdSeconds = seconds;
        if (seconds > 0) {
            ussdLayout.setEnabled(false);

            ussdText.setTextColor(getContext().getResources().getColor(R.color.color_A7B6C7));
            // Repeats the constructor's rule so a countdown tick never makes the row reappear for
            // "ug".
            if (UserSession.getCountryCode().equals("ug")){
                ussdLayout.setVisibility(View.GONE);
            }else {
                if (UserSession.getCountryCode().equals("ke")){
                    ussdText.setText("Dial *852*100#" + "(" + ussdSeconds + "s)");
                }else if (UserSession.getCountryCode().equals("ng")){
                    ussdText.setText("Dial *347*89#" + "(" + ussdSeconds + "s)");
                }
            }
        } else {
            ussdSeconds = 60;
            ussdLayout.setEnabled(true);
            ussdText.setTextColor(getContext().getResources().getColor(R.color.white));
            if (UserSession.getCountryCode().equals("ug")){
                ussdLayout.setVisibility(View.GONE);
            }else {
                if (UserSession.getCountryCode().equals("ke")){
                    ussdText.setText("Dial *852*100#");
                }else if (UserSession.getCountryCode().equals("ng")){
                    ussdText.setText("Dial *347*89#");
                }
            }
        }
    }

    /**
     * Row taps notify the listener and then dismiss, except call-me, which dismisses first, and
     * resend, which only reports true and leaves the dialog open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_dialog:
                dismiss();
                break;
            case R.id.melnofen_ll:
                if (listener != null) {
                    listener.onMelnofenClick();
                }
                dismiss();
                break;
            case R.id.dial_ussd_ll:
                if (listener != null) {
                    listener.onDialUssdClick();
                }
                dismiss();
                break;
            case R.id.dial_phone_ll:
                if (listener != null) {
                    listener.onDialPhoneClick();
                }
                dismiss();
                break;
            case R.id.call_me_ll:
                dismiss();
                if (listener != null) {
                    listener.onCallMeClick();
                }
                break;
            case R.id.resend_sms_ll:
                if (listener != null) {
                    listener.onResendStateChanged(true);
                }

                // The resend row stays enabled until the owner calls one of the resend setters
                // with a positive value.
                break;
        }
    }

    public int getCallMeSeconds() {
        return callMeSeconds;
    }

    public int getResendSeconds() {
        return resendSeconds;
    }

    public int getUssdSeconds() {
        return ussdSeconds;
    }

    public void setListener(OtherWaysDialogListener listener) {
        this.listener = listener;
    }

    /**
     * onResendStateChanged receives true when the resend row is tapped and false from
     * setResendCountdown while a positive count is shown.
     */
    public interface OtherWaysDialogListener {
        void onMelnofenClick();

        void onDialUssdClick();

        void onDialPhoneClick();

        void onCallMeClick();

        void onResendStateChanged(boolean isSend);
    }

}
