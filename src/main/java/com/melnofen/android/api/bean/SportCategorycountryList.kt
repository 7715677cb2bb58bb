package com.melnofen.android.api.bean

//球类列表
data class SportCategorycountryList(val popularSportCategoryList: List<CountryBean>? = null,
                                    val universalSportCategoryList : List<CountryBean>? = null)
