/*
 * Holds an int flag and a String pointsNum; it is not Serializable like the other classes here,
 * and pointsNum must be parsed before any arithmetic.
 */
package com.melnofen.android.api.bean;

public class PointsBean {
    private int flag;
    private String pointsNum;

    public int getFlag() {
        return flag;
    }

    public String getPointsNum() {
        return pointsNum;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPointsNum(String pointsNum) {
        this.pointsNum = pointsNum;
    }
}
