// Stand-in for MagicIndicator's CommonNavigator: a row of adapter-made titles (evenly spread in adjust
// mode, else scrolling) with the adapter's indicator behind them; selects and moves them with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds titles and indicator once per setAdapter, with no data-change observer as in the library,
 * and in scroll mode smoothly centres the selected title. While paging it passes each title pair
 * onLeave and onEnter always with leftToRight true, where the library works out the direction and
 * offers more options such as a scroll pivot and the indicator on top.
 */
public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int selected = -1;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        scrollView.setFillViewport(adjustMode);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        content.removeAllViews();
        titleContainer.removeAllViews();
        titles.clear();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView(title, lp);
            titles.add(title);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            indicator.onTitlesProvided(titles);
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        selected = -1;
        if (count > 0) onPageSelected(0);
    }

    public void onPageSelected(int position) {
        if (position < 0 || position >= titles.size()) return;
        for (int i = 0; i < titles.size(); i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            if (i == position) {
                title.onSelected(i, titles.size());
            } else if (i == selected || selected == -1) {
                title.onDeselected(i, titles.size());
            }
        }
        selected = position;
        final View title = titles.get(position);
        if (!adjustMode) {
            title.post(() -> scrollView.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - scrollView.getWidth() / 2, 0));
        }
        if (indicator != null) indicator.onPageScrolled(position, 0f);
    }

    public void onPageScrolled(int position, float positionOffset) {
        int count = titles.size();
        if (position >= 0 && position + 1 < count && positionOffset > 0f) {
            ((IPagerTitleView) titles.get(position)).onLeave(position, count, positionOffset, true);
            ((IPagerTitleView) titles.get(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
        if (indicator != null) indicator.onPageScrolled(position, positionOffset);
    }
}
