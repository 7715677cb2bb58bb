/*
 * Shows a web page in a bottom sheet three quarters as tall as the activity's window. A loading
 * overlay stays up until the page reports full progress, finishes or fails. All setup runs in the
 * constructor, so the content view, window size and WebView settings are applied and the URL
 * starts loading as soon as the object is created, before show() is called.
 */
package com.melnofen.android.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.melnofen.android.databinding.DialogEuroCupRadarBinding
import com.melnofen.androidgsavvggplay.R

class WebViewDialog  (
    private val activity: AppCompatActivity,
    private val url: String
)  : Dialog(activity, R.style.dialog){

    private val mBinding: DialogEuroCupRadarBinding by lazy {
        DialogEuroCupRadarBinding.bind(activity.layoutInflater.inflate(R.layout.dialog_euro_cup_radar,null))
    }

    init {
        initWindow()
        initView()
    }


    private fun onBackClick(v: View){
        dismiss()
    }

    private fun initWindow() {
        setContentView(mBinding.root)
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        // The decor view height is read at construction, so the activity must already be laid out;
        // before layout the height is 0 and the sheet gets no height. For example, a 1600-pixel
        // window gives 1200.
        attributes?.height = activity.window.decorView.height * 3 / 4
        attributes?.gravity = Gravity.BOTTOM
        window?.setWindowAnimations(R.style.BottomDialogAnim)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        val webView = mBinding.webView
        initWebView(webView)
        mBinding.webView.loadUrl(url)
        mBinding.closeFrame.setOnClickListener {
            onBackClick(it)
        }

    }

    private fun initWebView(webView: WebView) {
        webView.settings.setSupportZoom(true)
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.settings.loadsImagesAutomatically = true
        // Scripts run and pages can use DOM and database storage, and these settings apply to
        // every page this WebView loads.
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true
        webView.settings.javaScriptEnabled = true
        // This later call replaces the earlier true, so multiple-window support ends up off.
        webView.settings.setSupportMultipleWindows(false)
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The overlay is hidden both on finish and on error, so a failed load does not
                // leave it covering the page.
                mBinding.loadingLayout.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                mBinding.loadingLayout.visibility = View.GONE
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress can also bring the overlay back: any value under 100, such as when a
                // new navigation starts, shows it again.
                mBinding.loadingLayout.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
    }

}
