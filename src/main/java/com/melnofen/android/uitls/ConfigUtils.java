package com.melnofen.android.uitls;

import com.melnofen.android.api.bean.CountryInfo;

/**
 * The current country of the config saved under "country_list_v2" (see CountryUtil) and its currency.
 */
public class ConfigUtils extends CountryUtil {

    public static CountryInfo.CountryBean getCountryBean() {
        return getCurrentCountry();
    }

    public static String getCurrency() {
        CountryInfo.CountryBean countryBean = getCurrentCountry();
        if (countryBean != null && !CommonUtils.isBlank(countryBean.getCurrency())) {
            return countryBean.getCurrency();
        }
        return "";
    }
}
