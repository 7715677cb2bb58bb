/*
 * Tests the profile screen, UserInfoActivity, for Kenya and Nigeria users. It covers editing the
 * first name in a dialog, the email row's dialog title, the BVN verify button being hidden for
 * Kenya, BVN entry on the dialog's own keypad, and a birthday picked by dragging a wheel. Each
 * test builds the activity into the info field, and screen() and bvnKeypad read that field.
 * Server-side results are read back from AccountRoutes.profiles, which is keyed by account.
 */
package com.melnofen.android.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.BvnInputDialog;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import backend.AccountRoutes;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest extends BackendTest {
    private static final String ACCOUNT = "254712000777";

    @Test
    public void editsTheFirstName() throws Exception {
        registered("ke", ACCOUNT, "secret1");
        logIn("ke", "0712000777", "secret1");
        info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        settle();

        // dialog() idles for a frame first, so the edit dialog opened by this tap is laid out when
        // it is searched.
        tap(info.findViewById(R.id.item_user_info_first_name_rl));
        ((EditText) dialog().findViewById(R.id.dialog_user_info_et)).setText("Amina");
        tap(dialog().findViewById(R.id.dialog_user_info_save_rl));
        settle();

        // The new name must reach three places: the backend profile, the cached user info and the
        // visible screen.
        assertEquals("Amina", AccountRoutes.profiles.get(ACCOUNT).get("first_name"));
        assertEquals("Amina", UserSession.getUserInfo().firstName);
        assertTrue(seen(screen(), "Amina"));
    }

    @Test
    public void theEmailRowOpensTheEmailDialog() throws Exception {
        registered("ke", "254712000776", "secret1");
        logIn("ke", "0712000776", "secret1");
        info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        settle();

        tap(info.findViewById(R.id.item_user_info_email_rl));
        // Only the dialog title is checked; it must be the email string, not the first-name one.
        assertEquals(info.getString(R.string.auth_email), ((TextView) dialog().findViewById(R.id.dialog_user_info_title_tv)).getText().toString());
    }

    @Test
    public void aKenyaProfileOffersNoBvnVerify() throws Exception {
        registered("ke", "254712000775", "secret1");
        logIn("ke", "0712000775", "secret1");
        info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        settle();

        assertTrue(seen(screen(), info.getString(R.string.string_user_info_first_name)));
        // isShown is false if the button or any of its parents is not visible; that is how a Kenya
        // profile is expected to look.
        assertFalse(info.findViewById(R.id.bvn_verify_btn_ll).isShown());
    }

    @Test
    public void verifiesTheBvnOfANigeriaUser() throws Exception {
        BvnInputDialog keypad = bvnKeypad("2348031200777", "22212345678");
        // Saving puts the typed BVN on the profile screen; only after that is the verify button
        // tapped.
        keypad.saveBtn.performClick();
        settle();
        assertTrue(seen(screen(), "22212345678"));
        tap(info.findViewById(R.id.bvn_verify_btn_ll));
        settle();

        // The backend profile is marked verified, the screen shows the verified text, and the
        // verify button is gone.
        assertEquals(true, AccountRoutes.profiles.get("2348031200777").get("bvnVerified"));
        assertTrue(seen(screen(), info.getString(R.string.auth_verified)));
        assertEquals(View.GONE, info.findViewById(R.id.bvn_verify_btn_ll).getVisibility());
    }

    @Test
    public void refusesABvnOfTenDigits() throws Exception {
        // Ten digits, one fewer than the 11 digits accepted in the test before.
        BvnInputDialog keypad = bvnKeypad("2348031200778", "2221234567");
        // This confirms through doText instead of saveBtn. The dialog must stay open with its tip
        // in the error colour, and no BVN must be stored.
        keypad.doText.performClick();
        settle();
        assertTrue(keypad.isShowing());
        assertEquals(info.getResources().getColor(R.color.login_edit_error_stroke), keypad.tipsText.getCurrentTextColor());
        assertNull(AccountRoutes.profiles.get("2348031200778").get("bvn"));
    }

    @Test
    public void aBirthdayPickedOnTheWheelsShowsInTheProfile() throws Exception {
        registered("ng", "2348031200779", "secret1");
        // The local number here has no leading zero: the account with its first three characters
        // removed.
        logIn("ng", "8031200779", "secret1");
        info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        settle();
        tap(info.findViewById(R.id.item_user_info_date_of_birth_rl));
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first child of the picker is the wheel this test drags as the years.
        View years = ((ViewGroup) popup.findViewById(R.id.picker)).getChildAt(0);
        // Measures with unspecified specs, so a height exists even though the popup was never laid
        // out.
        years.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The product comes before the division, for example a measured height of 300 gives 600 /
        // 3 = 200 pixels.
        int twoYears = years.getMeasuredHeight() * 2 / 3; // three items show; dragging down two goes two years back
        // Sends a down at y 0, a move to twoYears and an up at the same spot, all at x 10 with
        // time 0, as one drag.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, twoYears}, {MotionEvent.ACTION_UP, twoYears}})
            years.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 10, touch[1], 0));
        popup.findViewById(R.id.picker_ok_atv).performClick();
        settle();
        // The expected date is today's day and month twenty years back, formatted as dd/MM/yyyy to
        // match the screen.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -20);
        assertTrue(seen(screen(), new SimpleDateFormat("dd/MM/yyyy").format(born.getTime())));
    }

    /**
     * Set by each test or by bvnKeypad before screen() or any lookup uses it.
     */
    private UserInfoActivity info;

    /** A Nigeria user with a birthday on file opens the profile's BVN row and types the digits on its keypad. */
    private BvnInputDialog bvnKeypad(String account, String digits) throws Exception {
        registered("ng", account, "secret1");
        // Replaces the account's profile map with one holding only the birthday, before login
        // reads it. It uses a mutable map, so the BVN fields the tests later look up can be
        // written to it.
        AccountRoutes.profiles.put(account, new ConcurrentHashMap<>(Map.of("birthday", "1990-05-17")));
        // substring(3) drops the first three characters of the account, for example
        // "2348031200777" becomes "8031200777".
        logIn("ng", account.substring(3), "secret1");
        info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        settle();
        tap(info.findViewById(R.id.item_user_info_ng_bvn_rl));
        // The cast fails unless the BVN row opened this dialog type as the latest dialog.
        BvnInputDialog keypad = (BvnInputDialog) ShadowDialog.getLatestDialog();
        // For each digit, clicks every key whose label equals it. A character that no key shows is
        // skipped without error.
        for (char c : digits.toCharArray())
            for (TextView key : keypad.keyboradNumBtns)
                if (key.getText().toString().equals(String.valueOf(c))) key.performClick();
        return keypad;
    }

    /**
     * Needs info to be set, so it is valid only after the activity has been built.
     */
    private View screen() {
        return info.getWindow().getDecorView();
    }

    /**
     * Static because it uses only Robolectric's latest dialog, not this test's activity.
     */
    private static View dialog() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the dialog's window lays out
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
