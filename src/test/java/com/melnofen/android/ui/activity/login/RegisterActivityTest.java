/*
 * Tests the sign-up routes of RegisterActivity: a code sent by SMS, a code read out by a voice
 * call, an SMS the user sends, and a wrong code. Each test starts from MainActivity's register
 * button with the region preference already set, types a local number and a password, then asks
 * the backend for a code. registerWithTheCode types the code the backend last issued for the
 * account and checks that an account and a matching session token exist. The user-sent SMS route
 * instead moves to UpLinkSmsActivity, tells the backend the SMS arrived, and finally logs in with
 * the password typed on the first screen.
 */
package com.melnofen.android.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melnofen.android.BackendTest;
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

import backend.AccountRoutes;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends BackendTest {
    /**
     * Built fresh by openRegister before each test; the type helper and every test act on this
     * instance.
     */
    private RegisterActivity register;

    @Before
    public void openRegister() { // from the home title bar
        // Set before MainActivity is built, so the region is already in place when the home screen
        // and the register screen read it.
        PrefStore.putString("area_info", "ke"); // the country the user chose
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Clears intents started while MainActivity settled, so the next started intent is the one
        // from the register button.
        Shadows.shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(R.id.app_register_btn));
        register = Robolectric.buildActivity(RegisterActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /**
     * Relies on a code already having been issued for account, because it reads
     * backend.lastSmsCode. Each caller therefore taps a send button and settles first.
     */
    private void registerWithTheCode(String account) {
        type(R.id.register_code_et, backend.lastSmsCode(account));
        tap(register.findViewById(R.id.register_btn_ll));
        settle();
        // The session token and the finishing state are checked only after this wait, because the
        // user info arrives after the register response.
        await(register::isFinishing); // the user info comes in a second request
        assertNotNull(backend.account(account));
        assertEquals(backend.account(account).token, UserSession.getToken());
        assertTrue(register.isFinishing());
    }

    @Test
    public void registersWithTheCodeSentBySms() {
        type(R.id.register_mobile_et, "0711222333");
        type(R.id.register_password_et, "secret1");
        tap(register.findViewById(R.id.register_send_code_tv));
        settle();
        registerWithTheCode("254711222333");
    }

    @Test
    public void registersWithTheCodeReadOutByAVoiceCall() {
        type(R.id.register_mobile_et, "0711222444");
        type(R.id.register_password_et, "secret1");
        tap(register.findViewById(R.id.register_voice_code_tv));
        settle();
        // The backend log must show a voice call to this account, which proves the voice button
        // did not fall back to an SMS.
        assertTrue(backend.log.stream().anyMatch(l -> l.startsWith("voice call to 254711222444")));
        registerWithTheCode("254711222444");
    }

    @Test
    public void registersByAnUpLinkSms() {
        type(R.id.register_mobile_et, "0711222555");
        type(R.id.register_password_et, "secret1");
        tap(register.findViewById(R.id.register_uplink_tv));
        // Read straight after the tap with no settle, because the up-link button starts
        // UpLinkSmsActivity directly.
        Intent next = Shadows.shadowOf(register).getNextStartedActivity();
        UpLinkSmsActivity upLink = Robolectric.buildActivity(UpLinkSmsActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View screen = upLink.getWindow().getDecorView();
        assertTrue(seen(screen, upLink.getString(R.string.Please_send_an_SMS_via_and_verify, "711222555")));
        assertTrue(seen(screen, "Step1: Send " + upLink.smsCode + " to 0700000001")); // the number to send to

        AccountRoutes.upLinkSms(backend, "254711222555", upLink.smsCode); // the user sends the SMS the screen shows
        // Verifying again after the backend has recorded the SMS is what creates the account and
        // logs the user in.
        tap(upLink.findViewById(R.id.verify_again_ll));
        settle();

        assertNotNull(backend.account("254711222555"));
        assertEquals(backend.account("254711222555").token, UserSession.getToken());
        assertTrue(upLink.isFinishing());
        Map<String, ?> prefs = upLink.getSharedPreferences("my_preferences", Context.MODE_PRIVATE).getAll(); // SpUtils' file
        // After sign-up, the preference file must hold no key starting with "newUser_" and no
        // value equal to the typed password.
        assertFalse(prefs.keySet().stream().anyMatch(k -> k.startsWith("newUser_")) || prefs.containsValue("secret1")); // no password kept
        // This login works only because the password from the register screen reached the backend,
        // even though it was not kept in the preference file.
        logIn("ke", "0711222555", "secret1"); // the password typed on the register screen
        assertEquals(backend.account("254711222555").token, UserSession.getToken());
    }

    @Test
    public void aWrongCodeIsRefused() {
        type(R.id.register_mobile_et, "0711222666");
        type(R.id.register_password_et, "secret1");
        tap(register.findViewById(R.id.register_send_code_tv));
        settle();
        // A fixed code that is expected not to match the one the backend issued.
        type(R.id.register_code_et, "000000");
        tap(register.findViewById(R.id.register_btn_ll));
        settle();
        assertTrue(seen(register.getWindow().getDecorView(), register.getString(R.string.otp_is_incorrect)));
        // A refused code must leave no account behind for this number.
        assertEquals(null, backend.account("254711222666"));
    }
}
