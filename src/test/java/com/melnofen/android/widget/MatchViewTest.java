package com.melnofen.android.widget;

import static com.melnofen.android.BackendTest.seen;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.melnofen.android.EndActivities;
import com.melnofen.android.api.bean.EventClock;
import com.melnofen.android.api.bean.Match;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class MatchViewTest {
    @Rule public final EndActivities endActivities = new EndActivities();

    /** A Top matches page (as TopMatchesFragment builds it) of a basketball game in a break: no time left in a period, its markets not yet offered. */
    @Test
    public void aLiveBasketballGameInABreakKeepsItsPageTicking() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Match match = new Match();
        match.sportId = "sr:sport:2";
        match.producer = 1;
        match.homeTeamName = "Lakers";
        match.awayTeamName = "Celtics";
        match.homeScore = "50";
        match.awayScore = "48";
        match.matchStatusDescription = "Pause";
        match.eventClock = new EventClock();
        match.eventClock.eventTime = "24:00";
        MatchView page = new MatchView(activity);
        page.bindMatch(match, 0, 0);
        page.incrementElapsed();
        activity.setContentView(page);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // three ticks of its clock
        assertTrue(seen(page, "50 : 48"));
    }
}
