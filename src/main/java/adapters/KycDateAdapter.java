/*
 * Supplies the rows of a list of KYC date choices. Each NgKycDateBean becomes one inflated row
 * that shows the bean's date, with text colour and background showing whether the bean is
 * selected. setItems only swaps the list reference and does not call notifyDataSetChanged. Row
 * views are reused through a holder kept in the view's tag, so child views are looked up only when
 * a row is first inflated.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.NgKycDateBean;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class KycDateAdapter extends BaseAdapter {
	public Context context;    //上下文
	/**
	 * Replaced as a whole by setItems. The caller's list is kept by reference, so later changes to
	 * it show up on the next redraw.
	 */
	public ArrayList<NgKycDateBean> items = new ArrayList<>();      //数据源

	public KycDateAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setItems(ArrayList<NgKycDateBean> items) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.ng_kyc_date_item, null);
			KycDateViewHolder holder = new KycDateViewHolder();

			holder.setValueText((TextView) convertView.findViewById(R.id.popup_window_value_text));
			holder.setContainer((LinearLayout) convertView.findViewById(R.id.popup_window_container));

			convertView.setTag(holder);
		}

		// The tag holds the holder attached at inflation, so a recycled convertView skips
		// findViewById.
		KycDateViewHolder holder = (KycDateViewHolder) convertView.getTag();

		holder.getValueText().setText(items.get(position).getDate());

		// Both branches set the colour and the background, so a recycled row that last showed a
		// selected date is reset when it shows an unselected one.
		if (items.get(position).isSelect()) {
			holder.getValueText().setTextColor(MyApp.instance.getResources().getColor(R.color.appOutComesColor));
			holder.getContainer().setBackground(MyApp.instance.getResources().getDrawable(R.drawable.bg_ng_kyc_select_status));
		} else {
			holder.getValueText().setTextColor(MyApp.instance.getResources().getColor(R.color.color_292A33));
			holder.getContainer().setBackground(MyApp.instance.getResources().getDrawable(R.drawable.bg_ng_kyc_normal_status));
		}

		return convertView;
	}

	/**
	 * Caches the two child views of one row; it is attached as the row view's tag.
	 */
	public class KycDateViewHolder {
		public TextView valueText;
		public LinearLayout container;

		public TextView getValueText() {
			return valueText;
		}

		public void setValueText(TextView valueText) {
			this.valueText = valueText;
		}

		public LinearLayout getContainer() {
			return container;
		}

		public void setContainer(LinearLayout container) {
			this.container = container;
		}
	}
}
