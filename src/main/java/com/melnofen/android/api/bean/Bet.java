/*
 * Serializable public-field holder for one betting selection: its identifiers, lottery display
 * fields, odds both as received and formatted, stake limits, and the resulting bet's id, booking
 * code and BetRecord; oddsStatus flags whether odds rose or fell.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

import app.betting.BetRecord;

public class Bet implements Serializable {
	public String outcomeId;
	public String sportId;
	public String eventName;
	public String marketId;
	public String eventId;
    public boolean recommend;
    public boolean lotteryActive;
    public String lotteryTotal;
    public String lotteryAdd;
    public String lotteryUrl;
    public boolean recordFlow;

    public int oddsStatus;// 0:正常，1：升赔，2：降赔
    public double realOdds;// 真实赔率odds
    public double odds;// 格式化赔率odds
    public String commissionPercent;
    public int amount;
    public String possiblePoints;//注单凭证产生后 显示为最大可开兑积分数（3位小数返回给客户端）
    public PointsRateInfo pointsRateInfo;//注单凭证产生后 为项目指定活动信息
    public String betId;
    public String betMoney;//注单凭证产生前 这个显示为普通注单注额 产生后显示为注单注额+项目指定注额
    public int id;
    public BetRecord orderVo;
    public String bookingCode;
    public double minAmount;
    public double maxAmount;

    public String specifiers;
    public int producer;
}
