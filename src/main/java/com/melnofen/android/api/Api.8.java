package com.melnofen.android.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BankCardDepositInfo;
import com.melnofen.android.api.bean.Country;
import com.melnofen.android.api.bean.FreeBetData;
import com.melnofen.android.api.bean.MatchGroup;
import com.melnofen.android.api.bean.MatchQuery;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.api.bean.RegistConfig;
import com.melnofen.android.api.bean.User;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.uitls.AppConfig;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryPrefs;
import com.melnofen.android.uitls.DeviceInfo;
import com.melnofen.android.uitls.DeviceUuidFactory;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.SystemInfo;

import java.io.IOException;
import java.net.SocketTimeoutException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

import app.sport.SportConfig;

import app.push.WebsocketManager;

import http.HttpUtil;

public class Api {

  private static final MediaType MEDIA_TYPE_JSON;

  public static String HOST;
  public static String LOGIN_HOST;

  public static void queryOpenBets(String orderId, int pageNo, Handler mHandler, String callback) {

    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/record/openBets?");
    addCommonParam(urlBuilder);

    String token = CountryPrefs.getToken();
    FormBody.Builder builder = new FormBody.Builder();
    builder.a("pageNo", pageNo + "");
    builder.a("pageSize", "20");
    if (!TextUtils.isEmpty(orderId)) builder.a("orderId", orderId);
    FormBody formBody = builder.c();
    String[] signTimeR = getSignByForm(token, formBody);

    Request.Builder requestBuilder =
        new Request.Builder()
            .r(urlBuilder.toString())
            .a("token", token)
            .a("time", signTimeR[0])
            .a("r", signTimeR[1])
            .j(formBody);

    startHttpRequest(requestBuilder.b(), OpenBet.class, mHandler, callback);
  }


  /**
  * 获取未结订单数据
  */
  public static void queryOpenMyBets(
      String orders, int pageNo, int page_size, Handler mHandler, String callback) {

    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/record/openBets?");
    addCommonParam(urlBuilder);

    String token = CountryPrefs.getToken();
    FormBody.Builder builder = new FormBody.Builder();
    builder.a("pageNo", pageNo + "");
    builder.a("pageSize", String.valueOf(page_size));
    if (!TextUtils.isEmpty(orders)) builder.a("orders", orders);
    FormBody formBody = builder.c();
    String[] signTimeR = getSignByForm(token, formBody);

    Request.Builder requestBuilder =
        new Request.Builder()
            .r(urlBuilder.toString())
            .a("token", token)
            .a("time", signTimeR[0])
            .a("r", signTimeR[1])
            .j(formBody);

    startHttpRequest(requestBuilder.b(), OpenBet.class, mHandler, callback);
  }

  public static void querySportCategory(String sportId, Handler mHandler, String callback) {

    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/sportCategory/list?sportId=").append(sportId + '&');
    addCommonParam(urlBuilder);

    Request request;

    if (CountryPrefs.isLoggedIn()) {
      request =
          new Request.Builder()
              .r(urlBuilder.toString())
              .g("token", CountryPrefs.getToken())
              .b();
    } else {
      request = new Request.Builder().r(urlBuilder.toString()).b();
    }

    startHttpRequest(request, Country.class, mHandler, callback);
  }

  public static void queryTournament(
      String sportCategoryId, Handler mHandler, String callback) {

    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder
        .append(HOST)
        .append("/api/bet/tournament/list?sportCategoryId=")
        .append(sportCategoryId + '&');
    addCommonParam(urlBuilder);

    Request request;

    if (CountryPrefs.isLoggedIn()) {
      request =
          new Request.Builder()
              .r(urlBuilder.toString())
              .g("token", CountryPrefs.getToken())
              .b();
    } else {
      request = new Request.Builder().r(urlBuilder.toString()).b();
    }

    startHttpRequest(request, Country.class, mHandler, callback);
  }

  /** 查询用户近期游戏列表 */
  public static void recentPlayedMiniGameList(Handler mHandler, String callback) {
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(LOGIN_HOST).append("/api/center/user/recentPlayedMiniGameList?");
    addCommonParam(urlBuilder);

    FormBody.Builder builder = new FormBody.Builder();
    FormBody formBody = builder.c();
    String token = CountryPrefs.getToken();
    String[] signTimeR = getSignByGetForm(token, formBody);

    Request request =
        new Request.Builder()
            .r(urlBuilder.toString())
            .g("token", token)
            .g("time", signTimeR[0])
            .g("r", signTimeR[1])
            .d()
            .b();

    startHttpRequest(request, null, mHandler, callback);
  }

  /**
   * 设定智能过关是否开启
   */
  public static void recommendAutomaticPredict(
      Handler mHandler, boolean autoMatic, String callback) {

    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/recommend/autoMaticPredict?");
    addCommonParam(urlBuilder);
    String token = CountryPrefs.getToken();
    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put("autoMatic", autoMatic + "");
    } catch (JSONException e) {
      AppUtils.logException(e, 173);
    }
    String[] signTimeR = getSignByJson(token, jsonObject.toString());

    Request request =
        new Request.Builder()
            .r(urlBuilder.toString())
            .a("token", token)
            .a("time", signTimeR[0])
            .a("r", signTimeR[1])
            .j(
                RequestBody.create(
                    MEDIA_TYPE_JSON, jsonObject.toString()))
            .b();

    startHttpRequest(request, null, mHandler, callback);
  }

  /**
   * 注册请求接口，传递参数GAID
   */
  public static void registConfig(Handler mHandler, String callback) {

    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(LOGIN_HOST).append("/api/center/v2/gater/base?");
    addCommonParam(urlBuilder);

    JSONObject jsonData = new JSONObject();
    try {
      jsonData.put("country", CountryPrefs.getCountryCode());
      jsonData.put("cn", AppConfig.getDefaultValue());
      jsonData.put("platform", 7);
      jsonData.put("gaid", SpUtils.getString2("gaid", ""));

    } catch (JSONException e) {
      AppUtils.logException(e, 123);
    }

    Request request =
        new Request.Builder()
            .r(urlBuilder.toString())
            .j(
                RequestBody.create(
                    MEDIA_TYPE_JSON, jsonData.toString()))
            .b();

    startHttpRequest(request, RegistConfig.class, mHandler, callback);
  }

  /**
   * 注册账号
   */
  public static void registerOperate(
      String country,
      String tel,
      String randcode,
      String password,
      String codeReference,
      String channel,
      int vc,
      String extJson,
      Handler mHandler,
      String callback,
      String code) {

    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(LOGIN_HOST).append("/api/center/mini/register?");
    addCommonParam(urlBuilder);

    JSONObject jsonData = new JSONObject();
    try {

      if (!TextUtils.isEmpty(extJson)) {
        jsonData = new JSONObject(extJson);
      }

      jsonData.put("country", country);
      jsonData.put("account", tel);
      jsonData.put("randcode", randcode);
      jsonData.put("password", AppUtils.md5HashSafe(password + "YOUR_PASSWORD_SALT"));
      jsonData.put("codeReference", codeReference);
      jsonData.put("channel", channel);
      jsonData.put("platform", 7);
      jsonData.put("device", new JSONObject(new DeviceInfo().toString()));
      jsonData.put("gaid", SpUtils.getString2("gaid", ""));

      if (code != null) {
        jsonData.put("invitation_code", code);
      }
    } catch (JSONException e) {
      AppUtils.logException(e, 123);
    }
    Request request =
        new Request.Builder()
            .r(urlBuilder.toString())
            .j(RequestBody.create(MEDIA_TYPE_JSON, jsonData.toString()))
            .b();
    startHttpRequest(request, User.class, mHandler, callback);
  }

  /**
   * KYC注册
   *
   * @param tempFirstName 名
   * @param tempSurname 姓
   */
  public static void registerOperateWithKyc(
      String country,
      String tel,
      String randcode,
      String password,
      String codeReference,
      String channel,
      int vc,
      Handler mHandler,
      String callback,
      String tempFirstName,
      String tempSurname,
      String tempEmail,
      String tempBirthday,
      String tempResidentialAddress,
      String tempIdType,
      String tempIdNumber,
      String nationality,
      String entrance,
      String code) {

    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(LOGIN_HOST).append("/api/center/mini/newRegister?");
    addCommonParam(urlBuilder);

    JSONObject jsonData = new JSONObject();
    try {

      jsonData.put("country", country);
      jsonData.put("account", tel);
      jsonData.put("randcode", randcode);
      jsonData.put("password", AppUtils.md5HashSafe(password + "YOUR_PASSWORD_SALT"));
      jsonData.put("codeReference", codeReference);
      jsonData.put("channel", channel);
      jsonData.put("platform", 7);
      jsonData.put("device", new JSONObject(new DeviceInfo().toString()));
      jsonData.put("gaid", SpUtils.getString2("gaid", ""));
      jsonData.put("tempFirstName",tempFirstName);
      jsonData.put("tempSurname",tempSurname);
      jsonData.put("tempEmail",tempEmail);
      jsonData.put("tempBirthday",tempBirthday);
      jsonData.put("tempResidentialAddress",tempResidentialAddress);
      jsonData.put("tempIdType",tempIdType);
      jsonData.put("tempIdNumber",tempIdNumber);
      jsonData.put("tempNationality",nationality);

      if (code != null) {
        jsonData.put("invitation_code", code);
      }
    } catch (JSONException e) {
      AppUtils.logException(e, 123);
    }
    Request request =
        new Request.Builder()
            .r(urlBuilder.toString())
            .j(RequestBody.create(MEDIA_TYPE_JSON, jsonData.toString()))
            .b();
    startHttpRequest(request, User.class, mHandler, callback);
  }

  /**
   * 无验证码注册
   */
  public static void registerOperateWithOutSmsCode(
      String country,
      String tel,
      String password,
      String channel,
      Handler mHandler,
      String callback,
      String code) {

    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(LOGIN_HOST).append("/api/center/nootp/register?");
    addCommonParam(urlBuilder);

    JSONObject jsonData = new JSONObject();
    try {

      jsonData.put("country", country);
      jsonData.put("account", tel);
      jsonData.put("password", AppUtils.md5HashSafe(password + "YOUR_PASSWORD_SALT"));
      jsonData.put("channel", channel);
      jsonData.put("platform", 7);
      jsonData.put("device", new JSONObject(new DeviceInfo().toString()));
      jsonData.put("gaid", SpUtils.getString2("gaid", ""));

      if (code != null) {
        jsonData.put("invitation_code", code);
      }
    } catch (JSONException e) {
      AppUtils.logException(e, 123);
    }
    Request request =
        new Request.Builder()
            .r(urlBuilder.toString())
            .j(RequestBody.create(MEDIA_TYPE_JSON, jsonData.toString()))
            .b();
    startHttpRequest(request, User.class, mHandler, callback);
  }

  /**
   * 上传 动态通道 码
   */
  public static void reportDynamicChannelNameString(
      String pageparam, Handler mHandler, String callback) {

    if (AppUtils.isBlank(pageparam)) {
      return;
    }

    if (SpUtils.getBoolean2("reportDynamicChannelNameString", false)) {
      return;
    }

    String deviceId = DeviceUuidFactory.getInstance(MyApp.instance).getDeviceUuid().toString();

    StringBuilder urlBuilder = new StringBuilder();

    urlBuilder
        .append(HOST)
        .append("/api/bet/landingpage/findChannelByClipboard?uuid=")
        .append(deviceId)
        .append("&channel=")
        .append(pageparam);

    addCommonParam(urlBuilder);

    Request request = new Request.Builder().r(urlBuilder.toString()).b();

    startHttpRequest(request, null, mHandler, callback);

    SpUtils.putBoolean("reportDynamicChannelNameString", true);
  }

  /**
   * 用户上报FirebaseMsgToken
   */
  public static void reportFCMToken(String FCMToken, Handler mHandler, String callback) {
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(LOGIN_HOST).append("/api/sys/uploadFirebaseMsgToken?");
    addCommonParam(urlBuilder);

    JSONObject jsonData = new JSONObject();

    try {
      jsonData.put("platform", 7);
      jsonData.put("deviceUid", AppUtils.getDeviceUuid());
      jsonData.put("firebaseMsgToken", FCMToken);
      jsonData.put("gaid", SpUtils.getString2("gaid", ""));
      if (CountryPrefs.isLoggedIn()) {
        jsonData.put("userId", CountryPrefs.getUserInfo().userId);
      } else {
        jsonData.put("userId", 0);
      }
      jsonData.put("country", CountryPrefs.getCountryCode());
      jsonData.put("bangVersion", AppUtils.getAppVersionName(MyApp.instance));
    } catch (JSONException e) {
      AppUtils.logException(e, 138);
    }

    Request request =
        new Request.Builder()
            .r(urlBuilder.toString())
            .j(RequestBody.create(MEDIA_TYPE_JSON, jsonData.toString()))
            .b();

    startHttpRequest(request, null, mHandler, callback);
  }

  /**
   * 肯尼亚 Interswitch
   */
  public static void requestKeInterswitch(
      Handler httpHandler, String token, BankCardDepositInfo bankCardDepositInfo, String callback) {

    StringBuilder builder = new StringBuilder();

    builder.append(LOGIN_HOST).append("/api/payments/interswitchCard/deposit?");
    addCommonParam(builder);

    bankCardDepositInfo.amount = String.valueOf(bankCardDepositInfo.realPrice);
    bankCardDepositInfo.platform = 7;
    String postJson = JSON.toJSON(bankCardDepositInfo).toString();

    // The signature uses the stored token, the header the one passed in
    String[] signTimeR = getSignByJson(CountryPrefs.getToken(), postJson);

    Request.Builder requestBuilder =
        new Request.Builder()
            .r(builder.toString())
            .a("token", token)
            .a("time", signTimeR[0])
            .a("r", signTimeR[1])
            .j(RequestBody.create(MEDIA_TYPE_JSON, postJson));

    startHttpRequest(requestBuilder.b(), null, httpHandler, callback);
  }

  public static void saveUserInfo(String token, Handler mHandler, String callback) {
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/user/save?");
    addCommonParam(urlBuilder);
    String url = urlBuilder.toString();
    String[] sign = url.split("\\?");

    String[] signTimeR = getSignByForm(token, sign[1]);
    Request request =
        new Request.Builder()
            .r(urlBuilder.toString())
            .a("token", token)
            .a("time", signTimeR[0])
            .a("r", signTimeR[1])
            .j(HttpUtil.EMPTY_REQUEST)
            .b();

    startHttpRequest(request, null, mHandler, callback);
  }

  public static void saveUserInfoGaid(String token, Handler mHandler, String callback) {
    if (AppUtils.isBlank(token)) {
      return;
    }

    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/user/userInfo?");
    addCommonParam(urlBuilder);

    FormBody.Builder builder = new FormBody.Builder();
    builder
        .a("platform", "7")
        .a("gaid", AppUtils.md5Hash(SpUtils.getString2("gaid", "")));
    FormBody formBody = builder.c();

    String[] signTimeR = getSignByForm(token, formBody);
    Request.Builder requestBuilder =
        new Request.Builder()
            .r(urlBuilder.toString())
            .a("token", token)
            .a("time", signTimeR[0])
            .a("r", signTimeR[1])
            .j(formBody);

    startHttpRequest(requestBuilder.b(), UserInfo.class, mHandler, callback);
  }


  /**
   * app 智能检索使用
   */
  public static void search(JSONObject postData, Handler mHandler, String callback) {
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/bang/group/search?");
    addCommonParam(urlBuilder);

    FormBody.Builder builder = new FormBody.Builder();
    builder.a("q", postData.optString("q"));
    builder.a("timeZone", postData.optString("timeZone"));
    builder.a("pageSize", postData.optString("pageSize"));
    builder.a("pageNo", postData.optString("pageNo"));
    builder.a("searchType", "1");
    builder.a("country",CountryPrefs.getCountryCode());

    if (!TextUtils.isEmpty(postData.optString("sportId")))
      builder.a("sportId", postData.optString("sportId"));

    if (!TextUtils.isEmpty(postData.optString("odds")))
      builder.a("odds", postData.optString("odds"));

    FormBody formBody = builder.c();

    Request request = new Request.Builder().r(urlBuilder.toString()).j(formBody).b();
    startHttpRequest(request, MatchGroup.class, mHandler, callback);
  }

  public static void searchByOddsMatchList(
      Handler mHandler, String postJopString, String callback) {
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/bang/searchByOdds?");
    addCommonParam(urlBuilder);

    Request request =
        new Request.Builder()
            .r(urlBuilder.toString())
            .j(
                RequestBody.create(
                    MEDIA_TYPE_JSON, postJopString))
            .b();
    startHttpRequest(request, MatchQuery.class, mHandler, callback);
  }

  /**
   * 发送验证码
   */
  public static void sendSms(
      int verityCodeType, String account, int codeLength, Handler mHandler, String callback) {
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(LOGIN_HOST).append("/api/payments/sms/code?");
    addCommonParam(urlBuilder);

    JSONObject jsonData = new JSONObject();
    try {

      if (codeLength == 4) {
        jsonData.put("codeLength", codeLength);
        jsonData.put("version", "2");
        jsonData.put("sessionId", "");
      }

      jsonData.put("verityCodeType", verityCodeType);
      jsonData.put("account", account);
      if (verityCodeType == 1) {
        jsonData.put("sourceDomain", LOGIN_HOST);
        jsonData.put("channel", AppUtils.getSystemChannelName());
        jsonData.put("platform", 7);
      }

    } catch (JSONException e) {
      AppUtils.logException(e, 124);
    }
    Request request =
        new Request.Builder()
            .r(urlBuilder.toString())
            .j(
                RequestBody.create(
                    MEDIA_TYPE_JSON, jsonData.toString()))
            .b();

    startHttpRequest(request, null, mHandler, callback);
  }

  /** 阿里云热更新上传数据 */
  public static void sophixMsgUploadToServer(
      Handler mHandler, String sophixMsg, String callback) {
    StringBuilder urlBuilder = new StringBuilder();
    long time = System.currentTimeMillis();
    urlBuilder.append(HOST).append("/api/bet/bang/appVersion?");
    addCommonParam(urlBuilder);

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("appCode", 824061316);
      jsonObject.put("country", CountryPrefs.getCountryCode());
      jsonObject.put("channel", AppUtils.getSystemChannelName());
      jsonObject.put("sophixMsg", sophixMsg);
    } catch (JSONException e) {
      AppUtils.logException(e, 434);
    }

    Request.Builder requestBuilder =
        new Request.Builder()
            .r(urlBuilder.toString())
            .a("token", "")
            .a("time", String.valueOf(time))
            .a("r", "")
            .j(RequestBody.create(MEDIA_TYPE_JSON,
                jsonObject.toString()));

    startHttpRequest(requestBuilder.b(), null, mHandler, callback);
  }

  private static void startHttpRequest(
      final Request request, final Class resultBeanClazz, final Handler mHandler, String callback) {
    final Message message = new Message();
    final Bundle bundle = new Bundle();
    bundle.putString("callback", callback);
    bundle.putInt("times", 1);
    try {
      Request mRequest =
          request
              .i()
              .k("User-Agent")
              .a("User-Agent", getUserAgent())
              .b();

      getClient()
          .b(mRequest)
          .q(
              new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                  // Timeouts are retried until the third attempt
                  if (e instanceof SocketTimeoutException) {
                    int times = bundle.getInt("times");
                    if (times >= 3) {
                      message.arg1 = -2;
                      message.setData(bundle);
                      mHandler.sendMessage(message);
                      return;
                    }
                    bundle.putInt("times", times + 1);
                    Api.getApiClient().b(call.a()).q(this);
                  } else {
                    message.arg1 = -2;
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                  }
                }

                @Override
                public void onResponse(Call call, Response response) {
                  try {
                    String responseJson = response.a().u();

                    if (!AppUtils.isBlank((String) bundle.get("callback"))
                        && "appCrashReport".equals(bundle.get("callback"))) {
                      if (SportConfig.enabled) {
                        Log.d("App异常接口上报URL:", request.k().toString());
                        Log.d("App异常接口上报  获取到数据:", responseJson);
                      }
                      return;
                    }

                    if (responseJson.startsWith("<html>")) {
                      message.arg1 = -3;
                      message.setData(bundle);
                      mHandler.sendMessage(message);
                      if (SportConfig.enabled) {
                        AppUtils.logException(new Exception("response content.startsWith(<html>"), 120);
                      }

                      return;
                    }

                    MelnofenResponse resp =
                        MelnofenResponse.parser(responseJson, resultBeanClazz);
                    if (resp != null) {
                      if (resp.result == 1007) {
                        CountryPrefs.logout();
                        WebsocketManager.getInstance().restartSocket();
                        message.arg1 = -4;
                        message.obj = resp;
                      } else {
                        message.arg1 = 1;
                        message.obj = resp;
                      }
                    } else {
                      message.arg1 = -2;
                    }
                  } catch (Exception e) {
                    AppUtils.logException(e, 120);
                    message.arg1 = -3;
                  }
                  message.setData(bundle);
                  mHandler.sendMessage(message);
                }
              });

    } catch (Exception e) {
      message.arg1 = -1;
      message.setData(bundle);
      mHandler.sendMessage(message);
    }
  }

  /**
   * 扩展请求，请慎用，返回自己处理
   */
  public static void startHttpRequestExt(final Request request, final Callback callback) {
    try {
      Request mRequest =
          request
              .i()
              .k("User-Agent")
              .a("User-Agent", getUserAgent())
              .b();

      getClient()
          .b(mRequest)
          .q(
              new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                  if (callback != null) callback.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                  if (callback != null) callback.onResponse(call, response);
                }
              });

    } catch (Exception e) {
      AppUtils.logException(e, 1003);
    }
  }

  public static void submitBehaviorMessage(Handler mHandler, int type, String callback) {
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(LOGIN_HOST).append("/api/log/common/webviewLog");

    String token = CountryPrefs.getToken();

    JSONObject jsonData = new JSONObject();
    try {
      if (CountryPrefs.isLoggedIn()) {
        UserInfo userInfo = CountryPrefs.getUserInfo();
        jsonData.put("userId", userInfo == null ? "" : userInfo.userId);
      } else {
        jsonData.put("userId", "");
      }

      jsonData.put("userAgent", SystemInfo.getDeviceModel());
      jsonData.put("channel", AppConfig.getDefaultValue());
      jsonData.put("platform", 7);
      jsonData.put("deviceUid", AppUtils.getDeviceUuid());
      jsonData.put("type", type);
      jsonData.put("ext", "" + System.currentTimeMillis());
      jsonData.put("clientTag", "");
      jsonData.put("country", CountryPrefs.getCountryCode());
    } catch (JSONException e) {
      AppUtils.logException(e, 146);
    }
    getSignByJson(token, jsonData.toString());

    Request.Builder builder =
        new Request.Builder()
            .r(urlBuilder.toString())
            .j(RequestBody.create(MEDIA_TYPE_JSON, jsonData.toString()));
    Request request = builder.b();
    startHttpRequest(request, null, mHandler, callback);
  }

  public static void submitFreeBet(final Handler mHandler, String callback) {

    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/freeBet/openApp");

    String token = CountryPrefs.getToken();

    JSONObject jsonData = new JSONObject();

    try {
      jsonData.put("username", CountryPrefs.getUserInfo().username);
      jsonData.put("country", CountryPrefs.getCountryCode());
      jsonData.put("device", new JSONObject(new DeviceInfo().toString()));
      jsonData.put("fire", AppUtils.md5HashSafe(SpUtils.getString2("fireBaseToken", "")));
    } catch (JSONException e) {
      AppUtils.logException(e, 162);
    }

    String[] signTimeR = getSignByJsonNoVersion(token, jsonData.toString());

    Request.Builder builder =
        new Request.Builder()
            .r(urlBuilder.toString())
            .a("token", token)
            .a("time", signTimeR[0])
            .a("r", signTimeR[1])
            .j(RequestBody.create(MEDIA_TYPE_JSON, jsonData.toString()));

    Request request = builder.b();
    startHttpRequest(request, FreeBetData.class, mHandler, callback);
  }
}
