/*
 * Feeds a list of market rows, one per OutcomeItem, each drawn by a MarketView built for the
 * adapter's view mode. getView hands the view the match, the item's parent and current market, and
 * a flag for the last row. It then binds the OddsChangeManager and labels set through the setters,
 * logging any exception instead of throwing it. setAllDirection sets every current market's isUp
 * to the opposite of its argument and redraws.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import jalvedor.OddsChangeManager;

import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.OutcomeItem;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.widget.MarketView;

import java.util.ArrayList;

public class MarketAdapter extends BaseAdapter {
	
	public Context context;
	public ArrayList<OutcomeItem> outcomes = new ArrayList<>();
	/**
	 * Shared by every row; it stays null until setOptions is called, and that null is passed to
	 * bindMarket as it is.
	 */
	public OddsChangeManager options;
	public String[] labels;
	public Match match;
	public int viewMode;
	
	public MarketAdapter(Context context, int viewMode, Match matchBasic) {
		this.context = context;
		this.viewMode = viewMode;
		this.match = matchBasic;
	}
	
	public void clearItems() {
		outcomes.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return outcomes.size();
	}

	@Override
	public Object getItem(int position) {
		return outcomes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// viewMode is fixed at construction, so every created or recycled row uses the same
			// mode.
			convertView = new MarketView(context, viewMode);
			
			MarketViewHolder holder = new MarketViewHolder();
			holder.marketView = (MarketView) convertView;
			
			convertView.setTag(holder);
		} 
		
		MarketViewHolder holder = (MarketViewHolder) convertView.getTag();
		// The last argument is true only for the final row; with 5 outcomes, only position 4
		// passes true.
		holder.marketView.setMarketData(match, outcomes.get(position).parentMarket, outcomes.get(position).currentMarket, position == outcomes.size() - 1);
		
		// An exception from bindMarket is logged with code 243 and the row is still returned.
		try {

			holder.marketView.bindMarket(options, labels);
		} catch (Exception e) {
			MelnofenUtils.logException(e, 243);
		}
		
		return convertView;
	}
	
	public void setAllDirection(boolean isUp) {
		for (int i = 0; i < outcomes.size(); i++) {
			// Stored inverted: setAllDirection(true) leaves every isUp false.
			outcomes.get(i).currentMarket.isUp = !isUp;
		}
		this.notifyDataSetChanged();
	}
	
	/** Setters */
	public void setOptions(OddsChangeManager options) { this.options = options; }
	/**
	 * Swaps the reference without redrawing. clearItems, by contrast, empties whatever list is
	 * current in place, including one passed in here.
	 */
	public void setOutcomes(ArrayList<OutcomeItem> outcomes) { this.outcomes = outcomes; }
	public void setLabels(String[] labels) { this.labels = labels; }
	
	/*********************************************************************************************************************************************************
	 * Inner class
	 *********************************************************************************************************************************************************/
	
	public class MarketViewHolder {
		public MarketView marketView;
	}
}
