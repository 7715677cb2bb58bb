package com.melnofen.android.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.melnofen.android.BackendTest;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends BackendTest {

    @Test
    public void registersWithTheCodeSentBySms() {
        PrefStore.putString("area_info", "ke"); // the country the user chose
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_mobile_et)).setText("0711222333");
        ((EditText) register.findViewById(R.id.register_password_et)).setText("secret1");
        register.findViewById(R.id.register_send_code_tv).performClick();
        settle();

        ((EditText) register.findViewById(R.id.register_code_et)).setText(backend.lastSmsCode("254711222333"));
        register.findViewById(R.id.register_btn_ll).performClick();
        settle();

        assertNotNull(backend.account("254711222333"));
        assertEquals(backend.account("254711222333").token, UserSession.getToken());
        assertTrue(register.isFinishing());
    }
}
