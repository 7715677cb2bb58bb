/*
 * Shows a web page inside a dialog and lets that page drive native screens. The factories put the
 * URL and optional width and height in dp into the arguments. onCreateView builds the WebView,
 * calls configureWebView (which registers this fragment as the page's JavaScript bridge callback),
 * sizes the layout and loads the URL, while onStart stretches the dialog window to the screen.
 * Page script calls the JsBridgeCallback methods; most move to the UI thread to open pages or
 * deposit screens, and others send bonus requests whose responses arrive in the ApiHandle methods.
 * batchId and flowId, saved from a claim response, are later written into game URLs, and onDestroy
 * notifies both listeners and tears the WebView down.
 */
package com.melnofen.android.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserBonusGameListInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.ui.activity.CasinoTransparentDialogActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.payment.DepositActivity;
import com.melnofen.android.ui.activity.payment.DepositGhanaActivity;
import com.melnofen.android.ui.activity.payment.DepositNigeriaActivity;
import com.melnofen.android.ui.activity.payment.SimpleDepositActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.InstallUtils;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.uitls.ProcessUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.android.match.utils.NavMenuUtils;
import com.melnofen.androidgsavvggplay.R;

import app.sport.SportConfig;
import app.links.DeepLinkRouter;
import app.notification2.Logger;
import app.navigation.LinkNavigator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewDialogFragment extends BaseDialogFragment implements View.OnClickListener, WebViewJsBridge.JsBridgeCallback {

    /**
     * Notified with onDismissed(false) from onDestroy when set; setBetWindow assigns it.
     */
    public QuickBetWindow.DismissCallback betWindow;
    /**
     * Width and height are stored as dp strings. onCreateView parses them only when both are
     * non-blank, otherwise the root layout keeps the size from the layout file. isMargin is not
     * stored here, so it reads back as false.
     */
    public static WebViewDialogFragment newInstance(String targetUrl, String width, String height) {

        Bundle arguments = new Bundle();
        arguments.putString("targetUrl", targetUrl);
        arguments.putString("width", width);
        arguments.putString("height", height);
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Same arguments as newInstance plus isMargin. The listener is kept on this object rather than
     * in the Bundle, so onDestroy calls it only on the same instance that received it.
     */
    public static WebViewDialogFragment newInstanceWithListener(String targetUrl, String width, String height,DismissListener listener, boolean isMargin) {

        Bundle arguments = new Bundle();
        arguments.putString("targetUrl", targetUrl);
        arguments.putString("width", width);
        arguments.putString("height", height);
        arguments.putBoolean("isMargin",isMargin);
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        fragment.setDismissListener(listener);
        fragment.setArguments(arguments);
        return fragment;
    }


    public View rootView;

    public LinearLayout webContainer;

    public WebView webView;

    public ImageView closeButton;

    /**
     * Pixel sizes derived in onCreateView from the dp arguments; both stay 0 when either argument
     * is blank. onStart uses its own local screen sizes, not these fields.
     */
    public int width = 0, height = 0;

    public RelativeLayout rootLayout;
    public LinearLayout loadingLayout;

    /**
     * Applies the same settings to any WebView and wires the given callback in as the JavaScript
     * bridge, so it must run before the first loadUrl for the page to see the interface.
     * JavaScript, DOM storage, database storage and file access are switched on, zoom is allowed
     * without visible controls, and a per-process data directory suffix is set when running
     * outside the main process.
     */
    public static void configureWebView(WebView webView, WebViewJsBridge.JsBridgeCallback callback) {
        webView.requestFocusFromTouch();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setHorizontalScrollBarEnabled(false);
        // Initial scale and text zoom are both fixed at 100 percent, so the page's own viewport
        // decides the layout.
        webView.setInitialScale(100);
        WebViewJsBridge jsBridge = new WebViewJsBridge();
        // Page script reaches the bridge as window.melnofenInterface; every bridge call is
        // forwarded to the callback passed in, which for this dialog is the fragment itself.
        webView.addJavascriptInterface(jsBridge.setCallback(callback), "melnofenInterface");
        webView.getSettings().setTextZoom(100);
        webView.requestFocusFromTouch();
        int version = Build.VERSION.SDK_INT;

        // Lets page audio and video start without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);

        // Web storage and database storage are on, so scripts that keep state in local storage
        // work.
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        //支持缩放（适配到当前屏幕）
        settings.setUseWideViewPort(true);
        //将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);
        // 缩放操作
        settings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        // 其他细节操作
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        settings.setSupportMultipleWindows(false);
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        settings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        settings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        // WebView content debugging is a process-wide static switch, turned on only when
        // SportConfig.enabled is set.
        if (SportConfig.enabled) {
            //允许联接调试
            WebView.setWebContentsDebuggingEnabled(true);
        }
        
        // From Android 9 on, WebViews in different processes of one app may not share a data
        // directory, so only the P and later path sets a suffix.
        if (version >= Build.VERSION_CODES.P) {
            try {
                Context context = webView.getContext();
                //前台应用在多进程中使用 WebView在9.0后需要对WebView的data目录进行分别处理
                String processName = ProcessUtils.getCurrentProcessName(webView.getContext());
                // Skipped when the context is null or either name is blank. The main process is
                // named after the package, so only a secondary process gets its process name as
                // the suffix.
                if (context != null && !MelnofenUtils.isBlank(processName) && !MelnofenUtils.isBlank(context.getApplicationContext().getPackageName())) {
                    if (!context.getApplicationContext().getPackageName().equals(processName)) {
                        //设置文件夹后缀区分不同进程的文件读取
                        WebView.setDataDirectorySuffix(processName);
                    }
                }
            } catch (Exception e) {
                // A failure here is only logged and the method returns normally with the settings
                // above already applied.
                MelnofenUtils.logException(e, 369);
            }
        }
    }

    /**
     * flowId and batchId are filled by ApiHandleBonusRegisterReceiveBtnClaim and then appended to
     * both game URL variants built in ApiHandleUserBonusGameList.
     */
    public String flowId;

    public String batchId;

    /**
     * Package that jumpToOPayApp launches when it can be launched.
     */
    public String opayPackage = "team.opay.pay";

    /**
     * Set by page script through setDepositTypeName; onDestroy compares it ignoring case to decide
     * whether to post a deposit-success event.
     */
    public String payChannel;
    public DismissListener dismissListener = null;

    /**
     * Read from the arguments with getInt, which yields 0 when the key is absent; neither factory
     * above stores it. Only the values 1 and 2 send a popup status update.
     */
    public int depositType;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog closes only through the close button, page script or a response handler, not
        // by a tap outside.
        getDialog().setCanceledOnTouchOutside(false);
        rootView = inflater.inflate(R.layout.fragment_dialog_webview, null);
        webContainer = rootView.findViewById(R.id.ll_fragment_web_container);
        // The WebView is created in code with the fragment's context and added to the container at
        // full size rather than coming from the layout.
        webView = new WebView(getContext());
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        // Without the container the view is returned bare: no listener, no settings and no page
        // load.
        if (webContainer == null) {
            return rootView;
        }
        webContainer.addView(webView);
        // Kept invisible behind the visible loading layout until onPageFinished, or progress of
        // 80, reveals it.
        webView.setVisibility(View.INVISIBLE);
        closeButton = (ImageView) rootView.findViewById(R.id.fragment_iv_close_dialog);
        rootLayout = rootView.findViewById(R.id.rl_web_view_root);
        loadingLayout = rootView.findViewById(R.id.webview_page_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        // Colour 0 is fully transparent, so the dialog behind shows through until the page paints.
        webView.setBackgroundColor(0);

        closeButton.setOnClickListener(this);
        // Must precede loadUrl below, because addJavascriptInterface only takes effect for pages
        // loaded after it.
        configureWebView(webView,this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String targetUrl = arguments.getString("targetUrl");
            String widthStr = arguments.getString("width");
            String heightStr = arguments.getString("height");
            boolean isMargin = arguments.getBoolean("isMargin",false);

            depositType = arguments.getInt("depositType");


            // Both branches send the same request with the number as text, e.g. 2 becomes "2"; the
            // last argument matches the name of ApiHandleUpdatePopupsStatus in this class.
            if (depositType == 1){
               Api.updatePopupsStatus(handler, "" + depositType, "ApiHandleUpdatePopupsStatus");
            } else if (depositType == 2){
               Api.updatePopupsStatus(handler, "" + depositType, "ApiHandleUpdatePopupsStatus");
            }


            // Both strings must be non-blank. For example "300" and "400" are converted by
            // DensityUtils.dpToPx and written into the root layout's params, fixing the dialog
            // content size in pixels.
            if (!MelnofenUtils.isBlank(widthStr) && !MelnofenUtils.isBlank(heightStr)) {
                Integer widthInt = Integer.parseInt(widthStr);
                Integer heightInt = Integer.parseInt(heightStr);
                width = DensityUtils.dpToPx(MyApp.instance, widthInt);
                height = DensityUtils.dpToPx(MyApp.instance, heightInt);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
                params.width = width;
                params.height = height;
                rootLayout.setLayoutParams(params);
            }

            // Shows the WebView when loading ends and routes every link the page follows,
            // comparing hosts against targetUrl captured from the arguments.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    //表明页面加载结束后才显示
                    webView.setVisibility(View.VISIBLE);
                    super.onPageFinished(view, url);
                }

                // Three routes, for example: "tel:123" goes to the system; a link whose host
                // matches H5_HOST or targetUrl's host loads here; any other http link opens
                // outside the app.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Logger.logDefault("shouldOverrideUrlLoading:" + url);
                    // Schemes not starting with "http" are handed to the system with ACTION_VIEW;
                    // when nothing can handle them the exception is only printed and the page
                    // stays.
                    if (!url.startsWith("http")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (isTrustedHost(url, targetUrl)) {
                        view.loadUrl(url);
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Returning true in every branch means the WebView never follows a link by
                    // itself; in-place navigation happens only through the explicit loadUrl above.
                    return true;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    return super.shouldInterceptRequest(view, request);
                }
            });

            // Ends the loading state from progress rather than waiting for onPageFinished.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    super.onProgressChanged(view, progress);
                    // At 80 percent the spinner is hidden and the WebView shown, which can be
                    // before onPageFinished; the visibility check keeps a second call from
                    // repeating the work.
                    if (progress >= 80) {
                        loadingLayout.setVisibility(View.GONE);
                        if (webView.getVisibility() == View.INVISIBLE) {
                            webView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // This and the next two overrides only call the base class and add no behaviour.
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }

                @Override
                public void onReceivedIcon(WebView view, Bitmap icon) {
                    super.onReceivedIcon(view, icon);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });
            String url = targetUrl;
            if (SportConfig.enabled) {
                Log.d("targetUrl","targetUrl:" + targetUrl);
            }
            // A relative target is resolved against H5_HOST and tagged with the app version, e.g.
            // "/promo.html" becomes H5_HOST + "/promo.html?ver=" + the version name; absolute http
            // URLs load unchanged.
            if (!url.startsWith("http")) {
                url = Api.H5_HOST + targetUrl + "?ver=" + MelnofenUtils.getAppVersionName(MyApp.instance);
            }
            webView.loadUrl(url);

        }
        return rootView;
    }


    /**
     * Only the close icon is wired to this listener; dismissing runs the normal teardown in
     * onDestroy.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fragment_iv_close_dialog:
                this.dismiss();
                break;

            default:
                break;
        }
    }


    /**
     * Handles the bonus game list response: picks the game id for the user's country, finds the
     * matching list entry, and builds either a wheel game URL or a generic casino game URL from
     * that entry's resource. Both URLs carry batchId and flowId saved earlier by
     * ApiHandleBonusRegisterReceiveBtnClaim, and a random rd value that makes each URL different.
     */
    @SuppressWarnings("unchecked")
    public void ApiHandleUserBonusGameList(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                ArrayList<UserBonusGameListInfo> userBonusGameListInfoInfos = (ArrayList<UserBonusGameListInfo>) response.data;
                if (userBonusGameListInfoInfos != null && userBonusGameListInfoInfos.size() > 0) {
                    int gameId = 0;
                    // Country codes not listed leave gameId at 0, and two of the codes share the
                    // same id.
                    switch (UserSession.getCountryCode()) {
                        case "ke"://肯尼亚
                            gameId = 100212;
                            break;
                        case "ng"://尼日利亚
                            gameId = 100213;
                            break;
                        case "ug"://乌干达
                            gameId = 100211;
                            break;
                        case "gh"://加纳
                            gameId = 100215;
                            break;
                        case "tz"://坦桑尼亚
                            gameId = 100212;
                            break;
                        default:
                            break;
                    }
                    UserBonusGameListInfo selectItem = null;

                    // There is no break, so when several entries share gameId the last one wins.
                    for (UserBonusGameListInfo userBonusGameListInfo : userBonusGameListInfoInfos) {
                        if (userBonusGameListInfo.getGameId() == gameId) {
                            selectItem = userBonusGameListInfo;
                        }
                    }
                    if (selectItem != null) {
                        // The last path segment of the resource picks the branch: "fortuneWheel"
                        // builds the wheel URL, anything else, including "", goes to
                        // appendGameUrl.
                        String code = lastPathSegment(selectItem.getResource());
                        if (!MelnofenUtils.isBlank(code) && code.equals("fortuneWheel")) {
                            double ammount = Math.random() * 1000000;
                            double max = Math.random() * 1000000000;
                            StringBuilder builder = new StringBuilder();
                            // The query begins with "?&" and the gameId parameter follows from the
                            // same country codes as the switch above; an unlisted country gets no
                            // gameId parameter at all.
                            builder.append(Api.LINK_HOST + "/casino/rainbowwheel.html#/?");
                            if (UserSession.getCountryCode().equals("ug")) {
                                builder.append("&gameId=100211");
                            } else if ("gh".equals(UserSession.getCountryCode())) {
                                builder.append("&gameId=100215");
                            } else if ("ng".equals(UserSession.getCountryCode())) {
                                builder.append("&gameId=100213");
                            } else if ("ke".equals(UserSession.getCountryCode())) {
                                builder.append("&gameId=100212");
                            } else if ("tz".equals(UserSession.getCountryCode())) {
                                builder.append("&gameId=100212");
                            }
                            // Token and secret key go through Uri.encode because they are query
                            // values; the other values are appended as they are.
                            builder.append("&ispwa=" + 0)
                                    .append("&sdkVersion=20210416")
                                    .append("&country=" + UserSession.getCountryCode())
                                    .append("&ostAppJumpMiniGame")
                                    .append("&platform=" + String.valueOf(7))
                                    .append("&httpUrl=" + Api.MINIGAME_HOST)
                                    .append("&gameServerUrl=" + Api.GAME_SOCKET_HOST)
                                    .append("&userToken=" + Uri.encode(UserSession.getToken()))
                                    .append("&secretKey=" + Uri.encode(UserSession.getSecretKey()))
                                    .append("&batchId=" + batchId)
                                    .append("&flowId=" + flowId)
                                    .append("&rd=" + Math.random());
                            DeepLinkRouter.openWebWithTitle(getActivity(), builder.toString(), "Bangcasino");
                        } else {
                            // When appendGameUrl appends nothing, for a blank code or a null
                            // casino base, the URL starts directly with "?gameId=".
                            StringBuilder builder = new StringBuilder();
                            appendGameUrl(code, builder, getCasinoBaseUrl());
                            builder.append("?gameId=" + gameId)
                                    .append("&country=" + UserSession.getCountryCode())
                                    .append("&isApp=1")
                                    .append("&platform=7")
                                    .append("&httpUrl=" + Api.CASINO_HTTP_URL)
                                    .append("&gameServerUrl=" + Api.GAME_SOCKET_HOST)
                                    .append("&isDemo=false")
                                    .append("&batchId=" + batchId)
                                    .append("&flowId=" + flowId)
                                    .append("&rd=" + Math.random());
                            DeepLinkRouter.openWebWithTitle(getActivity(), builder.toString(), "Bangcasino");
                        }
                    }
                    // Dismisses whenever the list is non-empty, even when no entry matched and no
                    // page opened.
                    this.dismiss();
                }
            }
        }
    }

    /**
     * Response to claimWelcomeBonus. The fastjson data object supplies batchId and flowId, and the
     * user is sent to the casino bonus screen, or to login when not logged in.
     */
    public void ApiHandleBonusRegisterReceiveBtnClaim(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) response.data;
                batchId = data.getString("batchId");
                flowId = data.getString("flowId");

                // When the fragment is already detached nothing opens and the dialog stays open,
                // though the ids are still saved.
                if (getActivity() != null) {
                    if (UserSession.isLoggedIn()) {
                        NavMenuUtils.INSTANCE.openCasinoBonus((AppCompatActivity) getActivity());
                    }else {
                        startActivity(new Intent(getActivity(),LoginActivity.class));
                    }

                    this.dismiss();
                }
            }
        }
    }

    /**
     * Receives the response of the request sent by closeRegisterBonusDialog.
     */
    public void ApiHandleBonusRegisterReceiveBtnClaimClose(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            int result = response.result;
        }
    }

    /**
     * Response to depositWelcomeBonus. It dismisses on any API_OK without checking
     * response.result; the deposit page was already opened when the request was sent.
     */
    public void ApiHandleBonusRegisterReceive(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (getActivity() != null) {
                this.dismiss();
            }
        }
    }

    /**
     * Response to collectCasinoBonus; on result 1 it opens the casino bonus screen, or login when
     * the session is not logged in, then dismisses.
     */
    public void ApiHandleBonusRechargeReceiveCasinoBonus(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (UserSession.isLoggedIn()) {
                    NavMenuUtils.INSTANCE.openCasinoBonus((AppCompatActivity) getActivity());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                this.dismiss();
            }
        }
    }

    /**
     * Response to collectSportsBonus; on result 1 it opens the "sportBonus" page and dismisses.
     */
    public void ApiHandleBonusRechargeReceiveSportsBonus(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                LinkNavigator.openWebPage(getActivity(),"sportBonus");
                this.dismiss();
            }
        }
    }

    /**
     * Receives the response of the popup status request sent from onCreateView for depositType 1
     * or 2.
     */
    public void ApiHandleUpdatePopupsStatus(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            int result = response.result;
        }
    }

    /**
     * Appends a game page URL, adding the slash only when casinoHost lacks one. With host H,
     * "virtualFootball" gives H/virtualFootball.html#/virtualFootball? and "dice" gives
     * H/game/dice/index.html. A blank code or host appends nothing.
     */
    public void appendGameUrl(String code, StringBuilder builder, String casinoHost) {
        if (!MelnofenUtils.isBlank(code) && !MelnofenUtils.isBlank(casinoHost)) {
            if (code.equals("virtualFootball")) {
                if (!MelnofenUtils.isBlank(casinoHost)) {
                    if (casinoHost.endsWith("/")) {
                        builder.append(casinoHost + "virtualFootball.html#/virtualFootball?");
                    } else {
                        builder.append(casinoHost + "/" + "virtualFootball.html#/virtualFootball?");
                    }
                }
            } else {
                if (!MelnofenUtils.isBlank(casinoHost)) {
                    if (casinoHost.endsWith("/")) {
                        builder.append(casinoHost + "game/" + code + "/index.html");
                    } else {
                        builder.append(casinoHost + "/" + "game/" + code + "/index.html");
                    }
                }
            }
        }
    }

    /**
     * Drops the last two characters of the country's casino target URL, e.g. a 20-character value
     * becomes its first 18; a blank value gives null.
     */
    public String getCasinoBaseUrl() {
        String targetUrl = CountryUtil.getCurrentCountry().getCasinoTargetUrl();
        if (!MelnofenUtils.isBlank(targetUrl)) {
            targetUrl = targetUrl.substring(0, targetUrl.length() - 2);
            return targetUrl;
        }
        return null;
    }

    /**
     * True only when the URL's host equals, ignoring case, either the host of H5_HOST or the host
     * of an absolute http targetUrl. A URL with no host, or a relative targetUrl, only counts on
     * the first comparison.
     */
    private boolean isTrustedHost(String url, String targetUrl) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        if (host.equalsIgnoreCase(Uri.parse(Api.H5_HOST).getHost())) {
            return true;
        }
        return targetUrl != null && targetUrl.startsWith("http") && host.equalsIgnoreCase(Uri.parse(targetUrl).getHost());
    }

    public final String lastPathSegment(String url) {
        if (!MelnofenUtils.isBlank(url)) {
            if (!url.endsWith("/")) {
                url = url + "/";
            } else {
                return "";
            }
            String[] segments = url.split("/");
            if (segments.length < 2) {
                return "";
            }
            return segments[segments.length - 1];
        }
        return "";
    }

    /**
     * Teardown order: notify betWindow, then dismissListener, then release the WebView, then post
     * the deposit-success event when payChannel matches.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // dismissAllowingStateLoss does not throw once state is saved, which can already be
            // the case during destroy.
            dismissAllowingStateLoss();
            if (betWindow != null) {
                betWindow.onDismissed(false);
            }
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            // The WebView is detached from its parent before destroy, then emptied and its history
            // cleared. The field is set to null so a second pass skips this block.
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                // Loading an empty document stops the current page's scripts and network activity
                // before destroy.
                webView.loadDataWithBaseURL(null,"","text/html","utf-8",null);
                webView.clearHistory();
                //该请求的回调将会无法执行 且无法和java进行交互。
                webView.destroy();
                webView = null;
            }

            // Only the channel name compared below, ignoring case, posts
            // ACTION_DEPOSIT_SUCCESS_NG_PALM_PAY through EventBusUtils; other channels post
            // nothing.
            if (!MelnofenUtils.isBlank(payChannel)) {
                if (payChannel.equalsIgnoreCase("PalmPay")) {
                    Message msg = new Message();
                    msg.what = EventBusAction.ACTION_DEPOSIT_SUCCESS_NG_PALM_PAY;
                    EventBusUtils.sendEvent(msg);
                }
            }

        } catch (Exception e) {
            // Any exception is logged and the steps after the failing one are skipped.
            MelnofenUtils.logException(e, 368);
        }

    }

    /**
     * Adds the dialog only when this fragment is not added and no fragment already holds the tag,
     * so repeated calls show one dialog. commitAllowingStateLoss does not throw after the host
     * state is saved.
     */
    public void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
        try {
            if (!isAdded()) {
                if (fragmentManager.findFragmentByTag(tag) == null) {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentManager.executePendingTransactions();
                    fragmentTransaction.add(this, tag);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            MelnofenUtils.logException(e, 367);
        }
    }

    /**
     * Sizes the dialog window to the full screen with no padding and a transparent background; the
     * visible box is the root layout sized in onCreateView.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        int width = SystemInfo.getScreenWidth();
        int height = SystemInfo.getScreenHeight();
        if (window != null) {
            window.setLayout(width, height);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }


    /**
     * Bridge methods run on a WebView background thread, so each one that touches views or starts
     * screens posts its work with runOnUiThread; it does nothing when the fragment is detached.
     */
    @Override
    public void openPageWithTitle(String url, String title) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Strings starting with "melnofen" are handled as deep links; anything
                        // else opens in WebViewActivity with the title added only when non-blank.
                        if (url.startsWith("melnofen")) {
                            DeepLinkRouter.handleUri(getActivity(), Uri.parse(url));
                        } else {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", url);
                            if (!MelnofenUtils.isBlank(title)) {
                                intent.putExtra("title", title);
                            }
                            getActivity().startActivity(intent);
                        }

                    } catch (Exception ex) {
                        MelnofenUtils.logException(ex, 373);
                    }
                }
            });
        }
    }

    /**
     * Skipped when RapidTapGuard reports a tap within 2000. Otherwise the response goes to
     * ApiHandleBonusRegisterReceiveBtnClaimClose.
     */
    @Override
    public void closeRegisterBonusDialog(String params) {
        if (!RapidTapGuard.isRapidTapWithin(2000)) {
            Api.bonusRegisterReceive(handler, params,"ApiHandleBonusRegisterReceiveBtnClaimClose");
        }
    }

    /**
     * Opens the app whose package is in opayPackage when it can be launched; otherwise it opens a
     * fixed web link in the system and shows a not-installed toast.
     */
    @Override
    public void jumpToOPayApp() {
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Both routes add FLAG_ACTIVITY_NEW_TASK; when
                            // getLaunchIntentForPackage returns null nothing happens.
                            if (InstallUtils.canLaunchApp(MyApp.instance, opayPackage)) {
                                Intent i = MyApp.instance.getPackageManager().getLaunchIntentForPackage(opayPackage);
                                if (i != null) {
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getActivity().startActivity(i);
                                }
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://go.onelink.me/app/d1207d3e"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);
                                ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.string_deposit_nigeria_opay_not_install));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (ActivityNotFoundException ass) {
            MelnofenUtils.logException(ass, 306);
        }
    }

    /**
     * Only records the channel; its effect comes in onDestroy.
     */
    @Override
    public void setDepositTypeName(String name) {
        payChannel = name;
    }

    /**
     * Sends the claim and opens the deposit page at once, without waiting; the response handler
     * only dismisses.
     */
    @Override
    public void depositWelcomeBonus(String params) {
        if (getActivity() != null) {
            if (!RapidTapGuard.isRapidTapWithin(2000)) {
                Api.bonusRegisterReceive(handler, params,"ApiHandleBonusRegisterReceive");
                LinkNavigator.openWebPage(getActivity(), "/deposit.html");
            }
        }
    }

    /**
     * params is a JSON array of objects. Each entry with target 0 sends one request with its
     * confId and flowId; other targets are ignored. For
     * [{"target":0,"confId":"a","flowId":"b"},{"target":1}] one request is sent. A JSONException
     * stops the loop, and entries already processed have still been sent.
     */
    @Override
    public void collectSportsBonus(String params) {
        if (!RapidTapGuard.isRapidTapWithin(2000)) {
            try {
                JSONArray jsonArray = new JSONArray(params);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    int target = jsonObject.getInt("target");
                    switch (target) {
                        case 0:
                            //体育
                            String confId = jsonObject.getString("confId");
                            String flowId = jsonObject.getString("flowId");
                            Api.bonusRechargeReceive(handler, confId, flowId,"ApiHandleBonusRechargeReceiveSportsBonus");
                            break;
                        case 1:
                            //冗余
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The response goes to ApiHandleBonusRegisterReceiveBtnClaim, which saves batchId and flowId
     * and then opens the casino bonus screen or login.
     */
    @Override
    public void claimWelcomeBonus(String params) {
        if (!RapidTapGuard.isRapidTapWithin(2000)) {
            Api.bonusRegisterReceive(handler, params,"ApiHandleBonusRegisterReceiveBtnClaim");
        }
    }

    /**
     * Mirror of collectSportsBonus: only entries with target 1 send a request, and their responses
     * go to ApiHandleBonusRechargeReceiveCasinoBonus.
     */
    @Override
    public void collectCasinoBonus(String params) {
        if (!RapidTapGuard.isRapidTapWithin(2000)) {
            try {
                JSONArray jsonArray = new JSONArray(params);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    int target = jsonObject.getInt("target");
                    switch (target) {
                        case 0:
                            //体育
                            break;
                        case 1:
                            String confId = jsonObject.getString("confId");
                            String flowId = jsonObject.getString("flowId");
                            Api.bonusRechargeReceive(handler, confId, flowId,"ApiHandleBonusRechargeReceiveCasinoBonus");
                            break;
                        default:
                            break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A string containing "casino" is parsed as fastjson with url and viewType; any other string
     * is itself used as the URL for WebViewActivity.
     */
    @Override
    public void openOtherViewer(String js) {
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (js.contains("casino")) {
                            com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) JSON.parse(js);
                            StringBuilder builder = new StringBuilder();
                            String url = (String) json.get("url");
                            int viewType = ((Integer) json.get("viewType")).intValue();
                            //viewType=1,h5游戏网页模式
                            //viewType=0,原生页面模式
                            if (viewType == 1) {
                                builder.append(url);
                                if (url.contains("?")) {
                                    builder.append("&channel=" + MelnofenUtils.getSystemChannelName());
                                } else {
                                    builder.append("?channel=" + MelnofenUtils.getSystemChannelName());
                                }
                                builder.append("&country=" + UserSession.getCountryCode())
                                        .append("&isInner=1")
                                        .append("&platform=7")
                                        .append("&iframeType=inner")
                                        .append("&wver=" + Math.random());
                                DeepLinkRouter.openWebWithTitle(getActivity(), builder.toString(), "Back");
                                if (getDialog() != null && getDialog().isShowing())
                                    dismiss();
                            } else {
                                Intent intent = new Intent(getActivity(), CasinoTransparentDialogActivity.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                                dismiss();
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", js);
                            startActivity(intent);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            MelnofenUtils.logException(ex, 370);
        }
    }

    /**
     * Always treats the string as a deep link, unlike activityOpenPage, which checks the prefix
     * first.
     */
    @Override
    public void openPage3(String js) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        DeepLinkRouter.handleUri(getActivity(), Uri.parse(js));
                    } catch (Exception ex) {
                        MelnofenUtils.logException(ex, 371);
                    }
                }
            });
        }
    }

    /**
     * Same routing as openPageWithTitle without a title: "melnofen" strings go to DeepLinkRouter,
     * anything else opens WebViewActivity under "url".
     */
    @Override
    public void activityOpenPage(String js) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (js.startsWith("melnofen")) {
                            DeepLinkRouter.handleUri(getActivity(), Uri.parse(js));
                        } else {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", js);
                            getActivity().startActivity(intent);
                        }
                    } catch (Exception ex) {
                        MelnofenUtils.logException(ex, 373);
                    }
                }
            });
        }
    }

    /**
     * Hands any string to the system with ACTION_VIEW; a failure such as no handler is caught and
     * logged.
     */
    @Override
    public void jumpToBrowser(String js) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(js));
                        startActivity(intent);
                    } catch (Exception ex) {
                        MelnofenUtils.logException(ex, 373);
                    }
                }
            });
        }
    }

    /**
     * 弹起客服
     */
    @Override
    public void showWhatsApp2() {
        // Opens the support chat through MelnofenUtils on the UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MelnofenUtils.openSupportChat(getActivity());

                    } catch (Exception ex) {
                        MelnofenUtils.logException(ex, 373);
                    }
                }
            });
        }
    }

    /**
     * Passes the phone string to MessageUtils.showMessage; makeUssdCall below does the same with
     * MessageUtils.showAlert.
     */
    @Override
    public void makeCall(String phone) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MessageUtils.showMessage(getActivity(), phone);
                    } catch (Exception ex) {
                        MelnofenUtils.logException(ex, 373);
                    }
                }
            });
        }
    }

    @Override
    public void makeUssdCall(String ussd) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MessageUtils.showAlert(getActivity(), ussd);
                    } catch (Exception ex) {
                        MelnofenUtils.logException(ex, 373);
                    }
                }
            });
        }
    }

    /**
     * Picks a deposit screen, or login when not logged in. The ng country wins first and gets all
     * four values, with blank values replaced by ""; otherwise type "simplifiedDeposit", ignoring
     * case, opens SimpleDepositActivity with three values; everything else opens the Ghana screen
     * for gh or the general screen.
     */
    @Override
    public void simpleDeposit3(String type, String payAmount, String payBonus, String configSuffix) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (UserSession.isLoggedIn()) {
                            Bundle bundle = new Bundle();
                            Intent intent;
                            // Checked before type, so in ng the type is only forwarded, never used
                            // to choose the simplified screen.
                            if (UserSession.getCountryCode().equals("ng")) {
                                intent = new Intent(getActivity(), DepositNigeriaActivity.class);
                                bundle.putString("depositType", MelnofenUtils.isBlank(type) ? "" : type);
                                bundle.putString("payAmount", MelnofenUtils.isBlank(payAmount) ? "" : payAmount);
                                bundle.putString("payBonus", MelnofenUtils.isBlank(payBonus) ? "" : payBonus);
                                bundle.putString("configSuffix", MelnofenUtils.isBlank(configSuffix) ? "" : configSuffix);

                            } else if (!MelnofenUtils.isBlank(type) && type.equalsIgnoreCase("simplifiedDeposit")) {
                                intent = new Intent(getActivity(), SimpleDepositActivity.class);
                                bundle.putString("payAmount", MelnofenUtils.isBlank(payAmount) ? "" : payAmount);
                                bundle.putString("payBonus", MelnofenUtils.isBlank(payBonus) ? "" : payBonus);
                                bundle.putString("configSuffix", MelnofenUtils.isBlank(configSuffix) ? "" : configSuffix);

                            } else {
                                // These two screens receive an empty bundle; the amounts from the
                                // page are not passed on.
                                if (UserSession.getCountryCode().equals("gh")) {
                                    intent = new Intent(getActivity(), DepositGhanaActivity.class);

                                } else {
                                    intent = new Intent(getActivity(), DepositActivity.class);
                                }

                            }
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));

                        }
                    } catch (Exception ex) {
                        MelnofenUtils.logException(ex, 372);
                    }
                }
            });
        }
    }

    /**
     * Dismisses only while the dialog is showing, so a close request that arrives after dismissal
     * does nothing.
     */
    @Override
    public void closeUi3() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getDialog() != null && getDialog().isShowing()) {
                        dismiss();
                    }
                }
            });
        }

    }


    public void setBetWindow(QuickBetWindow.DismissCallback betWindow) {
        this.betWindow = betWindow;
    }



    /**
     * Called from onDestroy after betWindow and before the WebView is released.
     */
    public interface  DismissListener{
        void onDismiss();
    }


    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
