/*
 * Writes a time window into a JSON request object as millisecond timestamps, removing the
 * "popular" key first each time. setTimeRangeByType maps a type code to one of the three setters.
 */
package com.melnofen.android.uitls;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类 - 时间范围生成
 */
public class TimeRangeUtils {

    public static void setBeginNow(JSONObject params) {
        try {
            params.remove("popular");
            // Dropping endTime leaves an open range that starts now, whereas the other setters
            // overwrite it.
            params.remove("endTime");
            params.put("beginTime", "" + System.currentTimeMillis());
        } catch (JSONException e) {
            AppUtils.logException(e, 352);
        }

    }

    public static void setTimeRange(JSONObject params, long startTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        // The end falls on the same calendar day at 23:59:59 in the device time zone and keeps
        // startTime's milliseconds, so a start at 14:30:12.345 ends at 23:59:59.345.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long endTime = calendar.getTimeInMillis();//确定结束时间
        try {
            params.remove("popular");
            params.put("beginTime", "" + startTime);
            params.put("endTime", "" + endTime);
        } catch (JSONException e) {
            AppUtils.logException(e, 351);
        }

    }

    public static void setTimeRangeFromHours(JSONObject params, int hours) {
        try {
            params.remove("popular");
            params.put("beginTime", "" + System.currentTimeMillis());
            params.put("endTime", AppUtils.getTimestampAfterHours(hours));
        } catch (JSONException e) {
            AppUtils.logException(e, 351);
        }

    }

    public static void setTimeRangeByType(JSONObject params, int type, long timestamp) {
        // Type 0 starts now, types 1 and 2 cover the next 6 and 12 hours, and type 3 runs to the
        // end of timestamp's day. Any other type leaves params untouched, and timestamp is read
        // only for type 3.
        switch (type) {
            case 0:
                setBeginNow(params);
                break;
            case 1:
                setTimeRangeFromHours(params, 6);
                break;
            case 2:
                setTimeRangeFromHours(params, 12);
                break;

            case 3:
                setTimeRange(params, timestamp);
                break;
        }

    }


}
