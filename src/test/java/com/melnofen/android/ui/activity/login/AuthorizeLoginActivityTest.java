/*
 * Tests login by hand-over from a partner app. The test registers an account on the test backend
 * and logs in once to get a real session. It then serves that session's token and secret key from
 * a content provider registered under the partner's authority. LoginActivity is started with the
 * "ke" area so that it launches AuthorizeLoginActivity. That activity must show the account's
 * normalized phone number, and its login button must store the backend's token and finish.
 */
package com.melnofen.android.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.melnofen.android.BackendTest;
import com.melnofen.android.provider.LoginInfoProviderTest;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class AuthorizeLoginActivityTest extends BackendTest {
    private static final String ACCOUNT = "254712000444";

    /** The partner app, logged in, answers its account at the uri the country config names. */
    private static void partnerLoggedIn(JsonObject session) {
        // The provider ignores the uri, projection and selection, and always returns one row built
        // from the session.
        ShadowContentResolver.registerProviderInternal("com.partner.app.LoginInfoProvider", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[]{"token", "secretKey"});
                c.addRow(new Object[]{session.get("token").getAsString(), session.get("secretKey").getAsString()});
                return c;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    @Test
    public void logsInWithTheAccountAnotherAppHandsOver() throws Exception {
        registered("ke", ACCOUNT, "secret1");
        // The password is sent as the md5 of the raw password joined to a fixed suffix, and the
        // token and secret key of the session returned under "data" are what the partner provider
        // hands over.
        partnerLoggedIn(post("/api/center/login", "{\"account\":\"" + ACCOUNT + "\",\"password\":\""
                + MelnofenUtils.md5HashSafe("secret1YOUR_PASSWORD_SALT") + "\"}").getAsJsonObject("data"));
        LoginInfoProviderTest.partnerApp("com.partner.app", "");
        // The area code selects the country config that names the partner's provider uri, so it
        // must be set before LoginActivity is built.
        PrefStore.putString("area_info", "ke");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The authorize screen is built from the intent LoginActivity actually started, so the
        // test also checks that LoginActivity chose the hand-over path.
        AuthorizeLoginActivity authorize = Robolectric.buildActivity(AuthorizeLoginActivity.class,
                Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
        // settle() lets the provider query and any backend calls finish before the screen is read.
        settle();
        assertTrue(seen(authorize.getWindow().getDecorView(), AppUtils.normalizePhoneNumber(ACCOUNT)));

        tap(authorize.findViewById(R.id.login_btn_ll));
        // The stored session token must equal the backend's token for the account, so the
        // hand-over produced a real login.
        assertEquals(backend.account(ACCOUNT).token, UserSession.getToken());
        assertTrue(authorize.isFinishing());
    }
}
