package com.melnofen.android.ui.activity.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest extends BackendTest {
    private static final String ACCOUNT = "254712000111";

    private ResetPasswordActivity reset;

    @Before
    public void fromTheLoginScreen() throws Exception {
        // the screen asks for its code through EventBus's main-thread poster, which may still count a message of an
        // earlier test as under way (Robolectric empties the main looper between tests): idle again, as in a new process
        ReflectionHelpers.setField(ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster"), "handlerActive", false);
        registered("ke", ACCOUNT, "secret1");
        PrefStore.putString("area_info", "ke");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget_password_tv).performClick();
        reset = Robolectric.buildActivity(ResetPasswordActivity.class, Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** A view of the screen's content (the shared title layout repeats many ids). */
    private static View in(Activity screen, int id) {
        return screen.findViewById(R.id.main_content_container).findViewById(id);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private FindAccountForMobileActivity findAccount(String mobile) {
        reset.findViewById(R.id.reset_password_item_one).performClick();
        FindAccountForMobileActivity find = next(reset, FindAccountForMobileActivity.class);
        ((EditText) in(find, R.id.find_account_mobile_et)).setText(mobile);
        in(find, R.id.find_account_next_btn_ll).performClick();
        settle();
        return find;
    }

    @Test
    public void findsTheAccountAndResetsThePasswordWithAnSmsCode() {
        FindAccountForSendSmsActivity sms = next(findAccount("712000111"), FindAccountForSendSmsActivity.class);
        // the screen asks for the code half a second after it opens, from a thread of its own
        for (int i = 0; i < 10 && backend.log.stream().noneMatch(l -> l.startsWith("SMS code for " + ACCOUNT + " (type 2)")); i++) settle();
        ((EditText) in(sms, R.id.find_account_send_sms_et)).setText(backend.lastSmsCode(ACCOUNT));
        in(sms, R.id.find_account_send_sms_next_btn_ll).performClick();
        settle();

        FindAccountForPasswordActivity password = next(sms, FindAccountForPasswordActivity.class);
        ((EditText) in(password, R.id.find_account_new_password_et)).setText("newpass2");
        in(password, R.id.find_account_new_password_next_btn_ll).performClick();
        settle();

        assertEquals(MelnofenUtils.md5HashSafe("newpass2YOUR_PASSWORD_SALT"), backend.account(ACCOUNT).password);
        assertEquals(backend.account(ACCOUNT).token, UserSession.getToken());
    }

    @Test
    public void anUnknownNumberIsNotFound() {
        FindAccountForMobileActivity find = findAccount("712999999");
        assertEquals(find.getString(R.string.find_no_mobile), ((TextView) in(find, R.id.find_account_mobile_tip_tv)).getText().toString());
    }

    @Test
    public void theUpLinkWayShowsTheNumberToSendTo() {
        reset.findViewById(R.id.reset_password_item_two).performClick();
        settle();
        ResetPasswordInfoActivity info = next(reset, ResetPasswordInfoActivity.class);
        assertEquals("To:0700000001", ((TextView) in(info, R.id.send_to_number)).getText().toString());
    }
}
