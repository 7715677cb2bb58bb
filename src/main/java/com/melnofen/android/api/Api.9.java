package com.melnofen.android.api;

import android.os.Handler;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.CheckResponseRegisterData;
import com.melnofen.android.api.bean.UserBonusGameListInfo;
import com.melnofen.android.api.bean.WithdrawNgNewInfo;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

import market.MarketNameMapping;

/**
 * Builds the app's HTTP calls. Most follow one pattern: host + path + "?" + common parameters,
 * then a body signed together with the token. The token, the timestamp and the hash from the same
 * signing call go with that request, which is handed to startHttpRequest. The class argument is
 * the type to parse into, or null where none is given.
 */
public class Api {
	/**
	 * HOST and LOGIN_HOST must be set before any call. A null host becomes the text "null" at the
	 * start of the URL, through StringBuilder.append or string concatenation.
	 */
	public static String HOST;
	public static String LOGIN_HOST;
	
	private static final MediaType MEDIA_TYPE_JSON;

	/**
	 * Signs with the token passed in, not the session token, and sends that same token, so the two
	 * always agree. No fields are put, so the signed and sent body is "{}".
	 */
	public static void betToken(Handler iHandler, String token, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/center/user/betToken").append("?");
		addCommonParam(sBuilder);
		JSONObject paramJson = new JSONObject();
		// The body is serialized again from paramJson when the request is built below. Nothing may
		// change paramJson in between, or the bytes sent differ from the bytes signed.
		String[] signs = getSignByJson(token, paramJson.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.g("token",token)
				.g("time", signs[0])
				.g("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON,paramJson.toString()))
				.build();
		startHttpRequest(request, null, iHandler, iTag);
	}
	
	public static void verifyBvn(Handler iHandler, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/validateBvn").append("?");
		addCommonParam(sBuilder);
		JSONObject paramJson = new JSONObject();
		try {
			// The token travels in the body as well as with the signature. getToken is read three
			// times here; all three reads must return the same token, or the body, the signature
			// and the sent token disagree.
			paramJson.put("token", UserSession.getToken());
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 137);
		}
		String[] signs = getSignByJson(UserSession.getToken(), paramJson.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.a("token", UserSession.getToken())
				.a("time", signs[0])
				.a("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, paramJson.toString()))
				.build();
		startHttpRequest(request, null, iHandler, iTag);
	}
	
	public static void submitRegisterBetLog(Handler iHandler, String subject, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(HOST).append("/api/bet/view/log?");
		addCommonParam(sBuilder);
		FormBody.Builder builder = new FormBody.Builder();
		// Entries are signed in sorted order, so the order they are added here does not change the
		// signature: "subject=..." sorts before "type=1".
		builder.a("subject", subject);
		builder.a("type", "1");
		FormBody formBody = builder.build();
		String[] signs = getSignByForm(UserSession.getToken(), formBody);
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.a("token", UserSession.getToken())
				.a("time", signs[0])
				.a("r", signs[1])
				.post(formBody)
				.build();
		startHttpRequest(request, CheckResponseRegisterData.class, iHandler, iTag);
	}
	
	/**
	 * 球队关注/取消关注
	 */
	public static void teamFollow(String teamId,String teamName,boolean follow, Handler iHandler, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(HOST).append("/api/bet/team/follow").append("?");
		addCommonParam(sBuilder);
		JSONObject paramJson = new JSONObject();
		try {
			paramJson.put("teamId",teamId);
			paramJson.put("teamName",teamName);
			paramJson.put("follow",follow);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 119);
		}
		String[] signs = getSignByJson(UserSession.getToken(), paramJson.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.a("token", UserSession.getToken())
				.a("time", signs[0])
				.a("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON,paramJson.toString()))
				.build();
		startHttpRequest(request, null, iHandler, iTag);
	}
	public static void teamFollowList( Handler iHandler, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(HOST).append("/api/bet/team/listFollow").append("?");
		addCommonParam(sBuilder);
		String token = UserSession.getToken();
		// With an empty form, the signature covers only the common parameters.
		FormBody.Builder builder = new FormBody.Builder();
		FormBody data = builder.build();
		String[] signs = getSignByForm(token, data);
		
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.a("token", token)
				.a("time", signs[0])
				.a("r", signs[1])
				.post(data)
				.build();
		startHttpRequest(request, null, iHandler, iTag);
	}

	public static void getChristmasCheck(Handler iHandler, String mobile, String iTag) {
	}

	public static void getCollectRegisterRewardInfo(Handler iHandler, String iTag) {
	}


	public static void upDataUserInfo(Handler iHandler, String columnName, Object value, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/center/user/updateUserInfo").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("columnName", columnName);
			// If value is null, JSONObject.put removes the key, so the body has no "value" at all.
			// A non-finite Double makes put throw; the exception is logged, and the request is
			// still sent without "value".
			jsonObject.put("value", value);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 136);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.a("token", token)
				.a("time", signs[0])
				.a("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
				.build();
		startHttpRequest(request, null,iHandler, iTag);
	}

	public static void getPaystackDepositUserBanks(Handler iHandler, String amount, String id, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/paystack/deposit/userBanks").append("?");
		addCommonParam(sBuilder);
		String token = UserSession.getToken();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("amount", amount);
			jsonObject.put("platform", 7);
			jsonObject.put("id",id);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 152);
		}
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.a("token", token)
				.a("time", signs[0])
				.a("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
				.build();
		startHttpRequest(request, null,iHandler, iTag);
	}


	public static void submitUserPaymentInformationData(Handler iHandler, String userName, String email, String address, String bvn,String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/information").append("?");
		addCommonParam(sBuilder);
		String token = UserSession.getToken();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("platform",7);
			jsonObject.put("userName",userName);
			jsonObject.put("email",email);
			jsonObject.put("address",address);
			jsonObject.put("bvn",bvn);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 173);
		}
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.a("token", token)
				.a("time", signs[0])
				.a("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
				.build();
		startHttpRequest(request, null,iHandler, iTag);
	}

	public static void updateUgNin(Map<String, Object> info,Handler iHandler,String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/center/user/updateNin").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			// The entries from info are copied first, so the "country" put next replaces any
			// country entry in info.
			jsonObject = new JSONObject(info);
			jsonObject.put("country","ug");
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 121);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.g("token", token)
				.g("time", signs[0])
				.g("r", signs[1])
				.post(RequestBody.create(jsonObject.toString(),MEDIA_TYPE_JSON)).build();
		startHttpRequest(request, MelnofenResponse.class, iHandler, iTag);
	}

	public static void withdrawNgUserIsNew(Handler iHandler, String iTag) {
		String url = LOGIN_HOST + "/api/payments/isNew";
		String token = UserSession.getToken();
		String[] signs = getSignByForm(token, "");
		Request request = new Request.Builder()
				.url(url)
				.g("token", token)
				.a("time", signs[0])
				.a("r", signs[1])
				.post(MarketNameMapping.EMPTY_BODY)
				.build();
		startHttpRequest(request, WithdrawNgNewInfo.class, iHandler, iTag);
	}


	public static void updateKYC(String firstName, String surname, final String email,String birthday,Handler iHandler, String iTag,String nowAddress,String certificateType,String certificateNo,String nationality, String otherName) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/center/user/updateKYC").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type","1");
			jsonObject.put("tempFirstName", firstName);
			jsonObject.put("tempSurname", surname);
			jsonObject.put("tempEmail", email);
			jsonObject.put("tempBirthday", birthday);
			jsonObject.put("tempResidentialAddress",nowAddress);
			jsonObject.put("tempIdType",certificateType);
			jsonObject.put("tempOtherNames",otherName);
			jsonObject.put("tempIdNumber", certificateNo);
			jsonObject.put("tempNationality",nationality);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 121);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());

		Request request = new Request.Builder()
				.url(sBuilder.toString()).g("token", token)
				.g("time", signs[0])
				.g("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString())).build();
		startHttpRequest(request, null, iHandler,iTag);
	}

	public static void updateNgKYC(Handler iHandler, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/ng/kyc").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		String token = UserSession.getToken();
		// No fields are put, so the signed and sent body is "{}".
		String[] signs = getSignByJson(token, jsonObject.toString());

		Request request = new Request.Builder()
				.url(sBuilder.toString()).g("token", token)
				.g("time", signs[0])
				.g("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString())).build();
		startHttpRequest(request, null, iHandler,iTag);
	}

	public static void updateNgKYC(String firstname,String lastName,String email,String dateOfBirth,String bvn, Handler iHandler, String iTag){
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/ng/information").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("firstName",firstname);
			jsonObject.put("lastName",lastName);
			jsonObject.put("email",email);
			jsonObject.put("birthday",dateOfBirth);
			// A blank bvn leaves the key out of the body entirely instead of sending an empty
			// string.
			if (!MelnofenUtils.isBlank(bvn)){
				jsonObject.put("bvn",bvn);
			}

		} catch (JSONException e) {
			MelnofenUtils.logException(e, 121);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());

		Request request = new Request.Builder()
				.url(sBuilder.toString()).g("token", token)
				.g("time", signs[0])
				.g("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString())).build();
		startHttpRequest(request, null, iHandler,iTag);
	}

	public static void updateNgSetKYC(Handler iHandler, String iTag){
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/ng/setkyc").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token,jsonObject.toString());

		Request request = new Request.Builder()
				.url(sBuilder.toString()).g("token", token)
				.g("time", signs[0])
				.g("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString())).build();
		startHttpRequest(request, null, iHandler,iTag);
		
	}

	public static void updatePassword(String password, String repeatedPassword, String newPassword, Handler iHandler, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		// Unlike the other calls in this class, this URL gets neither "?" nor the common
		// parameters. The body is also signed with getSignByJsonNoVersion rather than
		// getSignByJson.
		sBuilder.append(LOGIN_HOST).append("/api/center/user/updatePassword");
		JSONObject paramJson = new JSONObject();
		try {
			paramJson.put("newPassword", newPassword);
			paramJson.put("password", password);
			paramJson.put("repeatedPassword", repeatedPassword);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 163);
		}
		String[] signs = getSignByJsonNoVersion(UserSession.getToken(), paramJson.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.a("token", UserSession.getToken())
				.a("time", signs[0])
				.a("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, paramJson.toString()))
				.build();
		startHttpRequest(request, null,iHandler, iTag);
	}

	public static void userBonusGameList(Handler iHandler, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/center/user/bonusGameList").append("?");
		addCommonParam(sBuilder);
		// urlBuilder is the same builder as sBuilder. These pairs come after the common
		// parameters, hence the leading "&".
		StringBuilder urlBuilder = sBuilder.append(String.format("&country=%s",UserSession.getCountryCode())).append(String.format("&platformModeType=%s",7));
		// This form is never sent, because the request is a GET; it exists only to compute the
		// signature. Every pair appended to the URL needs the same name and value here.
		FormBody.Builder builder = new FormBody.Builder();
		builder.a("country",UserSession.getCountryCode());
		builder.a("platformModeType","7");
		FormBody data = builder.build();
		String token = UserSession.getToken();
		String[] signs = getSignByGetForm(token, data);
		Request request = new Request.Builder()
				.url(urlBuilder.toString())
				.g("token", token)
				.g("time", signs[0])
				.g("r", signs[1])
				.get()
				.build();
		startHttpRequest(request, UserBonusGameListInfo.class, iHandler, iTag);
	}

	public static void updatePopupsStatus(Handler iHandler, String type, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/center/bonus/updatePopupsStatus").append("?");
		addCommonParam(sBuilder);
		// Same rule as the other GET calls: the "type" value in the URL and in the signing form
		// must match.
		StringBuilder urlBuilder = sBuilder.append(String.format("&type=%s",type));
		FormBody.Builder builder = new FormBody.Builder();
		builder.a("type",type);
		FormBody data = builder.build();
		String token = UserSession.getToken();
		String[] signs = getSignByGetForm(token, data);
		Request request = new Request.Builder()
				.url(urlBuilder.toString())
				.g("token", token)
				.g("time", signs[0])
				.g("r", signs[1])
				.get()
				.build();
		startHttpRequest(request, null,iHandler, iTag);
	}

	public static void winningBetRetainPopUpDialog(Handler iHandler, String iTag){
		// No common parameters and no signature are added; only the token goes with this request.
		String url = Api.HOST + "/api/bet/firstBet/match";
		String token = UserSession.getToken();
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(url)
		.append("?")
		.append(String.format("country=%s",UserSession.getCountryCode()));
		Request request = new Request.Builder().url(urlBuilder.toString()).a("token", token).get().build();
		startHttpRequest(request, null, iHandler, iTag);
	}

	/**
	 * 更新用户本地语言环境
	 */
	public static void updateUserLang(Handler iHandler, String mLang, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/center/user/updateUserLang").append("?");
		addCommonParam(sBuilder);
		// Same rule as the other GET calls: the "lang" value in the URL and in the signing form
		// must match.
		StringBuilder urlBuilder = sBuilder.append(String.format("&lang=%s",mLang));
		FormBody.Builder builder = new FormBody.Builder();
		builder.a("lang", mLang);
		FormBody data = builder.build();
		String token = UserSession.getToken();
		String[] signs = getSignByGetForm(token, data);
		Request request = new Request.Builder()
				.url(urlBuilder.toString())
				.g("token", token)
				.g("time", signs[0])
				.g("r", signs[1])
				.get()
				.build();
		startHttpRequest(request, null,iHandler, iTag);
	}

	public static void withdrawAirtelKenya(Handler iHandler, String amount, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/airtel/withdraw").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("amount", amount);
			jsonObject.put("platform",7);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 117);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.a("token", token)
				.a("time", signs[0])
				.a("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
				.build();
		startHttpRequest(request, null,iHandler, iTag);

	}
	public static void withdrawGhana(Handler iHandler, String amount,String channelId, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/hubtel/withdraw").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("amount", amount);
			jsonObject.put("platform",7);
			jsonObject.put("channel",channelId);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 119);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.a("token", token)
				.a("time", signs[0])
				.a("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
				.build();
		startHttpRequest(request, null,iHandler, iTag);
		
	}

	public static void withDrawKenya(Handler iHandler, String amount, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/mpesa/withdraw").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("amount", amount);
			jsonObject.put("platform",7);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 132);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.a("token", token)
				.a("time", signs[0])
				.a("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
				.build();
		startHttpRequest(request, null,iHandler, iTag);
	}

	public static void withDrawUganda(Handler iHandler, String amount,String grateWay, String iTag) {
		// A blank gateway returns before any request is built. iHandler is then never passed to
		// startHttpRequest, and nothing is started for iTag.
		if (MelnofenUtils.isBlank(grateWay)){
			return;
		}
		StringBuilder sBuilder = new StringBuilder();
		String url;
		// Matching is exact and case-sensitive, so "MTN" falls through to the yo path.
		if (grateWay.equals("mtn")){
			url = "/api/payments/mtn/withdraw";
		}else if (grateWay.equals("airtelbackend")){
			url = "/api/payments/airtelbackend/withdraw";
		}else {
			// 其余渠道（含 yo）均走 yo 提现
			url = "/api/payments/yo/withdraw";
		}
		sBuilder.append(LOGIN_HOST).append(url).append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("amount", amount);
			jsonObject.put("platform",7);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 133);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.a("token", token)
				.a("time", signs[0])
				.a("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
				.build();
		startHttpRequest(request,null,iHandler, iTag);

	}

	public static void withDrawTz(Handler iHandler, String amount, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/fasthub/withdraw").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("amount", amount);
			// The phone number is taken from the session user's username, not from a parameter.
			jsonObject.put("phoneNumber", UserSession.getUserInfo().username);
			jsonObject.put("platform",7);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 132);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.a("token", token)
				.a("time", signs[0])
				.a("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
				.build();
		startHttpRequest(request, null,iHandler, iTag);
	}



	/**
	 * 建立密钥签名
	 */
	private static String[] getSignByForm(String token, FormBody body) {
		// Returns {timestamp in milliseconds as text, hash}. The hashed text is token + secret key
		// + timestamp, then every form entry and every common parameter as one list, sorted,
		// joined with "&", and finally the hash of an empty string appended. For example, form
		// entries "type=1" and "subject=a" with a common parameter "x=1" give token + key + time +
		// "subject=a&type=1&x=1" before the suffix.
		String[] signs = new String[2];
		long date = System.currentTimeMillis();
		signs[0] = date + "";
		StringBuilder signStr = new StringBuilder(token + UserSession.getSecretKey() + signs[0]);
		ArrayList<String> parms = new ArrayList<>();
		for (int i = 0; i < body.size(); i++) {
			parms.add(body.c(i) + "=" + body.e(i));
		}
		StringBuilder commonBuilder = new StringBuilder();
		addCommonParam(commonBuilder);
		// split always returns at least one element, so the list is never empty. The loop
		// therefore always leaves a trailing "&" for deleteCharAt to strip. Without that,
		// deleteCharAt would cut the last digit of the timestamp instead.
		String[] str = commonBuilder.toString().split("&");
		for (String aStr : str) {
			parms.add(aStr);
		}
		// This is natural String order by char code, and the signed text depends on it. "a1=x"
		// sorts before "a=x" because '1' (49) is below '=' (61), and uppercase names sort before
		// lowercase ones.
		Collections.sort(parms);
		for (int i = 0; i < parms.size(); i++) {
			signStr.append(parms.get(i)).append("&");
		}
		signStr.deleteCharAt(signStr.length() - 1);
		String md5Sign = MelnofenUtils.md5HashSafe(signStr.append(MelnofenUtils.md5HashSafe("")).toString());
		signs[1] = md5Sign;
		return signs;
	}
	/**
	 * Same steps as the overload above, except that the secret key is passed in rather than read
	 * from UserSession. Both must build the string identically for their hashes to agree.
	 */
	private static String[] getSignByForm(String token, FormBody body, String secretKey) {
		String[] signs = new String[2];
		long date = System.currentTimeMillis();
		signs[0] = date + "";
		StringBuilder signStr = new StringBuilder(token + secretKey + signs[0]);
		ArrayList<String> parms = new ArrayList<>();
		for (int i = 0; i < body.size(); i++) {
			parms.add(body.c(i) + "=" + body.e(i));
		}
		StringBuilder commonBuilder = new StringBuilder();
		addCommonParam(commonBuilder);
		String[] str = commonBuilder.toString().split("&");
		for (String aStr : str) {
			parms.add(aStr);
		}
		Collections.sort(parms);
		for (int i = 0; i < parms.size(); i++) {
			signStr.append(parms.get(i)).append("&");
		}
		signStr.deleteCharAt(signStr.length() - 1);
		String md5Sign = MelnofenUtils.md5HashSafe(signStr.append(MelnofenUtils.md5HashSafe("")).toString());
		signs[1] = md5Sign;
		return signs;
	}

	private static OkHttpClient getClient() {
		return ApiOkHttpClient.INSTANCE.getClient();
	}

	public static OkHttpClient getApiClient() {
		return getClient();
	}

	public static void addFavoriteMarket(String marketId, String sportId, String eventId,
										 Handler iHandler, String iTag) {
		// addFavoriteMarket and removeFavoriteMarket share favoriteOperate. The first argument is
		// 1 here and 0 in removeFavoriteMarket, with the other arguments passed unchanged.
		favoriteOperate(1,marketId,sportId,eventId,iHandler,iTag);
	}

	public static void removeFavoriteMarket(String marketId, String sportId, String eventId,
											Handler iHandler, String iTag) {
		favoriteOperate(0,marketId,sportId,eventId,iHandler,iTag);
	}

}
