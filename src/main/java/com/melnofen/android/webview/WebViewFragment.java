/*
 * Hosts one page in a WebView that it creates in code, and implements the bridge callbacks that
 * the page invokes through JsBridge2. onCreateView turns a relative url argument into an absolute
 * one and configures the WebView through configureWebView. It then loads the url, sends a
 * logged-out user to log in, or, for virtual pages, posts the current JalveDorManager selections
 * to the server and loads the page only from ApiHandleBetSyncVirtualGame once that call succeeds.
 * Most bridge callbacks hop to the UI thread before starting activities, because JavaScript calls
 * arrive on a background thread. Visibility changes re-sync or blank virtual pages, and onDestroy
 * tears the WebView down.
 */
package com.melnofen.android.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.ui.activity.JalveDorActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.payment.DepositActivity;
import com.melnofen.android.ui.activity.payment.DepositNigeriaActivity;
import com.melnofen.android.ui.activity.payment.SimpleDepositActivity;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.InstallUtils;
import com.melnofen.android.uitls.ProcessUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import app.links.DeepLinkRouter;
import app.navigation.LinkNavigator;
import app.sport.SportConfig;
import jalvedor.JalveDorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends BaseFragment implements JsBridge2.BridgeListener {


    /**
     * Set in onCreateView and read through getProgressBar from the WebChromeClient.
     */
    public ProgressBar progressBar;

    /**
     * Holds the raw argument until onCreateView prefixes relative values; isTrustedHost and the
     * sync callback read the final value.
     */
    public String url;
    public WebView webView;

    /**
     * When true, a logged-out user is sent to LoginActivity instead of the page being loaded.
     */
    public boolean checkLogin = false;

    /**
     * Marks pages that need the selection sync before loading and that are re-synced or blanked on
     * visibility changes.
     */
    public boolean isVirtual = false;

    public String opayPackage = "team.opay.pay";


    /**
     * False after the first sync in onCreateView, true after a sync triggered by the fragment
     * being shown again.
     */
    public boolean reloadOnShow;

    /**
     * Shared setup for any WebView that should talk to the app. It enables JavaScript, DOM and
     * database storage, fixes text zoom at 100 percent, and allows pinch zoom without on-screen
     * controls. It also registers a new JsBridge2 bound to listener under the name
     * melnofenInterface, which pages reach as window.melnofenInterface.
     */
    public static void configureWebView(WebView webView, JsBridge2.BridgeListener listener) {
        webView.requestFocusFromTouch();
        WebSettings webSettings = webView.getSettings();
        // Allow JS to open windows automatically
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Horizontal Scroll Bar
        webView.setHorizontalScrollBarEnabled(false);
        webView.setInitialScale(100);
        // Add Js interface
        webView.addJavascriptInterface(new JsBridge2().setListener(listener), "melnofenInterface");
        // WebView Setting
        webView.getSettings().setTextZoom(100);
        webView.requestFocusFromTouch();
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);

        //文本编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setBlockNetworkImage(false);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        //缩放操作
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.supportMultipleWindows();
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setNeedInitialFocus(true);


        // From Android P on, processes cannot share a WebView data directory. When this runs in a
        // process whose name differs from the package name, such as a colon-suffixed secondary
        // process, that process name becomes the directory suffix. The main process, whose name
        // equals the package name, keeps the default directory.
        if (currentapiVersion >= Build.VERSION_CODES.P) {
            Context app = webView.getContext();
            String processName = ProcessUtils.getProcessName(webView.getContext());
            if (app != null && !AppUtils.isBlank(processName)) {
                // 进程名跟包名不一样时，为该进程设置单独的WebView数据目录
                if (!app.getApplicationContext().getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }

        }
    }


    /**
     * The argument keys must match those read back in onCreateView: "url", "isVirtual" and
     * "check_login".
     */
    public static WebViewFragment newInstance(String url, boolean checkLogin, boolean isVirtual) {
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        args.putString("url", url);
        args.putBoolean("isVirtual", isVirtual);
        args.putBoolean("check_login", checkLogin);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Receives the result of the request posted in syncJalveDorToVirtualGame, which passes this
     * method's name as a string, so the two must stay in step. The page loads only when the call
     * reports Api.API_OK and the response result is 1; any other outcome leaves the WebView as it
     * was. Both branches append "&rand=" and a random double, giving each load a distinct URL such
     * as ...?ver=X&rand=0.4172.
     */
    public void ApiHandleBetSyncVirtualGame(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse responses = (MelnofenResponse) message.obj;
            if (responses.result == 1) {

                if (reloadOnShow) {
                    webView.loadUrl(url + "&rand=" + Math.random());
                } else {
                    webView.loadUrl(url + "&rand=" + Math.random());


                }
            }
        }
    }


    /**
     * Builds one JSON object for each entry of JalveDorManager's match map, whose keys are outcome
     * ids, and sends the array as a string to Api.betSyncVirtualGame. Each field is written only
     * when its source object was found, so an id with no market yields an object without marketId,
     * choosemarketName or specifiers. An empty map still sends "[]".
     */
    public final void syncJalveDorToVirtualGame() {
        // Iterates over a copy of the entry set rather than the live map view.
        List<Map.Entry> entries = new ArrayList(JalveDorManager.getMatchMap().entrySet());
        try {
            JSONArray jsonArray = new JSONArray();
            for (Map.Entry jalveDorToken : entries) {
                JSONObject jsonObject = new JSONObject();

                String outcomeId = (String) jalveDorToken.getKey();
                Match match = (Match) JalveDorManager.getMatchMap().get(outcomeId);
                Market market = JalveDorManager.findMarket(outcomeId);
                Outcome outcome = JalveDorManager.findOutcomeInMarket(market, outcomeId);

                if (outcome != null) {
                    jsonObject.put("chooseOutcomeId", outcome.id);
                    jsonObject.put("chooseOutcomeName", outcome.desc);
                }
                if (market != null) {
                    jsonObject.put("choosemarketName", market.name);
                    jsonObject.put("marketId", market.id);
                }
                if (match != null) {
                    jsonObject.put("matchId", match.betradarId);
                }
                if (outcome != null) {
                    // Round-trips odds through its string form so it is stored as a JSON number.
                    jsonObject.put("odds", Double.parseDouble(String.valueOf(outcome.odds)));
                }

                if (match != null)
                    jsonObject.put("producer", match.producer);
                if (market != null) {
                    jsonObject.put("specifiers", market.specifiers);
                }
                jsonArray.put(jsonObject);
            }
            // The result comes back through handler to the method named in the last argument, and
            // that method loads the page.
            Api.betSyncVirtualGame(handler, jsonArray.toString(), "ApiHandleBetSyncVirtualGame");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the given url in a new WebViewActivity. The intent starts on the UI thread because
     * bridge calls arrive on a WebView background thread.
     */
    @Override
    public void toOtherViewer2(final String url) {
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            AppUtils.logException(e, 284);

        }
    }

    @Override
    public void openPage2(final String url) {
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hands the parsed URI to DeepLinkRouter with the host activity instead of
                        // loading it in this WebView.
                        Uri path = Uri.parse(url);
                        DeepLinkRouter.handleUri(getActivity(), path);
                    }
                });
            }
        } catch (Exception e) {
            AppUtils.logException(e, 280);

        }
    }


    @Override
    public void hideSelfIframe2() {
        try {
            // The cast fails when the host is not a JalveDorActivity; the exception is caught and
            // printed, and nothing else happens.
            JalveDorActivity jalvedorActivity = (JalveDorActivity) getActivity();
            if (jalvedorActivity != null) {
                jalvedorActivity.resetVirtualSwitch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void simpleDeposit2(final String depositType, final String payAmount, final String payBonus, final String configSuffix) {
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // A logged-out user is sent to LoginActivity, and the four deposit
                        // arguments are dropped.
                        if (!UserSession.isLoggedIn()) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            WebViewFragment.this.startActivity(intent);

                        } else {
                            Intent intent;
                            Bundle bundle = new Bundle();

                            // Country code "ng" always goes to DepositNigeriaActivity with all
                            // four values, with blank ones replaced by empty strings. In other
                            // countries, a depositType of "simplifiedDeposit" in any letter case
                            // picks SimpleDepositActivity with three values, and anything else
                            // opens DepositActivity with an empty bundle. For example,
                            // ("SIMPLIFIEDDEPOSIT", "500", null, "x") outside "ng" opens
                            // SimpleDepositActivity with payBonus "".
                            if (UserSession.getCountryCode().equals("ng")) {
                                intent = new Intent(getActivity(), DepositNigeriaActivity.class);
                                bundle.putString("depositType", AppUtils.isBlank(depositType) ? "" : depositType);
                                bundle.putString("payAmount", AppUtils.isBlank(payAmount) ? "" : payAmount);
                                bundle.putString("payBonus", AppUtils.isBlank(payBonus) ? "" : payBonus);
                                bundle.putString("configSuffix", AppUtils.isBlank(configSuffix) ? "" : configSuffix);

                            } else {
                                if (!AppUtils.isBlank(depositType) && depositType.equalsIgnoreCase("simplifiedDeposit")) {
                                    intent = new Intent(getActivity(), SimpleDepositActivity.class);
                                    bundle.putString("payAmount", AppUtils.isBlank(payAmount) ? "" : payAmount);
                                    bundle.putString("payBonus", AppUtils.isBlank(payBonus) ? "" : payBonus);
                                    bundle.putString("configSuffix", AppUtils.isBlank(configSuffix) ? "" : configSuffix);
                                } else {
                                    intent = new Intent(getActivity(), DepositActivity.class);
                                }

                            }
                            intent.putExtras(bundle);
                            WebViewFragment.this.startActivity(intent);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppUtils.logException(e, 281);

        }
    }


    @Override
    public void updateJalvedorNum(final int num) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The host activity is looked up again inside the runnable because the
                    // fragment may have been detached by the time the UI thread runs it.
                    JalveDorActivity jalvedorActivity = (JalveDorActivity) getActivity();
                    if (jalvedorActivity != null) {
                        jalvedorActivity.setJalvedorNum(num);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeUi2() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                }
            });
        }
    }

    @Override
    public void jumpToBrowser(final String url) {
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ACTION_VIEW lets the system pick an external app for the URL. When no
                        // app can handle it, the ActivityNotFoundException is logged.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            WebViewFragment.this.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            AppUtils.logException(e, 282);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppUtils.logException(e, 282);

        }
    }

    @Override
    public void openVirtualFootball2() {
        LinkNavigator.openWebPage(getActivity(), "virtuals_url_place_holder");
    }

    @Override
    public void openDepositView2() {
        LinkNavigator.openWebPage(getActivity(), "/deposit.html");
    }

    @Override
    public void invokeOpayApp2() {
        try {
            //if installed then launch
            if (InstallUtils.canLaunchApp(MyApp.instance, opayPackage)) {
                Intent launchIntent = MyApp.instance.getPackageManager()
                        .getLaunchIntentForPackage(opayPackage);
                startActivity(launchIntent);
            } else {
                // Guide the user to download
                // opayPackage is not install
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://go.onelink.me/app/d1207d3e")));
                } catch (ActivityNotFoundException anfe) {
                    AppUtils.logException(anfe, 283);
                }
                ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.string_deposit_nigeria_opay_not_install));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, null);
        progressBar = view.findViewById(R.id.progressBar);
        Bundle args = getArguments();
        if (args != null) {
            this.url = args.getString("url");
            checkLogin = args.getBoolean("check_login");
            isVirtual = args.getBoolean("isVirtual");
        }


        // A relative url becomes H5_HOST + url + "?ver=" + the app version name, so
        // "/deposit.html" becomes H5_HOST + "/deposit.html?ver=" + the version. Values starting
        // with "http" are used as given, and blank values stay blank, so nothing loads.
        if (!AppUtils.isBlank(this.url) && !this.url.startsWith("http")) {
            this.url = Api.H5_HOST + this.url + "?ver=" + AppUtils.getAppVersionName(MyApp.instance);
        }


        LinearLayout webContainer = view.findViewById(R.id.ll_web_container);
        // If the view is rebuilt while the fragment lives on, the previous WebView is destroyed
        // before a new one replaces it.
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        webView.setLayoutParams(layoutParams);
        webContainer.addView(webView);
        // Runs after the WebView is attached to the container; the clients set below replace the
        // WebView's default clients.
        configureWebView(webView, this);


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            // Links to a trusted host load inside this WebView. Any other URL is handed to an
            // external app, or dropped with a printed trace if no app handles it. Returning true
            // in both cases means the WebView never follows a link on its own.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isTrustedHost(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });

        //覆写WebChromeClient方法以便实现进度条
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 hides the bar; any lower value shows it at that percentage.
                if (newProgress == 100) {
                    getProgressBar(WebViewFragment.this).setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    getProgressBar(WebViewFragment.this).setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    getProgressBar(WebViewFragment.this).setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

            /**
             * 设置地理位置信息请求提示网页
             */
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            /**
             * 获取Web页的图标
             */
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            /**
             * 获取Web页中的标题
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        if (SportConfig.enabled) Log.d("targetUrl", "targetUrl:" + this.url);
        // With checkLogin set and no session, LoginActivity starts for result with request code 1,
        // and nothing loads here. Otherwise a non-empty url is loaded directly, or, for virtual
        // pages, only after the selection sync succeeds.
        if (checkLogin) {
            if (!UserSession.isLoggedIn()) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivityForResult(intent, 1);
            } else {
                if (!TextUtils.isEmpty(this.url)) {
                    if (isVirtual) {
                        reloadOnShow = false;
                        syncJalveDorToVirtualGame();
                    } else {
                        webView.loadUrl(this.url);
                    }


                }
            }
        } else {
            if (!TextUtils.isEmpty(this.url)) {
                if (isVirtual) {
                    reloadOnShow = false;
                    syncJalveDorToVirtualGame();
                } else {
                    webView.loadUrl(this.url);
                }
            }
        }

        return view;
    }


    @Override
    public void onDestroy() {
        // The WebView is detached, blanked and cleared of history before destroy. The field is
        // then nulled so that the null checks here and in onCreateView skip it.
        if (webView != null) {
            final ViewParent parent =
                    webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a virtual page re-sends the current selections, and the page reloads once the
        // server accepts the sync.
        if (!hidden && isVirtual) {
            //when fragment become shown
            reloadOnShow = true;
            syncJalveDorToVirtualGame();
        } else if (hidden && isVirtual) {
            //when fragment is hidden
            //Empty the contents of webview to stop the background JS from running
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
    }


    public static ProgressBar getProgressBar(WebViewFragment webViewFragment) {
        return webViewFragment.progressBar;
    }

    private boolean isTrustedHost(String target) {
        String host = Uri.parse(target).getHost();
        if (host == null) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(Api.H5_HOST).getHost())
                || (this.url != null && host.equalsIgnoreCase(Uri.parse(this.url).getHost()));
    }

}
