package com.melnofen.android.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.CasinoGameItemBean;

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
        adapter.setGames(new ArrayList<>(List.of(new CasinoGameItemBean(), new CasinoGameItemBean(), new CasinoGameItemBean())));
        List<String> changes = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeRemoved(int start, int count) { changes.add("removed " + start + " " + count); }
            @Override public void onItemRangeMoved(int from, int to, int count) { changes.add("moved " + from + " " + to); }
            @Override public void onItemRangeInserted(int start, int count) { changes.add("inserted " + start + " " + count); }
        });

        adapter.setGames(new ArrayList<>(List.of(new CasinoGameItemBean())));
        assertEquals(List.of("removed 2 3", "inserted 2 1"), changes);
    }
}
