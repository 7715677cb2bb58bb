/*
 * Holds app-wide constants: server result codes, SMS request types, preference keys, screen and
 * page tags, country codes, and per-country phone and USSD numbers. A few static helpers pick
 * per-country values by comparing a country code, ignoring case, against "ke", "gh", "tz", "ng"
 * and "ug", and each falls back to a default when nothing matches. The update-dialog time is kept
 * in shared preferences through SpUtils under SP_MAIN_SHOW_UPDATE_DIALOG_TIME.
 */
package com.melnofen.android.api;

import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.UserSession;

public class GlobalData {

    public static final int code_length = 6;

    public static final int code_new_length = 4;

    /**
     * 3,600,000 ms is one hour, so the interval is 86,400,000 ms, one day; the product fits in an
     * int before it is widened to long.
     */
    public static final long mainShowUpdateTimeInterval = 3600000*24 ;

    public static final String SP_IS_FLASH = "is_flash";

    public static final String SP_MAIN_SHOW_UPDATE_DIALOG_TIME = "sp_main_show_update_dialog_time";

    public static final String SP_MAIN_SHOW_FREEBET_DIALOG_TIME = "sp_main_show_freebet_dialog_time";

    public static final String SP_MAIN_SHOW_FREEBET_DIALOG_CYCLE = "sp_main_show_freebet_dialog_cycle";

    /**
     * 服务器登陆密码公钥
     */
    public static final String PASSWORD_KEY = "E6WvGQHbHIbi9hTUp5i";

    public static final int platform = 7;

    /**
     * Math.pow gives 10 to the 12th, 1,000,000,000,000, as a double, and the cast turns it into a
     * long.
     */
    public static final long CURRENT_TIME_MILL = (long) Math.pow(10, 12);//当前毫秒数转成 时间戳的乘数

    public static final int BOOKING_CODE_LOSE_EFFICACY = 1201;    //  预约码失效
    //请求重置密码首次失败：用户不存在
    public static final int CHECK_USER_FAILURE_FOR_NOT_EXITS = 1;
    //登陆密码错误
    public static final int LOGIN_PWD_FAILURE = 1001;
    //账号尚未注册，请先注册
    public static final int LOGIN_NOT_REGISTER = 1005;
    //非法token
    public static final int ILLEGAL_TOKEN = 1007;
    //忙时提示，等待片刻
    public static final int SEND_VERIFICATION_CODE_FOR_WAIT_A_MOMENT = 1008;
    //短信次数超限
    public static final int SEND_VERIFICATION_CODE_LIMIT = 1015;

    public static final int CHECK_USER_SUCCESS_CODE = 0;

    //用户登录验证码错误
    public static final int COMPLETE_VERIFICATION_CODE_FAILURE = 1004;

    /*发送短信界面，发送code类型*/
    //忘记密码
    public static final int SEND_SMS_FROM_FIND_PWD = 1;

    //注册
    public static final int SEND_SMS_FROM_REG = 2;

    //绑定手机号
    public static final int SEND_SMS_FROM_BIND = 3;

    //FaceBook 尚未绑定手机号
    public static final int FACEBOOK_NOT_BIND_PHONE = 0;
    //FaceBook 已经绑定手机号
    public static final int FACEBOOK_IS_BIND_PHONE = 1;

    //FaceBook 登录  检查是否可以绑定
    public static final int CHECK_PHONE_CAN_BIND_FACEBOOK = 1;

    /**
     * This field is not final, so other code can reassign it at runtime, unlike the constants
     * around it.
     */
    public static String PHONE_VERIFICATION_MOBILE = "0700000001";//手机认证使用 接收短信的手机号
    public static String SP_FIRST_ENTER_APP = "sp_first_enter_app";

    /* 启动页不同类型 */
    public static final String ACTIVITY_TYPE_FOR_SPLASHSCREEN = "splashScreen";
    public static final String ACTIVITY_TYPE_FOR_NEW_USER_INDEX = "newUserIndex";
    public static final String ACTIVITY_TYPE_FOR_INDEX = "index";
    public static final String ACTIVITY_TYPE_FOR_REGISTRATION = "registration";

    public static final String ACTIVITY_TYPE_FOR_RETAIN = "retain";
    public static final String ACTIVITY_TYPE_FOR_NEW_USER_TIPS = "newUserTips";
    public static final String ACTIVITY_TYPE_FOR_TIPS = "tips";
    public static final String EURO_CUP_SWITCH = "euro_cup_switch";

    public static final String WORLD_CUP_SWITCH = "worldCupSwitch";//世界杯

    public static final String DURING_AFRICA_CUP_SWITCH = "africaCupSwitch";//非洲杯
    public static final String DURING_CHRISTMAS_ACTIVITIES = "DuringChristmasActivities";//正在进行圣诞节活动
    public static final String POINTS_SWITCH = "POINTS_SWITCH";//积分商城开关
    public static final String QUICK_BET_DEPOSIT_TIME = "quickBetDepositTime";
    /**
     * This is a mutable static shared across the app, and it is null until some code assigns it.
     */
    public static BannerData retainInfo;

    /* 我的页面 条目 tag */
    public static final String TAG_ME_CUSTOMER_GHANA = "me_customer_ghana";
    public static final String TAG_ME_CUSTOMER_KENYA = "me_customer_kenya";
    public static final String TAG_ME_CUSTOMER_TZ = "me_customer_kenya";
    public static final String TAG_ME_CUSTOMER_UGANDA = "me_customer_uganda";
    public static final String TAG_ME_HEADER_USER = "me_user";
    public static final String TAG_ME_LOGIN_OUT = "me_login_out";
    public static final String TAG_ME_MENU = "me_menu";
    public static final String TAG_ME_PLACEHOLDER = "me_placeholder";
    public static final String TYPE_CUSTOMER_SERVICE_NG = "me_customer_ng";



    /* 哪个国家 */
    public static final String KE = "ke";
    public static final String GH = "gh";
    public static final String NG = "ng";
    public static final String UG = "ug";
    public static final String TZ = "tz";

    /*超時紅包記錄 優惠卷 - 状态， 1 有效，2已使用/过期无效 */
    public static final String TYPE_COUPON_VALID = "1";
    /**
     * Coupon states are strings, so compare them with equals against the status text, not as
     * numbers.
     */
    public static final String TYPE_COUPON_USED = "2";

    /*M-PESA 支付參數定義*/
    public static final String M_PESA_PALYBILL_MOBILE        =  "999880";    //   M-Pesa payBill  pays
    public static final String KE_UPLING_MOBILE_REG          =  "254700000001";//mobile
    public static final String KE_UPLING_SMS_REG             =  "0700000002";   //  uplink sms


    /*NIGERIA   支付參數定義*/
    public static final String NG_UPLING_MOBILE_REG          =  "23400000003";   //mobile
    public static final String NG_UPLINK_SMS_REG             =  "09000000004";   //  uplink sms


    /*TANZANIA   支付參數定義*/
    public static final String TZ_UPLINK_SMS_REG             =  "0700000002";   //  uplink sms

    //AIRTEL OR MTN method send sms for registration
    public static final String UG_MTN_UPLING_SMS_REG         =  "0700000005";
    public static final String UG_AIRTEL_UPLING_SMS_REG      =  "0700000006";


    public static final String KE_SEND_USSD_REG = "*852*100#";    //ussd注册号码
    public static final String NG_SEND_USSD_REG = "*347*89#";     //ussd注册号码


    public static final String KE_NEW_USSD = "*852*77#";     //新的 ussd注册号码
    public static final String NG_NEW_USSD = "*347*88#";     //新的 ussd注册号码

    /**
     * This field is not final and can be reassigned at runtime.
     */
    public static String USSD_PHONE = "*167*81#";

    /*根据不同 国家，获取 cash out 值*/
    public static int getCashOut(){
        // Reads the session country on each call. "TZ" matches "tz" ignoring case and gives 200,
        // while an unknown or null code keeps the default of 1, since equalsIgnoreCase returns
        // false for null.
        String topic = UserSession.getCountryCode();
        int cashOut = 1;
        if ("ke".equalsIgnoreCase(topic)) {
            cashOut = 10;
        } else if ("gh".equalsIgnoreCase(topic)) {
            cashOut = 1;
        } else if ("tz".equalsIgnoreCase(topic)) {
            cashOut = 200;
        } else if ("ng".equalsIgnoreCase(topic)) {
            cashOut = 10;
        } else if ("ug".equalsIgnoreCase(topic)) {
            cashOut = 10;
        }
        return  cashOut;
    }

    /**
     * Passes 0 as the default for when no time has been stored under this key yet.
     */
    public static long getMainShowUpDateDialogTime(){
        return  SpUtils.getLong2(SP_MAIN_SHOW_UPDATE_DIALOG_TIME,0);
    }

    /**
     * Writes under the same key that getMainShowUpDateDialogTime reads.
     */
    public static void setMainShowUpDateDialogTime(Long time){
        SpUtils.putLong(SP_MAIN_SHOW_UPDATE_DIALOG_TIME,time);
    }

    /*根据不同 国家，获取 最小余额*/
    public static int getMinBalance(String topic){
        // The default of 500 covers any code not listed, including "ug", which has no branch here;
        // for example "ke" gives 20.
        int minBalance = 500;
        if ("ke".equalsIgnoreCase(topic)) {
            minBalance = 20;
        } else if ("gh".equalsIgnoreCase(topic)) {
            minBalance = 1;
        } else if ("tz".equalsIgnoreCase(topic)) {
            minBalance = 10;
        } else if ("ng".equalsIgnoreCase(topic)) {
            minBalance = 50;
        }
        return minBalance;
    }
    /*根据不同 国家，获取 货币名称*/
    public static String getNationalName(String topic){
        // Falls back to "KSH" for unknown or null codes, the same value that "ke" returns.
        String minBalance = "KSH";
        if ("ke".equalsIgnoreCase(topic)) {
            minBalance = "KSH";
        } else if ("gh".equalsIgnoreCase(topic)) {
            minBalance = "GHS";
        } else if ("tz".equalsIgnoreCase(topic)) {
            minBalance = "TZS";
        } else if ("ng".equalsIgnoreCase(topic)) {
            minBalance = "NGN";
        } else if ("ug".equalsIgnoreCase(topic)) {
            minBalance = "USH";
        }
        return minBalance;
    }
    /*根据不同 国家，获取 国际电话区号*/
    public static String getNationalPhone(String topic){
        // Falls back to "254", the same value returned for "ke" and held in AREA_CODE_FOR_KENYA.
        String minBalance = "254";
        if ("ke".equalsIgnoreCase(topic)) {
            minBalance = "254";
        } else if ("gh".equalsIgnoreCase(topic)) {
            minBalance = "233";
        } else if ("tz".equalsIgnoreCase(topic)) {
            minBalance = "255";
        } else if ("ng".equalsIgnoreCase(topic)) {
            minBalance = "234";
        } else if ("ug".equalsIgnoreCase(topic)) {
            minBalance = "256";
        }
        return minBalance;
    }


    public static final String GH_VERIFY_DIALOG_DETAIN = "0200000007";   //加纳-  手机验证充值电话订单

    /**
     * 电话最短 位数
     * */
    public static int phoneLine = CountryUtil.getRegisterMobileDigits();

    /**
     * 电话最短 的开头  位数
     * */
    public static int phoneTitleNum = CountryUtil.getRegisterMobileBeginDigits();

    /**
     * These repeat the values that getNationalPhone returns for "ke" and "ug".
     */
    public static final String AREA_CODE_FOR_KENYA = "254";
    public static final String AREA_CODE_FOR_UGANDA = "256";
}
