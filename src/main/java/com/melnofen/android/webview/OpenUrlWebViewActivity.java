/*
 * Hosts a web page in a WebView and runs a social-share flow that the page starts through posted
 * events. onCreate turns the intent's url extra into a full address, may require login first, and
 * then loads it; the WebView keeps navigation in place and hands custom-scheme links to
 * DeepLinkRouter. A share event fills the share fields and shows a target dialog; a tap asks for
 * storage permission, downloads the share image on a background thread, saves it, and opens the
 * chosen app. When the activity resumes after sharing, the share is reported through
 * Api.goFreeBetShare, and the reply may show a coupon dialog or open the sport section.
 */
package com.melnofen.android.webview;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.FreeBetShareData;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.FileUtils;
import com.melnofen.android.uitls.NetworkUtils;
import com.melnofen.android.uitls.PermissionUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.CouponDialog;
import com.melnofen.android.widget.dialog.FacebookCheckDialog;
import com.melnofen.android.widget.dialog.ShareLinkDialog;
import com.melnofen.androidgsavvggplay.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.Subscribe;

import app.links.DeepLinkRouter;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.share.ShareIntents;
import app.sport.SportConfig;

public class OpenUrlWebViewActivity extends BaseActivity implements FacebookCheckDialog.FacebookBindListener     {

    public WebView webView=null;
    public String pageUrl=null;
    /**
     * Set from the "test" extra; when true, onCreate loads a bundled test page and keeps the URL
     * box and load button visible.
     */
    public boolean testMode=false;
    public ProgressBar progressBar=null;
    /**
     * Set from the "check_login" extra; when true and no user is logged in, the page waits for
     * LoginActivity to return before loading.
     */
    public boolean needLogin=false;
    public String pageTitle="";
    public EditText urlEditText;
    public Button loadButton;
    public RelativeLayout testContainer;

    public String payAmount;

    public CouponDialog couponDialog ;
    public FreeBetShareData freeBetShareData ;
    public ShareLinkDialog shareDialog;
    public int shareTargetId;

    public FacebookCheckDialog bindFacebookDialog;

    public String shareText;
    public String shareTitle;
    public String shareLink;
    /**
     * 0 WhatsApp, 1 Facebook, 2 Twitter, 3 Telegram when set by a dialog tap; the fourth "&&" part
     * of shareInfo can also set it.
     */
    public int shareType;

    /**
     * Raw "&&"-separated share string from the ACTION_SHARE_NEW payload; DownloadSavePhoto
     * downloads nothing while it is empty.
     */
    public String shareInfo;

    /**
     * Raised when a share target is tapped and cleared on each failure path, so that onResume
     * reports a share only after the user comes back from a share attempt.
     */
    public boolean shareOnResume;

    /**
     * Set by the Facebook-bind event; after a successful share report, it makes resultHandler open
     * the sport section, and it is cleared on every failed reply.
     */
    public boolean pendingShare;
    /**
     * Share count sent to the server; it comes from the bind event's string payload or the "times"
     * field of the share JSON, and a value of 1 suppresses the coupon dialog.
     */
    public int shareTimes;

    public boolean ngFirstRecharge = false;

    /**
     * onCreate overwrites this with the "ng_recharge_amount" extra, which is null when the extra
     * is absent, so the "0" default lasts only until then.
     */
    public String ngRechargeAmount = "0";

    /**
     * Shared by every ShareLinkDialog; the view id picks the target, and for WhatsApp, Twitter and
     * Telegram a missing app shows a toast and ends the flow before permission is asked.
     */
    public View.OnClickListener shareClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            shareOnResume = true;

            if (view.getId() == R.id.share_whatsapp) {
                shareType = 0;
                if (!ShareIntents.isWhatsappInstalled()) {
                    shareOnResume = false;
                    ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.install_whats_app));
                    return;
                }
            } else if (view.getId() == R.id.share_facebook) {
                shareType = 1;
            } else if (view.getId() == R.id.share_twitter) {
                shareType = 2;
                if (!ShareIntents.isTwitterInstalled()) {
                    shareOnResume = false;
                    ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.please_install_twitter));
                    return;
                }
            } else if (view.getId() == R.id.share_telegram) {
                shareType = 3;
                if (!ShareIntents.isTelegramInstalled()) {
                    shareOnResume = false;
                    ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.please_install_telegram));
                    return;
                }
            }
            // The dialog is closed before the permission request, so the system prompt is not
            // shown over it.
            if (getShareDialog() != null && getShareDialog().isShowing()) {
                getShareDialog().dismiss();
            }

            PermissionUtils.requestPermissions(OpenUrlWebViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8, new PermissionUtils.PermissionCallback(){
                @Override
                public void onPermissionResult(int requestCode,int resultCode,String permission){
                    // 8 matches the request code passed above, and 1 is the granted result; on any
                    // other result nothing is downloaded.
                    if(requestCode==8&&resultCode==1){
                        // The tapped id is saved here because HandlerToShare runs later, after the
                        // image is saved, and needs it to pick the share intent.
                        shareTargetId = view.getId();
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        // The callback value matches the DownloadSavePhoto method name, which
                        // continues the flow.
                        b.putString(
                                "callback", "DownloadSavePhoto"
                        );
                        msg.setData(b);
                        mApiHandler.sendMessage(msg);
                    }
                }
            });

        }
    };


    @Override
    public View initContentView() {
        // The WebView is created in code and added to the container with match-parent size, rather
        // than being declared in the layout.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_webview,null);
        LinearLayout webViewContainer=  view.findViewById(R.id.ll_web_container);
        webView = new WebView(this);
        LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(matchParams);
        webViewContainer.addView(webView);

        urlEditText= view.findViewById(R.id.edit_text);
        loadButton=  view.findViewById(R.id.load);
        testContainer=  view.findViewById(R.id.test_container);
        progressBar=  view.findViewById(R.id.progressBar);
        // Test-mode control: it loads whatever address is typed into the URL box.
        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url=urlEditText.getText().toString();
                webView.loadUrl(url);
            }
        });
        // Settings and clients must be in place before onCreate calls loadUrl.
        initWebView();
        return view;
    }



    public class UrlLoadWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Custom-scheme links never reach the WebView: true is returned whether or not the
            // router takes them, so the current page stays.
            if(url.startsWith("melnofen"))
            {
                Uri uri= Uri.parse(url);

                boolean handled = DeepLinkRouter.handleUri(OpenUrlWebViewActivity.this, uri);

                if (!handled) {
                    // No in-app route took the deep link, so keep the current page
                    Log.w("OpenUrlWebView", "Unhandled deep link");
                }

                return true;
            }
            // Every other URL is loaded into this same WebView rather than an external browser,
            // and returning true stops the default load so it does not happen twice.
            webView.loadUrl(url);
            return true;
        }

    }

    /**
     * Delayed results of the share report: what 1 shows the coupon dialog and what 2 opens the
     * sport section.
     */
    public Handler resultHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A delayed message can arrive after the activity is gone; if ActivityStack no longer
            // holds it, the message is dropped instead of showing a dialog on a dead window.
            if(ActivityStack.getInstance().findActivity(OpenUrlWebViewActivity.class)==null){
                return;
            }
            switch (msg.what){
                case 1:{
                    // The dialog is built once and reused; its button routes to the sport deep
                    // link and then closes itself.
                    if(getCouponDialog()==null){
                        setCouponDialog(new CouponDialog(OpenUrlWebViewActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Uri uri = Uri.parse("melnofen://sport");
                                    DeepLinkRouter.handleUri(OpenUrlWebViewActivity.this, uri);
                                } catch (Exception e) {

                                }
                                getCouponDialog().dismiss();
                            }
                        }));
                    }
                    // Reads freeBetShareData, which ApiHandlerFreeBetShare stores before it posts
                    // what 1.
                    getCouponDialog().bindCoupon(getFreeBetShareData().getCouponAmount(), ""+getFreeBetShareData().getTime());
                    getCouponDialog().show();
                    break;
                }
                case 2:{
                    try {
                        Uri uri = Uri.parse("melnofen://sport");
                        DeepLinkRouter.handleUri(OpenUrlWebViewActivity.this, uri);
                    } catch (Exception e) {

                    }
                    break;
                }
            }
        }
    };


    private void setCouponDialog(CouponDialog couponDialog) {
        this.couponDialog = couponDialog;
    }

    /**
     * Runs on the API handler after storage permission is granted, and moves the network download
     * onto a new thread. With no shareInfo, it only clears shareOnResume so that onResume does not
     * report a share.
     */
    public void DownloadSavePhoto(Message msg){
        if(TextUtils.isEmpty(shareInfo)){
            shareOnResume = false;
        }else{
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The image comes from shareLink, not shareInfo; a null bitmap stops the flow
                    // inside saveShareImage.
                    Bitmap bitmap = downloadBitmap(getShareLink());
                    saveShareImage(bitmap);
                }
            }).start();
        }
    }

    /**
     * Blocking download, so it is called only from the background thread above. It returns null if
     * the URL is malformed, the connection fails within the 5-second connect timeout, or the bytes
     * do not decode as an image.
     */
    public Bitmap downloadBitmap(String url){
        Bitmap bitmap=null;
        HttpURLConnection httpUrlConnection=null;
        try {
            URL connUrl=new URL(url);
            httpUrlConnection=(HttpURLConnection)connUrl.openConnection();
            httpUrlConnection.setConnectTimeout(5000);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setUseCaches(false);
            try (InputStream connInputStream=httpUrlConnection.getInputStream()) {
                bitmap= BitmapFactory.decodeStream(connInputStream);
            }
        }catch (Exception e){
            // Any failure is logged and the method falls through to return null.
            AppUtils.logException(e,60);
        }finally {
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG into the pictures directory and posts HandlerToShare with the
     * absolute path. Every failure path clears shareOnResume.
     */
    public final void saveShareImage(Bitmap bitmap){
        if (bitmap == null){
            shareOnResume = false;
            return;
        }
        File appDir =  FileUtils.getPicturesDir();
        if (!appDir.exists()) {
            // mkdir creates only the last directory level, so it relies on the parent directory
            // already existing.
            appDir.mkdir();
        }
        // The name is the current millisecond time; for example 1700000000000.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // A file with the same millisecond name already exists, so its path is posted and no new
        // file is written.
        if (file.exists()) {
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putString("callback", "HandlerToShare");
            msg.obj = appDir + "/" + fileName;
            msg.setData(b);
            mApiHandler.sendMessage(msg);

            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return;
        }else{
            // Quality 100 is the maximum JPEG quality, and the stream is closed by
            // try-with-resources.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }catch (Exception e){
                AppUtils.logException(e,61);
                // A partly written file is removed so that a broken image is never shared.
                file.delete();
                shareOnResume = false;
                return;
            }
        }
        // 通知相册更新
        Uri uri = Uri.fromFile(file);
        // The scan broadcast makes the new file visible in gallery apps before the share intent
        // refers to it.
        MyApp.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString(
                "callback", "HandlerToShare"
        );
        msg.obj = appDir + "/" + fileName;
        msg.setData(b);
        mApiHandler.sendMessage(msg);
        // The bitmap is recycled only after it has been written to disk, because the share uses
        // the file path and not the bitmap.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Opens the target app chosen in shareClickListener with the saved image path. WhatsApp,
     * Twitter and Telegram get the title and text joined by a newline; Facebook gets the title
     * only.
     */
    public void HandlerToShare(Message msg){
        // At least one of shareText or shareLink must be set; otherwise nothing is shared and
        // onResume does not report a share.
        if(TextUtils.isEmpty(shareText) && TextUtils.isEmpty(shareLink)){
            shareOnResume = false;
            return;
        }
        String path= (String) msg.obj;
        if(shareTargetId == R.id.share_whatsapp){
            ShareIntents.shareToWhatsapp(shareTitle + "\n" + shareText, path);
        }else if(shareTargetId == R.id.share_facebook){
            ShareIntents.shareToFacebook(shareTitle, path);
        }else if(shareTargetId == R.id.share_twitter){
            ShareIntents.shareToTwitter(shareTitle + "\n" + shareText, path);
        }else if(shareTargetId == R.id.share_telegram){
            ShareIntents.shareToTelegram(shareTitle + "\n" + shareText, path);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 1 is the request code used when onCreate starts LoginActivity for a page that needs
        // login.
        if (requestCode == 1) {
            try {
                if (!UserSession.isLoggedIn()) {
                    // Closing the login screen without logging in also closes this page, because
                    // its content needs a session.
                    finish();
                } else {
                    if (!TextUtils.isEmpty(pageUrl)) {
                        webView.loadUrl(pageUrl);
                    }
                }
            } catch (Exception e) {
                AppUtils.logException(e,58);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
        if (getIntent() != null) {
            pageTitle = getIntent().getStringExtra("title");
            pageUrl = getIntent().getStringExtra("url");
            payAmount = getIntent().getStringExtra("payAmount");
            // An empty or missing url extra leaves nothing to show, so the activity closes at
            // once.
            if (TextUtils.isEmpty(pageUrl)) {
                finish();
                return;
            } else {
                // A relative path gets the H5 host and the app version: "pay/index" becomes
                // H5_HOST + "pay/index?ver=" plus the version name, and "pay?x=1" gets "&ver="
                // because it already has a query.
                if (!pageUrl.startsWith("http")) {

                    String helpTag = "?";
                    if (pageUrl.contains("?")) {
                        helpTag = "&";
                    }
                    pageUrl = Api.H5_HOST + pageUrl + helpTag + "ver=" + AppUtils.getAppVersionName(this);
                }
                needLogin = getIntent().getBooleanExtra("check_login", false);
                testMode = getIntent().getBooleanExtra("test", false);
                ngFirstRecharge = getIntent().getBooleanExtra("ng_first_recharge", false);
                ngRechargeAmount = getIntent().getStringExtra("ng_recharge_amount");
            }
        }
        // urlEditText, webView and testContainer are the fields set in initContentView, so they
        // must be set before this point.
        if (testMode) {
            // Debug title; the test page is a bundled asset, and the URL box shows its address so
            // it can be changed and reloaded.
            setSimpleTitle("调试JS");
            pageUrl = "file:///android_asset/test.html";
            urlEditText.setText(pageUrl);
            webView.loadUrl(pageUrl);
        } else {
            testContainer.setVisibility(View.GONE);
            setSimpleTitle(pageTitle);


            if (needLogin) {
                if (!UserSession.isLoggedIn()) {

                    Intent i = new Intent(this, LoginActivity.class);
                    // The page is loaded only in onActivityResult, once login has returned.
                    startActivityForResult(i, 1);

                } else {
                    if (!TextUtils.isEmpty(pageUrl)) {
                        webView.loadUrl(pageUrl);
                    }
                }
            } else {

                if (!TextUtils.isEmpty(pageUrl)) {
                    webView.loadUrl(pageUrl);
                }
            }
        }
        // backView comes from BaseActivity; tapping it closes the activity, not the WebView's
        // history, just like the back key in onKeyDown.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public final void initWebView() {

        WebSettings webSettings = webView.getSettings();
        // Zoom support together with overview mode and wide viewport lets pages built for wider
        // screens fit the screen width.
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        //初始化webview缓存数据 - start
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setJavaScriptEnabled(true);//设置WebView支持JavaScript脚本

        webSettings.setSupportMultipleWindows(true);
        // The cache mode is chosen once at startup: with no network, cached copies are used even
        // if they are stale.
        if (NetworkUtils.isNetworkAvailable(this)) {
            //根据cache-control获取数据。
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //没网，则从本地获取，即离线加载
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // DOM storage and the database are enabled only when the app has a cache directory.
        File cacheDirFile = getCacheDir();
        if (cacheDirFile != null) {
            cacheDirFile.getAbsolutePath();
            webSettings.setDomStorageEnabled(true); //DOM Storage
            webSettings.setDatabaseEnabled(true);
        }
        //初始化webview缓存数据 - end

        webSettings.setJavaScriptEnabled(true);
        // This call overrides the true set above, because the last call wins, so WebView does not
        // create real child windows.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        webView.setHorizontalScrollBarEnabled(false);
        // Pages can call the JsBridge methods through a global JavaScript object with the name
        // given here.
        webView.addJavascriptInterface(new JsBridge(this), "melnofenInterface");

        webView.setWebChromeClient(new ProgressWebChromeClient());
        webView.setWebViewClient(new UrlLoadWebViewClient());

    }

    /**
     * Mirrors load progress in the progress bar, keeps popup windows in the same view, and grants
     * geolocation only to the app's own H5 host.
     */
    public class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again, so it reappears when a
            // reload starts.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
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
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            // Handing back the same WebView makes a page that opens a new window load that content
            // in the current view.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            String originHost = origin == null ? null : Uri.parse(origin).getHost();
            String appHost = Uri.parse(Api.H5_HOST).getHost();
            // The host must match the H5_HOST host, ignoring case, so an origin that differs only
            // in letter case is allowed and any other host is refused.
            boolean allow = originHost != null && originHost.equalsIgnoreCase(appHost);
            // The false third argument stops the decision from being remembered, so each request
            // is decided again.
            callback.invoke(origin, allow, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }
    }


    @Override
    public void onDestroy() {
        if(webView!=null)
        {
            // Leaving a page titled "Deposit" posts a recharge-cancel event so that other
            // listeners learn that no recharge finished.
            if (pageTitle != null && pageTitle.equals("Deposit")) {
                Message msg = new Message();
                msg.what = EventBusAction.ACTION_NG_RECHARGE_CANCEL;
                EventBusUtils.sendEvent(msg);
            }


            // The WebView is removed from its parent and emptied before destroy(), and the field
            // is set to null so later callbacks such as onResume skip it.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            webView.destroy();
            webView = null;
        }

        // Ends the EventBus registration that onCreate made through EventBusUtils, so no events
        // reach a destroyed activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
    /**
     * Runs on the main thread and expects every posted event to be a Message whose what selects
     * the action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message msg= (Message) event;
        switch (msg.what){
            case EventBusAction.ACTION_BIND_FACEBOOK:{
                pendingShare = true;
                // The payload must be a numeric string, such as "2", for Integer.valueOf to parse
                // it.
                shareTimes = Integer.valueOf((String) msg.obj);
                if(UserSession.isLoggedIn()){
                    if (bindFacebookDialog == null) {
                        bindFacebookDialog = new FacebookCheckDialog(this);
                        bindFacebookDialog.setListener(this);
                    }
                    bindFacebookDialog.show();
                }else{
                    // Without a session the user goes to login first; pendingShare stays set for a
                    // later bind.
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            }
            case EventBusAction.ACTION_SHARE_NEW:{
                String shareInfoJson = (String) msg.obj;
                if(!TextUtils.isEmpty(shareInfoJson)){
                    try {
                        JSONObject shareInfoObject = new JSONObject(shareInfoJson);
                        // The payload is JSON with a "shareInfo" string and a "times" integer; a
                        // parse error leaves the previous values in place.
                        shareInfo = shareInfoObject.getString("shareInfo");
                        shareTimes = shareInfoObject.getInt("times");
                    } catch (JSONException e) {
                        AppUtils.logException(e,59);
                    }
                    if(!TextUtils.isEmpty(shareInfo) && shareInfo.contains("&&")){
                        // Parts are title, link, text and type: "Title&&/s/ab&&Join&&1" sets
                        // shareLink to LINK_HOST + "/s/ab", shareText "Join" and shareType 1. With
                        // fewer parts, the exception stops at the first missing index, so "T&&L"
                        // sets only the title and link.
                        String[] strs = shareInfo.split("&&");
                        try {
                            shareTitle = strs[0];
                            shareLink = strs[1];
                            if(!AppUtils.isBlank(shareLink) && !shareLink.startsWith("http")) {
                                shareLink = Api.LINK_HOST + shareLink;
                            }
                            shareText = strs[2];
                            shareType = Integer.parseInt(strs[3]);
                        } catch (Exception e) {

                        }
                    }
                }
                if(shareDialog != null && shareDialog.isShowing()){
                    shareDialog.dismiss();
                }
                // A new dialog is built each time so that it shows the latest shareText, and any
                // dialog already showing is closed first.
                shareDialog = new ShareLinkDialog(this, shareClickListener, shareText);
                shareDialog.show();
                break;
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the whole activity instead of going back in the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
        if(webView!=null)
        {
            // The page reloads on every resume so it shows state changed elsewhere, such as after
            // login or sharing.
            webView.reload();
        }
        if(shareOnResume){
            Log.e("OpenUrlWebView","onResume shareType："+shareType);
            // Reports the share once per return from a share attempt; the flag is cleared right
            // away so a later resume does not report it again.
            Api.goFreeBetShare(mApiHandler, shareTimes, "ApiHandlerFreeBetShare");
            shareOnResume = false;
        }
    }

    /**
     * Handles the share-report reply. The page is reloaded first, whatever the outcome, and the
     * follow-up actions are delayed so the reload can start.
     */
    public void ApiHandlerFreeBetShare(Message msg){
        webView.reload();
        if(msg.arg1 == Api.API_OK){
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if(response.result == 1 && response.data != null){
                freeBetShareData = (FreeBetShareData) response.data;
                if (freeBetShareData.getResult()){
                    // The coupon dialog is shown 3 seconds later only when shareTimes is not 1;
                    // for example a count of 2 shows it and a count of 1 does not.
                    if(shareTimes != 1){
                        resultHandler.sendEmptyMessageDelayed(1, 3000);
                    }
                }
                if(pendingShare){
                    resultHandler.sendEmptyMessageDelayed(2,2000);
                    pendingShare = false;
                }
            }else{
                pendingShare = false;
            }
        }else{
            pendingShare = false;
        }
    }

    /**
     * Handles the Facebook-bind reply. On success with a pending share, it refreshes the user info
     * and reports the share in one step.
     */
    public void ApiHandlerBindFacebook(Message msg){
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response= (MelnofenResponse) msg.obj;
            if(response.result == 1){
                if(bindFacebookDialog != null){
                    if(bindFacebookDialog.isShowing()){
                        bindFacebookDialog.dismiss();
                    }
                    bindFacebookDialog.resetBindButton();
                }
                if(pendingShare){
                    Api.getUserInfo(UserSession.getToken(), mApiHandler, "ApiHandleGetUserInfo");
                    Api.goFreeBetShare(mApiHandler, shareTimes, "ApiHandlerFreeBetShare");
                }
            }else{
                ToastUtils.showToast(response.info);
                if(bindFacebookDialog!=null){
                    if(bindFacebookDialog.isShowing()){
                        bindFacebookDialog.dismiss();
                    }
                    bindFacebookDialog.resetBindButton();
                }
                // The page is reloaded only if no share was pending, and pendingShare is then
                // cleared whatever its value.
                if(!pendingShare){
                    webView.reload();
                }
                pendingShare = false;
            }
        }else{
            pendingShare = false;
        }
    }

    public void ApiHandleGetUserInfo(Message msg){
        if(msg.arg1==Api.API_OK){
            MelnofenResponse response= (MelnofenResponse) msg.obj;
            if(response.result==1) {
                if (response.data != null) {
                    UserInfo userInfo = (UserInfo) response.data;
                    // The fetched profile is stored again as the session's JSON, so later session
                    // reads show the new binding.
                    UserSession.onLogin(JSON.toJSONString(userInfo));
                    if(SportConfig.enabled) {
                        ToastUtils.showToast(userInfo.toString());
                    }
                }
            }
        }
    }

    public FreeBetShareData getFreeBetShareData() {
        return freeBetShareData;
    }

    public CouponDialog getCouponDialog() {
        return couponDialog;
    }

    public String getShareLink() {
        return shareLink;
    }

    public ShareLinkDialog getShareDialog() {
        return shareDialog;
    }

    public void setShareTargetId(int shareTargetId) {
        this.shareTargetId = shareTargetId;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onBindClick() {

    }

}
