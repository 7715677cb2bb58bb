/*
 * Supplies the views for each load-more state of a list adapter footer from one inflated layout:
 * getRootView inflates it, and the state getters look up their views in it. In the end state, the
 * whole end view uses the click listener from the constructor, and the upcoming-matches text view
 * is handed to the UpcomingTextListener so the caller can fill it. setUpcomingListener must be
 * called before the end state is shown, because getLoadEndView calls the listener without checking
 * for null.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnofen.android.uitls.SportsFooterHelper;
import com.melnofen.androidgsavvggplay.R;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class LoadMoreFooter extends BaseLoadMoreView {

    public interface UpcomingTextListener {
        void bind(TextView view);
    }

    public View.OnClickListener clickListener;
    public UpcomingTextListener upcomingListener;

    public LoadMoreFooter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public View getLoadEndView(BaseViewHolder baseViewHolder) {
        View ret = baseViewHolder.findView(R.id.load_more_load_end_view);
        ret.setOnClickListener(clickListener);
        this.upcomingListener.bind((TextView) baseViewHolder.findView(R.id.tv_upcoming_matches));
        return ret;
    }

    @Override
    public View getLoadingView(BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_loading_view);
    }

    @Override
    public View getLoadComplete(BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getRootView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.matchlist_view_load_more, viewGroup, false);
        // The license block is set up once per inflation, not on each state change.
        new SportsFooterHelper().setupLicenseLayout(view.findViewById(R.id.my_license));
        return view;
    }

    @Override
    public View getLoadFailView(BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_load_fail_view);
    }

    public void setUpcomingListener(UpcomingTextListener listener) {
        upcomingListener = listener;
    }
}
