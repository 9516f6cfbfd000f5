/*
 * Customizes Umeng push handling. Custom messages post a MessageHandlerTask to the app's main
 * looper. For builder id 0, a "version" extra is compared with the installed version code, and the
 * notification is either suppressed by returning null or built here with NotificationCompat. Any
 * other builder id uses the library default.
 */
package com.hy.up91.android.edu;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.up91.app.R;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * description: 自定义消息处理类
 */
class CustomMessageHandler extends UmengMessageHandler {

    final EduPlatformApp app;

    CustomMessageHandler(EduPlatformApp app) {
        this.app = app;
    }

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        // The Handler is bound to the app's main looper, so the task runs on the main thread
        // whatever thread delivers the message.
        new Handler(app.getMainLooper()).post(new MessageHandlerTask(this));
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        Notification notification;
        switch (msg.builder_id) {
            case 0: {
                boolean needInvoke = true;
                // Entries are scanned only when extra is non-null and non-empty. Without a
                // "version" entry, needInvoke stays true and the notification is shown.
                if (msg.extra != null && msg.extra.entrySet() != null && msg.extra.entrySet().size() > 0) {
                    for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (key.equals("version")) {
                            PackageManager manager = context.getPackageManager();
                            try {
                                PackageInfo info = manager.getPackageInfo(app.getPackageName(), 0);
                                int versionCode = info.versionCode;
                                // The value must parse as an int. Example: installed versionCode
                                // 120 with version "118" gives 120 >= 118, so nothing is shown;
                                // with "125" the notification is built.
                                if (versionCode >= Integer.valueOf(value)) {
                                    needInvoke = false;
                                }
                                // Leaves the loop after the first "version" entry whose package
                                // lookup succeeds. If the lookup fails, the loop moves on to later
                                // entries.
                                break;
                            } catch (PackageManager.NameNotFoundException e) {

                            }
                        }

                    }
                }

                // 已安装版本不低于消息指定的版本时不显示通知
                if (!needInvoke) {
                    notification = null;
                    break;
                }

                // The timestamp comes from AssistConfig's server time, not the device clock.
                long when = AssistConfig.getInstance().getServerTime();
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                // Lollipop and later get the logo drawable as the small icon; older releases get
                // the launcher mipmap.
                boolean b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
                mBuilder.setContentTitle(msg.title)
                        .setContentText(msg.text)
                        .setWhen(when)
                        .setPriority(0)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                        .setSmallIcon(b ? R.drawable.logo_91up : R.mipmap.ic_launcher);

                notification = mBuilder.build();

                break;
            }
            default:
                notification = super.getNotification(context, msg);
        }
        return notification;
    }

}
