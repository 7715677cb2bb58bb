/*
 * Fetches the FCM registration token asynchronously, saves it in PrefStore and reports it through
 * Api.reportFCMToken, and keeps an enable flag in PrefStore. One shared instance comes from
 * getInstance, and its handler is passed to the report call.
 */
package app.tracking;

import android.os.Handler;
import android.os.Message;

import com.melnofen.android.api.Api;
import com.melnofen.android.uitls.PrefStore;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import app.notification2.Logger;

public class FcmTokenManager {

 /**
  * The no-argument Handler binds to the Looper of the creating thread, so InstanceHolder must
  * first load on a thread with a Looper.
  */
 public Handler handler = new Handler() {
  @Override
  public void handleMessage(Message msg) {
   super.handleMessage(msg);
  }
 };

  /**
   * On failure nothing is saved or reported; on success the token is masked in the log line.
   */
  private void onTokenComplete(Task<String> task) {
   if (!task.isSuccessful()) {
    Logger.logDefault("Fetching FCM registration token failed:" + task.getException());
    return;
   }
   // Get new FCM registration token
   String fcmToken = task.getResult();
   Logger.log("Firebase","token\uff1a" + (fcmToken == null ? "null" : "***"));
   PrefStore.putString("fireBaseToken", fcmToken);
   // Records only when a token was first saved: once the stored time is positive it is never
   // overwritten.
   if (PrefStore.getLong2("fileBaseTokenTime", 0) <= 0) {
    PrefStore.putLong("fileBaseTokenTime", System.currentTimeMillis());
   }
   reportToken(fcmToken);
  }

 public void fetchAndReportToken() {
   Logger.log("Firebase", "entryed getTokenAndReport");
   FirebaseMessaging.getInstance().getToken()
           .addOnCompleteListener(this::onTokenComplete);
 }

 /**
  * Returns whether FCM is enabled; defaults to true.
  */
 public boolean isFcmEnabled() {
  return PrefStore.getBoolean2("sp_firebase_fcm_enable", true);
 }

 /**
  * Only stores the flag; fetchAndReportToken does not read it.
  */
 public void setFcmEnabled(boolean enabled) {
  PrefStore.putBoolean("sp_firebase_fcm_enable", enabled);
 }

  public void reportToken(String fcmToken) {
   Api.reportFCMToken(fcmToken, this.handler, "ApiHandleReportToken");
  }

  // Holds the shared instance
  public static class InstanceHolder {

   public static final FcmTokenManager INSTANCE = new FcmTokenManager();

   public static FcmTokenManager getInstance() {
    return INSTANCE;
   }

  }


/**
 * InstanceHolder is initialized on the first call, so the instance is created lazily and once, by
 * JVM class initialization.
 */
public static final FcmTokenManager getInstance() {
  return InstanceHolder.getInstance();
}

}
