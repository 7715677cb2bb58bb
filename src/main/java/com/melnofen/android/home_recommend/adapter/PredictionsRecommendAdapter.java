package com.melnofen.android.home_recommend.adapter;

import com.melnofen.android.home_recommend.PredictionView;

import java.util.List;

/**
 * Pages of the top predictions carousel, one PredictionView each.
 */
public class PredictionsRecommendAdapter extends HomeRecommendViewPagerAdapter {

    public PredictionsRecommendAdapter(List<PredictionView> views) {
        super(views);
    }
}
