/*
 * Hosts a deposit web page in a WebView and lets that page call back into the app through a
 * JavaScript bridge. newInstance packs eight strings into the arguments. onCreateView reads them,
 * sets the header title from pageType, turns a relative url into a full one on Api.H5_HOST, builds
 * a new WebView, sets it up through configureWebView with this fragment as the bridge listener,
 * and loads the page. Each page start reported to the WebView client is recorded in
 * currentPageUrl. The bridge callbacks that act first check isAppPage against that address, and
 * all of them except invokeOpayApp2 post their work to the UI thread; onDestroy detaches and
 * destroys the WebView.
 */
package com.melnofen.android.ui.fragment.deposit.ng;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.links.DeepLinkRouter;
import app.sport.SportConfig;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.payment.DepositActivity;
import com.melnofen.android.ui.activity.payment.DepositNigeriaActivity;
import com.melnofen.android.ui.activity.payment.SimpleDepositActivity;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryPrefs;
import com.melnofen.android.uitls.InstallUtils;
import com.melnofen.android.uitls.ProcessUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.webview.JsBridge2;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.androidgsavvggplay.R;

public class BankTransferFragment extends BaseFragment implements View.OnClickListener, JsBridge2.BridgeListener {

    /**
     * Recreated in each onCreateView and torn down in onDestroy; any earlier instance is destroyed
     * before it is replaced.
     */
    public WebView webView;
    public LinearLayout changeMethodLayout;
    public LinearLayout errorLayout;
    public TextView changeMethodTitle;
    public TextView errorText;
    public TextView errorActionText;
    public String paymentMethod;
    public String depositType;
    public String payAmount;
    public String payBonus;
    public String configSuffix;
    public String depositJsonData;
    /**
     * Page address; after onCreateView it is absolute, and its origin is the second origin that
     * isAppPage accepts.
     */
    public String url;
    /**
     * Only three exact, case-sensitive values change the header title; any other value keeps the
     * layout's default text.
     */
    public String pageType;
    /**
     * Package name that invokeOpayApp2 checks and launches.
     */
    public String opayPackage = "team.opay.pay";
    /**
     * Written by the WebView client on the UI thread and read by bridge callbacks, which the
     * WebView runs on its own background thread; volatile makes the latest address visible to
     * them.
     */
    private volatile String currentPageUrl;

    /**
     * Reads the field once into a local so both checks see the same address. True only when the
     * current page shares scheme, host and port with Api.H5_HOST or with this fragment's url; a
     * blank address gives false, so callbacks do nothing before any page is known.
     */
    private boolean isAppPage() {
        String pageUrl = currentPageUrl;
        if (MelnofenUtils.isBlank(pageUrl)) return false;
        Uri page = Uri.parse(pageUrl);
        return sameOrigin(page, Uri.parse(Api.H5_HOST)) || (!MelnofenUtils.isBlank(this.url) && sameOrigin(page, Uri.parse(this.url)));
    }

    /**
     * Scheme and host are compared ignoring case and port exactly. Uri.getPort returns -1 when no
     * port is written, so an address with an explicit 443 and one without do not match even though
     * both use the default HTTPS port. A null scheme or host on the first Uri means no match.
     */
    private static boolean sameOrigin(Uri a, Uri b) {
        return a.getScheme() != null && a.getHost() != null
                && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }


    /**
     * The keys written here must match those read in onCreateView, including the m-prefixed ones
     * for amount, bonus and suffix.
     */
    public static BankTransferFragment newInstance(String paymentMethod, String depositType, String depositJsonData, String payAmount, String payBonus, String configSuffix, String url, String pageType) {
        Bundle args = new Bundle();
        BankTransferFragment fragment = new BankTransferFragment();
        args.putString("method", paymentMethod);
        args.putString("depositType", depositType);
        args.putString("depositJsonData", depositJsonData);
        args.putString("mPayAmount", payAmount);
        args.putString("mPayBonus", payBonus);
        args.putString("mConfigSuffix", configSuffix);
        args.putString("url", url);
        args.putString("pageType", pageType);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Static so other screens can set up a WebView the same way. Page script reaches the listener
     * under the name "melnofenInterface".
     */
    public static void configureWebView(WebView nWebView, JsBridge2.BridgeListener listener) {
        // Applies the same settings to any WebView passed in: JavaScript, DOM storage and database
        // on, wide viewport with overview mode, pinch zoom without on-screen controls, and text
        // zoom and initial scale fixed at 100.
        nWebView.requestFocusFromTouch();
        WebSettings webSettings = nWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        nWebView.setHorizontalScrollBarEnabled(false);
        nWebView.setInitialScale(100);
        nWebView.addJavascriptInterface((new JsBridge2()).setListener(listener), "melnofenInterface");
        nWebView.getSettings().setTextZoom(100);
        nWebView.requestFocusFromTouch();
        int version = Build.VERSION.SDK_INT;

        //设置支持视频播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        //设置缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        //设置WebView适应手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAllowFileAccess(true);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // a separate WebView data directory is required for each non-main process
        if (version >= 28) {
            // The suffix is the process name and is set only when that name differs from the
            // package name, so the main process keeps the default directory;
            // setDataDirectorySuffix throws IllegalStateException once WebView is in use in the
            // process, and that is caught and printed.
            Context context = nWebView.getContext();
            String processName = ProcessUtils.getProcessName(nWebView.getContext());
            if (context != null && !MelnofenUtils.isBlank(processName) && !context.getApplicationContext().getPackageName().equals(processName)) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Opens the given url in WebViewActivity, but only when the current page passes isAppPage; the
     * start is posted to the UI thread because bridge calls arrive on another thread.
     */
    @Override
    public void toOtherViewer2(String url) {
        if (!isAppPage()) return;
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
            MelnofenUtils.logException(e, 284);
        }

    }

    /**
     * The page can call this, but it has no effect in this fragment.
     */
    @Override
    public void openDepositView2() {

    }

    @Override
    public void openVirtualFootball2() {

    }

    /**
     * After the same isAppPage check, passes the url as a Uri to DeepLinkRouter on the UI thread.
     */
    @Override
    public void openPage2(String url) {
        if (!isAppPage()) return;
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = Uri.parse(url);
                        DeepLinkRouter.handleUri(getActivity(),uri);
                    }
                });
            }
        } catch (Exception e) {
            MelnofenUtils.logException(e, 280);
        }
    }

    /**
     * The runnable reads the method parameters, which shadow the fields of the same names, so it
     * uses the page's values and not those from the arguments bundle.
     */
    @Override
    public void simpleDeposit2(String depositType, String mPayAmount, String mPayBonus, String mConfigSuffix) {
        if (!isAppPage()) return;
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A user who isn't logged in is sent to LoginActivity, and the requested
                        // deposit is not opened.
                        if (CountryPrefs.isLoggedIn()) {
                            Intent intent;
                            Bundle bundle = new Bundle();
                            // Country "ng" takes precedence over depositType: it opens
                            // DepositNigeriaActivity with all four values, and blank values become
                            // empty strings.
                            if (CountryPrefs.getCountryCode().equals("ng")) {
                                intent = new Intent(getActivity(), DepositNigeriaActivity.class);
                                bundle.putString("depositType", MelnofenUtils.isBlank(depositType) ? "" : depositType);
                                bundle.putString("payAmount", MelnofenUtils.isBlank(mPayAmount) ? "" : mPayAmount);
                                bundle.putString("payBonus", MelnofenUtils.isBlank(mPayBonus) ? "" : mPayBonus);
                                bundle.putString("configSuffix", MelnofenUtils.isBlank(mConfigSuffix) ? "" : mConfigSuffix);
                            } else if (!MelnofenUtils.isBlank(depositType) && depositType.equalsIgnoreCase("simplifiedDeposit")) {
                                // Outside "ng", only a depositType equal to simplifiedDeposit,
                                // ignoring case, opens SimpleDepositActivity; it passes amount,
                                // bonus and suffix but not depositType.
                                intent = new Intent(getActivity(), SimpleDepositActivity.class);
                                bundle.putString("payAmount", MelnofenUtils.isBlank(mPayAmount) ? "" : mPayAmount);
                                bundle.putString("payBonus", MelnofenUtils.isBlank(mPayBonus) ? "" : mPayBonus);
                                bundle.putString("configSuffix", MelnofenUtils.isBlank(mConfigSuffix) ? "" : mConfigSuffix);
                            } else {
                                // Any other case opens DepositActivity with an empty bundle, so
                                // none of the page's values are forwarded.
                                intent = new Intent(getActivity(), DepositActivity.class);
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    }
                });
            }
        } catch (Exception e) {
            MelnofenUtils.logException(e, 281);
        }
    }

    /**
     * Posts an empty runnable, so a close request from the page changes nothing here; this
     * callback also has no isAppPage check.
     */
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
    public void hideSelfIframe2() {

    }

    /**
     * Hands the url to whatever app handles ACTION_VIEW; when no app does, the
     * ActivityNotFoundException is logged and the page stays as it is.
     */
    @Override
    public void jumpToBrowser(String url) {
        if (!isAppPage()) return;
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri contentUrl = Uri.parse(url);
                        intent.setData(contentUrl);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            MelnofenUtils.logException(e, 282);
                        }
                    }
                });
            }
        } catch (Exception e) {
            MelnofenUtils.logException(e, 282);
        }
    }

    /**
     * Runs on the calling thread and is not posted to the UI thread. If the package in opayPackage
     * can be launched, its launch intent is started; otherwise a fixed web link is opened with
     * ACTION_VIEW, and a toast says the app is not installed even when opening that link failed.
     */
    @Override
    public void invokeOpayApp2() {
        if (!isAppPage()) return;
        try {
            if (InstallUtils.canLaunchApp(MyApp.instance, opayPackage)) {
                PackageManager packageManager = MyApp.instance.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(opayPackage);
                startActivity(intent);
            }else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://go.onelink.me/app/d1207d3e")));
                } catch (ActivityNotFoundException e) {
                    MelnofenUtils.logException(e, 283);
                }
                ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.string_deposit_nigeria_opay_not_install));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateJalvedorNum(int num) {

    }

    /**
     * This fragment does not switch methods itself: each of the two targets posts a Message whose
     * what code tells event receivers whether a plain change or a change-with-tips was chosen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_method_ll:
                Message message = new Message();
                message.what = EventBusAction.NG_CHANGE_PAY_METHOD;
                EventBusUtils.sendEvent(message);
                break;
            case R.id.item_nigeria_deposit_title_error_atv:
                Message msg = new Message();
                msg.what = EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS;
                EventBusUtils.sendEvent(msg);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the parent is null, the root's XML layout parameters are not resolved against
        // the container.
        View rootView = inflater.inflate(R.layout.fragment_bank_transfer, null);
        errorLayout = rootView.findViewById(R.id.item_nigeria_deposit_title_error_ll);
        errorText = rootView.findViewById(R.id.item_nigeria_deposit_title_error_tv);
        errorActionText = rootView.findViewById(R.id.item_nigeria_deposit_title_error_atv);
        changeMethodTitle = rootView.findViewById(R.id.change_method_title_content);
        // The error action's listener is set before the arguments are read; the change-method
        // row's listener is set further down.
        errorActionText.setOnClickListener(this);
        Bundle args = getArguments();
        if (args != null) {
            paymentMethod = args.getString("method");
            depositType = args.getString("depositType");
            depositJsonData = args.getString("depositJsonData");
            payAmount = args.getString("mPayAmount");
            payBonus = args.getString("mPayBonus");
            configSuffix = args.getString("mConfigSuffix");
            url = args.getString("url");
            pageType = args.getString("pageType");
            if (!MelnofenUtils.isBlank(pageType)) {
                if (pageType.equals("OPayApp")) {
                    changeMethodTitle.setText(MyApp.instance.getResources().getString(R.string.pay_via_opay_app));
                } else if (pageType.equals("ATM Deposit")) {
                    changeMethodTitle.setText(MyApp.instance.getResources().getString(R.string.pay_via_offline_atm));
                } else if (pageType.equals("BankTransfer")) {
                    changeMethodTitle.setText(MyApp.instance.getResources().getString(R.string.pay_via_bank_transfer));
                }
            }
        }

        // A url that doesn't start with http, which also excludes https addresses from this
        // branch, is treated as a path on Api.H5_HOST with the app version added; for example,
        // path /pay.html with version name 1.2 becomes H5_HOST followed by /pay.html?ver=1.2.
        if (!MelnofenUtils.isBlank(url) && !url.startsWith("http")) {
            url = Api.H5_HOST + url + "?ver=" + MelnofenUtils.getAppVersionName(MyApp.instance);
        }

        LinearLayout llLayout = rootView.findViewById(R.id.ll_fragment_web_container);
        // Handles a WebView left over from an earlier view of this same fragment instance by
        // destroying it before the new one replaces it.
        if (webView != null) {
            webView.destroy();
        }
        // Built in code from getContext() instead of the layout, then added to the container at
        // match-parent size.
        webView = new WebView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        llLayout.addView(webView);

        changeMethodLayout = rootView.findViewById(R.id.change_method_ll);
        // Called before the clients are set, and registers this fragment as the bridge listener.
        configureWebView(webView, this);
        changeMethodLayout.setOnClickListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start, including links loaded through shouldOverrideUrlLoading below,
                // updates the address that isAppPage checks.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //跳转网页仍然在当前WebView中显示
                view.loadUrl(url);
                // The load is done by hand, so every link, whatever its scheme, goes to this
                // WebView's loadUrl, and returning true skips the default handling.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //onProgressChange is called when the page's loading progress is changed
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        // Logs the final address only when SportConfig.enabled is set.
        if (SportConfig.enabled) {
            Log.d("targetUrl", "targetUrl:" + url);
        }
        // Set before loading, so bridge calls made before onPageStarted fires are checked against
        // the starting address.
        currentPageUrl = url;
        webView.loadUrl(url);

        return rootView;
    }

    /**
     * Tear-down order: detach from the parent, load an empty page, clear history, then destroy the
     * WebView and drop the reference so later code sees null instead of a destroyed view.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 清除历史记录
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
