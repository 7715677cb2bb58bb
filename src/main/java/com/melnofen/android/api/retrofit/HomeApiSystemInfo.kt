/*
 * Returns betService's raw nullable String reply, with no Response envelope or parsing.
 */
package com.melnofen.android.api.retrofit

suspend fun systemInfo(): String? {
    return HomeApi.betService.systemInfo()
}
