/*
 * Holds a double amt, two int values and a list of ListBean records, each with its own amt and
 * four int fields. Every member only stores or returns a field, so unset numbers read 0 and the
 * list reads null. Both classes are Serializable. The list serializes only when its runtime class
 * and every element are Serializable.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.List;

public class RechargeRewardBonusInfo implements Serializable {

    private double amt;
    private int rechargeStatus;
    private int status;
    /**
     * Null until setList is called. getList hands back this same reference, so changes made
     * through it show up in the bean.
     */
    private List<ListBean> list;

    public double getAmt() {
        return amt;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getRechargeStatus() {
        return rechargeStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setRechargeStatus(int rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ListBean implements Serializable{

        private double amt;
        private int confId;
        private int flowId;
        private int target;
        private int userId;

        public double getAmt() {
            return amt;
        }

        public int getConfId() {
            return confId;
        }

        public int getFlowId() {
            return flowId;
        }

        public int getTarget() {
            return target;
        }

        public int getUserId() {
            return userId;
        }

        public void setAmt(double amt) {
            this.amt = amt;
        }

        public void setConfId(int confId) {
            this.confId = confId;
        }

        public void setFlowId(int flowId) {
            this.flowId = flowId;
        }

        public void setTarget(int target) {
            this.target = target;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
