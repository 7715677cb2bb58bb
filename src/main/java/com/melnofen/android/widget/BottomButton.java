/*
 * Bottom navigation button that inflates a label-and-icon layout and fills both from the
 * BottomButton styleable attributes of its XML tag. setActive toggles the selected state of both
 * views so selector resources can show the active tab.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.androidgsavvggplay.R;

public class BottomButton extends RelativeLayout {

    public TextView label;
    public ImageView icon;

    public BottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public final void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.main_bottom_button, this);
        label = findViewById(R.id.main_bar_bottom_text);
        icon = findViewById(R.id.main_bar_bottom_icon);

        // Index 1 of the styleable is read as the label text and index 0 as the icon resource id.
        // A missing icon yields 0, and setBackgroundResource(0) leaves the icon with no
        // background. The TypedArray is recycled afterwards, as the framework requires.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.melnofen.android.R.styleable.BottomButton);
        String text = typedArray.getString(1);
        Integer image = typedArray.getResourceId(0, 0);
        label.setText(text);
        icon.setBackgroundResource(image);
        typedArray.recycle();
    }

    public void setActive(boolean active) {
        icon.setSelected(active);
        label.setSelected(active);
    }
}
