package com.melnofen.android.home_recommend.adapter;

import com.melnofen.android.home_recommend.SpecialBetView;

import java.util.List;

/**
 * Pages of the special bets carousel, one SpecialBetView each.
 */
public class SpecialBetsRecommendAdapter extends HomeRecommendViewPagerAdapter {

    public SpecialBetsRecommendAdapter(List<SpecialBetView> views) {
        super(views);
    }
}
