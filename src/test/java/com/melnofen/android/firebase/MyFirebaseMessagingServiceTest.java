/*
 * Drives the messaging service directly under Robolectric and checks its effects through the
 * shadowed NotificationManager or the backend that BackendTest supplies. Each test gets a freshly
 * created service, feeds it one message or token, and reads the outcome back. The first test also
 * follows the posted notification's content intent into MainActivity to confirm which dialog it
 * opens and what that dialog reads.
 */
package com.melnofen.android.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest extends BackendTest {
    private MyFirebaseMessagingService service;
    private ShadowNotificationManager notifications;

    @Before
    public void firebaseService() {
        // create() runs the service's onCreate, so onMessageReceived and onNewToken are called on
        // a service in its started state; @Before builds a new one for every test.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Shadow of the application's NotificationManager, which lets each notification the
        // service posts be read back by its id.
        notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aDataMessageBecomesANotificationWhoseTapOpensItsDialog() {
        service.onMessageReceived(new RemoteMessage.Builder("melnofen@fcm.googleapis.com")
                .addData("title", "Big match tonight").addData("content", "Arsenal v Chelsea kicks off at 20:00").build());
        // The data message's notification is expected under id 0; getNotification answers null for
        // an id nothing was posted under, which the empty-message test relies on.
        Notification shown = notifications.getNotification(0);
        assertEquals("Big match tonight", shown.extras.getString(Notification.EXTRA_TITLE));

        // getSavedIntent recovers the Intent wrapped in the PendingIntent, so MainActivity can be
        // started exactly as a tap on the notification would start it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // assertSame ties the latest shown dialog to the activity's notifyDialog field rather than
        // to any dialog at all.
        assertSame(main.notifyDialog, ShadowDialog.getLatestDialog());
        assertTrue(main.notifyDialog.isShowing());
        View dialog = main.notifyDialog.getWindow().getDecorView();
        // If either string is missing, the failure message lists every text found in the dialog's
        // window.
        assertTrue(texts(dialog).toString(), seen(dialog, "Big match tonight") && seen(dialog, "Arsenal v Chelsea kicks off at 20:00"));
    }

    @Test
    public void aMessageWithoutDataShowsNothing() {
        // A message with no data entries at all, so there is neither title nor content to show.
        service.onMessageReceived(new RemoteMessage.Builder("melnofen@fcm.googleapis.com").build());
        assertNull(notifications.getNotification(0)); // only the ongoing shortcut (id 1) stands
    }

    @Test
    public void aNewTokenIsReported() {
        service.onNewToken("fcm-token-1");
        // Lets the token report reach the backend before its token map is checked.
        settle();
        assertTrue(backend.fcmTokens.containsValue("fcm-token-1"));
    }
}
