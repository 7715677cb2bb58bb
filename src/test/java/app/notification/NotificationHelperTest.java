/*
 * Tests the items of the ongoing shortcut notification. The tap helper inflates its RemoteViews,
 * clicks one item and returns the intent the click started. That intent then launches MainActivity
 * to check where the user lands.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.JalveDorActivity;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest extends BackendTest {

    /** Taps one item of the ongoing shortcut notification that the app showed at start; returns the intent it sent. */
    private static Intent tap(int item) {
        Application app = RuntimeEnvironment.getApplication();
        // The notification with id 1 is fetched, and its ongoing flag is checked so the tap hits
        // the shortcut notice.
        Notification shortcut = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertTrue((shortcut.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // apply inflates the RemoteViews into a real view tree, which lets the item's click
        // handler fire.
        View shown = shortcut.contentView.apply(app, new FrameLayout(app));
        shown.findViewById(item).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theLiveItemOpensTheLiveTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap(R.id.notify_live)).setup().get();
        settle();
        // Index 1 is the tab the live item is expected to select.
        assertEquals(1, main.currentTab);
    }

    @Test
    public void theBetSlipItemOpensTheSlip() {
        Robolectric.buildActivity(MainActivity.class, tap(R.id.notify_home)).setup();
        List<String> opened = new ArrayList<>();
        // Every activity the application started is drained, since the slip may open after other
        // screens. The joined component names serve as the failure message.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            opened.add(String.valueOf(i.getComponent()));
        assertTrue(opened.toString(), opened.toString().contains(JalveDorActivity.class.getName()));
    }
}
