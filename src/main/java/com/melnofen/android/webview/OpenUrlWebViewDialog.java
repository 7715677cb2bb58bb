/*
 * Shows a web page inside a bottom-anchored dialog fragment and lets the page's JavaScript call
 * back into native code to open screens, start deposits, open a browser or close the dialog. A
 * factory method packs the URL, and for deposits the bank name and amount, into the fragment
 * arguments. onCreateView reads them back, builds and configures a WebView, picks a title and
 * close behaviour for two known guide pages, and loads the URL. Bridge callbacks hop onto the UI
 * thread before touching views or starting activities. The WebView is removed from its parent,
 * destroyed and nulled either by the dismiss override or by onDestroyView, whichever runs first.
 */
package com.melnofen.android.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.links.DeepLinkRouter;
import app.navigation.LinkNavigator;
import app.sport.SportConfig;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.payment.DepositActivity;
import com.melnofen.android.ui.activity.payment.DepositNigeriaActivity;
import com.melnofen.android.ui.activity.payment.SimpleDepositActivity;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ProcessUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.OpenUrlDepositSuccessfulDialog;
import com.melnofen.androidgsavvggplay.R;
import locale.LocaleContextWrapper;

/**
 * Acts both as the click listener for the close button and as the callback target of the
 * JavaScript bridge that configureWebView installs, so one instance receives taps and page calls.
 */
public class OpenUrlWebViewDialog extends DialogFragment implements View.OnClickListener, WebViewJsBridge.JsBridgeCallback {


    /**
     * Created in onCreateView and set to null by dismiss or onDestroyView, so any later use must
     * check for null.
     */
    public WebView webView;
    public View rootView;
    public TextView titleView, loadingDescView;
    public LinearLayout loadingView;
    public RelativeLayout closeButton, webViewRoot;
    /**
     * Stay 0 unless the arguments carry both "width" and "height" strings; they then hold those
     * values converted to pixels and size webViewRoot.
     */
    public int dialogWidth;
    public int dialogHeight;
    /**
     * onCreateView sets this to false for the two guide pages and to true for every other URL,
     * overriding this initial value.
     */
    public boolean showSuccessOnClose = true; //close dialog 的点击事项：true，跳转到成功的UI；false，直接关闭dialog

    /**
     * bankName and payAmount are filled only in the default (non-guide) branch of onCreateView and
     * feed showDepositSuccessDialog.
     */
    public String bankName;
    public int payAmount;

    /**
     * Read only through getDepositSuccessDialog by dialogButtonListener.
     */
    public OpenUrlDepositSuccessfulDialog depositSuccessDialog = null;

    public static OpenUrlDepositSuccessfulDialog getDepositSuccessDialog(OpenUrlWebViewDialog instance) {
        return instance.depositSuccessDialog;
    }

    /**
     * configure webview
     */
    public static void configureWebView(WebView webView, WebViewJsBridge.JsBridgeCallback javascriptBridgeCallback) {
        // Makes the view take focus even in touch mode, so page inputs can receive keyboard
        // events.
        webView.requestFocusFromTouch();
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setHorizontalScrollBarEnabled(false); //Sets whether the horizontal scrollbar should be drawn or not. The default is true;
        // An initial scale of 100 means 100 percent, so the page starts unscaled.
        webView.setInitialScale(100);
        // set webinterface so that the page can talk to Native
        webView.addJavascriptInterface(new WebViewJsBridge().setCallback(javascriptBridgeCallback), "melnofenInterface");

        webView.getSettings().setTextZoom(100); //Sets the text zoom of the page in percent. The default is 100.
        webView.requestFocusFromTouch();
        mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript must be on for the page to call the object added under "melnofenInterface";
        // calls through that interface arrive on a WebView background thread, which is why the
        // bridge methods below post their work to the UI thread.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBlockNetworkImage(false);
        // 缩放操作
        mWebSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        mWebSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        mWebSettings.setUseWideViewPort(true); //扩大比例的缩放
        mWebSettings.setLoadWithOverviewMode(true); //页面自适应屏幕
        // SINGLE_COLUMN asks the WebView to reflow content into one column that fits the screen
        // width.
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.supportMultipleWindows();
        // With multiple windows off, links or scripts that target a new window load in this same
        // WebView instead of reaching onCreateWindow.
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setNeedInitialFocus(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");

        // On Android P and above, a process other than the app's main process gets its own
        // suffix for the webview data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final Context context = webView.getContext();
            String processName;
            processName = ProcessUtils.getProcessName(webView.getContext());
            // Skipped when the context is null or the process name is blank; the main process is
            // named after the package, so only other processes get a suffix.
            // setDataDirectorySuffix throws IllegalStateException once a WebView has already been
            // used in the process, and that case is only logged.
            if (context != null && !AppUtils.isBlank(processName)) {
                String packageName = context.getApplicationContext().getPackageName();
                if (!packageName.equals(processName)) {
                    try {
                        WebView.setDataDirectorySuffix(processName);
                    } catch (IllegalStateException e) {
                        Log.w("OpenUrlWebViewDialog", "webview data directory suffix already fixed", e);
                    }
                }
            }
        }
    }

    /**
     * deposit page
     */
    public static OpenUrlWebViewDialog newBankInstance(String H5Url, String bankName, int payAmount) {
        // The keys used here are the ones onCreateView reads back; payAmount is stored as an int.
        Bundle args = new Bundle();
        args.putString("targetUrl", H5Url);
        args.putString("bankName", bankName);
        args.putInt("payAmount", payAmount);
        OpenUrlWebViewDialog fragment = new OpenUrlWebViewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * other page
     */
    public static OpenUrlWebViewDialog newUrlInstance(String H5Url) {
        // No bank data is stored, so onCreateView leaves bankName null and reads payAmount as 0
        // for a non-guide URL, and closing then shows the success dialog with "" and 0.
        Bundle args = new Bundle();
        args.putString("targetUrl", H5Url);
        OpenUrlWebViewDialog fragment = new OpenUrlWebViewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Safely show the dialog
     */
    public void showSafely(FragmentManager manager, String tag) {
        // The isAdded and tag checks stop the same fragment or tag from being added twice.
        // executePendingTransactions runs queued transactions before this one is committed, and
        // commitAllowingStateLoss commits even after state has been saved instead of throwing. Any
        // exception is logged and not rethrown.
        try {
            if (!this.isAdded() && manager.findFragmentByTag(tag) == null) {
                FragmentTransaction ft = manager.beginTransaction();
                manager.executePendingTransactions();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            AppUtils.logException(e, 361);
        }
    }

    // === JsBridgeCallback interface methods

    @Override
    public void setDepositTypeName(String name) {

    }

    /**
     * Opens the given URL in a separate WebViewActivity, passing it as the "url" extra.
     */
    @Override
    public void openOtherViewer(final String url) {

        try {
            if (getActivity() != null) { // 从js中调用native的方法，所以必须在主线程中执行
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
            AppUtils.logException(e, 363);
        }
    }

    /**
     * 处理落地页配置跳转
     */
    @Override
    public void openPage3(final String relativeUrl) {
        try {
            if (getActivity() != null) { // 从js中调用native的方法，所以必须在主线程中执行
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Uri uri = Uri.parse(relativeUrl);
                        DeepLinkRouter.handleUri(getActivity(), uri);
                    }
                });
            }
        } catch (Exception e) {
            AppUtils.logException(e, 364);
        }
    }

    @Override
    public void activityOpenPage(String relativeUrl) {

    }

    @Override
    public void makeCall(String number) {

    }

    @Override
    public void collectCasinoBonus(String currentTurnoverAmount) {

    }

    @Override
    public void collectSportsBonus(String currentTurnoverAmount) {

    }

    /**
     * Deposit
     */
    @Override
    public void simpleDeposit3(final String type, final String amount, final String bonus, final String code) {

        try {

            if (getActivity()!= null) { // 从js中调用native的方法，所以必须在主线程中执行
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //定义弹窗跳转的intent
                        if (UserSession.isLoggedIn() == true) {
                            //如果登录了，就跳转到存款界面
                            Intent depositIntent = null;
                            Bundle safeBundle = new Bundle();

                            boolean isNigeria = UserSession.getCountryCode().equals("ng");
                            if (isNigeria) {
                                depositIntent = new Intent(getActivity(), DepositNigeriaActivity.class);
                                String depositType = type;
                                // Blank or null values are replaced by "", so every extra put in
                                // the bundle is a non-null string; "  " becomes "" as well.
                                if (AppUtils.isBlank(type)) {
                                    depositType = "";
                                }
                                String payAmount = amount;
                                if (AppUtils.isBlank(amount)) {
                                    payAmount = "";
                                }
                                String payBonus = bonus;
                                if (AppUtils.isBlank(bonus)) {
                                    payBonus = "";
                                }
                                String configSuffix = code;
                                if (AppUtils.isBlank(code)) {
                                    configSuffix = "";
                                }

                                safeBundle.putString("depositType", depositType);
                                safeBundle.putString("payAmount", payAmount);
                                safeBundle.putString("payBonus", payBonus);
                                safeBundle.putString("configSuffix", configSuffix);

                            } else {
                                // The isBlank test runs first, so equalsIgnoreCase is never called
                                // on a null type.
                                if (!AppUtils.isBlank(type) && type.equalsIgnoreCase("simplifiedDeposit")) {
                                    depositIntent = new Intent(getActivity(), SimpleDepositActivity.class);
                                    String payAmount = amount;
                                    if (AppUtils.isBlank(amount)) {
                                        payAmount = "";
                                    }
                                    String payBonus = bonus;
                                    if (AppUtils.isBlank(bonus)) {
                                        payBonus = "";
                                    }

                                    String configSuffix = code;
                                    if (AppUtils.isBlank(code)) {
                                        configSuffix = "";
                                    }

                                    safeBundle.putString("payAmount", payAmount);
                                    safeBundle.putString("payBonus", payBonus);
                                    safeBundle.putString("configSuffix", configSuffix);

                                } else {
                                    // This screen gets the empty bundle; type, amount, bonus and
                                    // code are not passed on.
                                    depositIntent = new Intent(getActivity(), DepositActivity.class);
                                }
                            }

                            // Every logged-in branch above assigns depositIntent, so it is
                            // non-null here.
                            depositIntent.putExtras(safeBundle);
                            startActivity(depositIntent);


                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Only exceptions raised while posting are caught here; the runnable runs later on the
            // UI thread, outside this try.
            AppUtils.logException(e, 365);
        }
    }

    @Override
    public void showWhatsApp2() {

    }

    @Override
    public void closeRegisterBonusDialog(final String status) {

    }

    /**
     * Dismisses only while the dialog is showing. It calls dismissAllowingStateLoss directly
     * rather than the dismiss override, so the WebView is released later in onDestroyView.
     */
    @Override
    public void closeUi3() {
        if (getActivity()!= null) { // 从js中调用native的方法，所以必须在主线程中执行
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getDialog() != null && getDialog().isShowing()) {
                        dismissAllowingStateLoss();
                    }
                }
            });
        }
    }

    @Override
    public void jumpToOPayApp() {

    }

    /**
     * Dismisses first and then tears down the WebView. It is detached from its parent before
     * destroy, and loading an empty document and clearing history stop the current page first.
     * Setting the field to null makes onDestroyView skip a second destroy.
     */
    @Override
    public void dismiss() {

        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            AppUtils.logException(e, 362);
        }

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

    }

    /**
     * Hands the link to any app that handles ACTION_VIEW. The inner try is needed because
     * startActivity runs inside the runnable, so a missing handler (ActivityNotFoundException)
     * would never reach the outer catch.
     */
    @Override
    public void jumpToBrowser(final String linkUrl) {
        try {
            if (getActivity() != null) { // 从js中调用native的方法，所以必须在主线程中执行
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(linkUrl));
                            startActivity(intent);
                        } catch (Exception e) {
                            AppUtils.logException(e, 366);
                        }
                    }
                });
            }

        } catch (Exception e) {
            AppUtils.logException(e, 366);
        }
    }

    @Override
    public void claimWelcomeBonus(String amount) {

    }

    @Override
    public void depositWelcomeBonus(String amount) {

    }

    @Override
    public void makeUssdCall(String ussd) {

    }

    @Override
    public void openPageWithTitle(String openPageTitle, String openPageRelativeUrl) {

    }

    @Override
    public void onClick(View v) {
        // The success dialog is shown before dismiss, while this fragment is still attached;
        // showDepositSuccessDialog skips showing when getFragmentManager() returns null.
        switch (v.getId()) {
            case R.id.close:
                if (showSuccessOnClose) {
                    showDepositSuccessDialog();
                }
                dismiss();
                break;
        }
    }

    /**
     * initialized view
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taps outside the dialog do not close it; only the close button or a page call does.
        getDialog().setCanceledOnTouchOutside(false);
        rootView = inflater.inflate(R.layout.fragment_dialog_open_url_webview, null);
        LinearLayout llContainor = rootView.findViewById(R.id.ll_fragment_web_container);
        titleView = (TextView) rootView.findViewById(R.id.dialog_title);
        loadingDescView = (TextView) rootView.findViewById(R.id.loading_des);
        // Built in code with the fragment's context and added to the container; both cleanup paths
        // remove it from this parent before destroying it.
        webView = new WebView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        llContainor.addView(webView);

        closeButton = (RelativeLayout) rootView.findViewById(R.id.close);
        webViewRoot = (RelativeLayout) rootView.findViewById(R.id.rl_web_view_root);
        loadingView = (LinearLayout) rootView.findViewById(R.id.webview_page_loading);
        // The loading overlay stays visible until onProgressChanged reports at least 80.
        loadingView.setVisibility(View.VISIBLE);

        // 0 is fully transparent ARGB, so webViewRoot's background shows through the page.
        webView.setBackgroundColor(0); //transparency
        closeButton.setOnClickListener(this);

        configureWebView(webView, this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String H5Url = bundle.getString("targetUrl");
            // Matches only the exact relative path for the current language. For language "en",
            // "/cashHowPlay.html?language=en" becomes Api.H5_HOST +
            // "/cashHowPlay.html?language=en&ver=" + the app version name; "&" is used because the
            // path already has a query.
            if (!AppUtils.isBlank(H5Url) && H5Url.equals(String.format("/cashHowPlay.html?language=%s", LocaleContextWrapper.getInstance().getLanguage()))) {
                showSuccessOnClose = false;
                loadingDescView.setVisibility(View.GONE);
                titleView.setText(MyApp.instance.getResources().getText(R.string.what_is_cashout));
                webViewRoot.setBackgroundResource(R.drawable.pd_menu_white_bg);
                H5Url = Api.H5_HOST + H5Url + "&ver=" + AppUtils.getAppVersionName(MyApp.instance);
            } else if(!AppUtils.isBlank(H5Url) && H5Url.equals("/couponGuide.html")) {
                showSuccessOnClose = false;
                loadingDescView.setVisibility(View.GONE);
                titleView.setText(MyApp.instance.getResources().getText(R.string.gifts_instructions));
                webViewRoot.setBackgroundResource(R.drawable.pd_menu_white_bg);
                H5Url = Api.H5_HOST + H5Url + "?ver=" + AppUtils.getAppVersionName(MyApp.instance);
            } else {
                // Any other URL is loaded unchanged; getInt returns 0 when "payAmount" was never
                // stored.
                showSuccessOnClose = true;
                bankName = bundle.getString("bankName");
                payAmount = bundle.getInt("payAmount");
            }

            // The value under "width" becomes dialogWidth and the one under "height" becomes
            // dialogHeight, whatever the local names say. Both must be non-blank, and a
            // non-numeric value makes Integer.parseInt throw NumberFormatException, which is not
            // caught here.
            String webViewHeightStr = bundle.getString("width");
            String webViewWidthStr = bundle.getString("height");

            if (!AppUtils.isBlank(webViewHeightStr) && !AppUtils.isBlank(webViewWidthStr))
            {
                int width = Integer.parseInt(webViewHeightStr);
                int height =  Integer.parseInt(webViewWidthStr);
                dialogWidth = DensityUtils.toPx(MyApp.instance, width);
                dialogHeight = DensityUtils.toPx(MyApp.instance, height);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webViewRoot.getLayoutParams();
                layoutParams.width = dialogWidth;
                layoutParams.height = dialogHeight;
                webViewRoot.setLayoutParams(layoutParams);
            }

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(view, url);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                    WebResourceResponse response = super.shouldInterceptRequest(view, request);
                    return response;
                }

                // Every navigation is consumed by returning true. A URL whose host passes
                // isTrustedHost loads in this WebView; any other URL goes to an external app, and
                // if none handles it the stack trace is printed and nothing opens.
                @Override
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

            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                    super.onReceivedIcon(webView, bitmap);
                }

                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    super.onReceivedTitle(webView, title);
                }

                // Progress runs from 0 to 100. The overlay is hidden at 80 or above and is never
                // shown again for later loads in this view.
                @Override
                public void onProgressChanged(WebView webView, int progress) {
                    super.onProgressChanged(webView, progress);
                    if (progress >= 80) {
                        loadingView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }
            });

            // The final URL is logged only when SportConfig.enabled is set.
            if (SportConfig.enabled) {
                Log.d("targetUrl", "targetUrl:" +H5Url);
            }
            // Runs only when arguments exist; without them no clients are set and nothing loads.
            webView.loadUrl(H5Url);
        }

        return rootView;
    }

    /**
     * Runs on every start and sizes the window to the full screen width and 555 dp tall, anchored
     * to the bottom. The transparent window background leaves only the layout's own backgrounds
     * visible; dialogWidth and dialogHeight size webViewRoot inside this window.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        int width = SystemInfo.getScreenWidth();
        int height = DensityUtils.toPx(MyApp.instance, 555.0F);
        if (window != null) {
            window.setLayout(width, height);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Same teardown as dismiss without the blank-page load; it does nothing if dismiss already
     * destroyed and nulled the WebView.
     */
    @Override
    public void onDestroyView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * A blank bankName is shown as "", and payAmount is whatever onCreateView read, 0 when absent.
     */
    public final void showDepositSuccessDialog() {
        String bankNameStr = "";
        if (!AppUtils.isBlank(bankName)) {
            bankNameStr = bankName;
        }
        DialogFragment successDialog = OpenUrlDepositSuccessfulDialog.newInstance(bankNameStr, payAmount);

        if (getFragmentManager() != null) {
            successDialog.show(getFragmentManager(), "OpenUrlDepositSuccessfulDialog");
        }
    }

    /**
     * The second button opens the transactions page and closes both dialogs. The first button
     * closes only the success dialog, leaving this web dialog open.
     */
    public View.OnClickListener dialogButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_normal_Second_btn_tv: {
                    LinkNavigator.openWebPage(getActivity(),
                            "/transactions.html");
                    getDepositSuccessDialog(OpenUrlWebViewDialog.this).dismiss();
                    // Goes through the dismiss override, so the WebView is destroyed as well.
                    OpenUrlWebViewDialog.this.dismiss();
                    break;
                }
                case R.id.dialog_normal_first_btn_tv: {
                    getDepositSuccessDialog(OpenUrlWebViewDialog.this).dismiss();
                    break;
                }
            }
        }
    };

    public static LinearLayout getLoadingView(OpenUrlWebViewDialog instance) {
        return instance.loadingView;
    }

    /**
     * Compares the target's host, ignoring case, with the host of Api.H5_HOST and with the host of
     * the stored targetUrl; a URL without a host returns false. A relative targetUrl such as
     * "/couponGuide.html" has a null host, so in that case only the Api.H5_HOST host matches.
     */
    private boolean isTrustedHost(String target) {
        String host = Uri.parse(target).getHost();
        if (host == null) {
            return false;
        }
        String targetUrl = getArguments().getString("targetUrl");
        return host.equalsIgnoreCase(Uri.parse(Api.H5_HOST).getHost())
                || (targetUrl != null && host.equalsIgnoreCase(Uri.parse(targetUrl).getHost()));
    }
}
