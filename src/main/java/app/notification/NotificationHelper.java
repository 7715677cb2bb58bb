package app.notification;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.androidgsavvggplay.R;

public class NotificationHelper {
    /**
     * Switching on R.id values needs this suppression, because those ids need not be compile-time
     * constants.
     */
    @SuppressLint("NonConstantResourceId")
    public static PendingIntent createPendingIntent(Context context, int notificationType) {
        // Mở màn hình chính của ứng dụng
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because the caller's context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Gán data dựa trên loại thông báo
        switch (notificationType) {
            // Every PendingIntent uses request code 1, so the data URI set here is what keeps each
            // item's intent distinct.
            case R.id.notify_today:
                // Chuyển hướng đến màn hình "Trận đấu sắp diễn ra"
                intent.setData(Uri.parse("melnofen://home_football_upcoming"));
                break;
            case R.id.notify_live:
                // Chuyển hướng đến màn hình "Trận đấu trực tiếp"
                intent.setData(Uri.parse("melnofen://live"));
                break;
            case R.id.notify_result:
                // Chuyển hướng đến màn hình "Kết quả"
                intent.setData(Uri.parse("melnofen://home_results"));
                break;
            case R.id.notify_home:
                // Chuyển hướng đến màn hình "Phiếu cược"
                intent.setData(Uri.parse("melnofen://jalvedor"));
                break;
            default:
                // Không gán data, chỉ mở MainActivity
                break;
        }

        // Tạo PendingIntent với intent đã setup
        return PendingIntent.getActivity(
                context,
                1,
                intent,
                PendingIntent.FLAG_IMMUTABLE // Đảm bảo intent không bị thay đổi
        );
    }

    public static void showOngoingNotification(Context context) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Layout thông báo
        RemoteViews notificationLayoutView = new RemoteViews(context.getPackageName(), R.layout.notification_item_ongoing);

        // The icon id has no case in the switch, so tapping it opens MainActivity with no data.
        notificationLayoutView.setOnClickPendingIntent(net.aihelp.R.id.icon, createPendingIntent(context, net.aihelp.R.id.icon));

        // Gắn sự kiện cho các item
        notificationLayoutView.setOnClickPendingIntent(R.id.notify_today, createPendingIntent(context, R.id.notify_today));
        notificationLayoutView.setOnClickPendingIntent(R.id.notify_live, createPendingIntent(context, R.id.notify_live));
        notificationLayoutView.setOnClickPendingIntent(R.id.notify_result, createPendingIntent(context, R.id.notify_result));
        notificationLayoutView.setOnClickPendingIntent(R.id.notify_home, createPendingIntent(context, R.id.notify_home));

        // Cấu hình NotificationCompat
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "MelnofenOngoingChannel")
                .setContent(notificationLayoutView)
                .setSmallIcon(R.mipmap.notify_icon, 10000)
                .setAutoCancel(false) // Không tự động đóng khi nhấn
                .setOngoing(true) // Đặt là persistent
                .setContentIntent(createPendingIntent(context, R.id.notify_home)); // Bấm vào notification gốc sẽ mở phiếu cược

        // Hiển thị thông báo
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O, and this id must match the one given to the builder,
        // or the notification is not shown there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "MelnofenOngoingChannel",
                    "Acme Default Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationManager.createNotificationChannel(channel);
        }
        // Reusing id 1 replaces an earlier notification from this method instead of adding a
        // second one.
        notificationManager.notify(1, builder.build());
    }

}
