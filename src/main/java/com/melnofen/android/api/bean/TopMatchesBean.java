/*
 * Describes one match as a flat set of home and away fields, score texts, timing texts, and a few
 * int and boolean flags, each with its own getter and setter. Nothing is computed: each getter
 * returns what the matching setter stored, so unset ints read 0, booleans false and Strings null.
 * Scores, times and several ids are Strings, which keeps whatever text was set but leaves parsing
 * and null checks to callers. The class holds only primitives and Strings, so no field blocks
 * serialization.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class TopMatchesBean implements Serializable {

    /**
     * active, bestOdds and popular are primitive booleans, so an unset value reads false and
     * cannot be told apart from an explicit false.
     */
    private boolean active;
    /**
     * Each away field here has a home counterpart below, from homeAvatar to homeTeamNameAlias. A
     * change to one side's set should be made to the other as well, to keep the two in step.
     */
    private String awayAvatar;
    private String awayGameScore;
    /**
     * Scores are text, not numbers. With String.compareTo, homeScore "10" sorts before awayScore
     * "2", so parse the scores before comparing them, and expect null when unset.
     */
    private String awayScore;
    private String awayTeamName;
    private String awayTeamNameAlias;
    private boolean bestOdds;
    /**
     * bet, heat, level, producer, seq, shortCode and status are ints that read 0 until set. A
     * value outside the int range cannot reach these setters unless the caller narrows it first.
     */
    private int bet;
    /**
     * betradarId, categoryId, id, sportId and tournamentId are all Strings, so equality checks
     * need equals, not ==.
     */
    private String betradarId;
    private String categoryId;
    /**
     * eventClock holds whatever text was set; nothing here advances or formats it.
     */
    private String eventClock;
    private int eventSize;
    private int heat;
    private String homeAvatar;
    private String homeGameScore;
    private String homeScore;
    private String homeTeamName;
    private String homeTeamNameAlias;
    private String id;
    /**
     * lastUpdateTime and scheduledTime are Strings, so ordering or arithmetic on them needs
     * parsing into a time type first. Their format is whatever the setter received.
     */
    private String lastUpdateTime;
    private int level;
    /**
     * marketNumber is a String, unlike the int eventSize above, so it needs parsing before any
     * numeric use.
     */
    private String marketNumber;
    private String matchStatus;
    private String matchStatusDescription;
    private String name;
    /**
     * periodScores is one String covering all periods; splitting it into per-period values is left
     * to the reader.
     */
    private String periodScores;
    private boolean popular;
    private int producer;
    private String room;
    private String scheduledTime;
    private int seq;
    private int shortCode;
    private String sportId;
    private int status;
    private String tournamentId;
    private String tournamentName;

    public boolean getActive() {
        return active;
    }

    /**
     * Returns the stored field directly. Strings are immutable and primitives are returned by
     * value, so callers cannot change the bean through any getter here.
     */
    public String getAwayAvatar() {
        return awayAvatar;
    }

    public String getAwayGameScore() {
        return awayGameScore;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public String getAwayTeamNameAlias() {
        return awayTeamNameAlias;
    }

    public boolean getBestOdds() {
        return bestOdds;
    }

    public int getBet() {
        return bet;
    }

    public String getBetradarId() {
        return betradarId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getEventClock() {
        return eventClock;
    }

    public int getEventSize() {
        return eventSize;
    }

    public int getHeat() {
        return heat;
    }

    public String getHomeAvatar() {
        return homeAvatar;
    }

    public String getHomeGameScore() {
        return homeGameScore;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getHomeTeamNameAlias() {
        return homeTeamNameAlias;
    }

    public String getId() {
        return id;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getLevel() {
        return level;
    }

    public String getMarketNumber() {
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

    public boolean getPopular() {
        return popular;
    }

    public int getProducer() {
        return producer;
    }

    public String getRoom() {
        return room;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public int getSeq() {
        return seq;
    }

    public int getShortCode() {
        return shortCode;
    }

    public String getSportId() {
        return sportId;
    }

    public int getStatus() {
        return status;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    /**
     * Setters store the argument without checks, so null, empty text or negative numbers are all
     * kept as given.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAwayAvatar(String awayAvatar) {
        this.awayAvatar = awayAvatar;
    }

    public void setAwayGameScore(String awayGameScore) {
        this.awayGameScore = awayGameScore;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setAwayTeamNameAlias(String awayTeamNameAlias) {
        this.awayTeamNameAlias = awayTeamNameAlias;
    }

    public void setBestOdds(boolean bestOdds) {
        this.bestOdds = bestOdds;
    }

    public void setBet(int bet) {
        this.bet = bet;
    }

    public void setBetradarId(String betradarId) {
        this.betradarId = betradarId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setEventClock(String eventClock) {
        this.eventClock = eventClock;
    }

    public void setEventSize(int eventSize) {
        this.eventSize = eventSize;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public void setHomeAvatar(String homeAvatar) {
        this.homeAvatar = homeAvatar;
    }

    public void setHomeGameScore(String homeGameScore) {
        this.homeGameScore = homeGameScore;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setHomeTeamNameAlias(String homeTeamNameAlias) {
        this.homeTeamNameAlias = homeTeamNameAlias;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMarketNumber(String marketNumber) {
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

    public void setPopular(boolean popular) {
        this.popular = popular;
    }

    public void setProducer(int producer) {
        this.producer = producer;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setShortCode(int shortCode) {
        this.shortCode = shortCode;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }
}
