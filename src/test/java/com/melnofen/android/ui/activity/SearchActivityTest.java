/*
 * Robolectric tests of SearchActivity against the backend. They cover the top matches shown on
 * open, the refusal of a too-short search, results by team name and by odds, and the header tip.
 * Each test sets area_info to ng before building the activity, and settles after each action so
 * the answers reach the list.
 */
package com.melnofen.android.ui.activity;

import static com.melnofen.android.ui.fragment.SportsActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends BackendTest {

    @Test
    public void findsTheMatchesOfATeamAndRefusesAnEmptySearch() {
        // Set before the activity is built, so its first requests already use this country.
        PrefStore.putString("area_info", "ng");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle();
        assertTrue(texts(search.getWindow().getDecorView()).contains("Real Madrid vs. Sevilla")); // top matches
        // With the field empty, the search fails the minimum-length rule and a toast is shown
        // instead.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.search_no_less_2_char), ShadowToast.getTextOfLatestToast());
        search.searchEdit.setText("arsenal");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        List<String> seen = texts(search.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.containsAll(List.of("Arsenal", "Chelsea", "2.10")));
    }

    @Test
    public void theTopMatchesHeaderExplainsThemAndCloses() {
        PrefStore.putString("area_info", "ng");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle();
        // The tip dialog is read from the activity's clickTipDialog field once the tap has shown
        // it.
        tap(search.findViewById(R.id.ll_click_tip));
        settle();
        View tip = search.clickTipDialog.getWindow().getDecorView();
        assertTrue(seen(tip, search.getString(R.string.shell_top_matches_tip)));
        tap(tip.findViewById(R.id.close_dialog));
        assertFalse(search.clickTipDialog.isShowing());
    }

    @Test
    public void searchingAgainListsEachMatchOnceAndTheFirstSportsTabOnlyItsMatches() {
        PrefStore.putString("area_info", "ng");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle();
        search.searchEdit.setText("er"); // Premier League, Everton (football), Lakers (basketball), Player A (tennis)
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // The same search is sent twice, so the check below proves the second answer replaces the
        // list rather than adding to it.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView rows = search.matchFragment.matchListView.recyclerView;
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // to the end of the list: the next page has none of these
        settle();
        rows.scrollToPosition(0);
        settle();
        // the rows with a position: the stand-in answers within the footer's 120 ms removal animation, so BRVAH
        // re-parents its footer layout behind RecyclerView and leaves the old first row's view (no position) under it
        assertEquals(1, IntStream.range(0, rows.getChildCount()).mapToObj(rows::getChildAt)
                .filter(r -> rows.getChildAdapterPosition(r) != RecyclerView.NO_POSITION && texts(r).contains("Arsenal")).count());
        // Tabs for several sports are listed, but the first tab shows only its own sport's
        // matches, so no tennis player appears.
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
        // Only matches with an outcome at the typed odds come back, so the basketball team is not
        // listed.
        assertTrue(seen.toString(), seen.containsAll(List.of("Arsenal", "Chelsea")) && !seen.contains("Lakers"));
    }
}
