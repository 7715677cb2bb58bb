/*
 * Shows the user's open bets in a paged list and keeps them current. Api.queryOpenBets fetches a
 * page with handler and the method name "ApiHandleOpenBets". That method fills openBets and
 * switches between the list, loading, no-network and no-result views. loadMore, reloadOpenBets,
 * refreshOpenBets and onHiddenChanged all send that same request, and all but loadMore reset
 * pageNumber to 1 first. A one-second timer moves the match clocks stored in openBets and redraws
 * the list. Item clicks save the tapped bet in selectedBet and selectedPosition, which the
 * cash-out dialogs and the prediction-success event read later.
 */
package com.melnofen.android.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import adapters.OpenBetAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.Booking;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.api.service.ApiRetrofitInterface;
import app.links.DeepLinkRouter;
import app.tracking.EventTracker;
import com.melnofen.android.prediction.activity.PD_CreateActivity;
import com.melnofen.android.ui.activity.JalveDorActivity;
import com.melnofen.android.ui.activity.GiftsActivityNew;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.RebetUtils;
import com.melnofen.android.uitls.RepeatingTimer;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.OpenUrlWebViewDialog;
import com.melnofen.android.widget.LoadListView;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.android.widget.dialog.CashOutDialog;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.androidgsavvggplay.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import locale.LocaleContextWrapper;

@BindEventBus
public class OpenBetsFragment extends BaseFragment implements LoadListView.LoadListener, View.OnClickListener {


    public LoadListView listView;
    public RelativeLayout loadingFooter;
    public RelativeLayout noNetworkLayout;
    public LinearLayout noResultLayout;
    public AlphaTextView reloadButton;
    public RelativeLayout tipContainer;
    public View deleteTipButton;
    public OpenBetAdapter adapter = null;
    /**
     * When empty or null, the list gets a paging footer and load listener and the first-use tip
     * may show; it is also passed unchanged to every queryOpenBets call.
     */
    public String filterKeyword;
    /**
     * These are the rows shown by the adapter: page 1 replaces the contents, later pages append,
     * and the timer rewrites the clock strings inside them in place.
     */
    public ArrayList<OpenBet> openBets = new ArrayList<>();
    public ArrayList<OpenBet> cachedBets = new ArrayList<>();
    /**
     * One-based page of the latest request; only loadMore increments it, and every other request
     * path sets it back to 1.
     */
    public int pageNumber = 1;
    public NormalDialog tipDialog2;
    public CashOutDialog cashoutDialog = null;
    public TextView howToPlayView, cashoutHelpView;
    /**
     * This comes from the tapped bet's own getPosition, not from the adapter row, and onEvent uses
     * it to find that bet again in openBets.
     */
    public int selectedPosition;
    public OpenBet selectedBet;
    /*menu*/
    public LinearLayout todayFootballMenu;
    public LinearLayout allSportsMenu;
    public LinearLayout liveMenu;
    public LinearLayout homeMenu;
    public RebetUtils bookingHelper = null;

    //倒计时刷新工具
    public RepeatingTimer countdownTimer = new RepeatingTimer(24 * 1000 * 60 * 60, 1 * 1000) {
        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getActivity() == null) countdownTimer.cancel();
            for (int i = 0; i < openBets.size(); i++) {
                List<OpenBet.OrderItemBean> orderItems = openBets.get(i).getOrderItem();
                for (int j = 0; j < orderItems.size(); j++) {
                    OpenBet.OrderItemBean orderItem = orderItems.get(j);

                    // An item is skipped when it has no clock or no eventTime, or when its sport
                    // id is "sr:sport:2" and remainingTimeInPeriod is missing, because that sport
                    // reads remainingTimeInPeriod instead of eventTime.
                    if (orderItem.getEventClock() != null && orderItem.getEventClock().eventTime != null
                            && !("sr:sport:2".equals(orderItem.getSportId()) && orderItem.getEventClock().remainingTimeInPeriod == null)) {
                        String[] times = "sr:sport:2".equals(orderItem.getSportId()) ? orderItem.getEventClock().remainingTimeInPeriod.split(":") : orderItem.getEventClock().eventTime.split(":");
                        // Only two-part "m:ss" strings are advanced; a clock in any other shape is
                        // left as received.
                        if (times.length != 2) {
                            continue;
                        }
                        // For "sr:sport:2" the clock counts down one second, and for other sports
                        // it counts up one second. Example: eventTime "45:59" gives 2,760 seconds
                        // and becomes "46:00". Example: remainingTimeInPeriod "10:00" gives 599
                        // and becomes "9:59".
                        int seconds = "sr:sport:2".equals(orderItem.getSportId()) ? Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]) - 1 : Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]) + 1;

                        // A countdown at "0:00" gives -1 and is left unchanged, so it rests at
                        // zero instead of going negative.
                        if (seconds < 0) {
                            continue;
                        }

                        int m = seconds / 60;
                        int s = seconds - m * 60;

                        // Seconds are padded to two digits and minutes are not, so 65 seconds is
                        // written as "1:05" and 600 as "10:00".
                        if (s < 10) {
                            if ("sr:sport:2".equals(orderItem.getSportId()))
                                orderItem.getEventClock().remainingTimeInPeriod = m + ":" + "0" + s;
                            else
                                orderItem.getEventClock().eventTime = m + ":" + "0" + s;
                        } else {
                            if ("sr:sport:2".equals(orderItem.getSportId()))
                                orderItem.getEventClock().remainingTimeInPeriod = m + ":" + s;
                            else
                                orderItem.getEventClock().eventTime = m + ":" + s;
                        }

                    }
                }
            }

            // The list is redrawn once per tick after all clocks have moved, and only while the
            // fragment is attached to an activity.
            if (adapter != null && getActivity() != null) {
                adapter.notifyDataSetChanged();
            }

        }
    };

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        handler.onTextReceived(this.getClass().getName());
        View view = inflater.inflate(R.layout.fragment_open_bets, null);
        tipContainer = view.findViewById(R.id.open_bet_tip_container);
        deleteTipButton = view.findViewById(R.id.open_bet_delete);
        howToPlayView = view.findViewById(R.id.how_to_play);
        cashoutHelpView = view.findViewById(R.id.what_is_cashout);
        cashoutHelpView.setOnClickListener(this);
        deleteTipButton.setOnClickListener(this);
        howToPlayView.setOnClickListener(this);

        listView = view.findViewById(R.id.listview);
        listView.setVisibility(View.GONE);
        // The paging footer and load listener are installed only for the unfiltered list, so a
        // filtered list never calls loadMore and shows only page 1.
        if (TextUtils.isEmpty(filterKeyword)) {
            listView.initFooter(R.layout.open_bet_footer);
            listView.setLoadListener(this);

        }
        // openBets is handed to the adapter here, and each later change to it is followed by
        // notifyDataSetChanged.
        adapter = new OpenBetAdapter(getActivity());
        adapter.setData(openBets, Boolean.FALSE);

        adapter.setClickListener(betItemClickListener);
        adapter.setItemListener(new OpenBetAdapter.OpenBetListener() {
            @Override
            public void onBetSelected(String bookingCode) {
                // The rebet helper is built on first use and then reused for every later booking
                // code.
                if (bookingHelper == null) {
                    bookingHelper = new RebetUtils();
                }
                // The booking code from the tapped item is retried. On success JalveDorActivity
                // opens with the returned bookings as a Serializable extra. On failure a centered
                // toast says the markets are unavailable.
                bookingHelper.tryToRebet((AppCompatActivity) getActivity(), bookingCode, new ApiRetrofitInterface<List<Booking>>() {
                    @Override
                    public void onSuccess(@Nullable List<Booking> data) {
                        // The user may have left the screen before the answer came.
                        if (!isAdded()) return;
                        Intent intent = new Intent(getActivity(), JalveDorActivity.class);
                        intent.putExtra("bookings", (Serializable) data);
                        getActivity().startActivity(intent);
                    }

                    @Override
                    public void onFailed(@NonNull String code, @Nullable String zh_msg) {
                        if (!isAdded()) return;
                        ToastUtils.showToastCentered(getResources().getString(R.string.all_markets_are_not_available));
                    }
                });
            }
        });
        listView.setAdapter(adapter);
        loadingFooter = view.findViewById(R.id.live_betting_loading_footer);
        noNetworkLayout = view.findViewById(R.id.live_betting_no_network);
        noResultLayout = view.findViewById(R.id.no_result_container);
        reloadButton = view.findViewById(R.id.reload_btn);
        reloadButton.setOnClickListener(this);
        /*menu*/
        todayFootballMenu = view.findViewById(R.id.jalvedor_menu_today_football_ll);
        todayFootballMenu.setOnClickListener(this);
        allSportsMenu = view.findViewById(R.id.jalvedor_menu_all_sports_ll);
        allSportsMenu.setOnClickListener(this);
        liveMenu = view.findViewById(R.id.jalvedor_menu_live_ll);
        liveMenu.setOnClickListener(this);
        homeMenu = view.findViewById(R.id.jalvedor_menu_home_ll);
        homeMenu.setOnClickListener(this);

        // The timer is cancelled and then started each time the view is created; after onDestroy
        // it is null, so it is not started again.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.start();
        }

        // Until the first ApiHandleOpenBets result arrives, only the loading footer is visible and
        // the list stays GONE.
        if (loadingFooter != null) {
            loadingFooter.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * arg1 other than Api.API_OK, or a response result other than 1, hides the list and shows the
     * no-network view with its reload button.
     */
    public void ApiHandleOpenBets(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse r = (MelnofenResponse) message.obj;
            if (r.result == 1) {
                if (r.data instanceof ArrayList) {
                    ArrayList<OpenBet> results = (ArrayList<OpenBet>) r.data;
                    // Page 1 replaces the rows, so refresh, reload and re-showing drop old bets,
                    // while later pages append to them.
                    if (pageNumber == 1) {
                        openBets.clear();
                    }
                    if (results.size() > 0) {
                        openBets.addAll(results);
                        // A full page of 20 keeps the loading footer so loadMore can fetch the
                        // next page. A page of 7, or an empty one, ends paging.
                        if (20 > results.size()) {
                            listView.finishLoading();
                        } else {
                            listView.showLoading();
                        }
                    } else {
                        listView.finishLoading();
                    }

                    // Whether the tip shows depends on openBets being non-empty, so it is updated
                    // only after the rows change.
                    updateTipVisibility();
                    adapter.notifyDataSetChanged();

                    loadingFooter.setVisibility(View.GONE);
                    noNetworkLayout.setVisibility(View.GONE);
                    // The empty view is chosen from the whole list, not this page, so an empty
                    // later page leaves the earlier rows visible.
                    if (openBets.size() == 0) {
                        listView.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        noResultLayout.setVisibility(View.GONE);
                    }

                }
            } else {
                listView.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
                loadingFooter.setVisibility(View.GONE);
            }
        } else {
            listView.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
            loadingFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMore() {
        // The page number is advanced before the request, and the response then appends to the
        // rows already shown.
        pageNumber++;
        Api.queryOpenBets(filterKeyword, pageNumber, handler, "ApiHandleOpenBets");
    }
    /**
     * The list is restarted at page 1 and ACTION_CASH_OUT_SUCCESS is posted on EventBus. This
     * fragment's own onEvent ignores that action. It is used by the reload button and after a
     * successful cash out.
     */
    public void reloadOpenBets() {
        // loadingFooter and listView stay null until onCreateView runs, so this check lets the
        // method be called before the view exists and still send the request.
        if (loadingFooter != null) {
            listView.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);
            loadingFooter.setVisibility(View.VISIBLE);
        }

        pageNumber = 1;
        Api.queryOpenBets(filterKeyword, pageNumber, handler, "ApiHandleOpenBets");
        Message message = new Message();
        message.what = EventBusAction.ACTION_CASH_OUT_SUCCESS;
        EventBusUtils.sendEvent(message);

    }
    /**
     * Sends the same page-1 request as reloadOpenBets, but it hides the no-result view instead of
     * the list and posts no event.
     */
    public void refreshOpenBets() {
        if (loadingFooter != null) {
            loadingFooter.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);

        }
        pageNumber = 1;
        Api.queryOpenBets(filterKeyword, pageNumber, handler, "ApiHandleOpenBets");
    }

    /**
     * The tip shows only when there are bets, no filter is set, and the stored flag
     * sp_first_open_bet is still true, which is its default; tapping deleteTipButton clears the
     * flag for good.
     */
    public final void updateTipVisibility() {
        if (openBets.size() > 0 && TextUtils.isEmpty(filterKeyword)) {
            if (SpUtils.getBoolean2("sp_first_open_bet", true)) {

                tipContainer.setVisibility(View.VISIBLE);
            } else {
                tipContainer.setVisibility(View.GONE);
            }
        } else {
            tipContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by view identity against the fields set in onCreateView.
        if (view.equals(deleteTipButton)) {
            SpUtils.putBoolean("sp_first_open_bet", false);
            updateTipVisibility();
        } else if (view.equals(reloadButton)) {
            noNetworkLayout.setVisibility(View.GONE);
            loadingFooter.setVisibility(View.VISIBLE);
            /*重新请求接口*/
            reloadOpenBets();

        } else if (view.equals(homeMenu)) {

            DeepLinkRouter.handleUri(getActivity(), Uri.parse("exampleapp://jalvedor"));


        } else if (view.equals(liveMenu)) {
            // liveMenu opens GiftsActivityNew for a logged-in user and LoginActivity otherwise.
            if (!UserSession.isLoggedIn()) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), GiftsActivityNew.class);
                startActivity(intent);
            }


        } else if (view.equals(allSportsMenu)) {
            //                跳转直播
            DeepLinkRouter.handleUri(getActivity(), Uri.parse("exampleapp://live"));

        } else if (view.equals(todayFootballMenu)) {
            //                检查优惠活动
            DeepLinkRouter.handleUri(getActivity(), Uri.parse("exampleapp://promotions"));

        } else if (view.equals(howToPlayView) || view.equals(cashoutHelpView)) {
            // Both help links open the same relative cash-out guide page, with the current app
            // language as a query parameter.
            OpenUrlWebViewDialog openUrlWebViewDialog = OpenUrlWebViewDialog.newUrlInstance(String.format("/cashHowPlay.html?language=%s", LocaleContextWrapper.getInstance().getLanguage()));
            openUrlWebViewDialog.showSafely(getActivity().getSupportFragmentManager(), "openUrlWebViewDialog");
        }

    }

    /**
     * Each clickable view in an item carries its OpenBet as the view tag. The tag is stored before
     * the switch, so the special-market confirmation and onEvent can use the same bet later.
     */
    public View.OnClickListener betItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectedBet = (OpenBet) view.getTag();
            selectedPosition = selectedBet.getPosition();
            switch (view.getId()) {
                case R.id.bet_cashout: {
                    EventTracker.logEventWithParams("Open_Bets_Cashout", bundle -> addSourceName(bundle));
                    // A bet whose special market is anything but -1 first goes through a
                    // confirmation dialog, and tipDialogClickListener then continues the cash out.
                    if (selectedBet.getSpecialMarket() != -1) {
                        tipDialog2 = new NormalDialog(getActivity(), tipDialogClickListener);
                        tipDialog2.setContentText("This bet is a Special Bat event, Cash Out will be disqualified!");
                        tipDialog2.setFirstButtonText("Cancel");
                        tipDialog2.setFirstButtonBackground(R.drawable.shape_special_bet_tip_dialog_first_btn_bg);
                        tipDialog2.setSecondButtonText("Cash Out");
                        tipDialog2.setSecondButtonBackground(R.drawable.shape_special_bet_tip_dialog_second_btn_bg);
                        tipDialog2.show();
                    } else {
                        // The cash-out dialog is built lazily and set back to null on dismiss, so
                        // each cash out gets a new dialog with source name Open_Bets.
                        if (cashoutDialog == null) {
                            cashoutDialog = new CashOutDialog(getContext());
                            cashoutDialog.setSourceName("Open_Bets");
                            cashoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // Only a successful cash out refreshes the list and posts
                                    // ACTION_CASH_OUT_SUCCESS.
                                    if (cashoutDialog.isCashOutSucceeded()) {
                                        reloadOpenBets();
                                        Message message = new Message();
                                        message.what = EventBusAction.ACTION_CASH_OUT_SUCCESS;
                                        EventBusUtils.sendEvent(message);
                                    }
                                    cashoutDialog = null;
                                }
                            });
                        }

                        cashoutDialog.showCashOut(selectedBet);
                    }
                    break;
                }
                // Both the available and the unavailable strategy buttons log the event and open
                // PD_CreateActivity with the tapped bet as an extra.
                case R.id.tv_creat_strategy:
                case R.id.tv_creat_strategy_unavailable:
                    EventTracker.logEventWithParams("Open_Bets_WinMore", bundle -> addWinMoreValue(bundle));
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), PD_CreateActivity.class);
                        intent.putExtra(PD_CreateActivity.openBetExtraKey, selectedBet);
                        getActivity().startActivity(intent);
                    }
                    break;
            }
        }
        // The bet's commission percent is logged as the winMore_value parameter.
        private void addWinMoreValue(Bundle bundle) {
            bundle.putString("winMore_value", selectedBet.getCommissionPercent());
        }
    };

    /**
     * This handles the special-market confirmation. The second button opens the cash-out dialog
     * for selectedBet, and the first button only closes the confirmation.
     */
    public View.OnClickListener tipDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_normal_second_btn_tv:
                    // It is built the same way as in betItemClickListener, so a successful cash
                    // out here also reloads the list and posts the event.
                    if (cashoutDialog == null) {
                        cashoutDialog = new CashOutDialog(getContext());

                        cashoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                if (cashoutDialog.isCashOutSucceeded()) {
                                    reloadOpenBets();

                                    Message message = new Message();
                                    message.what = EventBusAction.ACTION_CASH_OUT_SUCCESS;
                                    EventBusUtils.sendEvent(message);
                                }
                                cashoutDialog = null;
                            }
                        });
                    }

                    if (selectedBet != null) {
                        cashoutDialog.showCashOut(selectedBet);
                    }
                    // The confirmation is closed only after the cash-out dialog has been asked to
                    // show.
                    tipDialog2.dismiss();
                    break;
                case R.id.dialog_normal_first_btn_tv:
                    tipDialog2.dismiss();
                    break;
            }

        }
    };

    /**
     * Adds the fixed source_name "Open_Bets" to tracking bundles; the cash-out click and onResume
     * both use it.
     */
    public static void addSourceName(Bundle bundle) {
        bundle.putString("source_name", "Open_Bets");
    }

    /**
     * Every EventBus post reaching this fragment is cast to Message, but only
     * ACTION_CREATE_A_PREDICTION_SUCCESS is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object e) {
        Message message = (Message) e;
        switch (message.what) {
            case EventBusAction.ACTION_CREATE_A_PREDICTION_SUCCESS:
                // The size check keeps a refreshed, shorter list from being indexed past its end.
                // The recommend flag is cleared on the bet last tapped, and the list is redrawn.
                if (openBets.size() > selectedPosition) {
                    OpenBet openBet = openBets.get(selectedPosition);
                    if (openBet != null) {
                        openBet.setRecommend(false);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On becoming visible, the list restarts at page 1 and is fetched again, but only for a
        // logged-in user; hiding does nothing here.
        if (!hidden) {
            pageNumber = 1;
            if (UserSession.isLoggedIn()) {
                Api.queryOpenBets(filterKeyword, pageNumber, handler, "ApiHandleOpenBets");
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        Fragment fragment = getParentFragmentManager().findFragmentByTag(MyBetsFragment.class.getName());
        // The page-show event is logged only when the fragment tagged with MyBetsFragment's class
        // name and this fragment are both visible. The cash-out show event also needs an open
        // cash-out dialog.
        if (fragment != null && !fragment.isHidden() && !isHidden()) {
            EventTracker.logEvent("Open_Bets_Page_Show");
            if (cashoutDialog != null && cashoutDialog.isShowing()) {
                EventTracker.logEventWithParams("Open_Bets_Cashout_Show", bundle -> addSourceName(bundle));
            }
        }
    }

    /**
     * onCreateView and every query read this value, so it must be set before the view is created
     * for the paging setup and the tip to match the filter.
     */
    public void setFilterKeyword(String filterKeyword) {
        this.filterKeyword = filterKeyword;
    }

}
