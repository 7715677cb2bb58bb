/*
 * Holds feature switches as strings, and each is-method reports a switch as on only when its value
 * is exactly "1".
 */
package com.melnofen.android.api.bean

/**
 * 上效果、上球队、上串
 */
data class SwitchBean (val africaCupSwitch: String? = "",
                       val christmasSwitch: String? = "",
                       val jackPotShowHomeSwitch: String? = "",
                       val points: String? = "",
                       val sportsGifts: String? = "",
                       val topMatches: String? = "",
                       val topRecommend: String? = "",
                       val topSpecialBets: String? = "",
                       val worldCupSwitch: String? = "", val euroCupSwitch: String?  = "") {

    /**
     * Putting the literal first makes a null or empty field compare as false instead of failing,
     * so any value other than "1" reads as off.
     */
    fun isEuroCupSwitch(): Boolean  = "1" == euroCupSwitch

    fun isJackPotShowHomeSwitch(): Boolean  = "1" == jackPotShowHomeSwitch

    /**
     * 上效果
     */
    fun isTopMatch(): Boolean = "1" == topMatches

    /**
     * 上球队
     */
    fun isTopRecommend(): Boolean = "1" == topRecommend

    /**
     * 上串
     */
    fun isTopSpecialBets(): Boolean = "1" == topSpecialBets

    /**
     * 是否含有开关
     */
    fun isSwtch(): Boolean {
        // Only these three switches count, so the result is true if at least one of them is "1".
        return isTopMatch() || isTopRecommend() || isTopSpecialBets()
    }
}
