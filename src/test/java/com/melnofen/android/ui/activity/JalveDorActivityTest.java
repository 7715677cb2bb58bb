package com.melnofen.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.melnofen.android.BackendTest;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.ui.fragment.JalveDorFragment;
import com.melnofen.android.widget.dialog.InsufficientBalanceDialog;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jalvedor.JalveDorManager;

@RunWith(RobolectricTestRunner.class)
public class JalveDorActivityTest extends BackendTest {
    private static final String ACCOUNT = "254711222333";

    private JalveDorFragment slip;

    @Before
    public void loggedInWithASelection() throws Exception {
        registered("ke", ACCOUNT, "secret1").balance = 1000;
        logIn("ke", "0711222333", "secret1");

        // Arsenal v Chelsea, 1x2 home, as the match list's odds button adds it
        Match match = new Gson().fromJson(get("/api/bet/match/odds?matchId=sr:match:1001").get("data"), Match.class);
        match.genBetId();
        JalveDorManager.clearAll();
        JalveDorManager.addBet(match.marketList.get(0).markets.get(0).outcomes.get(0).betId, match);

        JalveDorActivity activity = Robolectric.buildActivity(JalveDorActivity.class).setup().get();
        settle();
        slip = activity.getJalveDorFragment();
    }

    private void stakeAndPlace(String stake) {
        slip.onInputChanged(0, stake, 0); // the keypad under the selection
        slip.rootView.findViewById(R.id.jalvedor_button).performClick();
        settle();
    }

    @Test
    public void placingTheBetTakesTheStakeFromTheBalance() {
        stakeAndPlace("100");
        assertEquals(1, backend.account(ACCOUNT).bets.size());
        assertEquals(100.0, ((Number) backend.account(ACCOUNT).bets.get(0).get("amount")).doubleValue(), 0.001);
        assertEquals(900.0, backend.account(ACCOUNT).balance, 0.001);
    }

    @Test
    public void aStakeAboveTheBalanceIsRefused() {
        int before = backend.account(ACCOUNT).bets.size();
        stakeAndPlace("5000");
        assertTrue(ShadowDialog.getLatestDialog() instanceof InsufficientBalanceDialog);
        assertEquals(before, backend.account(ACCOUNT).bets.size());
        assertEquals(1000.0, backend.account(ACCOUNT).balance, 0.001);
    }
}
