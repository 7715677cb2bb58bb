/*
 * Spaces the cells of a RecyclerView grid apart by giving each item offsets in getItemOffsets, and
 * builds a fill Paint from the chosen size and color when constructed. Each item's offsets depend
 * on two things. Its row is the first row or a later one, judged by comparing its adapter position
 * with the span count. Its column is the left edge, the right edge or the middle, judged by
 * position modulo the span count.
 */
package com.melnofen.android.adapter.deposit.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item间的分割线
 */
public class RecycleGridDivider extends RecyclerView.ItemDecoration {

    /**
     * Gap size in pixels; it is halved with integer division for the side offsets.
     */
    public int dividerSize;
    public int dividerColor;
    public Paint paint;

    /**
     * With the default size 1, halfDividerSize is 1 / 2 = 0, so cells get a 1-pixel gap above each
     * later row and no side gaps.
     */
    public RecycleGridDivider() {
        this(1);
    }

    public RecycleGridDivider(int dividerSize) {
        this(dividerSize, 0);
    }

    public RecycleGridDivider(int dividerSize, int dividerColor) {
        this.dividerSize = dividerSize;
        this.dividerColor = dividerColor;
        initPaint();
    }

    /**
     * Called from the constructor, so it must come after dividerSize and dividerColor are
     * assigned.
     */
    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置颜色
        paint.setColor(dividerColor);
        //笔触类型为填充
        paint.setStyle(Paint.Style.FILL);
        //笔触大小即设置的dividerSize
        paint.setStrokeWidth(dividerSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast fails if the RecyclerView uses another kind of layout manager.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int childCount = parent.getChildCount();
        int spanCount = layoutManager.getSpanCount();
        int halfDividerSize = dividerSize / 2;
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // Position modulo span count is taken as the column, which matches the grid only when
        // every item fills one span.
        if (childAdapterPosition < spanCount) {
            //left,top,right,bottom
            int meas = childAdapterPosition % spanCount;
            // The left-edge test runs first, so with spanCount 1 every item gets only a right
            // offset of halfDividerSize.
            if (meas == 0) {
                outRect.set(0, 0, halfDividerSize, 0);
            } else if (meas == spanCount - 1) {
                outRect.set(halfDividerSize, 0, 0, 0);
            } else {
                outRect.set(halfDividerSize, 0, halfDividerSize, 0);
            }
        } else {
            //left,top,right,bottom
            int meas = childAdapterPosition % spanCount;
            // Example with spanCount 3 and dividerSize 10: position 4 gives meas 1, the middle
            // column, so the offsets are (5, 10, 5, 0).
            if (meas == 0) {
                outRect.set(0, dividerSize, halfDividerSize, 0);
            } else if (meas == spanCount - 1) {
                outRect.set(halfDividerSize, dividerSize, 0, 0);
            } else {
                outRect.set(halfDividerSize, dividerSize, halfDividerSize, 0);
            }
        }
    }

    /**
     * Only the base behaviour runs here.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
