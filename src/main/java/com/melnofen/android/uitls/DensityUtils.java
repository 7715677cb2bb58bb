/*
 * Five of the six methods make the same AppUtils.dpToPx call under different names, so they agree
 * for any one context and dp value; spToPx alone goes to AppUtils.spToPx.
 */
package com.melnofen.android.uitls;

import android.content.Context;

/**
 * dp and sp conversions, rounded to the nearest pixel as AppUtils does.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static int convertDpToPx(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return AppUtils.spToPx(context, sp);
    }
}
