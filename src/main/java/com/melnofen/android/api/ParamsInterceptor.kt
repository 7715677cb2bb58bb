/*
 * Rewrites each outgoing OkHttp request: it appends app and version query parameters to the URL
 * and sets a printable User-Agent. Once a user is logged in, it also adds time, r and token
 * headers. The r header is an MD5-based signature over the token, the secret key from UserSession
 * and the same millisecond timestamp sent as time, plus the query (GET), the form fields or a JSON
 * body hash. The URL is extended before signing, so GET signatures cover the added parameters.
 */
package com.melnofen.android.api

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebSettings
import com.melnofen.android.MyApp
import com.melnofen.android.uitls.MelnofenUtils
import com.melnofen.android.uitls.UserSession
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.nio.charset.Charset

/**
 * 参数拦截器
 */
class ParamsInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        //加默认参数
        val extendsUrl = addDefaultExtends(request.url.toString())
        builder.url(extendsUrl)

        val body = request.body
        //未登录时，只需提交默认header
        if (!UserSession.isLoggedIn()) return chain.proceed(builder.header("User-Agent",getUserAgent()).build())
        val token = UserSession.getToken()
        // GET is signed over the URL's query, and every other method is signed over its body; a
        // non-GET request with no body gets no time or r header.
        if (request.method == "GET"){
            getSignUrl(extendsUrl,token).let {
                if (it.isNotEmpty()){
                    builder.header("time",it[0])
                        .header("r",it[1])
                }
            }
        }else{
            body?.let {
                val s: ArrayList<String> = if (it is FormBody){
                    getSignByForm(token,it)
                }else{
                    // Only a content type equal to ApiRetrofit.MEDIA_TYPE_JSON is hashed; the body
                    // is copied into a Buffer and decoded with its declared charset, falling back
                    // to UTF-8.
                    if (it.contentType()== ApiRetrofit.MEDIA_TYPE_JSON){
                        val bufferedSink = Buffer()
                        it.writeTo(bufferedSink)
                        val charset = it.contentType()?.charset(Charset.forName("UTF-8"))?:Charset.forName("UTF-8")
                        val rBody= bufferedSink.readString(charset)
                        getSignByJson(token,rBody)
                    } else {
                        // Other body types still send time, with r left empty.
                        arrayListOf(
                            System.currentTimeMillis().toString(),""
                        )
                    }
                }
                builder.header("time",s[0])
                    .header("r",s[1])
            }
        }
        builder.header("token",token)
        builder.header("User-Agent",getUserAgent())
        return chain.proceed(builder.build())
    }

    /**
     * 默认参数，添加到ur上
     */
    private fun addDefaultExtends(uri: String): String{
        if(TextUtils.isEmpty(uri).not()){
            val content = StringBuffer()
            content.append(uri)
            if(uri.contains("?").not()){
                content.append("?")
            }
            if(content.toString().endsWith("&").not()){
                if(content.toString().endsWith("?").not()){
                    content.append("&")
                }
            }
            content.append("app=android&version=${MelnofenUtils.getAppVersionName(MyApp.getInstance())}")
            return content.toString()
        }
        return uri
    }

    private fun getUserAgent(): String {
        val userAgent: String? = try {
            WebSettings.getDefaultUserAgent(MyApp.getInstance())
        } catch (e: Exception) {
            System.getProperty("http.agent")
        }
        val sb = StringBuffer()
        val length = userAgent!!.length
        for (i in 0 until length) {
            val c = userAgent[i]
            if (c > '\u001f' && c < '\u007f') {
                sb.append(c)
            } else {
                val s = String.format("\\u%04x", c.code)
                sb.append(s)
            }
        }
        return sb.toString()
    }

    private fun getSignUrl(uri:String,token: String?):ArrayList<String>{
        val extendsUrl = Uri.parse(uri)
        // A URL without query parameters is not signed: r is empty.
        if(extendsUrl.queryParameterNames == null || extendsUrl.queryParameterNames.isEmpty()) return arrayListOf(System.currentTimeMillis().toString(),"")
        val result = ArrayList<String>()
        result.add(System.currentTimeMillis().toString())
        val sb = StringBuilder()
        sb.append(token)
        sb.append(UserSession.getSecretKey())
        sb.append(result[0])
        val params = ArrayList<String>()
        // Pairs are sorted as whole "name=value" strings and joined with &, so a=1 and b=2 give
        // "a=1&b=2" whatever their order in the URL.
        extendsUrl.queryParameterNames.forEach {
            params.add("$it=${extendsUrl.getQueryParameter(it)}")
        }
        params.sort()
        params.forEach {
            sb.append(it)
            sb.append("&")
        }
        sb.deleteCharAt(sb.length - 1)
        sb.append(MelnofenUtils.md5Hash(""))
        result.add(MelnofenUtils.md5HashSafe(sb.toString()))
        return result
    }

    private fun getSignByJson(token: String,rBody:String):ArrayList<String>{
        val result = ArrayList<String>()
        result.add(System.currentTimeMillis().toString())
        val sb = StringBuilder()
        sb.append(token)
        sb.append(UserSession.getSecretKey())
        sb.append(result[0])
        // Unlike the form and GET paths, the app and version string is appended directly, and the
        // body enters only as its own hash.
        val defaultValue: String = "app=android&version=${MelnofenUtils.getAppVersionName(MyApp.getInstance())}"
        sb.append(defaultValue)
        sb.append(MelnofenUtils.md5HashSafe(rBody))
        result.add(MelnofenUtils.md5HashSafe(sb.toString()))
        return result
    }

    /***
     * 根据表单签名
     */
    private fun getSignByForm(token: String?,formBody:FormBody):ArrayList<String>{
        val result = ArrayList<String>()
        result.add(System.currentTimeMillis().toString())
        val sb = StringBuilder()
        sb.append(token)
        sb.append(UserSession.getSecretKey())
        sb.append(result[0])
        val params = ArrayList<String>()
        for (i in 0 until formBody.size){
            params.add("${formBody.name(i)}=${formBody.value(i)}")
        }
        // app and version are added to the signed set here because they travel in the URL, not in
        // the form body.
        params.add("app=android")
        params.add("version=${MelnofenUtils.getAppVersionName(MyApp.getInstance())}")
        params.sort()
        params.forEach {
            sb.append(it)
            sb.append("&")
        }
        sb.deleteCharAt(sb.length - 1)
        sb.append(MelnofenUtils.md5Hash(""))
        result.add(MelnofenUtils.md5HashSafe(sb.toString()))
        return result
    }
}
