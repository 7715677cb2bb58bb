/*
 * Callbacks for page scrolling, selection and scroll-state changes, plus detach and reset
 * notifications.
 */
package ui.pager;

public interface PageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPageDetached();

    void onPageReset();
}
