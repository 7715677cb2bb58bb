/*
 * Shows ContentItem entries as collapsible sections in a RecyclerView, each with a tappable title
 * row, a content body, a divider and an optional pair of contact buttons. onBindViewHolder chooses
 * the title background, the expand icon, the body visibility and the divider spacing from the
 * item's title and its isSpread flag. It shows the buttons for only one title. Taps on the title,
 * live chat and WhatsApp buttons all go to the OnIntroduceActionListener with the row position.
 * The adapter never changes isSpread itself, so a section opens or closes only after the item is
 * updated and rebound.
 */
package com.melnofen.android.payment.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.payment.model.ContentItem;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class RcvIntroduceAdapter extends RecyclerView.Adapter<RcvIntroduceAdapter.ViewHolder> {

    public final Context context;
    public final OnIntroduceActionListener listener;

    /**
     * Null until setItems is called; getItemCount reports 0 for null, so binding starts only once
     * a list is set.
     */
    public ArrayList<ContentItem> items;

    // ViewHolder 定义
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout titleLayout;
        public final TextView titleText;
        public final ImageView titleIcon;
        public final LinearLayout contentLayout;
        public final TextView contentText;
        public final View dividerLine;
        public final LinearLayout buttonsLayout;
        public final LinearLayout liveChatButton;
        public final LinearLayout whatsappButton;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleLayout = itemView.findViewById(R.id.ll_introduce_title);
            this.titleText = itemView.findViewById(R.id.tv_introduce_title);
            this.titleIcon =itemView.findViewById(R.id.iv_title_icon);

            this.contentLayout = itemView.findViewById(R.id.ll_introduce_content);
            this.contentText =  itemView.findViewById(R.id.tv_introduce_content);

            this.buttonsLayout =  itemView.findViewById(R.id.ll_introduce_buttons);
            this.liveChatButton =  itemView.findViewById(R.id.ll_live_chat_btn_frame);
            this.whatsappButton =  itemView.findViewById(R.id.ll_wa_btn_frame);
            this.dividerLine = itemView.findViewById(R.id.v_diveder_line);
        }

        /**
         * Rebound on each bind so the captured item and position belong to the row now shown; all
         * three handlers call the listener directly, so it must be non-null.
         */
        public void bindListeners(ContentItem item, int position, OnIntroduceActionListener listener) {
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item, position);
                }
            });

            liveChatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onLiveChatClick(position);
                }
            });

            whatsappButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onWhatsappClick(position);
                }
            });

        }

        /**
         * The static accessors below return the holder's views, and onBindViewHolder reaches every
         * view through them.
         */
        public static ImageView getTitleIcon(ViewHolder holder){
            return holder.titleIcon;
        }

        public static LinearLayout getButtonsLayout(ViewHolder holder){
            return holder.buttonsLayout;
        }

        public static LinearLayout getContentLayout(ViewHolder holder){
            return holder.contentLayout;
        }

        public static LinearLayout getTitleLayout(ViewHolder holder){
            return holder.titleLayout;
        }

        public static TextView getContentText(ViewHolder holder) {
            return holder.contentText;
        }

        public static TextView getTitleText(ViewHolder holder) {
            return holder.titleText;
        }

        public static View getDividerLine(ViewHolder holder) {
            return holder.dividerLine;
        }
    }

    /**
     * Only onItemClick receives the item; the two button callbacks get just the position.
     */
    public interface OnIntroduceActionListener {
        void onItemClick(ContentItem contentItem, int position);

        void onLiveChatClick(int position);
        void onWhatsappClick(int position);

    }

    public RcvIntroduceAdapter(Context context,
                               OnIntroduceActionListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ContentItem item =  items.get(position);

        // The blank check runs first, so a null title never reaches equalsIgnoreCase. "Extra &
        // Receive" in any letter case gets the highlighted background, and every other title gets
        // white.
        if (!AppUtils.isBlank(item.title) && item.title.equalsIgnoreCase("Extra & Receive")) {
            ViewHolder.getTitleLayout(holder).setBackgroundColor(context.getResources().getColor(R.color.appTitleBackground));
        } else {
            ViewHolder.getTitleLayout(holder).setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        ViewHolder.getTitleText(holder).setText(item.title);
        ViewHolder.getContentText(holder).setText(item.content);

        // Expanded rows show the body and give the divider a 12-pixel top margin. Collapsed rows
        // hide the body with GONE, so it takes no space, and drop the margin. The divider is 2
        // pixels high and full width in both cases.
        if (item.isSpread) {
            ViewHolder.getTitleIcon(holder).setImageResource(R.mipmap.expanded_bg);
            ViewHolder.getContentLayout(holder).setVisibility(View.VISIBLE);
            // A fresh LinearLayout.LayoutParams is built on each bind, which requires the
            // divider's parent to be a LinearLayout.
            ViewGroup.MarginLayoutParams newParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,2);
            // 设置新的上边距
            newParams.setMargins(0, 12, 0, 0);  // 设置左上右下外边距
            // 更新 View 的 LayoutParams
            ViewHolder.getDividerLine(holder).setLayoutParams(newParams);

        } else {
            ViewHolder.getTitleIcon(holder).setImageResource(R.mipmap.collapsed_bg);
            ViewHolder.getContentLayout(holder).setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams newParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,2);
            // 设置新的上边距
            newParams.setMargins(0, 0, 0, 0);  // 设置左上右下外边距
            // 更新 View 的 LayoutParams
            ViewHolder.getDividerLine(holder).setLayoutParams(newParams);
        }

        // Unlike the background check, this is an exact, case-sensitive match, and only "Customer
        // Service" shows the contact buttons; a null title simply fails equals.
        if("Customer Service".equals(item.title)) {
            ViewHolder.getButtonsLayout(holder).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.getButtonsLayout(holder).setVisibility(View.GONE);
        }

        holder.bindListeners(item,position, listener);
    }

    @NonNull
    @Override
    public RcvIntroduceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.payment_recv_introduce_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Returns the same list the adapter reads, so edits to it appear once the RecyclerView is
     * notified of the change.
     */
    public ArrayList<ContentItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<ContentItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

}
