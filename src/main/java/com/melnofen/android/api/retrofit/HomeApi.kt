/*
 * Wraps the app's home and sports-list requests so screens can call one function per endpoint.
 * Most functions build a JSON, form or query payload, run one call on the shared betService
 * through an ApiRetrofit helper, and return a typed object, a raw string, a Boolean, or results
 * through callbacks. The callback variants launch their own coroutines and hand results to an
 * ApiRetrofitInterface listener. The upgrade-activity path takes each advertising id from
 * AdjustEventUtils.gaidFlow, sends an RC4-transformed JSON payload, checks login state and a
 * stored version, and passes back the data field of the transformed reply.
 */
package com.melnofen.android.api.retrofit

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.melnofen.android.MyApp
import com.melnofen.android.adjust.AdjustEventUtils
import com.melnofen.android.api.Api
import com.melnofen.android.api.ApiRetrofit
import com.melnofen.android.api.BottomPushBean
import com.melnofen.android.api.bean.Bonus
import com.melnofen.android.api.bean.Booking
import com.melnofen.android.api.bean.Country
import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.api.bean.ForUserTabBean
import com.melnofen.android.api.bean.GiftActivityBean
import com.melnofen.android.api.bean.Group
import com.melnofen.android.api.bean.HomeGroupTipData
import com.melnofen.android.api.bean.HomeOperationBean
import com.melnofen.android.api.bean.JackpotBean
import com.melnofen.android.api.bean.LeagueFavoriteData
import com.melnofen.android.api.bean.MatchHttpBean
import com.melnofen.android.api.bean.MatchlistTagsBean
import com.melnofen.android.api.bean.MelnofenResponse
import com.melnofen.android.api.bean.NewRegisterShowFloatBean
import com.melnofen.android.api.bean.SportCategorycountryList
import com.melnofen.android.api.bean.SwitchBean
import com.melnofen.android.api.cache.ACache
import com.melnofen.android.api.service.ApiRetrofitInterface
import com.melnofen.android.api.service.BetService
import com.melnofen.android.api.service.BetServiceCreator
import com.melnofen.android.api.service.LoginHomeService
import com.melnofen.android.api.service.LoginHomeServiceCreator
import com.melnofen.android.uitls.AppUtils
import com.melnofen.android.uitls.MelnofenUtils
import com.melnofen.android.uitls.Rc4Cipher
import com.melnofen.android.uitls.SpUtils
import com.melnofen.android.uitls.SystemInfo
import com.melnofen.android.uitls.UserSession
import com.melnofen.android.uitls.log
import com.melnofen.android.uitls.string
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.R
import okhttp3.FormBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * A singleton, so the service instances below are shared by every caller in the process.
 */
object HomeApi {

    /**
     * Created on first access and reused afterwards; every request function here goes through this
     * one instance.
     */
    val betService by lazy { BetServiceCreator.service }

    fun apgradeActivity(
        act: AppCompatActivity,
        interceptor: ApiRetrofitInterface<String>
    ) {
        // The gaid flow never completes, so this collects for the scope's lifetime
        act.lifecycleScope.launch {
            // Each emitted gaid starts a separate request, so a new value while the activity is
            // alive triggers the whole flow again.
            AdjustEventUtils.gaidFlow.collect { gaid ->
                if (!act.isFinishing) {
                    // apgradeActivity2 launches in a scope of its own, so that request is not
                    // cancelled when the activity finishes; the isFinishing check only stops new
                    // requests from starting.
                    apgradeActivity2(gaid, interceptor)
                }
            }
        }
    }

    fun apgradeActivity2(
        gaid: String,
        interceptor: ApiRetrofitInterface<String>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // The payload is built by string concatenation, so a channel name or gaid that
            // contains a quote is not escaped and would change the JSON.
            val jsonStr = "{\"product\":\"" +
                    R.string.app_name.string +
                    "\",\"platform\":\"" +
                    "Android" +
                    "\",\"version\":\"" + "2.02.01" + "\",\"channel\":\"" + AppUtils.getSystemChannelName() + "\",\"gaid\":\"" + gaid + "\"}"
            val rc4: String = Rc4Cipher.rc4Transform(jsonStr)
            log("apgradeActivity:$jsonStr ， $rc4")
            // The request body is the RC4-transformed JSON
            val body = RequestBody.create(ApiRetrofit.MEDIA_TYPE_JSON, rc4)
            // The appDetail request runs before the login and version checks, so it is sent even
            // when the listener later gets an empty result; its reply is only logged.
            val rawResponse = ApiRetrofit.runServiceResultString {
                betService.appDetail(body)
            }
            log("apgradeActivity:" + rawResponse + "， " + Rc4Cipher.rc4Transform(rawResponse))
            // Only a read of this key appears here. When it holds the same hard-coded version
            // string used in the payload, the second request is skipped.
            val sp =
                SpUtils.getString2("apgradeActivity", "")

            // Skip the activity request when not logged in or the stored version matches
            if (!UserSession.isLoggedIn() || (!sp.isNullOrEmpty() && sp == "2.02.01")
            ) {
                // Every exit from this coroutine calls onSuccess exactly once on the main thread:
                // with an empty string on the skip, on an empty reply or on a parse failure, and
                // with the data field otherwise.
                withContext(Dispatchers.Main) {
                    interceptor.onSuccess("")
                }
                return@launch
            }

            val response = ApiRetrofit.runServiceResultString {
                // The same RC4 body is reused for this second endpoint.
                betService.apgradeActivity(body)
            }
            log("apgradeActivity2:" + response)
            if (response.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    interceptor.onSuccess("")
                }
                return@launch
            }
            log("apgradeActivity:" + Rc4Cipher.rc4Transform(response))
            try {
                // The reply is run through the same transform before parsing, and the result must
                // be a JSON object; anything else lands in the catch and yields an empty string.
                val jsonObject = JSONObject(Rc4Cipher.rc4Transform(response))
                // optString returns an empty string when there is no data key, so the listener
                // cannot tell a missing field from the skip cases.
                val data = jsonObject.optString("data")
                withContext(Dispatchers.Main) {
                    interceptor.onSuccess(data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    interceptor.onSuccess("")
                }
            }
        }
    }

    /**
     * Overload that takes a ready-made body; the other appReport builds its body from the isCharge
     * and isBet flags.
     */
    suspend fun appReport(body: RequestBody) = ApiRetrofit.runServiceResult { betService.appReport(body) }

    /**
     * Also created lazily on first access.
     */
    internal val logService: LoginHomeService by lazy { LoginHomeServiceCreator.service }

    //首页，会员，盘口
    suspend fun systemInfo2(): CountryInfo?{
        return ApiRetrofit.runServiceResult(
            { betService.systemInfo2() }
        )
    }
    //首页，会员，盘口 后台配置的url链接
    suspend fun liveHeader(): List<CountryInfo.NavMenu>?{
        // The country from UserSession is read at call time, so a later country change takes
        // effect on the next request.
        return ApiRetrofit.runServiceResult({ betService.liveHeader(UserSession.getCountryByDefault()) })
    }
    fun liveHeader(act:AppCompatActivity, interceptor: ApiRetrofitInterface<List<CountryInfo.NavMenu>?>){
        // Fetches on Dispatchers.IO and calls onSuccess on the main thread. The job is cancelled
        // when the activity is destroyed.
        act.lifecycleScope.launch(Dispatchers.IO) {
            // This calls the suspend overload with no arguments, not this function.
            val menus = liveHeader()
            withContext(Dispatchers.Main) { interceptor.onSuccess(menus) }
        }
    }

    //首页，体检列表 入口
    suspend fun sportCategoryList(param: JSONObject?): List<Country>?{
        // A null param still produces a body, because toString on a null receiver gives the text
        // null.
        var bodyTrans = param.toString()
        var body: RequestBody = RequestBody.create(
            ApiRetrofit.MEDIA_TYPE_JSON,
            bodyTrans
        )
        return ApiRetrofit.runServiceResult(
            { betService.sportCategoryList(body) }
        )
    }

    //首页，收藏联赛
    suspend fun sportCategoryFavorite(param: JSONObject?): List<LeagueFavoriteData>?{
        var bodyTrans = param.toString()
        var body: RequestBody = RequestBody.create(
            ApiRetrofit.MEDIA_TYPE_JSON,
            bodyTrans
        )
        return ApiRetrofit.runServiceResult(
            { betService.sportCategoryFavorite(body) }
        )
    }

    //首页-左侧-日期选择：日期列表, 二级联赛，三级场次
    suspend fun sportCategorycountrylist(
        date: String,
        onSuccess: (SportCategorycountryList) -> Unit = {},
        onError: (String, String?) -> Unit = { _, _ -> }
    ){
        val ldate = date
        // E-Football is requested with the football sport id
        val nldate = if(ldate == "E-Football") "sr:sport:1" else ldate

        // runServiceOnNull reports through the two callbacks rather than returning a value; both
        // default to no-ops, so callers can pass only the one they need.
        ApiRetrofit.runServiceOnNull(
            { betService.sportCategorycountrylist(nldate) },
            onSuccess,
            onError
        )
    }

    //首页-左侧-tab切换，二级联赛，三级场次
    suspend fun matchList(bean: MatchHttpBean): Any?{
        // The bean's toString is sent as the JSON body; fetchMatchList reads the bean to pick the
        // highlight or the plain match list endpoint.
        var body: RequestBody = RequestBody.create(
            ApiRetrofit.MEDIA_TYPE_JSON,
            bean.toString()
        )
        // Returns Any?, so callers must cast to the type they expect from whichever endpoint
        // fetchMatchList chose.
        return ApiRetrofit.runServiceResult(
            { fetchMatchList(bean, body) }
        )
    }

    //首页，体育列表 子标签
    suspend fun listHomePageTags(categoryId: String): List<HomeOperationBean>?{
        return ApiRetrofit.runServiceResult(
            { betService.listHomePageTags(categoryId) }
        )
    }

    //飞镖图获取开关
    suspend fun luckyspinSwitch(): SwitchBean?{
        return ApiRetrofit.runServiceResult(
            { betService.luckyspinSwitch(UserSession.getCountryByDefault()) }
        )
    }
    //老虎机
    suspend fun getOneTouchGameUrl(tournamentId: String): String?{
        // The jump URL is LINK_HOST with the fixed path appended; it goes with the tournament id
        // to the two-argument getOneTouchGameUrl, not back into this function.
        val jump_game_url = Api.LINK_HOST + "/chome/index/"

        return ApiRetrofit.runServiceResult(
            { getOneTouchGameUrl(tournamentId, jump_game_url) }
        )
    }

    suspend fun jackpot(): JackpotBean?{
        return ApiRetrofit.runServiceResult(
            { betService.jackpot(UserSession.getCountryByDefault()) }
        )
    }

    // 获取动态 tab
    suspend fun matchlistTags(categoryId: String, countryId: String): List<MatchlistTagsBean>?{

        return ApiRetrofit.runServiceResult(
            { betService.matchlistTags(categoryId, countryId) }
        )
    }

    //获取用户事件上报
    suspend fun actionRecord(jsonObj: JSONObject): Boolean{
        var body: RequestBody = RequestBody.create(
            ApiRetrofit.MEDIA_TYPE_JSON,
            jsonObj.toString()
        )
        // runServiceBoolean reduces the reply to a Boolean, so callers learn only whether the
        // report went through.
        return ApiRetrofit.runServiceBoolean(
            { betService.actionRecord(body) }
        )
    }

    // event 事件上报
    suspend fun appReport(isCharge: String?, isBet: String?){
        // Null or empty flags are left out, so isCharge "1" with a null isBet sends
        // {"isCharge":"1"}, and two empty flags send an empty object.
        var jsonObj = JSONObject()
        if(!isCharge.isNullOrEmpty()){
            jsonObj.put("isCharge", isCharge)
        }
        if(!isBet.isNullOrEmpty()){
            jsonObj.put("isBet", isBet)
        }
        var body: RequestBody = jsonObj.toString().toRequestBody(
            ApiRetrofit.MEDIA_TYPE_JSON
        )
        // No callbacks are given, so the outcome of this report is not passed back to the caller.
        ApiRetrofit.runServiceOnNull(
            { betService.appReport(body) }
        )
    }

    // 个人中心Tab
    fun getForUserTab(lifecycle: Lifecycle, lister: ApiRetrofitInterface<ForUserTabBean?>){
        // lifecycle.coroutineScope is tied to the given Lifecycle and runs on the main dispatcher,
        // so onSuccess is called there and is skipped if the lifecycle is destroyed first.
        lifecycle.coroutineScope.launch {
            // gaidFlow.value is read once at launch, so this sends whatever advertising id has
            // been emitted by then.
            lister.onSuccess(ApiRetrofit.runServiceResult({ betService.getForUserTab(UserSession.getCountryByDefault(), "APP", AdjustEventUtils.gaidFlow.value) }))
        }
    }

    // 获取用户未领取的充值奖励
    suspend fun getUserDepositAward(): GiftActivityBean?{
        return ApiRetrofit.runServiceResult(
            { betService.getUserDepositAward() }
        )
    }

    //获取用户创建组的引导标签
    suspend fun groupByPosition(ids: String?): HomeGroupTipData?{

        var jsonObj = JSONObject()
        // With org.json, putting a null value removes the key, so a null ids leaves showPositions
        // out of the payload.
        jsonObj.put("showPositions", ids)
        jsonObj.put("country", UserSession.getCountryCode())
        jsonObj.put("platform","app")
        jsonObj.put("channel", MelnofenUtils.getSystemChannelName())

        // The country and channel are read when the call is made, so each request reflects the
        // current session.
        var body: RequestBody = RequestBody.create(
            ApiRetrofit.MEDIA_TYPE_JSON,
            jsonObj.toString()
        )
        return ApiRetrofit.runServiceResult(
            { betService.groupByPosition(body) }
        )
    }


    // 体育列表 查询bookingcode
    suspend fun queryBookingCode(bookingCode: String): List<Booking>?{
        // Sent as a form body, not JSON, unlike most requests here.
        val builder = FormBody.Builder()
        builder.add("bookingCode", bookingCode)
        val param = builder.build()

        return ApiRetrofit.runServiceResult({ betService.queryBookingCode(param) })
    }


    // 体育列表 系统标签列表
    suspend fun sportProducerlist(): List<CountryInfo.NavMenu>?{
        return ApiRetrofit.runServiceResult(
            { betService.sportProducerlist(UserSession.getCountryByDefault()) }
        )
    }

    //添加收藏联赛
    suspend fun favoriteTournament(type: Int, categoryId: String, tournamentId: String): Boolean{
        // The parameter categoryId goes out as sportCategoryId, and type is sent as its decimal
        // string, so type 1 becomes "1".
        val builder = FormBody.Builder()
        builder.add("type", type.toString())
        builder.add("sportCategoryId", categoryId)
        builder.add("tournamentId", tournamentId)

        return ApiRetrofit.runServiceBoolean({ betService.favoriteTournament(builder.build()) })
    }

    suspend fun tournamentList(lid: String, requestParams: JSONObject?): List<Country>?{

        // Copy the params so the caller's object is not modified
        val jsonObj = JSONObject(requestParams?.toString() ?: "{}")
        // categoryId is added last and replaces any categoryId in requestParams, so
        // {"categoryId":"a"} with lid "b" sends "b".
        jsonObj.put("categoryId", lid)
        var body: RequestBody = RequestBody.create(
            ApiRetrofit.MEDIA_TYPE_JSON,
            jsonObj.toString()
        )

        return ApiRetrofit.runServiceResult(
            { betService.tournamentList(body) }
        )
    }

    //体育列表 跑马灯
    suspend fun getBottomNotice(): BottomPushBean?{
        // The endpoint is chosen from the login state at call time; both branches return the same
        // BottomPushBean type.
        if(UserSession.isLoggedIn()){
            return ApiRetrofit.runServiceResult(
                { getBottomNotice2() }
            )
        }
        else{
            return ApiRetrofit.runServiceResult(
                { getBottomNotice3() }
            )
        }
    }

    //体育列表 修复提示
    suspend fun getBottomNoticeupdateLog(id: String): String?{

        val jsonObj = JSONObject()
        jsonObj.put("id", id)

        var body: RequestBody = RequestBody.create(
            ApiRetrofit.MEDIA_TYPE_JSON,
            jsonObj.toString()
        )

        // Returns the reply as a raw string; callers parse it themselves.
        return ApiRetrofit.runServiceResultString(
            { getBottomNoticeupdateLog(body) }
        )
    }

    //欧洲杯 比赛结果
    suspend fun listEuroCupMatch(onSuccess: (ArrayList<Group>) -> Unit, onError: () -> Unit){
        // The two error values from runServiceOnNull are dropped, so onError only signals that the
        // request failed.
        ApiRetrofit.runServiceOnNull(
            { betService.listEuroCupMatch(UserSession.getCountryByDefault()) },
            { onSuccess(it) },
            { _, _ -> onError() }
        )
    }

    //用户红包查询
    suspend fun redPacket(): String?{
        val builder = FormBody.Builder()
        // The single form field actId takes its value from Api.getEnumCashCode at call time.
        val param = builder.add("actId", Api.getEnumCashCode()).build()

        return ApiRetrofit.runServiceResultString(
            { fetchRedPacket(param) }
        )
    }

    //获取浮窗图片
    suspend fun showFloat(): NewRegisterShowFloatBean?{
        // showFloat and showReward send the same arguments and differ only in the endpoint.
        return ApiRetrofit.runServiceResult(
            { betService.showFloat(UserSession.getCountryByDefault(), "7") }
        )
    }
    //获取浮窗图片
    suspend fun showReward(): NewRegisterShowFloatBean?{
        return ApiRetrofit.runServiceResult(
            { betService.showReward(UserSession.getCountryByDefault(), "7") }
        )
    }
    //webviewLog 访问 web 页面行为日志上传
    suspend fun webviewLog(deviceUid: String, ext: String): Boolean{
        var jsonObj = JSONObject()
        var userInfoNullable = UserSession.getUserInfo()
        // A logged-out user is sent as an empty userId, not as a missing key.
        jsonObj.put("userId", userInfoNullable?.userId ?: "")
        jsonObj.put("userAgent", SystemInfo.getDeviceModel())
        jsonObj.put("channel", MelnofenUtils.getChannel())
        jsonObj.put("platform", 7)
        jsonObj.put("deviceUid", deviceUid)
        jsonObj.put("type", 0)
        jsonObj.put("ext", ext)
        jsonObj.put("clientTag", "")
        jsonObj.put("country", UserSession.getCountryCode())

        var body: RequestBody = jsonObj.toString().toRequestBody(
            ApiRetrofit.MEDIA_TYPE_JSON
        )

        // Qualified with its package so the call resolves to the package-level webviewLog taking a
        // body, not to this member of the same name.
        return ApiRetrofit.runServiceBoolean(
            { com.melnofen.android.api.retrofit.webviewLog(body) }
        )
    }

    // 系统的开关
    suspend fun systemInfo(): String?{
        return ApiRetrofit.runServiceResultString(
            { betService.systemInfo() }
        )
    }

    //用户上报
    suspend fun userReport(): Boolean{

        return ApiRetrofit.runServiceBoolean(
            { betService.userReport() }
        )
    }

    // Falls back to the cached response when the request returns nothing
    suspend fun bonusDetail(): Bonus?{

        // The cache is built from the application instance, so it works without an activity.
        val cache = ACache.get(MyApp.instance)

        var bonusObj: MelnofenResponse?

        val akey = "getBonus_CM"

        // content is null or empty when the request yields nothing; only that case falls back to
        // the cache, while a reply that does not parse returns null without checking the cache.
        val content = ApiRetrofit.runServiceResultString({ betService.bonusDetail(UserSession.getCountryByDefault()) })

        if (content.isNullOrEmpty()) {
            bonusObj = cache.getAsObject(akey) as? MelnofenResponse
        } else {
            bonusObj = MelnofenResponse.parser(content,Bonus::class.java)
            if (bonusObj?.data is Bonus) {
                // Only a reply whose data is a Bonus is stored. The lifetime 60 * 60 * 24 * 10
                // equals 864000, the number of seconds in ten days.
                cache.put(akey, bonusObj, 60 * 60 * 24 * 10)
            }
        }
        // Returns null when there is neither a fresh Bonus nor a cached one.
        return bonusObj?.data as? Bonus
    }

    /**
     * Unlike the gaid overload, this version skips the appDetail call and the login and version
     * checks, and sends the whole transformed reply rather than its data field.
     */
    fun apgradeActivity2(act: AppCompatActivity, gaid: String, interceptor: ApiRetrofitInterface<String?>){
        // Launched in the activity's lifecycle scope, so the request is cancelled when the
        // activity is destroyed.
        act.lifecycleScope.launch(Dispatchers.IO) {
            val jsonStr = "{\"product\":\"" +
                    R.string.app_name.string +
                    "\",\"platform\":\"" +
                    "Android" +
                    "\",\"version\":\"" + "2.02.01" + "\",\"channel\":\"" + AppUtils.getSystemChannelName() + "\",\"gaid\":\"" + gaid + "\"}"
            val body = RequestBody.create(ApiRetrofit.MEDIA_TYPE_JSON, Rc4Cipher.rc4Transform(jsonStr))
            val response = ApiRetrofit.runServiceResultString({ betService.apgradeActivity(body) })
            // onSuccess runs on the IO dispatcher here, with no switch to the main thread, and
            // receives null when the reply is null.
            interceptor.onSuccess(response?.let { Rc4Cipher.rc4Transform(it) })
        }
    }
}
