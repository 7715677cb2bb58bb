package listeners;

/**
 * Gets the vertical scroll position of LoadListView and MyScrollView on each scroll change.
 */
public interface OnScrollYListener {
    void onScrollY(int y);
}
