/*
 * Gathers the int codes that name app events, from login and balance changes to deposits,
 * withdrawals, predictions and tab switches, in one shared number space. Every value here is
 * distinct, running from 1 to 100 with gaps at 13, 28, 42, 57, 66, 67, 82 and 84, so each code
 * maps to one meaning only.
 */
package com.melnofen.android.api.eventbus;

public class EventBusAction {
    /**
     * Codes are bare ints with no enum behind them, so nothing stops two names sharing a value;
     * when adding one, pick a number above 100 or an unused gap.
     */
    public static final int ACTION_LOGIN = 1;
    public static final int ACTION_LOGIN_OUT = 2;
    public static final int ACTION_CHANGE_AREA = 3;
    public static final int ACTION_NEW_VERSION = 4;
    public static final int ACTION_KICK_OFF = 5;
    public static final int ACTION_MAIN_POSITION = 6;
    public static final int ACTION_SEND_SMS = 7;
    public static final int ACTION_BALANCE_CHANGE = 8;
    public static final int ACTION_UPDATE_DOWNLOAD_FAILURE = 9;
    public static final int ACTION_UPDATE_DOWNLOAD_FINSHED = 10;
    public static final int ACTION_SEND_USSD = 11;
    public static final int ACTION_PHONE_VERIFICATION = 12;
    /**
     * Jumps from 12 to 14; no constant here takes 13.
     */
    public static final int ACTION_REGISTER_SUCCESS = 14;

    public static final int ACTION_NG_RECHARGE_CANCEL = 15;
    public static final int ACTION_BIND_FACEBOOK = 16;
    public static final int ACTION_SHARE_NEW = 17;
    public static final int ACTION_WAGER_SUCCESS = 18;
    public static final int ACTION_NG_DEPOSITE_SUCCESS = 19;
    public static final int ACTION_SHOW_CASH_BAG_DIALOG = 20;
    public static final int ACTION_WITHDRAW_NG_OTP_VERIFY_SUCCESS = 21;
    public static final int ACTION_NG_WITHDRAW_SUCCESS = 22;


    /**
     * Names without the ACTION_ prefix, like this one and the others down to CHANGE_METHOD and
     * SHOW_DEPOSIT_FAILE_TIPS, still draw from the same sequence, so they must not reuse a value
     * found above or below.
     */
    public static final int WITHDRAW_KE_SELECT_MPESA = 23;
    public static final int WITHDRAW_KE_SELECT_AIRTEL = 24;
    public static final int MATCH_ACTIVE_FALSE = 25;
    public static final int NG_CHANGE_PAY_METHOD = 26;
    public static final int NG_CHANGE_PAY_METHOD_WITH_TIPS = 27;

    /**
     * 28 is skipped between 27 and 29.
     */
    public static final int ACTION_NOTIFY_DIALOG_ACTIVE = 29;
    public static final int ACTION_NOTIFY_CAPSULE_ACTIVE = 30;
    public static final int ACTION_NOTIFY_BUOY_ACTIVE = 31;
    public static final int ACTION_DEPOSIT_ISSUE_TOPS = 32;
    public static final int CHANGE_METHOD = 33;
    public static final int SHOW_DEPOSIT_FAILE_TIPS = 34;
    public static final int ACTION_LIVE_CHANGE = 35;
    public static final int ACTION_GIFT_MARKET = 36;
    public static final int ACTION_DEPOSITE_SUCCESS = 37;
    public static final int ACTION_REGIST_BET_LOG = 38;
    public static final int REGISTER_NEWER_DEPOSIT = 39;
    public static final int ACTION_ADMIN_GIFT = 40;
    public static final int ACTION_DEPOSIT_REGIST = 41;
    /**
     * 42 is skipped; the next code after 41 is 43.
     */
    public static final int ACTION_FIRST_DEPOSITE_SUCCESS = 43;

    /**
     * 44 and 45 open a run of GH-named codes that keeps counting up without a gap.
     */
    public static final int ACTION_GH_URL_TRANSACTIONS = 44;
    public static final int ACTION_GH_WITHDRAWAL_FEE_CHANGE_AMOUNT = 45;

    public static final int ACTION_GH_WITHDRAWAL_SUCCESS = 46;
    public static final int ACTION_BVN_VERIFICATION_SUCCESS = 47;
    public static final int ACTION_USERINFO_SUCCESS = 48;
    public static final int ACTION_MARKET_SIDEBAR_POSITION = 49;
    /**
     * Not final, unlike every other field here, so it is not a compile-time constant: it can't be
     * a switch case label, and an assignment anywhere changes it for all readers.
     */
    public static int ACTION_HOME_CHANGE_TAB = 50;
    public static final int ACTION_FREEBET_REGISTER = 51;
    public static final int ACTION_DEPOSIT_SUCCESS_DIALOG_DISMISS = 52;
    public static final int ACTION_MYBETS_NUM_CHANGE = 53;
    public static final int ACTION_CRAZY_NUM_ADD = 54;
    public static final int ACTION_WEB_JALVEDOR = 55;
    public static final int ACTION_CASH_OUT_SUCCESS = 56;

    /**
     * 57 is skipped after 56.
     */
    public static final int ACTION_PREDICTION_MORE_MATCHES = 58;
    public static final int ACTION_PREDICTION_SHARE_BET = 59;
    public static final int ACTION_PREDICTION_ACTIVITY_FINISH = 60;
    public static final int ACTION_PREDICTION_DETAILS_REFRESH = 61;
    public static final int ACTION_MAIL_CODE = 62;
    public static final int ACTION_PREDICTION_MORE_PREDICTIONS = 63;
    public static final int ACTION_PREDICTION_OPEN_BETS = 64;
    public static final int ACTION_COMMON_FREE_BETS = 65;
    /**
     * 66 and 67 are skipped between 65 and 68.
     */
    public static final int ACTION_REQ_TWO_COUPON_PUSH = 68;
    public static final int ACTION_KYC_REGISTER_SUCCESS = 69;

    public static final int ACTION_PREDICTION_TRANSPARENT_DIALOG_ACTIVITY_CLOSE = 70;
    public static final int ACTION_MESSAGE_NUM = 71;
    public static final int ACTION_REGISTER_SUCCESS_GET_USER_TOKEN_SUCCESS = 72;
    public static final int ACTION_PD_DETAIL_ACTIVITY_BET_SUCCESS = 73;
    public static final int ACTION_SHOW_OF_HIND_BALANCE = 74;
    public static final int ACTION_CREATE_A_PREDICTION_SUCCESS = 75;
    public static final int ACTION_PD_DETAILS_FOLLOWING = 76;
    public static final int ACTION_CHANGE_BONUS_TIP_SHOW_OR_HIDE = 77;
    public static final int ACTION_LANGUAGE = 78;
    public static final int ACTION_CHANGE_BONUS_BALANCE = 79;
    public static final int ACTION_CURRENT_PAGE_IS_CASINO = 80;
    public static final int ACTION_CHANGE_HOME_HOME = 81;
    /**
     * 82 is skipped between 81 and 83, and 84 between 83 and 85.
     */
    public static final int ACTION_CLICK_POPULAR_TYPE = 83;
    public static final int ACTION_PUSH_PAYMENT = 85;
    public static final int ACTION_NG_KYC_SUBMIT_SUCCESS = 86;
    public static final int ACTION_NG_BVN_SUBMIT_SUCCESS = 87;
    public static final int ACTION_PUSH_PROMOCODE = 88;
    public static final int ACTION_PUSH_WITHDRAW = 89;
    public static final int FLASHACTIVITY_WELCOMEACTIVITY_ONDESTROY = 90;
    public static final int REMOVE_OR_CLEAR_BET = 91;

    /**
     * These two carry an APP_ prefix but continue the same numbering at 92 and 93.
     */
    public static final int APP_ACTION_UPDATE_BALANCE = 92;
    public static final int APP_MATCH_FRAGMENT_REFRESH = 93;

    public static final int ACTION_KE_WITHDRAWAL_SUCCESS = 94;
    public static final int ACTION_DEPOSIT_SUCCESS_NG = 95;
    public static final int ACTION_DEPOSIT_SUCCESS_NG_PALM_PAY = 96;
    public static final int ACTION_COUPON_LIST_NONNULL = 97;
    public static final int ACTION_COUPON_HOME_TO_LIVE = 98;
    public static final int ACTION_SPORT_HISTORY = 99;
    /**
     * Highest code in use.
     */
    public static final int ACTION_FIRSTBET_REWARD = 100;

}
