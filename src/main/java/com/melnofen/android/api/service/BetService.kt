/*
 * Declares the betting API's Retrofit endpoints as suspend functions. Each returns either a raw
 * String or a Response wrapper that the Gson converter fills. Instances come from
 * BetServiceCreator, which binds them to Api.HOST. Paths without a leading slash resolve relative
 * to that base URL's path, while paths starting with "/" resolve from the host root. Every query,
 * field and body parameter is non-null, so each call always sends them.
 */
package com.melnofen.android.api.service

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
import com.melnofen.android.api.bean.MatchHighLight
import com.melnofen.android.api.bean.MatchQuery
import com.melnofen.android.api.bean.MatchlistTagsBean
import com.melnofen.android.api.bean.NewRegisterShowFloatBean
import com.melnofen.android.api.bean.Response
import com.melnofen.android.api.bean.SportCategorycountryList
import com.melnofen.android.api.bean.SwitchBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BetService {
    @GET("api/bet/system/systemInfo")
    suspend fun systemInfo(): String

    @POST("/api/bet/app/info/detail")
    suspend fun appDetail(@Body body: RequestBody): String

    /**
     * Hits the same endpoint as systemInfo, but the body is parsed into Response<CountryInfo>
     * instead of being returned as text.
     */
    @GET("api/bet/system/systemInfo")
    suspend fun systemInfo2(): Response<CountryInfo>

    @GET("api/bet/sport/producer/list")
    suspend fun sportProducerlist(@Query("country") country:String): Response<List<CountryInfo.NavMenu>>

    @GET("api/bet/sport/list")
    suspend fun liveHeader(@Query("country") country:String): Response<List<CountryInfo.NavMenu>>

    /**
     * The leading slash makes this path resolve from the host root, unlike matchList, so both
     * reach the same URL only when Api.HOST has no path beyond the host.
     */
    @POST("/api/bet/match/list")
    suspend fun startLoadLive(@Body body: RequestBody): Response<MatchQuery>

    @POST("api/bet/match/list")
    suspend fun matchList(@Body body: RequestBody): Response<MatchQuery>

    /**
     * Sends the same request as matchList, and only the type the JSON body is parsed into differs,
     * so the caller picks the shape by choosing the method.
     */
    @POST("api/bet/match/list")
    suspend fun matchListHighLight(@Body body: RequestBody): Response<MatchHighLight>

    @GET("api/bet/match/listTags")
    suspend fun matchlistTags(@Query("country") country: String,
                              @Query("sportId") sportId: String,): Response<List<MatchlistTagsBean>>

    /**
     * This takes okhttp3.FormBody as its body rather than RequestBody, as favoriteTournament does too.
     */
    @POST("api/bet/booking")
    suspend fun queryBookingCode(@Body body: okhttp3.FormBody): Response<List<Booking>>

    /**
     * With Response<Any>, Gson parses the payload into generic maps, lists and numbers, so callers
     * read the wrapper rather than typed data.
     */
    @POST("api/bet/print/download")
    suspend fun printDownload(@Body body: RequestBody): Response<Any>

    @GET("api/bet/jackpot/current")
    suspend fun jackpot(@Query("country")country:String): Response<JackpotBean>

    /**
     * Because the return type is String, the body comes back unparsed and the caller must decode
     * it.
     */
    @GET("api/bet/bonus/detail")
    suspend fun bonusDetail(@Query("country")country:String): String

    @POST("/api/bet/app/upgrade/activity")
    suspend fun apgradeActivity(@Body body: RequestBody): String

    @POST("api/bet/sportCategory/filter/list")
    suspend fun sportCategoryList(@Body body: RequestBody):  Response<List<Country>>

    @GET("api/bet/navTab/getForUser")
    suspend fun  getForUserTab(@Query("country") country: String,
                               @Query("platform") platform: String,
                               @Query("device") device: String,):
            Response<ForUserTabBean>

    @GET("api/bet/luckyspin/switch")
    suspend fun  luckyspinSwitch(@Query("country") country: String):
            Response<SwitchBean>

    @GET("api/bet/match/listHomePageTags")
    suspend fun  listHomePageTags(@Query("country") country: String):
            Response<List<HomeOperationBean>>

    @POST("api/bet/activity/groupByPosition")
    suspend fun groupByPosition(@Body body: RequestBody):  Response<HomeGroupTipData>

    @POST("api/bet/user/appReport")
    suspend fun appReport(@Body body: RequestBody): Response<Any>

    @POST("api/bet/bang/actionRecord")
    suspend fun actionRecord(@Body body: RequestBody): Response<Any>

    @GET("api/bet/match/listEuroCupMatch")
    suspend fun  listEuroCupMatch(@Query("country") country: String):
            Response<ArrayList<Group>>

    @GET("api/bet/activityCoupon/getUserDepositAward")
    suspend fun  getUserDepositAward(): Response<GiftActivityBean>

    @POST("api/bet/tournament/filter/list")
    suspend fun tournamentList(@Body body: RequestBody):  Response<List<Country>>

    /**
     * The Kotlin default means a call with no argument still sends the form field platform=7.
     */
    @FormUrlEncoded
    @POST("api/bet/user/userReport")
    suspend fun userReport(@Field("platform") platform:Int = 7):  Response<Any>

   /**
    * Like queryBookingCode, this takes a FormBody, so the caller builds the fields and their
    * encoding.
    */
   @POST("api/bet/favorite/tournament")
   suspend fun favoriteTournament(@Body body: okhttp3.FormBody):  Response<Any>

   /**
    * sportId is the only query parameter here, while most GET calls in this interface send
    * country.
    */
   @GET("api/bet/sportCategory/country/list")
   suspend fun sportCategorycountrylist(@Query("sportId") sportId: String,):  Response<SportCategorycountryList>

    @POST("api/bet/sportCategory/filter/favorite")
    suspend fun sportCategoryFavorite(@Body body: RequestBody):  Response<List<LeagueFavoriteData>>

    @GET("api/bet/newRegister/showFloat")
    suspend fun  showFloat(@Query("country") country: String,
                           @Query("platform") platform: String,):
            Response<NewRegisterShowFloatBean>

    /**
     * The path differs from showFloat, but the body is parsed into the same
     * NewRegisterShowFloatBean type.
     */
    @GET("api/bet/reward/pool/index")
    suspend fun  showReward(@Query("country") country: String,
                            @Query("platform") platform: String,):
            Response<NewRegisterShowFloatBean>

}
