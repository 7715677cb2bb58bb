package com.melnofen.android.zzw.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.push.PushSocketManagerTest;
import backend.StandInBackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.melnofen.android.BackendTest;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.home.data.HomeItem;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.flash.FlashActivity;
import com.melnofen.android.ui.fragment.SportsActivity;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.dialog.DownloadPdfDialog;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import jalvedor.JalveDorManager;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest extends BackendTest {
    private MainActivity main;
    private FragmentHome home;

    /** The home tab as the app opens it in Kenya, once its feed has loaded the sports list too. */
    @Before
    public void openHome() {
        PrefStore.putString("area_info", "ke");
        JalveDorManager.clearAll();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = main.homeFragment;
        for (int i = 0; i < 10 && !sportsMatchesShown(); i++) settle();
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) ; // Welcome over it
    }

    private boolean sportsMatchesShown() {
        List<HomeItem> items = home.getItems();
        int sports = -1;
        for (int i = 0; i < items.size(); i++) if (items.get(i) instanceof HomeItem.SportItem) sports = i;
        int live = -1;
        for (int i = 0; i < items.size(); i++) if (items.get(i) instanceof HomeItem.LiveItem) live = i;
        return sports > 0 && items.get(sports + 1) instanceof HomeItem.MatchItem && items.get(live + 1) instanceof HomeItem.MatchItem; // the live list too
    }

    /** Scrolls the home list, as a finger would, until the first row of that type lies a third of the way down the screen. */
    private View row(Class<? extends HomeItem> type) {
        RecyclerView list = home.binding.reHome;
        for (int i = 0; i < home.getItems().size(); i++)
            if (type.isInstance(home.getItems().get(i))) {
                ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(i, list.getHeight() / 3);
                for (int f = 0; f < 3; f++) ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS); // the layout pass and the pinned headers
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        throw new AssertionError("no " + type.getSimpleName() + " in " + home.getItems());
    }

    /** The control the user taps for that text: the text itself, or the nearest container that takes the tap. */
    private static View control(View root, String text) {
        View v = onScreenText(root, text);
        assertNotNull(text + " is not on screen in " + texts(root), v);
        while (!v.hasOnClickListeners() && v != root) v = (View) v.getParent();
        return v;
    }

    /** Swipes the nav menu sideways one item at a time until the menu of that name is on screen, and returns its control. */
    private View menu(String name) {
        RecyclerView menus = row(HomeItem.TopItem.class).findViewById(R.id.home_menu_rv);
        for (int i = 0; i < menus.getAdapter().getItemCount() && onScreenText(menus, name) == null; i++) {
            menus.scrollToPosition(i);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return control(menus, name);
    }

    @Test
    public void theFeedShowsHomeTagsJackpotAndTheMatchListsWithOdds() {
        assertTrue(seen(row(HomeItem.TopItem.class), "Football"));
        assertTrue(seen(row(HomeItem.OperationsItem.class), "Premier League"));
        View jackpot = row(HomeItem.JackpotItem.class);
        assertTrue(seen(jackpot, "KSH 10,000,000.00")); // the prize in the country's money
        // a jackpot that ends in 48 hours counts down 1 day 23 hours (diffEndTime is in seconds)
        assertEquals("1", ((TextView) jackpot.findViewById(R.id.tv_jackpot_days)).getText().toString());
        assertEquals("23", ((TextView) jackpot.findViewById(R.id.tv_jackpot_hours)).getText().toString());
        View live = row(HomeItem.MatchItem.class);
        assertTrue(seen(live, "Liverpool"));
        assertTrue(seen(live, "Everton"));
        assertEquals("1.45", onScreenText(live.findViewById(R.id.listview_match_odds_container_left), "1").getText().toString());
        assertTrue(seen(row(HomeItem.SportItem.class), "Basketball"));
    }

    /** The Sports section opens on Highlights (the highlight answer of bet/match/list): its soonest match, right below it, with its odds. */
    @Test
    public void theSportsSectionsHighlightsShowTheirMatchesWithOdds() {
        assertTrue(seen(row(HomeItem.SportItem.class), "Highlights")); // scrolled a third down the screen, its first match below it
        int sports = home.getItems().indexOf(home.getItems().stream().filter(HomeItem.SportItem.class::isInstance).findFirst().get());
        View match = home.binding.reHome.findViewHolderForAdapterPosition(sports + 1).itemView;
        assertTrue(texts(match).toString(), seen(match, "Arsenal") && seen(match, "Chelsea"));
        assertEquals("2.10", onScreenText(match.findViewById(R.id.listview_match_odds_container_left), ".").getText().toString());
        assertEquals("3.20", onScreenText(match.findViewById(R.id.listview_match_odds_container_right), ".").getText().toString());
    }

    /** On a 360x640dp phone, a fling 2.6 screens down the feed turns the Home tab into Top; Upcoming in the pinned sports header reloads the list, which stays over 1.5 screens down, so it still reads Top. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void farDownTheFeedTheHomeTabStillReadsTopAfterTheSportsListReloads() {
        for (int i = 0; i < 5; i++) settle(); // the feed's first loads are over
        RecyclerView list = home.binding.reHome;
        list.smoothScrollBy(0, list.getHeight() * 13 / 5);
        for (int f = 0; f < 100; f++) ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        View tabs = main.findViewById(R.id.app_bottom_tabs);
        assertTrue(texts(tabs).toString(), seen(tabs, "Top"));

        tap(control(home.binding.sportsHeaderNew.getRoot(), "Upcoming"));
        settle();
        assertTrue(texts(tabs).toString(), seen(tabs, "Top"));
    }

    @Test
    public void aSportInTheNavMenuOpensItsPageAndPromotionsItsH5Page() {
        tap(menu("Football"));
        settle();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SportsActivity.class.getName(), next.getComponent().getClassName());

        tap(menu("Promotions"));
        settle();
        next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/promotions.html", next.getStringExtra("url"));
    }

    /** The odds sheet downloads the first league's sheet once its leagues are in (bet/print/download), and closes. */
    @Test
    public void theOddsSheetDownloadsTheFirstLeaguesSheet() {
        tap(menu("Odds Sheet"));
        settle(); // the leagues it asks for are in: the first is chosen
        DownloadPdfDialog sheet = (DownloadPdfDialog) main.getSupportFragmentManager().findFragmentByTag(DownloadPdfDialog.class.getName());
        String league = sheet.leagueText.getText().toString();
        assertTrue(league, !league.isEmpty() && seen(sheet.getDialog().getWindow().getDecorView(), league));
        tap(sheet.secondButton);
        Intent download = Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue(download.getDataString(), download.getDataString().startsWith(backend.baseUrl() + "/api/bet/print/download?")
                && download.getDataString().contains("&sportCategoryId=" + sheet.getLeagueBetradarId() + "&"));
        assertFalse(sheet.getDialog() != null && sheet.getDialog().isShowing());
    }

    @Test
    public void anOddsTapPutsTheSelectionInTheSlipAndATapAgainTakesItOut() {
        tap(row(HomeItem.MatchItem.class).findViewById(R.id.listview_match_odds_container_left));
        settle();
        assertEquals(1, JalveDorManager.getCount());
        assertTrue(((TextView) row(HomeItem.MatchItem.class).findViewById(R.id.listview_odds_left)).isSelected());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("quick_window")); // the quick bet slip for one selection

        tap(row(HomeItem.MatchItem.class).findViewById(R.id.listview_match_odds_container_left));
        settle();
        assertEquals(0, JalveDorManager.getCount());
        assertFalse(((TextView) row(HomeItem.MatchItem.class).findViewById(R.id.listview_odds_left)).isSelected());
    }

    @Test
    public void aBottomNoticeShowsAndItsCloseTellsTheBackend() {
        for (int i = 0; i < 5; i++) settle(); // the notice is fetched once the reward float is known, a few seconds in
        View decor = main.getWindow().getDecorView();
        assertTrue(seen(decor, "Weekend odds boost"));
        int[] notice = new int[2], tabs = new int[2]; // the notice sits above the tab bar
        decor.findViewById(R.id.ll_bottom_notice_container).getLocationOnScreen(notice);
        main.findViewById(R.id.app_bottom_tabs).getLocationOnScreen(tabs);
        assertTrue(notice[1] + decor.findViewById(R.id.ll_bottom_notice_container).getHeight() <= tabs[1]);

        tap(decor.findViewById(R.id.ll_bottom_notice_close));
        settle();
        assertFalse(seen(decor, "Weekend odds boost"));
        assertTrue(backend.log.contains("notice 501 seen"));
    }

    /** A notice for the main screen only (scope 2) fetched while another screen is on top waits; a later fetch's new notice shows first, then it. */
    @Test
    public void aMainScreenNoticeFetchedOverAnotherScreenShowsOnceTheNextNewNoticeCloses() {
        for (int i = 0; i < 5; i++) settle();
        View decor = main.getWindow().getDecorView();
        tap(decor.findViewById(R.id.ll_bottom_notice_close)); // Weekend odds boost
        settle();
        JsonArray notices = ReflectionHelpers.<JsonObject>getField(backend, "data").getAsJsonArray("notices");
        JsonElement weekend = notices.set(0, JsonParser.parseString("{id: 502, position: 'bottom', scope: 2, disappear: 1, title: 'Cup final tonight'}"));
        try { // the backend serves the whole class: Weekend odds boost is put back after
            tap(menu("Football"));
            ActivityController<SportsActivity> sports = Robolectric.buildActivity(SportsActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup();
            Robolectric.buildActivity(FlashActivity.class).setup().close(); // a launch screen's close has the home fetch the notices
            settle(); // fetched while Sports is on top: set aside
            sports.close(); // back on the main screen
            notices.set(0, JsonParser.parseString("{id: 503, position: 'bottom', scope: 1, disappear: 1, title: 'Cash out early'}"));
            Robolectric.buildActivity(FlashActivity.class).setup().close();
            settle();
            assertTrue(texts(decor).toString(), seen(decor, "Cash out early"));
            tap(decor.findViewById(R.id.ll_bottom_notice_close));
            settle();
            assertTrue(texts(decor).toString(), seen(decor, "Cup final tonight"));
        } finally {
            notices.set(0, weekend);
        }
    }

    @Test
    public void theTopMatchesCarouselShowsTheTopMatchesAndSpecialBetsTheirOutcomes() {
        row(HomeItem.SwitchItem.class); // its first page, top matches, loads bet/match/listTop
        settle();
        View carousel = row(HomeItem.SwitchItem.class);
        assertTrue(seen(carousel, "Arsenal"));
        View away = carousel.findViewById(R.id.index_featured_match_outcomes_third); // the card's odds lie side by side in one row
        tap(away);
        assertEquals(1, JalveDorManager.getCount());
        assertTrue(away.isSelected());

        tap(control(carousel, main.getString(R.string.home_special_bets)));
        settle();
        carousel = row(HomeItem.SwitchItem.class);
        assertTrue(backend.requests.contains("/api/bet/bang/specialMarkets"));
        assertTrue(texts(carousel).toString(), seen(carousel, "Over 2.5")); // Arsenal v Chelsea's outcome beyond its 1x2, with its odds
        assertTrue(texts(carousel).toString(), seen(carousel, "1.85"));
    }

    /** A special bet's card says the most the user may stake on it, in the country's currency. */
    @Test
    public void aSpecialBetCardShowsItsMaximumStake() {
        row(HomeItem.SwitchItem.class);
        settle();
        tap(control(row(HomeItem.SwitchItem.class), main.getString(R.string.home_special_bets)));
        settle();
        View carousel = row(HomeItem.SwitchItem.class);
        String maxStake = ((TextView) carousel.findViewById(R.id.tv_special_bet_maximum_stake)).getText().toString();
        assertTrue(maxStake, maxStake.startsWith("Maximum stake " + UserSession.getNationalName() + " "));
    }

    /** With the Euro Cup switch on, the carousel opens on the Euro Cup page, which lists the Euro Cup's matches. */
    @Test
    public void theEuroCupPageListsTheEuroCupMatches() {
        backend.euroCup("sr:tournament:17");
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            home = main.homeFragment;
            for (int i = 0; i < 4; i++) settle();
            row(HomeItem.SwitchItem.class); // its first page is the Euro Cup's
            settle();
            assertTrue(backend.requests.contains("/api/bet/match/listEuroCupMatch"));
            View carousel = row(HomeItem.SwitchItem.class);
            assertTrue(texts(carousel).toString(), seen(carousel, "Arsenal"));
        } finally {
            backend.euroCup(null);
        }
    }

    /** A live Euro Cup match going to overtime reloads the page: its group menu then shows the groups the backend lists now. */
    @Test
    public void anOvertimeReloadWithFewerGroupsShowsTheNewGroupMenu() {
        backend.euroCup("sr:tournament:17,sr:tournament:8");
        try {
            main = PushSocketManagerTest.mainWithSocket(); // match status comes through the push socket
            home = main.homeFragment;
            for (int i = 0; i < 4; i++) settle();
            RecyclerView menu = row(HomeItem.SwitchItem.class).findViewById(R.id.rcv_menu);
            assertEquals("[Premier League, LaLiga]", texts(menu).toString()); // a group a tournament
            int loads = Collections.frequency(backend.requests, "/api/bet/match/listEuroCupMatch");
            backend.euroCup("sr:tournament:17"); // one group left
            backend.setMatchStatus("sr:match:1002", true, "1", "1", "Overtime"); // Liverpool v Everton
            await(() -> Collections.frequency(backend.requests, "/api/bet/match/listEuroCupMatch") > loads);
            settle();
            assertEquals(1, menu.getChildCount());
            assertEquals("[Premier League]", texts(menu).toString());
        } finally {
            backend.euroCup(null);
            backend.setMatchStatus("sr:match:1002", true, "1", "0", "1st half");
            PushSocketManagerTest.close();
        }
    }

    /** A user who has deposited is reported once (bet/user/appReport) when the user info first says so; then it says reported. */
    @Test
    public void theFirstDepositIsReportedOnce() throws Exception {
        StandInBackend.Account account = registered("ke", "254722000301", "secret1");
        StandInBackend.Order order = new StandInBackend.Order(); // a paid M-Pesa deposit
        order.orderId = "mpesa-301";
        order.provider = "mpesa";
        order.phone = account.phone;
        order.amount = 200;
        backend.orders.put(order.orderId, order);
        backend.markOrderPaid(order.orderId);
        logIn("ke", "0722000301", "secret1");
        await(() -> backend.log.contains("appReport isCharge by 254722000301"));
        assertEquals("2", UserSession.getUserInfo().isCharge);
    }

    /** The ongoing notification's results entry (melnofen://results) selects the home feed's outrights menu: the results page. */
    @Test
    public void theNotificationsResultsEntryOpensTheResultsPage() {
        Message message = new Message();
        message.what = 6;
        message.obj = 103;
        EventBusUtils.sendEvent(message);
        settle();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/resultSearch.html", next.getStringExtra("url"));
    }
}
