/*
 * Models one recommended bet as a tree of plain serializable classes: the root leads to a
 * RecommendDetail and a list of RecommendFollowUser entries, and a RecommendDetail carries a
 * RecommendBet and a list of RecommendMatch. Each match holds an EventClockDTO and a list of
 * MatchMarket, each market a list of MarketVariant, and each variant a list of MarketOutcome.
 * Every getter returns its field as stored and every setter assigns its argument, with no copying,
 * checking or derived values, so callers fill the tree in any order. Unset references stay null
 * and unset numbers and flags read as 0 or false. Writing the tree with ObjectOutputStream works
 * only when every Object-typed field and every List holds a serializable value.
 */
package app.betting;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the recommendation data. It holds one RecommendDetail and a list of
 * RecommendFollowUser entries, and has no logic of its own. No constructor is declared, so
 * Java supplies a public no-argument one. Declaring any constructor with parameters removes it,
 * and code that creates instances reflectively through it would then fail. No serialVersionUID is
 * declared, so Java computes one from the class shape. Adding, removing or retyping a field
 * changes that value, and previously serialized instances then no longer deserialize.
 */
public class RecommendResult implements Serializable{

    /**
     * Has no initializer, so it is null until setRecommendFollowVoList is called; code that
     * iterates the getter's result must handle null separately from an empty list.
     */
    private List<RecommendFollowUser> recommendFollowVoList;
    /**
     * Null unless set, so a read chain such as getRecommendVo().getMatchVoList() needs a null
     * check at each step.
     */
    private RecommendDetail recommendVo;

    /**
     * Returns the list instance held here, so adding or removing entries through it changes this
     * object, and later changes made by whoever supplied the list show up here too.
     */
    public List<RecommendFollowUser> getRecommendFollowVoList() {
        return recommendFollowVoList;
    }

    public RecommendDetail getRecommendVo() {
        return recommendVo;
    }

    /**
     * Stores the reference without copying it; passing null clears the field.
     */
    public void setRecommendFollowVoList(List<RecommendFollowUser> recommendFollowVoList) {
        this.recommendFollowVoList = recommendFollowVoList;
    }

    /**
     * Replaces the whole subtree reached through recommendVo; the previous RecommendDetail is left
     * as it was and only loses this reference.
     */
    public void setRecommendVo(RecommendDetail recommendVo) {
        this.recommendVo = recommendVo;
    }


    /**
     * Static nested, so it is created with new RecommendResult.RecommendDetail() and holds no
     * hidden reference to a RecommendResult. One instance may be set on several results, and a
     * change made through one is then seen by all of them. Its time values, counters and lists are
     * each set on their own, and none is computed from another.
     */
    public static class RecommendDetail implements Serializable{

            /**
             * A raw long that reads 0 when never set; nothing here converts it or compares it with
             * the other time fields.
             */
            private long ctsLong;
            private long currentTime;
            /**
             * setDeadLine accepts any long, so a deadLine earlier than currentTime or visibleTime
             * is stored as given; any ordering among these values must be checked by the caller.
             */
            private long deadLine;
            /**
             * Counters such as fireNum and recommendNum default to 0, so an unset value cannot be
             * told apart from an explicit 0.
             */
            private int fireNum;
            /**
             * An int rather than a boolean, so it accepts any int; its getter is getIsFocus
             * because the JavaBeans convention keeps the is prefix for boolean properties.
             */
            private int isFocus;
            /**
             * Typed Object, so the compiler checks nothing about what is stored and readers must
             * cast; a wrong cast fails with ClassCastException at run time. If the value does not
             * implement Serializable, serializing the enclosing object throws
             * NotSerializableException.
             */
            private Object matchResultVos;
            /**
             * Elements are Integer objects, so a null element throws NullPointerException when
             * unboxed, for example int s = getMatchStatus().get(0) when the first entry is null.
             */
            private List<Integer> matchStatus;
            /**
             * Nothing keeps this list's size in step with recommendNum or any other count in this
             * class; setting one leaves the other unchanged.
             */
            private List<RecommendDetail.RecommendMatch> matchVoList;
            /**
             * The single bet of this detail, null until setRecommend is called; it is a
             * RecommendBet here, unlike the boolean field of the same name in MarketOutcome.
             */
            private RecommendDetail.RecommendBet recommend;
            private int recommendNum;
            /**
             * Like matchResultVos, typed Object, so the same cast and serialization conditions
             * apply to whatever is stored here.
             */
            private Object recommendUser;
            private long utsLong;
            /**
             * Stored independently of the other times; setVisibleTime does not adjust deadLine or
             * currentTime.
             */
            private long visibleTime;

        public long getCtsLong() {
            return ctsLong;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public long getDeadLine() {
            return deadLine;
        }

        public int getFireNum() {
            return fireNum;
        }

        public int getIsFocus() {
            return isFocus;
        }

        public Object getMatchResultVos() {
            return matchResultVos;
        }

        /**
         * Returns the live list, so edits through it change this detail.
         */
        public List<Integer> getMatchStatus() {
            return matchStatus;
        }

        /**
         * Returns the stored list itself; callers that reorder or filter it change what every
         * other holder of this detail sees.
         */
        public List<RecommendDetail.RecommendMatch> getMatchVoList() {
            return matchVoList;
        }

        /**
         * May return null when no bet has been set, so callers reading the amount or odds must
         * check for null first.
         */
        public RecommendDetail.RecommendBet getRecommend() {
            return recommend;
        }

        public int getRecommendNum() {
            return recommendNum;
        }

        public Object getRecommendUser() {
            return recommendUser;
        }

        public long getUtsLong() {
            return utsLong;
        }

        public long getVisibleTime() {
            return visibleTime;
        }

        public void setCtsLong(long ctsLong) {
            this.ctsLong = ctsLong;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public void setDeadLine(long deadLine) {
            this.deadLine = deadLine;
        }

        public void setFireNum(int fireNum) {
            this.fireNum = fireNum;
        }

        public void setIsFocus(int isFocus) {
            this.isFocus = isFocus;
        }

        public void setMatchResultVos(Object matchResultVos) {
            this.matchResultVos = matchResultVos;
        }

        /**
         * Keeps the caller's list, not a copy; later changes the caller makes to it also change
         * this detail.
         */
        public void setMatchStatus(List<Integer> matchStatus) {
            this.matchStatus = matchStatus;
        }

        /**
         * Stores the reference as given; recommendNum and fireNum are not updated to match the new
         * list.
         */
        public void setMatchVoList(List<RecommendDetail.RecommendMatch> matchVoList) {
            this.matchVoList = matchVoList;
        }

        public void setRecommend(RecommendDetail.RecommendBet recommend) {
            this.recommend = recommend;
        }

        public void setRecommendNum(int recommendNum) {
            this.recommendNum = recommendNum;
        }

        public void setRecommendUser(Object recommendUser) {
            this.recommendUser = recommendUser;
        }

        public void setUtsLong(long utsLong) {
            this.utsLong = utsLong;
        }

        public void setVisibleTime(long visibleTime) {
            this.visibleTime = visibleTime;
        }

        /**
         * One entry of matchVoList. Home and away values come in mirrored pairs (id, name, alias,
         * avatar, score, follow flag and count, game score), each side set on its own; for
         * example, setHomeScore(2) leaves awayScore at whatever it was. It also links to a clock
         * through eventClock and to the offered markets through marketList.
         */
        public static class RecommendMatch implements Serializable{

                /**
                 * Defaults to false and is independent of the active flags on MarketVariant and
                 * MarketOutcome.
                 */
                private boolean active;
                private Object awayAvatar;
                private boolean awayFollow;
                private Object awayFollowCount;
                private Object awayGameScore;
                /**
                 * An int that defaults to 0, while awayGameScore is an untyped Object; the two are
                 * stored separately and neither is derived from the other or from periodScores.
                 */
                private int awayScore;
                /**
                 * Team ids are Strings, while the match id is an Object, so comparing a team id
                 * with the match id needs a conversion first.
                 */
                private String awayTeamId;
                private String awayTeamName;
                private Object awayTeamNameAlias;
                /**
                 * Separate from the bestOdds flag on each MarketVariant; setting one does not
                 * change the other.
                 */
                private boolean bestOdds;
                private String betradarId;
                private String categoryId;
                private Object competitors;
                /**
                 * setConfidence accepts any double, including negative values and NaN; no range is
                 * enforced.
                 */
                private double confidence;
                /**
                 * Null unless setEventClock is called, so reading a clock value needs a null check
                 * here first.
                 */
                private RecommendDetail.RecommendMatch.EventClockDTO eventClock;
                private Object eventResults;
                /**
                 * Set on its own, not computed from marketList, so after setMarketList it can
                 * still hold an older count, for example 3 while the new list has 5 entries.
                 */
                private int eventSize;
                private Object groups;
                private Object heat;
                private Object highLight;
                private Object highLightSeq;
                private Object homeAvatar;
                private boolean homeFollow;
                private Object homeFollowCount;
                private Object homeGameScore;
                private int homeScore;
                private String homeTeamId;
                private String homeTeamName;
                private Object homeTeamNameAlias;
                /**
                 * Typed Object, so matches should be compared with equals; == compares references
                 * and can be false for equal numbers or equal Strings held in different instances.
                 */
                private Object id;
                private Object lastUpdateTime;
                /**
                 * The markets offered for this match, null until set; each MatchMarket in it
                 * carries no reference back to this match.
                 */
                private List<MatchMarket> marketList;
                /**
                 * Typed Object and not tied to the size of marketList; it changes only through
                 * setMarketNumber.
                 */
                private Object marketNumber;
                /**
                 * A String here, unlike the List<Integer> field of the same name in
                 * RecommendDetail. matchStatusDescription is set separately and is never derived
                 * from it.
                 */
                private String matchStatus;
                private String matchStatusDescription;
                /**
                 * A String here, while MatchMarket and MarketVariant keep their name as an Object.
                 */
                private String name;
                /**
                 * Held as one String and never parsed here, so reading a single period's score is
                 * left to the caller.
                 */
                private String periodScores;
                private Object popular;
                /**
                 * An int that exists separately on MatchMarket and MarketVariant as well; each
                 * level stores its own copy and nothing keeps them equal.
                 */
                private int producer;
                private Object recommendOutcomeList;
                private Object recommendOutcomes;
                private Object room;
                /**
                 * scheduledDate and scheduledTime are two separate fields; setting one does not
                 * update the other, so a caller writing one must write both to keep them in
                 * agreement.
                 */
                private String scheduledDate;
                private long scheduledTime;
                private Object seq;
                private int shortCode;
                private String sportId;
                /**
                 * Not checked against periodScores; any int, including 0 or a negative value, is
                 * stored.
                 */
                private int totalPeriodNumber;
                private String tournamentId;
                private String tournamentName;
                private Object weight;

            /**
             * Boolean getters use the is prefix, so bean-style tools see this as a property named
             * active.
             */
            public boolean isActive() {
                return active;
            }

            public Object getAwayAvatar() {
                return awayAvatar;
            }

            public boolean isAwayFollow() {
                return awayFollow;
            }

            public Object getAwayFollowCount() {
                return awayFollowCount;
            }

            public Object getAwayGameScore() {
                return awayGameScore;
            }

            public int getAwayScore() {
                return awayScore;
            }

            public String getAwayTeamId() {
                return awayTeamId;
            }

            public String getAwayTeamName() {
                return awayTeamName;
            }

            public Object getAwayTeamNameAlias() {
                return awayTeamNameAlias;
            }

            public boolean isBestOdds() {
                return bestOdds;
            }

            public String getBetradarId() {
                return betradarId;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public Object getCompetitors() {
                return competitors;
            }

            public double getConfidence() {
                return confidence;
            }

            /**
             * Returns the stored clock object itself, so setting values on it changes this match's
             * clock.
             */
            public RecommendDetail.RecommendMatch.EventClockDTO getEventClock() {
                return eventClock;
            }

            public Object getEventResults() {
                return eventResults;
            }

            public int getEventSize() {
                return eventSize;
            }

            public Object getGroups() {
                return groups;
            }

            public Object getHeat() {
                return heat;
            }

            public Object getHighLight() {
                return highLight;
            }

            public Object getHighLightSeq() {
                return highLightSeq;
            }

            public Object getHomeAvatar() {
                return homeAvatar;
            }

            public boolean isHomeFollow() {
                return homeFollow;
            }

            public Object getHomeFollowCount() {
                return homeFollowCount;
            }

            public Object getHomeGameScore() {
                return homeGameScore;
            }

            public int getHomeScore() {
                return homeScore;
            }

            public String getHomeTeamId() {
                return homeTeamId;
            }

            public String getHomeTeamName() {
                return homeTeamName;
            }

            public Object getHomeTeamNameAlias() {
                return homeTeamNameAlias;
            }

            public Object getId() {
                return id;
            }

            public Object getLastUpdateTime() {
                return lastUpdateTime;
            }

            /**
             * Returns the live list; adding a market through it does not change eventSize or
             * marketNumber.
             */
            public List<MatchMarket> getMarketList() {
                return marketList;
            }

            public Object getMarketNumber() {
                return marketNumber;
            }

            public String getMatchStatus() {
                return matchStatus;
            }

            public String getMatchStatusDescription() {
                return matchStatusDescription;
            }

            public String getName() {
                return name;
            }

            public String getPeriodScores() {
                return periodScores;
            }

            public Object getPopular() {
                return popular;
            }

            public int getProducer() {
                return producer;
            }

            public Object getRecommendOutcomeList() {
                return recommendOutcomeList;
            }

            public Object getRecommendOutcomes() {
                return recommendOutcomes;
            }

            public Object getRoom() {
                return room;
            }

            public String getScheduledDate() {
                return scheduledDate;
            }

            public long getScheduledTime() {
                return scheduledTime;
            }

            public Object getSeq() {
                return seq;
            }

            public int getShortCode() {
                return shortCode;
            }

            public String getSportId() {
                return sportId;
            }

            public int getTotalPeriodNumber() {
                return totalPeriodNumber;
            }

            public String getTournamentId() {
                return tournamentId;
            }

            public String getTournamentName() {
                return tournamentName;
            }

            public Object getWeight() {
                return weight;
            }

            public void setActive(boolean active) {
                this.active = active;
            }

            public void setAwayAvatar(Object awayAvatar) {
                this.awayAvatar = awayAvatar;
            }

            public void setAwayFollow(boolean awayFollow) {
                this.awayFollow = awayFollow;
            }

            public void setAwayFollowCount(Object awayFollowCount) {
                this.awayFollowCount = awayFollowCount;
            }

            public void setAwayGameScore(Object awayGameScore) {
                this.awayGameScore = awayGameScore;
            }

            public void setAwayScore(int awayScore) {
                this.awayScore = awayScore;
            }

            public void setAwayTeamId(String awayTeamId) {
                this.awayTeamId = awayTeamId;
            }

            public void setAwayTeamName(String awayTeamName) {
                this.awayTeamName = awayTeamName;
            }

            public void setAwayTeamNameAlias(Object awayTeamNameAlias) {
                this.awayTeamNameAlias = awayTeamNameAlias;
            }

            public void setBestOdds(boolean bestOdds) {
                this.bestOdds = bestOdds;
            }

            public void setBetradarId(String betradarId) {
                this.betradarId = betradarId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public void setCompetitors(Object competitors) {
                this.competitors = competitors;
            }

            public void setConfidence(double confidence) {
                this.confidence = confidence;
            }

            /**
             * Replaces the clock reference as a whole; passing null clears it.
             */
            public void setEventClock(RecommendDetail.RecommendMatch.EventClockDTO eventClock) {
                this.eventClock = eventClock;
            }

            public void setEventResults(Object eventResults) {
                this.eventResults = eventResults;
            }

            public void setEventSize(int eventSize) {
                this.eventSize = eventSize;
            }

            public void setGroups(Object groups) {
                this.groups = groups;
            }

            public void setHeat(Object heat) {
                this.heat = heat;
            }

            public void setHighLight(Object highLight) {
                this.highLight = highLight;
            }

            public void setHighLightSeq(Object highLightSeq) {
                this.highLightSeq = highLightSeq;
            }

            public void setHomeAvatar(Object homeAvatar) {
                this.homeAvatar = homeAvatar;
            }

            public void setHomeFollow(boolean homeFollow) {
                this.homeFollow = homeFollow;
            }

            public void setHomeFollowCount(Object homeFollowCount) {
                this.homeFollowCount = homeFollowCount;
            }

            public void setHomeGameScore(Object homeGameScore) {
                this.homeGameScore = homeGameScore;
            }

            public void setHomeScore(int homeScore) {
                this.homeScore = homeScore;
            }

            public void setHomeTeamId(String homeTeamId) {
                this.homeTeamId = homeTeamId;
            }

            public void setHomeTeamName(String homeTeamName) {
                this.homeTeamName = homeTeamName;
            }

            public void setHomeTeamNameAlias(Object homeTeamNameAlias) {
                this.homeTeamNameAlias = homeTeamNameAlias;
            }

            public void setId(Object id) {
                this.id = id;
            }

            public void setLastUpdateTime(Object lastUpdateTime) {
                this.lastUpdateTime = lastUpdateTime;
            }

            /**
             * Stores the caller's list without copying; eventSize and marketNumber keep their
             * earlier values.
             */
            public void setMarketList(List<MatchMarket> marketList) {
                this.marketList = marketList;
            }

            public void setMarketNumber(Object marketNumber) {
                this.marketNumber = marketNumber;
            }

            public void setMatchStatus(String matchStatus) {
                this.matchStatus = matchStatus;
            }

            public void setMatchStatusDescription(String matchStatusDescription) {
                this.matchStatusDescription = matchStatusDescription;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPeriodScores(String periodScores) {
                this.periodScores = periodScores;
            }

            public void setPopular(Object popular) {
                this.popular = popular;
            }

            public void setProducer(int producer) {
                this.producer = producer;
            }

            public void setRecommendOutcomeList(Object recommendOutcomeList) {
                this.recommendOutcomeList = recommendOutcomeList;
            }

            public void setRecommendOutcomes(Object recommendOutcomes) {
                this.recommendOutcomes = recommendOutcomes;
            }

            public void setRoom(Object room) {
                this.room = room;
            }

            public void setScheduledDate(String scheduledDate) {
                this.scheduledDate = scheduledDate;
            }

            /**
             * Changes only scheduledTime; scheduledDate keeps its previous text.
             */
            public void setScheduledTime(long scheduledTime) {
                this.scheduledTime = scheduledTime;
            }

            public void setSeq(Object seq) {
                this.seq = seq;
            }

            public void setShortCode(int shortCode) {
                this.shortCode = shortCode;
            }

            public void setSportId(String sportId) {
                this.sportId = sportId;
            }

            public void setTotalPeriodNumber(int totalPeriodNumber) {
                this.totalPeriodNumber = totalPeriodNumber;
            }

            public void setTournamentId(String tournamentId) {
                this.tournamentId = tournamentId;
            }

            public void setTournamentName(String tournamentName) {
                this.tournamentName = tournamentName;
            }

            public void setWeight(Object weight) {
                this.weight = weight;
            }

            /**
             * Clock state of one match, reached through RecommendMatch.eventClock. Every time
             * value is a String and none is parsed here, so any arithmetic on them needs the
             * caller to parse each one first. stopped is its only field that is not a String.
             */
            public static class EventClockDTO implements Serializable{

                    private String eventTime;
                    private String remainingTime;
                    private String remainingTimeInPeriod;
                    private String stoppageTime;
                    private String stoppageTimeAnnounced;
                    /**
                     * Defaults to false, so a clock whose stopped flag was never set reads as
                     * running.
                     */
                    private boolean stopped;

                public String getEventTime() {
                    return eventTime;
                }

                public String getRemainingTime() {
                    return remainingTime;
                }

                public String getRemainingTimeInPeriod() {
                    return remainingTimeInPeriod;
                }

                public String getStoppageTime() {
                    return stoppageTime;
                }

                public String getStoppageTimeAnnounced() {
                    return stoppageTimeAnnounced;
                }

                public boolean isStopped() {
                    return stopped;
                }

                public void setEventTime(String eventTime) {
                    this.eventTime = eventTime;
                }

                public void setRemainingTime(String remainingTime) {
                    this.remainingTime = remainingTime;
                }

                public void setRemainingTimeInPeriod(String remainingTimeInPeriod) {
                    this.remainingTimeInPeriod = remainingTimeInPeriod;
                }

                public void setStoppageTime(String stoppageTime) {
                    this.stoppageTime = stoppageTime;
                }

                public void setStoppageTimeAnnounced(String stoppageTimeAnnounced) {
                    this.stoppageTimeAnnounced = stoppageTimeAnnounced;
                }

                /**
                 * Changes only the flag; the time Strings stay as they were.
                 */
                public void setStopped(boolean stopped) {
                    this.stopped = stopped;
                }
            }

            /**
             * An entry of RecommendMatch.marketList. Through markets it holds MarketVariant
             * entries, each of which holds MarketOutcome entries, giving three levels below the
             * match. Although it is declared inside RecommendMatch, it is static and keeps no link
             * back to the match that lists it. eventId is stored but never checked against the
             * match id.
             */
            public static class MatchMarket implements Serializable{

                    /**
                     * setDefaultIndex accepts any int, including negative values or values past
                     * the end of markets; nothing ties it to that list.
                     */
                    private int defaultIndex;
                    private Object desc;
                    private Object eventId;
                    /**
                     * Set on its own and not derived from the size of markets.
                     */
                    private int eventSize;
                    private boolean favorite;
                    private Object groups;
                    private Object id;
                    /**
                     * marketSpecifierKeys and specifierKeys are two separate Object fields;
                     * neither is derived from the other or from the specifiers of any
                     * MarketVariant.
                     */
                    private Object marketSpecifierKeys;
                    /**
                     * Null until set; getMarkets returns this same list instance.
                     */
                    private List<MarketVariant> markets;
                    /**
                     * An Object here, unlike RecommendMatch.name, so displaying it needs a cast or
                     * toString.
                     */
                    private Object name;
                    private int producer;
                    /**
                     * Typed Object, so it cannot be compared numerically without a cast; this
                     * class defines no ordering of markets by it.
                     */
                    private Object sort;
                    private Object specifierKeys;

                public int getDefaultIndex() {
                    return defaultIndex;
                }

                public Object getDesc() {
                    return desc;
                }

                public Object getEventId() {
                    return eventId;
                }

                public int getEventSize() {
                    return eventSize;
                }

                public Object getGroups() {
                    return groups;
                }

                public Object getId() {
                    return id;
                }

                public Object getMarketSpecifierKeys() {
                    return marketSpecifierKeys;
                }

                /**
                 * Returns the live list, so edits through it change this market.
                 */
                public List<MarketVariant> getMarkets() {
                    return markets;
                }

                public Object getName() {
                    return name;
                }

                public boolean isFavorite() {
                    return favorite;
                }

                public int getProducer() {
                    return producer;
                }

                public Object getSort() {
                    return sort;
                }

                public Object getSpecifierKeys() {
                    return specifierKeys;
                }

                public void setDefaultIndex(int defaultIndex) {
                    this.defaultIndex = defaultIndex;
                }

                public void setDesc(Object desc) {
                    this.desc = desc;
                }

                public void setEventId(Object eventId) {
                    this.eventId = eventId;
                }

                public void setEventSize(int eventSize) {
                    this.eventSize = eventSize;
                }

                public void setFavorite(boolean favorite) {
                    this.favorite = favorite;
                }

                public void setGroups(Object groups) {
                    this.groups = groups;
                }

                public void setId(Object id) {
                    this.id = id;
                }

                public void setMarketSpecifierKeys(Object marketSpecifierKeys) {
                    this.marketSpecifierKeys = marketSpecifierKeys;
                }

                /**
                 * Stores the reference without copying; eventSize and defaultIndex are left as
                 * they were.
                 */
                public void setMarkets(List<MarketVariant> markets) {
                    this.markets = markets;
                }

                public void setName(Object name) {
                    this.name = name;
                }

                public void setProducer(int producer) {
                    this.producer = producer;
                }

                public void setSort(Object sort) {
                    this.sort = sort;
                }

                public void setSpecifierKeys(Object specifierKeys) {
                    this.specifierKeys = specifierKeys;
                }

                /**
                 * One variant of a MatchMarket, holding its outcomes. Its flags active, bestOdds
                 * and favorite are separate from the same-named flags on other levels; for
                 * example, setting active to false here leaves RecommendMatch.active and each
                 * MarketOutcome.active unchanged.
                 */
                public static class MarketVariant implements Serializable{

                        private boolean active;
                        private boolean bestOdds;
                        private int eventSize;
                        private boolean favorite;
                        private Object id;
                        /**
                         * Typed Object; its value is not reflected into the active flag of this
                         * class or of its outcomes.
                         */
                        private Object marketStatus;
                        private Object name;
                        /**
                         * The leaf entries of this variant, null until set.
                         */
                        private List<MarketOutcome> outcomes;
                        private int producer;
                        /**
                         * specifiers and specifiersKeys are stored separately; nothing here keeps
                         * them consistent with each other.
                         */
                        private Object specifiers;
                        private Object specifiersKeys;

                    public boolean isActive() {
                        return active;
                    }

                    public boolean isBestOdds() {
                        return bestOdds;
                    }

                    public int getEventSize() {
                        return eventSize;
                    }

                    public boolean isFavorite() {
                        return favorite;
                    }

                    public Object getId() {
                        return id;
                    }

                    public Object getMarketStatus() {
                        return marketStatus;
                    }

                    public Object getName() {
                        return name;
                    }

                    /**
                     * Returns the stored list itself, so removing an outcome through it removes it
                     * from this variant.
                     */
                    public List<MarketOutcome> getOutcomes() {
                        return outcomes;
                    }

                    public int getProducer() {
                        return producer;
                    }

                    public Object getSpecifiers() {
                        return specifiers;
                    }

                    public Object getSpecifiersKeys() {
                        return specifiersKeys;
                    }

                    public void setActive(boolean active) {
                        this.active = active;
                    }

                    public void setBestOdds(boolean bestOdds) {
                        this.bestOdds = bestOdds;
                    }

                    public void setEventSize(int eventSize) {
                        this.eventSize = eventSize;
                    }

                    public void setFavorite(boolean favorite) {
                        this.favorite = favorite;
                    }

                    public void setId(Object id) {
                        this.id = id;
                    }

                    public void setMarketStatus(Object marketStatus) {
                        this.marketStatus = marketStatus;
                    }

                    public void setName(Object name) {
                        this.name = name;
                    }

                    /**
                     * Keeps the caller's list as given; eventSize is not recomputed from it.
                     */
                    public void setOutcomes(List<MarketOutcome> outcomes) {
                        this.outcomes = outcomes;
                    }

                    public void setProducer(int producer) {
                        this.producer = producer;
                    }

                    public void setSpecifiers(Object specifiers) {
                        this.specifiers = specifiers;
                    }

                    public void setSpecifiersKeys(Object specifiersKeys) {
                        this.specifiersKeys = specifiersKeys;
                    }

                    /**
                     * A single selection with its odds, probability and status flags, and the last
                     * level of the match tree. marketName and marketActive are stored in this
                     * object, not looked up from the enclosing MarketVariant, and matchActive is
                     * not read from RecommendMatch.active, so changing those other objects leaves
                     * these values as they were.
                     */
                    public static class MarketOutcome implements Serializable{


                            /**
                             * The four booleans active, marketActive, matchActive and
                             * outcomeActive are independent and each defaults to false; no method
                             * combines them, so code wanting an overall status must test each one.
                             */
                            private boolean active;
                            private String desc;
                            private Object id;
                            private boolean marketActive;
                            private String marketName;
                            private boolean matchActive;
                            /**
                             * setOdds accepts any double and does not touch probabilities; for
                             * example, changing odds from 2.0 to 2.5 leaves probabilities at
                             * whatever value was set before.
                             */
                            private double odds;
                            private boolean outcomeActive;
                            /**
                             * setProbabilities accepts any double, including values above 1 or
                             * below 0; no range is enforced.
                             */
                            private double probabilities;
                            /**
                             * A boolean flag here, unlike RecommendDetail.recommend, which holds a
                             * RecommendBet.
                             */
                            private boolean recommend;
                            /**
                             * Typed Object, so sorting outcomes by it needs a cast and a
                             * comparator written by the caller.
                             */
                            private Object sort;
                            /**
                             * Changes only through setUpdated; setOdds and the other setters do
                             * not set it, so it stays false unless a caller sets it explicitly.
                             */
                            private boolean updated;

                        public boolean isActive() {
                            return active;
                        }

                        public String getDesc() {
                            return desc;
                        }

                        public Object getId() {
                            return id;
                        }

                        public boolean isMarketActive() {
                            return marketActive;
                        }

                        public String getMarketName() {
                            return marketName;
                        }

                        public boolean isMatchActive() {
                            return matchActive;
                        }

                        /**
                         * Returns the stored value unchanged; a field never set reads as 0.0.
                         */
                        public double getOdds() {
                            return odds;
                        }

                        public boolean isOutcomeActive() {
                            return outcomeActive;
                        }

                        public double getProbabilities() {
                            return probabilities;
                        }

                        public boolean isRecommend() {
                            return recommend;
                        }

                        public Object getSort() {
                            return sort;
                        }

                        public boolean isUpdated() {
                            return updated;
                        }

                        public void setActive(boolean active) {
                            this.active = active;
                        }

                        public void setDesc(String desc) {
                            this.desc = desc;
                        }

                        public void setId(Object id) {
                            this.id = id;
                        }

                        public void setMarketActive(boolean marketActive) {
                            this.marketActive = marketActive;
                        }

                        public void setMarketName(String marketName) {
                            this.marketName = marketName;
                        }

                        public void setMatchActive(boolean matchActive) {
                            this.matchActive = matchActive;
                        }

                        public void setOdds(double odds) {
                            this.odds = odds;
                        }

                        public void setOutcomeActive(boolean outcomeActive) {
                            this.outcomeActive = outcomeActive;
                        }

                        public void setProbabilities(double probabilities) {
                            this.probabilities = probabilities;
                        }

                        /**
                         * Sets only this outcome's flag; other outcomes in the same variant keep
                         * theirs, so more than one outcome may have recommend set to true at the
                         * same time.
                         */
                        public void setRecommend(boolean recommend) {
                            this.recommend = recommend;
                        }

                        public void setSort(Object sort) {
                            this.sort = sort;
                        }

                        public void setUpdated(boolean updated) {
                            this.updated = updated;
                        }
                    }
                }
            }
        }

            /**
             * The recommended bet itself, nested in RecommendDetail and used through its recommend
             * field. It combines amounts, commission figures, counters and identifiers, and none
             * of them is derived from another here.
             */
            public static class RecommendBet implements Serializable {

                    /**
                     * A double, while matchAmount and minBetAmount are ints; nothing here compares
                     * them, so setAmount(5.0) is accepted even when minBetAmount is 10.
                     */
                    private double amount;
                    /**
                     * Any int is stored; the class defines no set of allowed values.
                     */
                    private int betType;
                    /**
                     * Stored as given; totalCommission is not computed from it, so for example
                     * commissionProportion 0.1 with amount 100 leaves totalCommission at its own
                     * value rather than 10.
                     */
                    private double commissionProportion;
                    /**
                     * cts and uts are Strings here, while RecommendDetail keeps ctsLong and utsLong
                     * as longs. This class performs no conversion between the two forms.
                     */
                    private String cts;
                    private String describe;
                    /**
                     * An int counter that defaults to 0 and is not derived from
                     * recommendFollowVoList.
                     */
                    private int documentaryQuantity;
                    /**
                     * An int here, unlike the Object ids of the match classes; comparing it with
                     * one of those needs an explicit conversion.
                     */
                    private int id;
                    /**
                     * An int rather than a boolean, like isCommission, so its getter is
                     * getIsCloseDocumentary and any int value is accepted.
                     */
                    private int isCloseDocumentary;
                    private int isCommission;
                    private int issueStatus;
                    private int matchAmount;
                    private int minBetAmount;
                    /**
                     * Separate from the odds of each MarketOutcome in matchVoList; neither value
                     * is copied into the other.
                     */
                    private double odds;
                    /**
                     * orderId is an int while orderItemId is an Object, so the two cannot be
                     * compared without conversion.
                     */
                    private int orderId;
                    private Object orderItemId;
                    private double realValue;
                    /**
                     * Each total from here to totalRewardAmount is set directly; none is summed
                     * from RecommendFollowUser entries, so for example totalFollowAmount is not
                     * the sum of recommendFollowMoneyAmount over recommendFollowVoList.
                     */
                    private double totalCommission;
                    private double totalFollowAmount;
                    private double totalFollowRewardAmount;
                    private double totalProfile;
                    private double totalRewardAmount;
                    /**
                     * An int, while RecommendFollowUser identifies users only by the userName
                     * String; nothing here links the two.
                     */
                    private int userId;
                    private String uts;
                    /**
                     * Not bounded by matchAmount; setWinMatchAmount accepts a value larger than
                     * matchAmount.
                     */
                    private int winMatchAmount;

                public double getAmount() {
                    return amount;
                }

                public int getBetType() {
                    return betType;
                }

                public double getCommissionProportion() {
                    return commissionProportion;
                }

                public String getCts() {
                    return cts;
                }

                public String getDescribe() {
                    return describe;
                }

                public int getDocumentaryQuantity() {
                    return documentaryQuantity;
                }

                public int getId() {
                    return id;
                }

                public int getIsCloseDocumentary() {
                    return isCloseDocumentary;
                }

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

                public double getOdds() {
                    return odds;
                }

                public int getOrderId() {
                    return orderId;
                }

                public Object getOrderItemId() {
                    return orderItemId;
                }

                public double getRealValue() {
                    return realValue;
                }

                public double getTotalCommission() {
                    return totalCommission;
                }

                public double getTotalFollowAmount() {
                    return totalFollowAmount;
                }

                public double getTotalFollowRewardAmount() {
                    return totalFollowRewardAmount;
                }

                public double getTotalProfile() {
                    return totalProfile;
                }

                public double getTotalRewardAmount() {
                    return totalRewardAmount;
                }

                public int getUserId() {
                    return userId;
                }

                public String getUts() {
                    return uts;
                }

                public int getWinMatchAmount() {
                    return winMatchAmount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public void setBetType(int betType) {
                    this.betType = betType;
                }

                public void setCommissionProportion(double commissionProportion) {
                    this.commissionProportion = commissionProportion;
                }

                public void setCts(String cts) {
                    this.cts = cts;
                }

                public void setDescribe(String describe) {
                    this.describe = describe;
                }

                public void setDocumentaryQuantity(int documentaryQuantity) {
                    this.documentaryQuantity = documentaryQuantity;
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

                public void setOdds(double odds) {
                    this.odds = odds;
                }

                public void setOrderId(int orderId) {
                    this.orderId = orderId;
                }

                public void setOrderItemId(Object orderItemId) {
                    this.orderItemId = orderItemId;
                }

                public void setRealValue(double realValue) {
                    this.realValue = realValue;
                }

                public void setTotalCommission(double totalCommission) {
                    this.totalCommission = totalCommission;
                }

                public void setTotalFollowAmount(double totalFollowAmount) {
                    this.totalFollowAmount = totalFollowAmount;
                }

                public void setTotalFollowRewardAmount(double totalFollowRewardAmount) {
                    this.totalFollowRewardAmount = totalFollowRewardAmount;
                }

                public void setTotalProfile(double totalProfile) {
                    this.totalProfile = totalProfile;
                }

                public void setTotalRewardAmount(double totalRewardAmount) {
                    this.totalRewardAmount = totalRewardAmount;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public void setUts(String uts) {
                    this.uts = uts;
                }

                public void setWinMatchAmount(int winMatchAmount) {
                    this.winMatchAmount = winMatchAmount;
                }
            }
        }


    /**
     * One entry of recommendFollowVoList, holding a user name, an int flag and four amounts. It is
     * static nested in RecommendResult and keeps no link to the RecommendBet, so any sum over the
     * list is done outside this class.
     */
    public static class RecommendFollowUser implements Serializable{
            /**
             * An int rather than a boolean, so its getter is getIsRecommendUser and any int value
             * is accepted.
             */
            private int isRecommendUser;
            /**
             * recommendFollowMoneyAmount and recommendFollowMoneyPayAmount are set separately;
             * neither is derived from the other.
             */
            private double recommendFollowMoneyAmount;
            private double recommendFollowMoneyPayAmount;
            /**
             * Stored as given, not computed from the bet's commissionProportion and this user's
             * amounts.
             */
            private double submitCommission;

            /**
             * Null unless set; no uniqueness is enforced, so two entries in the list may carry the
             * same name.
             */
            private String userName;
            /**
             * Defaults to 0.0 and is independent of the bet's totalRewardAmount and
             * totalFollowRewardAmount.
             */
            private double winAmount;

        public int getIsRecommendUser() {
            return isRecommendUser;
        }

        public double getRecommendFollowMoneyAmount() {
            return recommendFollowMoneyAmount;
        }

        public double getRecommendFollowMoneyPayAmount() {
            return recommendFollowMoneyPayAmount;
        }

        public double getSubmitCommission() {
            return submitCommission;
        }

        public String getUserName() {
            return userName;
        }

        public double getWinAmount() {
            return winAmount;
        }

        public void setIsRecommendUser(int isRecommendUser) {
            this.isRecommendUser = isRecommendUser;
        }

        public void setRecommendFollowMoneyAmount(double recommendFollowMoneyAmount) {
            this.recommendFollowMoneyAmount = recommendFollowMoneyAmount;
        }

        public void setRecommendFollowMoneyPayAmount(double recommendFollowMoneyPayAmount) {
            this.recommendFollowMoneyPayAmount = recommendFollowMoneyPayAmount;
        }

        public void setSubmitCommission(double submitCommission) {
            this.submitCommission = submitCommission;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setWinAmount(double winAmount) {
            this.winAmount = winAmount;
        }
    }
}
