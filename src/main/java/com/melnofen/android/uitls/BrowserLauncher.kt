/*
 * Builds a view intent for a URL and starts it from the given context.
 */
package com.melnofen.android.uitls

import android.content.Context
import android.content.Intent
import android.net.Uri

object BrowserLauncher {
    /**
     * 使用系统浏览器打开链接，newTask 为 true 时以新任务启动。
     */
    fun openUrl(context: Context, url: String, newTask: Boolean = true) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (newTask) {
            // Starting an activity from a non-activity context, such as the application context,
            // requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
