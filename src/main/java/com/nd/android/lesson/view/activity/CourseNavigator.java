package com.nd.android.lesson.view.activity;

import android.app.Activity;

import com.nd.android.lesson.model.CourseInfo;

/**
 * Opens a course's study page, the same way as {@link CourseStudyLauncher#start}.
 */
public class CourseNavigator {

    public static void openCourse(Activity activity, long courseId, String title, String logoUrl,
                                  CourseInfo courseInfo) {
        CourseStudyLauncher.start(activity, courseId, title, logoUrl, courseInfo);
    }
}
