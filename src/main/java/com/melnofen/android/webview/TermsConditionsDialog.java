/*
 * Shows a web page inside a dialog fragment: onCreateView builds a WebView, applies the shared
 * settings from configureWebView, sizes the dialog from optional dp arguments and loads the
 * targetUrl argument, turning a relative path into a full H5 address. Links on the first page's
 * host stay in the dialog, while other links are handed to outside apps, and a progress callback
 * hides the loading view. Pages reach the app through the JavaScript bridge that configureWebView
 * registers, and its callbacks here open pages, deep links, the browser or deposit screens, or
 * close the dialog. The close button, the done button, cancel and the bridge's close call all end
 * in dismiss, which also tears the WebView down and notifies betWindowCallback.
 */
package com.melnofen.android.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import androidx.fragment.app.DialogFragment;

import app.links.DeepLinkRouter;
import app.sport.SportConfig;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.payment.DepositActivity;
import com.melnofen.android.ui.activity.payment.DepositGhanaActivity;
import com.melnofen.android.ui.activity.payment.DepositNigeriaActivity;
import com.melnofen.android.ui.activity.payment.SimpleDepositActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.ProcessUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

/**
 * Dialog that shows a web page (terms and conditions) in a WebView.
 */
public class TermsConditionsDialog extends DialogFragment implements View.OnClickListener,WebViewJsBridge.JsBridgeCallback {
    public View rootView;
    public ImageView closeButton;
    public AlphaTextView doneButton;
    public WebView webView;
    public int dialogWidth;//Dialog size in px
    public int dialogHeight;//Dialog size in px
    public RelativeLayout webRoot;//Dialog root control
    public LinearLayout loadingLayout;

    /**
     * Told about the close with the value false each time dismiss runs; when null, dismiss only
     * closes and tears down the WebView.
     */
    public QuickBetWindow.DismissCallback betWindowCallback;

    private String allowedHost;//Host of the page this dialog was opened with

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Outside the dialog, cannot be close
        getDialog().setCanceledOnTouchOutside(false);
        //draw UI
        rootView = inflater.inflate(R.layout.terms_conditions_webview, null);
        // The WebView is made in code and added to this container with MATCH_PARENT on both sides,
        // so it fills whatever size the container gets.
        LinearLayout linearLayout = rootView.findViewById(R.id.ll_web_container);
        webView = new WebView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        linearLayout.addView(webView);
        closeButton = rootView.findViewById(R.id.fragment_iv_close_dialog);
        doneButton = rootView.findViewById(R.id.completed_reading);
        webRoot = rootView.findViewById(R.id.rl_web_view_root);
        loadingLayout = rootView.findViewById(R.id.webview_page_loading);
        // The loading view starts visible and stays until the chrome client below reports at least
        // 80 percent progress.
        loadingLayout.setVisibility(View.VISIBLE);

        webView.setBackgroundColor(0x0);//Avoid blinking when loading

        closeButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        //Configure the WebView
        configureWebView(webView, this);

        // With no arguments the dialog shows an empty WebView: no clients are set, nothing is
        // loaded and allowedHost stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String targetUrl = bundle.getString("targetUrl");
            //Optional dialog size in dp
            String width = bundle.getString("width");
            String height = bundle.getString("height");
            // The size is applied only when both width and height are present and not blank;
            // otherwise the layout's own size for webRoot is kept. A value that is not a whole
            // number makes Integer.parseInt throw here.
            if (!MelnofenUtils.isBlank(width) && !MelnofenUtils.isBlank(height)) {
                Integer widthNumber = Integer.parseInt(width);
                Integer heightNumber = Integer.parseInt(height);
                // The dp values are turned into pixels for the root's layout params, so a width of
                // 300 is 300 dp whatever the screen density.
                dialogWidth = DensityUtils.dp2px(MyApp.instance, widthNumber.intValue());
                dialogHeight = DensityUtils.dp2px(MyApp.instance, heightNumber.intValue());
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) webRoot.getLayoutParams();
                relativeLayoutParams.width = dialogWidth;
                relativeLayoutParams.height = dialogHeight;//Set width and height
                webRoot.setLayoutParams(relativeLayoutParams);
            }
            //Keep navigation inside this WebView
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    return super.shouldInterceptRequest(view, request);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri uri = Uri.parse(url);
                    // A link on the same host as the first page, compared without case, is loaded
                    // in this WebView. Any other link, including one whose Uri has no host such as
                    // a mailto link, goes to an ACTION_VIEW intent. Returning true in both cases
                    // means the WebView never follows a link on its own.
                    if (allowedHost != null && allowedHost.equalsIgnoreCase(uri.getHost())) {
                        view.loadUrl(url);
                        return true;
                    }
                    // With no app able to handle the intent, startActivity throws; the error is
                    // only logged and the dialog stays on the current page.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception ex) {
                        Log.e("TermsConditionsDialog", "open url failed", ex);
                    }
                    return true;
                }

            });
            //Hide the loading view once the page is mostly loaded
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Progress reaches this point several times during a load; setting GONE again
                    // has no further effect, so the view simply stays hidden.
                    if (newProgress >= 80) {
                        getLoadingLayout(TermsConditionsDialog.this).setVisibility(View.GONE);
                    }
                }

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

            //A relative link is resolved against the H5 host and gets the app version appended
            if (SportConfig.enabled) {
                Log.d("targetUrl", "targetUrl:" + targetUrl);
            }
            if (!targetUrl.startsWith("http")) {
                targetUrl = Api.H5_HOST + targetUrl + "?ver=" + MelnofenUtils.getAppVersionName(MyApp.instance);
            }
            // The host is stored before loadUrl, so redirects and links during the very first load
            // are already checked against it.
            allowedHost = Uri.parse(targetUrl).getHost();
            webView.loadUrl(targetUrl);
        }
        return rootView;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling, for example with the back key, goes through the overridden dismiss so the
        // WebView teardown and the callback also run on this path.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog the same way; they differ only in their ids.
        if (v.getId() == R.id.fragment_iv_close_dialog) {
            dismiss();
        }else if(v.getId() == R.id.completed_reading) {
            dismiss();
        }
    }

    /**
     * Used from the anonymous WebChromeClient to reach this dialog's loading view.
     */
    public static LinearLayout getLoadingLayout(TermsConditionsDialog fragment) {
        return fragment.loadingLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        int width = SystemInfo.getScreenWidth();
        // The window is set one full screen wide and the screen height plus 60 dp tall, so on a
        // density of 3 the height is the screen height plus 180 px.
        int height = SystemInfo.getScreenHeight() + DensityUtils.dp2px(MyApp.instance, 60.0F);
        if (dialogWindow != null) {
            dialogWindow.setLayout(width, height);
            // A transparent window background means only the inflated layout is drawn, with no
            // default dialog frame around it.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        }
    }

    @Override
    public void dismiss() {
        try {
            // dismissAllowingStateLoss does not throw when the activity has already saved its
            // state, so a bridge call arriving late can still close the dialog.
            this.dismissAllowingStateLoss();
            if (betWindowCallback != null) {
                betWindowCallback.onDismissed(false);
            }
            // Setting webView to null at the end makes a second dismiss skip this teardown instead
            // of touching a destroyed WebView.
            if (webView != null) {
                ViewParent viewParent = webView.getParent();
                if (viewParent != null) {
                    ViewGroup viewGroup = (ViewGroup) viewParent;
                    // The WebView is detached from its parent before destroy, because
                    // WebView.destroy is meant for a view that is no longer in a view hierarchy.
                    viewGroup.removeView(webView);
                }
                // Loading an empty document first stops the current page and its scripts before
                // the history is cleared and the view destroyed.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                webView.destroy();
                webView = null;
            }
        } catch (Exception ex) {
            // Any exception during close or teardown is logged and swallowed, so dismiss never
            // throws to its caller.
            MelnofenUtils.logException(ex, 368);
        }
    }

    /**
     * Static so any WebView can get the same settings; the callback given here receives the page's
     * calls through the bridge object named "melnofenInterface".
     */
    public static void configureWebView(WebView targetView, WebViewJsBridge.JsBridgeCallback callback) {
        targetView.requestFocusFromTouch();
        WebSettings webSetting = targetView.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);//Allow JavaScript to open the window
        targetView.setHorizontalScrollBarEnabled(false);
        targetView.setInitialScale(100);//Initial scale of the page
        // Pages call the bridge as window.melnofenInterface, and the bridge forwards to the
        // callback passed in, which in this dialog is the dialog itself.
        targetView.addJavascriptInterface(new WebViewJsBridge().setCallback(callback), "melnofenInterface");//Add local interface
        targetView.getSettings().setTextZoom(100);//Set the web text display ratio
        targetView.requestFocusFromTouch();//Gets focus by touching
        int currentAPIVersion = Build.VERSION.SDK_INT;
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        //Enable HTML5 DOM storage
        webSetting.setDomStorageEnabled(true);
        //Enable the database storage API
        webSetting.setDatabaseEnabled(true);
        //Set the cache mode
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript must be on for the bridge added above to be reachable from the page.
        webSetting.setJavaScriptEnabled(true);
        //Do not block network images
        webSetting.setBlockNetworkImage(false);
        //Support the viewport meta tag
        webSetting.setUseWideViewPort(true);
        //Zoom out the content to fit the screen width
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);// support zooming
        webSetting.setBuiltInZoomControls(true);// use the built-in zoom mechanisms
        webSetting.setDisplayZoomControls(false);// hide zoom control
        // SINGLE_COLUMN: move all content into one column
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.supportMultipleWindows();
        // Multiple windows are turned off, so links that ask for a new window load in this same
        // WebView.
        webSetting.setSupportMultipleWindows(false);// no multiple windows
        webSetting.setAllowFileAccess(true);// file access

        webSetting.setLoadsImagesAutomatically(true);// load images automatically

        webSetting.setNeedInitialFocus(true);
        webSetting.setDefaultTextEncodingName("UTF-8");// set the default character encoding

        //A WebView used from another process needs its own data directory
        if (currentAPIVersion >= Build.VERSION_CODES.P) {
            try {
                WebView webView = targetView;
                Context context = webView.getContext();
                String processName = ProcessUtils.getProcessName(webView.getContext());
                if (context != null && !MelnofenUtils.isBlank(processName) && !MelnofenUtils.isBlank(context.getApplicationContext().getPackageName())) {
                    if (!context.getApplicationContext().getPackageName().equals(processName)) {
                        WebView.setDataDirectorySuffix(processName);
                    }
                }
            } catch (Exception ex) {
                // Failure to read the process name or to set the suffix is logged and leaves the
                // WebView's other settings in place.
                MelnofenUtils.logException(ex, 369);
            }
        }
    }

    @Override
    public void activityOpenPage(String url) {

    }

    @Override
    public void openPageWithTitle(String url, String title) {

    }

    @Override
    public void claimWelcomeBonus(String title) {

    }

    @Override
    public void depositWelcomeBonus(String title) {

    }

    @Override
    public void collectSportsBonus(String title) {

    }

    @Override
    public void collectCasinoBonus(String title) {

    }
    @Override
    public void showWhatsApp2() {

    }
    @Override
    public void makeCall(String title) {

    }
    @Override
    public void makeUssdCall(String title) {

    }
    @Override
    public void setDepositTypeName(String title) {

    }
    @Override
    public void jumpToOPayApp(){

    }

    @Override
    public void closeRegisterBonusDialog(String url) {

    }
    @Override
    public void openOtherViewer(String url) {
        try {
            // Without an attached activity the call does nothing, since both the UI thread runner
            // and startActivity need one.
            if (getActivity() == null) {
                return;
            }
            // The work is posted to the main thread so it runs there whatever thread the bridge
            // call arrives on.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // WebViewActivity receives the page address under the extra "url".
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            });
        } catch (Exception ex) {
            MelnofenUtils.logException(ex, 370);
        }
    }
    @Override
    public void openPage3(String u) {
        try {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Uri uri = Uri.parse(u);
                    // The link is parsed and passed on to DeepLinkRouter with the hosting
                    // activity; this dialog stays open.
                    DeepLinkRouter.handleUri(getActivity(), uri);
                }
            });
        } catch (Exception ex) {
            MelnofenUtils.logException(ex, 371);
        }
    }
    @Override
    public void simpleDeposit3(String depositType, String payAmount, String payBonus, String configSuffix) {
        try {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A user who is not logged in is sent to LoginActivity and no deposit screen
                    // is opened.
                    if (UserSession.isLoggedIn()) {
                        Intent depositIntent;
                        Bundle bundle = new Bundle();
                        //Nigeria gets its own deposit page with all passed parameters
                        if(UserSession.getCountryCode().equals("ng")){
                            depositIntent = new Intent(getActivity(), DepositNigeriaActivity.class);
                            String finalDepositType = MelnofenUtils.isBlank(depositType) ? "" : depositType;
                            String finalPayAmount = MelnofenUtils.isBlank(payAmount) ? "" : payAmount;
                            String finalPayBonus = MelnofenUtils.isBlank(payBonus) ? "" : payBonus;
                            String finalConfigSuffix = MelnofenUtils.isBlank(configSuffix) ? "" : configSuffix;
                            bundle.putString("depositType", finalDepositType);
                            bundle.putString("payAmount", finalPayAmount);
                            bundle.putString("payBonus", finalPayBonus);
                            bundle.putString("configSuffix", finalConfigSuffix);
                        }else if(!MelnofenUtils.isBlank(depositType) && depositType.equalsIgnoreCase("simplifiedDeposit")) {
                            depositIntent = new Intent(getActivity(), SimpleDepositActivity.class);
                            String finalPayAmount = MelnofenUtils.isBlank(payAmount) ? "" : payAmount;
                            String finalPayBonus = MelnofenUtils.isBlank(payBonus) ? "" : payBonus;
                            String finalConfigSuffix = MelnofenUtils.isBlank(configSuffix) ? "" : configSuffix;
                            bundle.putString("payAmount", finalPayAmount);
                            bundle.putString("payBonus", finalPayBonus);
                            bundle.putString("configSuffix", finalConfigSuffix);
                        }else {
                            //Get the country to view the deposit interface
                            if (UserSession.getCountryCode().equals("gh")) {
                                depositIntent = new Intent(getActivity(), DepositGhanaActivity.class);
                            } else {
                                // Ghana and all remaining countries receive an empty bundle, so
                                // the deposit type, amount, bonus and suffix from the page are not
                                // passed on.
                                depositIntent = new Intent(getActivity(), DepositActivity.class);
                            }
                        }
                        depositIntent.putExtras(bundle);
                        startActivity(depositIntent);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception ex) {
            MelnofenUtils.logException(ex, 372);
        }
    }
    @Override
    public void closeUi3() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check keeps a late call, after the dialog was already closed or never shown,
                // from running dismiss and its teardown again.
                if (getDialog() != null && getDialog().isShowing()) {
                    dismiss();
                }
            }
        });
    }
    @Override
    public void jumpToBrowser(String url){
        try {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent();
                        // The action string is the value of Intent.ACTION_VIEW, so the URL opens
                        // in whatever app handles it, usually a browser.
                        intent.setAction("android.intent.action.VIEW");
                        Uri contentUrl = Uri.parse(url);
                        intent.setData(contentUrl);
                        startActivity(intent);
                    } catch (Exception ex) {
                        // An error inside the posted task, such as no app able to open the URL, is
                        // caught here because the outer try only covers posting the task.
                        MelnofenUtils.logException(ex, 373);
                    }
                }
            });
        } catch (Exception ex) {
            MelnofenUtils.logException(ex, 373);
        }
    }
}
