/*
 * Hosts a WebView, created in code inside the layout container, that shows a page built from the
 * sport list reply. initWebView enables JavaScript, storage and a cache mode chosen from network
 * state, and exposes a JsBridge whose callback is this fragment. ApiHandleSportList stores the
 * reply data, prefixes relative URLs with the H5 host and a version query, then loads the page.
 * The view client routes app-scheme links to DeepLinkRouter and listed URLs to an external viewer,
 * and loads everything else in place. The chrome client reports progress and limits geolocation to
 * the H5 host; onDestroyView tears the WebView down.
 */
package com.melnofen.android.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.prediction.fragment.PD_BaseGroupFragment;
import com.melnofen.android.uitls.AppConfig;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.NetworkUtils;
import com.melnofen.android.webview.JsBridge;
import com.melnofen.androidgsavvggplay.R;

import app.links.DeepLinkRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class HomeWebFragment extends PD_BaseGroupFragment implements JsBridge.JsCallback {
    public WebView webView;

    public String url;

    public ProgressBar progressBar = null;

    public LinearLayout loadingView;

    /**
     * Replaced by the reply data and returned to the page as its toString text through
     * getSportListJson.
     */
    public ArrayList<Object> sportList = new ArrayList<>();

    /**
     * arg1 of 1 counts as success here. url must already be set, since it is read without a null
     * check.
     */
    public void ApiHandleSportList(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse netResponse = (MelnofenResponse) msg.obj;
            sportList = (ArrayList<Object>) netResponse.data;
            // A URL not starting with "http" (which also covers "https") is treated as relative.
            // For example, "page/a" becomes the H5 host plus "page/a?ver=" and the version name,
            // and "page/a?x=1" gets "&ver=" instead.
            if (!url.startsWith("http")) {
                String extraParam = "?";
                if (url.contains("?")) {
                    extraParam = "&";
                }
                url = Api.H5_HOST + url + extraParam +
                        "ver=" + AppUtils.getAppVersionName(getActivity());
            }
            // The WebView is null after onDestroyView, so a late reply does not try to load.
            if (webView != null) {
                webView.loadUrl(url);
            }
        }
    }

    public final void initWebView(JsBridge.JsCallback callback) {
        WebSettings mWebSettings;
        mWebSettings = webView.getSettings();
        mWebSettings.setSupportZoom(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        //设置自适应屏幕，两者合用
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportMultipleWindows(true); //make new window optional
        // The cache mode is picked once, from network state at setup time.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //根据cache-control决定是否从网络上取数据。
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //没网，则从本地获取，即离线加载
        }

        //开启DOM storage API功能  开启database storage API功能
        File dir = getContext().getCacheDir();
        // DOM storage and database storage are only turned on when the context returns a cache
        // directory.
        if (dir != null) {
            String cacheDir = dir.getAbsolutePath();
            mWebSettings.setDomStorageEnabled(true);
            mWebSettings.setDatabaseEnabled(true);
        }
        //声明WebSettings子类  如果访问的页面中有Javascript，则webview必须设置支持Javascript
        mWebSettings.setJavaScriptEnabled(true);
        // This later call wins, so multiple windows end up turned off, replacing the true set
        // above.
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setHorizontalScrollBarEnabled(false);//滚动条设置
        // The page calls the bridge by this interface name, and the bridge forwards its calls to
        // the given callback, which is this fragment.
        webView.addJavascriptInterface(new JsBridge(getActivity()).
                setCallback(callback), "melnofenInterface");
        //通过addJavascriptInterface()将Java对象映射到JS对象
        webView.setWebChromeClient(new HomeWebChromeClient());
        //变更WebChromeClient ：(handles all socalled "non-rendering" events (i.e., native-page configuration), plus functions such as alerts and confirm dialogs, and progress information.)
        webView.setWebViewClient(new HomeWebViewClient());
    }

    @Override
    public void onBackViewKeyDown2() {

    }

    @Override
    public void setCurrentDepositTypeName2(String content) {
    }

    @Override
    public void openOtherViewer(String url) {

    }

    @Override
    public void onDepositRewardBonus(String content) {
    }

    @Override
    public void onRegisterRewardBonus(String content) {

    }

    @Override
    public void onShareWhatsApp(String url) {
    }

    @Override
    public void onShareTwitter(String url) {

    }

    @Override
    public void onShareFacebook(String url) {

    }

    @Override
    public void onShareTelegram(String url) {

    }

    @Override
    public void onShowWhatsApp() {
        // Acts only while attached to an activity; it opens the support chat.
        if (getActivity() != null) {
            AppUtils.openSupportChat(getActivity());
        }
    }

    public class HomeWebViewClient extends WebViewClient {

        /**
         * Always returns true, so the WebView never navigates on its own and each branch below
         * loads or routes the URL itself. App-scheme links go to DeepLinkRouter, and a link it
         * does not handle is only logged.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("melnofen")) {
                Uri uri = Uri.parse(url);
                boolean b = DeepLinkRouter.handleUri(getActivity(), uri);
                if (!b){
                    Log.w("HomeWebFragment", "Unhandled link: " + url);
                }
            } else if(AppConfig.loadCountryInfo().getOutWebviewUrls()!=null
                    &&AppConfig.loadCountryInfo().getOutWebviewUrls().size()>0){
                boolean match = false;
                // Matching is exact string equality. The first match opens the URL with
                // ACTION_VIEW in another app and stops, and a URL that matches nothing loads in
                // this WebView.
                for (String tUrl:AppConfig.loadCountryInfo().getOutWebviewUrls()){
                    if (url.equals(tUrl)) {
                        match = true;
                        Uri content_url = Uri.parse(url);
                        Intent t = new Intent(Intent.ACTION_VIEW, content_url);
                        startActivity(t);
                        break;
                    }
                }
                if (!match){
                    view.loadUrl(url);
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        /**
         * This overload is used only on API 23 and above; it logs the error description and
         * changes nothing shown.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            String errorString = error.getDescription().toString();
            Log.e("WebViewActivity", errorString);
        }

    }

    public class HomeWebChromeClient extends WebChromeClient {
        // 扩大房内JS脚本权限可以打开多个相同窗口
        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            WebView.WebViewTransport  transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

            // Location is granted only when the origin's host equals the H5 host's host, ignoring
            // case. A null origin or an origin without a host is refused, and the false retain
            // flag means the answer is not remembered.
            Uri originUri = origin == null ? null : Uri.parse(origin);
            Uri hostUri = Uri.parse(Api.H5_HOST);
            boolean allow = originUri != null && originUri.getHost() != null
                    && originUri.getHost().equalsIgnoreCase(hostUri.getHost());
            callback.invoke(origin, allow, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            //设置定位权限
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();

            //隐藏地理位置授权提示
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //更新顶部加载数值变化
            if(newProgress == 100){
                progressBar.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            }else{
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }

    /**
     * 获取主界面获取的体育列表
     * @return json
     */
    @Override
    public String getSportListJson() {
        return sportList.toString();
    }

    @Override
    public void setTokenPair(String token, String secretKey) {
    }

    @Override
    public void onDepositRewardBonusNew(String json) {

    }

    @Override
    public void onCashChestClose() {

    }

    @Override
    public void onSurpriseThursdayWinDialog(String json) {

    }

    @Override
    public void onWorldCupGetBall(String userId) {

    }

    @Override
    public void onWorldCupGetBallCode(String ballCode) {

    }

    @Override
    public void onWorldCupWinPrize(String value) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A page view is logged under this class's name each time the view is built.
        PageViewLogger.logPageView(this.getClass().getName());
        View rootView = inflater.inflate(R.layout.fragment_web,null);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        loadingView = (LinearLayout) rootView.findViewById(R.id.details_loading);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.ll_web_container);
        // The WebView is created in code and added to the container, so onDestroyView can detach
        // and destroy it on its own.
        webView = new WebView(getContext());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(param);
        layout.addView(webView);
        initWebView(this);
        return rootView;
    }

    @Override
    public void onDestroyView(){
        // Detaches the WebView, blanks it, clears its history and destroys it, then nulls the
        // field so later replies skip loading.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        // Unregisters this fragment from the default EventBus before the view is torn down.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
