/*
 * Tests SetPasswordActivity as a logged-in user reaches it: MainActivity's Me tab, its settings
 * dialog, then the change-password row. change() fills the old, new and confirm fields, taps the
 * button and settles. The tests then check the hashed password the backend keeps, the latest
 * toast, or a message on screen. One test points the login host at a port with no listener to
 * force a network failure.
 */
package com.melnofen.android.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.melnofen.android.BackendTest;
import com.melnofen.android.api.Api;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest extends BackendTest {
    private static final String ACCOUNT = "254712000222";

    /**
     * Built by loggedIn before each test from the intent the change-password row starts; change()
     * acts on it.
     */
    private SetPasswordActivity set;

    @Before
    public void loggedIn() throws Exception {
        // Registers the account, then logs in with its local form, so the home screen opens with a
        // session.
        registered("ke", ACCOUNT, "secret1");
        logIn("ke", "0712000222", "secret1");
        // MainActivity, its Me tab, Settings, Change password
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tap(main.presentBonusDialog.closeButton); // the first-deposit bonus offer that meets a new account
        // Opens the Me tab, whose settings entry is tapped after the settle.
        tap(main.findViewById(R.id.rl_me_container));
        settle();
        tap(main.findViewById(R.id.ll_setting));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Cleared here so that the next started intent is the one from the change-password row,
        // not from anything the home screen started.
        Shadows.shadowOf(main).clearNextStartedActivities();
        // Settings shows a dialog rather than an activity, so the row is found in the latest
        // dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_change_the_password));
        set = Robolectric.buildActivity(SetPasswordActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Fills in all three fields before the tap. old is the current password, fresh is the new one,
     * and again is the confirmation that must match fresh.
     */
    private void change(String old, String fresh, String again) {
        ((EditText) set.findViewById(R.id.set_password_et_old)).setText(old);
        ((EditText) set.findViewById(R.id.set_password_et)).setText(fresh);
        ((EditText) set.findViewById(R.id.set_password_et_new)).setText(again);
        tap(set.findViewById(R.id.set_password_btn_ll));
        settle();
    }

    @Test
    public void changesThePassword() {
        change("secret1", "secret2", "secret2");
        assertEquals(MelnofenUtils.md5HashSafe("secret2YOUR_PASSWORD_SALT"), backend.account(ACCOUNT).password);
        assertEquals(set.getString(R.string.reset_password_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNetworkFailureGivesTheButtonBack() {
        Api.LOGIN_HOST = "http://127.0.0.1:1"; // nothing listens there: the request fails without an answer
        change("secret1", "secret2", "secret2");
        // A failed request must turn the button back on, so the user can send the change again.
        assertTrue(set.findViewById(R.id.set_password_btn_ll).isEnabled());
        // With no response at all, the latest toast is the generic network error.
        assertEquals(set.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongOldPasswordShowsTheBackendsMessage() {
        change("wrong12", "secret2", "secret2");
        // The backend's refusal text is shown on the screen itself.
        assertTrue(seen(set.getWindow().getDecorView(), "The old password is wrong"));
        // The stored hash is still that of the original password, so a refused change writes
        // nothing to the backend.
        assertEquals(MelnofenUtils.md5HashSafe("secret1YOUR_PASSWORD_SALT"), backend.account(ACCOUNT).password);
    }

    @Test
    public void aConfirmationThatDiffersIsRefused() {
        change("secret1", "pear8910", "pear8911");
        assertTrue(seen(set.getWindow().getDecorView(), "The two new passwords do not match"));
        assertEquals(MelnofenUtils.md5HashSafe("secret1YOUR_PASSWORD_SALT"), backend.account(ACCOUNT).password);
    }
}
