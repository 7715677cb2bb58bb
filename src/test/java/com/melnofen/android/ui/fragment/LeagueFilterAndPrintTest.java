/*
 * Exercises two sheets against the test backend. The first is the league filter of SportsActivity
 * for football: expand a country, star a league (the backend then stores it as a favourite),
 * select that league and apply, then check which teams remain on screen. The second is the odds
 * print sheet, DownloadPdfDialog, opened from a home menu entry: it must refuse to act before its
 * countries arrive, then follow the chosen sport to its default country and build the download
 * link from both. The local tap helper lets rows be tapped by their visible label.
 */
package com.melnofen.android.ui.fragment;

import static com.melnofen.android.ui.fragment.SportsActivityTest.text;
import static com.melnofen.android.ui.fragment.SportsActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.melnofen.android.BackendTest;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.match.utils.NavMenuUtils;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.widget.dialog.DownloadPdfDialog;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

import jalvedor.JalveDorManager;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class LeagueFilterAndPrintTest extends BackendTest {

    /** Taps the row (the nearest view that listens for clicks) that shows this text. */
    private static void tap(View root, String shown) {
        // The label itself is usually a child of the clickable row, so the loop climbs parents
        // until one has a click listener; if none does, it reaches the window root, whose parent
        // is not a View, and the cast throws.
        View v = text(root, shown);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
        settle();
    }

    @Test
    public void theLeagueFilterShowsOnlyThatLeaguesMatchesAndKeepsAFavouriteLeague() throws Exception {
        // The account is registered under its international number and logged in with the local
        // form; the favourites asserted below are keyed by the international one.
        registered("ke", "254711333444", "secret1");
        logIn("ke", "0711333444", "secret1");
        JalveDorManager.clearAll();
        // The sport id extra selects football for the list and for its league sheet.
        SportsActivity sports = Robolectric.buildActivity(SportsActivity.class, new Intent().putExtra(SportsActivity.INTENT_SID, "sr:sport:1")).setup().get();
        settle();
        tap(sports.headerBinding.headerSportsLive.llLeague);
        settle();
        // The league sheet is the most recent dialog; its decor view is searched by label below.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sheet, "Spain (2)");
        // The label's parent is the league row, which holds the star (iv_collection) that marks
        // the league as a favourite.
        tap(((View) text(sheet, "LaLiga (2)").getParent()).findViewById(R.id.iv_collection));
        settle();
        // The favourite is stored by tournament id, and the sheet's favourite group now counts one
        // league.
        assertEquals(Set.of("sr:tournament:8"), backend.favouriteLeagues.get("254711333444"));
        assertTrue(texts(sheet).contains("My favorite (1)"));

        tap(sheet, "LaLiga (2)");
        tap(sheet.findViewById(R.id.btn_apply));
        settle();
        List<String> seen = texts(sports.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.containsAll(List.of("Real Madrid", "Valencia")));
        // Arsenal belongs to another league, so after applying the LaLiga filter it must be gone.
        assertFalse(seen.contains("Arsenal"));
    }

    @Test
    public void theOddsSheetIsOfTheChosenSportAndItsCountryAndNeedsItsCountriesFirst() {
        PrefStore.putString("area_info", "ng");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        CountryInfo.NavMenu print = new CountryInfo.NavMenu(); // the home menu's entry, as the country configuration gives it
        print.setSid("Print");
        print.setTargetUrl("demoapp://print");
        NavMenuUtils.INSTANCE.handleNavMenuClick(main, print, () -> Unit.INSTANCE);
        main.getSupportFragmentManager().executePendingTransactions(); // the countries it asks for are not in yet
        // The sheet is found by the tag it is added with, its class name.
        DownloadPdfDialog sheet = (DownloadPdfDialog) main.getSupportFragmentManager().findFragmentByTag(DownloadPdfDialog.class.getName());
        sheet.secondButton.performClick(); // at once, before the sheet is laid out: the countries are not in yet
        // Pressing the button before the countries load gives the no-network toast instead of a
        // download.
        assertEquals(main.getString(R.string.no_network_connection_please_try_again_later), ShadowToast.getTextOfLatestToast());
        settle();
        // Once settled, football's default country is England.
        assertEquals("England", sheet.leagueText.getText().toString());

        tap(sheet.sportLayout);
        settle();
        // Picking Basketball switches the country to USA without another request from the test.
        tap(sheet.sportPopup.getContentView(), "Basketball");
        assertEquals("USA", sheet.leagueText.getText().toString());
        tap(sheet.secondButton);
        Intent browser;
        // Skips any other started activities until the ACTION_VIEW one; if none is left, browser
        // becomes null and the loop throws.
        do browser = Shadows.shadowOf(main).getNextStartedActivity(); while (!Intent.ACTION_VIEW.equals(browser.getAction()));
        // The link must carry basketball's sport id, the USA category id and a page size of 50.
        assertTrue(browser.getDataString(), browser.getDataString().startsWith(backend.baseUrl() + "/api/bet/print/download?")
                && browser.getDataString().contains("&sportId=sr:sport:2&sportCategoryId=sr:category:15&pageSize=50&"));
    }
}
