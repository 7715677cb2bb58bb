/*
 * Holds a list of tournaments as a Country; if cloning throws, clone returns this same instance.
 */
package com.melnofen.android.api.bean

data class CountryBean(val tournaments: List<Country>) : Country() {
    public override fun clone(): CountryBean {
        return try {
            super.clone() as CountryBean
        } catch (e: Exception) {
            e.printStackTrace()
            this
        }
    }
}
