/*
 * Holds one game entry as Strings plus three ints, with a getter and setter per field and no other
 * logic. Values such as jackpot, playerNum and sort are kept as text, so any arithmetic or
 * ordering needs parsing by the caller. Every String starts null, so callers must also handle
 * null. All fields are Strings or ints, so serialization needs nothing extra.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class SportGameSelfBean implements Serializable {

    private String config;
    private String country;
    private String cts;
    /**
     * describtion is spelled this way in both the field and its accessors. Any code or mapping
     * that uses this name depends on that exact spelling.
     */
    private String describtion;
    private int id;
    private String img;
    private String jackpot;
    private String name;
    private String platform;
    private String playerNum;
    /**
     * sort is a String, so ordering by it is lexical: "10" sorts before "9" unless the values are
     * parsed first.
     */
    private String sort;
    private int status;
    private int type;
    private String uts;

    public String getConfig() {
        return config;
    }

    public String getCountry() {
        return country;
    }

    public String getCts() {
        return cts;
    }

    public String getDescribtion() {
        return describtion;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getJackpot() {
        return jackpot;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlayerNum() {
        return playerNum;
    }

    public String getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUts() {
        return uts;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCts(String cts) {
        this.cts = cts;
    }

    public void setDescribtion(String describtion) {
        this.describtion = describtion;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setJackpot(String jackpot) {
        this.jackpot = jackpot;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlayerNum(String playerNum) {
        this.playerNum = playerNum;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUts(String uts) {
        this.uts = uts;
    }
}
