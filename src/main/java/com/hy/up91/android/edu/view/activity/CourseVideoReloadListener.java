/*
 * Click handler that starts a reload of the course video WebView and then immediately finishes the
 * activity.
 */
package com.hy.up91.android.edu.view.activity;

import android.view.View;

class CourseVideoReloadListener implements View.OnClickListener {

    final CourseVideoActivity activity;

    CourseVideoReloadListener(CourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.wvCourseLive.reload();
        this.activity.finish();
    }

}
