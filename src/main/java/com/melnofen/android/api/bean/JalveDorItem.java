package com.melnofen.android.api.bean;

import java.io.Serializable;

import jalvedor.JalveDorCalculator;

public class JalveDorItem implements Serializable {
	public float odds;
	public String marketName;
	public int type;
	/**
	 * Serializing needs JalveDorCalculator to be serializable whenever countryInstance is set.
	 */
	public JalveDorCalculator countryInstance;
	public double mMultipleStakePerBet;
	//当赔率期货的时候 isUpdateErrorTips为false 提交预约时候的情况而已
	public boolean isUpdateErrorTips=true;

	public boolean matchStatue;
	public String stake;
	public String betId;

}
