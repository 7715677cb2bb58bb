/*
 * Groups a bonus's values with several public flags that start at fixed defaults, plus two lists
 * of RulesLimit name/value entries. Every field is public and there are no methods, so any code
 * may change any field directly.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 奖金
 */
public class SportBonus implements Serializable {
    public int userId;
    public String name;
    public double initial;
    public String detail;
    public long expireTime;
    public int bonusFlow;
    public double flowOver;
    public double flowAll;
    public int bonusBatch;
    public int bonusPlatform;
    public int betTimeType;
    public long availableTime;
    public double balance;
    public int transactions;
    public int transactionsRequired;
    public int betType;
    public double betWithdrawMultiple;
    public double maxWithdrawAmount;
    public double maxReward;
    public double maxRewardMultiple;
    public ArrayList<RulesLimit> rules;
    public ArrayList<RulesLimit> betLimit;

    /**
     * canUse and isExpand start true for each new instance, while the other flags start false.
     * Both lists start null.
     */
    public boolean canUse = true;
    public boolean isExpand = true;
    public boolean isShowUnUseTitle = false;
    public String strUnusableReason;
    public boolean isSelected = false;//标记当前红包是否被选中

    public static class RulesLimit implements Serializable {
        public String name;
        public String value;
        public String frontText;
    }
}
