/*
 * Shows bet orders in a paged list, filtered by one of four date-range tabs and a show-win switch.
 * reloadHistory and loadMore both call Api.queryBetHistory with this fragment's handler and the
 * callback name ApiHandleBetHistory, which BaseFragment dispatches on reply. Page 1 replaces the
 * list and later pages extend it. The reply handler also switches between the loading footer, the
 * empty panel and the no-network panel. onCreateView must run before selectMenu or loadMore, which
 * use its views, and every resume reloads from page 1.
 */
package com.melnofen.android.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BetOrder;
import com.melnofen.android.ui.activity.GiftsActivityNew;
import com.melnofen.android.ui.activity.bets.TicketActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadListView;
import com.melnofen.android.widget.UpComingMenu;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import adapters.BetOrderAdapter;

import app.links.DeepLinkRouter;
import app.tracking.EventTracker;

public class BetHistoryFragment extends BaseFragment implements LoadListView.LoadListener, View.OnClickListener {
    public AlphaTextView reloadButton;
    public TextView dateRangeText;
    public LinearLayout homeButton;
    public LoadListView listView;
    public RelativeLayout noNetworkView;
    public LinearLayout liveButton;
    public Switch showWinSwitch;
    public LinearLayout noResultContainer;
    public RelativeLayout switchContainer;
    public LinearLayout todayFootballButton;
    public RelativeLayout loadingFooter;
    /**
     * Backing list handed to the adapter through setOrders, so changing it and calling
     * notifyDataSetChanged updates the screen.
     */
    public ArrayList<BetOrder> orders = new ArrayList<>();
    public LinearLayout allSportsButton;
    /**
     * Fixed at four tabs: onCreateView fills one slot per entry of the bet_history_menus string
     * array and selectMenu touches all four, so that array must hold exactly four items.
     */
    public UpComingMenu[] menus = new UpComingMenu[4];
    /**
     * Tab index 0 to 3; it picks both the days-back value sent to the server and the date text
     * shown.
     */
    public int selectedIndex = 0;
    /**
     * 1-based page number, reset to 1 by reloadHistory and advanced by loadMore.
     */
    public int page = 1;
    public BetOrderAdapter adapter = null;
    public ArrayList<BetOrder> orderCache = new ArrayList<>();

    public View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the Integer index set in onCreateView; tapping the tab already selected
            // does nothing.
            int idx = ((Integer) view.getTag()).intValue();
            if (idx != BetHistoryFragment.this.selectedIndex) {
                BetHistoryFragment.this.selectMenu(idx);
                BetHistoryFragment.this.reloadHistory();
            }
        }
    };
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Positions at or past the order count belong to the list footer, so they open
            // nothing.
            if (position < BetHistoryFragment.this.orders.size()) {
                Intent intent = new Intent(BetHistoryFragment.this.getActivity(), TicketActivity.class);
                intent.putExtra("orderId", BetHistoryFragment.this.orders.get(position).id);
                intent.putExtra("statusName", BetHistoryFragment.this.orders.get(position).statusName);
                BetHistoryFragment.this.startActivity(intent);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The page event is logged only when the MyBetsFragment found by its class-name tag and
        // this fragment are both visible; the reload below runs on every resume regardless.
        Fragment fragment = getParentFragmentManager().findFragmentByTag(MyBetsFragment.class.getName());
        if (fragment != null && !fragment.isHidden() && !isHidden()) {
            EventTracker.logEvent("Bet_History_Page_Show");
        }
        reloadHistory();
    }

    public void ApiHandleBetHistory(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            // A reply whose data is not an ArrayList leaves every view as it is.
            if (response.data instanceof ArrayList) {
                ArrayList<BetOrder> items = (ArrayList) response.data;
                if (this.page == 1) {
                    this.orders.clear();
                }
                // Example: a page of 20 calls showLoading so loadMore can fetch the next page, a
                // page of 7 calls finishLoading, and an empty page also finishes.
                if (items.size() > 0) {
                    this.orders.addAll(items);
                    // A page with fewer than 20 orders is the last one.
                    if (20 > items.size()) {
                        this.listView.finishLoading();
                    } else {
                        this.listView.showLoading();
                    }
                } else {
                    this.listView.finishLoading();
                }
                this.adapter.notifyDataSetChanged();
                this.loadingFooter.setVisibility(View.GONE);
                this.noNetworkView.setVisibility(View.GONE);
                // The empty panel is judged on the whole list, not this page, so an empty later
                // page keeps earlier orders on screen.
                if (this.orders.size() == 0) {
                    this.noResultContainer.setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.noResultContainer.setVisibility(View.GONE);
                    return;
                }
            }
            return;
        }
        // Any non-OK result hides the spinner and shows the no-network panel, whose reload button
        // calls reloadHistory.
        this.loadingFooter.setVisibility(View.GONE);
        this.noResultContainer.setVisibility(View.GONE);
        this.noNetworkView.setVisibility(View.VISIBLE);
    }

    public final void selectMenu(int idx) {
        this.selectedIndex = idx;
        int i = 0;
        while (true) {
            UpComingMenu[] upComingMenuArr = this.menus;
            if (i >= upComingMenuArr.length) {
                break;
            }
            if (i == idx) {
                upComingMenuArr[i].setActive(true);
            } else {
                upComingMenuArr[i].setActive(false);
            }
            i++;
        }
        // Setting the switch in code does not reload, because its listener reacts only to pressed
        // changes; callers reload themselves.
        this.showWinSwitch.setChecked(false);
        this.switchContainer.setVisibility(View.VISIBLE);
        // Dates are formatted day first, in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        int rangeIndex = this.selectedIndex;
        // Tab 0 shows no range, tab 1 today's date, and tabs 2 and 3 a start-to-end range.
        if (rangeIndex == 0) {
            this.dateRangeText.setVisibility(View.GONE);
        } else if (rangeIndex == 1) {
            this.dateRangeText.setVisibility(View.VISIBLE);
            this.dateRangeText.setText(format.format(Long.valueOf(System.currentTimeMillis())));
        } else if (rangeIndex == 2) {
            this.dateRangeText.setVisibility(View.VISIBLE);
            Calendar endDate = Calendar.getInstance();
            String endStr = format.format(endDate.getTime());
            // Going back 6 days gives a 7-day range that includes
            // today; for example, a range ending 10/03/2024 starts 04/03/2024. This must match the
            // 6 sent by reloadHistory.
            endDate.add(Calendar.DAY_OF_MONTH, -6);
            String startStr = format.format(endDate.getTime());
            this.dateRangeText.setText(startStr + " - " + endStr);
        } else if (rangeIndex == 3) {
            this.dateRangeText.setVisibility(View.VISIBLE);
            Calendar endDate = Calendar.getInstance();
            String endStr = format.format(endDate.getTime());
            // Going back 29 days gives 30 days including today, matching the 29 that reloadHistory
            // sends for tab 3.
            endDate.add(Calendar.DAY_OF_MONTH, -29);
            String startStr = format.format(endDate.getTime());
            this.dateRangeText.setText(startStr + " - " + endStr);
        }
    }

    public void reloadHistory() {
        RelativeLayout relativeLayout = this.loadingFooter;
        // Before onCreateView these views are null, so the indicator step is skipped and the
        // switch below counts as unchecked.
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.VISIBLE);
            this.noResultContainer.setVisibility(View.GONE);
            this.noNetworkView.setVisibility(View.GONE);
        }
        this.page = 1;
        int i = this.selectedIndex;
        // Days back for the selected range; -1 means no date limit.
        int select = i != 1 ? i != 2 ? i != 3 ? -1 : 29 : 6 : 0;
        Switch winSwitch = this.showWinSwitch;
        boolean isChecked = winSwitch != null ? winSwitch.isChecked() : false;
        // The string names the public callback that BaseFragment's handler calls by reflection, so
        // renaming ApiHandleBetHistory means changing both.
        Api.queryBetHistory(isChecked, select, this.page, this.handler, "ApiHandleBetHistory");
    }

    @Override
    public void loadMore() {
        // The days mapping below must stay in step with reloadHistory's; the switch is read
        // without a null check, so the views must exist.
        this.page++;
        int i = this.selectedIndex;
        int select = i != 1 ? i != 2 ? i != 3 ? -1 : 29 : 6 : 0;
        Api.queryBetHistory(this.showWinSwitch.isChecked(), select, this.page, this.handler, "ApiHandleBetHistory");
    }

    @Override
    public void onClick(View v) {
        if (v.equals(this.reloadButton)) {
            reloadHistory();
        } else if (v.equals(this.homeButton)) {
            DeepLinkRouter.handleUri(getActivity(), Uri.parse("sportsapp://jalvedor"));
        } else if (v.equals(this.liveButton)) {
            // Without a session the live-menu button opens login instead.
            if (!UserSession.isLoggedIn()) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), GiftsActivityNew.class));
            }
        } else if (v.equals(this.allSportsButton)) {
            DeepLinkRouter.handleUri(getActivity(), Uri.parse("sportsapp://live"));
        } else if (v.equals(this.todayFootballButton)) {
            DeepLinkRouter.handleUri(getActivity(), Uri.parse("sportsapp://home_football_upcoming"));
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_bet_history, (ViewGroup) null);
        this.switchContainer = (RelativeLayout) view.findViewById(R.id.switch_container);
        this.showWinSwitch = (Switch) view.findViewById(R.id.bet_history_show_win);
        this.dateRangeText = (TextView) view.findViewById(R.id.tv_date_range);
        this.showWinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Only user taps reload; programmatic changes are ignored.
                if (button.isPressed()) {
                    BetHistoryFragment.this.reloadHistory();
                }
            }
        });
        this.listView = (LoadListView) view.findViewById(R.id.listview);
        String[] menuItems = getContext().getResources().getStringArray(R.array.bet_history_menus);
        LinearLayout menuContainer = (LinearLayout) view.findViewById(R.id.bet_history_menus);
        LinearLayout.LayoutParams params = null;
        for (int i = 0; i < menuItems.length; i++) {
            this.menus[i] = new UpComingMenu(getContext(), true);
            this.menus[i].setName(menuItems[i]);
            this.menus[i].setTag(Integer.valueOf(i));
            this.menus[i].setOnClickListener(this.menuClickListener);
            params = new LinearLayout.LayoutParams(0, -1);
            // Each tab gets a quarter of the display width, one share per tab.
            params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 4;
            menuContainer.addView(this.menus[i], params);
        }
        this.adapter = new BetOrderAdapter(getContext());
        this.adapter.setOrders(this.orders);
        this.listView.setAdapter(this.adapter);
        this.listView.setFinishText(UiUtilsKt.getString(R.string.no_tickets));
        this.listView.initFooter(R.layout.bet_history_footer);
        this.listView.setLoadListener(this);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.loadingFooter = (RelativeLayout) view.findViewById(R.id.live_betting_loading_footer);
        this.noNetworkView = (RelativeLayout) view.findViewById(R.id.live_betting_no_network);
        this.noResultContainer = (LinearLayout) view.findViewById(R.id.no_result_container);
        this.reloadButton = (AlphaTextView) view.findViewById(R.id.reload_btn);
        this.reloadButton.setOnClickListener(this);
        this.todayFootballButton = (LinearLayout) view.findViewById(R.id.jalvedor_menu_today_football_ll);
        this.todayFootballButton.setOnClickListener(this);
        this.allSportsButton = (LinearLayout) view.findViewById(R.id.jalvedor_menu_all_sports_ll);
        this.allSportsButton.setOnClickListener(this);
        this.liveButton = (LinearLayout) view.findViewById(R.id.jalvedor_menu_live_ll);
        this.liveButton.setOnClickListener(this);
        this.homeButton = (LinearLayout) view.findViewById(R.id.jalvedor_menu_home_ll);
        this.homeButton.setOnClickListener(this);
        this.handler.onTextReceived(getClass().getName());
        // Runs last because it needs the switch, its container, the date text and all four tabs
        // bound above.
        selectMenu(0);
        return view;
    }
}
