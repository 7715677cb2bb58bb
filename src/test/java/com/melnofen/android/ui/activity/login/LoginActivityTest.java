package com.melnofen.android.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends BackendTest {
    private static final String ACCOUNT = "254712345678";

    private LoginActivity login;

    @Before
    public void registered() throws Exception {
        registered("ke", ACCOUNT, "secret1");
    }

    private String tip() {
        return ((TextView) login.findViewById(R.id.login_tip_tv)).getText().toString();
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        login = logIn("ke", "0712345678", "secret1");
        assertTrue(login.isFinishing());
        assertEquals(backend.account(ACCOUNT).token, UserSession.getToken());
    }

    @Test
    public void aWrongPasswordShowsTheFailure() {
        login = logIn("ke", "712345678", "wrong12");
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.login_password_failure), tip());
    }

    @Test
    public void anEmptyPasswordIsRefused() {
        login = logIn("ke", "712345678", "");
        assertEquals(login.getString(R.string.login_mobile_and_pwd_tips), tip());
        assertTrue(login.findViewById(R.id.login_btn_ll).isEnabled());
        assertFalse(login.isFinishing());
    }
}
