/*
 * Hosts a RecyclerView of avatar entries. setData stores the UserProfile list and hands it, with a
 * selection listener, to a PD_AvatarListAdapter that is created on the first call and reused after
 * that. The two-argument constructor inflates the layout and finds the RecyclerView, and it must
 * have run before setData, which uses that view.
 */
package com.melnofen.android.prediction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.prediction.adapter.PD_AvatarListAdapter;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

import app.betting.UserProfile;

public class PDAvatarListView extends RelativeLayout {

    public interface AvatarSelectListener{
        void onAvatarSelected(int avatarIndex);
    }

    public RecyclerView recyclerView;
    public PD_AvatarListAdapter adapter = null;
    public ArrayList<UserProfile> avatars;
    public Context context;

    public PDAvatarListView(Context context) {
        super(context);
    }

    public PDAvatarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pd_avatar_listview_layout, this);
        recyclerView = (RecyclerView)this.findViewById(R.id.rcv_avatar_list);
    }

    public PDAvatarListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(ArrayList<UserProfile> _avatars, AvatarSelectListener _listener){
        this.avatars = _avatars;
        setupAdapter(_listener);
    }

    /**
     * The listener is only taken when the adapter is first built; later calls reuse that adapter,
     * so a different listener passed later is not used. Each call reattaches the adapter and
     * refreshes the whole list.
     */
    public final void setupAdapter(AvatarSelectListener _listener){
        if(adapter == null) {
            adapter = new PD_AvatarListAdapter(this.getContext(), _listener);
        }
        recyclerView.setAdapter(adapter);
        adapter.setItems(avatars);
        adapter.notifyDataSetChanged();
    }
}
