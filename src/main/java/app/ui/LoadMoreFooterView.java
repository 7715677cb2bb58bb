/*
 * Supplies the load-more module of the BaseRecyclerViewAdapter library with a custom footer.
 * getRootView inflates pd_view_load_more, and the four getters return that layout's child views
 * for the loading, complete, end and fail states.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnofen.androidgsavvggplay.R;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Load-more footer of the prediction lists (pd_view_load_more).
 */
public final class LoadMoreFooterView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup viewGroup) {
        // Inflating against the parent with attachToRoot false gives correct layout params, while
        // leaving the adapter to attach the view itself.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pd_view_load_more, viewGroup, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder baseViewHolder) {
        // Each id must exist in pd_view_load_more, or findView returns null for that state.
        return baseViewHolder.findView(R.id.load_more_loading_view);
    }

    @Override
    public View getLoadComplete(BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_load_fail_view);
    }
}
