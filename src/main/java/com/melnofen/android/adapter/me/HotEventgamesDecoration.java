/*
 * Spaces the items of a grid or staggered-grid RecyclerView by spacing on every inner side and
 * paints the gaps between them. getItemOffsets leaves out the spacing on sides that lie on the
 * outer edge of the grid, so two neighbours leave a gap of 2 × spacing. onDraw fills those gaps
 * with strips of the same width, bottom strips first and then right strips. The span count is read
 * from the layout manager on each call and is -1 for any other manager, in which case no edge test
 * matches.
 */
package com.melnofen.android.adapter.me;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melnofen.androidgsavvggplay.R;

public class HotEventgamesDecoration extends RecyclerView.ItemDecoration {

    /**
     * Set to the white colour resource and drawn over each gap after the divider, using the same
     * bounds.
     */
    private Paint paint;
    /**
     * The theme's listDivider drawable, drawn into each gap before the paint rectangle.
     */
    private Drawable divider;
    /**
     * Only one attribute is requested, so the drawable sits at index 0 of the styled array.
     */
    private static final int[] attrs = new int[]{android.R.attr.listDivider};

    /**
     * Rewritten on every draw pass, while getItemOffsets uses its own local span count.
     */
    private int spanCount = -1;
    /**
     * Half the gap between two neighbouring items.
     */
    private int spacing = 5;
    /**
     * When true, position 0 gets no offsets and the later positions are shifted down by one before
     * the edge tests.
     */
    private boolean hasHeader = false;

    public HotEventgamesDecoration(Context context, int spacing) {

        init(context, spacing);
    }

    public final int getSpanCount2(RecyclerView parent) {
        int spanCount2 = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount2 = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount2 = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount2;
    }

    public final void init(Context context, int spacing) {
        this.spacing = spacing;

        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.white));

        // The attribute is resolved from the context's theme, and the array is recycled straight
        // after reading.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    //是否在左边列
    public final boolean isLeftEdge(RecyclerView parent, int pos, int spanCount, int childCount) {

        // With a span of 2 in a vertical layout, positions 0, 2, 4 and so on are left-edge. In a
        // horizontal staggered grid, the first spanCount positions form the left column.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (pos % spanCount == 0) {
                return true;
            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (pos % spanCount == 0) {
                    return true;
                }
            } else {
                return pos < spanCount;
            }
        }

        return false;
    }

    // 是否是顶部边上
    public final boolean isTopEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
        // For vertical layouts, the first spanCount positions are the top row. In a horizontal
        // staggered grid, every multiple of spanCount is top-edge.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return pos < spanCount;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return pos < spanCount;
            } else {
                return pos % spanCount == 0;
            }
        }
        return false;
    }

    /**
     * Paints a strip 2 × spacing tall below each child, widened across the column gap unless the
     * child is at the right edge. The right-edge test here receives the index among attached
     * children, not the adapter position.
     */
    public final void drawHorizontal(Canvas c, RecyclerView parent) {

        spanCount = getSpanCount2(parent);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            //top
            int top = child.getBottom() + params.bottomMargin;
            //bottom
            int bottom = top + spacing * 2;
            // Uses the adapter position and total count, so the strip below any item in the last
            // row collapses to zero height.
            if (isBottomEdge(parent, parent.getChildAdapterPosition(child), spanCount, parent.getAdapter().getItemCount())) {
                bottom = top;
            }

            if (!isRightEdge(parent, i, spanCount, childCount)) {
                right = child.getRight() + params.rightMargin + spacing * 2;
            }

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * Paints a strip 2 × spacing wide to the right of each attached child, across its full height.
     * The strip collapses for right-edge children, judged by their index among attached children,
     * and for the final adapter item.
     */
    public final void drawVertical(Canvas c, RecyclerView parent) {
        spanCount = getSpanCount2(parent);
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            int right = left + spacing * 2;

            if (isRightEdge(parent, i, spanCount, childCount)) {
                right = left;
            }

            if (isLastItem(parent, parent.getChildAdapterPosition(child), parent.getAdapter().getItemCount())) {
                right = left;
            }

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    //是否是右边列
    public final boolean isRightEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
        // With a span of 2, positions 1, 3, 5 and so on are right-edge.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                return true;
            }

            // When there is only one child, the item in column 0 also counts as the right edge, so
            // no gap is added after it.
            if (((pos + 1) % spanCount == 1) && (childCount == 1)) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // The threshold is the first index of the last group. With span 3, 7 children
                // gives 6 and 6 children gives 3.
                int childCountTemp = childCount % spanCount == 0 ? childCount - spanCount : childCount - childCount % spanCount;
                return pos >= childCountTemp;
            }
        }

        return false;
    }

    /**
     * Only grid managers match. This lets the last item drop its right spacing even when it is not
     * in the last column.
     */
    public final boolean isLastItem(RecyclerView parent, int pos, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return ((layoutManager instanceof GridLayoutManager) &&
                (pos + 1) == childCount);
    }

    //是否是底部列
    public final boolean isBottomEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
        // The threshold is the first position of the last row. With span 3, 6 items gives 3 (a
        // full last row) and 7 items gives 6. In a horizontal staggered grid, every spanCount-th
        // item ends a column.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int childCountTemp = childCount % spanCount;
            childCountTemp = childCountTemp == 0 ? childCount - spanCount : childCount - childCountTemp;
            return pos >= childCountTemp;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                int childCountTemp = childCount % spanCount == 0 ? childCount - spanCount : childCount - childCount % spanCount;
                return pos >= childCountTemp;
            } else {
                return (pos + 1) % spanCount == 0;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // An adapter position, so the edge tests see the item's place in the data and not its
        // attached index.
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        if (hasHeader) {
            childAdapterPosition -= 1;
            if (childAdapterPosition < 0) {
                return;
            }
        }

        // Uses the adapter's total item count, unlike the right-edge tests in the draw methods,
        // which count attached children.
        final int childCount = parent.getAdapter().getItemCount();
        final int spanCount = getSpanCount2(parent);

        // For example, with spacing 5, span 2 and 4 items, position 0 gets left 0, top 0, right 5,
        // bottom 5, and position 3 gets left 5, top 5, right 0, bottom 0.
        int bottom = spacing;
        int top = spacing;
        int right = spacing;
        int left = spacing;
        if (isBottomEdge(parent, childAdapterPosition, spanCount, childCount)) {
            bottom = 0;
        }

        if (isTopEdge(parent, childAdapterPosition, spanCount, childCount)) {
            top = 0;
        }

        if (isRightEdge(parent, childAdapterPosition, spanCount, childCount)) {
            right = 0;
        }
        if (isLeftEdge(parent, childAdapterPosition, spanCount, childCount)) {
            left = 0;
        }

        if (isLastItem(parent, childAdapterPosition, childCount)) {
            right = 0;
        }

        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // onDraw paints before the children, so the strips sit under the items and show only in
        // the offset gaps.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

}
