/*
 * Receives the loaded live course schedules for the personal info screen. A non-empty result goes
 * either to the learning check or to the reminder setup, depending on the flag chosen at
 * construction.
 */
package com.hy.up91.android.edu.view.activity;

import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.hy.android.hermes.frame.data.ResultCallback;

import java.util.List;

class ScheduleLoadCallback implements ResultCallback<List<LiveCourseSchedules>> {

    final PersonalInfoActivity activity;
    final boolean fromSchedule;
    ScheduleLoadCallback(PersonalInfoActivity personalInfoActivity, boolean fromSchedule) {
        this.activity = personalInfoActivity;
        this.fromSchedule = fromSchedule;
    }

    @Override
    public void onResult(List<LiveCourseSchedules> result) {
        // A null or empty result reaches neither handler.
        if (result != null && result.size() > 0){
            if (fromSchedule)
                activity.isLearning(result);
            else
                activity.remindLiveCourse(result);
        }
    }

}
