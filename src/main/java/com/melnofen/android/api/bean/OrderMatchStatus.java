/*
 * Collects String and int constants for match status, market status and a second set of lower-case
 * status codes. All are static final compile-time constants, so the compiler copies their values
 * into calling classes, and changing a value means rebuilding those callers. The class itself
 * holds no instance state.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class OrderMatchStatus implements Serializable {

   //注单赛事状态
    public static final String NOT_START = "Not Started"; //未开始
    public static final String ON_GOING = "Ongoing";    //进行中
    public static final String INTERRUPTED = "Interrupted";  //中断
    public static final String DELAYED = "Delayed";       //延期
    public static final String SUSPENDED = "Suspended";    //暂停
    public static final String POSTPONED = "Postponed";
    public static final String ENDED = "Ended";           //已结束
    public static final String CANCELLED = "Cancelled";      //取消

   //注单盘口状态
    public final static String PENDING = "Pending"; //待定
    public final static String UNSETTLED = "Unsettled";
    public final static String VOID = "Void";
    public final static String WON = "Won";  //赢
    public final static String LOST = "Lost";    //输
    public final static String BET_CANCEL = "BetCancel";

    /**
     * The PD_ strings are lower case and differ from the capitalised values above, so a comparison
     * must use the set that matches its source. The value of PD_DELAYED is "unknown", and the
     * value of PD_FINISHED is "closed".
     */
    public final static String PD_NOTSTARTED = "not_started";
    public final static String PD_LIVE = "live";
    public final static String PD_SUSPENDED = "suspended";
    public final static String PD_ENDED = "ended";
    public final static String PD_INTERRUPTED = "interrupted";
    public final static String PD_POSTPONED = "postponed";
    public final static String PD_CANCELLED = "cancelled";
    public final static String PD_ABANDONED = "abandoned";
    public final static String PD_DELAYED = "unknown";
    public final static String PD_FINISHED = "closed";


    /**
     * PD_CAN_PREDICTION and PD_SPORT_DEFAULT both equal 0, and 1 and 2 also repeat across groups.
     * An int on its own therefore does not tell which group it came from.
     */
    public final static int PD_CAN_PREDICTION = 0;
    public final static int PD_SPORT_LIVING = 1;
    public final static int PD_SPORT_ENDED = 2;

    public final static int PD_SPORT_DEFAULT = 0;
    public final static int PD_SPORT_WIN = 1;
    public final static int PD_SPORT_LOSE = 2;

    /**
     * This group uses 1 and 3 and has no 2.
     */
    public final static int PD_SPORT_STATUS_LIVE = 1;
    public final static int PD_SPORT_STATUS_PRE = 3;
}
