// Stand-in for RWidgetHelper's RTextView (com.ruffian.library.widget): a TextView with the same attribute-drawn
// background as RFrameLayout.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RTextView extends AppCompatTextView {

    public RTextView(Context context) {
        this(context, null);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RFrameLayout.applyBackground(this, attrs);
    }
}
