/*
 * Stores a fetched SportCategorycountryList on the view model and titles the first Popular entry
 * "Popular" and the first A-Z entry "A-Z". It numbers every entry of both lists with one running
 * index, then emits the first available entry. If both lists are empty or the result is null, it
 * sets an empty country list instead.
 */
package com.melnofen.android.zzw.home.viewmodel

import com.melnofen.android.api.bean.CountryBean
import com.melnofen.android.api.bean.SportCategorycountryList

class CountriesSuccessHandler(private val model: FragmentHomeViewModel) :
    (SportCategorycountryList?) -> Unit {

    override fun invoke(system: SportCategorycountryList?) {
        model.sportCategories = system
        // 优先展示列表
        var countryBean : CountryBean? = null
        // The counter is shared by both lists, so A-Z indexes continue after Popular; for example,
        // 3 popular entries get 0 to 2 and the first A-Z entry gets 3.
        var indexCount = 0

        // 取热门数据的值
        if (!model.sportCategories?.popularSportCategoryList.isNullOrEmpty()) {
            model.sportCategories?.popularSportCategoryList?.get(0)?.title = "Popular"
            countryBean = model.sportCategories?.popularSportCategoryList?.get(0)
            model.sportCategories?.popularSportCategoryList?.forEach {
                it.index = indexCount++
            }
        }

        // 取 A-Z 数据的值
        if (!model.sportCategories?.universalSportCategoryList.isNullOrEmpty()) {
            // A Popular entry takes priority; the first A-Z entry is used only when Popular is
            // null or empty.
            if (countryBean == null) {
                countryBean = model.sportCategories?.universalSportCategoryList?.get(0)
            }
            model.sportCategories?.universalSportCategoryList?.get(0)?.title = "A-Z"
            model.sportCategories?.universalSportCategoryList?.forEach {
                it.index = indexCount++
            }
        }

        // 获取到的数据，进行分类展示
        if (countryBean != null) {
            model.emitCountryList(countryBean)
        } else {
            model.countryListFlow.value = arrayListOf()
        }
    }

}
