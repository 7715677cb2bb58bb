/*
 * Checks both ways SupportChatLauncher reaches support: showMessage opens the dialler with a code,
 * and showTip opens the messaging app with a number and a body.
 */
package com.melnofen.android.uitls;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.melnofen.android.EndActivities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SupportChatLauncherTest {
    @Rule public final EndActivities endActivities = new EndActivities();

    /**
     * Read from the application's shadow, which records activities started from any screen.
     */
    private static Intent started() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void callUsDialsAndTheSmsWayOpensTheMessageApp() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SupportChatLauncher.showMessage(screen, "*123#");
        Intent call = started();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The '#' of the code is percent-encoded as %23 in the tel: URI, while '*' is kept as is.
        assertEquals("tel:*123%23", call.getData().toString());

        SupportChatLauncher.showTip(screen, "0700000001", "9*");
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:0700000001", sms.getData().toString());
        // The body travels in the sms_body extra that messaging apps read.
        assertEquals("9*", sms.getStringExtra("sms_body"));
    }
}
