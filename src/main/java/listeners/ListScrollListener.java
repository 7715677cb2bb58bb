package listeners;

import android.widget.AbsListView;

/**
 * Gets the scroll callbacks LoadListView passes on from its own AbsListView.OnScrollListener.
 */
public interface ListScrollListener extends AbsListView.OnScrollListener {
}
