/*
 * Makes a ListView report the height of all its items by measuring it against a very large AT_MOST
 * height limit.
 */
package com.melnofen.android.prediction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可嵌套在ScrollView中的ListView，按全部内容高度测量
 */
public class ScrollViewListView extends ListView {
    public ScrollViewListView(Context context) {
        super(context);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits, so the size must fit in the other 30.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    public ScrollViewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ScrollViewListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
}
