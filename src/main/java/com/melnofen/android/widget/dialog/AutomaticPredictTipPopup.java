/*
 * Shows a caller-supplied tip view in a popup window that is 218dp wide and 136dp tall. The popup
 * is placed 73dp from the left edge of the screen, level with the top of the anchor view. Tapping
 * the tip's frame dismisses the popup, and tapping its text runs the caller's listener.
 */
package com.melnofen.android.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.androidgsavvggplay.R;

public class AutomaticPredictTipPopup extends PopupWindow {
    public final View tipView;
    public final Activity activity;
    public TextView tipText;

    public AutomaticPredictTipPopup(Activity context, View content, View.OnClickListener listener) {
        this.tipView = content;
        this.activity = context;
        FrameLayout textContainer = tipView.findViewById(R.id.tip_fl);
        textContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutomaticPredictTipPopup.this.dismiss();
            }
        });
        setWidth(MelnofenUtils.dpToPx(MyApp.instance, 218));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable, here fully transparent (color 0), lets PopupWindow handle outside
        // touches on older Android versions, so the outside-touch flag above takes effect.
        setBackgroundDrawable(new ColorDrawable(0));
        setContentView(content);
        tipText = tipView.findViewById(R.id.automatic_predict_tip_tv);
        // This listener comes from the caller and does not dismiss the popup, unlike the frame's
        // listener above.
        tipText.setOnClickListener(listener);
    }

    public void showAtAnchor(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // With NO_GRAVITY, the x and y passed below are absolute screen offsets, so the popup's
        // top matches the anchor's top. For example, an anchor whose top is at 600px opens the tip
        // at y=600px and x=73dp.
        setHeight(MelnofenUtils.dpToPx(MyApp.instance, 136));
        showAtLocation(view,
                Gravity.NO_GRAVITY,
                MelnofenUtils.dpToPx(MyApp.instance, 73),
                location[1]);

    }

}
