/*
 * Supplies menu item views for a BaseAdapter-backed list, drawing each row from an
 * FXScrollMenu.MenuItem2 in menuItems. setItemSizes must run before any view is built, because
 * createItemView reads the width, height, icon size, text size and color only while inflating.
 * getView builds a view only when no recycled one is given. It then refreshes the holder stored in
 * the view tag with the new position and binds the icon, title and selection background. Clicks
 * look the item up through the holder's position in the shared menuItems list and pass it to the
 * optional listener.
 */
package com.melnofen.android.payment.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

/**
 * 滚动菜单适配器
 */
public class FxMenuAdapter extends BaseAdapter {

    /**
     * Callback that receives both the index and the item looked up from menuItems at click time.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(int position, FXScrollMenu.MenuItem2 menuItem);
    }

    public final Context context;
    public final OnMenuItemClickListener listener;
    public int itemWidth;
    public int itemHeight;
    public int itemMarginRight;
    public int iconSize;
    public int textSize;
    public int textColor;

    /**
     * Starts empty so getCount returns 0 before setMenuItems is called; setMenuItems replaces this
     * reference with the caller's list.
     */
    public ArrayList<FXScrollMenu.MenuItem2> menuItems = new ArrayList<FXScrollMenu.MenuItem2>();

    public FxMenuAdapter(Context context, OnMenuItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * ViewHolder 定义
     */
    public class ItemViewHolder {
        public RelativeLayout itemContainer;
        public ImageView iconImage;
        public TextView titleText;
        /**
         * Rewritten on every getView so a recycled view's click handler reports the row it now
         * shows.
         */
        public int position;
    }

    /**
     * 创建菜单项视图
     */
    public final View createItemView(final int position) {
        // Inflated with no parent, so the root normally has no layout params and the null branch
        // below supplies them.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.payment_recv_fxmenu_item_layout, null);

        // 计算尺寸并创建布局参数
        ViewGroup.LayoutParams viewGroupParams = view.getLayoutParams();
        if (viewGroupParams == null) {
            viewGroupParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        } else {
            viewGroupParams.width = itemWidth;
            viewGroupParams.height = itemHeight;
        }

        ViewGroup.MarginLayoutParams params;
        // The copy constructor in the else branch keeps the width and height set just above.
        if (viewGroupParams instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) viewGroupParams;
        } else {
            // 如果 layoutParams 不是 MarginLayoutParams，则创建一个新的 MarginLayoutParams
            params = new ViewGroup.MarginLayoutParams(viewGroupParams);
        }
        view.setLayoutParams(params);
        // 创建并配置 ViewHolder
        final ItemViewHolder holder = new ItemViewHolder();
        holder.position = position;

        // 获取并配置容器
        holder.itemContainer = view.findViewById(R.id.rl_fxmenu_item_container);
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The item is fetched when the click happens rather than when the view was
                    // built, so it follows holder.position and the current list contents.
                    FXScrollMenu.MenuItem2 item = menuItems.get(holder.position);
                    listener.onItemClick(holder.position, item);
                }
            }
        });

        // 获取并配置文本视图
        holder.titleText = view.findViewById(R.id.tv_menu_item_title);
        // The size is applied in raw pixels, so textSize must already be a pixel value, not sp.
        holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.titleText.setTextColor(textColor);

        // 获取并配置图标视图
        holder.iconImage = view.findViewById(R.id.iv_menu_item_icon);
        ViewGroup.LayoutParams iconParams = holder.iconImage.getLayoutParams();
        // Forces the icon square at iconSize; this relies on the inflated icon view already having
        // layout params.
        iconParams.width = iconParams.height = iconSize;
        holder.iconImage.setLayoutParams(iconParams);

        // 保存 ViewHolder 到 View
        view.setTag(holder);

        return view;
    }

    /**
     * 设置菜单项尺寸
     */
    public void setItemSizes(int w, int h, int margin, int iconSize, int textSize, int textColor) {
        this.itemWidth = w;
        this.itemHeight = h;
        this.itemMarginRight = margin;
        this.iconSize = iconSize;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ItemViewHolder holder;

        // 创建视图
        if (view == null) {
            // Only new views pass through createItemView, so size settings take effect at creation
            // only.
            view = createItemView(position);
        }

        // 获取 ViewHolder
        holder = (ItemViewHolder) view.getTag();
        holder.position = position;

        // 绑定数据
        FXScrollMenu.MenuItem2 item = menuItems.get(position);
        holder.iconImage.setImageDrawable(item.m_menuIconImage);
        holder.titleText.setText(item.m_menuText);
        // Selection is shown two ways: the selected state for state-driven drawables, and an
        // explicit swap between the pressed and normal background drawables.
        holder.itemContainer.setSelected(item.m_isSelected);
        if(item.m_isSelected) {
            holder.itemContainer.setBackground(MyApp.instance.getDrawable(R.drawable.payment_rcv_product_item_bg_pressed));
        } else {
            holder.itemContainer.setBackground(MyApp.instance.getDrawable(R.drawable.payment_rcv_product_item_bg_normal));
        }
        return view;
    }

    public void setMenuItems(ArrayList<FXScrollMenu.MenuItem2> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever the list order changes.
        return position;
    }

}
