/*
 * Reads app and device facts from the platform: app labels and the version name through
 * PackageManager, screen size from the application resources' display metrics, and model and OS
 * strings from android.os.Build. DeviceInfo's field initializers call several of these methods.
 */
package com.melnofen.android.uitls;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melnofen.android.MyApp;

public class SystemInfo {

    /**
     * Returns "" when the package isn't installed, because NameNotFoundException is swallowed.
     */
    public static String getAppLabel(String packageName) {
        PackageManager packageManager = MyApp.instance.getPackageManager();
        String appName = "";
        try {
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appName;
    }

    public static int getScreenHeight() {
        return MyApp.instance.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return MyApp.instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getAppVersionName() {
        PackageInfo pinfo = null;
        try {
            PackageManager pm = MyApp.instance.getPackageManager();
            pinfo = pm.getPackageInfo(MyApp.instance.getPackageName(), 0);
        } catch (Exception e) {
            CommonUtils.logException(e, 339);
        }
        // Returns "1.0" when the package lookup fails, after logging the exception.
        return pinfo == null ? "1.0" : pinfo.versionName;
    }


    /**
     * Joins brand and model with an underscore; getDeviceId adds the build ID as a third part.
     */
    public static String getDeviceModel() {
        return android.os.Build.BRAND + "_" + android.os.Build.MODEL;
    }

    public static String getDeviceId() {
        return android.os.Build.BRAND + "_" + android.os.Build.MODEL + "_" + android.os.Build.ID;
    }

    /**
     * For example, a device reporting release 13 gives "android_13".
     */
    public static String getOsVersion() {
        return "android_" + android.os.Build.VERSION.RELEASE;
    }

}
