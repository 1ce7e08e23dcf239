package notification;

import aid.NotificationAid;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.dalreria.mining.R;

public final class NotificationKit implements NotificationAid {
    public static final String FOREGROUND_CHANNEL_ID = "ore_mining";

    /**
     * Android 8+ shows no notification without its channel; creating it again changes nothing.
     */
    public void createForegroundNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(FOREGROUND_CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * An ongoing notification on the foreground channel.
     */
    public Notification buildGenericForegroundNotification(Context context, String title, String text) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, FOREGROUND_CHANNEL_ID)
                : new Notification.Builder(context);
        return builder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .build();
    }
}
