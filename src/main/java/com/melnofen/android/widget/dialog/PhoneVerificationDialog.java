/*
 * Dialog that cannot be cancelled; it shows a phone-verification instruction and lets the user
 * reach the verification number through MessageUtils. The instruction comes from one format
 * string, with GlobalData.PHONE_VERIFICATION_MOBILE filled in only for the "ke" country code. The
 * window is then stretched to the width of the default display.
 */
package com.melnofen.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

public class PhoneVerificationDialog extends Dialog {
    public View contentView;

    public Context context;

    public PhoneVerificationDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_phone_verification, null, false);
        this.setContentView(contentView);

        // Other countries get the same string with an empty substitution. The number is left out
        // of the text, but the action button still uses it.
        if (UserSession.getCountryCode().equals("ke")) {
            ((TextView) contentView.findViewById(R.id.dialog_phone_verification_call_tv)).setText(String.format(context.getResources().getString(R.string.send_sms_phone_verification_call_phone), GlobalData.PHONE_VERIFICATION_MOBILE));
        } else {
            ((TextView) contentView.findViewById(R.id.dialog_phone_verification_call_tv)).setText(String.format(context.getResources().getString(R.string.send_sms_phone_verification_call_phone), ""));
        }

        contentView.findViewById(R.id.dialog_phone_verification_btn_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the constructor's context to be an Activity. This click leaves
                // the dialog open.
                MessageUtils.showMessage((Activity) context, GlobalData.PHONE_VERIFICATION_MOBILE);
            }
        });

        contentView.findViewById(R.id.dialog_phone_verification_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        // With cancel disabled, back presses and outside touches are ignored, so the close icon's
        // cancel call is how the dialog closes.
        setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager windowManager = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Replaces the WRAP_CONTENT width set above with the display's width in pixels.
        lp.width = display.getWidth(); //设置宽度
        getWindow().setAttributes(lp);
    }
}
