/*
 * Builds the FlowLayout views for a list of usage words, inflating a new view for each position.
 * Every word except the exact label "Usage:" gets the item background drawable, and the label gets
 * no background, so it stands apart from the words after it.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.androidgsavvggplay.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class UsageWordAdapter extends TagAdapter {

    public RelativeLayout usageWordContainer;
    public List<String> words = new ArrayList<>();
    public Context context;
    public final boolean enabled;

    public UsageWordAdapter(Context context, List words, boolean enabled) {
        super(words);
        this.context = context;
        this.words = words;
        this.enabled = enabled;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        View view = LayoutInflater.from(context).inflate(R.layout.usage_word, null);
        TextView textView = view.findViewById(R.id.usage_word_view);
        // This field is overwritten on each call, so afterwards it refers only to the container of
        // the most recently built view.
        usageWordContainer = view.findViewById(R.id.usage_word_view_rl);

        // The comparison is exact and case-sensitive, and a null entry in the list would throw
        // here.
        if (words.get(position).equals("Usage:")) {
            usageWordContainer.setBackground(null);
        } else {
            usageWordContainer.setBackground(context.getResources().getDrawable(R.drawable.gift_usage_item_bg));
        }

        textView.setText(words.get(position));
        return view;
    }
}
