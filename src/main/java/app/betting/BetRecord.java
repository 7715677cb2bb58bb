/*
 * Holds one bet record as a tree of plain serializable objects: a BetRecord with its amounts,
 * status codes and coupon, then a list of MatchRecord entries, each pairing a MatchInfo (with an
 * EventClock2) and an OrderItemDetail. No method computes or checks anything. Each getter returns
 * its field as last set, and each setter overwrites it without validation. Numeric fields start at
 * 0, booleans at false and references at null until a setter runs. Because each level implements
 * Serializable, the whole graph can pass through Java serialization together, provided every value
 * stored in a reference field is itself serializable.
 */
package app.betting;

import com.melnofen.android.api.bean.Coupon;

import java.io.Serializable;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists. No serialVersionUID is declared, so the JVM
 * derives one from the class layout, and adding, removing or retyping a field makes copies
 * serialized before the change unreadable.
 */
public class BetRecord implements Serializable{

    /**
     * Money values here are double, so arithmetic on them is binary floating point. Adding 0.1 and
     * 0.2 gives 0.30000000000000004, so round before comparing or showing totals.
     */
    private double amount;
    private double baseAmount;
    /**
     * Fields typed Object accept any value and give it back unchanged. Callers must test the type
     * with instanceof before casting, since a wrong cast throws ClassCastException. Serialization
     * also fails with NotSerializableException if the stored value is not Serializable.
     */
    private Object betCashoutLogObjVo;
    /**
     * betType, couponType, status and type are bare int codes. This class gives them no names or
     * limits and accepts any int, negative ones included.
     */
    private int betType;
    /**
     * betsNum is stored on its own and is never compared with the size of matchRecordVos, so the
     * two can differ.
     */
    private int betsNum;
    private double bonusAmount;
    private String bookingCode;
    private double cashoutAmount;
    private double couponAmount;
    private Object couponBonusAmount;
    private Object couponMaxRewardAmount;
    private int couponType;
    /**
     * Held by reference; the setter keeps the exact Coupon object passed in, or null.
     */
    private Coupon couponVo;
    private double exciseTax;
    private boolean hidden;
    /**
     * Starts at 0, so an id that was never set cannot be told apart from a real id of 0.
     */
    private int id;
    private double maxBonus;
    private double originalAmount;
    /**
     * None of the amount fields is derived from another. Setting amount or baseAmount leaves
     * payAmount, originalAmount and refundAmount as they were.
     */
    private double payAmount;
    private double possibleTax;
    /**
     * possibleWinAmount is not computed from stake and odds. A stake of 10 with totalOdds 3.5 does
     * not turn this into 35; it keeps whatever value was last set.
     */
    private double possibleWinAmount;
    private Object recordRecommendFollowVO;
    private Object recordRecommendVOS;
    private double refundAmount;
    private double rewardAmount;
    private int status;
    /**
     * taxRate is only stored. possibleTax and exciseTax are not recalculated from it, so changing
     * the rate leaves both taxes unchanged.
     */
    private double taxRate;
    /**
     * time is a long, unlike scheduleTime in MatchInfo, which is an int.
     */
    private long time;
    private double totalOdds;
    private int type;
    private double winAmount;
    /**
     * Stays null until set, with no empty-list default, so check for null before iterating.
     */
    private List<MatchRecord> matchRecordVos;

    public double getAmount() {
        return amount;
    }

    public double getBaseAmount() {
        return baseAmount;
    }

    public Object getBetCashoutLogObjVo() {
        return betCashoutLogObjVo;
    }

    public int getBetType() {
        return betType;
    }

    public int getBetsNum() {
        return betsNum;
    }

    public double getBonusAmount() {
        return bonusAmount;
    }

    public String getBookingCode() {
        return bookingCode;
    }

    public double getCashoutAmount() {
        return cashoutAmount;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public Object getCouponBonusAmount() {
        return couponBonusAmount;
    }

    public Object getCouponMaxRewardAmount() {
        return couponMaxRewardAmount;
    }

    public int getCouponType() {
        return couponType;
    }

    public Coupon getCouponVo() {
        return couponVo;
    }

    public double getExciseTax() {
        return exciseTax;
    }

    public int getId() {
        return id;
    }

    public double getMaxBonus() {
        return maxBonus;
    }

    public double getOriginalAmount() {
        return originalAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public double getPossibleTax() {
        return possibleTax;
    }

    public double getPossibleWinAmount() {
        return possibleWinAmount;
    }

    public Object getRecordRecommendFollowVO() {
        return recordRecommendFollowVO;
    }

    public Object getRecordRecommendVOS() {
        return recordRecommendVOS;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public int getStatus() {
        return status;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public long getTime() {
        return time;
    }

    public double getTotalOdds() {
        return totalOdds;
    }

    public int getType() {
        return type;
    }

    public double getWinAmount() {
        return winAmount;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this record.
     */
    public List<MatchRecord> getMatchRecordVos() {
        return matchRecordVos;
    }

    /**
     * Boolean getter named isHidden, per the JavaBeans convention for boolean properties, rather
     * than getHidden.
     */
    public boolean isHidden() {
        return hidden;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBaseAmount(double baseAmount) {
        this.baseAmount = baseAmount;
    }

    public void setBetCashoutLogObjVo(Object betCashoutLogObjVo) {
        this.betCashoutLogObjVo = betCashoutLogObjVo;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public void setBetsNum(int betsNum) {
        this.betsNum = betsNum;
    }

    public void setBonusAmount(double bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public void setCashoutAmount(double cashoutAmount) {
        this.cashoutAmount = cashoutAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponBonusAmount(Object couponBonusAmount) {
        this.couponBonusAmount = couponBonusAmount;
    }

    public void setCouponMaxRewardAmount(Object couponMaxRewardAmount) {
        this.couponMaxRewardAmount = couponMaxRewardAmount;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponVo(Coupon couponVo) {
        this.couponVo = couponVo;
    }

    public void setExciseTax(double exciseTax) {
        this.exciseTax = exciseTax;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxBonus(double maxBonus) {
        this.maxBonus = maxBonus;
    }

    public void setOriginalAmount(double originalAmount) {
        this.originalAmount = originalAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setPossibleTax(double possibleTax) {
        this.possibleTax = possibleTax;
    }

    public void setPossibleWinAmount(double possibleWinAmount) {
        this.possibleWinAmount = possibleWinAmount;
    }

    public void setRecordRecommendFollowVO(Object recordRecommendFollowVO) {
        this.recordRecommendFollowVO = recordRecommendFollowVO;
    }

    public void setRecordRecommendVOS(Object recordRecommendVOS) {
        this.recordRecommendVOS = recordRecommendVOS;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTotalOdds(double totalOdds) {
        this.totalOdds = totalOdds;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWinAmount(double winAmount) {
        this.winAmount = winAmount;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to that list show up here.
     * Passing null clears the field.
     */
    public void setMatchRecordVos(List<MatchRecord> matchRecordVos) {
        this.matchRecordVos = matchRecordVos;
    }

    /**
     * Static nested, so it holds no reference to an enclosing BetRecord and can be created or
     * serialized on its own. It only pairs one MatchInfo with one OrderItemDetail.
     */
    public static class MatchRecord implements Serializable {

        /**
         * Both fields are null until set, so a MatchRecord may carry one side without the other.
         */
        private MatchInfo matchMap;
        private OrderItemDetail orderItemDetail;

        public MatchInfo getMatchMap() {
            return matchMap;
        }

        public OrderItemDetail getOrderItemDetail() {
            return orderItemDetail;
        }

        public void setMatchMap(MatchInfo matchMap) {
            this.matchMap = matchMap;
        }

        public void setOrderItemDetail(OrderItemDetail orderItemDetail) {
            this.orderItemDetail = orderItemDetail;
        }

        /**
         * Describes one match. Names and ids are Strings, scores are doubles, and several optional
         * values are Object.
         */
        public static class MatchInfo implements Serializable {

            private String awayAvatar;
            /**
             * The scores are doubles set directly. Nothing keeps them consistent with periodScores
             * or periodScoreList.
             */
            private double awayScore;
            private String awayTeamName;
            private Object awayTeamNameAlias;
            /**
             * Null until set, so read its fields only after a null check.
             */
            private EventClock2 eventClock;
            private String homeAvatar;
            private double homeScore;
            private String homeTeamName;
            private Object homeTeamNameAlias;
            private String matchId;
            private String matchName;
            private String matchStatus;
            private String matchStatusDescription;
            /**
             * periodScoreList (Object) and periodScores (String) are separate. Setting one does
             * not update the other.
             */
            private Object periodScoreList;
            private String periodScores;
            private int producer;
            /**
             * scheduleTime is an int, so it holds at most 2147483647. The class does no conversion
             * or range check on it.
             */
            private int scheduleTime;
            private Object shortCode;
            private Object sportCategoryId;
            private Object sportCategoryName;
            private String sportId;
            private Object tournamentId;
            private Object tournamentName;

            public String getAwayAvatar() {
                return awayAvatar;
            }

            public double getAwayScore() {
                return awayScore;
            }

            public String getAwayTeamName() {
                return awayTeamName;
            }

            public Object getAwayTeamNameAlias() {
                return awayTeamNameAlias;
            }

            public EventClock2 getEventClock() {
                return eventClock;
            }

            public String getHomeAvatar() {
                return homeAvatar;
            }

            public double getHomeScore() {
                return homeScore;
            }

            public String getHomeTeamName() {
                return homeTeamName;
            }

            public Object getHomeTeamNameAlias() {
                return homeTeamNameAlias;
            }

            public String getMatchId() {
                return matchId;
            }

            public String getMatchName() {
                return matchName;
            }

            public String getMatchStatus() {
                return matchStatus;
            }

            public String getMatchStatusDescription() {
                return matchStatusDescription;
            }

            public Object getPeriodScoreList() {
                return periodScoreList;
            }

            public String getPeriodScores() {
                return periodScores;
            }

            public int getProducer() {
                return producer;
            }

            public int getScheduleTime() {
                return scheduleTime;
            }

            public Object getShortCode() {
                return shortCode;
            }

            public Object getSportCategoryId() {
                return sportCategoryId;
            }

            public Object getSportCategoryName() {
                return sportCategoryName;
            }

            public String getSportId() {
                return sportId;
            }

            public Object getTournamentId() {
                return tournamentId;
            }

            public Object getTournamentName() {
                return tournamentName;
            }

            public void setAwayAvatar(String awayAvatar) {
                this.awayAvatar = awayAvatar;
            }

            public void setAwayScore(double awayScore) {
                this.awayScore = awayScore;
            }

            public void setAwayTeamName(String awayTeamName) {
                this.awayTeamName = awayTeamName;
            }

            public void setAwayTeamNameAlias(Object awayTeamNameAlias) {
                this.awayTeamNameAlias = awayTeamNameAlias;
            }

            public void setEventClock(EventClock2 eventClock) {
                this.eventClock = eventClock;
            }

            public void setHomeAvatar(String homeAvatar) {
                this.homeAvatar = homeAvatar;
            }

            public void setHomeScore(double homeScore) {
                this.homeScore = homeScore;
            }

            public void setHomeTeamName(String homeTeamName) {
                this.homeTeamName = homeTeamName;
            }

            public void setHomeTeamNameAlias(Object homeTeamNameAlias) {
                this.homeTeamNameAlias = homeTeamNameAlias;
            }

            public void setMatchId(String matchId) {
                this.matchId = matchId;
            }

            public void setMatchName(String matchName) {
                this.matchName = matchName;
            }

            public void setMatchStatus(String matchStatus) {
                this.matchStatus = matchStatus;
            }

            public void setMatchStatusDescription(String matchStatusDescription) {
                this.matchStatusDescription = matchStatusDescription;
            }

            public void setPeriodScoreList(Object periodScoreList) {
                this.periodScoreList = periodScoreList;
            }

            public void setPeriodScores(String periodScores) {
                this.periodScores = periodScores;
            }

            public void setProducer(int producer) {
                this.producer = producer;
            }

            public void setScheduleTime(int scheduleTime) {
                this.scheduleTime = scheduleTime;
            }

            public void setShortCode(Object shortCode) {
                this.shortCode = shortCode;
            }

            public void setSportCategoryId(Object sportCategoryId) {
                this.sportCategoryId = sportCategoryId;
            }

            public void setSportCategoryName(Object sportCategoryName) {
                this.sportCategoryName = sportCategoryName;
            }

            public void setSportId(String sportId) {
                this.sportId = sportId;
            }

            public void setTournamentId(Object tournamentId) {
                this.tournamentId = tournamentId;
            }

            public void setTournamentName(Object tournamentName) {
                this.tournamentName = tournamentName;
            }

            /**
             * Every field is typed Object and starts as null. A reader must check each one for
             * null and for its runtime type before use. The class has no link back to the
             * MatchInfo that holds it.
             */
            public static class EventClock2 implements Serializable{

                private Object eventTime;
                private Object remainingTime;
                private Object remainingTimeInPeriod;
                private Object stoppageTime;
                private Object stoppageTimeAnnounced;
                private Object stopped;

                public Object getEventTime() {
                    return eventTime;
                }

                public Object getRemainingTime() {
                    return remainingTime;
                }

                public Object getRemainingTimeInPeriod() {
                    return remainingTimeInPeriod;
                }

                public Object getStoppageTime() {
                    return stoppageTime;
                }

                public Object getStoppageTimeAnnounced() {
                    return stoppageTimeAnnounced;
                }

                public Object getStopped() {
                    return stopped;
                }

                public void setEventTime(Object eventTime) {
                    this.eventTime = eventTime;
                }

                public void setRemainingTime(Object remainingTime) {
                    this.remainingTime = remainingTime;
                }

                public void setRemainingTimeInPeriod(Object remainingTimeInPeriod) {
                    this.remainingTimeInPeriod = remainingTimeInPeriod;
                }

                public void setStoppageTime(Object stoppageTime) {
                    this.stoppageTime = stoppageTime;
                }

                public void setStoppageTimeAnnounced(Object stoppageTimeAnnounced) {
                    this.stoppageTimeAnnounced = stoppageTimeAnnounced;
                }

                public void setStopped(Object stopped) {
                    this.stopped = stopped;
                }
            }
        }

        /**
         * Static nested detail of one picked selection inside a MatchRecord. Like the other types,
         * it stores values only and derives none.
         */
        public static class OrderItemDetail implements Serializable{

            /**
             * This per-item flag is independent of BetRecord.hidden; setting one never changes the
             * other.
             */
            private boolean hidden;
            private int id;
            private String marketDesc;
            /**
             * Item odds are not combined anywhere. Setting two items to 1.5 and 2.0 leaves
             * BetRecord.totalOdds unchanged, and a product such as 3.0 must be stored there by a
             * caller.
             */
            private double odds;
            private Object outcomeDesc;
            private String pick;
            /**
             * result and statusName are free text, with no allowed set enforced here.
             */
            private String result;
            /**
             * rollbacked is an int, not a boolean. Any value is accepted, not only 0 and 1.
             */
            private int rollbacked;
            private String statusName;

            public boolean isHidden() {
                return hidden;
            }

            public int getId() {
                return id;
            }

            public String getMarketDesc() {
                return marketDesc;
            }

            public double getOdds() {
                return odds;
            }

            public Object getOutcomeDesc() {
                return outcomeDesc;
            }

            public String getPick() {
                return pick;
            }

            public String getResult() {
                return result;
            }

            public int getRollbacked() {
                return rollbacked;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setHidden(boolean hidden) {
                this.hidden = hidden;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMarketDesc(String marketDesc) {
                this.marketDesc = marketDesc;
            }

            public void setOdds(double odds) {
                this.odds = odds;
            }

            public void setOutcomeDesc(Object outcomeDesc) {
                this.outcomeDesc = outcomeDesc;
            }

            public void setPick(String pick) {
                this.pick = pick;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public void setRollbacked(int rollbacked) {
                this.rollbacked = rollbacked;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }
        }
    }
}
