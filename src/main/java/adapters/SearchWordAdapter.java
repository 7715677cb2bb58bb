/*
 * Turns a list of search words into tag views for a FlowLayout, inflating a fresh search_word view
 * for each position with no reuse. The list given to the constructor is both handed to TagAdapter
 * and kept in words. The shown text comes from words by position rather than from the item
 * argument.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melnofen.androidgsavvggplay.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchWordAdapter extends TagAdapter {
	public Context context; //上下文
	public List<String> words;
	private ArrayList<String> items = new ArrayList<>();
	
	public SearchWordAdapter(Context context, List words) {
		super(words);
		this.context = context;
		this.words = words;
	}

	@Override
	public View getView(FlowLayout parent, int position, Object s) {
		View inflate = LayoutInflater.from(context).inflate(R.layout.search_word, null);
		TextView textView = (TextView) inflate.findViewById(R.id.search_word_view);
		// Reads words rather than the passed item; both refer to the same list passed to the
		// constructor.
		textView.setText(words.get(position));
		return inflate;
	}
}
