/*
 * Lists MFT entries as rows with a name and a follow icon. When the main list is empty, the
 * fallback list is used instead. getCount, getItem and getView each choose the source by the same
 * test, so the count and the rows agree. Clicks go to one shared listener, and the row position is
 * stored as the container's tag.
 */
package adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.melnofen.android.api.bean.MFT;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class MftAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<MFT> items = new ArrayList<>();
    public ArrayList<MFT> fallbackItems = new ArrayList<>();
    public View.OnClickListener clickListener;

    public MftAdapter(Context context) {
        this.context = context;
    }

    /**
     * Neither list is copied, and no redraw is triggered here.
     */
    public void setItems(ArrayList<MFT> items, ArrayList<MFT> fallback) {
        this.items = items;
        this.fallbackItems = fallback;
    }

    /**
     * With items empty and a fallback of 3 entries, the count is 3; with 2 items, the count is 2
     * whatever the fallback holds.
     */
    @Override public int getCount() { return (items.size() > 0) ? items.size() : fallbackItems.size(); }
    @Override public Object getItem(int position) { return (items.size() > 0) ? items.get(position) : fallbackItems.get(position); }
    @Override public long getItemId(int position) { return position; }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	if (convertView == null) {
    		convertView = LayoutInflater.from(context).inflate(R.layout.mft_adapter_layout, null);
            MftViewHolder holder = new MftViewHolder();
            
            holder.containerView = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            holder.labelView = (TextView) convertView.findViewById(R.id.tv_text);
            holder.followIcon = (ImageView) convertView.findViewById(R.id.iv_collection);
            convertView.setTag(holder);
        } 
        
    	// Same source choice as getCount, so the position indexes the list that was counted.
    	ArrayList<MFT> list = (items.size() > 0) ? items : fallbackItems;
    	// Positions beyond the chosen list leave the view's contents untouched.
    	if (position < list.size()) {
    		MftViewHolder holder = (MftViewHolder) convertView.getTag();
    		
    		holder.labelView.setText(list.get(position).name);
            
            // Both branches set an icon, so a recycled row does not keep the previous row's follow
            // state.
            if (list.get(position).follow) {
            	holder.followIcon.setImageResource(R.mipmap.collection_selected_red);
            } else {
            	holder.followIcon.setImageResource(R.mipmap.collection_white);
            }
            
            if (clickListener != null) {
            	// The tag carries this row's position along with the clicked container to the
            	// shared listener.
            	holder.containerView.setTag(position);
            	holder.containerView.setOnClickListener(clickListener);
            }
    	}
        
        return convertView;
    }
    
    public void setClickListener(View.OnClickListener clickListener) {
    	this.clickListener = clickListener;
    }

    public class MftViewHolder {
        public LinearLayout containerView;
    	public ImageView followIcon;
        public TextView labelView;
    }
}
