/*
 * Carries the fields of one pick on an event market: ids and names for event, market, outcome and
 * teams, its odds, stake and tax figures, and a few flags, each behind a plain getter and setter
 * with no logic between them. Nothing here derives total, afterTax or taxMoney from amount or
 * odds; each holds whatever was last set. Every field starts at Java's default of 0, false or null
 * except specialMarket and specialBetMaxAmount, which start at -1.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class EurocupBean implements Serializable {

    /**
     * afterTax, taxMoney and total are doubles while amount is an int, so mixing them in
     * arithmetic widens amount to double.
     */
    private double afterTax;
    /**
     * An int, so it holds whole units only, unlike the double money fields beside it.
     */
    private int amount;

    private String awayTeamName;//客队名称
    private String awayTeamNameAlias;
    private int cardinalNumber;//下标
    private String categoryId;//赛事分类ID
    private String eventId;//赛事ID
    private String groupId;
    private String homeTeamName;//主队名称
    private String homeTeamNameAlias;
    private String marketId;//盘口ID
    private String marketName;//盘口名称
    /**
     * MatchIndex and MatchType start with a capital letter, so their setters assign them without
     * this: the lower-case parameters matchIndex and matchType do not shadow them.
     */
    private int MatchIndex;
    private String MatchType;
    private String oddsType;
    private String outcomeId;
    private String outcomeName;//盘口结果描述
    /**
     * A double, so odds such as 1.85 are held with binary rounding, like the other double fields.
     */
    private double odds;//赔率
    private int producer;//盘口类型
    private long scheduledTime;//开赛时间
    /**
     * specifierKeys and specifiers are kept as raw Strings; nothing in this class parses or checks
     * them.
     */
    private String specifierKeys;
    private String specifiers;
    private String sportId;//游戏ID
    private double taxMoney;//总额税
    private String teamName;//上场队伍
    private String tournamentId;//赛事联赛ID
    private String uniqInfo;


    private double total;//总金额

    /**
     * Defaults to false and changes only through setActive.
     */
    private boolean active;

    /**
     * Starts at -1 instead of Java's default 0, so a new instance whose setter never ran reports
     * -1 from getSpecialMarket, and 0 appears only when set explicitly.
     */
    private int specialMarket = -1;//默认-1

    private boolean specialBetUser;//是否为重点用户

    /**
     * Also starts at -1 rather than 0, so an instance whose setter never ran returns -1 from
     * getSpecialBetMaxAmount instead of 0.
     */
    private double specialBetMaxAmount = -1;//重点用户的最大可投额度
    private boolean bestOdds;

    public double getAfterTax() {
        return afterTax;
    }

    public void setAfterTax(double afterTax) {
        this.afterTax = afterTax;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public String getAwayTeamNameAlias() {
        return awayTeamNameAlias;
    }

    public void setAwayTeamNameAlias(String awayTeamNameAlias) {
        this.awayTeamNameAlias = awayTeamNameAlias;
    }

    public int getCardinalNumber() {
        return cardinalNumber;
    }

    public void setCardinalNumber(int cardinalNumber) {
        this.cardinalNumber = cardinalNumber;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getHomeTeamNameAlias() {
        return homeTeamNameAlias;
    }

    public void setHomeTeamNameAlias(String homeTeamNameAlias) {
        this.homeTeamNameAlias = homeTeamNameAlias;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public int getMatchIndex() {
        return MatchIndex;
    }

    public void setMatchIndex(int matchIndex) {
        MatchIndex = matchIndex;
    }

    public String getMatchType() {
        return MatchType;
    }

    public void setMatchType(String matchType) {
        MatchType = matchType;
    }

    public String getOddsType() {
        return oddsType;
    }

    public void setOddsType(String oddsType) {
        this.oddsType = oddsType;
    }

    public String getOutcomeId() {
        return outcomeId;
    }

    public void setOutcomeId(String outcomeId) {
        this.outcomeId = outcomeId;
    }

    public String getOutcomeName() {
        return outcomeName;
    }

    public void setOutcomeName(String outcomeName) {
        this.outcomeName = outcomeName;
    }

    public double getOdds() {
        return odds;
    }

    public void setOdds(double odds) {
        this.odds = odds;
    }

    public int getProducer() {
        return producer;
    }

    public void setProducer(int producer) {
        this.producer = producer;
    }

    public long getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(long scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public String getSpecifierKeys() {
        return specifierKeys;
    }

    public void setSpecifierKeys(String specifierKeys) {
        this.specifierKeys = specifierKeys;
    }

    public String getSpecifiers() {
        return specifiers;
    }

    public void setSpecifiers(String specifiers) {
        this.specifiers = specifiers;
    }

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public double getTaxMoney() {
        return taxMoney;
    }

    public void setTaxMoney(double taxMoney) {
        this.taxMoney = taxMoney;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getSpecialMarket() {
        return specialMarket;
    }

    public void setSpecialMarket(int specialMarket) {
        this.specialMarket = specialMarket;
    }

    public String getUniqInfo() {
        return uniqInfo;
    }

    public void setUniqInfo(String uniqInfo) {
        this.uniqInfo = uniqInfo;
    }

    public boolean isSpecialBetUser() {
        return specialBetUser;
    }

    public void setSpecialBetUser(boolean specialBetUser) {
        this.specialBetUser = specialBetUser;
    }

    public double getSpecialBetMaxAmount() {
        return specialBetMaxAmount;
    }

    /**
     * Accepts any value, including negatives; passing -1 puts the field back to its starting
     * value.
     */
    public void setSpecialBetMaxAmount(double specialBetMaxAmount) {
        this.specialBetMaxAmount = specialBetMaxAmount;
    }

    public boolean isBestOdds() {
        return bestOdds;
    }

    public void setBestOdds(boolean bestOdds) {
        this.bestOdds = bestOdds;
    }
}
