package jalvedor;

import android.util.Log;

import app.sport.SportConfig;

import com.melnofen.android.api.bean.JalveDorItem;
import com.melnofen.android.api.bean.Bonus;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.Coupon;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.OrderBet;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.api.bean.SportBonus;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CombinationCounter;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.UserSession;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Jalvedor calculator.
 * <p>
 * Main methods:
 * 1.Get the highest and lowest odds
 * 2.Get the highest and lowest return
 * 3.Calculate the stakes and combinations
 * 4.Calculate the taxes
 * 5.Calculate the bonus odds
 */

public class JalveDorCalculator {
    public final String logTag = "BFC_optimization";
    /**
     * Current country configuration.
     */
    public CountryInfo.CountryBean country;
    /**
     * Cached lowest odds, highest odds and count of odds of at least 1.2.
     */
    public static float[] totalOddsCache = new float[]{0, 0, 0};

    /**
     * [0] lowest bonus odds, [1] highest bonus odds, [2] lowest odds product, [3] highest odds
     * sum, [4] combination count.
     */
    public static float[] oddsRangeCache = new float[]{0, 0, 0, 0, 0};
    /**
     * Maximum odds bonus of a series(settled in accordance with wager amount).
     */
    public float maxOddsBonusMultiple = 0;

    /**
     * Maximum odds bonus of single(settled in accordance with wager amount).
     */
    public float maxOddsBonusSingle = 0;

    /**
     * [0] total stake over all combinations, [1] the same divided by one plus the excise tax.
     */
    public static float[] stakeAfterTaxCache = new float[]{0, 0};

    /**
     * Number of bets.
     */
    public int betCount;

    /**
     * Product of the selection counts per match. A value of 1 switches on the type 6 coupon
     * branches. Several methods overwrite it, so the last one called wins.
     */
    public int comboCount;
    /**
     * List of bet types.
     */
    public List<String> betTypes;
    /**
     * Default bet type.
     */
    public String defaultBetType;

    /**
     * Constructor.
     */
    public JalveDorCalculator() {
        // Only getCurrencyUnit tolerates a null country. The tax, stake and limit methods
        // dereference it. reloadCountry fetches the country again.
        this.country = CountryUtil.getCurrentCountry();
        this.betTypes = new ArrayList<>(Arrays.asList("Double chance", "1x2", "Both teams to score", "Draw no bet"));
        this.defaultBetType = "Double chance";
    }

    /**
     * Group bet outcomes by event.
     *
     * @param jalveDorList Jalvedor list.
     * @return HashMap object that stores the grouped outcomes.
     */
    public HashMap<String, ArrayList<Outcome>> groupOutcomesByEvent(ArrayList<JalveDorItem> jalveDorList) {
        HashMap<String, ArrayList<Outcome>> outcomeMap = new HashMap<>();
        for (JalveDorItem item : jalveDorList) {
            // Every betId must contain "#_#". Otherwise lastIndexOf gives -1 and substring throws
            // StringIndexOutOfBoundsException. The key is everything before the last separator.
            String eventId = item.betId.substring(0, item.betId.lastIndexOf("#_#"));
            // Whatever findOutcome returns is stored, including null. Each list created here has
            // at least one element, so callers may read get(0).
            Outcome outcome = JalveDorManager.findOutcome(item.betId);
            if (outcomeMap.containsKey(eventId)) {
                outcomeMap.get(eventId).add(outcome);
            } else {
                ArrayList<Outcome> outcomes = new ArrayList<>();
                outcomes.add(outcome);
                outcomeMap.put(eventId, outcomes);
            }
        }
        return outcomeMap;
    }

    /**
     * Get the highest return of bet outcome list in one match.
     *
     * @param outcomes    Bet outcome list.
     * @param stakeMap    Outcome ID and stake map.
     * @param sportBonous Sport bonus.
     * @return float Highest return.
     */
    public float maxGroupReturn(ArrayList<Outcome> outcomes, HashMap<String, String> stakeMap, SportBonus sportBonous) {
        float highestReturn = 0;
        for (Outcome outcome : outcomes) {
            // The odds are capped at maxRewardMultiple. Example: stake 10 at odds 50 with a cap of
            // 20 returns 200. Float.parseFloat throws NullPointerException if stakeMap has no
            // stake for the betId.
            float returnValue = (float) (Float.parseFloat(stakeMap.get(outcome.betId)) * ((outcome.odds > sportBonous.maxRewardMultiple) ? sportBonous.maxRewardMultiple : outcome.odds));
            if (returnValue > highestReturn) {
                highestReturn = returnValue;
            }
        }
        return highestReturn;
    }

    /**
     * Get the highest profit of the bet outcomes in one event after the coupon and the tax deduction.
     *
     * @param outcomes  Bet outcome list.
     * @param stakeMap  Outcome ID and stake map.
     * @param coupon    Coupon.
     * @return float    Maximum profit.
     */
    public float maxProfitAfterCoupon(ArrayList<Outcome> outcomes, HashMap<String, String> stakeMap, Coupon coupon) {
        float maxProfit = 0;
        for (Outcome outcome : outcomes) {
            float profit =
                    Float.parseFloat(stakeMap.get(outcome.betId)) * outcome.odds
                            + (coupon != null && coupon.getType() == 6 ? coupon.getReduceAmount() : 0)
                            - calculateCouponDeduction(outcome.odds, Float.parseFloat(stakeMap.get(outcome.betId)), coupon);
            if (profit > maxProfit) {
                // The comparison above counts a type 6 coupon amount for any group size. The
                // stored maximum adds it only when the group holds one outcome.
                if (outcomes.size() == 1 && coupon != null && coupon.getType() == 6) {
                    maxProfit = (Float.parseFloat(stakeMap.get(outcome.betId)) * outcome.odds + coupon.getReduceAmount())
                            - (calculateCouponDeduction(outcome.odds, Float.parseFloat(stakeMap.get(outcome.betId)), coupon));
                } else {
                    maxProfit = Float.parseFloat(stakeMap.get(outcome.betId)) * outcome.odds
                            - calculateCouponDeduction(outcome.odds, Float.parseFloat(stakeMap.get(outcome.betId)), coupon);
                }
            }
        }
        return maxProfit;
    }

    /**
     * Calculate maximum profit after tax.
     * The stake after deducting the excise tax multiplied by the odds, minus that stake.
     *
     * @param outcomes bet outcome list.
     * @param stakeMap Outcome ID and stake map.
     * @return float
     */
    public float maxProfitAfterTax(ArrayList<Outcome> outcomes, HashMap<String, String> stakeMap) {
        float maxProfitAfterTax = 0;
        for (Outcome outcome : outcomes) {
            // Stake after excise tax times odds, minus that stake. Example: stake 120, excise tax
            // 0.2, odds 2.5 gives 100 × 2.5 - 100 = 150.
            float profitAfterTax = (Float.parseFloat(stakeMap.get(outcome.betId)) / (1 + (float) country.getExciseTax())) * outcome.odds
                    - (Float.parseFloat(stakeMap.get(outcome.betId)) / (1 + (float) country.getExciseTax()));
            // The maximum starts at 0, so a group where every profit is negative returns 0.
            if (profitAfterTax > maxProfitAfterTax) {
                maxProfitAfterTax = profitAfterTax;
            }
        }
        return maxProfitAfterTax;
    }

    /**
     * Pick the outcome with the lowest or highest odds of each event.
     *
     * @param jalveDorList bet slip list.
     * @param min         Whether to pick the lowest odds.
     * @return List with one combination of the picked outcomes.
     */
    public final List<Outcome[]> pickOutcomesByOdds(ArrayList<JalveDorItem> jalveDorList, boolean min) {
        Outcome compareOutcome;
        HashMap<String, Outcome> resultEvent = new HashMap<>();
        HashMap<String, ArrayList<Outcome>> outcomeMap = groupOutcomesByEvent(jalveDorList);
        ArrayList<HashMap.Entry<String, ArrayList<Outcome>>> outcomeList = new ArrayList<HashMap.Entry<String, ArrayList<Outcome>>>(outcomeMap.entrySet());
        for (HashMap.Entry<String, ArrayList<Outcome>> entry : outcomeList) {
            compareOutcome = entry.getValue().get(0);
            for (int i = 0; i < entry.getValue().size(); i++) {
                if (min) {
                    // Ties keep the earlier outcome. The array order below follows HashMap
                    // iteration, which is unspecified.
                    if (entry.getValue().get(i).odds < compareOutcome.odds) {
                        compareOutcome = entry.getValue().get(i);
                    }
                } else {
                    if (entry.getValue().get(i).odds > compareOutcome.odds) {
                        compareOutcome = entry.getValue().get(i);
                    }
                }
            }
            resultEvent.put(entry.getKey(), compareOutcome);
        }
        Set<HashMap.Entry<String, Outcome>> entries = resultEvent.entrySet();
        List<Outcome[]> combinations = new ArrayList<>();
        Outcome[] result = new Outcome[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
        }
        int i = 0;
        for (HashMap.Entry<String, Outcome> entry : entries) {
            result[i++] = entry.getValue();
        }
        // The list always holds exactly one combination.
        combinations.add(result);
        return combinations;
    }

    /**
     * Choose the lowest or highest odds outcome of each market.
     *
     * @param jalveDorList bet slip list.
     * @param min         Is the minimum.
     * @return List with one combination of the picked outcomes.
     */
    public final List<Outcome[]> pickOutcomesByMarket(ArrayList<JalveDorItem> jalveDorList, boolean min) {
        HashMap<String, OutcomeRange> resultEvent = new HashMap<>();
        HashMap<String, ArrayList<Outcome>> outcomeMap = groupOutcomesByEvent(jalveDorList);
        ArrayList<HashMap.Entry<String, ArrayList<Outcome>>> outcomeList = new ArrayList<HashMap.Entry<String, ArrayList<Outcome>>>(outcomeMap.entrySet());
        for (HashMap.Entry<String, ArrayList<Outcome>> entry : outcomeList) {
            // Different event keys that share the same prefix merge into one OutcomeRange. Keys
            // too short to hold a prefix all map to null, which HashMap accepts as a key.
            String fixId = extractEventKey(entry.getKey());
            float[] markets = new float[entry.getValue().size()];
            String marketName = "";
            for (int i = 0; i < entry.getValue().size(); i++) {
                markets[i] = entry.getValue().get(i).odds;
                marketName = entry.getValue().get(i).marketName;
                OutcomeRange outcomeRange = resultEvent.get(fixId);
                if (outcomeRange == null) {
                    outcomeRange = new OutcomeRange();
                    outcomeRange.highest = entry.getValue().get(i);
                    outcomeRange.lowest = entry.getValue().get(i);
                    resultEvent.put(fixId, outcomeRange);
                } else {
                    // The else-if is sufficient. lowest.odds never exceeds highest.odds, so a
                    // single outcome cannot be both a new lowest and a new highest.
                    if (entry.getValue().get(i).odds < outcomeRange.lowest.odds) {
                        outcomeRange.lowest = entry.getValue().get(i);
                    } else if (entry.getValue().get(i).odds > outcomeRange.highest.odds) {
                        outcomeRange.highest = entry.getValue().get(i);
                    }
                }
            }
            // marketName holds the market of the last outcome in the group, so the whole group is
            // judged by that one name.
            if (defaultBetType.equals(marketName) && markets.length > 1) {
                Arrays.sort(markets);

                // Assigning before adding clears any minmaxOdds left on this Outcome object by an
                // earlier call, so repeated calls do not keep adding to it.
                resultEvent.get(fixId).highest.minmaxOdds = resultEvent.get(fixId).highest.odds;
                // add the second highest odds of the market
                resultEvent.get(fixId).highest.minmaxOdds += markets[markets.length - 2];
            }
        }
        List<Outcome[]> combinations = new ArrayList<>();
        Outcome[] result = new Outcome[resultEvent.values().size()];
        int i = 0;
        for (HashMap.Entry<String, OutcomeRange> entry : resultEvent.entrySet()) {
            if (min) {
                result[i++] = entry.getValue().lowest;
            } else {
                result[i++] = entry.getValue().highest;
            }
        }
        combinations.add(result);
        return combinations;
    }

    /**
     * Calculate the net return of an order bet after tax.
     *
     * @param bet    Order bet.
     * @param coupon Coupon.
     * @param taxs   Taxes.
     * @return float[]
     */
    public float[] calculateNetBetReturn(OrderBet bet, Coupon coupon, float[] taxs) {

        float[] netReturn = new float[2];
        float lowestReturn = 0;
        float heightestReturn = 0;
        // The stake after excise, as the stake methods give it. Example with 0.2: 100 / 1.2 ≈ 83.33.
        float taxRate = 1 / (1 + (float) country.getExciseTax());
        float stake = Float.parseFloat(bet.stakePerBet);
        if (comboCount == 1 && coupon != null && coupon.getType() == 6) {
            // Example: stake 120, excise tax 0.2, odds 3 and tax 20 give 120 / 1.2 × 3 - 20 = 280.
            // Both returned entries hold this same value.
            lowestReturn = (float) (stake * taxRate * bet.mPd_DetailsDataForCouponBean.odds
                    + coupon.getReduceAmount() - taxs[0]);
        } else {
            lowestReturn = (float) (stake * taxRate * bet.mPd_DetailsDataForCouponBean.odds
                    - taxs[0]);
        }
        heightestReturn = lowestReturn;
        netReturn[0] = lowestReturn;
        netReturn[1] = heightestReturn;
        return netReturn;
    }

    public float[] sumBetTotals(OrderBet bet) {
        float[] stakeAmountList = new float[2];
        stakeAmountList[0] = stakeAmountList[0] + bet.betTotal;

        stakeAmountList[1] = stakeAmountList[1] + bet.betTotal;
        // Example: a betTotal of 120 with excise tax 0.2 gives [120, 100].
        stakeAmountList[1] = stakeAmountList[1] / (1 + (float) country.getExciseTax());
        return stakeAmountList;
    }

    public float[] calculateStakeForBet(OrderBet bet) {
        float[] stakeAmountList = new float[2];
        // With no multiple bet size, zeros are returned and comboCount is left as it was.
        if (bet.mPd_DetailsDataForCouponBean.mulBetSize == 0) {
            stakeAmountList[0] = 0;
            stakeAmountList[1] = 0;
            return stakeAmountList;
        }
        stakeAmountList[0] = bet.betTotal * 1;

        stakeAmountList[1] = bet.betTotal * 1;
        // Setting comboCount to 1 enables the type 6 coupon branches in the tax and return methods
        // that run afterwards.
        comboCount = 1;
        stakeAmountList[1] = stakeAmountList[1] / (1 + (float) country.getExciseTax());
        return stakeAmountList;
    }

    /**
     * Calculate the tax of an order bet.
     *
     * @param bet    Order bet.
     * @param coupon Coupon.
     * @return float[]
     */
    public float[] calculateTaxForBet(OrderBet bet, Coupon coupon) {

        float[] taxes = new float[2];
        if (AppUtils.isBlank(bet.stakePerBet)) {
            taxes[0] = 0;
            taxes[1] = 0;
            return taxes;
        }
        float lowestTax = 0;
        float heightestTax = 0;
        float stake = Float.parseFloat(bet.stakePerBet) / (1 + (float) country.getExciseTax()); // after excise
        if (comboCount == 1 && coupon != null && coupon.getType() == 6) {
            // Tax on the winnings after excise tax plus the single odds bonus, less the stake.
            // Example: excise tax 0.2, stake 120, odds 3, bonus 0, tax rate 0.2 gives (300 - 100)
            // × 0.2 = 40. The result is not clamped at zero.
            lowestTax = (float) ((stake * bet.mPd_DetailsDataForCouponBean.odds +
                    maxOddsBonusSingle - stake + coupon.getReduceAmount()) * (float) country.getTaxRate());
        } else {
            lowestTax = (float) ((stake * bet.mPd_DetailsDataForCouponBean.odds + maxOddsBonusSingle - stake)
                    * (float) country.getTaxRate());
        }
        heightestTax = lowestTax;
        taxes[0] = lowestTax;

        taxes[1] = heightestTax;
        return taxes;
    }

    /**
     * Calculate the excise tax deduction according to the odds and stake.
     *
     * @param odds  Odds.
     * @param stake Stake.
     * @return float Deductible amount.
     */
    public float calculateCouponDeduction(float odds, Float stake, Coupon coupon) {
        // This is the share of a gross stake taken by the excise tax, rounded half up to two
        // places. Example: a tax of 0.15 gives 1 - 1/1.15 = 0.1304, which becomes 0.13, so a stake
        // of 100 at odds 2 deducts 26.
        float taxRateFloat = 1 - 1 / (1 + (float) country.getExciseTax());
        // The BigDecimal is built from the float's decimal string. Passing the float directly
        // would round its full binary expansion.
        BigDecimal b = new BigDecimal("" + taxRateFloat);
        float taxRateRound = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return (float) stake * taxRateRound * odds;
    }

    /**
     * Gets the lowest or highest odds in the list.
     *
     * @param jalveDorList List of bet slip.
     * @param min         Whether to get the lowest odds.
     * @return float Odds.
     */
    public final float findExtremeOdds(ArrayList<JalveDorItem> jalveDorList, boolean min) {
        float odds, maxodds = 0;
        HashMap<String, ArrayList<Outcome>> outcomeMap = groupOutcomesByEvent(jalveDorList);
        ArrayList<HashMap.Entry<String, ArrayList<Outcome>>> outcomeList = new ArrayList<HashMap.Entry<String, ArrayList<Outcome>>>(outcomeMap.entrySet());
        // The list must not be empty, or get(0) throws IndexOutOfBoundsException.
        // calculateOddsRange checks for this first.
        odds = outcomeList.get(0).getValue().get(0).odds;
        for (HashMap.Entry<String, ArrayList<Outcome>> entry : outcomeList) {
            if (entry.getValue().get(0).odds < odds) {
                odds = entry.getValue().get(0).odds;
            }
            for (int i = 0; i < entry.getValue().size(); i++) {
                if (min) {
                    if (entry.getValue().get(i).odds < odds) {
                        odds = entry.getValue().get(i).odds;
                    }
                } else {
                    // The highest value starts at 0, so odds of 0 or below never count as highest.
                    if (entry.getValue().get(i).odds > maxodds) {
                        maxodds = entry.getValue().get(i).odds;
                    }
                }
            }
        }
        return min ? odds : maxodds;
    }

    /**
     * Count the combinations: the product of the selection counts of each match.
     *
     * @param jalveDorList bet slip list.
     * @return int Number of combinations
     */
    public int countCombinations(ArrayList<JalveDorItem> jalveDorList) {
        HashMap<String, Integer> matchIds = new HashMap<>();
        for (JalveDorItem outcome : jalveDorList) {
            // getMatchMap() must hold every betId, or the .id access throws NullPointerException.
            String matchId = JalveDorManager.getMatchMap().get(outcome.betId).id;
            if (matchIds.containsKey(matchId)) {
                matchIds.put(matchId, matchIds.get(matchId) + 1);
            } else {
                matchIds.put(matchId, 1);
            }
        }
        ArrayList<HashMap.Entry<String, Integer>> matchList = new ArrayList<HashMap.Entry<String, Integer>>(matchIds.entrySet());
        int result = 1;
        for (HashMap.Entry<String, Integer> match : matchList) {
            // Example: 2 selections in one match and 3 in another give 6. The int product wraps
            // silently past Integer.MAX_VALUE.
            result = result * match.getValue();
        }
        this.comboCount = result;
        return result;
    }

    /**
     * Calculate the lowest and highest return for the given odds and stake, capped by the sport bonus.
     *
     * @param stakeMap    Lowest and highest odds.
     * @param stake       Stake.
     * @param sportBonous Sport bonus.
     * @return float[]
     */
    public float[] calculateCappedReturn(float[] stakeMap, String stake, SportBonus sportBonous) {
        float[] returns = new float[2];
        if (AppUtils.isBlank(stake)) {
            returns[0] = 0;
            returns[1] = 0;
            return returns;
        }
        // Each index keeps its place: returns[i] = stake × min(odds[i], maxRewardMultiple), then
        // capped at maxReward. Example: stake 10, odds 50, multiple cap 20 and maxReward 150 give
        // 200, capped to 150.
        float highestReturn = (float) (Float.parseFloat(stake) * ((stakeMap[0] > sportBonous.maxRewardMultiple) ? sportBonous.maxRewardMultiple : stakeMap[0]));
        float lowestReturn = (float) (Float.parseFloat(stake) * ((stakeMap[1] > sportBonous.maxRewardMultiple) ? sportBonous.maxRewardMultiple : stakeMap[1]));

        if (highestReturn > sportBonous.maxReward) {
            highestReturn = (float) sportBonous.maxReward;
        }

        if (lowestReturn > sportBonous.maxReward) {
            lowestReturn = (float) sportBonous.maxReward;
        }
        returns[0] = highestReturn;
        returns[1] = lowestReturn;
        return returns;
    }

    /**
     * Calculate the lowest and highest return range of the bet slip list, capped by the sport bonus.
     *
     * @param jalveDorList jalveDorList
     * @return float[] Return
     */
    public float[] calculateMaxReturnRange(ArrayList<JalveDorItem> jalveDorList, SportBonus sportBonous) {
        float[] returnRanges = new float[2];
        if (jalveDorList.size() == 0) {
            returnRanges[0] = 0;
            returnRanges[1] = 0;
            return returnRanges;
        }
        HashMap<String, String> stakeMap = new HashMap<>();
        //1. Find the lowest return of a single.
        float minReturn = 10000000;
        for (JalveDorItem item : jalveDorList) {
            stakeMap.put(item.betId, item.stake);
            //Find the corresponding outcome object based on the jalvedor ID.
            Outcome outcome = JalveDorManager.findOutcome(item.betId);
            if (outcome != null) {
                //Keep the lowest return.
                float returns = (float) (Float.parseFloat(item.stake) * ((outcome.odds > sportBonous.maxRewardMultiple) ? sportBonous.maxRewardMultiple : outcome.odds));
                if (returns < minReturn) {
                    minReturn = returns;
                }
            }
        }
        if (minReturn > sportBonous.maxReward) {
            minReturn = (float) sportBonous.maxReward;
        }
        returnRanges[0] = minReturn;

        //2. Sum the highest capped return of each event.
        float maxReturn = 0;
        HashMap<String, ArrayList<Outcome>> outcomeMap = this.groupOutcomesByEvent(jalveDorList);
        ArrayList<HashMap.Entry<String, ArrayList<Outcome>>> outcomeList = new ArrayList<HashMap.Entry<String, ArrayList<Outcome>>>(outcomeMap.entrySet());
        for (HashMap.Entry<String, ArrayList<Outcome>> entry : outcomeList) {
            float returnValue = maxGroupReturn(entry.getValue(), stakeMap, sportBonous);
            // Each event's highest return is capped on its own. The summed maximum is not capped
            // again.
            if (returnValue > sportBonous.maxReward) {
                returnValue = (float) sportBonous.maxReward;
            }
            maxReturn = maxReturn + returnValue;
        }
        returnRanges[1] = maxReturn;
        return returnRanges;
    }

    /**
     * Calculate the maximum bonus odds on the multiple.
     * (Multiple odds bonus = sum of the combination odds * the bonus rate of the selection count.)
     *
     * @param jalveDorList Bet slip list.
     * @param bonus       Bonus
     */
    public void calculateMaxOddsBonusByMultiple(final ArrayList<JalveDorItem> jalveDorList,
                                                Bonus bonus) {
        long start = System.currentTimeMillis();
        // When the flag is set, the method returns without touching maxOddsBonusMultiple. The flag
        // is set at the end of a full run.
        if (JalveDorManager.refreshDirty) {
            if (SportConfig.enabled) {
                Log.i(logTag, "after optimization calculateMaxOddsBonusByMultiple running time:"
                        + (System.currentTimeMillis() - start) + "ms");
            }
            return;
        }
        if (bonus == null) {
            maxOddsBonusMultiple = 0;
            return;
        }
        if (!bonus.open) {
            maxOddsBonusMultiple = 0;
            return;
        }
        //1. Determine whether the bonus odds can be added according to the bonus rules.
        ArrayList<String> matchList = new ArrayList<>();
        for (JalveDorItem outcome : jalveDorList) {
            Outcome ot = JalveDorManager.findOutcome(outcome.betId);
            Match match = JalveDorManager.getMatchMap().get(outcome.betId);
            // Only distinct matches with an outcome at or above minOdds count toward the rule key.
            if (ot.odds >= bonus.minOdds) {
                if (!matchList.contains(match.betradarId)) {
                    matchList.add(match.betradarId);
                }
            }
        }
        if (matchList.size() >= bonus.minSelected) {//Selection count is satisfied.
            //Find the corresponding bonus odds according to the selection count.
            Bonus.Rule rule = bonus.ruleHashMap.get(String.valueOf(matchList.size()));
            List<Outcome[]> highestOutcomes;
            highestOutcomes = pickOutcomesByOdds(jalveDorList, false);
            float highestOdds = 0;
            for (int i = 0; i < highestOutcomes.size(); i++) {
                Outcome[] temp = highestOutcomes.get(i);
                float minTemp = 1;
                for (Outcome outcome : temp) {
                    minTemp = minTemp * outcome.odds;
                }
                highestOdds = highestOdds + minTemp;
            }
            if (rule != null) {
                // bonusRate is in thousandths. Example: odds 2.0 × 1.5 × 3.0 = 9.0 with a rate of
                // "50" gives 9.0 × 0.05 = 0.45.
                maxOddsBonusMultiple = highestOdds * (Integer.parseInt(rule.bonusRate) / (float) 1000);
            } else {
                maxOddsBonusMultiple = 0;
            }
        } else {
            maxOddsBonusMultiple = 0;
        }
        // Once set, later calls return at the check above without recomputing.
        JalveDorManager.refreshDirty = true;
        if (SportConfig.enabled) {
            Log.i(logTag, "before optimization calculateMaxOddsBonusByMultiple running time:"
                    + (System.currentTimeMillis() - start) + "ms");
        }
    }

    /**
     * Calculate the maximum bonus odds on a single.
     * (Odds bonus = product of the odds * odds bonus rate)
     *
     * @param outcomes Bet outcome list.
     * @param bonus    Bonus
     */
    public void calculateMaxOddsBonusBySingle(final Outcome[] outcomes, Bonus bonus) {
        if (bonus == null) {
            maxOddsBonusSingle = 0;
            return;
        }
        if (!bonus.open) {
            maxOddsBonusSingle = 0;
            return;
        }
        ArrayList<String> matchList = new ArrayList<>();
        for (Outcome outcome : outcomes) {
            Match match = JalveDorManager.getMatchMap().get(outcome.betId);
            if (outcome.odds >= bonus.minOdds) {
                if (!matchList.contains(match.betradarId)) {
                    matchList.add(match.betradarId);
                }
            }
        }
        if (matchList.size() >= bonus.minSelected) {//Selection count is satisfied.
            Bonus.Rule rule = bonus.ruleHashMap.get(String.valueOf(matchList.size()));
            if (rule != null) {
                float min = 1;
                for (Outcome outcome : outcomes) {
                    // The product includes every given outcome, not only the ones that met
                    // minOdds.
                    min = min * outcome.odds;
                }
                maxOddsBonusSingle = (min) * (Integer.parseInt(rule.bonusRate) / (float) 1000);
            } else {
                maxOddsBonusSingle = 0;
            }
        } else {
            maxOddsBonusSingle = 0;
        }
    }

    /**
     * Calculate the lowest and highest return of the stake without the odds bonus.
     *
     * @param totalOdds Lowest odds, highest odds and the selection count.
     * @param taxes     Lowest and highest tax.
     * @param stake     Stake.
     * @param coupon    Coupon.
     * @param ignoreTax Whether the taxes are left out.
     * @return float[] Lowest and highest return.
     */
    public float[] calculateReturnRange(float[] totalOdds, float[] taxes, String stake, Coupon coupon, boolean ignoreTax) {
        return calculateReturnRangeWithBonus(totalOdds, taxes, stake, coupon, ignoreTax, null, null, new float[2]);
    }

    /**
     * Calculate the lowest and highest return of the stake, with the odds bonus if a bonus is given.
     *
     * @param totalOdds   Lowest odds, highest odds and the selection count.
     * @param taxes       Lowest and highest tax.
     * @param stake       Stake.
     * @param coupon      Coupon.
     * @param ignoreTax   Whether the taxes are left out.
     * @param jalveDorList Bet slip list.
     * @param bonus       Bonus, or null for no bonus.
     * @param bonusStakes Stakes the bonus odds are applied to.
     * @return float[] Lowest and highest return.
     */
    public float[] calculateReturnRangeWithBonus(float[] totalOdds, float[] taxes, String stake, Coupon coupon, boolean ignoreTax,
                                                 ArrayList<JalveDorItem> jalveDorList, Bonus bonus, float[] bonusStakes) {
        float[] returns = new float[2];
        if (AppUtils.isBlank(stake)) {
            returns[0] = 0;
            returns[1] = 0;
            return returns;
        }
        float taxRate = 1 / (1 + (float) country.getExciseTax());
        float stakeAmount = Float.parseFloat(stake);
        double lowestBonus;
        double highestBonus;
        if (bonus != null) {
            // This may return the cached static array without recomputing.
            float[] bonusRange = calculateOddsBonusRangeByMultiple(jalveDorList, bonus);
            float lowestBonusOdds = bonusRange[0];
            float highestBonusOdds = bonusRange[1];
            float bonusStake = bonusStakes[1];
            int selectionCount = (int) totalOdds[2];
            int maxSelections = SportConfig.defaultLimit;
            //The rule key is the selection count, capped at the largest configured count.
            String ruleKey = String.valueOf(selectionCount > maxSelections ? maxSelections : selectionCount);
            HashMap<String, Bonus.Rule> ruleHashMap = bonus.ruleHashMap;
            if (ruleHashMap != null && ruleHashMap.containsKey(ruleKey)) {
                Integer.parseInt(bonus.ruleHashMap.get(ruleKey).bonusRate);
                // Bonus amount = bonus odds × bonusStakes[1], capped at bonus.maxBonus. Example:
                // 0.45 × 100 = 45.
                lowestBonus = lowestBonusOdds * bonusStake;
                highestBonus = bonusStake * highestBonusOdds;
                double maxBonus = bonus.maxBonus;
                if (lowestBonus > maxBonus) {
                    lowestBonus = maxBonus;
                }
                if (highestBonus > maxBonus) {
                    highestBonus = maxBonus;
                }
            } else {
                lowestBonus = 0;
                highestBonus = 0;
            }
        } else {
            lowestBonus = 0;
            highestBonus = 0;
        }
        // With ignoreTax the tax array is left out. Otherwise taxes[0] and taxes[1] are subtracted
        // from the lowest and highest return.
        if (ignoreTax) {
            if (comboCount == 1 && coupon != null && coupon.getType() == 6) {
                float taxedStake = stakeAmount * taxRate;
                returns[0] = totalOdds[0] * taxedStake + (float) lowestBonus + coupon.getReduceAmount();
                returns[1] = taxedStake * totalOdds[1] + (float) highestBonus + coupon.getReduceAmount();
            } else {
                float taxedStake = stakeAmount * taxRate;
                returns[0] = totalOdds[0] * taxedStake + (float) lowestBonus;
                returns[1] = taxedStake * totalOdds[1] + (float) highestBonus;
            }
        } else if (comboCount == 1 && coupon != null && coupon.getType() == 6) {
            float taxedStake = stakeAmount * taxRate;
            returns[0] = totalOdds[0] * taxedStake + (float) lowestBonus + coupon.getReduceAmount() - taxes[0];
            returns[1] = taxedStake * totalOdds[1] + (float) highestBonus + coupon.getReduceAmount() - taxes[1];
        } else {
            float taxedStake = stakeAmount * taxRate;
            returns[0] = totalOdds[0] * taxedStake + (float) lowestBonus - taxes[0];
            returns[1] = taxedStake * totalOdds[1] + (float) highestBonus - taxes[1];
        }
        return returns;
    }

    public float[] calculateTaxByCountry(float[] oddsEX, String stake, Coupon coupon) {
        float[] taxes = new float[2];
        float lowestTax = 0;
        float heightestTax = 0;
        float lowestTaxMultiple = 0;
        float heightestTaxMultiple = 0;
        float stakeAmount = AppUtils.isBlank(stake) ? 0 : Float.parseFloat(stake);
        float netStake = stakeAmount / (1 + (float) country.getExciseTax()); // the stake after excise, as the slip shows it
        if ("ug".equals(country.getName())) {
            // For "ug", tax applies only once the winnings after excise tax reach
            // getMinAmountForTax(). Below that the tax is 0.
            lowestTax = netStake * oddsEX[0];
            heightestTax = netStake * oddsEX[1];
            if (lowestTax >= country.getMinAmountForTax()) {
                lowestTaxMultiple = lowestTax * (float) country.getTaxRate();
            } else {
                lowestTaxMultiple = 0;
            }
            if (heightestTax >= country.getMinAmountForTax()) {
                heightestTaxMultiple = heightestTax * (float) country.getTaxRate();
            } else {
                heightestTaxMultiple = 0;
            }
            taxes[0] = lowestTaxMultiple;
            taxes[1] = heightestTaxMultiple;
        } else if ("tz".equals(country.getName()) || "ke".equals(country.getName())) {
            if (AppUtils.isBlank(stake)) {
                taxes[0] = 0;
                taxes[1] = 0;
                return taxes;
            }
            if (comboCount == 1 && coupon != null && coupon.getType() == 6) {
                // The lowest tax uses maxOddsBonusSingle and the highest uses
                // maxOddsBonusMultiple. Both come from calculateTotalOddsRange, which must run
                // first.
                lowestTax = (netStake * (float) oddsEX[0] +
                        maxOddsBonusSingle -
                        netStake + coupon.getReduceAmount()) * (float) country.getTaxRate();
                heightestTax = (netStake * (float) oddsEX[1] +
                        maxOddsBonusMultiple - netStake + coupon.getReduceAmount()) * (float) country.getTaxRate();
            } else {
                lowestTax = (netStake * (float) oddsEX[0] + maxOddsBonusSingle - netStake) * (float) country.getTaxRate();
                heightestTax = (netStake * (float) oddsEX[1] + maxOddsBonusMultiple - netStake) * (float) country.getTaxRate();
            }
            taxes[0] = lowestTax;
            taxes[1] = heightestTax;
        } else {
            taxes[0] = 0;
            taxes[1] = 0;
        }
        return taxes;
    }

    /**
     * Calculate the lowest and highest tax of the bet slip list.
     *
     * @param jalveDorList
     * @param coupon
     * @return
     */
    public float[] calculateTaxRange(ArrayList<JalveDorItem> jalveDorList, Coupon coupon) {
        float[] taxRanges = new float[2];
        if (jalveDorList.size() == 0) {
            taxRanges[0] = 0;
            taxRanges[1] = 0;
            return taxRanges;
        }
        if ("ug".equals(country.getName())) {
            int minAmountForTax = country.getMinAmountForTax();
            float minValue = 0;
            float maxValue = 0;
            boolean flag = true;
            for (JalveDorItem jalveDorItem : jalveDorList) {
                Outcome outcome = JalveDorManager.findOutcome(jalveDorItem.betId);
                if (outcome != null) {
                    // Example: stake 120, excise tax 0.2, odds 3 give 100 × 3 = 300, which is
                    // compared with the threshold.
                    float tempMinValue = Float.parseFloat(jalveDorItem.stake) / (1 + (float) country.getExciseTax()) * outcome.odds;
                    if (tempMinValue >= minAmountForTax) {
                        tempMinValue = tempMinValue * (float) country.getTaxRate();
                        // The flag lets the first taxed value set the minimum. After any selection
                        // falls below the threshold, the minimum stays 0, because taxed values are
                        // never negative.
                        if (tempMinValue < minValue || flag) {
                            minValue = tempMinValue;
                            flag = false;
                        }
                        if (tempMinValue > maxValue) {
                            maxValue = tempMinValue;
                        }
                    } else {
                        minValue = 0;
                        flag = false;
                    }
                }
            }
            taxRanges[0] = minValue;
            taxRanges[1] = maxValue;
        } else if ("ke".equals(country.getName()) || "tz".equals(country.getName())) {
            HashMap<String, String> stakeMap = new HashMap<>();
            //1. Find the lowest profit: stake after excise tax times odds, minus that stake.
            float minEarning = 10000000;
            for (JalveDorItem item : jalveDorList) {
                stakeMap.put(item.betId, item.stake);
                //Find the corresponding outcome object based on the jalvedor ID.
                Outcome outcome = JalveDorManager.findOutcome(item.betId);
                float earningAllAmount = Float.parseFloat(item.stake) / (1 + (float) country.getExciseTax()) * outcome.odds;
                float earning = earningAllAmount - Float.parseFloat(item.stake) / (1 + (float) country.getExciseTax());
                if (earning < minEarning) {
                    minEarning = earning;
                    // The type 6 coupon amount is added only when the slip holds a single item.
                    if (jalveDorList.size() == 1 && coupon != null && coupon.getType() == 6) {
                        minEarning = earning + coupon.getReduceAmount();
                    }
                }
            }
            taxRanges[0] = minEarning * (float) country.getTaxRate();
            //2. Sum the highest profit of each event.
            float maxEarningAllAmount = 0;
            HashMap<String, ArrayList<Outcome>> outcomeMap = this.groupOutcomesByEvent(jalveDorList);
            ArrayList<HashMap.Entry<String, ArrayList<Outcome>>> outcomeList = new ArrayList<HashMap.Entry<String, ArrayList<Outcome>>>(outcomeMap.entrySet());
            for (HashMap.Entry<String, ArrayList<Outcome>> entry : outcomeList) {
                // The highest taxable profit is the sum of each event's highest profit after
                // excise tax.
                maxEarningAllAmount = maxEarningAllAmount + maxProfitAfterTax(entry.getValue(), stakeMap);
                if (jalveDorList.size() == 1 && coupon != null && coupon.getType() == 6) {
                    maxEarningAllAmount = maxEarningAllAmount + coupon.getReduceAmount();
                }
            }
            taxRanges[1] = maxEarningAllAmount * (float) country.getTaxRate();
        } else {
            taxRanges[0] = 0;
            taxRanges[1] = 0;
        }
        return taxRanges;
    }


    /**
     * Calculate the profit range according to the jalvedor.
     *
     * @param jalveDorList jalvedor list.
     * @param coupon      coupon.
     * @return float[] Lowest and highest profit.
     */
    public float[] calculateProfitRange(ArrayList<JalveDorItem> jalveDorList, Coupon coupon) {
        float[] profitRanges = new float[2];
        if (jalveDorList.size() == 0) {
            profitRanges[0] = 0;
            profitRanges[1] = 0;
            return profitRanges;
        }
        HashMap<String, String> stakeMap = new HashMap<>();
        //1. Find the lowest profit of a single.
        float minProfit = 10000000;
        for (JalveDorItem item : jalveDorList) {
            stakeMap.put(item.betId, item.stake);
            //Find the corresponding outcome object based on the jalvedor ID.
            Outcome outcome = JalveDorManager.findOutcome(item.betId);
            float profit = Float.parseFloat(item.stake) * outcome.odds
                    - calculateCouponDeduction(outcome.odds, Float.parseFloat(item.stake), coupon);
            //Keep the lowest profit.
            if (profit < minProfit) {
                // A type 6 coupon adds its reduce amount only when the slip holds one item. The
                // comparison above uses the profit without it.
                if (jalveDorList.size() == 1 && coupon != null && coupon.getType() == 6) {
                    //Fixed value coupon is added to a single bet.
                    profit = Float.parseFloat(item.stake) * outcome.odds + coupon.getReduceAmount()
                            - calculateCouponDeduction(outcome.odds, Float.parseFloat(item.stake), coupon);
                } else {
                    profit = Float.parseFloat(item.stake) * outcome.odds
                            - calculateCouponDeduction(outcome.odds, Float.parseFloat(item.stake), coupon);
                }
                minProfit = profit;
            }
        }
        profitRanges[0] = minProfit;
        //2. Select slips with the highest profit for each event.
        float maxProfit = 0;
        HashMap<String, ArrayList<Outcome>> outcomeMap = this.groupOutcomesByEvent(jalveDorList);
        ArrayList<HashMap.Entry<String, ArrayList<Outcome>>> outcomeList = new ArrayList<HashMap.Entry<String, ArrayList<Outcome>>>(outcomeMap.entrySet());
        for (HashMap.Entry<String, ArrayList<Outcome>> entry : outcomeList) {
            // The highest profit is the sum of each event's best profit after the coupon
            // deduction.
            maxProfit = maxProfit + maxProfitAfterCoupon(entry.getValue(), stakeMap, coupon);
        }
        profitRanges[1] = maxProfit;
        return profitRanges;
    }

    /**
     * Find the outcomes of the bet slip list.
     *
     * @param jalveDorList Jalvedor list.
     * @return List Outcomes
     */
    public List<Outcome> getOutcomes(ArrayList<JalveDorItem> jalveDorList) {
        ArrayList<Outcome> outcomes = new ArrayList<>();
        for (JalveDorItem item : jalveDorList) {
            outcomes.add(JalveDorManager.findOutcome(item.betId));
        }
        return outcomes;
    }

    /**
     * Count the bet combinations of the jalvedor list.
     *
     * @param jalveDorList Jalvedor list.
     * @return int Combinations
     */
    public int countMatchCombinations(ArrayList<JalveDorItem> jalveDorList) {
        ArrayList<String> matchIds = this.getMatchIds(jalveDorList);

        // One array per distinct match, in the order the matches first appear.
        ArrayList<Outcome[]> allMatchsOutcomes = new ArrayList<>();
        for (int i = 0; i < matchIds.size(); i++) {
            List<Outcome> matchsOutcome = new ArrayList<>();
            for (JalveDorItem item : jalveDorList) {
                if (JalveDorManager.getMatchMap().get(item.betId).id.equals(matchIds.get(i))) {
                    matchsOutcome.add(JalveDorManager.findOutcome(item.betId));
                }
            }
            allMatchsOutcomes.add(matchsOutcome.toArray(new Outcome[matchsOutcome.size()]));
        }
        int cards = CombinationCounter.countCombinations(allMatchsOutcomes);

        return cards;
    }

    /**
     * Collect the distinct match IDs of the jalvedor list.
     *
     * @param jalveDorList jalvedor list.
     * @return ArrayList Match ID list
     */
    public ArrayList<String> getMatchIds(ArrayList<JalveDorItem> jalveDorList) {
        ArrayList<String> matchIds = new ArrayList<>();
        for (JalveDorItem item : jalveDorList) {
            if (JalveDorManager.getMatchMap().get(item.betId) != null) {
                if (!matchIds.contains(JalveDorManager.getMatchMap().get(item.betId).id)) {
                    matchIds.add(JalveDorManager.getMatchMap().get(item.betId).id);
                }
            }
        }
        return matchIds;
    }

    /**
     * Get the minimum and maximum bet amounts.
     *
     * @return int array of bet amount range.
     */
    public int[] getBetAmountLimits() {
        return new int[]{this.country.getMinBetAmount(), this.country.getMaxBetAmount()};
    }

    /**
     * Stake recommendation.
     *
     * @return int Array of stake suggestion.
     */
    public int[] getRecommendStakes() {
        String recommendStakes = this.country.getRecommendStakes();

        // Example: "[10, 50.5]" becomes [10, 50]. Float.parseFloat ignores the surrounding spaces,
        // and the cast truncates.
        recommendStakes = recommendStakes.replace("[", "").replace("]", "");
        if (AppUtils.isBlank(recommendStakes)) {
            // A blank or bracket-only setting falls back to a single stake of 1.
            return new int[]{1};
        } else {
            String[] stakes = recommendStakes.split(",");

            int[] stakeIntegers = new int[stakes.length];
            for (int i = 0; i < stakes.length; i++) {
                stakeIntegers[i] = (int) Float.parseFloat(stakes[i]);
            }
            // A string made only of commas splits to an empty array, so 1 is returned.
            if (stakeIntegers.length == 0) {
                return new int[]{1};
            }
            return stakeIntegers;
        }
    }

    /**
     * Gets the currency unit for the country.
     *
     * @return String Currency unit.
     */
    public String getCurrencyUnit() {
        return this.country != null ? this.country.getCurrencyUnit() : "";
    }

    /**
     * Calculates the multiple odds bonus for the stake, capped per country.
     *
     * @return float Maximum odds bonus.
     */
    public float calculateCappedMaxBonus(String stake) {
        if (AppUtils.isBlank(stake)) {
            return 0;
        } else {
            // Example: a stake of 100 with maxOddsBonusMultiple 0.45 gives 45 before the cap.
            float oddsBonus = Float.parseFloat(stake) * maxOddsBonusMultiple;
            // The cap depends on UserSession.getCountryCode(), not on the country field.
            if ("gh".equals(UserSession.getCountryCode())) {
                if (oddsBonus > 50000) {
                    oddsBonus = 50000;
                }
            } else if ("ug".equals(UserSession.getCountryCode())) {
                if (oddsBonus > 10000000) {
                    oddsBonus = 10000000;
                }
            } else {
                if (oddsBonus > 1000000) {
                    oddsBonus = 1000000;
                }
            }
            return oddsBonus;
        }
    }

    /**
     * Extracts the event key from an outcome ID.
     *
     * @param outcomeId Outcome ID.
     * @return String Event key.
     */
    public final String extractEventKey(String outcomeId) {
        // Null is returned for a null ID, an ID of five characters or fewer, or an ID with no
        // separator past index 5.
        if (outcomeId == null || outcomeId.length() <= 5) {
            return null;
        }
        // The search starts at index 5, so a separator inside the first five characters is
        // ignored. The result is everything before the first separator found after that point.
        int index = outcomeId.indexOf("#_#", 5);
        if (index < 0) {
            return null;
        }
        return outcomeId.substring(0, index);
    }

    /**
     * Reloads country info.
     */
    public void reloadCountry() {
        this.country = CountryUtil.getCurrentCountry();
    }

    /**
     * Checks if current country has excise tax.
     *
     * @return boolean Status of tax existence.
     */
    public boolean hasExciseTax() {
        return country.getExciseTax() > 0;
    }

    /**
     * Checks if current tax rate is greater than zero.
     *
     * @return boolean Truth value of checking if tax rate is greater than zero.
     */
    public boolean hasTaxRate() {
        return country.getTaxRate() > 0;
    }

    /**
     * Counts number of bets.
     *
     * @param jalveDorList Jalvedor list.
     * @return int Number of bets.
     */
    public int countBets(ArrayList<JalveDorItem> jalveDorList) {
        this.betCount = jalveDorList.size();
        return this.betCount;
    }

    public int getComboCount() {
        return this.comboCount;
    }

    public int getBetCount() {
        return this.betCount;
    }

    /**
     * Gets odds bonus range for a multiple bet list and bonus configuration.
     *
     * @param jalveDorList List of bet slip.
     * @param bonus       Bonus config.
     * @return float The odds bonus range.
     */
    public float[] calculateOddsBonusRangeByMultiple(final ArrayList<JalveDorItem> jalveDorList,
                                                     Bonus bonus) {
        long start = System.currentTimeMillis();
        // The dirty flag and a nonzero combination count together mean a complete earlier run. In
        // that case the shared static array is returned without recomputing. Nothing in this class
        // clears the flag, so fresh values appear only after some other code resets it. The reset
        // below sets index 4 back to 0, so a run that stops early is never served from the cache.
        if (JalveDorManager.saveDirty && oddsRangeCache[4] > 0) {
            if (SportConfig.enabled) {
                Log.i(logTag, "after optimization calculateOddsBonusRangeByMultiple running time:"
                        + (System.currentTimeMillis() - start) + "ms");
            }
            // This returns the static array itself, not a copy. A caller that writes into it
            // changes what every later caller sees.
            return oddsRangeCache;
        }
        // Layout of the returned array: [0] lowest bonus odds, [1] highest bonus odds, [2]
        // smallest product of the lowest odds, [3] sum of the products of the highest odds, [4]
        // combination count. If the selection count qualifies but no rule matches, [0] to [3] stay
        // 0 while [4] is filled.
        oddsRangeCache[0] = 0;
        oddsRangeCache[1] = 0;
        oddsRangeCache[2] = 0;
        oddsRangeCache[3] = 0;
        oddsRangeCache[4] = 0;
        if (bonus == null || !bonus.open) {
            maxOddsBonusMultiple = 0;
            return oddsRangeCache;
        }
        //1. Check if bonus odds are supported by the bonus rules.
        ArrayList<String> matchList = new ArrayList<>();
        for (JalveDorItem outcome : jalveDorList) {
            Outcome ot = JalveDorManager.findOutcome(outcome.betId);
            Match match = JalveDorManager.getMatchMap().get(outcome.betId);
            if (ot.odds >= bonus.minOdds) {
                if (!matchList.contains(match.betradarId)) {
                    matchList.add(match.betradarId);
                }
            }
        }
        // If the selection count qualifies, the bonus rate scales [0] and [1]. Otherwise [0] and
        // [1] stay 0, and [2] to [4] are still filled.
        if (matchList.size() >= bonus.minSelected) {
            //Lowest odds is the smallest product of the lowest outcomes, highest odds the sum over the highest outcomes.
            Bonus.Rule rule = bonus.ruleHashMap.get(String.valueOf(matchList.size()));
            List<Outcome[]> lowestOutcomes;
            List<Outcome[]> heightestOutcomes;
            lowestOutcomes = this.pickOutcomesByOdds(jalveDorList, true);
            heightestOutcomes = this.pickOutcomesByOdds(jalveDorList, false);
            float lowestOdds = 0;
            float heightestOdds = 0;
            for (int i = 0; i < lowestOutcomes.size(); i++) {
                Outcome[] temp = lowestOutcomes.get(i);
                float minTemp = 1;
                for (Outcome outcome : temp) {
                    minTemp = minTemp * outcome.odds;
                }
                if (lowestOdds == 0) {
                    lowestOdds = (float) minTemp;
                } else if (minTemp < lowestOdds) {
                    lowestOdds = (float) minTemp;
                }
            }
            for (int i = 0; i < heightestOutcomes.size(); i++) {
                Outcome[] temp = heightestOutcomes.get(i);
                float maxTemp = 1;
                for (Outcome outcome : temp) {
                    maxTemp = maxTemp * outcome.odds;
                }
                heightestOdds = heightestOdds + maxTemp;
            }
            int cardNum = countMatchCombinations(jalveDorList);
            oddsRangeCache[4] = (float) cardNum;
            if (rule != null) {
                //Apply the bonus rate to the odds.
                float cardBonus = (Integer.parseInt(rule.bonusRate) / (float) 1000);
                oddsRangeCache[0] = lowestOdds * cardBonus;
                oddsRangeCache[1] = heightestOdds * cardBonus;
                oddsRangeCache[2] = lowestOdds;
                oddsRangeCache[3] = heightestOdds;
            }
        } else {
            int cardNum = countMatchCombinations(jalveDorList);
            oddsRangeCache[4] = (float) cardNum;

            List<Outcome[]> lowestOutcomes;
            List<Outcome[]> heightestOutcomes;
            lowestOutcomes = this.pickOutcomesByOdds(jalveDorList, true);
            heightestOutcomes = this.pickOutcomesByOdds(jalveDorList, false);
            float lowestOdds = 0;
            float heightestOdds = 0;
            for (int i = 0; i < lowestOutcomes.size(); i++) {
                Outcome[] temp = lowestOutcomes.get(i);
                float minTemp = 1;
                for (Outcome outcome : temp) {
                    minTemp = minTemp * outcome.odds;
                }
                if (lowestOdds == 0) {
                    lowestOdds = (float) minTemp;
                } else if (minTemp < lowestOdds) {
                    lowestOdds = (float) minTemp;
                }
            }
            for (int i = 0; i < heightestOutcomes.size(); i++) {
                Outcome[] temp = heightestOutcomes.get(i);
                float maxTemp = 1;
                for (Outcome outcome : temp) {
                    maxTemp = maxTemp * outcome.odds;
                }
                heightestOdds = heightestOdds + maxTemp;
            }
            oddsRangeCache[0] = 0;
            oddsRangeCache[1] = 0;
            oddsRangeCache[2] = lowestOdds;
            oddsRangeCache[3] = heightestOdds;

        }
        // Once set, later calls return the cache at the check above.
        JalveDorManager.saveDirty = true;
        if (SportConfig.enabled) {
            Log.i(logTag, "before optimization calculateOddsBonusRangeByMultiple running time:"
                    + (System.currentTimeMillis() - start) + "ms");
        }
        return oddsRangeCache;
    }

    /**
     * Calculates the bet amount before and after tax deduction for multibet.
     *
     * @param jalveDorList List of bet slip.
     * @param stake       Bet amount.
     * @return float The amount.
     */
    public float[] calculateStakeAfterTaxByMultiple(final ArrayList<JalveDorItem> jalveDorList, String stake) {
        long start = System.currentTimeMillis();
        // The stake cache is reused only when the flag is set and the stake after tax is positive.
        // A zero stake therefore causes a recompute on every call.
        if (JalveDorManager.stakeDirty && stakeAfterTaxCache[1] > 0) {
            if (SportConfig.enabled) {
                Log.i(logTag, "after optimization calculateStakeAfterTaxByMultiple running time:"
                        + (System.currentTimeMillis() - start) + "ms");
            }
            return stakeAfterTaxCache;
        }
        if (jalveDorList.size() == 0) {
            stakeAfterTaxCache[0] = 0;
            stakeAfterTaxCache[1] = 0;
            // The empty case returns zeros without setting stakeDirty, so the next call computes
            // again.
            return stakeAfterTaxCache;
        } else {
            HashMap<String, Integer> matchIds = new HashMap<>();
            //Traversing the list of bets.
            for (JalveDorItem outcome : jalveDorList) {
                //According to the bet slips, find the corresponding event ID
                String matchId = JalveDorManager.getMatchMap().get(outcome.betId).id;
                //Count the selections of each event ID.
                if (matchIds.containsKey(matchId)) {
                    matchIds.put(matchId, matchIds.get(matchId) + 1);
                } else {
                    matchIds.put(matchId, 1);
                }
            }
            ArrayList<HashMap.Entry<String, Integer>> matchList = new ArrayList<HashMap.Entry<String, Integer>>(matchIds.entrySet());
            //Multiply the selection counts of the events.
            int result = 1;
            for (HashMap.Entry<String, Integer> match : matchList) {
                result = result * match.getValue();
            }
            int cardNum = result;
            int combNum = result;
            // comboCount is read by the coupon branches of calculateReturnRangeWithBonus,
            // calculateTaxForBet and calculateNetBetReturn. It must be set here, or by
            // countCombinations or calculateStakeForBet, before those are called.
            this.comboCount = cardNum;
            //The computed bet amount for multiple bets.
            stakeAfterTaxCache[0] = (Float.parseFloat(stake)) * cardNum;
            //Multiple bet tax stake.
            stakeAfterTaxCache[1] = (Float.parseFloat(stake)) * combNum;
            stakeAfterTaxCache[1] = stakeAfterTaxCache[1] / (1 + (float) country.getExciseTax());
        }
        JalveDorManager.stakeDirty = true;
        if (SportConfig.enabled) {
            Log.i(logTag, "before optimization calculateStakeAfterTaxByMultiple running time:"
                    + (System.currentTimeMillis() - start) + "ms");
        }
        return stakeAfterTaxCache;
    }

    /**
     * Calculates the total bet amount.
     *
     * @param jalveDorList List of bet slip.
     * @return float[] The total bet amount before and after excise tax.
     */
    public float[] calculateTotalStake(final ArrayList<JalveDorItem> jalveDorList) {
        float[] stakesTotal = new float[2];
        for (JalveDorItem item : jalveDorList) {
            // Both totals add the same stakes. Only index 1 is divided afterwards.
            stakesTotal[0] += Float.parseFloat(item.stake);
            stakesTotal[1] += Float.parseFloat(item.stake);
        }
        this.betCount = jalveDorList.size();
        // Example: stakes 60 and 60 with excise tax 0.2 give [120, 100]. Any blank stake makes
        // Float.parseFloat throw.
        stakesTotal[1] = stakesTotal[1] / (1 + (float) country.getExciseTax());
        return stakesTotal;
    }

    /**
     * Calculate odds range for total bet.
     *
     * @param jalveDorList List of bet slip.
     * @param bonus Bonus configuration.
     * @return float The lowest odds, highest odds and count of odds of at least 1.2.
     */
    public float[] calculateTotalOddsRange(final ArrayList<JalveDorItem> jalveDorList, Bonus bonus) {
        long start = System.currentTimeMillis();
        // The cache is reused only when the flag is set and a highest odds value exists. An empty
        // list returns before the flag is set, so the next call computes again.
        if (JalveDorManager.sortDirty && totalOddsCache[1] > 0) {
            if (SportConfig.enabled) {
                Log.i(logTag, "after optimization calculateTotalOddsEX running time:"
                        + (System.currentTimeMillis() - start) + "ms");
            }
            return totalOddsCache;
        }
        if (jalveDorList.size() == 0) {
            totalOddsCache[0] = 0;
            totalOddsCache[1] = 0;
            totalOddsCache[2] = 0;
            return totalOddsCache;
        } else {
            // The odds bonus fields are cleared before the loops refill them.
            // calculateTaxByCountry and calculateTaxForBet read these fields, so run this method
            // before them.
            maxOddsBonusSingle = 0;
            maxOddsBonusMultiple = 0;
            List<Outcome[]> lowestOutcomesForMarket;
            List<Outcome[]> heightestOutcomesForMarket;

            lowestOutcomesForMarket = this.pickOutcomesByMarket(jalveDorList, true);
            heightestOutcomesForMarket = this.pickOutcomesByMarket(jalveDorList, false);

            float lowestOddsForMarket = 0;
            float heightestOddsForMarket = 0;
            int maxOdds = 0;
            for (int i = 0; i < lowestOutcomesForMarket.size(); i++) {

                Outcome[] tempForMarket = lowestOutcomesForMarket.get(i);
                float minTempForMarket = 1;
                int countOdds = 0;

                for (Outcome outcome : tempForMarket) {
                    minTempForMarket = minTempForMarket * (float) (outcome.odds);
                    // Index 2 of the result is the largest count of selections with odds of at
                    // least 1.2. calculateReturnRangeWithBonus uses it as the bonus rule key.
                    if (outcome.odds >= 1.2) {
                        countOdds++;
                    }
                }
                if (countOdds > maxOdds) {
                    maxOdds = countOdds;
                }
                //Keep the lowest product of odds.
                if (lowestOddsForMarket == 0 || minTempForMarket < lowestOddsForMarket) {
                    // The single bonus is worked out for the combination that currently has the
                    // lowest product of odds. Later, lower products overwrite it, so the final
                    // value belongs to the lowest one.
                    calculateMaxOddsBonusBySingle(lowestOutcomesForMarket.get(i), bonus);
                    lowestOddsForMarket = (float) minTempForMarket;
                }
            }
            //Minimum return
            totalOddsCache[0] = lowestOddsForMarket;
            //Maximum betting return
            for (int i = 0; i < heightestOutcomesForMarket.size(); i++) {
                Outcome[] tempForMarket = heightestOutcomesForMarket.get(i);
                float maxTempForMarket = 1;
                int countOdds = 0;
                for (Outcome outcome : tempForMarket) {
                    // The highest side multiplies getMaxOdds() while the lowest side uses odds.
                    // For a "Double chance" event, pickOutcomesByMarket has just written
                    // minmaxOdds onto the highest outcome.
                    maxTempForMarket = maxTempForMarket * (float) (outcome.getMaxOdds());
                    if (outcome.getMaxOdds() >= 1.2) {
                        countOdds++;
                    }
                }
                if (countOdds > maxOdds) {
                    maxOdds = countOdds;
                }
                heightestOddsForMarket = heightestOddsForMarket + maxTempForMarket;
            }
            // This runs after the loops and may return at once when JalveDorManager.refreshDirty is
            // set. In that case maxOddsBonusMultiple keeps the 0 set above.
            this.calculateMaxOddsBonusByMultiple(jalveDorList, bonus);
            //Maximum return
            totalOddsCache[1] = heightestOddsForMarket;
            totalOddsCache[2] = maxOdds;
        }
        JalveDorManager.sortDirty = true;
        if (SportConfig.enabled) {
            Log.i(logTag, "before optimization calculateTotalOddsEX running time:"
                    + (System.currentTimeMillis() - start) + "ms");
        }
        return totalOddsCache;
    }

    /**
     * Calculates the odds range.
     *
     * @param jalveDorList List of bet slip.
     * @return float The odds range.
     */
    public float[] calculateOddsRange(final ArrayList<JalveDorItem> jalveDorList) {
        float[] odds = new float[2];
        if (jalveDorList.size() == 0) {
            odds[0] = 0;
            odds[1] = 0;
            return odds;
        }
        // This clears the bonus fields that calculateTotalOddsRange set. Run it before that
        // method, or the later tax methods read zeros.
        maxOddsBonusSingle = 0;
        maxOddsBonusMultiple = 0;

        float lowestOdds = findExtremeOdds(jalveDorList, true);
        float heightestOdds = findExtremeOdds(jalveDorList, false);

        odds[0] = lowestOdds;
        odds[1] = heightestOdds;

        return odds;
    }

    /**
     * Both fields start as the same first outcome, and afterwards lowest.odds ≤ highest.odds.
     */
    public class OutcomeRange {
        public Outcome lowest;
        public Outcome highest;
    }
}
