package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push SDK's message handler (not served): custom messages go to
 * dealWithCustomMessage, notification messages are shown as getNotification builds them.
 */
public class UmengMessageHandler {

    /**
     * A message that arrived: a custom one (display_type "custom") goes to dealWithCustomMessage;
     * a notification is built by getNotification and shown (none when it gives null), opening the
     * SDK's NotificationProxyBroadcastReceiver when tapped.
     */
    public void handleMessage(Context context, UMessage msg) {
        if ("custom".equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
            return;
        }
        Notification notification = getNotification(context, msg);
        if (notification == null) {
            return;
        }
        int id = msg.msg_id != null ? msg.msg_id.hashCode() : (int) System.currentTimeMillis();
        if (notification.contentIntent == null) {
            Intent click = new Intent(context, NotificationProxyBroadcastReceiver.class);
            click.putExtra(NotificationProxyBroadcastReceiver.EXTRA_MESSAGE, msg.getRaw().toString());
            notification.contentIntent = PendingIntent.getBroadcast(context, id, click,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /**
     * The SDK's plain notification: the message's title and text under the app's icon.
     */
    public Notification getNotification(Context context, UMessage msg) {
        return new Notification.Builder(context)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true)
                .build();
    }
}
