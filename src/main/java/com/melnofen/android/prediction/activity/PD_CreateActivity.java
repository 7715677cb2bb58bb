/*
 * Android screen for turning an existing bet into a published prediction, with a chosen creator
 * stake, a commission setting and an optional comment. onCreate reads an OpenBet or a BetRecord
 * from the launch intent and binds match names, bet type, total odds and deadline through
 * bindOpenBet or bindMatchRecord. It then builds the stake chips. initContentView binds the views
 * and starts an asynchronous request for commission tiers, and resolveCommissionRate matches those
 * tiers against the totalOdds set during binding. Submitting sends the collected fields to
 * PredictionApi.addRecommend and shows the outcome in PD_TransparentDialogActivity under request
 * code 99, which onActivityResult handles.
 */
package com.melnofen.android.prediction.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.prediction.service.PredictionApi;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.alphaview.AlphaLinearLayout;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.betting.BetRecord;
import app.betting.OrderDetail;

import maputil.MapUtils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import app.links.DeepLinkRouter;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.request.RequestOptions;

import locale.LocaleContextWrapper;

public class PD_CreateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key for an OpenBet; onCreate keeps the value only if it really is an OpenBet instance.
     */
    public static String openBetExtraKey = "OpenBetBean";
    /**
     * Extra key for a BetRecord; used only when no OpenBet extra was accepted.
     */
    public static String orderVoExtraKey = "PD_OrderVoBean";
    /**
     * Preference key holding the index of the last chosen stake chip; stakeClickListener writes it
     * and setupStakeOptions reads it to preselect that chip.
     */
    public static String blockAmountKey = "CreatePdBlockAmount";
    public ForegroundColorSpan greySpan;
    /**
     * Combined odds of the bet, set by bindOpenBet or bindMatchRecord and compared against the
     * tier bounds in resolveCommissionRate.
     */
    public double totalOdds;
    /**
     * Rate submitted as salePrice: 0 while the commission-free switch is on, otherwise
     * commissionRate; 0.1 until the tier config arrives.
     */
    public double selectedCommission = 0.1;
    /**
     * Rate of the tier matching totalOdds, with 0.1 as both the initial value and the fallback.
     */
    public double commissionRate = 0.1;
    /**
     * Amount string taken from stakeOptions; unset until a chip is selected in setupStakeOptions
     * or by a tap.
     */
    public String selectedStake;
    /**
     * Sent as the order id; stays 0 unless onCreate copies it from openBet.getOrderId() or
     * orderVo.getId().
     */
    public int orderId = 0;
    /**
     * Set only for single bets (bet type 0); at 0 it is submitted as an empty sellId.
     */
    public int orderItemId;
    /**
     * Comment length cap enforced by CommentWatcher.
     */
    public int maxLength = 400;
    public OpenBet openBet;
    public BetRecord orderVo;
    public Intent launchIntent;
    /**
     * Held so onDestroy can cancel a create request still in flight.
     */
    public Disposable placeBetDisposable;
    /**
     * Held so onDestroy can cancel a commission config request still in flight.
     */
    public Disposable configDisposable;
    /**
     * Id of the prediction returned by a successful create; onActivityResult passes it to
     * PD_DetailActivity.
     */
    public int createdPredictionId;
    public int createdUserId;
    /**
     * Four commission cells; handleCommissionResponse fills indexes 0 to 3 and ignores further
     * tiers.
     */
    public TextView[] commissionTexts = new TextView[4];
    /**
     * Four odds-range cells, paired by index with commissionTexts.
     */
    public TextView[] oddsTexts = new TextView[4];
    /**
     * Four stake amounts picked by currency in setupStakeOptions; the index of each amount matches
     * the tag on its chip.
     */
    public String[] stakeOptions;
    public LinearLayout stakeBlockContainer;
    /**
     * TextView children of stakeBlockContainer in layout order; a chip's position here equals its
     * tag.
     */
    public ArrayList<TextView> stakeBlockViews = new ArrayList<TextView>();
    // Views
    public ImageView sportIcon;
    public EditText commentsInput;
    public TextView issuanceTimeView;
    public TextView betTypeView;
    public TextView betMatchMoreView;
    public TextView creatorStakeView;
    public TextView deadlineView;
    public TextView totalOddsView;
    public ImageView homeIcon;
    public TextView homeNameView;
    public ImageView awayIcon;
    public TextView awayNameView;
    public LinearLayout matchNameLayout;
    public TextView commissionPercentView;
    public TextView commissionFreeView;
    public Switch commissionAcceptSwitch;
    public RelativeLayout loadingLayout;
    public TextView blockMoneyView;
    public TextView commissionValueTip;
    public AlphaLinearLayout placeBetButton;
    public LoadingView placeBetLoading;
    public TextView placeBetText;
    public LinearLayout helpButton;
    public RelativeLayout quitConfirmDialog;
    public RelativeLayout quitContainer;
    public RelativeLayout confirmContainer;
    public ImageView popupCloseButton;
    public LoadingView confirmLoading;
    public TextView confirmText;
    /**
     * Rejects CJK characters and general or full-width punctuation.
     */
    public InputFilter nonCjkFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning an empty string drops the whole inserted chunk when any single character
            // is rejected, so a paste with one blocked character inserts nothing; returning null
            // keeps the input as typed.
            for (int i = start; i < end; i++) {
                final char c = source.charAt(i);
                if (!isAllowedChar(c)) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Handles taps on stake chips; the tag is the chip index set in setupStakeOptions.
     */
    public View.OnClickListener stakeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            // Only highlights when the index names a collected chip: the tapped chip becomes
            // selected and bold, and the rest become plain.
            if (index < stakeBlockViews.size()) {
                for (int i = 0; i < stakeBlockViews.size(); i++) {
                    if (i == index) {
                        stakeBlockViews.get(i).setSelected(true);
                        stakeBlockViews.get(i).setTypeface(null, Typeface.BOLD);
                    } else {
                        stakeBlockViews.get(i).setSelected(false);
                        stakeBlockViews.get(i).setTypeface(null, Typeface.NORMAL);
                    }
                }
            }
            // Shows the chosen amount with the currency unit, e.g. unit KSH and index 2 gives the
            // "500" option.
            blockMoneyView.setText(String.format(MyApp.instance.getResources().getString(R.string.creator_stake_value),
                    CountryUtil.getCurrencyUnit(), stakeOptions[index]));
            selectedStake = stakeOptions[index];
            // Persists the index so the next visit to this screen preselects the same amount.
            SpUtils.putInt(blockAmountKey, index);
        }
    };

    /**
     * Fills the header from an OpenBet using only its first order item; other legs count toward
     * the "other matches" text and the odds product.
     */
    public final void bindOpenBet() {
        try {
            List<OpenBet.OrderItemBean> list = openBet.getOrderItem();
            if (list.size() > 0) {
                OpenBet.OrderItemBean itemBean = list.get(0);
                String betMatchName = itemBean.getEventName();
                sportIcon.setImageDrawable(MyApp.instance.getResources().getDrawable(MapUtils.getSportIcon(itemBean.getSportId())));
                // Normalising "vs." to "vs" lets one split handle both spellings, e.g. "Arsenal
                // vs. Chelsea" becomes "Arsenal vs Chelsea" and splits into "Arsenal " and "
                // Chelsea" with the spaces kept.
                if (betMatchName.contains("vs.")) {
                    betMatchName = betMatchName.replace("vs.", "vs");
                }

                if (betMatchName.contains("vs")) {
                    String strArray[] = betMatchName.split("vs");
                    // A name without exactly two parts, such as a team name that itself contains
                    // "vs", hides the whole team row instead of showing icons.
                    if (strArray.length == 2) {
                        String homeName = strArray[0];
                        String awayName = strArray[1];
                        Glide.with(PD_CreateActivity.this).load(itemBean.getHomeAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.img_home_team_default).error(R.drawable.img_home_team_default).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(homeIcon);
                        Glide.with(PD_CreateActivity.this).load(itemBean.getAwayAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.img_away_team_default).error(R.drawable.img_away_team_default).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(awayIcon);
                        homeNameView.setText(homeName);
                        awayNameView.setText(awayName);
                    } else {
                        matchNameLayout.setVisibility(View.GONE);
                    }
                } else {
                    matchNameLayout.setVisibility(View.GONE);
                }
                // Single bets record the item id and show the server total; every other type takes
                // the multiple branch.
                int betTyp = openBet.getBetType();//0单关  1串关
                if (betTyp == 0) {
                    betTypeView.setText(MyApp.instance.getResources().getString(R.string.singles));
                    betMatchMoreView.setText(MyApp.instance.getResources().getString(R.string.your_outcome_will_be_hidden));
                    // Only single bets carry an orderItemId into the request; for multiples it
                    // stays 0 and is sent as an empty sellId.
                    orderItemId = itemBean.getOrderItemId();
                    totalOddsView.setText(String.format(MyApp.instance.getResources().getString(R.string.details_total_odds), "", MapUtils.formatDecimal(openBet.getTotalBetOdds())));
                    totalOdds = openBet.getTotalBetOdds();
                } else {
                    if (list.size() > 1) {
                        // For three legs this shows a count of 3, and the hidden-matches text
                        // names 2 others, the first leg being the one displayed.
                        betTypeView.setText(String.format(MyApp.instance.getResources().getString(R.string.multiple_x_d), list.size()));
                        betMatchMoreView.setText(String.format(MyApp.instance.getResources().getString(R.string.your_outcome_and_s_other_matches_will_be_hidden), "" + (list.size() - 1)));
                    } else {
                        betTypeView.setText(MyApp.instance.getResources().getString(R.string.multiple));
                        betMatchMoreView.setText(MyApp.instance.getResources().getString(R.string.your_outcome_will_be_hidden));
                    }

                    // A non-zero max total is the test, but the shown and stored value is
                    // getTotalBetOdds(); only a zero max total triggers the fallback from the
                    // legs.
                    double total = openBet.getMaxTotalBetOdds();
                    if (total != 0) {
                        totalOddsView.setText(String.format(MyApp.instance.getResources().getString(R.string.details_total_odds), "", MapUtils.formatDecimal(openBet.getTotalBetOdds())));
                        totalOdds = openBet.getTotalBetOdds();
                    } else {
                        if (openBet.getBetType() == 0) {
                            total = 0;
                            for (int i = 0; i < list.size(); i++) {
                                total = total + list.get(i).getOdds();
                            }
                        } else {
                            // The fallback multiplies leg odds, e.g. 1.5, 2.0 and 3.0 give 9.0,
                            // which becomes totalOdds for tier matching.
                            total = 1;
                            for (int i = 0; i < list.size(); i++) {
                                total = total * (list.get(i).getOdds());
                            }
                        }
                        totalOddsView.setText(String.format(MyApp.instance.getResources().getString(R.string.details_total_odds), "", MapUtils.formatDecimal(total)));
                        totalOdds = total;
                    }
                }
                // The deadline uses the first item's schedule time passed straight to Date as
                // milliseconds, formatted as day/month hours:minutes in the device time zone.
                SimpleDateFormat df = new SimpleDateFormat("dd/MM HH:mm");
                String deadlineTime = df.format(new Date(itemBean.getScheduleTime()));
                deadlineView.setText(String.format(MyApp.instance.getResources().getString(R.string.staking_deadline_s), deadlineTime));

            } else {
                // With no items, the match details keep their layout defaults and only the "more
                // matches" line is hidden.
                betMatchMoreView.setVisibility(View.GONE);
            }
            // The stake line reuses the details_total_odds format, filling the currency unit into
            // its first slot.
            double amount = openBet.getOriginalAmount();//投注金额
            creatorStakeView.setText(String.format(MyApp.instance.getResources().getString(R.string.details_total_odds), CountryUtil.getCurrencyUnit(), MapUtils.formatDecimal(amount)));
        } catch (Exception exception) {
            // Any exception stops binding midway and is only logged, so views set before it keep
            // their values and the rest keep layout defaults.
            MelnofenUtils.logException(exception, 245);
        }

    }

    /**
     * Same header binding as bindOpenBet, but reads a BetRecord, whose match data sits in
     * getMatchMap() and whose item data sits in getOrderItemDetail().
     */
    public final void bindMatchRecord() {
        try {

            List<BetRecord.MatchRecord> list = orderVo.getMatchRecordVos();
            if (list.size() > 0) {
                BetRecord.MatchRecord matchRecord = orderVo.getMatchRecordVos().get(0);
                BetRecord.MatchRecord.MatchInfo matchMap = matchRecord.getMatchMap();
                BetRecord.MatchRecord.OrderItemDetail itemBean = matchRecord.getOrderItemDetail();
                String betMatchName = matchMap.getMatchName();
                sportIcon.setImageDrawable(MyApp.instance.getResources().getDrawable(MapUtils.getSportIcon(matchMap.getSportId())));
                if (betMatchName.contains("vs.")) {
                    betMatchName = betMatchName.replace("vs.", "vs");
                }

                if (betMatchName.contains("vs")) {
                    String[] strArray = betMatchName.split("vs");
                    if (strArray.length == 2) {
                        String homeName = strArray[0];
                        String awayName = strArray[1];
                        Glide.with(PD_CreateActivity.this).load(matchMap.getHomeAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.img_home_team_default).error(R.drawable.img_home_team_default).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(homeIcon);
                        Glide.with(PD_CreateActivity.this).load(matchMap.getAwayAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.img_away_team_default).error(R.drawable.img_away_team_default).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(awayIcon);
                        homeNameView.setText(homeName);
                        awayNameView.setText(awayName);
                    } else {
                        matchNameLayout.setVisibility(View.GONE);
                    }
                } else {
                    matchNameLayout.setVisibility(View.GONE);
                }
                int betTyp = orderVo.getBetType();//0单关  1串关
                if (betTyp == 0) {
                    betTypeView.setText(MyApp.instance.getResources().getString(R.string.singles));
                    betMatchMoreView.setText(MyApp.instance.getResources().getString(R.string.your_outcome_will_be_hidden));
                    // Here the single-bet item id comes from the order item detail's getId().
                    orderItemId = itemBean.getId();
                    totalOddsView.setText(String.format(MyApp.instance.getResources().getString(R.string.details_total_odds), "", MapUtils.formatDecimal(orderVo.getTotalOdds())));
                    totalOdds = orderVo.getTotalOdds();
                } else {
                    if (list.size() > 1) {
                        betTypeView.setText(String.format(MyApp.instance.getResources().getString(R.string.multiple_x_d), list.size()));
                        betMatchMoreView.setText(String.format(MyApp.instance.getResources().getString(R.string.your_outcome_and_s_other_matches_will_be_hidden), "" + (list.size() - 1)));
                    } else {
                        betTypeView.setText(MyApp.instance.getResources().getString(R.string.multiple));
                        betMatchMoreView.setText(MyApp.instance.getResources().getString(R.string.your_outcome_will_be_hidden));
                    }

                    // Unlike bindOpenBet, the test and the displayed value both use
                    // getTotalOdds(); only a zero total falls back to the leg product.
                    double total = orderVo.getTotalOdds();
                    if (total != 0) {
                        totalOddsView.setText(String.format(MyApp.instance.getResources().getString(R.string.details_total_odds), "", MapUtils.formatDecimal(orderVo.getTotalOdds())));
                        totalOdds = orderVo.getTotalOdds();
                    } else {
                        if (orderVo.getBetType() == 0) {
                            total = 0;
                            for (int i = 0; i < list.size(); i++) {
                                total = total + list.get(i).getOrderItemDetail().getOdds();
                            }
                        } else {
                            total = 1;
                            for (int i = 0; i < list.size(); i++) {
                                total = total * list.get(i).getOrderItemDetail().getOdds();
                            }
                        }
                        totalOddsView.setText(String.format(MyApp.instance.getResources().getString(R.string.details_total_odds), "", MapUtils.formatDecimal(total)));
                        totalOdds = total;
                    }
                }
                SimpleDateFormat df = new SimpleDateFormat("dd/MM HH:mm");
                // This schedule time is multiplied by 1000, so the record carries seconds, while
                // bindOpenBet passes its value as milliseconds.
                String deadlineTime = df.format(new Date(matchMap.getScheduleTime() * 1000));
                deadlineView.setText(String.format(MyApp.instance.getResources().getString(R.string.staking_deadline_s), deadlineTime));

            } else {
                betMatchMoreView.setVisibility(View.GONE);
            }

            double amount = orderVo.getOriginalAmount();//投注金额
            creatorStakeView.setText(String.format(MyApp.instance.getResources().getString(R.string.details_total_odds), CountryUtil.getCurrencyUnit(), MapUtils.formatDecimal(amount)));
        } catch (Exception exception) {
            MelnofenUtils.logException(exception, 245);
        }
    }


    /**
     * Inflates the layout, binds every view, wires the dialog, switch, comment and button
     * listeners, and starts the commission config request. The binding in onCreate writes into
     * these views, so they must be assigned before it runs.
     */
    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.pd_create_activity, null);
        greySpan = new ForegroundColorSpan(Color.parseColor("#9599A4"));
        // Detail views
        commentsInput = (EditText) view.findViewById(R.id.et_pd_details_comments);
        issuanceTimeView = (TextView) view.findViewById(R.id.tv_pd_details_issuance_time);
        betTypeView = (TextView) view.findViewById(R.id.tv_pd_details_bet_type);
        betMatchMoreView = (TextView) view.findViewById(R.id.tv_pd_details_bet_match_more);
        creatorStakeView = (TextView) view.findViewById(R.id.tv_pd_details_creator_stake);
        totalOddsView = (TextView) view.findViewById(R.id.tv_pd_details_total_odds);
        deadlineView = (TextView) view.findViewById(R.id.tv_pd_details_Staking_deadline);
        sportIcon = (ImageView) view.findViewById(R.id.sport_icon);
        homeIcon = (ImageView) view.findViewById(R.id.iv_home_team_icon);
        homeNameView = (TextView) view.findViewById(R.id.tv_home_team_name);
        awayIcon = (ImageView) view.findViewById(R.id.iv_away_team_icon);
        awayNameView = (TextView) view.findViewById(R.id.tv_away_team_name);
        matchNameLayout = (LinearLayout) view.findViewById(R.id.ll_match_name_layout);
        // Commission views
        commissionPercentView = (TextView) view.findViewById(R.id.tv_commission_percent);
        commissionFreeView = (TextView) view.findViewById(R.id.tv_commission_free);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.pd_create_pd_loading);
        // The loading overlay stays up until the config request reaches onNext, onError or
        // onComplete, each of which hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        // 赔率区间文本
        oddsTexts[0] = (TextView) view.findViewById(R.id.tv_odds_text0);
        oddsTexts[1] = (TextView) view.findViewById(R.id.tv_odds_text1);
        oddsTexts[2] = (TextView) view.findViewById(R.id.tv_odds_text2);
        oddsTexts[3] = (TextView) view.findViewById(R.id.tv_odds_text3);
        // 佣金区间文本
        commissionTexts[0] = (TextView) view.findViewById(R.id.tv_commission_text0);
        commissionTexts[1] = (TextView) view.findViewById(R.id.tv_commission_text1);
        commissionTexts[2] = (TextView) view.findViewById(R.id.tv_commission_text2);
        commissionTexts[3] = (TextView) view.findViewById(R.id.tv_commission_text3);
        // Stake views
        stakeBlockContainer = (LinearLayout) view.findViewById(R.id.pd_stake_block_container);
        blockMoneyView = (TextView) view.findViewById(R.id.tv_pd_block_money);
        commissionAcceptSwitch = (Switch) view.findViewById(R.id.commission_accept_change);
        commissionValueTip = (TextView) view.findViewById(R.id.tv_pd_commission_value_tip);
        placeBetButton = (AlphaLinearLayout) view.findViewById(R.id.ll_pd_details_place_bet);
        placeBetLoading = (LoadingView) view.findViewById(R.id.iv_pd_details_place_bet_btn_loading);
        placeBetText = (TextView) view.findViewById(R.id.tv_pd_details_place_bet_btn);
        helpButton = (LinearLayout) view.findViewById(R.id.iv_pd_help);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the help page on the API link host with the current language code as a
                // query parameter.
                PD_WebViewActivity.open(PD_CreateActivity.this, MyApp.instance.getResources().getString(R.string.to_help_illustrate), Api.LINK_HOST + "/activity/helpIllustrate.html?language=" + LocaleContextWrapper.getInstance().getLanguageCode());
            }
        });
        // Confirmation window views
        quitConfirmDialog = (RelativeLayout) view.findViewById(R.id.rl_quit_confirm_dialog);
        confirmContainer = (RelativeLayout) view.findViewById(R.id.rl_pop_window_confirm_container);
        confirmLoading = (LoadingView) view.findViewById(R.id.iv_pop_window_confirm_btn_loading);
        confirmText = (TextView) view.findViewById(R.id.tv_pop_window_confirm_btn_text);
        quitContainer = (RelativeLayout) view.findViewById(R.id.rl_pop_window_quit_container);
        popupCloseButton = (ImageView) view.findViewById(R.id.iv_pop_window_close);
        // Closing the quit dialog re-enables the comment box and place-bet button that the back
        // handler in onCreate disabled.
        popupCloseButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                quitConfirmDialog.setVisibility(View.GONE);
                commentsInput.setEnabled(true);
                placeBetButton.setEnabled(true);
            }
        });
        quitContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The dialog's confirm button submits straight away, using the same fields as the
        // place-bet button.
        confirmContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPrediction();
            }
        });
        commissionAcceptSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean availability) {
                // Checked means commission-free, so 0 is submitted; unchecked restores the rate
                // chosen from the tiers.
                selectedCommission = availability ? 0 : commissionRate;
                SpannableStringBuilder spannableStringBuilder;
                if (availability) {
                    commissionPercentView.setTextColor(MyApp.instance.getResources().getColor(R.color.appTextSecondColor));
                    commissionFreeView.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    commissionValueTip.setText(MyApp.instance.getResources().getString(R.string.no_commission));
                } else {
                    commissionPercentView.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    commissionFreeView.setTextColor(MyApp.instance.getResources().getColor(R.color.appTextSecondColor));
                    // The rate is shown as a percentage string, e.g. 0.1 becomes "10.0".
                    String commissionValue = String.format(MyApp.instance.getResources().getString(R.string.if_the_prediction_win_you_will_get_s_commission_from_users_who_follow_bet_your_prediction), String.valueOf(commissionRate * 100));
                    spannableStringBuilder = new SpannableStringBuilder(commissionValue);
                    // In English (type 0) the highlight runs from just after "get" (3 letters) up
                    // to "from"; in Swahili (type 1) it runs from after "utapata" (7 letters) up
                    // to "kutoka", so it covers the rate text between them. Other language types
                    // get no highlight.
                    if (LocaleContextWrapper.getInstance().getLanguageType() == 0) {
                        int startOne = commissionValue.indexOf("get");
                        int endOne = commissionValue.indexOf("from");
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_edit_focus_stroke)), startOne + 3, endOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (LocaleContextWrapper.getInstance().getLanguageType() == 1) {
                        int startOne = commissionValue.indexOf("utapata");
                        int endOne = commissionValue.indexOf("kutoka");
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_edit_focus_stroke)), startOne + 7, endOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    commissionValueTip.setText(spannableStringBuilder);
                }
            }
        });
        // CompoundButton only calls its listener when the state changes, so starting unchecked
        // usually fires nothing; the initial tip text is set when the config response arrives.
        commissionAcceptSwitch.setChecked(false);
        commentsInput.addTextChangedListener(new CommentWatcher());
        commentsInput.setOnClickListener(this);
        placeBetButton.setOnClickListener(this);
        // The filter rejects CJK and full-width input before the watcher counts characters.
        commentsInput.setFilters(new InputFilter[]{nonCjkFilter});
        fetchCommissionConfig();
        return view;
    }

    // Returns false for CJK ideographs and general, CJK or full-width punctuation
    public final boolean isAllowedChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS &&
                block != Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS &&
                block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A &&
                block != Character.UnicodeBlock.GENERAL_PUNCTUATION &&
                block != Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION &&
                block != Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * Runs the commission request on the IO scheduler and delivers its result on the main thread,
     * so the handlers can touch views directly.
     */
    public final void fetchCommissionConfig() {
        String userToken = UserSession.getToken();
        PredictionApi.getCommissions(userToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MelnofenResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                configDisposable = d;
            }

            @Override
            public void onNext(MelnofenResponse value) {
                // Applies the tiers first and then hides the overlay, so the user never sees the
                // default 0.1 rate without the loading cover.
                handleCommissionResponse(value);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Collects the form into string parameters for PredictionApi.addRecommend; both submit buttons
     * are disabled first so a second tap cannot send a duplicate request.
     */
    public final void submitPrediction() {
        setSubmitting(true);
        String userToken = UserSession.getToken();
        String orderIdText = "" + orderId;
        // The commission flag is "0" when free and "1" otherwise, and salePrice carries the rate
        // itself, e.g. "0.1" or "0.0".
        String commission = selectedCommission == 0 ? "0" : "1";
        String salePrice = "" + selectedCommission;
        String startMoney = String.valueOf(selectedStake);
        // A missing item id, as for multiple bets, is sent as an empty string instead of "0".
        String sellId = orderItemId != 0 ? String.valueOf(orderItemId) : "";
        // Leading and trailing whitespace is trimmed from the comment before sending.
        String remark = commentsInput.getText().toString().trim();
        PredictionApi.addRecommend(userToken, orderIdText, commission, salePrice, startMoney, sellId, remark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MelnofenResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                placeBetDisposable = d;
            }

            @Override
            public void onNext(MelnofenResponse value) {
                handleCreateResponse(value);
                // Buttons are re-enabled after the response handler has started its result dialog,
                // whether the server reported success or not.
                setSubmitting(false);
            }

            @Override
            public void onError(Throwable e) {
                setSubmitting(false);
                // Network or parse failures open the same failure dialog as a server-side error,
                // carrying the exception message; request code 99 routes its result to
                // onActivityResult.
                Intent intent = new Intent(PD_CreateActivity.this, PD_TransparentDialogActivity.class);
                intent.putExtra("from", "Created failed");
                intent.putExtra("CreatedFailedContent", e.getMessage());
                startActivityForResult(intent, 99);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Builds the four stake chips from the currency unit and preselects the saved index. It
     * appends to stakeBlockViews, so it relies on onCreate calling it once.
     */
    public final void setupStakeOptions() {
        for (int i = 0; i < stakeBlockContainer.getChildCount(); i++) {
            if (stakeBlockContainer.getChildAt(i) instanceof TextView) {
                stakeBlockViews.add((TextView) stakeBlockContainer.getChildAt(i));
            }
        }

        String currencyUnit = CountryUtil.getCurrencyUnit();
        // KSH, USH, NGN and GHS each map to their own four amounts; any other unit (index -1)
        // falls back to the KSH list.
        switch (indexOfString(new String[]{"KSH", "USH", "NGN", "GHS"}, currencyUnit)) {
            case 0:
                stakeOptions = new String[]{"20", "200", "500", "1000"};
                break;
            case 1:
                stakeOptions = new String[]{"500", "2000", "5000", "10000"};
                break;
            case 2:
                stakeOptions = new String[]{"50", "500", "1000", "2000"};
                break;
            case 3:
                stakeOptions = new String[]{"1", "5", "10", "50"};
                break;
            default:
                stakeOptions = new String[]{"20", "200", "500", "1000"};
                break;
        }
        // The saved index defaults to 0; a value that matches no chip leaves every chip unselected
        // and selectedStake unset.
        int selectIndex = SpUtils.getInt2(blockAmountKey, 0);
        for (int i = 0; i < stakeOptions.length; i++) {
            if (i < stakeBlockViews.size()) {
                if (i == selectIndex) {
                    stakeBlockViews.get(i).setSelected(true);
                    stakeBlockViews.get(i).setTypeface(null, Typeface.BOLD);
                    blockMoneyView.setText(String.format(MyApp.instance.getResources().getString(R.string.creator_stake_value), CountryUtil.getCurrencyUnit(), stakeOptions[i]));
                    selectedStake = stakeOptions[i];
                } else {
                    stakeBlockViews.get(i).setSelected(false);
                    stakeBlockViews.get(i).setTypeface(null, Typeface.NORMAL);
                }
                stakeBlockViews.get(i).setVisibility(View.VISIBLE);
                // Amounts display with grouping, e.g. "10000" becomes "10,000", while the raw
                // string is what gets submitted.
                stakeBlockViews.get(i).setText(MelnofenUtils.formatFloatWithPattern(Float.parseFloat(stakeOptions[i]), "#,##0"));
                // The tag carries the chip index that stakeClickListener reads back.
                stakeBlockViews.get(i).setTag(i);
                stakeBlockViews.get(i).setOnClickListener(stakeClickListener);
            }
        }
    }

    /**
     * Treats a response as success only when result is 1 and info equals "success"; any other
     * non-null response opens the failure dialog with info as its text, and a null response shows
     * nothing.
     */
    public final void handleCreateResponse(MelnofenResponse response) {
        if (response != null) {
            if (response.result == 1 && !MelnofenUtils.isBlank(response.info) && response.info.equals("success")) {
                // Success
                Gson gson = new Gson();
                // Gson gives data as generic maps, so it is turned back into a JSON tree and
                // re-read as an OrderDetail.
                OrderDetail details = gson.fromJson(gson.toJsonTree(response.data).getAsJsonObject(), OrderDetail.class);
                this.createdPredictionId = details.getId();
                this.createdUserId = details.getUserId();
                Message msg = new Message();
                // Broadcasts the creation on the event bus so subscribed screens can react before
                // the success dialog opens.
                msg.what = EventBusAction.ACTION_CREATE_A_PREDICTION_SUCCESS;
                EventBusUtils.sendEvent(msg);
                Intent intent = new Intent(this, PD_TransparentDialogActivity.class);
                intent.putExtra("from", "Created Successfully");
                // The success dialog receives the whole OrderDetail, while this screen keeps only
                // its id and user id for the detail jump.
                intent.putExtra("PD_CreatePredictionSuccessModel", details);
                startActivityForResult(intent, 99);

            } else {
                // Error
                Intent intent = new Intent(this, PD_TransparentDialogActivity.class);
                intent.putExtra("from", "Created failed");
                intent.putExtra("CreatedFailedContent", response.info);
                startActivityForResult(intent, 99);
            }
        }
    }

    /**
     * Linear search returning the first index whose element equals target, or -1; a null target
     * matches nothing because equals(null) is false.
     */
    public final int indexOfString(String[] array, String target) {
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(target)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fills the four tier rows, picks commissionRate for totalOdds, and rebuilds the highlighted
     * tip. It only acts when data is a list, as Gson produces for a JSON array of objects.
     */
    public final void handleCommissionResponse(MelnofenResponse response) {
        if (response != null) {
            if (response.result == 1 && !MelnofenUtils.isBlank(response.info) && response.info.equals("success")) {
                // Success
                Object data = response.data;
                if (data instanceof ArrayList) {
                    // Update view
                    ArrayList<LinkedTreeMap> portions = (ArrayList<LinkedTreeMap>) data;
                    // Walks tiers from last to first, filling each row up to index 3; missing keys
                    // default to minOdds 2.5, maxOdds 1000.0 and commission 0.1.
                    for (int i = portions.size() - 1; i >= 0; i--) {
                        LinkedTreeMap portion = portions.get(i);
                        double minOdds = MapUtils.getDouble(portion, "minOdds", 2.5);
                        double maxOdds = MapUtils.getDouble(portion, "maxOdds", 1000.0);
                        double commission = MapUtils.getDouble(portion, "commission", 0.1);
                        if (i <= 3) {
                            if (i == 3) {
                                // The fourth row shows only a lower bound, e.g. minOdds 10.0 gives
                                // "above10.0" with no space.
                                oddsTexts[i].setText("above" + minOdds);
                                commissionTexts[i].setText((commission * 100) + "%");
                            } else {
                                oddsTexts[i].setText(minOdds + " - " + maxOdds);
                                // The truncated value times 100 never exceeds commission times 100
                                // for a non-negative rate, so this shows commission × 100, e.g.
                                // 0.05 gives "5.0%".
                                commissionTexts[i].setText((((double) (int) commission) * 100 < commission * 100 ? commission * 100 : ((double) (int) commission) * 100) + "%");

                            }
                        }

                    }
                    // Select commission
                    commissionRate = resolveCommissionRate(portions);
                    // Shows the chosen rate as a percentage, e.g. 0.15 is multiplied by 100 before
                    // "%" is appended.
                    commissionPercentView.setText(commissionRate * 100 + "%");

                    String commissionValue = String.format(MyApp.instance.getResources().getString(R.string.if_the_prediction_win_you_will_get_s_commission_from_users_who_follow_bet_your_prediction), String.valueOf(commissionRate * 100));
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(commissionValue);
                    if (LocaleContextWrapper.getInstance().getLanguageType() == 0) {
                        int startOne = commissionValue.indexOf("get");
                        int endOne = commissionValue.indexOf("from");
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_edit_focus_stroke)), startOne + 3, endOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (LocaleContextWrapper.getInstance().getLanguageType() == 1) {
                        int startOne = commissionValue.indexOf("utapata");
                        int endOne = commissionValue.indexOf("kutoka");
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_edit_focus_stroke)), startOne + 7, endOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    commissionValueTip.setText(spannableStringBuilder);
                    // Resets the submitted rate to the tier rate, the same value the unchecked
                    // switch would give.
                    selectedCommission = commissionRate;

                }
            }
        }
    }

    /**
     * Toggles both submit buttons together between a loading state and a normal state, so neither
     * can resend while a request is pending.
     */
    public final void setSubmitting(boolean isSubmitting) {
        // Enabling first and then setting the final state in both branches leaves the button's
        // enabled flag matching isSubmitting on every call.
        placeBetButton.setEnabled(true);
        if (isSubmitting) {
            placeBetButton.setEnabled(false);
            placeBetText.setVisibility(View.GONE);
            placeBetLoading.setVisibility(View.VISIBLE);
            placeBetLoading.setRingColor(MyApp.instance.getResources().getColor(R.color.white));
            placeBetText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
            // The dimmed background marks the disabled state; the other branch restores the full
            // green colour.
            placeBetButton.setBackgroundColor(MyApp.instance.getResources().getColor(R.color.color_7D10A310));
            confirmContainer.setEnabled(false);
            confirmText.setVisibility(View.GONE);
            confirmLoading.setVisibility(View.VISIBLE);
            confirmLoading.setRingColor(MyApp.instance.getResources().getColor(R.color.white));
        } else {
            placeBetText.setVisibility(View.VISIBLE);
            placeBetLoading.setVisibility(View.GONE);
            placeBetLoading.setRingColor(MyApp.instance.getResources().getColor(R.color.white));
            placeBetText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
            placeBetButton.setBackgroundColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
            placeBetButton.setEnabled(true);
            confirmContainer.setEnabled(true);
            confirmText.setVisibility(View.VISIBLE);
            confirmLoading.setVisibility(View.GONE);
            confirmLoading.setRingColor(MyApp.instance.getResources().getColor(R.color.white));
        }
    }

    /**
     * Handles only the result dialog's reply (request 99, RESULT_OK, with data); other results and
     * cancellations leave the screen as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK && data != null) {
            boolean isFinish = data.getBooleanExtra("isFinish", false);
            boolean isJumpPDDetailActivity = data.getBooleanExtra("isJumpPDDetailActivity", false);
            final String jump = data.getStringExtra("jump");
            // A finish request closes this screen and, if asked, opens the new prediction's detail
            // page with the ids saved in handleCreateResponse; the user id is passed as a string.
            if (isFinish) {
                finish();
                if (isJumpPDDetailActivity) {
                    Intent intent = new Intent(PD_CreateActivity.this, PD_DetailActivity.class);
                    intent.putExtra(PD_DetailActivity.RECOMMEND_ID, createdPredictionId);
                    intent.putExtra(PD_DetailActivity.FOCUS_USER_ID, "" + createdUserId);
                    startActivity(intent);
                }
            } else {
                if (!MelnofenUtils.isBlank(jump) && jump.equals("home_football_today")) {
                    DeepLinkRouter.handleUri(PD_CreateActivity.this, Uri.parse("melnofen://" + "home_football_today"));
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSimpleTitle(UiUtilsKt.getString(R.string.prediction_details));
        // Back does not leave the screen; it shows the quit dialog and locks the comment box and
        // place-bet button until the dialog's close button unlocks them.
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                quitConfirmDialog.setVisibility(View.VISIBLE);
                commentsInput.setEnabled(false);
                placeBetButton.setEnabled(false);
            }
        });

        launchIntent = getIntent();
        if (launchIntent != null) {
            // The instanceof checks leave a field null when the extra is missing or of another
            // type.
            if (launchIntent.getSerializableExtra(openBetExtraKey) instanceof OpenBet) {
                openBet = (OpenBet) launchIntent.getSerializableExtra(openBetExtraKey);
            }
            if (launchIntent.getSerializableExtra(orderVoExtraKey) instanceof BetRecord) {
                orderVo = (BetRecord) launchIntent.getSerializableExtra(orderVoExtraKey);
            }
        }
        // Registers for login-related events; onDestroy unregisters.
        EventBusUtils.register(PD_CreateActivity.this);

        // finish() only schedules closing, so execution goes on: neither bind method runs, but
        // setupStakeOptions still does.
        if (openBet == null && orderVo == null) {
            finish();
        }
        // An OpenBet takes precedence when both extras are present; orderId comes from whichever
        // source is bound.
        if (openBet != null) {
            bindOpenBet();
            orderId = openBet.getOrderId();
        } else if (orderVo != null) {
            bindMatchRecord();
            orderId = orderVo.getId();
        }
        // Stake chips are built after binding and need stakeBlockContainer from initContentView.
        setupStakeOptions();
    }

    @Override
    public void onDestroy() {
        // Disposing both subscriptions stops their callbacks from reaching views after the screen
        // is gone.
        super.onDestroy();
        EventBusUtils.unregister(PD_CreateActivity.this);
        if (placeBetDisposable != null) {
            placeBetDisposable.dispose();
        }
        if (configDisposable != null) {
            configDisposable.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        // The comment box shares this listener, but only the place-bet id leads to an action.
        switch (v.getId()) {
            case R.id.ll_pd_details_place_bet:
                submitPrediction();
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object msg) {
        // Assumes every posted event is a Message; login, logout and user-info updates all refresh
        // the title's login state.
        switch (((Message) msg).what) {
            case EventBusAction.ACTION_LOGIN:
                this.updateLoginTitleBase();
                break;
            case EventBusAction.ACTION_LOGIN_OUT:
                this.updateLoginTitleBase();
                break;
            case EventBusAction.ACTION_USERINFO_SUCCESS:
                this.updateLoginTitleBase();
                break;

        }
    }

    /**
     * Returns the commission of the highest-indexed tier among the first four that contains
     * totalOdds. Tiers [1-2.5:0.05, 2.5-5:0.1, 5-10:0.15] with totalOdds 2.5 give 0.1, because the
     * reverse scan reaches index 1 before index 0.
     */
    public double resolveCommissionRate(ArrayList<LinkedTreeMap> commissionConfigs) {
        for (int i = commissionConfigs.size() - 1; i >= 0; i--) {
            LinkedTreeMap portion = commissionConfigs.get(i);
            double minOdds = MapUtils.getDouble(portion, "minOdds", 2.5);
            double maxOdds = MapUtils.getDouble(portion, "maxOdds", 1000.0);
            double commission = MapUtils.getDouble(portion, "commission", 0.1);
            if (i <= 3) {
                if (totalOdds >= minOdds && totalOdds <= maxOdds) {
                    return commission;
                } else if (totalOdds >= minOdds && maxOdds < minOdds) {
                    return commission;
                }

            }
        }
        // With no tier matching, or an empty list, the default 0.1 is used.
        return 0.1;
    }

    /**
     * Keeps the live character counter current and undoes input that pushes the comment past
     * maxLength.
     */
    public class CommentWatcher implements TextWatcher {
        public CharSequence lastText;
        public int selectionStart;
        public int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Remembers the changed text so afterTextChanged can test its length against
            // maxLength.
            lastText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Updates the counter with the current length on every edit, including the re-entry
            // caused by setText below.
            issuanceTimeView.setText(String.format(MyApp.instance.getResources().getString(R.string.s_400), "" + s.length()));
            selectionStart = commentsInput.getSelectionStart();
            selectionEnd = commentsInput.getSelectionEnd();
            if (lastText.length() > maxLength) {
                // Removes from one character before the cursor to the selection end, e.g. a 401st
                // character typed at position 401 is deleted, leaving 400.
                s.delete(selectionStart - 1, selectionEnd);
                // setText re-enters this watcher, so keep the cursor position first
                int tempSelection = selectionStart - 1;
                commentsInput.setText(s);
                commentsInput.setSelection(tempSelection);
                // A trim leaves the counter in the warning colour; within the limit it returns to
                // the normal grey.
                issuanceTimeView.setTextColor(MyApp.instance.getResources().getColor(R.color.color_FF5B4C));
            } else {
                issuanceTimeView.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_9CA0AB));
            }
        }
    }
}
