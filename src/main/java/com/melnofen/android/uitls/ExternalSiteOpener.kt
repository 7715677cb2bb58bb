/*
 * Opens Api.BANGCASINO_URL in an in-app web view titled "Lucky Star" through LinkNavigator.
 */
package com.melnofen.android.uitls

import android.app.Activity
import com.melnofen.android.api.Api
import app.navigation.LinkNavigator

object ExternalSiteOpener {
    fun openCasinoSite(activity: Activity) {
        LinkNavigator.openWebView(
            activity,
            false,
            "Lucky Star",
            Api.BANGCASINO_URL
        )
    }
}
