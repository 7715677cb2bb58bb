/*
 * Wraps a success callback in a function object; invoking that object passes the group list
 * straight to the callback.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.Group

/**
 * run only returns the new wrapper, and no request is made here.
 */
fun listEuroCupMatch(
    success: (ArrayList<Group>) -> Unit
): (ArrayList<Group>) -> Unit = run {
    ListEuroCupMatchCallback(
        success
    )
}

private class ListEuroCupMatchCallback(
    private val success: (ArrayList<Group>) -> Unit
) : (ArrayList<Group>) -> Unit {

    override fun invoke(data: ArrayList<Group>) {
        success(data)
    }
}
