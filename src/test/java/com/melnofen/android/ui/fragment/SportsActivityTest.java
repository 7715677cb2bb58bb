/*
 * Tests the sports screen: the matches it lists for one sport, the tags above them, picking odds
 * into the slip, and live odds updates. Before each test, football is opened for country 'ng' with
 * an empty slip. text and tapOdds are shared helpers that find a view by its shown text and tap
 * the odds container beside a price. connectPush binds MelnofenService's binder the way Android
 * would and connects the push socket. closePush tears that socket down after every test, since its
 * managers are static and would carry over into the next one.
 */
package com.melnofen.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.service.MelnofenService;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.androidgsavvggplay.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.push.PushSocketManager;
import app.push.PushSocketManagerTest;
import app.push.WebsocketManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jalvedor.JalveDorManager;

@RunWith(RobolectricTestRunner.class)
public class SportsActivityTest extends BackendTest {
    private SportsActivity sports;

    /**
     * Returns the view onScreenText finds for the text, or fails listing every text on screen.
     */
    public static TextView text(View root, String text) {
        TextView t = onScreenText(root, text);
        if (t == null) throw new AssertionError("not on screen: " + text + " in " + texts(root));
        return t;
    }

    /** Taps the odds button that shows this price. */
    public static void tapOdds(View root, String odds) {
        TextView label = text(root, odds); // listview_odds_<side> shows the price of listview_match_odds_container_<side>
        // Strips the id's prefix to get the side; an id named listview_odds_home would give home,
        // and the tap then goes to the container with the matching id in the same parent.
        String side = label.getResources().getResourceEntryName(label.getId()).replace("listview_odds_", "");
        tap(((View) label.getParent()).findViewById(label.getResources().getIdentifier("listview_match_odds_container_" + side, "id",
                label.getContext().getPackageName())));
        settle();
    }

    /** The push socket as MainActivity starts it (MelnofenService's binder handed over as Android would), connected. */
    public static void connectPush() {
        PushSocketManagerTest.close(); // an earlier class's app may have left the static WebsocketManager bound
        Application app = RuntimeEnvironment.getApplication();
        // Makes bindService calls for that component receive MelnofenService's binder, as the
        // system would hand it over after binding.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MelnofenService.class),
                Robolectric.buildService(MelnofenService.class).create().get().onBind(null));
        WebsocketManager.getInstance().connect();
        // Settles up to ten times until the socket reports connected; it does not fail if it never
        // does, so later assertions show that instead.
        for (int i = 0; i < 10 && !(PushSocketManager.instance != null && PushSocketManager.instance.socket != null
                && PushSocketManager.instance.socket.connected()); i++) settle();
    }

    /**
     * Closes and unbinds the static WebsocketManager and clears the static PushSocketManager
     * instance, so no socket from this test reaches the next.
     */
    @After
    public void closePush() {
        WebsocketManager.getInstance().closeSocket();
        WebsocketManager.getInstance().unbind();
        PushSocketManager.instance = null;
    }

    @Before
    public void openFootball() {
        // The country is set before the activity starts, so the matches load for 'ng'.
        PrefStore.putString("area_info", "ng");
        // Empties the slip so no pick from an earlier test shows as picked.
        JalveDorManager.clearAll();
        sports = Robolectric.buildActivity(SportsActivity.class, new Intent().putExtra(SportsActivity.INTENT_SID, "sr:sport:1")).setup().get();
        settle();
    }

    @Test
    public void showsTheUpcomingMatchesOfTheSportWithTheirOdds() {
        List<String> seen = texts(sports.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.containsAll(List.of("Arsenal", "Chelsea", "2.10", "3.40", "3.20", "Real Madrid", "Premier League", "LaLiga")));
        assertFalse(seen.contains("Liverpool")); // live, not upcoming
    }

    /**
     * Taps a tag by finding its label and then the cl_item view within the label's parent.
     */
    private void tapTag(String name) {
        tap(((View) text(sports.getWindow().getDecorView(), name).getParent()).findViewById(R.id.cl_item));
        settle();
    }

    @Test
    public void theMyTeamsTagListsTheFollowedTeamsMatchesAndBymlTheUpcomingOnes() throws Exception {
        registered("ng", "2348031234599", "secret1");
        logIn("ng", "8031234599", "secret1");
        // The backend reports the away side of match 1003 as the team this account follows.
        backend.followedTeams.put("2348031234599", Set.of("sr:match:1003:away"));
        View root = sports.getWindow().getDecorView();
        tapTag("My Teams");
        // Only the followed team's match remains under My Teams.
        await(() -> texts(root).contains("Real Madrid") && !texts(root).contains("Arsenal"));

        tapTag("BYML");
        // BYML brings back upcoming matches, including other leagues, but not the live one.
        await(() -> texts(root).containsAll(List.of("Arsenal", "Lakers", "LaLiga")) && !texts(root).contains("Liverpool"));
    }

    @Test
    public void theLiveTabsAllUpcomingOpensTheSportsUpcomingMatches() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tap(main.findViewById(R.id.rl_live_container));
        await(() -> seen(main.getWindow().getDecorView(), main.getString(R.string.sports_all_upcoming)));
        // Drops activities started during setup, so the next intent is the one the tap starts.
        Shadows.shadowOf(main).clearNextStartedActivities();
        tap(text(main.getWindow().getDecorView(), main.getString(R.string.sports_all_upcoming)));
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SportsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sr:sport:1", next.getStringExtra(SportsActivity.INTENT_SID));
    }

    @Test
    public void aPickIsSeenAsPickedAndCountedInTheSlipTabsAndPickingItAgainTakesItOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        openFootball(); // over the main screen, as the app opens it
        View root = sports.getWindow().getDecorView();
        // Two prices are picked, adding two selections to the slip.
        tapOdds(root, "2.10");
        tapOdds(root, "3.40");
        TextView picked = text(root, "2.10"), notPicked = text(root, "3.20");
        assertTrue(picked.isSelected());
        // A picked price differs from an unpicked one in text colour and in the background
        // drawable its container shows.
        assertNotEquals(notPicked.getCurrentTextColor(), picked.getCurrentTextColor());
        assertNotEquals(((View) notPicked.getParent()).getBackground().getCurrent().getConstantState(),
                ((View) picked.getParent()).getBackground().getCurrent().getConstantState());
        // The sports screen's badge and the main screen's bottom bar both count the two picks.
        assertEquals("2", text(sports.findViewById(R.id.jalvedor_count), "2").getText().toString());
        assertEquals("2", text(main.findViewById(R.id.app_bottom_jalvedor), "2").getText().toString());
        // Tapping a picked price again takes it off the slip, leaving one.
        tapOdds(root, "2.10");
        assertEquals(1, JalveDorManager.getCount());
        assertEquals("1", text(main.findViewById(R.id.app_bottom_jalvedor), "1").getText().toString());
    }

    @Test
    public void aChangedOddShowsInTheOpenList() {
        connectPush();
        // Sets market 1, outcome 1 of match 1003 to 1.65 on the backend; settle() lets the change
        // reach the open list.
        backend.setOdds("sr:match:1003", "1", "1", 1.65);
        settle();
        List<String> seen = texts(sports.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("1.65") && !seen.contains("1.55"));
    }
}
