/*
 * Shows open bets as OpenBetView rows. Each view is created with this adapter and the current
 * highlighted flag, then bound to its bet and position on every getView. setData swaps both the
 * bet list and the flag without redrawing. Exceptions thrown while binding are logged with code
 * 244, and the row is still returned.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.widget.OpenBetView;

import java.util.ArrayList;

public class OpenBetAdapter extends BaseAdapter {
	
	public Context context;
	public View.OnClickListener clickListener=null;
	public OpenBetListener itemListener=null;
	public ArrayList<OpenBet> openBets = new ArrayList<>();
	/**
	 * Read only when a new row view is created: a change affects rows inflated afterwards, while
	 * recycled views keep the value they were built with.
	 */
	public Boolean highlighted;

	public OpenBetAdapter(Context context) {
		this.context = context;
	}
	
	public void setData(final ArrayList<OpenBet> openBets, final Boolean highlighted) {
		this.openBets = openBets;
		this.highlighted = highlighted;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The view receives the adapter itself as well as the flag.
			convertView = new OpenBetView(context, this, this.highlighted);
			
			OpenBetViewHolder holder = new OpenBetViewHolder();
			holder.openBetView = (OpenBetView) convertView;
			
			convertView.setTag(holder);
		} 
		
		OpenBetViewHolder holder = (OpenBetViewHolder) convertView.getTag();
		try {
			holder.openBetView.bind(openBets.get(position), position);
		} catch (Exception e) {
			MelnofenUtils.logException(e, 244);
		}
		
		return convertView;
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public OpenBetListener getItemListener() {
		return itemListener;
	}

	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	public void setItemListener(OpenBetListener listener) {
		this.itemListener = listener;
	}

	@Override
	public int getCount() {
		return openBets.size();
	}

	@Override
	public Object getItem(int position) {
		return openBets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public class OpenBetViewHolder {
		public OpenBetView openBetView;
	}
	
	/**
	 * Callback that receives a bet's id as a string.
	 */
	public interface OpenBetListener {
		public void onBetSelected(String id);
	}
}
