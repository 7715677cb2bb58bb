// Stand-in for RWidgetHelper's RFrameLayout (com.ruffian.library.widget): a FrameLayout whose background is
// drawn from XML attributes (app:background_normal, app:corner_radius, app:border_width_normal,
// app:border_color_normal).
package com.ruffian.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.melnofen.androidgsavvggplay.R;

public class RFrameLayout extends FrameLayout {

    public RFrameLayout(Context context) {
        this(context, null);
    }

    public RFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground(this, attrs);
    }

    /** Gives view a rounded, bordered background from the R attributes set on it, if any. */
    static void applyBackground(View view, AttributeSet attrs) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.RWidget);
        if (a.hasValue(R.styleable.RWidget_background_normal) || a.hasValue(R.styleable.RWidget_border_width_normal)) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(a.getColor(R.styleable.RWidget_background_normal, 0));
            background.setCornerRadius(a.getDimension(R.styleable.RWidget_corner_radius, 0));
            background.setStroke(a.getDimensionPixelSize(R.styleable.RWidget_border_width_normal, 0),
                    a.getColor(R.styleable.RWidget_border_color_normal, 0));
            view.setBackground(background);
        }
        a.recycle();
    }
}
