/*
 * Robolectric tests that reach the match details screen the way a user does and check what it
 * shows and records. openArsenalChelsea and openLiverpoolEverton build MainActivity, wait for its
 * feed and close the bonus offer. openRow then taps a match row and builds DetailsActivity from
 * the intent that tap started, storing it in details. Tests act on that screen with taps, scrolls,
 * push messages and dialogs, and assert on its views and on what the in-process backend kept for
 * the account. Before each test the area preference is set and the selections store is emptied;
 * after each test the push connection is closed.
 */
package com.melnofen.android.ui.activity;

import static com.melnofen.android.ui.fragment.SportsActivityTest.connectPush;
import static com.melnofen.android.ui.fragment.SportsActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.bet.QuickBetWindowTest;
import com.melnofen.android.prediction.PredictionTest;
import com.melnofen.android.prediction.activity.PD_DetailActivity;
import com.melnofen.android.protobuf.MatchStatusProto;
import com.melnofen.android.ui.fragment.JalveDorFragment;
import com.melnofen.android.ui.fragment.SportsActivityTest;
import com.melnofen.android.widget.MarketView;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.androidgsavvggplay.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.push.PushSocketManager;
import backend.SportsRoutes;
import dialog.MatchReminderDialog;
import follow.FollowDialog;

import jalvedor.JalveDorManager;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest extends PredictionTest {
    /**
     * Set only by openRow, so every test opens a match through one of the two open helpers before
     * touching it.
     */
    private DetailsActivity details;

    /**
     * The backend keys favouriteMarkets, followedTeams and accounts by this full number, while
     * logIn is given the shorter form.
     */
    private static final String ACCOUNT = "254711222444";

    @Before
    public void loggedOut() {
        // Written before any activity is built, so each test's screens start from the same area
        // setting.
        PrefStore.putString("area_info", "ng");
        // Selections left by an earlier test would change the exact counts asserted here, such as
        // the 2 picks after two odds taps.
        JalveDorManager.clearAll();
    }

    /** Arsenal v Chelsea, opened as the user does: its row in the home feed's Top matches. */
    private void openArsenalChelsea() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "Arsenal" appearing anywhere on screen means the home feed has loaded from the backend,
        // so the row below can be found.
        await(() -> seen(main.getWindow().getDecorView(), "Arsenal"));
        closeBonus(main);
        openRow(main, "Arsenal");
    }

    /** Liverpool v Everton, live, opened from its row on the Live tab. */
    private void openLiverpoolEverton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home feed is awaited first even though the match is on the Live tab, so the tab is
        // tapped on a loaded screen.
        await(() -> seen(main.getWindow().getDecorView(), "Arsenal"));
        closeBonus(main);
        tap(main.findViewById(R.id.rl_live_container));
        // The Live list loads after the tab switch, so the row is awaited again by its home team.
        await(() -> seen(main.getWindow().getDecorView(), "Liverpool"));
        openRow(main, "Liverpool");
    }

    private void openRow(MainActivity main, String home) {
        // The text view is only the label; the loop climbs its parents to the first view with a
        // click listener, the row itself, and the test fails with an exception if no ancestor has
        // one.
        View row = SportsActivityTest.text(main.getWindow().getDecorView(), home);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // Without clearing, getNextStartedActivity could return a screen MainActivity started on
        // its own launch instead of the details the tap starts.
        Shadows.shadowOf(main).clearNextStartedActivities();
        tap(row);
        // The details are built from the exact intent the row sent, so whatever extras the row
        // puts in reach DetailsActivity.
        details = Robolectric.buildActivity(DetailsActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
    }

    @Test
    public void aTipstersPredictionOnTheMatchShowsInItsPredictions() throws Exception {
        // The prediction is created before the app opens so the details load it with the match.
        prediction("Arsenal at home");
        openArsenalChelsea();
        // One entry, from the single prediction created above.
        assertEquals(1, details.followItems.size());
        tap(details.upComingMenus.get(0)); // the Prediction tab
        settle();
        View root = details.getWindow().getDecorView();
        View row = SportsActivityTest.text(root, "Arsenal at home");
        while (row.findViewById(R.id.ll_pdli_bet_region) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.ll_pdli_bet_region)); // its Follow bet button
        assertEquals(PD_DetailActivity.class.getName(), Shadows.shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheMarketsAndOddsOfTheMatch() {
        openArsenalChelsea();
        View root = details.getWindow().getDecorView();
        List<String> seen = texts(root);
        // seen.toString() is the failure message, so a miss prints every text on screen.
        assertTrue(seen.toString(), seen.containsAll(List.of("Arsenal", "Chelsea", "1x2", "Over/Under", "2.10", "1.85")));
        tap((View) SportsActivityTest.text(root, "1.95").getParent()); // an odds cell, as high as a finger
        settle();
        // The odds cell marks itself selected once its pick is in the slip.
        assertTrue(SportsActivityTest.text(root, "1.95").isSelected());
        details.listView2.scrollListBy(details.listView2.getHeight() / 3); // the quick bet now covers the screen's bottom: the user scrolls the markets up
        settle();
        tap((View) SportsActivityTest.text(root, "2.10").getParent());
        settle();
        // One pick from each tap: 1.95, then 2.10.
        assertEquals(2, JalveDorManager.getCount());
        assertTrue(seen(details.findViewById(R.id.jalvedor_count), "2")); // the Betslip badge
    }

    @Test
    public void aChangedOddShowsInTheOpenDetails() {
        openArsenalChelsea();
        connectPush();
        backend.setOdds("sr:match:1001", "1", "2", 3.60); // the draw
        settle();
        // Settles at most five more times and stops as soon as 3.60 shows.
        for (int i = 0; i < 5 && !texts(details.getWindow().getDecorView()).contains("3.60"); i++) settle(); // the push's own threads
        List<String> seen = texts(details.getWindow().getDecorView());
        // Requiring 3.40 to be gone checks that the cell was updated in place rather than a second
        // odd added.
        assertTrue(seen.toString(), seen.contains("3.60") && !seen.contains("3.40"));
    }

    /** Liverpool v Everton is live; when the push says it has ended, its details show it finished. */
    @Test
    public void aLiveMatchThatEndsShowsFinishedInItsDetails() {
        openLiverpoolEverton();
        assertEquals(1, details.producer); // the live page
        connectPush();
        // The listener is called directly with the encoded bytes, so the test skips the socket
        // read but keeps the parsing.
        PushSocketManager.instance.matchStatusListener.call(MatchStatusProto.MatchStatus.newBuilder() // match_status, as the socket hands it over
                .setEventId("sr:match:1002").setProducer(1).setActive(false).setHomeScore("2").setAwayScore("0")
                .setExt1("{\"matchStatus\":\"ended\"}").build().toByteArray());
        ShadowLooper.idleMainLooper(); // the broadcast reaches the details' notice listener
        String finished = details.getString(R.string.finished);
        // The clock, the floating time and the finished layout are each checked, since each is
        // updated separately.
        assertEquals(finished, details.clockText.getText().toString());
        assertEquals(finished, details.hoverTimeText.getText().toString());
        assertEquals(View.VISIBLE, details.finishedLayout.getVisibility());
    }

    @Test
    public void aFavouriteMarketAndAFollowedTeamAreKeptForTheUser() throws Exception {
        // Favourites and follows are stored per account, so they need a logged-in user.
        registered("ke", ACCOUNT, "secret1");
        logIn("ke", "0711222444", "secret1");
        openArsenalChelsea();
        View market0 = SportsActivityTest.text(details.getWindow().getDecorView(), "1x2");
        while (!(market0 instanceof MarketView)) market0 = (View) market0.getParent();
        MarketView market = (MarketView) market0;
        market.favoriteContainer.performClick();
        settle();
        // The expected key is built from the view's own market id and specifiers, in the form
        // sport/market id/specifiers.
        assertEquals(Set.of("sr:sport:1/" + market.market.id + "/" + market.market.specifiers), backend.favouriteMarkets.get(ACCOUNT));
        tap(details.preFollowText);
        settle();
        // Fails with a ClassCastException if the latest dialog is not the follow dialog.
        FollowDialog follow = (FollowDialog) ShadowDialog.getLatestDialog();
        assertTrue(seen(follow.getWindow().getDecorView(), "Chelsea"));
        tap(follow.homeContainer);
        settle();
        // Tapping the home side records the match id with the suffix :home.
        assertEquals(Set.of("sr:match:1001:home"), backend.followedTeams.get(ACCOUNT));
        assertEquals("Followed Arsenal", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myBetsOnTheMatchAreCountedInTheDetails() throws Exception {
        // A balance of 1000 covers the 100 stake placed below.
        registered("ke", ACCOUNT, "secret1").balance = 1000;
        logIn("ke", "0711222444", "secret1");
        // Adds the same 1x2 home pick the slip tests use, and the slip is then built with it.
        JalveDorActivityTest.add("sr:match:1001");
        JalveDorFragment slip = Robolectric.buildActivity(JalveDorActivity.class).setup().get().getJalveDorFragment();
        slip.onInputChanged(0, "100", 0);
        slip.placeBet();
        settle();
        openArsenalChelsea();
        // Title and count are joined with a space, so both must read as expected: "My bets" and 1.
        assertEquals("My bets 1", details.upComingMenus.get(0).title.getText() + " " + details.upComingMenus.get(0).eventNumText.getText());
    }

    @Test
    public void aNoticeOnTheMatchShows() {
        // The notice is in the backend before the details open, so they load it.
        backend.matchNotices.add(Map.of("id", 7, "matchId", "sr:match:1001", "message", "Kick-off delayed"));
        SportsRoutes.inWorldCup(backend, "sr:match:1001"); // the comments are the World Cup's
        // The World Cup comments only show with this switch on.
        PrefStore.putBoolean("worldCupSwitch", true);
        openArsenalChelsea();
        assertEquals(View.VISIBLE, details.liveCommentIcon.getVisibility());
        View root = details.getWindow().getDecorView();
        View commentsTab = (View) SportsActivityTest.text(root, "Comments").getParent();
        tap(commentsTab); // opens the stats panel
        tap(commentsTab); // closes it: the comments roll again
        await(() -> seen(root, "Kick-off delayed"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: a squeezed dialog wraps its message and pushes OK off screen
    public void aReminderIsSetFromThePreMatchDetails() {
        openArsenalChelsea();
        tap(SportsActivityTest.text(details.getWindow().getDecorView(), "Remind me"));
        settle();
        // Fails with a ClassCastException if "Remind me" opened a different dialog.
        MatchReminderDialog reminder = (MatchReminderDialog) ShadowDialog.getLatestDialog();
        View dialog = reminder.getWindow().getDecorView();
        assertTrue(texts(dialog).toString(), seen(dialog, "We'll remind you when the game starts."));
        tap(dialog.findViewById(R.id.match_reminder_second_btn_ll)); // OK
        settle();
        assertFalse(reminder.isShowing()); // OK reached reminderClickListener, which closes the dialog once it has handed on the reminder
    }

    @Test
    public void aSpecialBetOfTheMatchIsPickedIntoTheSlipAndPlaced() throws Exception {
        // A separate number from ACCOUNT; the placed bet is read back by this number at the end.
        registered("ke", "254711222445", "secret1").balance = 1000;
        logIn("ke", "0711222445", "secret1");
        openArsenalChelsea();
        View specials = details.listView; // rv_special_bet_list: Over/Under's Over 2.5, the special bet of bang/specialMarkets
        assertTrue(texts(specials).toString(), seen(specials, "Over 2.5") && seen(specials, "1.85"));
        tap(specials.findViewById(R.id.rl_special_list_item_container));
        settle();
        // One pick, the special bet tapped above.
        assertEquals(1, JalveDorManager.getCount());
        // The quick bet opens as a fragment under the tag "quick_window".
        QuickBetWindow quick = (QuickBetWindow) details.getSupportFragmentManager().findFragmentByTag("quick_window");
        assertTrue(texts(quick.rootView).toString(), seen(quick.rootView, "1.85"));
        QuickBetWindowTest.stakeFiftyAndPlace(quick);
        // Special picks show the refund note in the quick bet as well.
        assertTrue(seen(quick.rootView, details.getString(R.string.sports_special_refund)));
        Map<?, ?> item = (Map<?, ?>) ((List<?>) backend.account("254711222445").bets.get(0).get("items")).get(0);
        // Event, outcome name and odds are compared together in one list, so a failure shows all
        // three.
        assertEquals(List.of("sr:match:1001", "Over 2.5", 1.85), List.of(item.get("eventId"), item.get("outcomeName"), item.get("odds")));
    }

    @Test
    public void theSpecialBetsHelpOpensTheirRulesPage() throws Exception {
        openArsenalChelsea(); // MainActivity's start keeps the special bets' page that the server names
        // Only screens started from the details themselves remain.
        Shadows.shadowOf(details).clearNextStartedActivities(); // the start's own screens
        tap(details.findViewById(R.id.iv_special_bet_help));
        Intent page = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Passes only if the page fetched from the extra's URL has the body
        // /activity/specialBets.html.
        assertTrue(new String(new URL(page.getStringExtra("url")).openStream().readAllBytes()).contains("<body>/activity/specialBets.html</body>"));
    }

    @After
    public void closePush() {
        // A fresh SportsActivityTest is made only to run its closePush, so no push connection
        // outlives the test.
        new SportsActivityTest().closePush();
    }
}
