/*
 * Tests the welcome pager: paging through its four info pages and leaving by either button. Each
 * page's text is checked on screen after a scroll settles. The "bet now" button appears only on
 * the last page, and the page dots hide there. Both the "bet now" and skip buttons set the
 * "is_flash" preference and finish the activity, which the tests check through PrefStore.
 */
package com.melnofen.android.ui.activity.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melnofen.android.EndActivities;
import com.melnofen.android.uitls.PrefStore;

import org.junit.Rule;
import org.junit.Test;

import static com.melnofen.android.BackendTest.seen;
import static com.melnofen.android.BackendTest.tap;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {
    @Rule public final EndActivities endActivities = new EndActivities();

    @Test
    public void pagesThroughItsPagesThenBetNowSetsIsFlashAndCloses() {
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        View screen = welcome.getWindow().getDecorView();
        assertTrue(seen(screen, welcome.welcomeInfos[0]));
        // The "bet now" button is hidden on the first page and only appears once the last page is
        // reached.
        assertEquals(View.GONE, welcome.betNowText.getVisibility());

        welcome.bannerView.stop(); // the user pages; the banner's own 3 s loop would page too
        for (int page = 1; page < 4; page++) {
            // A swipe settles on the next page (the banner reports only pages reached by scrolling).
            welcome.bannerView.setCurrentItem(page + 1, true);
            // 400 ms of virtual time lets the smooth scroll finish, so the page-change callback
            // has run before the check.
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            assertTrue(seen(screen, welcome.welcomeInfos[page]));
        }
        // After page 3, the last of four, the button shows and the dots hide.
        assertEquals(View.VISIBLE, welcome.betNowText.getVisibility());
        assertEquals(View.GONE, welcome.dotLayout.getVisibility());

        // The flag is checked as false before the tap, so the tap itself is shown to set it.
        assertFalse(PrefStore.getBoolean2("is_flash", false));
        tap(welcome.betNowText);
        assertTrue(PrefStore.getBoolean2("is_flash", false));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void skipSetsIsFlashAndCloses() {
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // Skip works from the first page, without paging through.
        tap(welcome.skipText);
        assertTrue(PrefStore.getBoolean2("is_flash", false));
        assertTrue(welcome.isFinishing());
    }
}
