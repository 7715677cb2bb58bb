/*
 * Backs a list of strings in which only the row at selectedPosition gets a highlight colour and
 * every other row gets the main text colour. selectedPosition starts at -1, which matches no row,
 * so nothing is highlighted until setSelectedPosition is called. Neither setItems nor
 * setSelectedPosition redraws the list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter {

	public Context context;
	public ArrayList<String> items = new ArrayList<>();
	public int defaultPosition = 0;
	/**
	 * -1 is never a valid position, so no row matches it.
	 */
	public int selectedPosition = -1;
	
	public SpinnerAdapter(Context context, int defPosition) {
		this.context = context;
		this.defaultPosition = defPosition;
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
		SpinnerViewHolder holder;
		if (convertView != null) {
			holder = (SpinnerViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.spinner_listview_item, null);
			
			holder = new SpinnerViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.spinner_text);
			convertView.setTag(holder);
		}
		
		// Colour is set in both branches, so a recycled view that was highlighted is reset; with
		// selectedPosition 2, only row 2 gets the highlight.
		if (position == selectedPosition) {
			holder.label.setTextColor(context.getResources().getColor(R.color.base_font_color_10A310));
		} else {
			holder.label.setTextColor(context.getResources().getColor(R.color.appMainTextColor));
		}
		
		holder.label.setText(items.get(position));
		
		
		return convertView;
	}
	
	public void setItems(ArrayList<String> items) {
		this.items = items;
	}
	
	/**
	 * Takes effect on the next getView; no bounds check, so a position past the list simply
	 * highlights nothing.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public class SpinnerViewHolder {
		public TextView label;
	}
	
}
