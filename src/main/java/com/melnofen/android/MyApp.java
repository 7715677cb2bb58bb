/*
 * Application class that prepares process-wide services at startup and tracks which activity is in
 * front. attachBaseContext wraps the context for locale first. onCreate then publishes this
 * instance through the static fields and registers itself for activity lifecycle callbacks. It
 * also does setup that only the main process needs and starts the analytics SDKs.
 * onActivityResumed stores the resumed activity, which getCurrentActivity and the decor-view
 * helpers read to reach the screen in front.
 */
package com.melnofen.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.melnofen.android.adjust.AdjustEventUtils;
import com.melnofen.android.recevier.WebSocketReceiver;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.ProcessNames;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.RegionMenuUtils;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.notification2.Logger;
import app.notification.NotificationHelper;
import app.sport.SportConfig;
import app.tracking.FcmTokenManager;
import locale.LocaleContextWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import jalvedor.JalveDorManager;

public class MyApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    public static MyApp instance;
    public static MyApp globalApp, appInstance;
    public static Context context, appContext;

    public static MyApp getInstance() {
        return instance;
    }

    public Activity currentActivity;
    public final String liveKey = "YOUR_LIVE_PUBLIC_KEY";
    public final String testKey = "YOUR_TEST_PUBLIC_KEY";

    /**
     * Each reflective step has its own try/catch, so if the first lookup fails the second block
     * still runs.
     */
    public final void disableHiddenApiWarning() {
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = clazz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver, and the
            // returned instance is the one whose field is changed.
            Object activityThread = declaredMethod.invoke(null);
            boolean isContainsMHiddenApiWarningShown = false;
            Field[] fields = cls.getDeclaredFields();
            // The fields are scanned before calling getDeclaredField, so the field is only written
            // if this platform version declares it.
            for (Field field : fields) {
                if (field.getName().equals("mHiddenApiWarningShown")) {
                    isContainsMHiddenApiWarningShown = true;
                }
            }

            if (isContainsMHiddenApiWarningShown) {
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void attachBaseContext(Context base) {
        Log.d("LoggerUtils","attachBaseContext: ");
        // The base context is wrapped before it reaches super, because the framework attaches the
        // base context once and resources are read from it afterwards.
        super.attachBaseContext(LocaleContextWrapper.wrap(base));
    }

    public Activity getCurrentActivity() {
        // The field holds the last resumed activity, and no shown callback clears it, so a
        // finishing one is skipped. In that case the activity comes from ActivityStack instead.
        if (currentActivity == null || currentActivity.isFinishing()) {
            return ActivityStack.getInstance().currentActivity();
        } else {
            return currentActivity;
        }
    }

    public Activity currentActivity() {
        return getCurrentActivity();
    }

    public void removeViewFromDecor(View view) {
        // This uses the tracked field directly, with no ActivityStack fallback, so when nothing
        // usable is tracked it returns without doing anything.
        if (currentActivity == null || currentActivity.isFinishing()) return;
        ViewGroup decorView = (ViewGroup) currentActivity.getWindow().getDecorView();
        int index = decorView.indexOfChild(view);
        // indexOfChild returns -1 when the view is not a direct child of the decor view, and
        // removal is skipped in that case.
        if (index != -1) {
            decorView.removeView(view);
        }
    }

    public void addViewToDecor(View view) {
        if (currentActivity == null || currentActivity.isFinishing()) return;
        ViewGroup decorView = (ViewGroup) currentActivity.getWindow().getDecorView();
        // The view must not already have a parent, or Android's addView throws
        // IllegalStateException.
        decorView.addView(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The sink discards every message, and isEnabled reads SportConfig.enabled on each call,
        // so the assignment from preferences below takes effect without installing the sink again.
        Logger.setSink(new Logger.LogSink() {
            @Override public void write(String msg) { }
            @Override public boolean isEnabled() { return SportConfig.enabled; }
        });
        instance = this;
        globalApp = appInstance = this;
        context = appContext = this;
        Logger.logDefault("isGoogle: " + RegionMenuUtils.INSTANCE.isSpecialPackage());
        SportConfig.enabled = PrefStore.getBoolean2("DEBUG_SP", false);
        FirebaseApp.initializeApp(this);
        // Registering here is what lets onActivityResumed record currentActivity for the helpers
        // above.
        registerActivityLifecycleCallbacks(this);

        disableHiddenApiWarning();

        String processName = ProcessNames.getProcessName(this);
        // From API 28 a WebView data directory cannot be shared by several processes of one app,
        // so each process gets a suffix before any WebView is used in it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(processName);
        }
        // The isBlank check runs before equals, so a missing process name skips the block instead
        // of failing. Only the process named after the package runs the receiver, token, crash and
        // notification setup.
        if (!AppUtils.isBlank(processName) && processName.equals(getPackageName())) {
            JalveDorManager.restoreJalveDor();

            IntentFilter intentFilter = new IntentFilter("com.melnofen.android.ACTION_RECEIVE_PUSH_MATCH_MESSAGE");
            intentFilter.addAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
            // Not exported, so other apps cannot send these actions to the receiver. Below API 33
            // the flag is ignored, so there a permission that only this app holds keeps them out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(new WebSocketReceiver(), intentFilter, RECEIVER_NOT_EXPORTED);
            else registerReceiver(new WebSocketReceiver(), intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            try {
                // Token failures are caught so the rest of startup still runs.
                FcmTokenManager.getInstance().fetchAndReportToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Crash collection is turned off whenever the debug preference is on.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!SportConfig.enabled);

            NotificationHelper.showOngoingNotification(this);

        }

        // This runs outside the main-process check, so the Facebook SDK starts in every process of
        // the special package.
        if (RegionMenuUtils.INSTANCE.isSpecialPackage()) {
            FacebookSdk.sdkInitialize(this);
            if (SportConfig.enabled) {
                FacebookSdk.setIsDebugEnabled(true);
                FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            }
            AppEventsLogger.activateApp(this);
        }
        // Initialize Adjust
        initAdjust();
    }

    public final void initAdjust() {
        AdjustEventUtils.INSTANCE.initAdjust();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.logDefault("activity:onCreate" + activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
        // Adjust.onResume and Adjust.onPause are paired with the activity resume and pause
        // callbacks so Adjust can track foreground sessions.
        Adjust.onResume();
        Logger.logDefault("activity:onResumed" + activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
