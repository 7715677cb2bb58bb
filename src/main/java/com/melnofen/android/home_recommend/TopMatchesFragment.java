/*
 * Shows recommended top matches as pager pages, one per valid match, with a horizontal row of
 * group tabs kept in step with the pager. refreshMatches shows the loading view and starts the
 * query; ApiHandleMatchQueryRecommend either shows the no-network view or calls populateMatches.
 * populateMatches flattens the groups into matches, fills the position and group maps, builds one
 * MatchView per valid match, rebuilds the tabs and picks the start page. Swiping restyles tabs
 * through matchGroupIndex, and tapping a tab jumps the pager through groupFirstMatchIndex. Socket
 * notices go to the odds manager, or trigger a reload that keeps the position when a listed match
 * enters overtime or penalties.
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
import com.melnofen.android.home_recommend.adapter.HomeRecommendViewPagerAdapter;
import com.melnofen.android.protobuf.BestOddsChangeNoticeProto;
import com.melnofen.android.protobuf.BetEventNoticeProto;
import com.melnofen.android.protobuf.MatchStatusProto;
import com.melnofen.android.protobuf.OddsChangeNoticeProto;
import com.melnofen.android.recevier.WebSocketReceiver;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.widget.MatchView;
import com.melnofen.android.widget.RecommendMatchSportMenu;
import com.melnofen.androidgsavvggplay.R;

import app.notification2.Logger;

import app.sport.SportConfig;

import app.tracking.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import listener.MatchNoticeListener;

import request.MatchRequestHelper;

import jalvedor.OddsChangeManager;

public class TopMatchesFragment extends BaseFragment {
    public FragmentTopMatchesBinding binding;
    /**
     * Every match of every group, valid or not, in group order; view tags and lastValidIndex index
     * into this list, not into pager positions.
     */
    public ArrayList<Match> matches = new ArrayList<>();
    /**
     * One entry per group, including groups whose match list is null, so a tab index always equals
     * a group index; tournamentIds runs parallel to it.
     */
    public ArrayList<String> groupNames = new ArrayList<>();
    public ArrayList<String> tournamentIds = new ArrayList<>();
    /**
     * Maps a pager position to the index of its group in recommend.groupList. Only
     * groupFirstMatchIndex is cleared in populateMatches; entries here are overwritten by later loads.
     */
    public HashMap<Integer, Integer> matchGroupIndex = new HashMap<>();
    /**
     * Maps a group index to the pager position of that group's first match. Groups with a
     * null match list get no entry, and lookups fall back to page 0.
     */
    public HashMap<Integer, Integer> groupFirstMatchIndex = new HashMap<>();
    /**
     * Only valid matches get a view, and this same list backs the pager adapter and the odds
     * manager.
     */
    public ArrayList<MatchView> matchViews = new ArrayList<>();
    public HomeRecommendViewPagerAdapter pagerAdapter;
    public MatchRecommend recommend;
    /**
     * Stays null until a load returns at least one match; notice callbacks check for that.
     */
    public OddsChangeManager oddsManager = null;
    public ArrayList<RecommendMatchSportMenu> sportMenus = new ArrayList<>();
    public MatchRequestHelper loadTracker = new MatchRequestHelper();
    public String matchesTitle = "";
    public String selectedSport = "";
    /**
     * When false, populateMatches and buildSportMenus restore savedPageIndex and
     * selectedSportIndex instead of jumping to the favorite group.
     */
    public Boolean resetPosition = true;
    /**
     * Changed only by tab taps; swiping the pager does not update it.
     */
    public int selectedSportIndex = 0;
    public int savedPageIndex = 0;

    public static TopMatchesFragment newInstance() {
        TopMatchesFragment fragment = new TopMatchesFragment();
        return fragment;
    }

    /**
     * Receives the reply to the query started in refreshMatches; data of any other type becomes an
     * empty MatchRecommend, so populateMatches runs with no groups and shows an empty pager rather
     * than the no-network view.
     */
    public void ApiHandleMatchQueryRecommend(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof MatchRecommend) {
                    recommend = (MatchRecommend) response.data;
                } else {
                    recommend = new MatchRecommend();
                }
                populateMatches();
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

    // True when a live match listed here has just gone into overtime or penalties
    public final Boolean isExtraTimeMatch(MatchStatusProto.MatchStatus matchStatus) {
        // The incoming description is matched by substring, while the stored one is compared
        // exactly, so only the first notice of the switch returns true.
        if (matchStatus.getMatchStatusDescription().contains("Overtime") || matchStatus.getMatchStatusDescription().contains("Penalties")) {
            for (Match m : matches) {
                if (m.id.equals(matchStatus.getEventId()) && m.producer == 1) {
                    if (!Objects.equals(m.matchStatusDescription, "Overtime") && !Objects.equals(m.matchStatusDescription, "Penalties")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Must run after recommend is set; it rebuilds matches, both maps, the views and the tabs from
     * scratch.
     */
    public void populateMatches() {
        WebSocketReceiver.addMatchListener(noticeListener);
        Logger.logDefault("initData");
        loadTracker.start("listTop");
        binding.homeRecommendMatchLoading.setVisibility(View.GONE);
        binding.homeRecommendMatchMenuScrollHs.setVisibility(View.VISIBLE);
        binding.homeRecommendMatchViewpager.setVisibility(View.VISIBLE);
        binding.homeRecommendMatchNoNetwork.setVisibility(View.GONE);
        matches.clear();
        groupFirstMatchIndex.clear();
        groupNames.clear();
        tournamentIds.clear();

        // Defaults to group 0; when several groups are marked favorite, the last one with a
        // non-null list wins.
        int favoriteGroupIndex = 0;
        int matchIndex = 0;
        if (recommend.groupList != null && !recommend.groupList.isEmpty()) {
            for (int i = 0; i < recommend.groupList.size(); i++) {
                ArrayList<Match> groupMatches = recommend.groupList.get(i).matchVoList;
                if (groupMatches != null) {
                    if (recommend.groupList.get(i).favorite) {
                        favoriteGroupIndex = i;
                    }
                    groupFirstMatchIndex.put(i, matchIndex);
                    for (Match match : groupMatches) {
                        MarketMenu menu = new MarketMenu();
                        menu.groupName = recommend.groupList.get(i).groupName;
                        menu.tournamentId = recommend.groupList.get(i).tournamentId;
                        menu.week = recommend.groupList.get(i).week;
                        menu.favorite = recommend.groupList.get(i).favorite;
                        match.marketMenuVo = menu;
                        match.supportSubMarket = SportConfig.betTypeNames.containsKey(menu.id);
                        // A blank id falls back to betradarId, so isExtraTimeMatch can still find
                        // the match by id; genBetId runs after this.
                        if (CommonUtils.isBlank(match.id)) {
                            match.id = match.betradarId;
                        }
                        match.genBetId();
                        // Two groups of 3 and 2 matches give matchGroupIndex {0:0, 1:0, 2:0, 3:1,
                        // 4:1} and groupFirstMatchIndex {0:0, 1:3}.
                        // Only valid matches get a page, so only they take a position.
                        if (match.valid) {
                            matchGroupIndex.put(matchIndex++, i);
                        }

                        // Marks the match as hot in the home highlights
                        match.homeHighLightsHot = true;
                    }
                    // Invalid matches are added too, so a match's index here can be larger than
                    // its pager position.
                    matches.addAll(groupMatches);
                }
                // The name is added even for a null match list, keeping tab indices equal to group
                // indices.
                String groupName = recommend.groupList.get(i).groupName;
                groupNames.add(groupName);
                // E-Football groups get a fixed id in place of their own, which is used only to
                // pick the tab icons.
                if (!CommonUtils.isBlank(groupName) && "E-Football".equalsIgnoreCase(groupName)) {
                    tournamentIds.add("sr:sport:-1");
                } else {
                    tournamentIds.add(recommend.groupList.get(i).tournamentId);
                }
            }
        }

        matchesTitle=getString(R.string.home_top_matches);
        matchViews.clear();

        if (binding.homeRecommendMatchViewpager != null) {
            // The adapter wraps matchViews while it is still empty; the views are added below and
            // notifyDataSetChanged at the end makes the pager pick them up.
            pagerAdapter = new HomeRecommendViewPagerAdapter(matchViews);
            binding.homeRecommendMatchViewpager.setAdapter(pagerAdapter);
            if (matches.size() > 0) {
                oddsManager = new OddsChangeManager(matchViews, matches);
                oddsManager.setMatches(matches);
            }
            // Only the last valid match, the last page, gets the end margin.
            int lastValidIndex = matches.size() - 1;
            while (lastValidIndex > 0 && !matches.get(lastValidIndex).valid) {
                lastValidIndex--;
            }
            for (int i = 0; i < matches.size(); i++) {
                if(matches.get(i).valid){
                    matches.get(i).genBetId();
                    MatchView view = new MatchView(getActivity());
                    // Both i and lastValidIndex are indices into matches, not pager positions.
                    view.bindMatch(matches.get(i), i, lastValidIndex);
                    // The tag is the index in matches, read back by matchClickListener.
                    view.setTag(i);
                    view.setFeaturedOddsChangeManager(oddsManager);
                    view.setOnClickListener(matchClickListener);
                    view.incrementElapsed();
                    view.setParentName(matchesTitle);
                    matchViews.add(view);
                }
            }
            // Tabs are rebuilt before the page is set, so the restored or favorite page and the
            // highlighted tab come from the same load.
            buildSportMenus(favoriteGroupIndex);
            // A saved page beyond the new page count, for example 4 with only 3 views, falls back
            // to the favorite group's first page.
            if (!resetPosition && savedPageIndex < matchViews.size()) {
                binding.homeRecommendMatchViewpager.setCurrentItem(savedPageIndex);
            } else {
                Integer pos = groupFirstMatchIndex.get(favoriteGroupIndex);
                binding.homeRecommendMatchViewpager.setCurrentItem(pos != null ? pos : 0);
            }
            pagerAdapter.notifyDataSetChanged();
        }
    }

    //load
    public void refreshMatches(Boolean needReset) {
        resetPosition = needReset;
        savedPageIndex = binding.homeRecommendMatchViewpager.getCurrentItem();
        binding.homeRecommendMatchLoading.setVisibility(View.VISIBLE);
        binding.homeRecommendMatchMenuScrollHs.setVisibility(View.GONE);
        binding.homeRecommendMatchViewpager.setVisibility(View.GONE);
        binding.homeRecommendMatchNoNetwork.setVisibility(View.GONE);
        Api.queryMatchesRecommend(handler, "ApiHandleMatchQueryRecommend");
    }

    /**
     * Selects the saved tab when the position is not reset and it still exists, otherwise
     * initialIndex; selectedSport starts as the first group name whichever tab is active.
     */
    public void buildSportMenus(int initialIndex) {
        sportMenus.clear();
        binding.homeRecommendMatchMenuContainer.removeAllViews();
        if (groupNames.size() > 0) {
            selectedSport = groupNames.get(0);
        }
        // With resetPosition false, selectedSportIndex 2 and five groups, tab 2 is selected; with
        // only two groups, initialIndex is used.
        int activeIndex = (!resetPosition && selectedSportIndex < groupNames.size()) ? selectedSportIndex : initialIndex;
        for (int i = 0; i < groupNames.size(); i++) {
            RecommendMatchSportMenu menu = new RecommendMatchSportMenu(getContext());
            String name = groupNames.get(i);
            if (i == activeIndex) {
                menu.applySelectedStyle();
                // The selected tab uses the category icon at alpha 255, the others the plain icon
                // at 128; onPageSelected applies the same pair.
                menu.setSportItem(CommonUtils.getSportCategoryIcon(tournamentIds.get(i)), name, 255);
            } else {
                menu.applyUnselectedStyle();
                menu.setSportItem(CommonUtils.getJalveDorSportIcon(tournamentIds.get(i)), name, 128);
            }
            binding.homeRecommendMatchMenuContainer.addView(menu);
            sportMenus.add(menu);
            menu.setTag(i);
            menu.setOnClickListener(new View.OnClickListener() {
                private void fillEventBundle(Bundle bundle) {
                    bundle.putString("events_name", matchesTitle);
                    bundle.putString("ball_name", selectedSport);
                }

                @Override
                public void onClick(View v) {
                    int sportIndex = (int) v.getTag();
                    selectedSportIndex = sportIndex;
                    int sv = binding.homeRecommendMatchMenuScrollHs.getWidth();
                    // Centers the tapped tab: a 300 px wide scroller and a 100 px tab at left 400
                    // give 400 - (300 - 100) / 2 = 300.
                    int scrollDistance = v.getLeft() - (sv - v.getWidth()) / 2;
                    binding.homeRecommendMatchMenuScrollHs.smoothScrollTo(scrollDistance, 0);
                    Integer firstPage = groupFirstMatchIndex.get(sportIndex);
                    // A group with a null match list has no first page, so the pager goes to page
                    // 0.
                    binding.homeRecommendMatchViewpager.setCurrentItem(firstPage != null ? firstPage : 0, true);

                    // selectedSport is set before logging, so fillEventBundle reports the tapped
                    // group.
                    selectedSport = name;
                    EventTracker.logEventWithParams("Home_Page_Recommend_Ball", bundle -> fillEventBundle(bundle));
                }
            });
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
                // The position is looked up in matchGroupIndex; a position with no entry leaves
                // the tabs unchanged.
                Integer gi = matchGroupIndex.get(position);
                if (gi != null) {
                    for (int i = 0; i < sportMenus.size(); i++) {
                        // gi is unboxed here, so the group index is compared by value with i.
                        if (gi != i) {
                            RecommendMatchSportMenu menu = sportMenus.get(i);
                            menu.applyUnselectedStyle();
                            menu.setSportItem(CommonUtils.getJalveDorSportIcon(tournamentIds.get(i)), groupNames.get(i), 128);
                        }
                    }
                    // Guards against a group index with no tab after a reload changed the group
                    // count.
                    if (gi < sportMenus.size()) {
                        RecommendMatchSportMenu m = sportMenus.get(gi);
                        m.applySelectedStyle();
                        m.setSportItem(CommonUtils.getSportCategoryIcon(tournamentIds.get(gi)), groupNames.get(gi), 255);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual reload always returns to the favorite group's first page.
                refreshMatches(true);
            }
        });
        refreshMatches(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the notice listener registered in populateMatches so socket notices stop
        // reaching this fragment once its views are gone.
        loadTracker.stop();
        WebSocketReceiver.removeMatchListener(noticeListener);
        super.onDestroyView();
    }

    public View.OnClickListener matchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The tag is the match's index in matches; any exception while building the intent
                // is logged instead of thrown.
                int idx = (int) v.getTag();
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                intent.putExtra("producer", matches.get(idx).producer);
                intent.putExtra("sportId", matches.get(idx).sportId);
                intent.putExtra("matchId", matches.get(idx).betradarId);
                startActivity(intent);
            } catch (Exception e) {
                CommonUtils.logException(e, 200);
            }
        }
    };

    public MatchNoticeListener noticeListener = new MatchNoticeListener() {
        @Override
        public void onMatchStatus(MatchStatusProto.MatchStatus matchStatus) {
            // A match entering extra time triggers a full reload that keeps the current page and
            // tab; other status changes go to the odds manager, if one exists.
            if (isExtraTimeMatch(matchStatus)) {
                refreshMatches(false);
            } else {
                if (oddsManager != null) {
                    oddsManager.onMatchStatus(matchStatus, false);
                }
            }
        }

        @Override
        public void onOddsChange(OddsChangeNoticeProto.OddsChangeNoticeList oddsChangeList) {
            if (oddsManager != null) {
                oddsManager.onOddsChange(oddsChangeList, false);
            }
        }

        @Override
        public void onConnected() {
            // Restarts load tracking under the same key that populateMatches uses.
            loadTracker.start("listTop");
        }

        @Override
        public void onBetEvent(BetEventNoticeProto.BetEventNoticeList betEventList) {
        }

        @Override
        public void onBestOddsChange(BestOddsChangeNoticeProto.BestOddsChangeNoticeList bestOddsChangeList) {
        }

    };

}
