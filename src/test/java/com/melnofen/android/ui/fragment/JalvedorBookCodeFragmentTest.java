/*
 * Checks the booking-code entry of JalveDorActivity against the test backend. Each test starts
 * from an empty slip in a freshly built activity. It types a code into bookCodeFragment's input
 * and submits it through load, then checks the slip's count, the count badge and the text on
 * screen. The success case first gets a real code by posting two selections to the share route.
 * The failure case uses an unknown code and expects an error message with nothing added.
 */
package com.melnofen.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.JalveDorActivity;
import com.melnofen.android.uitls.PrefStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jalvedor.JalveDorManager;

@RunWith(RobolectricTestRunner.class)
public class JalvedorBookCodeFragmentTest extends BackendTest {
    private JalveDorActivity activity;

    /**
     * Runs before each test. area_info is written before the activity is built so that it starts
     * with a country already chosen. clearAll empties the slip, which the counts of 2 and 0
     * asserted later depend on.
     */
    @Before
    public void anEmptySlipShowsTheCodeInput() {
        PrefStore.putString("area_info", "ke"); // the country chosen at the first start
        JalveDorManager.clearAll();
        activity = Robolectric.buildActivity(JalveDorActivity.class).setup().get();
        settle();
    }

    /**
     * Sets the text and taps submit, then settles so the caller's asserts see the outcome of the
     * lookup.
     */
    private void load(String code) {
        activity.bookCodeFragment.codeInput.setText(code);
        tap(activity.bookCodeFragment.submitButton);
        settle();
    }

    @Test
    public void aSharedCodeLoadsItsSelectionsIntoTheSlip() throws Exception {
        // The share route answers with JSON whose "data" field holds the new code; the two items
        // posted are why the slip count must come out as 2.
        String code = post("/api/bet/share", "{\"items\":[{\"eventId\":\"sr:match:1001\",\"marketId\":\"1\",\"outcomeId\":\"1\",\"odds\":2.1},"
                + "{\"eventId\":\"sr:match:1003\",\"marketId\":\"1\",\"outcomeId\":\"1\",\"odds\":1.55}]}").get("data").getAsString();
        load(code);
        assertEquals(2, JalveDorManager.getCount());
        assertEquals("2", activity.jalvedorNumText.getText().toString());
        // Loading a code must also reveal the slip fragment, not just fill it.
        assertFalse(activity.getJalveDorFragment().isHidden());
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root).toString(), seen(root, "Chelsea") && seen(root, "Sevilla")); // the slip shows the loaded picks
    }

    @Test
    public void anUnknownCodeIsShownUnderTheInput() {
        load("NOSUCH1");
        assertTrue(seen(activity.getWindow().getDecorView(), "The booking code is invalid"));
        assertEquals(0, JalveDorManager.getCount());
    }
}
