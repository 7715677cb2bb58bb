package com.melnofen.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import backend.StandInBackend;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android would: the stand-in backend on 127.0.0.1 with the app's hosts pointed at
 * it, the manifest's Application, then its LAUNCHER activity and what that activity starts; runs the
 * main looper, prints the texts on screen and writes a PNG of each window to target/start-*.png.
 * Run with `mvn -q test -Dtest=StartApp`, or its main.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static StandInBackend backend;

    /**
     * The exit status is 0 only when every test passed, so a shell or script can check the run.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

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

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the manifest's activity with MAIN and LAUNCHER, as the home screen does.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = show(launcher);
        Intent next;
        // Only intents started by the launcher activity are drained here; an activity that show()
        // builds in this loop may start others, and those are not followed.
        while ((next = Shadows.shadowOf(main).getNextStartedActivity()) != null) {
            // An intent with no component is implicit, so there is no class to build and it is
            // only printed.
            if (next.getComponent() == null) {
                System.out.println("== started outside the app: " + next);
            } else {
                show(next);
            }
        }
    }

    static Activity show(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the component names a class that is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // There are 30 rounds of 100 ms looper time and a 20 ms real sleep: 3 s of posted and
        // delayed work may run, and about 0.6 s of wall time lets background threads post their
        // results back before the screen is read.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(root);
        // Width and height are at least 1 because Bitmap.createBitmap refuses a zero size, which a
        // window that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getAbsolutePath());
        return activity;
    }

    static void printTexts(View view) {
        // isShown() is false if this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        // Buttons and edit fields are TextViews too, so their labels print as well; texts come out
        // in depth-first order of the view tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
