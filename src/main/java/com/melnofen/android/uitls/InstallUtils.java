/*
 * Starts the system installer for an APK file through the application context. Also checks whether
 * a given package has an activity that can be launched.
 */
package com.melnofen.android.uitls;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.melnofen.android.MyApp;

import java.io.File;

import app.sport.SportConfig;

/**
 * 工具类 - 应用安装
 */
public class InstallUtils {

    public static void installApk(String path) {
        if (SportConfig.enabled) {
            Log.d("InstallUtils", "apkInstall, path = " + path);
        }

        if (TextUtils.isEmpty(path)) {
            return;
        }
        File apkFile = new File(path);
        if (apkFile.exists()) {
            if (SportConfig.enabled) {
                Log.d("InstallUtils", "apkInstall, default mode");
            }
            Uri apkUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(MyApp.instance, MyApp.instance.getPackageName() + ".fileprovider", apkFile);
            } else {
                apkUri = Uri.fromFile(apkFile);
            }
            if (SportConfig.enabled) {
                Log.d("InstallUtils", "apkUri==" + apkUri);
            }
            if (apkUri == null) {
                return;
            }
            //调起安装
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // NEW_TASK is required because the activity is started from the application context,
            // not from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the installer open the content Uri, which it could not read otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            MyApp.instance.startActivity(intent);
        } else {
            ToastUtils.showToast("安装包不存在！");
        }
    }

    public static boolean canLaunchApp(Context context, String packageName) {
        // Returns true only when the package has a launch intent that also resolves to an
        // activity. A null or empty name, or no launch intent, gives false.
        if (packageName != null && !packageName.isEmpty()) {
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                return launchIntent.resolveActivity(packageManager) != null;
            }
        }
        return false;
    }
}
