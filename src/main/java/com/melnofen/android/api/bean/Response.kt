/*
 * Wraps an API reply; getErrorInfo maps info through the configured error-code table when language
 * type is 1, else returns info unchanged.
 */
package com.melnofen.android.api.bean

import locale.LocaleContextWrapper
import com.melnofen.android.uitls.AppConfig

data class Response<T>(val result: String ="", private val info: String? = "", val data: T?=null) {
    fun getErrorInfo(): String? {
        if (LocaleContextWrapper.getInstance().getLangType() == 1) {
            if (!info.isNullOrEmpty()) {
                return AppConfig.getLangInfo()?.error_code?.get(info) ?: info
            }
        }
        return info
    }
}
