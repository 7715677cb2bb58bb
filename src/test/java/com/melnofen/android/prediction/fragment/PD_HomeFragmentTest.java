package com.melnofen.android.prediction.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;

import com.melnofen.android.prediction.PredictionTest;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.prediction.activity.PD_DetailActivity;
import com.melnofen.android.prediction.activity.PD_WebViewActivity;
import com.melnofen.android.prediction.widget.PDMajorListView;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.net.URL;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PD_HomeFragmentTest extends PredictionTest {

    private MainActivity main;

    /** The centre as a user who chose Kenya opens it: the home feed's Prediction menu. */
    private View centre() {
        PrefStore.putString("area_info", "ke"); // the feed's menus are the user's country's
        main = launched();
        openCentre(main);
        settle();
        return main.getWindow().getDecorView();
    }

    /** The app's screen that showed the centre ends: its notice strip shows no next tipster (whose picture it would load). */
    @Test
    public void theNoticeStripStopsWithTheApp() throws Exception {
        prediction("Arsenal win at home");
        as(backend.account(TIPSTER), "/api/bet/recommend/user/image/app/upload", "{\"in\":\"data:image/png;base64,iVBORw0KGgo=\"}");
        logIn("ke", "0711000001", "tipster1");
        MainActivity main = launched();
        openCentre(main);
        await(() -> seen(main.findViewById(R.id.at_pd_notice), "254****001"));
        endActivities.after();
        for (int i = 0; i < 5; i++) settle(); // the strip's timer would show the next notice every few seconds
    }

    /** The home feed's Prediction menu (the stand-in's home.json) opens the centre over the feed; its search page's back leaves it. */
    @Test
    public void theHomeFeedsPredictionMenuOpensTheCentre() throws Exception {
        prediction("Arsenal win at home");
        logIn("ke", "0711000001", "tipster1"); // the feed's menus are the user's country's
        MainActivity main = launched();
        View screen = main.getWindow().getDecorView();
        View item = openCentre(main);
        await(() -> seen(screen, "\"Arsenal win at home\""));
        assertTrue(seen(screen, "254****001"));
        tap(main.findViewById(R.id.ll_pd_search_frame));
        settle();
        assertTrue(main.findViewById(R.id.et_search).isShown());
        tap(main.findViewById(R.id.pds_iv_clear));
        settle();
        assertFalse(main.findViewById(R.id.et_search).isShown());
        assertTrue(seen(screen, "\"Arsenal win at home\""));

        tap(main.findViewById(R.id.main_logo)); // back to the home list, then the centre again: one centre stays live
        settle();
        tap(item);
        settle();
        assertEquals(1, main.homeFragment.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof PD_HomeFragment).count());
    }

    @Test
    public void theCentreShowsTipstersAndTheirPredictionsToOpen() throws Exception {
        prediction("an earlier pick");
        List<java.util.Map<String, Object>> bets = backend.account(TIPSTER).bets;
        backend.settleWon(TIPSTER, ((Number) bets.get(bets.size() - 1).get("orderId")).intValue()); // 100 at 2.1 won
        int id = prediction("Arsenal win at home");
        logIn("ke", "0711000001", "tipster1");
        MainActivity main = launched();
        View centre = main.getWindow().getDecorView();
        openCentre(main);
        await(() -> seen(centre, "\"Arsenal win at home\""));
        assertEquals(List.of("1"), texts(centre.findViewById(R.id.tv_total_predictor_amount))); // predictors in the summary
        assertEquals(List.of(String.format(Locale.ROOT, "%.2f", bets.get(bets.size() - 2).get("won"))), // what settling paid
                texts(centre.findViewById(R.id.tv_total_winning_amount)));
        ((PDMajorListView) centre.findViewById(R.id.rl_pd_major_listview_container)).recyclerView.scrollToPosition(1); // the user scrolls to the list
        settle();
        assertTrue(texts(centre).toString(), seen(centre, "254****001") && seen(centre, "Arsenal vs Chelsea"));

        tap(centre.findViewById(R.id.ll_pdli_bet_region));
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PD_DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getIntExtra(PD_DetailActivity.RECOMMEND_ID, 0));
    }

    /** Scrolled to its end, the list asks for the next page until one comes back empty: 36, then the rest, then none. */
    @Test
    public void theListLoadsTheNextPageAtItsEnd() throws Exception {
        for (int i = 0; i < 37; i++) prediction("pick " + i);
        View centre = centre();
        PDMajorListView list = centre.findViewById(R.id.rl_pd_major_listview_container);
        int from = backend.requests.size();
        for (int i = 0; i < 3; i++) {
            list.recyclerView.scrollToPosition(list.headerMenuAdapter.getItemCount() - 1);
            settle();
        }
        assertEquals(2, backend.requests.subList(from, backend.requests.size()).stream().filter(p -> p.endsWith("home/page/display")).count());
        assertEquals(get("/api/bet/recommend/home/page/display?type=3&pageSize=1000").getAsJsonArray("data").size(), list.items.size()); // each once
        assertTrue(texts(centre).toString(), seen(centre, "No more")); // the end of the list
    }

    /** The odds filter: only predictions whose total odds lie in the band chosen show. */
    @Test
    public void theOddsFilterKeepsPredictionsInItsBand() throws Exception {
        prediction("Arsenal win at home"); // odds 2.1
        View centre = centre();
        tap(centre.findViewById(R.id.ll_pd_filter_container));
        settle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View filters = windows.get(windows.size() - 1); // the filter popup
        assertEquals(List.of("<2.0"), texts(filters.findViewById(R.id.tv_odds_second))); // the stand-in's first band
        tap(filters.findViewById(R.id.tv_odds_second));
        tap(filters.findViewById(R.id.tv_odds_apply));
        settle();
        assertFalse(seen(centre, "Arsenal win at home"));
        assertTrue(texts(centre).toString(), seen(centre, main.getString(R.string.pd_no_more_filter)));
    }

    /** The search page finds a tipster's predictions by the tipster's name; a name nobody has reads the no-result words. */
    @Test
    public void searchFindsATipsterByName() throws Exception {
        prediction("Arsenal win at home");
        View centre = centre();
        tap(centre.findViewById(R.id.ll_pd_search_frame));
        settle();
        EditText field = centre.findViewById(R.id.et_search);
        assertTrue(field.isShown());
        assertEquals(main.getString(R.string.pd_search_hint), field.getHint().toString());
        field.setText("254****001"); // the tipster's name as the centre shows it
        View results = centre.findViewById(R.id.rl_pd_major_searchresultteam_container);
        await(() -> seen(results, "\"Arsenal win at home\""));
        assertTrue(texts(results).toString(), seen(results, "254****001"));
        assertFalse(texts(results).toString(), seen(results, main.getString(R.string.loading))); // no page follows

        field.setText("nobody by this name");
        await(() -> seen(centre.findViewById(R.id.ll_no_result_frame), main.getString(R.string.pd_search_no_result)));
        assertFalse(seen(results, "Arsenal win at home"));
    }

    @Test
    public void theHelpButtonOpensTheFaqPage() throws Exception {
        View centre = centre();
        tap(centre.findViewById(R.id.iv_pd_help));
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        PD_WebViewActivity faq = Robolectric.buildActivity(PD_WebViewActivity.class, page).setup().get();
        ViewGroup web = faq.findViewById(R.id.ll_web_container);
        String url = Shadows.shadowOf((WebView) web.getChildAt(web.getChildCount() - 1)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.baseUrl() + "/activity/helpIllustrate.html?language="));
        assertTrue(new String(new URL(url).openStream().readAllBytes()).contains("<html>"));
    }
}
