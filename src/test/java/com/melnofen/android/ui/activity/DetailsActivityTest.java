package com.melnofen.android.ui.activity;

import static com.melnofen.android.ui.fragment.SportsActivityTest.connectPush;
import static com.melnofen.android.ui.fragment.SportsActivityTest.texts;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.fragment.SportsActivityTest;
import com.melnofen.android.uitls.PrefStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jalvedor.JalveDorManager;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest extends BackendTest {
    private DetailsActivity details;

    /** Arsenal v Chelsea, opened from a match list row as MatchNewFragment opens it. */
    @Before
    public void openArsenalChelsea() {
        PrefStore.putString("area_info", "ng");
        JalveDorManager.clearAll();
        details = Robolectric.buildActivity(DetailsActivity.class, new Intent().putExtra("producer", 3)
                .putExtra("sportId", "sr:sport:1").putExtra("matchId", "sr:match:1001")).setup().get();
        settle();
    }

    @Test
    public void showsTheMarketsAndOddsOfTheMatch() {
        List<String> seen = texts(details.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.containsAll(List.of("Arsenal", "Chelsea", "1x2", "Over/Under", "2.10", "1.85")));
    }

    @Test
    public void aChangedOddShowsInTheOpenDetails() {
        connectPush();
        backend.setOdds("sr:match:1001", "10", "9", 1.40);
        settle();
        for (int i = 0; i < 5 && !texts(details.getWindow().getDecorView()).contains("1.40"); i++) settle(); // the push's own threads
        List<String> seen = texts(details.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("1.40") && !seen.contains("1.30"));
    }

    @After
    public void closePush() {
        new SportsActivityTest().closePush();
    }
}
