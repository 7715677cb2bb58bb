/*
 * Serializable holder whose seven private fields each have one getter and one setter, with no
 * checks or derived values. All ids, including matchId and sportId, are Strings and stay null
 * until set, so readers must handle null; type is the only int.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

/**
 * An in-app letter from a push message: its text and the recommendation (match, sport, producer) it points at.
 */
public class StandInsideLetterBean implements Serializable {

    private String text;
    private String recommendId;
    /**
     * Primitive int, so a letter that never had it set reads as 0 rather than null; code testing
     * type must treat 0 as that unset case.
     */
    private int type;
    private String userId;
    private String matchId;
    private String producer;
    private String sportId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }
}
