/*
 * Checks CasinoGameListAdapter without an activity. Each test builds the adapter on the
 * Robolectric application with a null second argument and fills it through setGames or
 * setGameLists. It then reads either the change notifications a RecyclerView would receive or the
 * views of rows that the test itself creates and binds.
 */
package com.melnofen.android.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.CasinoGameItemBean;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CasinoGameListAdapterTest {

    /** A new game list takes the old games' rows away below the header and menu, then adds its own there. */
    @Test
    public void aNewGameListReplacesTheGameRowsBelowTheHeaderAndMenu() {
        CasinoGameListAdapter adapter = new CasinoGameListAdapter(RuntimeEnvironment.getApplication(), null);
        // Three games are loaded first, and the observer is registered only afterwards, so this
        // load is not recorded.
        adapter.setGames(new ArrayList<>(List.of(new CasinoGameItemBean(), new CasinoGameItemBean(), new CasinoGameItemBean())));
        List<String> changes = new ArrayList<>();
        // Only removals, moves and insertions are recorded; a whole-list onChanged would leave
        // changes empty and fail the assertion.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeRemoved(int start, int count) { changes.add("removed " + start + " " + count); }
            @Override public void onItemRangeMoved(int from, int to, int count) { changes.add("moved " + from + " " + to); }
            @Override public void onItemRangeInserted(int start, int count) { changes.add("inserted " + start + " " + count); }
        });

        adapter.setGames(new ArrayList<>(List.of(new CasinoGameItemBean())));
        // Worked case: the old three games sit at positions 2 to 4 under the header and menu, so
        // one removal of 3 rows starts at 2, then the single new game is inserted at 2.
        assertEquals(List.of("removed 2 3", "inserted 2 1"), changes);
    }

    /** A list of just one chip game still shows that game's player count in its row. */
    @Test
    public void aSingleChipGameRowShowsItsPlayerCount() {
        Context context = RuntimeEnvironment.getApplication();
        CasinoGameListAdapter adapter = new CasinoGameListAdapter(context, null);
        CasinoGameItemBean game = new CasinoGameItemBean();
        game.setGameMode("chip");
        game.setThirdChannel(1);
        game.setPlayerNum("1234");
        adapter.setGameLists(new ArrayList<>(List.of(game)), new ArrayList<>(List.of(new CasinoGameItemBean())));

        // Position 2 is the first row after the header and menu, the chip game from the first
        // list. createViewHolder and bindViewHolder are the calls a RecyclerView makes, here with
        // a plain FrameLayout as parent.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(2));
        adapter.bindViewHolder(row, 2);

        TextView players = row.itemView.findViewById(R.id.people_number);
        // The count 1234 must show with a thousands separator.
        assertEquals("1,234", players.getText().toString());
        assertEquals(View.VISIBLE, players.getVisibility());
    }

    /** Showing one list's footer hides that list's advert only, not the advert of another list. */
    @Test
    public void showingOneListsFooterLeavesAnotherListsAdvertShown() {
        Context context = RuntimeEnvironment.getApplication();
        CasinoGameListAdapter first = new CasinoGameListAdapter(context, null);
        CasinoGameListAdapter second = new CasinoGameListAdapter(context, null);
        // The footer is the last position. Both adapters' footers are created before either is
        // bound, so both start from the inflated layout.
        RecyclerView.ViewHolder firstFooter = first.createViewHolder(new FrameLayout(context), first.getItemViewType(first.getItemCount() - 1));
        RecyclerView.ViewHolder secondFooter = second.createViewHolder(new FrameLayout(context), second.getItemViewType(second.getItemCount() - 1));

        first.onBindViewHolder(firstFooter, first.getItemCount() - 1);

        // Binding only the first footer must change only its own advert; the second holder, never
        // bound, must keep its advert visible.
        assertEquals("first list's advert", View.GONE, firstFooter.itemView.findViewById(R.id.im_advertising).getVisibility());
        assertEquals("second list's advert", View.VISIBLE, secondFooter.itemView.findViewById(R.id.im_advertising).getVisibility());
    }
}
