/*
 * Maps each tracked event to its Adjust event token string, which getValue returns when an event
 * is reported.
 */
package com.melnofen.android.adjust;

// Adjust 预定义事件
public enum AdjustEvent2 {
    // ---------------- 事件定义 ----------------
    GSAREL_CHANNEL("92pjo0"),       // GS渠道
    GSAREL_REGISTER_SUCCESS("iy6590"),  // GS渠道注册成功用户
    GSAREL_BETTING_SUCCESS("ez9enb"),  // GS渠道下注成功用户
    GSAREL_BETTING_MONEY_NEW("b4rmya"), // GS注册渠道用户投注额
    GSAREL_PAYMENT_INITIATE("9o3o1y"),  // GS渠道用户发起充值事件
    GSAREL_PAYMENT_SUCCESS("un4ttk"),  // GS渠道用户充值成功事件
    GSAREL_PAYMENT_MONEY_NEW("k57af9"), // GS注册渠道用户充值总额

    ;

    private final String value;

    AdjustEvent2(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Builds a new array on every call, listing all seven constants in declaration order, so a
     * caller can change its copy without affecting others.
     */
    public static final AdjustEvent2[] getAllEvents() {
        return new AdjustEvent2[]{
                GSAREL_CHANNEL, // GS渠道
                GSAREL_REGISTER_SUCCESS, // GS渠道注册成功用户
                GSAREL_BETTING_SUCCESS, // GS渠道下注成功用户
                GSAREL_BETTING_MONEY_NEW, // GS注册渠道用户投注额
                GSAREL_PAYMENT_INITIATE, // GS渠道用户发起充值事件
                GSAREL_PAYMENT_SUCCESS, // GS渠道用户充值成功事件
                GSAREL_PAYMENT_MONEY_NEW // GS注册渠道用户充值总额
        };
    }
}
