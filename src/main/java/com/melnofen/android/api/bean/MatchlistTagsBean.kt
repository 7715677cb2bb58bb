/*
 * Holds one match-list tag from a response, with nullable fields defaulting to empty text or zero.
 */
package com.melnofen.android.api.bean

data class MatchlistTagsBean(
    val color: String?="",
    val country: String?="",
    val redirectUrl: String?="",
    val sort: Int? = 0,
    val sportId: String?="",
    val tournamentId: String? = "",
    val tagName: String?="",
    val tagType: Int? = 0,
    val visible: Int?=0,
    val count: Int = 0,

){
}
