package com.melnofen.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowWebView;

import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends BackendTest {

    static WebViewActivity open(String url, String title) {
        Intent page = new Intent(MyApp.instance, WebViewActivity.class).putExtra("url", url).putExtra("title", title);
        return Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
    }

    @Test
    public void aPageShowsItsTitleTakesTheSessionThePageHandsOverAndClosesOnBack() throws Exception {
        StandInBackend.Account account = registered("ke", "254722000101", "secret1");
        logIn("ke", "0722000101", "secret1");
        WebViewActivity page = open("/promotions.html", "Promotions");
        ShadowWebView web = Shadows.shadowOf(page.webView);
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(Api.H5_HOST + "/promotions.html?ver="));
        settle();
        View screen = page.getWindow().getDecorView();
        assertTrue(texts(screen).toString(), seen(screen, "Promotions"));
        View container = page.findViewById(R.id.ll_web_container); // the page gets the room below the title (Robolectric's WebView measures 0)
        assertTrue(page.webView.isShown() && container.getHeight() > screen.getHeight() * 3 / 4);

        // the page hands the session back after the balance moved (betToken, then center/loginByToken)
        account.balance = 77;
        ((JsBridge) web.getJavascriptInterface("melnofenInterface")).setToken(account.token, account.secretKey);
        settle();
        assertEquals(77.0, Double.parseDouble(UserSession.getUserInfo().balance), 0.001);

        tap(page.findViewById(R.id.main_title_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEmptyUrlClosesThePageWithoutLoading() {
        WebViewActivity page = open("", "Promotions");
        assertTrue(page.isFinishing());
        assertNull(Shadows.shadowOf(page.webView).getLastLoadedUrl());
    }
}
