/*
 * Handles taps on Umeng notifications. When the app is already running and a user is logged in, it
 * opens HomeActivty with the message extras turned into int values in a Bundle. When the app is
 * running but no user is logged in, nothing is launched. When the app is not running, the
 * library's default launch runs.
 */
package com.hy.up91.android.edu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.view.activity.HomeActivty;
import com.umeng.message.entity.UMessage;

import java.util.Map;

class NotificationClickHandler extends com.umeng.message.UmengNotificationClickHandler {

    final EduPlatformApp app;

    NotificationClickHandler(EduPlatformApp app) {
        this.app = app;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        if (app.isAppRunning(context)) {
            if (AuthProvider.INSTANCE.isUserLogin()) {
                Intent activtyLaunch = new Intent(context, HomeActivty.class);

                // Stays null until the first entry with a non-empty key, so a message with no such
                // entry sends a null bundle under "umeng_message".
                Bundle bundle = null;

                if (msg.extra != null) {
                    for (Map.Entry<String, String> entry : msg.extra.entrySet()) {

                        String key = entry.getKey();
                        String value = entry.getValue();
                        // Entries with an empty key are skipped, as are values that do not parse
                        // as an int.
                        if (!TextUtils.isEmpty(key)) {
                            if (bundle == null) {
                                bundle = new Bundle();
                            }
                            try {
                                bundle.putInt(key, Integer.valueOf(value));
                            } catch (NumberFormatException e) {
                                // Not an integer; the entry is skipped.
                            }
                        }
                    }
                }

                if (bundle != null) {
                    // Marks the bundle as coming from a push. For extras
                    // {"type":"3","title":"abc"}, the bundle ends up with type=3 and
                    // MESSAGE_PUSH_CUSTOM_ACTION=1, and title is dropped.
                    bundle.putInt("MESSAGE_PUSH_CUSTOM_ACTION", 1);
                }

                activtyLaunch.putExtra("umeng_message", bundle);

                // Needed because the context here need not be an Activity, and starting an
                // activity from a non-Activity context requires a new task.
                activtyLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activtyLaunch);
            }
        } else {
            super.launchApp(context, msg);
        }
    }

}
