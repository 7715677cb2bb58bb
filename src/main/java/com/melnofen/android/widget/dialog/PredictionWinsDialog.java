/*
 * Shows a cancelable dialog with a transparent window background, sized from the display, that
 * never closes itself from its own code. Both its close icon and any touch that lands outside the
 * window post a close-request message through EventBusUtils, and whatever handles that action does
 * the closing.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.androidgsavvggplay.R;

public class PredictionWinsDialog extends Dialog {

    public final View rootView;
    public ImageView closeIcon;

    public PredictionWinsDialog(@NonNull Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.predictionwinsdialog, null, false);
        closeIcon = rootView.findViewById(R.id.iv_close);
        // The icon only posts the event; it does not call dismiss, so the dialog stays until the
        // event is handled elsewhere.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPredictionEvent();
            }
        });
        setContentView(rootView);
        setCancelable(true);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager wm = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Sizes the window from the default display; on a 1080 x 2340 display this gives (int)
        // 1036.8 = 1036 wide and 1404 high.
        int resultWidth = (int) (display.getWidth() * 0.96);
        int resultHeight = (int) (display.getHeight() * 0.6);
        window.setLayout(resultWidth, resultHeight);
    }

    /**
     * A fresh Message carries only the action code in what; no arguments or object are attached.
     */
    public final void sendPredictionEvent() {
        Message msg = new Message();
        msg.what = EventBusAction.ACTION_PREDICTION_TRANSPARENT_DIALOG_ACTIVITY_CLOSE;
        EventBusUtils.sendEvent(msg);
    }

    // 判断触摸点是否在窗口之外
    public final boolean isOutsideTouch(Context context, MotionEvent event) {
        // Coordinates are relative to the window, so points left of or above it are negative; the
        // scaled window touch slop widens the bounds, so with slop 16 and a 1036 px decor width, x
        // = 1050 counts as inside and x = 1060 as outside.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    /**
     * The event is always passed on to super after the check, so the platform's own
     * cancel-on-outside-touch handling still runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isOutsideTouch(getContext(), event)) {
            sendPredictionEvent();
        }
        return super.onTouchEvent(event);
    }

    /**
     * A factory that only calls the constructor and adds no extra setup.
     */
    public static PredictionWinsDialog create(Context context) {

        return new PredictionWinsDialog(context);
    }
}
