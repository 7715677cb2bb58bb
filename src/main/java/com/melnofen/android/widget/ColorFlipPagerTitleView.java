/*
 * Pager title that snaps between normal and selected text colours at a threshold instead of
 * blending them as a tab is left or entered. onSelected and onDeselected do nothing, so the colour
 * comes only from the onEnter and onLeave progress compared with changePercent.
 */
package com.melnofen.android.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    public float changePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 超过阈值时切换颜色
        // With the default of 0.5, a leavePercent of 0.3 keeps the selected colour and 0.6
        // switches to the normal one.
        if (leavePercent >= changePercent) {
            setTextColor(mNormalColor);
        } else {
            setTextColor(mSelectedColor);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 超过阈值时切换颜色
        // An entering tab turns selected once enterPercent reaches the threshold, which is 0.5 and
        // above with the default.
        if (enterPercent >= changePercent) {
            setTextColor(mSelectedColor);
        } else {
            setTextColor(mNormalColor);
        }
    }

    public float getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }

}
