package com.melnofen.android.api.bean;

import java.io.Serializable;

/**
 * Where the judge-regional lookup places this device: the country code, whether betting is limited there (limit 1), and the region's menu subject.
 */
public class ResRegionalData implements Serializable {

    private String country;
    private int limit;
    private String subject;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
