/*
 * Hands clients that bind to it the binder of the PushSocketManager singleton, built with this
 * service as context; the service keeps no state of its own.
 */
package com.melnofen.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.push.PushSocketManager;

public class MelnofenService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return PushSocketManager.getInstance(this).getBinder();
    }
}
