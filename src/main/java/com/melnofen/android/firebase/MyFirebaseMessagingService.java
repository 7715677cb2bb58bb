/*
 * Turns Firebase data messages into tray notifications that open MainActivity, and stores and
 * reports refreshed registration tokens. onMessageReceived copies the title, content, target and
 * param keys into a Notify and hands it to showNotification, which builds a custom-layout
 * notification whose tap intent carries that Notify. onNewToken saves the token in SpUtils,
 * records the first token time once, and passes the token on to FcmTokenManager through saveToken.
 */
package com.melnofen.android.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.sport.SportConfig;
import app.tracking.FcmTokenManager;

import com.melnofen.android.api.bean.Notify;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.androidgsavvggplay.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    //推送到通知栏
    public final void showNotification(Notify notify) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notify",notify);
        // The intent extra carries the whole Notify, so MainActivity receives the target and param
        // of the tapped push. FLAG_IMMUTABLE is required for apps targeting Android 12 and later.
        // Request code 0 and FLAG_UPDATE_CURRENT: NotificationHelper's plain MainActivity intent holds code 1, and
        // each push must carry its own Notify.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        //创建自定义布局
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_item);
        // The custom layout's only text is the push content; the title goes to the standard title
        // field below.
        views.setTextViewText(net.aihelp.R.id.title,notify.content);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "MelnofenMatchChannel")
                .setContent(views)
                .setSmallIcon(R.mipmap.notify_icon, 10000).setContentTitle(notify.title).setTicker(notify.target)
                .setContentText(notify.content).setAutoCancel(true).setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 onward; creating an existing channel ID again on
        // every push does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("MelnofenMatchChannel", "Acme Default Channel", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed notification ID 0 means each new push replaces the previous one in the tray
        // rather than stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() <= 0) {
            // Messages without a data payload are ignored here, so notification-only messages
            // never reach showNotification.
            return;
        }
        // When FcmTokenManager reports pushes disabled, the message is dropped without any
        // notification.
        if (FcmTokenManager.getInstance().isFcmEnabled()){
            if (SportConfig.enabled){
                Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            }
            // A key missing from the payload leaves that Notify field null.
            Notify notify = new Notify();
            notify.title = remoteMessage.getData().get("title");
            notify.content = remoteMessage.getData().get("content");
            notify.target = remoteMessage.getData().get("target");
            notify.param = remoteMessage.getData().get("param");
            showNotification(notify);
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("MyFirebaseMsgService", "Refreshed token");
        // The newest token always overwrites the stored one.
        SpUtils.putString("fireBaseToken",token);
        long cacheFileBaseTokenTime = SpUtils.getLong("fileBaseTokenTime", 0);
        // The default 0 means no time was ever saved, so only the first token sets the timestamp
        // and later refreshes keep it.
        if (cacheFileBaseTokenTime <= 0){
            SpUtils.putLong("fileBaseTokenTime", System.currentTimeMillis());
        }
        saveToken(token);
    }

    public final void saveToken(String token) {
        FcmTokenManager.getInstance().reportToken(token);
    }


}
