/*
 * ViewPager for use inside a vertically scrolling parent: it keeps the parent from intercepting
 * horizontal drags and lets it take over vertical ones. Decisions are made per touch event in
 * dispatchTouchEvent using screen coordinates.
 */
package com.melnofen.android.home_recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class InnerViewPager extends ViewPager {
    public int lastX,lastY;

    public InnerViewPager(Context context) {
        super(context);
    }

    public InnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 左右滑动时禁止父view拦截事件，上下滑动时交还给父view
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();//注意获取的是相对屏幕左上角的位置x坐标
        int y = (int) ev.getRawY();//同上，y坐标
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts claimed by the pager, so the parent cannot steal the first
                // move before a direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = Math.abs(x - lastX);//计算偏移量
                int deltaY = Math.abs(y - lastY);
                // Equal horizontal and vertical movement counts as horizontal, so diagonal drags
                // stay with the pager.
                if (deltaX+0 >= deltaY+0) {//左右滑动优先
                    getParent().requestDisallowInterceptTouchEvent(true);//true屏蔽父view上下滑动
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);//上下滑动则不屏蔽父view滑动
                }
                // Deltas are measured between consecutive move events, not from the down point, so
                // direction can change mid-gesture.
                lastX = x;
                lastY = y;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

}
