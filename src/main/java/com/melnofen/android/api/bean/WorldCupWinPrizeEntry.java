/*
 * Holds an imgUrl string, an int periodType and a list of rows, each row giving a userName, a code
 * and an isMe flag, all as public fields.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.List;

public class WorldCupWinPrizeEntry implements Serializable {

    public String imgUrl;
    public int periodType;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String userName;
        public String code;
        public boolean isMe;
    }
}
