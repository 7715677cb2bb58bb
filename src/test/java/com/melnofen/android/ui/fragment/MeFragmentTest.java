/*
 * Covers the Me tab of MainActivity against the test backend. openMe registers an account with a
 * balance of 1234.5 and, when asked, logs it in. It then waits for the home feed, opens the Me tab
 * and clears the activities started so far, so each test sees only the intents its own taps cause.
 * screen, dialog and settings find the Me page, the latest dialog and the rows of the settings
 * dialog. The tests cover the account header and balance, logging out, the update check and
 * download, a promo code, switching to Swahili and back, and the messages page.
 */
package com.melnofen.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.melnofen.android.BackendTest;
import com.melnofen.android.api.bean.CheckUpdate;
import com.melnofen.android.service.DownLoadService;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.login.SetPasswordActivity;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.dialog.NewVersionDialog;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.AccountRoutes;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends BackendTest {
    /**
     * International form of the account; openMe logs in with the local form 0712000555, and the
     * header shows it through normalizePhoneNumber.
     */
    private static final String ACCOUNT = "254712000555";

    private MainActivity host;

    /** MainActivity, then its Me tab. */
    private void openMe(boolean loggedIn) throws Exception {
        // A balance of 1234.5 is what later shows as the separate texts "1,234" and ".50".
        registered("ke", ACCOUNT, "secret1").balance = 1234.5;
        if (loggedIn) logIn("ke", "0712000555", "secret1");
        else PrefStore.putString("area_info", "ke");
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        await(() -> seen(screen(), "Football")); // the home feed's sports
        // Only a logged-in start shows the bonus offer, so it is closed only then.
        if (loggedIn) tap(host.presentBonusDialog.closeButton); // the first-deposit bonus offer that meets a new account
        tap(host.findViewById(R.id.rl_me_container));
        settle();
        assertFalse(seen(screen(), "Football")); // the Me page, not the home feed
        // Clears the intents started during start-up so later getNextStartedActivity calls return
        // the test's own.
        Shadows.shadowOf(host).clearNextStartedActivities();
    }

    private View screen() {
        return host.getWindow().getDecorView();
    }

    private static View dialog() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the dialog's window lays out
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Opens the settings dialog and then taps the given row in it; dialog() is read after the
     * first tap, so it is the settings dialog.
     */
    private void settings(int row) {
        tap(screen().findViewById(R.id.ll_setting));
        tap(dialog().findViewById(row));
        settle();
    }

    @Test
    public void showsTheAccountAndBalanceWhenLoggedIn() throws Exception {
        openMe(true);
        assertTrue(seen(screen(), AppUtils.normalizePhoneNumber(ACCOUNT)));
        // The integer and fractional parts of 1234.5 are separate views, so they are checked as
        // separate texts.
        assertTrue(texts(screen()).containsAll(List.of("1,234", ".50", host.getString(R.string.deposit), host.getString(R.string.auth_withdraw))));
    }

    @Test
    public void logOutEndsTheSessionAndShowsTheLoggedOutHeader() throws Exception {
        openMe(true);
        settings(R.id.tv_logout);
        tap(dialog().findViewById(R.id.dialog_login_out_yes_btn_tv));
        // The backend clearing the token shows that the logout request reached it, not just that
        // the local state changed.
        await(() -> backend.account(ACCOUNT).token == null);
        assertTrue(!UserSession.isLoggedIn());
        settle();
        assertTrue(seen(screen(), host.getString(R.string.string_me_user_header_reg_or_log)));
        // Besides the register-or-log-in prompt, the logged-out header shows "--".
        assertTrue(seen(screen(), "--"));
    }

    /** This build's package is the special package, whose settings hide the update row (SettingsDialog): the row is clicked as the code would. */
    private void checkForUpdates() {
        tap(screen().findViewById(R.id.ll_setting));
        // performClick is called on the view directly, so it fires even though the row is hidden.
        dialog().findViewById(R.id.ll_check_for_updates).performClick();
        settle();
    }

    @Test
    public void checkingForUpdatesShowsTheNewVersion() throws Exception {
        openMe(false);
        checkForUpdates();
        // With no newer version on the backend, the check ends in a toast rather than a dialog.
        assertEquals(host.getString(R.string.string_no_new_version_found), ShadowToast.getTextOfLatestToast());

        // The newer version is set only for this one check and cleared at once, so the backend's
        // later state is unchanged.
        backend.newVersion = "9.9.9";
        checkForUpdates();
        backend.newVersion = null;
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewVersionDialog);
        assertTrue(seen(dialog(), "Version 9.9.9 is available"));

        // the user has allowed notifications and updates: the permission check passes and the download starts
        Shadows.shadowOf(host.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        tap(dialog().findViewById(R.id.dialog_new_version_find_update_btn_tv));
        // The update button starts DownLoadService, whose "check_update" extra carries the version
        // found.
        Intent download = Shadows.shadowOf(host.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        assertEquals("9.9.9", ((CheckUpdate) download.getSerializableExtra("check_update")).getNewVersion());
    }

    @Test
    public void aPromoCodeGivesABonus() throws Exception {
        openMe(true);
        // Makes a gift code worth 10 that the account can redeem.
        AccountRoutes.giftCode("PROMO10", 10);
        tap(screen().findViewById(R.id.cl_promocode));
        // Robolectric only records the started intent, so the dialog activity is built from it to
        // bring its dialog up.
        Robolectric.buildActivity(GlobalDialogActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup();
        ((TextView) dialog().findViewById(R.id.et_promocode)).setText("PROMO10");
        tap(dialog().findViewById(R.id.ll_promocode_btn_frame));
        settle();
        // The first bonus recorded for the account must hold the code's 10.
        assertEquals(10.0, ((Number) AccountRoutes.bonuses(ACCOUNT).get(0).get("balance")).doubleValue(), 0.001);
        assertTrue(seen(dialog(), "Congratulations"));
    }

    /** Taps the language switch: MainActivity starts again in a new task, as Android starts it; then its Me tab. */
    private void switchLanguage() {
        tap(screen().findViewById(R.id.ll_switch));
        Intent restart = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0); // else the singleTask MainActivity only gets onNewIntent
        assertTrue(ShadowProcess.wasKilled(Process.myPid())); // and it starts in a new process, MyApp's words in the new language too
        host = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        settle();
        closeBonus(host);
        tap(host.findViewById(R.id.rl_me_container));
        settle();
    }

    @Test
    public void theLanguageSwitchShowsSwahiliThenEnglishAgain() throws Exception {
        openMe(true);
        switchLanguage();
        // After the switch, the Me page's labels are in Swahili.
        assertTrue(texts(screen()).containsAll(List.of("Mimi", "Toa pesa", "Msimbo wa ofa")));
        tap(screen().findViewById(R.id.cl_promocode));
        Robolectric.buildActivity(GlobalDialogActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup();
        ((TextView) dialog().findViewById(R.id.et_promocode)).setText("NOSUCH");
        tap(dialog().findViewById(R.id.ll_promocode_btn_frame));
        settle();
        assertTrue(seen(dialog(), "Ombi lako halikukubaliwa")); // the stand-in's refusal (-1), from its Swahili error table
        tap(dialog().findViewById(R.id.iv_lcb_close));
        settle();
        tap(screen().findViewById(R.id.ll_setting)); // Settings, Change password: two new passwords that differ
        // Lets the settings dialog lay out before its row is looked up.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Cleared so that the next started activity is the one the password row starts.
        Shadows.shadowOf(host).clearNextStartedActivities();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_change_the_password));
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) set.findViewById(R.id.set_password_et_old)).setText("secret1");
        ((EditText) set.findViewById(R.id.set_password_et)).setText("pear8910");
        ((EditText) set.findViewById(R.id.set_password_et_new)).setText("pear8911");
        tap(set.findViewById(R.id.set_password_btn_ll));
        settle();
        // The screen's texts are passed as the failure message.
        assertTrue(texts(set.getWindow().getDecorView()).toString(), seen(set.getWindow().getDecorView(), "Nenosiri mpya mbili hazilingani"));
        tap(set.backView);

        // A second switch returns to English, which the last assert checks.
        switchLanguage();
        assertTrue(texts(screen()).containsAll(List.of("Me", "Withdraw", "Promo code")));
    }

    @Test
    public void messagesOpenInTheWebViewWithTheSession() throws Exception {
        openMe(true);
        tap(screen().findViewById(R.id.cl_message));
        Intent web = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // The page loads the notice URL of the web app.
        assertTrue(Shadows.shadowOf(page.webView).getLastLoadedUrl().endsWith("/casino/#/notice?type=app"));
        assertNull(Shadows.shadowOf(page).getNextStartedActivity()); // logged in: no log-in screen first
    }
}
