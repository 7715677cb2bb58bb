/*
 * Shows key/value pairs from PossibleWinItemData as two-text rows, one per item. setItems keeps
 * the caller's list and does not notify. getView inflates possible_win_listview_item only for a
 * missing convertView and caches both text views in a holder stored as the view's tag.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnofen.android.api.bean.PossibleWinItemData;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class PossibleWinAdapter extends BaseAdapter {
	public Context context;    //上下文
	public ArrayList<PossibleWinItemData> items = new ArrayList<>();      //数据源

	public PossibleWinAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setItems(ArrayList<PossibleWinItemData> items) {
		this.items = items;
	}

	public int getCount() { return items.size(); }    //获取列表项总个数
	public Object getItem(int position) {        //获取指定position处的数据信息
		return items.get(position);
	}
	public long getItemId(int position) {        //获取指定position处的id
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.possible_win_listview_item, null);
			PossibleWinViewHolder holder = new PossibleWinViewHolder();

			holder.keyText = (TextView) convertView.findViewById(R.id.popup_window_key_text);
			holder.valueText = (TextView) convertView.findViewById(R.id.popup_window_value_text);
			convertView.setTag(holder);
		}

		PossibleWinViewHolder holder = (PossibleWinViewHolder) convertView.getTag();

		// Both texts are set on every call, so a reused row never shows the previous item's pair.
		holder.keyText.setText(items.get(position).itemKey);
		holder.valueText.setText(items.get(position).itemValue);

		return convertView;
	}

	/**
	 * Holds the key and value text views of one inflated row.
	 */
	public class PossibleWinViewHolder {
		public TextView keyText;
		public TextView valueText;
	}
}
