/*
 * Builds the live header menus and hands them to the interceptor on the main dispatcher. Menus
 * from HomeApi.liveHeader() are filtered and sorted first. When none remain, the list is built
 * from locally stored country info instead. Otherwise each menu is matched by sid against the
 * current country's home menu list, and the matching configured entries are kept in the order the
 * menus arrived.
 */
package com.melnofen.android.api.retrofit

import com.alibaba.fastjson.JSONObject
import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.api.service.ApiRetrofitInterface
import com.melnofen.android.uitls.AppConfig
import com.melnofen.android.uitls.RegionMenuUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadLiveHeader(interceptor: ApiRetrofitInterface<List<CountryInfo.NavMenu>>) {
    val listData = RegionMenuUtils.filterAndSortMenus(HomeApi.liveHeader())
    val list = if (listData.isEmpty()) {
        //从本地获取
        RegionMenuUtils.getNavMenus(true,AppConfig.loadCountryInfo().sportLiveMatchNum as? JSONObject,true,false)
    } else {
        AppConfig.getCurrentCountry()?.let { info ->
            val homeMenuList = info.homeMenuList
            val subList = mutableListOf<CountryInfo.NavMenu>()
            listData.forEach {
                // On a match, the fetched menu takes the configured menu's event count
                val menu = homeMenuList?.find { m ->
                    if (m.sid == it.sid) {
                        it.eventSize = m.eventSize
                        true
                    } else {
                        false
                    }
                }
                menu?.let {
                    subList.add(menu)
                }
            }
            subList
        }?:listOf()
    }
    withContext(Dispatchers.Main){
        interceptor.onSuccess(list)
    }
}
