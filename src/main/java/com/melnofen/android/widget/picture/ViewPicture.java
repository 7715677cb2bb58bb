/*
 * A ScrollView base whose three constructors forward unchanged to ScrollView; refresh() does
 * nothing here, and subclasses such as TicketView override it to fill their widgets.
 */
package com.melnofen.android.widget.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

public class ViewPicture extends ScrollView {


    public ViewPicture(Context context) {
        super(context);
    }

    public ViewPicture(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPicture(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void refresh() {

    }
}
