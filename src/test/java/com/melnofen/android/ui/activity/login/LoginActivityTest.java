/*
 * Drives LoginActivity under Robolectric against the backend that BackendTest provides, with one
 * account registered before every test. The main test sets the region preference, opens
 * MainActivity, taps its login button and builds LoginActivity from the intent that tap started.
 * It then types a local mobile number and the password and checks the session token and the
 * analytics parameters. The other two tests go through logIn with a wrong or an empty password and
 * compare the tip text the screen shows.
 */
package com.melnofen.android.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.adjust.AdjustEventUtils;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends BackendTest {
    private static final String ACCOUNT = "254712345678";

    private LoginActivity login;

    @Before
    public void registered() throws Exception {
        // Runs before each test, so every test starts with this account present under the "ke"
        // region with password "secret1".
        registered("ke", ACCOUNT, "secret1");
    }

    private String tip() {
        return ((TextView) login.findViewById(R.id.login_tip_tv)).getText().toString();
    }

    @Test
    public void logsInWithPhoneAndPasswordFromTheHomeTitleBar() {
        PrefStore.putString("area_info", "ke");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Drops any intents MainActivity started while settling, so getNextStartedActivity on the
        // next lines returns the one the login button starts.
        Shadows.shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(R.id.app_login_btn));
        login = Robolectric.buildActivity(LoginActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        // Lets posts delayed up to 100 ms run, so the country prefix has been filled in before the
        // screen is searched for it.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(seen(login.getWindow().getDecorView(), "+254"));
        ((EditText) login.findViewById(R.id.login_mobile_et)).setText("0712345678");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("secret1");
        tap(login.findViewById(R.id.login_btn_ll));
        await(login::isFinishing); // the user info comes in a second request
        // Login counts as done only if the session holds exactly the token the backend issued for
        // this account.
        assertEquals(backend.account(ACCOUNT).token, UserSession.getToken());
        // The shared event parameters must carry the backend's user id but must never carry the
        // session token.
        Map<String, Object> event = AdjustEventUtils.INSTANCE.buildEventParams(null); // what every analytics event carries
        assertEquals(backend.account(ACCOUNT).userId, event.get("user_id"));
        assertFalse(event.containsKey("token"));
    }

    @Test
    public void aWrongPasswordShowsTheFailure() {
        login = logIn("ke", "712345678", "wrong12");
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.login_password_failure), tip());
        assertTrue(seen(login.getWindow().getDecorView(), tip()));
    }

    @Test
    public void anEmptyPasswordIsRefused() {
        login = logIn("ke", "712345678", "");
        assertEquals(login.getString(R.string.login_mobile_and_pwd_tips), tip());
        // After the refusal the login button is still enabled, so the user can correct the
        // password and try again.
        assertTrue(login.findViewById(R.id.login_btn_ll).isEnabled());
        assertFalse(login.isFinishing());
    }
}
