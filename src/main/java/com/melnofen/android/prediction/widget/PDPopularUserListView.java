/*
 * Shows FollowUser rows in a RecyclerView through PD_PopularUserListAdapter; only the two-argument
 * constructor inflates the layout and finds the RecyclerView. setUsers and setUsersWithTag store
 * the tag and users, then bindAdapter creates the adapter once and pushes the users and tag to it.
 */
package com.melnofen.android.prediction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.betting.FollowUser;

import com.melnofen.android.prediction.adapter.PD_PopularUserListAdapter;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class PDPopularUserListView extends RelativeLayout {

    public Context context;
    public RecyclerView recyclerView;
    public ArrayList<FollowUser> users;
    public PD_PopularUserListAdapter userAdapter = null;
    public String tag;

    public interface UserActionListener {
        public void onUserAction(int idx);
        public void onUserClick(int idx);
    }

    public PDPopularUserListView(Context context) {
        super(context);
    }

    public PDPopularUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.pd_popularuser_listview_layout, this);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_popular_user_list);
    }

    public PDPopularUserListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsers(ArrayList<FollowUser> a_users, UserActionListener clickListener) {
        this.setUsersWithTag(a_users, clickListener, null);
    }

    public void setUsersWithTag(ArrayList<FollowUser> a_users, UserActionListener clickListener, String a_tag) {
        this.tag = a_tag;
        this.users = a_users;
        this.bindAdapter(clickListener);
    }

    /**
     * Requires an earlier setUsers call to have created userAdapter. The new list is passed
     * without the tag.
     */
    public void updateUsers(ArrayList<FollowUser> a_users) {
        userAdapter.setItems(a_users);
        userAdapter.notifyDataSetChanged();
    }

    public final void bindAdapter(UserActionListener clickListener) {

        // The listener given on the first call stays with the adapter, and later calls only
        // replace the items and tag.
        if (userAdapter == null) {
            userAdapter = new PD_PopularUserListAdapter(getContext(), clickListener);
            recyclerView.setAdapter(userAdapter);
        }

        userAdapter.setItems(users, tag);
        userAdapter.notifyDataSetChanged();

    }

}
