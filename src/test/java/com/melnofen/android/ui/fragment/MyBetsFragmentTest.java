/*
 * Drives the My Bets screen end to end against the backend that BackendTest provides. Before each
 * test, an account holding 1000 places one bet of 100 through the slip, and MainActivity's bets
 * tab is opened. Helpers find the first open-bet row laid out on screen, pick a launched
 * activity's intent out of the started queue, and read the account's first bet record from the
 * backend. Tests can therefore check both what the screen shows and what the backend stored. Each
 * step is followed by settle() so posted work and backend answers are handled before asserting.
 */
package com.melnofen.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.JalveDorActivity;
import com.melnofen.android.ui.activity.JalveDorActivityTest;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.bets.TicketActivity;
import com.melnofen.android.widget.OpenBetView;
import com.melnofen.android.widget.dialog.CashOutDialog;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.android.widget.dialog.ShareBookingCodeDialog;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jalvedor.JalveDorManager;

@RunWith(RobolectricTestRunner.class)
public class MyBetsFragmentTest extends BackendTest {
    /**
     * Full international form of the account's number; logIn uses the local form, while the
     * backend's records are read by this one.
     */
    private static final String ACCOUNT = "254711222333";

    private MainActivity main;
    private MyBetsFragment myBets;
    /**
     * Potential win text the slip showed before placing; tests strip it to digits to compare with
     * the open row, the history and the paid balance.
     */
    private String shownWin;

    /** A bet of 100 on Arsenal v Chelsea placed from the slip, then the My Bets tab. */
    @Before
    public void aPlacedBetInMyBets() throws Exception {
        // Starting at 1000 means the balance is 900 once the stake of 100 is taken, which is the
        // base the payout checks add to.
        registered("ke", ACCOUNT, "secret1").balance = 1000;
        // Empties the account's bets so the bet placed next is index 0, the one bet() reads.
        backend.account(ACCOUNT).bets.clear();
        logIn("ke", "0711222333", "secret1");
        // Placed before MainActivity is built, so the bet already exists when the My Bets list
        // first loads.
        placeBet(0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tap(main.presentBonusDialog.closeButton); // a new account's sign-up bonus
        tap(main.findViewById(R.id.rl_bets_container));
        settle();
        await(() -> main.myBetsFragment.openBetsFragment.adapter.getCount() > 0); // under load the list can come later
        settle();
        myBets = main.myBetsFragment;
    }

    /**
     * Puts one selection of the given market alone on the slip, stakes 100, records the potential
     * win shown and places the bet; finishing the slip activity returns the test to the screen
     * below.
     */
    private void placeBet(int market) throws Exception {
        // Clears the slip first, else picks left by an earlier call would be placed along with
        // this one.
        JalveDorManager.clearAll();
        JalveDorActivityTest.add("sr:match:1001", market);
        JalveDorFragment slip = Robolectric.buildActivity(JalveDorActivity.class).setup().get().getJalveDorFragment();
        slip.onInputChanged(0, "100", 0);
        shownWin = slip.possibleWinText.getText().toString();
        slip.placeBet();
        settle();
        slip.orderDialog.dismiss(); // its OK
        slip.requireActivity().finish(); // back to where the user came from
    }

    /** The first open bet the list shows on screen. */
    private OpenBetView openBet() {
        android.widget.ListView list = myBets.openBetsFragment.listView;
        // Only rows laid out on screen are children of the ListView, so the scan covers visible
        // rows and skips any that are not OpenBetView.
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i) instanceof OpenBetView) return (OpenBetView) list.getChildAt(i);
        throw new AssertionError("no open bet on screen");
    }

    /**
     * Drains the activity's started-intent queue in launch order, dropping intents for other
     * classes, and returns the first one for the given class; throws once the queue runs dry.
     * Dropped intents cannot be read by a later call.
     */
    private Intent started(Class<?> type) {
        Intent next;
        while ((next = Shadows.shadowOf(main).getNextStartedActivity()) != null)
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return next;
        throw new AssertionError("not started: " + type);
    }

    /**
     * The first bet the backend holds for the account, which setup's clear makes the bet placed in
     * setup.
     */
    private Map<String, Object> bet() {
        return backend.account(ACCOUNT).bets.get(0);
    }

    @Test
    public void theBetIsOpenAndItsTicketInTheHistoryShowsItsPick() {
        tap(openBet().showHideLayout); // its details: the picks and the buttons
        settle();
        // The stake formatted to two decimals and the pick's outcome name must show on the
        // expanded row; the message lists every text seen if they do not.
        assertTrue(texts(openBet()).toString(), seen(openBet(), "100.00") && seen(openBet(), "Home"));
        // Keeps only digits, dots and commas of the slip's text, so a text such as '185.00 KSH' is
        // looked for as '185.00'.
        assertTrue(shownWin, seen(openBet().posWinText, shownWin.replaceAll("[^0-9.,]", ""))); // the potential win the slip showed
        tap(openBet().tipWindowImage); // what the potential win is made of
        settle();
        // The tip opens as its own window, so the newest root view in WindowManagerGlobal's list
        // is taken as the tip.
        View tip = WindowManagerGlobal.getInstance().getWindowViews().get(WindowManagerGlobal.getInstance().getWindowViews().size() - 1);
        assertTrue(texts(tip).toString(), seen(tip, "Winnings"));
        tap(tip.findViewById(R.id.tip_fl));
        tap(myBets.historyTab);
        settle();
        // Clicks the first history row through the list's item listener, with no row view needed.
        myBets.betHistoryFragment.listView.performItemClick(null, 0, 0);
        // Robolectric only records started activities, so the ticket screen is built from the
        // intent the click started.
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, started(TicketActivity.class)).setup().get();
        settle();
        View root = ticket.getWindow().getDecorView();
        assertTrue(texts(root).toString(), seen(root, "Arsenal") && seen(root, "Home") && seen(root, "100"));
        assertEquals(1, ticket.bets.size());
        assertEquals("Home", ticket.bets.get(0).betItems.get(0).outcomeName);
        assertEquals(100.0, ticket.bets.get(0).stakeTotal, 0.001);
    }

    @Test
    public void aWonBetPaysTheWinTheSlipShowedAndTheHistoryCallsItWon() {
        // Settles the bet as won directly on the backend by its order id.
        backend.settleWon(ACCOUNT, (int) bet().get("orderId"));
        // Worked example: 1000 less the stake leaves 900; if the slip showed 185.00, the balance
        // must be 1085.00 to within a cent. Commas are dropped here so a thousands separator still
        // parses.
        assertEquals(900 + Double.parseDouble(shownWin.replaceAll("[^0-9.]", "")), backend.account(ACCOUNT).balance, 0.01); // Kenya: after excise and tax
        tap(myBets.historyTab);
        myBets.betHistoryFragment.reloadHistory(); // as when the user comes back to it (onResume)
        settle();
        assertTrue(texts(myBets.getView()).toString(), seen(myBets.getView(), "Won"));
        assertTrue(seen(myBets.betHistoryFragment.listView, shownWin.replaceAll("[^0-9.,]", ""))); // what it paid
    }

    @Test
    public void pullingTheListDownShowsABetPlacedSinceItLoaded() throws Exception {
        placeBet(0);
        // Still one: a bet placed after the list loaded shows only after a refresh.
        assertEquals(1, myBets.openBetsFragment.adapter.getCount());
        // A touch down at y 0, moves to 100 and 400, and a lift at 400, all at x 10: a 400-pixel
        // downward drag that the swipe layout takes as a pull.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            myBets.swipeLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 10, touch[1], 0));
        settle();
        assertEquals(2, myBets.openBetsFragment.adapter.getCount());
    }

    @Test
    public void cashingOutTheWholeBetPaysItsValueIntoTheBalance() {
        tap(openBet().cashOutText);
        // The tap opens the cash-out dialog, the newest dialog Robolectric has recorded.
        CashOutDialog cashOut = (CashOutDialog) ShadowDialog.getLatestDialog();
        settle();
        tap(cashOut.confirmButton);
        settle();
        assertEquals(1000.0, backend.account(ACCOUNT).balance, 0.001); // odds unchanged: the stake back
        assertEquals("cashout", bet().get("status"));
    }

    @Test
    public void cashingOutABetOnTheMatchsSpecialBetAsksFirstAndCancelKeepsIt() throws Exception {
        placeBet(1); // Over 2.5, the match's special bet
        // The list does not update itself, so it is reloaded to show the second bet.
        myBets.openBetsFragment.reloadOpenBets();
        settle();
        tap(openBet().cashOutText);
        // The warning dialog the fragment keeps in tipDialog2, shown before any cash-out dialog
        // for this bet.
        NormalDialog ask = myBets.openBetsFragment.tipDialog2;
        settle();
        assertTrue(texts(ask.getWindow().getDecorView()).toString(), seen(ask.getWindow().getDecorView(), "Cash Out will be disqualified"));
        tap(ask.firstButton); // Cancel
        assertFalse(ask.isShowing());
        // No cash-out dialog was ever created, so Cancel ends the flow before any amount is
        // offered.
        assertNull(myBets.openBetsFragment.cashoutDialog);
        // Index 1 is the bet placed in this test, which stays open on the backend.
        assertEquals("open", backend.account(ACCOUNT).bets.get(1).get("status"));
    }

    @Test
    public void cashingOutPartOfTheBetKeepsTheRestOpen() {
        tap(openBet().cashOutText);
        CashOutDialog cashOut = (CashOutDialog) ShadowDialog.getLatestDialog();
        settle();
        // setProgress alone reports the change as not from the user, so the listener is also
        // called with fromUser true, as a drag would.
        cashOut.seekBar.setProgress(50);
        cashOut.sliderListener.onProgressChanged(cashOut.seekBar, 50, true); // the user's drag
        // The amount the dialog offers, with thousands separators dropped; for example, '1,234.50'
        // becomes 1234.5.
        double shown = Double.parseDouble(cashOut.inputText.getText().toString().replace(",", ""));
        tap(cashOut.confirmButton);
        settle();
        // Only the offered part is added to the 900, and the bet stays open for the rest.
        assertEquals(900.0 + shown, backend.account(ACCOUNT).balance, 0.01);
        assertEquals("open", bet().get("status"));
    }

    @Test
    public void betAgainLoadsTheBetsSelectionsIntoTheSlip() {
        // Empties the slip so the count read later comes only from Bet Again.
        JalveDorManager.clearAll();
        tap(openBet().showHideLayout);
        settle();
        tap(openBet().betAgainLayout);
        settle();
        JalveDorActivity slip = Robolectric.buildActivity(JalveDorActivity.class, started(JalveDorActivity.class)).setup().get();
        settle();
        // The slip's badge counts one selection, and that selection is from the same match as the
        // placed bet.
        assertEquals("1", slip.jalvedorNumText.getText().toString());
        assertEquals("sr:match:1001", JalveDorManager.getMatchMap().values().iterator().next().betradarId);
    }

    /** The user taps Bet Again and leaves the open bets before the rebet answers: the answer neither crashes the app nor opens the slip. */
    @Test
    public void leavingBeforeBetAgainAnswersOpensNoSlip() {
        // Thread-safe list, because exceptions arrive on the worker thread where the handler runs.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Kept so finally can restore it, and later tests do not inherit the recording handler.
        Thread.UncaughtExceptionHandler appDefault = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // the rebet's coroutine ends on a worker thread
        try {
            tap(openBet().showHideLayout);
            settle();
            while (Shadows.shadowOf(main).getNextStartedActivity() != null) ;
            tap(openBet().betAgainLayout);
            // commitNow removes the open bets fragment at once, before settle() lets the rebet
            // answer arrive.
            main.getSupportFragmentManager().beginTransaction().remove(myBets.openBetsFragment).commitNow(); // gone before the answer
            settle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(appDefault);
        }
        // The empty list's text: no uncaught exception reached the handler.
        assertEquals("[]", crashes.toString());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void sharingTheBetShowsItsBookingCode() {
        tap(openBet().showHideLayout);
        settle();
        tap(openBet().shareLayout);
        ShareBookingCodeDialog share = (ShareBookingCodeDialog) ShadowDialog.getLatestDialog();
        settle();
        // The booking code shown must be the one the backend stored with the bet.
        assertTrue(seen(share.getWindow().getDecorView(), (String) bet().get("bookingCode")));
    }
}
