package com.melnofen.android.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.SearchActivity;
import com.melnofen.android.ui.fragment.SportsActivityTest;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.androidgsavvggplay.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jalvedor.JalveDorManager;

@RunWith(RobolectricTestRunner.class)
public class QuickBetWindowTest extends BackendTest {
    private static final String ACCOUNT = "254711222333";

    @Test
    public void aFirstSelectionOpensTheQuickBetWindowWhoseKeypadTypesTheStakeAndTheTitleBarShowsTheBalanceLeft() throws Exception {
        // Worked case: the account starts with 1000 and the stake is 50, so one bet and a balance
        // of 1000 − 50 = 950 are expected afterwards.
        registered("ke", ACCOUNT, "secret1").balance = 1000;
        logIn("ke", "0711222333", "secret1");
        JalveDorManager.clearAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SportsActivityTest.connectPush();
        settle();
        tap(main.presentBonusDialog.closeButton); // a new account's sign-up bonus
        assertTrue(seen(main.balanceText, "1,000.00"));
        await(() -> seen(main.getWindow().getDecorView(), "2.10"));
        tapTopMatchOdds(main);
        settle();
        QuickBetWindow quick = (QuickBetWindow) main.getSupportFragmentManager().findFragmentByTag("quick_window");
        // If the check fails, its message lists the texts found in the window.
        assertTrue(texts(quick.rootView).toString(), seen(quick.rootView, "Chelsea") && seen(quick.rootView, "2.10")); // the pick
        stakeFiftyAndPlace(quick);
        assertEquals(1, backend.account(ACCOUNT).bets.size());
        assertEquals(950.0, backend.account(ACCOUNT).balance, 0.001);
        await(() -> seen(main.balanceText, "950.00"));
    }

    /** Types 50 on the quick bet's keypad and places the bet, as the user does. */
    public static void stakeFiftyAndPlace(QuickBetWindow quick) {
        // The stake field is tapped first, then 5 and 0, so the keypad types 50 before the place
        // button is tapped.
        tap(quick.rootView.findViewById(R.id.listview_jalvedor_stake_input));
        settle();
        tap(quick.rootView.findViewById(R.id.key_five));
        tap(quick.rootView.findViewById(R.id.key_zero));
        tap(quick.rootView.findViewById(R.id.jalvedor_button));
        settle();
    }

    /** The quick bet lies over the bottom of the screen and lets touches through elsewhere: the title bar's search is reached. */
    @Test
    public void theTitleBarsSearchStillOpensWhileTheQuickBetIsUp() throws Exception {
        PrefStore.putString("area_info", "ke");
        JalveDorManager.clearAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> seen(main.getWindow().getDecorView(), "2.10"));
        // Activity starts made while MainActivity came up are cleared, so the next started
        // activity read below is the one the search tap starts.
        shadowOf(main).clearNextStartedActivities();
        tapTopMatchOdds(main);
        settle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("quick_window"));
        tap(main.searchButton);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps Arsenal's home win, 2.10, in the home feed's Top matches (the cell that holds the click listener). */
    private static void tapTopMatchOdds(MainActivity main) {
        // The matched view holds the odds text. The loop climbs its parents to the first one with
        // a click listener, the cell that takes the tap.
        View odds = SportsActivityTest.text(main.getWindow().getDecorView(), "2.10");
        while (!odds.hasOnClickListeners()) odds = (View) odds.getParent();
        tap(odds);
    }

    @After
    public void closePush() {
        // closePush is an instance method of SportsActivityTest, so a new instance is made to call
        // it after each test.
        new SportsActivityTest().closePush();
    }
}
