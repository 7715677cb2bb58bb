/*
 * Displays the number in GlobalData.USSD_PHONE in a full-width, non-cancelable dialog. Tapping the
 * button row passes that number to MessageUtils.showAlert. The close icon cancels the dialog, and
 * it is the only way to close it because back press and outside taps are disabled.
 */
package com.melnofen.android.widget.dialog;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.androidgsavvggplay.R;

public class PhoneUssdDialog extends Dialog {
    public Context context;
    public View contentView;
    /**
     * The context must be an Activity, because the button's click handler casts it to one.
     */
    public PhoneUssdDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_phone_ussd, null, false);
        setContentView(contentView);
        TextView mPhoneUssdTv = contentView.findViewById(R.id.dialog_ussd_phone_num_tv);
        mPhoneUssdTv.setText(GlobalData.USSD_PHONE);


        contentView.findViewById(R.id.dialog_ussd_phone_btn_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // USSD_PHONE is read again at click time, so this uses its current value rather
                // than the text set when the dialog was built.
                MessageUtils.showAlert((Activity) PhoneUssdDialog.this.context, GlobalData.USSD_PHONE);
            }
        });

        contentView.findViewById(R.id.dialog_ussd_phone_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        setCancelable(false);
        getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Width is set to the default display's full width in pixels, for example 1080 on a 1080
        // px wide screen. Height stays wrap-content from setLayout above.
        WindowManager windowManager = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes(); 	// 获取对话框当前的参数值
        lp.width = display.getWidth();  // 宽度
        getWindow().setAttributes(lp);

    }
}
