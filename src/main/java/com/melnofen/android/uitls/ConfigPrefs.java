package com.melnofen.android.uitls;

/**
 * The names the home screens use for the settings BonusPrefs keeps: the deposit tip (status, rate,
 * min and max), the two bonus progress values and the two bonus-exists flags, under BonusPrefs' keys.
 */
public class ConfigPrefs extends BonusPrefs {

    public static void setTipStatus(boolean enabled) {
        setShowDepositBonusAdd(enabled);
    }

    public static void setTipEnabled(boolean enabled) {
        setTipStatus(enabled);
    }

    public static void setRate(int rate) {
        setDepositBonusAddValue(rate);
    }

    public static void setMinAmount(int min) {
        setDepositMinBonusAddValue(min);
    }

    public static void setMinValue(int min) {
        setMinAmount(min);
    }

    public static void setMaxAmount(int max) {
        setDepositMaxBonusAddValue(max);
    }

    public static void setMaxValue(int max) {
        setMaxAmount(max);
    }

    /**
     * Bonus progress "0" of the jalvedor bonus response.
     */
    public static double getBonusA() {
        return getSportBonusBalance();
    }

    public static void setBonusA(double value) {
        setSportBonusBalance(value);
    }

    /**
     * Bonus progress "1" of the jalvedor bonus response.
     */
    public static double getBonusB() {
        return getCasinoBonusBalance();
    }

    public static void setBonusB(double value) {
        setCasinoBonusBalance(value);
    }

    /**
     * The bonus of type 0.
     */
    public static boolean isFirstBonusExist() {
        return isNewSportBonusExisted();
    }

    public static void setFirstBonusExist(boolean exist) {
        setNewSportBonusExisted(exist);
    }

    /**
     * The bonus of any other type.
     */
    public static boolean isSecondBonusExist() {
        return isNewCasinoBonusExisted();
    }

    public static void setSecondBonusExist(boolean exist) {
        setNewCasinoBonusExisted(exist);
    }
}
