/*
 * Tests CasinoTransparentDialogActivity, which shows a web page in a WebViewDialogFragment over
 * the current screen, and the bottom-sheet WebViewDialog. A page's JavaScript bridge starts the
 * casino activity, and the game's own bridge or a paid-deposit event finishes it. An empty url
 * leaves the activity open with no fragment. The sheet loads its url and dismisses when its close
 * view is tapped. Loopers are idled wherever fragment transactions or layout must run before the
 * views are checked.
 */
package com.melnofen.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Message;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnofen.android.BackendTest;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.dialog.WebViewDialog;
import com.melnofen.android.webview.JsBridge;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.webview.WebViewJsBridge;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Casino and game pages shown over the current screen. */
@RunWith(RobolectricTestRunner.class)
public class CasinoTransparentDialogActivityTest extends BackendTest {

    static CasinoTransparentDialogActivity open(String url) {
        // Builds the activity through setup with the given url as its "url" extra.
        return Robolectric.buildActivity(CasinoTransparentDialogActivity.class,
                new Intent(MyApp.instance, CasinoTransparentDialogActivity.class).putExtra("url", url)).setup().get();
    }

    @Test
    public void aPageOpensAGameOverItselfAndTheGameClosesIt() {
        // A full-screen page whose registered JavaScript interface stands in for the page's script
        // below.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(MyApp.instance, WebViewActivity.class).putExtra("url", "/promotions.html")).setup().get();
        ((JsBridge) Shadows.shadowOf(page.webView).getJavascriptInterface("melnofenInterface"))
                .toOtherViewer("{\"url\":\"/casino/widget.html\",\"title\":\"Spin\",\"viewType\":0}");
        // toOtherViewer with viewType 0 must start the casino activity, not load the game inside
        // this page.
        Intent game = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CasinoTransparentDialogActivity.class.getName(), game.getComponent().getClassName());

        // The same intent that was started builds the casino activity, so it receives the url and
        // title from the bridge call.
        CasinoTransparentDialogActivity casino = Robolectric.buildActivity(CasinoTransparentDialogActivity.class, game).setup().get();
        // Idling the main looper commits the dialog fragment's transaction, so it is the first
        // fragment below.
        ShadowLooper.idleMainLooper();
        WebViewDialogFragment dialog = (WebViewDialogFragment) casino.getSupportFragmentManager().getFragments().get(0);
        String url = Shadows.shadowOf(dialog.webView).getLastLoadedUrl();
        // The relative url is loaded under Api.H5_HOST with a ver query parameter; only the prefix
        // is checked, so the version value may vary.
        assertTrue(url, url.startsWith(Api.H5_HOST + "/casino/widget.html?ver="));

        ((WebViewJsBridge) Shadows.shadowOf(dialog.webView).getJavascriptInterface("melnofenInterface")).closeUi();
        ShadowLooper.idleMainLooper();
        assertTrue(casino.isFinishing());
    }

    @Test
    public void aPaidDepositsEventClosesTheGame() {
        CasinoTransparentDialogActivity casino = open("/casino/widget.html");
        Message paid = new Message();
        paid.what = 37; // as WebSocketReceiver posts it when the deposit's result is "success"
        // No looper idle follows, so this test expects the activity to finish during sendEvent
        // itself.
        EventBusUtils.sendEvent(paid);
        assertTrue(casino.isFinishing());
    }

    @Test
    public void withoutAUrlNoGameOpens() {
        // With an empty url the activity adds no fragment and stays open rather than finishing.
        CasinoTransparentDialogActivity casino = open("");
        assertTrue(casino.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(casino.isFinishing());
    }

    @Test
    public void theMatchDataCentreOpensInABottomSheetThatCloses() {
        AppCompatActivity details = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowLooper.idleMainLooper(); // laid out: the sheet takes three quarters of the screen's height
        String url = Api.LINK_HOST + "/index.html";
        // The sheet is built on a plain activity and given the data centre's url directly.
        WebViewDialog sheet = new WebViewDialog(details, url); // as MatchDetailsEuroHelper opens it
        sheet.show();
        ShadowLooper.idleMainLooper();
        assertEquals(url, Shadows.shadowOf((WebView) sheet.findViewById(R.id.webview)).getLastLoadedUrl());
        // Tapping the close view must dismiss the sheet.
        tap(sheet.findViewById(R.id.fl_close));
        assertFalse(sheet.isShowing());
    }
}
