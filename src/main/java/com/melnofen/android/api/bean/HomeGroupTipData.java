/*
 * Wraps a single activity container that holds twelve banner lists, one per placement. Every list
 * is read and written through plain accessors. The main banner list also has a filtered view that
 * RegionMenuUtils produces. The lists start as null, so a placement that was never set gives a
 * null getter result rather than an empty list.
 */
package com.melnofen.android.api.bean;

import com.melnofen.android.uitls.RegionMenuUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeGroupTipData implements Serializable {
    /**
     * Null until set; getActivitys() then returns null, so callers need a null check before
     * reaching any list.
     */
    private GroupActivityData activitys;

    public GroupActivityData getActivitys() {
        return activitys;
    }

    public void setActivitys(GroupActivityData activitys) {
        this.activitys = activitys;
    }

    /**
     * Inner class, not static, so constructing it in code needs an enclosing HomeGroupTipData
     * instance.
     */
    public class GroupActivityData implements Serializable {
        /**
         * Raw, unfiltered list; getBanner2() derives its filtered view from this field.
         */
        private ArrayList<BannerData> banner;
        private ArrayList<BannerData> capsule;
        private ArrayList<BannerData> index;
        private ArrayList<BannerData> withdrawCapsule;
        private ArrayList<BannerData> orderCapsule;
        private ArrayList<BannerData> tips;
        private ArrayList<BannerData> joinNow;
        private ArrayList<BannerData> depositTips;
        private ArrayList<BannerData> orderDetailTips;
        private ArrayList<BannerData> orderDetailCapsule;
        /**
         * The field name starts with capitals, and its getter and setter keep that same
         * capitalised spelling.
         */
        private ArrayList<BannerData> ADVInMatch;
        private ArrayList<BannerData> pushOrderBanner;

        public ArrayList<BannerData> getBanner() {
            return banner;
        }

        /**
         * Hands the raw banner list to RegionMenuUtils.filterBanners and returns that result. The
         * result is computed again on every call and never cached, and how a null list is handled
         * depends on RegionMenuUtils. Use getBanner() when the unfiltered list is needed.
         */
        public ArrayList<BannerData> getBanner2() {
            return RegionMenuUtils.INSTANCE.filterBanners(banner);
        }

        public ArrayList<BannerData> getCapsule() {
            return capsule;
        }

        public ArrayList<BannerData> getIndex() {
            return index;
        }

        public ArrayList<BannerData> getWithdrawCapsule() {
            return withdrawCapsule;
        }

        public ArrayList<BannerData> getJoinNow() {
            return joinNow;
        }

        public ArrayList<BannerData> getDepositTips() {
            return depositTips;
        }

        public ArrayList<BannerData> getOrderCapsule() {
            return orderCapsule;
        }

        public ArrayList<BannerData> getOrderDetailTips() {
            return orderDetailTips;
        }

        public ArrayList<BannerData> getOrderDetailCapsule() {
            return orderDetailCapsule;
        }

        public ArrayList<BannerData> getPushOrderBanner() {
            return pushOrderBanner;
        }

        public ArrayList<BannerData> getTips() {
            return tips;
        }

        public ArrayList<BannerData> getADVInMatch() {
            return ADVInMatch;
        }

        /**
         * Replaces the raw list, so later getBanner2() calls filter the new list.
         */
        public void setBanner(ArrayList<BannerData> banner) {
            this.banner = banner;
        }

        public void setCapsule(ArrayList<BannerData> capsule) {
            this.capsule = capsule;
        }

        public void setIndex(ArrayList<BannerData> index) {
            this.index = index;
        }

        public void setWithdrawCapsule(ArrayList<BannerData> withdrawCapsule) {
            this.withdrawCapsule = withdrawCapsule;
        }

        public void setJoinNow(ArrayList<BannerData> joinNow) {
            this.joinNow = joinNow;
        }

        public void setOrderCapsule(ArrayList<BannerData> orderCapsule) {
            this.orderCapsule = orderCapsule;
        }

        public void setTips(ArrayList<BannerData> tips) {
            this.tips = tips;
        }

        public void setDepositTips(ArrayList<BannerData> depositTips) {
            this.depositTips = depositTips;
        }

        public void setOrderDetailTips(ArrayList<BannerData> orderDetailTips) {
            this.orderDetailTips = orderDetailTips;
        }

        public void setOrderDetailCapsule(ArrayList<BannerData> orderDetailCapsule) {
            this.orderDetailCapsule = orderDetailCapsule;
        }

        public void setADVInMatch(ArrayList<BannerData> ADVInMatch) {
            this.ADVInMatch = ADVInMatch;
        }

        public void setPushOrderBanner(ArrayList<BannerData> pushOrderBanner) {
            this.pushOrderBanner = pushOrderBanner;
        }
    }
}
