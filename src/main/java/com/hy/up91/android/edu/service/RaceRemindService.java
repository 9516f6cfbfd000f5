/*
 * Posts a reminder notification for one race and records that the reminder was shown.
 * onHandleIntent runs on the IntentService worker thread and takes the Race from the "race" extra.
 * showRaceNotification builds and posts the notification. markRaceRemind then flags the race as
 * reminded, both on the object and in the current user's stored Race row.
 */
package com.hy.up91.android.edu.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.activeandroid.query.Update;
import com.hy.up91.android.edu.view.user.SplashActivity;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.app.R;
import com.up91.android.exercise.service.model.race.Race;

public class RaceRemindService extends IntentService {
    public RaceRemindService() {
        super("RaceRemindService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Race race = (Race) intent.getExtras().getSerializable("race");
        showRaceNotification(race);
    }

    private void showRaceNotification(Race race) {
        // The time shown on the notification comes from the server clock held by AssistConfig, not
        // from the device clock.
        long currentTime = AssistConfig.getInstance().getServerTime();
        // Picks the small icon: API 21 and above use the logo_91up drawable, older versions use
        // the launcher mipmap.
        boolean isRunLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle(getString(R.string.notification_title))
                .setContentText(String.format(getString(R.string.notification_content), race.getTitle()))
                .setContentIntent(buildRaceIntent(16))
                .setTicker(getString(R.string.notification_title))
                .setWhen(currentTime)
                .setPriority(0)
                .setAutoCancel(true)
                .setDefaults(6)
                .setSmallIcon(isRunLollipop ? R.drawable.logo_91up : R.mipmap.ic_launcher);

        // The race id is the notification id, so a second reminder for the same race replaces the
        // first instead of adding another.
        notificationManager.notify(race.getRaceId(), notificationBuilder.build());
        markRaceRemind(race);
    }

    private void markRaceRemind(Race race) {
        race.setRemind(true);
        // Only the logged-in user's row with this raceId is updated; both ids are turned into
        // strings for the query arguments.
        new Update(Race.class).set("isRemind = ?", true)
                .where("uid = ? and raceId = ?", "" + AssistModule.INSTANCE.getUserState().getUserId(), "" + race.getRaceId())
                .execute();
    }

    /**
     * Every race uses request code 0 and the same plain intent, so each race notification opens
     * SplashActivity with no race-specific extras.
     */
    private PendingIntent buildRaceIntent(int flag) {
        return PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), flag);
    }
}
