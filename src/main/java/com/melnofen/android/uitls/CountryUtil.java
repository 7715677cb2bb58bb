/*
 * Reads the country configuration, kept as JSON under "country_list_v2" in preferences or bundled
 * as the asset country_v2.json, and answers questions about the user's current country.
 * loadCountryInfo parses the JSON and drops list entries according to the build channel.
 * getCurrentCountry then scans that list for the entry whose name equals UserSession's country
 * code. Most getters read one field of that entry and return a fixed default when nothing matches.
 * Every call re-reads and re-parses the JSON, so a saveCountryInfo takes effect on the next call.
 */
package com.melnofen.android.uitls;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.CallUsItem;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.LangInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class CountryUtil {


    /**
     * Reads only the cached JSON, with no asset fallback, so this returns false until
     * saveCountryInfo has stored a configuration.
     */
    public static boolean hasSuperLeague() {
        String jsonStr = SpUtils.getString2("country_list_v2", "");
        if (CommonUtils.isBlank(jsonStr)) {
            return false;
        }
        CountryInfo info = JSON.parseObject(jsonStr, CountryInfo.class);
        if (info != null && info.getSuperLeagueVO() != null) {
            return info.getSuperLeagueVO().isExistSuperLeague();
        }
        return false;
    }

    /**
     * Like hasSuperLeague, returns "" when nothing is cached or the super league block is absent.
     */
    public static String getSuperLeagueIds() {
        String jsonStr = SpUtils.getString2("country_list_v2", "");
        if (CommonUtils.isBlank(jsonStr)) {
            return "";
        }
        CountryInfo info = JSON.parseObject(jsonStr, CountryInfo.class);
        if (info != null && info.getSuperLeagueVO() != null) {
            return info.getSuperLeagueVO().getSuperLeagueIds();
        }
        return "";
    }

    /**
     * A blank unit and a missing country both give "", so callers always get a non-null string.
     */
    public static String getCurrencyUnit() {
        CountryInfo.CountryBean countryBean = getCurrentCountry();
        if (countryBean != null) {
            String unit = countryBean.getCurrencyUnit();
            return CommonUtils.isBlank(unit) ? "" : unit;
        }
        return "";
    }

    public static String getCountryCode() {
        CountryInfo.CountryBean countryBean = getCurrentCountry();
        if (countryBean != null) {
            return countryBean.getCode();
        }
        return "";
    }

    public static String getCustomerServiceWhatsApp() {
        CountryInfo.CountryBean countryBean = getCurrentCountry();
        if (countryBean != null) {
            return countryBean.getCustomerServiceWhatsApp();
        }
        return "";
    }

    public static String getCountryName() {
        CountryInfo.CountryBean countryBean = getCurrentCountry();
        if (countryBean != null) {
            return countryBean.getName();
        }
        return "";
    }

    /**
     * 10 here, and 2 in getRegisterMobileBeginDigits, are used only when no country matches; a
     * matched country's own values take precedence.
     */
    public static int getRegisterMobileDigits() {
        CountryInfo.CountryBean countryBean = getCurrentCountry();
        if (countryBean != null) {
            return countryBean.getRegisterMobileDigits();
        }
        return 10;
    }

    public static int getRegisterMobileBeginDigits() {
        CountryInfo.CountryBean countryBean = getCurrentCountry();
        if (countryBean != null) {
            return countryBean.getRegisterMobileBeginDigits();
        }
        return 2;
    }

    public static float getMaxRewardAmount() {
        CountryInfo.CountryBean countryBean = getCurrentCountry();
        if (countryBean != null) {
            return countryBean.getMaxRewardAmount();
        }
        return 0;
    }

    public static String getRegisterMobileRule() {
        CountryInfo.CountryBean countryBean = getCurrentCountry();
        if (countryBean != null) {
            return countryBean.getRegisterMobileRule();
        }
        return "";
    }

    /**
     * Returns the first match in list order, or null when the list is missing or nothing matches.
     * The comparison is between the bean's name field and the country code.
     */
    public static CountryInfo.CountryBean getCurrentCountry() {
        CountryInfo info = loadCountryInfo();
        if (info != null && info.getCountryList() != null) {
            for (CountryInfo.CountryBean bean : info.getCountryList()) {
                if (bean.getName().equals(UserSession.getCountryCode())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Runs the same scan as getCurrentCountry, but compares against the argument instead of the
     * session's country code.
     */
    public static CountryInfo.CountryBean findCountryByName(String countryCode) {
        CountryInfo info = loadCountryInfo();
        if (info != null && info.getCountryList() != null) {
            for (CountryInfo.CountryBean bean : info.getCountryList()) {
                if (bean.getName().equals(countryCode)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * The stored JSON takes precedence, and the asset is parsed only when the stored string is
     * null or empty.
     */
    public static CountryInfo loadCountryInfo() {
        String jsonStr = SpUtils.getString2("country_list_v2", "");
        CountryInfo info;
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = CommonUtils.readAssetText("country_v2.json", MyApp.instance);
            info = JSON.parseObject(jsonStr, CountryInfo.class);
        } else {
            info = JSON.parseObject(jsonStr, CountryInfo.class);
        }
        // Removing through the iterator lets entries be dropped during the walk without a
        // ConcurrentModificationException. Entries with blank names are never removed.
        Iterator<CountryInfo.CountryBean> iterator = info.getCountryList().iterator();
        while (iterator.hasNext()) {
            CountryInfo.CountryBean countryBean = iterator.next();
            String country = countryBean.getName();
            if (CommonUtils.getChannel().equals("")) {
                if (!CommonUtils.isBlank(country)) {
                    if (!country.equals("")) {
                        iterator.remove();
                    }
                }
            } else {
                if (!CommonUtils.isBlank(country)) {
                    if (country.equals("") || country.equals("")) {
                        iterator.remove();
                    }
                }
            }
        }
        return info;
    }

    /**
     * Serializes the whole CountryInfo with fastjson and replaces the cached copy that the methods
     * above read.
     */
    public static void saveCountryInfo(CountryInfo info) {
        String jsonStr = JSON.toJSONString(info);
        SpUtils.putString("country_list_v2", jsonStr);
    }

    public static void saveLangList(String jsonStr) {
        SpUtils.putString("lang_list", jsonStr);
    }

    /**
     * Returns null when no list has been saved; unlike loadCountryInfo, there is no asset
     * fallback.
     */
    public static LangInfo getLangInfo() {
        String jsonStr = SpUtils.getString2("lang_list", "");
        if (TextUtils.isEmpty(jsonStr))
            return null;
        LangInfo info = JSON.parseObject(jsonStr, LangInfo.class);
        return info;
    }

    /**
     * Splits the callUs field on commas, and each entry is either "name:phone" or just "phone".
     * For example, "A:123,456" gives two items: (A, 123) and a phone-only 456. Returns null when
     * there is no current country.
     */
    public static ArrayList<CallUsItem> getCallUsItems() {
        CountryInfo.CountryBean countryBean = getCurrentCountry();
        if (countryBean != null) {
            ArrayList<CallUsItem> items = new ArrayList<>();
            String callUs = countryBean.getCallUs();
            // A null field and an empty one are handled differently: null gives one item with an
            // empty phone, while "" gives an empty list.
            if (callUs == null) {
                CallUsItem callUsItem = new CallUsItem();
                callUsItem.setOperatorPhone("");
                items.add(callUsItem);
                return items;
            }
            if (TextUtils.isEmpty(callUs))
                return items;
            String[] sl = callUs.split(",");
            for (String s : sl) {
                // Parts after the second are ignored, so "A:1:2" gives name A and phone 1.
                String[] sl2 = s.split(":");
                if (sl2.length > 1) {
                    CallUsItem callUsItem = new CallUsItem();
                    callUsItem.setOperatorName(sl2[0]);
                    callUsItem.setOperatorPhone(sl2[1]);
                    items.add(callUsItem);
                } else if (sl2.length == 1) {
                    CallUsItem callUsItem = new CallUsItem();
                    callUsItem.setOperatorPhone(sl2[0]);
                    items.add(callUsItem);
                }
            }
            return items;
        }
        return null;
    }

    public static String getDefaultValue() {
        return CommonUtils.getSystemChannelName();
    }

    public static String getBlankValue() {
        return "";
    }
}
