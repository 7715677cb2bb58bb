/*
 * Reacts to a package being replaced. When the replaced package is this app, it cancels the update
 * notification, relaunches the main screen and removes the downloaded installer files.
 */
package com.melnofen.android.recevier;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.FileUtils;

import java.io.File;

import app.sport.SportConfig;

public class DownloadReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            String packageName = intent.getData().getEncodedSchemeSpecificPart();//安装成功的包名
            if (SportConfig.enabled) {
                Log.d("TAG", "更新安装成功....." + packageName);
            }
            // Updates to other apps are ignored; only this app's own replacement triggers the
            // cleanup.
            if (packageName.equals(context.getPackageName())) {
                //关闭通知栏
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Falls back to id 0 when the intent carries no notificationId extra.
                int id = intent.getIntExtra("notificationId", 0);
                notificationManager.cancel(id);

                Intent appIntent = new Intent(context, MainActivity.class);
                // The new-task flag is needed because the start comes from a receiver context, not
                // an activity.
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appIntent);

                //删除更新的文件
                try {
                    File file = new File(FileUtils.getStoragePath("apkDownload"));
                    if (file.exists() && file.isDirectory()) {
                        File[] files = file.listFiles();
                        for (File f : files) {
                            // Only files whose names contain Melnofen are deleted; other files in
                            // the apkDownload directory stay.
                            if (f.getName().contains("Melnofen")) {
                                if (SportConfig.enabled) {
                                    Log.d("TAG", "删除安装文件：" + f.getName());
                                }
                                f.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while listing or deleting is logged and swallowed, so the
                    // receiver still returns normally.
                    Log.e("TAG", "onReceive FGui ACTION_PACKAGE_REPLACED error:", e);
                }
            }
        }
    }
}
