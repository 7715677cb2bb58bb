/*
 * Shows the progress and result of placing a bet slip, or, in callback mode, places the slip with
 * no UI and passes the server reply to a PlaceBetCallback. showJalveDor stores the order values
 * and resets the per-order state, then calls requestPlaceBet, which builds the JSON order from the
 * JalveDorManager selections and posts it. Replies come back through apiHandler, which routes each
 * one by the "callback" string in the message data. An accepted regular order stays in the
 * processing state until an order-status poll, a WebSocket push or a countdown settles it, while a
 * bonus order is final on the placement reply. updateStatus switches the layout between processing
 * (0), success (1), failure (2) and balance fallback (4); on success it also asks for the
 * Christmas icon state and the lucky-refund info.
 */
package com.melnofen.android.widget.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.adjust.AdjustEvent2;
import com.melnofen.android.adjust.AdjustEventUtils;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.Bet;
import com.melnofen.android.api.bean.BetResponse;
import com.melnofen.android.api.bean.JalveDorItem;
import com.melnofen.android.api.bean.Bonus;
import com.melnofen.android.api.bean.Booking;
import com.melnofen.android.api.bean.ChristmasCheckInfo;
import com.melnofen.android.api.bean.LuckyInfo;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.api.bean.PointsRateInfo;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.service.ApiRetrofitInterface;
import com.melnofen.android.prediction.activity.PD_CreateActivity;
import com.melnofen.android.recevier.WebSocketReceiver;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.DeviceInfo;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.RebetUtils;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import app.betting.BetRecord;
import app.links.DeepLinkRouter;
import locale.LocaleContextWrapper;
import app.navigation.LinkNavigator;
import app.notification2.Logger;
import listener.BetResponseListener;
import app.sport.SportConfig;
import app.tracking.EventTracker;
import jalvedor.JalveDorManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one order at a time: every order field below is overwritten by the latest showJalveDor
 * call, so the handlers always act on the most recent order.
 */
public class JalveDorOrderDialog extends Dialog {

    /**
     * Selections of the current slip. requestPlaceBet sends one item per entry, except singles
     * whose stake falls outside stakeRange.
     */
    private ArrayList<JalveDorItem> jalveDorItems = null;
    private int betCount;
    /**
     * Total stake, sent as "amount". On display, exciseTax is subtracted from it unless the
     * country code is ke or tz.
     */
    private float stake;
    /**
     * Stake of the one "bets" entry in a multiple order; betCount becomes that entry's "num".
     */
    private float multipleStake;
    private String possibleWinText;
    /**
     * Shown in errorInfoText by updateAmounts for every non-success status. It is cleared for each
     * order so that a reason from an earlier order cannot reappear.
     */
    private String errorMessage = "";
    /**
     * Grouped, two decimals, and rounding set to DOWN in the constructor, so 12.349 shows as
     * "12.34" and 1234.5 as "1,234.50".
     */
    private DecimalFormat amountFormat = new DecimalFormat("#,##0.00");

    /**
     * Stays 1, the multiple branch in requestPlaceBet, until showJalveDor sets it; 0 builds a
     * singles order.
     */
    private int betType = 1;
    /**
     * Sent unchanged in the order JSON, together with couponBatchId. Analytics uses couponBatchId
     * as the discount name only when it is above zero, and an empty name otherwise.
     */
    private int couponId = 0;

    private int couponBatchId;

    /**
     * Sent as "payAmount" and logged as revenue on the first success of an order. Failure events
     * report it as the actual amount, except for bonus bets, which report 0.
     */
    private float payAmount;
    /**
     * Sent with the order and subtracted from stake for display outside ke and tz; for example,
     * stake 100 with tax 10 shows "90.00".
     */
    private float exciseTax;
    /**
     * Counts "wait" replies from order-status polling. Once the count passes 15, the next "wait"
     * fails the order. Reset for each placement in showJalveDor.
     */
    private int retryCount = 0;

    /**
     * Bet from a successful placement reply. It is null until one arrives and is reset for each
     * order; the booking code, lottery and prediction parts of the success layout read it.
     */
    public Bet bet = null;

    /**
     * 0 processing, 1 success, 2 failed, 3 server returned a changed bet list, 4 balance fallback.
     * It starts at 2 before any order is shown.
     */
    private int status = 2;

    /**
     * Index 0 is the minimum and index 1 the maximum single stake. With {10, 5000}, a single
     * staked at "5" is left out of the order.
     */
    private int[] stakeRange;

    /**
     * Filled only for replies 1109 and 1110, just before status becomes 3 and the dialog closes.
     */
    private BetPlacementData betData = null;
    /**
     * Set per order from showJalveDor. When true, ApiHandlePlaceBet hands the reply to
     * placeBetCallback and touches none of the order views.
     */
    private boolean isPlaceBetCallbackMode = false;
    private PlaceBetCallback placeBetCallback = null;

    public BetPlacementData getBetData() {
        return betData;
    }

    /**
     * Returns the last code set by updateStatus, showBalanceFallback or the 1109/1110 branch; 3
     * means getBetData holds the server's list.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Used only when showJalveDor runs in callback mode. The dialog is then never shown, and the
     * placement result goes here instead.
     */
    public interface PlaceBetCallback {
        void onSuccess2(String data);

        void onFailed2(String message);
    }

    /**
     * Picks the bonus endpoint and leaves out shareBy. It also makes a result-1 reply final, with
     * no polling, and shows the bonus success views.
     */
    private boolean isBonusBet;
    private Bonus bonus;
    private float bonusAmount;
    /**
     * Created on the first Rebet tap and reused for later taps.
     */
    private RebetUtils bookingRepository = null;
    /**
     * Set only after a successful rebet. consumeBonusFlag reads it and clears it.
     */
    private boolean bookingSuccess = false;

    public void setPlaceBetCallback(PlaceBetCallback placeBetCallback) {
        this.placeBetCallback = placeBetCallback;
    }

    /**
     * Web page from the Christmas check, opened when the icon click reply reports bindStatus "1".
     */
    private String bannerUrl;
    /**
     * Reported as "bets_actual_amount" in success events, while failure events use payAmount.
     */
    private float actualAmount;
    /**
     * Logs the revenue event once per order even when both a poll reply and a WebSocket push
     * report success. showJalveDor resets it.
     */
    private boolean successReported;

    /**
     * Server data for replies 1109 and 1110: the reply's info text and its bet list, each bet
     * keyed with JalveDorManager.makeBetKey.
     */
    public class BetPlacementData {
        public ArrayList<Bet> bets;
        public String info;
    }

    /**
     * Drives the wait for an accepted regular order: message 1 polls, message 2 starts the visible
     * countdown and message 3 ticks it. Success, failure and the countdown end remove the pending
     * messages so that no stale tick changes a settled order.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A poll only runs once a placement reply has stored bet.
                // ApiHandleCheckOrderStatus schedules the next poll 2000 ms later while the server
                // answers "wait".
                case 1:
                    if (bet != null) {
                        Api.checkOrderStatus(bet.id, apiHandler, "ApiHandleCheckOrderStatus");
                    }
                    break;
                case 2:
                    // Sent 3000 ms after acceptance, or after a failed request. The hint then
                    // counts down from 6.
                    waitSeconds = 6;
                    updateWaitHint();
                    waitHintText.setVisibility(View.VISIBLE);
                    countdownHandler.sendEmptyMessageDelayed(3, 1500);
                    break;
                case 3:
                    // A tick comes every 1500 ms, so the hint reads 6, 5, 4, 3, 2, 1 and the next
                    // tick fails the order. That is 9 s after the hint appeared, or 12 s after an
                    // accepted placement.
                    waitSeconds--;
                    if (waitSeconds <= 0) {
                        countdownHandler.removeMessages(1);
                        updateStatus(2);
                        // With the count above 15, a "wait" poll reply still in flight after this
                        // point fails the order instead of restarting polling.
                        retryCount = 16;
                        waitHintText.setVisibility(View.GONE);
                        countdownHandler.removeMessages(3);
                    } else {
                        updateWaitHint();
                        countdownHandler.sendEmptyMessageDelayed(3, 1500);
                    }
                    break;
            }
        }
    };

    /**
     * A Handler built without a Looper uses the Looper of the thread that constructs the dialog.
     * Each Api call passes the name of the method that should take its reply, and names with no
     * match here are dropped.
     */
    private Handler apiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String callback = msg.getData().getString("callback");
            if ("ApiHandlePlaceBet".equals(callback)) {
                ApiHandlePlaceBet(msg);
            } else if ("ApiHandleCheckOrderStatus".equals(callback)) {
                ApiHandleCheckOrderStatus(msg);
            } else if ("ApiHandleGetChristmasCheck".equals(callback)) {
                ApiHandleGetChristmasCheck(msg);
            } else if ("ApiHandleGetChristmasClick".equals(callback)) {
                ApiHandleGetChristmasClick(msg);
            } else if ("ApiHandleOrderBetLuckyInfo".equals(callback)) {
                ApiHandleOrderBetLuckyInfo(msg);
            } else if ("ApiHandleRecommendAutomaticPredictTrue".equals(callback)) {
                ApiHandleRecommendAutomaticPredictTrue(msg);
            } else if ("ApiHandleRecommendAutomaticPredictFalse".equals(callback)) {
                ApiHandleRecommendAutomaticPredictFalse(msg);
            }
        }
    };

    public void ApiHandleCheckOrderStatus(Message msg) {
        // Replies whose arg1 is not API_OK change nothing here; any countdown already running
        // still ends the wait.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof BetResponse) {
                    BetResponse betResponse = (BetResponse) response.data;
                    // Success clears all three countdown messages before switching the layout, so
                    // no later tick can turn the order into a failure.
                    if ("success".equals(betResponse.status)) {
                        waitHintText.setVisibility(View.GONE);
                        countdownHandler.removeMessages(1);
                        countdownHandler.removeMessages(2);
                        countdownHandler.removeMessages(3);
                        updateStatus(1);
                    } else if ("wait".equals(betResponse.status)) {
                        // Up to 16 "wait" replies each schedule another check 2000 ms later and
                        // raise the count; the 17th fails the order.
                        if (retryCount > 15) {
                            countdownHandler.removeMessages(1);
                            updateStatus(2);
                        } else {
                            updateStatus(0);
                            countdownHandler.sendEmptyMessageDelayed(1, 2000);
                            retryCount++;
                        }
                    } else {
                        waitHintText.setVisibility(View.GONE);
                        errorMessage = betResponse.reason;
                        countdownHandler.removeMessages(2);
                        countdownHandler.removeMessages(3);
                        updateStatus(2);
                    }
                } else {
                    waitHintText.setVisibility(View.GONE);
                    errorMessage = "Error";
                    countdownHandler.removeMessages(2);
                    countdownHandler.removeMessages(3);
                    updateStatus(2);
                }
            } else {
                waitHintText.setVisibility(View.GONE);
                errorMessage = response.info;
                countdownHandler.removeMessages(2);
                countdownHandler.removeMessages(3);
                updateStatus(2);
            }
        }
    }

    public void ApiHandleGetChristmasCheck(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof ChristmasCheckInfo) {
                    ChristmasCheckInfo checkInfo = (ChristmasCheckInfo) response.data;
                    // Code and banner are stored before the activity check, so the icon click
                    // handler has current values even when the view is not updated.
                    bannerUrl = checkInfo.getBannerUrlApp();
                    christmasCode = checkInfo.getCode();
                    String imageUrl = checkInfo.getImageUrl();

                    if (activity == null || activity.isDestroyed() || activity.isFinishing() || santaIcon == null || activity == null) {
                        return;
                    }
                    // Codes 1 and 2 show the icon; any other code hides it.
                    if(christmasCode == 1 || christmasCode == 2) {
                        santaIcon.setVisibility(View.VISIBLE);
                        if (activity != null) {
                            Glide.with(activity).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(santaIcon);
                        }
                        // The pulse scales the icon from 1 to 1.2 and back over 600 ms, and both
                        // child animators repeat without end.
                        ValueAnimator animator1 = ObjectAnimator.ofFloat(santaIcon, "scaleX", 1f, 1.2f, 1f);
                        ValueAnimator animator2 = ObjectAnimator.ofFloat(santaIcon, "scaleY", 1f, 1.2f, 1f);
                        animator1.setRepeatCount(ObjectAnimator.INFINITE);
                        animator1.setRepeatMode(ObjectAnimator.RESTART);
                        animator2.setRepeatCount(ObjectAnimator.INFINITE);
                        animator2.setRepeatMode(ObjectAnimator.RESTART);
                        // Cancels the previous pulse so that two sets never drive the same icon
                        // after repeated checks.
                        if (santaAnimatorSet != null) {
                            santaAnimatorSet.cancel();
                        }
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(animator1).with(animator2).after(0);
                        animatorSet.setDuration(600);
                        animatorSet.start();
                        // Kept so that onStart can restart the pulse and onStop can cancel it.
                        santaAnimatorSet = animatorSet;
                    }else{
                        santaIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    private int christmasCode; //圣诞图标状态码，1 和 2 时显示
    /**
     * Handles the reply to a tap on an unclaimed icon (code 1).
     */
    public void ApiHandleGetChristmasClick(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof String) {
                    String bindStatus = (String) response.data;
                    String appdataInfo =  response.info;

                    // "1" marks the icon as claimed, so later taps only show a toast, and it opens
                    // the stored banner page. Any other value shows the server's info text when
                    // there is one.
                    if (!CommonUtils.isBlank(bindStatus) && bindStatus.equals("1")) {
                        christmasCode = 2;

                        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("title", "Catch Santas WIN Bonus");
                        intent.putExtra("url", bannerUrl);
                        activity.startActivity(intent);
                    } else {
                        if (!CommonUtils.isBlank(appdataInfo)) {
                            ToastUtils.showToast(appdataInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the lucky-refund block that appears after success when bet.lotteryActive is set. Every
     * failure path hides the block and clears the Christmas background.
     */
    public void ApiHandleOrderBetLuckyInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof LuckyInfo) {
                    LuckyInfo luckyRefundGet = (LuckyInfo) response.data;
                    Double bonus = luckyRefundGet.getMoneyLottery();
                    List<String> luckySpins = luckyRefundGet.getLuckySpins();
                    // The block shows when there is a positive money amount, a non-empty spin
                    // list, or both.
                    if (bonus > 0 || (luckySpins!= null && luckySpins.size() > 0)) {
                        luckyRefundRoot.setVisibility(View.VISIBLE);

                        // Counts the rows shown, 1 or 2, so that the Christmas background can
                        // match the height.
                        int line = 0;
                        // Stored flag that switches on the red amount colour, the extra icons and
                        // the row-sized background.
                        boolean DuringChristmasActivities = SpUtils.getBoolean2("DuringChristmasActivities", false);

                        //有免退bonus
                        if (bonus > 0) {
                            luckyRefundBonusRoot.setVisibility(View.VISIBLE);

                            if (DuringChristmasActivities) {
                                luckyRefundBonus.setTextColor(MyApp.instance.getResources().getColor(R.color.color_E31310));
                                luckyRefundDoubleIcon.setVisibility(View.VISIBLE);
                                luckyRefundHatIcon.setVisibility(View.VISIBLE);
                            } else {
                                luckyRefundBonus.setTextColor(MyApp.instance.getResources().getColor(R.color.appOutComesColor));
                                luckyRefundDoubleIcon.setVisibility(View.GONE);
                                luckyRefundHatIcon.setVisibility(View.GONE);
                            }

                            // The amount is formatted without decimals and prefixed with "+" and
                            // the currency unit; for example, 1234.0 becomes "1,234" after that
                            // prefix.
                            luckyRefundBonus.setText(String.format(MyApp.instance.getResources().getString(R.string.creator_stake_value), "+" + CountryUtil.getCurrencyUnit(), CommonUtils.formatFloatWithPattern(Float.parseFloat("" + bonus), "#,##0")));

                            line++;
                        } else {
                            luckyRefundBonusRoot.setVisibility(View.GONE);
                        }

                        //有免退sn
                        if (luckySpins != null && luckySpins.size() > 0) {
                            // All spin views are shown first, and each size case then hides the
                            // ones it does not use.
                            luckyRefundSnRoot.setVisibility(View.VISIBLE);
                            luckyRefundSn2.setVisibility(View.VISIBLE);
                            luckyRefundSn3.setVisibility(View.VISIBLE);
                            luckyRefundSnNum.setVisibility(View.VISIBLE);

                            if (luckySpins.size() == 1) {
                                luckyRefundSn1.setText(luckySpins.get(0));
                                luckyRefundSn2.setVisibility(View.GONE);
                                luckyRefundSn3.setVisibility(View.GONE);
                                luckyRefundSnNum.setVisibility(View.GONE);
                            } else if (luckySpins.size() == 2) {
                                luckyRefundSn1.setText(luckySpins.get(0));
                                luckyRefundSn2.setText(luckySpins.get(1));
                                luckyRefundSn3.setVisibility(View.GONE);
                                luckyRefundSnNum.setVisibility(View.GONE);
                            } else if (luckySpins.size() == 3) {
                                luckyRefundSn1.setText(luckySpins.get(0));
                                luckyRefundSn2.setText(luckySpins.get(1));
                                luckyRefundSn3.setText(luckySpins.get(2));
                                luckyRefundSnNum.setVisibility(View.GONE);
                            } else {
                                // More than three spins show the first two and a count of the
                                // rest; 5 spins show two codes and "+3".
                                luckyRefundSn1.setText(luckySpins.get(0));
                                luckyRefundSn2.setText(luckySpins.get(1));
                                luckyRefundSn3.setVisibility(View.GONE);
                                luckyRefundSnNum.setText(String.format(MyApp.instance.getResources().getString(R.string.creator_stake_value), "+", String.valueOf(luckySpins.size() - 2)));
                            }

                            line++;
                        } else {
                            luckyRefundSnRoot.setVisibility(View.GONE);
                        }

                        if (DuringChristmasActivities) {
                            // One row gets the one-line background and two rows get the two-line
                            // one.
                            if (line == 1) {
                                luckyRefundChristmasRoot.setBackgroundResource(R.mipmap.icon_christmas_bet_dialog_one_line_bg);
                            } else {
                                luckyRefundChristmasRoot.setBackgroundResource(R.mipmap.icon_christmas_bet_dialog_two_line_bg);
                            }
                        } else {
                            luckyRefundChristmasRoot.setBackground(null);
                        }

                    } else {
                        luckyRefundRoot.setVisibility(View.GONE);
                        luckyRefundChristmasRoot.setBackground(null);
                    }
                } else {
                    luckyRefundRoot.setVisibility(View.GONE);
                    luckyRefundChristmasRoot.setBackground(null);
                }
            } else {
                luckyRefundRoot.setVisibility(View.GONE);
                luckyRefundChristmasRoot.setBackground(null);
            }
        }
    }

    //佣金子弹流转
    private LinearLayout luckyRefundRoot;
    private LinearLayout luckyRefundChristmasRoot;
    private ImageView luckyRefundDoubleIcon;
    private ImageView luckyRefundHatIcon;
    private LinearLayout luckyRefundBonusRoot;//佣金流转
    private LinearLayout luckyRefundSnRoot;//幸运流转
    private TextView luckyRefundDetails;//详情按钮
    private TextView luckyRefundBonus;//佣金金额
    private TextView luckyRefundSn1;//sn奖励一
    private TextView luckyRefundSn2;//sn奖励二
    private TextView luckyRefundSn3;//sn奖励三
    private TextView luckyRefundSnNum;

    /**
     * Each switch direction uses its own callback name, so the reply handler knows which value to
     * store.
     */
    public void ApiHandleRecommendAutomaticPredictTrue(Message msg) {
        saveAutomaticPredict(msg, true);
    }

    public void ApiHandleRecommendAutomaticPredictFalse(Message msg) {
        saveAutomaticPredict(msg, false);
    }


    /**
     * Handles the placement reply in one of three modes: callback, bonus or regular. Any exception
     * while handling it is logged with code 240 and leaves the layout as it was.
     */
    public void ApiHandlePlaceBet(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            try {
                MelnofenResponse result = (MelnofenResponse) msg.obj;
                // Any API_OK reply clears the stored shareBy value, so it goes out with at most
                // one order.
                SpUtils.putString("BOOKING_CODE_SHARE_BY_VALUE", "");
                if (isPlaceBetCallbackMode) {
                    // onSuccess2 is only called when result is 1 and the data is a String; result
                    // 1 with other data reaches neither callback.
                    if (result.result == 1) {
                        if (result.data instanceof String) {
                            String data = (String) result.data;
                            if (placeBetCallback != null) {
                                placeBetCallback.onSuccess2(data);
                            }
                        }
                    } else {
                        if (placeBetCallback != null) {
                            placeBetCallback.onFailed2(result.info);
                        }
                    }
                } else if (isBonusBet) {
                    // A bonus order is final here: success shows at once, without polling or
                    // countdown.
                    if (result.result == 1) {
                        if (result.data instanceof Bet) {
                            bet = (Bet) result.data;
                        }
                        updateStatus(1);
                    } else if (result.result == 1103) {
                        errorMessage = activity.getResources().getString(R.string.bet_error_for_odds_change);
                        if (result.data instanceof ArrayList) {
                            ArrayList<Bet> items = (ArrayList<Bet>) result.data;
                            updateOddsStatus(items);
                        }
                        updateStatus(2);
                    } else if (result.result == 1102) {
                        // info is used as a format string with the bet's minimum and maximum
                        // amounts; text with no placeholders stays unchanged. A formatting error
                        // still fails the order.
                        try {
                            errorMessage = result.info;
                            if (result.data instanceof Bet) {
                                Bet bet = (Bet) result.data;
                                String minParam = bet.minAmount + "";
                                String maxParam = bet.maxAmount + "";
                                errorMessage = String.format(errorMessage, minParam, maxParam);
                            }
                            updateStatus(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                            updateStatus(2);
                        }
                    } else if (result.result == 1109 || result.result == 1110) {
                        if (result.data instanceof ArrayList) {
                            ArrayList<Bet> items = (ArrayList<Bet>) result.data;
                            buildBetData(result.info, items);
                        }
                        status = 3;
                        dismiss();
                    } else if (result.result == 5001) {
                        errorMessage = result.info;
                        showBalanceFallback(4, errorMessage);
                    } else {
                        errorMessage = result.info;
                        updateStatus(2);
                    }
                } else {
                    if (result.result == 1) {
                        if (result.data instanceof Bet) {
                            bet = (Bet) result.data;
                        }
                        // A regular order that the server accepts enters processing. Polling
                        // starts at once and the visible countdown starts 3000 ms later.
                        updateStatus(0);
                        countdownHandler.sendEmptyMessage(1);
                        countdownHandler.sendEmptyMessageDelayed(2, 3000);
                    } else if (result.result == 1103) {
                        errorMessage = activity.getResources().getString(R.string.bet_error_for_odds_change);
                        if (result.data instanceof ArrayList) {
                            ArrayList<Bet> items = (ArrayList<Bet>) result.data;
                            updateOddsStatus(items);
                        }
                        updateStatus(2);
                    } else if (result.result == 1102) {
                        try {
                            errorMessage = result.info;
                            if (result.data instanceof Bet) {
                                Bet bet = (Bet) result.data;
                                String minParam = bet.minAmount + "";
                                String maxParam = bet.maxAmount + "";
                                errorMessage = String.format(errorMessage, minParam, maxParam);
                            }
                            updateStatus(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                            updateStatus(2);
                        }
                    } else if (result.result == 1109 || result.result == 1110) {
                        if (result.data instanceof ArrayList) {
                            ArrayList<Bet> items = (ArrayList<Bet>) result.data;
                            buildBetData(result.info, items);
                        }
                        status = 3;
                        dismiss();
                    } else {
                        errorMessage = result.info;
                        updateStatus(2);
                    }
                }
            } catch (Exception e) {
                CommonUtils.logException(e, 241);
            }
        } else {
            if (isPlaceBetCallbackMode && placeBetCallback != null) {
                placeBetCallback.onFailed2("Error");
            }
            countdownHandler.sendEmptyMessageDelayed(2, 3000);
        }
    }

    /**
     * Closes the automatic-predict tip popup when its text is tapped.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.automatic_predict_tip_tv && automaticPredictDialog != null && automaticPredictDialog.isShowing()) {
                automaticPredictDialog.dismiss();
            }
        }
    };

    /**
     * After a successful save, updates the cached user's automaticPredict and stores the user
     * again through UserSession.onLogin, so the switch starts in that state the next time a dialog
     * is built.
     */
    public final void saveAutomaticPredict(Message msg, boolean recommend) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse result = (MelnofenResponse) msg.obj;
            if (result.result == 1) {
                UserInfo userInfo = UserSession.getUserInfo();
                if (userInfo != null) {
                    userInfo.automaticPredict = recommend;
                    UserSession.onLogin(JSON.toJSONString(userInfo));
                }
            }
        }
    }

    public final void openLottery() {
        // Opens the lottery link only when bet has one, and closes the dialog in either case.
        if (!CommonUtils.isBlank(bet.lotteryUrl)) {

            DeepLinkRouter.open(activity, bet.lotteryUrl);
        }
        dismiss();
    }

    /**
     * Returns true once after a successful rebet and false on later calls until the next one.
     */
    public boolean consumeBonusFlag() {
        if (bookingSuccess) {
            bookingSuccess = false;
            return true;
        } else {
            return false;
        }
    }

    public String getLotteryTotal() {
        // Returns the lottery total only when lotteryAdd parses to a number above zero.
        if (bet != null && Integer.parseInt(bet.lotteryAdd) > 0) {
            return bet.lotteryTotal;
        }
        return null;
    }

    /**
     * Rewrites each bet's betId with the same makeBetKey fields used by updateOddsStatus, so the
     * ids match the keys JalveDorManager uses for the slip.
     */
    public final void buildBetData(String info, ArrayList<Bet> bets) {
        betData = new BetPlacementData();
        betData.info = info;
        for (Bet bet : bets) {
            String betKey = JalveDorManager.makeBetKey(bet.producer + "", bet.eventId, bet.marketId, bet.specifiers, bet.outcomeId);
            bet.betId = betKey;
        }
        betData.bets = bets;
    }

    private View.OnClickListener clickListener;
    private Activity activity;
    private LinearLayout orderContainer;
    private TextView continueBettingButton;
    private final LinearLayout bonusSuccessContainer;
    private final ImageView bonusCloseIcon;
    private final TextView bonusContinueButton;
    private final TextView bonusDetailsButton;
    private final TextView winningDesText;
    private LinearLayout bonusRecordFlowContainer;
    private LinearLayout bonusSecondButtonContainer;
    private LinearLayout bonusFirstButtonContainer;
    private TextView bonusRecordFlowText;
    private TextView totalStakeBonusText;
    private TextView possibleWinBonusText;
    private TextView withoutTaxBonusText;
    private TextView stakeAfterTaxBonusText;

    private final RelativeLayout giftInfoContainer;
    private TextView ticketGiftText;
    private FrameLayout predictionContainer;
    private final TextView predictionText;
    private LinearLayout pointsContainer;
    private LinearLayout automaticPredictContainer;

    private View possiblePointsRow;

    private ImageView automaticPredictTip;
    private AutomaticPredictTipPopup automaticPredictDialog;
    private TextView pointsText;
    private Switch automaticPredictSwitch;

    private TextView possiblePointsText;
    private TextView totalGiftText;

    /**
     * context must be an Activity, because it is cast to one for navigation and window sizing.
     */
    public JalveDorOrderDialog(Context context, View.OnClickListener click) {
        super(context, R.style.dialog);
        amountFormat.setRoundingMode(RoundingMode.DOWN);

        clickListener = click;
        activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_place_order, null, false);
        setContentView(view);
        luckyRefundRoot = view.findViewById(R.id.ll_lucky_refund_root);
        luckyRefundChristmasRoot = view.findViewById(R.id.ll_lucky_refund_christmas_root);
        luckyRefundDoubleIcon = view.findViewById(R.id.iv_lucky_refund_christmas_double);
        luckyRefundHatIcon = view.findViewById(R.id.iv_lucky_refund_christmas_hat);
        luckyRefundBonusRoot = view.findViewById(R.id.ll_lucky_refund_bonus);
        luckyRefundSnRoot = view.findViewById(R.id.ll_lucky_refund_sn);
        luckyRefundDetails = view.findViewById(R.id.tv_lucky_refund_details);
        luckyRefundBonus = view.findViewById(R.id.tv_lucky_refund_bonus);
        luckyRefundSn1 = view.findViewById(R.id.tv_lucky_refund_sn1);
        luckyRefundSn2 = view.findViewById(R.id.tv_lucky_refund_sn2);
        luckyRefundSn3 = view.findViewById(R.id.tv_lucky_refund_sn3);
        luckyRefundSnNum = view.findViewById(R.id.tv_lucky_refund_sn_num);
        bonusRecordFlowContainer = view.findViewById(R.id.bonus_record_flow_des_ll);
        bonusRecordFlowText = view.findViewById(R.id.bonus_record_flow_des_tv);
        bonusFirstButtonContainer = view.findViewById(R.id.dialog_bonus_btn_fir_ll);
        bonusSecondButtonContainer = view.findViewById(R.id.dialog_bonus_btn_sed_ll);
        bonusCloseIcon = view.findViewById(R.id.dialog_bonus_close_iv);

        giftInfoContainer = view.findViewById(R.id.gift_info_container);
        ticketGiftText = view.findViewById(R.id.ticket_gift);
        possiblePointsRow = view.findViewById(R.id.rl_possible_points);
        // Tapping the possible-points row opens the points mall and closes this dialog.
        possiblePointsRow.setOnClickListener(v -> openPointsMall(context, v));
        possiblePointsText = view.findViewById(R.id.jalvedor_order_possible_points);

        // With no listener, the two balance fallback buttons do nothing when tapped.
        if (click != null) {
            bonusFirstButtonContainer.setOnClickListener(click);
            bonusSecondButtonContainer.setOnClickListener(click);
        }
        // The close icon is the only visible way out of the balance fallback state.
        bonusCloseIcon.setOnClickListener(this::onCloseClick);
        stakeAfterTaxRow = view.findViewById(R.id.rl_jalvedor_order_stake_after_tax);
        stakeAfterTaxText = view.findViewById(R.id.jalvedor_order_stake_after_tax);
        stakeAfterTaxBonusText = view.findViewById(R.id.jalvedor_order_stake_after_tax_bonus);
        withoutTaxRow = view.findViewById(R.id.rl_jalvedor_order_without_holding_tax);
        withoutTaxText = view.findViewById(R.id.jalvedor_order_without_holding_tax);
        withoutTaxBonusText = view.findViewById(R.id.jalvedor_order_without_holding_tax_bonus);
        bookingCodeContainer = view.findViewById(R.id.jalvedor_order_booking_code_contain);

        luckyRefundDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLottery();
            }
        });


        loadingView = view.findViewById(R.id.jalvedor_order_loading);
        statusIcon = view.findViewById(R.id.jalvedor_order_dialog_icon);
        statusText = view.findViewById(R.id.jalvedor_order_status);

        waitHintText = view.findViewById(R.id.waiting_time_tv);
        okButton = view.findViewById(R.id.jalvedor_order_ok);
        rebetButton = view.findViewById(R.id.jalvedor_order_rebet);
        orderContainer = view.findViewById(R.id.jalvedor_order_container);
        continueBettingButton = findViewById(R.id.jalvedor_order_continue_betting);
        bonusSuccessContainer = view.findViewById(R.id.bonus_bet_success);
        bonusContinueButton = view.findViewById(R.id.bonus_continue_beting);
        bonusDetailsButton = view.findViewById(R.id.bonus_details);
        predictionContainer = view.findViewById(R.id.jalvedor_order_prediction);
        pointsContainer = view.findViewById(R.id.jalvedor_order_points);
        pointsText = view.findViewById(R.id.tv_jalvedor_order_points);
        predictionText = view.findViewById(R.id.tv_jalvedor_order_prediction);


        automaticPredictContainer = view.findViewById(R.id.automatic_predict_ll);
        automaticPredictTip = view.findViewById(R.id.automatic_predict_tip);

        automaticPredictTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new tip popup is inflated for each tap and kept so that dialogClickListener
                // can close it.
                View dialogLayoutView = LayoutInflater.from(activity).inflate(R.layout.tautomatic_predict_dialog_layout, null);
                automaticPredictDialog = new AutomaticPredictTipPopup(activity, dialogLayoutView, dialogClickListener);
                automaticPredictDialog.showAtAnchor(automaticPredictTip);
            }
        });

        automaticPredictSwitch = view.findViewById(R.id.automatic_predict_sw);
        // The switch gets its state before its listener is attached, so this first setChecked
        // sends no request.
        UserInfo userInfo = UserSession.getUserInfo();
        if(userInfo != null){
            automaticPredictSwitch.setChecked(userInfo.automaticPredict);
        }

        automaticPredictSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked) {
                    automaticPredictSwitch.setText(MyApp.instance.getResources().getString(R.string.on));
                    Api.recommendAutomaticPredict(apiHandler, isChecked,
                            "ApiHandleRecommendAutomaticPredictTrue");
                } else {
                    automaticPredictSwitch.setText(MyApp.instance.getResources().getString(R.string.off));
                    Api.recommendAutomaticPredict(apiHandler, isChecked,
                            "ApiHandleRecommendAutomaticPredictFalse");
                }
            }
        });

        errorInfoText = view.findViewById(R.id.jalvedor_order_error_info);
        winningDesText = view.findViewById(R.id.bonus_winning_des);
        detailsContainer = view.findViewById(R.id.jalvedor_order_details_container);

        totalStakeText = view.findViewById(R.id.jalvedor_order_total_stake);
        totalStakeBonusText = view.findViewById(R.id.jalvedor_order_total_stake_bonus);
        giftBonusRow = view.findViewById(R.id.gift_bonus_rl);
        totalGiftText = view.findViewById(R.id.jalvedor_order_total_gift);

        possibleWinText2 = view.findViewById(R.id.jalvedor_order_possible_win);
        possibleWinBonusText = view.findViewById(R.id.jalvedor_order_possible_win_bonus);
        bookingCodeText = view.findViewById(R.id.jalvedor_order_booking_code);

        bookingCodeCopyText = view.findViewById(R.id.jalvedor_order_booking_code_copy);

        santaIcon = view.findViewById(R.id.father_christmas_iv_2);
        santaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored so that one tap cannot send several click
                // requests.
                if (RapidTapGuard.isRapidTap()) {
                    return;
                }
                if (activity == null) {
                    return;
                }

                // Guests are sent to login instead of claiming the icon.
                if (!UserSession.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }

                // 未激活 请求点击接口
                if (christmasCode == 1) {
                    Api.getChristmasClick(apiHandler, "4", "ApiHandleGetChristmasClick");
                    // 已激活 toast
                } else if  (christmasCode == 2) {
                    ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.you_have_already_got_this_santa));
                } else {
                    // Any code other than 1 or 2 hides the icon on tap.
                    santaIcon.setVisibility(View.GONE);
                }

            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.logEventWithParams("Jalvedor_Layer_Place_Bet_Success",
                        bundle -> bundle.putString("icon_name", "OK"));
                dismiss();
            }
        });

        rebetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.logEventWithParams("Jalvedor_Layer_Place_Bet_Success",
                        bundle -> bundle.putString("icon_name", "Rebet"));

                // Rebet needs a placed bet's booking code. On success the dialog closes and the
                // flag for consumeBonusFlag is set; on failure a toast shows and the dialog stays
                // open.
                if (bet != null) {
                    if (bookingRepository == null) bookingRepository = new RebetUtils();
                    bookingRepository.tryToRebet((AppCompatActivity) activity, bet.bookingCode, new ApiRetrofitInterface<List<Booking>>() {
                        @Override
                        public void onSuccess(@Nullable List<Booking> bookings) {
                            dismiss();
                            bookingSuccess = true;
                        }

                        @Override
                        public void onFailed(@NonNull String s, @Nullable String s1) {
                            ToastUtils.showToastCentered(activity.getResources().getString(R.string.all_markets_are_not_available));
                        }
                    });
                }
            }
        });

        continueBettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        bonusContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        bonusDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkNavigator.openWebPage(activity, "sportBonus");
                dismiss();
            }
        });

        // Opens prediction creation with the bet's order record. The container only shows when bet
        // is recommended and has an order record.
        predictionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.logEventWithParams("Jalvedor_Layer_Place_Bet_Success",
                        bundle -> bundle.putString("icon_name", "WinMore"));
                Intent intent = new Intent(activity, PD_CreateActivity.class);
                intent.putExtra(PD_CreateActivity.orderVoExtraKey, bet.orderVo);
                activity.startActivity(intent);
                dismiss();
            }
        });


        bookingCodeCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the placed bet's booking code; the copy control is only visible when bet
                // is set.
                ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                String bookingCode = bet.bookingCode;
                clip.setText(bookingCode);
                String copiedText = "Copied successfully";
                ToastUtils.showToast(copiedText);
            }
        });

        // Back presses do not close the dialog; the order has to be closed through its buttons or
        // icons.
        setCancelable(false);
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Makes the window as wide as the default display.
        lp.width = d.getWidth();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    private void openPointsMall(Context context, View v) {
        // Builds the points mall address from Api.LINK_HOST and the current language, for example
        // "/activity/pointsmall.html?language=en#/".
        String url = Api.LINK_HOST + String.format("/activity/pointsmall.html?language=%s#/", LocaleContextWrapper.getInstance().getLanguage());

        LinkNavigator.openWebView((Activity) context, true, "Rewardhub", url);
        dismiss();
    }

    /**
     * Fills the success event: discount name, Single for betType 0 and Multiple otherwise, stake
     * and actualAmount.
     */
    private void fillSuccessParams(Bundle bundle) {
        String disCountName = couponBatchId > 0 ? couponBatchId + "" : "";
        bundle.putString("discount_name", disCountName);
        bundle.putString("bets_type", betType == 0 ? "Single" : "Multiple");
        bundle.putString("bets_amount", String.valueOf(stake));
        bundle.putString("bets_actual_amount", String.valueOf(actualAmount));
        bundle.putString("result_name", "Success");
    }
    private void fillFailParams(Bundle bundle) {
        // Bonus bets report 0 as the amount actually paid.
        float realAmount = payAmount;
        if (isBonusBet) realAmount = 0;
        String disCountName = couponBatchId > 0 ? couponBatchId + "" : "";
        bundle.putString("discount_name", disCountName);
        bundle.putString("bets_type", betType == 0 ? "Single" : "Multiple");
        bundle.putString("bets_amount", String.valueOf(stake));
        bundle.putString("bets_actual_amount", String.valueOf(realAmount));
        bundle.putString("result_name", "Fail");
    }



    /**
     * cancel runs any cancel listener set on the dialog before closing it.
     */
    private void onCloseClick(View v) {
        JalveDorOrderDialog.this.cancel();
    }


    /**
     * oddsStatus 2 replaces the selection's odds with realOdds, 1 deactivates the selection, and
     * any other value leaves it unchanged.
     */
    public final void updateOddsStatus(ArrayList<Bet> items) {
        for (Bet bet : items) {
            String betKey = JalveDorManager.makeBetKey(bet.producer + "", bet.eventId, bet.marketId, bet.specifiers, bet.outcomeId);
            if (bet.oddsStatus == 2) {
                JalveDorManager.updateOdds(betKey, (float) bet.realOdds);
            } else if (bet.oddsStatus == 1) {
                JalveDorManager.setOutcomeActive(betKey, false);
            }
        }
    }

    /**
     * Moves the dialog into a status. It hides the shared buttons first, so each branch only has
     * to show its own. Codes other than 0, 1, 2 and 4 change only status and those hidden buttons.
     */
    public final synchronized void updateStatus(int statusCode) {
        Logger.logDefault("updateStatus:" + statusCode);
        continueBettingButton.setVisibility(View.GONE);
        orderContainer.setVisibility(View.GONE);
        bonusFirstButtonContainer.setVisibility(View.GONE);
        bonusSecondButtonContainer.setVisibility(View.GONE);
        status = statusCode;
        if (statusCode == 0) {
            loadingView.setVisibility(View.VISIBLE);
            errorInfoText.setVisibility(View.GONE);
            statusIcon.setVisibility(View.GONE);
            detailsContainer.setVisibility(View.VISIBLE);
            statusText.setText(getContext().getResources().getString(R.string.order_processing));
            updateAmounts(statusCode);
        } else if (statusCode == 1) {

            // Logs payAmount as revenue on the first success of the order only.
            if (!successReported) {
                successReported = true;
                Logger.logDefault("updateStatus2:"  + statusCode);
                AdjustEventUtils.INSTANCE.logRevenueEvent(AdjustEvent2.GSAREL_BETTING_SUCCESS, payAmount);
            }

            // Every success asks for the Christmas icon state, which ApiHandleGetChristmasCheck
            // then applies.
            Api.getChristmasCheck(apiHandler, "4", "ApiHandleGetChristmasCheck");
            loadingView.setVisibility(View.GONE);
            if (isBonusBet) {
                winningDesText.setVisibility(View.VISIBLE);
                bonusSuccessContainer.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.VISIBLE);
                stakeAfterTaxBonusText.setVisibility(View.VISIBLE);
                possibleWinBonusText.setVisibility(View.VISIBLE);
                totalStakeBonusText.setVisibility(View.VISIBLE);
                withoutTaxBonusText.setVisibility(View.VISIBLE);
                // The bonus record-flow note shows only when bet is known and its recordFlow is
                // false.
                if (bet != null && !bet.recordFlow) {
                    bonusRecordFlowContainer.setVisibility(View.VISIBLE);
                } else {
                    bonusRecordFlowContainer.setVisibility(View.GONE);
                }
            } else {
                winningDesText.setVisibility(View.GONE);
                statusIcon.setVisibility(View.GONE);
                bonusSuccessContainer.setVisibility(View.GONE);
                orderContainer.setVisibility(View.VISIBLE);
            }
            statusIcon.setBackground(getContext().getResources().getDrawable(R.mipmap.order_success));
            errorInfoText.setVisibility(View.GONE);
            detailsContainer.setVisibility(View.VISIBLE);
            updateAmounts(statusCode);
            statusText.setText(getContext().getResources().getString(R.string.order_success));

            //调用查询Bet的抬头金奖励
            if (bet != null && bet.lotteryActive) {
                Api.orderBetLuckyInfo(bet.id, apiHandler, "ApiHandleOrderBetLuckyInfo");
            } else {
                statusIcon.setVisibility(View.VISIBLE);
            }



            //礼物金
            if (bet != null) {
                BetRecord orderVo = bet.orderVo;
                if (orderVo != null) {
                    double couponAmount = orderVo.getCouponAmount();
                    // A coupon amount of 0 hides the gift row. Otherwise the row only shows when
                    // the order record has a coupon, and type 6 uses the possible-win wording
                    // while other types use the stake wording.
                    if (couponAmount == 0) {
                        giftInfoContainer.setVisibility(View.GONE);
                    } else {
                        if (orderVo.getCouponVo() != null) {
                            giftInfoContainer.setVisibility(View.VISIBLE);
                            if (orderVo.getCouponVo().getType() == 6) {
                                ticketGiftText.setText(String.format(MyApp.instance.getResources().getString(R.string.pos_win_word),
                                        CommonUtils.formatMoneyDouble(couponAmount)));
                            } else {
                                ticketGiftText.setText(String.format(MyApp.instance.getResources().getString(R.string.stake_word),
                                        CommonUtils.formatMoneyDouble(couponAmount)));
                            }
                        }
                    }

                }
            }

            //win 10 more发单成功
            if (bet != null && bet.recommend && bet.orderVo != null) {
                UserInfo userInfo = UserSession.getUserInfo();
                if(userInfo != null) {
                    predictionContainer.setVisibility(View.VISIBLE);
                    automaticPredictContainer.setVisibility(View.VISIBLE);
                    predictionText.setText(String.format(MyApp.instance.getResources().getString(R.string.win_10_more), bet.commissionPercent));

                    // 推荐发单积分奖励
                    PointsRateInfo pointsRateInfo = bet.pointsRateInfo;
                    if (pointsRateInfo != null && pointsRateInfo.getRate() > 0) {
                        pointsContainer.setVisibility(View.VISIBLE);
                        // The rate is shown as a whole percent, so 0.3 becomes "30" and 0.255
                        // becomes "25".
                        pointsText.setText(String.format(MyApp.instance.getResources().getString(R.string.add_30_points), String.valueOf((int)(bet.pointsRateInfo.getRate() * 100))));
                    } else {
                        pointsContainer.setVisibility(View.GONE);
                    }
                }
            } else {
                predictionContainer.setVisibility(View.GONE);
                automaticPredictContainer.setVisibility(View.GONE);
            }

            // The points row shows only when possiblePoints is a number above zero.
            if (bet != null && !TextUtils.isEmpty(bet.possiblePoints) && Integer.parseInt(bet.possiblePoints) > 0) {
                possiblePointsRow.setVisibility(View.VISIBLE);
                possiblePointsText.setText(bet.possiblePoints);
            } else {
                possiblePointsRow.setVisibility(View.GONE);
            }

        } else if (statusCode == 2) {
            // Failure hides the details and shows the error text and the continue-betting button.
            loadingView.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setBackground(getContext().getResources().getDrawable(R.mipmap.order_failed));
            errorInfoText.setVisibility(View.VISIBLE);
            detailsContainer.setVisibility(View.GONE);
            continueBettingButton.setVisibility(View.VISIBLE);
            updateAmounts(statusCode);
            statusText.setText(getContext().getResources().getString(R.string.order_failed));
        } else if (statusCode == 4) {
            loadingView.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setBackground(getContext().getResources().getDrawable(R.mipmap.order_failed));
            errorInfoText.setVisibility(View.VISIBLE);
            detailsContainer.setVisibility(View.GONE);
            continueBettingButton.setVisibility(View.VISIBLE);
            updateAmounts(statusCode);
            statusText.setText(getContext().getResources().getString(R.string.order_failed));
        }
    }

    /**
     * Balance fallback for a bonus order: the server text becomes the title and the two buttons
     * use the listener passed to the constructor. Unlike updateStatus, it logs no result event and
     * leaves the shared buttons as they were.
     */
    public final void showBalanceFallback(int statusCode, String displayName) {
        status = statusCode;
        if (statusCode == 4) {
            loadingView.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setBackground(getContext().getResources().getDrawable(R.mipmap.order_failed));
            errorInfoText.setVisibility(View.VISIBLE);
            detailsContainer.setVisibility(View.GONE);
            statusText.setText(displayName);
            errorInfoText.setText(getContext().getResources().getString(R.string.you_can_switch_to_pay_with_your_account_balance));
            bonusCloseIcon.setVisibility(View.VISIBLE);
            bonusFirstButtonContainer.setVisibility(View.VISIBLE);
            bonusSecondButtonContainer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Statuses 0 and 1 fill the amounts and the booking code, and only 1 logs the success event.
     * Every other status logs the failure event and shows errorMessage.
     */
    public final void updateAmounts(int status) {
        if (status == 1 || status == 0) {
            if (status == 1) {
                EventTracker.logEventWithParams("Jalvedor_Layer_Place_Bet_Result",
                        bundle -> fillSuccessParams(bundle));
            }

            // In ke and tz the full stake is shown; elsewhere, stake 100 with excise 10 shows
            // "90.00".
            if (UserSession.getCountryCode().equals("ke")
                    || UserSession.getCountryCode().equals("tz")) {
                totalStakeText.setText(amountFormat.format(stake));
            } else {
                totalStakeText.setText(amountFormat.format(stake - exciseTax));
            }

            possibleWinText2.setText(possibleWinText);
            // During processing bet is usually still null, so the booking code stays empty and its
            // copy control is invisible.
            if (bet == null) {
                bookingCodeText.setText("");
                bookingCodeCopyText.setVisibility(View.INVISIBLE);
            } else {
                bookingCodeText.setText(bet.bookingCode);
                bookingCodeCopyText.setVisibility(View.VISIBLE);
            }

        } else {
            EventTracker.logEventWithParams("Jalvedor_Layer_Place_Bet_Result",
                    bundle -> fillFailParams(bundle));

            errorInfoText.setText(errorMessage);
        }
    }

    /**
     * Only a positive amount updates the gift text; zero or less leaves the previous text in
     * place.
     */
    public void setBonusAmount(float bonusAmount) {
        this.bonusAmount = bonusAmount;
        if (bonusAmount > 0) {
            totalGiftText.setText("+" + CommonUtils.formatMoneyFloat(bonusAmount));
        }
    }

    /**
     * Starts a placement with a new order. The per-order state has to be reset before
     * requestPlaceBet runs, because the placement reply and later polls read these fields.
     */
    public void showJalveDor(boolean isPlaceBetCallback, ArrayList<JalveDorItem> jalveDorItems, int betCount, float stake, float multipleStake, String possibleWinText2, int betType,
                            int couponId, int couponBatchId, float payAmount, float exciseTax, int[] stakeRange, Bonus bonus, String withoutTaxText, boolean showWithoutTax, boolean isBonusBet, float actualAmount) { //withoutTax 不可退税的文本
        this.jalveDorItems = jalveDorItems;
        this.stake = stake;
        this.betCount = betCount;
        this.multipleStake = multipleStake;
        this.possibleWinText = possibleWinText2;
        this.betType = betType;
        this.couponId = couponId;
        this.couponBatchId = couponBatchId;
        this.payAmount = payAmount;
        this.exciseTax = exciseTax;
        // Clears the poll count, the error, the earlier bet and the success guard, so nothing from
        // the previous order leaks into this one.
        this.retryCount = 0;
        this.errorMessage = "";
        this.bet = null;
        this.stakeRange = stakeRange;
        this.isPlaceBetCallbackMode = isPlaceBetCallback;
        this.bonus = bonus;
        this.isBonusBet = isBonusBet;
        this.actualAmount = actualAmount;

        this.successReported = false;

        // Callback mode only sends the request: no WebSocket listener, no layout change and no
        // show.
        if (isPlaceBetCallback) {
            requestPlaceBet(isBonusBet);
        } else {
            // The listener is added before the request goes out, so an early push result can still
            // reach the dialog; onStop removes it.
            WebSocketReceiver.addBetListener(webSocketCallback);
            updateStatus(0);
            this.show();
            requestPlaceBet(isBonusBet);
        }
        if (stakeAfterTaxText != null) {
            stakeAfterTaxText.setText(amountFormat.format((stake - exciseTax)));
        }
        // Non-bonus orders show the without-tax row and the booking code in ke, tz, ug and gh, and
        // the stake-after-tax row only in ke and tz. Bonus orders, and orders in any other
        // country, hide all three.
        if (UserSession.getCountryCode().equals("ke")
                || UserSession.getCountryCode().equals("tz")
                || UserSession.getCountryCode().equals("ug")) {
            if (isBonusBet) {
                stakeAfterTaxRow.setVisibility(View.GONE);
                withoutTaxRow.setVisibility(View.GONE);
                bookingCodeContainer.setVisibility(View.GONE);
            } else {
                if (UserSession.getCountryCode().equals("ug")) {
                    stakeAfterTaxRow.setVisibility(View.GONE);
                } else {
                    stakeAfterTaxRow.setVisibility(View.VISIBLE);
                }
                withoutTaxRow.setVisibility(View.VISIBLE);
                bookingCodeContainer.setVisibility(View.VISIBLE);
            }
        } else if (UserSession.getCountryCode().equals("gh")) {
            if (isBonusBet) {
                stakeAfterTaxRow.setVisibility(View.GONE);
                withoutTaxRow.setVisibility(View.GONE);
                bookingCodeContainer.setVisibility(View.GONE);
            } else {
                stakeAfterTaxRow.setVisibility(View.GONE); //隐藏
                withoutTaxRow.setVisibility(View.VISIBLE);
                bookingCodeContainer.setVisibility(View.VISIBLE);
            }
        } else {
            stakeAfterTaxRow.setVisibility(View.GONE);
            withoutTaxRow.setVisibility(View.GONE);
            bookingCodeContainer.setVisibility(View.GONE);
        }
        // The parameter of the same name carries the text, while this.withoutTaxText is the view.
        // showWithoutTax false hides the row even where the country rules showed it.
        if (this.withoutTaxText != null) {
            if (showWithoutTax) {
                this.withoutTaxText.setText(withoutTaxText);
            } else {
                this.withoutTaxRow.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Restarts the pulse only if the icon is visible and the set is not already running.
        if (santaAnimatorSet != null && santaIcon.getVisibility() == View.VISIBLE && !santaAnimatorSet.isStarted()) {
            santaAnimatorSet.start();
        }
    }

    @Override
    public void onStop() {
        // Pairs with addListener in showJalveDor, so pushes stop reaching the dialog once it stops.
        WebSocketReceiver.removeBetListener(webSocketCallback);
        // Cancelling stops the endless child animators while the dialog is not visible.
        if (santaAnimatorSet != null) {
            santaAnimatorSet.cancel();
        }
        super.onStop();
    }

    /**
     * Builds the order JSON from the fields stored by showJalveDor and the current JalveDorManager
     * data, then posts it to the bonus or the regular endpoint. Both replies go to
     * ApiHandlePlaceBet.
     */
    public final void requestPlaceBet(boolean isBonusBet) {
        JSONObject json = new JSONObject();

        String shareByValue = SpUtils.getString2("BOOKING_CODE_SHARE_BY_VALUE", "");

        try {
            json.put("channel", "Android");
            json.put("betType", betType);
            // A stored shareBy value is only sent with non-bonus orders and is cleared once a
            // reply arrives.
            if (!isBonusBet && !CommonUtils.isBlank(shareByValue)) {
                json.put("shareBy", shareByValue);
            }
            json.put("couponId", couponId);
            json.put("couponBatchId", couponBatchId);
            json.put("amount", stake);
            json.put("payAmount", payAmount);
            json.put("exciseTax", exciseTax);
            // Sends a hash of the device info re-serialised as JSON, not the raw details.
            json.put("device", CommonUtils.md5HashSafe(new JSONObject(new DeviceInfo().toString()).toString()));

            JSONArray items = new JSONArray();
            ArrayList<String> eventIds = new ArrayList<>();

            for (int i = 0; i < jalveDorItems.size(); i++) {
                JSONObject item = new JSONObject();
                Outcome outcome = JalveDorManager.findOutcome(jalveDorItems.get(i).betId);

                // Each selection's match, market and outcome are looked up by its betId. A missing
                // lookup leaves the matching keys out of the item rather than stopping the order.
                Match match = JalveDorManager.getMatchMap().get(jalveDorItems.get(i).betId);
                Market market = JalveDorManager.findMarket(jalveDorItems.get(i).betId);

                if (match != null) {
                    item.put("sportId", match.sportId);
                    item.put("eventId", match.betradarId);
                    // Distinct event ids give the multiple's outcomeNum, so two selections from
                    // one event count once.
                    if (!eventIds.contains(match.betradarId)) {
                        eventIds.add(match.betradarId);
                    }

                    item.put("producer", match.producer);
                    item.put("categoryId", match.categoryId);
                    item.put("scheduledTime", match.scheduledTime);
                }

                if (market != null) {
                    item.put("marketId", market.id);
                    item.put("specifiers", market.specifiers);
                    item.put("specifierKeys", market.specifiersKeys);
                    item.put("marketName", market.name);
                }

                if (outcome != null) {
                    item.put("outcomeId", outcome.id);
                    item.put("outcomeName", outcome.desc);
                }

                if (betType == 0) {
                    // Singles outside stakeRange are skipped entirely, so the items array can be
                    // shorter than the slip.
                    if (Float.parseFloat(jalveDorItems.get(i).stake) < stakeRange[0] || Float.parseFloat(jalveDorItems.get(i).stake) > stakeRange[1]) {
                        continue;
                    }
                    item.put("amount", jalveDorItems.get(i).stake);
                } else {
                    // Items in a multiple carry 0, and the stake goes in the bets entry.
                    item.put("amount", 0);
                }

                if (outcome != null) {
                    // Odds are converted through their string form to a Double before being sent.
                    item.put("odds", Double.valueOf(Double.parseDouble(String.valueOf(outcome.odds))));
                }
                if (match != null) {
                    item.put("eventName", match.name);
                }
                items.put(item);
            }

            json.put("items", items);

            JSONArray bets = new JSONArray();

            // Only multiples add a bets entry; singles send an empty bets array.
            if (betType == 1) {
                JSONObject bet = new JSONObject();
                bet.put("outcomeNum", eventIds.size());
                bet.put("num", betCount);
                bet.put("amount", multipleStake);
                bets.put(bet);
            }

            json.put("bets", bets);
        } catch (JSONException e) {
            CommonUtils.logException(e, 240);
        }

        if (isBonusBet) {
            Api.placeBetBonus(isPlaceBetCallbackMode, json.toString(), apiHandler, "ApiHandlePlaceBet");
        } else {
            Api.placeBet(isPlaceBetCallbackMode, json.toString(), apiHandler, "ApiHandlePlaceBet");
        }
    }

    private LoadingView loadingView;
    private View statusIcon;
    private TextView statusText;
    private TextView waitHintText;
    /**
     * Seconds left on the visible countdown; case 2 sets it to 6 and each case 3 tick lowers it by
     * one.
     */
    private int waitSeconds;
    private TextView okButton;
    private TextView rebetButton;
    private RelativeLayout withoutTaxRow;
    private RelativeLayout bookingCodeContainer;
    private ImageView santaIcon;
    private AnimatorSet santaAnimatorSet;
    private TextView withoutTaxText;
    private LinearLayout detailsContainer;
    private TextView errorInfoText;

    private RelativeLayout stakeAfterTaxRow;
    private TextView stakeAfterTaxText;
    private TextView totalStakeText;


    private RelativeLayout giftBonusRow;
    private TextView possibleWinText2;
    private TextView bookingCodeText;
    private TextView bookingCodeCopyText;

    public final void updateWaitHint() {
        // Formats the wait hint with the remaining seconds, for example "6".
        waitHintText.setText(String.format(getContext().getResources().getString(R.string.text_order_wait_hint), "" + waitSeconds));
    }


    /**
     * Order results pushed over the WebSocket while the dialog is registered. "success" and "fail"
     * settle the order and clear every countdown message; any other status is ignored and leaves
     * polling to continue.
     */
    private BetResponseListener webSocketCallback = new BetResponseListener() {
        @Override
        public void onBetResponse(BetResponse data) {
            if (SportConfig.enabled) {
                Log.i("betResponse", data.status + "," + data.reason); // 下单结果通过webSocket发送到前端
            }
            if ("success".equals(data.status)) {
                waitHintText.setVisibility(View.GONE);
                countdownHandler.removeMessages(1);
                countdownHandler.removeMessages(2);
                countdownHandler.removeMessages(3);
                updateStatus(1);
            } else if ("fail".equals(data.status)) {
                waitHintText.setVisibility(View.GONE);
                countdownHandler.removeMessages(1);
                countdownHandler.removeMessages(2);
                countdownHandler.removeMessages(3);
                errorMessage = data.reason;
                updateStatus(2);
            }
        }
    };
}
