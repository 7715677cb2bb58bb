/*
 * Shows a cancelable deposit-instructions popup that puts the user's account into its step text
 * and has a button for an external payment app. The button launches the package in opayPackageName
 * when InstallUtils reports it can be launched. Otherwise it opens a web link and shows a
 * not-installed toast. The close icon cancels the dialog.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.InstallUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

public class OpayDialog extends Dialog {
    /**
     * The button handler checks and launches this package; because the field is public and not
     * final, a change made before the tap takes effect.
     */
    public String opayPackageName = "team.opay.pay";
    /**
     * The constructor's context, used for string resources and to start activities from the button
     * handler.
     */
    public Context context;
    public View contentView;


    public OpayDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_opay, null, false);
        setContentView(contentView);

        setCancelable(true);
        if (getWindow() != null) {
            // The window starts as wrap-content on both axes, then its width is replaced by the
            // default display's width.
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager windowManager = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
            Display d = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.width = d.getWidth();
            getWindow().setAttributes(p);
        }

        try {
            // Masked placeholder shown when there is no user info, or when the resource lookup
            // below fails.
            String currentAccount = "*********";
            if (UserSession.getUserInfo() != null) {
                // The account is the username with as many leading characters removed as the
                // country code is long; for example, a code of length 3 and username "abc1234"
                // give "1234".
                currentAccount = UserSession.getUserInfo().username.substring(CountryUtil.getCountryCode().length());
            }
            ((TextView) contentView.findViewById(R.id.dialog_opay_content_tv)).setText(String.format(context.getResources().getString(R.string.string_deposit_nigeria_opay_step), currentAccount));
        } catch (Resources.NotFoundException e) {
            // A missing resource is logged with code 214, and the text is set again with the
            // masked account.
            MelnofenUtils.logException(e, 214);
            ((TextView) contentView.findViewById(R.id.dialog_opay_content_tv)).setText(String.format(context.getResources().getString(R.string.string_deposit_nigeria_opay_step), "*********"));
        }

        contentView.findViewById(R.id.dialog_opay_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        contentView.findViewById(R.id.dialog_opay_btn_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If canLaunchApp returns true, the package's launch intent is started. Otherwise
                    // a link is opened and a not-installed toast is shown.
                    if (InstallUtils.canLaunchApp(OpayDialog.this.context, opayPackageName)) {
                        Intent intent = OpayDialog.this.context.getPackageManager().getLaunchIntentForPackage(opayPackageName);
                        OpayDialog.this.context.startActivity(intent);
                    } else {
                        try{
                            // ACTION_VIEW lets the system choose a handler for the link; if no
                            // handler exists, the exception is logged with code 215 and the toast
                            // below still appears.
                            OpayDialog.this.context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://go.onelink.me/app/d1207d3e")));
                        } catch (ActivityNotFoundException e){
                            MelnofenUtils.logException(e, 215);
                        }
                        ToastUtils.showToast(OpayDialog.this.context.getResources().getString(R.string.string_deposit_nigeria_opay_not_install));
                    }
                } catch (Exception e) {
                    // Any other exception from the launch path is printed and swallowed, so the
                    // dialog stays open with no message to the user.
                    e.printStackTrace();
                }
            }
        });
    }
}
