/*
 * Runs as a transparent, full-screen host for a single dialog, chosen by the "from" string extra:
 * a share prompt after a prediction is created, a failure message, a plain share, a bet placement
 * or a prediction tip. For a bet, placeBet shows a processing dialog, sends the follow-bet request
 * on an IO thread and lets handleBetResponse switch the same dialog to success or failure. The
 * dialogs report user choices back through bus events, and onEvent turns these into a result
 * intent for the caller before finishing. Share links are built from a country-code template, and
 * each dialog is created lazily and then reused.
 */
package com.melnofen.android.prediction.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.prediction.service.PredictionApi;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.PredictionWinsDialog;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;

import app.betting.JalveDor;
import app.betting.OrderDetail;

import org.greenrobot.eventbus.ThreadMode;

import app.dialog.FailedContentDialog;
import app.dialog.PlaceOrderDialog;
import app.dialog.ShareDialog;
import app.dialog.ShareSuccessDialog;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import locale.LocaleContextWrapper;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * @Description 	透明Dialog Activity
 */
public class PD_TransparentDialogActivity extends AppCompatActivity  {
    /**
     * Set only in the "Created Successfully" branch; the share event in onEvent is ignored while
     * it is null.
     */
    public OrderDetail successModel;
    public String failedContent;
    public String betRecommendId;
    public String betAmount;
    /**
     * Coupon id for the bet, 0 when the intent carries none.
     */
    public int couponId;
    public JalveDor betModel;
    /**
     * One PlaceOrderDialog instance is reused through its processing, success and failure states.
     */
    public PlaceOrderDialog resultDialog;
    public FailedContentDialog failedDialog;
    public ShareDialog shareDialog;
    public ShareSuccessDialog createdShareDialog;
    /**
     * Subscription of the bet request, disposed in onDestroy.
     */
    public Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        String gravity = intent.getStringExtra("gravity");
        MelnofenUtils.isBlank(gravity);
        // Exactly one branch runs, by the value of "from"; a blank or unknown value opens no
        // dialog, but the activity is still pushed and registered below.
        if (!MelnofenUtils.isBlank(from) && from.equals("Created Successfully")) {
            successModel = (OrderDetail) intent.getSerializableExtra("PD_CreatePredictionSuccessModel");
            showCreatedShare(successModel.getId(), successModel.getUserId());
        } else if (!MelnofenUtils.isBlank(from) && from.equals("Created failed")) {
            failedContent = intent.getStringExtra("CreatedFailedContent");
            showFailedDialog(failedContent);
        } else if (!MelnofenUtils.isBlank(from) && from.equals("share")) {
            // Id and user id default to -1 when the extras are missing, and are passed on
            // unchanged to the share link.
            int id = intent.getIntExtra("Id", -1);
            int userId = intent.getIntExtra("userId", -1);
            showShare(id, userId);
        } else if (!MelnofenUtils.isBlank(from) && from.equals("bet")) {
            betRecommendId = intent.getStringExtra("betRecommendId");
            betAmount = intent.getStringExtra("betAmount");
            couponId = intent.getIntExtra("couponId", 0);
            // The bet model is read before placeBet, because the processing, success and failure
            // dialogs all display it.
            betModel = (JalveDor) intent.getSerializableExtra("betModel");
            placeBet(betRecommendId, betAmount, couponId);
        } else if (!MelnofenUtils.isBlank(from) && from.equals("predictionsTip")) {
            PredictionWinsDialog.create(this).show();
        }
        ActivityStack.getInstance().push(this);
        // Registration is needed for onEvent to receive the dialogs' button actions; onDestroy
        // unregisters it.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
        EventBusUtils.unregister(this);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    // 去下注
    public final void placeBet(String betRecommendId, String betAmount, int couponId) {
        // A blank recommendation id or amount closes the activity at once without sending any
        // request.
        if (MelnofenUtils.isBlank(betRecommendId) || MelnofenUtils.isBlank(betAmount)) {
            finish();
            return;
        }
        // Type 0 puts the result dialog in its processing state while the request is in flight.
        showResultDialog("", 0, betModel);
        PredictionApi.followBet(UserSession.getToken(), betRecommendId, betAmount, couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MelnofenResponse>() {
                    @Override
                    public void onNext(MelnofenResponse response) {
                        handleBetResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or stream error shows the failed state with empty tips.
                        showResultDialog("", 2, betModel);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        // Each handled action finishes the activity with RESULT_OK and an intent the caller reads:
        // "isFinish" true, or "jump" set to "pd_home" or "openbets".
        if (message.what == EventBusAction.ACTION_PREDICTION_MORE_MATCHES) {
            Intent intent = new Intent();
            intent.putExtra("isFinish", true);
            setResult(RESULT_OK, intent);
            finish();
        }else if (message.what == EventBusAction.ACTION_PREDICTION_MORE_PREDICTIONS) {
            Intent intent = new Intent();
            intent.putExtra("jump", "pd_home");
            setResult(RESULT_OK, intent);
            finish();
        }else if (message.what == EventBusAction.ACTION_PREDICTION_OPEN_BETS) {
            Intent intent = new Intent();
            intent.putExtra("jump", "openbets");
            setResult(RESULT_OK, intent);
            finish();
        } else if (message.what == EventBusAction.ACTION_PREDICTION_SHARE_BET && successModel != null) {
            showShare(successModel.getId(), successModel.getUserId());
        } else if (message.what == EventBusAction.ACTION_PREDICTION_ACTIVITY_FINISH) {
            Intent intent = new Intent();
            // The detail-page flag is added only when the event object's string form is exactly
            // "Success"; "isFinish" is set either way.
            if (message.obj != null && message.obj.toString().equals("Success")) {
                intent.putExtra("isJumpPDDetailActivity", true);
            }
            intent.putExtra("isFinish", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (message.what == EventBusAction.ACTION_PREDICTION_TRANSPARENT_DIALOG_ACTIVITY_CLOSE) {
            Intent intent = new Intent();
            intent.putExtra("isFinish", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        int screenWidth = SystemInfo.getScreenWidth();
        int screenHeight = SystemInfo.getScreenHeight();
        if (window != null) {
            // Sizes the window to the full screen with a transparent background, so only the
            // dialog appears over the previous page.
            window.setLayout(screenWidth, screenHeight);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 下注
     */
    public final void handleBetResponse(MelnofenResponse response) {
        String resultTips = "";
        // A null response changes nothing, so the dialog stays in its processing state.
        if (response != null) {
            if (response.result == 1) {
                Gson gson = new Gson();
                JsonObject jsonOb = gson.toJsonTree(response.data).getAsJsonObject();
                // Success shows type 1 with empty tips, then posts two bus events so that
                // prediction details and the detail page can react to the new bet.
                showResultDialog(resultTips, 1, betModel);
                Message message = new Message();
                message.what = EventBusAction.ACTION_PREDICTION_DETAILS_REFRESH;
                EventBusUtils.sendEvent(message);
                Message message1 = new Message();
                message1.what = EventBusAction.ACTION_PD_DETAIL_ACTIVITY_BET_SUCCESS;
                EventBusUtils.sendEvent(message1);
            } else {
                // Any result other than 1 shows the failed state with the server's info text as
                // the message.
                showResultDialog(response.info, 2, betModel);
            }
        }
    }

    //创建一个预测时展示分享按钮及文案
    public final void showCreatedShare(int shareId, int userId) {
        // Share text is the localized prefix followed by the filled-in link; the bare link is also
        // passed to the dialog on its own.
        String string = MyApp.instance.getResources().getString(R.string.prediction_share_text_pre);
        String url;
        // The session country code picks the link template, compared without regard to case; "ug"
        // uses a different page, and any code not listed falls back to the same template as "ke".
        if (UserSession.getCountryCode().equalsIgnoreCase("ke")) {
            url = Api.LINK_HOST + "/static/share/pre.html?KSWVVSHAPRED&pid=%s&userId=%s";
        } else if (UserSession.getCountryCode().equalsIgnoreCase("tz")) {
            url = Api.LINK_HOST + "/static/share/pre.html?TSWVVSHAPRED&pid=%s&userId=%s";
        } else if (UserSession.getCountryCode().equalsIgnoreCase("gh")) {
            url = Api.LINK_HOST + "/static/share/pre.html?GSWVVSHAPRED&pid=%s&userId=%s";
        } else if (UserSession.getCountryCode().equalsIgnoreCase("ng")) {
            url = Api.LINK_HOST + "/static/share/pre.html?NSWVVSHAPRED&pid=%s&userId=%s";
        } else if (UserSession.getCountryCode().equalsIgnoreCase("ug")) {
            url = Api.LINK_HOST + "/static/share/pre_ug.html?USWVVSHAPRED&pid=%s&userId=%s";
        } else {
            url = Api.LINK_HOST + "/static/share/pre.html?KSWVVSHAPRED&pid=%s&userId=%s";
        }
        // Both placeholders are filled with the ids as strings, for example shareId 12 and userId
        // 7 become pid=12 and userId=7.
        string = string + String.format(url, String.valueOf(shareId), String.valueOf(userId));
        // Created on first use and kept, so later calls only refresh its content and show it
        // again.
        if (createdShareDialog == null) {
            createdShareDialog = new ShareSuccessDialog(this);
        }
        if (!MelnofenUtils.isBlank(string)) {
            createdShareDialog.setShareContent(string, String.format(url, String.valueOf(shareId), String.valueOf(userId)));
        }
        createdShareDialog.show();
    }

    //分享预测
    public final void showShare(int shareId, int userId) {
        // Builds the share text and link the same way as showCreatedShare, but shows them in the
        // general share dialog.
        String string = MyApp.instance.getResources().getString(R.string.prediction_share_text_pre);
        String url;
        if (UserSession.getCountryCode().equalsIgnoreCase("ke")) {
            url = Api.LINK_HOST + "/static/share/pre.html?KSWVVSHAPRED&pid=%s&userId=%s";
        } else if (UserSession.getCountryCode().equalsIgnoreCase("tz")) {
            url = Api.LINK_HOST + "/static/share/pre.html?TSWVVSHAPRED&pid=%s&userId=%s";
        } else if (UserSession.getCountryCode().equalsIgnoreCase("gh")) {
            url = Api.LINK_HOST + "/static/share/pre.html?GSWVVSHAPRED&pid=%s&userId=%s";
        } else if (UserSession.getCountryCode().equalsIgnoreCase("ng")) {
            url = Api.LINK_HOST + "/static/share/pre.html?NSWVVSHAPRED&pid=%s&userId=%s";
        } else if (UserSession.getCountryCode().equalsIgnoreCase("ug")) {
            url = Api.LINK_HOST + "/static/share/pre_ug.html?USWVVSHAPRED&pid=%s&userId=%s";
        } else {
            url = Api.LINK_HOST + "/static/share/pre.html?KSWVVSHAPRED&pid=%s&userId=%s";
        }
        string = string + String.format(url, String.valueOf(shareId), String.valueOf(userId));
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        if (!MelnofenUtils.isBlank(string)) {
            shareDialog.setShareContent(string, String.format(url, String.valueOf(shareId), String.valueOf(userId)));
        }
        shareDialog.show();
    }

    public final void showFailedDialog(String content) {
        if (failedDialog == null) {
            failedDialog = new FailedContentDialog(this);
        }
        // A blank message leaves the dialog's existing content in place.
        if (!MelnofenUtils.isBlank(content)) {
            failedDialog.setContent(content);
        }
        failedDialog.show();
    }

    public final void showResultDialog(String tips, int type, JalveDor betModel) {
        if (resultDialog == null) {
            resultDialog = new PlaceOrderDialog(this);
        }
        // Type 0 shows the processing state, 1 success and 2 failure; any other value just shows
        // the dialog as it already is.
        if (type == 0) {
            resultDialog.showProcessingState(betModel);
        } else if (type == 2) {
            resultDialog.showFailedState(tips);
        } else if (type == 1) {
            resultDialog.showSuccessState(tips, betModel);
        }
        resultDialog.show();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale wrapper before the activity uses it.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }
}
