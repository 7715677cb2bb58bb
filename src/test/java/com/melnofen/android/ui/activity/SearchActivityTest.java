package com.melnofen.android.ui.activity;

import static com.melnofen.android.ui.fragment.SportsActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.melnofen.android.BackendTest;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends BackendTest {

    @Test
    public void findsTheMatchesOfATeamAndRefusesAnEmptySearch() {
        PrefStore.putString("area_info", "ng");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle();
        assertTrue(texts(search.getWindow().getDecorView()).contains("Real Madrid vs. Sevilla")); // top matches
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.search_no_less_2_char), ShadowToast.getTextOfLatestToast());
        search.searchEdit.setText("arsenal");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        List<String> seen = texts(search.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.containsAll(List.of("Arsenal", "Chelsea", "2.10")));
    }

    @Test
    public void searchingAgainListsEachMatchOnceAndTheFirstSportsTabOnlyItsMatches() throws Exception {
        PrefStore.putString("area_info", "ng");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle();
        search.searchEdit.setText("er"); // Premier League, Everton (football), Lakers (basketball), Player A (tennis)
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        search.matchFragment.loadNextPage(); // the end of the list reached: the next page has none of these
        settle();
        assertEquals(1, search.matchFragment.matches.stream().filter(m -> "Arsenal".equals(m.homeTeamName)).count()); // the rows the list holds
        List<String> seen = texts(search.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("Football") && seen.contains("Tennis") && !seen.contains("Player A"));
    }

    @Test
    public void findsTheMatchesWithAnOutcomeAtTheOddsTyped() {
        PrefStore.putString("area_info", "ng");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle();
        search.searchEdit.setText("3.40"); // Arsenal v Chelsea's draw
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        List<String> seen = texts(search.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.containsAll(List.of("Arsenal", "Chelsea")) && !seen.contains("Lakers"));
    }
}
