/*
 * Binds a list of TeamHeader entries to a list widget. setItems swaps in a new backing list and
 * asks the widget to redraw. getCount and getItem read from that list, and getView inflates one
 * row per position showing the entry's strTitle. A click on a row forwards its position to the
 * listener given at construction, so the receiver looks the team up by index in the same list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnofen.android.prediction.widget.PDPopularTeamsListView;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

import app.betting.TeamHeader;

/**
 * One popular-team chip per TeamHeader; a tap reports the team's position.
 */
public class TeamListAdapter extends BaseAdapter {

    public final Context context;
    public final PDPopularTeamsListView.TeamClickListener listener;
    /**
     * Starts empty, so getCount is 0 and getView is never asked for a row before setItems is
     * called.
     */
    public ArrayList<TeamHeader> items = new ArrayList<>();

    public TeamListAdapter(Context context, PDPopularTeamsListView.TeamClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(ArrayList<TeamHeader> items) {
        // A null argument becomes an empty list, so size() and get() never see null. A non-null
        // list is stored as given, so later changes to it are visible here once the widget
        // redraws.
        this.items = items == null ? new ArrayList<TeamHeader>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id, so ids are not stable across setItems calls that
        // reorder entries.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.pd_popular_teams_item_layout, parent, false);
        TextView title = view.findViewById(R.id.tv_pd_team_name);
        title.setText(items.get(position).strTitle);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor accepts a null listener; taps are then ignored.
                if (listener != null) {
                    listener.onTeamClick(position);
                }
            }
        });
        return view;
    }
}
