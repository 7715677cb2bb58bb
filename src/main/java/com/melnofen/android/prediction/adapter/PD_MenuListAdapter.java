/*
 * Binds a list of MenuItem2 entries into menu rows, each showing a title, an unread-count badge, a
 * hot flag and an underline. The selected state changes only the title colour and the underline's
 * visibility, because both branches apply the same 14sp bold style. A tap on the title reports the
 * row position to the MenuItemClickListener. Items are supplied through setItems, which does not
 * notify the adapter.
 */
package com.melnofen.android.prediction.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

import app.betting.MenuItem2;

public class PD_MenuListAdapter extends RecyclerView.Adapter<PD_MenuListAdapter.ViewHolder> {

    public final Context context;
    public final MenuItemClickListener listener;
    /**
     * Null until setItems is called. getItemCount returns 0 for null, so binding never reads a
     * null list.
     */
    public ArrayList<MenuItem2> items;

    public PD_MenuListAdapter(Context context, MenuItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = layoutInflater.inflate(R.layout.pd_menu_list_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuItem2 item = items.get(position);
        ViewHolder.getTitle(holder).setText(item.strMenuTitle);
        // 0xFF292A33 and 0xFF6A6F7A are opaque ARGB colours, darker for the selected title and
        // lighter for the rest.
        if (item.isSelected) {
            ViewHolder.getTitle(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            ViewHolder.getTitle(holder).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ViewHolder.getTitle(holder).setTextColor(0xFF292A33);
        } else {
            ViewHolder.getTitle(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            ViewHolder.getTitle(holder).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ViewHolder.getTitle(holder).setTextColor(0xFF6A6F7A);
        }

        // A count of zero or below hides the badge. For example, iNumCount 3 shows "3", and 0
        // shows nothing.
        if (item.iNumCount > 0) {
            ViewHolder.getRedPoint(holder).setVisibility(View.VISIBLE);
            ViewHolder.getRedPoint(holder).setText(item.iNumCount + "");
        } else {
            ViewHolder.getRedPoint(holder).setVisibility(View.GONE);
        }

        if (item.isHot) {
            ViewHolder.getCornerFlag(holder).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the flag's layout space for rows that are not hot.
            ViewHolder.getCornerFlag(holder).setVisibility(View.INVISIBLE);
        }

        // The underline is shown only under the selected item and takes no space on the other
        // rows.
        ViewHolder.getLine(holder).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);


        // Only the title view is clickable, not the whole row. The reported position is the one
        // captured at bind time.
        ViewHolder.getTitle(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Stores the reference without copying it or notifying the adapter.
     */
    public void setItems(ArrayList<MenuItem2> items) {
        this.items = items;
    }

    /**
     * Holds the four views found once in pd_menu_list_item_layout, so bind calls reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View line;
        public final TextView redPoint;
        public final TextView cornerFlag;

        public static TextView getCornerFlag(ViewHolder vh) { return vh.cornerFlag;}

        public static TextView getRedPoint(ViewHolder vh) {
            return vh.redPoint;
        }

        public static TextView getTitle(ViewHolder vh) {
            return vh.title;
        }

        public static View getLine(ViewHolder vh) {
            return vh.line;
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_pd_menu_item_title);
            line = itemView.findViewById(R.id.view_pd_menu_item_line);
            redPoint = itemView.findViewById(R.id.tv_pd_menu_item_red_point);
            cornerFlag = itemView.findViewById(R.id.tv_corner_flag);
        }
    }

    /**
     * Receives the adapter position of the tapped title.
     */
    public interface MenuItemClickListener{
        public void onItemClick(int position);
    }

    /**
     * Static accessor that returns the listener given to the constructor.
     */
    public static MenuItemClickListener getListener(PD_MenuListAdapter adapter) {return adapter.listener;}
}
