/*
 * Draws grid lines for a RecyclerView laid out by a GridLayoutManager, using one drawable loaded
 * in the constructor. getItemOffsets reserves divider room to the right of and below each cell,
 * and onDraw paints strips into that room for each attached child through drawHorizontal and
 * drawVertical. Both getItemOffsets and onDraw cast the layout manager, so any other manager
 * throws ClassCastException.
 */
package com.melnofen.android.adapter.payment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.androidgsavvggplay.R;

public class AmountDividerDecoration extends RecyclerView.ItemDecoration {


    public Drawable divider;

    public AmountDividerDecoration(Context context) {
        this.divider = context.getResources().getDrawable(R.drawable.shape_md_divider);
    }

    public final void drawHorizontal(Canvas c, RecyclerView parent, int i) {
        View childView = parent.getChildAt(i);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
        int top = childView.getBottom() + params.bottomMargin;
        int bottom = top + divider.getIntrinsicHeight();
        int left = childView.getLeft() - params.leftMargin;
        // The extra divider width fills the corner where this strip meets the vertical strip of
        // the same cell.
        int right = childView.getRight() + params.rightMargin + divider.getIntrinsicWidth();
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }

    public final void drawVertical(Canvas c, RecyclerView parent, int i) {
        View childView = parent.getChildAt(i);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
        int top = childView.getTop() - params.topMargin;
        // Extends down by the divider height so this strip also covers that corner.
        int bottom = childView.getBottom() + params.bottomMargin + divider.getIntrinsicHeight();
        int left = childView.getRight() + params.rightMargin;
        int right = left + divider.getIntrinsicWidth();
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int orientation = ((GridLayoutManager) parent.getLayoutManager()).getOrientation();
        int position = parent.getChildLayoutPosition(view);
        // A cell that ends a span line gets space on one side only. With spanCount 3 in a vertical
        // grid, positions 2, 5 and 8 get a bottom gap but no right gap.
        if (orientation == RecyclerView.VERTICAL && (position + 1) % spanCount ==0) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else if (orientation == RecyclerView.HORIZONTAL && (position + 1) % spanCount == 0) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int orientation = ((GridLayoutManager) parent.getLayoutManager()).getOrientation();
        // Counts the children in the final line, where a remainder of 0 means that line is full.
        // With 7 children and spanCount 3 this is 1, so only index 6 is last; with 6 children it
        // is 3.
        int lastRowCount = childCount % spanCount;
        if (lastRowCount == 0) {
            lastRowCount = spanCount;
        }
        for (int i = 0; i < childCount; i++) {
            // i indexes attached children, not adapter positions. In a vertical grid a line-ending
            // cell skips its right strip and final-row cells skip their bottom strip; the next two
            // assignments mirror this for horizontal grids.
            boolean drawVertical = !(orientation == RecyclerView.VERTICAL && (i + 1) % spanCount == 0);
            boolean drawHorizontal = !(orientation == RecyclerView.VERTICAL && i >= childCount - lastRowCount);

            drawHorizontal = drawHorizontal && !(orientation == RecyclerView.HORIZONTAL &&(i + 1) % spanCount == 0);
            drawVertical = drawVertical && !(orientation == RecyclerView.HORIZONTAL && i >= childCount - lastRowCount);
            if (drawHorizontal) {
                drawHorizontal(c, parent, i);
            }
            if (drawVertical) {
                drawVertical(c, parent, i);
            }
        }
    }
}
