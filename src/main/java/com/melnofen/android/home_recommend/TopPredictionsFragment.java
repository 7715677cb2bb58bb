/*
 * Shows top predictions as pager pages grouped under text tabs, reusing the top matches layout
 * binding. loadTopList requests the list; the reply handler copies the groups into groups and
 * calls populatePages, which flattens them into recommends, fills the position and group maps,
 * builds one PredictionView per recommendation and rebuilds the tabs. Swiping restyles tabs
 * through recommendGroupIndex, and tapping a tab jumps to that group's first page through
 * groupFirstIndex. Every recommendation gets a page, and each load starts at the first group with
 * no saved position.
 */
package com.melnofen.android.home_recommend;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.PD_ModelItemBean;
import com.melnofen.android.databinding.FragmentTopMatchesBinding;
import com.melnofen.android.home_recommend.adapter.PredictionsRecommendAdapter;
import com.melnofen.android.prediction.activity.PD_DetailActivity;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.TextTranslator;
import com.melnofen.android.widget.RecommendMatchSportMenu;
import com.melnofen.androidgsavvggplay.R;

import app.tracking.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopPredictionsFragment extends BaseFragment {
    public FragmentTopMatchesBinding binding;
    /**
     * All recommendations in group order; a view's tag and its pager position are both its index
     * here.
     */
    public ArrayList<PD_ModelItemBean.RecommendListDTO> recommends = new ArrayList<>();
    public ArrayList<String> groupNames = new ArrayList<>();
    public ArrayList<String> tournamentIds = new ArrayList<>();
    /**
     * Maps a pager position to its group index; unlike groupFirstIndex it is not cleared by
     * populatePages, so entries are overwritten by later loads.
     */
    public HashMap<Integer, Integer> recommendGroupIndex = new HashMap<>();
    public HashMap<Integer, Integer> groupFirstIndex = new HashMap<>();
    public ArrayList<PredictionView> predictionViews = new ArrayList<>();
    public PredictionsRecommendAdapter adapter;
    /**
     * Holds only the most recently created view.
     */
    public PredictionView predictionView;
    public ArrayList<RecommendMatchSportMenu> sportMenus = new ArrayList<>();
    public ArrayList<PD_ModelItemBean> groups = new ArrayList<>();

    public static TopPredictionsFragment newInstance() {
        TopPredictionsFragment fragment = new TopPredictionsFragment();
        return fragment;
    }

    /**
     * Even when the result is not 1 or the data is not a list, the pager is shown again, keeping
     * whatever populatePages built last.
     */
    public void ApiHandleGetRecommendHomePageTopList(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof ArrayList) {
                    ArrayList<PD_ModelItemBean> list = (ArrayList<PD_ModelItemBean>) response.data;
                    groups.clear();
                    groups.addAll(list);
                    populatePages();
                }
            }
            binding.homeRecommendMatchLoading.setVisibility(View.GONE);
            binding.homeRecommendMatchMenuScrollHs.setVisibility(View.VISIBLE);
            binding.homeRecommendMatchViewpager.setVisibility(View.VISIBLE);
            binding.homeRecommendMatchNoNetwork.setVisibility(View.GONE);
        } else {
            binding.homeRecommendMatchLoading.setVisibility(View.GONE);
            binding.homeRecommendMatchMenuScrollHs.setVisibility(View.GONE);
            binding.homeRecommendMatchViewpager.setVisibility(View.GONE);
            binding.homeRecommendMatchNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Groups of 2 and 3 recommendations give recommendGroupIndex {0:0, 1:0, 2:1, 3:1, 4:1} and
     * groupFirstIndex {0:0, 1:2}; a group with a null list gets no first-index entry.
     */
    public void populatePages() {
        recommends.clear();
        groupFirstIndex.clear();
        groupNames.clear();
        tournamentIds.clear();

        int idx = 0;
        if (groups != null && groups.size() > 0) {
            for (int i = 0; i < groups.size(); i++) {
                List<PD_ModelItemBean.RecommendListDTO> recommendListDTOS = groups.get(i).getRecommendList();
                if (recommendListDTOS != null) {
                    groupFirstIndex.put(i, idx);
                    for (PD_ModelItemBean.RecommendListDTO recommendListDTO : recommendListDTOS) {
                        recommendGroupIndex.put(idx++, i);
                    }
                    recommends.addAll(recommendListDTOS);
                }
                String groupName = groups.get(i).getGroupName();
                // The name is added for every group, so tab indices stay equal to group indices.
                groupNames.add(TextTranslator.INSTANCE.translate(groupName));
            }
        }
        predictionViews.clear();
        if (binding.homeRecommendMatchViewpager != null) {
            adapter = new PredictionsRecommendAdapter(predictionViews);
            binding.homeRecommendMatchViewpager.setAdapter(adapter);
            for (int i = 0; i < recommends.size(); i++) {
                predictionView = new PredictionView(getActivity());
                // Every recommendation has a page, so the last index is simply recommends.size() -
                // 1.
                predictionView.bind(recommends.get(i), i, recommends.size() - 1);
                predictionView.setTag(i);
                predictionView.setOnClickListener(itemClickListener);
                predictionViews.add(predictionView);
            }
            // Each load highlights the first tab and, below, shows the first group's first page,
            // or page 0 when that group has no list.
            buildSportMenus(0);
            Integer pos = groupFirstIndex.get(0);
            binding.homeRecommendMatchViewpager.setCurrentItem(pos != null ? pos : 0);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentTopMatchesBinding.inflate(inflater);
        binding.homeRecommendMatchViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Integer gi = recommendGroupIndex.get(position);
                if (gi != null) {
                    for (int i = 0; i < sportMenus.size(); i++) {
                        // gi is unboxed, so the group index is compared by value with i.
                        if (gi != i) {
                            RecommendMatchSportMenu menu = sportMenus.get(i);
                            menu.applyUnselectedTextStyle();
                            menu.setTextItem(Color.WHITE, groupNames.get(i), 128);
                        }
                    }
                    // Guards against a group index with no tab.
                    if (gi < sportMenus.size()) {
                        RecommendMatchSportMenu m = sportMenus.get(gi);
                        m.applySelectedTextStyle();
                        m.setTextItem(Color.WHITE, groupNames.get(gi), 255);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The loading view is shown only here; the reload button calls loadTopList directly and
        // does not show it again.
        binding.homeRecommendMatchLoading.setVisibility(View.VISIBLE);
        binding.homeRecommendMatchMenuScrollHs.setVisibility(View.GONE);
        binding.homeRecommendMatchViewpager.setVisibility(View.GONE);
        binding.homeRecommendMatchNoNetwork.setVisibility(View.GONE);
        binding.reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTopList();
            }
        });
        loadTopList();
        return binding.getRoot();
    }


    public void loadTopList() {
        Api.getRecommendHomePageTopList(handler, "ApiHandleGetRecommendHomePageTopList");
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int idx = (int) v.getTag();
                // The tag is the index in recommends; the bound check skips stale tags, and any
                // exception while reading the item is logged.
                if (idx < recommends.size()) {
                    PD_ModelItemBean.RecommendListDTO rcmd = recommends.get(idx);
                    Intent intent = new Intent(getActivity(), PD_DetailActivity.class);
                    intent.putExtra(PD_DetailActivity.RECOMMEND_ID, rcmd.getRecommend().getId());
                    // The user id is turned into a string by concatenation before it is put in the
                    // intent.
                    intent.putExtra(PD_DetailActivity.FOCUS_USER_ID, rcmd.getRecommendUser().getId() + "");
                    startActivity(intent);
                }
            } catch (Exception e) {
                CommonUtils.logException(e, 200);
            }
        }
    };

    public void buildSportMenus(int initialIndex) {
        sportMenus.clear();
        binding.homeRecommendMatchMenuContainer.removeAllViews();
        for (int i = 0; i < groupNames.size(); i++) {
            RecommendMatchSportMenu menu = new RecommendMatchSportMenu(getContext());
            String name = groupNames.get(i);
            if (i == initialIndex) {
                menu.applySelectedTextStyle();
                menu.setTextItem(Color.WHITE, name, 255);
            } else {
                menu.applyUnselectedTextStyle();
                menu.setTextItem(Color.WHITE, name, 128);
            }
            binding.homeRecommendMatchMenuContainer.addView(menu);
            sportMenus.add(menu);
            menu.setTag(i);
            // Each listener captures its own group name, which is later sent with the tracking
            // event.
            menu.setOnClickListener(v -> selectSport(name, v));
        }
    }

    /**
     * Centers the tapped tab in the scroller, as in the top matches tabs, then jumps to the
     * group's first page, or page 0 when it has none.
     */
    private void selectSport(String name, View v) {
        int sportIndex = (int) v.getTag();
        Integer firstPage = groupFirstIndex.get(sportIndex);
        int scrollDistance = 0, sv = binding.homeRecommendMatchMenuScrollHs.getWidth();
        scrollDistance = v.getLeft() - (sv - v.getWidth()) / 2;
        binding.homeRecommendMatchMenuScrollHs.smoothScrollTo(scrollDistance, 0);
        binding.homeRecommendMatchViewpager.setCurrentItem(firstPage != null ? firstPage : 0, true);

        EventTracker.logEventWithParams("Home_Page_Recommend_Ball", bundle -> fillEventBundle(name, bundle));
    }

    private void fillEventBundle(String sportName, Bundle bundle) {
        // The event name is always the top predictions string, unlike the match tabs, which send
        // matchesTitle.
        bundle.putString("events_name", getString(R.string.home_top_predictions));
        bundle.putString("ball_name", sportName);
    }
}
