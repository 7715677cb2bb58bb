/*
 * Builds and sends signed HTTP requests for the app's payment screens: deposits, withdrawals,
 * provider lists, limits and messages. Most helpers follow the same path. They put fields into a
 * fastjson JSONObject and pass its text and the session token to signRequest, which returns a
 * timestamp and a hash. They put token, time and r into a header map, build a fresh Retrofit
 * client, and return the matching PaymentApi Observable. Retrofit's RxJava2 observables are cold,
 * so nothing is sent until the caller subscribes. Helpers return null when building the client
 * throws, or for some withdrawal calls when no user is logged in, so callers must null-check
 * before subscribing. updateToggleStatus is the only helper that subscribes itself, and it writes
 * the results into PrefStore.
 */
package com.melnofen.android.payment.model;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryPrefs;
import com.melnofen.android.uitls.PrefStore;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.Map;

import app.api.gson.GsonConverterFactory;
import app.sport.SportConfig;

import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import io.reactivex.Observer;
import io.reactivex.Observable;

import locale.LocaleContextWrapper;

import io.reactivex.disposables.Disposable;

/**
 * Has only static members and no fields of its own. Every helper builds its own OkHttpClient and
 * Retrofit instance, so calls share nothing but the values they read from CountryPrefs, MyApp and
 * AppUtils.
 */
public class PaymentService {

    public interface PaymentApi {

        /**
         * Called by getPayVersion. updateToggleStatus reads the payVersion field of the returned
         * data and stores it.
         */
        @POST("api/payments/common/getPayVersion")
        Observable<MelnofenResponse> payVersion(
                @HeaderMap Map<String, String> heaerMap,
                @Body JSONObject object
        );

        /**
         * Called by getDepositRangeBonus, whose body carries a fixed payType string on top of the
         * common client fields.
         */
        @POST("api/payments/common/depositRangeBonus")
        Observable<MelnofenResponse> depositRangeBonus(
                @HeaderMap Map<String, String> heaerMap,
                @Body JSONObject object
        );

        @POST("api/payments/mpesa/mpesaBillInfo")
        Observable<MelnofenResponse> mpesaBillInfo(
                @HeaderMap Map<String, String> heaerMap,
                @Body JSONObject object
        );

        /**
         * Called by getNgDepositList, the one body that sends platform as a quoted string instead
         * of a number.
         */
        @POST("api/payments/deposit/ng/list")
        Observable<MelnofenResponse> ngDepositList(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );

        @POST("api/payments/depositLevel")
        Observable<MelnofenResponse> depositLevel(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );


        @POST("api/payments/mpesa/onlinePay")
        Observable<MelnofenResponse> mpesaOnlinePay(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );


        @POST("api/payments/depositIntroduce")
        Observable<MelnofenResponse> depositIntroduce(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );


        @POST("api/payments/mpesa/deposit/confirm")
        Observable<MelnofenResponse> mpesaDepositConfirm(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );

        /**
         * Called by getInterswitchCustomInfo, which sends only the token header and no time or r
         * values.
         */
        @POST("api/payments/interswitchCard/getCustomInfo")
        Observable<MelnofenResponse> interswitchCustomInfo(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );


        @POST("api/payments/interswitchCard/deposit")
        Observable<MelnofenResponse> interswitchDeposit(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );


        /**
         * Called by getInterswitchReference with only the common client fields.
         */
        @POST("api/payments/interswitchCard/switchReferenceValue")
        Observable<MelnofenResponse> switchReferenceValue(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );

        @POST("api/payments/fasthub/depositDebit")
        Observable<MelnofenResponse> fasthubDepositDebit(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );


        /**
         * Shared by airtelDeposit and by depositByProvider when its provider string is
         * "airtelbackend".
         */
        @POST("api/payments/airtelbackend/deposit?")
        Observable<MelnofenResponse> airtelDeposit(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );

        /**
         * The ke, gh and ug pay-list endpoints below take the same body. getPayList picks one of
         * them from the stored country code.
         */
        @POST("/api/payments/payList/deposit/ke")
        Observable<MelnofenResponse> keDepositPayList(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );

        @POST("/api/payments/payList/deposit/gh")
        Observable<MelnofenResponse> ghDepositPayList(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject body
        );

        @POST("/api/payments/payList/deposit/ug")
        Observable<MelnofenResponse> ugDepositPayList(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );


        @POST("/api/payments/paystack/userDepositTokenList?")
        Observable<MelnofenResponse> paystackDepositTokenList(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );

        @POST("/api/payments/mtn/isActivity?")
        Observable<MelnofenResponse> mtnIsActivity(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );


        @POST("api/payments/mtn/deposit?")
        Observable<MelnofenResponse> mtnDeposit(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );


        @POST("/api/payments/preDeposit?")
        Observable<MelnofenResponse> preDeposit(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );

        @POST("/api/payments/recentPayType")
        Observable<MelnofenResponse> recentPayType(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject body
        );


        @POST("/api/payments/preWithdraw?")
        Observable<MelnofenResponse> preWithdraw(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );

        @POST("/api/payments/airtelbackend/paymentStatus?")
        Observable<MelnofenResponse> airtelPaymentStatus(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );

        /**
         * Takes headers only. The empty JSON that getPaystackWithdrawMax builds is hashed into r
         * but never sent.
         */
        @POST("/api/payments/paystack/withdrawmaxamount?")
        Observable<MelnofenResponse> paystackWithdrawMaxAmount(
                @HeaderMap Map<String, String> headerMap
        );



        /**
         * The only GET here. Because it has no body, getPayRange signs an empty string.
         */
        @GET("api/payments/common/payRange")
        Observable<MelnofenResponse> payRange(
                @HeaderMap Map<String, String> headerMap
        );

        /**
         * Reached only through depositUg, which builds its client with buildRetrofit instead of
         * inline.
         */
        @POST("api/payments/deposit/Ug?")
        Observable<MelnofenResponse> ugDeposit(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );

        @POST("/api/payments/withdraw/check/ug")
        Observable<MelnofenResponse> ugWithdrawCheck(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );

        @POST("api/payments/hubtel/deposit?")
        Observable<MelnofenResponse> hubtelDeposit(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );

        @POST("/api/payments/payList/withdraw/ug")
        Observable<MelnofenResponse> ugWithdrawPayList(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );

        @POST("/api/payments/withdraw/ug")
        Observable<MelnofenResponse> ugWithdraw(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );


        @POST("/api/payments/defaultWithdrawtype?")
        Observable<MelnofenResponse> defaultWithdrawType(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );

        /**
         * Used directly for the "yo" provider, and also as the fallback for any unrecognised
         * provider string in depositByProvider.
         */
        @POST("api/payments/yo/deposit?")
        Observable<MelnofenResponse> yoDeposit(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );

        /**
         * The only path here outside the payments tree. getMessageList builds this call against
         * Api.HOST, not Api.LOGIN_HOST.
         */
        @POST("/api/bet/message/list?")
        Observable<MelnofenResponse> messageList(
                @HeaderMap Map<String, String> headerMap,
                @Body JSONObject logjson
        );
    }

    /**
     * Posts the common client fields: the application tag, the app version name read through
     * MyApp.instance, and a fixed sdk version. updateToggleStatus subscribes to the result.
     */
    public static Observable<MelnofenResponse> getPayVersion(String token) {
        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");

        // This text is exactly what gets hashed, so every put must happen before this line. A
        // field added after signing would make the sent body differ from the hashed one.
        String jsonString = json.toString();
        // Index 0 of the returned array is the timestamp string and index 1 is the hash. They are
        // used as a pair from the same call.
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        // Only building Retrofit and the API proxy runs inside this try. Network, HTTP and parsing
        // failures happen after subscription and arrive through the Observable's onError, not
        // here.
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.payVersion(headerMap, json);
        } catch (Exception e) {
            // A build failure is logged with a numeric tag and control falls through to the null
            // return, so the caller gets null instead of an exception.
            AppUtils.logException(e, 319);
        }
        return null;
    }

    /**
     * Same steps as getPayVersion, with a fixed payType value added to the body before signing.
     */
    public static Observable<MelnofenResponse> getDepositRangeBonus(String token) {
        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");
        json.put("payType", "mpesa");

        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.depositRangeBonus(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 325);
        }
        return null;
    }

    /**
     * Same body as getPayVersion and the same signing steps, sent to the bill-info endpoint.
     */
    public static Observable<MelnofenResponse> getMpesaBillInfo(String token) {
        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");

        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.mpesaBillInfo(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 324);
        }
        return null;
    }

    /**
     * Fires two independent requests, pay version and pay range, and stores what they return in
     * PrefStore. Both subscribe and observe on the io scheduler, so the callbacks and preference
     * writes run off the main thread. Neither request waits for the other, so the two stores can
     * finish in either order. The Disposables passed to onSubscribe are not kept, so these
     * requests cannot be cancelled from here.
     */
    public static void updateToggleStatus(String token) {

        getPayVersion(token)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<MelnofenResponse>() {
                    @Override
                    public void onNext(MelnofenResponse result) {
                        // Logging in this first observer only happens when SportConfig.enabled.
                        // The pay-range observer further down logs unconditionally.
                        if (SportConfig.enabled)
                            Log.i("PSF", "ModelService-updateToggleStatus-Observable-onNext");

                        // A result is stored only when result is 1 and data is non-null. Any other
                        // response leaves the previous kToggleStatusKey value in place. The cast
                        // relies on data arriving as a LinkedTreeMap, which is what Gson produces
                        // for a JSON object in an untyped field.
                        if (result != null && result.result == 1 && result.data != null) {
                            LinkedTreeMap map = (LinkedTreeMap) result.data;
                            // The value is stored as its string form. Gson decodes untyped JSON
                            // numbers as Double, so a numeric payVersion of 2 would be stored as
                            // "2.0", while a JSON string stays as sent.
                            PrefStore.putString("kToggleStatusKey", map.get("payVersion").toString());
                        }
                    }

                    // Completion needs no work because the preference write already happened in
                    // onNext.
                    @Override
                    public void onComplete() {
                        if (SportConfig.enabled)
                            Log.i("PSF", "ModelService-updateToggleStatus-Observable-onComplete");

                    }

                    // Failures are only logged, and only when SportConfig.enabled. The stored
                    // toggle value is not changed.
                    @Override
                    public void onError(Throwable e) {
                        if (SportConfig.enabled)
                            Log.i("PSF", "ModelService-updateToggleStatus-Observable-onError " + e.toString());

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (SportConfig.enabled)
                            Log.i("PSF", "ModelService-updateToggleStatus-Observable-onSubscribe");
                    }
                });

        // Second request, subscribed the same way. Unlike the first observer, this one checks that
        // data is a LinkedTreeMap before casting, and it wraps the parsing in its own try.
        getPayRange(token).
                subscribeOn(Schedulers.io()).
                observeOn(Schedulers.io())
                .subscribe(new Observer<MelnofenResponse>() {
                    @Override
                    public void onNext(MelnofenResponse result) {
                        Log.i("PSF", "ModelService-updateToggleStatus-Observable-onNext");

                        // A result of 1 with data of any other shape, such as a list or a string,
                        // is ignored, and the stored limits keep their old values.
                        if (result != null && result.result == 1 && result.data != null && result.data instanceof LinkedTreeMap) {

                            try {
                                // A missing min falls back to "0". Since Gson hands numbers back
                                // as Double, toString gives text such as "500.0", and everything
                                // from the first dot on is cut off. "500.0" becomes "500" and
                                // "99.9" becomes "99", so this truncates rather than rounds.
                                String minKeyValue = ((LinkedTreeMap) result.data).get("min") != null ? ((LinkedTreeMap) result.data).get("min").toString() : "0";
                                if (minKeyValue.contains(".")) {
                                    minKeyValue = minKeyValue.substring(0, minKeyValue.indexOf("."));
                                }
                                // Same handling for max. A missing field gives "0" and "250000.0"
                                // becomes "250000".
                                String maxKeyValue = ((LinkedTreeMap) result.data).get("max") != null ? ((LinkedTreeMap) result.data).get("max").toString() : "0";
                                if (maxKeyValue.contains(".")) {
                                    maxKeyValue = maxKeyValue.substring(0, maxKeyValue.indexOf("."));
                                }
                                // Both keys are written only after both strings have been
                                // computed. An exception while reading either field skips both
                                // writes, so a half-updated pair does not come from that step.
                                PrefStore.putString("kPaymentMinMumKey", minKeyValue);
                                PrefStore.putString("kPaymentMaxMumKey", maxKeyValue);
                            } catch (Exception e) {
                                // Parsing or preference errors are logged with a numeric tag and
                                // swallowed, so onNext never throws into the Rx chain.
                                AppUtils.logException(e, 310);
                            }

                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.i("PSF", "ModelService-updateToggleStatus-Observable-onComplete");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("PSF", "ModelService-updateToggleStatus-Observable-onSubscribe");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("PSF", "ModelService-updateToggleStatus-Observable-onError " + e.toString());
                    }
                });
    }


    /**
     * Adds platform to the common fields as the string "7". Most other helpers put the integer 7,
     * so this JSON carries a quoted value where the others carry a bare number.
     */
    public static Observable<MelnofenResponse> getNgDepositList(String token) {

        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");
        json.put("platform", "7");

        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.ngDepositList(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 326);
        }
        return null;
    }

    /**
     * Sends no application field, only version, sdk version and a fixed type of "deposit".
     */
    public static Observable<MelnofenResponse> getDepositLevel(String token) {
        JSONObject json = new JSONObject();
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");
        json.put("type", "deposit");

        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.depositLevel(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 316);
        }
        return null;
    }

    /**
     * Posts the caller's paymentType as type. A language field is added only when the locale
     * wrapper reports language type 1. The application field is put after the language check but
     * still before signing, so it is covered by the hash.
     */
    public static Observable<MelnofenResponse> getDepositIntroduce(String token, String paymentType) {

        JSONObject json = new JSONObject();
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");
        json.put("type", paymentType);
        // getInstance() is called twice. The language written is whatever the wrapper returns at
        // the moment of the second call.
        if (LocaleContextWrapper.getInstance().getLanguageType() == 1) {
            json.put("language", LocaleContextWrapper.getInstance().getLanguage());
        }
        json.put("application", "app");
        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.depositIntroduce(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 317);
        }
        return null;
    }

    /**
     * Common client fields only, posted to the switch-reference endpoint and signed like the
     * others.
     */
    public static Observable<MelnofenResponse> getInterswitchReference(String token) {
        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");
        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.switchReferenceValue(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 326);
        }
        return null;
    }

    /**
     * Turns the caller's CustomerInfo into the request body. It first sets platform on the passed
     * object itself, so the caller's instance still holds "7" afterwards. Gson serializes the
     * object to text and parses it back into a JSONObject, which gives a mutable map that version
     * fields can be added to. All of this runs before the try, so a failure here reaches the
     * caller instead of producing null.
     */
    public static Observable<MelnofenResponse> interswitchDeposit(String token, CustomerInfo customerInfo) {

        customerInfo.platform = "7";
        String jsonStr = new Gson().toJson(customerInfo);
        JSONObject json = new Gson().fromJson(jsonStr, JSONObject.class);
        // amount is read back as an integer and multiplied by 100 before sending, so a
        // CustomerInfo amount of 25 goes out as 2500. The scaling happens before signing, so the
        // hash covers the scaled value.
        json.put("amount", json.getInteger("amount") * 100);
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");

        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.interswitchDeposit(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 315);
        }
        return null;
    }

    /**
     * Sends depositNum unchanged as amount, along with the common fields and platform as the
     * integer 7, to the same endpoint that depositByProvider uses for "airtelbackend".
     */
    public static Observable<MelnofenResponse> airtelDeposit(String token, String depositNum, String bookNo) {
        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");
        json.put("platform", 7);
        json.put("amount", depositNum);
        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.airtelDeposit(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 323);
        }
        return null;
    }

    /**
     * Passes type through unchanged with the common client fields, and reads the result from the
     * payment-status endpoint.
     */
    public static Observable<MelnofenResponse> getAirtelPaymentStatus(String token, String type) {
        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");
        json.put("type", type);
        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.airtelPaymentStatus(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 332);
        }
        return null;
    }

    /**
     * --  providerName: mtn airtelbackend yo
     */
    public static Observable<MelnofenResponse> depositByProvider(String token, String payNum, String providerName) {
        // Builds one body and one signature, then chooses the endpoint by an exact, case-sensitive
        // match of providerName. Any other value, such as "MTN" or an empty string, also goes to
        // the yo endpoint through the final return. A null providerName throws inside the try, is
        // logged, and yields null.
        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");
        json.put("platform", 7);
        json.put("amount", payNum);
        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            // The body does not depend on the provider, so the same headers are valid for
            // whichever endpoint is chosen.
            if (providerName.equals("mtn")) {
                return loginApi.mtnDeposit(headerMap, json);
            } else if (providerName.equals("airtelbackend")) {
                return loginApi.airtelDeposit(headerMap, json);
            } else if (providerName.equals("yo")) {
                return loginApi.yoDeposit(headerMap, json);
            }
            return loginApi.yoDeposit(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 323);
        }
        return null;
    }

    /**
     * Reads the token from CountryPrefs instead of taking it as a parameter, and omits the sdk
     * version field. fundTypeId is sent as payType and payNum as amount.
     */
    public static Observable<MelnofenResponse> depositUg(String payNum, String fundTypeId) {
        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("platform", 7);
        json.put("amount", payNum);
        json.put("payType", fundTypeId);
        String jsonString = json.toString();
        String token = CountryPrefs.getToken();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            // Unlike the inline builders, buildRetrofit attaches the payment_log body interceptor
            // when SportConfig.enabled.
            return buildRetrofit(Api.LOGIN_HOST).create(PaymentApi.class).ugDeposit(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 323);
        }
        return null;
    }

    /**
     * Returns null before building anything when CountryPrefs reports no login, so no request is
     * made. The body fixes country to "ug" and sends money as amount and selectId as payType. The
     * token comes from CountryPrefs.
     */
    public static Observable<MelnofenResponse> submitUgWithdraw(String money, String selectId) {

        if (!CountryPrefs.isLoggedIn()) return null;
        JSONObject json = new JSONObject();
        json.put("platform", 7);
        json.put("country", "ug");
        json.put("amount", money);
        json.put("payType", selectId);

        String jsonString = json.toString();
        String token = CountryPrefs.getToken();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            // When SportConfig.enabled, the client gets the pd_log: interceptor. At body level it
            // logs request and response headers and bodies, and those headers include token, time
            // and r.
            OkHttpClient.Builder builder;
            if (SportConfig.enabled) {
                builder = new OkHttpClient().newBuilder().addInterceptor(createPdLogInterceptor());
            } else {
                builder = new OkHttpClient().newBuilder();
            }

            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(builder.build())
                    .build()
                    .create(PaymentApi.class);

            return loginApi.ugWithdraw(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 321);
        }
        return null;
    }

    /**
     * Returns null without a request when not logged in. Otherwise it posts a fixed withdraw
     * pay-list query for country "ug" with a token taken from CountryPrefs.
     */
    public static Observable<MelnofenResponse> getUgWithdrawPayList() {

        if (!CountryPrefs.isLoggedIn()) return null;

        JSONObject json = new JSONObject();
        json.put("platform", 7);
        json.put("country", "ug");
        json.put("type", "withdraw");
        String jsonString = json.toString();
        String token = CountryPrefs.getToken();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            OkHttpClient.Builder builder;
            if (SportConfig.enabled) {
                builder = new OkHttpClient().newBuilder().addInterceptor(createPdLogInterceptor());
            } else {
                builder = new OkHttpClient().newBuilder();
            }
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(builder.build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.ugWithdrawPayList(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 321);
        }
        return null;
    }

    /**
     * API_路径：api/payments/mpesa/deposit/confirm
     */
    public static Observable<MelnofenResponse> confirmMpesaDeposit(String token, String orderNo) {

        // Posts only the order number with version and sdk version. This body has no application
        // or platform field.
        JSONObject json = new JSONObject();
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");
        json.put("orderNo", orderNo);

        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.mpesaDepositConfirm(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 318);
        }
        return null;
    }

    /**
     * API_路径：/api/payments/interswitchCard/getCustomInfo
     */
    public static Observable<MelnofenResponse> getInterswitchCustomInfo(String token) {

        // The only POST helper that skips signing. Just the token header is sent, with no time or
        // r, so the secret key and timestamp play no part in this request.
        JSONObject json = new JSONObject();
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);

        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.interswitchCustomInfo(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 314);
        }
        return null;
    }

    /**
     * 请求头签名方式
     */
    public static String[] signRequest(String token, String jsonString) {
        // Returns a two-element array. Index 0 is the current time in milliseconds as a decimal
        // string. Index 1 is the hash of token, secret key, that same timestamp string and the
        // hash of the body text, joined in that order. For token T, key K, time "1000" and body B,
        // r is hash(T + K + "1000" + hash(B)). Changing the order of the parts changes r.
        long timestamp = System.currentTimeMillis();
        String timestampString = String.valueOf(timestamp);
        String[] result = new String[2];
        result[0] = timestampString;
        // The body is hashed on its own before being joined, so the outer input has a fixed-length
        // body part whatever the body's size. A null token or key is joined as the text "null",
        // since Java string concatenation does that.
        String r = AppUtils.md5HashSafe(token + CountryPrefs.getSecretKey() + timestampString + AppUtils.md5HashSafe(jsonString));
        result[1] = r;
        return result;
    }

    /**
     * description: 创建日志拦截器
     */
    public static HttpLoggingInterceptor createPaymentLogInterceptor() {
        // Creates an interceptor that writes each logged line to Logcat at debug level under the
        // payment_log tag. It is used only by buildRetrofit.
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d("payment_log", message);
                    }
                });
        // BODY is the most detailed level. It logs request and response lines, headers and full
        // bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY); //日志显示级别
        return loggingInterceptor;

    }

    /**
     * description: 创建日志拦截器
     */
    public static HttpLoggingInterceptor createPdLogInterceptor() {
        // Identical to createPaymentLogInterceptor except for the pd_log: tag. The inline builders
        // in the withdraw, recent-pay-type and pay-list helpers use this one.
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d("pd_log:", message);
                    }
                });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY); //日志显示级别
        return loggingInterceptor;

    }

    /**
     * 创建Retrofit实例
     */
    public static Retrofit buildRetrofit(String baseUrl) {

        // The interceptor is always created but attached only when SportConfig.enabled, so with
        // the flag off no traffic is logged. Retrofit's builder rejects a base URL that does not
        // end in a slash by throwing IllegalArgumentException, which depositUg catches and turns
        // into null.
        HttpLoggingInterceptor loggingInterceptor = createPaymentLogInterceptor();
        // 日志拦截器只在调试时添加，避免token写入日志
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        if (SportConfig.enabled) {
            builder = builder.addInterceptor(loggingInterceptor);
        }
        OkHttpClient client = builder.build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * description: 获取paystack提现最大值
     */
    public static Observable<MelnofenResponse> getPaystackWithdrawMax(String token) {
        // The r header is computed over the text of an empty JSONObject, "{}", even though the
        // endpoint declares no body and nothing is sent.
        JSONObject json = new JSONObject();

        //    signRequest中参数依次为: {token , jsonString}
        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.paystackWithdrawMaxAmount(headerMap);
        } catch (Exception e) {
            AppUtils.logException(e, 332);
        }
        return null;
    }

    /**
     * Common client fields only, signed and posted to the deposit token-list endpoint.
     */
    public static Observable<MelnofenResponse> getPaystackDepositTokenList(String token) {

        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");

        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.paystackDepositTokenList(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 329);
        }

        return null;
    }


    /**
     * The payNum argument goes into the type field, not into amount, alongside the common client
     * fields.
     */
    public static Observable<MelnofenResponse> checkMtnActivity(String token, String payNum) {

        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");
        json.put("type", payNum);

        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.mtnIsActivity(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 332);
        }

        return null;
    }

    /**
     * Common client fields only. getPreWithdraw below builds the identical body for the
     * pre-withdraw endpoint.
     */
    public static Observable<MelnofenResponse> getPreDeposit(String token) {

        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");

        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.preDeposit(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 328);
        }

        return null;
    }

    /**
     * Same body and signing as getPreDeposit. Only the endpoint differs.
     */
    public static Observable<MelnofenResponse> getPreWithdraw(String token) {

        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");

        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.preWithdraw(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 327);
        }

        return null;
    }

    /**
     * Sends platform, the country code read from CountryPrefs and a fixed type of "deposit", with
     * no version fields. When SportConfig.enabled the client logs traffic under pd_log:.
     */
    public static Observable<MelnofenResponse> getRecentPayType(String token) {

        JSONObject json = new JSONObject();
        json.put("platform", 7);
        json.put("country", CountryPrefs.getCountryCode());
        json.put("type", "deposit");
        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            OkHttpClient.Builder builder;
            if (SportConfig.enabled) {
                builder = new OkHttpClient().newBuilder().addInterceptor(createPdLogInterceptor());
            } else {
                builder = new OkHttpClient().newBuilder();
            }
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(builder.build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.recentPayType(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 311);
        }
        return null;
    }

    /**
     * Builds the same body as getRecentPayType, then chooses the pay-list endpoint from the
     * country code. All three endpoints get the same signed body, whatever the choice.
     */
    public static Observable<MelnofenResponse> getPayList(String token) {

        JSONObject json = new JSONObject();
        json.put("platform", 7);
        json.put("country", CountryPrefs.getCountryCode());
        json.put("type", "deposit");

        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            OkHttpClient.Builder builder;
            if (SportConfig.enabled) {
                builder = new OkHttpClient().newBuilder().addInterceptor(createPdLogInterceptor());
            } else {
                builder = new OkHttpClient().newBuilder();
            }
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(builder.build())
                    .build()
                    .create(PaymentApi.class);
            // The comparison ignores case. "GH" or "gh" goes to the gh list and "KE" to the ke
            // list, and any other code falls through to the ug list. The body keeps the code
            // exactly as stored. getCountryCode is read again for each comparison.
            if (CountryPrefs.getCountryCode().equalsIgnoreCase("gh")) {
                return loginApi.ghDepositPayList(headerMap, json);
            } else if (CountryPrefs.getCountryCode().equalsIgnoreCase("ke")) {
                return loginApi.keDepositPayList(headerMap, json);
            }
            return loginApi.ugDepositPayList(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 311);
        }
        return null;
    }

    /**
     * Signs an empty string because this GET carries no body. updateToggleStatus subscribes to the
     * result and stores the min and max it returns.
     */
    public static Observable<MelnofenResponse> getPayRange(String token) {
        String jsonString = "";
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.payRange(headerMap);
        } catch (Exception e) {
            AppUtils.logException(e, 322);
        }
        return null;
    }

    /**
     * Returns null without a request when not logged in. Unlike submitUgWithdraw, the country here
     * comes from CountryPrefs instead of being fixed to "ug", and the token is also read from
     * CountryPrefs.
     */
    public static Observable<MelnofenResponse> checkUgWithdraw() {

        if (!CountryPrefs.isLoggedIn()) return null;
        JSONObject json = new JSONObject();
        json.put("platform", 7);
        json.put("country", CountryPrefs.getCountryCode());
        json.put("type", "withdraw");

        String jsonString = json.toString();
        String token = CountryPrefs.getToken();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            OkHttpClient.Builder builder;
            if (SportConfig.enabled) {
                builder = new OkHttpClient().newBuilder().addInterceptor(createPdLogInterceptor());
            } else {
                builder = new OkHttpClient().newBuilder();
            }

            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(builder.build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.ugWithdrawCheck(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 321);
        }
        return null;
    }

    /**
     * The second argument, despite its name, is sent as the amount field, together with platform
     * as the integer 7 and the version fields.
     */
    public static Observable<MelnofenResponse> mpesaOnlinePay(String token, String orderNo) {

        JSONObject json = new JSONObject();
        json.put("amount", orderNo);
        json.put("platform", 7);
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");

        String jsonString = json.toString();

        String[] authorizationArray = signRequest(token, jsonString);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.mpesaOnlinePay(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 313);
        }

        return null;
    }

    /**
     * Sends amount unchanged and payId as the channel field, along with the common fields and
     * platform 7.
     */
    public static Observable<MelnofenResponse> hubtelDeposit(String token, String amount, String payId) {
        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");
        json.put("platform", 7);
        json.put("amount", amount);
        json.put("channel", payId);
        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.hubtelDeposit(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 321);
        }
        return null;
    }

    /**
     * Builds its client against Api.HOST instead of Api.LOGIN_HOST. Because the message path
     * starts with a slash, it resolves against that host's root. The body adds platform, country
     * code and a fixed type of "deposit" to the common fields.
     */
    public static Observable<MelnofenResponse> getMessageList(String token) {

        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");
        json.put("platform", 7);
        json.put("country", CountryPrefs.getCountryCode());
        json.put("type", "deposit");
        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.messageList(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 330);
        }
        return null;
    }


    /**
     * Adds amount and phoneNumber to the common fields and platform 7. Both are sent as the
     * caller's strings, without formatting or validation.
     */
    public static Observable<MelnofenResponse> depositDebit(String token, String amount, String phoneNumber) {
        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");
        json.put("platform", 7);
        json.put("amount", amount);
        json.put("phoneNumber", phoneNumber);
        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.fasthubDepositDebit(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 321);
        }
        return null;
    }

    /**
     * Common client fields only, signed and posted to the default-withdraw-type endpoint. Build
     * failures return null like the other helpers.
     */
    public static Observable<MelnofenResponse> getDefaultWithdrawType(String token) {

        JSONObject json = new JSONObject();
        json.put("application", "app");
        json.put("version", AppUtils.getAppVersionName(MyApp.instance));
        json.put("sdk version", "1.0");

        String jsonString = json.toString();
        String[] authorizationArray = signRequest(token, jsonString);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("time", authorizationArray[0]);
        headerMap.put("r", authorizationArray[1]);
        try {
            PaymentApi loginApi = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build()
                    .create(PaymentApi.class);
            return loginApi.defaultWithdrawType(headerMap, json);
        } catch (Exception e) {
            AppUtils.logException(e, 332);
        }
        return null;
    }


}
