/*
 * Hosts one WebView page picked by the intent's url and title extras, and acts as the native end
 * of the page's JavaScript bridge. initContentView builds the views. setupWebView configures the
 * WebView, registers a JsBridge under the name melnofenInterface with this activity as callback,
 * and routes navigation through PageWebViewClient. onCreate then sets page flags from the title
 * and URL and loads the page. Server replies arrive in methods whose names match the tags passed
 * to Api calls, and event-bus messages land in onEvent. Back presses go through handleBack, which
 * can show retain dialogs before finishing.
 */
package com.melnofen.android.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.FreeBetShareData;
import com.melnofen.android.api.bean.LoseCashBackItemEntry;
import com.melnofen.android.api.bean.RechargeRewardBonusInfo;
import com.melnofen.android.api.bean.RegisterRewardBonusInfo;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.activity.CasinoTransparentDialogActivity;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.TransparentDialogActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.FileUtils;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.uitls.NetworkUtils;
import com.melnofen.android.uitls.PermissionUtils;
import com.melnofen.android.uitls.RegionMenuUtils;
import com.melnofen.android.uitls.ResourceUtils;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.CashBagRetainBetDialog;
import com.melnofen.android.widget.dialog.CashBagRetainDialog;
import com.melnofen.android.widget.dialog.CouponDialog;
import com.melnofen.android.widget.dialog.DelayedCloseDialog;
import com.melnofen.android.widget.dialog.FacebookCheckDialog;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.android.widget.dialog.RetainDialog;
import com.melnofen.android.widget.dialog.ShareLinkDialog;
import com.melnofen.android.widget.dialog.SurpriseThursdayPrizeDialog;
import com.melnofen.android.widget.dialog.VerifyMobileDialog;
import com.melnofen.android.match.utils.JalveDorStakeView;
import com.melnofen.androidgsavvggplay.R;

import jalvedor.JalveDorManager;
import app.sport.SportConfig;
import app.links.DeepLinkRouter;
import locale.LocaleContextWrapper;
import app.notification2.Logger;
import app.navigation.LinkNavigator;
import app.share.ShareIntents;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity implements FacebookCheckDialog.FacebookBindListener, JsBridge.JsCallback {
	/**
	 * Created in code by initContentView rather than inflated, and set to null in onDestroy after
	 * destroy().
	 */
	public WebView webView = null;
	/**
	 * Share text, image URL and description, filled from the shareInfo string of a type 17 event;
	 * photoUrl is made absolute with Api.LINK_HOST when it does not start with http.
	 */
	public String shareDesc, photoUrl, shareText;
	/**
	 * Read from the url extra in setupWebView. onCreate prefixes relative values with Api.H5_HOST
	 * and adds a ver parameter, and replaces the value for the test and time-is-money cases.
	 */
	public String pageUrl = null;
	/**
	 * Set from the test extra; when true, onCreate loads a bundled asset page and keeps the URL
	 * input panel visible so any typed URL can be loaded.
	 */
	public boolean testMode = false;

	public Button loadButton;

	public LinearLayout webContainer;
	public RelativeLayout testContainer;
	public EditText urlEditText;

	/**
	 * Target of a share: 0 WhatsApp, 1 Facebook, 2 Twitter, 3 Telegram, as set by shareListener;
	 * shareByType also treats 4 as showing the text in a tip instead of sharing.
	 */
	public int shareType;

	public ProgressBar progressBar = null;

	public boolean isRegister; // 来自注册页的跳转

	/**
	 * Passed to Api.goFreeBetShare when a share is reported. In onEvent a value of -1 skips the
	 * share dialog and shares by shareType at once, and ApiHandlerFreeBetShare shows no coupon
	 * dialog when it is 1.
	 */
	public int freeBetTimes;
	public FreeBetShareData freeBetShareData;

	public boolean awaitingShare; // 是否正在等待同步分享结果

	public boolean shareRequested; // 需要在Resume过程中触发分享

	/**
	 * Set from the check_login extra; when true and no user is logged in, the page loads only
	 * after LoginActivity returns with a login under request code 1.
	 */
	public boolean checkLogin;
	/**
	 * True when the URL contains transactions.html; such pages reload on a type 48 event.
	 */
	public boolean transactionsPage;
	public FacebookCheckDialog facebookDialog;
	/**
	 * True when the URL carries ost=AppJumpMiniGame; any later http navigation then finishes the
	 * activity instead of loading.
	 */
	public boolean miniGamePage;
	/**
	 * True for jackpot.html pages; back then finishes even when the WebView has history.
	 */
	public boolean jackpotPage;
	/**
	 * Raw share string that is split on && into text, image, description and type; it keeps its
	 * last value when a later event carries none.
	 */
	public String shareInfo;
	/**
	 * Set only when the winning-bet retain request answers allowed as the string true; it enables
	 * the retain prompt on back.
	 */
	public boolean winningRetainAllowed;

	public String pageTitle = "";
	/**
	 * Message of the retain prompt, chosen in onCreate from the title and the session's country
	 * code, and read only when the prompt is first built.
	 */
	public String retainText;
	/**
	 * Set in onCreate from the page title; together with winningRetainAllowed, freeBonusPage and
	 * moneyRapids make handleBack show the retain prompt instead of finishing.
	 */
	public boolean freeBonusPage;
	public boolean moneyRapids;
	/**
	 * Cleared when the user closes the retain-bonus dialog, so the next back on a cash bag page
	 * finishes directly.
	 */
	public boolean retainBonusEnabled = true;

	/**
	 * Whether the cash bag dialog may be shown; it is reset from the red packet info reply and
	 * cleared when that dialog's close icon is pressed.
	 */
	public boolean withdrawAvailable = true;
	/**
	 * Amount text from the red packet info reply, bound into the cash bag dialog when that dialog
	 * is first built.
	 */
	public String withdrawMax;

	/**
	 * Cash chest back-press state. onCreate arms it for titles containing CASH CHEST, handleBack
	 * steps through it, and onCashChestClose clears cashChestPending.
	 */
	public int cashChestCount = 0;
	public boolean cashChestPending;
	public boolean cashChestShown;

	/**
	 * Pay amount and change taken from the intent; getPayChange returns an empty string when the
	 * change is blank.
	 */
	public String payAmount;

	public String payChange;

	public boolean ngFirstRecharge = false;

	public String ngRechargeAmount = "0";

	/**
	 * Deposit type name set by setCurrentDepositTypeName2; onDestroy checks it before sending one
	 * more event-bus message.
	 */
	public String channel;

	public CouponDialog couponDialog;

	/**
	 * Filled by ApiHandleSportList and returned as text by getSportListJson; it stays empty until
	 * the sport list request for a Results page answers.
	 */
	public ArrayList sportList = new ArrayList();

	/**
	 * Set when a type 51 event starts phone verification after registration; a later type 1 event
	 * then runs jsRegisterToBet and the countdown dialog instead of reloading.
	 */
	public boolean registerFlow;

	public boolean created; // 是否刚刚创建页面

	public boolean needsReload; // 提示返回后需要刷新页面

	public String paymentJson; // Deposit提交的数据

	/**
	 * Slip bar shown on betting pages; updateQuickBet refreshes its count.
	 */
	public JalveDorStakeView jalveDorController;

	/**
	 * The other registration sites check for null first, so only one receiver is kept; onDestroy
	 * unregisters it.
	 */
	public OddsChangedReceiver oddsReceiver;

	/**
	 * True once odds listening starts; it gates quick-bet refreshes in onResume and on type 91
	 * events.
	 */
	public boolean oddsListening;

	public VerifyMobileDialog verifyDialog;

	/**
	 * Built lazily and reused; shown when the slip holds exactly one selection.
	 */
	public QuickBetWindow quickBetWindow = null;

	public RetainDialog winPromptDialog = null;

	public CashBagRetainDialog retainBonusDialog = null;

	/**
	 * Buttons of the retain-bonus dialog. The claim button opens a new WebViewActivity on the
	 * deposit bonus page and finishes this one. The close icon disables the dialog for the rest of
	 * this activity.
	 */
	public View.OnClickListener retainBonusListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.get_cash_bag_retain_bonus_ke_ng) {
				Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
				intent.putExtra("title", "KARIBU BONUS");
				intent.putExtra("url", Api.H5_HOST + "/activity/depositBonus.html#/");
				startActivity(intent);
				finish();
			} else if (id == R.id.dialog_close_iv) {
				retainBonusEnabled = false;
				retainBonusDialog.dismiss();
			}
		}
	};

	public CashBagRetainBetDialog cashBagDialog = null;
	/**
	 * Buttons of the cash bag dialog. The main button only dismisses, so the next back shows the
	 * dialog again. The close icon clears withdrawAvailable, so the next back finishes.
	 */
	public View.OnClickListener cashBagListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.get_cash_bag_retain_bonus_ke_ng) {
				cashBagDialog.dismiss();
			} else if (id == R.id.dialog_close_iv) {
				withdrawAvailable = false;
				cashBagDialog.dismiss();
			}
		}
	};

	/**
	 * Buttons of the retain prompt: the first leaves the page, the second dismisses it and stays.
	 */
	public View.OnClickListener confirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.dialog_normal_first_btn_tv) {
				winPromptDialog.dismiss();
				finish();
			} else if (id == R.id.dialog_normal_Second_btn_tv) {
				winPromptDialog.dismiss();
			}
		}
	};

	/**
	 * Built once in showRegionChangeDialog and then reused.
	 */
	public NormalDialog loginRestartDialog = null;

	public ShareLinkDialog shareDialog;

	/**
	 * Share-dialog buttons. With no image, the text and description go straight to the app. With
	 * an image, shareByType runs the permission, download and share chain.
	 */
	public View.OnClickListener shareListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			shareRequested = true; //调起第三方应用后回到本页面的onResume方法里再去做其他业务

			if (view.getId() == R.id.share_whatsapp) {
				shareType = 0;
				if (MelnofenUtils.isBlank(photoUrl)) {  // 如果没有图片地址，则把shareDesc也加入
					ShareIntents.shareToWhatsapp(shareText + "\n" + shareDesc, "");
				} else {
					shareByType(shareType);
				}

			} else if (view.getId() == R.id.share_facebook) {
				shareType = 1;
				if (MelnofenUtils.isBlank(photoUrl)) {
					ShareIntents.shareToFacebook(shareText + "\n" + shareDesc, "");
				} else {
					shareByType(shareType);
				}

			} else if (view.getId() == R.id.share_twitter) {
				shareType = 2;
				if (MelnofenUtils.isBlank(photoUrl)) {  // 如果没有图片地址，则把shareDesc也加入
					ShareIntents.shareToTwitter(shareText + "\n" + shareDesc, "");
				} else {
					shareByType(shareType);
				}

			} else if (view.getId() == R.id.share_telegram) {
				shareType = 3;
				if (MelnofenUtils.isBlank(photoUrl)) {
					ShareIntents.shareToTelegram(shareText + "\n" + shareDesc, "");
				} else {
					shareByType(shareType);
				}
			}

			// The dialog closes whichever path was taken above.
			if (shareDialog != null && shareDialog.isShowing()) {
				shareDialog.dismiss();
			}
		}
	};

	@Override
	public View initContentView() {
		// The layout is inflated without a parent, and the WebView is created in code and added to
		// ll_web_container, filling it.
		View v = LayoutInflater.from(this).inflate(R.layout.activity_webview, null);
		jalveDorController = new JalveDorStakeView(v.findViewById(R.id.cl_jalvedor), null);
		webContainer = (LinearLayout) v.findViewById(R.id.ll_web_container);
		webView = new WebView(this);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params1);
		webContainer.addView(webView);

		urlEditText = (EditText) v.findViewById(R.id.edit_text);
		loadButton = (Button) v.findViewById(R.id.load);

		testContainer = (RelativeLayout) v.findViewById(R.id.test_container);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

		// Load button of the test panel: loads whatever URL was typed, with no checks.
		loadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = urlEditText.getText().toString();
				webView.loadUrl(url);
			}
		});

		// Runs after the views are bound; it reads pageUrl from the intent and installs the
		// clients that update progressBar.
		setupWebView(this);
		return v;
	}

	public final void setupWebView(final JsBridge.JsCallback callback) {
		// This is where pageUrl is first read from the intent; onCreate's URL checks use this
		// value.
		pageUrl = getIntent().getStringExtra("url");
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(true);

		// Pages under Api.BANGCASINO_URL start with all WebStorage data deleted; a type 2 event
		// does the same before reloading.
		if (pageUrl != null && pageUrl.contains(Api.BANGCASINO_URL)) {
			WebStorage.getInstance().deleteAllData();
		}
		// The cache mode is picked once here and is not switched if connectivity changes later.
		if (NetworkUtils.isNetworkAvailable(this)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据。
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//没网，则从本地获取，即离线加载
		}

		File dir = this.getCacheDir();
		if (dir != null) {
			dir.getAbsolutePath();
			webSettings.setDomStorageEnabled(true);
			webSettings.setDatabaseEnabled(true);
		}

		// These settings overwrite the ones above, leaving multiple windows off and JavaScript
		// allowed to open windows.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Remote debugging of web contents is turned on only when SportConfig.enabled is set.
		if (SportConfig.enabled) {
			WebView.setWebContentsDebuggingEnabled(true);

		}
		webView.setHorizontalScrollBarEnabled(false);

		// Page scripts reach the JsBridge as window.melnofenInterface; its callback is the object
		// passed in, which initContentView makes this activity.
		webView.addJavascriptInterface(new JsBridge(this).setCallback(callback), "melnofenInterface");
		// Downloads are not handled in the app; openByBrowser passes them to a browser.
		webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength));

		//Set web view client
		webView.setWebChromeClient(new WebViewChromeClient());
		webView.setWebViewClient(new PageWebViewClient());
	}



	//Web view client
	public class WebViewChromeClient extends WebChromeClient {

		/**
		 * A new-window request is answered with this same WebView, so content meant for a popup
		 * loads in place.
		 */
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(view);
			resultMsg.sendToTarget();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress 100 hides the bar; any lower value shows it at that level, e.g. 40 shows
			// the bar at 40.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onGeolocationPermissionsHidePrompt() {
			super.onGeolocationPermissionsHidePrompt();
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				final GeolocationPermissions.Callback callback) {
			// Location access is granted only to origins whose host equals the host of
			// Api.H5_HOST, and the answer is not retained (third argument false). A null origin or
			// an H5_HOST without a host denies access.
			String h5Host = Uri.parse(Api.H5_HOST).getHost();
			boolean allow = origin != null && h5Host != null && h5Host.equals(Uri.parse(origin).getHost());
			callback.invoke(origin, allow, false);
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
	}

	/**
	 * Each WebView download is handed to openByBrowser with only its URL.
	 */
	private void onDownloadStart(String url, String userAgent, String contentDisposition,
									    String mimetype, long contentLength) {
		this.openByBrowser(url);
	}

	public class PageWebViewClient extends WebViewClient {

		/**
		 * Only logs the error description; the page keeps whatever the WebView shows.
		 */
		@RequiresApi(api = 23)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			Log.e("WebViewActivity", error.getDescription().toString());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			Logger.logDefault("shouldOverrideUrlLoading:" + url);

			// Reaching the app home link on Api.LINK_HOST finishes the activity.
			if (url.contains(Api.LINK_HOST + "/chome/index/")) {
				finish();
			}

			// The first betting page reached starts odds listening here: the receiver is
			// registered if none exists, and the slip bar is shown.
			if (!MelnofenUtils.isBlank(url) && (url.contains("EuropeanCup")
					|| url.contains("WorldCup") || url.contains("specialBet")) && !oddsListening) {
				oddsListening = true;
				if (oddsReceiver == null && !isDestroyed()) {
					oddsReceiver = new OddsChangedReceiver();
					IntentFilter filter = new IntentFilter("INTENT_ODDS_CHANGED");
					LocalBroadcastManager.getInstance(MyApp.instance).registerReceiver(oddsReceiver, filter);
				}
				updateQuickBet(false);
				jalveDorController.getRootView().setVisibility(View.VISIBLE);
			}

			// Links starting with melnofen are routed in-app by DeepLinkRouter and never loaded in
			// the WebView; unhandled ones are only logged.
			if (url.startsWith("melnofen")) {
				Uri uri = Uri.parse(url);
				boolean handled = DeepLinkRouter.handleUri(WebViewActivity.this, uri);
				if (!handled) {
					Logger.logDefault(url);
				}
				return true;
			}

			if (CountryUtil.loadCountryInfo().getOutWebviewUrls() != null && CountryUtil.loadCountryInfo().getOutWebviewUrls().size() > 0) { //如果有需要外跳的界面，必须在这里定义！！！
				// Only an exact match with a listed URL opens outside the app. Every other URL,
				// including non-http ones, loads in this WebView when the list exists.
				boolean needStartActivity = false;
				for (final String outWebviewUrl : CountryUtil.loadCountryInfo().getOutWebviewUrls()) {
					if (url.equals(outWebviewUrl)) {
						needStartActivity = true;
						break;
					}
				}

				if (needStartActivity) {
					Uri uri = Uri.parse(url);
					Intent in = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(in);

				} else {
					Logger.logDefault(url);
					view.loadUrl(url);
				}
			} else {
				// Without a country list, non-http schemes go to an external app; a missing
				// handler throws, and the error is only printed.
				if (!url.startsWith("http")) {
					try {
						Uri uri = Uri.parse(url);
						Intent in = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(in);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (miniGamePage) {
					finish();
				} else {
					// APK links go to the browser; everything else loads here.
					if (url.endsWith(".apk")) {
						openByBrowser(url);
					} else {
						Logger.logDefault(url);
						view.loadUrl(url);
					}
				}
			}

			// Always true, so the WebView never navigates by itself; each load above is an
			// explicit view.loadUrl.
			return true;
		}
	}

	/**
	 * Builds a browsable VIEW intent for the URL; APK URLs are dropped without notice when
	 * RegionMenuUtils reports isSpecialPackage.
	 */
	public final void openByBrowser(String url) {
		if (RegionMenuUtils.INSTANCE.isSpecialPackage() && url.contains(".apk")) {
			return;
		}
		Logger.logDefault("downloadByBrowser: " + url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		Uri u = Uri.parse(url);
		intent.setData(u);
		startActivity(intent);
	}

	@Override
	public void openOtherViewer(String obj) {
		try {
			if (!MelnofenUtils.isBlank(obj)) {
				com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) JSON.parse(obj);

				String url = json.getString("url");
				String title = json.getString("title");
				int viewType = (int) json.get("viewType");

				if (!MelnofenUtils.isBlank(url)) {
					if (viewType == 1) {
						DeepLinkRouter.openWebWithTitle(WebViewActivity.this, url, TextUtils.isEmpty(title) ? "Back" : title);
					} else {
						Intent intent = new Intent(WebViewActivity.this, CasinoTransparentDialogActivity.class);
						intent.putExtra("url", url);
						startActivity(intent);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setCurrentDepositTypeName2(String name) {
		this.channel = name;
	}

	public String getPaymentJson() {
		return paymentJson;
	}

	public String getPayChange() {
		return MelnofenUtils.isBlank(payChange) ? "" : payChange;
	}

	public String getPayAmount() {
		return payAmount;
	}

	@Override
	public void onBackViewKeyDown2() {
		handleBack();
	}

	@Override
	public void onBindClick() {

	}

	@Override
	public void onShowWhatsApp() {
		MelnofenUtils.openSupportChat(WebViewActivity.this);
	}

	@Override
	public void onCashChestClose() {
		cashChestPending = false;
	}

	@Override
	public void setTokenPair(String token, String key) {
		if (!MelnofenUtils.isBlank(token)) {
			if (MelnofenUtils.isBlank(key)) {
				Api.betToken(mApiHandler, token, "betToken");
			} else {
				UserSession.setSecretKey(key);
				Api.getUserInfo(token, mApiHandler, "ApiHandleGetUserInfoToken");
			}
		}
	}

	/**
	 * Step two of the blank-key path: the data of a successful reply, as text, is used to log in
	 * by token.
	 */
	public void betToken(Message msg) {
		if (msg.arg1 == Api.API_OK) {
			MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
			if (melnofenResponse.result == 1 && melnofenResponse.data != null) {
				Api.loginByToken(melnofenResponse.data.toString(), mApiHandler, "loginByToken");
			}
		}
	}

	/**
	 * Step three: stores the returned secret key, then fetches user info with the returned token.
	 */
	public void loginByToken(Message msg) {
		if (msg.arg1 == Api.API_OK) {
			MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
			if (melnofenResponse.result == 1 && melnofenResponse.data != null) {
				UserInfo userInfo = (UserInfo) melnofenResponse.data;
				UserSession.setSecretKey(userInfo.secretKey);
				Api.getUserInfo(userInfo.token, mApiHandler, "ApiHandleGetUserInfoToken");
			}
		}
	}

	@Override
	public void onDepositRewardBonus(String param) {
		needsReload = true;
		try {
			RechargeRewardBonusInfo s = JSON.parseObject(param, RechargeRewardBonusInfo.class);
			// Only status 1 builds the dialog data: origin, currency unit, money from getAmt, and
			// one claimData entry per list item with confId, flowId and target.
			if (s != null && s.getStatus() == 1) {
				try {
					JSONObject jsonObject = new JSONObject();
					JSONArray jsonArray = new JSONArray();
					jsonObject.put("origin", "melnofen");
					jsonObject.put("unit", CountryUtil.getCurrencyUnit());
					for (RechargeRewardBonusInfo.ListBean bonus : s.getList()) {
						JSONObject claimItem = new JSONObject();

						int confId = bonus.getConfId();
						int flowId = bonus.getFlowId();
						int target = bonus.getTarget();

						claimItem.put("confId", confId);
						claimItem.put("flowId", flowId);
						claimItem.put("target", target);
						jsonArray.put(claimItem);
					}
					jsonObject.put("money", s.getAmt());
					jsonObject.put("claimData", jsonArray);

					int rechargeStatus = s.getRechargeStatus(); // (0全部都不是第一次充值 1吃到第一次充值奖励的充值 2吃到非首充奖励的充值）

					Intent intent = new Intent(WebViewActivity.this, TransparentDialogActivity.class);
					intent.putExtra("from", "depositSuccessSendBonus");
					intent.putExtra("depositSuccessSendBonusData", jsonObject.toString());
					// rechargeStatus picks the dialog variant; 0 or any other value starts no
					// activity.
					if (rechargeStatus == 1) {
						intent.putExtra("depositSuccessSendBonusDeposit", "depositSuccessSendBonusFirst");
						startActivity(intent);
					} else if (rechargeStatus == 2) {
						intent.putExtra("depositSuccessSendBonusDeposit", "depositSuccessSendBonusSecond");
						startActivity(intent);
					}

				} catch (Exception e) {
					MelnofenUtils.logException(e, 240);
				}
			}
		} catch (Exception eee) {
			eee.printStackTrace();
		}
	}

	@Override
	public void onDepositRewardBonusNew(String param) {
		needsReload = true;
		try {
			// Each entry's seven fields are copied into a new list, which goes into the intent as
			// a Serializable extra. An empty list opens nothing, and this path always uses the
			// first-deposit variant.
			List<LoseCashBackItemEntry> entityList = JSON.parseArray(param, LoseCashBackItemEntry.class);
			if (entityList != null) {
				try {
					List<LoseCashBackItemEntry> beans = new ArrayList();
					for (LoseCashBackItemEntry s3 : entityList) {
						LoseCashBackItemEntry loseCashBackItemEntry = new LoseCashBackItemEntry();
						loseCashBackItemEntry.title = s3.title;
						loseCashBackItemEntry.content = s3.content;
						loseCashBackItemEntry.userId = s3.userId;
						loseCashBackItemEntry.confId = s3.confId;
						loseCashBackItemEntry.flowId = s3.flowId;
						loseCashBackItemEntry.amt = s3.amt;
						loseCashBackItemEntry.target = s3.target;
						beans.add(loseCashBackItemEntry);
					}
					if (beans.size() > 0) {
						Intent intent = new Intent(WebViewActivity.this, TransparentDialogActivity.class);
						intent.putExtra("from", "depositSuccessSendBonus");
						intent.putExtra("depositSuccessSendBonusData", (Serializable) beans);
						intent.putExtra("depositSuccessSendBonusDeposit", "depositSuccessSendBonusFirst");
						startActivity(intent);
					}
				} catch (Exception e) {
					MelnofenUtils.logException(e, 240);
				}
			}
		} catch (Exception eee) {
			eee.printStackTrace();
		}
	}

	@Override
	public void onRegisterRewardBonus(String tag) {
		needsReload = true;
		try {
			RegisterRewardBonusInfo info = JSON.parseObject(tag, RegisterRewardBonusInfo.class);
			// Nothing happens unless the parsed status is 1.
			if (info == null || info.getStatus() != 1) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject();
				JSONArray jsonArray = new JSONArray();
				jsonObject.put("origin", "melnofen");
				jsonObject.put("unit", CountryUtil.getCurrencyUnit());
				List<RegisterRewardBonusInfo.ListBean> list = info.getList();
				double casinoBonus = 0;
				double sportBonus = 0;
				for (RegisterRewardBonusInfo.ListBean bean : list) {
					JSONObject claimItem = new JSONObject();

					// Target 0 sets the sports amount and target 1 the casino amount. With several
					// items of one target the last one wins, e.g. sport amounts 50 then 80 give
					// sports 80. Each item, whatever its target, is also added to claimData.
					if (bean.getTarget() == 0) {
						sportBonus = bean.getAmt();
					} else if (bean.getTarget() == 1) {
						casinoBonus = bean.getAmt();
					}

					int userId = bean.getUserId();
					int confId = bean.getConfId();
					int flowId = bean.getFlowId();
					double amt = bean.getAmt();
					int target = bean.getTarget();

					claimItem.put("userId", userId);
					claimItem.put("confId", confId);
					claimItem.put("flowId", flowId);
					claimItem.put("amt", amt);
					claimItem.put("target", target);
					jsonArray.put(claimItem);
				}
				jsonObject.put("casino", casinoBonus);
				jsonObject.put("sports", sportBonus);
				jsonObject.put("first", info.getAmt());
				// The proportion is sent as a percent string, e.g. 100 becomes 100%.
				jsonObject.put("bonus", info.getProportion() + "%");
				jsonObject.put("claimData", jsonArray);
				Intent intent = new Intent(WebViewActivity.this, TransparentDialogActivity.class);
				intent.putExtra("from", "registerSuccessSendBonus");
				intent.putExtra("registerSuccessSendBonusData", jsonObject.toString());
				startActivity(intent);
			} catch (Exception ss) {
				MelnofenUtils.logException(ss, 240);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWorldCupWinPrize(String data) {
		// Started through runOnUiThread so the intent is sent on the main thread, whatever thread
		// delivers the call; the three world cup hooks differ only in the from value.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(MyApp.instance, GlobalDialogActivity.class);
				intent.putExtra("from", "DIALOG_FROM_worldCup_winPrize");
				intent.putExtra("message", data);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onWorldCupGetBall(String data) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(MyApp.instance, GlobalDialogActivity.class);
				intent.putExtra("from", "DIALOG_FROM_worldCup_GetBall");
				intent.putExtra("message", data);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onWorldCupGetBallCode(String data) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(MyApp.instance, GlobalDialogActivity.class);
				intent.putExtra("from", "DIALOG_FROM_worldCup_GetBallCode");
				intent.putExtra("message", data);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onShareTelegram(String data) {
		// The four share hooks parse JSON with url and desc, and share desc, a newline and url, or
		// url alone when desc is blank. A blank url shares nothing, and blank data shows a toast.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!MelnofenUtils.isBlank(data)) {
					com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
					String url = json.getString("url");
					String desc = json.getString("desc");
					if (!MelnofenUtils.isBlank(url)) {
						String text = !MelnofenUtils.isBlank(desc) ? desc + "\n" + url : url;
						shareTelegramText(text);
					}
				} else {
					Toast.makeText(WebViewActivity.this, "ShareError", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onShareFacebook(String data) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!MelnofenUtils.isBlank(data)) {
					com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
					String url = json.getString("url");
					String desc = json.getString("desc");
					if (!MelnofenUtils.isBlank(url)) {
						String text = !MelnofenUtils.isBlank(desc) ? desc + "\n" + url : url;
						shareFacebookText(text);
					}
				} else {
					Toast.makeText(WebViewActivity.this, "ShareError", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onShareTwitter(String data) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!MelnofenUtils.isBlank(data)) {
					com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
					String url = json.getString("url");
					String desc = json.getString("desc");
					if (!MelnofenUtils.isBlank(url)) {
						String text = !MelnofenUtils.isBlank(desc) ? desc + "\n" + url : url;
						shareTwitterText(text);
					}
				} else {
					Toast.makeText(WebViewActivity.this, "ShareError", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onShareWhatsApp(String data) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!MelnofenUtils.isBlank(data)) {
					com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
					String url = json.getString("url");
					String desc = json.getString("desc");
					if (!MelnofenUtils.isBlank(url)) {
						String text = !MelnofenUtils.isBlank(desc) ? desc + "\n" + url : url;
						shareWhatsAppText(text);
					}
				} else {
					Toast.makeText(WebViewActivity.this, "ShareError", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Text-only shares: the empty second argument carries no image path.
	 */
	public final void shareFacebookText(String text) {
		ShareIntents.shareToFacebook(text, "");
	}

	public final void shareTelegramText(String text) {
		ShareIntents.shareToTelegram(text, "");
	}

	public final void shareTwitterText(String text) {
		ShareIntents.shareToTwitter(text, "");
	}

	public final void shareWhatsAppText(String text) {
		ShareIntents.shareToWhatsapp(text, "");
	}

	@Override
	public void onSurpriseThursdayWinDialog(String message) {
		// Expects JSON with message and amount fields, which are passed to the prize dialog as
		// text.
		com.alibaba.fastjson.JSONObject json = JSON.parseObject(message);
		String winMessage = json.getString("message");
		String prize = json.getString("amount");
		new SurpriseThursdayPrizeDialog(this, winMessage, prize).show();
	}

	@Override
	public String getSportListJson() {
		// Returns the toString of sportList, which is [] until ApiHandleSportList fills it.
		return sportList.toString();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		created = true;
		// Registered first, so onEvent receives events for the whole life of the activity;
		// onDestroy unregisters.
		EventBusUtils.register(this);
		if (getIntent() != null) {
			pageTitle = getIntent().getStringExtra("title");
			paymentJson = getIntent().getStringExtra("m_PaymentJsonString");
			isRegister = getIntent().getBooleanExtra("isRegister", false);
			// Pages opened from registration get a solid status bar color and the countdown
			// dialog, whose dismissal restores a transparent bar.
			if (isRegister) {
				this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.liveBettingBackgroundColor));
				showCountdownDialog();
			}
			// The retain request's answer decides winningRetainAllowed; if the request fails, the
			// activity finishes.
			if (!MelnofenUtils.isBlank(pageTitle) && pageTitle.equalsIgnoreCase("100% winning bet")) {
				Api.winningBetRetainPopUpDialog(mApiHandler, "ApiHandleWinningBetRetainPopUpDialog");
				retainText = "100% of the chance to win";
			}
			if (!MelnofenUtils.isBlank(pageTitle) && pageTitle.equalsIgnoreCase("Bangcasino")) {
				baseTitleContainer.setVisibility(View.GONE);
			}
			// Cash bag pages ask for red packet info, which sets withdrawMax and withdrawAvailable
			// for the back-press dialogs.
			if (!MelnofenUtils.isBlank(pageTitle) && pageTitle.contains("cash bag")) {
				Api.getRedPacketBaseInfo(mApiHandler, "ApiHandleGetRedPacketBaseInfo");
			}

			// Arms the cash chest sequence traced in handleBack.
			if (!MelnofenUtils.isBlank(pageTitle) && pageTitle.toUpperCase().contains("CASH CHEST")) {
				cashChestPending = true;
				cashChestShown = true;
				cashChestCount = 0;
			}
			// Results pages fetch the sport list, which getSportListJson later hands to scripts.
			if (!MelnofenUtils.isBlank(pageTitle) && pageTitle.equals("Results")) {
				Api.getSportListString(mApiHandler, "ApiHandleSportList");
			}
			// pageUrl has no assignment in onCreate before these checks, so they see the raw url
			// extra stored by setupWebView, before the H5 host prefix is added.
			if (!MelnofenUtils.isBlank(pageUrl) && pageUrl.contains("ost=AppJumpMiniGame")) {
				miniGamePage = true;
			}
			if (!MelnofenUtils.isBlank(pageUrl) && pageUrl.contains("transactions.html")) {
				transactionsPage = true;
			}
			if (!MelnofenUtils.isBlank(pageUrl) && pageUrl.contains("jackpot.html")) {
				jackpotPage = true;
			}

			// The free-bonus flag needs a logged-in user. retainText gets a message only for the
			// ke and ng country codes and is left unchanged for other codes.
			if (!MelnofenUtils.isBlank(pageTitle) && (pageTitle.contains("FREE BONUSES")) && UserSession.isLoggedIn()) {
				freeBonusPage = true;
				if (UserSession.getCountryCode().equals("ke")) {
					retainText = "Ksh. 1 BILLION FREE BONUSES?";
				} else if (UserSession.getCountryCode().equals("ng")) {
					retainText = "NGN 3 BILLION FREE BONUSES?";
				}
			} else if (!MelnofenUtils.isBlank(pageTitle) && pageTitle.contains("MONEY RAPIDS")) {
				moneyRapids = true;
				if (UserSession.getCountryCode().equals("ke")) {
					retainText = "on the chance to win 1,500KSH?";
				} else if (UserSession.getCountryCode().equals("ng")) {
					retainText = "on the chance to win 3,000NGN?";
				}
			}
			payAmount = getIntent().getStringExtra("payAmount");
			payChange = getIntent().getStringExtra("payChange");
			// Without a url there is nothing to show, so the activity finishes before loading.
			if (TextUtils.isEmpty(pageUrl)) {
				finish();
				return;
			}
			// The FAQ page for the current language code shows a live-chat button and hides both
			// title containers.
			if (pageUrl.equals(LinkNavigator.faqUrl + LocaleContextWrapper.getInstance().getLanguageCode())) {
				TextView btnChat = (TextView) findViewById(R.id.tv_live_chat);
				btnChat.setVisibility(View.VISIBLE);
				hasLoginContainer.setVisibility(View.GONE);
				mTitleNoLoginContainer.setVisibility(View.GONE);
				btnChat.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MelnofenUtils.openAiHelpConversation();

					}
				});

			}
			// Relative paths become H5 pages with the app version appended: /a.html becomes
			// H5_HOST/a.html?ver= plus the version, while /a.html?x=1 gets &ver= instead.
			if (!pageUrl.startsWith("http")) {
				String connection = (pageUrl.contains("?")) ? "&" : "?";
				pageUrl = Api.H5_HOST + pageUrl + connection + "ver=" + MelnofenUtils.getAppVersionName(this);
			}
			checkLogin = getIntent().getBooleanExtra("check_login", false);
			testMode = getIntent().getBooleanExtra("test", false);
			ngFirstRecharge = getIntent().getBooleanExtra("ng_first_recharge", false);
			ngRechargeAmount = getIntent().getStringExtra("ng_recharge_amount");
		}
		if (SportConfig.enabled) {

		}
		// Betting and draw pages start odds listening on entry. This is the first registration,
		// and the later sites check for an existing receiver.
		if (!MelnofenUtils.isBlank(pageUrl) && (pageUrl.contains("EuropeanCup")
				|| pageUrl.contains("WorldCup") || pageUrl.contains("luck-draw") || pageUrl.contains("specialBet"))) {
			oddsListening = true;
			jalveDorController.getRootView().setVisibility(View.VISIBLE);
			updateQuickBet(false);
			oddsReceiver = new OddsChangedReceiver();
			IntentFilter filter = new IntentFilter("INTENT_ODDS_CHANGED");
			LocalBroadcastManager.getInstance(MyApp.instance).registerReceiver(oddsReceiver, filter);
		}
		// The time-is-money extra replaces pageUrl with a fixed page and loads it; the normal-mode
		// load below then loads the same pageUrl again.
		if ("time-is-money".equalsIgnoreCase(getIntent().getStringExtra("time-is-money"))) {
			pageUrl = "https://www.playzone.example/time-is-money";
			Logger.logDefault(pageUrl);
			webView.loadUrl(pageUrl);
		}

		if (testMode) {
			// 测试模式
			setSimpleTitle("调试JS");
			pageUrl = "file:///android_asset/test.html";
			urlEditText.setText("file:///android_asset/test.html");
			webView.loadUrl(pageUrl);
			Logger.logDefault(pageUrl);

		} else {
			// 正常模式
			testContainer.setVisibility(View.GONE);
			setSimpleTitle(pageTitle);
			// With check_login set and no session, the page waits for LoginActivity;
			// onActivityResult with code 1 then loads it or finishes.
			if (checkLogin) {
				if (!UserSession.isLoggedIn()) {
					startActivityForResult(new Intent(WebViewActivity.this, LoginActivity.class), 1);
				} else {
					if (!TextUtils.isEmpty(pageUrl)) {
						Logger.logDefault(pageUrl);
						webView.loadUrl(pageUrl);
					}
				}
			} else {
				if (!TextUtils.isEmpty(pageUrl)) {
					Logger.logDefault(pageUrl);
					webView.loadUrl(pageUrl);
				}
			}

		}

		// The title back arrow follows the same path as the hardware back key.
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBack();
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Only the login request from onCreate uses code 1. If the user is still logged out, the
		// activity finishes; otherwise the stored pageUrl loads.
		if (requestCode == 1) {
			try {
				if (!UserSession.isLoggedIn()) {
					finish();
				} else {
					if (!TextUtils.isEmpty(pageUrl)) {
						Logger.logDefault(pageUrl);
						webView.loadUrl(pageUrl);
					}
				}
			} catch (Exception e) {
				MelnofenUtils.logException(e, 302);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		// A balance-change event with obj webView is sent on every close, before the WebView is
		// torn down.
		Message message = new Message();
		message.what = EventBusAction.ACTION_BALANCE_CHANGE;
		message.obj = "webView";
		EventBusUtils.sendEvent(message);
		if (webView != null) {
			// Leaving a Deposit page also sends the recharge-cancel event.
			if (pageTitle != null && pageTitle.equals("Deposit")) {
				Message msg = new Message();
				msg.what = EventBusAction.ACTION_NG_RECHARGE_CANCEL;
				EventBusUtils.sendEvent(msg);
			}

			// The WebView is detached from its parent, cleared to an empty page and history, then
			// destroyed and set to null.
			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(webView);
			}

			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			webView.destroy();
			webView = null;

		}
		EventBus.getDefault().unregister(this);
		// The odds receiver is unregistered only if one was registered.
		if (oddsReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(oddsReceiver);
		}
		// When the channel set by setCurrentDepositTypeName2 matches the name compared here,
		// ignoring case, a deposit-success event is sent.
		if (!MelnofenUtils.isBlank(channel) && channel.equalsIgnoreCase("PalmPay")) {
			Message message1 = new Message();
			message1.what = EventBusAction.ACTION_DEPOSIT_SUCCESS_NG_PALM_PAY;
			EventBusUtils.sendEvent(message1);

		}
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Object tag) {
		Message message = (Message) tag;
		int type = message.what;
		if (type == 16) {
			// Starts a Facebook-check share: awaitingShare is set, and obj, a numeric string,
			// becomes freeBetTimes. A logged-in user sees the reused FacebookCheckDialog;
			// otherwise login opens.
			awaitingShare = true;
			freeBetTimes = Integer.valueOf((String) message.obj);
			if (UserSession.isLoggedIn()) {
				if (facebookDialog == null) {
					facebookDialog = new FacebookCheckDialog(this);
					facebookDialog.setListener(this);
				}
				facebookDialog.show();

			} else {
				Intent intent = new Intent(WebViewActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		} else if (type == 17) {
			// obj is JSON with shareInfo and times; a parse failure is logged, and the previous
			// shareInfo and freeBetTimes are kept.
			String shareString = (String) message.obj;
			if (!TextUtils.isEmpty(shareString)) {
				try {
					JSONObject jsonObject = new JSONObject(shareString);
					shareInfo = jsonObject.getString("shareInfo");
					freeBetTimes = jsonObject.getInt("times");

				} catch (JSONException e) {
					MelnofenUtils.logException(e, 303);
				}
			}
			// shareInfo has the form text&&image&&description&&type, e.g. Hi&&/img/a.png&&Join&&2
			// gives shareText Hi, photoUrl LINK_HOST/img/a.png, shareDesc Join and shareType 2.
			// Fewer parts throw inside the try and leave the later fields unchanged.
			if (!TextUtils.isEmpty(shareInfo) && shareInfo.contains("&&")) {
				String[] shareInfoArr = shareInfo.split("&&");
				try {
					shareText = shareInfoArr[0];
					photoUrl = shareInfoArr[1];
					if (!MelnofenUtils.isBlank(photoUrl) && !photoUrl.startsWith("http")) {
						photoUrl = Api.LINK_HOST + photoUrl;
					}

					shareDesc = shareInfoArr[2];
					shareType = Integer.parseInt(shareInfoArr[3]);
				} catch (Exception e) {
				}
			}

			// freeBetTimes -1 shares at once by shareType; any other value opens a fresh share
			// dialog, closing an open one first.
			if (freeBetTimes == -1) {
				shareByType(shareType);

			} else {
				if (shareDialog != null && shareDialog.isShowing()) {
					shareDialog.dismiss();
				}
				shareDialog = new ShareLinkDialog(this, shareListener, shareDesc);
				shareDialog.show();
			}
		} else if (type == 1 || type == 2) {
			// A type 1 event after the registration flow calls jsRegisterToBet and shows the
			// countdown. Otherwise the page reloads, and a type 2 event on a BANGCASINO_URL page
			// first wipes web storage. Both types refresh the title bar.
			if (type == 1 && registerFlow) {
				webView.loadUrl("javascript:jsRegisterToBet()");
				showCountdownDialog();
			} else {
				if (type == 2 && pageUrl.contains(Api.BANGCASINO_URL)) {
					WebStorage.getInstance().deleteAllData();
				}
				webView.reload();
			}
			if (!MelnofenUtils.isBlank(pageTitle) && pageTitle.equals("Results")) {
				Api.getSportList(mApiHandler, "ApiHandleSportList");
			}
			updateLoginTitleBase();
		} else if (type == 43) {
			// Refreshes the session user, then ApiHandleGetUserInfoReload reloads the page.
			Api.getUserInfo(UserSession.getToken(), mApiHandler, "ApiHandleGetUserInfoReload");
		} else if (type == 41) {
			// Opens phone verification for the area code and number in the message data.
			verifyDialog = VerifyMobileDialog.newInstance(message.getData().getString("areaCode"), message.getData().getString("phoneNumber"), null, null);
			verifyDialog.setHostActivity(this);
			verifyDialog.show(getSupportFragmentManager(), verifyDialog.getClass().getName());
		} else if (type == 51) {
			// Registration path: the password arrives URL-encoded and is decoded before it goes to
			// the dialog; registerFlow changes what the next type 1 event does.
			registerFlow = true;
			final String areaCode = message.getData().getString("areaCode");
			final String phoneNumber = message.getData().getString("phoneNumber");
			final String rawPassword = message.getData().getString("password");
			final String password = URLDecoder.decode(rawPassword);
			verifyDialog = VerifyMobileDialog.newInstance(areaCode, phoneNumber, null, null);
			verifyDialog.setPasswordAfterRegister(password);
			verifyDialog.setHostActivity(this);
			verifyDialog.show(getSupportFragmentManager(), verifyDialog.getClass().getName());
		} else if (type == 55) {
			// Blank data does nothing. show displays the slip bar and starts odds listening if it
			// has not started; any other non-blank value hides the bar.
			String data = (String) message.obj;
			if (MelnofenUtils.isBlank(data))
				return;
			if (data.equals("show")) {
				jalveDorController.getRootView().setVisibility(View.VISIBLE);
				if (oddsReceiver == null && !isDestroyed()) {
					if (!oddsListening) {
						oddsListening = true;
						oddsReceiver = new OddsChangedReceiver();
						IntentFilter filter = new IntentFilter("INTENT_ODDS_CHANGED");
						LocalBroadcastManager.getInstance(MyApp.instance).registerReceiver(oddsReceiver, filter);
					}
				}
				updateQuickBet(false);
			} else {
				jalveDorController.getRootView().setVisibility(View.GONE);
			}
		} else if (type == 37) {
			webView.loadUrl("javascript:jsDepositSuccess()");
		} else if (type == 48 && UserSession.isLoggedIn()) {
			updateLoginTitleBase();
			if (transactionsPage) {
				webView.reload();
			}
		} else if (type == 91) {
			// Only pages listening for odds refresh the slip count and call
			// jsCartInfoChangedMethod.
			if (oddsListening) {
				updateQuickBet(false);
				webView.loadUrl("javascript:jsCartInfoChangedMethod()");
			}
		} else if (type == 8) {
			updateLoginTitleBase();
		} else if (type == 92) {
			// Refreshes the session user, then ApiHandleGetUserInfoUpdateTitle updates the title.
			Api.getUserInfo(UserSession.getToken(), mApiHandler, "ApiHandleGetUserInfoUpdateTitle");
		}
	}

	/**
	 * Always refreshes the slip count. Only focus true, passed by OddsChangedReceiver, touches the
	 * quick bet window: exactly one selection shows it under tag quick_window, and any other count
	 * dismisses it if it is showing. Errors are logged.
	 */
	public final void updateQuickBet(boolean focus) {
		jalveDorController.updateSlipCount();
		if (focus) {
			try {
				if (JalveDorManager.getCount() == 1) {
					if (quickBetWindow == null) {
						quickBetWindow = new QuickBetWindow();
						quickBetWindow.setActivityAndDismissListener(this, quickBetDismissListener);
					}
					quickBetWindow.showByTag(getSupportFragmentManager(), "quick_window");
				} else if (JalveDorManager.getCount() != 1) {
					if (quickBetWindow != null && quickBetWindow != null && quickBetWindow.getDialog() != null && quickBetWindow.getDialog().isShowing()) {
						quickBetWindow.dismiss();
					}
				}
			} catch (Exception e) {
				MelnofenUtils.logException(e, 239);
			}
		}
	}

	/**
	 * Closing the quick bet window raises an odds-changed notice through JalveDorManager.
	 */
	public DialogInterface.OnDismissListener quickBetDismissListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			JalveDorManager.notifyOddsChanged();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed and routed to handleBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public final void handleBack() {
		// Web history back is used unless the title is Casino, Withdraw or Deposit, where back
		// leaves the page; jackpot pages finish even with history.
		if (webView.canGoBack() && !"Casino".equals(pageTitle) && !"Withdraw".equals(pageTitle) && !"Deposit".equals(pageTitle)) {
			if (jackpotPage) {
				finish();
			} else {
				webView.goBack();
			}
		} else {
			// Cash bag pages show a retain dialog for country codes ke and ng, compared ignoring
			// case; other countries finish.
			if (!MelnofenUtils.isBlank(pageTitle) && pageTitle.contains("cash bag")) {
				String countryCode = CountryUtil.getCountryName();
				if (!MelnofenUtils.isBlank(countryCode) && countryCode.equalsIgnoreCase("ke")) {
					showRetainDialogIfNeeded();
				}else if (!MelnofenUtils.isBlank(countryCode) && countryCode.equalsIgnoreCase("ng")) {
					showRetainDialogIfNeeded();
				} else {
					finish();
				}
			} else if (!MelnofenUtils.isBlank(pageTitle) && pageTitle.toUpperCase().contains("CASH CHEST"))
			{
				// Trace from onCreate's state (pending and shown true, count 0). The first back
				// calls jsCashChestShowDialogMethod, clears shown and sets count 1. The second
				// back, still pending, sets count 2. The third sets count 3 and finishes. If
				// onCashChestClose clears pending after the first back, both flags are false and
				// the next back finishes.
				if (cashChestPending && cashChestShown) {
					webView.loadUrl("javascript:jsCashChestShowDialogMethod()");
					cashChestShown = false;
					cashChestCount++;
				} else if (cashChestPending || cashChestShown) {
					cashChestCount++;
					if (cashChestCount >= 3) {
						finish();
					}
				} else {
					finish();
				}
			} else if (!MelnofenUtils.isBlank(pageTitle) && pageTitle.equalsIgnoreCase(ResourceUtils.getString(R.string.free_bet))) {
				Message message = new Message();
				message.what = EventBusAction.ACTION_COMMON_FREE_BETS;
				EventBusUtils.sendEvent(message);
				finish();
			} else if ((winningRetainAllowed) || (freeBonusPage) || (moneyRapids)) {
				// The prompt's second button only dismisses it, so each further back press shows
				// the prompt again.
				showWinPrompt();
			} else
				finish();
		}
	}

	public final void showRetainDialogIfNeeded() {
		// Without a session user the page closes. Users with bets get the cash bag dialog and
		// others the retain-bonus dialog, each while its flag allows; a cleared flag finishes
		// instead.
		UserInfo userInfo = UserSession .getUserInfo();
		if (userInfo != null) {
			if (userInfo.existBets) {
				if (withdrawAvailable) {
					showCashBagDialog();
				} else {
					finish();
				}
			} else {
				if (retainBonusEnabled) {
					showRetainBonusDialog();
				} else {
					finish();
				}
			}
		} else {
			finish();
		}
	}

	public final void showCashBagDialog() {
		// Built once; withdrawMax is bound at creation, so a later red packet reply does not
		// change the shown amount.
		if (cashBagDialog == null) {
			cashBagDialog = new CashBagRetainBetDialog(this, cashBagListener);
			cashBagDialog.setBonusText(withdrawMax);
		}
		cashBagDialog.show();
	}

	public final void showRetainBonusDialog() {
		if (retainBonusDialog == null) {
			retainBonusDialog = new CashBagRetainDialog(this, retainBonusListener);
		}
		retainBonusDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
		// A share started from the dialog is reported to the server when the user returns from the
		// share app; share paths that stop early clear the flag, so nothing is reported for them.
		if (shareRequested) {
			Api.goFreeBetShare(mApiHandler, freeBetTimes, "ApiHandlerFreeBetShare");
			shareRequested = false;

		}
		if (oddsListening) {
			updateQuickBet(false);
		}
		if (created) {
			created = false;
		}
		// Set by the reward-bonus hooks; the reload runs once each time the flag is set.
		if (needsReload) {
			needsReload = false;
			if (webView != null) {
				webView.reload();
			}
		}
	}

	public final void showWinPrompt() {
		// Built once; retainText is bound at creation.
		if (winPromptDialog == null) {
			winPromptDialog = new RetainDialog(this, confirmListener);
			winPromptDialog.setContentText(retainText);
		}

		winPromptDialog.show();
	}

	public class OddsChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast work is posted to mApiHandler and calls updateQuickBet with focus
			// true, the only caller that does.
			mApiHandler.post(new Runnable() {
				@Override
				public void run() {
					updateQuickBet(true);
				}
			});
		}
	}

	public void ApiHandleWinningBetRetainPopUpDialog(Message msg) {
		// Only allowed equal to the string true sets the flag. A request failure finishes the
		// activity, while a result other than 1 keeps it open without the flag.
		if (msg.arg1 == Api.API_OK) {
			MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
			if (melnofenResponse.result == 1) {
				com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) melnofenResponse.data;
				if (json != null) {
					String status = json.getString("allowed");
					if (!MelnofenUtils.isBlank(status) && status.equals("true")) {
						winningRetainAllowed = true;
					}
				}
			}
		} else {
			finish();
		}
	}

	public void ApiHandlerBindFacebook(Message msg) {
		// On success the dialog closes and resets; if a share is pending, user info is refreshed
		// and the share is reported. A rejected result shows the server text, resets the dialog,
		// reloads the page when no share is pending, and clears awaitingShare. A failed request
		// only clears it.
		if (msg.arg1 == Api.API_OK) {
			MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
			if (melnofenResponse.result == 1) {
				if (facebookDialog != null) {
					if (facebookDialog.isShowing()) {
						facebookDialog.dismiss();
					}
					facebookDialog.resetBindButton();
				}
				if (awaitingShare) {
					Api.getUserInfo(UserSession.getToken(), mApiHandler, "ApiHandleGetUserInfo");
					Api.goFreeBetShare(mApiHandler, freeBetTimes, "ApiHandlerFreeBetShare");
				}
			} else {
				ToastUtils.showToast(melnofenResponse.info);
				if (facebookDialog != null) {
					if (facebookDialog.isShowing()) {
						facebookDialog.dismiss();
					}
					facebookDialog.resetBindButton();
				}
				if (!awaitingShare) {
					webView.reload();
				}
				awaitingShare = false;
			}
		} else {
			awaitingShare = false;
		}
	}

	public void ApiHandlerFreeBetShare(Message msg) {
		// The page reloads on every reply. A successful result schedules the coupon dialog after 3
		// s unless freeBetTimes is 1. A pending Facebook-check share schedules the sport deep link
		// after 2 s and clears awaitingShare; any failure also clears it.
		webView.reload();
		if (msg.arg1 == Api.API_OK) {
			MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
			if (melnofenResponse.result == 1 && melnofenResponse.data != null) {
				freeBetShareData = (FreeBetShareData) melnofenResponse.data;
				if (freeBetShareData.getResult() && freeBetTimes != 1) {// 首次分享，不需要显示对话框。
					messageHandler.sendEmptyMessageDelayed(1, 3000);
				}
				if (awaitingShare) {
					messageHandler.sendEmptyMessageDelayed(2, 2000);
					awaitingShare = false;
				}
			} else {
				awaitingShare = false;
			}
		} else {
			awaitingShare = false;
		}
	}

	public void ApiHandleGetUserInfo(Message msg) {
		if (msg.arg1 == Api.API_OK) {
			MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
			if (melnofenResponse.result == 1 && melnofenResponse.data != null) {
				UserInfo userInfo = (UserInfo) melnofenResponse.data;
				// Stores the returned user as the session login; when SportConfig.enabled is set,
				// the user is also shown in a toast.
				UserSession.onLogin(JSON.toJSONString(userInfo));
				if (SportConfig.enabled)
					ToastUtils.showToast(userInfo.toString());
			}
		}
	}

	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// When ActivityStack finds no WebViewActivity, the delayed message is ignored.
			if (ActivityStack.getInstance().findActivity(WebViewActivity.class) == null) {
				return;
			}
			// what 1 shows the coupon dialog, built once, with the amount and time from the last
			// share reply; its button opens the sport deep link and closes the dialog. what 2
			// opens that link directly, ignoring errors.
			if (msg.what == 1) {
				if (couponDialog == null) {
					couponDialog = new CouponDialog(WebViewActivity.this, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								Uri uri = Uri.parse("melnofen://sport");
								DeepLinkRouter.handleUri(WebViewActivity.this, uri);
							} catch (Exception e) {
							}
							couponDialog.dismiss();
						}
					});
				}
				couponDialog.bindCoupon(freeBetShareData.getCouponAmount(), freeBetShareData.getTime() + "");
				couponDialog.show();
			} else if (msg.what == 2) {
				try {
					Uri uri = Uri.parse("melnofen://sport");
					DeepLinkRouter.handleUri(WebViewActivity.this, uri);
				} catch (Exception e) {
				}
			}
		}
	};

	/**
	 * Updates the session and reloads the page, for type 43 events.
	 */
	public void ApiHandleGetUserInfoReload(Message msg) {
		if (msg.arg1 == Api.API_OK) {
			MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
			if (melnofenResponse.result == 1 && melnofenResponse.data != null) {
				UserInfo userInfo = (UserInfo) melnofenResponse.data;
				UserSession.onLogin(JSON.toJSONString(userInfo));
				webView.reload();
				if (SportConfig.enabled)
					ToastUtils.showToast(userInfo.toString());
			}
		}
	}

	public void ApiHandleGetUserInfoToken(Message msg) {
		if (msg.arg1 == Api.API_OK) {
			MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
			if (melnofenResponse.result == 1 && melnofenResponse.data != null) {
				UserInfo userInfo = (UserInfo) melnofenResponse.data;
				// A user whose country differs from the stored area info gets the region change
				// dialog. Otherwise the login is stored, isLogin is set to 1 and a login event is
				// sent.
				if (userInfo != null && !UserSession.getAreaInfo().equals(userInfo.country)) {
					showRegionChangeDialog(userInfo);
				} else {
					UserSession.onLogin(JSON.toJSONString(userInfo));
					SpUtils.putInt("isLogin", 1);
					Message message = new Message();
					message.what = EventBusAction.ACTION_LOGIN;
					EventBusUtils.sendEvent(message);
				}
			}
		}
	}

	public void ApiHandleGetUserInfoUpdateTitle(Message msg) {
		if (msg.arg1 == Api.API_OK) {
			MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
			if (melnofenResponse.result == 1 && melnofenResponse.data != null) {
				UserInfo userInfo = (UserInfo) melnofenResponse.data;
				UserSession.onLogin(JSON.toJSONString(userInfo));
				updateLoginTitleBase();
			}
		}
	}

	/**
	 * Types 0, 2 and 3 stop with a toast when the app is missing, clearing shareRequested; type 1
	 * has no check; type 4 shows the text and description as a tip and returns. Otherwise storage
	 * write permission is requested with code 8, and a grant (result 1) sends a DownloadSavePhoto
	 * message to mApiHandler.
	 */
	public final void shareByType(int type) {
		//先判断手机上是否安装了对应的app，如果没有安装，提示过后直接返回。
		if (type == 0) {
			if (!ShareIntents.isWhatsappInstalled()) {
				shareRequested = false;
				ToastUtils.showToast("Please install WhatsApp first and try again.");
				return;
			}
		} else if (type == 2) {
			if (!ShareIntents.isTwitterInstalled()) {
				shareRequested = false;
				ToastUtils.showToast("Please install Twitter first and try again.");
				return;
			}
		} else if (type == 3) {
			if (!ShareIntents.isTelegramInstalled()) {
				shareRequested = false;
				ToastUtils.showToast("Please install Telegram first and try again.");
				return;
			}
		} else if (type == 4) {
			if (type == 4) {
				MessageUtils.showTip(this, "", shareText + "\n" + shareDesc);
				return;
			}
		}
		PermissionUtils.PermissionCallback callback = new PermissionUtils.PermissionCallback() {
			@Override
			public void onPermissionResult(int request, int result, String errorMessage) {
				if (request == 8 && result == 1) {
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("callback", "DownloadSavePhoto");
					message.setData(bundle);
					mApiHandler.sendMessage(message);
				}
			}
		};
		PermissionUtils.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8, callback);
	}

	/**
	 * Without shareInfo the share stops. The image name is the part of photoUrl from the last
	 * slash on, e.g. /a.png. An existing file is shared at once; otherwise a worker thread
	 * downloads and saves it.
	 */
	public void DownloadSavePhoto(Message msg) {
		if (TextUtils.isEmpty(shareInfo)) {
			shareRequested = false;
			return;
		}
		if (MelnofenUtils.isBlank(photoUrl)) { // no picture: the text goes alone, as the share dialog sends it
			msg.obj = "";
			HandlerToShare(msg);
			return;
		}
		File pictureDir = FileUtils.getPicturesDir();
		if (!pictureDir.exists()) {
			pictureDir.mkdir();
		}
		String imageName = photoUrl.substring(photoUrl.lastIndexOf("/"));
		File image = new File(pictureDir, imageName);
		if (image.exists()) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("callback", "HandlerToShare");
			message.obj = pictureDir + "/" + imageName;
			message.setData(bundle);
			mApiHandler.sendMessage(message);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = downloadBitmap(photoUrl);
					saveBitmap(bitmap);
				}
			}).start();
		}
	}

	/**
	 * Runs on the worker thread; connects with a 5 s timeout and returns null on any error, which
	 * is logged.
	 */
	public Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			try (InputStream is = conn.getInputStream()) {
				bitmap = BitmapFactory.decodeStream(is);
			}
		} catch (Exception e) {
			MelnofenUtils.logException(e, 304);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;

	}

	/**
	 * A null bitmap ends the share. The image is written as JPEG at quality 100 under the URL's
	 * file name, and a write failure deletes the partial file. Afterwards the media scanner is
	 * notified, the path goes to HandlerToShare through mApiHandler, and the bitmap is recycled.
	 */
	public final void saveBitmap(Bitmap bitmap) {
		if (null == bitmap) {
			shareRequested = false;
			return;
		}
		File pictureDir = FileUtils.getPicturesDir();
		if (!pictureDir.exists()) {
			pictureDir.mkdir();
		}
		String imageName = photoUrl.substring(photoUrl.lastIndexOf("/"));
		File image = new File(pictureDir, imageName);

		try (FileOutputStream fos = new FileOutputStream(image)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (Exception e) {
			MelnofenUtils.logException(e, 305);
			image.delete();
			shareRequested = false;
			return;
		}
		Uri uri = Uri.fromFile(image);
		MyApp.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("callback", "HandlerToShare");
		message.obj = pictureDir + "/" + imageName;
		message.setData(bundle);
		mApiHandler.sendMessage(message);
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * An empty description together with an empty image stops the share. Facebook gets only
	 * shareText, and only when there is an image. WhatsApp, Twitter and Telegram get text, a
	 * newline and the description with the path, which is empty for a text-only share.
	 */
	public void HandlerToShare(Message msg) {
		if (TextUtils.isEmpty(shareDesc) && TextUtils.isEmpty(photoUrl)) {
			shareRequested = false;
			return;
		}
		String path = (String) msg.obj;
		if (shareType == 0) {
			ShareIntents.shareToWhatsapp(shareText + "\n" + shareDesc, path);
		} else if (shareType == 1) {
			if (!TextUtils.isEmpty(photoUrl))
				ShareIntents.shareToFacebook(shareText, path);
		} else if (shareType == 2) {
			ShareIntents.shareToTwitter(shareText + "\n" + shareDesc, path);
		} else if (shareType == 3) {
			ShareIntents.shareToTelegram(shareText + "\n" + shareDesc, path);
		}
	}

	public void ApiHandleSportList(Message msg) {
		if (msg.arg1 == Api.API_OK) {
			MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
			// Replaces sportList with the reply data on success.
			sportList = (ArrayList) melnofenResponse.data;
		}
	}

	public void ApiHandleGetRedPacketBaseInfo(Message msg) {
		// A result of 1 with data sets withdrawAvailable by whether withdrawMax is non-blank, any
		// other result clears it, and a failed request leaves it unchanged.
		if (msg.arg1 == Api.API_OK) {
			MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
			if (melnofenResponse.result == 1) {
				com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) melnofenResponse.data;
				if (data != null) {
					withdrawMax = data.getString("withdrawMax");
					if (!MelnofenUtils.isBlank(withdrawMax)) {
						withdrawAvailable = true;
					} else {
						withdrawAvailable = false;
					}
				}
			} else if (melnofenResponse.result == 30004) {
				withdrawAvailable = false;
			} else {
				withdrawAvailable = false;
			}
		}
	}

	public final void showRegionChangeDialog(final UserInfo userInfo) {
		// The dialog and its click handler are built on the first call, so the handler keeps that
		// call's userInfo. The text names the alias of the current session user's country when it
		// is found, else a fixed message.
		if (loginRestartDialog == null) {
			loginRestartDialog = new NormalDialog(this, v -> onLoginRestartClick(userInfo, v));
			loginRestartDialog.setFirstButtonText("Cancel");
			loginRestartDialog.setSecondButtonText("OK");
		}
		if (UserSession.getUserInfo() != null) {
			CountryInfo.CountryBean bean = CountryUtil.findCountryByName(UserSession.getUserInfo().country);
			if (bean != null) {
				loginRestartDialog.setContentText(String.format(getResources().getString(R.string.login_login_restart_content), bean.getAlias()));
			} else {
				loginRestartDialog.setContentText("Change region need restart Playzone!");
			}
		} else {
			loginRestartDialog.setContentText("Change region need restart Playzone!");
		}
		loginRestartDialog.show();
	}

	private void onLoginRestartClick(UserInfo userInfo, View v) {
		// Cancel logs out; OK stores the new user JSON and isLogin, then restarts.
		if (v.getId() == R.id.dialog_normal_first_btn_tv) {
			loginRestartDialog.dismiss();
			UserSession.logout();
		} else if (v.getId() == R.id.dialog_normal_second_btn_tv) {
			SpUtils.putString("userInfo", JSON.toJSONString(userInfo));
			SpUtils.putInt("isLogin", 1);
			restartToMain();
		}
	}

	public final void restartToMain() {
		// Sets area info from the session user's country, starts MainActivity in a new task and
		// kills the process, so the app starts over from MainActivity.
		UserSession.setAreaInfo(UserSession.getUserInfo().country);
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
	}

	public DelayedCloseDialog delayedCloseDialog;

	public final void showCountdownDialog() {
		// Each call makes a new dialog. Dismissing it clears translucent status and sets a
		// transparent bar color, and a HandlerDelayedCloseDialog message closes it after 10 s.
		delayedCloseDialog = new DelayedCloseDialog(this);
		delayedCloseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (getWindow() != null) {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
				}
			}
		});
		delayedCloseDialog.show();
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("callback", "HandlerDelayedCloseDialog");
		message.setData(bundle);
		mApiHandler.sendMessageDelayed(message, 10000);
	}

	public void HandlerDelayedCloseDialog(Message msg) {
		// Dismisses only if the dialog is still showing, since the user may have closed it within
		// the 10 s.
		if (delayedCloseDialog != null && delayedCloseDialog.isShowing()) {
			delayedCloseDialog.dismiss();
		}
	}
}
