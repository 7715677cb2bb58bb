/*
 * Opens GlobalDialogActivity with an "order_win" intent that carries an OrderWin, taps share,
 * waits for the share dialog's image path, then taps its zoom view. The intent recorded for the
 * zoom is used to build ImageBrowserActivity, and the test checks that the bitmap it shows is the
 * full picture with yellow ink on it. Native graphics mode makes the drawn pixels real.
 */
package com.melnofen.android.widget.dialog;

import static org.junit.Assert.assertEquals;
import static com.melnofen.android.BackendTest.tap;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.melnofen.android.EndActivities;
import com.melnofen.android.api.bean.OrderWin;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.android.ui.activity.ImageBrowserActivity;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderWinDialogTest {
    @Rule public final EndActivities endActivities = new EndActivities();

    @Test
    public void aWonTicketIsSharedAsAPictureTheImageBrowserShows() throws Exception {
        OrderWin win = new OrderWin();
        win.orderId = 100002;
        win.rewardAmount = 210;
        // as WebSocketReceiver opens it on the order_win push
        Intent push = new Intent(RuntimeEnvironment.getApplication(), GlobalDialogActivity.class)
                .putExtra("from", "order_win").putExtra("message", win);
        // setup() takes the activity through its launch lifecycle, and the idle that follows lets
        // the win dialog show so that getLatestDialog() finds it.
        GlobalDialogActivity activity = Robolectric.buildActivity(GlobalDialogActivity.class, push).setup().get();
        ShadowLooper.idleMainLooper();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_button));
        ShareJalvedorDialog share = (ShareJalvedorDialog) ShadowDialog.getLatestDialog();
        // imagePath is filled in later. Each round sleeps real time and then runs queued
        // main-thread work, giving up after 100 rounds of 50 ms, about five seconds.
        for (int i = 0; i < 100 && share.imagePath == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A final idle runs anything posted during the last round before the zoom tap.
        ShadowLooper.idleMainLooper();
        tap(share.zoomView);
        // The shadow only records the started intent, so the test builds the browser from that
        // intent itself.
        Intent zoom = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), zoom.getComponent().getClassName());
        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, zoom).setup().get();
        Bitmap pic = ((BitmapDrawable) browser.picView.getDrawable()).getBitmap();
        assertTrue(pic.getWidth() + "x" + pic.getHeight(), pic.getWidth() >= 300 && pic.getHeight() >= 160); // the won-ticket art, not a 43x28 block
        boolean yellow = false; // the win drawn on it in the art's yellow
        // Sampling every second pixel in both directions reads a quarter of the picture. The scan
        // stops at the first pixel with red > 200, green > 180 and blue < 100.
        for (int x = 0; x < pic.getWidth() && !yellow; x += 2)
            for (int y = 0; y < pic.getHeight() && !yellow; y += 2)
                yellow = Color.red(pic.getPixel(x, y)) > 200 && Color.green(pic.getPixel(x, y)) > 180 && Color.blue(pic.getPixel(x, y)) < 100;
        assertTrue(yellow);
    }
}
