/*
 * Shows a sports match list inside a MatchNewFragment, with a list header holding a sport menu, a
 * row of tag tabs, market-group tabs and sort, time, league and odds filter buttons. Filter state
 * lives in fields of the activity, and each change ends in requestMatches, which builds a new
 * JSONObject query and hands it to the fragment. The filter bar exists twice: inside the list
 * header (headerBinding) and as a sticky copy in the activity layout (binding), so most updates
 * write both. Start-up runs initContentView, then the fragment's onViewReady, then initMatchList,
 * then loadSportMenu and the first request. Each query result comes back through onQueried to
 * build the market tabs.
 */
package com.melnofen.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.SportMenuAdapter;
import com.melnofen.android.adapter.SportsLiveTabAdapter;
import com.melnofen.android.api.bean.Country;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.MatchQuery;
import com.melnofen.android.api.bean.MatchlistTagsBean;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.api.service.ApiRetrofitInterface;
import com.melnofen.android.databinding.ActivitySportsBinding;
import com.melnofen.android.databinding.ActivitySportsHeaderViewBinding;
import com.melnofen.android.prediction.widget.MatchListView2021;
import com.melnofen.android.prediction.widget.ScrollLinearLayoutManager;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.dialog.SportsDialogUtils;
import com.melnofen.android.ui.dialog.SportsLeagueDialog;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.RegionMenuUtils;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.home.data.HomeTab;
import com.melnofen.android.match.utils.JalveDorStakeView;
import com.melnofen.androidgsavvggplay.R;

import app.notification2.Logger;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.links.DeepLinkRouter;

import app.tracking.EventTracker;

import org.greenrobot.eventbus.Subscribe;

/**
 * 体育投注
 */
@BindEventBus
public class SportsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys written by launchFull and read back in initContentView.
     */
    public static final String INTENT_SID = "sid";
    public static final String INTENT_COUNTRY = "countrie";
    public static final String INTENT_TIME_SELECT = "timeSelect";
    public static final String INTENT_UPCOMING = "upcoming";
    /**
     * Localized "all" label, resolved when the class is initialised. When oddsLabel or timeSelect
     * equals it, that filter counts as unset.
     */
    public static final String FILTER_ALL = UiUtilsKt.getString(R.string.filters_all);
    /**
     * Last query built by requestMatches. A new object replaces it on every request, and
     * showLeagueFilter passes it to the league dialog.
     */
    public JSONObject query;
    /**
     * Country from the intent. It seeds tournamentId and sportCategoryId and gives the first
     * league label; resetFilters sets it to null.
     */
    public Country country;
    /**
     * Sent as "sportCategoryId" on every request. Empty means no league filter, and
     * updateLeagueLabel uses it to decide whether the label is highlighted.
     */
    public String sportCategoryId;
    /**
     * Sent as "tournamentId". It can hold a comma-separated list, which updateLeagueLabel shows as
     * the plural "Leagues" label.
     */
    public String tournamentId;
    /**
     * Sort mode: 1 is the default, 2 is time and 3 is league, matching the labels in
     * updateSortLabel. requestMatches sends 1 as 2, except for the My Teams tag.
     */
    public int sortType = 1;
    /**
     * Odds bounds are kept as strings and sent as they are. The pair "1.0" and "1000.0" counts as
     * no odds filter when requestMatches decides on highLight.
     */
    public String maxOdds = "1000.0";
    public String minOdds = "1.0";
    /**
     * Time dialog label. An empty string or FILTER_ALL means no time filter.
     */
    public String timeSelect = "";
    /**
     * Sport id from the intent. restoreSelection uses it once and then clears it.
     */
    public String pendingSid;
    /**
     * Intent value used once. updateSortLabel(true) turns "Upcoming" into time sort; otherwise
     * loadTags matches it against tag names. Each path clears it after use.
     */
    public String upcoming;
    /**
     * selectedIndex at the last automatic scroll of the sport menu, so a layout pass scrolls only
     * after the selection has changed.
     */
    public int lastScrollIndex = 0;
    /**
     * True while the sport menu is shown as a five-column grid instead of a horizontal strip.
     */
    public boolean expanded;
    /**
     * pendingTagIndex at the last tag-row scroll, so repeated layout passes do not scroll again.
     */
    public int headerScroll = 0;
    public View footerView;
    public OddsReceiver oddsReceiver;
    public SportsLeagueDialog filterDialog;
    public JalveDorStakeView stakeView;

    /**
     * Market tabs in the list header. They are index-aligned with headerMarketViews, which hold
     * the sticky bar's copies, and selectGroup relies on both lists having the same length.
     */
    public ArrayList<TextView> topMarketViews = new ArrayList<>();
    public ArrayList<TextView> headerMarketViews = new ArrayList<>();
    /**
     * Shared WRAP_CONTENT params for every market tab, with an 8dp right margin set in
     * initContentView.
     */
    public LinearLayout.LayoutParams marketLayoutParams = new LinearLayout.LayoutParams(-2, -2);
    /**
     * 1 means the market tabs must be rebuilt on the next query result. processMarketMenusVisible
     * sets it to 0 once tabs are built, and sport or tag changes set it back to 1.
     */
    public int marketState = 1;
    /**
     * Tag-row position to scroll to when the tag row lays out. -1 means none.
     */
    public int pendingTagIndex = -1;
    public String oddsLabel = FILTER_ALL;
    /**
     * Tag tab applied to the query. null means no tag branch in requestMatches.
     */
    public MatchlistTagsBean selectedTag;
    /**
     * Sport menu entries. selectedIndex indexes them, and most analytics helpers read the current
     * entry's name, so they need this list loaded.
     */
    public ArrayList<CountryInfo.NavMenu> navMenus;
    public ActivitySportsHeaderViewBinding headerBinding;
    public SportsLiveTabAdapter liveTabAdapter;
    public ActivitySportsBinding binding;
    public int selectedIndex;
    public SportMenuAdapter sportMenuAdapter;
    /**
     * Selected market group, sent as "groupIndex". selectMenu and resetFilters set it back to 0.
     */
    public int groupIndex;
    public MatchNewFragment matchFragment;
    /**
     * Window position of the activity root. It is captured lazily during scrolling and compared
     * with the header filter bar's y.
     */
    public final int[] rootLocation = new int[2];

    /**
     * Fragment callbacks. Header setup waits for onViewReady, because initMatchList adds header
     * and footer views to the fragment. onQueried passes each result's market groups to
     * processMarketMenus. The other callbacks do nothing.
     */
    public MatchNewFragment.MatchListener matchListener = new MatchNewFragment.MatchListener() {
        @Override
        public void onViewReady() {
            initMatchList();
        }

        @Override
        public void onCountrySelected(Country country) {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onQueryUpdated(MatchQuery query) {

        }

        @Override
        public void onQueried(MatchQuery query) {
            processMarketMenus(query);
        }
    };

    /**
     * Logs analytics, turns both time arrows up and opens the time dialog with the current label.
     * onTimeSelected turns the arrows back down.
     */
    private void showTimeFilter(View v) {
        EventTracker.logEventWithParams("Sports_Page_TOP_League_Screening", bundle -> {
            addTimeTag(bundle);
        });
        headerBinding.headerSportsLive.ivTimeArrow.setRotation(180);
        binding.headerSportsLive.ivTimeArrow.setRotation(180);
        SportsDialogUtils.INSTANCE.showSportsTimeDialog(getActivity(), timeSelect,
                        time -> onTimeSelected(time));
    }

    /**
     * Analytics parameters for the filter-bar events. top_name comes from the selected sport.
     */
    private void addTimeTag(Bundle bundle) {
        bundle.putString("top_name", navMenus.get(selectedIndex).getName());
        bundle.putString("tag_name", "Time");
    }

    private void addSortByTag(Bundle bundle) {
        bundle.putString("top_name", navMenus.get(selectedIndex).getName());
        bundle.putString("tag_name", "Sort By");
    }

    /**
     * Dismiss listener of the sort popup. It restores the arrows and recolours the label from
     * sortType, so a choice made in the popup shows once the popup closes.
     */
    private void resetSortLabels() {
        headerBinding.headerSportsLive.ivSortArrow.setRotation(0);
        binding.headerSportsLive.ivSortArrow.setRotation(0);
        if (sortType == 2) {
            binding.headerSportsLive.tvSort.setTextColor(UiUtilsKt.getColor(R.color.base_font_color_10A310));
            headerBinding.headerSportsLive.tvSort.setTextColor(UiUtilsKt.getColor(R.color.base_font_color_10A310));
            binding.headerSportsLive.tvSort.setText(UiUtilsKt.getString(R.string.time));
            headerBinding.headerSportsLive.tvSort.setText(UiUtilsKt.getString(R.string.time));
        } else if (sortType == 3) {
            binding.headerSportsLive.tvSort.setTextColor(UiUtilsKt.getColor(R.color.base_font_color_10A310));
            headerBinding.headerSportsLive.tvSort.setTextColor(UiUtilsKt.getColor(R.color.base_font_color_10A310));
            binding.headerSportsLive.tvSort.setText(UiUtilsKt.getString(R.string.league));
            headerBinding.headerSportsLive.tvSort.setText(UiUtilsKt.getString(R.string.league));
        } else {
            binding.headerSportsLive.tvSort.setTextColor(UiUtilsKt.getColor(R.color.color_292A33));
            headerBinding.headerSportsLive.tvSort.setTextColor(UiUtilsKt.getColor(R.color.color_292A33));
            binding.headerSportsLive.tvSort.setText(UiUtilsKt.getString(R.string.sort_by));
            headerBinding.headerSportsLive.tvSort.setText(UiUtilsKt.getString(R.string.sort_by));
        }
    }

    /**
     * Each of the three sort handlers sets sortType and dismisses the popup, which refreshes the
     * label through resetSortLabels. It then requests again.
     */
    private void selectDefaultSort(PopupWindow popupWindow, View v) {
        sortType = 1;
        popupWindow.dismiss();
        matchFragment.setReloadPending(true);
        requestMatches();
    }

    private void selectTimeSort(PopupWindow popupWindow, View v) {
        sortType = 2;
        popupWindow.dismiss();
        matchFragment.setReloadPending(true);
        requestMatches();
    }

    private void selectLeagueSort(PopupWindow popupWindow, View v) {
        sortType = 3;
        popupWindow.dismiss();
        matchFragment.setReloadPending(true);
        requestMatches();
    }

    /**
     * Launches with no time selection.
     */
    public static void launch(Context context, String sid, String upcoming, Country country) {
        launchFull(context, sid, "", upcoming, country);
    }
    /**
     * Launches with no country filter.
     */
    public static void launchWithSid(Context context, String sid, String upcoming) {
        launch(context, sid, upcoming, null);
    }
    /**
     * The time extra is written only when non-empty; initContentView turns a missing value into
     * "". The country travels as a Serializable extra.
     */
    public static void launchFull(Context context, String sid, String timeSelect, String upcoming, Country country) {
        Intent intent = new Intent(context, SportsActivity.class);
        intent.putExtra(INTENT_SID, sid);
        if (country != null){
            intent.putExtra(INTENT_COUNTRY, country);
        }
        if (!TextUtils.isEmpty(timeSelect)) {
            intent.putExtra(SportsActivity.INTENT_TIME_SELECT, timeSelect);
        }
        intent.putExtra(SportsActivity.INTENT_UPCOMING, upcoming);
        context.startActivity(intent);
    }

    /**
     * Cases traced: with marketState 1 the tabs are always rebuilt. With marketState 0, visible
     * tabs keep the user's current selection, and hidden tabs are rebuilt only if this result has
     * groups. After a rebuild, selectGroup is called with reload false, so re-highlighting the
     * kept groupIndex does not issue another request.
     */
    private void processMarketMenus(MatchQuery marketQuery) {
        if (marketQuery == null) return;
        Logger.logDefault("headerViewBinding.headerSportsLive.liveTabScroll.getVisibility()：" + (headerBinding.headerSportsLive.liveTabScroll.getVisibility() == View.VISIBLE));
        // Once the market tabs are shown, they are only rebuilt after a sport or tag change
        if (marketState <= 0
                && (headerBinding.headerSportsLive.liveTabScroll.getVisibility() == View.VISIBLE
                || marketQuery.marketGroupMenus == null || marketQuery.marketGroupMenus.size() <= 0)) {
            return;
        }
        processMarketMenusVisible(marketQuery);
        selectGroup(groupIndex, false);
    }

    /**
     * Builds two matching TextViews per market group, one per filter bar. Each view is tagged with
     * its group index and routes clicks to selectGroup(index, true). Setting marketState to 0
     * marks the tabs as built. With no groups, both rows are hidden and emptied, and marketState
     * stays as it was.
     */
    private void processMarketMenusVisible(MatchQuery marketQuery) {
        if (marketQuery.marketGroupMenus != null && marketQuery.marketGroupMenus.size() > 0) {
            marketState = 0;
            headerBinding.headerSportsLive.liveTabScroll.setVisibility(View.VISIBLE);
            binding.headerSportsLive.liveTabScroll.setVisibility(View.VISIBLE);
            // Old tabs are removed from both rows and both lists before rebuilding, which keeps
            // the two lists index-aligned.
            headerBinding.headerSportsLive.llMarkets.removeAllViews();
            binding.headerSportsLive.llMarkets.removeAllViews();
            topMarketViews.clear();
            headerMarketViews.clear();
            for (int i = 0; i < marketQuery.marketGroupMenus.size(); i++) {
                TextView tv_market = new TextView(getContext());
                tv_market.setTextColor(this.getResources().getColor(R.color.base_font_color_32333D));
                tv_market.setBackground(this.getResources().getDrawable(R.drawable.select_live_market));
                tv_market.setPadding(DensityUtils.dip2px(getContext(), 10.0F), 0,
                        DensityUtils.dip2px(getContext(), 10.0F), 0);
                tv_market.setLayoutParams(marketLayoutParams);
                tv_market.setTextSize(12);
                tv_market.setMinWidth(UiUtilsKt.dpToPx(48));
                tv_market.setGravity(Gravity.CENTER_VERTICAL);
                headerBinding.headerSportsLive.llMarkets.addView(tv_market);

                tv_market.setText(marketQuery.marketGroupMenus.get(i).name);
                // The tag holds the group index, which the click handler reads back.
                tv_market.setTag(i);
                // The handler captures marketQuery, so the analytics name comes from the result
                // that built this tab.
                tv_market.setOnClickListener(view -> onMarketTabClick(marketQuery, view));
                TextView tv_market2 = new TextView(getContext());
                tv_market2.setTextColor(this.getResources().getColor(R.color.base_font_color_32333D));
                tv_market2.setBackground(this.getResources().getDrawable(R.drawable.select_live_market));
                tv_market2.setPadding(DensityUtils.dip2px(getContext(), 10.0F), 0,
                        DensityUtils.dip2px(getContext(), 10.0F), 0);
                tv_market2.setLayoutParams(marketLayoutParams);
                tv_market2.setTextSize(12);
                tv_market2.setMinWidth(UiUtilsKt.dpToPx(48));
                tv_market2.setGravity(Gravity.CENTER_VERTICAL);
                binding.headerSportsLive.llMarkets.addView(tv_market2);
                tv_market2.setText(marketQuery.marketGroupMenus.get(i).name);
                tv_market2.setTag(i);
                // The sticky copy's handler repeats onMarketTabClick inline: it logs the group
                // name, then selects the group and reloads.
                tv_market2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int groupIndex = (int) view.getTag();
                        EventTracker.logEventWithParams("Sports_Page_TOP_League_Markets", bundle -> {
                            bundle.putString("top_name", navMenus.get(selectedIndex).getName());
                            bundle.putString("markets_name", marketQuery.marketGroupMenus.get(groupIndex).name);
                        });
                        selectGroup(groupIndex, true);
                    }
                });
                // Both copies are added at the same index.
                topMarketViews.add(tv_market);
                headerMarketViews.add(tv_market2);
            }
        } else {
            headerBinding.headerSportsLive.liveTabScroll.setVisibility(View.GONE);
            binding.headerSportsLive.liveTabScroll.setVisibility(View.GONE);
            headerBinding.headerSportsLive.llMarkets.removeAllViews();
            binding.headerSportsLive.llMarkets.removeAllViews();
            topMarketViews.clear();
            headerMarketViews.clear();
        }
    }

    /**
     * Reads the group index from the view tag, logs the group name from the query that built the
     * tab, then selects the group and reloads.
     */
    private void onMarketTabClick(MatchQuery marketQuery, View view) {
        int groupIndex = (int) view.getTag();
        EventTracker.logEventWithParams("Sports_Page_TOP_League_Markets", bundle -> {
            bundle.putString("top_name", navMenus.get(selectedIndex).getName());
            bundle.putString("markets_name", marketQuery.marketGroupMenus.get(groupIndex).name);
        });
        selectGroup(groupIndex, true);
    }

    /**
     * Adds the match list fragment into frame_live under its class name. The fragment reports back
     * through matchListener. commitAllowingStateLoss lets the transaction proceed even if state
     * has already been saved.
     */
    private void setupMatchFragment() {
        matchFragment = new MatchNewFragment();
        matchFragment.setMatchListener(matchListener);
        matchFragment.sourceType = 1;
        matchFragment.setPageMode(2);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_live, matchFragment, matchFragment.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * Moves selectedIndex to the menu entry whose sid matches pendingSid. With no match, the
     * previous index is kept (0 on first load). pendingSid is cleared so later menu reloads keep
     * the user's choice. selectMenu runs with reload false because loadSportMenu requests right
     * after.
     */
    public final void restoreSelection() {
        if (!TextUtils.isEmpty(pendingSid)) {
            for (int i = 0; i < navMenus.size(); i++) {
                if (pendingSid.equals(navMenus.get(i).getSid())) {
                    selectedIndex = i;
                    break;
                }
            }
            pendingSid = "";
        }
        selectMenu(selectedIndex, false);
    }

    /**
     * Listens for the local "INTENT_ODDS_CHANGED" broadcast on the application-wide
     * LocalBroadcastManager. onDestroy unregisters it.
     */
    public final void registerOddsReceiver() {
        IntentFilter filter = new IntentFilter("INTENT_ODDS_CHANGED");
        LocalBroadcastManager.getInstance(MyApp.instance).registerReceiver(oddsReceiver, filter);
    }

    /**
     * Traced: with sportCategoryId set and tournamentId "a,b", the label reads "Leagues". With
     * tournamentId "a" and filterLabel "Spain", it reads "Spain". With an empty filterLabel, it
     * reads "League". An active filter uses the green colour and no filter uses grey. When
     * sportCategoryId is non-empty, tournamentId must not be null.
     */
    public final void updateLeagueLabel(String filterLabel) {
        if (!TextUtils.isEmpty(sportCategoryId)) {
            String label = UiUtilsKt.getString(R.string.league);
            if (tournamentId.contains(",")) {
                label = UiUtilsKt.getString(R.string.leagues);
            } else if (!TextUtils.isEmpty(filterLabel)) {
                label = filterLabel;
            }

            headerBinding.headerSportsLive.tvLeague.setText(label);
            binding.headerSportsLive.tvLeague.setText(label);
            headerBinding.headerSportsLive.tvLeague.setTextColor(UiUtilsKt.getColor(R.color.base_font_color_10A310));
            binding.headerSportsLive.tvLeague.setTextColor(UiUtilsKt.getColor(R.color.base_font_color_10A310));
        } else {
            headerBinding.headerSportsLive.tvLeague.setText(UiUtilsKt.getString(R.string.league));
            binding.headerSportsLive.tvLeague.setText(UiUtilsKt.getString(R.string.league));
            headerBinding.headerSportsLive.tvLeague.setTextColor(UiUtilsKt.getColor(R.color.color_292A33));
            binding.headerSportsLive.tvLeague.setTextColor(UiUtilsKt.getColor(R.color.color_292A33));
        }
    }

    /**
     * Loads the tag tabs for the selected sport and does nothing until navMenus covers
     * selectedIndex. On failure the tag row is hidden.
     */
    public final void loadTags() {
        if (navMenus != null && navMenus.size() > selectedIndex) {
            String requestSid = navMenus.get(selectedIndex).getSid();
            SportsDialogUtils.INSTANCE.loadMatchTags(this, requestSid, new ApiRetrofitInterface<List<MatchlistTagsBean>>() {
                @Override
                public void onSuccess(@Nullable List<MatchlistTagsBean> tagList) {
                    headerBinding.llLiveTab.setVisibility(View.VISIBLE);
                    if (liveTabAdapter != null) {
                        liveTabAdapter.setTags(tagList);
                    }
                    // An upcoming value that names a tag selects that tab, scrolls so it sits two
                    // places from the start (tag 5 scrolls to 3), and applies it through
                    // handleTagClick. upcoming is then cleared so the match happens only once.
                    if (!TextUtils.isEmpty(upcoming)) {
                        for (int tagIdx = 0; tagIdx < tagList.size(); ++tagIdx) {
                            if (upcoming.equals(tagList.get(tagIdx).getTagName())) {
                                pendingTagIndex = tagIdx;
                                liveTabAdapter.setSelectedPosition(tagIdx);
                                if (tagIdx > 2) {
                                    headerBinding.rvLiveTab.scrollToPosition(tagIdx - 2);
                                }

                                upcoming = "";
                                handleTagClick(tagList.get(tagIdx));
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onFailed(@NonNull String code, @Nullable String msg) {
                    headerBinding.llLiveTab.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Clears the selection on every tab in both rows, then marks groupIdx. An index outside the
     * lists leaves nothing selected. reload issues a request, which sends the new groupIndex.
     */
    public final void selectGroup(int groupIdx, boolean reload) {
        groupIndex = groupIdx;
        for (int i = 0; i < topMarketViews.size(); i++) {
            topMarketViews.get(i).setSelected(false);
            headerMarketViews.get(i).setSelected(false);
            if (groupIdx == i) {
                topMarketViews.get(groupIdx).setSelected(true);
                headerMarketViews.get(groupIdx).setSelected(true);
            }
        }

        if (reload) {
            requestMatches();
        }
    }

    /**
     * Layout listener of the sport menu. It schedules one scroll for each change of selectedIndex,
     * 200 ms later on the current thread's Handler.
     */
    private void onTabLayoutChange(View v, int oldLeft, int oldTop, int oldRight, int oldBottom, int left, int top, int right, int bottom) {
            if (lastScrollIndex != selectedIndex) {
                lastScrollIndex = selectedIndex;
                new Handler().postDelayed(() -> {scrollToSelected();}, 200);
            }
    }
    /**
     * Traced with 10 sports: index 9 is greater than 8, so it scrolls to 7; index 8 scrolls to 8.
     * The isFinishing check covers the delayed post running after the activity has begun to close.
     */
    private void scrollToSelected() {
        if (!isFinishing()) {
            int scrollIdx = selectedIndex > navMenus.size() - 2 ? selectedIndex - 2 : selectedIndex;
            headerBinding.liveMenuGrid.smoothScrollToPosition(scrollIdx);
        }
    }

    /**
     * Marks only newIndex as selected and resets the market group. The adapter is notified before
     * and after selectedIndex changes, so both the old and new rows redraw. Tags are reloaded when
     * the sport changes or the tag adapter is empty, as on first load or after tabClickListener
     * empties it. liveTabAdapter must already exist.
     */
    public final void selectMenu(int newIndex, boolean isReload) {
        for (int i = 0; i < navMenus.size(); i++) {
            navMenus.get(i).setSelect(false);
            if (newIndex == i) {
                navMenus.get(newIndex).setSelect(true);
            }
        }

        groupIndex = 0;
        if (sportMenuAdapter != null) {
            sportMenuAdapter.notifyItemChanged(selectedIndex);
        }
        if (liveTabAdapter.getItemCount() <= 0 || selectedIndex != newIndex) {
            selectedIndex = newIndex;
            loadTags();
        }
        if (sportMenuAdapter != null) {
            sportMenuAdapter.notifyItemChanged(selectedIndex);
        }

        if (isReload) {
            matchFragment.setReloadPending(true);
            requestMatches();
        }
    }

    private void addOddsTag(Bundle bundle) {
        bundle.putString("top_name", navMenus.get(selectedIndex).getName());
        bundle.putString("tag_name", "Odds");
    }

    /**
     * Odds dialog callback, returning null as a Kotlin Unit. A repeated label does nothing.
     * Parsing traced: "X 1.5-2.0" gives bounds 1.5 to 2.0, "<2.0" gives 1.0 to 2.0, ">3.0" gives
     * 3.0 to 1000.0, and any other label keeps the defaults. All filtered branches pass mode 1;
     * "all" or an empty label passes mode 0 with zero bounds. The bounds must parse as floats.
     */
    private Unit onOddsSelected(String label) {
        if (!oddsLabel.equals(label)) {
            oddsLabel = label;
            // Picking an odds range resets the league dialog's own selection.
            if (filterDialog != null) {
                filterDialog.reset();
            }

            if (oddsLabel.equals(FILTER_ALL) || oddsLabel.equals("")) {
                headerBinding.headerSportsLive.tvOdds.setText(UiUtilsKt.getString(R.string.odds));
                binding.headerSportsLive.tvOdds.setText(UiUtilsKt.getString(R.string.odds));
                headerBinding.headerSportsLive.tvOdds.setTextColor(UiUtilsKt.getColor(R.color.color_292A33));
                binding.headerSportsLive.tvOdds.setTextColor(UiUtilsKt.getColor(R.color.color_292A33));
                maxOdds = "1000.0";
                minOdds = "1.0";
                matchFragment.setOddsConfig(0, 0.0F, 0.0F, 0.0F);
            } else {
                headerBinding.headerSportsLive.tvOdds.setText(oddsLabel);
                binding.headerSportsLive.tvOdds.setText(oddsLabel);
                headerBinding.headerSportsLive.tvOdds.setTextColor(UiUtilsKt.getColor(R.color.base_font_color_10A310));
                binding.headerSportsLive.tvOdds.setTextColor(UiUtilsKt.getColor(R.color.base_font_color_10A310));
                String[] oddArr = label.split(" ");
                int modeValue;
                if (oddArr.length > 1) {
                    String[] rangeArr = oddArr[1].split("-");
                    minOdds = rangeArr[0];
                    maxOdds = rangeArr[1];
                    modeValue = 1;
                } else if (oddArr[0].contains("<")) {
                    minOdds = "1.0";
                    maxOdds = oddArr[0].split("<")[1];
                    modeValue = 1;
                } else if (oddArr[0].contains(">")) {
                    maxOdds = "1000.0";
                    minOdds = oddArr[0].split(">")[1];
                    modeValue = 1;
                } else {
                    maxOdds = "1000.0";
                    minOdds = "1.0";
                    modeValue = 1;
                }

                matchFragment.setOddsConfig(modeValue, Float.parseFloat(minOdds), Float.parseFloat(maxOdds), 0.0F);
            }

            matchFragment.setReloadPending(true);
            requestMatches();
        }

        return null;
    }

    /**
     * Dismiss callback of the odds dialog. It turns both arrows back down.
     */
    private Unit onOddsDismiss() {
        headerBinding.headerSportsLive.ivOddsArrow.setRotation(0);
        binding.headerSportsLive.ivOddsArrow.setRotation(0);
        return null;
    }

    private void addLeagueFilterTag(Bundle bundle) {
        bundle.putString("top_name", navMenus.get(selectedIndex).getName());
        bundle.putString("tag_name", "League");
    }

    /**
     * Dismiss callback of the league dialog.
     */
    private Unit resetLeagueArrow() {
        headerBinding.headerSportsLive.ivLeagueArrow.setRotation(0);
        binding.headerSportsLive.ivLeagueArrow.setRotation(0);
        return null;
    }

    /**
     * Apply callback of the league dialog. The league filter replaces any tag, so the tag and its
     * highlight are cleared. The first value goes to sportCategoryId and the second to
     * tournamentId, and the third becomes the label.
     */
    private Unit onLeagueFilterApplied(String sportId, String categoryId, String countryName) {
        selectedTag = null;
        liveTabAdapter.setSelectedPosition(-1);

        this.sportCategoryId = sportId;
        this.tournamentId = categoryId;
        updateLeagueLabel(countryName);

        matchFragment.setReloadPending(true);
        requestMatches();
        return null;
    }

    private void addLeagueTag(MatchlistTagsBean tag, Bundle bundle) {
        bundle.putString("top_name", navMenus.get(selectedIndex).getName());
        bundle.putString("league_name", tag.getTagName());
    }

    /**
     * Click callback of the tag adapter, which receives the Boolean result. A null tag skips
     * analytics and clears the tag filter. When login is required the result is false, and
     * pendingTagIndex is left unchanged.
     */
    private Boolean onLeagueTabClick(View v, Integer position, MatchlistTagsBean tag) {
        if (tag != null) {
            EventTracker.logEventWithParams("Sports_Page_TOP_League", (bundle) -> addLeagueTag(tag, bundle));
        }
        boolean result = handleTagClick(tag);
        if (result) {
            pendingTagIndex = position;
        }
        return result;
    }

    /**
     * The league dialog is created once and reused. Later openings point it at the current sport
     * and show it with the last query. Nothing opens until navMenus covers selectedIndex.
     */
    private void showLeagueFilter(View v) {
        EventTracker.logEventWithParams("Sports_Page_TOP_League_Screening", (bundle) -> addLeagueFilterTag(bundle));
        headerBinding.headerSportsLive.ivLeagueArrow.setRotation(180);
        binding.headerSportsLive.ivLeagueArrow.setRotation(180);
        if (navMenus != null && navMenus.size() > selectedIndex) {
            if (filterDialog == null) {
                filterDialog = new SportsLeagueDialog(getActivity(), navMenus.get(selectedIndex).getSid(), country,
                        () -> resetLeagueArrow(),
                        (sportId, categoryId, countryName) -> onLeagueFilterApplied(sportId, categoryId, countryName));
            } else {
                filterDialog.setSportId(navMenus.get(selectedIndex).getSid());
            }
            filterDialog.show(query);
        }
    }

    /**
     * A new label resets the league dialog, clears the tag and reloads. The arrows and label are
     * updated even when the label is unchanged, because the dialog has closed.
     */
    private Unit onTimeSelected(String label) {
        if (!timeSelect.equals(label)) {
            if (filterDialog != null) {
                filterDialog.reset();
            }

            timeSelect = label;
            matchFragment.setReloadPending(true);
            selectedTag = null;
            liveTabAdapter.setSelectedPosition(-1);

            requestMatches();
        }

        headerBinding.headerSportsLive.ivTimeArrow.setRotation(0);
        binding.headerSportsLive.ivTimeArrow.setRotation(0);
        updateTimeLabel();
        return null;
    }

    public final void updateTimeLabel() {
        // Highlights the chosen time label. An empty string or FILTER_ALL shows the plain "Time"
        // text in grey.
        if (!FILTER_ALL.equals(timeSelect) && !"".equals(timeSelect)) {
            headerBinding.headerSportsLive.tvTime.setText(timeSelect);
            binding.headerSportsLive.tvTime.setText(timeSelect);
            headerBinding.headerSportsLive.tvTime.setTextColor(UiUtilsKt.getColor(R.color.base_font_color_10A310));
            binding.headerSportsLive.tvTime.setTextColor(UiUtilsKt.getColor(R.color.base_font_color_10A310));
        } else {
            headerBinding.headerSportsLive.tvTime.setText(UiUtilsKt.getString(R.string.time));
            binding.headerSportsLive.tvTime.setText(UiUtilsKt.getString(R.string.time));
            headerBinding.headerSportsLive.tvTime.setTextColor(UiUtilsKt.getColor(R.color.color_292A33));
            binding.headerSportsLive.tvTime.setTextColor(UiUtilsKt.getColor(R.color.color_292A33));
        }
    }

    /**
     * The sticky copy forwards its click to the header button, so the dialog logic runs in one
     * place. The same pattern is used for league and odds.
     */
    public final void bindTimeButtons() {
        headerBinding.headerSportsLive.llTime.setOnClickListener(v -> showTimeFilter(v));
        binding.headerSportsLive.llTime.setOnClickListener(v -> triggerTimeClick(v));
        updateTimeLabel();
    }

    public final void bindLeagueButtons() {
        // Shows the intent country's name as the first league label.
        if (country != null) {
            updateLeagueLabel(country.name);
        }
        headerBinding.headerSportsLive.llLeague.setOnClickListener(v -> showLeagueFilter(v));
        binding.headerSportsLive.llLeague.setOnClickListener(v -> triggerLeagueClick(v));
    }

    public final void bindOddsButtons() {
        headerBinding.headerSportsLive.llOdds.setOnClickListener(v -> showOddsFilter(v));
        binding.headerSportsLive.llOdds.setOnClickListener(v -> triggerOddsClick(v));
    }

    /**
     * Unlike the other buttons, both sort buttons open the popup directly, anchored under the view
     * that was clicked.
     */
    public final void bindSortButtons() {
        headerBinding.headerSportsLive.llSort.setOnClickListener(v -> showSortMenu(v));
        binding.headerSportsLive.llSort.setOnClickListener(v -> showSortMenu(v));
    }

    /**
     * Only createHeaderView passes initial true. Because that runs before loadSportMenu reaches
     * loadTags, an "Upcoming" value (any letter case) becomes time sort and is cleared, so no tag
     * match happens for it.
     */
    public final void updateSortLabel(boolean initial) {
        if (initial && "Upcoming".equalsIgnoreCase(upcoming)) {
            sortType = 2;
            upcoming = "";
        }

        if (sortType == 2) {
            binding.headerSportsLive.tvSort.setTextColor(UiUtilsKt.getColor(R.color.base_font_color_10A310));
            headerBinding.headerSportsLive.tvSort.setTextColor(UiUtilsKt.getColor(R.color.base_font_color_10A310));
            binding.headerSportsLive.tvSort.setText(UiUtilsKt.getString(R.string.time));
            headerBinding.headerSportsLive.tvSort.setText(UiUtilsKt.getString(R.string.time));
        } else if (sortType == 3) {
            binding.headerSportsLive.tvSort.setTextColor(UiUtilsKt.getColor(R.color.base_font_color_10A310));
            headerBinding.headerSportsLive.tvSort.setTextColor(UiUtilsKt.getColor(R.color.base_font_color_10A310));
            binding.headerSportsLive.tvSort.setText(UiUtilsKt.getString(R.string.league));
            headerBinding.headerSportsLive.tvSort.setText(UiUtilsKt.getString(R.string.league));
        } else {
            binding.headerSportsLive.tvSort.setTextColor(UiUtilsKt.getColor(R.color.color_292A33));
            headerBinding.headerSportsLive.tvSort.setTextColor(UiUtilsKt.getColor(R.color.color_292A33));
            binding.headerSportsLive.tvSort.setText(UiUtilsKt.getString(R.string.sort_by));
            headerBinding.headerSportsLive.tvSort.setText(UiUtilsKt.getString(R.string.sort_by));
        }
    }

    /**
     * Returns false only when a login is required: a tag with a redirect URL, or My Teams, while
     * logged out. Otherwise it returns true. A null tag clears the tag and league filters and
     * reloads. The all-live tag posts an event and closes the screen. A URL starting with "http"
     * or "melnofen" opens a web page. Any other tag resets every filter and applies itself.
     */
    public final boolean handleTagClick(MatchlistTagsBean tag) {
        // Any tag action resets the league dialog's selection first.
        if (filterDialog != null) {
            filterDialog.reset();
        }
        if (tag == null) {
            marketState = 1;
            headerBinding.headerSportsLive.liveTabScroll.setVisibility(View.GONE);
            binding.headerSportsLive.liveTabScroll.setVisibility(View.GONE);
            sportCategoryId = "";
            tournamentId = "";
            selectedTag = null;
            matchFragment.setReloadPending(true);
            requestMatches();
            return true;
        }
        if (UiUtilsKt.getString(R.string.all_live).equals(tag.getTagName())) {
            // Post event 98 to subscribers and close this screen
            Message message = new Message();
            message.what = EventBusAction.ACTION_COUPON_HOME_TO_LIVE;
            EventBusUtils.sendEvent(message);
            finish();
        } else if (!TextUtils.isEmpty(tag.getRedirectUrl())
                && (tag.getRedirectUrl().startsWith("http") || tag.getRedirectUrl().startsWith("melnofen"))) {
            if (!UserSession.isLoggedIn()) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                return false;
            }
            // Opens the redirect URL with an empty title. No filters change and no request is
            // sent.
            DeepLinkRouter.openWebWithTitle(getActivity(), tag.getRedirectUrl(), "");
        } else {
            if (HomeTab.MyTeams.getValue().equals(tag.getTagName()) && !UserSession.isLoggedIn()) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                return false;
            }
            marketState = 1;
            headerBinding.headerSportsLive.liveTabScroll.setVisibility(View.GONE);
            binding.headerSportsLive.liveTabScroll.setVisibility(View.GONE);
            // resetFilters(false) sends no request and switches sort to time; the request below
            // includes the new tag.
            resetFilters(false);
            selectedTag = tag;
            matchFragment.setReloadPending(true);
            requestMatches();
        }
        return true;
    }

    /**
     * Logs analytics, turns both odds arrows up and opens the odds dialog with the current label.
     * onOddsSelected and onOddsDismiss receive its results.
     */
    private void showOddsFilter(View v) {
        EventTracker.logEventWithParams("Sports_Page_TOP_League_Screening", (bundle) -> addOddsTag(bundle));
        headerBinding.headerSportsLive.ivOddsArrow.setRotation(180);
        binding.headerSportsLive.ivOddsArrow.setRotation(180);

        SportsDialogUtils.INSTANCE.showSportsOddsDialog(getActivity(), oddsLabel,
                (newLabel) -> onOddsSelected(newLabel),
                () -> onOddsDismiss());
    }

    /**
     * Shows the three sort choices in a popup under the clicked view. The current sortType is
     * drawn in the accent colour and the others in white.
     */
    public final void showSortMenu(View v) {
        EventTracker.logEventWithParams("Sports_Page_TOP_League_Screening", (bundle) -> addSortByTag(bundle));
        headerBinding.headerSportsLive.ivSortArrow.setRotation(180);
        binding.headerSportsLive.ivSortArrow.setRotation(180);

        View popupView = View.inflate(this, R.layout.pop_sportslive_sort, null);
        PopupWindow popupWindow = new PopupWindow(popupView, -2, -2);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(() -> resetSortLabels());
        popupWindow.showAsDropDown(v);
        TextView tv_sort1 = (TextView)popupView.findViewById(R.id.tv_default);
        TextView tv_sort2 = (TextView)popupView.findViewById(R.id.tv_time);
        TextView tv_sort3 = (TextView)popupView.findViewById(R.id.tv_league);
        if (sortType == 2) {
            tv_sort1.setTextColor(UiUtilsKt.getColor(R.color.white));
            tv_sort2.setTextColor(UiUtilsKt.getColor(R.color.color_3fff32));
            tv_sort3.setTextColor(UiUtilsKt.getColor(R.color.white));
        } else if (sortType == 3) {
            tv_sort1.setTextColor(UiUtilsKt.getColor(R.color.white));
            tv_sort2.setTextColor(UiUtilsKt.getColor(R.color.white));
            tv_sort3.setTextColor(UiUtilsKt.getColor(R.color.color_3fff32));
        } else {
            tv_sort1.setTextColor(UiUtilsKt.getColor(R.color.color_3fff32));
            tv_sort2.setTextColor(UiUtilsKt.getColor(R.color.white));
            tv_sort3.setTextColor(UiUtilsKt.getColor(R.color.white));
        }
        tv_sort1.setOnClickListener(view -> selectDefaultSort(popupWindow, view));
        tv_sort2.setOnClickListener(view -> selectTimeSort(popupWindow, view));
        tv_sort3.setOnClickListener(view -> selectLeagueSort(popupWindow, view));
    }

    /**
     * Clears country, market group, time, odds, upcoming, tag and league, and sets sort to time
     * (2) rather than default. After a reset, requestMatches therefore never sends highLight true.
     * keepSport true also clears the tag highlight and requests at once. false only marks a reload
     * pending and leaves the request to the caller.
     */
    public void resetFilters(boolean keepSport) {
        if (filterDialog != null) {
            filterDialog.reset();
        }
        country = null;
        groupIndex = 0;
        headerBinding.headerSportsLive.tvTime.setText(UiUtilsKt.getString(R.string.time));
        binding.headerSportsLive.tvTime.setText(UiUtilsKt.getString(R.string.time));
        headerBinding.headerSportsLive.tvTime.setTextColor(UiUtilsKt.getColor(R.color.color_292A33));
        binding.headerSportsLive.tvTime.setTextColor(UiUtilsKt.getColor(R.color.color_292A33));
        timeSelect = "";
        headerBinding.headerSportsLive.tvOdds.setText(UiUtilsKt.getString(R.string.odds));
        binding.headerSportsLive.tvOdds.setText(UiUtilsKt.getString(R.string.odds));
        headerBinding.headerSportsLive.tvOdds.setTextColor(UiUtilsKt.getColor(R.color.color_292A33));
        binding.headerSportsLive.tvOdds.setTextColor(UiUtilsKt.getColor(R.color.color_292A33));
        maxOdds = "1000.0";
        minOdds = "1.0";
        oddsLabel = FILTER_ALL;
        matchFragment.setOddsConfig(0, 0.0F, 0.0F, 0.0F);
        sortType = 2;
        updateSortLabel(false);
        upcoming = "";
        selectedTag = null;

        sportCategoryId = "";
        tournamentId = "";
        updateLeagueLabel("");
        if (keepSport) {
            liveTabAdapter.setSelectedPosition(-1);
        }
        matchFragment.setReloadPending(true);
        if (keepSport) {
            requestMatches();
        }
    }

    /**
     * Fetches the sport list. The adapter and its horizontal layout manager are created on the
     * first call, and later calls only swap the list. restoreSelection runs before the request so
     * the query uses the intended sport.
     */
    public final void loadSportMenu() {
        navMenus = RegionMenuUtils.INSTANCE.getNavMenus(false, null, false, true);
        if (sportMenuAdapter == null) {
            sportMenuAdapter = new SportMenuAdapter(this, navMenus, tabClickListener, 1);
            headerBinding.liveMenuGrid.setLayoutManager(new ScrollLinearLayoutManager(getContext(), 0, false));
            headerBinding.liveMenuGrid.setAdapter(sportMenuAdapter);
        } else {
            sportMenuAdapter.setMenus(navMenus);
        }
        restoreSelection();
        requestMatches();
    }

    /**
     * Builds a new query from the current filter fields and sends it to the fragment. Nothing is
     * sent while the activity is finishing. navMenus must cover selectedIndex. A JSON exception is
     * printed, and whatever was built is still sent.
     */
    public final void requestMatches() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            matchFragment.setReloadPending(true);
            matchFragment.setTabKey("TODAY_PRE_BET");
            JSONObject object = query = new JSONObject();
            try {
                object.put("highLight", false);
                query.put("myTeams", false);
                query.put("isBetsMayLike", false);
                query.put("dataGroup", true);
                query.put("searchCount", true);
                query.put("showMarket", true);
                query.put("sportId", navMenus.get(selectedIndex).getSid());
                query.put("groupIndex", groupIndex);
                query.put("timeZone", MelnofenUtils.getTimeZone());
                SportsDialogUtils.INSTANCE.putTimeRange(query, timeSelect);
                query.put("minOdds", minOdds);
                query.put("maxOdds", maxOdds);
                query.put("producer", 3);
                query.put("position", 17);
                // The default sort is sent as sort type 2
                if (sortType == 1) {
                    query.put("sortType", 2);
                } else {
                    query.put("sortType", sortType);
                }
                query.put("page", 1);
                query.put("pageSize", 20);
                query.put("excludedCategoryIds", "sr:category:1033,sr:category:2246,sr:category:2123");
                // E-Football sport: the category is forced to the fixed id list unless the current
                // value is a substring of it. The tournament is cleared, sportId is replaced and
                // the category exclusion is dropped.
                if ("E-Football".equals(navMenus.get(selectedIndex).getSid())) {
                    if (TextUtils.isEmpty(sportCategoryId)
                            || !"sr:category:1033,sr:category:2246,sr:category:2123".contains(sportCategoryId)) {
                        sportCategoryId = "sr:category:1033,sr:category:2246,sr:category:2123";
                    }
                    tournamentId = "";
                    query.put("sportId", "sr:sport:1");
                    query.remove("excludedCategoryIds");
                } else if (selectedTag != null) {
                    // My Teams sends the raw sortType, so default sort goes out as 1 here,
                    // replacing the 2 set above.
                    if (HomeTab.MyTeams.getValue().equals(selectedTag.getTagName())) {
                        query.put("sortType", sortType);
                        query.put("myTeams", true);
                    } else if ("BYML".equals(selectedTag.getTagName())) {
                        query.put("isBetsMayLike", true);
                        query.put("highLight", false);
                        query.put("myTeams", false);
                    } else if ("E-Football".equals(selectedTag.getTagName())) {
                        sportCategoryId = "sr:category:1033,sr:category:2246,sr:category:2123";
                        tournamentId = "";
                        query.put("sportId", "sr:sport:1");
                        query.remove("excludedCategoryIds");
                        updateLeagueLabel("");
                    } else if ("Special Bets".equals(selectedTag.getTagName())) {
                        query.put("specialMarketMatch", true);
                    } else if (!TextUtils.isEmpty(selectedTag.getRedirectUrl())) {
                        sportCategoryId = "";
                        tournamentId = selectedTag.getRedirectUrl();
                        updateLeagueLabel("");
                    } else if (!TextUtils.isEmpty(selectedTag.getTournamentId())) {
                        sportCategoryId = "";
                        tournamentId = selectedTag.getTournamentId();
                        updateLeagueLabel("");
                    }
                } else if (sortType == 1 && minOdds.equals("1.0") && maxOdds.equals("1000.0")
                        && !query.has("endTime") && TextUtils.isEmpty(tournamentId)) {
                    query.put("highLight", true);
                }
                // Written last so that category and tournament changes made by the branches above
                // are included.
                query.put("sportCategoryId", sportCategoryId);
                query.put("tournamentId", tournamentId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fragment gets the raw sortType, not the remapped value sent in the query.
            matchFragment.setContentType(sortType);
            matchFragment.queryMatches(query, false, false);
        }
    }

    /**
     * Runs from onViewReady. The header must exist before loadSportMenu, because selectMenu and
     * loadTags use liveTabAdapter and headerBinding.
     */
    public void initMatchList() {
        matchFragment.setReloadPending(true);
        matchFragment.addHeaderView(createHeaderView());
        matchFragment.addFooterView(createFooterView());
        matchFragment.setScrollListener(scrollListener);
        loadSportMenu();
    }

    @Override
    public View initContentView() {
        // Reads the intent extras. The SDK 33+ branch uses the typed getSerializableExtra
        // overload, and older versions cast. A country seeds the league ids, and a missing time
        // selection becomes "".
        String intentSid = getIntent().getStringExtra(INTENT_SID);
        pendingSid = intentSid;
        intentSid = getIntent().getStringExtra(INTENT_UPCOMING);
        upcoming = intentSid;
        if (Build.VERSION.SDK_INT >= 33) {
            country = getIntent().getSerializableExtra(INTENT_COUNTRY, Country.class);
        } else {
            country = (Country)getIntent().getSerializableExtra(INTENT_COUNTRY);
        }

        if (country != null) {
            tournamentId = country.betradarId;
            sportCategoryId = country.sportCategoryId;
        }
        intentSid = getIntent().getStringExtra(INTENT_TIME_SELECT);
        timeSelect = intentSid == null ? "" : intentSid;

        setSimpleTitle(UiUtilsKt.getString(R.string.sports));
        binding = ActivitySportsBinding.bind(getLayoutInflater().inflate(R.layout.activity_sports, null));
        stakeView = new JalveDorStakeView(binding.jalvedorBinding.jalvedorView, "Sports_Page_Jalvedor");

        // The sticky filter bar gets a white background (-1 is 0xFFFFFFFF) and stays hidden until
        // scrolling brings it in.
        binding.headerSportsLive.getRoot().setBackgroundColor(-1);
        binding.headerSportsLive.getRoot().setVisibility(View.GONE);
        marketLayoutParams.setMargins(0, 0, DensityUtils.dip2px(MyApp.instance.getApplicationContext(), 8.0F), 0);
        // The fragment is added, and the receiver registered, before the content view is returned.
        setupMatchFragment();

        oddsReceiver = new OddsReceiver();
        registerOddsReceiver();
        return binding.getRoot();
    }

    /**
     * Inflates a new header binding on each call, replacing the previous headerBinding. The
     * tag-row layout listener scrolls to pendingTagIndex whenever it changes.
     */
    public final View createHeaderView() {
        headerBinding = ActivitySportsHeaderViewBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.activity_sports_header_view, null));
        headerBinding.rlLiveMenuShow.setOnClickListener(this);
        headerBinding.rvLiveTab.addOnLayoutChangeListener((View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) -> {
            if (headerScroll != pendingTagIndex) {
                headerScroll = pendingTagIndex;
                headerBinding.rvLiveTab.smoothScrollToPosition(pendingTagIndex);
            }

        });
        headerBinding.rvLiveTab.setLayoutManager(new ScrollLinearLayoutManager(this, 0, false));
        // The tag adapter is created here. Its clicks go to onLeagueTabClick, whose Boolean result
        // is returned to the adapter.
        liveTabAdapter = new SportsLiveTabAdapter((View view, Integer position, MatchlistTagsBean tag) ->
                { return onLeagueTabClick(view, position, tag); });

        headerBinding.liveMenuGrid.addOnLayoutChangeListener((View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) ->
                onTabLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        headerBinding.rvLiveTab.setAdapter(liveTabAdapter);
        bindSortButtons();
        bindTimeButtons();
        bindLeagueButtons();
        bindOddsButtons();
        // initial true lets an "Upcoming" intent value switch the first request to time sort.
        updateSortLabel(true);
        return headerBinding.getRoot();
    }

    /**
     * Inflated once and reused on later calls.
     */
    public final View createFooterView() {
        if (footerView == null) {
            footerView = LayoutInflater.from(getContext())
                    .inflate(R.layout.sport_team_list_footer_new, null);
        }
        return footerView;
    }

    private void triggerTimeClick(View v) {
        headerBinding.headerSportsLive.llTime.performClick();
    }

    private void triggerLeagueClick(View v) {
        headerBinding.headerSportsLive.llLeague.performClick();
    }

    private void triggerOddsClick(View v) {
        headerBinding.headerSportsLive.llOdds.performClick();
    }

    /**
     * Updates the stake view's slip count. Called on resume and on each odds broadcast.
     */
    public final void refreshJalvedor() {
        stakeView.updateSlipCount();
    }

    /**
     * Only the all-sports toggle is handled. Collapsing returns to the horizontal strip and
     * scrolls so the selected sport sits two places in (index 7 scrolls to 5). Expanding switches
     * to a vertical five-column grid.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_live_menu_show) {
            if (expanded) {
                headerBinding.liveMenuShow.setImageResource(R.drawable.icon_allsports);
                headerBinding.tvLiveMenuShow.setText(MyApp.instance.getResources().getString(R.string.menu_all_sports));
                expanded = false;
                headerBinding.liveMenuGrid.setLayoutManager(new ScrollLinearLayoutManager(getContext(), 0, false));
                if (selectedIndex > 2) {
                    headerBinding.liveMenuGrid.scrollToPosition(selectedIndex - 2);
                }
            } else {
                expanded = true;
                headerBinding.liveMenuGrid.setLayoutManager(new GridLayoutManager(getContext(), 5, 1, false));
                headerBinding.liveMenuShow.setImageResource(R.drawable.icon_allsportsexpand);
                headerBinding.tvLiveMenuShow.setText(MyApp.instance.getResources().getString(R.string.menu_all_sports2));
            }

        }
    }

    /**
     * Logs the page view and refreshes the slip count each time the screen becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventTracker.logEvent("Sports_Page_Show");
        refreshJalvedor();
    }

    @Override
    public void onDestroy() {
        // Undoes registerOddsReceiver. The null check covers the case where initContentView did
        // not get as far as creating the receiver.
        if (oddsReceiver != null) {
            LocalBroadcastManager.getInstance(MyApp.instance).unregisterReceiver(oddsReceiver);
        }
        super.onDestroy();
    }

    /**
     * Each odds change broadcast posts a jalvedor refresh to mApiHandler.
     */
    public class OddsReceiver extends BroadcastReceiver {
        public OddsReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive only posts the refresh; the slip count updates when mApiHandler runs the
            // Runnable.
            mApiHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshJalvedor();
                }
            });
        }
    }

    /**
     * Sport menu click; the view tag holds the menu index. Analytics is logged before the guard,
     * so tapping the current sport still logs but changes nothing. A change resets the market
     * tabs, collapses the grid, clears the league filter and tag, and empties the tags so
     * selectMenu reloads them. Time, odds and sort are kept.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        int index = (Integer)view.getTag();
            EventTracker.logEventWithParams("Sports_Page_TOP", (bundle) -> putTopName(index, bundle));
            if (index == selectedIndex || navMenus == null || navMenus.size() <= index) {
                return;
            }

            marketState = 1;
            headerBinding.headerSportsLive.liveTabScroll.setVisibility(View.GONE);
            binding.headerSportsLive.liveTabScroll.setVisibility(View.GONE);
            expanded = false;
            if (headerBinding.liveMenuGrid.getLayoutManager() instanceof GridLayoutManager) {
                headerBinding.liveMenuGrid.setLayoutManager(new ScrollLinearLayoutManager(getContext(), 0, false));
                headerBinding.liveMenuGrid.scrollToPosition(index);
            }

            headerBinding.liveMenuShow.setImageResource(R.drawable.icon_allsports);
            headerBinding.tvLiveMenuShow.setText(MyApp.instance.getResources().getString(R.string.menu_all_sports));
            sportCategoryId = "";
            tournamentId = "";
            updateLeagueLabel("");
            selectedTag = null;
            liveTabAdapter.setTags(new ArrayList<>());
            selectMenu(index, true);
        }

        private void putTopName(int index, Bundle bundle) {
            bundle.putString("top_name", navMenus.get(index).getName());
        }
    };

    /**
     * Pull-to-refresh is enabled only while the list cannot scroll further up. The sticky filter
     * bar is shown once the header's filter bar has scrolled above the activity root's top edge.
     */
    public MatchListView2021.MatchScrollListener scrollListener = new MatchListView2021.MatchScrollListener() {
        @Override
        public void onScrolled(MatchListView2021 listView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            listView.getAdapter().getHeaderLayout().getTop();
            View listContainer = listView.getRecyclerView();
            if (listContainer != null) {
                if (!listContainer.canScrollVertically(-1)) {
                    matchFragment.getRefreshLayout().setEnabled(true);
                } else {
                    matchFragment.getRefreshLayout().setEnabled(false);
                }

            }
            // The root position is captured once a positive y is read. Until then it is retried on
            // each scroll.
            if (rootLocation[1] <= 0) {
                binding.getRoot().getLocationInWindow(rootLocation);
            }

            int[] headerLivePoc = new int[2];
            headerBinding.headerSportsLive.getRoot().getLocationInWindow(headerLivePoc);
            // Show the sticky filter bar once the header's filter bar scrolls above the root
            if (rootLocation[1] > headerLivePoc[1]) {
                binding.headerSportsLive.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.headerSportsLive.getRoot().setVisibility(View.GONE);
            }
            Logger.logDefault("root:" + rootLocation[1] + ", headLive:" + headerLivePoc[1]);
        }

        // With 0 as idle and 1 or 2 as dragging or settling, highlight mode stays on while the
        // list moves and turns off when it stops.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState != 0) {
                if (newState == 1 || newState == 2) {
                    if (matchFragment != null) {
                        matchFragment.setShowHighLight(true);
                    }
                }
            } else if (matchFragment != null) {
                matchFragment.setShowHighLight(false);
            }
        }
    };

    /**
     * Takes any posted event type on the main thread and refreshes the login-dependent title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        updateLoginTitleBase();
    }


}
