/*
 * Returns a new MatchListData built from "home_sports" on each call.
 */
package com.melnofen.android.zzw.home.viewmodel

import com.melnofen.android.home.data.MatchListData

object SportsDataFactory : () -> MatchListData {
    override fun invoke(): MatchListData = MatchListData("home_sports")
}
