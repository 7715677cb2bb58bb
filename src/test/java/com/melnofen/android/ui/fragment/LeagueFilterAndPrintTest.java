package com.melnofen.android.ui.fragment;

import static com.melnofen.android.ui.fragment.SportsActivityTest.text;
import static com.melnofen.android.ui.fragment.SportsActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.widget.dialog.DownloadPdfDialog;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import jalvedor.JalveDorManager;

@RunWith(RobolectricTestRunner.class)
public class LeagueFilterAndPrintTest extends BackendTest {

    /** Taps the row (the nearest view that listens for clicks) that shows this text. */
    private static void tap(View root, String shown) {
        View v = text(root, shown);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    @Test
    public void theLeagueFilterShowsOnlyThatLeaguesMatchesAndKeepsAFavouriteLeague() throws Exception {
        registered("ke", "254711333444", "secret1");
        logIn("ke", "0711333444", "secret1");
        JalveDorManager.clearAll();
        SportsActivity sports = Robolectric.buildActivity(SportsActivity.class, new Intent().putExtra(SportsActivity.INTENT_SID, "sr:sport:1")).setup().get();
        settle();
        sports.binding.headerSportsLive.llLeague.performClick();
        settle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sheet, "Spain (2)");
        ((View) text(sheet, "LaLiga (2)").getParent()).findViewById(R.id.iv_collection).performClick();
        settle();
        assertEquals(Set.of("sr:tournament:8"), backend.favouriteLeagues.get("254711333444"));
        assertTrue(texts(sheet).contains("My favorite (1)"));

        tap(sheet, "LaLiga (2)");
        sheet.findViewById(R.id.btn_apply).performClick();
        settle();
        List<String> seen = texts(sports.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.containsAll(List.of("Real Madrid", "Valencia")));
        assertFalse(seen.contains("Arsenal"));
    }

    @Test
    public void thePrintedSheetIsOfTheChosenSportAndNeedsItsLeaguesFirst() throws Exception {
        PrefStore.putString("area_info", "ng");
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        settle();
        View home = main.getWindow().getDecorView();
        View v = text(home, "Print Odds");
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
        DownloadPdfDialog print = (DownloadPdfDialog) main.getSupportFragmentManager().findFragmentByTag(DownloadPdfDialog.class.getName());
        print.secondButton.performClick(); // before the sport's leagues have come: refused, the dialog stays
        assertEquals(main.getString(R.string.no_network_connection_please_try_again_later), ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("England", print.leagueText.getText().toString());

        print.sportLayout.performClick();
        tap(print.sportPopup.getContentView(), "Basketball");
        assertEquals("USA", print.leagueText.getText().toString());
        print.secondButton.performClick();
        Intent browser = Shadows.shadowOf(main).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(browser.getAction())) browser = Shadows.shadowOf(main).getNextStartedActivity();
        Uri sheet = browser.getData();
        assertEquals("sr:sport:2", sheet.getQueryParameter("sportId"));
        try (InputStream in = new URL(sheet.toString()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Lakers v Celtics"));
        }
    }
}
