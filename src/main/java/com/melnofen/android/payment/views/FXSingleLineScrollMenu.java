/*
 * Same two-form menu as FXScrollMenu, a RecyclerView row and a MyGridView grid sharing one list of
 * FXScrollMenu.MenuItem2, but the row is backed by RcvFxSingleLineMenuAdapter and a two-item list
 * is flagged to fill the layout. It reads the same styleable and inflates the same layout.
 * setMenuItems starts everything: it stores the list, marks the default, computes columns and
 * binds both adapters. Clicks from either adapter then pass through selectItem, which updates the
 * shared m_isSelected flags, refreshes both adapters and forwards the click to the
 * SingleLineSelectionListener.
 */
package com.melnofen.android.payment.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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

import java.util.ArrayList;

public class FXSingleLineScrollMenu extends RelativeLayout
{
    /**
     * adapterId is 0 for a click from the row adapter and 1 for one from the grid adapter.
     */
    public static interface SingleLineSelectionListener
    {
        public void onSelected(int adapterId, int clickedItemIndex, FXScrollMenu.MenuItem2 selectItem);
    }

    public RecyclerView menuRecycler; //RecyclerView支持单行菜单
    public MyGridView gridView; //GridView支持多行菜单
    public ImageView popDownButton; //单行菜单可以展开显示多行菜单
    /**
     * Set in setMenuItems from screen width; the grid only receives it when its adapter is first
     * made.
     */
    public int columns = 1;  //菜单显示列数

    /**
     * Sizes derived in setMenuItems; exact measure specs replace them in onMeasure.
     */
    public int measuredWidth = 0;
    public int measuredHeight = 0;
    public ArrayList<FXScrollMenu.MenuItem2> items; //所有菜单项
    /**
     * Compared with items.size() before it is used to index the list.
     */
    public int selectedIndex = 0; //当前选中的菜单项

    public int itemWidth; //单个菜单项宽度（单行显示的时候是宽度，多行显示的时候是最大宽度）
    public int itemHeight; //单个菜单项高度（固定高度）
    public int itemGap; //单个菜单项之间的间隔（不区分横项竖向必须一致）
    public int iconSize; //单个菜单项icon大小（宽高一致）
    public int textSize; //单个菜单项文字大小（默认单行）
    public int textColor; //单个菜单项文字颜色

    public boolean popDownEnabled; //单行菜单中是否显示箭头
    public SingleLineSelectionListener selectionListener; //菜单选中事件监听

    public FxMenuAdapter gridAdapter;
    public RcvFxSingleLineMenuAdapter menuAdapter;

    public FXSingleLineScrollMenu(Context context)
    {
        this(context, null);
    }

    public FXSingleLineScrollMenu(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FXSingleLineScrollMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Shares FXScrollMenu's styleable and reads it by position, so these indexes follow that
        // styleable's attribute order; missing attributes use the dimen defaults.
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

        // Same layout as FXScrollMenu, so the ids looked up below come from it.
        LayoutInflater.from(context).inflate(R.layout.payment_fxscrollmenu, this);

        menuRecycler = findViewById(R.id.rcv_menu_item_list);
        gridView = findViewById(R.id.gv_menu_item_list);
        popDownButton = findViewById(R.id.iv_pop_down_button);
        popDownButton.setVisibility(this.popDownEnabled ? View.VISIBLE : View.GONE);

        array.recycle();
    }


    /**
     * 单一行文字
     * @param items 菜单信息
     * @param selectedIndex 选择哪个个脚标下的Item为默认被选中
     * @param listener 监听返回
     */
    public void setMenuItems(ArrayList<FXScrollMenu.MenuItem2> items, int selectedIndex, SingleLineSelectionListener listener)
    {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.selectionListener = listener;

        // items must not be null; size drives both the fill flag and the measured size below.
        int size = items.size();

        //如果只有2个按钮，就值自适应平均分整个屏幕
        if (size == 2) {
            for (int i = 0; i < this.items.size(); i++) {
                this.items.get(i).m_isFillLayout = true;
            }
        }

        //默认选中
        if (selectedIndex < size)
            items.get(selectedIndex).m_isSelected = true;

        if (size > 0)
        {
            // E.g. 2 items, itemWidth 150, itemGap 20: 2*150 + 1*20 = 320 px wide, itemHeight
            // tall.
            measuredWidth = size * itemWidth;

            if (size > 1)
                measuredWidth += (size - 1) * itemGap;

            measuredHeight = itemHeight;
        }

        DisplayMetrics dm = MyApp.instance.getResources().getDisplayMetrics();

        // Integer division with the remainder dropped: 720 px / (150 + 20) = 4 columns.
        columns = dm.widthPixels / (itemWidth + itemGap);

        setupPopDownButton();
        bindItems(items);

        requestLayout();
    }

    /**
     * 绑定适配器
     */
    public final void bindItems(ArrayList<FXScrollMenu.MenuItem2> items)
    {
        // Both adapters are created once; item sizes and, for the grid, column count and spacing
        // are fixed then and not re-sent on later calls.
        if (menuAdapter == null)
        {
            menuAdapter = new RcvFxSingleLineMenuAdapter(getContext(), adapterListener);
            menuAdapter.setItemSizes(itemWidth, itemHeight, itemGap, iconSize, textSize, textColor);
        }
        menuRecycler.setAdapter(menuAdapter);
        // The same list object goes to both adapters, so selection flags stay in step between
        // them.
        menuAdapter.setMenuItems(items);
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
     * Declared with RcvFxMenuAdapter's listener type but handed to the single-line adapter in
     * bindItems; reports adapterId 0.
     */
    public RcvFxMenuAdapter.ItemClickListener adapterListener = new RcvFxMenuAdapter.ItemClickListener()
    {
        @Override
        public void onItemClick(int position, FXScrollMenu.MenuItem2 item) {
            selectItem(0, position, item);
        }
    };

    /**
     * Grid clicks, reported with adapterId 1.
     */
    public FxMenuAdapter.OnMenuItemClickListener gridListener = new FxMenuAdapter.OnMenuItemClickListener()
    {
        @Override
        public void onItemClick(int position, FXScrollMenu.MenuItem2 item) {
            selectItem(1, position, item);
        }
    };

    /**
     * Only wires the arrow when popDownEnabled; calling again replaces the previous handler.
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
                    // Showing the grid hides the row and vice versa; switching back scrolls the
                    // row to the selection, which may have changed in the grid.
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
     * Example: selectedIndex 0 and a click on 3 unmark item 0, mark item 3, set selectedIndex to 3
     * and refresh both adapters. The listener is called for every click, changed or not.
     */
    public final void selectItem(int adapterId, int index, FXScrollMenu.MenuItem2 selectItem)
    {
        if (index != selectedIndex && index < items.size())
        {
            if (selectedIndex < items.size())
                items.get(selectedIndex).m_isSelected = false;
            FXScrollMenu.MenuItem2 currentItem = items.get(index);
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
        // Takes the parent's width only when exact; otherwise keeps the computed row width.
        if (widthMode == MeasureSpec.EXACTLY)
            measuredWidth = width;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY)
        {
            measuredHeight = height;
        } else {
            // The row needs one item height; the grid needs enough rows for all items.
            if (menuRecycler.getVisibility() == View.VISIBLE)
            {
                measuredHeight = itemHeight;
            } else {
                // Ceiling division: 7 items in 3 columns give 2 + 1 = 3 rows, so height = 3 *
                // itemHeight + 2 * itemGap.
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
        // No-op before setMenuItems has created both adapters or when index is past the end. Does
        // not notify the listener, runs even for the current index, and scrolls the row to it.
        if (this.items == null || index >= this.items.size() || menuAdapter == null || gridAdapter == null)
            return;

        FXScrollMenu.MenuItem2 currentItem = this.items.get(index);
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
        // Blocks only the row; removing before adding means repeated disables attach one blocker.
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
            // Intercepting every event stops taps from reaching the row's items while the blocker
            // is attached.
            return true;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {}

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    };
}
