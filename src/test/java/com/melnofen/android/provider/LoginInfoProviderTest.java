/*
 * Tests the content provider that hands the logged-in account's token and secret key to another
 * app. Before each test the account is registered and logged in, and the stored country config
 * gains a partner package together with the MD5 of its signing certificate. queryFrom installs a
 * fake caller package with a given certificate, maps it to the calling Binder uid, and queries the
 * provider's user URI. A matching certificate yields a row holding the session's token and secret
 * key, while any other certificate yields a null cursor.
 */
package com.melnofen.android.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import com.melnofen.android.BackendTest;
import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.SignatureUtils;
import com.melnofen.android.uitls.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBinder;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class LoginInfoProviderTest extends BackendTest {
    private static final String ACCOUNT = "254712000333";
    private static final Uri USER = Uri.parse("content://com.melnofen.android.LoginInfoProvider/user");

    /** The country config names the partner app and its signing certificate's MD5 (as the backend's systemInfo would). */
    public static void partnerApp(String packageName, String sign) throws Exception {
        // The bundled country config is read from the source tree, so the test runs from the
        // module's root directory.
        String config = new String(Files.readAllBytes(Paths.get("src/main/assets/country_v2.json")), "UTF-8");
        // Inserts the partner entry just after the first "{", so the outer object gains
        // appPackageVOList while keeping all its own keys; for example {"a":1} becomes
        // {"appPackageVOList":[...],"a":1}.
        PrefStore.putString("country_list_v2", config.replaceFirst("\\{", "{\"appPackageVOList\":[{\"packageName\":\"" + packageName
                + "\",\"uri\":\"content://" + packageName + ".LoginInfoProvider/user\",\"sign\":\"" + sign + "\"}],"));
    }

    private Cursor queryFrom(String certificate) {
        PackageInfo caller = new PackageInfo();
        caller.packageName = "com.partner.app";
        caller.signatures = new Signature[]{new Signature(certificate)};
        Shadows.shadowOf(MyApp.instance.getPackageManager()).installPackage(caller);
        // The installed package is tied to a uid, and the Binder calling uid is set to the same
        // value, so the provider resolves the caller to com.partner.app.
        Shadows.shadowOf(MyApp.instance.getPackageManager()).setPackagesForUid(10077, "com.partner.app");
        ShadowBinder.setCallingUid(10077);
        return Robolectric.setupContentProvider(LoginInfoProvider.class).query(USER, null, null, null, null);
    }

    @Before
    public void loggedIn() throws Exception {
        registered("ke", ACCOUNT, "secret1");
        logIn("ke", "0712000333", "secret1");
        // The configured sign is the MD5 of the bytes of the "cafe01" signature, so only a caller
        // signed with that certificate matches.
        partnerApp("com.partner.app", SignatureUtils.md5(new Signature("cafe01").toByteArray()));
    }

    @Test
    public void answersTheAccountToAnAppWithTheConfiguredSignature() {
        Cursor c = queryFrom("cafe01");
        assertTrue(c.moveToFirst());
        // The token must be the one the backend issued at login, and the secret key must be the
        // current session's.
        assertEquals(backend.account(ACCOUNT).token, c.getString(c.getColumnIndex("token")));
        assertEquals(UserSession.getSecretKey(), c.getString(c.getColumnIndex("secretKey")));
    }

    @Test
    public void refusesAnAppSignedWithAnotherKey() {
        // Same package but a different certificate: the provider returns null rather than an empty
        // cursor.
        assertNull(queryFrom("beef02"));
    }
}
