/*
 * Shows a titled page that loads a URL in a WebView created in code and exposes a JavaScript
 * bridge to it. open passes the title and URL as extras; onCreate reads them before the base class
 * runs, initContentView builds the view and initWebView configures settings, progress and the
 * bridge. The page's bridge calls arrive on this activity's JsCallback methods, of which only the
 * support-chat one acts; getSportListJson returns null. onDestroy clears, detaches and destroys
 * the WebView.
 */
package com.melnofen.android.prediction.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.NetworkUtils;
import com.melnofen.android.webview.JsBridge;
import com.melnofen.androidgsavvggplay.R;

import java.io.File;

public class PD_WebViewActivity extends BaseActivity implements JsBridge.JsCallback, View.OnClickListener {
    public LinearLayout container;
    public WebView webView;
    public ProgressBar progressBar;
    public String title;
    public String url;

    /**
     * 页面跳转
     *
     * @param activity 当前页面
     * @param title    页面标题
     * @param url      要跳转的页面URL
     */
    public static void open(Activity activity, String title, String url) {
        // The extra keys must match the ones read in onCreate.
        Intent intent = new Intent(activity, PD_WebViewActivity.class);
        intent.putExtra("pd_webview_title", title);
        intent.putExtra("pd_webview_url", url);
        activity.startActivity(intent);
    }

    /**
     * WebView初始化
     *
     * @param callback 回调
     */
    public final void initWebView(JsBridge.JsCallback callback) {
        // Enables zoom, wide viewport and overview mode so that pages fit the screen width, and
        // turns on JavaScript for the bridge below.
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);

        // Online, the WebView uses its default cache behaviour; offline, it prefers cached content
        // and uses the network only when nothing is cached.
        if (NetworkUtils.isNetworkAvailable(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        File dir = getCacheDir();
        // DOM storage and database support are turned on only when the app cache directory exists.
        if (dir != null) {
            String cacheDirPath = dir.getAbsolutePath();
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
        }
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setHorizontalScrollBarEnabled(false);
        // The page reaches this activity's callback methods through this interface name, so
        // renaming it breaks every call the page makes.
        webView.addJavascriptInterface(new JsBridge(this).setCallback(callback), "melnofenInterface");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and otherwise shown with the current value; for
                // example, 40 shows the bar at 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded inside this same WebView instead of being handed to
                // another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public View initContentView() {
        View contextView = LayoutInflater.from(this).inflate(R.layout.pd_webview, null);
        container = (LinearLayout) contextView.findViewById(R.id.ll_web_container);
        progressBar = (ProgressBar) contextView.findViewById(R.id.pd_progressBar);
        // The WebView is built from the application context and added to the container in code,
        // which lets onDestroy detach and destroy it on its own.
        webView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        container.addView(webView);
        initWebView(this);
        // Loads the url read in onCreate; if the extra was missing, url is null here.
        webView.loadUrl(url);
        return contextView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // title and url are read ahead of super.onCreate so that they are set before
        // initContentView loads the url.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("pd_webview_title");
            url = intent.getStringExtra("pd_webview_url");
        }
        super.onCreate(savedInstanceState);
        setSimpleTitle(title);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Loads an empty page, clears the in-memory cache and history, and detaches the view
            // before destroying it, all ahead of super.onDestroy.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearCache(false);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onShowWhatsApp() {
        // The only bridge action with behaviour here: it opens the support chat through the
        // utility class.
        MelnofenUtils.openSupportChat(this);
    }

    @Override
    public void onBackViewKeyDown2() {
    }

    @Override
    public void setTokenPair(String token, String signature) {
    }

    @Override
    public void onCashChestClose() {
    }

    @Override
    public void onShareFacebook(String url) {
    }

    @Override
    public void onShareTwitter(String url) {
    }

    @Override
    public void onShareTelegram(String url) {
    }

    @Override
    public void onShareWhatsApp(String whatsApp) {
    }

    @Override
    public String getSportListJson() {
        return null;
    }

    @Override
    public void onDepositRewardBonus(String deposit) {
    }

    @Override
    public void onRegisterRewardBonus(String registration) {
    }

    @Override
    public void onSurpriseThursdayWinDialog(String bonus) {
    }

    @Override
    public void openOtherViewer(String url) {
    }

    @Override
    public void setCurrentDepositTypeName2(String depositTypeName2) {
    }

    @Override
    public void onDepositRewardBonusNew(String params) {

    }

    @Override
    public void onWorldCupWinPrize(String params){

    }

    @Override
    public void onWorldCupGetBall(String params) {

    }

    @Override
    public void onWorldCupGetBallCode(String params){

    }
}
