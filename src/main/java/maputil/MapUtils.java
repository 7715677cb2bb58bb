/*
 * Path-based readers over nested JSON maps. getObject walks the path, and each typed getter
 * converts what it finds or falls back to the caller's default. The string aliases pass straight
 * to getString, and the decimal and icon helpers pass straight to AppUtils.
 */
package maputil;

import com.melnofen.android.uitls.AppUtils;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Reads values from parsed JSON maps (Gson's LinkedTreeMap, numbers as Double) by a dotted path:
 * "recommendUser.id" is the "id" of the map under "recommendUser". A missing key, a non-map on the
 * way or a value of another type gives the default.
 */
public class MapUtils {

    public static Object getObject(Object map, String path) {
        Object value = map;
        // Each dotted segment descends one level; a null map or a non-map midway ends the walk
        // with null, so "a.b" on {a: 5} gives null.
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public static Integer getInt(Object map, String path, Integer defaultValue) {
        Object value = getObject(map, path);
        if (value instanceof Number) {
            // intValue truncates toward zero, so a Gson double 3.9 becomes 3.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // BigDecimal accepts decimal strings, so "12.5" gives 12; text such as "abc"
                // throws and yields the default.
                return new BigDecimal((String) value).intValue();
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static Long getLong(Object map, String path, Long defaultValue) {
        Object value = getObject(map, path);
        // Unlike getInt, a numeric string is not parsed here and gives the default.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return defaultValue;
    }

    public static Double getDouble(Object map, String path, Double defaultValue) {
        Object value = getObject(map, path);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static Boolean getBoolean(Object map, String path, Boolean defaultValue) {
        Object value = getObject(map, path);
        // Only a real JSON boolean counts; the string "true" gives the default.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return defaultValue;
    }

    /**
     * A number is written as its plain value, so 12.0 reads "12" and 1.0E7 "10000000".
     */
    public static String getString(Object map, String path, String defaultValue) {
        Object value = getObject(map, path);
        if (value == null) {
            return defaultValue;
        }
        // Going through toString keeps the value as printed rather than the exact binary double,
        // so 0.1 stays "0.1".
        if (value instanceof Number) {
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        }
        // Non-numeric values, including nested maps or lists, come back as their toString.
        return value.toString();
    }

    /**
     * Missing or null values become "" instead of null, as in the aliases below.
     */
    public static String getStringOrEmpty(Object map, String path) {
        return getString(map, path, "");
    }

    public static String getPlainString(Object map, String path) {
        return getString(map, path, "");
    }

    public static String getText(Object map, String path) {
        return getString(map, path, "");
    }

    public static String getNumberString(Object map, String path, String defaultValue) {
        return getString(map, path, defaultValue);
    }

    public static String getStringValue(Object map, String path, String defaultValue) {
        return getString(map, path, defaultValue);
    }

    public static String getValueAsString(Object map, String path, String defaultValue) {
        return getString(map, path, defaultValue);
    }

    public static String formatDecimal(double value) {
        return AppUtils.formatDecimalDouble(value);
    }

    public static int getSportIcon(String sportId) {
        return AppUtils.getJalveDorSportIcon(sportId);
    }

    public static int getSportIconRes(String sportId) {
        return AppUtils.getJalveDorSportIcon(sportId);
    }
}
