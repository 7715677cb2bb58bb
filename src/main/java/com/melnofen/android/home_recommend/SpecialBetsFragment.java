/*
 * Loads special-bet recommendations and shows them as a pager of SpecialBetView cards, with a row
 * of group menus above it. onCreateView wires the pager listener and the reload button, then calls
 * loadData2, which shows the loading state and sends the request. The reply arrives in
 * ApiHandleBangSpecialMarkets, which renders the data on success or shows the no-network view.
 * renderMatches flattens the groups into matches, fills the two index maps and builds one card per
 * valid match. renderSportMenus then builds the menus. Menu taps move the pager to a group's first
 * card, and page changes highlight that page's group, both through the shared maps.
 */
package com.melnofen.android.home_recommend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.MarketMenu;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.MatchRecommend;
import com.melnofen.android.databinding.FragmentTopMatchesBinding;
import com.melnofen.android.home_recommend.adapter.SpecialBetsRecommendAdapter;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.widget.RecommendMatchSportMenu;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.HashMap;

import jalvedor.OddsChangeManager;
import app.sport.SportConfig;
import app.tracking.EventTracker;

public class SpecialBetsFragment extends BaseFragment {


    /**
     * Set in onCreateView; every render and visibility switch reads it.
     */
    public FragmentTopMatchesBinding binding;

    public MatchRecommend matchRecommend;
    /**
     * Flattened matches of all groups, invalid ones included. The card tags and the detail click
     * use indexes into this list, not pager positions.
     */
    public ArrayList<Match> matches = new ArrayList<Match>();
    /**
     * groupNames and tournamentIds get one entry per group in groupList order, even for groups
     * without a match list, so a menu index equals a group index.
     */
    public ArrayList<String> groupNames = new ArrayList<String>();
    public ArrayList<String> tournamentIds = new ArrayList<String>();
    /**
     * One map goes from pager position to group index, the other from group index to the pager
     * position of the group's first match. Pager positions count valid matches only.
     */
    public HashMap<Integer, Integer> matchToGroupMap = new HashMap<Integer, Integer>();
    public HashMap<Integer, Integer> groupFirstIndexMap = new HashMap<Integer, Integer>();
    /**
     * Cards for valid matches, in order. The adapter holds this same list, so it is cleared and
     * refilled before notifyDataSetChanged.
     */
    public ArrayList<SpecialBetView> matchViews = new ArrayList<SpecialBetView>();
    public SpecialBetsRecommendAdapter adapter;
    /**
     * Replaced in a render only when there are matches, and shared by every card of that render.
     */
    public OddsChangeManager oddsChangeManager = null;
    public ArrayList<RecommendMatchSportMenu> sportMenus = new ArrayList<RecommendMatchSportMenu>();
    public ArrayList<Match.SpecialOutcome> specialOutcomes = new ArrayList<Match.SpecialOutcome>();

    public static SpecialBetsFragment newInstance() {
        SpecialBetsFragment fragment = new SpecialBetsFragment();
        return fragment;
    }

    private void putAnalyticsParams(String groupName, Bundle bundle){
        // Analytics parameters for the menu tap event: the section name and the tapped group name.
        bundle.putString("events_name", getString(R.string.home_special_bets));
        bundle.putString("ball_name", groupName);
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // matchItem点击跳转到详情页
            int pos;
            try {
                // The tag is the match's index in matches, set in renderMatches. Any failure here
                // is logged rather than thrown.
                pos = (Integer) view.getTag();
                Intent intent = new Intent(getActivity(),DetailsActivity.class);
                intent.putExtra("producer",matches.get(pos).producer);
                intent.putExtra("sportId",matches.get(pos).sportId);
                intent.putExtra("matchId",matches.get(pos).betradarId);
                startActivity(intent);

            } catch (Exception e) {
                MelnofenUtils.logException(e, 200);
            }
        }
    };
    private void onSportMenuClick(String groupName, View view){
        int pos;
        // The tag holds the group index set in renderSportMenus.
        pos = ((Integer) view.getTag()).intValue();
        // 顶部菜单点击后滚动对应内容
        int menuScrollWidth = binding.homeRecommendMatchMenuScrollHs.getWidth();
        int menuWidth = view.getWidth();
        // Centres the tapped menu. For example, with a 360 px scroller and a 120 px menu, the
        // margin is 120, so scrolling to left - 120 puts the menu in the middle.
        int margin = (menuScrollWidth - menuWidth) / 2;
        binding.homeRecommendMatchMenuScrollHs.smoothScrollTo(view.getLeft() - margin, 0);
        // 同时viewPager到新位置
        Integer newPager = groupFirstIndexMap.get(pos);
        // A group whose match list was null has no entry, so the pager falls back to position 0.
        binding.homeRecommendMatchViewpager.setCurrentItem(newPager != null ? newPager : 0, true);
        EventTracker.logEventWithParams("Home_Page_Recommend_Ball", (bundle) -> putAnalyticsParams(groupName,bundle));
    }

    public void ApiHandleBangSpecialMarkets(Message msg) {
        // Renders only when both the transport reports API_OK and the response result is 1; both
        // failure paths show the same no-network view. A payload of another type renders as an
        // empty MatchRecommend.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse res = (MelnofenResponse) msg.obj;
            if (res.result == 1) {
                if (res.data instanceof MatchRecommend) {
                    matchRecommend = (MatchRecommend) res.data;
                } else {
                    matchRecommend = new MatchRecommend();
                }
                renderMatches();
            } else {
                binding.homeRecommendMatchLoading.setVisibility(View.GONE);
                binding.homeRecommendMatchMenuScrollHs.setVisibility(View.GONE);
                binding.homeRecommendMatchViewpager.setVisibility(View.GONE);
                binding.homeRecommendMatchNoNetwork.setVisibility(View.VISIBLE);
            }
        } else {
            binding.homeRecommendMatchLoading.setVisibility(View.GONE);
            binding.homeRecommendMatchMenuScrollHs.setVisibility(View.GONE);
            binding.homeRecommendMatchViewpager.setVisibility(View.GONE);
            binding.homeRecommendMatchNoNetwork.setVisibility(View.VISIBLE);
        }
    }


    /**
     * All derived lists and maps are cleared first, so a reload never mixes with earlier data.
     */
    public void renderMatches() {
        binding.homeRecommendMatchLoading.setVisibility(View.GONE);
        binding.homeRecommendMatchMenuScrollHs.setVisibility(View.VISIBLE);
        binding.homeRecommendMatchViewpager.setVisibility(View.VISIBLE);
        binding.homeRecommendMatchNoNetwork.setVisibility(View.GONE);

        matches.clear();
        groupNames.clear();
        tournamentIds.clear();
        matchToGroupMap.clear();
        groupFirstIndexMap.clear();
        // Ends as the index of the last group flagged favorite, or 0 if none is.
        int defaultGroup = 0;
        int matchIndex = 0;
        if (matchRecommend.groupList != null && matchRecommend.groupList.size() > 0) {
            for (int i = 0; i < matchRecommend.groupList.size(); i++) {
                ArrayList<Match> groupMatches = matchRecommend.groupList.get(i).matchVoList;
                if (groupMatches != null) {
                    if(matchRecommend.groupList.get(i).favorite){
                        defaultGroup = i;
                    }
                    // Stores the group's first pager position before its matches are counted. For
                    // example, if group 0 has three valid matches, group 1 starts at 3.
                    groupFirstIndexMap.put(i, matchIndex);
                    for (Match match : groupMatches) {

                        // Each match gets a MarketMenu copied from its group's name, tournament,
                        // week and favorite fields.
                        MarketMenu tempMM = new MarketMenu();
                        tempMM.groupName = matchRecommend.groupList.get(i).groupName;
                        tempMM.tournamentId = matchRecommend.groupList.get(i).tournamentId;
                        tempMM.week = matchRecommend.groupList.get(i).week;
                        tempMM.favorite = matchRecommend.groupList.get(i).favorite;

                        match.marketMenuVo = tempMM;

                        match.supportSubMarket = SportConfig.betTypeNames.containsKey(tempMM.id);
                        // Fills a blank id from betradarId, so the cards' bet-slip callbacks,
                        // which compare match ids, have a value to compare.
                        if (MelnofenUtils.isBlank(match.id)) {
                            match.id = match.betradarId;
                        }
                        match.genSpecialBetId();
                        // The key is the pager position before the valid check, so an invalid
                        // match writes the same key as the next valid one, and the later write
                        // wins.
                        matchToGroupMap.put(matchIndex, i);
                        match.homeHighLightsHot = true;
                        match.specialMatchFlag = true;
                        // Only valid matches advance the position, in step with the cards created
                        // below.
                        if (match.valid) {
                            matchIndex++;
                        }
                    }
                    matches.addAll(groupMatches);
                }
                String groupName = matchRecommend.groupList.get(i).groupName;
                groupNames.add(groupName);

                // An E-Football group uses the id sr:sport:-1 for its icons; every other group
                // uses its tournamentId.
                if(!MelnofenUtils.isBlank(groupName) && "E-Football".equalsIgnoreCase(groupName)){
                    String eSportId = "sr:sport:-1";
                    tournamentIds.add(eSportId);
                }else {
                    String sportId = matchRecommend.groupList.get(i).tournamentId;
                    tournamentIds.add(sportId);
                }
            }
        }

        matchViews.clear();
        if (binding.homeRecommendMatchViewpager != null) {
            // The adapter gets matchViews while it is still empty; notifyDataSetChanged at the end
            // tells the pager about the filled list.
            adapter = new SpecialBetsRecommendAdapter(matchViews);
            binding.homeRecommendMatchViewpager.setAdapter(adapter);

            if (matches.size() > 0) {
                oddsChangeManager = new OddsChangeManager(matchViews, matches, true);
                oddsChangeManager.setSpecialMatches(matches, true);
            }

            int lastValidIndex = matches.size() - 1;
            // Walks back to the last valid match so that bind can mark the last card. The walk
            // stops at index 0, so 0 is used even when that match is invalid.
            while (lastValidIndex > 0 && !matches.get(lastValidIndex).valid) {
                lastValidIndex--;
            }
            // 设置焦点比赛事件监听
            for (int i = 0; i < matches.size(); i++) {
                if (matches.get(i).valid) {
                    matches.get(i).genBetId();
                    final SpecialBetView matchView = new SpecialBetView(getActivity());
                    // totalIndex is the last valid index in matches, so only the final view gets
                    // the end margin.
                    matchView.bind(matches.get(i), i, lastValidIndex);
                    // Tagged with the index in matches, which itemClickListener uses to open the
                    // details of the right match.
                    matchView.setTag(i);
                    matchView.setFeaturedOddsChangeManager(oddsChangeManager);
                    matchView.setOnClickListener(itemClickListener);
                    // Lets the card's timer start refreshing from its next tick.
                    matchView.incrementUpdateCount();
                    matchViews.add(matchView);
                }
            }

            // Menus are built after the cards with defaultGroup selected, and the pager then jumps
            // to that group's first card.
            renderSportMenus(defaultGroup);

            Integer newPager = groupFirstIndexMap.get(defaultGroup);
            binding.homeRecommendMatchViewpager.setCurrentItem(newPager != null ? newPager : 0);
            adapter.notifyDataSetChanged();
        }
    }


    public void loadData2() {
        // Only the loading view stays visible until the reply arrives.
        binding.homeRecommendMatchLoading.setVisibility(View.VISIBLE);
        binding.homeRecommendMatchMenuScrollHs.setVisibility(View.GONE);
        binding.homeRecommendMatchViewpager.setVisibility(View.GONE);
        binding.homeRecommendMatchNoNetwork.setVisibility(View.GONE);

        // The reply handler is named by a string, so it must stay in step with the
        // ApiHandleBangSpecialMarkets method name.
        Api.bangSpecialMarkets(handler, "ApiHandleBangSpecialMarkets");
    }

    /**
     * 显示顶部运动选择栏
     *
     * @param defaultGroup 默认选中组的index
     */
    public void renderSportMenus(int defaultGroup) {
        // Rebuilds the row from scratch. The default group gets the category icon with value 255;
        // the others get the other icon with value 128.
        sportMenus.clear();
        binding.homeRecommendMatchMenuContainer.removeAllViews();
        for (int i = 0; i < groupNames.size(); i++) {
            RecommendMatchSportMenu sportName = new RecommendMatchSportMenu(getContext());
            String groupName = groupNames.get(i);

            if (i == defaultGroup) {
                sportName.select();
                sportName.setContent(MelnofenUtils.getSportCategoryIcon(tournamentIds.get(i)), groupName, 255);
            } else {
                sportName.unselect();
                sportName.setContent(MelnofenUtils.getJalveDorSportIcon(tournamentIds.get(i)), groupName, 128);
            }
            binding.homeRecommendMatchMenuContainer.addView(sportName);
            sportMenus.add(sportName);
            // set tag and click
            sportName.setTag(i);
            // groupName is captured per menu for the analytics event, while the tapped index is
            // read from the tag.
            sportName.setOnClickListener(view -> onSportMenuClick(groupName,view));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTopMatchesBinding.inflate(inflater);
        binding.homeRecommendMatchViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Maps the pager position back to its group; positions with no entry leave the
                // menus unchanged.
                Integer group = matchToGroupMap.get(i);
                if (group != null) {
                    // Every other menu is unselected first, then the page's group is selected,
                    // with the same icons and values as in renderSportMenus.
                    for (int j = 0; j < sportMenus.size(); j++) {
                        if (group.intValue() != j) {
                            sportMenus.get(j).unselect();
                            sportMenus.get(j).setContent(MelnofenUtils.getJalveDorSportIcon(tournamentIds.get(j)), groupNames.get(j), 128);
                        }
                    }

                    // Guards against a group index beyond the menus that were built.
                    if ((int) group < sportMenus.size()) {
                        sportMenus.get(group).select();
                        sportMenus.get(group).setContent(MelnofenUtils.getSportCategoryIcon(tournamentIds.get(group)), groupNames.get(group), 255);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        binding.reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the same request that the first load made.
                loadData2();
            }
        });

        // The first load starts as soon as the view is created.
        loadData2();
        return binding.getRoot();
    }
}
