/*
 * Turns a no-argument action into a two-string callback that ignores both arguments.
 */
package com.melnofen.android.api.retrofit

class EuroCupErrorCallback(private val error: () -> Unit) : (String, String?) -> Unit {
    override fun invoke(p1: String, p2: String?) {
        error.invoke()
    }
}
