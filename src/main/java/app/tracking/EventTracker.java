/*
 * Sends Firebase Analytics events, dropping a repeat of the same name within 500 ms. logEvent and
 * logEventWithParams pass that check, write a log line, then go through logEventWithBundle, which
 * adds user fields before sending; logRevenue builds a currency and value bundle and sends it
 * without the check.
 */
package app.tracking;

import android.os.Bundle;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.uitls.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.notification2.Logger;

public class EventTracker {
 /**
  * Shared static state for isDuplicate: the last accepted event name and its time in milliseconds.
  */
 public static String lastEventName = "";
 public static long lastEventTime = 0L;

 /**
  * The time updates only on acceptance, so repeats count from the last accepted call: "a" at 0 ms
  * is sent, "a" at 300 ms dropped, "a" at 600 ms sent; "b" right after "a" is sent.
  */
 public static Boolean isDuplicate(String eventName) {
  long now = System.currentTimeMillis();
  boolean sameEvent = lastEventName.equals(eventName);
  boolean fast = now - lastEventTime < 500L;
  if (!sameEvent || !fast) {
   lastEventName = eventName;
   lastEventTime = now;
   return false;
  }
  return true;
 }

 /**
  * Comparison ignores case, so "GH" gives "GHS"; unknown or null codes fall back to "KES".
  */
 public static String getCurrencyCode() {
  String country = UserSession.getCountryCode();
  if ("ke".equalsIgnoreCase(country)) return "KES";
  if ("gh".equalsIgnoreCase(country)) return "GHS";
  if ("tz".equalsIgnoreCase(country)) return "TZS";
  if ("ng".equalsIgnoreCase(country)) return "NGN";
  if ("ug".equalsIgnoreCase(country)) return "UGX";
  return "KES";
 }

 //埋点
 public static void logEvent(String eventName) {
  if (isDuplicate(eventName)) {
   return;
  }

  Logger.log("FirebaseEvent", "[LogEvent] " + eventName);
  logEventWithBundle(eventName, new Bundle());
 }



 /**
  * When UserSession has user info, its id, channel and country become user properties, and channel
  * and country are also written into the caller's bundle; no duplicate check here.
  */
 public static void logEventWithBundle(String eventName, Bundle bundle) {
  FirebaseAnalytics fa = FirebaseAnalytics.getInstance(MyApp.instance);
  UserInfo user = UserSession.getUserInfo();
  if (user != null) {
   fa.setUserProperty("user_id", String.valueOf(user.userId));
   fa.setUserProperty("user_cannel", user.channel);
   fa.setUserProperty("user_country", user.country);
   bundle.putString("user_cannel", user.channel);
   bundle.putString("user_country", user.country);
  }
  fa.logEvent(eventName, bundle);
 }

 public static void logEventWithParams(String eventName, BundleCallback callback) {
  if (isDuplicate(eventName)) {
   return;
  }
  Bundle params = new Bundle();
  if (callback != null) {
   callback.populate(params);
   StringBuilder sb = new StringBuilder();
   // Values are read with getString, so non-String entries print as null; user fields added later
   // are not in this line.
   for (String key : params.keySet()) {
    sb.append(key);
    sb.append(":");
    sb.append(params.getString(key));
    sb.append(", ");
   }
   Logger.log("FirebaseEvent","[LogEvent] " + eventName + ", [Param] " + sb);
  } else {
   Logger.log("FirebaseEvent","[LogEvent] " + eventName);
  }
  logEventWithBundle(eventName, params);
 }

 public static void logRevenue(String eventName, double value) {
  Bundle params = new Bundle();
  params.putString("currency", getCurrencyCode());
  params.putDouble("value", value);
  FirebaseAnalytics fa = FirebaseAnalytics.getInstance(MyApp.instance);
  UserInfo user = UserSession.getUserInfo();
  if (user != null) {
   fa.setUserProperty("user_id", String.valueOf(user.userId));
   fa.setUserProperty("user_cannel", user.channel);
   fa.setUserProperty("user_country", user.country);
   params.putString("user_cannel", user.channel);
   params.putString("user_country", user.country);
  }
  fa.logEvent(eventName, params);
 }

}
