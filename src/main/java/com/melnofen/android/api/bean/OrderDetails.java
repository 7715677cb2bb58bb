/*
 * Describes one placed order with public fields for amounts, odds, points, tax and status, plus
 * nested types for its matches and cash-outs. Each MatchRecord pairs an OrderItem with a MatchMap,
 * and matchRecordVos collects these records. The cash-out history runs from betCashoutLogObjVo
 * through CashoutVo to a list of CashoutLog entries. PeriodScore is also used by
 * OpenBet.OrderItemBean, so changing it affects both beans.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetails implements Serializable {

    public boolean hidden;
    public int id;
    /**
     * Starts empty, while recordRecommendVOS starts null, so only this list can be iterated on a
     * fresh object without a check.
     */
    public ArrayList<MatchRecord> matchRecordVos = new ArrayList<>();
    public ArrayList<Object> recordRecommendVOS;
    public float amount;
    public String bookingCode;
    public float cashoutAmount;
    public int type;
    public OrderRewardInfo orderRewardInfo;
    public int status;
    public float bonusAmount;
    public float couponAmount;
    public int taxRate;
    public int betsNum;
    public int betType;
    public float totalOdds;
    public float maxBonus;
    public float commissionProportion;
    public float payAmount;
    public float winAmount;
    public float baseAmount;
    public float exciseTax;
    /**
     * The point values are Strings, while the money fields around them are floats, so they must be
     * parsed before any arithmetic.
     */
    public String extraPoints;
    public String basePoints;
    public String points;
    public String possiblePoints;
    public float possibleWinCommission;
    public float possibleTax;
    public float refundAmount;
    public float originalAmount;
    public long time;
    /**
     * Typed as Coupon here, while OpenBet keeps its couponVo as a plain Object.
     */
    public Coupon couponVo;
    public float rewardAmount;
    public int cashStatus;
    public float possibleWinAmount;
    /**
     * Null until assigned; it leads to the cash-out totals and their log list.
     */
    public CashoutVo betCashoutLogObjVo;

    public static class PeriodScore implements Serializable {

        /**
         * The scores are ints here, while OpenBet.OrderItemBean keeps its own scores as Strings.
         */
        public int homeScore;
        public int awayScore;

        public String period;
    }

    public static class OrderItem implements Serializable{
        public int id;
        public boolean hidden;
        public String outcomeDesc;
        public String statusName;
        public String result;
        public String marketDesc;
        public int specialMarket;
        public double odds;
        public int rollbacked;
        public String pick;
    }

    public static class MatchRecord implements Serializable{
        public OrderItem orderItemDetail;
        public MatchMap matchMap;
    }

    public static class CashoutVo implements Serializable {
        public float possibleWinAmount;
        public float totalStakeUsed;
        public float totalCashOutAmount;
        public float totalRemainingStake;
        /**
         * Starts empty, so it can be iterated without a null check unless null is assigned to this
         * public field.
         */
        public ArrayList<CashoutLog> betCashoutLogVoList = new ArrayList<>();
    }

    public static class CashoutLog implements Serializable {
        public int id;
        public int orderItemId;
        public int orderBetId;
        public float stakeUsed;
        public float cashOutAmount;
        public long cts;
    }

    public static class OrderRewardInfo implements Serializable {
        public float maxRewardAmount;
        public float minRewardAmount;
        public float minOdds;
        public float maxOdds;
        public float minWithholdTax;
        public float maxWithholdTax;
    }

    public static class MatchMap implements Serializable{

        public String sportCategoryId;
        public String sportCategoryName;
        public String sportId;
        public String tournamentId;
        public String tournamentName;
        public String matchId;
        public String matchName;
        public EventClock eventClock;
        public String matchStatusDescription;
        public String homeTeamName;
        public String awayTeamName;
        public int homeScore;
        public int awayScore;
        public int producer;
        /**
         * periodScores is a String, while periodScoreList holds PeriodScore entries. Both are
         * public, and nothing here keeps them in step.
         */
        public String periodScores;
        public ArrayList<OrderDetails.PeriodScore> periodScoreList = new ArrayList<>();
        public long scheduleTime;
    }


}
