/*
 * Keeps bonus state in local preferences through SpUtils: the new-bonus flags, the sport and
 * casino bonus balances, a gift activity stored as JSON, and the deposit bonus settings. Balances
 * are saved as strings and parsed back on read, and a missing or unparsable value reads as 0. The
 * deposit setting keys end with UserSession's country code, so each country keeps its own values.
 * Because each getter reads the country that is current when it is called, changing the country
 * between a set and a get reads a different entry.
 */
package com.melnofen.android.uitls;

import com.melnofen.android.api.GlobalData;
import com.melnofen.android.api.bean.GiftActivityBean;

public class BonusPrefs {


    public static Boolean isNewSportBonusExisted() {
        return SpUtils.getBoolean2("kNewBonusExistedForSport", false);
    }

    public static void setNewSportBonusExisted(Boolean isNew) {
        SpUtils.putBoolean("kNewBonusExistedForSport", isNew);
    }

    public static Boolean isNewCasinoBonusExisted() {
        return SpUtils.getBoolean2("kNewBonusExistedForCasino", false);
    }

    public static void setNewCasinoBonusExisted(Boolean isNew) {
        SpUtils.putBoolean("kNewBonusExistedForCasino", isNew);
    }

    /**
     * A missing key returns 0 at once, and a stored string that Double.parseDouble rejects is
     * logged and also gives 0, so callers can't tell an unset balance from a zero one.
     */
    public static double getCasinoBonusBalance() {
        String value = SpUtils.getString2("kBonusBalanceForCasino", null);
        if (null == value) {
            return 0.00d;
        } else {
            try {
                return Double.parseDouble(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0.00d;
        }
    }

    /**
     * String.valueOf stores the double's text form; for example 12.5 is saved as "12.5" and read
     * back as 12.5 by getCasinoBonusBalance.
     */
    public static void setCasinoBonusBalance(double value) {
        SpUtils.putString("kBonusBalanceForCasino", String.valueOf(value));
    }

    /**
     * Uses the same parse-and-fallback path as getCasinoBonusBalance, on the sport key.
     */
    public static double getSportBonusBalance() {
        String value = SpUtils.getString2("kBonusBalanceForSport", null);
        if (null == value) {
            return 0.00d;
        } else {
            try {
                return Double.parseDouble(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0.00d;
        }
    }

    public static void setSportBonusBalance(double value) {
        SpUtils.putString("kBonusBalanceForSport", String.valueOf(value));
    }


    public static GiftActivityBean getGiftActivity() {
        String value = SpUtils.getString2("kGiftActivityBean", "");
        return GiftActivityBean.parseJsonString(value);
    }

    /**
     * bean must be non-null because toJsonString is called on it, and the JSON text replaces any
     * activity stored before.
     */
    public static void setGiftActivity(GiftActivityBean bean) {
        String value = bean.toJsonString();
        SpUtils.putString("kGiftActivityBean", value);
    }

    public static void setSportBonusUpdateDate(String date) {
        SpUtils.putString("kSportBonusUpdateDate", date);
    }

    public static void setIsNewSportBonus(boolean isNewSportBanus) {
        SpUtils.putBoolean("kIsNewSportBanus", isNewSportBanus);
    }

    public static int getDepositBonusAddValue() {
        // Gives 200 when nothing has been stored under the current country's key.
        return SpUtils.getInt2("kDepositBonusAddValue" + UserSession.getCountryCode(), 200);
    }

    public static boolean isShowDepositBonusAdd() {
        return SpUtils.getBoolean2("kIsShowDepositBonusAdd" + UserSession.getCountryCode(), false);
    }

    public static void setDepositBonusAddValue(int value) {
        SpUtils.putInt("kDepositBonusAddValue" + UserSession.getCountryCode(), value);
    }

    public static void setShowDepositBonusAdd(boolean isShow) {
        SpUtils.putBoolean("kIsShowDepositBonusAdd" + UserSession.getCountryCode(), isShow);
    }

    public static int getDepositMaxBonusAddValue() {
        // -1 marks a value that was never set. Any stored value of zero or more is returned as it
        // is, so a stored 0 takes precedence over the fallbacks below.
        int result = SpUtils.getInt2("kDepositMaxBonusAddValue" + UserSession.getCountryCode(), -1);
        if (result >= 0) {
            return result;
        }
        if (UserSession.getCountryCode().equals("") || UserSession.getCountryCode().equals("")) {
            return 15000;
        }
        if (UserSession.getCountryCode().equals("")) {
            return 100000;
        }
        if (UserSession.getCountryCode().equals("")) {
            return 200;
        }
        if (UserSession.getCountryCode().equals("")) {
            return 500000;
        }
        return result;
    }

    public static void setDepositMaxBonusAddValue(int value) {
        SpUtils.putInt("kDepositMaxBonusAddValue" + UserSession.getCountryCode(), value);
    }

    public static int getDepositMinBonusAddValue() {
        // A stored value of zero or more is returned; otherwise the minimum comes from
        // GlobalData.getMinBalance for the current country code.
        int result = SpUtils.getInt2("kDepositMinBonusAddValue" + UserSession.getCountryCode(), -1);
        if (result >= 0) {
            return result;
        }
        return GlobalData.getMinBalance(UserSession.getCountryCode());
    }

    public static void setDepositMinBonusAddValue(int value) {
        SpUtils.putInt("kDepositMinBonusAddValue" + UserSession.getCountryCode(), value);
    }


}
