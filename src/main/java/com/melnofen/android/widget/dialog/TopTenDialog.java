/*
 * Shows a fixed-size, centered, non-cancelable dialog from the top ten layout. Its only wired
 * control, the close layout, forwards clicks to the caller's listener, so that listener is
 * responsible for dismissing it.
 */
package com.melnofen.android.widget.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.androidgsavvggplay.R;

public class TopTenDialog extends Dialog {
    public final View contentView;
    public final LinearLayout closeLayout;

    public TopTenDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.dialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.top_ten_dialog_layout, null, false);
        this.setCancelable(false);
        closeLayout = contentView.findViewById(R.id.close_dialog);
        closeLayout.setOnClickListener(listener);
        setContentView(contentView);

        if (getWindow() != null) {
            // The 328 by 184 dp sizes are passed through DensityUtils.convertDpToPx. They become
            // the window size only once setAttributes runs below.
            int width = DensityUtils.convertDpToPx(MyApp.instance, 328.0F);  // 宽度
            int height = DensityUtils.convertDpToPx(MyApp.instance, 184.0F);    // 高度
            getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager windowManager = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay();
            // The explicit width, height and center gravity replace the wrap-content size from
            // setLayout, because setAttributes is applied last.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = width;
            lp.height = height;
            lp.gravity = Gravity.CENTER;
            getWindow().setAttributes(lp);
        }
    }
}
