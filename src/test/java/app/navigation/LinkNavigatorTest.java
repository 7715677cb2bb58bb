/*
 * Tests that LinkNavigator.openWebPage maps path strings to native screens or a WebViewActivity.
 * The result depends on the stored country, the login state and the deposit dialog preference. The
 * open helper reuses one host activity per test and returns the next intent it started, so each
 * call consumes exactly one started activity. Accounts are registered and logged in through
 * BackendTest helpers before the country cases run.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.GHCompliancePolicyRequirementsDialogActivity;
import com.melnofen.android.ui.activity.TransparentDialogActivity;
import com.melnofen.android.ui.activity.login.FindAccountForMobileActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.payment.DepositGhanaActivity;
import com.melnofen.android.ui.activity.payment.DepositKenyaActivity;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The H5 paths the pages and links name, turned into the country's native screens or a web page. */
@RunWith(RobolectricTestRunner.class)
public class LinkNavigatorTest extends BackendTest {

    AppCompatActivity from;

    Intent open(String path) {
        // The host is created on first use only, so all intents of a test queue on one shadow.
        if (from == null) from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinkNavigator.openWebPage(from, path);
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void kenyaPaysOnItsOwnScreensAndPlaysItsVirtualGame() throws Exception {
        // The account is registered under the full number with country prefix, then logged in with
        // the local form a user types.
        registered("ke", "254722000401", "secret1");
        logIn("ke", "0722000401", "secret1");
        assertEquals(DepositKenyaActivity.class.getName(), screen(open("/deposit.html")));
        PrefStore.putString("kToggleStatusKey", "1"); // the deposit dialog switch
        Intent dialog = open("/deposit.html");
        assertEquals(TransparentDialogActivity.class.getName(), screen(dialog));
        // The dialog activity learns which dialog to show from the from extra.
        assertEquals("ke_ug_gh", dialog.getStringExtra("from"));
        Intent withdraw = open("/withdraw.html");
        assertEquals(TransparentDialogActivity.class.getName(), screen(withdraw));
        assertEquals("withdraw", withdraw.getStringExtra("from"));

        // This path string opens a WebViewActivity whose URL names the virtual football page, game
        // id 162 and the logged-in user's token.
        Intent virtuals = open("virtuals_url_place_holder");
        assertEquals(WebViewActivity.class.getName(), screen(virtuals));
        String url = virtuals.getStringExtra("url");
        // The URL doubles as the assertion message, so a failure prints it.
        assertTrue(url, url.contains("/casino/virtualFootball.html#/virtualFootball?") && url.contains("&gameId=162&")
                && url.contains("&userToken=" + UserSession.getToken()));
    }

    @Test
    public void ghanaAsksForItsCompliancePolicyBeforeWithdrawing() throws Exception {
        registered("gh", "233241000401", "secret1");
        logIn("gh", "0241000401", "secret1");
        assertEquals("gh", UserSession.getCountryCode());
        assertEquals(DepositGhanaActivity.class.getName(), screen(open("/deposit.html")));
        assertEquals(GHCompliancePolicyRequirementsDialogActivity.class.getName(), screen(open("/withdraw.html")));
    }

    @Test
    public void loggedOutPathsAskForLogInOrOpenTheirPage() {
        // Logged out with only an area stored, both money paths send the user to LoginActivity.
        PrefStore.putString("area_info", "ug");
        assertEquals(LoginActivity.class.getName(), screen(open("/deposit.html")));
        assertEquals(LoginActivity.class.getName(), screen(open("/withdraw.html")));
        assertEquals(FindAccountForMobileActivity.class.getName(), screen(open("forget")));
        Intent casino = open("casino_url_place_holder");
        assertEquals("Playzone", casino.getStringExtra("title"));
        assertEquals("https://www.brand-one.example/casino/#/", casino.getStringExtra("url"));
        Intent other = open("/index.html"); // a path it does not know still opens as a page
        assertEquals(WebViewActivity.class.getName(), screen(other));
        // An unknown path is passed on unchanged as the url extra.
        assertEquals("/index.html", other.getStringExtra("url"));
    }
}
