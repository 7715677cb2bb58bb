/*
 * These two static methods forward to AppUtils and hide any method of the same signature in
 * DisplayUtil.
 */
package com.melnofen.android.uitls;

import android.content.Context;

public class DisplayUtils extends DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static int getRealNavBarHeight(Context context) {
        return AppUtils.getRealNavBarHeight(context);
    }
}
