/*
 * Routes taps from home banners, top navigation menus and a print dialog to casino games, web
 * pages, activities, dialogs or a cash-bag flow. handleNavMenuClick and handleBanner pick one
 * branch through ordered string tests on sid, subject, targetUrl or newHomeType, so the first
 * match wins and reordering branches changes behaviour. Casino launches share one rule: the game
 * id is the text after the last comma, and the lobby URL carries the session auth key. Network
 * calls run in the activity's lifecycleScope, so they are cancelled when the activity is
 * destroyed.
 */
package com.melnofen.android.match.utils

import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.melnofen.android.MyApp
import com.melnofen.android.api.Api
import com.melnofen.android.api.bean.BannerData
import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.api.eventbus.EventBusAction
import com.melnofen.android.api.eventbus.EventBusUtils
import com.melnofen.android.api.retrofit.HomeApi
import com.melnofen.android.ui.activity.GiftsActivityNew
import com.melnofen.android.ui.activity.GlobalDialogActivity
import com.melnofen.android.ui.fragment.SportsActivity
import com.melnofen.android.uitls.BrowserLauncher
import com.melnofen.android.uitls.CommonUtils
import com.melnofen.android.uitls.ExternalSiteOpener
import com.melnofen.android.uitls.PrefStore
import com.melnofen.android.uitls.TimeRangeUtils
import com.melnofen.android.uitls.ToastUtils
import com.melnofen.android.uitls.UserSession
import com.melnofen.android.uitls.getString
import com.melnofen.android.uitls.log
import com.melnofen.android.webview.WebViewDialogFragment
import com.melnofen.android.widget.dialog.DownloadPdfDialog
import com.melnofen.androidgsavvggplay.R
import kotlinx.coroutines.launch
import app.links.DeepLinkRouter
import app.navigation.LinkNavigator
import org.json.JSONException
import org.json.JSONObject
import app.payment.dialog.ConfirmDepositDialog
import java.util.Locale

object NavMenuUtils {
    /**
     * Handles clicks on the print dialog: the close icon and first button dismiss it, the second
     * button builds and opens a download URL, and any other view id does nothing.
     */
    fun onPdfDialogClick(
        dialog: DownloadPdfDialog,
        activity: AppCompatActivity,
        view: View
    ) {
        if (view.id == R.id.iv_close_dialog || view.id == R.id.dialog_normal_first_btn_tv) {
            dialog.dismiss()
        } else if (view.id == R.id.dialog_normal_second_btn_tv) {
            val timeRangeJson = JSONObject()
            // TimeRangeUtils fills the JSON for the selected period, and any key may be absent, so
            // each one is read only if present; otherwise it keeps its empty or false default.
            TimeRangeUtils.setTimeRangeByType(timeRangeJson, dialog.periodIndex, 0)

            var beginTime = ""
            var endTime = ""
            var popular = false

            if (timeRangeJson.has("beginTime")) {
                beginTime = timeRangeJson.optString("beginTime")
            }

            if (timeRangeJson.has("endTime")) {
                endTime = timeRangeJson.optString("endTime")
            }

            if (timeRangeJson.has("popular")) {
                popular = timeRangeJson.optBoolean("popular")
            }

            // A missing sport or league id shows a toast and returns without dismissing, so the
            // dialog stays open for another try.
            if (CommonUtils.isBlank(dialog.sportId) || CommonUtils.isBlank(dialog.leagueBetradarId)) {
                ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.no_network_connection_please_try_again_later))
                return
            }

            val sb = StringBuilder()
                .append(Api.HOST)
                .append("/api/bet/print/download?")
                .append("app=android&version=2.02.01")
            sb.append("&sportId=${dialog.sportId}")
            sb.append("&sportCategoryId=${dialog.leagueBetradarId}")
            sb.append("&pageSize=${dialog.matchNum}")
            sb.append("&pageNo=1")
            sb.append("&producer=3")
            sb.append("&country=${UserSession.getCountryCode()}")
            // The popular flag wins over dates, and dates are sent only as a pair. For example,
            // popular false with beginTime set and endTime blank sends no time parameters at all.
            if (popular) {
                sb.append("&popular=$popular")
            } else if (!CommonUtils.isBlank(beginTime) && !CommonUtils.isBlank(endTime)) {
                sb.append("&beginTime=$beginTime")
                    .append("&endTime=$endTime")
            }
            BrowserLauncher.openUrl(activity, sb.toString())

            // The dialog is dismissed only after the browser launch is requested.
            dialog.dismiss()
        }
    }

    /**
     * Checks the banner in a fixed order. The first test is a case-insensitive substring, so a
     * subject like "Weekly Cash Bag" matches. Logged-in users get redPacket; others see the cached
     * cash-bag page or, if none is cached, an event asks another part of the app to show the
     * cash-bag dialog.
     */
    fun handleBanner(activity: AppCompatActivity, bannerData: BannerData) {
        if (bannerData.subject?.lowercase(Locale.ROOT)?.contains("cash bag") == true) {
            if (UserSession.isLoggedIn()) {
                redPacket(activity)
            } else {
                val cashBag = PrefStore.getString2("cashBag", "")
                if (!CommonUtils.isBlank(cashBag)) {
                    showWebViewDialog(
                        activity,
                        cashBag,
                        CommonUtils.parseUrlParams(cashBag)
                    )
                } else {
                    val message = Message()
                    message.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG
                    EventBusUtils.sendEvent(message)
                }
            }
        } else if (bannerData.subject?.equals(
                "Fantastic League Football",
                ignoreCase = true
            ) == true || bannerData.appTargetUrl?.contains("B-Virtuals") == true || bannerData.appTargetUrl?.contains(
                "b_virtuals"
            ) == true
        ) {
            // An empty id makes openDefaultGame choose the game by the user's country.
            openDefaultGame(activity, "")
        } else if (bannerData.subject?.equals("AviatorPlus", ignoreCase = true) == true) {
            openCasinoGame(activity, "1000625")
        } else if (bannerData.appTargetUrl?.lowercase(Locale.ROOT)?.contains("lotterydraw") == true || bannerData.subject?.lowercase(Locale.ROOT)?.contains("lucky refund") == true) {
            // TextUtils.isEmpty is true for null, so the non-null assertion below is reached only
            // with a real URL. Nothing opens unless the user is logged in.
            if (UserSession.checkLoggedIn(activity) && !TextUtils.isEmpty(bannerData.appTargetUrl)) {
                DeepLinkRouter.openWebWithTitle(activity, bannerData.appTargetUrl!!, bannerData.subject ?: "")
            }
        } else if (bannerData.subject?.equals(
                "thirdGame",
                ignoreCase = true
            ) == true || bannerData.subject?.equals("casinoGame", ignoreCase = true) == true
        ) {
            // These subjects use targetUrl, not appTargetUrl. isNewGame chooses between fetching a
            // game URL first (casinoGame2) and opening the lobby URL directly.
            bannerData.targetUrl?.let { targetUrl ->
                if (!targetUrl.isNullOrEmpty()) {
                    if (bannerData.isNewGame) {
                        casinoGame2(activity, targetUrl)
                    } else {
                        openCasinoGame(activity, targetUrl)
                    }
                }
            }
        } else if (bannerData.subject?.equals("currentGame", ignoreCase = true) == true) {
            bannerData.targetUrl?.let { targetUrl ->
                if (!targetUrl.isNullOrEmpty()) {
                    casinoGame2(activity, targetUrl)
                }
            }
        } else {
            // Fallback: the banner's app URL opens as a web page, with the subject as its title or
            // an empty title when the subject is null.
            DeepLinkRouter.openWebWithTitle(
                activity,
                bannerData.appTargetUrl,
                bannerData.subject ?: ""
            )
        }
    }

    /**
     * A null auth key returns before the login check runs. An empty key also opens nothing.
     */
    fun openCasinoBonus(activity: AppCompatActivity) {
        // 获取认证信息
        val auth = UserSession.getAuthKey() ?: return

        if (UserSession.checkLoggedIn(activity) && auth.isNotEmpty()) {
            val sb = StringBuilder()
                .append(Api.BANGCASINO_URL)
                .append("#/bonus?type=3&target=bonus&back=true")
                .append("&auth=$auth")   // 拼接参数

            DeepLinkRouter.openWebWithTitle(activity, sb.toString(), "Game Lobby")
        }
    }

    /**
     * Opens the casino lobby for a game id. For example, "sports,lobby,1000625" becomes gameId
     * 1000625, and a value without commas is used whole. A missing or empty auth key or a failed
     * login check opens nothing.
     */
    fun openCasinoGame(activity: AppCompatActivity, targetUrl: String) {
        // 获取认证信息
        val auth = UserSession.getAuthKey() ?: return

        if (UserSession.checkLoggedIn(activity) && auth.isNotEmpty()) {
            // 解析 gameUrl 并取最后一部分
            val parsedUrl = if (targetUrl.contains(",")) {
                targetUrl.split(",").last()
            } else {
                targetUrl
            }

            val sb = StringBuilder()
                .append(Api.BANGCASINO_URL)
                .append("#/home")
                .append("?gameId=$parsedUrl")
                .append("&auth=$auth")   // 拼接参数
                .append("&type=1")

            DeepLinkRouter.openWebWithTitle(activity, sb.toString(), "Game Lobby")
        }
    }

    /**
     * Uses the same comma parsing as openCasinoGame but asks the server for a playable URL before
     * opening it. Login is checked before launching and again inside the coroutine, because the
     * state may change before the coroutine runs.
     */
    fun casinoGame2(activity: AppCompatActivity, targetUrl: String) {
        // 1. 获取 auth
        val auth: String? = UserSession.getAuthKey()
        if (auth == null || !UserSession.checkLoggedIn(activity) || auth.isEmpty()) {
            return
        }

        // 2. 解析 gameUrl 并取最后一部分
        val parsedUrl = if (targetUrl.contains(",")) {
            targetUrl.split(",").last()
        } else {
            targetUrl
        }

        // 3. 启动协程
        activity.lifecycleScope.launch {
            // 再次检查登录状态
            if (!UserSession.checkLoggedIn(activity)) {
                return@launch
            }

            // 网络请求
            val gameUrl = getOneTouchGameUrl(parsedUrl)

            // An empty result means the response was not a JSON object or had no url, and nothing is opened.
            if (gameUrl.isNotEmpty()) {
                DeepLinkRouter.openWebWithTitle(activity, gameUrl, "Game Lobby")
            }
        }

    }

    /**
     * Sends a tracking event without waiting for it. The result is only logged, so a failure does
     * not affect navigation.
     */
    fun genActionRecord(activity: AppCompatActivity, sid: String, category: String) {
        activity.lifecycleScope.launch {
            val jsonObject = CommonUtils.buildTrackEvent(sid, category)
            val result = HomeApi.actionRecord(jsonObject)
            log("actionRecord:${result}")
        }
    }

    /**
     * Returns the game URL from the response's "url" field with extra query parameters, or "" when
     * the response is not a JSON object or the url is missing or empty. For example, a url ending
     * "play?g=1" becomes "play?g=1&isDemo=false&rd=0.42". The random rd value differs on every
     * call.
     */
    suspend fun getOneTouchGameUrl(gameId: String): String {
        val s = HomeApi.getOneTouchGameUrl(gameId)
        log("getOneTouchGameUrl:${s}")
        if (JSON.isValidObject(s)) {
            val jobj = JSON.parseObject(s)
            val url = jobj.getString("url")
            if (url.isNullOrEmpty()) return ""
            return url + "&isDemo=false" + "&rd=${Math.random()}"
        }
        return ""
    }

    /**
     * Does nothing when the activity is null or finishing. Width and height come from the page
     * URL's own query parameters, and a blank value is passed as "".
     */
    private fun showWebViewDialog(
        activity: AppCompatActivity?,
        url: String,
        urlParams: Map<String, String>
    ) {
        if (activity != null && !activity.isFinishing) {
            val width = urlParams["width"]
            val height = urlParams["height"]
            WebViewDialogFragment.newInstance(
                url,
                if (CommonUtils.isBlank(width)) "" else width,
                if (CommonUtils.isBlank(height)) "" else height
            ).show(activity.supportFragmentManager, "")
        }
    }

    /**
     * A non-empty gameId passes through unchanged. Otherwise the country code picks the id: "ng"
     * gives 6771, and any code not listed, including none, gives 6773.
     */
    fun openDefaultGame(activity: AppCompatActivity, gameId: String?) {
        // 未指定时按国家选择默认游戏 ID
        val id = if (gameId.isNullOrEmpty()) {
            when (UserSession.getCountryCode()) {
                "gh" -> "6776"
                "ng" -> "6771"
                "ug" -> "6774"
                else -> "6773"
            }
        } else {
            gameId
        }
        openCasinoGame(activity, id)
    }

    /**
     * The listener captures this same dialog instance, so onPdfDialogClick reads the period and
     * ids the user picked in it. The class name serves as the fragment tag.
     */
    fun showPrintDialog(activity: AppCompatActivity) {
        val dialog = DownloadPdfDialog.newInstance()
        dialog.setButtonListener { v ->
            onPdfDialogClick(dialog, activity, v)
        }
        dialog.show(activity.supportFragmentManager, DownloadPdfDialog::class.java.getName())
    }

    /**
     * The context is cast to AppCompatActivity, so passing any other Context throws
     * ClassCastException. Every click is recorded as "homeClickTop" before any branch runs.
     */
    fun handleNavMenuClick(
        context: Context,
        navMenu: CountryInfo.NavMenu,
        onPdHomeShow: () -> Unit
    ) {
        val sid = navMenu.sid
        val activity = context as AppCompatActivity
        genActionRecord(activity, sid, "homeClickTop")
        if (sid == "BYML") {

        } else if (navMenu.newHomeType == 2 || navMenu.newHomeType == 3) {
            navMenu.targetUrl?.let { targetUrl ->
                if (targetUrl.isNotEmpty()) {
                    if (navMenu.isNewGame) {
                        casinoGame2(activity, targetUrl)
                    } else {
                        NavMenuUtils.openCasinoGame(activity, targetUrl)
                    }
                }
            }
        } else if (navMenu.newHomeType == 5) {
            navMenu.targetUrl?.let { targetUrl ->
                if (targetUrl.isNotEmpty()) {
                    casinoGame2(activity, targetUrl)
                }
            }
        } else if (sid == "E-Football") {
            SportsActivity.launchWithSid(context, sid, "")
        } else if (sid == "FreeBet") {
            LinkNavigator.openWebPage(activity, "/activity/FreeBet.html")
        } else if (sid == "CrazySaturday") {
            // A non-blank targetUrl opens with the menu's own name and login flag; otherwise a
            // local lucky-wheel page opens.
            if (!CommonUtils.isBlank(navMenu.targetUrl)) {
                DeepLinkRouter.openWebWithCheck(
                    activity,
                    navMenu.targetUrl,
                    navMenu.name,
                    navMenu.isCheckLogin
                )
            } else {
                LinkNavigator.openWebPage(activity, "/activity/luckyWheel.html")
            }
        } else if (sid.equals("AviatorPlus", ignoreCase = true)) {
            openCasinoGame(activity, "1000625")
        } else if (navMenu.targetUrl.contains("promotions")) {
            DeepLinkRouter.openWebWithTitle(
                activity,
                "/promotions.html",
                getString(R.string.sport_menu_promotions)
            )
        } else if (navMenu.targetUrl.contains("gift")) {
            if (UserSession.checkLoggedIn(context)) {
                context.startActivity(Intent(context, GiftsActivityNew::class.java))
            }
        } else if (navMenu.targetUrl.lowercase(Locale.ROOT).contains("demoapp://pcode")) {
            if (UserSession.checkLoggedIn(context)) {
                val intent = Intent(context, GlobalDialogActivity::class.java)
                intent.putExtra("from", "DIALOG_FROM_PROMOCODE")
                context.startActivity(intent)
            }
        } else if (navMenu.targetUrl.lowercase(Locale.ROOT).contains("demoapp://print")) {
            showPrintDialog(activity)
        } else if (navMenu.targetUrl.lowercase(Locale.ROOT).contains("prediction")) {
            // The prediction screen is left to the caller through its callback.
            onPdHomeShow.invoke()
        } else if (navMenu.targetUrl.lowercase(Locale.ROOT).contains("results")) {
            DeepLinkRouter.openWebWithTitle(
                activity,
                "/resultSearch.html",
                "Results"
            )
        } else if (navMenu.targetUrl.contains("casino") || navMenu.targetUrl.contains("games")) {
            // These two tests are case-sensitive, unlike the three before them.
            ExternalSiteOpener.openCasinoSite(activity)
        } else if (sid.equals("Lucky Refund", ignoreCase = true)) {
            // Unlike the final fallback, this branch always requires login, whatever the menu's
            // isCheckLogin says.
            DeepLinkRouter.openWebWithCheck(activity, navMenu.targetUrl, navMenu.name, true)
        } else if (sid.equals("B-Virtuals", ignoreCase = true)) {
            openDefaultGame(activity, "")
        } else if (sid.startsWith("sr:sport")) {
            // Any sid beginning with "sr:sport" opens the sports screen with that sid.
            SportsActivity.launchWithSid(context, sid, "")
        } else {
            // Fallback: opens targetUrl with the menu's name, and the menu's own flag decides
            // whether login is checked.
            DeepLinkRouter.openWebWithCheck(
                activity,
                navMenu.targetUrl,
                navMenu.name,
                navMenu.isCheckLogin
            )
        }
    }

    /**
     * Fetches the cash-bag state. A null, empty or non-JSON response ends silently.
     */
    fun redPacket(activity: AppCompatActivity) {
        activity.lifecycleScope.launch {
            val response: String? = HomeApi.redPacket()

            if (response.isNullOrEmpty()){
                return@launch
            }

            val jsonObject = try {
                JSONObject(response)
            } catch (e: JSONException) {
                return@launch
            }
            // optInt gives 0 when "result" is missing, so such a response falls through to the
            // info branch.
            val result = jsonObject.optInt("result")
            val info = jsonObject.optString("info")
            if (result == 1) {

            } else if (result == 30004) {
                val cashBag = PrefStore.getString2("cashBag", "")
                if (!CommonUtils.isBlank(cashBag)) {
                    showWebViewDialog(
                        activity,
                        cashBag,
                        CommonUtils.parseUrlParams(cashBag)
                    )
                } else {
                    val message = Message()
                    message.what = EventBusAction.ACTION_SHOW_CASH_BAG_DIALOG
                    EventBusUtils.sendEvent(message)
                }
            } else if (!CommonUtils.isBlank(info)) {
                // The dialog needs a live activity. When the activity is finishing, the message is
                // shown as a toast instead.
                if (!activity.isFinishing) {
                    val confirmDepositDialog = ConfirmDepositDialog(activity)
                    confirmDepositDialog.setContentText(info)
                    confirmDepositDialog.show()
                } else {
                    ToastUtils.showToast(info)
                }
            }

        }
    }
}
