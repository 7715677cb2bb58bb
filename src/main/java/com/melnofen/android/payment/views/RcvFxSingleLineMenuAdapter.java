/*
 * Binds FXScrollMenu.MenuItem2 entries into a RecyclerView as single-line menu chips, each with an
 * icon, a title, a selection mark and a background whose state follows m_isSelected. setItemSizes
 * should be called before the RecyclerView creates holders, because onCreateViewHolder reads
 * itemHeight and itemMarginRight to size each row while its width wraps the content.
 * onBindViewHolder resets every field it styles on each bind, so a recycled holder does not keep
 * the look of its previous item. Clicks go through ViewHolder.bindClickListener to the
 * RcvFxMenuAdapter.ItemClickListener given at construction.
 */
package com.melnofen.android.payment.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class RcvFxSingleLineMenuAdapter extends RecyclerView.Adapter<RcvFxSingleLineMenuAdapter.ViewHolder> {

    public final Context context;
    public final RcvFxMenuAdapter.ItemClickListener listener;
    public int itemWidth;
    public int itemHeight;
    public int itemMarginRight;
    public int iconSize;
    public int textSize;
    public int textColor;

    /**
     * Null until setMenuItems is called; getItemCount treats null as empty, so no bind happens
     * before then.
     */
    public ArrayList<FXScrollMenu.MenuItem2> menuItems;

    // ViewHolder 定义
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout bgLayout;
        public ImageView iconImage;
        public RelativeLayout containerLayout;
        public ImageView selectStateIcon;
        public TextView titleText;
        /**
         * Width read from the inflated layout and captured once, so a row widened for a
         * fill-layout item can be restored when it is recycled for a normal item.
         */
        private final int defaultContainerWidth;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            selectStateIcon = itemView.findViewById(R.id.iv_select_state);
            titleText = itemView.findViewById(R.id.tv_menu_item_title);
            iconImage = itemView.findViewById(R.id.iv_menu_item_icon);
            containerLayout = itemView.findViewById(R.id.rl_fxmenu_item_container);
            defaultContainerWidth = containerLayout.getLayoutParams().width;
            bgLayout = itemView.findViewById(R.id.ll_fxmenu_item_bg);
        }

        /**
         * Called on every bind, replacing the earlier listener so the captured position and item
         * match the row's current content.
         */
        public void bindClickListener(final int position,
                                      final FXScrollMenu.MenuItem2 menuItem,
                                      final RcvFxMenuAdapter.ItemClickListener listener) {
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, menuItem);
                }
            });
        }
    }

    public RcvFxSingleLineMenuAdapter(Context context, RcvFxMenuAdapter.ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FXScrollMenu.MenuItem2 item = menuItems.get(position);

        if (item.m_isSelected) {
            // A selected item uses its dedicated selected icon when one is present and otherwise
            // falls back to the normal icon.
            if (item.m_menuIconImage_selected != null) {
                holder.iconImage.setImageDrawable(item.m_menuIconImage_selected);
            } else {
                holder.iconImage.setImageDrawable(item.m_menuIconImage);
            }
            holder.selectStateIcon.setImageResource(R.mipmap.icon_choose_32);
        } else {
            holder.selectStateIcon.setImageResource(R.mipmap.icon_default_32);
            holder.iconImage.setImageDrawable(item.m_menuIconImage);
        }

        // Fill-layout items get a fixed width of 154 dp converted to pixels, and all others go
        // back to the saved default width. Both branches are needed because holders are reused
        // across both kinds of item.
        if (item.m_isFillLayout) {
            ViewGroup.LayoutParams p = holder.containerLayout.getLayoutParams();
            p.width = AppUtils.dpToPx(MyApp.instance, 154.0F);
            holder.containerLayout.setLayoutParams(p);
        } else {
            ViewGroup.LayoutParams p = holder.containerLayout.getLayoutParams();
            p.width = holder.defaultContainerWidth;
            holder.containerLayout.setLayoutParams(p);
        }
        // Both the container and the background layout receive the selected state, so drawables
        // keyed on that state switch together.
        holder.containerLayout.setSelected(item.m_isSelected);
        holder.bgLayout.setSelected(item.m_isSelected);
        holder.titleText.setText(item.m_menuText);
        // Fake bold is set on the shared paint and persists across binds, so the else branch must
        // clear it; selected titles use fixed white and others a fixed color.
        if (item.m_isSelected) {
            holder.titleText.getPaint().setFakeBoldText(true);
            holder.titleText.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.titleText.getPaint().setFakeBoldText(false);
            holder.titleText.setTextColor(Color.parseColor("#10A310"));
        }
        holder.bindClickListener(position, item, listener);
    }

    @NonNull
    @Override
    public RcvFxSingleLineMenuAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.payment_recv_fxmenu_sl_item_layout, parent, false);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Width wraps the content while height comes from itemHeight, so every row has the same
        // height.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = this.itemHeight;

        // 通过 setMargins 设置右边距
        ViewGroup.MarginLayoutParams params;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            // 如果 layoutParams 不是 MarginLayoutParams，则创建一个新的 MarginLayoutParams
            params = new ViewGroup.MarginLayoutParams(layoutParams);
        }

        // 设置右侧边距
        params.setMargins(0, 0, this.itemMarginRight, 0);  // 左、上、右、下边距

        // 将修改后的 layoutParams 设置回 itemView
        itemView.setLayoutParams(params);
        return new ViewHolder(itemView);
    }

    /**
     * Stores the values only; the height and margin reach holders created afterwards, while
     * existing rows keep theirs.
     */
    public void setItemSizes(int w, int h, int rightMargin, int iconSize, int textSize, int textColor) {
        this.itemWidth = w;
        this.itemHeight = h;
        this.itemMarginRight = rightMargin;
        this.iconSize = iconSize;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    public void setMenuItems(ArrayList<FXScrollMenu.MenuItem2> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public int getItemCount() {
        return menuItems != null ? menuItems.size() : 0;
    }
}
