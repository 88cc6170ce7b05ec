/*
 * Posts and cancels a single high-priority private-message notification through one shared
 * NotificationHelper, always under the fixed id 100. showNotification first calls createChannel,
 * which on Android O and later registers the channel, and then builds the notification with the
 * given PendingIntent as its tap action.
 */
package app.media;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.base.App;

import com.branelin.huaxu.R;

public class NotificationHelper {

    private static NotificationHelper instance;
    private final NotificationManager notificationManager;
    /**
     * Set from the context of the first getInstance call; later calls ignore their context
     * argument.
     */
    private static Context appContext;

    private NotificationHelper(Context context) {
        appContext = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public void cancelNotification() {
        notificationManager.cancel(100);
    }

    /**
     * Returns null below Android O, where NotificationCompat needs no channel; from O on, the
     * channel is registered again under the same id on every showNotification call.
     */
    public String createChannel() {
        String chatChannelId = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            chatChannelId = "chat_channel_id";
            String chatChannelName = "chat_channel_name";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(chatChannelId, chatChannelName, importance);
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }
        return chatChannelId;
    }

    public void showNotification(PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = new NotificationCompat
            .Builder(appContext, createChannel())
            .setContentTitle(App.getInstance().getString(R.string.notification))
            .setContentText("收到一条私信")
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_HIGH) //设置该通知优先级,高优先级才会悬浮显示
            .setAutoCancel(true); //点击后自动取消通知
        // Reusing id 100 replaces an earlier notification instead of adding another, and lets
        // cancelNotification remove it.
        notificationManager.notify(100, builder.build());
    }


}
