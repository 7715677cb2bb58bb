/*
 * A clickable text span that draws its text white without underline and reports its fixed index to
 * an OnSpanClickListener when tapped.
 */
package com.melnofen.android.uitls;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class IndexClickSpan extends ClickableSpan implements View.OnClickListener {
    public final OnSpanClickListener listener;
    public int index;
    public IndexClickSpan(OnSpanClickListener onSpanClickListener, int index) {
        this.listener = onSpanClickListener;
        this.index = index;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        //给点击的字体设置颜色
        ds.setColor(Color.WHITE);
        //去掉下划线
        ds.setUnderlineText(false);
    }

    /**
     * This one onClick serves both ClickableSpan and View.OnClickListener; listener must be
     * non-null.
     */
    @Override
    public void onClick(View v) {
        /**
         * 单击触发的事件
         */
        listener.onSpanClick(index);
    }
}
