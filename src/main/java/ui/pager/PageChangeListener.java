package ui.pager;

/**
 * Receives paging events: scroll progress, page selection, scroll state, detach and reset.
 */
public interface PageChangeListener {
    void onPageScrolled(int i, float v, int i1);

    void onPageSelected(int i);

    void onPageScrollStateChanged(int i);

    void onPageDetached();

    void onPageReset();
}
