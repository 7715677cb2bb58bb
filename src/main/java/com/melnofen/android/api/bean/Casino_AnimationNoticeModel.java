/*
 * Holds one animated casino notice, with the phone text, game, reward amount and reward type in
 * private fields with getters and setters, plus a public styled text the caller builds for
 * display.
 */
package com.melnofen.android.api.bean;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

public class Casino_AnimationNoticeModel implements Serializable {

    /**
     * activityId : null
     * gameId : 0
     * gameName : Live Casino
     * imgUri : /key/file/fetch?key=078b136d
     * phone : 极**88
     * reward : 15.00
     * rewardType : VIP专享优惠
     */

    private String activityId;
    private int gameId;
    private String gameName;
    private String imgUri;
    private String phone;
    private String reward;
    private String rewardType;
    /**
     * Not one of the received keys and not set by any setter here; serializing an instance
     * requires it to be null, since SpannableStringBuilder is not Serializable.
     */
    public SpannableStringBuilder strContent;//AnimationNotice的实体对应的内容含有多种颜色最后也显示不只一个

    /**
     * Declared to return Object although the field is a String, so callers must cast or call
     * toString, and get null when no activity id was set.
     */
    public Object getActivityId() {
        return activityId;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getImgUri() {
        return imgUri;
    }

    public String getPhone() {
        return phone;
    }

    public String getReward() {
        return reward;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }
}
