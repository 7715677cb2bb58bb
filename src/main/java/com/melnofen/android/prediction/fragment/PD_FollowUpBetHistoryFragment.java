/*
 * Shows a list of followers backed by FollowUpAdapter. The view and adapter are created in
 * onCreateView. setItems then copies a new list into the fragment's own list and passes the loaded
 * flag to the adapter. addHeader and addFooter attach extra views to the list and do nothing
 * before the view exists.
 */
package com.melnofen.android.prediction.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

import follow.FollowUpAdapter;

import app.betting.RecommendResult;

public class PD_FollowUpBetHistoryFragment extends BaseFragment implements View.OnClickListener {

    public ListView listView;
    public FollowUpAdapter adapter = null;
    public List<RecommendResult.RecommendFollowUser> items = new ArrayList<>();
    public boolean loaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pd_follow_up_bet_his_layout, null);
        listView = (ListView) view.findViewById(R.id.listview);

        adapter = new FollowUpAdapter(getActivity());
        listView.setAdapter(adapter);

        return view;

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Needs onCreateView to have run, since it uses adapter. Passing this fragment's own items
     * list empties it, because clear runs before addAll.
     */
    public void setItems(List<RecommendResult.RecommendFollowUser> items, boolean loaded) {

        this.items.clear();
        this.items.addAll(items);
        this.adapter.setItems(this.items, loaded);
        this.adapter.notifyDataSetChanged();
        this.loaded = loaded;
    }

    public void addFooter(View view) {

        // Before the view is created listView is null, so the header or footer is dropped rather
        // than queued.
        if (null != listView) {
            listView.addFooterView(view);
        }
    }

    public void addHeader(View view) {

        if (null != listView) {
            listView.addHeaderView(view);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
