/*
 * Fills a list widget with one row per Country, each row showing the country's name. Rows are
 * recycled: the first bind inflates the layout and stores a ViewHolder as the row's tag, and later
 * binds reuse it. Each bind also puts the row's Country on the container as a tag, so the one
 * shared click listener can tell which entry was tapped.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.api.bean.Country;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter {
	public final Context context;
	public ArrayList<Country> countries;
	public View.OnClickListener listener;

	public CountryAdapter(final Context context,
						  final ArrayList<Country> countries) {
		this.context = context;
		this.countries = countries;
	}

	@Override
	public int getCount() {
		return countries.size();
	}

	@Override
	public Object getItem(final int position) {

		return countries.get(position);
	}

	@Override
	public long getItemId(final int position) {

		// The row index is the id, so an id follows the position and not the Country at it.
		return position ;
	}

	@Override
	public View getView(final int index, View convertView, final ViewGroup vg) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pdf_option, null);
			vh = new ViewHolder();
			vh.nameText = (TextView)convertView.findViewById(R.id.popup_window_one_text);
			vh.container = (RelativeLayout)convertView.findViewById(R.id.popup_window_container);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.nameText.setText(countries.get(index).name);
		// The tag is set again on every bind because a recycled container still holds the previous
		// row's Country.
		vh.container.setTag(countries.get(index));
		// A listener set after rows are bound reaches only rows bound later, and a null listener
		// leaves any earlier one in place on recycled rows.
		if (listener!=null) {
			vh.container.setOnClickListener(listener);
		}
		return convertView;
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public class ViewHolder {
		public RelativeLayout container;
		public TextView nameText;
	}
}
