/*
 * Holds amt, a details text, proportion, status and a list of ListBean records that have the same
 * five fields as the recharge version. Every member only stores or returns a field: unset numbers
 * read 0, while details and list read null. Both classes are Serializable, and the list serializes
 * only if its runtime class and all its elements do.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.List;

public class RegisterRewardBonusInfo implements Serializable {

    private double amt;
    private String details;
    /**
     * Stored as an int, so setProportion accepts only whole numbers.
     */
    private int proportion;
    private int status;
    private List<ListBean> list;

    public double getAmt() {
        return amt;
    }

    public String getDetails() {
        return details;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getProportion() {
        return proportion;
    }

    public int getStatus() {
        return status;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A separate type from RechargeRewardBonusInfo.ListBean despite the matching fields, so
     * instances of one cannot go into the other's list.
     */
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
