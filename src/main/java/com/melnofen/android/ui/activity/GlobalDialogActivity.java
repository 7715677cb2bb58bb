/*
 * Shows one pop-up dialog chosen by the intent's "from" extra and closes itself when that dialog
 * goes away. onCreate builds the dialog for the "from" value and attaches dismissListener, so
 * dismissing the dialog finishes the activity. An unknown "from" value, or a branch that only
 * shows a toast, finishes the activity at once. API replies come back through apiHandler, which
 * uses reflection to call the public method named in the reply's "callback" entry. Renaming such a
 * method, for example ApiHandleGetUserInfo, breaks the string-based routing without any compile
 * error. The static recordAction helper posts an analytics event through its own static handler.
 */
package com.melnofen.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BenefitCouponEntry;
import com.melnofen.android.api.bean.LoseCashBackEntry;
import com.melnofen.android.api.bean.OrderWin;
import com.melnofen.android.api.bean.RiskBetEntry;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.WorldCupGetBallCodeEntry;
import com.melnofen.android.api.bean.WorldCupGetBallEntry;
import com.melnofen.android.api.bean.WorldCupWinPrizeEntry;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.AdDialog;
import com.melnofen.android.widget.dialog.GhWithholdingTaxDialog;
import com.melnofen.android.widget.dialog.GiftPackageDialog;
import com.melnofen.android.widget.dialog.LoseCashBackDialog;
import com.melnofen.android.widget.dialog.OrderResultDialog;
import com.melnofen.android.widget.dialog.OrderWinDialog;
import com.melnofen.android.widget.dialog.PromoCodeDialog;
import com.melnofen.android.widget.dialog.PromoCodeResultDialog;
import com.melnofen.android.widget.dialog.PushWindowDialog;
import com.melnofen.android.widget.dialog.ReceiveCouponDialog;
import com.melnofen.android.widget.dialog.ReceiveGiftDialog;
import com.melnofen.android.widget.dialog.ReceiveGoldCouponDialog;
import com.melnofen.android.widget.dialog.RiskBetsDialog;
import com.melnofen.android.widget.dialog.SmsCheckingDialog;
import com.melnofen.android.widget.dialog.SurpriseThursdayPrizeDialog;
import com.melnofen.android.widget.dialog.world_cup.WorldCupGetBallCodeDialog;
import com.melnofen.android.widget.dialog.world_cup.WorldCupWinPrizeDialog;
import com.melnofen.androidgsavvggplay.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.PredictionStatusDialog;

import app.links.DeepLinkRouter;

import locale.LocaleContextWrapper;

public class GlobalDialogActivity extends AppCompatActivity {
    /**
     * Kept as a field so adClickListener can dismiss it; it is only created in the "package"
     * branch.
     */
    public AdDialog packageDialog;
    /**
     * A fragment dialog, shown through the support FragmentManager rather than with show() on a
     * window.
     */
    public GiftPackageDialog giftPackageDialog;

    /**
     * Attached to every dialog that onCreate shows, so closing the dialog also ends this
     * window-less activity; without it the activity would stay open with nothing on screen.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            finish();
        }
    };

    public View.OnClickListener adClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Either click dismisses packageDialog, which runs dismissListener and finishes the
			// activity; only the image click also opens a link first.
			switch (v.getId()) {
				case R.id.dialog_ad_iv:
					String link = (String) v.getTag();
                    if (TextUtils.isEmpty(link)) {
                        DeepLinkRouter.openWithAction(GlobalDialogActivity.this, "melnofen://gifts","isUse",0);
                    } else {
                        DeepLinkRouter.openWithAction(GlobalDialogActivity.this, link,"isUse",0);
                    }
					if (packageDialog != null) {
						packageDialog.dismiss();
					}
					break;
				case R.id.dialog_ad_close_iv:
					if (packageDialog != null) {
						packageDialog.dismiss();
					}
					break;
				default:
					break;
			}
		}
	};


    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * replies are handled on the main thread's looper.
     */
    @SuppressLint("HandlerLeak")
    public Handler apiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	handleApiMessage(msg);
        }
    };
    
    // Dispatches an API response to the public method named by its "callback" entry
    private void handleApiMessage(Message msg) {
		// The callback must name a public method taking one Message, because getMethod only finds
		// public members, e.g. "ApiHandleGetUserInfo".
		String callback = msg.getData().getString("callback");
		// Every failure is logged and swallowed, including a null callback name, so a bad reply
		// never crashes the activity and simply changes nothing.
		try {
			Method method = getClass().getMethod(callback, Message.class);
			method.invoke(GlobalDialogActivity.this, msg);
		} catch (NoSuchMethodException e) {
			MelnofenUtils.logException(e, 265);
		} catch (InvocationTargetException e) {
			MelnofenUtils.logException(e, 266);
		} catch (IllegalAccessException e) {
			MelnofenUtils.logException(e, 267);
		} catch (Exception e) {
			MelnofenUtils.logException(e, 268);
		}
    }
    @SuppressLint("HandlerLeak")
	public static Handler actionRecordHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ApiHandleActionRecord(msg);
		}
	};
	public static void ApiHandleActionRecord(Message msg){

	}
	

	/**
	 * User id and name are added only when a session is logged in. If any put throws, the error is
	 * logged and the request is still posted with whatever fields were already set.
	 */
	public static void recordAction(String act){
		JSONObject actionReqObj = new JSONObject();
    	try {
    		if(UserSession.isLoggedIn()){
    			actionReqObj.put("userId", UserSession.getUserInfo().userId);
    			actionReqObj.put("userName", UserSession.getUserInfo().username);
    		}
    		actionReqObj.put("country", CountryUtil.getCountryName());
    		actionReqObj.put("channel", CountryUtil.getDefaultValue());
    		actionReqObj.put("category", "androidEvent");
    		actionReqObj.put("act", act);
    		actionReqObj.put("status", 0);
    		actionReqObj.put("cts", System.currentTimeMillis());
    		actionReqObj.put("isClient", 11);
			actionReqObj.put("platform", SystemInfo.getDeviceModel());
    	} catch (Exception e) {
        	MelnofenUtils.logException(e, 707);
        }
		// The callback name "ApiHandleActionRecord" is resolved against actionRecordHandler's
		// static method, not against apiHandler.
		Api.postActionRecord(actionReqObj, actionRecordHandler, "ApiHandleActionRecord");
	}
    
    /**
     * Reached reflectively from the "notice" branch. It stores the user only when the call
     * succeeded, result is 1 and data is non-null. Any other reply leaves the saved session as it
     * was.
     */
    public void ApiHandleGetUserInfo(Message msg) {
    	if(msg.arg1 == Api.API_OK){
    		MelnofenResponse res = (MelnofenResponse) msg.obj;
    		if (res.result == 1) {
    			UserInfo userInfo = (UserInfo) res.data;
    			if (userInfo != null) {
    				UserSession.onLogin(JSON.toJSONString(userInfo));
    			}
    		}
    	}
    }

	@Override
	public void attachBaseContext(Context newBase) {
		// Wraps the base context before any resource lookup, so the dialogs resolve strings in the
		// app's chosen locale.
		Context context = LocaleContextWrapper.wrap(newBase);
		super.attachBaseContext(context);
	}

	@Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before content is added to the window; the title bar is removed so only the
        // dialog is visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Saved fragment state is not restored; the dialog below is always created anew with its
        // listener.
        super.onCreate(null);
        if (getIntent() == null) {
            finish();
            return;
		}
		// A null or unrecognised value falls through to the final else and finishes immediately.
		String from = getIntent().getStringExtra("from");
		if ("notice".equals(from)) {
			// The user-info refresh is asynchronous and runs alongside the dialog; its reply lands
			// in ApiHandleGetUserInfo even if the dialog is already closed.
			Api.getUserInfoToSave(UserSession.getToken(),apiHandler, "ApiHandleGetUserInfo");
			String message = getIntent().getStringExtra("message");
			OrderResultDialog orderResultDialog = new OrderResultDialog(this, message);
			orderResultDialog.setOnDismissListener(dismissListener);
			orderResultDialog.show();
		} else if ("reject_code_and_qualificaton_code".equals(from)) {
			String message = getIntent().getStringExtra("message");
			PredictionStatusDialog predictionStatusDialog = new PredictionStatusDialog(this, message);
			predictionStatusDialog.setOnDismissListener(dismissListener);
			predictionStatusDialog.show();
		} else if ("order_win".equals(from)) {
			// In this branch the "message" extra is a Serializable OrderWin, not a string.
			OrderWin orderWin = (OrderWin) getIntent().getSerializableExtra("message");
			OrderWinDialog orderWinDialog = new OrderWinDialog(this, orderWin);
			orderWinDialog.setOnDismissListener(dismissListener);
			orderWinDialog.show();
		} else if ("window".equals(from)) {
			String message = getIntent().getStringExtra("message");
			PushWindowDialog pushWindowDialog = new PushWindowDialog(this, message);
			pushWindowDialog.setOnDismissListener(dismissListener);
			pushWindowDialog.show();
		} else if ("DIALOG_FROM_PROMOCODE".equals(from)) {
			PromoCodeDialog promoCodeDialog = new PromoCodeDialog(this);
			promoCodeDialog.setOnDismissListener(dismissListener);
			promoCodeDialog.show();
		} else if ("DIALOG_FROM_PROMOCODE_RESULT".equals(from)) {
			PromoCodeResultDialog promoCodeResultDialog = new PromoCodeResultDialog(this);

			promoCodeResultDialog.setOnDismissListener(dismissListener);
			String resultMsg = getIntent().getStringExtra("message");
			// The JSON result is passed in before show, so the dialog already holds it when it
			// first appears.
			promoCodeResultDialog.showResultsFromJson(resultMsg);
			promoCodeResultDialog.show();
		} else if ("DIALOG_FROM_CHECK_SMS".equals(from)) {
			SmsCheckingDialog checkingDialog = new SmsCheckingDialog(this);
			checkingDialog.setOnDismissListener(dismissListener);
			// With bottom gravity, a y of 50 lifts the dialog 50 pixels above the bottom edge.
			WindowManager.LayoutParams lp = checkingDialog.getWindow().getAttributes();
			lp.y = 50;
			checkingDialog.getWindow().setAttributes(lp);
			checkingDialog.getWindow().setGravity(Gravity.BOTTOM);
			checkingDialog.show();
		} else if ("package".equals(from)) {
			// The "url" key is optional. Missing keys or malformed JSON leave img as "", and the
			// ad dialog is still shown.
			String jsonStr = getIntent().getStringExtra("message");
			String img = "";
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonObject.has("url")) {
					img = jsonObject.getString("url");
				}
			} catch (JSONException e) {
				MelnofenUtils.logException(e, 264);
			}
			// The null and isShowing checks keep one instance and avoid showing it twice.
			if (packageDialog == null) {
				packageDialog = new AdDialog(this, adClickListener, img);
			}
			packageDialog.setOnDismissListener(dismissListener);
			if (!packageDialog.isShowing()) {
				packageDialog.show();
			}
		} else if ("DIALOG_FROM_NIN".equals(from)) {
			NinDialog ninDialog = new NinDialog(this);
			ninDialog.setOnDismissListener(dismissListener);
			if (!ninDialog.isShowing()) {
				ninDialog.show();
			}
		} else if ("deposit-gift-send".equals(from)) {
			String msg = getIntent().getStringExtra("message");
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(msg);
				// bonusRatio defaults to 0 when absent or JSON null. amount and totalCouponNum are
				// required: a missing one throws JSONException, and the catch finishes the
				// activity.
				double bonusRatio = 0;
				if (!jsonObject.isNull("bonusRatio")) {
					bonusRatio = jsonObject.getDouble("bonusRatio");
				}

				double amount = jsonObject.getDouble("amount");
				int totalCouponNum = jsonObject.getInt("totalCouponNum");
				giftPackageDialog = GiftPackageDialog.newInstance(
						totalCouponNum, amount, bonusRatio);
				giftPackageDialog.setDismissListener(dismissListener);
				giftPackageDialog.show(getSupportFragmentManager(), giftPackageDialog.getClass().getName());
			} catch (JSONException e) {
				e.printStackTrace();
				finish();
			}
		} else if ("DIALOG_FROM_SURPRISE_THURSDAY_WINPRIZE".equals(from)) {		//surprise thursday win prize
			String msg = getIntent().getStringExtra("message");
			// Parsed with fastjson and not wrapped in a try block, so a parse failure is not
			// caught in this method.
			com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(msg);
			String longMessage = jsonObject.getString("message");
			String amount = jsonObject.getString("amount");
			SurpriseThursdayPrizeDialog surpriseThursdayPrizeDialog = new SurpriseThursdayPrizeDialog(this, longMessage, amount);
			surpriseThursdayPrizeDialog.setOnDismissListener(dismissListener);
			surpriseThursdayPrizeDialog.show();
		} else if ("pop_tips".equals(from)) {		//risk bets
			String msg = getIntent().getStringExtra("message");
			RiskBetEntry riskBetEntry = JSON.parseObject(msg, RiskBetEntry.class);
			RiskBetsDialog riskBetsDialog = new RiskBetsDialog(this, riskBetEntry);
			riskBetsDialog.setOnDismissListener(dismissListener);
			riskBetsDialog.show();
		} else if ("lose_cash_back".equals(from)) {		//lose cash back
			String msg = getIntent().getStringExtra("message");
			LoseCashBackEntry loseCashBackEntry = JSON.parseObject(msg, LoseCashBackEntry.class);
			LoseCashBackDialog loseCashBackDialog = new LoseCashBackDialog(this, loseCashBackEntry);
			loseCashBackDialog.setOnDismissListener(dismissListener);
			loseCashBackDialog.show();
		} else if ("DIALOG_FROM_ACLASS_POP".equals(from)) {
			String msg = getIntent().getStringExtra("message");
			ReceiveGiftDialog receiveGiftDialog = new ReceiveGiftDialog(this, msg);
			receiveGiftDialog.setOnDismissListener(dismissListener);
			receiveGiftDialog.show();
		} else if ("DIALOG_GH_WITHHOLDING_TAX".equals(from)) {		//GH withhold tax
			Intent intent = getIntent();
			// Each missing amount extra reads as 0.
			GhWithholdingTaxDialog ghDialog = GhWithholdingTaxDialog.newInstance(intent.getDoubleExtra("WITHDRAW_AMOUNT", 0),
					intent.getDoubleExtra("LESS_DEDUCTIBLE_STAKE", 0),
					intent.getDoubleExtra("GROSS_WINNINGS", 0),
					intent.getDoubleExtra("WITHHOLDING_TAX", 0)
			);
			FragmentManager fm = getSupportFragmentManager();
			ghDialog.setOnDismissListener(dismissListener);
			ghDialog.show(fm, "GhWithholdingTaxDialog");

		} else if ("benefit_coupon".equals(from)) {		//coupon
			String msg = getIntent().getStringExtra("message");
			BenefitCouponEntry benefitCouponEntry = JSON.parseObject(msg, BenefitCouponEntry.class);
			// A type of 1 picks the plain coupon dialog; any other value picks the gold coupon
			// dialog.
			if (benefitCouponEntry.type == 1) {
				ReceiveCouponDialog receiveCouponDialog = new ReceiveCouponDialog(this, benefitCouponEntry);
				receiveCouponDialog.setOnDismissListener(dismissListener);
				receiveCouponDialog.show();
			} else {
				ReceiveGoldCouponDialog receiveGoldCouponDialog = new ReceiveGoldCouponDialog(this, benefitCouponEntry);
				receiveGoldCouponDialog.setOnDismissListener(dismissListener);
				receiveGoldCouponDialog.show();
			}

		} else if ("DIALOG_FROM_worldCup_GetBall".equals(from)) {		//world cup get ball
			String msg = getIntent().getStringExtra("message");
			WorldCupGetBallEntry worldCupGetBallEntry = JSON.parseObject(msg, WorldCupGetBallEntry.class);
			// Shows only a toast and finishes; no dialog is created, so dismissListener is not
			// involved.
			ToastUtils.showToast(worldCupGetBallEntry.message);
			finish();
		} else if ("DIALOG_FROM_worldCup_GetBallCode".equals(from)) {
			String msg = getIntent().getStringExtra("message");
			// Here "message" holds a JSON array, parsed into a list of entries.
			List<WorldCupGetBallCodeEntry> worldCupGetBallCodeEntries = JSON.parseArray(msg, WorldCupGetBallCodeEntry.class);
			WorldCupGetBallCodeDialog getBallCodeDialog = new WorldCupGetBallCodeDialog(this, worldCupGetBallCodeEntries);
			getBallCodeDialog.setOnDismissListener(dismissListener);
			getBallCodeDialog.show();
		} else if ("DIALOG_FROM_worldCup_winPrize".equals(from)) {
			String msg = getIntent().getStringExtra("message");
			WorldCupWinPrizeEntry winPrizeEntry = JSON.parseObject(msg, WorldCupWinPrizeEntry.class);
			WorldCupWinPrizeDialog winPrizeDialog = new WorldCupWinPrizeDialog(this, winPrizeEntry);
			winPrizeDialog.setOnDismissListener(dismissListener);
			winPrizeDialog.show();
		} else {
			finish();
		}
    }
    
    
}
