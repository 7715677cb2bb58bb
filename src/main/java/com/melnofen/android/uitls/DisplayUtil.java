/*
 * Helpers that work through the application context: one launches another installed app by package
 * name, and the others read the default display's pixel size through WindowManager.
 */
package com.melnofen.android.uitls;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.melnofen.android.MyApp;

public class DisplayUtil {

    /**
     * Returns false when the package has no launch intent, for example when it isn't installed or
     * has no launcher activity.
     */
    public static boolean launchApp(String pkgName) {
        PackageManager packageManager = MyApp.instance.getPackageManager();
        Intent packageInfo = packageManager.getLaunchIntentForPackage(pkgName);
        if (packageInfo == null) {
            return false;
        } else {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than from an Activity.
            packageInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.instance.startActivity(packageInfo);
            return true;
        }
    }

    public static int getScreenHeight() {
        WindowManager windowManager = (WindowManager) MyApp.instance.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Width and height follow the current orientation, so they swap when the screen rotates.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth() {
        WindowManager windowManager = (WindowManager) MyApp.instance.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
