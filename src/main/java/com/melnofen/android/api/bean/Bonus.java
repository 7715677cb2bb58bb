/*
 * Holds a bonus activity's settings; once allRules holds a fastjson JSONObject, initRules copies
 * the per-count rules into ruleHashMap, keyed by the count as a string.
 */
package com.melnofen.android.api.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

import app.sport.SportConfig;

public class Bonus implements Serializable {
	public String ruleName;
	public HashMap<String, Rule> ruleHashMap = new HashMap<String, Rule>();
	//1 --- ture, 0 --- false 是否开启幸运转盘活动
	public boolean lotteryActive;

	//抽奖倍数 如果lotteryActive=true则需要显示 以及customerMoney*lotteryBonus
	public String lotteryBonus;

	public String luckyDrawNum;

	public long beginTime;
	public long endTime;

	public String activityTip;
	public double maxBonus;
	public double minOdds;
	public String betMoney;
	public int minSelected;
	public Object allRules;

	public boolean open;
	public static final class Rule implements Serializable {
		public int condition;
		public String bonusRate;
		public String tips;
		public int selectedMatch;
	}

	// 按所选场次数 0..defaultLimit 取出对应规则
	public void initRules() {
		if (allRules != null) {
			// allRules must be a fastjson JSONObject here; any other non-null type throws
			// ClassCastException.
			JSONObject map = (JSONObject) allRules;
			int matchSize = SportConfig.defaultLimit;
			// The bound is inclusive: with defaultLimit 3 the keys "0" to "3" are checked, missing
			// ones are skipped, and keys above the limit are ignored.
			for (int i = 0; i < matchSize + 1; i++) {
				if (map.containsKey(String.valueOf(i))) {
					Rule rule = JSON.parseObject(map.get(String.valueOf(i)).toString(), Rule.class);
					ruleHashMap.put(String.valueOf(i), rule);
				}
			}
		}
	}
}
