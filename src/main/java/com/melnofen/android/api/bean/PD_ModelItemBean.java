/*
 * Holds a grouped list of recommendations as plain data: a group name, a size, a sort value and a
 * list of RecommendListDTO entries. Each entry nests one RecommendDTO, one RecommendUserDTO and a
 * list of MatchResultVosDTO. No method does more than read or write one field, so nothing checks
 * values, fills defaults beyond the field initializers, or keeps related fields in step. Every
 * class in the tree implements Serializable, so a whole group can be written with Java
 * serialization as long as each field declared Object holds a serializable value at that moment.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and bytes written before such a change then fail to read back
 * with InvalidClassException; the same holds for each nested class.
 */
public class PD_ModelItemBean implements Serializable {

    private String groupName;
    /**
     * size is stored on its own and is not derived from recommendList, so it equals
     * recommendList.size() only if whoever fills the object makes it so.
     */
    private int size;
    /**
     * Only stored here; nothing in this class orders groups or entries by this value.
     */
    private int sort;
    /**
     * Has no initializer, so it stays null until set, and callers that iterate it must check for
     * null first.
     */
    private List<RecommendListDTO> recommendList;

    public String getGroupName() {
        return groupName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object.
     */
    public List<RecommendListDTO> getRecommendList() {
        return recommendList;
    }

    public int getSize() {
        return size;
    }

    public int getSort() {
        return sort;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too; size is left as it was.
     */
    public void setRecommendList(List<RecommendListDTO> recommendList) {
        this.recommendList = recommendList;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * One recommendation entry: int and boolean flags and counters, several values typed Object,
     * and three nested parts (recommend, recommendUser and matchResultVos). As a static nested
     * class it can be created without any PD_ModelItemBean instance, as new
     * PD_ModelItemBean.RecommendListDTO().
     */
    public static class RecommendListDTO implements Serializable {
        private int recommendNum;
        /**
         * Declared Object, so it accepts a value of any type. Readers must check the runtime type
         * with instanceof before casting, or a ClassCastException follows.
         */
        private Object matchVoList;
        /**
         * An int rather than a boolean, so any integer may be stored; this class gives no meaning
         * to particular values, and the field reads 0 until set.
         */
        private int isFocus;
        /**
         * Typed Object, so reading it as a number needs an instanceof check and a cast rather than
         * direct unboxing.
         */
        private Object utsLong;
        /**
         * The field is named isFavorite, but its accessors are isFavorite() and setFavorite().
         * Tools that map JavaBean properties therefore see a property called favorite, while tools
         * that map fields by name see isFavorite.
         */
        private boolean isFavorite;
        private Object visibleTime;
        private RecommendDTO recommend;
        private RecommendUserDTO recommendUser;
        /**
         * deadLine, ctsLong and currentTime are all typed Object. This class stores them without
         * conversion, and callers decide how to interpret each one.
         */
        private Object deadLine;
        private Object ctsLong;
        private Object currentTime;
        private int followTypeOne;
        /**
         * Typed Object, not boolean, so it can be null. Casting it to Boolean and unboxing without
         * a null check throws NullPointerException.
         */
        private Object booleanRecommendUser;
        /**
         * Object here, while MatchResultVosDTO.matchStatus is a String; the two are separate
         * fields, and nothing copies one into the other.
         */
        private Object matchStatus;
        /**
         * Null until set. getMatchResultVos returns this same list object, so changes made through
         * the result reach this entry.
         */
        private List<MatchResultVosDTO> matchResultVos;

        /**
         * Defaults to 0 and is reached only through getFireNum and setFireNum.
         */
        private int fireNum;

        public int getRecommendNum() {
            return recommendNum;
        }

        public Object getMatchVoList() {
            return matchVoList;
        }

        public int getIsFocus() {
            return isFocus;
        }

        public Object getUtsLong() {
            return utsLong;
        }

        public boolean isFavorite() {
            return isFavorite;
        }

        public Object getVisibleTime() {
            return visibleTime;
        }

        /**
         * Returns null when no RecommendUserDTO has been set, so chained calls on the result need
         * a null check.
         */
        public RecommendUserDTO getRecommendUser() {
            return recommendUser;
        }

        public Object getDeadLine() {
            return deadLine;
        }

        public Object getCtsLong() {
            return ctsLong;
        }

        public Object getCurrentTime() {
            return currentTime;
        }

        public int getFollowTypeOne() {
            return followTypeOne;
        }

        public Object getBooleanRecommendUser() {
            return booleanRecommendUser;
        }

        public Object getMatchStatus() {
            return matchStatus;
        }

        public List<MatchResultVosDTO> getMatchResultVos() {
            return matchResultVos;
        }

        public int getFireNum() {
            return fireNum;
        }

        /**
         * Returns null when no RecommendDTO has been set, so a chain such as
         * getRecommend().getAmount() throws NullPointerException on an unfilled entry.
         */
        public RecommendDTO getRecommend() {
            return recommend;
        }

        public void setRecommendNum(int recommendNum) {
            this.recommendNum = recommendNum;
        }

        public void setMatchVoList(Object matchVoList) {
            this.matchVoList = matchVoList;
        }

        public void setIsFocus(int isFocus) {
            this.isFocus = isFocus;
        }

        public void setUtsLong(Object utsLong) {
            this.utsLong = utsLong;
        }

        /**
         * Assigns without "this." because the parameter is named favorite and so does not shadow
         * the isFavorite field.
         */
        public void setFavorite(boolean favorite) {
            isFavorite = favorite;
        }

        public void setVisibleTime(Object visibleTime) {
            this.visibleTime = visibleTime;
        }

        public void setRecommend(RecommendDTO recommend) {
            this.recommend = recommend;
        }

        public void setRecommendUser(RecommendUserDTO recommendUser) {
            this.recommendUser = recommendUser;
        }

        public void setDeadLine(Object deadLine) {
            this.deadLine = deadLine;
        }

        public void setCtsLong(Object ctsLong) {
            this.ctsLong = ctsLong;
        }

        public void setCurrentTime(Object currentTime) {
            this.currentTime = currentTime;
        }

        public void setFollowTypeOne(int followTypeOne) {
            this.followTypeOne = followTypeOne;
        }

        public void setBooleanRecommendUser(Object booleanRecommendUser) {
            this.booleanRecommendUser = booleanRecommendUser;
        }

        public void setMatchStatus(Object matchStatus) {
            this.matchStatus = matchStatus;
        }

        public void setMatchResultVos(List<MatchResultVosDTO> matchResultVos) {
            this.matchResultVos = matchResultVos;
        }

        public void setFireNum(int fireNum) {
            this.fireNum = fireNum;
        }

        /**
         * Details of one recommendation: team names, amount-named values, commission and follow
         * figures, order ids, settlement times and weights. Value types are mixed: amount and
         * commissionProportion are double, most totals are int, and followBetAmount,
         * possibleWinAmount and odds are Object. Any sum across them needs explicit conversion.
         */
        public static class RecommendDTO implements Serializable {

            /**
             * A double, so decimal values are held in binary floating point; adding 0.1 three
             * times gives 0.30000000000000004, and exact decimal sums need BigDecimal.
             */
            private double amount;
            private String awayTeamName;
            private int betType;
            private double commissionProportion;
            private String country;
            /**
             * A String here, while ctsTime is Object; the two are independent, and nothing derives
             * one from the other.
             */
            private String cts;
            private Object ctsTime;
            private String describe;
            private int documentaryQuantity;

            /**
             * An int, unlike amount, which is double, so a fractional part cannot be stored in
             * this field.
             */
            private int followAmount;
            /**
             * followBetAmount and followSubmitCommission are Object, so they need a type check
             * before use as numbers.
             */
            private Object followBetAmount;
            private Object followSubmitCommission;

            /**
             * Separate from PD_ModelItemBean.groupName; setting one does not change the other.
             */
            private String groupName;

            private String homeTeamName;
            /**
             * Independent of userId, orderId and orderItemId. This class never checks any of them
             * against each other or against RecommendUserDTO.id.
             */
            private int id;

            private int isCloseDocumentary;

            private int issueStatus;
            private int matchAmount;
            private int minBetAmount;
            /**
             * Typed Object, so its runtime type is whatever was stored; a caller that needs a
             * number must check whether it holds a Number or a String.
             */
            private Object odds;
            private int orderId;

            private int orderItemId;

            private Object possibleWinAmount;

            private int realValue;

            /**
             * Stored as text, so any comparison or arithmetic on it needs parsing by the caller.
             */
            private String remainSettleTime;

            private int robotCommission;

            private int robotDocumentaryQuantity;

            private Object salesId;

            /**
             * A String, while settleTime is an Object, so the two times cannot be compared without
             * first converting them to a common type.
             */
            private String scheduledSettleTime; //预计结算时间

            private Object settleTime; //结算时间
            private int showStatus;

            private int totalCommission;
            private int totalFollowAmount;
            private int totalFollowRewardAmount;
            /**
             * An int, so it holds whole values only and wraps past 2,147,483,647 if a caller adds
             * to it without range checks.
             */
            private int totalProfile;
            private int totalRewardAmount;
            private int userId;
            /**
             * A String here, while MatchResultVosDTO.uts is an int, so comparing the two needs a
             * conversion.
             */
            private String uts;

            /**
             * weight, weightTwo and weightThree are three separate ints; nothing in this class
             * combines or orders them.
             */
            private int weight;
            private int weightThree;
            private int weightTwo;
            private int winMatchAmount;

            /**
             * Starts at -1 rather than the int default 0, because the initializer runs in every
             * constructor call. An instance created with new, or by a deserializer that calls the
             * no-argument constructor and finds no value for this field, reads -1 until set.
             */
            private int isCommission = -1;

            public double getAmount() {
                return amount;
            }

            public String getAwayTeamName() {
                return awayTeamName;
            }

            public int getBetType() {
                return betType;
            }

            public double getCommissionProportion() {
                return commissionProportion;
            }

            public String getCountry() {
                return country;
            }

            public String getCts() {
                return cts;
            }

            public Object getCtsTime() {
                return ctsTime;
            }

            public String getDescribe() {
                return describe;
            }

            public int getDocumentaryQuantity() {
                return documentaryQuantity;
            }

            public int getFollowAmount() {
                return followAmount;
            }

            public Object getFollowBetAmount() {
                return followBetAmount;
            }

            public Object getFollowSubmitCommission() {
                return followSubmitCommission;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getHomeTeamName() {
                return homeTeamName;
            }

            public int getId() {
                return id;
            }

            public int getIsCloseDocumentary() {
                return isCloseDocumentary;
            }

            /**
             * Returns -1 for an instance whose field was never assigned, and 0 only when 0 was
             * actually set.
             */
            public int getIsCommission() {
                return isCommission;
            }

            public int getIssueStatus() {
                return issueStatus;
            }

            public int getMatchAmount() {
                return matchAmount;
            }

            public int getMinBetAmount() {
                return minBetAmount;
            }

            public Object getOdds() {
                return odds;
            }

            public int getOrderId() {
                return orderId;
            }

            public int getOrderItemId() {
                return orderItemId;
            }

            public Object getPossibleWinAmount() {
                return possibleWinAmount;
            }

            public int getRealValue() {
                return realValue;
            }

            public String getRemainSettleTime() {
                return remainSettleTime;
            }

            public int getRobotCommission() {
                return robotCommission;
            }

            public int getRobotDocumentaryQuantity() {
                return robotDocumentaryQuantity;
            }

            public Object getSalesId() {
                return salesId;
            }

            public String getScheduledSettleTime() {
                return scheduledSettleTime;
            }

            public Object getSettleTime() {
                return settleTime;
            }

            public int getShowStatus() {
                return showStatus;
            }

            public int getTotalCommission() {
                return totalCommission;
            }

            public int getTotalFollowAmount() {
                return totalFollowAmount;
            }

            public int getTotalFollowRewardAmount() {
                return totalFollowRewardAmount;
            }

            public int getTotalProfile() {
                return totalProfile;
            }

            public int getTotalRewardAmount() {
                return totalRewardAmount;
            }

            public int getUserId() {
                return userId;
            }

            public String getUts() {
                return uts;
            }

            public int getWeight() {
                return weight;
            }

            public int getWeightThree() {
                return weightThree;
            }

            public int getWeightTwo() {
                return weightTwo;
            }

            public int getWinMatchAmount() {
                return winMatchAmount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setAwayTeamName(String awayTeamName) {
                this.awayTeamName = awayTeamName;
            }

            public void setBetType(int betType) {
                this.betType = betType;
            }

            /**
             * Stores any double unchecked, including negative values and NaN.
             */
            public void setCommissionProportion(double commissionProportion) {
                this.commissionProportion = commissionProportion;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setCts(String cts) {
                this.cts = cts;
            }

            public void setCtsTime(Object ctsTime) {
                this.ctsTime = ctsTime;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public void setDocumentaryQuantity(int documentaryQuantity) {
                this.documentaryQuantity = documentaryQuantity;
            }

            public void setFollowAmount(int followAmount) {
                this.followAmount = followAmount;
            }

            public void setFollowBetAmount(Object followBetAmount) {
                this.followBetAmount = followBetAmount;
            }

            public void setFollowSubmitCommission(Object followSubmitCommission) {
                this.followSubmitCommission = followSubmitCommission;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public void setHomeTeamName(String homeTeamName) {
                this.homeTeamName = homeTeamName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsCloseDocumentary(int isCloseDocumentary) {
                this.isCloseDocumentary = isCloseDocumentary;
            }

            public void setIsCommission(int isCommission) {
                this.isCommission = isCommission;
            }

            public void setIssueStatus(int issueStatus) {
                this.issueStatus = issueStatus;
            }

            public void setMatchAmount(int matchAmount) {
                this.matchAmount = matchAmount;
            }

            public void setMinBetAmount(int minBetAmount) {
                this.minBetAmount = minBetAmount;
            }

            public void setOdds(Object odds) {
                this.odds = odds;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public void setOrderItemId(int orderItemId) {
                this.orderItemId = orderItemId;
            }

            public void setPossibleWinAmount(Object possibleWinAmount) {
                this.possibleWinAmount = possibleWinAmount;
            }

            public void setRealValue(int realValue) {
                this.realValue = realValue;
            }

            public void setRemainSettleTime(String remainSettleTime) {
                this.remainSettleTime = remainSettleTime;
            }

            public void setRobotCommission(int robotCommission) {
                this.robotCommission = robotCommission;
            }

            public void setRobotDocumentaryQuantity(int robotDocumentaryQuantity) {
                this.robotDocumentaryQuantity = robotDocumentaryQuantity;
            }

            public void setSalesId(Object salesId) {
                this.salesId = salesId;
            }

            public void setScheduledSettleTime(String scheduledSettleTime) {
                this.scheduledSettleTime = scheduledSettleTime;
            }

            public void setSettleTime(Object settleTime) {
                this.settleTime = settleTime;
            }

            public void setShowStatus(int showStatus) {
                this.showStatus = showStatus;
            }

            public void setTotalCommission(int totalCommission) {
                this.totalCommission = totalCommission;
            }

            public void setTotalFollowAmount(int totalFollowAmount) {
                this.totalFollowAmount = totalFollowAmount;
            }

            public void setTotalFollowRewardAmount(int totalFollowRewardAmount) {
                this.totalFollowRewardAmount = totalFollowRewardAmount;
            }

            public void setTotalProfile(int totalProfile) {
                this.totalProfile = totalProfile;
            }

            public void setTotalRewardAmount(int totalRewardAmount) {
                this.totalRewardAmount = totalRewardAmount;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUts(String uts) {
                this.uts = uts;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public void setWeightThree(int weightThree) {
                this.weightThree = weightThree;
            }

            public void setWeightTwo(int weightTwo) {
                this.weightTwo = weightTwo;
            }

            public void setWinMatchAmount(int winMatchAmount) {
                this.winMatchAmount = winMatchAmount;
            }

        }

        /**
         * Profile and performance figures for the user behind a recommendation. Win rates are kept
         * as Strings (winProbability, winProbabilitySevenDay and last1WinProbability), so numeric
         * comparison needs parsing. Whatever text is set is stored exactly as given.
         */
        public static class RecommendUserDTO implements Serializable {
            private String country;
            private int last1WinStreak;
            private String winProbabilitySevenDay;
            private String last1WinProbability;
            /**
             * Defaults to false and is read through isExpert(), following the JavaBean rule for
             * boolean getters.
             */
            private boolean expert;
            private int userType;
            private int id;
            /**
             * selfAccount and, further down, level and salesId are Object, so their runtime types
             * depend entirely on what was stored.
             */
            private Object selfAccount;
            private int popularWeight;
            private int streakWeight;
            private String winProbability;
            private Object level;
            private int winStreakAmount;
            private int fansAmount;
            private String headPortrait;
            private int maxWinWeight;
            private String cts;
            /**
             * A double, while winStreakSumTotalProfile is an int, so the two cannot be added
             * without a conversion.
             */
            private double recentTotalProfile;
            private int status;
            private int winStreakSumTotalProfile;
            private Object salesId;
            private String userAlias;
            private int winStreakAvgOdds;
            /**
             * Kept as a plain field of a Serializable class, so it is written out whenever the
             * object is serialized.
             */
            private String phone;

            /**
             * In this class the setters come before the getters; each one stores its argument
             * without any check.
             */
            public void setCountry(String country) {
                this.country = country;
            }

            public void setLast1WinStreak(int last1WinStreak) {
                this.last1WinStreak = last1WinStreak;
            }

            public void setWinProbabilitySevenDay(String winProbabilitySevenDay) {
                this.winProbabilitySevenDay = winProbabilitySevenDay;
            }

            public void setLast1WinProbability(String last1WinProbability) {
                this.last1WinProbability = last1WinProbability;
            }

            public void setExpert(boolean expert) {
                this.expert = expert;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setSelfAccount(Object selfAccount) {
                this.selfAccount = selfAccount;
            }

            public void setPopularWeight(int popularWeight) {
                this.popularWeight = popularWeight;
            }

            public void setStreakWeight(int streakWeight) {
                this.streakWeight = streakWeight;
            }

            public void setWinProbability(String winProbability) {
                this.winProbability = winProbability;
            }

            public void setLevel(Object level) {
                this.level = level;
            }

            public void setWinStreakAmount(int winStreakAmount) {
                this.winStreakAmount = winStreakAmount;
            }

            public void setFansAmount(int fansAmount) {
                this.fansAmount = fansAmount;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public void setMaxWinWeight(int maxWinWeight) {
                this.maxWinWeight = maxWinWeight;
            }

            public void setCts(String cts) {
                this.cts = cts;
            }

            public void setRecentTotalProfile(double recentTotalProfile) {
                this.recentTotalProfile = recentTotalProfile;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setWinStreakSumTotalProfile(int winStreakSumTotalProfile) {
                this.winStreakSumTotalProfile = winStreakSumTotalProfile;
            }

            public void setSalesId(Object salesId) {
                this.salesId = salesId;
            }

            public void setUserAlias(String userAlias) {
                this.userAlias = userAlias;
            }

            public void setWinStreakAvgOdds(int winStreakAvgOdds) {
                this.winStreakAvgOdds = winStreakAvgOdds;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCountry() {
                return country;
            }

            public int getLast1WinStreak() {
                return last1WinStreak;
            }

            public String getWinProbabilitySevenDay() {
                return winProbabilitySevenDay;
            }

            public String getLast1WinProbability() {
                return last1WinProbability;
            }

            /**
             * Reads false for an instance where setExpert was never called.
             */
            public boolean isExpert() {
                return expert;
            }

            public int getUserType() {
                return userType;
            }

            public int getId() {
                return id;
            }

            public Object getSelfAccount() {
                return selfAccount;
            }

            public int getPopularWeight() {
                return popularWeight;
            }

            public int getStreakWeight() {
                return streakWeight;
            }

            public String getWinProbability() {
                return winProbability;
            }

            public Object getLevel() {
                return level;
            }

            public int getWinStreakAmount() {
                return winStreakAmount;
            }

            public int getFansAmount() {
                return fansAmount;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public int getMaxWinWeight() {
                return maxWinWeight;
            }

            public String getCts() {
                return cts;
            }

            public double getRecentTotalProfile() {
                return recentTotalProfile;
            }

            public int getStatus() {
                return status;
            }

            public int getWinStreakSumTotalProfile() {
                return winStreakSumTotalProfile;
            }

            public Object getSalesId() {
                return salesId;
            }

            public String getUserAlias() {
                return userAlias;
            }

            public int getWinStreakAvgOdds() {
                return winStreakAvgOdds;
            }

            public String getPhone() {
                return phone;
            }
        }

        /**
         * One match result: team names and avatars, scores, status, schedule time, and several ids
         * and names typed Object. Ids are Strings (matchId and sportId) or Object (sportCategoryId
         * and tournamentId), so comparing them needs equals, with a type check first for the
         * Object ones.
         */
        public static class MatchResultVosDTO implements Serializable {
            private Object sportCategoryId;
            private Object eventClock;
            private Object shortCode;
            private Object tournamentName;
            private String homeTeamName;
            private String awayTeamName;
            private String matchStatus;
            private String matchId;
            /**
             * An int, so it cannot hold a value above 2,147,483,647, and whatever fills it must
             * stay within that range.
             */
            private int scheduleTime;
            private String matchName;
            private String awayAvatar;
            private Object awayTeamNameAlias;
            private Object homeTeamNameAlias;
            /**
             * awayScore and homeScore default to 0, so an unset score reads the same as an actual
             * score of 0.
             */
            private int awayScore;
            private int homeScore;
            private int producer;
            /**
             * periodScores is a String, and periodScoreList below is an Object; the two are set
             * independently and never derived from each other.
             */
            private String periodScores;
            private String homeAvatar;
            private Object periodScoreList;
            private Object matchStatusDescription;
            /**
             * An int here but a String in RecommendDTO.uts, so values from the two classes need
             * conversion before comparison.
             */
            private int uts;
            private String sportId;
            private Object sportCategoryName;
            private Object tournamentId;

            public void setSportCategoryId(Object sportCategoryId) {
                this.sportCategoryId = sportCategoryId;
            }

            public void setEventClock(Object eventClock) {
                this.eventClock = eventClock;
            }

            public void setShortCode(Object shortCode) {
                this.shortCode = shortCode;
            }

            public void setTournamentName(Object tournamentName) {
                this.tournamentName = tournamentName;
            }

            public void setHomeTeamName(String homeTeamName) {
                this.homeTeamName = homeTeamName;
            }

            public void setAwayTeamName(String awayTeamName) {
                this.awayTeamName = awayTeamName;
            }

            public void setMatchStatus(String matchStatus) {
                this.matchStatus = matchStatus;
            }

            public void setMatchId(String matchId) {
                this.matchId = matchId;
            }

            public void setScheduleTime(int scheduleTime) {
                this.scheduleTime = scheduleTime;
            }

            public void setMatchName(String matchName) {
                this.matchName = matchName;
            }

            public void setAwayAvatar(String awayAvatar) {
                this.awayAvatar = awayAvatar;
            }

            public void setAwayTeamNameAlias(Object awayTeamNameAlias) {
                this.awayTeamNameAlias = awayTeamNameAlias;
            }

            public void setHomeTeamNameAlias(Object homeTeamNameAlias) {
                this.homeTeamNameAlias = homeTeamNameAlias;
            }

            public void setAwayScore(int awayScore) {
                this.awayScore = awayScore;
            }

            public void setHomeScore(int homeScore) {
                this.homeScore = homeScore;
            }

            public void setProducer(int producer) {
                this.producer = producer;
            }

            public void setPeriodScores(String periodScores) {
                this.periodScores = periodScores;
            }

            public void setHomeAvatar(String homeAvatar) {
                this.homeAvatar = homeAvatar;
            }

            public void setPeriodScoreList(Object periodScoreList) {
                this.periodScoreList = periodScoreList;
            }

            public void setMatchStatusDescription(Object matchStatusDescription) {
                this.matchStatusDescription = matchStatusDescription;
            }

            public void setUts(int uts) {
                this.uts = uts;
            }

            public void setSportId(String sportId) {
                this.sportId = sportId;
            }

            public void setSportCategoryName(Object sportCategoryName) {
                this.sportCategoryName = sportCategoryName;
            }

            public void setTournamentId(Object tournamentId) {
                this.tournamentId = tournamentId;
            }

            public Object getSportCategoryId() {
                return sportCategoryId;
            }

            public Object getEventClock() {
                return eventClock;
            }

            public Object getShortCode() {
                return shortCode;
            }

            public Object getTournamentName() {
                return tournamentName;
            }

            public String getHomeTeamName() {
                return homeTeamName;
            }

            public String getAwayTeamName() {
                return awayTeamName;
            }

            public String getMatchStatus() {
                return matchStatus;
            }

            public String getMatchId() {
                return matchId;
            }

            public int getScheduleTime() {
                return scheduleTime;
            }

            public String getMatchName() {
                return matchName;
            }

            public String getAwayAvatar() {
                return awayAvatar;
            }

            public Object getAwayTeamNameAlias() {
                return awayTeamNameAlias;
            }

            public Object getHomeTeamNameAlias() {
                return homeTeamNameAlias;
            }

            public int getAwayScore() {
                return awayScore;
            }

            public int getHomeScore() {
                return homeScore;
            }

            public int getProducer() {
                return producer;
            }

            public String getPeriodScores() {
                return periodScores;
            }

            public String getHomeAvatar() {
                return homeAvatar;
            }

            public Object getPeriodScoreList() {
                return periodScoreList;
            }

            public Object getMatchStatusDescription() {
                return matchStatusDescription;
            }

            public int getUts() {
                return uts;
            }

            public String getSportId() {
                return sportId;
            }

            public Object getSportCategoryName() {
                return sportCategoryName;
            }

            /**
             * Returns Object, so a caller that needs a String should test with instanceof rather
             * than cast blindly, since the field accepts any type.
             */
            public Object getTournamentId() {
                return tournamentId;
            }
        }
    }
}
