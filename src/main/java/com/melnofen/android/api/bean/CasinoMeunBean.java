/*
 * Serializable holder for one menu category: six private fields behind getter and setter pairs,
 * and three public fields (categoryId, hamburgerImg, count) with no accessors, which callers read
 * and assign directly. Nothing is checked or derived, so ints read 0 and Strings null until set.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

/**
 * A casino menu category. seq orders the menu; category and categoryId pick what a tap opens.
 */
public class CasinoMeunBean implements Serializable {

    private int id;
    private int category;
    private String nextCategory;
    private String des;
    private int status;
    private int seq;
    /**
     * Public and accessor-free, unlike the fields above; it stays 0 until something assigns it.
     */
    public int categoryId;
    public String hamburgerImg;
    public int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getNextCategory() {
        return nextCategory;
    }

    public void setNextCategory(String nextCategory) {
        this.nextCategory = nextCategory;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
