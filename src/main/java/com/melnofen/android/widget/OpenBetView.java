/*
 * Renders one open bet as a row in a list driven by OpenBetAdapter. bind fills the summary fields,
 * masks odds, sets the follow-up and cash-out states, and lists the selections when the bet is
 * expanded. Most taps in onClick change a flag on the shared OpenBet (isDetails, refresh) and then
 * call the adapter's notifyDataSetChanged, so the change appears on the next bind rather than
 * being drawn here. Other taps open match details, a reminder dialog whose button runs
 * operateClickListener, a share dialog, a rebet callback or breakdown popups. bind must run before
 * any tap is handled, because the handlers read openBet.
 */
package com.melnofen.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.api.bean.OpenBetsTipInfoBean;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.RequestValidator;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.android.widget.dialog.ShareBookingCodeDialog;
import com.melnofen.androidgsavvggplay.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import adapters.OpenBetAdapter;
import dialog.MatchReminderDialog;
import app.tracking.EventTracker;

public class OpenBetView extends LinearLayout implements View.OnClickListener {

    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, which fits in int arithmetic. It is added to each
     * selection's schedule time to give the end of the reminder window.
     */
    public static long windowMillis = 2 * 60 * 60 * 1000; //2 hours
    /**
     * Adapter that owns this row. It supplies notifyDataSetChanged for redraws, the item listener
     * for rebets and the shared click listener for the cash-out and strategy texts.
     */
    public OpenBetAdapter listener = null;

    public RelativeLayout showHideLayout;
    public LinearLayout reminderLayout;
    public LinearLayout refreshLayout;
    public LinearLayout betAgainLayout;
    public LinearLayout shareLayout;
    public TextView cashOutText;
    public TextView betTypeText;
    public TextView betTimeText;
    public TextView stakeText;
    public TextView posWinText;
    public TextView followUpText;
    public TextView createStrategyText;
    public View enterView;
    public TextView createStrategyUnavailableText;
    public View enterUnavailableView;
    public LinearLayout pointsLayout;
    public TextView pointsText;
    public TextView oddsText;
    public ImageView hideImage;
    public LinearLayout expandLayout;
    public LinearLayout matchListLayout;
    public FrameLayout cashOutLayout;
    public FrameLayout cashOutUnavailableLayout;
    public LinearLayout pointsUnavailableLayout;
    public Context ownerContext;
    public TextView pointsUnavailableText;
    public ImageView tipWindowImage;
    public ImageView stakeTipImage;

    public MatchReminderDialog reminderDialog;
    public NormalDialog cashOutDialog;
    public LinearLayout unavailableHelpLayout;

    public OpenBet openBet;
    public LinearLayout buttonMenuLayout;
    public LinearLayout followUpReminderLayout;
    public LinearLayout followUpBetAgainLayout;
    /**
     * Passed to every OpenBetOutcomeView that populateMatchList creates.
     */
    public final boolean showDetail;

    /**
     * Inflation and view lookup happen here, so every view field is set after construction, but
     * openBet stays null until bind.
     */
    public OpenBetView(@NonNull Context context, OpenBetAdapter listener, boolean showDetail) {
        super(context);
        this.ownerContext = context;
        this.listener = listener;
        this.showDetail = showDetail;
        initViews();
    }

    /**
     * Each capsule setter fills the capsule_name parameter of the Open_Bets_Capsule event and is
     * passed as a method reference to logEventWithParams.
     */
    public static void setRefreshCapsule(Bundle bundle) {
        bundle.putString("capsule_name", "Refresh");
    }

    public static void setReminderCapsule(Bundle bundle) {
        bundle.putString("capsule_name", "Reminder");
    }

    public static void setRebetCapsule(Bundle bundle) {
        bundle.putString("capsule_name", "Rebet");
    }

    /**
     * Rebuilds the selection list from scratch on each call, so repeated binds never stack old
     * rows.
     */
    public final void populateMatchList() {
        try {
            matchListLayout.removeAllViews();
            // While a refresh is pending, a single loading layout replaces the selections until
            // refreshHandler clears the flag.
            if (openBet.isRefresh()) {
                View v = LayoutInflater.from(ownerContext).inflate(R.layout.loading_container, null);
                matchListLayout.addView(v);
            } else {
                for (int i = 0; i < openBet.getOrderItem().size(); i++) {
                    OpenBet.OrderItemBean orderItemBean = openBet.getOrderItem().get(i);
                    // Stores the item's index on the bean before the outcome view is bound.
                    orderItemBean.setTags(i);
                    OpenBetOutcomeView outcomeView = new OpenBetOutcomeView(ownerContext, showDetail);
                    // The third argument is true only for the final item; for 3 items only i == 2
                    // passes true.
                    outcomeView.bindItem(openBet, orderItemBean, i == openBet.getOrderItem().size() - 1);
                    matchListLayout.addView(outcomeView);
                }
            }
        } catch (Exception e) {
            CommonUtils.logException(e, 246);
        }
    }

    /**
     * Returns true as soon as one selection's status name is exactly "Ongoing". A null bet, a null
     * list or an empty list gives false.
     */
    public final boolean hasOngoingOrder() {
        if (openBet == null || openBet.getOrderItem() == null) {
            return false;
        } else {
            boolean anyOngoingOutcome = false;
            for (OpenBet.OrderItemBean outcomeItemBean : openBet.getOrderItem()) {
                if ("Ongoing".equals(outcomeItemBean.getStatusName())) {
                    anyOngoingOutcome = true;
                    break;
                }
            }
            return anyOngoingOutcome;
        }
    }

    /**
     * Runs when the reminder dialog's button is pressed. It works through the static accessors
     * because it is an anonymous class.
     */
    public OnClickListener operateClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.match_reminder_second_btn_ll) {
                if (getOpenBet(OpenBetView.this) != null && getOpenBet(OpenBetView.this).getOrderItem() != null) {
                    for (OpenBet.OrderItemBean orderItem : getOpenBet(OpenBetView.this).getOrderItem()) {
                        // For each selection, passes the reminder title, the event name, one of
                        // two Api host constants (chosen by whether the session country code is
                        // "ug"), the schedule time, and the schedule time plus windowMillis as the
                        // end.
                        RequestValidator.isValidParams(getOwnerContext(OpenBetView.this), MyApp.instance.getResources()
                                        .getString(R.string.melnofen_match_reminder), orderItem.getEventName(),
                                UserSession.getCountryCode().equals("ug") ?
                                        Api.JUMP_BETSURE_HOST : Api.JUMP_MELNOFEN_HOST,
                                orderItem.getScheduleTime(), getWindowMillis() + orderItem.getScheduleTime());
                    }
                }
                // Dismisses the dialog on this button press whether or not any selection was
                // processed.
                getReminderDialog(OpenBetView.this).dismiss();
            }
        }
    };

    public final void initViews() {
        // Inflates with this view as the parent, so the layout's children become this row's
        // children and findViewById can reach them.
        LayoutInflater.from(ownerContext).inflate(R.layout.open_bet_item_for_main_layout, this);
        followUpText = (TextView) findViewById(R.id.tv_follow_up_orders);
        createStrategyText = (TextView) findViewById(R.id.tv_creat_strategy);
        enterView = findViewById(R.id.v_enter);
        createStrategyUnavailableText = (TextView) findViewById(R.id.tv_creat_strategy_unavailable);
        enterUnavailableView = findViewById(R.id.v_enter_unavailable);
        buttonMenuLayout = (LinearLayout) findViewById(R.id.ll_button_meun);
        followUpReminderLayout = (LinearLayout) findViewById(R.id.ll_follow_up_reminder_conter);
        followUpBetAgainLayout = (LinearLayout) findViewById(R.id.ll_follow_up_bet_again_conter);

        betTypeText = (TextView) findViewById(R.id.bet_type);
        betTimeText = (TextView) findViewById(R.id.bet_time);
        cashOutUnavailableLayout = (FrameLayout) findViewById(R.id.bet_cashout_unavailable);
        pointsUnavailableLayout = (LinearLayout) findViewById(R.id.bet_points_unavailable);
        pointsUnavailableText = (TextView) findViewById(R.id.tv_bet_points_unavailable);
        unavailableHelpLayout = (LinearLayout) findViewById(R.id.ll_unavailable_help);
        cashOutLayout = (FrameLayout) findViewById(R.id.bet_cashout_fl);
        pointsLayout = (LinearLayout) findViewById(R.id.bet_points);
        pointsText = (TextView) findViewById(R.id.tv_bet_points);

        reminderLayout = (LinearLayout) findViewById(R.id.bet_reminde);
        refreshLayout = (LinearLayout) findViewById(R.id.bet_refresh);
        shareLayout = (LinearLayout) findViewById(R.id.bet_share);
        // Every view registered with this listener is dispatched by identity in onClick.
        reminderLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        betAgainLayout = (LinearLayout) findViewById(R.id.bet_again);
        betAgainLayout.setOnClickListener(this);
        stakeTipImage = (ImageView) findViewById(R.id.stake_tip_window);
        stakeTipImage.setOnClickListener(this);

        tipWindowImage = (ImageView) findViewById(R.id.tip_window);
        tipWindowImage.setOnClickListener(this);

        stakeText = (TextView) findViewById(R.id.bet_stake);
        oddsText = (TextView) findViewById(R.id.tv_bet_odds);
        posWinText = (TextView) findViewById(R.id.bet_pos_win);
        cashOutText = (TextView) findViewById(R.id.bet_cashout);

        expandLayout = (LinearLayout) findViewById(R.id.bet_match_expand_container);
        matchListLayout = (LinearLayout) findViewById(R.id.bet_match_list_container);

        showHideLayout = (RelativeLayout) findViewById(R.id.show_hite_rl);
        hideImage = (ImageView) findViewById(R.id.bet_hide);

        showHideLayout.setOnClickListener(this);
        expandLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Logs the close event only when the bet is expanded, then flips isDetails. The adapter's
        // redraw applies the new state in bind.
        if (v.equals(showHideLayout)) {
            if (openBet.isDetails)
                EventTracker.logEvent("Open_Bets_Page_Close");
            openBet.isDetails = !openBet.isDetails;
            listener.notifyDataSetChanged();
        } else if (v.equals(refreshLayout)) {
            // Order matters: the refresh flag is set and the adapter redraws (which shows the
            // loading layout) before the delayed clear is posted.
            EventTracker.logEventWithParams("Open_Bets_Capsule", OpenBetView::setRefreshCapsule);
            this.openBet.setRefresh(true);
            listener.notifyDataSetChanged();

            // The message carries the bet itself, so after 2000 ms the handler clears the flag on
            // that bet even if this view has since been bound to another one.
            Message message = new Message();
            message.obj = openBet;
            refreshHandler.sendMessageDelayed(message, 2000);
        } else if (v.equals(expandLayout)) {
            try {
                // Reads the selection stored as the view's tag. A missing or wrong tag throws, and
                // the catch stops the navigation.
                OpenBet.OrderItemBean decorator = (OpenBet.OrderItemBean) v.getTag();
                Intent intent = new Intent(ownerContext, DetailsActivity.class);
                // Details screen extras: producer is fixed at 1, and the sport and match ids come
                // from the selection.
                intent.putExtra("producer", 1);
                intent.putExtra("sportId", decorator.getSportId());
                intent.putExtra("matchId", decorator.getEventId());
                ownerContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.equals(reminderLayout) || v.equals(followUpReminderLayout)) {
            EventTracker.logEventWithParams("Open_Bets_Capsule", OpenBetView::setReminderCapsule);
            // The ongoing state only picks which message the reminder dialog shows.
            boolean ongoingStatus = hasOngoingOrder();
            showReminderDialog(ongoingStatus);
        } else if (v.equals(shareLayout)) {
            EventTracker.logEvent("Open_Bets_Share");
            String type = openBet.getType();
            boolean follow = true;
            // The share dialog gets follow = false only for bet types "1" and "2". A blank or any
            // other type shares with follow = true.
            if (!CommonUtils.isBlank(type) &&
                    (type.equals("1") || type.equals("2"))) {
                follow = false;
            }
            ShareBookingCodeDialog.showShareDialog(openBet.getBookingCode(), ownerContext, follow);
        } else if (v.equals(betAgainLayout) || v.equals(followUpBetAgainLayout)) {
            EventTracker.logEventWithParams("Open_Bets_Capsule", OpenBetView::setRebetCapsule);
            // Rebets by handing this bet's booking code to the adapter's item listener.
            listener.getItemListener().onBetSelected(this.openBet.getBookingCode());
        } else if (v.equals(tipWindowImage)) {
            View view = LayoutInflater.from(ownerContext).inflate(R.layout.game_info_tip_pop_layout, null);
            OpenBetsTipPopup tipWindowPopup = new OpenBetsTipPopup(view);
            String gift = "0";
            // A negative value is detected from its text form. For example, a gift amount of -5.0
            // prints as "-5.0" and is shown as "0".
            if (String.valueOf(openBet.getGiftsAmount()).contains("-")) {
                gift = "0";
            } else {
                gift = String.valueOf(openBet.getGiftsAmount());
            }

            // The coupon can override the gift figure. Type 6 shows the coupon amount, for example
            // "10.0". Types 3 or 5 with costDeduction 1 show it negated, as "-10.0". Any other
            // type keeps the gift amount. A missing key or a parse failure leaves the gift value
            // computed above.
            try {
                JSONObject couponDecorator = (JSONObject) openBet.getCouponVo();
                if (couponDecorator != null) {
                    int couponType = Integer.parseInt(couponDecorator.get("type").toString());
                    int costDeduction = Integer.parseInt(couponDecorator.get("costDeduction").toString());
                    JSONObject order = (JSONObject) openBet.getOrder();
                    float couponAmount = Float.parseFloat(order.get("couponAmount").toString());
                    if (couponType == 6) {
                        gift = couponAmount + "";
                    } else if ((couponType == 3 || couponType == 5) && costDeduction == 1) {
                        gift = "-" + couponAmount;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The four breakdown fields are reward excluding coupon, tax, gift and bonus. Each
            // negative value is shown as "0".
            OpenBetsTipInfoBean openBetsTipInfo = new OpenBetsTipInfoBean(
                    String.valueOf(openBet.getExcludeCouponRewardAmount()).contains("-") ? "0" : String.valueOf(openBet.getExcludeCouponRewardAmount()),
                    String.valueOf(openBet.getTaxAmount()).contains("-") ? "0" : String.valueOf(openBet.getTaxAmount()),
                    gift,
                    String.valueOf(openBet.getBonusAmount()).contains("-") ? "0" : String.valueOf(openBet.getBonusAmount()));
            tipWindowPopup.bindData(openBetsTipInfo);
            // The offsets move the popup 240 dp left and 45 dp up from its default position below
            // the anchor.
            tipWindowPopup.showAsDropDown(tipWindowImage, CommonUtils.dpToPx(ownerContext, -240), CommonUtils.dpToPx(ownerContext, -45));
            tipWindowPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (v.equals(stakeTipImage)) {
            View view = LayoutInflater.from(ownerContext).inflate(R.layout.game_info_stake_tip_pop_layout, null);
            OpenBetsTipPopup tipWindowPopup = new OpenBetsTipPopup(view);

            // The stake breakdown uses only excise tax and amount, with negatives shown as "0".
            // The last two fields are always "0".
            OpenBetsTipInfoBean openBetsTipInfo = new OpenBetsTipInfoBean(
                    String.valueOf(openBet.getExciseTax()).contains("-") ? "0" : String.valueOf(openBet.getExciseTax()),
                    String.valueOf(openBet.getAmount()).contains("-") ? "0" : String.valueOf(openBet.getAmount()),
                    "0",
                    "0");
            tipWindowPopup.bindData(openBetsTipInfo);
            tipWindowPopup.showAsDropDown(stakeTipImage, CommonUtils.dpToPx(ownerContext, -240), CommonUtils.dpToPx(ownerContext, -45));
            tipWindowPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * Creates a new dialog on every call, so the reminderDialog field always holds the latest
     * dialog, which operateClickListener dismisses.
     */
    public final void showReminderDialog(boolean showStatus) {
        reminderDialog = new MatchReminderDialog(ownerContext, operateClickListener);
        if (showStatus) {
            reminderDialog.setMessage(
                    MyApp.instance.getResources().getString(R.string.select_here_to_add_match_remind_then_we_will_remind_you_when_you_won_the_game));
        } else {
            reminderDialog.setMessage(
                    MyApp.instance.getResources().getString(R.string.select_here_to_add_match_remind_then_we_will_remind_you_at_the_begining_of_the_game));
        }
        reminderDialog.show();
    }

    /**
     * Fills every field on each call, because the adapter reuses this method for both first binds
     * and redraws. Any exception is logged and leaves the row partly filled.
     */
    public void bind(OpenBet openBet, int position) {
        try {

            this.openBet = openBet;
            // Odds default to the mask and are replaced only by a non-zero formatted value. For
            // bet type 2 they stay masked.
            String maxOdds = "******";
            if (openBet.getBetType() == 0) {
                if (openBet.getBetType() != 2
                        && openBet.getOrderItem() != null
                        && openBet.getOrderItem().size() > 0) {
                    // For singles, the shown odds are the first selection's odds. When these
                    // format to "0.00", the mask is kept.
                    maxOdds = CommonUtils.formatMoneyFloat((float) openBet.getOrderItem().get(0).getOdds());
                    if (maxOdds.equals("0.00"))
                        maxOdds = "******";
                }
                betTypeText.setText(MyApp.instance.getResources().getText(R.string.singles));
            } else {
                if (openBet.getBetType() != 2) {
                    String minOdds = CommonUtils.formatMoneyFloat((float) openBet.getMinTotalBetOdds());
                    maxOdds = CommonUtils.formatMoneyFloat((float) openBet.getMaxTotalBetOdds());
                    // For multiples, the mask is kept only when both the min and max total odds
                    // format to "0.00". Otherwise the max is shown even if the min differs.
                    if (maxOdds.equals(minOdds) && maxOdds.equals("0.00"))
                        maxOdds = "******";
                }

                if (openBet.getMultipleNum() > 1) {
                    // For example, a multiple number of 3 gives "Multiple(x3)". Values of 1 or
                    // less use the plain resource label.
                    String text = String.format("Multiple(x%d)", openBet.getMultipleNum());
                    betTypeText.setText(text);
                } else {
                    betTypeText.setText(MyApp.instance.getResources().getText(R.string.multiple));
                }
            }

            Date data = new Date(openBet.getCts());
            // Formats the creation timestamp in the device's default time zone, with day before
            // month and no year.
            SimpleDateFormat s = new SimpleDateFormat("dd/MM HH:mm");
            String date = s.format(data);
            betTimeText.setText(date);

            stakeText.setText(CommonUtils.formatMoneyFloat(openBet.getOriginalAmount()));
            // Odds text longer than 13 characters is cut to its first 12 plus "...". A text of
            // exactly 13 characters is shown in full.
            if (maxOdds.length() > 13) {
                oddsText.setText(maxOdds.substring(0, 12) + "...");
            } else {
                oddsText.setText(maxOdds);
            }
            if (openBet.getBetType() != 2)
                posWinText.setText(CommonUtils.formatMoneyFloat(openBet.getRewardAmount()));
            else
                posWinText.setText("******");

            // Types "1" and "2" replace the reminder and rebet actions with a follow-up label.
            // Type "2" on a single also masks the odds and possible win set above.
            if (!CommonUtils.isBlank(openBet.getType())) {
                if (openBet.getType().equals("1")) {

                    followUpText.setVisibility(View.VISIBLE);
                    reminderLayout.setVisibility(View.GONE);
                    betAgainLayout.setVisibility(View.GONE);
                    followUpText.setText(MyApp.instance.getResources().getString(R.string.prediction_tab));

                } else if (openBet.getType().equals("2")) {
                    followUpText.setVisibility(View.VISIBLE);
                    reminderLayout.setVisibility(View.GONE);
                    betAgainLayout.setVisibility(View.GONE);
                    followUpText.setText(MyApp.instance.getResources().getString(R.string.pd_followed));
                    if (openBet.getBetType() == 0) {
                        oddsText.setText("******");
                        posWinText.setText("******");
                    }
                } else {
                    followUpText.setVisibility(View.GONE);
                    reminderLayout.setVisibility(View.VISIBLE);
                    betAgainLayout.setVisibility(View.VISIBLE);

                }
            } else {
                followUpText.setVisibility(View.GONE);
                reminderLayout.setVisibility(View.VISIBLE);
                betAgainLayout.setVisibility(View.VISIBLE);
            }

            // The cash-out and unavailable branches each set the visibility of their own views, so
            // a reused row never keeps the previous bet's state.
            if (openBet.isCanCashOut()) {
                cashOutLayout.setVisibility(View.VISIBLE);
                cashOutUnavailableLayout.setVisibility(View.GONE);
                unavailableHelpLayout.setVisibility(View.GONE);
                cashOutText.setVisibility(View.VISIBLE);
                cashOutText.setEnabled(true);
                // Formats the cash-out amount into the cashout_money string resource.
                String cashOut = getResources().getString(R.string.cashout_money, CommonUtils.formatMoneyFloat((float) openBet.getCashOutAmount()));
                cashOutText.setText(cashOut);

                if (openBet.isRecommend()) {
                    createStrategyText.setVisibility(View.VISIBLE);
                    if (openBet.getPointsRateInfo() != null && openBet.getPointsRateInfo().getRate() > 0) {
                        pointsLayout.setVisibility(View.VISIBLE);
                        // The rate is shown as a whole percent. For example, 0.25 gives (int) 25.0
                        // = 25. Rates of 0 or less hide the points badge.
                        pointsText.setText(String.format(MyApp.instance.getResources().getString(R.string.add_30),
                                String.valueOf((int) (openBet.getPointsRateInfo().getRate() * 100))));
                    } else {
                        pointsLayout.setVisibility(View.GONE);
                    }
                    enterView.setVisibility(View.VISIBLE);
                } else {
                    createStrategyText.setVisibility(View.GONE);
                    pointsLayout.setVisibility(View.GONE);
                    enterView.setVisibility(View.GONE);
                }
            } else {
                cashOutLayout.setVisibility(View.GONE);
                cashOutUnavailableLayout.setVisibility(View.VISIBLE);
                unavailableHelpLayout.setVisibility(View.VISIBLE);
                cashOutText.setVisibility(View.GONE);
                createStrategyText.setVisibility(View.GONE);
                pointsLayout.setVisibility(View.GONE);

                // Shows the unavailable cash-out state as disabled. The help row opens an
                // explanation dialog instead.
                cashOutUnavailableLayout.setEnabled(false);
                unavailableHelpLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog needs an Activity, so taps do nothing when the owner context
                        // is not an Activity.
                        if (null != getOwnerContext(OpenBetView.this) && getOwnerContext(OpenBetView.this) instanceof Activity) {
                            // The dialog is built once and reused on later taps, so its text keeps
                            // the GlobalData cash-out value read when it was first built.
                            if (null == cashOutDialog) {
                                cashOutDialog = new NormalDialog((Activity) getOwnerContext(OpenBetView.this), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cashOutDialog.dismiss();
                                    }
                                });
                                String title = MyApp.instance.getResources().getString(R.string.can_not_cash_out_in_the_following_situations);
                                String content = OpenBetView.this.getResources().getString(R.string.can_not_cash_out_in_the_following_situations_content) +
                                        GlobalData.getCashOut() +
                                        ".";
                                cashOutDialog.showTitledContent(title, content, 16, 12, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cashOutDialog.dismiss();
                                    }
                                });
                            }
                            cashOutDialog.show();
                        }
                    }
                });

                if (openBet.isRecommend()) {
                    createStrategyUnavailableText.setVisibility(View.VISIBLE);
                    if (openBet.getPointsRateInfo() != null && openBet.getPointsRateInfo().getRate() > 0) {
                        pointsUnavailableLayout.setVisibility(View.VISIBLE);
                        pointsUnavailableText.setText(String.format(MyApp.instance.getResources().getString(R.string.add_30),
                                String.valueOf((int) (openBet.getPointsRateInfo().getRate() * 100))));
                    } else {
                        pointsUnavailableLayout.setVisibility(View.GONE);
                    }
                    enterUnavailableView.setVisibility(View.VISIBLE);
                } else {
                    createStrategyUnavailableText.setVisibility(View.GONE);
                    pointsUnavailableLayout.setVisibility(View.GONE);
                    enterUnavailableView.setVisibility(View.GONE);
                }
            }
            // Stores the row position on the bet and tags the clickable texts with it, so clicks
            // go to the adapter's shared click listener along with the bet they belong to.
            openBet.setPosition(position);
            cashOutText.setTag(openBet);
            String commissionPercent = openBet.getCommissionPercent();
            // Both strategy labels get the same commission text, whichever one is visible.
            createStrategyText.setText(String.format(MyApp.instance.getResources().getString(R.string.win_10_more), commissionPercent));
            createStrategyUnavailableText.setText(String.format(MyApp.instance.getResources().getString(R.string.win_10_more), commissionPercent));
            createStrategyText.setTag(openBet);
            createStrategyUnavailableText.setTag(openBet);
            cashOutText.setOnClickListener(listener.getClickListener());
            createStrategyText.setOnClickListener(listener.getClickListener());
            createStrategyUnavailableText.setOnClickListener(listener.getClickListener());

            // Only an expanded bet shows the action menu and the selection list. The list is built
            // only in this case.
            if (openBet.isDetails) {
                buttonMenuLayout.setVisibility(View.VISIBLE);
                expandLayout.setVisibility(View.VISIBLE);
                hideImage.setImageDrawable(ownerContext.getResources().getDrawable(R.mipmap.expanded_bg));
                populateMatchList();
            } else {
                buttonMenuLayout.setVisibility(View.GONE);
                expandLayout.setVisibility(View.GONE);
                hideImage.setImageDrawable(ownerContext.getResources().getDrawable(R.mipmap.collapsed_bg));
            }
        } catch (Exception e) {
            CommonUtils.logException(e, 245);
        }
    }

    // Ends the refresh placeholder of the posted bet after the delay.
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads the bet from the message rather than from openBet, then redraws through the
            // adapter so the loading layout is replaced by the selections.
            OpenBet orderDecorator = (OpenBet) msg.obj;
            orderDecorator.setRefresh(false);
            listener.notifyDataSetChanged();
        }
    };

    /**
     * Static accessors let the anonymous listeners reach this view's fields.
     */
    public static Context getOwnerContext(OpenBetView view) {
        return view.ownerContext;
    }

    public static MatchReminderDialog getReminderDialog(OpenBetView view) {
        return view.reminderDialog;
    }

    public static NormalDialog getCashOutDialog(OpenBetView view) {
        return view.cashOutDialog;
    }

    public static OpenBet getOpenBet(OpenBetView view) {
        return view.openBet;
    }

    public static OpenBetAdapter getListener(OpenBetView view) {
        return view.listener;
    }

    public static void setCashOutDialog(OpenBetView view, NormalDialog cashOutDialog) {
        view.cashOutDialog = cashOutDialog;
    }

    public static long getWindowMillis() {
        return windowMillis;
    }
}
