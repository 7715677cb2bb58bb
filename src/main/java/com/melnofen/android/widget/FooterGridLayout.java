/*
 * A vertical LinearLayout that holds a horizontal GridLayout at the top and, once something is
 * added to it, a FrameLayout below. Callers add grid cells through appendToGrid or addToGrid and
 * footer views through addToFrame. removeAllViews empties both containers and hides the frame but
 * keeps the grid and the frame as children, so they are reused.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.gridlayout.widget.GridLayout;

public final class FooterGridLayout extends LinearLayout {
    public GridLayout grid;
    public FrameLayout frame;

    public FooterGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    /**
     * The frame is created lazily and appended after the grid, so it sits below it; it starts GONE
     * and is made visible only after a view is added.
     */
    public final void addToFrame(View v) {
        if (v == null) {
            return;
        }

        if (this.frame == null) {
            this.frame = new FrameLayout(this.getContext());
            FrameLayout frameLayout = this.frame;
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }

            FrameLayout newFrame = this.frame;
            if (newFrame != null) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and height from
                // content.
                newFrame.setLayoutParams(new LayoutParams(-1, -2));
            }

            this.addView((View) this.frame);
        }

        FrameLayout currentFrame = this.frame;
        if (currentFrame != null) {
            currentFrame.addView(v);
        }

        currentFrame = this.frame;
        if (currentFrame != null) {
            currentFrame.setVisibility(View.VISIBLE);
        }

    }

    /**
     * With a null context it returns early and grid stays null, which is why the other methods
     * check grid for null. Orientation 0 lays grid cells out horizontally, orientation 1 stacks
     * this layout vertically, and this view's own layout params are replaced too.
     */
    public final void initViews(Context context) {
        if (context == null) {
            return;
        }

        this.grid = new GridLayout(context);
        GridLayout gridLayout = this.grid;
        if (gridLayout != null) {
            gridLayout.setOrientation(0);
        }

        GridLayout newGrid = this.grid;
        if (newGrid != null) {
            newGrid.setLayoutParams(new LayoutParams(-1, -2));
        }

        this.addView((View) this.grid);
        this.setLayoutParams(new LayoutParams(-1, -2));
        this.setOrientation(1);
    }

    public FooterGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public FooterGridLayout(Context context) {
        super(context);
        this.initViews(context);
    }

    public final void appendToGrid(View v) {
        if (v == null) {
            return;
        }

        GridLayout gridLayout = this.grid;
        if (gridLayout != null) {
            gridLayout.addView(v);
        }

    }

    public final void addToGrid(View v, ViewGroup.LayoutParams lp) {
        if (v == null) {
            return;
        } else {
            // Without params the view is added with the grid's default params.
            if (lp == null) {
                this.appendToGrid(v);
                return;
            }

            GridLayout gridLayout = this.grid;
            if (gridLayout != null) {
                gridLayout.addView(v, lp);
            }

        }
    }

    /**
     * Does nothing when grid is null.
     */
    public final void setRowCount(int count) {
        GridLayout gridLayout = this.grid;
        if (gridLayout != null) {
            gridLayout.setRowCount(count);
        }

    }

    public final void setColumnCount(int count) {
        GridLayout gridLayout = this.grid;
        if (gridLayout != null) {
            gridLayout.setColumnCount(count);
        }

    }

    @Override
    public void removeAllViews() {
        GridLayout gridLayout = this.grid;
        if (gridLayout != null) {
            gridLayout.removeAllViews();
        }

        FrameLayout frameLayout = this.frame;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }

        frameLayout = this.frame;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }

    }
}
