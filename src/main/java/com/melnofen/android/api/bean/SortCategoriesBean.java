/*
 * Holds one category record as a mix of int, String and untyped Object fields, written and read
 * only through matching setters and getters. No method converts or validates anything, so ints
 * default to 0 and the String and Object fields default to null. Serializing an instance succeeds
 * only when every non-null Object field holds a Serializable value at that moment.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class SortCategoriesBean implements Serializable {

    /**
     * Typed as Object, so any value is accepted and readers must check its runtime type before
     * casting. A wrong cast fails with ClassCastException in the reader, not here.
     */
    private Object activeImg;
    private Object activeText;
    private int category;
    private int categoryId;
    private Object country;
    /**
     * cts is an Object while uts below is a String, so the two must be read differently.
     */
    private Object cts;
    private String des;
    private Object hamburger;
    private String hamburgerImg;
    private int id;
    private String img;
    private String lightImg;
    private Object nextCategory;
    private Object resource;
    /**
     * seq is a plain int, and this class does no ordering with it.
     */
    private int seq;
    private int status;
    private String uts;

    public Object getActiveImg() {
        return activeImg;
    }

    public Object getActiveText() {
        return activeText;
    }

    public int getCategory() {
        return category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public Object getCountry() {
        return country;
    }

    public Object getCts() {
        return cts;
    }

    public String getDes() {
        return des;
    }

    public Object getHamburger() {
        return hamburger;
    }

    public String getHamburgerImg() {
        return hamburgerImg;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLightImg() {
        return lightImg;
    }

    public Object getNextCategory() {
        return nextCategory;
    }

    public Object getResource() {
        return resource;
    }

    public int getSeq() {
        return seq;
    }

    public int getStatus() {
        return status;
    }

    public String getUts() {
        return uts;
    }

    /**
     * Stores whatever is passed, including null or a non-Serializable object; the latter fails
     * only later, when the bean is serialized.
     */
    public void setActiveImg(Object activeImg) {
        this.activeImg = activeImg;
    }

    public void setActiveText(Object activeText) {
        this.activeText = activeText;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCountry(Object country) {
        this.country = country;
    }

    public void setCts(Object cts) {
        this.cts = cts;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setHamburger(Object hamburger) {
        this.hamburger = hamburger;
    }

    public void setHamburgerImg(String hamburgerImg) {
        this.hamburgerImg = hamburgerImg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLightImg(String lightImg) {
        this.lightImg = lightImg;
    }

    public void setNextCategory(Object nextCategory) {
        this.nextCategory = nextCategory;
    }

    public void setResource(Object resource) {
        this.resource = resource;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUts(String uts) {
        this.uts = uts;
    }
}
