/*
 * Robolectric tests that drive MainActivity, and the screens it starts, against the backend from
 * BackendTest. They check what is shown, which activities are started and which requests and
 * reports reach the backend. Each test builds the activity through start, which sets it up and
 * settles the looper. Network answers arrive off the main thread, so checks poll with eventually.
 * Started screens are read by opened, which drains the activity's queue of started intents and
 * leaves the last match in the shared lastOpened; later steps build the next screen from that
 * intent.
 */
package com.melnofen.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.melnofen.android.BackendTest;
import com.melnofen.android.api.bean.CheckUpdate;
import com.melnofen.android.api.bean.Notify;
import com.melnofen.android.recevier.DownloadReceiver;
import com.melnofen.android.service.DownLoadService;
import com.melnofen.android.ui.activity.flash.WelComeActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.login.RegisterActivity;
import com.melnofen.android.ui.activity.payment.DepositKenyaActivity;
import com.melnofen.android.ui.fragment.LiveFragment;
import com.melnofen.android.ui.fragment.MeFragment;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.uitls.RegionMenuUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.DepositGuideDialog;
import com.melnofen.android.widget.dialog.RegionalRestrictionDialog;
import com.melnofen.androidgsavvggplay.R;
import com.melnofen.android.zzw.home.ui.FragmentHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BackendTest {

    /** Runs the main looper until the condition holds (the app's requests run on OkHttp's threads), at most 10 s. */
    private static void eventually(java.util.function.BooleanSupplier condition) {
        // The condition is checked once before any settle, so one that already holds costs
        // nothing. Otherwise up to ten settle rounds follow, each with a fresh check, and the
        // assertion fails only when the last check is still false.
        boolean held = condition.getAsBoolean();
        for (int i = 0; i < 10 && !held; i++) {
            settle();
            held = condition.getAsBoolean();
        }
        assertTrue(held);
    }

    private static MainActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume with this intent. The settle
        // after it lets posted work and the first answers reach the views before a test reads
        // them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return main;
    }

    private static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent the package manager gives for this package carries a launcher start's
        // action and category, so MainActivity is started as if from the app icon.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static View root(android.app.Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Written by opened on each match and shared by every test, so read it right after the opened
     * call that set it.
     */
    private static Intent lastOpened;

    /** Whether the activity started a screen of this class, among all it started (kept in lastOpened). */
    private static boolean opened(MainActivity main, Class<?> screen) {
        Intent next;
        boolean found = false;
        // The loop drains every started intent, not just up to the first match, so a later call
        // sees only screens started after this one. Intents without a component are skipped, and
        // when several match, the last one ends up in lastOpened.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                found = true;
                lastOpened = next;
            }
        }
        return found;
    }

    private static boolean reported(String text) {
        // Matches a backend log line for the action-record report whose text contains the given
        // fragment, such as a report name or an "act" field.
        return backend.log.stream().anyMatch(l -> l.startsWith("report /api/bet/bang/actionRecord") && l.contains(text));
    }

    @Test
    public void startsFromTheLauncherWithWelcomeOverTheHomeTab() {
        MainActivity main = start(launcher());
        // The welcome screen may be started only after later settles, so this is polled rather
        // than checked once.
        eventually(() -> opened(main, WelComeActivity.class));
        assertTrue(main.getFragment(0) instanceof FragmentHome);
        assertTrue(main.getFragment(0).isVisible());
        eventually(() -> reported("homeNewClickBottom"));
    }

    /** A fresh install's first start, a few times over: the home's nav menu shows once the region answers (it sets the country). */
    @Test
    public void aFreshInstallsFirstStartShowsTheNavMenu() {
        for (int i = 0; i < 3; i++) {
            // Clearing the prefs and the cached country each round makes every pass look like a
            // first start. commit writes synchronously, so the clear is done before the activity
            // is built.
            RuntimeEnvironment.getApplication().getSharedPreferences("my_preferences", Context.MODE_PRIVATE).edit().clear().commit();
            RegionMenuUtils.INSTANCE.getIpCountry().setValue(""); // as a new process reads it from the empty prefs
            ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
            // The menu row only gets its entries after the region request answers, so the check is
            // polled.
            eventually(() -> seen(start.get().findViewById(R.id.home_menu_rv), "Football"));
            // Destroying each activity before the next round keeps one MainActivity alive per
            // pass.
            start.pause().stop().destroy();
        }
    }

    @Test
    public void bottomTabsSwitchAndTheHeaderOpensLogInAndRegister() {
        MainActivity main = start(launcher());
        // Drops the screens started at launch, such as the welcome one, so the later opened checks
        // see only what the taps start.
        shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(R.id.rl_me_container));
        settle();
        // Tab fragments are read by index: 0 is home, 1 live and 4 me. Switching tabs hides the
        // previous tab's fragment.
        assertTrue(main.getFragment(4) instanceof MeFragment);
        assertTrue(main.getFragment(4).isVisible());
        assertFalse(main.getFragment(0).isVisible());
        eventually(() -> reported("\"act\":\"Me\""));
        tap(main.findViewById(R.id.rl_live_container));
        settle();
        assertTrue(main.getFragment(1) instanceof LiveFragment);
        assertTrue(main.getFragment(1).isVisible());

        // The login and register entries are found by their visible text in the window, not by id.
        tap(onScreenText(root(main), main.getString(R.string.login)));
        // opened drains the queue, so the register check below sees only the screen its own tap
        // started.
        assertTrue(opened(main, LoginActivity.class));
        tap(onScreenText(root(main), main.getString(R.string.register)));
        assertTrue(opened(main, RegisterActivity.class));
    }

    @Test
    public void theCentreTabOpensTheBetSlip() {
        MainActivity main = start(launcher());
        // Waits for the nav tab request so the centre tab's label is bound before it is checked.
        eventually(() -> backend.requests.contains("/api/bet/navTab/getForUser"));
        settle();
        shadowOf(main).clearNextStartedActivities();
        assertTrue(seen(main.findViewById(R.id.app_bottom_jalvedor_rl), main.getString(R.string.app_bottom_tab_slip)));
        tap(main.findViewById(R.id.app_bottom_jalvedor_rl));
        assertTrue(opened(main, JalveDorActivity.class));
        // The slip is built from the intent the centre tab sent, so it gets the extras
        // MainActivity gave it.
        JalveDorActivity slip = Robolectric.buildActivity(JalveDorActivity.class, lastOpened).setup().get();
        settle(); // logged out, its texts' answer (bet/message/list) keeps it open
        assertFalse(slip.isFinishing());
    }

    @Test
    public void aLoggedInStartShowsTheBalanceAndAsksForTheUsersConfiguration() throws Exception {
        // registered returns the account record; the 250 set here before login is the value the
        // header later shows.
        registered("ke", "254733444555", "secret1").balance = 250;
        logIn("ke", "0733444555", "secret1");
        eventually(UserSession::isLoggedIn);
        // Clearing the request list leaves only MainActivity's own requests, so the containsAll
        // check cannot pass on the login's requests.
        backend.requests.clear();
        MainActivity main = start(launcher());
        assertTrue(seen(root(main), main.getString(R.string.deposit)));
        eventually(() -> backend.requests.containsAll(List.of("/api/i18n/resolver/getTranslateData", "/api/bet/luckyspin/switch",
                "/api/center/user/betToken", "/api/bet/activity/list", "/api/bet/activity/groupByPosition",
                "/api/center/bonus/getUserExistNewBonusStatus", "/api/bet/record/openBetsNum", "/api/bet/navTab/getForUser")));
        eventually(() -> seen(root(main), "250"));
    }

    @Test
    public void aLowBalanceADayAfterOpeningTheAccountGetsTheDepositGuide() throws Exception {
        // Moves the account's creation time back two days (2 × 86,400,000 ms), so the account is
        // more than a day old at start.
        registered("ke", "254733444888", "secret1").created -= 2 * 86_400_000L;
        logIn("ke", "0733444888", "secret1");
        eventually(UserSession::isLoggedIn);
        start(launcher());
        eventually(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DepositGuideDialog && d.isShowing()));
    }

    @Test
    public void aBlockedRegionGetsTheRestrictionDialog() {
        // The region answer is set to a blocked country before the start, so the first region
        // reply brings the dialog.
        backend.setRegion("fr", true);
        start(launcher());
        eventually(() -> ShadowDialog.getLatestDialog() instanceof RegionalRestrictionDialog && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The country is read from the dialog's own text view and must also be visible, so the
        // check holds whatever name it shows.
        assertTrue(seen(dialog, ((TextView) dialog.findViewById(R.id.tv_country)).getText().toString()));
    }

    @Test
    public void anEndedSessionIsToldAndLoggedOut() throws Exception {
        registered("ke", "254733444666", "secret1");
        logIn("ke", "0733444666", "secret1");
        eventually(UserSession::isLoggedIn);
        MainActivity main = start(launcher());
        shadowOf(main).clearNextStartedActivities();
        // the same account logs in elsewhere, which ends this session
        post("/api/center/login", "{\"account\":\"254733444666\",\"password\":\"" + backend.account("254733444666").password + "\"}");
        // The session check is called directly rather than waited for, so it runs right after the
        // second login.
        main.checkValidUser();
        eventually(() -> opened(main, CommonBBDialogActivity.class));

        // The alert is built from the intent MainActivity started, with its extras.
        CommonBBDialogActivity alert = Robolectric.buildActivity(CommonBBDialogActivity.class, lastOpened).setup().get();
        settle();
        // The fragment is looked up by tag in the alert's fragment manager. requireView throws
        // when the fragment has no view.
        tap(alert.getSupportFragmentManager().findFragmentByTag("CommonBBDialogFragment").requireView()
                .findViewById(R.id.tv_common_bb_dialog_m_cancel));
        assertFalse(UserSession.isLoggedIn());
        assertTrue(alert.isFinishing());
        eventually(() -> backend.log.contains("unifyAlert answered 2"));
    }

    @Test
    public void theEndedSessionsAlertStaysOneDialogThatClosesAfterTheScreenTurns() {
        // A bare AppCompatActivity starts the alert, so no MainActivity logic takes part.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommonBBDialogActivity.startDialog(screen, "Logged out", "Your session has ended, please log in again.", "Stay", "Log out", true, 0);
        ActivityController<CommonBBDialogActivity> alert = Robolectric.buildActivity(CommonBBDialogActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup();
        settle();
        // recreate runs the alert through a configuration change. The size check below proves the
        // dialog fragment was restored, not added a second time.
        alert.recreate();
        settle();
        List<Fragment> shown = alert.get().getSupportFragmentManager().getFragments();
        assertEquals(1, shown.size());
        // The one fragment left after the recreate still finishes its activity from OK.
        tap(shown.get(0).requireView().findViewById(R.id.tv_common_bb_dialog_m_ok));
        assertTrue(alert.get().isFinishing());
    }

    @Test
    public void aNewAccountClosesTheBonusDialogAndOpensDeposit() throws Exception {
        registered("ke", "254733444777", "secret1");
        logIn("ke", "0733444777", "secret1");
        MainActivity main = start(launcher());
        // presentBonusDialog is read from MainActivity. It is null until the new account's bonus
        // answer arrives, so null is checked before isShowing.
        eventually(() -> main.presentBonusDialog != null && main.presentBonusDialog.isShowing());
        tap(main.presentBonusDialog.findViewById(R.id.dialog_ad_close_iv));
        assertFalse(main.presentBonusDialog.isShowing());
        shadowOf(main).clearNextStartedActivities();
        // With the dialog closed, the header's deposit button starts the deposit screen for this
        // Kenyan account.
        tap(main.findViewById(R.id.app_deposit));
        assertTrue(opened(main, DepositKenyaActivity.class));
    }

    @Test
    public void theBonusDialogsPictureOpensTheFirstBonusPage() throws Exception {
        registered("ke", "254733444999", "secret1");
        logIn("ke", "0733444999", "secret1");
        MainActivity main = start(launcher());
        eventually(() -> main.presentBonusDialog != null && main.presentBonusDialog.isShowing());
        shadowOf(main).clearNextStartedActivities();
        tap(main.presentBonusDialog.findViewById(R.id.dialog_Register_Present_Bonus));
        assertTrue(opened(main, WebViewActivity.class));
        String url = lastOpened.getStringExtra("url");
        // The URL must start with the backend's base URL plus a confId query. It is then fetched:
        // the page body holds its own path, which shows the URL reaches that page.
        assertTrue(url, url.startsWith(backend.baseUrl() + "/activity/firstBonus.html?confId="));
        assertTrue(new String(new java.net.URL(url).openStream().readAllBytes()).contains("<body>/activity/firstBonus.html</body>"));
    }

    @Test
    public void aNigerianAccountIsAskedForItsNinAndBackClosesTheAsk() throws Exception {
        registered("ng", "2348031200555", "secret1");
        logIn("ng", "8031200555", "secret1");
        MainActivity main = start(launcher());
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS); // the ask comes 8 s after the start
        // A one-slot array holds the match, because a lambda can only capture effectively final
        // locals.
        Intent[] nin = new Intent[1];
        eventually(() -> {
            // The ask is read from the application's queue of started activities. Every other
            // intent taken from that queue is discarded.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if ("DIALOG_FROM_NIN".equals(i.getStringExtra("from"))) nin[0] = i;
            return nin[0] != null;
        });
        GlobalDialogActivity ask = Robolectric.buildActivity(GlobalDialogActivity.class, nin[0]).setup().get();
        // The dialog that GlobalDialogActivity shows is taken as the latest shown dialog.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(seen(dialog.getWindow().getDecorView(), main.getString(R.string.shell_nin_title)));
        // Back on the dialog must finish its host activity.
        dialog.onBackPressed();
        settle();
        assertTrue(ask.isFinishing());
    }

    @Test
    public void theNewVersionDownloadsWithItsProgressAndTheAppRestartsAfterTheInstall() throws Exception {
        // A newer version on the backend makes appInfo's data describe an update, which Gson turns
        // into the CheckUpdate the service reads from its extras.
        backend.newVersion = "9.9.9";
        CheckUpdate update = new Gson().fromJson(post("/api/bet/bang/appInfo", "{}").get("data"), CheckUpdate.class);
        Context app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
        Robolectric.buildService(DownLoadService.class, new Intent(app, DownLoadService.class).putExtra("check_update", update))
                .create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The assignment inside the condition keeps the first started activity, the install intent
        // once the download ends.
        eventually(() -> (lastOpened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent install = lastOpened;
        assertEquals(app.getString(R.string.string_new_version_download_completed),
                shadowOf(shadowOf(notifications).getNotification(0)).getContentTitle());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // A package-replaced broadcast for this app's own package is what the system sends after
        // the install. The receiver then restarts MainActivity and removes notification 0.
        new DownloadReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName())));
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(notifications).getNotification(0));
    }

    @Test
    public void intentsReachTheirScreens() {
        // A Notify extra shows a dialog with its title and content at start, and its title is
        // reported to the backend.
        Notify notify = new Notify();
        notify.title = "Weekend boost";
        notify.content = "Odds up on all matches";
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("notify", notify));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(seen(dialog, "Weekend boost"));
        assertTrue(seen(dialog, "Odds up on all matches"));
        eventually(() -> reported("Weekend boost"));

        // A jump_page extra with a login link opens the login screen and leaves the user logged
        // out.
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("jump_page", Uri.parse("melnofen://login")));
        assertTrue(opened(main, LoginActivity.class));
        assertFalse(UserSession.isLoggedIn());

        // The web link is encoded as one query value, so its own characters do not split the outer
        // query. MainActivity decodes it back to the plain URL the assert compares.
        main = start(new Intent(Intent.ACTION_VIEW, Uri.parse("melnofen://home?open_web_link="
                + Uri.encode(backend.baseUrl() + "/promotions.html") + "&open_web_link_title=Promotions")));
        assertTrue(opened(main, WebViewActivity.class));
        assertEquals(backend.baseUrl() + "/promotions.html", lastOpened.getStringExtra("url"));
        assertEquals("Promotions", lastOpened.getStringExtra("title"));
    }
}
