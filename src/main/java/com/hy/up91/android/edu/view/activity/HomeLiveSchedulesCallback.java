/*
 * Handles the live schedule list for the home screen. A null or empty list is ignored; otherwise
 * the activity's isLoadFirst flag, read when the result arrives, chooses between showing the live
 * confirm dialog and resetting the census flags.
 */
package com.hy.up91.android.edu.view.activity;

import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.hy.android.hermes.frame.data.ResultCallback;

import java.util.List;

class HomeLiveSchedulesCallback implements ResultCallback<List<LiveCourseSchedules>> {

    final HomeActivty activity;

    HomeLiveSchedulesCallback(HomeActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<LiveCourseSchedules> results) {
        if (results != null && results.size() > 0) {
            if (this.activity.isLoadFirst) {
                this.activity.initDialogForLiveConfirm(results);
            } else {
                this.activity.resetFlagForCensus(results);
            }
        }
    }

}
