/*
 * Handles the live schedule list for the settings screen. A null or empty list is ignored;
 * otherwise, the list either sets course alarms or resets census flags on the activity.
 */
package com.hy.up91.android.edu.view.activity;

import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.hy.android.hermes.frame.data.ResultCallback;

import java.util.List;

class SettingLiveSchedulesCallback implements ResultCallback<List<LiveCourseSchedules>> {

    final SettingActivity activity;
    final boolean loadFirst;

    SettingLiveSchedulesCallback(SettingActivity activity, boolean loadFirst) {
        this.activity = activity;
        this.loadFirst = loadFirst;
    }

    @Override
    public void onResult(List<LiveCourseSchedules> results) {
        if (results != null ) {
            if(results.size() > 0) {
                // loadFirst is fixed when the callback is built, so a result arriving later still
                // takes the branch chosen at request time.
                if(loadFirst) {
                    this.activity.setCourseLiveAlarm(results);
                } else {
                    this.activity.resetFlagForCensus(results);
                }
            }
        }
    }
}
