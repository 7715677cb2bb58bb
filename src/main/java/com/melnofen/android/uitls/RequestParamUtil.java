package com.melnofen.android.uitls;

import org.json.JSONObject;

/**
 * The time-range filters of TimeRangeUtils under the names the home screens use: the type picks
 * the range (0 from now, 1 and 2 the next 6 and 12 hours, 3 the day of the timestamp).
 */
public class RequestParamUtil extends TimeRangeUtils {

    public static void put(JSONObject params, int type, long timestamp) {
        setTimeRangeByType(params, type, timestamp);
    }

    public static void fillParams(JSONObject params, int type, long timestamp) {
        setTimeRangeByType(params, type, timestamp);
    }

    public static void putTimeRange(JSONObject params, int type, long timestamp) {
        setTimeRangeByType(params, type, timestamp);
    }
}
