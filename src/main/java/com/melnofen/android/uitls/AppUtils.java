/*
 * Static helpers for an Android betting app, centred on filling the bet-slip bonus, return and
 * profit views from the selections held by JalveDorManager and the figures of JalveDorCalculator.
 * Around that sit error reporting, date and number formatting, string reshaping, view measuring
 * and animation, and ways to open customer support. updateJalveDorBonusView is the main path: it
 * builds items from the selections, filters them with filterActiveJalveDorItems, counts matches
 * with countDistinctMatches, styles the tip with buildBonusTipSpan and finally schedules
 * crossFadeViews. Shared static state is timerDisposable, which holds at most one pending fade,
 * and apiHandler, which receives replies to crash reports. Many catch blocks feed logException,
 * which reports only while SportConfig.enabled is set, and the methods at the end are plain
 * aliases of earlier ones.
 */
package com.melnofen.android.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.JalveDorItem;
import com.melnofen.android.api.bean.Bonus;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.androidgsavvggplay.R;

import jalvedor.JalveDorCalculator;
import jalvedor.JalveDorHolder;
import jalvedor.JalveDorManager;
import app.notification2.Logger;
import app.share.ShareIntents;
import app.sport.SportConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

import org.json.JSONObject;

/**
 * All members are static, so the fields below are shared by every caller in the process and are
 * not tied to any Activity.
 */
public class AppUtils {
    /**
     * Holds the delayed animation scheduled by crossFadeViews. Each new call disposes the previous
     * one, so a fade that has not started yet is cancelled when another fade is requested, even
     * one for a different pair of views.
     */
    public static io.reactivex.disposables.Disposable timerDisposable;
    /**
     * Reply target handed to Api.appCrashReport. The no-argument Handler constructor binds to the
     * Looper of the thread that first initialises AppUtils, so that thread must have a Looper,
     * normally the main thread.
     */
    public static Handler apiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AppUtils.onApiMessage(msg);
        }
    };
    public static long[] timeBuffer = new long[2];

    public static void onApiMessage(Message msg) {
        handleApiMessage(msg);
    }

    /**
     * The thirteen strings go to Api.appCrashReport in exactly this order, followed by apiHandler
     * and the tag "appCrashReport". A caller that swaps two arguments of the same type gets no
     * compile error, so keep the order unchanged.
     */
    public static void reportAppCrash(String appVersion, String crashDate, String exceptionMessage, String apiLevel, String developmentBoard, String finalChannelName, String model,
            String product,
            String reason, String region, String stackTrace, String deviceWidth, String deviceHeight) {
        Api.appCrashReport(appVersion, crashDate, exceptionMessage, apiLevel, developmentBoard, finalChannelName, model, product, reason, region, stackTrace, deviceWidth, deviceHeight,
                apiHandler, "appCrashReport");
    }

    private static void handleApiMessage(Message msg) {

    }

    /**
     * Builds one tracking event as JSON. The user fields are added only for a logged-in session,
     * cts is the current epoch time in milliseconds, and status and isClient are fixed values. The
     * method returns null rather than a partial object if any put fails, so callers must handle
     * null.
     */
    public static JSONObject buildTrackEvent(String act, String category) {
        JSONObject obj = new JSONObject();
        try {
            // Anonymous events omit the userId and userName keys entirely instead of sending empty
            // values.
            if (UserSession.isLoggedIn()) {
                obj.put("userId", UserSession.getUserInfo().userId);
                obj.put("userName", UserSession.getUserInfo().username);
            }
            obj.put("country", CountryUtil.getCountryName());
            obj.put("channel", CountryUtil.getDefaultValue());
            obj.put("category", category);
            obj.put("act", act);
            obj.put("status", 0);
            obj.put("cts", System.currentTimeMillis());
            obj.put("isClient", 11);
            obj.put("platform", SystemInfo.getDeviceModel());
            return obj;
        } catch (Exception e) {
            AppUtils.logException(e, 707);
            return null;
        }
    }

    /**
     * The plain text is the time in milliseconds, then the user id, a hyphen and the MD5 of token,
     * secret key, time and user id concatenated. For time 1000 and user 42 the text starts
     * "100042-", so the time and the id have no separator between them.
     */
    public static String buildSessionToken() {
        if (UserSession.isLoggedIn()) {
            long ct = System.currentTimeMillis();
            // Base64.DEFAULT wraps long output and ends it with a newline, so the returned token
            // contains line breaks.
            return Base64.encodeToString((ct + "" + UserSession.getUserInfo().userId + "-" + md5HashSafe(
                    UserSession.getToken() + UserSession.getSecretKey() + ct + UserSession.getUserInfo().userId)).getBytes(),
                    Base64.DEFAULT);
        } else {
            // A logged-out session yields an empty string, never null.
            return "";
        }

    }

    /**
     * Together with secondsToMinutes, secondsToHours and secondsToDays, this splits one second
     * count into countdown parts. For 93784 seconds the four methods give 1 day, 2 hours, 3
     * minutes and 4 seconds, and any negative input gives 0 for every part.
     */
    public static long getSecondsPart(long diffInSeconds) {
        if (diffInSeconds < 0) {
            return 0L;
        }
        // Get just the seconds (0-59 range) by using modulo
        return (diffInSeconds) % 60;
    }

    /**
     * Whole minutes wrapped into 0..59. For 3725 seconds, toMinutes gives 62, and 62 % 60 = 2.
     */
    public static long secondsToMinutes(long diffInSeconds) {
        if (diffInSeconds < 0) {
            return 0L;
        }
        return (TimeUnit.SECONDS.toMinutes(diffInSeconds)) % 60;
    }

    /**
     * Whole hours wrapped into 0..23. For 93784 seconds, toHours gives 26, and 26 % 24 = 2.
     */
    public static long secondsToHours(long diffInSeconds) {
        if (diffInSeconds < 0) {
            return 0L;
        }
        return (TimeUnit.SECONDS.toHours(diffInSeconds)) % 24;
    }

    /**
     * Days are not wrapped, so this part carries all the time that the hour part drops.
     */
    public static long secondsToDays(long diffInSeconds) {
        if (diffInSeconds < 0) {
            return 0L;
        }
        return TimeUnit.SECONDS.toDays(diffInSeconds);
    }

    /**
     * Same as updateJalveDorBonusView with isNormalMode false, so single bets take the tab branch
     * with the footer shown.
     */
    public static void updateJalveDorBonus(LinearLayout betContainerLayout, LinearLayout betBonusLayout, LinearLayout betNormalLayout, LinearLayout betFooterLayout,
            TextView tipView, TextView normalTipView, TextView stakeView, TextView bottomTipView, TextView maxReturnView, TextView maxProfitView, TextView totalStakeView,
            TextView totalTaxView, TextView totalTaxView1, TextView currencyView1, Bonus bonus) {
        updateJalveDorBonusView(
                betContainerLayout,
                betBonusLayout,
                betNormalLayout,
                betFooterLayout,
                tipView,
                normalTipView,
                stakeView,
                bottomTipView,
                maxReturnView,
                maxProfitView,
                totalStakeView,
                totalTaxView,
                totalTaxView1,
                currencyView1,
                bonus,
                false
        );
    }

    /**
     * Fills the bet slip bonus, return and profit views. Multiple mode shows the bonus range of the combinations,
     * single mode shows a zero bonus and the bonus tip of rule "1" or "0".
     */
    public static void updateJalveDorBonusView(LinearLayout betContainerLayout, LinearLayout betBonusLayout, LinearLayout betNormalLayout, LinearLayout betFooterLayout,
            TextView tipView, TextView normalTipView, TextView stakeView, TextView bottomTipView, TextView maxReturnView, TextView maxProfitView, TextView totalStakeView,
            TextView totalTaxView, TextView totalTaxView1, TextView currencyView1, Bonus bonus, Boolean isNormalMode) {
        // With no selections, only the container is hidden and the method returns. The inner views
        // keep whatever they showed last.
        if (JalveDorManager.getCount() < 1) {
            betContainerLayout.setVisibility(View.GONE);
        } else {
            betContainerLayout.setVisibility(View.VISIBLE);
            // Copies the entries into a list before iterating, so the loop walks a fixed set of
            // entries rather than the live map.
            List<Map.Entry<String, Match>> list = new ArrayList<>(JalveDorManager.getMatchMap().entrySet());
            ArrayList<JalveDorItem> dataList = new ArrayList<>();
            // One shared calculator supplies the stake limits, tax and odds ranges, and every item
            // keeps a reference to it.
            JalveDorCalculator calculator = JalveDorHolder.getInstance();

            // Default stake, stored separately for the multiple tab
            int bettingMode = PrefStore.getInt2("sp_jalvedor_tab_select", 1);
            // The multiple-stake key is used only with more than one selection, tab 1, and
            // selections from at least two different matches. Two outcomes of the same match count
            // as one match, so they read "sp_jalvedor_per_stake_String". When nothing is stored,
            // the default is the calculator's first recommended stake as text.
            String recommendStake =
                    list.size() > 1 && bettingMode == 1 && countDistinctMatches() > 1
                            ? PrefStore.getString2(
                            "sp_jalvedor_per_stake_String_multiple", "" + calculator.getRecommendStakes()[0])
                            : PrefStore.getString2(
                                    "sp_jalvedor_per_stake_String", "" + calculator.getRecommendStakes()[0]);
            // Any exception from here on is logged under index 542. Views already changed keep
            // their new state and the rest stay as they were.
            try {
                // Every item starts with the shared recommended stake. The outcome's own stake
                // replaces it only when that stake is present, is not ".", and is not zero.
                for (Map.Entry<String, Match> mapping : list) {
                    String betId = mapping.getKey();
                    JalveDorItem jalveDorItem = new JalveDorItem();
                    jalveDorItem.betId = mapping.getKey();
                    jalveDorItem.countryInstance = calculator;
                    jalveDorItem.stake = recommendStake;
                    Outcome outcome = JalveDorManager.findOutcome(betId);
                    // A lone "." passes isNumeric but Double.parseDouble rejects it, so it is
                    // screened out here, before any parse.
                    if (outcome != null && !AppUtils.isBlank(outcome.stake) && !outcome.stake.equals(".")) {
                        if (AppUtils.isNumeric(outcome.stake)) {
                            if (Double.parseDouble(outcome.stake) != 0) {
                                jalveDorItem.stake = outcome.stake;
                            }
                        } else {
                            if (Integer.parseInt(outcome.stake) != 0) {
                                jalveDorItem.stake = outcome.stake;
                            }
                        }
                    }
                    dataList.add(jalveDorItem);
                }
                // Out-parameter: filterActiveJalveDorItems writes the qualifying count into index
                // 0. It stays 0 if the filter throws.
                float[] countConRange = new float[2];
                // Items are checked against the shared recommendStake, not each item's own stake,
                // so a recommended stake below the minimum bet drops every item.
                ArrayList<JalveDorItem> dataValidList = filterActiveJalveDorItems(dataList, recommendStake, calculator, countConRange);
                int countConr = (int) countConRange[0];// Number of valid bets with odds of at least 1.2
                // True when every valid item has odds of at least 1.2. An empty valid list also
                // gives true, because 0 == 0. With 3 valid items and 2 qualifying, it is false.
                boolean allIsNotMin = countConr == dataValidList.size();

                boolean isMultipleMode = false;
                // The footer is shown up front for both branches. Only the single-bet normal mode
                // hides it again further down.
                betFooterLayout.setVisibility(View.VISIBLE);
                if (list.size() > 1 && bettingMode == 1 && countDistinctMatches() > 1) {
                    isMultipleMode = true;
                }

                // Multiple mode starts from the yellow style. It switches to green further down
                // only when a positive bonus amount exists for a matching rule.
                if (isMultipleMode) {
                    betBonusLayout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.bonus_yellow_radius_bg));
                    betNormalLayout.setBackgroundColor(0xFFFFE60F);
                    totalStakeView.setTextColor(Color.BLACK);
                    totalTaxView.setTextColor(Color.BLACK);
                    tipView.setTextColor(Color.BLACK);
                    normalTipView.setTextColor(Color.BLACK);
                    totalTaxView1.setTextColor(Color.BLACK);
                    currencyView1.setTextColor(Color.BLACK);
                    stakeView.setTextColor(Color.BLACK);
                    betBonusLayout.setVisibility(View.VISIBLE);
                    betNormalLayout.setVisibility(View.GONE);

                    // Index 1, the stake after tax, is the base that the bonus rates below are
                    // multiplied by.
                    float[] TotalData = calculator.calculateStakeAfterTaxByMultiple(dataValidList, recommendStake);
                    float Total_stake = TotalData[0]; // Total bet amount
                    float Afer_Tax = TotalData[1]; // Total bet amount after tax
                    // The "#,##0.00" pattern groups thousands and keeps two decimals, for example
                    // 1234567.8 becomes "1,234,567.80".
                    DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

                    // The odds and bonus ranges use every selection in dataList, while the stake
                    // totals above use only the filtered list.
                    float[] calculateMultipleData = calculator.calculateOddsBonusRangeByMultiple(dataList, bonus);
                    float minBonusRate = calculateMultipleData[0];
                    float maxBonusRate = calculateMultipleData[1];
                    float maxBonusValue = calculateMultipleData[2];
                    float maxReward = calculateMultipleData[3];
                    // Used below to choose between showing one bonus figure and showing a "min ~
                    // max" range.
                    int maxRewardCount = (int) calculateMultipleData[4];
                    float[] calculateMultipleIncomeData = calculator.calculateTotalOddsRange(dataList, bonus);
                    // The shown maximum return is capped at 200000000. It uses the "0.00" pattern
                    // with no grouping, so 250000000 is shown as "200000000.00".
                    if (maxReward > 200000000) {
                        maxReturnView.setText(new DecimalFormat("0.00").format(200000000L));
                    } else {
                        maxReturnView.setText(new DecimalFormat("0.00").format(maxReward));
                    }
                    float[] amountMultipleTax = new float[2];
                    // Without a country tax rate the tax pair stays at zero, so the return range
                    // below equals the gross income range.
                    if (calculator.hasTaxRate()) {
                        amountMultipleTax = calculator.calculateTaxByCountry(calculateMultipleIncomeData, recommendStake, null);
                    } else {
                        amountMultipleTax[0] = 0;
                        amountMultipleTax[1] = 0;
                    }

                    // Index 1 of the result is the upper end of the return after tax, which the
                    // next statement caps at the country's maximum reward.
                    float[] ArrivalAmount = calculator.calculateReturnRange(calculateMultipleIncomeData, amountMultipleTax, recommendStake, null, false);

                    // Maximum profit amount, capped at the country's maximum reward
                    String maxIncome = ArrivalAmount[1] > CountryUtil.getMaxRewardAmount()
                            ? "" + decimalFormat.format(CountryUtil.getMaxRewardAmount())
                            : decimalFormat.format(ArrivalAmount[1]);
                    maxProfitView.setText(CountryUtil.getCurrencyUnit() + " " + maxIncome);

                    // The whole-number value at index 2 picks the bonus rule. Values above
                    // SportConfig.defaultLimit reuse the rule stored under that limit.
                    int bonusKey = (int) calculateMultipleIncomeData[2];
                    if (bonusKey > SportConfig.defaultLimit) {
                        bonusKey = SportConfig.defaultLimit;
                    }
                    String bonusRateKey = String.valueOf(bonusKey);

                    // With no rule for the key, the tip and stake views keep their earlier text,
                    // but the fade below still runs.
                    if (bonus != null && bonus.ruleHashMap != null && bonus.ruleHashMap.containsKey(bonusRateKey)) {
                        Bonus.Rule rule = bonus.ruleHashMap.get(bonusRateKey);
                        // Bonus rate is stored in tenths of a percent
                        String bonusRate = " (" + (double) Integer.parseInt(rule.bonusRate) / 10 + "%)";
                        // Each bonus amount is the after-tax stake times a rate, capped at
                        // bonus.maxBonus. An after-tax stake of 100 with rates 0.05 and 0.2 and
                        // maxBonus 15 gives 5 and 15.
                        double minincome = Afer_Tax * minBonusRate;
                        double maxincome = Afer_Tax * maxBonusRate;
                        double maxBonus = bonus.maxBonus;
                        if (minincome > maxBonus) {
                            minincome = maxBonus;
                        }
                        if (maxincome > maxBonus) {
                            maxincome = maxBonus;
                        }
                        // A zero upper bonus shows "(0%)" whatever rate the rule carries.
                        if (maxincome == 0) {
                            bonusRate = " (0%)";
                        }
                        String data = decimalFormat.format(minincome) + " ~ " + decimalFormat.format(maxincome);
                        // One figure is shown when there is at most one rewarding combination and
                        // both ends are equal. Otherwise a range is shown, and the font shrinks as
                        // the upper end grows: 10sp from 1,000,000, 11sp from 100,000, and 12sp
                        // below that. The single-figure case leaves the font size unchanged.
                        if (maxRewardCount <= 1 && minincome == maxincome) {
                            data = decimalFormat.format(minincome);
                        } else {
                            if (maxincome >= 1000000) {
                                tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                                stakeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                            } else if (maxincome >= 100000) {
                                tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                                stakeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                            } else {
                                tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                stakeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            }
                        }
                        tipView.setText(CountryUtil.getCurrencyUnit() + " " + data + bonusRate);
                        stakeView.setText(CountryUtil.getCurrencyUnit() + " " + data + bonusRate);

                        // The green style applies only if some bonus is positive. Otherwise the
                        // yellow style set at the start of the branch remains.
                        if (minincome > 0 || maxincome > 0) {
                            betBonusLayout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.bonus_green_radius_bg));
                            betNormalLayout.setBackgroundColor(0xFF10A310);
                            totalStakeView.setTextColor(Color.WHITE);
                            totalTaxView.setTextColor(Color.WHITE);
                            tipView.setTextColor(Color.WHITE);
                            normalTipView.setTextColor(Color.WHITE);
                            totalTaxView1.setTextColor(Color.WHITE);
                            currencyView1.setTextColor(Color.WHITE);
                            stakeView.setTextColor(Color.WHITE);
                        }
                        SpannableString newSpan2;
                        // A qualifying bonus highlights the odds phrase in white, which reads
                        // against the green style. Otherwise the phrase is black when every item
                        // qualifies and red when not.
                        if (bonusKey > 1 && minincome > 0) {
                            newSpan2 = buildBonusTipSpan(rule, Color.WHITE, 0xFFFFE60F, allIsNotMin);
                        } else {
                            newSpan2 = buildBonusTipSpan(rule, Color.BLACK, 0xFFFF5B4C, allIsNotMin);
                        }
                        normalTipView.setText(newSpan2);
                    }
                    // After 5 seconds the bonus layout slides out and the normal layout slides in.
                    // This relies on the visibilities set at the top of the branch.
                    crossFadeViews(betBonusLayout, betNormalLayout, 5);

                } else {
                    // The single-bet path: stake totals come only from the items that passed the
                    // filter.
                    float[] stakeSumAryData = calculator.calculateTotalStake(dataValidList);
                    float stake = stakeSumAryData[0];
                    float afterTaxStake = stakeSumAryData[1];
                    DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
                    // The upper end, index 1, drives both the shown maximum return and the 1.2
                    // threshold of the normal mode.
                    float[] calculateMultipleData = calculator.calculateOddsRange(dataList);
                    if (calculateMultipleData[1] > 200000000) {
                        maxReturnView.setText(new DecimalFormat("0.00").format(200000000L));
                    } else {
                        maxReturnView.setText(new DecimalFormat("0.00").format(calculateMultipleData[1]));
                    }
                    float[] TotalamountData = new float[2];

                    if (calculator.hasTaxRate()) {
                        TotalamountData = calculator.calculateTaxRange(dataValidList, null);
                    } else {
                        TotalamountData[0] = 0;
                        TotalamountData[1] = 0;
                    }
                    // Profit after tax is the profit range minus the tax range, end by end.
                    // Without a tax rate both tax values are zero, so the profit range is
                    // unchanged.
                    float[] Multiple_Income_Data = calculator.calculateProfitRange(dataValidList, null);
                    Multiple_Income_Data[0] = Multiple_Income_Data[0] - TotalamountData[0];
                    Multiple_Income_Data[1] = Multiple_Income_Data[1] - TotalamountData[1];
                    String maxIncome = Multiple_Income_Data[1] > CountryUtil.getMaxRewardAmount()
                            ? "" + decimalFormat.format(CountryUtil.getMaxRewardAmount())
                            : decimalFormat.format(Multiple_Income_Data[1]);
                    maxProfitView.setText(CountryUtil.getCurrencyUnit() + " " + maxIncome);
                    // Single bets show a zero bonus. The tab branch below overwrites this text
                    // with the amount alone, without the percentage.
                    stakeView.setText(CountryUtil.getCurrencyUnit() + " 0.00 (0%)");
                    // Single bets use rule "1" when the odds qualify, else rule "0"
                    String key = "1";
                    // Normal mode shows only the plain layout, hides the footer and writes the tip
                    // to bottomTipView. No fade is scheduled here, but one scheduled by an earlier
                    // call stays pending in timerDisposable.
                    if (isNormalMode) {
                        betBonusLayout.setVisibility(View.GONE);
                        betNormalLayout.setVisibility(View.VISIBLE);
                        betFooterLayout.setVisibility(View.GONE);

                        // The 1.2 threshold matches the "(Each odd ≥ 1.2)" text highlighted by
                        // buildBonusTipSpan and the count in filterActiveJalveDorItems.
                        boolean isShowBonusTips = calculateMultipleData[1] >= 1.2;
                        if (!isShowBonusTips) {
                            key = "0";
                        }
                        // With no rule for the key, bottomTipView keeps its previous text.
                        if (bonus != null && bonus.ruleHashMap != null && bonus.ruleHashMap.containsKey(key)) {
                            SpannableString newSpan2;
                            newSpan2 = buildBonusTipSpan(bonus.ruleHashMap.get(key), 0xFF32333D, 0xFFFF5B4C, isShowBonusTips);
                            bottomTipView.setText(newSpan2);
                        }

                    } else {
                        // The tab branch for a single bet: it uses the yellow style, shows a zero
                        // bonus, and cycles the two layouts like multiple mode does.
                        betBonusLayout.setVisibility(View.VISIBLE);
                        betNormalLayout.setVisibility(View.GONE);
                        betFooterLayout.setVisibility(View.VISIBLE);
                        betBonusLayout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.bonus_yellow_radius_bg));
                        betNormalLayout.setBackgroundColor(0xFFFFE60F);
                        totalStakeView.setTextColor(Color.BLACK);
                        totalTaxView.setTextColor(Color.BLACK);
                        tipView.setTextColor(Color.BLACK);
                        normalTipView.setTextColor(Color.BLACK);
                        totalTaxView1.setTextColor(Color.BLACK);
                        currencyView1.setTextColor(Color.BLACK);
                        stakeView.setTextColor(Color.BLACK);

                        String tipStr = CountryUtil.getCurrencyUnit() + " 0.00";
                        tipView.setText(tipStr + " (0%)");
                        stakeView.setText(tipStr);

                        // Rule "0" is used when no valid item reaches odds of 1.2, including when
                        // the filter kept nothing.
                        if (countConr <= 0) {
                            key = "0";
                        }
                        if (bonus != null && bonus.ruleHashMap != null && bonus.ruleHashMap.containsKey(key)) {
                            Bonus.Rule rule = bonus.ruleHashMap.get(key);
                            SpannableString newSpan2;
                            // When every item qualifies, both colours are the same dark grey, so
                            // the odds phrase is only bolded rather than coloured.
                            if (allIsNotMin) {
                                newSpan2 = buildBonusTipSpan(rule, 0xFF32333D, 0xFF32333D, allIsNotMin);
                            } else {
                                // The odds requirement is highlighted in red.
                                newSpan2 = buildBonusTipSpan(rule, 0xFF32333D, 0xFFFF5B4C, allIsNotMin);
                            }
                            // The same span object is set on two TextViews. Any change to it later
                            // would show in both.
                            normalTipView.setText(newSpan2);
                            bottomTipView.setText(newSpan2);
                        }
                        crossFadeViews(betBonusLayout, betNormalLayout, 5);
                    }
                }
            } catch (Exception e) {
                AppUtils.logException(e, 542);
            }
        }
    }

    /**
     * Keeps the items whose match and outcome both exist and are active, whose stake is not blank,
     * and whose shared recommended stake parses to at least the calculator's minimum bet. The
     * number of kept items with odds of at least 1.2 goes into countConRange[0], and index 1 is
     * left alone. For example, recommendStakes "10" with a minimum of 20 returns an empty list and
     * a count of 0.
     */
    public static ArrayList<JalveDorItem> filterActiveJalveDorItems(ArrayList<JalveDorItem> data, String recommendStakes, JalveDorCalculator calculator, float[] countConRange) {
        ArrayList<JalveDorItem> dataValidList = new ArrayList<JalveDorItem>();
        try {
            int count = 0;
            for (JalveDorItem jalveDorItem : data) {
                Outcome outcome = JalveDorManager.findOutcome(jalveDorItem.betId);
                if (JalveDorManager.getMatchMap().get(jalveDorItem.betId) != null && outcome != null &&
                        JalveDorManager.getMatchMap().get(jalveDorItem.betId).active && outcome.active) {
                    // A non-numeric recommendStakes throws here. The catch then returns the items
                    // gathered so far and leaves the count unset.
                    if (!isBlank(jalveDorItem.stake) && Double.parseDouble(recommendStakes) >= calculator.getBetAmountLimits()[0]) {
                        dataValidList.add(jalveDorItem);
                        if (outcome.odds >= 1.2) {
                            count++;
                        }
                    }
                }
            }
            // The count is written only after the whole loop finishes, so a failure part-way
            // leaves the caller's array at its previous value.
            countConRange[0] = count;
        } catch (Exception e) {
            AppUtils.logException(e, 543);
        }
        return dataValidList;
    }

    /**
     * Counts the unique Match.id values among all selections, compared with equals. Two selections
     * on the same match count once, and null ids together count as one value.
     */
    public static int countDistinctMatches() {
        ArrayList<Object> matchIds = new ArrayList<>();
        for (Map.Entry<String, Match> entry : new ArrayList<>(JalveDorManager.getMatchMap().entrySet())) {
            if (!matchIds.contains(entry.getValue().id)) {
                matchIds.add(entry.getValue().id);
            }
        }
        return matchIds.size();
    }

    /**
     * Uses the device's default time zone and locale. logException uses this text as the report
     * date.
     */
    public static String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Moves the current time by the given hours, which may be negative. It then formats the result
     * to whole seconds and parses it back, so the milliseconds are dropped and the returned epoch
     * value ends in "000".
     */
    public static String getTimestampAfterHours(int hours) {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.HOUR_OF_DAY, hours);
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now.getTime());
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            d = formatter.parse(date);
        } catch (ParseException e) {
            AppUtils.logException(e, 94);
        }
        return "" + d.getTime();
    }

    /**
     * Does nothing unless SportConfig.enabled is set. Otherwise it logs the exception with its
     * index, prints the stack, and reports only the top stack frame, not the full trace, through
     * reportAppCrash.
     */
    public static void logException(Exception exception, int exceptionIndex) {
        if (SportConfig.enabled) {
            Logger.logDefault("printBBException:" + exceptionIndex + ", " + exception);
            exception.printStackTrace();
            StackTraceElement[] stackElements = exception.getStackTrace();
            // An exception without stack frames is only logged locally and is never reported.
            if (stackElements != null && stackElements.length != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("FileName: ").append(stackElements[0].getFileName()).append("\n");
                builder.append("ClassName: ").append(stackElements[0].getClassName()).append("\n");
                builder.append("MethodName: ").append(stackElements[0].getMethodName()).append("\n");
                builder.append("LineNum: ").append(stackElements[0].getLineNumber()).append("\n");
                builder.append(" Error: ").append(exception).append("---").append(exceptionIndex);
                Log.e("PBBE0109", builder.toString());
                String appVersion = AppUtils.getAppVersionName(MyApp.instance);
                String date = AppUtils.getCurrentDateTime();
                String stackString = builder.toString();
                String finalChannelName = AppUtils.getSystemChannelName();
                // The device model field joins the OS version and the device id with an
                // underscore.
                String model = SystemInfo.getOsVersion() + "_" + SystemInfo.getDeviceId();
                String region = CountryUtil.getCountryName();
                String exceptionMessage = String.valueOf(exceptionIndex);
                String deviceWidth = String.valueOf(SystemInfo.getScreenWidth());
                String deviceHeight = String.valueOf(SystemInfo.getScreenHeight());
                AppUtils.reportAppCrash(appVersion, date, stackString, "", "", finalChannelName, model, "versionCode:824061316", "", region, exceptionMessage,
                        deviceWidth,
                        deviceHeight);
            }
        }
    }

    /**
     * Reads the MELNOFEN_CHANNEL manifest meta-data. "ke" is returned only when there is no
     * meta-data bundle at all; a bundle without the key yields null from getString.
     */
    public static String getMelnofenChannel() {
        String channel = "ke";
        try {
            BaseBundle metaData = MyApp.instance.getPackageManager()
                    .getApplicationInfo(MyApp.instance.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData.getString("MELNOFEN_CHANNEL") : channel;
        } catch (PackageManager.NameNotFoundException e) {
            AppUtils.logException(e, 95);
            return "ke";
        }
    }

    /**
     * A non-blank stored DynamicChannelNameString overrides the SYSTEM_CHANNEL manifest value. The
     * fixed default applies only when there is no meta-data bundle, and a missing key yields null.
     */
    public static String getSystemChannelName() {
        String defaultName = "ghGSABANGBET";
        try {
            String dynamicChannelName = PrefStore.getString2("DynamicChannelNameString", null);
            if (!isBlank(dynamicChannelName)) {
                return dynamicChannelName;
            }
            BaseBundle metaData = MyApp.instance.getPackageManager()
                    .getApplicationInfo(MyApp.instance.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData.getString("SYSTEM_CHANNEL") : defaultName;
        } catch (PackageManager.NameNotFoundException e) {
            AppUtils.logException(e, 96);
            return "ghGSABANGBET";
        }
    }

    /**
     * Appends a fixed numeric suffix to the version name. The reports sent by logException use the
     * plain name.
     */
    public static String getFullVersionName(Context context) {
        return getAppVersionName(context) + ".824061316";
    }

    /**
     * Returns a constant and ignores the context, so the installed package version is not read.
     */
    public static String getAppVersionName(Context context) {
        return "2.02.01";
    }

    /**
     * Matches "ug" or "ke" regardless of case and returns the localised region name, and any other
     * code gives "". countryCode must not be null, because toLowerCase is called on it.
     */
    public static String getRegionName(String countryCode) {
        if ("ug".equals(countryCode.toLowerCase())) {
            return MyApp.instance.getResources().getString(R.string.string_change_region_uganda);
        } else if ("ke".equals(countryCode.toLowerCase())) {
            return MyApp.instance.getResources().getString(R.string.string_change_region_kenya);

        }
        return "";
    }

    /**
     * Drops the first getRegisterMobileBeginDigits characters and puts "0" in front. With 3 prefix
     * digits, "123456789" becomes "0456789". The input must be at least that long, or substring
     * throws. Null or empty input is returned unchanged.
     */
    public static String normalizePhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 0) {
            // Replace the country prefix with a leading zero
            String localNumber = "0" + phoneNumber.substring(CountryUtil.getRegisterMobileBeginDigits());
            StringBuilder builder = new StringBuilder();
            char[] chars = localNumber.toCharArray();
            for (int i = 0; i < chars.length; ++i) {
                builder.append(chars[i]);
            }
            phoneNumber = builder.toString();
        }
        return phoneNumber;
    }

    /**
     * Same prefix replacement, then every character except the last four becomes '*'. With 3
     * prefix digits, "123456789" becomes "0456789", which is then masked to "***6789".
     */
    public static String maskPhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 0) {
            // Replace the country prefix with a leading zero and mask all but the last four digits
            String localNumber = "0" + phoneNumber.substring(CountryUtil.getRegisterMobileBeginDigits());
            StringBuilder builder = new StringBuilder();
            char[] chars = localNumber.toCharArray();
            for (int i = 0; i < chars.length; ++i) {
                if (i >= chars.length - 4) {
                    builder.append(chars[i]);
                } else {
                    builder.append("*");
                }
            }
            phoneNumber = builder.toString();
        }
        return phoneNumber;
    }

    public static boolean isValidEmail(String emailStr) {
        if (emailStr == null || "".equals(emailStr)) {
            return false;
        }
        Pattern emailPattern = Pattern
                .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher matcher = emailPattern.matcher(emailStr);
        return matcher.matches();
    }

    /**
     * The tips text must contain the exact phrase "(Each odd ≥ 1.2)". Otherwise the text is
     * returned with no styling at all, not even the bold rate. isShowBonusTips picks which of the
     * two colours the bold phrase gets.
     */
    public static SpannableString buildBonusTipSpan(Bonus.Rule rule, int bonusRateColor, int currencyColor, boolean isShowBonusTips) {
        // Bonus rate is stored in tenths of a percent
        String bonusRate = (double) Integer.parseInt(rule.bonusRate) / 10 + "%";
        // The span is built over the rule's tips text, and every index below is measured in that
        // same string.
        SpannableString palySpan = new SpannableString(rule.tips);
        String calString = "(Each odd \u2265 1.2)";
        int idx = rule.tips.indexOf(calString);
        if (idx < 0) {
            return palySpan;
        }
        int idxLen = calString.length();
        if (isShowBonusTips) {
            palySpan.setSpan(new StyleSpan(Typeface.BOLD), idx, idx + idxLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            palySpan.setSpan(new ForegroundColorSpan(bonusRateColor), idx, idx + idxLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            palySpan.setSpan(new StyleSpan(Typeface.BOLD), idx, idx + idxLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            palySpan.setSpan(new ForegroundColorSpan(currencyColor), idx, idx + idxLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Bold the bonus percentage in the tip
        int bonusRateIdx = rule.tips.indexOf(bonusRate);
        // The rate text is built as the per-mille value divided by 10 followed by "%". "100" gives
        // "10.0%", so tips that say "10%" are not matched and nothing is bolded.
        int bonusRateIdxLen = bonusRate.length();
        if (bonusRateIdx > 0) {
            palySpan.setSpan(new StyleSpan(Typeface.BOLD), bonusRateIdx, bonusRateIdx + bonusRateIdxLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return palySpan;
    }

    /**
     * Joins the lines with no separator, so the line breaks of the asset are lost. A missing or
     * unreadable asset is logged under index 100, and whatever was read so far, possibly "", is
     * returned.
     */
    public static String readAssetFile(String fileName, Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(fileName)))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            }
        } catch (IOException e) {
            AppUtils.logException(e, 100);
        }
        return builder.toString();
    }

    /**
     * The whole URL is decoded before splitting, so an encoded '&' or '=' inside a value acts as a
     * separator. "x?a=1&b=2" gives a=1 and b=2, and a repeated key keeps its last value.
     */
    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            String params = URLDecoder.decode(url, "utf-8");
            if (params.indexOf('?') != -1) {
                params = params.substring(params.indexOf('?') + 1);
                String[] paramsSet = params.split("&");
                for (int i = 0; i < paramsSet.length; i++) {
                    // A pair without '=' makes indexOf return -1 and substring throw. The catch
                    // then returns the pairs parsed before it.
                    String substring1 = paramsSet[i].substring(0, paramsSet[i].indexOf("="));
                    String substring2 = paramsSet[i].substring(paramsSet[i].indexOf("=") + 1);
                    map.put(substring1, substring2);
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e, 109);
        }
        return map;
    }

    /**
     * DAY_OF_WEEK runs from Sunday = 1, so index 0 is Sunday. The resource array must start with
     * Sunday and hold seven entries.
     */
    public static String getWeekdayShort(Date date) {
        String[] weekDaysName = MyApp.instance.getResources().getStringArray(R.array.time_week_for_short);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDaysName[w];
    }

    /**
     * An empty or unknown id falls back to the generic sport icon. The id list must stay in step
     * with getJalveDorSportIcon.
     */
    public static int getSportCategoryIcon(String sportId) {
        if (TextUtils.isEmpty(sportId)) {
            return R.mipmap.index_category_sport;
        } else if (sportId.equals("sr:sport:1")) {
            return R.mipmap.index_category_sport;
        } else if (sportId.equals("sr:sport:2")) {
            return R.mipmap.index_category_basketball;
        } else if (sportId.equals("sr:sport:21")) {
            return R.mipmap.index_category_cricket;
        } else if (sportId.equals("sr:sport:12")) {
            return R.mipmap.index_category_rugby;
        } else if (sportId.equals("sr:sport:5")) {
            return R.mipmap.index_category_tennis;
        } else if (sportId.equals("sr:sport:20")) {
            return R.mipmap.index_category_table_tennis;
        } else if (sportId.equals("sr:sport:22")) {
            return R.mipmap.index_category_darts;
        } else if (sportId.equals("sr:sport:4")) {
            return R.mipmap.index_category_ice_hockey;
        } else if (sportId.equals("sr:sport:23")) {
            return R.mipmap.index_category_volleyball;
        } else if (sportId.equals("sr:sport:-1")) {
            return R.mipmap.index_category_e_footbal;
        } else if (sportId.equals("sr:sport:137")) {
            return R.mipmap.index_category_e_soccer;
        } else {
            return R.mipmap.index_category_sport;
        }
    }

    /**
     * The id list mirrors getSportCategoryIcon, but empty and unknown ids fall back to the
     * football icon rather than a generic one.
     */
    public static int getJalveDorSportIcon(String sportId) {
        if (TextUtils.isEmpty(sportId)) {
            return R.mipmap.jalvedor_football;
        } else if (sportId.equals("sr:sport:1")) {
            return R.mipmap.jalvedor_football;
        } else if (sportId.equals("sr:sport:2")) {
            return R.mipmap.jalvedor_basketball;
        } else if (sportId.equals("sr:sport:21")) {
            return R.mipmap.jalvedor_cricket;
        } else if (sportId.equals("sr:sport:12")) {
            return R.mipmap.jalvedor_rugby;
        } else if (sportId.equals("sr:sport:5")) {
            return R.mipmap.jalvedor_tennis;
        } else if (sportId.equals("sr:sport:20")) {
            return R.mipmap.jalvedor_table_tennis;
        } else if (sportId.equals("sr:sport:22")) {
            return R.mipmap.jalvedor_darts;
        } else if (sportId.equals("sr:sport:4")) {
            return R.mipmap.jalvedor_ice_hockey;
        } else if (sportId.equals("sr:sport:23")) {
            return R.mipmap.jalvedor_volleyball;
        } else if (sportId.equals("sr:sport:-1")) {
            return R.mipmap.jalvedor_e_football;
        } else if (sportId.equals("sr:sport:137")) {
            return R.mipmap.jalvedor_category_e_soccer;
        } else {
            return R.mipmap.jalvedor_football;
        }
    }

    /**
     * The literal text "null" also counts as blank. Whitespace-only text does not count as blank.
     */
    public static boolean isBlank(String str) {
        return str == null || TextUtils.isEmpty(str) || str.equals("null");
    }

    /**
     * Appends the code and ".png" to a fixed image path. A blank code gives "" so no request is
     * built.
     */
    public static String getUssdImageUrl(String code) {
        if (isBlank(code)) {
            return "";
        }
        return "https://www.sportsbook.example/images/ussd/" + code + ".png";
    }

    public static String getBankImageUrl(String code) {
        if (isBlank(code)) {
            return "";
        }
        return "https://www.sportsbook.example/images/bank/" + code + ".png";
    }

    /**
     * Always returns Boolean.TRUE.
     */
    public static Boolean isReleaseVersion() {
        return Boolean.TRUE;
    }

    /**
     * Clears the stored promo code before posting it, so each pushed code is delivered once. The
     * event is a Message with the code in obj, and receivers select it by its what value.
     */
    public static void dispatchPromoCodePush() {
        String promoCode = PrefStore.getString2("ACTION_PUSH_PROMOCODE", "");
        if (!isBlank(promoCode)) {
            PrefStore.putString("ACTION_PUSH_PROMOCODE", "");
            Message msg = new Message();
            msg.what = 88;
            msg.obj = promoCode;
            EventBusUtils.sendEvent(msg);
        }
    }

    /**
     * Returns -1 when the platform defines no status_bar_height dimension, so callers must check
     * for it.
     */
    public static int getStatusBarHeight(Resources resources) {
        int statusHeight = -1;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    /**
     * No check on the identifier: if the dimension is missing, the id is 0 and
     * getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getNavigationBarHeight() {
        Resources resources = MyApp.instance.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Uses the raw offset, so daylight saving time is ignored, and integer division drops partial
     * hours. An offset of +5:30 gives "+5", -3:30 gives "-3", and a zero offset gives "-0".
     */
    public static String getTimeZoneOffset() {
        TimeZone timeZone = TimeZone.getDefault();
        StringBuffer sb = new StringBuffer();
        if (timeZone.getRawOffset() > 0) {
            sb.append("+");
        } else {
            sb.append("-");
        }
        // The sign is already written, so append only the size of the offset in hours
        return sb.append(Math.abs(timeZone.getRawOffset() / 1000 / 3600)).toString();
    }

    /**
     * A value with exactly ten digits is multiplied by 1000, and every other length, including
     * negative values, is used as milliseconds unchanged.
     */
    public static String formatTime(String pattern, long time) {
        // Ten-digit timestamps are in seconds
        long millis = String.valueOf(time).length() == 10 ? time * 1000L : time;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The first half of the UUID hashes "35" followed by seven digits, each the length mod 10 of a
     * Build string. The result is stable for a given device build but can repeat across devices of
     * the same model.
     */
    public static String getDeviceUuid() {
        String devIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10);

        try {
            // Build.SERIAL is read by reflection. If that fails, a fixed constant replaces its
            // hash, so the id then depends only on the build strings.
            String serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            return new UUID(devIDShort.hashCode(), -905839116).toString();
        }
    }

    /**
     * Returns how much taller the full display is than the area available to the app. Only height
     * is compared, and the result is 0 if the reflective call fails.
     */
    public static int getRealNavBarHeight(Context context) {
        final Display display =
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final DisplayMetrics realMetrics = new DisplayMetrics();
        int realH = 0;

        try {
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class)
                    .invoke(display, realMetrics);
            realH = realMetrics.heightPixels - display.getHeight();
        } catch (Exception e) {
            AppUtils.logException(e, 101);
        }
        return realH;
    }

    /**
     * Reports a navigation bar when the real display is larger than the app area in either
     * dimension, so bars at the bottom or at the side both count.
     */
    public static boolean hasNavigationBar(WindowManager windowManager) {
        final Display display = windowManager.getDefaultDisplay();
        final DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        int realWidth = realMetrics.widthPixels;
        int realHeight = realMetrics.heightPixels;

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        return (realHeight - height > 0) || (realWidth - width > 0);
    }

    /**
     * Acts only on ACTION_DOWN. isTouchOutside returns false for a null focus, which guards the
     * getWindowToken call below.
     */
    public static void hideKeyboardOnTouch(Activity activity, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = activity.getCurrentFocus();
            if (isTouchOutside(v, event)) {
                IBinder token = v.getWindowToken();
                if (token != null) {
                    InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * Only a focused EditText can trigger hiding. Its window location gives its bounds, and the
     * bounds test is strict, so a touch exactly on an edge counts as outside.
     */
    public static boolean isTouchOutside(View view,
                                         MotionEvent event) {
        if (view != null
                && (view instanceof EditText)) {
            int[] location = {0, 0};
            // Get the coordinates of the current view in the window.
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top
                    + view.getHeight(), right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // As long as you don't leave the EditText, you can't hide the soft keyboard.
                return false;
            } else {
                return true;
            }
        }
        // If focus is not EditText, do not hide
        return false;
    }

    /**
     * Allows an optional sign, then any mix of digits and dots. "", "+", "." and "1.2.3" all
     * match, so a match does not ensure that Double.parseDouble succeeds. A null argument throws.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * SimpleDateFormat is lenient by default and parse reads from the start of the string.
     * Out-of-range days roll over, and text after a valid date is ignored; both still return true.
     */
    public static boolean isValidDate(String date) {
        DateFormat dateTimeFormater = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date result = dateTimeFormater.parse(date);
            Logger.logDefault("isDate:" + result);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns -1 for a future date and 0 when parsing fails, which cannot be told apart from a
     * real age of 0. The birthday test compares month and day.
     */
    public static int calculateAge(String date) {
        DateFormat dateTimeFormater = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Calendar today = Calendar.getInstance();
            Calendar specifiedDate = Calendar.getInstance();
            specifiedDate.setTimeInMillis(dateTimeFormater.parse(date).getTime());
            // The parsed date is midnight, so a birth date of today is not treated as future.
            if (specifiedDate.after(today)) {
                return -1;
            }
            // The year difference is reduced by one while this year's birthday has not yet come.
            // With month and day today one day before the birthday, a 30-year difference gives 29.
            int years = today.get(Calendar.YEAR) - specifiedDate.get(Calendar.YEAR);
            return today.get(Calendar.MONTH) < specifiedDate.get(Calendar.MONTH)
                    || (today.get(Calendar.MONTH) == specifiedDate.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) < specifiedDate.get(Calendar.DAY_OF_MONTH)) ? years - 1 : years;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Compares midnight of the parsed date with the current time, so today's date returns false.
     * Parse failures also return false.
     */
    public static boolean isFutureDate(String date) {
        DateFormat dateTimeFormater = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Calendar today = Calendar.getInstance();
            Calendar specifiedDate = Calendar.getInstance();
            Date d = dateTimeFormater.parse(date);
            specifiedDate.setTimeInMillis(d.getTime());
            return specifiedDate.after(today);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both arguments are epoch milliseconds as decimal text. Text that is not a number throws
     * inside the try, is logged under index 108, and gives false.
     */
    public static boolean isSameDay(String startDate, String endDate) {
        if (AppUtils.isBlank(startDate) || AppUtils.isBlank(endDate)) {
            return false;
        }
        try {
            Calendar todayCal = Calendar.getInstance();
            Calendar orderCal = Calendar.getInstance();
            SimpleDateFormat todayTimeFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat orderTimeFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            Long startTimeLong = new Long(startDate);
            Long endTimeLong = new Long(endDate);

            // Format and parse drop the milliseconds before the day is compared. The day test then
            // uses the default time zone.
            String startTime = todayTimeFormat.format(startTimeLong);
            String endTime = orderTimeFormat.format(endTimeLong);
            Date startDateLong = todayTimeFormat.parse(startTime);
            Date endDateLong = orderTimeFormat.parse(endTime);
            todayCal.setTime(startDateLong);
            orderCal.setTime(endDateLong);
            return isSameDayOf(todayCal, orderCal);
        } catch (Exception e) {
            AppUtils.logException(e, 108);
        }
        return false;
    }

    /**
     * Comparing era, year and day of year means both calendars must be in the same time zone for
     * the answer to match a calendar day.
     */
    public static boolean isSameDayOf(Calendar cal1, Calendar cal2) {

        if (cal1 != null && cal2 != null) {
            return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                    cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        } else {
            return false;
        }
    }

    /**
     * The result is bdate's day of the year minus smdate's, for example day 10 and day 45 of the
     * same year give 35.
     */
    public static int daysBetween(Date smdate, Date bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        int firstDay = cal.get(Calendar.DAY_OF_YEAR);
        cal.setTime(bdate);
        int secondDay = cal.get(Calendar.DAY_OF_YEAR);
        return secondDay - firstDay;
    }

    /**
     * Formats the difference of two millisecond times as hours:minutes; negative differences give 0:0.
     */
    public static String formatCountdown(long startTime, long time) {
        // No zero padding: 3,720,000 ms gives h = 1 and m = (3,720,000 - 3,600,000) / 60,000 = 2,
        // so "1:2".
        long decTime = startTime - time;
        long h = 0L;
        long m;
        if (decTime < 0) {
            m = 0L;
        } else {
            h = decTime / 3600000L;
            m = (decTime - 3600000L * h) / 60000L;
        }
        return h + ":" + m;
    }

    /**
     * Measures with UNSPECIFIED in both directions, so the view reports its natural content size.
     * This call replaces the view's stored measured size.
     */
    public static int[] measureViewSize(View view) {
        int[] size = new int[2];
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        size[0] = view.getMeasuredWidth();
        size[1] = view.getMeasuredHeight();
        return size;
    }

    /**
     * The timer runs on the computation scheduler and the animation starts on the main thread.
     * Both views are captured until the timer fires or a later call disposes it.
     */
    public static void crossFadeViews(final View view1, final View view2, long duration) {
        io.reactivex.disposables.Disposable disposable = timerDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        // After the delay, slide out the first view and slide in the second one
        timerDisposable = io.reactivex.Observable.timer(duration, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (view1 != null && view2 != null) {
                            // The outgoing view moves 50 pixels down while fading out over 1000
                            // ms. Only when that ends are the visibilities swapped.
                            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 50.0f);
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            AnimationSet animationSet = new AnimationSet(false);
                            animationSet.addAnimation(translateAnimation);
                            animationSet.addAnimation(alphaAnimation);
                            animationSet.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    view1.setVisibility(View.GONE);
                                    view2.setVisibility(View.VISIBLE);

                                    // The incoming view starts 60 pixels higher and slides back
                                    // into place over 200 ms while fading in.
                                    TranslateAnimation animationUp = new TranslateAnimation(0.0f, 0.0f, -60.0f, 0.0f);
                                    AlphaAnimation animationAlpha = new AlphaAnimation(0, 1);
                                    AnimationSet animationSetDown = new AnimationSet(false);
                                    animationSetDown.addAnimation(animationUp);
                                    animationSetDown.addAnimation(animationAlpha);
                                    animationUp.setDuration(200);
                                    view2.setAnimation(animationSetDown);
                                    view2.startAnimation(animationSetDown);
                                }

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            animationSet.setDuration(1000);
                            view1.setAnimation(animationSet);
                            view1.startAnimation(animationSet);
                        }
                    }
                });
    }

    /**
     * format must contain one %s for the coloured parameter. The parameter is inserted as raw
     * HTML, so markup inside it is interpreted.
     */
    public static Spanned formatHtmlColored(String format, String param, String color) {
        String htmlText = String.format(format, wrapFontColor(param, color));
        return HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * String.matches needs the whole string to match, and each alternative ends with a digit or a
     * letter. "a1" and "1a" pass, "a1!" fails, and only ASCII letters count.
     */
    public static boolean containsLetterAndDigit(String str) {
        String regex = ".*[a-zA-Z].*\\d|.*\\d.*[a-zA-Z]";
        return str.matches(regex);
    }

    /**
     * Sets the ListView height to the summed height of its items and dividers.
     *
     * @param listView ListView that needs to be fixed
     * @param hasFix   when true, nothing is changed
     * @return the new ListView height, or 0 when nothing was changed
     */
    public static int setListViewHeightToContent(ListView listView, boolean hasFix) {
        if (hasFix) {
            return 0;
        }
        if (listView == null) {
            return 0;
        }
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {

            return 0;
        }
        int totalHeight = 0;
        // Each row is built with getView(i, null) and measured unconstrained. Three rows of 40 px
        // with a 1 px divider give 3 * 40 + 2 * 1 = 122.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The list must already have layout params, or this line throws.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        return params.height;
    }

    /**
     * Splitting on "/" and joining removes every slash, so "12/34/" becomes "1234".
     */
    public static String removeSlashes(String string) {
        if (isBlank(string)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            String[] chars = string.split("/");
            for (int i = 0; i < chars.length; i++) {
                sb.append(chars[i]);
            }
        } catch (Exception e) {
            AppUtils.logException(e, 107);
        }
        return sb.toString();
    }

    /**
     * suffix is a regular expression, so "." or "|" must be escaped. Trailing empty pieces are
     * dropped, so "a,b," with "," gives "a\nb".
     */
    public static String splitToLines(String string, String suffix) {
        if (isBlank(string)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            String[] chars = string.split(suffix);
            for (int i = 0; i < chars.length; i++) {
                if (i != 0) {
                    sb.append("\n");
                }
                sb.append(chars[i]);
            }
        } catch (Exception e) {
            AppUtils.logException(e, 104);
        }
        return sb.toString();
    }

    /**
     * Same splitting rules as splitToLines, but the pieces are joined with a blank line between
     * them.
     */
    public static String splitToParagraphs(String string, String suffix) {
        if (isBlank(string)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            String[] chars = string.split(suffix);
            for (int i = 0; i < chars.length; i++) {
                if (i != 0) {
                    sb.append("\n\n");
                }
                sb.append(chars[i]);
            }
        } catch (Exception e) {
            AppUtils.logException(e, 105);
        }
        return sb.toString();
    }

    /**
     * Strings of four characters or fewer are returned whole.
     */
    public static String lastFourChars(String string) {
        if (isBlank(string)) {
            return "";
        }
        if (string.length() <= 4) {
            return string;
        }
        return string.substring(string.length() - 4);
    }

    /**
     * Puts '/' before every even index after the first, so "1225" becomes "12/25". Null input is
     * caught and gives "".
     */
    public static String insertSlashes(String string) {
        StringBuilder sb = new StringBuilder();
        try {
            char[] chars = string.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0 && i > 0) {
                    sb.append("/");
                }
                sb.append(chars[i]);
            }
        } catch (Exception e) {
            AppUtils.logException(e, 103);
        }
        return sb.toString();
    }

    /**
     * Puts a space before every fourth character, so "12345678901" becomes "1234 5678 901". Null
     * input gives "".
     */
    public static String groupByFour(String string) {
        StringBuilder sb = new StringBuilder();
        try {
            char[] chars = string.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if (i % 4 == 0 && i > 0) {
                    sb.append(" ");
                }
                sb.append(chars[i]);
            }
        } catch (Exception e) {
            AppUtils.logException(e, 102);
        }
        return sb.toString();
    }

    /**
     * Only the ASCII space is removed and tabs stay. "a  b" splits into "a", "" and "b" and joins
     * to "ab".
     */
    public static String removeSpaces(String string) {
        if (isBlank(string)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            String[] chars = string.split(" ");
            for (int i = 0; i < chars.length; i++) {
                sb.append(chars[i]);
            }
        } catch (Exception e) {
            AppUtils.logException(e, 106);
        }
        return sb.toString();
    }

    /**
     * Gives 32 lowercase hex characters, each byte zero-padded to two digits. Bytes come from the
     * platform default charset, and null input throws.
     */
    public static String md5Hash(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            int value = b & 0xff;
            if (value < 16) {
                hex.append(0);
            }
            hex.append(Integer.toHexString(value));
        }
        return hex.toString();
    }

    /**
     * Same output as md5Hash, but any failure, including null input, returns "". buildSessionToken
     * relies on this.
     */
    @NonNull
    public static String md5HashSafe(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                String value = Integer.toHexString(b & 0xff);
                if (value.length() < 2) {
                    hex.append(0);
                }
                hex.append(value);
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The ",###" pattern has no decimals: 1234567 becomes "1,234,567".
     */
    public static String formatIntGrouped(int value) {
        try {
            return new DecimalFormat(",###").format(value);
        } catch (Exception e) {
            AppUtils.logException(e, 98);
            return value + "";
        }
    }

    /**
     * Rounds to a whole number with DecimalFormat's default HALF_EVEN mode, so 2.5 becomes "2" and
     * 3.5 becomes "4".
     */
    public static String formatFloatGrouped(float value) {
        try {
            return new DecimalFormat(",###").format(value);
        } catch (Exception e) {
            AppUtils.logException(e, 98);
            return value + "";
        }
    }

    /**
     * Always two decimals with grouping: 0.5 becomes "0.50".
     */
    public static String formatMoneyFloat(float value) {
        return formatFloatWithPattern(value, "#,##0.00");
    }

    /**
     * The float widens to double before formatting, and two decimals hide the widening error, so
     * 1.2f gives "1.20".
     */
    public static String formatOddsValue(float value) {
        try {
            return new DecimalFormat("#0.00").format(value);
        } catch (Exception e) {
            Logger.logDefault("formatOdds:" + value);
            AppUtils.logException(e, 98);
            return value + "";
        }
    }

    public static String formatMoneyDouble(double value) {
        return formatDoubleWithPattern(value, "#,##0.00");
    }

    public static String formatDecimalDouble(double value) {
        try {
            return new DecimalFormat("#0.00").format(value);
        } catch (Exception e) {
            AppUtils.logException(e, 98);
            return value + "";
        }
    }

    /**
     * DecimalFormat(pattern) uses the default locale's symbols, so in a locale with a comma
     * decimal separator the output uses a comma.
     */
    public static String formatFloatWithPattern(float value, String pattern) {
        try {
            return new DecimalFormat(pattern).format(value);
        } catch (Exception e) {
            AppUtils.logException(e, 99);
            return value + "";
        }
    }

    public static String formatDoubleWithPattern(double value, String pattern) {
        try {
            return new DecimalFormat(pattern).format(value);
        } catch (Exception e) {
            AppUtils.logException(e, 99);
            return value + "";
        }
    }

    /**
     * Wraps text in an HTML font tag of the given color.
     */
    public static String wrapFontColor(String text, String color) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    /**
     * Colors the parts of the text that match the keyword, ignoring case.
     */
    public static String highlightMatches(String text, String subText) {
        StringBuffer sb = new StringBuffer();
        // The -1 limit keeps trailing empty pieces, so a match at the end still gets highlighted.
        // The lower-cased pieces map back to the original text by length, which keeps the original
        // casing: "Arsenal" with "ars" gives the tag around "Ars" followed by "enal".
        String[] splitTexts = text.toLowerCase().split(Pattern.quote(subText.toLowerCase()), -1);
        if (splitTexts.length > 0) {
            int sp = 0; // Position in the original text
            for (int i = 0; i < splitTexts.length; ++i) {
                sb.append(text.substring(sp, sp + splitTexts[i].length()));
                sp += splitTexts[i].length();
                if (i != splitTexts.length - 1) {
                    sb.append(AppUtils.wrapFontColor(text.substring(sp, sp + subText.length()), "#10A310"));
                    sp += subText.length();
                }
            }
        } else {
            if (text.equalsIgnoreCase(subText)) {
                sb.append(AppUtils.wrapFontColor(text, "#10A310"));
            }
        }
        return sb.toString();
    }

    /**
     * Zero or less gives "0′00″". 75 gives 1 and a remainder of 15, shown as "1′15″", 65 gives
     * "1′05″", and 5 gives "5″".
     */
    public static String formatDurationMinutes(int minutes) {
        if (minutes <= 0) {
            return "0\u203200\u2033";
        } else if (minutes >= 60) {
            int hours = minutes / 60;
            int seconds = minutes - hours * 60;
            return hours + "\u2032" + (seconds > 9 ? (seconds + "") : ("0" + seconds)) + "\u2033";
        } else {
            return minutes + "\u2033";
        }
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        // Round to the nearest pixel
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * scaledDensity includes the user's font scale, so the result changes with the system font
     * size setting.
     */
    public static int spToPx(Context context, float sp) {
        // Round to the nearest pixel
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static void openAiHelpConversation() {
        String countryCode = UserSession.getCountryCode();
        if (!isBlank(countryCode)) {
            // The user is tagged with the country code only when one is known.
            UserConfig userConfig = new UserConfig.Builder().setUserTags(countryCode).build();
            AIHelpSupport.updateUserInfo(userConfig);
        }
        ConversationConfig.Builder conversationConfigBuilder = new ConversationConfig.Builder();
        conversationConfigBuilder.setAlwaysShowHumanSupportButtonInBotPage(true);
        // Opens the support screen with a default ApiConfig.
        AIHelpSupport.show(new net.aihelp.config.ApiConfig.Builder().build());
    }

    /**
     * Truncates rather than rounds: 2,500,000 gives "2M+", 15,300 gives "15K+", and exactly 10,000
     * gives "10000". Anything below 1, including 0 and negatives, gives "".
     */
    public static String formatCompactNumber(float value) {
        if (value > 1000000) {
            return (int) (value / 1000000f) + "M+";
        }
        if (value > 10000) {
            return (int) (value / 1000f) + "K+";
        }
        if (value >= 1) {
            return (int) value + "";
        }
        return "";
    }

    /**
     * The "ng" country always gets the number shown in a message. Otherwise a SENDTO intent with
     * an smsto: URI is pinned to the WhatsApp package when it is installed. getCountryCode must
     * not return null.
     */
    public static void openSupportChat(Activity activity) {
        if (UserSession.getCountryCode().equals("ng")) {
            MessageUtils.showMessage(activity, CountryUtil.getCustomerServiceWhatsApp());
        } else {
            // Without WhatsApp installed, the same number is shown in a message instead.
            if (ShareIntents.isWhatsappInstalled()) {
                Uri uri = Uri.parse("smsto:" + CountryUtil.getCustomerServiceWhatsApp());
                Intent whatsappIntent = new Intent(Intent.ACTION_SENDTO, uri);
                whatsappIntent.setPackage("com.whatsapp");
                activity.startActivity(whatsappIntent);
            } else {
                MessageUtils.showMessage(activity, CountryUtil.getCustomerServiceWhatsApp());
            }
        }
    }

    /**
     * Same flow as openSupportChat, but it checks for and targets the WhatsApp Business package.
     */
    public static void openSupportChatBusiness(Activity activity) {
        if (UserSession.getCountryCode().equals("ng")) {
            MessageUtils.showMessage(activity, CountryUtil.getCustomerServiceWhatsApp());
        } else {
            if (ShareIntents.isWhatsappBusinessInstalled()) {
                Uri uri = Uri.parse("smsto:" + CountryUtil.getCustomerServiceWhatsApp());
                Intent whatsappIntent = new Intent(Intent.ACTION_SENDTO, uri);
                whatsappIntent.setPackage("com.whatsapp.w4b");
                activity.startActivity(whatsappIntent);
            } else {
                MessageUtils.showMessage(activity, CountryUtil.getCustomerServiceWhatsApp());
            }
        }
    }

    /**
     * Unlike isBlank, the literal text "null" counts as not empty.
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Kept as a switch in conditions that always apply.
     */
    public static boolean alwaysTrue() {
        return true;
    }

    /**
     * From here on every method only forwards to an earlier one, so any change belongs in the
     * target method.
     */
    public static String formatNumber(float value, String pattern) {
        return formatFloatWithPattern(value, pattern);
    }

    public static String formatDecimal2(double value) {
        return formatDecimalDouble(value);
    }

    public static String formatAmount(double value) {
        return formatMoneyDouble(value);
    }

    /**
     * Ten-digit values are treated as seconds, as in formatTime.
     */
    public static String formatTimestamp(String pattern, long time) {
        return formatTime(pattern, time);
    }

    public static String formatWithSeparator(String string, String suffix) {
        return splitToLines(string, suffix);
    }

    /**
     * The username is treated as a phone number: the country prefix is replaced by "0".
     */
    public static String formatUsername(String username) {
        return normalizePhoneNumber(username);
    }

    /**
     * handleException, reportException and reportError all log and report the same way through
     * logException.
     */
    public static void handleException(Exception e, int exceptionIndex) {
        logException(e, exceptionIndex);
    }

    public static void reportException(Exception e, int exceptionIndex) {
        logException(e, exceptionIndex);
    }

    public static void reportError(Exception e, int exceptionIndex) {
        logException(e, exceptionIndex);
    }

    /**
     * May return null, like buildTrackEvent.
     */
    public static JSONObject buildActionRecord(String act, String category) {
        return buildTrackEvent(act, category);
    }

    public static int[] measureView(View view) {
        return measureViewSize(view);
    }

    /**
     * Returns the system channel name, including any stored override, not the MELNOFEN_CHANNEL
     * value.
     */
    public static String getChannel() {
        return getSystemChannelName();
    }

    public static String getVersionName(Context context) {
        return getAppVersionName(context);
    }

    /**
     * The "timeZone" request value, the same hour offset other callers send: "+1" in Lagos.
     */
    public static String getTimeZone() {
        return getTimeZoneOffset();
    }
}
