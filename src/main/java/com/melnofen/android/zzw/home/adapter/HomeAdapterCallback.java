package com.melnofen.android.zzw.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.Country;
import com.melnofen.android.api.bean.HomeOperationBean;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.databinding.FragmentHomeLiveHeaderNewBinding;
import com.melnofen.android.databinding.FragmentHomeSportsHeaderNewBinding;
import com.melnofen.android.home.data.HomeItem;

import java.util.List;

/**
 * Callbacks from the home adapters
 */
public interface HomeAdapterCallback {
    
    // === Match Actions ===
    
    void onMatchClick(Match match, boolean isLive);

    /**
     * For callers that leave out isLive. Bit value 2 in defaultMask marks the second argument as not given,
     * which then becomes false; e.g. defaultMask = 2 calls onMatchClick(match, false). A non-null superCall is
     * rejected.
     */
    final class DefaultImpls {
        public static void onMatchClick$default(HomeAdapterCallback homeAdapterCallback, Match match, boolean isLive, int defaultMask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onMatchClick");
            }
            if ((defaultMask & 2) != 0) {
                isLive = false;
            }
            homeAdapterCallback.onMatchClick(match, isLive);
        }
    }

    // === Navigation ===

    void onSearchClick(View view);

    void onMoreClick(View view);

    void onTabSelected(int tabIndex);
    
    void onOperationClick(HomeOperationBean operation);
    
    void onSectionClick(int sectionType);


    void onRetryClick(View view);
    
    // === Banner ===
    
    void onBannerClick(BannerData banner);
    
    void onPageChanged(int position);
    
    void onScrollToPosition(int position);
    
    // === Header Binding ===
    
    FragmentHomeLiveHeaderNewBinding getLiveHeaderBinding();
    
    FragmentHomeSportsHeaderNewBinding getSportsHeaderBinding();
    
    // === Data Access ===
    
    List<HomeItem> getItems();
    
    void onLiveTabSelected(int position);
    
    void onMatchItemClick(View view, Match match);

    void onMatchTextUpdate(TextView headerContainer, Match match);

    // === Country / Refresh ===

    void onCountrySelected(Country country);

    void setLoading(boolean isLoading);

    void onRefresh();
}
