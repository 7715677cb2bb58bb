/*
 * Serves several API results to Android Handlers cache-first: each fetch method runs on a shared
 * thread pool, reads a prior result from the ACache store, posts it to the handler at once, then
 * calls the matching Api method and stores the fresh body. Results reach callers only as Messages
 * whose arg1 is a status (Api.API_OK, -2, -3 or -9) and whose data Bundle carries the caller's
 * "callback" string. Where a cached copy was already posted, most network callbacks stay silent,
 * so the fresh data shows up on the next call; queryMatches_CM still dispatches, and
 * getSystemInfoData_CM sends a separate "HandleUpdateSuperPremier" message. Bonus and system-info
 * refreshes are throttled by static timestamps, and the launch image is held in a static Drawable
 * set by the Handler overload of getLaunchedImage_CM. The public wrappers near the end delegate to
 * the private helpers.
 */
package com.melnofen.android.api.cache;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.Bonus;
import com.melnofen.android.api.bean.BroadcastAd;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.FlashImageData;
import com.melnofen.android.api.bean.Group;
import com.melnofen.android.api.bean.HomeGroupTipData;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.MatchQuery;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.SpUtils;
import com.bumptech.glide.Glide;

import app.notification2.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

public class CacheManager {


    /**
     * 1000 * 60 * 60 = 3,600,000 ms, one hour; a cached bonus whose last successful fetch is
     * younger than this skips the network call.
     */
    private static final long kBonusTimesMillesInterval = 1000 * 60 * 60;
    /**
     * Also one hour, checked against lastSystemInfoDataTimesMillis in getSystemInfoData_CM.
     */
    private static final long kSystemInfoDataTimesMillesInterval = 1000 * 60 * 60;
    /**
     * Each fetch's cache read and Api call start on a thread from this pool, not on the caller's
     * thread; results return only through the Handler.
     */
    private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Built once at class load from MyApp.instance; getCache hands out this same store.
     */
    private static final ACache mCache = ACache.get(MyApp.instance);
    /**
     * 0 until a bonus fetch succeeds in this process, so the first throttle check (now - 0) always
     * exceeds the hour and even a disk-cached bonus is refetched once per process start.
     */
    private static long lastBonusTimesMillis = 0;
    private static long lastSystemInfoDataTimesMillis = 0;
    /**
     * Set only by getLaunchedImage_CM(Handler, String) from the disk cache; the no-argument
     * overload returns it before touching the disk.
     */
    private static Drawable sStrCache;

    /**
     * Parses a cached JSON string as a MelnofenResponse of cls and posts it with API_OK; a blank
     * string posts nothing, and a parse failure posts -3 with a null obj and logs code 1005.
     */
    private static void cacheResponseDirectly(String Info, Handler mHandler, Bundle bundle, Class cls) {
        if (MelnofenUtils.isBlank(Info)) return;
        try {
            MelnofenResponse response = MelnofenResponse.parser(Info, cls);
            sendHadleMessage(mHandler, Api.API_OK, response, bundle);
        } catch (Exception e) {
            sendHadleMessage(mHandler, -3, null, bundle);
            MelnofenUtils.logException(e, 1005);
        }
    }

    /**
     * Posts an already deserialized response with API_OK; the catch only covers failures while
     * sending.
     */
    private static void cacheResponseObjectDirectly(MelnofenResponse response, Handler mHandler, Bundle bundle, Class cls) {
        try {
            sendHadleMessage(mHandler, Api.API_OK, response, bundle);
        } catch (Exception e) {
            sendHadleMessage(mHandler, -3, null, bundle);
            MelnofenUtils.logException(e, 1005);
        }
    }

    /**
     * Posts the raw string itself as msg.obj, with the same blank and failure handling as the
     * parsing variant.
     */
    private static void cacheResponseStringDirectly(String Info, Handler mHandler, Bundle bundle) {
        if (MelnofenUtils.isBlank(Info)) return;
        try {
            sendHadleMessage(mHandler, Api.API_OK, Info, bundle);
        } catch (Exception e) {
            sendHadleMessage(mHandler, -3, null, bundle);
            MelnofenUtils.logException(e, 1005);
        }
    }

    // Caches the match list until the earliest scheduled match starts
    private static void cacheUpcomingMatches(String post, String cacheString, MelnofenResponse response) {
        // Responses whose data is not a MatchQuery are never cached.
        if (!(response.data instanceof MatchQuery)) return;

        MatchQuery query = (MatchQuery) response.data;

        // Long.MAX_VALUE acts as a sentinel: if no group holds a match, it survives the loops and
        // nothing is stored.
        long earlyMatchTime = Long.MAX_VALUE;
        for (Group group : query.data) {
            for (Match match : group.matchVoList) {
                if (match.scheduledTime < earlyMatchTime) {
                    earlyMatchTime = match.scheduledTime;
                }
            }
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Only a future start time gives a positive lifetime; if the earliest match has already
        // started, the response is not cached at all.
        if (earlyMatchTime != Long.MAX_VALUE && earlyMatchTime > currentTimeMillis) {
            // Lifetime in whole seconds, truncated: an earliest match 90,500 ms away gives (90,500
            // / 1000) = 90 seconds.
            mCache.put(cacheString, response, (int) ((earlyMatchTime - currentTimeMillis) / 1000));
        }
    }

    /**
     * Accepts any non-null body that does not start with "<html>". On rejection it logs code 120
     * and returns false, but sends -2 only when cacheString is blank, i.e. when the caller signals
     * that nothing was posted from cache.
     */
    private static boolean checkResponseString(String Info, String cacheString, Handler mHandler, Bundle bundle) {
        if (Info != null && !Info.startsWith("<html>")) return true;
        if (MelnofenUtils.isBlank(cacheString)) {
            sendHadleMessage(mHandler, -2, null, bundle);
        }
        MelnofenUtils.logException(new Exception("response content.startsWith(<html>"), 120);
        return false;
    }

    /**
     * Every result is delivered this way: obj carries the payload, arg1 the status, and data the
     * Bundle, which is shared by all messages of one request.
     */
    private static void sendHadleMessage(Handler mHandler, int status, Object result, Bundle bundle) {
        Message msg = new Message();
        msg.obj = result;
        msg.arg1 = status;
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Posts the cached Bonus if present, stops there when it is under an hour old by the in-memory
     * timestamp, and otherwise fetches; the network result reaches the handler only if nothing was
     * cached.
     */
    public static void getBonus_CM(final Handler mHandler, final String callback) {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle b = new Bundle();
                    b.putString("callback", callback);
                    // A null brCache means nothing is stored under this key, and it drives every
                    // "did the caller already get data" decision below.
                    final MelnofenResponse brCache = (MelnofenResponse) mCache.getAsObject("getBonus_CM");

                    if (brCache != null && brCache.data instanceof Bonus) {
                        cacheObjectResponse(brCache, mHandler, b, Bonus.class);
                    }

                    // Taken before the request, so on success the throttle hour counts from when
                    // the request started.
                    final long curTM = System.currentTimeMillis();
                    if (brCache != null && (curTM - lastBonusTimesMillis) < kBonusTimesMillesInterval) {
                        return;
                    }
                    Api.getBonus_CM(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Failure is reported only when no cached copy was delivered;
                            // otherwise the caller keeps the cached data.
                            if (brCache == null) {
                                dispatchMessage(mHandler, -2, null, b);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            MelnofenResponse result = null;
                            try {
                                String Info = response.body().string();
                                // "brCache" is just a non-blank marker telling checkResponse a
                                // cached result was already sent; null makes it send -2 on an HTML
                                // or null body.
                                if (!checkResponse(Info, brCache == null ? null : "brCache", mHandler, b)) {
                                    return;
                                }
                                result = MelnofenResponse.parser(Info, Bonus.class);
                                // 3600 * 240 = 864,000 seconds, ten days; the hourly throttle, not
                                // this expiry, decides when a refresh happens.
                                mCache.put("getBonus_CM", result, 3600 * 240);
                                setLastBonusTimesMillis(curTM);
                            } catch (Exception e) {
                                e.printStackTrace();
                                MelnofenUtils.logException(e, 1005);
                            }

                            // With a cached copy, the fresh result is only stored. Without one, a
                            // null result (read or parse failure) becomes status -2.
                            if (brCache == null) {
                                try {
                                    dispatchMessage(mHandler, result == null ? -2 : Api.API_OK, result, b);
                                } catch (Exception e) {
                                    dispatchMessage(mHandler, -2, null, b);
                                    MelnofenUtils.logException(e, 1002);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    MelnofenUtils.logException(e, 1001);
                }
            }
        });
    }

    /**
     * Keeps the raw JSON string rather than a parsed object, posts it via cacheStringResponse,
     * and, having no throttle, calls the network on every request.
     */
    public static void getBroadcast_CM(final Handler mHandler, final String callback) {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle b = new Bundle();
                    b.putString("callback", callback);
                    final String strCache = mCache.getAsString("getBroadcast_CM");
                    // A blank cached string posts nothing here, which is what makes the later
                    // isBlank checks mean "caller still waiting".
                    cacheStringResponse(strCache, mHandler, b, BroadcastAd.class);

                    Api.getBroadcast_CM(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (MelnofenUtils.isBlank(strCache)) {
                                dispatchMessage(mHandler, -2, null, b);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String Info = response.body().string();
                            if (!checkResponse(Info, strCache, mHandler, b)) {
                                return;
                            }

                            // The body is cached before any parse; if it cannot be parsed, later
                            // calls post -3 from this stored copy.
                            mCache.put("getBroadcast_CM", Info, 3600 * 240);
                            // Only a caller that got nothing from cache receives the freshly
                            // parsed response.
                            if (MelnofenUtils.isBlank(strCache)) {
                                try {
                                    MelnofenResponse response1 = MelnofenResponse.parser(Info, BroadcastAd.class);
                                    dispatchMessage(mHandler, Api.API_OK, response1, b);
                                } catch (Exception e) {
                                    dispatchMessage(mHandler, -2, null, b);
                                    MelnofenUtils.logException(e, 1002);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    MelnofenUtils.logException(e, 1001);
                }
            }
        });
    }

    /**
     * Returns the static drawable when set, else reads the disk cache without storing the result
     * in sStrCache; null when neither holds an image.
     */
    public static Drawable getLaunchedImage_CM() {
        if (sStrCache != null) return sStrCache;
        Drawable imgCache = mCache.getAsDrawable("getLaunchedImage_CM");
        if (imgCache != null) return imgCache;
        return null;
    }

    /**
     * Same flow as getBonus_CM with its own hourly timestamp, but a refresh after a cached
     * delivery is also pushed as the super league object from CountryInfo.
     */
    public static void getSystemInfoData_CM(final Handler mHandler, final String callback) {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle b = new Bundle();
                    b.putString("callback", callback);
                    final MelnofenResponse brCache = (MelnofenResponse) mCache.getAsObject("getSystemInfoData_CM");

                    if (brCache != null && brCache.data instanceof CountryInfo) {
                        cacheObjectResponse(brCache, mHandler, b, CountryInfo.class);
                    }

                    final long curTM = System.currentTimeMillis();
                    if (brCache != null && (curTM - lastSystemInfoDataTimesMillis) < kSystemInfoDataTimesMillesInterval) {
                        return;
                    }
                    Api.getSystemInfoData_CM(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (brCache == null) {
                                dispatchMessage(mHandler, -2, null, b);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            MelnofenResponse result = null;
                            try {
                                String Info = response.body().string();
                                if (!checkResponse(Info, brCache == null ? null : "brCache", mHandler, b)) {
                                    return;
                                }
                                Logger.logDefault("API:" + response.request().url());
                                Logger.logDefault("API:" + Info);
                                result = MelnofenResponse.parser(Info, CountryInfo.class);
                                mCache.put("getSystemInfoData_CM", result, 3600 * 240);
                                setLastSystemInfoDataTimesMillis(curTM);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (brCache == null) {
                                try {
                                    dispatchMessage(mHandler, result == null ? -2 : Api.API_OK, result, b);
                                } catch (Exception e) {
                                    dispatchMessage(mHandler, -2, null, b);
                                    MelnofenUtils.logException(e, 1002);
                                }
                            } else {
                                // A fresh Bundle with a fixed callback name, so the handler routes
                                // this update separately from the caller's own callback.
                                Bundle b1 = new Bundle();
                                b1.putString("callback", "HandleUpdateSuperPremier");
                                if (result != null && result.data instanceof CountryInfo) {
                                    dispatchMessage(mHandler, Api.API_OK, ((CountryInfo) result.data).getSuperLeagueVO(), b1);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    MelnofenUtils.logException(e, 1001);
                }
            }
        });
    }

    /**
     * Serves the cached tip body first, then refreshes; the cache key leaves out type, so one
     * stored body serves every type value.
     */
    public static void getTipDialogContent_CM(final String type, final Handler mHandler, final String callback) {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle b = new Bundle();
                    b.putString("callback", callback);
                    final String strCache = mCache.getAsString("getTipDialogContent_CM");

                    cacheStringResponse(strCache, mHandler, b, HomeGroupTipData.class);

                    Api.getTipDialogContent_CM(type, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (MelnofenUtils.isBlank(strCache)) {
                                dispatchMessage(mHandler, -2, null, b);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String Info = response.body().string();
                            if (!checkResponse(Info, strCache, mHandler, b)) {
                                return;
                            }

                            // As with broadcasts, the raw body is stored before parsing, and only
                            // a caller with no cached copy gets the network result.
                            mCache.put("getTipDialogContent_CM", Info, 3600 * 240);
                            if (MelnofenUtils.isBlank(strCache)) {
                                try {
                                    MelnofenResponse response1 = MelnofenResponse.parser(Info, HomeGroupTipData.class);
                                    dispatchMessage(mHandler, Api.API_OK, response1, b);
                                } catch (Exception e) {
                                    dispatchMessage(mHandler, -2, null, b);
                                    MelnofenUtils.logException(e, 1002);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    MelnofenUtils.logException(e, 1001);
                }

            }
        });
    }

    /**
     * Keys the cache on the request without "beginTime": a post of {"beginTime":X,"producer":"3"}
     * maps to "queryMatches_CM{\"producer\":\"3\"}" for every X, so successive time windows share
     * one entry.
     */
    public static void queryMatches_CM(final String post, final Handler mHandler, final String callback) {

        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // Invalid JSON in post throws here, is logged with code 1001 at the outer
                    // catch, and sends nothing to the handler.
                    JSONObject sortPost = new JSONObject(post);
                    sortPost.remove("beginTime");
                    final String strCacheKey = "queryMatches_CM" + sortPost.toString();

                    Bundle b = new Bundle();
                    b.putString("callback", callback);
                    final MelnofenResponse brCache = (MelnofenResponse) mCache.getAsObject(strCacheKey);

                    if (brCache != null && brCache.data instanceof MatchQuery) {
                        cacheObjectResponse(brCache, mHandler, b, MatchQuery.class);
                    }

                    // The network call gets the full original post, beginTime included; only the
                    // cache key drops it.
                    Api.queryMatches_CM(post, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (brCache == null) {
                                dispatchMessage(mHandler, -2, null, b);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String Info = response.body().string();
                            if (!checkResponse(Info, brCache == null ? null : "brCache", mHandler, b))
                                return;
                            MelnofenResponse resp = null;

                            try {
                                // Only a "producer" of "3" is parsed early and so stored via
                                // cacheMatches; other producers are parsed below for dispatch and
                                // never cached.
                                String isOverSea = sortPost.optString("producer");
                                if ("3".equals(isOverSea)) {
                                    resp = MelnofenResponse.parser(Info, MatchQuery.class);
                                }
                            } catch (Exception e) {
                                // After -9, resp is still null, so the next block parses again
                                // and, if that throws too, also sends -2.
                                dispatchMessage(mHandler, -9, null, b);
                                MelnofenUtils.logException(e, 1006);
                            }

                            if (resp != null) {
                                // Stored only until the earliest scheduled match starts, per
                                // cacheUpcomingMatches.
                                cacheMatches(post, strCacheKey, resp);
                            }
                            try {
                                if (resp == null) {
                                    resp = MelnofenResponse.parser(Info, MatchQuery.class);
                                }
                                // Unlike the other fetches, this dispatches even when a cached
                                // copy was already posted, so the handler can receive two API_OK
                                // messages for one request.
                                dispatchMessage(mHandler, Api.API_OK, resp, b);
                            } catch (Exception e) {
                                dispatchMessage(mHandler, -2, null, b);
                                MelnofenUtils.logException(e, 1002);
                            }
                        }
                    });
                } catch (Exception e) {
                    MelnofenUtils.logException(e, 1001);
                }
            }
        });
    }

    //get image
    public static boolean getLaunchedImage_CM(final Handler mHandler, final String callback) {
        // The disk read happens on the calling thread before the background refresh, so the
        // boolean result reflects only what was already cached.
        sStrCache = mCache.getAsDrawable("getLaunchedImage_CM");

        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Api.getLaunchedImage_CM(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                String Info = response.body().string();
                                MelnofenResponse response1 = MelnofenResponse.parser(Info, FlashImageData.class);
                                // Only result == 1 counts as success; any other value leaves the
                                // cached image and stored id untouched.
                                if (response1 != null && response1.result == 1) {
                                    String strFlashImageLoadUrl = null;
                                    int id = -1;
                                    ArrayList<FlashImageData> imageDatas = (ArrayList<FlashImageData>) response1.data;
                                    if (imageDatas != null && imageDatas.size() > 0) {
                                        // Only the first entry of the list is used.
                                        strFlashImageLoadUrl = imageDatas.get(0).getImageUrl();
                                        id = imageDatas.get(0).getId();
                                    }
                                    // No URL clears the image and resets the stored id to -2, the
                                    // same default getInt2 returns, so any later real id triggers
                                    // a download.
                                    if (MelnofenUtils.isBlank(strFlashImageLoadUrl)) {
                                        mCache.remove("getLaunchedImage_CM");
                                        SpUtils.putInt("strLaunchImageId", -2);
                                    } else {
                                        // An id equal to the stored one means the cached image is
                                        // current, so nothing is downloaded.
                                        if (id == SpUtils.getInt2("strLaunchImageId", -2)) return;
                                        final int loadedId = id;
                                        // Glide delivers the drawable to onResourceReady; if
                                        // loading fails nothing is stored and the old id stays, so
                                        // the next call tries again.
                                        Glide.with(MyApp.instance).load(strFlashImageLoadUrl).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                // Kept for 3600 * 240 = 864,000 seconds, ten days.
                                                mCache.put("getLaunchedImage_CM", resource, 3600 * 240);
                                                // The id is recorded only after the drawable is stored.
                                                SpUtils.putInt("strLaunchImageId", loadedId);
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    MelnofenUtils.logException(e, 1001);
                }
            }
        });

        return sStrCache != null;
    }


    public static long getLastBonusTimesMillis() {
        return lastBonusTimesMillis;
    }

    public static long getLastSystemInfoDataTimesMillis() {
        return lastSystemInfoDataTimesMillis;
    }

    /**
     * Exposes the shared store; the keys used here are method names such as "getBonus_CM", so
     * writes to them elsewhere change what these methods serve.
     */
    public static ACache getCache() {
        return mCache;
    }

    /**
     * Called from the OkHttp callback with the time the request began.
     */
    public static void setLastBonusTimesMillis(long lastBonusTimesMillis) {
        CacheManager.lastBonusTimesMillis = lastBonusTimesMillis;
    }

    public static void setLastSystemInfoDataTimesMillis(long lastSystemInfoDataTimesMillis) {
        CacheManager.lastSystemInfoDataTimesMillis = lastSystemInfoDataTimesMillis;
    }

    /**
     * Public entry for posting a cached JSON string parsed as cls.
     */
    public static void cacheStringResponse(String strData, Handler handler, Bundle bundle, Class cls) {
        cacheResponseDirectly(strData, handler, bundle, cls);
    }

    public static void cacheObjectResponse(MelnofenResponse brData, Handler handler, Bundle bundle, Class cls) {
        cacheResponseObjectDirectly(brData, handler, bundle, cls);

    }

    /**
     * Public entry for the until-earliest-match caching; post is passed through to it unchanged.
     */
    public static void cacheMatches(String post, String strCacheKey, MelnofenResponse resp) {
        cacheUpcomingMatches(post, strCacheKey, resp);
    }

    /**
     * dOrBrCache is only tested for blankness: blank or null means a rejected body is reported to
     * the handler as -2.
     */
    public static boolean checkResponse(String info, String dOrBrCache, Handler handler, Bundle bundle) {
        return checkResponseString(info, dOrBrCache, handler, bundle);
    }

    /**
     * Public entry used by the network callbacks to deliver status and result on the caller's
     * Handler.
     */
    public static void dispatchMessage(Handler handler, int status, Object result, Bundle bundle) {
        sendHadleMessage(handler, status, result, bundle);

    }
}
