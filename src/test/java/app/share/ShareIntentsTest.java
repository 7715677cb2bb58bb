/*
 * Tests sharing and outside links. A WebViewActivity page calls the JavaScript bridge's
 * shareActiveContent, and the ShareLinkDialog this opens sends a text or picture intent to the
 * chosen app's package. Other cases open a URL in the browser, a casino page in a WebViewActivity,
 * and a support chat dialog that dials out. pageShares returns the latest dialog, so every call
 * must open a new one.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnofen.android.BackendTest;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.ui.activity.TransparentDialogActivity;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.ExternalSiteOpener;
import com.melnofen.android.uitls.FileUtils;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.webview.JsBridge;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.dialog.ShareLinkDialog;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareIntentsTest extends BackendTest {

    static ShareLinkDialog pageShares(String shareInfo) {
        // The bridge is fetched by the name it has on the WebView and called as the page's script
        // would call it. The shareInfo fields are joined by &&.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(MyApp.instance, WebViewActivity.class).putExtra("url", "/activity/FreeBet.html").putExtra("title", "Free Bet")).setup().get();
        ((JsBridge) Shadows.shadowOf(page.webView).getJavascriptInterface("melnofenInterface"))
                .shareActiveContent("{\"shareInfo\":\"" + shareInfo + "\",\"times\":1}");
        // The looper is idled so that posted work, such as showing the dialog, runs before the
        // latest dialog is read.
        ShadowLooper.idleMainLooper();
        return (ShareLinkDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPageSharesALinkOrAPictureThroughTheShareDialog() throws Exception {
        ShadowApplication app = Shadows.shadowOf(MyApp.instance);
        // Split on &&, this gives the text, an empty second field, the link and 0. The picture
        // share below fills the second field with the picture path and ends with 1.
        ShareLinkDialog dialog = pageShares("Join me&&&&https://share.example/b/42&&0");
        assertEquals("https://share.example/b/42", ((TextView) dialog.findViewById(R.id.share_link_tv)).getText().toString());
        dialog.findViewById(R.id.share_whatsapp).performClick();
        Intent send = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The sent text is the message and the link joined by a newline.
        assertEquals("Join me\nhttps://share.example/b/42", send.getStringExtra(Intent.EXTRA_TEXT));

        // a picture goes out through the FileProvider (here one the page shared before, still in the pictures folder)
        new File(FileUtils.getPicturesDir(), "win.jpg").createNewFile();
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog = pageShares("I won&&/static/share/win.jpg&&https://share.example/b/43&&1");
        dialog.findViewById(R.id.share_facebook).performClick();
        // The looper is idled again so work posted by the click finishes before the started intent
        // is read.
        ShadowLooper.idleMainLooper();
        send = app.getNextStartedActivity();
        assertEquals("com.facebook.katana", send.getPackage());
        assertEquals("image/*", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        // The picture goes out as a content URI under the package name plus .fileprovider, with a
        // path ending in the file's name.
        assertEquals(MyApp.instance.getPackageName() + ".fileprovider", picture.getAuthority());
        assertTrue(picture.getPath(), picture.getPath().endsWith("/win.jpg"));
    }

    @Test
    public void outsideSitesOpenInTheBrowserOrTheirPageAndSupportChatOffersWhatsApp() {
        CommonUtils.openUrl("https://www.sportsbook.example/help");
        Intent browser = Shadows.shadowOf(MyApp.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.sportsbook.example/help"), browser.getData());
        // openUrl is called with no activity, so its intent needs FLAG_ACTIVITY_NEW_TASK to start
        // from the application context.
        assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        AppCompatActivity me = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExternalSiteOpener.INSTANCE.openCasinoSite(me);
        Intent casino = Shadows.shadowOf(me).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), casino.getComponent().getClassName());
        assertEquals("Lucky Star", casino.getStringExtra("title"));
        assertEquals(Api.BANGCASINO_URL, casino.getStringExtra("url"));

        // The area is stored before the dialog activity is built, so its setup reads it.
        PrefStore.putString("area_info", "ke");
        TransparentDialogActivity chat = Robolectric.buildActivity(TransparentDialogActivity.class,
                new Intent(MyApp.instance, TransparentDialogActivity.class).putExtra("from", "DIALOG_WHATSAPP_SELECTED")).setup().get();
        ShadowLooper.idleMainLooper();
        // The dialog is a fragment tagged with the from value. Clicking its item starts a dial
        // intent and finishes the host activity.
        chat.getSupportFragmentManager().findFragmentByTag("DIALOG_WHATSAPP_SELECTED").requireView().findViewById(R.id.ll_whatsapp).performClick();
        assertEquals(Intent.ACTION_DIAL, Shadows.shadowOf(chat).getNextStartedActivity().getAction());
        assertTrue(chat.isFinishing());
    }
}
