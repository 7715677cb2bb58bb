package com.melnofen.android.prediction.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnofen.android.prediction.PredictionTest;
import com.melnofen.android.prediction.activity.PD_WebViewActivity;
import com.melnofen.android.prediction.widget.PDMajorListView;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class PD_HomeFragmentTest extends PredictionTest {

    @Test
    public void theCentreShowsTipstersAndTheirPredictions() throws Exception {
        prediction("Arsenal win at home");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PD_HomeFragment home = new PD_HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        settle();
        PDMajorListView list = host.findViewById(R.id.rl_pd_major_listview_container);
        assertEquals("1", ((TextView) list.headerMenuAdapter.getHeaderLayout().findViewById(R.id.tv_total_predictor_amount)).getText().toString());
        assertEquals("254****001", list.items.get(0).strNickName);
        assertEquals("Arsenal win at home", list.items.get(0).strDescrption);
    }

    @Test
    public void theHelpButtonOpensTheFaqPage() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PD_HomeFragment home = new PD_HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        PDMajorListView list = host.findViewById(R.id.rl_pd_major_listview_container);
        list.headerMenuAdapter.getHeaderLayout().findViewById(R.id.iv_pd_help).performClick();
        Intent page = Shadows.shadowOf(host).getNextStartedActivity();
        PD_WebViewActivity faq = Robolectric.buildActivity(PD_WebViewActivity.class, page).setup().get();
        String url = Shadows.shadowOf(ReflectionHelpers.<WebView>getField(faq, "webView")).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.baseUrl() + "/activity/helpIllustrate.html?language="));
        assertTrue(new String(new URL(url).openStream().readAllBytes()).contains("<html>"));
    }
}
