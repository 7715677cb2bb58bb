/*
 * Sets up the Adjust SDK, sends each analytics event to Adjust, EventTracker and the Facebook app
 * events logger, and reports the install attribution to the server once. initAdjust must run
 * first. It configures Adjust only for the special package, seeds gaidFlow from the stored ad id
 * and asks for a fresh Google ad id. Attribution reaches attributionFlow either from the Adjust
 * callback or from a delayed poll in webviewLog. It is then combined with gaidFlow, so
 * postAttribution only gets it once an ad id exists. The stored "adjustAttribution" flag stops
 * further uploads after one succeeds.
 */
package com.melnofen.android.adjust

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustEventFailure
import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.LogLevel
import com.melnofen.android.MyApp
import com.melnofen.android.api.retrofit.HomeApi
import com.melnofen.android.uitls.RegionMenuUtils
import com.melnofen.android.uitls.SpUtils
import com.melnofen.android.uitls.UserSession
import com.melnofen.android.uitls.getString
import com.melnofen.androidgsavvggplay.R
import com.facebook.appevents.AppEventsLogger
import com.google.gson.GsonBuilder
import app.notification2.Logger.logDefault
import app.sport.SportConfig
import app.tracking.EventTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

object AdjustEventUtils {
    /**
     * Set only by setChannel, so it stays "" after a restart even if a channel is already stored
     * in SpUtils.
     */
    var channelName = ""
        private set
    /**
     * "" means no Google ad id is known yet.
     */
    val gaidFlow = MutableStateFlow("")
    val attributionFlow = MutableStateFlow<AdjustAttribution?>(null)
    // The attribution is only passed on once a Google ad id is known
    private val adjustCombine: Flow<AdjustAttribution?> = combine(gaidFlow, attributionFlow) { gaid, attribution ->
        logDefault("adjustAttribution:f1:$gaid")
        // combine emits as soon as both StateFlows hold values, which is immediately, and emits
        // again on every change to either one.
        logDefault("adjustAttribution:f2:$attribution")
        // The null emitted while no ad id is known is skipped by postAttribution.
        if (gaid.isEmpty()) null
        else attribution
    }

    private fun onAttributionChanged(adjustAttribution: AdjustAttribution?) {
        logDefault("adjustAttribution:$adjustAttribution")
        adjustAttribution?.let {

            // An empty or null network leaves the channel untouched; setChannel filters further.
            if (!adjustAttribution.network.isNullOrEmpty()) {
                setChannel(adjustAttribution.network)
            }
            // Once an upload has succeeded, new attributions are no longer pushed into the flow.
            if (!SpUtils.getBoolean("adjustAttribution", false)) {
                attributionFlow.value = adjustAttribution
            }
        }
    }

    private fun onEventSuccess(adjustEventSuccess: AdjustEventSuccess) {
        logDefault("adjustEventSuccess:${adjustEventSuccess.jsonResponse}")
    }

    private fun onEventFailure(adjustEventFailure: AdjustEventFailure) {
        logDefault("adjustEventFailure:${adjustEventFailure.jsonResponse}")
        logDefault("adjustEventFailure:${adjustEventFailure.message}")
    }

    private fun onGoogleAdIdReceived(adid: String?) {
        // A null id is stored as given but becomes "" in the flow, which keeps the combined flow
        // emitting null.
        SpUtils.putString("gaid",adid)
        gaidFlow.value = adid ?: ""
        logDefault("adjustGoogleAdId:$adid")
    }

    fun buildEventParams(params: Map<String, Any?>? = null): Map<String, Any?> {
        // A fresh map is built on each call, so the caller's params map is never modified.
        val map = HashMap<String, Any?>()
        // Caller params go in first, so "user_id" overwrites a same-named caller key.
        // "user_id" is "" when no user is logged in.
        if(!params.isNullOrEmpty()) map.putAll(params)

        val userId = UserSession.getUserInfo()?.userId ?: ""
        map["user_id"] = userId

        return map
    }

    fun initAdjust() {
        // Only the special package configures Adjust, using sandbox environment and debug logging
        // when SportConfig.enabled. The ad id below is fetched in every build.
        if (RegionMenuUtils.isSpecialPackage()){
            val config = AdjustConfig(
                MyApp.globalApp,
                "YOUR_ADJUST_APP_TOKEN",
                if (SportConfig.enabled) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
            )
            config.setLogLevel(if (SportConfig.enabled) LogLevel.DEBUG else LogLevel.SUPRESS)
            config.setNeedsCost(true)
            Adjust.addSessionPartnerParameter("fb_app_id", getString(R.string.facebook_app_id))
            config.setOnAttributionChangedListener { onAttributionChanged(it) }
            config.setOnEventTrackingSucceededListener { onEventSuccess(it) }
            config.setOnEventTrackingFailedListener { onEventFailure(it) }
            Adjust.onCreate(config)
        }
        // The id stored on an earlier run is loaded before the asynchronous fetch, so attribution
        // can pass the combine without waiting for the new id.
        val gaid = SpUtils.getString("gaid","")
        gaidFlow.value = gaid

        Adjust.getGoogleAdId(MyApp.globalApp) { adId ->
            onGoogleAdIdReceived(adId)
        }
    }

    fun logEvent(event: AdjustEvent2) {
        logEventWithParams(event, null)
    }

    fun logEventWithParams(event: AdjustEvent2, params: Map<String, Any?>?) {
        // For other packages nothing reaches any of the three trackers.
        if (!RegionMenuUtils.isSpecialPackage()){
            return
        }
        val map = buildEventParams(params)
        logDefault("adjustlogEvent:${event.name}, ${event.value}, $map")
        val adjustEvent = AdjustEvent(event.value)
        val bundle = Bundle()
        for ((key, value) in map) {
            // Null values and values whose text is empty are dropped; for example, user_id "" for
            // a logged-out user is not sent. All other values are sent as their toString text.
            if (value != null && !value.toString().isNullOrEmpty()) {
                bundle.putString(key, value.toString())
                adjustEvent.addCallbackParameter(key, value.toString())
                adjustEvent.addPartnerParameter(key, value.toString())
            }
        }
        EventTracker.logEventWithBundle(event.name,bundle)
         Adjust.trackEvent(adjustEvent)
        val facebookLogger = AppEventsLogger.newLogger(MyApp.globalApp)
        facebookLogger.logEvent(event.name,bundle)
    }

    /**
     * Sends only user_id as a parameter, plus the revenue in EventTracker's currency code to each
     * tracker.
     */
    fun logRevenueEvent(event: AdjustEvent2, revenue: Double) {
        if (!RegionMenuUtils.isSpecialPackage()){
            return
        }
        val map = buildEventParams()
        val adjustEvent = AdjustEvent(event.value)
        val bundle = Bundle()
        for ((key, value) in map) {
            if (value != null && !value.toString().isNullOrEmpty()) {
                bundle.putString(key, value.toString())
                adjustEvent.addCallbackParameter(key, value.toString())
                adjustEvent.addPartnerParameter(key, value.toString())
            }
        }
        adjustEvent.setRevenue(revenue, EventTracker.getCurrencyCode())
         Adjust.trackEvent(adjustEvent)
        EventTracker.logRevenue(event.name, revenue)
        val facebookLogger = AppEventsLogger.newLogger(MyApp.globalApp)
        // fb_currency is added after the loop, so Adjust gets no such parameter; only the Facebook
        // bundle carries it.
        bundle.putString("fb_currency",EventTracker.getCurrencyCode())
        facebookLogger.logEvent(event.name,revenue,bundle)
    }

    fun setChannel(cha: String) {
        // An empty channel is ignored.
        if (cha.isEmpty()) return
        val currentName = SpUtils.getString("DynamicChannelNameString","")
        logDefault("adjustChannel1:$cha")
        if (RegionMenuUtils.isSpecialPackage()) {
            // A channel is written only when none is stored or the stored value equals
            // "GSARELorganic" ignoring case. After a non-organic channel is stored, later calls
            // change nothing. The stored value gets the "GSAREL" prefix, while channelName keeps
            // the raw network.
            if (currentName.isEmpty() || "GSARELorganic".equals(currentName, true)) {
                channelName = cha
                SpUtils.putString("DynamicChannelNameString", "GSAREL$cha")
                logDefault("adjustChannel2:$cha")
                logEventWithParams(AdjustEvent2.GSAREL_CHANNEL, mapOf("channel" to channelName))
            }
        }
    }

    fun webviewLog(activity: AppCompatActivity) {
        // The collector lives as long as the activity's lifecycle scope and uploads whenever the
        // combined flow emits.
        activity.lifecycleScope.launch {
            adjustCombine.collect { result ->
               postAttribution(result)
            }
        }
        activity.lifecycleScope.launch {
            // After 10 seconds (1000 * 10 ms), if nothing has been uploaded yet, the attribution
            // Adjust already holds is pushed into the flow, so it reaches the server even if the
            // callback never fired. A null result is ignored.
            delay(1000 * 10)
            if (!SpUtils.getBoolean("adjustAttribution", false)) {
                val attribution = Adjust.getAttribution()
                attribution?.let {
                    attributionFlow.value = it
                }
            }
        }
    }

    private suspend fun postAttribution(attribution: AdjustAttribution?) {
        attribution ?: return
        // Checked again because the collector can still receive emissions after an earlier upload
        // has succeeded.
        if (SpUtils.getBoolean("adjustAttribution", false)) return
        // serializeSpecialFloatingPointValues lets Gson write NaN or Infinity doubles instead of
        // throwing.
        val json = GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(attribution)
        logDefault("adjustAttribution:f3:$json")
        val data = gaidFlow.value
        val success = HomeApi.webviewLog(data, json)
        // The flag is set only on success; after a failure it stays unset, so the next emission of
        // the combined flow tries again.
        if (success) SpUtils.putBoolean("adjustAttribution", true)
    }
}
