package com.melnofen.android.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.JalveDorActivityTest;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jalvedor.JalveDorManager;

@RunWith(RobolectricTestRunner.class)
public class QuickBetWindowTest extends BackendTest {
    private static final String ACCOUNT = "254711222333";

    @Test
    public void aFirstSelectionOpensTheQuickBetWindowThatPlacesIt() throws Exception {
        registered("ke", ACCOUNT, "secret1").balance = 1000;
        logIn("ke", "0711222333", "secret1");
        JalveDorManager.clearAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        JalveDorActivityTest.add("sr:match:1001"); // an odds button on the home list
        settle();
        QuickBetWindow quick = (QuickBetWindow) main.getSupportFragmentManager().findFragmentByTag("quick_window");
        assertTrue(texts(quick.rootView).toString(), seen(quick.rootView, "Chelsea") && seen(quick.rootView, "2.10")); // the pick
        quick.quickBetFragment.onInputChanged(0, "50", 0);
        tap(quick.quickBetFragment.rootView.findViewById(R.id.jalvedor_button));
        settle();
        assertEquals(1, backend.account(ACCOUNT).bets.size());
        assertEquals(950.0, backend.account(ACCOUNT).balance, 0.001);
    }
}
