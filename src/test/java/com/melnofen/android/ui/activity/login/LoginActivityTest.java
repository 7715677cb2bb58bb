package com.melnofen.android.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends BackendTest {
    private static final String ACCOUNT = "254712345678";

    private LoginActivity login;

    @Before
    public void openLogin() throws Exception {
        if (backend.account(ACCOUNT) == null) {
            // registered through the backend's own routes, as the register screen does
            post("/api/payments/sms/code", "{\"verityCodeType\":1,\"account\":\"" + ACCOUNT + "\"}");
            post("/api/center/mini/register", "{\"country\":\"ke\",\"account\":\"" + ACCOUNT + "\",\"randcode\":\""
                    + backend.lastSmsCode(ACCOUNT) + "\",\"password\":\"" + MelnofenUtils.md5HashSafe("secret1" + "YOUR_PASSWORD_SALT") + "\"}");
        }
        PrefStore.putString("area_info", "ke"); // the country the user chose
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String mobile, String password) {
        ((EditText) login.findViewById(R.id.login_mobile_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        login.findViewById(R.id.login_btn_ll).performClick();
        settle();
    }

    private String tip() {
        return ((TextView) login.findViewById(R.id.login_tip_tv)).getText().toString();
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        logIn("0712345678", "secret1");
        assertTrue(login.isFinishing());
        assertEquals(backend.account(ACCOUNT).token, UserSession.getToken());
    }

    @Test
    public void aWrongPasswordShowsTheFailure() {
        logIn("712345678", "wrong12");
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.login_password_failure), tip());
    }

    @Test
    public void anEmptyPasswordIsRefused() {
        logIn("712345678", "");
        assertEquals(login.getString(R.string.login_mobile_and_pwd_tips), tip());
        assertTrue(login.findViewById(R.id.login_btn_ll).isEnabled());
        assertFalse(login.isFinishing());
    }

    private static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }
}
