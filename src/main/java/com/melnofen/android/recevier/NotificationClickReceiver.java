/*
 * On any broadcast it receives, it passes the intent's app_path string extra to
 * InstallUtils.installApk without checking the action.
 */
package com.melnofen.android.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melnofen.android.uitls.InstallUtils;

public class NotificationClickReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        InstallUtils.installApk(intent.getStringExtra("app_path"));
    }
}
