/*
 * Renders sort categories as FlowLayout tags: one newly inflated hot_search_team_item view per
 * position, showing the category's getDes text. The same list backs both TagAdapter and the
 * categories field, so each position's text matches the item TagAdapter holds there.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melnofen.android.api.bean.SortCategoriesBean;
import com.melnofen.androidgsavvggplay.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class SortCategoryAdapter extends TagAdapter {
	public Context context; //上下文
	public List<SortCategoriesBean> categories;
	private ArrayList<String> items = new ArrayList<>();
	
	public SortCategoryAdapter(Context context, List<SortCategoriesBean> words) {
		super(words);
		this.context = context;
		this.categories = words;
	}

	@Override
	public View getView(FlowLayout parent, int position, Object t) {
			// A new view is inflated on every call; nothing is reused between positions.
			View inflate = LayoutInflater.from(context).inflate(R.layout.hot_search_team_item, null);
			TextView textView = inflate.findViewById(R.id.search_word_view);
			textView.setText(categories.get(position).getDes());
			return inflate;
	}
}
