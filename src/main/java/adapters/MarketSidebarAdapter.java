/*
 * Shows one MarketSidebarView per MarketSidebar entry, passing each view the shared match. The
 * sidebar list is handed in at construction and kept in a final field. The row count therefore
 * follows whatever the caller later adds to or removes from that same list.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melnofen.android.api.bean.MarketSidebar;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.OutcomeItem;
import com.melnofen.android.widget.MarketSidebarView;

import java.util.ArrayList;

public class MarketSidebarAdapter extends BaseAdapter {
	public Context context;
	public Match match;
	/**
	 * Final reference: the list cannot be replaced, only changed in place by whoever holds it.
	 */
	public final ArrayList<MarketSidebar> sidebars;
	public ArrayList<OutcomeItem> outcomes = new ArrayList<>();

	public MarketSidebarAdapter(Context context, Match match, ArrayList<MarketSidebar> sidebars) {
		this.context = context;
		this.match = match;
		this.sidebars = sidebars;
	}
	
	@Override public int getCount() { return sidebars.size(); }
	@Override public Object getItem(int position) { return sidebars.get(position); }
	@Override public long getItemId(int position) { return position; }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new MarketSidebarView(context);
			
			SidebarViewHolder holder = new SidebarViewHolder();

			holder.sidebarView = (MarketSidebarView) convertView;
			convertView.setTag(holder);
		}
		
		SidebarViewHolder holder = (SidebarViewHolder) convertView.getTag();
		// setData runs on every call, whether the view is new or recycled, so a reused view always
		// shows the sidebar for its current position.
		holder.sidebarView.setData(match, sidebars.get(position));
		
		return convertView;
	}

	public class SidebarViewHolder {
		public MarketSidebarView sidebarView;
	}
}
