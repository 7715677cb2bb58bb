package com.melnofen.android;

import backend.StandInBackend;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Runs a test class's app against the stand-in backend, with the app's hosts pointed at it. */
public abstract class BackendTest {
    protected static StandInBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = new StandInBackend().start();
    }

    /** Api's hosts are set once the Application exists: Api's static initialiser reads MyApp.instance. */
    @Before
    public void pointApp() {
        backend.pointApp();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Lets the app's requests reach the backend and their answers come back to the main looper. */
    protected static void settle() {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
