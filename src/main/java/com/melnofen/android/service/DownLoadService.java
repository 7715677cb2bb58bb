/*
 * Downloads a new app version in the background and mirrors its progress in one notification with
 * id 0. onStartCommand reads a CheckUpdate extra, creates the "update" channel on Android O and
 * later, posts the notification, and hands the URL, directory and file name to ApkDownloader. The
 * callbacks then rewrite that same notification. On success it becomes a tap-to-install notice,
 * installation starts and a finished event is posted. On failure the notification is removed and a
 * failure event is posted; in both cases the service stops for that start request.
 */
package com.melnofen.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.melnofen.android.api.bean.CheckUpdate;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.recevier.NotificationClickReceiver;
import com.melnofen.android.uitls.FileUtils;
import com.melnofen.android.uitls.InstallUtils;
import com.melnofen.androidgsavvggplay.R;

import download.ApkDownloader;

import java.io.File;

/**
 * 下载服务
 */
public class DownLoadService extends Service {
    /**
     * Created in showDownloadNotification and reused by every callback, so the progress and
     * completion states are built on the same builder and keep its earlier settings.
     */
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    /**
     * Set on each start and read later by onSuccess, so a newer start request replaces the path
     * that an earlier download's success will use.
     */
    public String appPath;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Only has effect on Android O and later. A channel's sound and vibration cannot be changed by
     * the app once the channel exists, so edits here do not reach devices that already created
     * "update".
     */
    public final void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //设置通知出现时不震动
            long[] pattern = {0};
            channel.setVibrationPattern(pattern);
            channel.enableVibration(true);
            // A null sound makes the channel silent; together with the single zero-length
            // vibration pattern, notifications on it neither ring nor buzz.
            channel.setSound(null,null);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public final void showDownloadNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // The channel id must match the "update" channel created in onStartCommand; on O and
        // later, a notification posted to a channel that does not exist is not shown. It starts at
        // 0 of 100 and is ongoing, so the user cannot swipe it away while the download runs.
        notificationBuilder = new NotificationCompat.Builder(this, "update")
                .setContentTitle(getResources().getString(R.string.string_new_version_downloading))
                .setProgress(100, 0, false)
                .setSmallIcon(R.mipmap.ic_launcher, 10000)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setOngoing(true)
                .setAutoCancel(false);
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The caller must put the CheckUpdate under the "check_update" key; its version names
            // the file and its URL is the download source.
            CheckUpdate checkUpdate = (CheckUpdate) intent.getSerializableExtra("check_update");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel("update", "download", NotificationManager.IMPORTANCE_DEFAULT);
            }

            showDownloadNotification();

            appPath = FileUtils.getStoragePath("apkDownload") + String.format("/Melnofen%s.apk", checkUpdate.getNewVersion());

            String dir = FileUtils.getStoragePath("apkDownload");
            // Ensures the directory ends in a slash, and the step below drops the leading slash
            // from the name, so ApkDownloader receives, for example, ".../apkDownload/" and
            // "Melnofen2.1.apk" as separate parts.
            if ('/' != dir.charAt(dir.length() - 1)) {
                dir += "/";
            }
            String fileName = String.format("/Melnofen%s.apk", checkUpdate.getNewVersion());
            if ('/' == fileName.charAt(0)) {
                fileName = fileName.substring(1);
            }
            ApkDownloader.getInstance().download(
                    checkUpdate.getNewVersionDownloadUrl(), dir, fileName,
                    new ApkDownloader.Callback() {
                        @Override
                        public void onProgress(int percent) {
                            notificationBuilder.setContentTitle(getResources().getString(R.string.string_new_version_downloading))
                                    .setSmallIcon(R.mipmap.ic_launcher, 10000)
                                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                                    .setProgress(100, percent, false);
                            Notification notification = notificationBuilder.build();
                            // Assigning flags replaces any flags the builder produced, leaving
                            // only ongoing.
                            notification.flags = Notification.FLAG_ONGOING_EVENT;
                            notificationManager.notify(0, notification);

                        }

                        @Override
                        public void onFailure(Exception e) {
                            notificationManager.cancel(0);
                            Message message = new Message();
                            message.what = EventBusAction.ACTION_UPDATE_DOWNLOAD_FAILURE;
                            EventBusUtils.sendEvent(message);
                            // stopSelf with this startId stops the service only if no newer start
                            // request has arrived since.
                            DownLoadService.this.stopSelf(startId);
                        }

                        @Override
                        public void onSuccess(File file) {

                            Intent appIntent = new Intent(DownLoadService.this, NotificationClickReceiver.class);
                            // NotificationClickReceiver receives the notification id to clear and
                            // the APK path to install when the user taps the finished notice.
                            appIntent.putExtra("notificationId", 0);
                            appIntent.putExtra("app_path", appPath);
                            PendingIntent pendingAppIntent = PendingIntent.getBroadcast(DownLoadService.this, 0, appIntent, PendingIntent.FLAG_IMMUTABLE);

                            notificationBuilder.setContentTitle(getResources().getString(R.string.string_new_version_download_completed))
                                    .setSmallIcon(R.mipmap.ic_launcher, 10000)
                                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                                    .setProgress(100, 100, false);
                            Notification notification = notificationBuilder.build();
                            // Replaces the ongoing flag with auto-cancel, so the finished notice
                            // can be dismissed and disappears once tapped.
                            notification.flags = Notification.FLAG_AUTO_CANCEL;
                            notification.contentIntent = pendingAppIntent;
                            notificationManager.notify(0, notification);

                            // Installation starts at once; the notification's tap action offers it
                            // again if the user leaves the installer.
                            InstallUtils.installApk(appPath);

                            Message message = new Message();
                            message.what = EventBusAction.ACTION_UPDATE_DOWNLOAD_FINSHED;
                            EventBusUtils.sendEvent(message);
                            DownLoadService.this.stopSelf(startId);
                        }
                    });
        }
        // Uses the base restart mode. When a sticky service is restarted it receives a null
        // intent, which the check above skips.
        return super.onStartCommand(intent, flags, startId);
    }

}
