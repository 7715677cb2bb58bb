/*
 * Shows live and upcoming matches for one sport at a time: a sport menu and two market-tab bars
 * wrap a child MatchFragment that loads and lists the matches. After the view is created,
 * loadLiveHeader fetches the sport menu; its success builds the list header, installs the menu
 * adapter and calls requestMatchList, which sends JSON query parameters to
 * matchFragment.loadMatchList. The MatchQueryListener receives each loaded query: on the Live tab
 * it may reorder the sport menu by match counts, and while loadState is positive it rebuilds the
 * market tabs. Each market group gets one tab in the list header and a copy in a hover bar, which
 * onScrolled shows once the header's first row has scrolled away. The fields tabType,
 * selectedSportIndex, the two group indexes, sortType and loadState carry the state that the click
 * handlers, the event-bus handler and the query listener share.
 */
package com.melnofen.android.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.SportMenuAdapter;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.MatchQuery;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.retrofit.HomeApi;
import com.melnofen.android.api.service.ApiRetrofitInterface;
import com.melnofen.android.prediction.widget.MatchListView2021;
import com.melnofen.android.prediction.widget.ScrollLinearLayoutManager;
import com.melnofen.android.prediction.widget.XLinearLayoutManager;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.NavMenuSorter;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;
import app.tracking.EventTracker;

@BindEventBus
public class LiveFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Both views come from the list header and are bound in createHeaderView, so they stay null
     * until the sport menu has loaded.
     */
    public ImageView allSportsIcon;
    public TextView allSportsLabel;
    /**
     * Bound from the root layout in onCreateView; the hover container is shown or hidden by the
     * scroll listener's onScrolled.
     */
    public LinearLayout backTopLayout;
    public LinearLayout hoverTabContainer;
    /**
     * The header's Live, Upcoming and sort controls, bound in createHeaderView; highlightLiveTab
     * and the tab cases of onClick restyle them together with their hover copies.
     */
    public RelativeLayout liveTabLayout;
    public TextView liveTabText;
    public View liveIndicator;
    public RelativeLayout upcomingTabLayout;
    public TextView upcomingTabText;
    public TextView upcomingTime;
    public View upcomingIndicator;
    public LinearLayout sortLayout;
    public TextView sortText;
    public ImageView sortIcon;
    public LinearLayout headerMarketContainer;
    /**
     * Hover copies of the header controls, bound in onCreateView, so they exist before the header
     * does.
     */
    public LinearLayout hoverTabScroll;
    public RelativeLayout liveTabHoverLayout;
    public TextView liveHoverTabText;
    public View liveHoverIndicator;
    public RelativeLayout upcomingTabHoverLayout;
    public TextView upcomingHoverTabText;
    public TextView upcomingTimeHover;
    public View upcomingHoverIndicator;
    public LinearLayout sortLayoutHover;
    public TextView sortTextHover;
    public ImageView sortIconHover;
    public LinearLayout hoverMarketContainer;
    public RecyclerView menuRecyclerView;
    public RelativeLayout menuShowLayout;
    /**
     * The value sent as the sortType parameter: 2 for time and 3 for league, as set by the two
     * sort popup handlers.
     */
    public int sortType = 2;
    /**
     * Live and Upcoming each keep their own selected market group, so switching tabs restores each
     * tab's last choice; selectSport with isSwitchSport resets both to 0.
     */
    public int liveGroupIndex;
    public int upcomingGroupIndex;
    /**
     * 0 selects the Live tab and 1 the Upcoming tab; requestMatchList, the tracking bundles and
     * the query listener branch on it.
     */
    public int tabType;
    /**
     * Menu index that was last scrolled into view; onHeaderLayoutChange schedules a scroll only
     * when selectedSportIndex differs from it.
     */
    public int lastScrollPosition = 0;
    /**
     * Index into getMenuList(); every lookup by this index assumes the menu holds that many
     * entries.
     */
    public int selectedSportIndex;
    public boolean menuExpanded;
    /**
     * A sport id that arrived before the menu loaded; refreshMenuCounts turns it into
     * selectedSportIndex and then clears it to "".
     */
    public String pendingSportId;
    public SportMenuAdapter sportMenuAdapter;
    public AlphaAnimation fadeAnimation;
    public MatchFragment matchFragment;
    /**
     * Attached as the data of the message sent when the list stops scrolling; it names
     * TopShowCountDownTime under the key "callback".
     */
    public Bundle callbackBundle;
    /**
     * Parallel lists: entry i of each is the header tab and the hover tab for market group i, and
     * selectGroup reads both with the same index.
     */
    public ArrayList<TextView> headerTabs = new ArrayList<>();
    public ArrayList<TextView> hoverTabs = new ArrayList<>();
    /**
     * One wrap-content params object shared by every market tab; onCreateView adds a 6 dp right
     * margin to it before any tab is built.
     */
    public LinearLayout.LayoutParams marketLayoutParams;
    public MatchFragment.MatchQueryListener matchListener;
    public MatchListView2021.MatchScrollListener scrollListener;
    /**
     * Time of the last drag or settle; TopShowCountDownTime fades the back-to-top button only when
     * more than 1000 ms have passed since it.
     */
    public long lastScrollTime;
    public View.OnClickListener menuClickListener;
    public int loadState = 1;

    /**
     * Only listener objects are built here; they read the fragment's fields when they fire, after
     * onCreateView and the header have bound the views.
     */
    public LiveFragment() {
        marketLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        matchListener = new MatchFragment.MatchQueryListener() {
            @Override
            public void onQueryLoaded(MatchQuery matchQuery) {
                // A null query changes nothing: the menu, the tabs and loadState stay as they are.
                if (matchQuery == null)
                    return;
                try {
                    // Reordering happens only on the Live tab, and only when the count object is a
                    // fastjson JSONObject holding at least one of the twelve listed keys;
                    // otherwise the menu keeps its order.
                    if (tabType == 0) {
                        Object sportMatchNum = matchQuery.sportMatchNum;
                        if (sportMatchNum != null && sportMatchNum instanceof com.alibaba.fastjson.JSONObject) {
                            com.alibaba.fastjson.JSONObject sportMatchNum1 = (com.alibaba.fastjson.JSONObject) sportMatchNum;
                            if (sportMatchNum1.containsKey("sr:sport:1") || sportMatchNum1.containsKey("sr:sport:2") || sportMatchNum1.containsKey("sr:sport:20") || sportMatchNum1.containsKey("sr:sport:5") || sportMatchNum1.containsKey("sr:sport:12") || sportMatchNum1.containsKey("sr:sport:21") || sportMatchNum1.containsKey("sr:sport:4") || sportMatchNum1.containsKey("sr:sport:19") || sportMatchNum1.containsKey("sr:sport:23") || sportMatchNum1.containsKey("sr:sport:22") || sportMatchNum1.containsKey("sr:sport:6") || sportMatchNum1.containsKey("sr:sport:16")) {
                                // After sortNavMenus the whole adapter is redrawn, and
                                // refreshCountsOf re-sums the match counts for MainActivity and
                                // resolves any pending sport id.
                                NavMenuSorter.INSTANCE.sortNavMenus(getMenuListOf(LiveFragment.this), matchQuery.sportMatchNum);
                                getMenuAdapter(LiveFragment.this).notifyDataSetChanged();
                                refreshCountsOf(LiveFragment.this);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failed reorder is logged and the market-tab rebuild below still runs.
                    AppUtils.logException(e, 547);
                }
                // A positive loadState means the market tabs must be rebuilt. It is 1 at start and
                // after a sport change, 2 after either Live tab, and 3 after either Upcoming
                // tab. It is reset to 0 here, so later pages or refreshes of the same query keep
                // the existing tabs.
                if (getLoadState(LiveFragment.this) > 0) {
                    setLoadState(LiveFragment.this, 0);
                    getHeaderMarketContainer(LiveFragment.this).removeAllViews();
                    getHoverMarketContainer(LiveFragment.this).removeAllViews();
                    getHeaderTabs(LiveFragment.this).clear();
                    getHoverTabs(LiveFragment.this).clear();
                    // One header tab and one hover tab per market group; with an empty group list
                    // both containers stay empty, and the selectGroupOf call below only stores the
                    // index.
                    for (int i = 0; i < matchQuery.marketGroupMenus.size(); i++) {
                        TextView tab = new TextView(getContext());
                        tab.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                        tab.setBackground(getResources().getDrawable(R.drawable.select_live_market));
                        tab.setPadding(DensityUtils.dpToPx(getContext(), 10.0F), 0, DensityUtils.dpToPx(getContext(), 10.0F), 0);
                        tab.setLayoutParams(marketLayoutParams);
                        tab.setTextSize(12);
                        tab.setGravity(Gravity.CENTER_VERTICAL);
                        getHeaderMarketContainer(LiveFragment.this).addView(tab);
                        tab.setText(matchQuery.marketGroupMenus.get(i).name);
                        // The group index is stored as the tag because the click listener reads it
                        // back from the view.
                        tab.setTag(Integer.valueOf(i));
                        tab.setOnClickListener(new View.OnClickListener() {
                            // Fills the tracking event with the selected sport's name, the active
                            // tab's name and this market group's name, all read when the tab is
                            // clicked.
                            private void putMarketBundle(MatchQuery matchQuery, int groupIndex, Bundle bundle) {
                                bundle.putString("top_name", ((CountryInfo.NavMenu) getMenuListOf(LiveFragment.this).get(getSelectedSportIndex(LiveFragment.this))).getName());
                                bundle.putString("tag_name", getTabType(LiveFragment.this) == 0 ? "Live" : "Upcoming");
                                bundle.putString("markets_name", matchQuery.marketGroupMenus.get(groupIndex).name);
                            }

                            @Override
                            public void onClick(View view) {
                                // The click logs the event, then selects the group with a request;
                                // loadState is 0 by then, so the reply keeps these tabs.
                                int group = (Integer) view.getTag();
                                EventTracker.logEventWithParams("Live_Page_TOP_Tag_Markets", it -> putMarketBundle(matchQuery, group, it));
                                selectGroupOf(LiveFragment.this, group, true);
                            }
                        });
                        // The hover bar gets an identical tab with the same tag, so both bars
                        // select the same group.
                        TextView hoverTab = new TextView(getContext());
                        hoverTab.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                        hoverTab.setBackground(getResources().getDrawable(R.drawable.select_live_market));
                        hoverTab.setPadding(DensityUtils.dpToPx(getContext(), 10.0F), 0, DensityUtils.dpToPx(getContext(), 10.0F), 0);
                        hoverTab.setLayoutParams(marketLayoutParams);
                        hoverTab.setTextSize(12);
                        hoverTab.setGravity(Gravity.CENTER_VERTICAL);
                        getHoverMarketContainer(LiveFragment.this).addView(hoverTab);
                        hoverTab.setText(matchQuery.marketGroupMenus.get(i).name);
                        hoverTab.setTag(Integer.valueOf(i));
                        hoverTab.setOnClickListener(new View.OnClickListener() {

                            private void putMarketBundle(MatchQuery matchQuery, int groupIndex, Bundle bundle) {
                                bundle.putString("top_name", ((CountryInfo.NavMenu) getMenuListOf(LiveFragment.this).get(getSelectedSportIndex(LiveFragment.this))).getName());
                                bundle.putString("tag_name", getTabType(LiveFragment.this) == 0 ? "Live" : "Upcoming");
                                bundle.putString("markets_name", matchQuery.marketGroupMenus.get(groupIndex).name);
                            }

                            @Override
                            public void onClick(View view) {
                                int group = (Integer) view.getTag();
                                EventTracker.logEventWithParams("Live_Page_TOP_Tag_Markets", it -> putMarketBundle(matchQuery, group, it));
                                selectGroupOf(LiveFragment.this, group, true);
                            }
                        });
                        // Both lists grow together inside this loop, which keeps their indexes
                        // matched for selectGroup.
                        getHeaderTabs(LiveFragment.this).add(tab);
                        getHoverTabs(LiveFragment.this).add(hoverTab);
                    }
                    // Reapplies the active tab's stored group without a new request, since this
                    // query already carries its data; if the stored index is at or past the tab
                    // count, no tab shows as selected.
                    selectGroupOf(LiveFragment.this, getTabType(LiveFragment.this) == 0 ? getLiveGroupIndex(LiveFragment.this) : getUpcomingGroupIndex(LiveFragment.this), false);
                }
            }

            // A failed query leaves the tabs and loadState as they are, so a later successful
            // query still rebuilds if a rebuild was pending.
            @Override
            public void onQueryFailed() {
            }
        };
        scrollListener = new MatchListView2021.MatchScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // The cast assumes an XLinearLayoutManager; any other manager throws, the
                    // exception is printed, and the back-to-top steps are skipped.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            XLinearLayoutManager layoutManager = (XLinearLayoutManager) recyclerView.getLayoutManager();
                            final int firstItem = layoutManager.findFirstVisibleItemPosition();
                            // The back-to-top button appears only once the first visible item is
                            // past position 20; it is hidden again by the fade in
                            // TopShowCountDownTime.
                            if (firstItem > 20)
                                getBackTopLayout(LiveFragment.this).setVisibility(View.VISIBLE);
                            // The message is sent 1000 ms later. Example: idle at t, a new drag at
                            // t+500 sets lastScrollTime to t+500, so at t+1000 only 500 ms have
                            // passed and the button does not fade.
                            Message msg = new Message();
                            msg.setData(getCallbackBundle(LiveFragment.this));
                            handler.sendMessageDelayed(msg, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Highlighting in the list is switched off once scrolling stops and on
                        // while it moves.
                        if (LiveFragment.this.getMatchFragment(LiveFragment.this) != null)
                            LiveFragment.this.getMatchFragment(LiveFragment.this).setHighLightEnabled(false);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // Dragging and settling both count as scrolling for the back-to-top
                        // timing.
                        lastScrollTime = System.currentTimeMillis();
                        if (LiveFragment.this.getMatchFragment(LiveFragment.this) != null)
                            LiveFragment.this.getMatchFragment(LiveFragment.this).setHighLightEnabled(true);
                        break;
                }
            }

            @Override
            public void onScrolled(MatchListView2021 recyclerView, int dx, int dy, int totalDx, int totalDy) {
                View headerLayout = recyclerView.getAdapter().getHeaderLayout();
                if (headerLayout == null) return; // the list lays out (a scroll of 0) before the menus bring its header
                int top = headerLayout.getTop();
                // Height of the header's first row, which holds the sport menu; the hover bar
                // depends on how far past this row the header has moved.
                int headerLevel1Height = headerLayout.findViewById(R.id.live_menu_rl).getHeight();
                RecyclerView realRecyclerView = recyclerView.getRecyclerView();
                if (realRecyclerView != null) {
                    // Pull-to-refresh is enabled only while the list cannot scroll further up,
                    // that is, while it sits at the top.
                    if (!realRecyclerView.canScrollVertically(-1)) {
                        getMatchFragment(LiveFragment.this).getRefreshLayout().setEnabled(true);
                    } else {
                        getMatchFragment(LiveFragment.this).getRefreshLayout().setEnabled(false);
                    }
                }
                // The header's top grows negative as it scrolls up. Example: with a 120 px first
                // row, a top of -130 shows the hover bar and a top of -100 hides it.
                if (top < -headerLevel1Height) {
                    getHoverTabContainer(LiveFragment.this).setVisibility(View.VISIBLE);
                    getHoverScrollContainer(LiveFragment.this).setVisibility(View.VISIBLE);
                } else {
                    getHoverTabContainer(LiveFragment.this).setVisibility(View.GONE);
                    getHoverScrollContainer(LiveFragment.this).setVisibility(View.GONE);
                }
            }
        };
        // Handles taps on sport menu items; the item's tag holds its index in the menu list.
        menuClickListener = new View.OnClickListener() {
            private void putTopName(int sportIndex, Bundle bundle) {
                bundle.putString("top_name", ((CountryInfo.NavMenu) getMenuListOf(LiveFragment.this).get(sportIndex)).getName());
            }

            @Override
            public void onClick(View view) {
                int index = (Integer) view.getTag();
                // The event is logged before the check below, so taps on the current sport are
                // logged too.
                EventTracker.logEventWithParams("Live_Page_TOP", it -> putTopName(index, it));
                // Taps on the current sport, or on an index outside the menu, change nothing else.
                if (index != getSelectedSportIndex(LiveFragment.this) && getMenuListOf(LiveFragment.this).size() > index) {
                    // loadState 1 makes the next query rebuild the market tabs for the new sport.
                    setLoadState(LiveFragment.this, 1);
                    setMenuExpanded(LiveFragment.this, false);
                    getAllSportsIcon(LiveFragment.this).setImageResource(R.drawable.icon_allsports);
                    getAllSportsLabel(LiveFragment.this).setText(MyApp.instance.getResources().getString(R.string.menu_all_sports));
                    // If the menu was expanded to a grid, it goes back to a horizontal list
                    // scrolled to the tapped item.
                    if (getMenuRecyclerView(LiveFragment.this).getLayoutManager() instanceof GridLayoutManager) {
                        getMenuRecyclerView(LiveFragment.this).setLayoutManager(new ScrollLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                        getMenuRecyclerView(LiveFragment.this).scrollToPosition(index);
                    }
                    // Requests data and switches sport, which resets both tabs' group indexes to
                    // 0.
                    selectSportOf(LiveFragment.this, index, true, true);
                }
            }
        };
    }

    /**
     * Static accessors used by the inner listeners; each reads or writes a field, or calls the
     * instance method of the same name, on the given fragment.
     */
    public static Bundle getCallbackBundle(LiveFragment liveFragment) {
        return liveFragment.callbackBundle;
    }

    public static LinearLayout getBackTopLayout(LiveFragment liveFragment) {
        return liveFragment.backTopLayout;
    }

    public static int getSelectedSportIndex(LiveFragment liveFragment) {
        return liveFragment.selectedSportIndex;
    }

    public static ArrayList getHoverTabs(LiveFragment liveFragment) {
        return liveFragment.hoverTabs;
    }

    public static ArrayList getHeaderTabs(LiveFragment liveFragment) {
        return liveFragment.headerTabs;
    }

    public static RecyclerView getMenuRecyclerView(LiveFragment liveFragment) {
        return liveFragment.menuRecyclerView;
    }

    public static ImageView getAllSportsIcon(LiveFragment liveFragment) {
        return liveFragment.allSportsIcon;
    }

    public static int getLiveGroupIndex(LiveFragment liveFragment) {
        return liveFragment.liveGroupIndex;
    }

    public static int getTabType(LiveFragment liveFragment) {
        return liveFragment.tabType;
    }

    public static LinearLayout getHoverTabContainer(LiveFragment liveFragment) {
        return liveFragment.hoverTabContainer;
    }

    public static LinearLayout getHeaderMarketContainer(LiveFragment liveFragment) {
        return liveFragment.headerMarketContainer;
    }

    public static LinearLayout getHoverMarketContainer(LiveFragment liveFragment) {
        return liveFragment.hoverMarketContainer;
    }

    public static LinearLayout getHoverScrollContainer(LiveFragment liveFragment) {
        return liveFragment.hoverTabScroll;
    }

    public static int getLoadState(LiveFragment liveFragment) {
        return liveFragment.loadState;
    }

    public static MatchFragment getMatchFragment(LiveFragment liveFragment) {
        return liveFragment.matchFragment;
    }

    public static SportMenuAdapter getMenuAdapter(LiveFragment liveFragment) {
        return liveFragment.sportMenuAdapter;
    }

    public static View.OnClickListener getMenuClickListener(LiveFragment liveFragment) {
        return liveFragment.menuClickListener;
    }

    public static TextView getAllSportsLabel(LiveFragment liveFragment) {
        return liveFragment.allSportsLabel;
    }

    public static int getUpcomingGroupIndex(LiveFragment liveFragment) {
        return liveFragment.upcomingGroupIndex;
    }

    public static void setMenuExpanded(LiveFragment liveFragment, boolean expanded) {
        liveFragment.menuExpanded = expanded;
    }

    public static void setLastScrollTime(LiveFragment liveFragment, long time) {
        liveFragment.lastScrollTime = time;
    }

    public static void setLoadState(LiveFragment liveFragment, int state) {
        liveFragment.loadState = state;
    }

    public static void setMenuAdapter(LiveFragment liveFragment, SportMenuAdapter adapter) {
        liveFragment.sportMenuAdapter = adapter;
    }

    public static List getMenuListOf(LiveFragment liveFragment) {
        return liveFragment.getMenuList();
    }

    public static View createHeaderOf(LiveFragment liveFragment) {
        return liveFragment.createHeaderView();
    }

    public static void refreshCountsOf(LiveFragment liveFragment) {
        liveFragment.refreshMenuCounts();
    }

    public static void selectGroupOf(LiveFragment liveFragment, int groupIndex, boolean isSelected) {
        liveFragment.selectGroup(groupIndex, isSelected);
    }

    public static void selectSportOf(LiveFragment liveFragment, int sportIndex, boolean isRequestData, boolean isSwitchSport) {
        liveFragment.selectSport(sportIndex, isRequestData, isSwitchSport);
    }

    public static void requestMatchListOf(LiveFragment liveFragment, int tabType) {
        liveFragment.requestMatchList(tabType);
    }

    private void scrollToSelectedMenu() {
        // Skipped once the fragment is detached, because the delayed call can arrive after that.
        if (!isDetached()) {
            menuRecyclerView.smoothScrollToPosition(selectedSportIndex);
        }
    }

    private void onHeaderLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout changes happen often; the delayed scroll is queued only when the selection
        // differs from the last scrolled index, and lastScrollPosition starting at 0 means index 0
        // needs no scroll.
        if (lastScrollPosition != selectedSportIndex) {
            lastScrollPosition = selectedSportIndex;
            // The 200 ms delay lets the new layout settle before the smooth scroll; the Handler
            // posts to the looper of the thread that called this.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToSelectedMenu();
                }
            }, 200);
        }
    }

    /**
     * The four builders fill tracking parameters with the selected sport's name and a tab name;
     * they expect the menu to hold selectedSportIndex.
     */
    private void putLiveTagBundle(Bundle it) {
        it.putString("top_name", getMenuList().get(selectedSportIndex).getName());
        it.putString("tag_name", "Live");
    }

    private void putUpcomingTagBundle(Bundle it) {
        it.putString("top_name", getMenuList().get(selectedSportIndex).getName());
        it.putString("tag_name", "Upcoming");
    }

    private void putLiveTopBundle(Bundle it) {
        it.putString("top_name", getMenuList().get(selectedSportIndex).getName());
        it.putString("tag_name", "Live");
    }

    private void putUpcomingTopBundle(Bundle it) {
        it.putString("top_name", getMenuList().get(selectedSportIndex).getName());
        it.putString("tag_name", "Upcoming");
    }

    private void resetSortLabels() {
        // Runs when the sort popup closes: the arrows turn back from 180 degrees, and the label
        // reads league, in the highlight color, only when league sort is active.
        sortIcon.setRotation(0);
        sortIconHover.setRotation(0);
        if (sortType == 3) {
            sortText.setTextColor(UiUtilsKt.getColor(R.color.base_font_color_10A310));
            sortTextHover.setTextColor(UiUtilsKt.getColor(R.color.base_font_color_10A310));
            sortText.setText(UiUtilsKt.getString(R.string.league));
            sortTextHover.setText(UiUtilsKt.getString(R.string.league));
        } else {
            sortText.setTextColor(UiUtilsKt.getColor(R.color.color_292A33));
            sortTextHover.setTextColor(UiUtilsKt.getColor(R.color.color_292A33));
            sortText.setText(UiUtilsKt.getString(R.string.sort_by));
            sortTextHover.setText(UiUtilsKt.getString(R.string.sort_by));
        }
    }

    private void onSortByTimeSelected(PopupWindow _popupWindow, View it) {
        // sortType is set before dismiss because dismissing runs resetSortLabels, which reads it
        // to pick the label.
        sortType = 2;
        _popupWindow.dismiss();
        // A new sort discards the loaded pages and reloads from page 1.
        matchFragment.setResetOnLoad(true);
        requestMatchList(tabType);
    }

    private void onSortByLeagueSelected(PopupWindow _popupWindow, View it) {
        sortType = 3;
        _popupWindow.dismiss();
        matchFragment.setResetOnLoad(true);
        requestMatchList(tabType);
    }

    public void selectSportBySid(String sportId, int type) {
        // Marks the market tabs for a rebuild on the next query; nothing is requested here.
        loadState = 1;
        List<CountryInfo.NavMenu> menuList = getMenuList();
        // Linear search by sid; if nothing matches, selectedSportIndex keeps its old value.
        if (menuList.size() > 0) {
            int i = 0;
            while (true) {
                if (i >= menuList.size()) {
                    break;
                }
                if (menuList.get(i).getSid().equals(sportId)) {
                    this.selectedSportIndex = i;
                    break;
                }
                i++;
            }
        } else {
            // With the menu not loaded yet, the id waits for refreshMenuCounts to resolve it once
            // the adapter exists.
            this.pendingSportId = sportId;
        }
        // The group index goes into the index of the active tab.
        if (tabType == 0) {
            this.liveGroupIndex = type;
        } else {
            this.upcomingGroupIndex = type;
        }
    }

    public final void refreshMenuCounts() {
        // Sums getNum over the menu and pushes the total to MainActivity. Example: counts 3, 5 and
        // 0 give 8; an empty menu gives 0.
        List<CountryInfo.NavMenu> menuList = getMenuList();
        int matchNum = 0;
        for (int i = 0; i < menuList.size(); i++) {
            // A pending sport id is matched here; when several entries match, the last one wins.
            if (!TextUtils.isEmpty(pendingSportId) && menuList.get(i).getSid().equals(pendingSportId)) {
                selectedSportIndex = i;
            }
            matchNum += menuList.get(i).getNum();
        }
        // Cleared even when nothing matched, so an id the menu lacks is dropped.
        pendingSportId = "";
        MainActivity mainActivity = (MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class);
        // The count goes to MainActivity only when it is in the activity stack and not finishing.
        if (mainActivity != null && !(mainActivity.isFinishing())) {
            mainActivity.updateLiveCount(matchNum);
        }
    }

    //根据一二级tab情况切换数据
    public final void selectGroup(int _tag, boolean isSelected) {
        // The index is stored even if no tab has it, so a later rebuild can apply it.
        if (tabType == 0) {
            this.liveGroupIndex = _tag;
        } else {
            this.upcomingGroupIndex = _tag;
        }
        //更新tab显示
        for (int i = 0; i < headerTabs.size(); i++) {
            headerTabs.get(i).setSelected(false);
            hoverTabs.get(i).setSelected(false);
            headerTabs.get(i).setTypeface(Typeface.DEFAULT);
            hoverTabs.get(i).setTypeface(Typeface.DEFAULT);
            if (_tag == i) {
                headerTabs.get(_tag).setSelected(true);
                hoverTabs.get(_tag).setSelected(true);
                headerTabs.get(_tag).setTypeface(Typeface.DEFAULT_BOLD);
                hoverTabs.get(_tag).setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        // Only callers that pass true trigger a request; the query listener passes false so its
        // own reply does not reload the list.
        if (isSelected) {
            requestMatchList(tabType);
        }
    }

    public final void selectSport(int sportIndex, boolean isRequestData, boolean isSwitchSport) {
        // Clears every selected flag, redrawing each cleared row, and flags the new index; an
        // out-of-range index flags nothing but is still stored.
        List<CountryInfo.NavMenu> menuList = getMenuList();
        for (int i = 0; i < menuList.size(); i++) {
            if (menuList.get(i).isSelect()) {
                menuList.get(i).setSelect(false);
                if (sportMenuAdapter != null) {
                    sportMenuAdapter.notifyItemChanged(i);
                }
            }
            if (sportIndex == i) {
                menuList.get(sportIndex).setSelect(true);
            }
        }
        selectedSportIndex = sportIndex;
        if (sportMenuAdapter != null) {
            sportMenuAdapter.notifyItemChanged(sportIndex);
        }

        // A new sport starts both tabs on their first market group.
        if (isSwitchSport) {
            liveGroupIndex = 0;
            upcomingGroupIndex = 0;
        }
        if (isRequestData) {
            // Reset is set so the new sport's list replaces the old one rather than appending to
            // it.
            matchFragment.setResetOnLoad(true);
            requestMatchList(tabType);
        }


    }

    public final void showSortPopup(View anchor) {
        // Both arrows turn to show the popup is open; resetSortLabels turns them back on dismiss.
        this.sortIcon.setRotation(180.0f);
        this.sortIconHover.setRotation(180.0f);
        View contentView = View.inflate(getActivity(), R.layout.pop_sportslive_sort, null);
        // Only the time and league options are offered; the default option is hidden.
        contentView.findViewById(R.id.tv_default).setVisibility(View.GONE);
        PopupWindow _popupWindow = new PopupWindow(contentView, -2, -2);
        // Focusable so the popup takes input while it is shown.
        _popupWindow.setFocusable(true);
        _popupWindow.setOnDismissListener(()-> resetSortLabels());
        TextView timeLabel = contentView.findViewById(R.id.tv_time);
        TextView leagueLabel = contentView.findViewById(R.id.tv_league);
        _popupWindow.showAsDropDown(anchor);
        // The active option is drawn in the highlight color and the other in white; both branches
        // attach the same click handlers.
        if (sortType == 3) {
            timeLabel.setTextColor(UiUtilsKt.getColor(R.color.white));
            leagueLabel.setTextColor(UiUtilsKt.getColor(R.color.color_3fff32));
            timeLabel.setOnClickListener(v -> onSortByTimeSelected(_popupWindow, v));
            leagueLabel.setOnClickListener(v -> onSortByLeagueSelected(_popupWindow, v));
            return;
        }
        timeLabel.setTextColor(UiUtilsKt.getColor(R.color.color_3fff32));
        leagueLabel.setTextColor(UiUtilsKt.getColor(R.color.white));
        timeLabel.setOnClickListener(v -> onSortByTimeSelected(_popupWindow, v));
        leagueLabel.setOnClickListener(v -> onSortByLeagueSelected(_popupWindow, v));
    }


    public final void requestMatchList(int tabType) {
        // A request after detach is dropped, since matchFragment's view may be gone.
        if (isDetached()) {
            return;
        }
        matchFragment.hideNoDataHeader();
        // The tab name passed to matchFragment depends on the argument, not on the field.
        matchFragment.setMatchTab(tabType == 0 ? "LIVE_LIVE_BET" : "LIVE_PRE_BET");
        List<CountryInfo.NavMenu> menus = getMenuList();
        // The next-sport title and link are set only when the selection is inside the menu.
        if (selectedSportIndex < menus.size()) {
            matchFragment.setNextSportTitle(menus.get(selectedSportIndex).getName());
            // The listener reads selectedSportIndex when clicked, not when set, so it follows
            // later sport changes.
            matchFragment.setNextSportClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击下一个球种的跳转
                    SportsActivity.launchWithSid(getActivity(), menus.get(getSelectedSportIndex(LiveFragment.this)).getSid(), MyApp.instance.getResources().getString(R.string.upcoming));
                }
            });
        }
        JSONObject params = new JSONObject();
        // Errors while building the parameters are swallowed; with an empty menu the get below
        // throws, params keeps only the keys put so far, and the load still runs.
        try {
            matchFragment.sportTitle = menus.get(selectedSportIndex).getName();
            params.put("sportId", menus.get(selectedSportIndex).getSid());
            // groupIndex follows the tabType field, while the other tab-dependent keys follow the
            // tabType argument.
            params.put("groupIndex", this.tabType == 0 ? liveGroupIndex : upcomingGroupIndex);
            params.put("tournamentId", "");
            params.put("timeZone", AppUtils.getTimeZoneOffset());
            params.put("showMarket", true);
            long currentTimeMillis = System.currentTimeMillis();
            // Live queries send empty begin and end times; Upcoming queries send a window from now
            // to now + 21600000 ms, that is 6 × 3,600,000 ms, or six hours.
            if (tabType == 0) {
                params.put("sortType", sortType);
                params.put("producer", 1);
                params.put("position", 13);
                params.put("beginTime", "");
                params.put("endTime", "");
            } else {
                params.put("beginTime", currentTimeMillis);
                params.put("endTime", currentTimeMillis + 21600000L);
                params.put("sortType", sortType);
                params.put("producer", 3);
                params.put("position", 17);
            }
            // A menu entry whose sid is the string "E-Football" is sent as sportId "sr:sport:1"
            // plus the listed sportCategoryId filter.
            if ("E-Football".equals(params.optString("sportId"))) {
                params.put("sportCategoryId", "sr:category:1033,sr:category:2246,sr:category:2123");
                params.put("sportId", "sr:sport:1");
            }
            // Every request asks for the first page of 20; later pages are matchFragment's
            // concern.
            params.put("page", 1);
            params.put("pageSize", 20);
        } catch (Exception exception) {
        }
        // Reset is set on every request, so the reply replaces the list instead of appending to
        // it.
        matchFragment.setResetOnLoad(true);
        matchFragment.loadMatchList(params, false);
    }

    public void TopShowCountDownTime(Message message) {
        // The message content is not read; only the time since the last scroll decides.
        long curTimeMillis = System.currentTimeMillis();
        // Fades only after more than 1000 ms without a drag or settle; the animation's end
        // listener then sets the button to GONE.
        if (curTimeMillis - lastScrollTime > 1000) {
            Log.e("SportActivity", "scroll end to hide back top ");
            backTopLayout.clearAnimation();
            backTopLayout.setAnimation(this.fadeAnimation);
            this.fadeAnimation.reset();
            this.fadeAnimation.start();
        }
    }


    // 顶部tab数据列表
    public final List<CountryInfo.NavMenu> getMenuList() {
        // Before the adapter exists a new empty list is returned, so loops over the menu do
        // nothing and size checks fail.
        if (sportMenuAdapter == null) {
            return new ArrayList<>();
        }
        return sportMenuAdapter.getCurrentList();
    }

    //顶部tab
    public final View createHeaderView() {
        // Inflates a new header on each call and rebinds all header fields to it; highlightLiveTab
        // and the tab cases of onClick need these fields, so this must run first.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_live_header_view, null);
        menuRecyclerView = headerView.findViewById(R.id.live_menu_grid);
        // Each layout pass of the sport menu may scroll it to the selected item, through
        // onHeaderLayoutChange.
        menuRecyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                -> onHeaderLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        // 按键tab第一级
        allSportsIcon = headerView.findViewById(R.id.live_menu_show);
        allSportsLabel = headerView.findViewById(R.id.tv_live_menu_show);
        menuShowLayout = headerView.findViewById(R.id.rl_live_menu_show);
        //NVA一级
        liveTabLayout = headerView.findViewById(R.id.ll_tab_live);
        liveTabText = headerView.findViewById(R.id.live_tab_tv);
        liveIndicator = headerView.findViewById(R.id.live_view);
        upcomingTabLayout = headerView.findViewById(R.id.ll_tab_upcoming);
        upcomingTabText = headerView.findViewById(R.id.upcoming_tab_tv);
        upcomingTime = headerView.findViewById(R.id.upcoming_time);
        upcomingIndicator = headerView.findViewById(R.id.upcoming_view);
        // 排序分类排序
        sortLayout = headerView.findViewById(R.id.ll_sort);
        sortText = headerView.findViewById(R.id.tv_sort);
        sortIcon = headerView.findViewById(R.id.iv_sort);
        // 显示排序popwindow
        sortLayout.setOnClickListener(this);
        // Container for the header's market tabs, filled by the query listener.
        headerMarketContainer = headerView.findViewById(R.id.ll_live_tab_container);
        liveTabLayout.setOnClickListener(this);
        menuShowLayout.setOnClickListener(this);
        upcomingTabLayout.setOnClickListener(this);
        headerView.findViewById(R.id.ll_all_upcoming).setOnClickListener(this); // the link to the sport's upcoming matches (SportsActivity)
        return headerView;
    }

    @Override//点击添加点击事件
    public void onClick(View v) {
        // One dispatcher for the back-to-top button, the menu toggle, sort, the link to upcoming
        // matches and both Live and Upcoming tabs in header and hover bars.
        switch (v.getId()) {
            case R.id.back_top_ll:
                // Jumps straight to the first item of the match list.
                matchFragment.matchListView.scrollToPosition(0);
                break;
            case R.id.rl_live_menu_show://点击后展现的所有的球名
                // Collapses the grid to one horizontal row. Example: with sport 5 selected it
                // scrolls to position 3, so two items show before the selection; at index 2 or
                // below it does not scroll.
                if (menuExpanded) {
                    allSportsIcon.setImageResource(R.drawable.icon_allsports);
                    allSportsLabel.setText(MyApp.instance.getResources().getString(R.string.menu_all_sports));
                    menuExpanded = false;
                    menuRecyclerView.setLayoutManager(new ScrollLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                    if (selectedSportIndex > 2) {
                        menuRecyclerView.scrollToPosition(selectedSportIndex - 2);
                    }
                    // Reapplies the selection without a request so the rebuilt layout marks the
                    // selected item.
                    selectSport(selectedSportIndex, false, false);
                    return;
                }
                menuExpanded = true;
                allSportsIcon.setImageResource(R.drawable.icon_allsportsexpand);
                allSportsLabel.setText(MyApp.instance.getResources().getString(R.string.menu_all_sports2));
                // Expanded, the menu becomes a vertical grid of five columns.
                menuRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false));
                selectSport(selectedSportIndex, false, false);
                return;
            case R.id.ll_all_upcoming:
                // 跳转即将进行页面，传入SportId参数
                SportsActivity.launchWithSid(getActivity(), getMenuList().get(selectedSportIndex).getSid(), MyApp.instance.getResources().getString(R.string.upcoming));
                return;
            case R.id.ll_sort://显示排序弹窗
            case R.id.ll_sort_hover:
                showSortPopup(v);
                return;
            case R.id.ll_tab_live:
                EventTracker.logEventWithParams("Live_Page_TOP_Tag", it -> putLiveTopBundle(it));
                // loadState 2 makes the next query rebuild the market tabs. The hover Live tab
                // below does the same.
                loadState = 2;
                // Styling comes first, then tabType, because requestMatchList and the query
                // listener read tabType.
                highlightLiveTab();
                tabType = 0;
                requestMatchList(0);
                return;
            case R.id.ll_tab_live_hover:
                // Same as the header Live tab; only the bundle helper differs, and it fills the
                // same values.
                EventTracker.logEventWithParams("Live_Page_TOP_Tag", it -> putLiveTagBundle(it));
                loadState = 2;
                highlightLiveTab();
                tabType = 0;
                requestMatchList(0);
                return;
            case R.id.ll_tab_upcoming://即将开始点击
                EventTracker.logEventWithParams("Live_Page_TOP_Tag", it -> putUpcomingTopBundle(it));
                // loadState 3 makes the next query rebuild the market tabs for Upcoming.
                loadState = 3;
                liveTabText.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
                liveHoverTabText.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
                liveTabText.setTextSize(14);
                liveHoverTabText.setTextSize(14);
                upcomingTime.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                upcomingTimeHover.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                upcomingTabText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                upcomingHoverTabText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                upcomingTabText.setTextSize(16);
                upcomingHoverTabText.setTextSize(16);
                liveIndicator.setVisibility(View.GONE);
                liveHoverIndicator.setVisibility(View.GONE);
                upcomingHoverIndicator.setVisibility(View.VISIBLE);
                upcomingIndicator.setVisibility(View.VISIBLE);
                // Requests Upcoming for the sport and group already selected.
                tabType = 1;
                requestMatchList(1);
                return;
            case R.id.ll_tab_upcoming_hover:
                EventTracker.logEventWithParams("Live_Page_TOP_Tag", it -> putUpcomingTagBundle(it));
                // Styled like the header Upcoming tab, but then onUpcomingTabSelected resets the
                // sport to index 0 and its group before requesting.
                loadState = 3;
                liveTabText.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
                liveHoverTabText.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
                liveTabText.setTextSize(14);
                liveHoverTabText.setTextSize(14);
                upcomingTabText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                upcomingHoverTabText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                upcomingTabText.setTextSize(16);
                upcomingHoverTabText.setTextSize(16);
                upcomingTimeHover.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                upcomingTime.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                liveIndicator.setVisibility(View.GONE);
                liveHoverIndicator.setVisibility(View.GONE);
                upcomingHoverIndicator.setVisibility(View.VISIBLE);
                upcomingIndicator.setVisibility(View.VISIBLE);
                tabType = 1;
                onUpcomingTabSelected();
                return;
            default:
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Binds the hover bar and back-to-top views, sets up the fade, and creates matchFragment;
        // the header views are bound later by createHeaderView.
        View rootView = inflater.inflate(R.layout.fragment_live, null);
        handler.onTextReceived(getClass().getName());
        // 去上面悬停值
        backTopLayout = rootView.findViewById(R.id.back_top_ll);
        hoverTabContainer = rootView.findViewById(R.id.ll_live_hover_tab);
        liveTabHoverLayout = rootView.findViewById(R.id.ll_tab_live_hover);
        liveHoverTabText = rootView.findViewById(R.id.live_hover_tab_tv);
        liveHoverIndicator = rootView.findViewById(R.id.live_hover_view);
        upcomingTabHoverLayout = rootView.findViewById(R.id.ll_tab_upcoming_hover);
        upcomingHoverTabText = rootView.findViewById(R.id.upcoming_hover_tab_tv);
        upcomingTimeHover = rootView.findViewById(R.id.upcoming_time_hover);
        upcomingHoverIndicator = rootView.findViewById(R.id.upcoming_view_hover);
        sortLayoutHover = rootView.findViewById(R.id.ll_sort_hover);
        sortTextHover = rootView.findViewById(R.id.tv_sort_hover);
        sortIconHover = rootView.findViewById(R.id.iv_sort_hover);
        hoverTabScroll = rootView.findViewById(R.id.live_tab_hover_scroll_contain);
        sortLayoutHover.setOnClickListener(this);
        hoverMarketContainer = rootView.findViewById(R.id.ll_live_tab_hover_container);
        backTopLayout.setOnClickListener(this);
        liveTabHoverLayout.setOnClickListener(this);
        upcomingTabHoverLayout.setOnClickListener(this);
        // The delayed message from the scroll listener carries this bundle.
        callbackBundle = new Bundle();
        callbackBundle.putString("callback", "TopShowCountDownTime");
        // A single 800 ms fade from opaque to transparent; with a repeat count of 0 it plays once,
        // and its end hides the button.
        fadeAnimation = new AlphaAnimation(1, 0);
        fadeAnimation.setRepeatMode(Animation.INFINITE);
        fadeAnimation.setRepeatCount(0);
        fadeAnimation.setDuration(800);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getBackTopLayout(LiveFragment.this) != null) {
                    getBackTopLayout(LiveFragment.this).setVisibility(View.GONE);
                }
            }
        });
        // Sets the 6 dp right margin on the shared params; every market tab built later uses it.
        this.marketLayoutParams.setMargins(0, 0, DensityUtils.dpToPx(MyApp.instance.getApplicationContext(), 6.0F), 0);
        // matchFragment is created here but attached only in onViewCreated; the listener connects
        // its query replies to the tab rebuild.
        this.matchFragment = new MatchFragment();
        matchFragment.setQueryListener(matchListener);
        matchFragment.setTimerEnabled(true);
        this.matchFragment.setTabType(2);
        return rootView;
    }


    /**
     * Runs on the main thread since it touches views; only the coupon-to-live action is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        switch (message.what) {
            case EventBusAction.ACTION_COUPON_HOME_TO_LIVE:
                // obj holds the sport id and arg2 the market group index; selectGroup with true
                // then requests the list.
                selectSportBySid(message.obj.toString(), message.arg2);
                selectSport(selectedSportIndex, false, false);
                selectGroup(tabType == 0 ? liveGroupIndex : upcomingGroupIndex, true);
                return;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The show event is logged only while the fragment is visible.
        if (!isHidden()) {
            EventTracker.logEvent("Live_Page_Show");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // commitAllowingStateLoss lets the attach proceed even after state is saved; the header
        // load then waits on the network.
        getChildFragmentManager().beginTransaction().add(R.id.frame_live, matchFragment, matchFragment.getClass().getName()).commitAllowingStateLoss();
        loadLiveHeader();
    }

    //挂载LiveTab点击后的view变换
    public final void highlightLiveTab() {
        // Styles the Live tab as active in both bars; it expects createHeaderView to have bound
        // the header views.
        liveTabText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
        liveHoverTabText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
        liveTabText.setTextSize(16);
        liveHoverTabText.setTextSize(16);
        upcomingTabText.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
        upcomingHoverTabText.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
        upcomingTabText.setTextSize(14);
        upcomingHoverTabText.setTextSize(14);
        upcomingTimeHover.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
        upcomingTime.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
        liveIndicator.setVisibility(View.VISIBLE);
        upcomingIndicator.setVisibility(View.GONE);
        liveHoverIndicator.setVisibility(View.VISIBLE);
        upcomingHoverIndicator.setVisibility(View.GONE);
    }

    //Upcoming被点击后刷新数据
    public void onUpcomingTabSelected() {
        try {
            if (matchFragment != null) {
                // The refresh request comes before the sport reset below.
                matchFragment.requestRefresh();
            }
            selectedSportIndex = 0;
            // Switching to sport 0 resets both group indexes, so selectGroup passes 0 and requests
            // the list.
            selectSport(0, false, true);
            selectGroup(tabType == 0 ? liveGroupIndex : upcomingGroupIndex, true);
        } catch (Exception e) {
            // Any error in the reset is logged rather than thrown to the click handler.
            AppUtils.logException(e, 432);
        }
    }

    //重置为Live tab
    public void resetToLive() {
        try {
            // Resets to the first sport on the Live tab; switching sets liveGroupIndex to 0 before
            // selectGroup requests the list.
            selectedSportIndex = 0;
            tabType = 0;
            highlightLiveTab();
            selectSport(selectedSportIndex, false, true);
            selectGroup(liveGroupIndex, true);
        } catch (Exception e) {
            AppUtils.logException(e, 432);
        }
    }

    public final void loadLiveHeader() {
        // The menu arrives asynchronously; a null or empty result, or a failure, leaves the header
        // and menu unset.
        HomeApi.INSTANCE.liveHeader((AppCompatActivity) getActivity(), new ApiRetrofitInterface<List<CountryInfo.NavMenu>>() {
            @Override
            public void onSuccess(@Nullable List<CountryInfo.NavMenu> result) {
                if (result != null && result.size() != 0) {
                    getMatchFragment(LiveFragment.this).hideTopBanner();
                    getMatchFragment(LiveFragment.this).hideNoDataHeader();
                    // The header is created and handed to matchFragment before the adapter is
                    // installed, since menuRecyclerView belongs to this header.
                    getMatchFragment(LiveFragment.this).setHeaderView(createHeaderOf(LiveFragment.this));
                    getMatchFragment(LiveFragment.this).setListScrollListener(scrollListener);

                    // The adapter must exist before refreshCountsOf, which reads the menu through
                    // it and resolves any pending sport id into selectedSportIndex.
                    LiveFragment.this.setMenuAdapter(LiveFragment.this, new SportMenuAdapter(getActivity(), result, getMenuClickListener(LiveFragment.this), 3));
                    getMenuRecyclerView(LiveFragment.this).setLayoutManager(new ScrollLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                    getMenuRecyclerView(LiveFragment.this).setAdapter(getMenuAdapter(LiveFragment.this));
                    refreshCountsOf(LiveFragment.this);
                    // Marks the resolved sport without a request; the single request follows on
                    // the next line.
                    selectSportOf(LiveFragment.this, getSelectedSportIndex(LiveFragment.this), false, false);
                    requestMatchListOf(LiveFragment.this, getTabType(LiveFragment.this));
                }
            }

            @Override
            public void onFailed(@NonNull String errorCode, @Nullable String errorMessage) {
            }
        });
    }
}
