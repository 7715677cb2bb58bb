/*
 * Robolectric tests of how links in the app's own scheme pick a screen. Some call handleUri
 * directly from a bare activity; others hand links to MainActivity at launch or through newIntent.
 * The next helper consumes started intents past the ones MainActivity fires first, and settle lets
 * backend answers reach the main looper before the assertions.
 */
package app.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.melnofen.android.BackendTest;
import com.melnofen.android.MyApp;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.android.ui.activity.GiftsActivityNew;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.flash.WelComeActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest extends BackendTest {

    @Test
    public void aLoginLinkOpensLogInWhileLoggedOutAndUnknownLinksOpenNothing() {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertFalse(UserSession.isLoggedIn());
        // While logged out, the login link starts LoginActivity and handleUri reports that it
        // handled the link.
        assertTrue(DeepLinkRouter.handleUri(from, Uri.parse("melnofen://login")));
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        // An unknown host and a web link both return false, and the null next-started activity
        // shows that neither opened anything.
        assertFalse(DeepLinkRouter.handleUri(from, Uri.parse("melnofen://nowhere")));
        assertFalse(DeepLinkRouter.handleUri(from, Uri.parse("https://example.org/login")));
        assertNull(Shadows.shadowOf(from).getNextStartedActivity());
    }

    /** The next screen MainActivity starts, past the permission request and the Welcome screen of a first start. */
    static Intent next(ShadowActivity main) {
        Intent i = main.getNextStartedActivity();
        // Intents without a component are skipped as well. If the queue empties first, i becomes
        // null and the test ends with a NullPointerException.
        while (i.getComponent() == null || WelComeActivity.class.getName().equals(i.getComponent().getClassName()))
            i = main.getNextStartedActivity();
        return i;
    }

    static Intent link(String uri) {
        // The link travels as the intent's data, the same way a link launch delivers it.
        return new Intent(MyApp.instance, MainActivity.class).setData(Uri.parse(uri));
    }

    @Test
    public void linksGivenToMainActivityOpenTheScreensTheyName() {
        // The area preference is set before the activity is built, so its setup already sees it.
        PrefStore.putString("area_info", "ke");
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class,
                link("melnofen://details?producer=3&sportId=sr:sport:1&matchId=sr:match:1001")).setup();
        settle();
        ShadowActivity main = Shadows.shadowOf(app.get());
        Intent details = next(main);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The query parameters arrive as extras: matchId as a string, and producer as the int 3.
        assertEquals("sr:match:1001", details.getStringExtra("matchId"));
        assertEquals(3, details.getIntExtra("producer", 0));

        app.newIntent(link("melnofen://gifts"));
        assertEquals(GiftsActivityNew.class.getName(), next(main).getComponent().getClassName());
        app.newIntent(link("melnofen://withdraw")); // logged out: log in first
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        app.newIntent(link("melnofen://live"));
        // The main looper is idled 600 ms before currentTab is read, which leaves room for a tab
        // switch posted with a delay; index 1 is the tab the live link selects.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(1, app.get().currentTab);
    }
}
