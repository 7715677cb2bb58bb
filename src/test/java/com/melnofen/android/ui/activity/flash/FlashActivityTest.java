/*
 * Tests the launch screen's two timed paths under Robolectric, driving the main looper's virtual
 * clock to check when the activity starts finishing. With the "is_flash" preference unset it
 * closes on a short delay; with the preference set and a launch image cached, it shows that image
 * across the window and stays open longer.
 */
package com.melnofen.android.ui.activity.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.melnofen.android.EndActivities;
import com.melnofen.android.api.cache.CacheManager;
import com.melnofen.android.uitls.PrefStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {
    @Rule public final EndActivities endActivities = new EndActivities();

    @Test
    public void closesAfterItsDelayWhenIsFlashIsUnset() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // The two idles bracket the close delay: still open at 900 ms, finishing by 1100 ms, so
        // the delay falls between those two times.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertFalse(flash.isFinishing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(flash.isFinishing());
    }

    @Test
    public void showsTheCachedLaunchImage() {
        // The cache key must match the one the activity reads, and the 3600 argument gives the
        // entry a lifetime so it is present when setup runs.
        PrefStore.putBoolean("is_flash", true);
        CacheManager.getCache().put("getLaunchedImage_CM",
                new BitmapDrawable(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), 3600);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertTrue(flash.flashImage.isShown());
        // The image view fills the whole decor view's height, not just a part of the screen.
        assertEquals(flash.getWindow().getDecorView().getHeight(), flash.flashImage.getHeight());
        assertFalse(flash.isFinishing());
        // Once the cached image is shown, the close comes later than on the unset path, within
        // 2100 ms of idling.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertTrue(flash.isFinishing());
    }
}
