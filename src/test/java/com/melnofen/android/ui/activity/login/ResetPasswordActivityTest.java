/*
 * Walks the forgotten-password flow that starts from LoginActivity's link. It covers the SMS route
 * (find the account by mobile, enter the requested code, set a new password), an unknown number,
 * the info screen for the user-sent SMS, and switching country from the list dialog. next() takes
 * the last intent an activity started, checks its target class and builds that activity, so each
 * step passes its screen on to the following step. The setup first resets EventBus's poster flag,
 * then registers an account and opens the reset screen that every test starts from.
 */
package com.melnofen.android.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest extends BackendTest {
    private static final String ACCOUNT = "254712000111";

    /**
     * The reset screen opened by the setup; findAccount and the tests that reach other screens all
     * start from it.
     */
    private ResetPasswordActivity reset;

    @Before
    public void fromTheLoginScreen() throws Exception {
        // the screen asks for its code through EventBus's main-thread poster, which may still count a message of an
        // earlier test as under way (Robolectric empties the main looper between tests): idle again, as in a new process
        ReflectionHelpers.setField(ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster"), "handlerActive", false);
        // Registered after the poster reset, so the account exists before the login and reset
        // screens are opened.
        registered("ke", ACCOUNT, "secret1");
        PrefStore.putString("area_info", "ke");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        tap(login.findViewById(R.id.login_forget_password_tv));
        reset = next(login, ResetPasswordActivity.class);
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // If the previous step started nothing, this intent is null and the test fails on the next
        // line.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // A wrong target fails here with a readable class-name mismatch, before any activity is
        // built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the posts queued by the new activity's lifecycle before it is handed back to the
        // caller.
        ShadowLooper.idleMainLooper();
        return next;
    }

    /**
     * Leaves the outcome to the caller: the find screen has either started the next screen (the
     * account was found) or shows the not-found message.
     */
    private FindAccountForMobileActivity findAccount(String mobile) {
        tap(reset.findViewById(R.id.reset_password_item_one));
        FindAccountForMobileActivity find = next(reset, FindAccountForMobileActivity.class);
        ((EditText) find.findViewById(R.id.find_account_mobile_et)).setText(mobile);
        tap(find.findViewById(R.id.find_account_next_btn_ll));
        settle();
        return find;
    }

    @Test
    public void findsTheAccountAndResetsThePasswordWithAnSmsCode() {
        // The SMS screen is reached only when the typed number matches a registered account, here
        // ACCOUNT in its local form.
        FindAccountForSendSmsActivity sms = next(findAccount("712000111"), FindAccountForSendSmsActivity.class);
        // the screen asks for the code half a second after it opens, from a thread of its own
        await(() -> backend.log.stream().anyMatch(l -> l.startsWith("SMS code for " + ACCOUNT + " (type 2)")));
        assertEquals(4, backend.lastSmsCode(ACCOUNT).length()); // the screen asks for a 4-digit code
        assertTrue(seen(screen(sms), sms.getString(R.string.auth_enter_code)));
        // typing the 4th digit completes the code box, which sends it
        ((EditText) sms.findViewById(R.id.find_account_send_sms_et)).setText(backend.lastSmsCode(ACCOUNT));
        settle();

        // A completed code hands over to the new-password screen.
        FindAccountForPasswordActivity password = next(sms, FindAccountForPasswordActivity.class);
        ((EditText) password.findViewById(R.id.find_account_new_password_et)).setText("newpass2");
        tap(password.findViewById(R.id.find_account_new_password_next_btn_ll));
        settle();

        // The backend stores md5HashSafe of the new password with a fixed suffix appended;
        // SetPasswordActivityTest checks the same form.
        assertEquals(MelnofenUtils.md5HashSafe("newpass2YOUR_PASSWORD_SALT"), backend.account(ACCOUNT).password);
        // A successful reset also leaves the user logged in with the backend's token.
        assertEquals(backend.account(ACCOUNT).token, UserSession.getToken());
    }

    @Test
    public void anUnknownNumberIsNotFound() {
        // No account was registered for this number, so the find screen must stay put and show the
        // not-found text.
        FindAccountForMobileActivity find = findAccount("712999999");
        assertTrue(seen(screen(find), find.getString(R.string.find_no_mobile)));
    }

    @Test
    public void theUpLinkWayShowsTheNumberToSendTo() {
        tap(reset.findViewById(R.id.reset_password_item_two));
        settle();
        ResetPasswordInfoActivity info = next(reset, ResetPasswordInfoActivity.class);
        // The second reset route goes to an info screen that shows the number the user must text.
        assertTrue(seen(screen(info), "To:0700000001"));
    }

    @Test
    public void anotherCountryFromTheListRestartsTheAppInIt() {
        tap(reset.findViewById(R.id.choose_country_ll));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the dialog's window lays out
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // On failure, the message lists every text in the dialog, so the actual rows can be seen.
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("Kenya", "(+254)", "Nigeria", "(+234)")));
        // Taps the parent row of the "Nigeria" text, because the row is the view that reacts to
        // the tap.
        tap((View) onScreenText(list, "Nigeria").getParent());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(seen(ask, "Change region need restart"));
        // The second button of the confirm dialog accepts the restart.
        tap(ask.findViewById(R.id.dialog_normal_second_btn_tv));
        assertEquals("ng", PrefStore.getString("area_info", ""));
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }
}
