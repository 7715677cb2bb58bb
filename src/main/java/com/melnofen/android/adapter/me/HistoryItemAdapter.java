package com.melnofen.android.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.SharedPrefs;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.c;

import java.util.ArrayList;

import s.a_2;

/**
 * context and the click listener come only from setData, so it must run before rows are bound for
 * images and clicks to work.
 */
public class HistoryItemAdapter extends RecyclerView.Adapter<HistoryItemAdapter.ViewHolder> {

    ArrayList<a_2> items;
    Context context;

    private View.OnClickListener itemClickListener;

    public HistoryItemAdapter() {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mepage_history_item, parent, false);
        return new HistoryItemAdapter.ViewHolder(itemView);
    }

    //赋值和绑定事件
    @Override
    public void onBindViewHolder(@NonNull HistoryItemAdapter.ViewHolder holder, int position) {
        if (items != null) {
            // The tag holds the adapter position so the one shared listener can tell rows apart.
            holder.container.setTag(position);
            a_2 item = items.get(position);
            if (item != null) {
                String url = item.getMenu_icon();
                String name = item.getMenu_name();

                if (!CommonUtils.isBlank(name)) {
                    // Known English names are matched exactly and case-sensitively, then replaced
                    // by localized strings. Any other name is shown as given.
                    if (name.equals("Message")) {
                        holder.label.setText(MyApp.d.getResources().getText(R.string.message));
                    } else if (name.equals("Sports History")) {
                        holder.label.setText(MyApp.d.getResources().getText(R.string.sports_history));
                    } else if (name.equals("Casino History")) {
                        holder.label.setText(MyApp.d.getResources().getText(R.string.casino_history));
                    } else if (name.equals("Transactions")) {
                        holder.label.setText(MyApp.d.getResources().getText(R.string.transactions));
                    } else {
                        holder.label.setText(name);
                    }
                }
                if (!CommonUtils.isBlank(url)) {
                    c.u(context).k(url).y0(holder.icon);
                }

                //消息未读数
                if (position == 0) {
                    String messageNum = SharedPrefs.getString("message_num", "");
                    if (UserSession.p()) {
                        if (!CommonUtils.isBlank(messageNum) && !messageNum.equals("0")) {
                            holder.liveCountView.setVisibility(View.VISIBLE);
                            holder.liveCountView.setText(messageNum);
                        } else
                            holder.liveCountView.setVisibility(View.GONE);
                    } else
                        holder.liveCountView.setVisibility(View.GONE);
                } else {
                    // Other rows hide the badge explicitly because holders are recycled between
                    // positions.
                    holder.liveCountView.setVisibility(View.GONE);
                }
            }
        }

        // The listener is set again on bind because the one set in the constructor is whatever was
        // current then, possibly null before setData.
        holder.container.setTag(position);
        holder.container.setOnClickListener(itemClickListener);
    }

    public void setData(Context context, ArrayList<a_2> dataList, View.OnClickListener listener) {
        items = dataList;
        this.context = context;
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    //mepage_history_item
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout container;
        final ImageView icon;
        final TextView label;
        final ImageView standbyIcon;
        final TextView liveCountView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_item_container);
            icon = itemView.findViewById(R.id.history_icon);
            label = itemView.findViewById(R.id.history_text);
            standbyIcon = itemView.findViewById(R.id.im_standby);
            liveCountView = itemView.findViewById(R.id.tv_live_num);
            container.setOnClickListener(itemClickListener);

        }
    }


}
