/*
 * Serializable public-field record of one selection used to build a booking ticket: sport, event,
 * market and outcome ids and names, producer and specifiers, odds, tax rate, stake, and flags for
 * past status and best odds.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class Booking implements Serializable {

	public String sportId;
	public String homeTeamName;
	public String awayTeamName;
	public String eventId;
	public String eventName;
	public String marketId;
	public String marketName;
	public String outcomeId;
	public String outcomeName;
	public int producer;
	public String specifiers;
	public float odds;
	public float exciseTaxRate;
	public float amount;
	public boolean active; //past 标记
	public boolean bestOdds; // 是否当前最优赔率
	public String tournamentId;
	public String categoryId;//当前生成ticket主要是用于对阵的刷新
	public String specifierKeys;//当前生成ticket主要是用于对阵的刷新
	public String couponAmount; // 中间页面单关优惠结算确认金额
}
