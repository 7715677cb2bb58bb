/*
 * Shows short messages through the application context while keeping only one toast alive. Each
 * show method first cancels the previous toast held in the static field, then makes, positions and
 * shows a new one.
 */
package com.melnofen.android.uitls;

import android.view.Gravity;
import android.widget.Toast;

import com.melnofen.android.MyApp;

public class ToastUtils {
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            // Clearing the field makes a second cancelToast call do nothing.
            toast = null;
        }
    }

    public static Toast toast = null;

    public static void showToastRes(int res) {
        // res is a string resource id, resolved through the application.
        showToast(MyApp.instance.getString(res));
    }

    public static void showToast(String result) {
        showToastAtBottom(result, Toast.LENGTH_SHORT);
    }

    /**
     * 底部显示
     *
     * @param result
     * @param duration Toast.LENGTH_SHORT 与 Toast.LENGTH_LONG
     */
    public static void showToastAtBottom(String result, int duration) {
        cancelToast();
        toast = Toast.makeText(MyApp.instance, result, duration);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    /**
     * 中间显示(需传字符串)
     *
     * @param msg
     */
    public static void showToastCentered(String msg) {
        cancelToast();
        toast = Toast.makeText(MyApp.instance, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
