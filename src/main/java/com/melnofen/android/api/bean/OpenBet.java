/*
 * Models one open bet with its stake amounts, odds bounds, tax, cash-out values and a list of
 * OrderItemBean selections. Every member is a plain field behind a getter and setter, so the only
 * logic here is field defaults. The nested OrderItemBean reuses OrderDetails.PeriodScore for its
 * period scores, which ties the two beans together. Money values mix float, double and String
 * types, so a caller combining them must convert each to a common type. The class is Serializable,
 * so under Java serialization every referenced object, including the two Object fields, must
 * itself be serializable at runtime.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OpenBet implements Serializable {

    /**
     * A float stake, while the odds and cash-out fields are doubles. Mixing them in one expression
     * widens this value to double.
     */
    private float amount;
    /**
     * An int code that defaults to 0; its meanings are not defined in this class.
     */
    private int betType;
    private float bonusAmount;
    private String bookingCode;
    private boolean canCashOut;
    /**
     * A double amount that is kept apart from the canCashOut flag. Nothing here derives the flag
     * from this amount or the amount from the flag.
     */
    private double cashOutAmount;
    /**
     * Kept as a String, so the percent must be parsed before use and may be null.
     */
    private String commissionPercent;
    /**
     * Typed as Object, so callers must check its runtime type before casting.
     */
    private Object couponVo;  //优惠卷
    /**
     * A long time value whose unit this class does not fix.
     */
    private long cts;
    private double exciseTax;
    private float excludeCouponRewardAmount;
    /**
     * A String amount, unlike the float reward fields, and null until set.
     */
    private String giftsAmount;
    /**
     * The min and max bounds for the bet-time and current total odds are four separate doubles,
     * each set on its own. A caller reading a range should compare both ends.
     */
    private double maxTotalBetOdds;
    private double maxTotalCurrentOdds;
    private double minTotalBetOdds;
    private double minTotalCurrentOdds;
    private int multipleNum;
    /**
     * Also typed as Object, like couponVo, and null until set.
     */
    private Object order;
    private int orderBetId;
    private int orderId;
    /**
     * Null until setOrderItem is called. The setter stores the given list reference itself, so
     * later changes to that list show through getOrderItem().
     */
    private List<OrderItemBean> orderItem;
    private float originalAmount;
    /**
     * Null until setPointsRateInfo is called.
     */
    private PointsRateInfo pointsRateInfo;
    private int position;
    /**
     * A String, while totalProbabilities is a double. The two are set independently.
     */
    private String probabilities;
    private float rewardAmount;
    private float taxAmount;
    private double totalBetOdds;
    private double totalCurrentOdds;
    private double totalProbabilities;
    /**
     * A String type that is separate from the int betType; setting one does not change the other.
     */
    private String type;
    private boolean recommend;
    /**
     * Starts at -1 rather than 0, so an unset value can be told apart from 0. Its setter sits near
     * the end of the class, away from its getter.
     */
    private int specialMarket = -1;
    /**
     * Plain flag that defaults to false; only its getter and setter touch it.
     */
    private  boolean refresh;

    /**
     * Reads the public isDetails field declared below; Java allows a method and a field to share a
     * name. Because the field is public, callers can also change it directly without setDetails.
     */
    public boolean isDetails() {
        return isDetails;
    }

    public void setDetails(boolean details) {
        isDetails = details;
    }

    /**
     * The explicit false matches Java's default for a boolean field, so the initializer does not
     * change the starting value.
     */
    public  boolean isDetails = false;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }


    public float getAmount() {
        return amount;
    }

    public int getBetType() {
        return betType;
    }

    public float getBonusAmount() {
        return bonusAmount;
    }

    public String getBookingCode() {
        return bookingCode;
    }

    public boolean isCanCashOut() {
        return canCashOut;
    }

    public double getCashOutAmount() {
        return cashOutAmount;
    }

    public String getCommissionPercent() {
        return commissionPercent;
    }

    public long getCts() {
        return cts;
    }

    public double getExciseTax() {
        return exciseTax;
    }

    public float getExcludeCouponRewardAmount() {
        return excludeCouponRewardAmount;
    }

    public String getGiftsAmount() {
        return giftsAmount;
    }

    public double getMaxTotalBetOdds() {
        return maxTotalBetOdds;
    }

    public double getMaxTotalCurrentOdds() {
        return maxTotalCurrentOdds;
    }

    public double getMinTotalBetOdds() {
        return minTotalBetOdds;
    }

    public double getMinTotalCurrentOdds() {
        return minTotalCurrentOdds;
    }

    public int getMultipleNum() {
        return multipleNum;
    }

    /**
     * Returns the raw Object, so the caller must know its runtime type before casting.
     */
    public Object getOrder() {
        return order;
    }

    public int getOrderBetId() {
        return orderBetId;
    }

    public int getOrderId() {
        return orderId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller alter this bet. It
     * may be null.
     */
    public List<OrderItemBean> getOrderItem() {
        return orderItem;
    }

    public float getOriginalAmount() {
        return originalAmount;
    }

    public PointsRateInfo getPointsRateInfo() {
        return pointsRateInfo;
    }

    public int getPosition() {
        return position;
    }

    public String getProbabilities() {
        return probabilities;
    }

    public float getRewardAmount() {
        return rewardAmount;
    }

    /**
     * Returns -1 when setSpecialMarket has not been called.
     */
    public int getSpecialMarket() {
        return specialMarket;
    }

    public float getTaxAmount() {
        return taxAmount;
    }

    public double getTotalBetOdds() {
        return totalBetOdds;
    }

    public double getTotalCurrentOdds() {
        return totalCurrentOdds;
    }

    public double getTotalProbabilities() {
        return totalProbabilities;
    }

    public String getType() {
        return type;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public void setBonusAmount(float bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public void setCanCashOut(boolean canCashOut) {
        this.canCashOut = canCashOut;
    }

    public void setCashOutAmount(double cashOutAmount) {
        this.cashOutAmount = cashOutAmount;
    }

    public void setCommissionPercent(String commissionPercent) {
        this.commissionPercent = commissionPercent;
    }

    public void setCts(long cts) {
        this.cts = cts;
    }

    public void setExciseTax(double exciseTax) {
        this.exciseTax = exciseTax;
    }

    public void setExcludeCouponRewardAmount(float excludeCouponRewardAmount) {
        this.excludeCouponRewardAmount = excludeCouponRewardAmount;
    }

    public void setGiftsAmount(String giftsAmount) {
        this.giftsAmount = giftsAmount;
    }

    public void setMaxTotalBetOdds(double maxTotalBetOdds) {
        this.maxTotalBetOdds = maxTotalBetOdds;
    }

    public void setMaxTotalCurrentOdds(double maxTotalCurrentOdds) {
        this.maxTotalCurrentOdds = maxTotalCurrentOdds;
    }

    public void setMinTotalBetOdds(double minTotalBetOdds) {
        this.minTotalBetOdds = minTotalBetOdds;
    }

    public void setMinTotalCurrentOdds(double minTotalCurrentOdds) {
        this.minTotalCurrentOdds = minTotalCurrentOdds;
    }

    public void setMultipleNum(int multipleNum) {
        this.multipleNum = multipleNum;
    }

    public void setOrder(Object order) {
        this.order = order;
    }

    public void setOrderBetId(int orderBetId) {
        this.orderBetId = orderBetId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderItem(List<OrderItemBean> orderItem) {
        this.orderItem = orderItem;
    }

    public void setOriginalAmount(float originalAmount) {
        this.originalAmount = originalAmount;
    }

    public void setPointsRateInfo(PointsRateInfo pointsRateInfo) {
        this.pointsRateInfo = pointsRateInfo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProbabilities(String probabilities) {
        this.probabilities = probabilities;
    }

    public void setRewardAmount(float rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setTaxAmount(float taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTotalBetOdds(double totalBetOdds) {
        this.totalBetOdds = totalBetOdds;
    }

    public void setTotalCurrentOdds(double totalCurrentOdds) {
        this.totalCurrentOdds = totalCurrentOdds;
    }

    public void setTotalProbabilities(double totalProbabilities) {
        this.totalProbabilities = totalProbabilities;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getCouponVo() {
        return couponVo;
    }

    public void setCouponVo(Object couponVo) {
        this.couponVo = couponVo;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    /**
     * Accepts any int, including -1, which makes the value read the same as the default.
     */
    public void setSpecialMarket(int specialMarket) {
        this.specialMarket = specialMarket;
    }

    /**
     * One selection inside an open bet. It is static nested, so it is built without an OpenBet
     * instance and is serialized along with the list that holds it.
     */
    public static class OrderItemBean implements Serializable {

        /**
         * Defaults to false until setHidden is called.
         */
        private boolean hidden;
        private EventClock eventClock;
        /**
         * The only public field in this class, so it can be changed directly as well as through
         * setStatusName.
         */
        public String statusName;
        /**
         * currentOdds and odds are two separate doubles. Both default to 0.0, so an unset value
         * reads as 0.0.
         */
        private double currentOdds;
        /**
         * The event and sport ids are Strings, while orderItemId and producer are ints.
         */
        private String eventId;
        private String eventName;
        private double odds;
        private String sportId;
        private String marketName;
        private String outcomeName;
        private int producer;
        /**
         * The scores are Strings here, while OrderDetails.PeriodScore holds ints, so comparing the
         * two needs parsing.
         */
        private String homeScore;
        private String awayScore;
        private String homeAvatar;
        private String awayAvatar;
        private int orderItemId;
        /**
         * Starts as an empty list, so a fresh item returns no null here. setPeriodScores can still
         * replace it with null or with a shared list.
         */
        private ArrayList<OrderDetails.PeriodScore> periodScores = new ArrayList<>();
        private long scheduleTime;
        /**
         * An int rather than a boolean, so its values are codes whose meanings this class does not
         * define.
         */
        private int isWin;
        /**
         * An int that defaults to 0; its getter and setter sit first in the class.
         */
        private int tags;

        public int getTags() {
            return tags;
        }

        public void setTags(int tags) {
            this.tags = tags;
        }

        public boolean isHidden() {
            return hidden;
        }

        public EventClock getEventClock() {
            return eventClock;
        }

        public String getStatusName() {
            return statusName;
        }

        public double getCurrentOdds() {
            return currentOdds;
        }

        public String getEventId() {
            return eventId;
        }

        public String getEventName() {
            return eventName;
        }

        public double getOdds() {
            return odds;
        }

        public String getSportId() {
            return sportId;
        }

        public String getMarketName() {
            return marketName;
        }

        public String getOutcomeName() {
            return outcomeName;
        }

        public String getHomeScore() {
            return homeScore;
        }

        public String getAwayScore() {
            return awayScore;
        }

        public String getHomeAvatar() {
            return homeAvatar;
        }

        public String getAwayAvatar() {
            return awayAvatar;
        }

        public int getProducer() {
            return producer;
        }

        public int getOrderItemId() {
            return orderItemId;
        }

        /**
         * Returns the live list, so adding to it changes this item directly.
         */
        public ArrayList<OrderDetails.PeriodScore> getPeriodScores() {
            return periodScores;
        }

        public long getScheduleTime() {
            return scheduleTime;
        }

        public int getIsWin() {
            return isWin;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public void setEventClock(EventClock eventClock) {
            this.eventClock = eventClock;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public void setCurrentOdds(double currentOdds) {
            this.currentOdds = currentOdds;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setOdds(double odds) {
            this.odds = odds;
        }

        public void setSportId(String sportId) {
            this.sportId = sportId;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }

        public void setOutcomeName(String outcomeName) {
            this.outcomeName = outcomeName;
        }

        public void setHomeScore(String homeScore) {
            this.homeScore = homeScore;
        }

        public void setAwayScore(String awayScore) {
            this.awayScore = awayScore;
        }

        public void setHomeAvatar(String homeAvatar) {
            this.homeAvatar = homeAvatar;
        }

        public void setAwayAvatar(String awayAvatar) {
            this.awayAvatar = awayAvatar;
        }

        public void setProducer(int producer) {
            this.producer = producer;
        }

        public void setOrderItemId(int orderItemId) {
            this.orderItemId = orderItemId;
        }

        /**
         * Stores the given list reference as is, so later changes to it show in this item.
         */
        public void setPeriodScores(ArrayList<OrderDetails.PeriodScore> periodScores) {
            this.periodScores = periodScores;
        }

        public void setScheduleTime(long scheduleTime) {
            this.scheduleTime = scheduleTime;
        }

        public void setIsWin(int isWin) {
            this.isWin = isWin;
        }

    }
}
