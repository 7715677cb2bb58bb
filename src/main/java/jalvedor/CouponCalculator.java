/*
 * Decides which coupons and sport bonuses fit one bet order and how much a chosen coupon takes off
 * it. setCoupon first runs isCouponUsable, which checks time, status, bet type and match
 * conditions. It then runs calculateCouponBonus, which picks a branch by coupon type, mode and bet
 * type, tests each leg through the matches* and *InRange helpers, and reduces the eligible amounts
 * with combineStakes or a reduce-amount cap. Outcome and match data come from JalveDorManager's
 * static lookups, while orderBet, matches and newConditionMode are shared by every check. Results
 * are written back into orderBet and the listeners are told, and getCouponSummary and
 * isBonusUsable reuse the same checks for counts and bonus eligibility.
 */
package jalvedor;

import android.text.TextUtils;
import android.util.Log;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.JalveDorItem;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.Coupon;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.OrderBet;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.api.bean.SportBonus;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.sport.SportConfig;
import listener.OnChangeListener;
import app.betting.RecommendResult;

/**
 * Works out coupon and sport-bonus amounts for one OrderBet. Most methods read orderBet and its
 * country without null checks, so setOrderBet must run first. newConditionMode switches coupon
 * checks from the bet slip (JalveDorManager outcomes and matches) to the recommendation data in
 * matches and orderBet.mPd_DetailsDataForCouponBean. betType 0 takes the single branches; any
 * other value takes the multiple ones.
 */
public class CouponCalculator {

    /**
     * Within this class it is only ever assigned false, by setBetType and resetCalculated.
     */
    public boolean calculated = false;
    /**
     * Bet being priced; calculations read its bet type, totals, stakes and slip items and write
     * the chosen coupon, couponTotal and sportBonus back into it.
     */
    public OrderBet orderBet;
    /**
     * Stored by setCouponCount; nothing else in this class reads it.
     */
    public int couponCount;
    /**
     * True selects the recommendation data (matches plus the order's coupon detail bean); false
     * selects the bet slip items resolved through JalveDorManager.
     */
    public boolean newConditionMode;
    /**
     * Candidate coupons counted by getCouponSummary; setCoupons replaces the reference rather than
     * copying the elements.
     */
    public ArrayList<Coupon> coupons = new ArrayList<Coupon>();
    /**
     * Only its size is read here, by hasSportBonuses.
     */
    public ArrayList<SportBonus> sportBonuses = new ArrayList<SportBonus>();
    /**
     * May be null; when it or the order's coupon detail bean is null, the new-mode multiple checks
     * skip their loop and pass.
     */
    public List<RecommendResult.RecommendDetail.RecommendMatch> matches;

    /**
     * Fired after setCoupon changes the coupon or total; null means no one is told.
     */
    public OnChangeListener couponListener = null;
    /**
     * Fired after setSportBonus; null is allowed and skipped.
     */
    public OnChangeListener bonusListener;

    /**
     * A null coupon clears the selection and zeroes the total. An unusable coupon returns early,
     * so the previous coupon, its total and the listener are all left untouched.
     */
    public void setCoupon(Coupon coupon) {
        //如果传进来的优惠券不能用，忽略该次操作
        if (coupon != null) {
            if (!isCouponUsable(coupon))
                return;

            // calculateCouponBonus runs isCouponUsable again, so the usability flags on the coupon
            // can be set a second time here.
            orderBet.couponTotal = calculateCouponBonus(coupon);
        } else
            orderBet.couponTotal = 0;

        // The coupon is stored after its total, so a listener sees both values already updated
        // together.
        orderBet.coupon = coupon;

        if (couponListener != null) {
            couponListener.onChange();
        }
    }

    /**
     * Picking a bonus drops any coupon, so the two never stay selected together; couponTotal keeps
     * its last value.
     */
    public void setSportBonus(SportBonus sportBonus) {
        orderBet.coupon = null;
        orderBet.sportBonus = sportBonus;

        if (bonusListener != null)
            bonusListener.onChange();
    }

    /**
     * Coupon eligibility and amount depend on the bet type, so changing it discards the coupon and
     * its total instead of keeping a stale figure.
     */
    public void setBetType(int betType) {
        orderBet.betType = betType;
        orderBet.coupon = null;
        orderBet.couponTotal = 0;
        calculated = false;
    }

    /**
     * The log line is written only when SportConfig.enabled is true; the result is true once at
     * least one bonus is held.
     */
    public boolean hasSportBonuses() {
        if (SportConfig.enabled)
            Log.i("bonus", "calculateJalveDorBonusForUse");
        return sportBonuses.size() > 0;
    }

    /**
     * Returns 0 for null or unusable coupons. Type 1 coupons give stake × (1 − discount) per
     * eligible stake and combine the values with combineStakes. Every other type gives a fixed
     * reduction: the eligible stake capped at getReduceAmount, or for type 2 multiples the whole
     * reduce amount once the minimum stake is met.
     */
    public float calculateCouponBonus(Coupon coupon) {

        if (coupon == null)
            return 0;

        //01. IF the coupon is usable(compare with user bet info)
        if (!isCouponUsable(coupon))
            return 0;

        // Stays 0 and is returned as is when no branch finds an eligible stake.
        float couponTotal = 0;

        // Discount branch: the amount off is the stake multiplied by (1 − discount).
        if (coupon.getType() == 1) {
            if (newConditionMode) {
                // New-mode single: the order's coupon detail is checked once. Example: betTotal
                // 200 with discount 0.9 adds 200 × 0.1 = 20.
                if (orderBet.betType == 0) {

                    ArrayList<Float> couponValues = new ArrayList<Float>();

                    if (matchesSingleCondition(coupon.getCouponUseConditionNew())) {
                        couponValues.add(orderBet.betTotal * (1f - coupon.getDiscount()));
                    }

                    // With at most one value, this yields that value, capped at getMaxReduceAmount
                    // when that is above 0.
                    couponTotal = combineStakes(couponValues, coupon);

                } else {

                    orderBet.country.getBetCount();

                    ArrayList<Float> couponValues = new ArrayList<Float>();

                    // Starts true and any failing match turns it false for good; with no detail
                    // bean or no matches the loop is skipped and the coupon passes.
                    boolean isCan = true;

                    if (orderBet.mPd_DetailsDataForCouponBean != null && matches != null) {
                        for (int i = 0; i < matches.size(); i++) {
                            RecommendResult.RecommendDetail.RecommendMatch match = matches.get(i);
                            // Only matches with a first market list, first market and first
                            // outcome are checked; the rest are skipped and cannot make the coupon
                            // fail.
                            if (match.getMarketList() != null && match.getMarketList().size() > 0 &&
                                    match.getMarketList().get(0) != null && match.getMarketList().get(0).getMarkets() != null &&
                                    match.getMarketList().get(0).getMarkets().size() > 0 && match.getMarketList().get(0).getMarkets().get(0).getOutcomes() != null &&
                                    match.getMarketList().get(0).getMarkets().get(0).getOutcomes().size() > 0 && match.getMarketList().get(0).getMarkets().get(0).getOutcomes().get(0) != null) {

                                RecommendResult.RecommendDetail.RecommendMatch.MatchMarket.MarketVariant.MarketOutcome outcome = match.getMarketList().get(0).getMarkets().get(0).getOutcomes().get(0);

                                // 1: average odds, 2: each outcome's odds, 3: total odds
                                int type = coupon.getCouponUseConditionNew().getMuti().getType();

                                if (type == 1) {

                                    // Average odds are the order's odds divided by its leg count.
                                    // Example: odds 8.0 over 4 legs gives 2.0, which must lie
                                    // within the muti min and max, bounds included.
                                    if (!isMulBetOddsInRange(coupon.getCouponUseConditionNew(), orderBet.mPd_DetailsDataForCouponBean.odds / orderBet.mPd_DetailsDataForCouponBean.mulBetSize)) {
                                        isCan = false;
                                    }
                                } else if (type == 2) {
                                    // Only the first outcome of this match's first market is
                                    // compared with the range.
                                    if (!isOddsInRange(outcome, coupon.getCouponUseConditionNew())) {
                                        isCan = false;
                                    }
                                } else if (type == 3) {
                                    // Uses the order-wide odds from the detail bean, so each match
                                    // gives the same result.
                                    if (!isDoubleTotalOddsInRange(coupon.getCouponUseConditionNew(), orderBet.mPd_DetailsDataForCouponBean.odds)) {
                                        isCan = false;
                                    }
                                }

                                // Also fails when the leg count is below getMinMultiOutcomeNum, or
                                // when the producer, sport, category, tournament or event does not
                                // match.
                                if (!matchesEventFilter(match, outcome, coupon.getCouponUseConditionNew(), orderBet.mPd_DetailsDataForCouponBean.mulBetSize)) {
                                    isCan = false;
                                }
                            }
                        }
                    }

                    if (isCan) {
                        // A blank stake counts as 0; other text goes through Float.parseFloat,
                        // which throws NumberFormatException on non-numeric input. Only one value
                        // is added here, whatever the number of bets.
                        couponValues.add((MelnofenUtils.isBlank(orderBet.stakePerBet) ? 0 : Float.parseFloat(orderBet.stakePerBet)) * (1f - coupon.getDiscount()));
                    }

                    couponTotal = combineStakes(couponValues, coupon);
                }

            } else {

                // Old-mode single: each slip item is checked separately, and only eligible items
                // add a discounted stake.
                if (orderBet.betType == 0) {

                    ArrayList<Float> couponValues = new ArrayList<Float>();

                    for (JalveDorItem jalveDorItem : orderBet.jalveDorItems) {
                        // findOutcome may give null, and both outcome matchers return true for a
                        // null outcome, so such an item counts as eligible.
                        Outcome o = JalveDorManager.findOutcome(jalveDorItem.betId);

                        boolean canUse = false;

                        // The old condition bean is used only when no new one exists; otherwise
                        // the new condition decides.
                        if (coupon.getCouponUseConditionNew() == null && coupon.getCouponUseCondition() != null) {
                            if (matchesOldOutcome(o, coupon.getCouponUseCondition())) {
                                canUse = true;
                            }
                        } else {
                            if (matchesSingleOutcome(o, coupon.getCouponUseConditionNew())) {
                                canUse = true;
                            }
                        }

                        if (canUse) {
                            // As with stakePerBet, a blank item stake counts as 0.
                            couponValues.add((MelnofenUtils.isBlank(jalveDorItem.stake) ? 0 : Float.parseFloat(jalveDorItem.stake)) * (1 - coupon.getDiscount()));
                        }
                    }

                    // Example: eligible stakes 100 and 50 with discount 0.8 give 20 and 10; a
                    // whole-order coupon yields 30 (before the max cap), any other coupon yields
                    // the larger value, 20.
                    couponTotal = combineStakes(couponValues, coupon);

                } else {

                    // Outcomes for the slip items, as the order's country resolves them; the odds
                    // and filter checks run over this list.
                    List<Outcome> oArrayList = orderBet.country.getOutcomes(orderBet.jalveDorItems);

                    // Number of bets in the multiple; one discounted stake per bet is added below.
                    int size = orderBet.country.getBetCount();

                    ArrayList<Float> couponValues = new ArrayList<Float>();

                    boolean isCan = true;

                    // Every outcome must meet the old condition; one failure blocks the coupon.
                    if (coupon.getCouponUseConditionNew() == null && coupon.getCouponUseCondition() != null) {

                        for (Outcome o : oArrayList) {
                            if (!matchesOldOutcome(o, coupon.getCouponUseCondition())) {
                                isCan = false;
                            }
                        }
                    } else {
                        if (coupon.getCouponUseConditionNew() != null) {

                            int type = coupon.getCouponUseConditionNew().getMuti().getType();

                            // A plain sum of the outcome odds, not a product. Example: odds 1.5,
                            // 2.0 and 3.0 give 6.5, and the type 1 average is 6.5 / 3 ≈ 2.17.
                            float totalOdds = 0;
                            for (Outcome o : oArrayList) {
                                totalOdds += o.odds;
                            }

                            // Type 1 and type 3 give the same answer on every pass; an empty
                            // outcome list skips the loop and leaves isCan true.
                            for (Outcome o : oArrayList) {
                                if (type == 1) {
                                    if (!isAverageOddsInRange(coupon.getCouponUseConditionNew(), totalOdds / oArrayList.size())) {
                                        isCan = false;
                                    }
                                } else if (type == 2) {
                                    if (!isOutcomeOddsInRange(o, coupon.getCouponUseConditionNew())) {
                                        isCan = false;
                                    }
                                } else if (type == 3) {
                                    if (!isTotalOddsInRange(coupon.getCouponUseConditionNew(), totalOdds)) {
                                        isCan = false;
                                    }
                                }

                                if (!matchesMultiOutcome(o, coupon.getCouponUseConditionNew(), oArrayList.size())) {
                                    isCan = false;
                                }
                            }
                        }
                    }

                    if (isCan) {
                        // Example: stake per bet 10, discount 0.5 and 3 bets add three values of
                        // 5; a whole-order coupon yields 15, any other coupon yields 5.
                        for (int i = 0; i < size; i++) {
                            couponValues.add((MelnofenUtils.isBlank(orderBet.stakePerBet) ? 0 : Float.parseFloat(orderBet.stakePerBet)) * (1 - coupon.getDiscount()));
                        }
                    }

                    couponTotal = combineStakes(couponValues, coupon);
                }
            }

        } else {

            // Non-discount branch: the amount off is a stake capped at getReduceAmount, with no
            // discount factor applied.
            if (newConditionMode) {
                if (orderBet.betType == 0) {
                    if (matchesSingleCondition(coupon.getCouponUseConditionNew())) {
                        // Example: with reduce amount 50, a bet total of 30 yields 30 and a bet
                        // total of 80 yields 50.
                        couponTotal = orderBet.betTotal;

                        if (couponTotal > coupon.getReduceAmount())
                            couponTotal = coupon.getReduceAmount();
                    }

                } else {
                    boolean isCan = true;

                    // Unlike the discount branch, this one also needs a non-null new condition
                    // before it checks matches.
                    if (coupon.getCouponUseConditionNew() != null && orderBet.mPd_DetailsDataForCouponBean != null && matches != null) {
                        for (int i = 0; i < matches.size(); i++) {
                            RecommendResult.RecommendDetail.RecommendMatch match = matches.get(i);
                            if (match.getMarketList() != null && match.getMarketList().size() > 0 &&
                                    match.getMarketList().get(0) != null && match.getMarketList().get(0).getMarkets() != null &&
                                    match.getMarketList().get(0).getMarkets().size() > 0 && match.getMarketList().get(0).getMarkets().get(0).getOutcomes() != null &&
                                    match.getMarketList().get(0).getMarkets().get(0).getOutcomes().size() > 0 && match.getMarketList().get(0).getMarkets().get(0).getOutcomes().get(0) != null) {

                                RecommendResult.RecommendDetail.RecommendMatch.MatchMarket.MarketVariant.MarketOutcome outcome = match.getMarketList().get(0).getMarkets().get(0).getOutcomes().get(0);

                                int type = coupon.getCouponUseConditionNew().getMuti().getType();

                                if (type == 1) {

                                    if (!isMulBetOddsInRange(coupon.getCouponUseConditionNew(), orderBet.mPd_DetailsDataForCouponBean.odds / orderBet.mPd_DetailsDataForCouponBean.mulBetSize)) {
                                        isCan = false;
                                    }
                                } else if (type == 2) {
                                    if (!isOddsInRange(outcome, coupon.getCouponUseConditionNew())) {
                                        isCan = false;
                                    }
                                } else if (type == 3) {
                                    if (!isDoubleTotalOddsInRange(coupon.getCouponUseConditionNew(), orderBet.mPd_DetailsDataForCouponBean.odds)) {
                                        isCan = false;
                                    }
                                }

                                if (!matchesEventFilter(match, outcome, coupon.getCouponUseConditionNew(), orderBet.mPd_DetailsDataForCouponBean.mulBetSize)) {
                                    isCan = false;
                                }
                            }
                        }
                    }

                    if (isCan) {
                        couponTotal = 0;

                        // Type 2 is all-or-nothing: the full reduce amount applies once the stake
                        // per bet reaches getLimitMinBetAmount. Example: stake 100, minimum 50,
                        // reduce 20 gives 20, while a blank stake gives 0.
                        if (coupon.getType() == 2) {
                            if (!MelnofenUtils.isBlank(orderBet.stakePerBet)) {
                                if (Float.parseFloat(orderBet.stakePerBet) >= coupon.getLimitMinBetAmount()) {
                                    couponTotal = coupon.getReduceAmount();
                                }
                            }
                        } else {
                            // Other types take the stake per bet, capped at the reduce amount.
                            if (MelnofenUtils.isBlank(orderBet.stakePerBet)) {
                                couponTotal += 0f;
                            } else {
                                couponTotal += Float.parseFloat(orderBet.stakePerBet);
                            }

                            if (couponTotal > coupon.getReduceAmount()) {
                                couponTotal = coupon.getReduceAmount();
                            }
                        }
                    }
                }

            } else {
                // Eligible item stakes add up until the sum passes the reduce amount, then the sum
                // is capped and the loop stops. Example: reduce 50 with stakes 30 and 40 gives 30,
                // then 70, which is capped to 50.
                if (orderBet.betType == 0) {
                    for (JalveDorItem jalveDorItem : orderBet.jalveDorItems) {
                        Outcome o = JalveDorManager.findOutcome(jalveDorItem.betId);

                        boolean canUse = false;

                        if (coupon.getCouponUseConditionNew() == null && coupon.getCouponUseCondition() != null) {
                            if (matchesOldOutcome(o, coupon.getCouponUseCondition())) {
                                canUse = true;
                            }
                        } else {
                            if (matchesSingleOutcome(o, coupon.getCouponUseConditionNew())) {
                                canUse = true;
                            }
                        }

                        if (canUse) {
                            if (MelnofenUtils.isBlank(jalveDorItem.stake)) {
                                couponTotal += 0f;
                            } else {
                                couponTotal += Float.parseFloat(jalveDorItem.stake);
                            }

                            if (couponTotal > coupon.getReduceAmount()) {
                                couponTotal = coupon.getReduceAmount();
                                break;
                            }
                        }
                    }

                } else {

                    // Old-mode multiple: the same eligibility rules as the discount branch's
                    // old-mode multiple, applied to the slip outcomes.
                    List<Outcome> oArrayList = orderBet.country.getOutcomes(orderBet.jalveDorItems);

                    boolean isCan = true;
                    if (coupon.getCouponUseConditionNew() == null && coupon.getCouponUseCondition() != null) {

                        for (Outcome o : oArrayList) {
                            if (!matchesOldOutcome(o, coupon.getCouponUseCondition())) {
                                isCan = false;
                            }
                        }
                    } else {
                        if (coupon.getCouponUseConditionNew() != null) {

                            // 1 compares average odds, 2 compares each outcome's odds, and 3
                            // compares total odds.
                            int type = coupon.getCouponUseConditionNew().getMuti().getType();

                            float totalOdds = 0;
                            for (Outcome o : oArrayList) {
                                totalOdds += o.odds;
                            }

                            for (Outcome o : oArrayList) {
                                if (type == 1) {
                                    if (!isAverageOddsInRange(coupon.getCouponUseConditionNew(), totalOdds / oArrayList.size())) {
                                        isCan = false;
                                    }
                                } else if (type == 2) {
                                    if (!isOutcomeOddsInRange(o, coupon.getCouponUseConditionNew())) {
                                        isCan = false;
                                    }
                                } else if (type == 3) {
                                    if (!isTotalOddsInRange(coupon.getCouponUseConditionNew(), totalOdds)) {
                                        isCan = false;
                                    }
                                }

                                if (!matchesMultiOutcome(o, coupon.getCouponUseConditionNew(), oArrayList.size())) {
                                    isCan = false;
                                }
                            }
                        }
                    }

                    if (isCan) {
                        // An empty outcome list leaves the total at 0; for type 2 the loop body
                        // runs only once because of the break.
                        for (Outcome o : oArrayList) {
                            if (coupon.getType() == 2) {
                                if (!MelnofenUtils.isBlank(orderBet.stakePerBet)) {
                                    if (Float.parseFloat(orderBet.stakePerBet) >= coupon.getLimitMinBetAmount()) {
                                        couponTotal = coupon.getReduceAmount();
                                    }
                                }

                                break;
                            } else {
                                // One stake per bet is added for each outcome, capped at the
                                // reduce amount. Example: 3 outcomes at stake 10 with reduce 25
                                // give 10, 20, then 30, which is capped to 25.
                                if (MelnofenUtils.isBlank(orderBet.stakePerBet)) {
                                    couponTotal += 0f;
                                } else {
                                    couponTotal += Float.parseFloat(orderBet.stakePerBet);
                                }

                                if (couponTotal > coupon.getReduceAmount()) {
                                    couponTotal = coupon.getReduceAmount();
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        }

        return couponTotal;
    }

    /**
     * Returns four floats: [0] the number of usable coupons, [1] the number of all coupons, and
     * [2] and [3] the minimum bet and reduce amount of the first coupon, after sorting by expiry,
     * that failed only for falling short of the minimum amount. Unset slots stay 0.
     */
    public float[] getCouponSummary(int betType) {
        float[] info = new float[4];

        int availableCoupons = 0;

        List<Coupon> unavailableCouponList = new ArrayList<>();

        if (SportConfig.enabled)
            Log.i("gift", "calculateCouponForUse");

        if (coupons.size() > 0) {

            for (Coupon coupon : coupons) {
                boolean notSusa = false;
                // The parameter, not orderBet.betType, decides here: above 1, coupons of type 3 or
                // 5 with cost deduction 1 are left out of both the usable count and the
                // short-amount list.
                if (betType > 1) {
                    if (coupon.getType() == 3 || coupon.getType() == 5) {
                        if (coupon.getCostDeduction() == 1) {
                            notSusa = true;
                        }
                    }
                }
                // isCouponUsable sets flags on the coupon, and isCouponAmountNotSatisfied below
                // reads the flag it set when the bet total was under the minimum.
                if (!notSusa && isCouponUsable(coupon)) {
                    availableCoupons++;
                } else {

                    //如果单纯是差距份数，假设加减都可，其他没有条件不足就装进去
                    if (!notSusa && !isCouponUsable(coupon) && coupon.isCouponAmountNotSatisfied()) {
                        unavailableCouponList.add(coupon);
                    }
                }
            }

            if (unavailableCouponList.size() > 0) {
                // Earliest hour of expiry first, then the smaller amount; the first element
                // supplies slots 2 and 3.
                unavailableCouponList = sortCouponsByExpiry(unavailableCouponList);
                //获取差距份数
                Coupon orderCoupon = unavailableCouponList.get(0);
                info[2] = orderCoupon.getLimitMinBetAmount();
                info[3] = orderCoupon.getReduceAmount();
            }

            // Written only when the coupon list is non-empty; an empty list leaves the count at 0.
            info[0] = availableCoupons;
        }

        info[1] = coupons.size();

        return info;
    }

    /**
     * Sorts the given list in place through Collections.sort and returns the same list. It orders
     * ascending by expire time divided by 3600, then by amount ascending, and equal pairs compare
     * as 0.
     */
    public List<Coupon> sortCouponsByExpiry(List<Coupon> accountCouponsList) {

        //让过期时间分小时，小时一样按照优惠券面额排序
        Collections.sort(accountCouponsList, new Comparator<Coupon>() {
            public int compare(Coupon left, Coupon right) {
                if (left.getExpireTime() / 60 / 60 > right.getExpireTime() / 60 / 60)
                    return 1;
                else if (left.getExpireTime() / 60 / 60 < right.getExpireTime() / 60 / 60)
                    return -1;
                else {
                    if (left.getAmount() > right.getAmount()) {
                        return 1;
                    } else if (left.getAmount() < right.getAmount()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        });

        return accountCouponsList;
    }

    /**
     * The checks run in order: active time, expiry, status 1, a bet type and condition check that
     * must set recommendCheck, and the minimum bet amount. A coupon is usable only if it passes
     * all of them.
     */
    public boolean isCouponUsable(Coupon coupon) {

        if (coupon == null)
            return false;

        // Times are compared in whole seconds; a coupon not yet active is flagged through
        // setCouponActiveTimeNotSatisfied.
        if ((System.currentTimeMillis() / 1000) - coupon.getActiveTime() < 0) {
            coupon.setCouponActiveTimeNotSatisfied(true);
            return false;
        }

        if (coupon.getExpireTime() < System.currentTimeMillis() / 1000) {
            return false;
        }

        //Not Available
        if (coupon.getStatus() != 1)
            return false;

        //Recommends follow
        boolean recommendCheck = false;

        String limitForRecommendFollow = coupon.getLimitForRecommendFollow();

        // In new mode, recommendCheck stays false unless the follow limit is "1" or "2" and a new
        // condition exists, so any other coupon is rejected.
        if (newConditionMode) {

            if (!MelnofenUtils.isBlank(limitForRecommendFollow) && (limitForRecommendFollow.equals("1") || limitForRecommendFollow.equals("2"))) {

                if (coupon.getCouponUseConditionNew() != null) {
                    // "single" rejects a bet type of 1, "multiple" rejects 0 and "all" takes
                    // either; a blank or other value leaves recommendCheck false.
                    if (!MelnofenUtils.isBlank(coupon.getLimitBetType()) && "single".equals(coupon.getLimitBetType())) {
                        if (orderBet.betType == 1)
                            return false;
                        else {
                            recommendCheck = isSingleConditionMet(coupon.getCouponUseConditionNew());
                        }
                    } else if (!MelnofenUtils.isBlank(coupon.getLimitBetType()) && "multiple".equals(coupon.getLimitBetType())) {
                        if (orderBet.betType == 0)
                            return false;
                        else {
                            recommendCheck = isMultipleConditionMet(coupon.getCouponUseConditionNew());
                        }
                    } else if (!MelnofenUtils.isBlank(coupon.getLimitBetType()) && "all".equals(coupon.getLimitBetType())) {
                        if (orderBet.betType == 0) {
                            recommendCheck = isSingleConditionMet(coupon.getCouponUseConditionNew());
                        } else {
                            recommendCheck = isMultipleConditionMet(coupon.getCouponUseConditionNew());
                        }
                    }
                }
            }

        } else {
            // Old mode uses the old condition bean only when no new one exists, with the same
            // single/multiple/all split.
            if (coupon.getCouponUseConditionNew() == null && coupon.getCouponUseCondition() != null) {
                if (!MelnofenUtils.isBlank(coupon.getLimitBetType()) && "single".equals(coupon.getLimitBetType())) {
                    if (orderBet.betType == 1)
                        return false;
                    else {
                        recommendCheck = anyOldOutcomeMatches(coupon.getCouponUseCondition());
                    }
                } else if (!MelnofenUtils.isBlank(coupon.getLimitBetType()) && "multiple".equals(coupon.getLimitBetType())) {
                    if (orderBet.betType == 0)
                        return false;
                    else {
                        recommendCheck = isOldMultipleMet(coupon.getCouponUseCondition());
                    }
                } else if (!MelnofenUtils.isBlank(coupon.getLimitBetType()) && "all".equals(coupon.getLimitBetType())) {
                    if (orderBet.betType == 0) {
                        recommendCheck = anyOldOutcomeMatches(coupon.getCouponUseCondition());
                    } else {
                        recommendCheck = isOldMultipleMet(coupon.getCouponUseCondition());
                    }
                }
            } else {
                // A single passes if any slip outcome fits, while a multiple needs every outcome
                // to fit.
                if (!MelnofenUtils.isBlank(coupon.getLimitBetType()) && "single".equals(coupon.getLimitBetType())) {
                    if (orderBet.betType == 1)
                        return false;
                    else {
                        recommendCheck = anyOutcomeMatches(coupon.getCouponUseConditionNew());
                    }
                } else if (!MelnofenUtils.isBlank(coupon.getLimitBetType()) && "multiple".equals(coupon.getLimitBetType())) {
                    if (orderBet.betType == 0)
                        return false;
                    else {
                        recommendCheck = isMultipleOutcomesMet(coupon.getCouponUseConditionNew());
                    }
                } else if (!MelnofenUtils.isBlank(coupon.getLimitBetType()) && "all".equals(coupon.getLimitBetType())) {
                    if (orderBet.betType == 0) {
                        recommendCheck = anyOutcomeMatches(coupon.getCouponUseConditionNew());
                    } else {
                        recommendCheck = isMultipleOutcomesMet(coupon.getCouponUseConditionNew());
                    }
                }
            }
        }

        if (!recommendCheck)
            return false;

        //最小金额限制
        if (coupon.getLimitMinBetAmount() > orderBet.betTotal) {
            coupon.setCouponAmountNotSatisfied(true);
            return false;
        }

        if (recommendCheck) {
            return true;
        }

        return false;
    }

    /**
     * Passes when there is no detail bean. The single odds range is inclusive, except that odds 0
     * are accepted when the range is exactly 1 to 1000. Producer 0 means any producer, and each id
     * filter applies only when both the limit and the detail value are non-blank.
     */
    public final boolean matchesSingleCondition(Coupon.CouponUseConditionBeanNew newLimit) {
        if (orderBet.mPd_DetailsDataForCouponBean == null) {
            return true;
        }

        if (newLimit.getSingle() != null && (orderBet.mPd_DetailsDataForCouponBean.odds < newLimit.getSingle().getMin() ||
                orderBet.mPd_DetailsDataForCouponBean.odds > newLimit.getSingle().getMax())) {
            if (!(orderBet.mPd_DetailsDataForCouponBean.odds == 0 && newLimit.getSingle().getMin() == 1 && newLimit.getSingle().getMax() == 1000))
                return false;
        }

        if (newLimit.getProducer() != 0 && newLimit.getProducer() != orderBet.mPd_DetailsDataForCouponBean.producer)
            return false;

        if (!MelnofenUtils.isBlank(newLimit.getSportId()) && !MelnofenUtils.isBlank(orderBet.mPd_DetailsDataForCouponBean.sportId)
                && !orderBet.mPd_DetailsDataForCouponBean.sportId.equals(newLimit.getSportId()))
            return false;

        if (!MelnofenUtils.isBlank(newLimit.getSportCategoryId()) && !MelnofenUtils.isBlank(orderBet.mPd_DetailsDataForCouponBean.categoryId)
                && !orderBet.mPd_DetailsDataForCouponBean.categoryId.equals(newLimit.getSportCategoryId()))
            return false;

        if (!MelnofenUtils.isBlank(newLimit.getTournamentId()) && !MelnofenUtils.isBlank(orderBet.mPd_DetailsDataForCouponBean.tournamentId)
                && !orderBet.mPd_DetailsDataForCouponBean.tournamentId.equals(newLimit.getTournamentId()))
            return false;

        if (!MelnofenUtils.isBlank(newLimit.getEventId()) && !MelnofenUtils.isBlank(orderBet.mPd_DetailsDataForCouponBean.betradarId)
                && !orderBet.mPd_DetailsDataForCouponBean.betradarId.equals(newLimit.getEventId()))
            return false;

        return true;
    }

    /**
     * Checks the recommendation matches that have a first outcome. Each one needs a passed odds
     * check and a passing event filter, or the result becomes false. With no detail bean or no
     * matches it returns true.
     */
    public final boolean isMultipleConditionMet(Coupon.CouponUseConditionBeanNew newLimits) {

        boolean isCan = true;

        int type = newLimits.getMuti().getType();

        if (orderBet.mPd_DetailsDataForCouponBean != null && matches != null) {
            // once an odds check has passed it stays passed for the following matches
            boolean iscCheck = false;

            for (int i = 0; i < matches.size(); i++) {
                RecommendResult.RecommendDetail.RecommendMatch match = matches.get(i);
                if (match.getMarketList() != null && match.getMarketList().size() > 0 &&
                        match.getMarketList().get(0) != null && match.getMarketList().get(0).getMarkets() != null &&
                        match.getMarketList().get(0).getMarkets().size() > 0 && match.getMarketList().get(0).getMarkets().get(0).getOutcomes() != null &&
                        match.getMarketList().get(0).getMarkets().get(0).getOutcomes().size() > 0 && match.getMarketList().get(0).getMarkets().get(0).getOutcomes().get(0) != null) {

                    boolean ifEvent = false;

                    RecommendResult.RecommendDetail.RecommendMatch.MatchMarket.MarketVariant.MarketOutcome outcome = match.getMarketList().get(0).getMarkets().get(0).getOutcomes().get(0);

                    if (type == 1) {

                        if (isMulBetOddsInRange(newLimits, orderBet.mPd_DetailsDataForCouponBean.odds / orderBet.mPd_DetailsDataForCouponBean.mulBetSize)) {
                            iscCheck = true;
                        }

                    } else if (type == 2) {
                        if (isOddsInRange(outcome, newLimits)) {
                            iscCheck = true;
                        }
                    } else if (type == 3) {
                        if (isDoubleTotalOddsInRange(newLimits, orderBet.mPd_DetailsDataForCouponBean.odds)) {
                            iscCheck = true;
                        }
                    }

                    if (iscCheck) {
                        //check the event filter
                        if (matchesEventFilter(match, outcome, newLimits, orderBet.mPd_DetailsDataForCouponBean.mulBetSize)) {
                            ifEvent = true;
                        }
                    }

                    if (ifEvent) {
                        //想要3种都符合
                    } else {
                        isCan = false;
                    }
                }
            }
        }

        return isCan;
    }

    /**
     * Both bounds are inclusive: with min 1.5 and max 3, odds of 1.5 and 3 pass and 3.01 fails.
     */
    public final boolean isMulBetOddsInRange(Coupon.CouponUseConditionBeanNew newLimit, double odds) {

        if (odds < newLimit.getMuti().getMin())
            return false;

        if (odds > newLimit.getMuti().getMax())
            return false;

        return true;
    }

    /**
     * The same inclusive muti range, applied to a single recommendation outcome's odds.
     */
    public final boolean isOddsInRange(RecommendResult.RecommendDetail.RecommendMatch.MatchMarket.MarketVariant.MarketOutcome outcome, Coupon.CouponUseConditionBeanNew newLimit) {

        if (outcome.getOdds() < newLimit.getMuti().getMin())
            return false;

        if (outcome.getOdds() > newLimit.getMuti().getMax())
            return false;

        return true;
    }

    /**
     * count is the leg count and must reach getMinMultiOutcomeNum. The producer comes from the
     * match, while the sport, category, tournament and event come from the order's detail bean, so
     * those four give the same result for each match.
     */
    public final boolean matchesEventFilter(RecommendResult.RecommendDetail.RecommendMatch match, RecommendResult.RecommendDetail.RecommendMatch.MatchMarket.MarketVariant.MarketOutcome outcome, Coupon.CouponUseConditionBeanNew newLimit, int count) {
        if (orderBet.mPd_DetailsDataForCouponBean == null) {
            return true;
        }

        if (count < newLimit.getMinMultiOutcomeNum()) {
            return false;
        }

        if (newLimit.getProducer() != 0 && match.getProducer() != newLimit.getProducer())
            return false;

        if (!MelnofenUtils.isBlank(newLimit.getSportId()) && !MelnofenUtils.isBlank(orderBet.mPd_DetailsDataForCouponBean.sportId) && !orderBet.mPd_DetailsDataForCouponBean.sportId.equals(newLimit.getSportId()))
            return false;

        if (!MelnofenUtils.isBlank(newLimit.getSportCategoryId()) && !MelnofenUtils.isBlank(orderBet.mPd_DetailsDataForCouponBean.categoryId) && !orderBet.mPd_DetailsDataForCouponBean.categoryId.equals(newLimit.getSportCategoryId()))
            return false;

        if (!MelnofenUtils.isBlank(newLimit.getTournamentId()) && !MelnofenUtils.isBlank(orderBet.mPd_DetailsDataForCouponBean.tournamentId) && !orderBet.mPd_DetailsDataForCouponBean.tournamentId.equals(newLimit.getTournamentId()))
            return false;

        if (!MelnofenUtils.isBlank(newLimit.getEventId()) && !MelnofenUtils.isBlank(orderBet.mPd_DetailsDataForCouponBean.betradarId) && !orderBet.mPd_DetailsDataForCouponBean.betradarId.equals(newLimit.getEventId()))
            return false;

        return true;
    }

    /**
     * Every slip outcome must meet the old condition; an empty list returns true.
     */
    public final boolean isOldMultipleMet(Coupon.CouponUseConditionBean couponUseConditionBean) {

        boolean isCan = true;

        OrderBet bet = orderBet;
        for (Outcome o : bet.country.getOutcomes(bet.jalveDorItems)) {
            if (!matchesOldOutcome(o, couponUseConditionBean)) {
                isCan = false;
            }
        }

        return isCan;
    }

    /**
     * Slip version of the multiple check: each outcome must have a passed odds check and pass
     * matchesMultiOutcome. An empty outcome list returns true.
     */
    public final boolean isMultipleOutcomesMet(Coupon.CouponUseConditionBeanNew newLimits) {

        List<Outcome> oArrayList = orderBet.country.getOutcomes(orderBet.jalveDorItems);

        boolean isCan = true;

        int type = newLimits.getMuti().getType();

        float totalOdds = 0;
        for (Outcome o : oArrayList) {
            totalOdds += o.odds;
        }

        // once an odds check has passed it stays passed for the following outcomes
        boolean isCanC = false;

        for (Outcome o : oArrayList) {
            if (type == 1) {
                if (isAverageOddsInRange(newLimits, totalOdds / oArrayList.size())) {
                    isCanC = true;
                }
            } else if (type == 2) {
                if (isOutcomeOddsInRange(o, newLimits)) {
                    isCanC = true;
                }
            } else if (type == 3) {
                if (isTotalOddsInRange(newLimits, totalOdds)) {
                    isCanC = true;
                }
            }

            if (isCanC) {
                if (!matchesMultiOutcome(o, newLimits, oArrayList.size())) {
                    isCan = false;
                }
            } else {
                isCan = false;
            }
        }

        return isCan;
    }

    /**
     * The average odds must lie within the muti range, bounds included.
     */
    public final boolean isAverageOddsInRange(Coupon.CouponUseConditionBeanNew newLimits, float v) {

        if (v < newLimits.getMuti().getMin())
            return false;

        if (v > newLimits.getMuti().getMax())
            return false;

        return true;
    }

    /**
     * Float total of the slip odds checked against the muti range, bounds included.
     */
    public final boolean isTotalOddsInRange(Coupon.CouponUseConditionBeanNew newLimits, float totalOdds) {
        if (totalOdds < newLimits.getMuti().getMin())
            return false;

        if (totalOdds > newLimits.getMuti().getMax())
            return false;

        return true;
    }

    /**
     * Same check as isTotalOddsInRange, but for the double odds held by the recommendation detail.
     */
    public final boolean isDoubleTotalOddsInRange(Coupon.CouponUseConditionBeanNew newLimits, double totalOdds) {
        if (totalOdds < newLimits.getMuti().getMin())
            return false;

        if (totalOdds > newLimits.getMuti().getMax())
            return false;

        return true;
    }

    /**
     * Checks one slip outcome's odds against the muti range, not the single range.
     */
    public final boolean isOutcomeOddsInRange(Outcome o, Coupon.CouponUseConditionBeanNew newLimits) {

        if (o.odds < newLimits.getMuti().getMin())
            return false;

        if (o.odds > newLimits.getMuti().getMax())
            return false;

        return true;
    }

    /**
     * Returns exactly what matchesSingleCondition returns.
     */
    public final boolean isSingleConditionMet(Coupon.CouponUseConditionBeanNew newLimits) {
        boolean matchFound = false;

        if (matchesSingleCondition(newLimits)) {
            matchFound = true;
        }
        return matchFound;
    }

    /**
     * A null outcome passes, while a non-null one whose match is missing from the match map fails.
     * Odds must lie within the single range, and producer 0 means any producer.
     */
    public final boolean matchesSingleOutcome(Outcome o, Coupon.CouponUseConditionBeanNew newLimit) {

        if (o != null) {
            Match m = JalveDorManager.getMatchMap().get(o.betId);
            if (m == null) {
                return false;
            }

            if (newLimit.getSingle() != null && (o.odds < newLimit.getSingle().getMin() || o.odds > newLimit.getSingle().getMax())) {
                return false;
            }

            if (newLimit.getProducer() != 0 && newLimit.getProducer() != m.producer) {
                return false;
            }

            if (!TextUtils.isEmpty(newLimit.getSportId())) {
                // With limit sport "sr:sport:-1" and a match in one of the three listed
                // categories, the match sport must be "sr:sport:1", and a set category limit must
                // be one of those three.
                if (newLimit.getSportId().equals("sr:sport:-1") && (m.categoryId.equals("sr:category:1033") ||
                        m.categoryId.equals("sr:category:2246") || m.categoryId.equals("sr:category:2123"))) {
                    if (!m.sportId.equals("sr:sport:1"))
                        return false;

                    if (!TextUtils.isEmpty(newLimit.getSportCategoryId())) {
                        if (!newLimit.getSportCategoryId().equals("sr:category:1033") && !newLimit.getSportCategoryId().equals("sr:category:2246") && !newLimit.getSportCategoryId().equals("sr:category:2123")) {
                            return false;
                        }
                    }

                } else {

                    // Example: limit sport "sr:sport:1" and a match with that sport in category
                    // "sr:category:2246" is rejected here, before the plain sport comparison.
                    if (m.sportId.equals(newLimit.getSportId()) && (m.categoryId.equals("sr:category:1033") ||
                            m.categoryId.equals("sr:category:2246") || m.categoryId.equals("sr:category:2123")) && !"sr:sport:-1".equals(newLimit.getSportId())) {
                        return false;
                    }

                    if (!m.sportId.equals(newLimit.getSportId())) {
                        return false;
                    }
                }
            }
            // This still runs after the sport block, so a category limit must equal the match
            // category exactly.
            if (!TextUtils.isEmpty(newLimit.getSportCategoryId()) && !m.categoryId.equals(newLimit.getSportCategoryId())) {
                return false;
            }

            if (!TextUtils.isEmpty(newLimit.getTournamentId()) && !m.tournamentId.equals(newLimit.getTournamentId())) {
                return false;
            }

            if (!TextUtils.isEmpty(newLimit.getEventId()) && !m.betradarId.equals(newLimit.getEventId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Old condition: inclusive min and max odds, producer 0 as any, and each id compared only when
     * the limit is non-empty, with no special category handling. A null outcome passes.
     */
    public final boolean matchesOldOutcome(Outcome o, Coupon.CouponUseConditionBean langOldLimit) {

        if (o != null) {
            Match m = JalveDorManager.getMatchMap().get(o.betId);
            if (m == null) {
                return false;
            }

            if (o.odds < langOldLimit.getMinOdds() || o.odds > langOldLimit.getMaxOdds()) {
                return false;
            }

            if (langOldLimit.getProducer() != 0 && langOldLimit.getProducer() != m.producer) {
                return false;
            }

            if (!TextUtils.isEmpty(langOldLimit.getSportId()) && !m.sportId.equals(langOldLimit.getSportId())) {
                return false;
            }
            if (!TextUtils.isEmpty(langOldLimit.getSportCategoryId()) && !m.categoryId.equals(langOldLimit.getSportCategoryId())) {
                return false;
            }

            if (!TextUtils.isEmpty(langOldLimit.getTournamentId()) && !m.tournamentId.equals(langOldLimit.getTournamentId())) {
                return false;
            }

            if (!TextUtils.isEmpty(langOldLimit.getEventId()) && !m.betradarId.equals(langOldLimit.getEventId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The same sport and category rules as matchesSingleOutcome, but with no odds range here; the
     * callers check odds by muti type, and count must reach getMinMultiOutcomeNum.
     */
    public final boolean matchesMultiOutcome(Outcome o, Coupon.CouponUseConditionBeanNew newLimit, int count) {

        if (o != null) {
            Match m = JalveDorManager.getMatchMap().get(o.betId);
            if (m == null) {
                return false;
            }

            if (count < newLimit.getMinMultiOutcomeNum()) {
                return false;
            }

            if (newLimit.getProducer() != 0 && newLimit.getProducer() != m.producer) {
                return false;
            }

            if (!TextUtils.isEmpty(newLimit.getSportId())) {
                if (newLimit.getSportId().equals("sr:sport:-1") && (m.categoryId.equals("sr:category:1033") ||
                        m.categoryId.equals("sr:category:2246") || m.categoryId.equals("sr:category:2123"))) {
                    if (!m.sportId.equals("sr:sport:1"))
                        return false;

                    if (!TextUtils.isEmpty(newLimit.getSportCategoryId())) {
                        if (!newLimit.getSportCategoryId().equals("sr:category:1033") && !newLimit.getSportCategoryId().equals("sr:category:2246") && !newLimit.getSportCategoryId().equals("sr:category:2123")) {
                            return false;
                        }
                    }

                } else {

                    if (m.sportId.equals(newLimit.getSportId()) && (m.categoryId.equals("sr:category:1033") ||
                            m.categoryId.equals("sr:category:2246") || m.categoryId.equals("sr:category:2123")) && !"sr:sport:-1".equals(newLimit.getSportId())) {
                        return false;
                    }

                    if (!m.sportId.equals(newLimit.getSportId())) {
                        return false;
                    }
                }
            }
            if (!TextUtils.isEmpty(newLimit.getSportCategoryId()) && !m.categoryId.equals(newLimit.getSportCategoryId())) {
                return false;
            }

            if (!TextUtils.isEmpty(newLimit.getTournamentId()) && !m.tournamentId.equals(newLimit.getTournamentId())) {
                return false;
            }

            if (!TextUtils.isEmpty(newLimit.getEventId()) && !m.betradarId.equals(newLimit.getEventId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds 3 × 60 × 60 × 1000 = 10,800,000 (three hours in milliseconds) to the latest scheduled
     * time and calls the bonus expired when that passes its expireTime; null gives false.
     */
    public boolean isBonusExpired(SportBonus bonus) {
        return bonus != null && JalveDorManager.getLatestScheduledTime() + 3 * 60 * 60 * 1000 > bonus.expireTime;
    }

    /**
     * Rejects a count above 1 and a balance under the minimum bet amount. It also rejects platform
     * 2, setting a readable reason for those last two cases. It then checks the bonus bet type
     * against the order, and any bonus bet type other than 0, 1 or 2 passes.
     */
    public boolean isBonusUsable(SportBonus bonus, float stakePerBet, int count) {
        if (count > 1) {
            return false;
        }

        double limitCurrency = 0;

        // The current country's minimum bet amount wins; without one, the session country code
        // picks a built-in value.
        CountryInfo.CountryBean countryBean = CountryUtil.getCurrentCountry();
        if (countryBean == null) {
            // Example: code "gh" gives a minimum of 1, so a balance of 0.5 is rejected; an
            // unlisted code gives 500.
            if (UserSession.getCountryCode().equalsIgnoreCase("ke")) {
                limitCurrency = 20;
            } else if (UserSession.getCountryCode().equalsIgnoreCase("gh")) {
                limitCurrency = 1;
            } else if (UserSession.getCountryCode().equalsIgnoreCase("ng")) {
                limitCurrency = 50;
            } else if (UserSession.getCountryCode().equalsIgnoreCase("tz")) {
                limitCurrency = 10;
            } else {
                limitCurrency = 500;
            }
        } else {
            limitCurrency = countryBean.getMinBetAmount();
        }

        // A minimum of 0 or less skips the balance check entirely.
        if (limitCurrency > 0) {
            if (bonus.balance < limitCurrency) {
                bonus.strUnusableReason = MyApp.instance.getResources().getString(R.string.the_bonus_amount_is_less_than_the_minimum_bet_amount);
                return false;
            }
        }

        // 2=h5
        if (bonus.bonusPlatform == 2) {
            bonus.strUnusableReason = MyApp.instance.getResources().getString(R.string.only_the_h5_available);
            return false;
        }

        // bonus bet type: 1 single only, 2 multiple only, 0 both
        if (bonus.betType == 1) {
            // Only an order bet type of exactly 1 is rejected; any other type goes on to the
            // outcome check.
            if (orderBet.betType == 1) {
                return false;
            }
            boolean result = anyBonusOutcomeMatches(bonus);
            return result;
        } else if (bonus.betType == 2) {
            if (orderBet.betType == 0) {
                return false;
            }
            boolean result = isBonusRulesMet(bonus, stakePerBet);
            return result;
        } else if (bonus.betType == 0) {
            if (orderBet.betType == 0) {
                return anyBonusOutcomeMatches(bonus);
            } else {
                boolean result = isBonusRulesMet(bonus, stakePerBet);
                return result;
            }
        }
        return true;
    }

    /**
     * No rules, or a blank first rule value, gives false. Otherwise the first rule is read as a
     * minimum stake, and every slip outcome must pass the time-type check. Example: rule "50" with
     * stake 40 gives false.
     */
    public final boolean isBonusRulesMet(SportBonus bonus, float stakePerBet) {
        boolean isCan = false;
        if (bonus.rules != null && bonus.rules.size() > 0 && !MelnofenUtils.isBlank(bonus.rules.get(0).value)) {
            float rule = Float.parseFloat(bonus.rules.get(0).value);

            List<Outcome> oArrayList = orderBet.country.getOutcomes(orderBet.jalveDorItems);
            isCan = true;
            boolean stakeOk = false;
            for (Outcome o : oArrayList) {
                // The stake check does not depend on the outcome, so it gives the same answer on
                // each pass.
                if (isStakeAboveRule(bonus, stakePerBet, rule))
                    stakeOk = true;

                if (!stakeOk || !matchesBonusTimeType(o, bonus)) {
                    isCan = false;
                }
            }
        }
        return isCan;
    }

    /**
     * For singles the first rule value is a minimum odds per outcome, not a stake. A null outcome
     * passes, while a missing match or null bonus fails.
     */
    public final boolean matchesBonusOutcome(Outcome o, SportBonus bonus) {

        if (o != null) {
            Match m = JalveDorManager.getMatchMap().get(o.betId);
            if (m == null) {
                return false;
            }

            if (bonus == null) {
                return false;
            }

            if (bonus.rules != null && bonus.rules.size() > 0 && !MelnofenUtils.isBlank(bonus.rules.get(0).value)) {
                if (o.odds < Float.parseFloat(bonus.rules.get(0).value))
                    return false;
            }

            // A time type of 0 accepts any producer; any other value must equal the match's
            // producer.
            if (bonus.betTimeType == 0 || bonus.betTimeType == m.producer) {
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks only the time type, using the same producer rule as matchesBonusOutcome; a null
     * outcome passes.
     */
    public final boolean matchesBonusTimeType(Outcome o, SportBonus bonus) {

        if (o != null) {
            Match m = JalveDorManager.getMatchMap().get(o.betId);
            if (m == null) {
                return false;
            }

            if (bonus.betTimeType == 0 || bonus.betTimeType == m.producer) {
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Inclusive: a stake equal to the rule passes.
     */
    public final boolean isStakeAboveRule(SportBonus bonus, float stakePerBet, float rule) {
        if (stakePerBet >= rule)
            return true;
        else
            return false;
    }

    /**
     * Returns true at the first slip item that fits and false for an empty slip; an item with no
     * outcome found counts as fitting.
     */
    public final boolean anyOutcomeMatches(Coupon.CouponUseConditionBeanNew langNewLimit) {

        for (JalveDorItem jalveDorItem : orderBet.jalveDorItems) {
            Outcome o = JalveDorManager.findOutcome(jalveDorItem.betId);
            if (matchesSingleOutcome(o, langNewLimit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true at the first slip item the bonus accepts; an empty slip gives false.
     */
    public final boolean anyBonusOutcomeMatches(SportBonus bonus) {

        for (JalveDorItem jalveDorItem : orderBet.jalveDorItems) {
            Outcome o = JalveDorManager.findOutcome(jalveDorItem.betId);
            if (matchesBonusOutcome(o, bonus)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true at the first slip item that meets the old condition; an empty slip gives false.
     */
    public final boolean anyOldOutcomeMatches(Coupon.CouponUseConditionBean langOldLimit) {
        for (JalveDorItem jalveDorItem : orderBet.jalveDorItems) {
            Outcome o = JalveDorManager.findOutcome(jalveDorItem.betId);
            if (matchesOldOutcome(o, langOldLimit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whole-order coupons add the values in order and stop at getMaxReduceAmount; other coupons
     * take only the largest value, with the same cap. A max of 0 or less means no cap, and an
     * empty list gives 0. Example: values 20, 30 and 15 with max 40 give 40 for the whole order
     * and 30 otherwise.
     */
    public final float combineStakes(ArrayList<Float> couponValues, Coupon coupon) {

        float couponTotal = 0;

        if (coupon.isEnableWholeOrder()) {
            //if use max 订单
            for (float f : couponValues) {
                couponTotal += f;

                if (coupon.getMaxReduceAmount() > 0) {
                    if (couponTotal > coupon.getMaxReduceAmount()) {
                        couponTotal = coupon.getMaxReduceAmount();
                        break;
                    }
                }
            }
            return couponTotal;
        } else {
            //if use max 单注
            float singleMaxReduceAmount = 0;
            for (float f : couponValues) {
                if (f > singleMaxReduceAmount) {
                    singleMaxReduceAmount = f;
                }
            }
            couponTotal += singleMaxReduceAmount;

            if (coupon.getMaxReduceAmount() > 0) {
                if (couponTotal > coupon.getMaxReduceAmount()) {
                    couponTotal = coupon.getMaxReduceAmount();
                }
            }
        }

        return couponTotal;
    }

    public void resetCalculated() {
        calculated = false;
    }

    public void setCouponCount(int size) {
        couponCount = size;
    }

    /**
     * Stores the reference as given; the coupon and bonus setters write into this same object.
     */
    public void setOrderBet(OrderBet orderBet) {
        this.orderBet = orderBet;
    }

    public void setBonusListener(OnChangeListener listener) {
        bonusListener = listener;
    }

    /**
     * Keeps the caller's list, so later changes to it show up in getCouponSummary.
     */
    public void setCoupons(ArrayList<Coupon> coupons) {
        this.coupons = coupons;
    }

    /**
     * Null is allowed and makes the recommendation multiple checks skip their loops.
     */
    public void setMatches(List<RecommendResult.RecommendDetail.RecommendMatch> matches1) {
        matches = matches1;
    }

    public void setCouponListener(OnChangeListener listener) {
        couponListener = listener;
    }

    public OrderBet getOrderBet() {
        return orderBet;
    }

    /**
     * Switch before calculating; coupons already set are not recalculated here.
     */
    public void setNewConditionMode(boolean newConditionMode1) {
        newConditionMode = newConditionMode1;
    }
}
