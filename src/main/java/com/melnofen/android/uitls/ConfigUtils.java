package com.melnofen.android.uitls;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.api.bean.CountryInfo;

/**
 * The country config saved under "country_list_v2" (see CountryUtil): the current country, the
 * live match counts and the league switches.
 */
public class ConfigUtils extends CountryUtil {

    public static void setCountryInfo(CountryInfo info) {
        saveCountryInfo(info);
    }

    /**
     * The saved config, or null before the first one is saved.
     */
    public static CountryInfo getConfigCache() {
        String jsonStr = SpUtils.getString2("country_list_v2", "");
        if (CommonUtils.isBlank(jsonStr)) {
            return null;
        }
        return JSON.parseObject(jsonStr, CountryInfo.class);
    }

    public static CountryInfo.CountryBean getConfig() {
        return getCurrentCountry();
    }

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

    /**
     * The live match count of each sport id, a fastjson JSONObject, or null.
     */
    public static Object getLiveCounts() {
        CountryInfo info = getConfigCache();
        return info == null ? null : info.getSportLiveMatchNum();
    }

    public static Object getLiveNumbers() {
        return getLiveCounts();
    }

    public static boolean isSuperLeagueEnabled() {
        return hasSuperLeague();
    }

    public static String getTop5Tournament() {
        return getSuperLeagueIds2();
    }

    public static String getTop5LeagueTournamentIds() {
        return getSuperLeagueIds2();
    }

    public static boolean isEplEnabled() {
        CountryInfo info = getConfigCache();
        return info != null && info.getSuperLeagueVO() != null && info.getSuperLeagueVO().isExistPremierLeague();
    }

    public static String getEplTournamentId() {
        CountryInfo info = getConfigCache();
        if (info != null && info.getSuperLeagueVO() != null && info.getSuperLeagueVO().getPremierLeagueId() != null) {
            return info.getSuperLeagueVO().getPremierLeagueId();
        }
        return "";
    }

    public static String getEplSid() {
        return getEplTournamentId();
    }
}
