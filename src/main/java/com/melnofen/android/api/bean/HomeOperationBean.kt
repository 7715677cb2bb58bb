/*
 * Home operation entry whose fields are all nullable strings defaulting to empty, so any may be
 * omitted.
 */
package com.melnofen.android.api.bean

data class HomeOperationBean(
    val icon : String?="",
    val mainTitle : String?="",
    val sportId : String?="",
    val sportName : String?="",
    val subTitle : String?="",
    val time : String?="",
    val categoryIds : String?="",
    val tournamentId : String?=""
)
