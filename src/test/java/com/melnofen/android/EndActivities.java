package com.melnofen.android;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * After each test, ends the activities it started that are still alive, newest first, as Android ends a finished
 * activity: pause (if resumed), stop (if started), destroy, and its window removed. Their onDestroy undoes what they
 * registered (FragmentHome on the EventBus, match listeners in WebSocketReceiver).
 */
public class EndActivities extends ExternalResource {
    private static final int CREATED = 1, STARTED = 2, RESUMED = 3;
    private final Map<Activity, Integer> alive = new LinkedHashMap<>(); // in the order they were created
    private final Application.ActivityLifecycleCallbacks track = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity a, Bundle state) { alive.put(a, CREATED); }
        @Override public void onActivityStarted(Activity a) { alive.put(a, STARTED); }
        @Override public void onActivityResumed(Activity a) { alive.put(a, RESUMED); }
        @Override public void onActivityPaused(Activity a) { alive.put(a, STARTED); }
        @Override public void onActivityStopped(Activity a) { alive.put(a, CREATED); }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
        @Override public void onActivityDestroyed(Activity a) { alive.remove(a); }
    };

    @Override
    protected void before() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(track);
    }

    @Override
    public void after() {
        List<Activity> newestFirst = new ArrayList<>(alive.keySet());
        Collections.reverse(newestFirst);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (Activity a : newestFirst) { // the steps ActivityController.pause(), stop() and destroy() take
            if (!alive.containsKey(a)) continue; // ended by another's onDestroy
            ActivityReflector activity = reflector(ActivityReflector.class, a);
            if (alive.get(a) == RESUMED) looper.runPaused(() -> activity.getInstrumentation().callActivityOnPause(a));
            if (alive.get(a) == STARTED) looper.runPaused(() -> activity.performStop(true, "stop()"));
            looper.runPaused(() -> activity.getInstrumentation().callActivityOnDestroy(a));
            if (activity.getWindowAdded()) a.getWindowManager().removeViewImmediate(a.getWindow().getDecorView());
        }
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(track);
    }
}
