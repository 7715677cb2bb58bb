package app.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    @Test
    public void aLoginLinkOpensLogInWhileLoggedOutAndUnknownLinksOpenNothing() {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertFalse(UserSession.isLoggedIn());
        assertTrue(DeepLinkRouter.handleUri(from, Uri.parse("melnofen://login")));
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        assertFalse(DeepLinkRouter.handleUri(from, Uri.parse("melnofen://nowhere")));
        assertFalse(DeepLinkRouter.handleUri(from, Uri.parse("https://example.org/login")));
        assertNull(Shadows.shadowOf(from).getNextStartedActivity());
    }
}
