/*
 * Tests changing the region from a logged-in Kenya session. The first test goes from
 * GeneralActivity to ChangeRegionActivity, taps Nigeria's row and confirms with the restart
 * dialog's second button. It then expects the user to be logged out, both region values to be "ng"
 * and MainActivity to be started. The second test opens ChangeRegionActivity directly and cancels
 * with the first button. It then checks each row's check icon by the drawable resource it was made
 * from.
 */
package com.melnofen.android.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChangeRegionActivityTest extends BackendTest {

    @Test
    public void changingTheRegionLogsOutAndRestartsInIt() throws Exception {
        registered("ke", "254712000888", "secret1");
        logIn("ke", "0712000888", "secret1");
        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The settings row names the current region, Kenya, before any change is made.
        assertTrue(seen(general.getWindow().getDecorView(), general.getString(R.string.string_change_region_kenya)));
        tap(general.findViewById(R.id.activity_general_change_region_rl));
        ChangeRegionActivity change = Robolectric.buildActivity(ChangeRegionActivity.class,
                Shadows.shadowOf(general).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        TextView nigeria = onScreenText(change.getWindow().getDecorView(), "Nigeria");
        // Taps the row that holds the Nigeria text, not the text view itself.
        tap((View) nigeria.getParent()); // the row
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The second button of the confirm dialog accepts the change and the restart.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_second_btn_tv));

        // Changing region ends the session, so the restarted app opens logged out.
        assertFalse(UserSession.isLoggedIn());
        assertEquals("ng", UserSession.getAreaInfo());
        assertEquals("ng", UserSession.getCountryCode()); // the country that picks the payment screens
        Intent restart = Shadows.shadowOf(change).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void cancellingTheRestartKeepsTheCurrentRegionChecked() throws Exception {
        registered("ke", "254712000889", "secret1");
        logIn("ke", "0712000889", "secret1");
        // Opened without an intent, because this test does not need the path through
        // GeneralActivity.
        ChangeRegionActivity change = Robolectric.buildActivity(ChangeRegionActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View screen = change.getWindow().getDecorView();

        tap((View) onScreenText(screen, "Nigeria").getParent());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_first_btn_tv)); // Cancel
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertTrue(UserSession.isLoggedIn());
        assertEquals(R.drawable.shape_change_region_checked, checkIcon(screen, "Kenya"));
        assertEquals(R.drawable.shape_change_region_no_checked, checkIcon(screen, "Nigeria"));
    }

    /** The check mark that the region's row shows. */
    private static int checkIcon(View screen, String region) {
        // Goes from the region's text to its row, then to the selection icon inside that row.
        ImageView icon = ((View) onScreenText(screen, region).getParent()).findViewById(R.id.activity_change_region_select_iv);
        // Compares the drawable's source resource id rather than pixels, so the checked and
        // unchecked shapes can be told apart under Robolectric.
        return Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
