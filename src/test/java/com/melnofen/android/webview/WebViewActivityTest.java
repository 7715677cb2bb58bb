/*
 * Tests WebViewActivity, the screen that shows an app web page under a title bar, and the dialogs
 * its bridge opens. open builds the activity from url and title extras. dialog lets 100 ms of the
 * main looper pass before returning the newest dialog's root view. That way each step taps the
 * dialog the previous bridge call opened. The long dialog test relies on this order: verify,
 * free-bet sign-up, login, share reward, account binding, leave confirmation, then the cash bag
 * bonus.
 */
package com.melnofen.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.melnofen.android.BackendTest;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends BackendTest {

    /**
     * Starts the page from url and title extras; other test classes use it too.
     */
    public static WebViewActivity open(String url, String title) {
        Intent page = new Intent(MyApp.instance, WebViewActivity.class).putExtra("url", url).putExtra("title", title);
        return Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
    }

    @Test
    public void aPageShowsItsTitleTakesTheSessionThePageHandsOverAndClosesOnBack() throws Exception {
        StandInBackend.Account account = registered("ke", "254722000101", "secret1");
        logIn("ke", "0722000101", "secret1");
        WebViewActivity page = open("/promotions.html", "Promotions");
        ShadowWebView web = Shadows.shadowOf(page.webView);
        // The relative url is loaded from Api.H5_HOST with a ver query appended.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(Api.H5_HOST + "/promotions.html?ver="));
        settle();
        View screen = page.getWindow().getDecorView();
        assertTrue(texts(screen).toString(), seen(screen, "Promotions"));
        View container = page.findViewById(R.id.ll_web_container); // the page gets the room below the title (Robolectric's WebView measures 0)
        // Worked bound: on an 800-pixel screen the container must be taller than 600.
        assertTrue(page.webView.isShown() && container.getHeight() > screen.getHeight() * 3 / 4);

        // the page hands the session back after the balance moved
        account.balance = 77;
        ((JsBridge) web.getJavascriptInterface("melnofenInterface")).setToken(account.token, account.secretKey);
        settle();
        // setToken with token and key refreshes the stored user info, so the balance of 77 set on
        // the backend shows.
        assertEquals(77.0, Double.parseDouble(UserSession.getUserInfo().balance), 0.001);
        account.balance = 78; // a page that holds only the token: the key comes back through betToken, then center/loginByToken
        ((JsBridge) web.getJavascriptInterface("melnofenInterface")).setToken(account.token);
        settle();
        assertEquals(78.0, Double.parseDouble(UserSession.getUserInfo().balance), 0.001);

        tap(page.findViewById(R.id.main_title_back));
        // The title bar's back closes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEmptyUrlClosesThePageWithoutLoading() {
        WebViewActivity page = open("", "Promotions");
        assertTrue(page.isFinishing());
        // An empty url never reaches the WebView.
        assertNull(Shadows.shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(open(null, "Promotions").isFinishing()); // no url at all
    }

    private static View dialog() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the dialog's window lays out
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void thePagesDialogsShowTheirWordsAndClose() throws Exception {
        StandInBackend.Account account = registered("ke", "254722000102", "secret1");
        logIn("ke", "0722000102", "secret1");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(MyApp.instance, WebViewActivity.class).putExtra("url", "/activity/FreeBet.html").putExtra("title", "MONEY RAPIDS")).setup();
        WebViewActivity page = controller.get();
        settle();
        JsBridge bridge = (JsBridge) Shadows.shadowOf(page.webView).getJavascriptInterface("melnofenInterface");

        bridge.registerPopProcess("254", "722000102"); // the page's sign-up asks to verify the number
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(seen(page.verifyDialog.getDialog().getWindow().getDecorView(), page.getString(R.string.auth_verify_mobile)));
        // Back closes the verify dialog before the next sign-up call.
        page.verifyDialog.getDialog().onBackPressed();
        bridge.registerFreebet("254", "722000102", "secret1"); // its free-bet sign-up: once logged in, the page places the bet for ten seconds
        ShadowLooper.idleMainLooper();
        page.verifyDialog.getDialog().onBackPressed();
        bridge.setToken(account.token, account.secretKey); // then logs in with the session it holds
        settle();
        // After login, the free-bet 'adding' dialog shows.
        assertTrue(seen(dialog(), page.getString(R.string.auth_freebet_adding)));
        // Ten seconds pass on the main looper, after which the delayed-close dialog is gone.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(page.delayedCloseDialog.isShowing());

        // a share pays a free bet: the app tells so when the user comes back from the sharing app
        bridge.shareActiveContent("{\"shareInfo\":\"Join me&&&&Free bets&&0\",\"times\":2}");
        // Taps a share option; pausing and resuming the activity plays leaving for the sharing app
        // and coming back.
        tap(dialog().findViewById(R.id.share_whatsapp));
        controller.pause().resume();
        settle();
        // Work posted up to three seconds ahead runs before the coupon dialog is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        View coupon = dialog();
        assertTrue(texts(coupon).toString(), texts(coupon).containsAll(List.of(page.getString(R.string.auth_freebet_got), "20.00KSH  FREEBET", page.getString(R.string.auth_bet_now))));
        // The backend records one coupon for the share.
        assertEquals(1, account.coupons.size());
        tap(coupon.findViewById(R.id.iv_dialog_close));

        bridge.bindFaceBookLogin("2"); // the page asks to bind Facebook
        View facebook = dialog();
        assertTrue(texts(facebook).containsAll(List.of(page.getString(R.string.auth_fb_bind_tip), page.getString(R.string.bind_now))));
        tap(facebook.findViewById(R.id.dialog_close));

        // leaving asks first: Stay keeps the page, Leave closes it
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key opens the leave dialog with its prize text.
        assertTrue(seen(dialog(), "on the chance to win 1,500KSH?"));
        // The second button keeps the page open.
        tap(dialog().findViewById(R.id.dialog_normal_Second_btn_tv));
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first button leaves, finishing the page.
        tap(dialog().findViewById(R.id.dialog_normal_first_btn_tv));
        assertTrue(page.isFinishing());

        // the cash bag page offers its bonus to a user who has not bet yet
        WebViewActivity bag = open("/activity/luckyWheel.html", "cash bag");
        settle();
        // Back on the cash bag page opens the retain-bonus dialog, which its close icon dismisses.
        bag.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(seen(dialog(), bag.getString(R.string.ke_bonus_cash_bag)));
        tap(dialog().findViewById(R.id.dialog_close_iv));
        assertFalse(bag.retainBonusDialog.isShowing());
    }
}
