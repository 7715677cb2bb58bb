/*
 * Shows a centered, non-cancelable message dialog with a title and body text that callers fill
 * through setContent and setTitleText. The only way out is the OK view, whose click calls
 * cancel(). The window drops its background so the layout's own shape shows, and its width is then
 * forced to the default display width read through MyApp.instance.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.androidgsavvggplay.R;

public class BvnErrorDialog extends Dialog {
    public Context context;
    public View contentView;

    public TextView contentText;

    public TextView titleText;

    public BvnErrorDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bvn_error, null, false);
        setContentView(contentView);
        // With cancel disabled, neither the back key nor an outside touch closes the dialog.
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        Display d = ((WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // This pixel width replaces the MATCH_PARENT set above, so the dialog spans the full
        // display width.
        lp.width = d.getWidth();
        getWindow().setAttributes(lp);

        contentText = contentView.findViewById(R.id.dialog_bvn_error_content_tv);
        titleText = contentView.findViewById(R.id.dialog_bvn_error_title_tv);

        contentView.findViewById(R.id.dialog_bvn_error_ok_atv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

    }


    public void setContent(String content){
        contentText.setText(content);
    }

    public void setTitleText(String text){
        titleText.setText(text);
    }
}
