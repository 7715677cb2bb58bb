/*
 * Turns a list of follow-up users into rows. setItems swaps in the list and the commission flag,
 * and getView reuses a row view when it can, then binds the user at that position.
 */
package follow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melnofen.android.prediction.widget.PD_FUBetHistoryView;

import java.util.ArrayList;
import java.util.List;

import app.betting.RecommendResult;

/**
 * Rows of a prediction's follow-up bet history, one PD_FUBetHistoryView per follower.
 */
public class FollowUpAdapter extends BaseAdapter {

    public final Context context;
    public List<RecommendResult.RecommendFollowUser> items = new ArrayList<>();
    public boolean isCommission;

    public FollowUpAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list by reference without notifying, so the new rows show after
     * notifyDataSetChanged is called.
     */
    public void setItems(List<RecommendResult.RecommendFollowUser> items, boolean isCommission) {
        this.items = items;
        this.isCommission = isCommission;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the isCommission it was built with; only newly created rows receive
        // the current flag.
        PD_FUBetHistoryView view = convertView instanceof PD_FUBetHistoryView
                ? (PD_FUBetHistoryView) convertView : new PD_FUBetHistoryView(context, this, isCommission);
        view.bindFollowUser(items.get(position));
        return view;
    }
}
