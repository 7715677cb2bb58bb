/*
 * Top-level helpers for unit conversion, view styling, status bars, resources and logging, mostly
 * reading from MyApp.globalApp so callers need no Context. The extensions at the end forward to
 * these functions, and @JvmName keeps their JVM names distinct for Java callers.
 */
@file:JvmName("UiUtilsKt")

package com.melnofen.android.uitls

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import locale.LocaleContextWrapper
import com.melnofen.android.MyApp
import kotlinx.coroutines.launch
import app.notification2.Logger

fun dpToPx(dp: Int): Int {
    // Adding 0.5 before truncating rounds to the nearest pixel, so 10 dp at density 2.75 gives
    // 27.5 + 0.5, which is 28 px.
    return (dp * MyApp.globalApp.resources.displayMetrics.density + 0.5f).toInt()
}


fun pxToDp(px: Int): Int {
    // Same rounding in reverse: 28 px at density 2.75 is about 10.18, and adding 0.5 truncates to
    // 10 dp.
    return (px / MyApp.globalApp.resources.displayMetrics.density + 0.5f).toInt()
}

fun pxSP2(px: Int): Int {
    // Scales by scaledDensity, which follows the user's font size, so the argument acts as sp;
    // Int.spToPx calls this.
    return (px * MyApp.globalApp.resources.displayMetrics.scaledDensity + 0.5f).toInt()
}

fun clipToRoundedOutline(view: View?, cornerRadiusDp: Int) {
    view?.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // The size is read each time the outline is requested, so the rounded corners follow
            // later resizes.
            outline?.setRoundRect(
                0,
                0,
                view?.width ?: 0,
                view?.height ?: 0,
                dpToPx(cornerRadiusDp).toFloat()
            )
        }
    }
    view?.clipToOutline = true
}

/**
 * One-argument setTextSize takes sp; language type 1 picks thTextSize, any other type picks
 * enTextSize.
 */
fun TextView.setLocalizedTextSize(enTextSize: Int, thTextSize: Int) {
    setTextSize(
        (if (LocaleContextWrapper.getInstance().getLanguageType() == 1)
            thTextSize
        else
            enTextSize).toFloat()
    )
}
fun <T> kotlinx.coroutines.flow.Flow<T>.launchCollect(owner: LifecycleOwner, block: (T) -> Unit) {
    // Collection stops when the owner is destroyed but keeps running while it is only stopped.
    owner.lifecycleScope.launch {
        collect { block(it) }    }
}
fun setLightStatusBars(activity: AppCompatActivity, isDarkBackground: Boolean) {
    // The !! throws if the content view is not found.
    WindowCompat.getInsetsController(activity.window, activity.findViewById<View>(android.R.id.content)!!)?.apply {
        isAppearanceLightStatusBars = !isDarkBackground
    }
}

fun setStatusBarColor2(activity: AppCompatActivity, colorRes: Int) {
    activity.window.statusBarColor = getColor(colorRes)
}
fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels


fun showToast(resId: Int) {
    ToastUtils.showToastRes(resId)
}

fun getDrawable(@DrawableRes drawable:Int) : Drawable? {
    return ContextCompat.getDrawable(MyApp.globalApp,drawable)
}

fun getColor(@ColorRes colorRes:Int) : Int {
    return ContextCompat.getColor(MyApp.globalApp,colorRes)
}

fun getColorStateList(@ColorRes colorRes:Int) : ColorStateList? {
    return ContextCompat.getColorStateList(MyApp.globalApp,colorRes)
}

fun log(msg:String) {
    Logger.logDefault(msg)
}

@JvmName("logString")
fun String.log() = log(this)

fun getString(@StringRes stringRes:Int) : String {
    return MyApp.globalApp.getString(stringRes)
}

@get:JvmName("intString")
val Int.string: String get() = getString(this)

@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

fun Int.spToPx(): Int = pxSP2(this)

@JvmName("intGetColor")
fun Int.getColor(): Int = getColor(this)

@JvmName("viewClipToRoundedOutline")
fun View.clipToRoundedOutline(cornerRadiusDp: Int) = clipToRoundedOutline(this, cornerRadiusDp)
