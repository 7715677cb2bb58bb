/*
 * Builds the views for a FlowLayout of search words. Each position inflates a new item view and
 * shows the string at that index of the list also passed to the TagAdapter base, so both read one
 * list.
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

public class HotSearchTeamAdapter extends TagAdapter {

    public List<String> words = new ArrayList<>();
    public Context context;

    public HotSearchTeamAdapter(Context context, List words) {
        super(words);
        this.context = context;
        this.words = words;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        // Nothing is recycled here, so every call inflates a new view.
        View view = LayoutInflater.from(context).inflate(R.layout.hot_search_team_item, null);
        TextView textView = view.findViewById(R.id.search_word_view);
        textView.setText(words.get(position));
        return view;
    }
}
