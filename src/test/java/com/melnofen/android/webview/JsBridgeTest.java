/*
 * Tests the JavaScript bridges of the in-app web pages by calling their methods from Java, as a
 * page's scripts would. JsBridge is fetched by name from WebViewActivity's WebView, and JsBridge2
 * from WebViewFragment's WebView. Each test then checks the session values returned, the slip held
 * by JalveDorManager, and which activity a call starts, read through opened.
 */
package com.melnofen.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.TransparentDialogActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.payment.DepositKenyaActivity;
import com.melnofen.android.uitls.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import backend.StandInBackend;
import jalvedor.JalveDorManager;

/** The bridge objects a page reaches as window.melnofenInterface, called as the page's scripts call them. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest extends BackendTest {

    /**
     * Consumes the next started intent and returns the class it targets.
     */
    static String opened(ShadowActivity from) {
        return from.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void thePageGetsTheSessionAddsASelectionOpensDepositAndWithdrawAndClosesItself() throws Exception {
        backend.payVersion = "0"; // Kenya's deposit screen rather than the dialog
        StandInBackend.Account account = registered("ke", "254722000201", "secret1");
        logIn("ke", "0722000201", "secret1");
        WebViewActivity page = WebViewActivityTest.open("/promotions.html", "Promotions");
        // The bridge is the object registered under the name 'melnofenInterface'.
        JsBridge bridge = (JsBridge) Shadows.shadowOf(page.webView).getJavascriptInterface("melnofenInterface");
        ShadowActivity shadow = Shadows.shadowOf(page);

        assertTrue(bridge.isLogin());
        assertEquals(account.token, bridge.getToken());
        assertEquals(account.secretKey, bridge.getSecretKey());
        assertEquals("ke", bridge.getCountry());
        // The register content handed to the page must carry a fireBaseToken field; the message
        // shows the whole content otherwise.
        assertTrue(bridge.sendRegisterContent(), bridge.sendRegisterContent().contains("fireBaseToken"));

        // Empties the slip so the counts below come only from the page.
        JalveDorManager.clearAll();
        bridge.changeBetItem("add", "{\"producer\":3,\"eventId\":\"sr:match:1001\",\"marketId\":\"1\",\"specifiers\":\"\",\"outcomeId\":\"1\","
                + "\"odds\":1.85,\"active\":true,\"homeTeamName\":\"Arsenal\",\"awayTeamName\":\"Chelsea\",\"teamName\":\"Arsenal vs. Chelsea\","
                + "\"sportId\":\"sr:sport:1\",\"tournamentId\":\"sr:tournament:16\"}");
        assertEquals(1, JalveDorManager.getCount());
        assertEquals(1, bridge.getJalveDorSize());
        assertTrue(bridge.getCartInfo(), bridge.getCartInfo().contains("\"homeTeamName\":\"Arsenal\""));
        // a selection sent without specifiers (its market has none): the cart still answers
        bridge.changeBetItem("add", "{\"producer\":3,\"eventId\":\"sr:match:1002\",\"marketId\":\"1\",\"outcomeId\":\"1\","
                + "\"odds\":2.0,\"active\":true,\"sportId\":\"sr:sport:1\",\"tournamentId\":\"sr:tournament:16\"}");
        // The first selection's team name is still in the cart after the second add.
        assertTrue(bridge.getCartInfo(), bridge.getCartInfo().contains("\"homeTeamName\":\"Arsenal\""));

        // Logged in with payVersion 0, deposit opens the Kenyan deposit screen.
        bridge.toDepositeViewer();
        assertEquals(DepositKenyaActivity.class.getName(), opened(shadow));
        bridge.toWithdrawViewer();
        Intent withdraw = shadow.getNextStartedActivity();
        assertEquals(TransparentDialogActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("withdraw", withdraw.getStringExtra("from"));
        bridge.jumpOPayApp(); // OPay is not installed: its download page opens
        // The download page is opened by posted work, so the main looper runs before the check.
        ShadowLooper.idleMainLooper();
        assertEquals(Uri.parse("https://go.onelink.me/app/ONELINK_ID"), shadow.getNextStartedActivity().getData());

        bridge.finishCurrentPage();
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePageTakesOffASelectionThatTheSlipNoLongerHolds() {
        // Country set but nobody logged in.
        PrefStore.putString("area_info", "ke");
        Robolectric.buildActivity(MainActivity.class).setup(); // the app under the page, told of each slip change
        WebViewActivity page = WebViewActivityTest.open("/promotions.html", "Promotions");
        JsBridge bridge = (JsBridge) Shadows.shadowOf(page.webView).getJavascriptInterface("melnofenInterface");
        String pick = "{\"producer\":3,\"eventId\":\"sr:match:1001\",\"marketId\":\"1\",\"specifiers\":\"\",\"outcomeId\":\"1\","
                + "\"odds\":2.1,\"active\":true,\"sportId\":\"sr:sport:1\",\"tournamentId\":\"sr:tournament:17\"}";
        bridge.changeBetItem("add", pick);
        JalveDorManager.clearSlip(); // the user empties the slip in the app; the page still shows the pick chosen
        bridge.changeBetItem("remove", pick); // and the user taps it off there
        // Removing a pick the slip no longer holds leaves the count at zero without throwing.
        assertEquals(0, bridge.getJalveDorSize());
    }

    @Test
    public void aLoggedOutPageSendsTheUserToLogIn() {
        PrefStore.putString("area_info", "ke");
        WebViewActivity page = WebViewActivityTest.open("/promotions.html", "Promotions");
        JsBridge bridge = (JsBridge) Shadows.shadowOf(page.webView).getJavascriptInterface("melnofenInterface");
        assertFalse(bridge.isLogin());
        bridge.toLoginUi();
        assertEquals(LoginActivity.class.getName(), opened(Shadows.shadowOf(page)));
        // Deposit also goes to login while logged out.
        bridge.toDepositeViewer();
        assertEquals(LoginActivity.class.getName(), opened(Shadows.shadowOf(page)));

        // the virtual games' page (WebViewFragment) has its own bridge
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WebViewFragment games = WebViewFragment.newInstance("/casino/virtualFootball.html", false, true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, games).commitNow();
        settle(); // the slip is handed to the games first (bet/sync/virtual/game), then the page loads
        // The relative path is loaded with a ver query appended.
        assertTrue(Shadows.shadowOf(games.webView).getLastLoadedUrl().contains("/casino/virtualFootball.html?ver="));
        JsBridge2 bridge2 = (JsBridge2) Shadows.shadowOf(games.webView).getJavascriptInterface("melnofenInterface");
        assertFalse(bridge2.isLogin());
        // JsBridge2 also sends a logged-out deposit to login.
        bridge2.openDepositView();
        assertEquals(LoginActivity.class.getName(), opened(Shadows.shadowOf(host)));
        // The login deep link opens login once the posted work runs.
        bridge2.openPage("melnofen://login");
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), opened(Shadows.shadowOf(host)));
    }
}
