/*
 * Serializable bean for one order detail, with private fields reached only through matching
 * getters and setters. It covers the bet amount and type, odds, commission settings, follow
 * totals, profit, win counts and two timestamp strings. No setter validates or converts its input,
 * so every value is stored exactly as given.
 */
package app.betting;

import java.io.Serializable;

public class OrderDetail implements Serializable {

    private int id;
    private int orderId;
    private int orderItemId;
    /**
     * amount and minBetAmount are ints and hold no fraction, while the follow totals, odds and
     * profit below are doubles.
     */
    private int amount;
    private String country;
    private int betType;
    private String describe;
    private int issueStatus;
    /**
     * isCloseDocumentary and isCommission are int flags, not booleans; nothing here limits them to
     * particular values.
     */
    private int isCloseDocumentary;
    private int isCommission;
    private int userId;
    private int documentaryQuantity;
    private int minBetAmount;
    /**
     * Money totals kept as doubles carry binary floating-point rounding, so 0.1 plus 0.2 is stored
     * as 0.30000000000000004.
     */
    private double totalFollowAmount;
    private double totalFollowRewardAmount;
    private double odds;
    /**
     * No range is enforced, so a proportion outside 0 to 1 or a negative one is kept as given.
     */
    private double commissionProportion;
    private double realValue;
    private double totalProfile;
    private double totalCommission;
    /**
     * cts and uts stay raw strings; nothing here parses them into times.
     */
    private String cts;
    private String uts;
    /**
     * winMatchAmount and matchAmount are set independently; nothing keeps the first at or below
     * the second.
     */
    private int winMatchAmount;
    private int matchAmount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(int orderItemId) {
        this.orderItemId = orderItemId;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Accepts any int, including zero or negative values.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getBetType() {
        return betType;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(int issueStatus) {
        this.issueStatus = issueStatus;
    }

    public int getIsCloseDocumentary() {
        return isCloseDocumentary;
    }

    public void setIsCloseDocumentary(int isCloseDocumentary) {
        this.isCloseDocumentary = isCloseDocumentary;
    }

    public int getIsCommission() {
        return isCommission;
    }

    public void setIsCommission(int isCommission) {
        this.isCommission = isCommission;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDocumentaryQuantity() {
        return documentaryQuantity;
    }

    public void setDocumentaryQuantity(int documentaryQuantity) {
        this.documentaryQuantity = documentaryQuantity;
    }

    public int getMinBetAmount() {
        return minBetAmount;
    }

    public void setMinBetAmount(int minBetAmount) {
        this.minBetAmount = minBetAmount;
    }

    public double getTotalFollowAmount() {
        return totalFollowAmount;
    }

    public void setTotalFollowAmount(double totalFollowAmount) {
        this.totalFollowAmount = totalFollowAmount;
    }

    public double getTotalFollowRewardAmount() {
        return totalFollowRewardAmount;
    }

    public void setTotalFollowRewardAmount(double totalFollowRewardAmount) {
        this.totalFollowRewardAmount = totalFollowRewardAmount;
    }

    public double getOdds() {
        return odds;
    }

    public void setOdds(double odds) {
        this.odds = odds;
    }

    public double getCommissionProportion() {
        return commissionProportion;
    }

    /**
     * Takes any double, NaN included, without checking it.
     */
    public void setCommissionProportion(double commissionProportion) {
        this.commissionProportion = commissionProportion;
    }

    public double getRealValue() {
        return realValue;
    }

    public void setRealValue(double realValue) {
        this.realValue = realValue;
    }

    public double getTotalProfile() {
        return totalProfile;
    }

    public void setTotalProfile(double totalProfile) {
        this.totalProfile = totalProfile;
    }

    public double getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(double totalCommission) {
        this.totalCommission = totalCommission;
    }

    public String getCts() {
        return cts;
    }

    public void setCts(String cts) {
        this.cts = cts;
    }

    public String getUts() {
        return uts;
    }

    public void setUts(String uts) {
        this.uts = uts;
    }

    public int getWinMatchAmount() {
        return winMatchAmount;
    }

    public void setWinMatchAmount(int winMatchAmount) {
        this.winMatchAmount = winMatchAmount;
    }

    public int getMatchAmount() {
        return matchAmount;
    }

    public void setMatchAmount(int matchAmount) {
        this.matchAmount = matchAmount;
    }
}
