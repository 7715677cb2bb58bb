/*
 * Shows one shared list of MenuItem2 entries in two interchangeable forms, a RecyclerView and a
 * multi-column MyGridView, with an optional arrow button that swaps which one is visible. The
 * constructor reads size and color attributes and inflates the children. setMenuItems comes next:
 * it stores the list, marks the default selection, derives the column count from screen width and
 * hands the same list to both adapters. Clicks from either adapter go through selectItem, which
 * moves the m_isSelected flag, refreshes both adapters and reports the click. onMeasure sizes the
 * view from whichever form is visible.
 */
package com.melnofen.android.payment.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.widget.MyGridView;
import com.melnofen.androidgsavvggplay.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 滚动菜单
 */
public class FXScrollMenu extends RelativeLayout
{
    /**
     * adapterId tells where the click came from: 0 from the RecyclerView adapter, 1 from the grid
     * adapter.
     */
    public static interface SelectionListener
    {
        public void onSelected(int adapterId, int clickedItemIndex, MenuItem2 selectItem);
    }

    /**
     * Both adapters hold these same instances, so a flag changed here shows in both once they are
     * notified.
     */
    public static class MenuItem2 implements Serializable
    {
        public String m_strType;
        public String m_menuText;
        public Drawable m_menuIconImage;
        public Drawable m_menuIconImage_selected;
        public Boolean m_isSelected = false; //默认不选择
        public Boolean m_isShowHotIcon = false; //是否显示HOT
        /**
         * FXSingleLineScrollMenu sets this to true on every item when it receives exactly two
         * items; this class never sets it.
         */
        public Boolean m_isFillLayout = false; //如果是只有2个菜单，自适应平均分
    }

    public RecyclerView menuRecycler; //RecyclerView支持单行菜单
    public MyGridView gridView; //GridView支持多行菜单
    public ImageView popDownButton; //单行菜单可以展开显示多行菜单
    /**
     * Recomputed on each setMenuItems, but pushed to the grid only when the grid adapter is first
     * created; also the divisor in onMeasure.
     */
    public int columns = 1;  //菜单显示列数

    /**
     * Hold the size worked out in setMenuItems; onMeasure overwrites either one when the parent
     * gives an exact size.
     */
    public int measuredWidth = 0;
    public int measuredHeight = 0;
    public ArrayList<MenuItem2> items; //所有菜单项
    /**
     * Not checked when assigned; code that reads the list with it first compares it with
     * items.size().
     */
    public int selectedIndex = 0; //当前选中的菜单项

    public int itemWidth; //单个菜单项宽度（单行显示的时候是宽度，多行显示的时候是最大宽度）
    public int itemHeight; //单个菜单项高度（固定高度）
    public int itemGap; //单个菜单项之间的间隔（不区分横项竖向必须一致）
    public int iconSize; //单个菜单项icon大小（宽高一致）
    public int textSize; //单个菜单项文字大小（默认单行）
    public int textColor; //单个菜单项文字颜色

    public boolean popDownEnabled; //单行菜单中是否显示箭头
    public SelectionListener selectionListener; //菜单选中事件监听

    public FxMenuAdapter gridAdapter;
    public RcvFxMenuAdapter menuAdapter;


    public FXScrollMenu(Context context)
    {
        this(context, null);
    }

    public FXScrollMenu(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FXScrollMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position within the FXScrollMenu styleable, so each index must
        // follow that styleable's attribute order; absent attributes fall back to the dimen
        // defaults.
        TypedArray array = context.obtainStyledAttributes(attrs, com.melnofen.android.R.styleable.FXScrollMenu);
        popDownEnabled = array.getBoolean(6, false);
        itemWidth = array.getDimensionPixelSize(5,
                getResources().getDimensionPixelSize(R.dimen.default_item_width));
        itemHeight = array.getDimensionPixelSize(1,
                getResources().getDimensionPixelSize(R.dimen.default_item_height));
        itemGap = array.getDimensionPixelSize(0,
                getResources().getDimensionPixelSize(R.dimen.default_item_gap_size));
        iconSize = array.getDimensionPixelSize(2,
                getResources().getDimensionPixelSize(R.dimen.default_item_icon_size));
        textSize = array.getDimensionPixelSize(4,
                getResources().getDimensionPixelSize(R.dimen.default_item_text_size));
        textColor = array.getColor(3, Color.BLACK);

        // Inflating with this view as root attaches the layout's children here, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.payment_fxscrollmenu, this);

        menuRecycler = findViewById(R.id.rcv_menu_item_list);
        gridView = findViewById(R.id.gv_menu_item_list);
        popDownButton = findViewById(R.id.iv_pop_down_button);
        popDownButton.setVisibility(this.popDownEnabled ? View.VISIBLE : View.GONE);

        array.recycle();
    }


    /**
     * 设置菜单
     * @param items 菜单信息
     * @param selectedIndex 选择哪个个脚标下的Item为默认被选中
     * @param listener 监听返回
     */
    public void setMenuItems(ArrayList<MenuItem2> items, int selectedIndex, SelectionListener listener)
    {
        // The caller's list is stored by reference and shared with both adapters, so later edits
        // to it show after a refresh.
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.selectionListener = listener;

        int size = items.size();

        //默认选中
        if (selectedIndex < size)
            items.get(selectedIndex).m_isSelected = true;

        if (size > 0)
        {
            // Example: 4 items, itemWidth 100, itemGap 10 give 4*100 + 3*10 = 430 px by
            // itemHeight; with no items the previous sizes stay.
            measuredWidth = size * itemWidth;

            if (size > 1)
                measuredWidth += (size - 1) * itemGap;

            measuredHeight = itemHeight;
        }

        DisplayMetrics dm = MyApp.instance.getResources().getDisplayMetrics();

        // Integer division, e.g. a 1080 px wide screen with 100 px items and a 10 px gap gives
        // 1080 / 110 = 9 columns.
        columns = dm.widthPixels / (itemWidth + itemGap);

        setupPopDownButton();
        bindItems(items);

        requestLayout();
    }

    /**
     * 绑定适配器
     */
    public final void bindItems(ArrayList<MenuItem2> items)
    {
        // Each adapter is built once and reused; its style values, and the grid's column count and
        // spacing, are fixed at that first call and not re-sent.
        if (menuAdapter == null)
        {
            menuAdapter = new RcvFxMenuAdapter(getContext(), adapterListener);
            menuAdapter.setStyle(itemWidth, itemHeight, itemGap, iconSize, textSize, textColor);
        }
        menuRecycler.setAdapter(menuAdapter);
        menuAdapter.setItems(items);
        menuAdapter.notifyDataSetChanged();

        if (gridAdapter == null)
        {
            gridAdapter = new FxMenuAdapter(getContext(), gridListener);
            gridView.setNumColumns(columns);
            gridView.setHorizontalSpacing(itemGap);
            gridView.setVerticalSpacing(itemGap);
            gridAdapter.setItemSizes(itemWidth, itemHeight, itemGap, iconSize, textSize, textColor);
        }
        gridView.setAdapter(gridAdapter);
        gridAdapter.setMenuItems(items);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Clicks in the RecyclerView are reported with adapterId 0.
     */
    public RcvFxMenuAdapter.ItemClickListener adapterListener = new RcvFxMenuAdapter.ItemClickListener()
        {
            @Override
            public void onItemClick(int position, MenuItem2 item) {
                selectItem(0, position, item);
            }
        };

    /**
     * Clicks in the grid are reported with adapterId 1.
     */
    public FxMenuAdapter.OnMenuItemClickListener gridListener = new FxMenuAdapter.OnMenuItemClickListener()
        {
            @Override
            public void onItemClick(int position, MenuItem2 item) {
                selectItem(1, position, item);
            }
        };

    /**
     * With popDownEnabled false the button is already GONE and gets no click handler; each call
     * replaces any earlier handler.
     */
    public final void setupPopDownButton()
    {
        if (popDownEnabled)
        {
            popDownButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Swaps the visible form and the arrow icon; returning to the list scrolls it
                    // to the current selection, which may have moved while the grid was shown.
                    if (menuRecycler.getVisibility() == View.VISIBLE)
                    {
                        menuRecycler.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                        popDownButton.setImageResource(R.drawable.icon_allsportsexpand);
                    }
                    else
                    {
                        menuRecycler.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                        popDownButton.setImageResource(R.drawable.icon_allsports);
                        scrollToSelectedItem();
                    }
                }
            });
        }
    }

    /**
     * Example: with selectedIndex 2, a click on 5 clears item 2, marks item 5, stores 5 and
     * refreshes both adapters. A click on the current item or past the end skips that, yet the
     * listener still hears every click. items is read unchecked, so setMenuItems must come first.
     */
    public final void selectItem(int adapterId, int index, MenuItem2 selectItem)
    {
        if (index != selectedIndex && index < items.size())
        {
            MenuItem2 currentItem = items.get(index);
            if (selectedIndex < items.size())
                items.get(selectedIndex).m_isSelected = false;
            currentItem.m_isSelected = true;

            selectedIndex = index;
            menuAdapter.notifyDataSetChanged();
            gridAdapter.notifyDataSetChanged();
        }
        if (selectionListener != null)
            selectionListener.onSelected(adapterId, index, selectItem);
    }

    public final void scrollToSelectedItem()
    {
        menuRecycler.scrollToPosition(selectedIndex);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only an exact width is taken; otherwise the width from setMenuItems is kept.
        if (widthMode == MeasureSpec.EXACTLY)
            measuredWidth = width;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY)
        {
            measuredHeight = height;
        } else {
            if (menuRecycler.getVisibility() == View.VISIBLE)
            {
                measuredHeight = itemHeight;
            } else {
                // Rounds the row count up, e.g. 10 items in 4 columns give 2 full rows plus 1, so
                // height = 3 * itemHeight + 2 * itemGap.
                int a = items.size() % columns;
                int rows = items.size() / columns + (a > 0 ? 1 : 0);
                measuredHeight = rows * itemHeight + (rows > 0 ? rows - 1 : 0) * itemGap;
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }


    /**
     * 设置当前被选中的菜单项
     * @param index
     */
    public void setCurrentSelectedIndex(int index)
    {
        // Returns quietly until setMenuItems has bound both adapters, or for an index past the
        // end. Unlike selectItem it never calls the listener, reapplies even an unchanged index,
        // and always scrolls the list.
        if (this.items == null || index >= this.items.size() || menuAdapter == null || gridAdapter == null)
            return;

        MenuItem2 currentItem = this.items.get(index);
        if (selectedIndex < this.items.size())
            this.items.get(selectedIndex).m_isSelected = false;
        currentItem.m_isSelected = true;

        menuAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();

        selectedIndex = index;

        scrollToSelectedItem();
    }


    //设置RecyclerView中的item是否可点击
    public void setItemEnable(boolean enable)
    {
        // Removing first keeps repeated disable calls from adding the blocker twice; only the
        // RecyclerView is blocked, the grid stays clickable.
        if(!enable)
        {
            //不可点击
            menuRecycler.removeOnItemTouchListener(itemTouchBlocker);
            menuRecycler.addOnItemTouchListener(itemTouchBlocker);
        }else
        {
            menuRecycler.removeOnItemTouchListener(itemTouchBlocker);
        }
    }

    public RecyclerView.OnItemTouchListener itemTouchBlocker = new RecyclerView.OnItemTouchListener()
    {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e)
        {
            // Claiming every event keeps touches from reaching the item views; the empty
            // onTouchEvent below then swallows them.
            return true;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {}

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    };
}
