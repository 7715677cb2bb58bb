/*
 * Holds one coupon's data as mutable fields behind plain getters and setters, plus nested types
 * for its get rules, two separate forms of its use rules, and the SingleType and MutiType limits
 * that only CouponUseConditionBeanNew carries. The one piece of logic is applyAmount, which copies
 * amount into both reduction fields when type is 5. It reads type and amount as they stand, so it
 * gives the intended copy only after both have been set. Every field starts at Java's default of
 * 0, false or null until its setter runs, and Coupon and all its nested types implement
 * Serializable, which Java object serialization needs for every object in the graph it writes.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class Coupon implements Serializable {

    /**
     * activeTime, expireTime and getTime are long values that start at 0, while usedTime further
     * down is a String, so the two kinds of time cannot be compared without first converting one
     * of them.
     */
    private long activeTime;
    /**
     * The amount fields are float, so stored values carry binary rounding: 0.1f, for example, is
     * not exactly one tenth, and a sum of several amounts can drift in its last digits.
     */
    private float amount;
    private String avatar;
    private float baseAmount;
    private float bonusAmount;
    /**
     * costDeduction and exciseDeduction are ints, unlike the float amounts around them, so they
     * hold whole numbers only and are returned exactly as stored.
     */
    private int costDeduction;
    private String country;
    private int couponBatchId;
    /**
     * Null until setCouponGetCondition runs; the getter hands back the stored object itself, so
     * changes made through it are seen by this coupon.
     */
    private CouponGetConditionBean couponGetCondition;
    private int couponId;
    private float couponMaxRewardAmount;
    /**
     * The older form of the use rules; it and couponUseConditionNew are separate fields, and
     * setting one never touches the other, so either, both or neither may be present.
     */
    private CouponUseConditionBean couponUseCondition;
    private String description;
    private float discount;
    private int exciseDeduction;
    private long expireTime;
    /**
     * getCondition and getConditionDescription are plain Strings kept beside the structured
     * couponGetCondition; nothing here keeps the text and the object in step.
     */
    private String getCondition;
    private String getConditionDescription;
    private long getTime;

    /**
     * These two flags default to false and change only through their setters; nothing in this
     * class derives them from the amount, time or condition fields.
     */
    private boolean couponActiveTimeNotSatisfied;
    private boolean couponAmountNotSatisfied;
    private CouponUseConditionBeanNew couponUseConditionNew;
    private String limitBetType;
    private String limitForRecommendFollow;
    private String orderId;
    private int platform;
    /**
     * status and type are plain ints; type is also read by applyAmount, where the value 5 decides
     * whether the reduction fields are overwritten.
     */
    private int status;
    private int type;
    /**
     * Text forms of the use rules, stored independently of couponUseCondition and
     * couponUseConditionNew and null until set.
     */
    private String useCondition;
    private String useConditionDescription;
    /**
     * reduceAmount and maxReduceAmount are written either by their own setters or by applyAmount,
     * and whichever runs last decides the stored value.
     */
    private float reduceAmount;
    private float maxReduceAmount;
    private boolean enableWholeOrder;
    /**
     * Defaults to false and is a separate field from unavailableCouponsMoreBets, so each flag is
     * set on its own.
     */
    private boolean unavailableCoupons;
    private boolean unavailableCouponsMoreBets;
    private float limitMinBetAmount;

    /**
     * The field names begin with is, but the setters are setSelect and setDetail and the getters
     * isSelect and isDetail, so by JavaBeans naming the properties are select and detail.
     */
    private boolean isSelect;
    private boolean isDetail;
    /**
     * A String rather than a long like the other times, and null until set.
     */
    private String usedTime;

    public long getActiveTime() {
        return activeTime;
    }

    public float getAmount() {
        return amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public float getBaseAmount() {
        return baseAmount;
    }

    public float getBonusAmount() {
        return bonusAmount;
    }

    public int getCostDeduction() {
        return costDeduction;
    }

    public String getCountry() {
        return country;
    }

    public int getCouponBatchId() {
        return couponBatchId;
    }

    public CouponGetConditionBean getCouponGetCondition() {
        return couponGetCondition;
    }

    public int getCouponId() {
        return couponId;
    }

    public float getCouponMaxRewardAmount() {
        return couponMaxRewardAmount;
    }

    public CouponUseConditionBean getCouponUseCondition() {
        return couponUseCondition;
    }

    public String getDescription() {
        return description;
    }

    public float getDiscount() {
        return discount;
    }

    public int getExciseDeduction() {
        return exciseDeduction;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getGetCondition() {
        return getCondition;
    }

    public String getGetConditionDescription() {
        return getConditionDescription;
    }

    public long getGetTime() {
        return getTime;
    }

    public String getLimitBetType() {
        return limitBetType;
    }

    public String getLimitForRecommendFollow() {
        return limitForRecommendFollow;
    }

    public float getLimitMinBetAmount() {
        return limitMinBetAmount;
    }

    public float getMaxReduceAmount() {
        return maxReduceAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPlatform() {
        return platform;
    }

    public float getReduceAmount() {
        return reduceAmount;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the same field as isUnavailableCoupons below, so the two calls never disagree.
     */
    public boolean getUnavailableCoupons() {
        return unavailableCoupons;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public String getUseConditionDescription() {
        return useConditionDescription;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public boolean isCouponActiveTimeNotSatisfied() {
        return couponActiveTimeNotSatisfied;
    }

    public boolean isCouponAmountNotSatisfied() {
        return couponAmountNotSatisfied;
    }


    public boolean isDetail() {
        return isDetail;
    }

    public boolean isEnableWholeOrder() {
        return enableWholeOrder;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isUnavailableCoupons() {
        return unavailableCoupons;
    }

    public boolean isUnavailableCouponsMoreBets() {
        return unavailableCouponsMoreBets;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBaseAmount(float baseAmount) {
        this.baseAmount = baseAmount;
    }

    public void setBonusAmount(float bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public void setCostDeduction(int costDeduction) {
        this.costDeduction = costDeduction;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCouponActiveTimeNotSatisfied(boolean couponActiveTimeNotSatisfied) {
        this.couponActiveTimeNotSatisfied = couponActiveTimeNotSatisfied;
    }

    public void setCouponAmountNotSatisfied(boolean couponAmountNotSatisfied) {
        this.couponAmountNotSatisfied = couponAmountNotSatisfied;
    }

    public void setCouponBatchId(int couponBatchId) {
        this.couponBatchId = couponBatchId;
    }

    public void setCouponGetCondition(CouponGetConditionBean couponGetCondition) {
        this.couponGetCondition = couponGetCondition;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponMaxRewardAmount(float couponMaxRewardAmount) {
        this.couponMaxRewardAmount = couponMaxRewardAmount;
    }

    public void setCouponUseCondition(CouponUseConditionBean couponUseCondition) {
        this.couponUseCondition = couponUseCondition;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Writes the isDetail field without this, because the parameter is named detail and does not
     * shadow it.
     */
    public void setDetail(boolean detail) {
        isDetail = detail;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setEnableWholeOrder(boolean enableWholeOrder) {
        this.enableWholeOrder = enableWholeOrder;
    }

    public void setExciseDeduction(int exciseDeduction) {
        this.exciseDeduction = exciseDeduction;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setGetCondition(String getCondition) {
        this.getCondition = getCondition;
    }

    public void setGetConditionDescription(String getConditionDescription) {
        this.getConditionDescription = getConditionDescription;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public void setLimitBetType(String limitBetType) {
        this.limitBetType = limitBetType;
    }

    public void setLimitForRecommendFollow(String limitForRecommendFollow) {
        this.limitForRecommendFollow = limitForRecommendFollow;
    }

    public void setLimitMinBetAmount(float limitMinBetAmount) {
        this.limitMinBetAmount = limitMinBetAmount;
    }

    public void setMaxReduceAmount(float maxReduceAmount) {
        this.maxReduceAmount = maxReduceAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setReduceAmount(float reduceAmount) {
        this.reduceAmount = reduceAmount;
    }

    /**
     * As in setDetail, the parameter select differs from the field name isSelect, so no this is
     * needed.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnavailableCoupons(boolean unavailableCoupons) {
        this.unavailableCoupons = unavailableCoupons;
    }

    public void setUnavailableCouponsMoreBets(boolean unavailableCouponsMoreBets) {
        this.unavailableCouponsMoreBets = unavailableCouponsMoreBets;
    }

    public void setUseCondition(String useCondition) {
        this.useCondition = useCondition;
    }

    public void setUseConditionDescription(String useConditionDescription) {
        this.useConditionDescription = useConditionDescription;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    /**
     * Returns the stored object itself, or null if none was set; it is independent of
     * getCouponUseCondition.
     */
    public CouponUseConditionBeanNew getCouponUseConditionNew() {
        return couponUseConditionNew;
    }

    public void setCouponUseConditionNew(CouponUseConditionBeanNew couponUseConditionNew) {
        this.couponUseConditionNew = couponUseConditionNew;
    }

    /**
     * Copies amount into both reduceAmount and maxReduceAmount when type is 5 and does nothing for
     * any other type. For example, with type 5 and amount 12.5, both fields become 12.5 whatever
     * they held before; with type 3 they keep their old values. Calling it twice changes nothing
     * further, since the second call copies the same amount again.
     */
    public void applyAmount() {
        if (this.type == 5) {
            // The chained assignment runs right to left: maxReduceAmount takes amount first, then
            // reduceAmount takes that same value, so both end equal to amount.
            this.reduceAmount = maxReduceAmount = this.amount;
        }
    }

    /**
     * Rules for obtaining a coupon: three flags and a whole-number payAmount, all false or 0 until
     * set, with no logic tying them together.
     */
    public static class CouponGetConditionBean implements Serializable {

        private boolean firstPay;
        private boolean inviteFriend;
        private boolean newUser;
        /**
         * An int, unlike the float amounts on Coupon, so a value such as 12.5 cannot be stored
         * here.
         */
        private int payAmount;

        public int getPayAmount() {
            return payAmount;
        }

        public boolean isFirstPay() {
            return firstPay;
        }

        public boolean isInviteFriend() {
            return inviteFriend;
        }

        public boolean isNewUser() {
            return newUser;
        }

        public void setFirstPay(boolean firstPay) {
            this.firstPay = firstPay;
        }

        public void setInviteFriend(boolean inviteFriend) {
            this.inviteFriend = inviteFriend;
        }

        public void setNewUser(boolean newUser) {
            this.newUser = newUser;
        }

        public void setPayAmount(int payAmount) {
            this.payAmount = payAmount;
        }
    }

    /**
     * Older form of the use rules: ids and names for event, market, sport, category and
     * tournament, an odds range, a minimum outcome count, producer, and start and end times, all
     * stored without checks.
     */
    public static class CouponUseConditionBean implements Serializable {

        private long endTime;
        private String eventId;
        private String eventName;
        private String marketId;
        private String marketName;
        /**
         * minOdds and maxOdds are stored as given; nothing here checks that minOdds is at most
         * maxOdds, so a reader should not assume an order.
         */
        private float maxOdds;
        /**
         * Starts at 0 until set, so an unset count and an explicit 0 look the same to
         * getMinMultiOutcomeNum.
         */
        private int minMultiOutcomeNum;
        private float minOdds;
        private int producer;
        private String sportCategoryId;
        private String sportCategoryName;
        private String sportId;
        private String sportName;
        private int startTime;
        private String tournamentId;
        private String tournamentName;

        public long getEndTime() {
            return endTime;
        }

        public String getEventId() {
            return eventId;
        }

        public String getEventName() {
            return eventName;
        }

        public String getMarketId() {
            return marketId;
        }

        public String getMarketName() {
            return marketName;
        }

        public float getMaxOdds() {
            return maxOdds;
        }

        public int getMinMultiOutcomeNum() {
            return minMultiOutcomeNum;
        }

        public float getMinOdds() {
            return minOdds;
        }

        public int getProducer() {
            return producer;
        }

        public String getSportCategoryId() {
            return sportCategoryId;
        }

        public String getSportCategoryName() {
            return sportCategoryName;
        }

        public String getSportId() {
            return sportId;
        }

        public String getSportName() {
            return sportName;
        }

        public int getStartTime() {
            return startTime;
        }

        public String getTournamentId() {
            return tournamentId;
        }

        public String getTournamentName() {
            return tournamentName;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }

        public void setMaxOdds(float maxOdds) {
            this.maxOdds = maxOdds;
        }

        public void setMinMultiOutcomeNum(int minMultiOutcomeNum) {
            this.minMultiOutcomeNum = minMultiOutcomeNum;
        }

        public void setMinOdds(float minOdds) {
            this.minOdds = minOdds;
        }

        public void setProducer(int producer) {
            this.producer = producer;
        }

        public void setSportCategoryId(String sportCategoryId) {
            this.sportCategoryId = sportCategoryId;
        }

        public void setSportCategoryName(String sportCategoryName) {
            this.sportCategoryName = sportCategoryName;
        }

        public void setSportId(String sportId) {
            this.sportId = sportId;
        }

        public void setSportName(String sportName) {
            this.sportName = sportName;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public void setTournamentId(String tournamentId) {
            this.tournamentId = tournamentId;
        }

        public void setTournamentName(String tournamentName) {
            this.tournamentName = tournamentName;
        }
    }

    /**
     * Newer form of the use rules: the same fields as CouponUseConditionBean plus muti and single.
     * It is a separate class, not a subclass, so it cannot be passed where a
     * CouponUseConditionBean is expected, and no values are copied between the two.
     */
    public static class CouponUseConditionBeanNew implements Serializable {

        private long endTime;
        private String eventId;
        private String eventName;
        private String marketId;
        private String marketName;
        private float maxOdds;
        private int minMultiOutcomeNum;
        private float minOdds;
        /**
         * muti and single are null until their setters run, so reading min, max or type from an
         * unset one throws NullPointerException.
         */
        private MutiType muti;
        private int producer;
        private SingleType single;
        private String sportCategoryId;
        private String sportCategoryName;
        private String sportId;
        private String sportName;
        private int startTime;
        private String tournamentId;
        private String tournamentName;

        public long getEndTime() {
            return endTime;
        }

        public String getEventId() {
            return eventId;
        }

        public String getEventName() {
            return eventName;
        }

        public String getMarketId() {
            return marketId;
        }

        public String getMarketName() {
            return marketName;
        }

        public float getMaxOdds() {
            return maxOdds;
        }

        public int getMinMultiOutcomeNum() {
            return minMultiOutcomeNum;
        }

        public float getMinOdds() {
            return minOdds;
        }

        public MutiType getMuti() {
            return muti;
        }

        public int getProducer() {
            return producer;
        }

        public SingleType getSingle() {
            return single;
        }

        public String getSportCategoryId() {
            return sportCategoryId;
        }

        public String getSportCategoryName() {
            return sportCategoryName;
        }

        public String getSportId() {
            return sportId;
        }

        public String getSportName() {
            return sportName;
        }

        public int getStartTime() {
            return startTime;
        }

        public String getTournamentId() {
            return tournamentId;
        }

        public String getTournamentName() {
            return tournamentName;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }

        public void setMaxOdds(float maxOdds) {
            this.maxOdds = maxOdds;
        }

        public void setMinMultiOutcomeNum(int minMultiOutcomeNum) {
            this.minMultiOutcomeNum = minMultiOutcomeNum;
        }

        public void setMinOdds(float minOdds) {
            this.minOdds = minOdds;
        }

        public void setMuti(MutiType muti) {
            this.muti = muti;
        }

        public void setProducer(int producer) {
            this.producer = producer;
        }

        public void setSingle(SingleType single) {
            this.single = single;
        }

        public void setSportCategoryId(String sportCategoryId) {
            this.sportCategoryId = sportCategoryId;
        }

        public void setSportCategoryName(String sportCategoryName) {
            this.sportCategoryName = sportCategoryName;
        }

        public void setSportId(String sportId) {
            this.sportId = sportId;
        }

        public void setSportName(String sportName) {
            this.sportName = sportName;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public void setTournamentId(String tournamentId) {
            this.tournamentId = tournamentId;
        }

        public void setTournamentName(String tournamentName) {
            this.tournamentName = tournamentName;
        }
    }

    /**
     * A min, a max and an int type, all 0 until set; it has the same layout as MutiType but is a
     * distinct class, so the two are not interchangeable.
     */
    public static class SingleType implements Serializable {

        private float max;
        private float min;
        private int type;

        public float getMax() {
            return max;
        }

        public float getMin() {
            return min;
        }

        public int getType() {
            return type;
        }

        public void setMax(float max) {
            this.max = max;
        }

        public void setMin(float min) {
            this.min = min;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Same three fields and accessors as SingleType; this is the type held in the muti field of
     * CouponUseConditionBeanNew.
     */
    public static class MutiType implements Serializable {

        private float max;
        private float min;
        private int type;

        public float getMax() {
            return max;
        }

        public float getMin() {
            return min;
        }

        public int getType() {
            return type;
        }

        public void setMax(float max) {
            this.max = max;
        }

        public void setMin(float min) {
            this.min = min;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
