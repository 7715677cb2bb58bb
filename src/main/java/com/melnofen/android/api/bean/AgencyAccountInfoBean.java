/*
 * Holds an agent account's commission summary: counts and money amounts are public fields, amounts
 * kept as preformatted strings, while the four commission ratios are private floats behind setters
 * and getters that scale them to whole percentages.
 */
package com.melnofen.android.api.bean;

/**
 * 代理账户信息
 */
public class AgencyAccountInfoBean {

	// 1 表示代理账号可以提现，0 表示不可提现
	public int status;

	// 当前casino代理提成比率
	private float currentCasinoRatio;
	
	// 当前体育代理提成比率
	private float currentSportRatio;

	public int currentRewardLevel;

	// 历史佣金
	public String historicalCommission;

	// 昨日新增用户数
	public int lastDayAddUsers;
	// 昨日佣金
	public String lastDayCommission;

	// 下一casino等级需要达到的提成率
	private float nextCasinoRatio;
	// 下一体育等级需要达到的提成率
	private float nextSportRatio;
	// 7天激活人数
	public int promoteUsers;

	// 7日佣金
	public String sevenDayAddCommission;

	// 7日新增用户
	public int sevenDayNewUsers;

	// 总用户数
	public int totalUsers;

	// 佣金余额
	public String commissionBalance;
	
	/**
	 * Fills all fourteen fields with fixed values and returns this for chaining; ratios are stored
	 * unscaled, so the 7 set here reads back as 700.
	 */
	public AgencyAccountInfoBean setTest() {
		status = 1;
		commissionBalance = "10,101.11";
		currentCasinoRatio = 7;
		currentRewardLevel = 2;
		currentSportRatio = 10;
		historicalCommission = "10,101.11";
		lastDayAddUsers = 10;
		lastDayCommission = "50.00";
		nextCasinoRatio = 7;
		nextSportRatio = 10;
		promoteUsers = 5;
		sevenDayAddCommission = "100.20";
		sevenDayNewUsers = 10;
		totalUsers = 50;
		return this;
	}
	
	/**
	 * Multiplies by 100 and casts, truncating toward zero: a stored 0.125 gives 12.5 and returns
	 * 12; the other three ratio getters work the same way.
	 */
	public int getCurrentCasinoRatio() {
		return (int)(currentCasinoRatio * 100);
	}
	
	public int getCurrentSportRatio() {
		return (int)(currentSportRatio * 100);
	}
	
	public int getNextCasinoRatio() {
		return (int)(nextCasinoRatio * 100);
	}
	
	public int getNextSportRatio() {
		return (int)(nextSportRatio * 100);
	}
	
	public void setCurrentCasinoRatio(float currentCasinoRatio) {
		this.currentCasinoRatio = currentCasinoRatio;
	}
	
	public void setCurrentSportRatio(float currentSportRatio) {
		this.currentSportRatio = currentSportRatio;
	}

	
	public void setNextCasinoRatio(float nextCasinoRatio) {
		this.nextCasinoRatio = nextCasinoRatio;
	}
	
	public void setNextSportRatio (float nextSportRatio) {
		this.nextSportRatio = nextSportRatio;
	}

}
