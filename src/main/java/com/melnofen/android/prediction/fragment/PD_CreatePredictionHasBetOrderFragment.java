/*
 * Lists open bets under a header, with a load-more footer only when eventKey is empty. The orders
 * list feeds the adapter and is also walked by a repeating timer, which advances each bet item's
 * match clock once per tick and refreshes the list. appendOrders adds a page of results and ends
 * the loading state. Tapping a bet opens PD_CreateActivity with that bet and closes the current
 * activity. Destroying the fragment cancels the timer and clears it.
 */
package com.melnofen.android.prediction.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.prediction.activity.PD_CreateActivity;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.RepeatingTimer;
import com.melnofen.android.widget.LoadListView;
import com.melnofen.android.widget.dialog.CashOutDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

import adapters.OpenBetAdapter;

/**
 * 队列 - 列表
 */
public class PD_CreatePredictionHasBetOrderFragment extends BaseFragment implements LoadListView.LoadListener, View.OnClickListener {
    public LoadListView listView;
    public View headerView;
    public TextView headerTitleText, headerSubtitleText;
    /**
     * Read only in onCreateView, so it has to be set before the view is created to change whether
     * paging is on.
     */
    public String eventKey;
    public OpenBetAdapter adapter = null;
    /**
     * Given to the adapter in onCreateView and walked by countDownTimer on every tick.
     */
    public ArrayList<OpenBet> orders = new ArrayList<>();
    public CashOutDialog loadingDialog = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pd_create_prediction_has_bet_order, null);

        listView = (LoadListView) view.findViewById(R.id.listview);
        // When paging is off, no footer or load listener is installed, so loadMore is never
        // triggered.
        if (TextUtils.isEmpty(eventKey)) {// 拥有分页功能
            listView.initFooter(R.layout.open_bet_footer);
            listView.setLoadListener(this);
        }

        adapter = new OpenBetAdapter(getActivity());
        adapter.setData(orders, false);
        adapter.setClickListener(itemClickListener);
        listView.setAdapter(adapter);

        // 开始列表计时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }

        addHeader();

        return view;

    }

    /**
     * 增加头部
     */
    public final View addHeader() {

        // The header is inflated once and reused, unless it is still attached to an earlier
        // list view, in which case a new one is inflated.
        if (null == headerView || headerView.getParent() != null) {
            headerView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.pd_create_prediction_header,
                    null);

            headerTitleText = (TextView) headerView.findViewById(R.id.create_prediction_title1_text);
            headerSubtitleText = (TextView) headerView.findViewById(R.id.create_prediction_title2_text);
        }
        // Every onCreateView adds a header to the new list view, which is why addHeader inflates a
        // fresh one when the old header still has a parent.
        listView.addHeaderView(headerView);

        return headerView;
    }

    /**
     * 投注的点击事件
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Expects the clicked view's tag to hold the OpenBet for that row.
            OpenBet openBet = (OpenBet) v.getTag();

            Intent intent = new Intent(getActivity(), PD_CreateActivity.class);
            intent.putExtra(PD_CreateActivity.openBetExtraKey, openBet);
            startActivity(intent);

            // Finishing after startActivity takes this screen off the back stack, so Back does not
            // return to it.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    /**
     * 倒计时器,刷新UI效果
     */
    public RepeatingTimer countDownTimer = new RepeatingTimer(86400000L, 1000L) {

        @Override
        public void onTick(long millisUntilFinished) {

            // Once detached, the timer is cancelled, but this tick still runs; the refresh below
            // is skipped by its own activity check.
            if (null == getActivity()) {
                countDownTimer.cancel();
            }
            for (int i = 0; i < orders.size(); i++) {
                List<OpenBet.OrderItemBean> openBetItemList = orders.get(i).getOrderItem();
                for (int j = 0; j < openBetItemList.size(); j++) {
                    OpenBet.OrderItemBean orderItemBean = openBetItemList.get(j);
                    // Items are skipped when they have no clock or no eventTime, or, for sport id
                    // sr:sport:2, no remainingTimeInPeriod.
                    if (orderItemBean.getEventClock() == null || orderItemBean.getEventClock().eventTime == null
                            || ("sr:sport:2".equals(orderItemBean.getSportId()) && orderItemBean.getEventClock().remainingTimeInPeriod == null)) {
                        continue;
                    }
                    String[] timeDate;
                    // Sport sr:sport:2 counts remainingTimeInPeriod down, while every other sport
                    // counts eventTime up.
                    if ("sr:sport:2".equals(orderItemBean.getSportId())) {
                        timeDate = orderItemBean.getEventClock().remainingTimeInPeriod.split(":");
                    } else {
                        timeDate = orderItemBean.getEventClock().eventTime.split(":");
                    }
                    // Only a value with exactly one colon, in minutes:seconds form, is advanced.
                    if (timeDate.length != 2) {
                        continue;
                    }
                    int nextSecond;
                    if ("sr:sport:2".equals(orderItemBean.getSportId())) {//倒计时
                        // Example: "3:00" gives 3*60+0-1 = 179, which is written back as 2:59;
                        // "12:09" on the other branch gives 730, written as 12:10.
                        nextSecond = Integer.parseInt(timeDate[0]) * 60 + Integer.parseInt(timeDate[1]) - 1;
                    } else {
                        nextSecond = Integer.parseInt(timeDate[0]) * 60 + Integer.parseInt(timeDate[1]) + 1;
                    }

                    // A countdown at "0:00" gives -1 and is left unchanged, so it stays at 0:00.
                    if (nextSecond >= 0) {
                        int nextMinute = nextSecond / 60;
                        int preNextSecond = nextSecond % 60;
                        // Seconds under 10 get a leading zero, so 309 becomes 5:09 rather than
                        // 5:9; minutes are never padded.
                        if (preNextSecond < 10) {
                            if ("sr:sport:2".equals(orderItemBean.getSportId())) {//倒计时
                                orderItemBean.getEventClock().remainingTimeInPeriod = nextMinute + ":0" + preNextSecond;
                            } else {
                                orderItemBean.getEventClock().eventTime = nextMinute + ":0" + preNextSecond;
                            }
                        } else {
                            if ("sr:sport:2".equals(orderItemBean.getSportId())) {//倒计时
                                orderItemBean.getEventClock().remainingTimeInPeriod = nextMinute + ":" + preNextSecond;
                            } else {
                                orderItemBean.getEventClock().eventTime = nextMinute + ":" + preNextSecond;
                            }
                        }
                    }
                }
            }

            if (adapter != null && getActivity() != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFinish() {

        }

    };

    /**
     * 追加到列表
     *
     * @param orderList
     */
    public void appendOrders(ArrayList<OpenBet> orderList) {

        // Uses listView and adapter, which exist only after onCreateView has run.
        orders.addAll(orderList);

        // 停止加载更多提示
        listView.finishLoading();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Setting the field to null makes onCreateView skip restarting the timer if the view is
        // created again.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }
}
