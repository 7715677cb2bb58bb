// Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan.autosize): rescales the display metrics so that
// the screen is always DESIGN_WIDTH_IN_DP wide, as the app's layouts were drawn for that width.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    public static final int DESIGN_WIDTH_IN_DP = 360;
    private static float fontScale;

    public static void autoConvertDensityOfGlobal(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (fontScale == 0) fontScale = metrics.scaledDensity / metrics.density;
        float density = (float) metrics.widthPixels / DESIGN_WIDTH_IN_DP;
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
