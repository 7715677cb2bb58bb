/*
 * Lays out one child view per team in a wrapping flow: left to right, starting a new row when the
 * next child would pass the width limit. setTeams stores the list, creates the TeamListAdapter
 * once, rebuilds every child from it and requests layout. During measuring, each child's final
 * rectangle is stored in its tag, and onLayout reads those tags. Measure therefore has to run
 * before layout, and children's tags are reserved for this. Until an adapter exists, default
 * ViewGroup measuring is used.
 */
package com.melnofen.android.prediction.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.betting.TeamHeader;

import adapter.TeamListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PDPopularTeamsListView extends android.view.ViewGroup {
    public Context context;
    public ArrayList<TeamHeader> teams;
    public TeamListAdapter teamAdapter;

    public PDPopularTeamsListView(Context context) {
        super(context);
    }

    public PDPopularTeamsListView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PDPopularTeamsListView(Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The click listener takes effect only on the first call, because the adapter is created once
     * and keeps it.
     */
    public void setTeams(ArrayList<TeamHeader> a_teams, TeamClickListener clickListener) {
        this.teams = a_teams;

        this.bindAdapter(clickListener);
        this.rebuildChildViews();

        requestLayout();
    }

    public final void bindAdapter(TeamClickListener clickListener) {

        if (this.teamAdapter == null) {
            // noinspection ConstantConditions
            this.teamAdapter = new TeamListAdapter(this.getContext(), clickListener);
        }

        this.teamAdapter.setItems(this.teams);
    }

    /**
     * getView receives a null convertView, so every rebuild creates fresh child views from the
     * adapter.
     */
    public final void rebuildChildViews() {

        // clear existent views
        removeAllViews();

        for (int iter = 0; iter < this.teamAdapter.getCount(); ++iter) {
            addView(this.teamAdapter.getView(iter, null, this));
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The Rect stored by measureFlowLayout during the preceding measure pass.
            Rect rect = (Rect) child.getTag();
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.teamAdapter == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            this.measureFlow(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Measures the children, then lays them out against the spec width minus right padding, or
     * against no limit when the width is unspecified. EXACTLY specs use the given size; otherwise
     * the computed flow size is used.
     */
    public final void measureFlow(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        Map<String, Integer> sizeMap = measureFlowLayout(widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : maxWidth - getPaddingRight());

        int realWidth = 0;
        int realHeight = 0;
        if (widthMode == MeasureSpec.EXACTLY) {
            realWidth = maxWidth;
        } else {
            if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
                realWidth = sizeMap.get("allChildWidth");
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            realHeight = maxHeight;
        } else {
            realHeight = sizeMap.get("allChildHeight");
        }
        setMeasuredDimension(realWidth, realHeight);
    }

    /**
     * wLeft is the x cursor within the current row and wTop is the row's top, while maxLineHeight
     * tracks the tallest child in the row. Example: maxWidth 300, left padding 10, and three
     * 120-wide children with no margins. The first spans 10–130, the second 130–250, and the third
     * wraps because 250 + 120 > 300.
     */
    public final Map<String, Integer> measureFlowLayout(int maxWidth) {
        int wLeft = getPaddingLeft();
        int wTop = getPaddingTop();

        boolean oneLine = true;

        int maxLineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            MarginLayoutParams params;
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                params = (MarginLayoutParams) child.getLayoutParams();
            } else {
                // Plain layout params are copied into a MarginLayoutParams with all margins zero,
                // so the arithmetic below works for every child.
                params = new MarginLayoutParams(child.getLayoutParams());
            }
            width += params.leftMargin + params.rightMargin;
            height += params.topMargin + params.bottomMargin;
            // child does not fit on the current line: wrap to the next one
            if (wLeft + width > maxWidth) {
                wLeft = getPaddingLeft();
                // A child wider than the line also wraps when it is first on its line. For the
                // very first child, maxLineHeight is still 0, so wTop does not move.
                wTop += maxLineHeight;
                maxLineHeight = height;
                oneLine = false;
            }
            maxLineHeight = Math.max(maxLineHeight, height);
            int rLeft = wLeft + params.leftMargin;
            int rTop = wTop + params.topMargin;
            // width already includes both margins, so the right margin is taken back off to get
            // the child's own right edge.
            int rRight = wLeft + width - params.rightMargin;
            int rBottom = wTop + height - params.bottomMargin;
            wLeft += width;
            Rect rect = new Rect(rLeft, rTop, rRight, rBottom);
            child.setTag(rect);
        }
        Map<String, Integer> sizeMap = new HashMap<String, Integer>();
        // A single row reports its cursor position as the width; multiple rows report the full
        // line limit.
        if (oneLine) {
            sizeMap.put("allChildWidth", wLeft);
        } else {
            sizeMap.put("allChildWidth", maxWidth);
        }
        // Height is the last row's top plus that row's tallest child plus bottom padding.
        sizeMap.put("allChildHeight", wTop + maxLineHeight + getPaddingBottom());
        return sizeMap;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning MarginLayoutParams keeps margins declared in XML, which measureFlowLayout
        // reads.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public interface TeamClickListener {
        public void onTeamClick(int idx);
    }
}
