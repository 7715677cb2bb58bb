/*
 * Stores the account type, agent details, binding state, token, secret key, time and user id
 * behind plain getters and setters with no logic. Five fields are typed Object, so callers get
 * back whatever was stored and must check its type before use.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

/**
 * 登录注册实体类
 */
public class FaceBookLoginBean implements Serializable {

    private int accountType;
    private boolean agent;
    /**
     * agentInfo, agentLevel, channel, country and secondAgent are declared Object: any value is
     * accepted, and casting a returned value to the wrong type throws ClassCastException.
     */
    private Object agentInfo;
    private Object agentLevel;
    private boolean bindPhone;
    private Object channel;
    private Object country;
    /**
     * An int, while bindPhone is a boolean; getIsBind returns the raw number, 0 until set.
     */
    private int isBind;
    private Object secondAgent;
    /**
     * secretKey and token are stored as given, null until set, and the getters return those same
     * references.
     */
    private String secretKey;
    /**
     * A long that starts at 0 until setTime runs.
     */
    private long time;
    private String token;
    private String userId;

    public int getAccountType() {
        return accountType;
    }

    public Object getAgentInfo() {
        return agentInfo;
    }

    public Object getAgentLevel() {
        return agentLevel;
    }


    public Object getChannel() {
        return channel;
    }

    public Object getCountry() {
        return country;
    }

    public int getIsBind() {
        return isBind;
    }

    public Object getSecondAgent() {
        return secondAgent;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public long getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAgent() {
        return agent;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAgent(boolean agent) {
        this.agent = agent;
    }

    public void setAgentInfo(Object agentInfo) {
        this.agentInfo = agentInfo;
    }

    public void setAgentLevel(Object agentLevel) {
        this.agentLevel = agentLevel;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setChannel(Object channel) {
        this.channel = channel;
    }

    public void setCountry(Object country) {
        this.country = country;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public void setSecondAgent(Object secondAgent) {
        this.secondAgent = secondAgent;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
