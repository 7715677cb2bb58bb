/*
 * Shows a confirmation dialog that cannot be cancelled; its text is set through setContentText and
 * its only control is the OK view, which closes it. The constructor inflates the layout, stretches
 * the window to the full width of the default display and wires the OK click. setShouldFinish
 * decides whether that click also finishes the hosting Activity.
 */
package com.melnofen.android.widget.dialog;

import android.app.Activity;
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

public class ConfirmDialog extends Dialog {

    public Context context;
    public View contentView;
    /**
     * Read when OK is clicked, so it can be changed at any time before then. When it is true, the
     * context passed in must be an Activity, because the click casts it.
     */
    public boolean shouldFinish = false;

    public TextView contentTv;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null, false);
        this.setContentView(contentView);

        // Back presses and outside touches do not close the dialog, so the OK view is the only way
        // out.
        this.setCancelable(false);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER);
        WindowManager windowManager = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // Replaces the MATCH_PARENT width set above with the display's width in pixels.
        lp.width = (display.getWidth()); //设置宽度

        getWindow().setAttributes(lp);

        contentTv = contentView.findViewById(R.id.dialog_confirm_content_tv);
        contentView.findViewById(R.id.dialog_confirm_ok_atv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();

                if (shouldFinish) {
                    ((Activity)context).finish();
                }
            }
        });
    }

    public void setShouldFinish(boolean shouldFinish) {
        this.shouldFinish = shouldFinish;
    }

    public void setContentText(String content) {
        contentTv.setText(content);
    }

}
