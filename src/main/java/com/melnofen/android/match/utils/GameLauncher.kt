package com.melnofen.android.match.utils

import androidx.appcompat.app.AppCompatActivity

/**
 * Opens a casino game from a link of the "for user" tab: new games through their one-touch game
 * URL, the others in the casino lobby.
 */
object GameLauncher {
    fun launchNewGame(activity: AppCompatActivity, targetUrl: String) {
        NavMenuUtils.casinoGame2(activity, targetUrl)
    }

    fun launchGame(activity: AppCompatActivity, targetUrl: String) {
        NavMenuUtils.openCasinoGame(activity, targetUrl)
    }
}
