/*
 * Turns a bet-detail JSON reply into one BetDetails per bet combination, each carrying the
 * combination's status, odds, payout and legs plus the bet-wide stake and counts. BetItem
 * describes a single leg, and all combinations from one call share one cashout object.
 */
package com.melnofen.android.api.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.uitls.MelnofenUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BetDetails implements Serializable {

    public String statusName;
    public int outcomeNum;
    public int num;
    public double stakeTotal;
    public double winAmount;
    public double totalOdds;
    public OrderDetails.CashoutVo betCashoutLogObjVo;
    public ArrayList<BetItem> betItems;
    public  boolean openCashout=false;

    /**
     * Starts with an empty list so a hand-built instance has non-null legs; parserBets replaces it
     * with the parsed list.
     */
    public BetDetails() {
        betItems = new ArrayList<>();
    }

    public static ArrayList<BetDetails> parserBets(String json) {
        ArrayList<BetDetails> betDetails = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString yields an empty string when the key is absent, which leaves cashoutVo null
            // for every combination.
            String cashoutJson = jsonObject.optString("betCashoutLogObjVo");
            OrderDetails.CashoutVo cashoutVo = null;
            if (!TextUtils.isEmpty(cashoutJson))
                cashoutVo = JSON.parseObject(cashoutJson, OrderDetails.CashoutVo.class);
            // Only the first element of bets is read; a missing or empty bets array throws here
            // and ends with an empty result.
            JSONObject betsJson = jsonObject.getJSONArray("bets").getJSONObject(0);
            JSONArray orderBetCombinations = betsJson.getJSONArray("orderBetCombinations");
            for (int i = 0; i < orderBetCombinations.length(); i++) {
                BetDetails combination = new BetDetails();
                combination.betCashoutLogObjVo = cashoutVo;
                JSONObject combinationJson = orderBetCombinations.getJSONObject(i);
                combination.statusName = combinationJson.optString("status");
                // These three come from the bet, not the combination, so every combination repeats
                // the same values; missing numbers become 0 from optInt and NaN from optDouble.
                combination.outcomeNum = betsJson.optInt("outcomeNum");
                combination.num = betsJson.optInt("num");
                combination.stakeTotal = betsJson.optDouble("amount");
                combination.winAmount = combinationJson.optDouble("rewardAmount");
                combination.totalOdds = combinationJson.optDouble("odds");
                combination.betItems = (ArrayList<BetItem>) JSON.parseArray(combinationJson.optString("betItems"), BetItem.class);
                betDetails.add(combination);
            }
        } catch (Exception e) {
            // Any failure is only logged: the list gathered so far is returned, which may be
            // partial or empty but is never null.
            MelnofenUtils.logException(e,252);
        }
        return betDetails;
    }

    public static class BetItem implements Serializable {
        public String statusName;
        public String outcomeName;
        public float odds;
        public String marketName;
        public int id;
        public String eventId;
        public long ctsTime;
        public String sportId;
        public OrderDetails.MatchMap matchResultVo;
        public String winner;// "winner": "1",已选择
    }
}
