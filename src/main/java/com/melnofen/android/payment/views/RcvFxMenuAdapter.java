/*
 * Renders FXScrollMenu.MenuItem2 entries for a RecyclerView, with every item sized and styled from
 * values pushed in through setStyle. The list comes from setItems and is read directly on bind;
 * each holder's container reflects m_isSelected and forwards taps to the ItemClickListener given
 * at construction. setStyle must precede view creation, because onCreateViewHolder and the
 * ViewHolder constructor read the style fields.
 */
package com.melnofen.android.payment.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class RcvFxMenuAdapter extends RecyclerView.Adapter<RcvFxMenuAdapter.ViewHolder>
{
    public final Context context;
    public final ItemClickListener clickListener;
    /**
     * Shared with the owning menu, not copied; null until setItems, during which the adapter
     * reports zero items.
     */
    public ArrayList<FXScrollMenu.MenuItem2> items;

    public int itemWidth; //单个菜单项宽度（单行显示的时候是宽度，多行显示的时候是最大宽度）
    public int itemHeight; //单个菜单项高度（固定高度）
    public int itemGap; //单个菜单项之间的间隔（不区分横项竖向必须一致）
    public int iconSize; //单个菜单项icon大小（宽高一致）
    public int textSize; //单个菜单项文字大小（默认单行）
    public int textColor; //单个菜单项文字颜色

    public RcvFxMenuAdapter(Context context, ItemClickListener clickListener)
    {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Values reach only holders created afterwards; existing views keep their old sizes.
     */
    public void setStyle(int itemWidth, int itemHeight, int itemGap, int iconSize, int textSize, int textColor)
    {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.itemGap = itemGap;
        this.iconSize = iconSize;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    public void setItems(ArrayList<FXScrollMenu.MenuItem2> items) {
        this.items = items;
    }

    @NonNull @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Only a right margin of itemGap is set, so each item, the last included, is followed by
        // one gap.
        final int rightMargin = itemGap;
        final View itemView = LayoutInflater.from(context).inflate(R.layout.payment_recv_fxmenu_item_layout, parent, false);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;

        final ViewGroup.MarginLayoutParams newLayoutParams;
        // Reuses the inflated params when they already carry margins, otherwise wraps them so
        // setMargins is possible.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams)
        {
            newLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            newLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        newLayoutParams.setMargins(0, 0, rightMargin, 0);
        itemView.setLayoutParams(newLayoutParams);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        FXScrollMenu.MenuItem2 item = this.items.get(position);
        // Selected state drives the container's drawable state; only the unselected icon is
        // applied here.
        holder.containerView.setSelected(item.m_isSelected);
        holder.iconView.setImageDrawable(item.m_menuIconImage);
        holder.titleView.setText(item.m_menuText);
        // Rebinding on each refresh keeps the captured position current.
        holder.bindClick(position, item, clickListener);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public ImageView iconView;
        public RelativeLayout containerView;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_menu_item_title);
            // Pixel unit matches the pixel sizes FXScrollMenu passes to setStyle.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RcvFxMenuAdapter.this.textSize);
            titleView.setTextColor(RcvFxMenuAdapter.this.textColor);

            iconView = itemView.findViewById(R.id.iv_menu_item_icon);

            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.width = RcvFxMenuAdapter.this.iconSize;
            layoutParams.height = RcvFxMenuAdapter.this.iconSize;
            iconView.setLayoutParams(layoutParams);

            containerView = itemView.findViewById(R.id.rl_fxmenu_item_container);
        }

        /**
         * The click handler captures position and item at bind time; listener is called without a
         * null check, so it must be non-null.
         */
        public void bindClick(final int position, final FXScrollMenu.MenuItem2 item, final ItemClickListener listener)
        {
            containerView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, item);
                }
            });
        }
    }

    public interface ItemClickListener
    {
        public void onItemClick(int position, FXScrollMenu.MenuItem2 item);
    }
}
