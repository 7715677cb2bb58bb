package com.melnofen.android.api.bean;

import java.io.Serializable;

/**
 * Money fields are floats, so sums of them can carry rounding. Format them before display.
 */
public class BetOrder implements Serializable {
    public int id;
    public String bookingCode;
    // 投注状态
    public int status;
    // "Waiting for settlement",
    public String statusName;
    public String[] eventNameArr;
    public String createTime;
    // 订单时间
    public long cts;
    // 投注类型
    public int type;
    // 注数
    public int singles;
    // 注项
    public int multi;
    // 税前投注金额
    public float baseAmount;
    // 税后投注金额
    public float amount;
    // 原始投注金额
    public float originalAmount;
    // 出售金额
    public float cashoutAmount;

    // 税率
    public float exciseTax;
    //预估赔金奖金
    public float rewardAmount;
    //投注倍数
    public int multipleNum;
    public String tip;
}
