/*
 * Binds the study page's expander to a CourseStudyActivity. It keeps the activity under its
 * concrete type and answers the current tab, the study state and finish by calling the page
 * itself.
 */
package com.nd.hy.android.platform.course.view;

import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.expand.CourseExpander;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

/**
 * The expander of the course study page (CourseStudyActivity), the one kept in PluginCache under
 * this class's name.
 */
public class CourseStudyExpander extends CourseExpander {

    /**
     * Same object as the base class's activity field, kept with its concrete type so the page's
     * own methods can be called.
     */
    final CourseStudyActivity studyActivity;

    public CourseStudyExpander(CourseStudyActivity activity, CourseStudyConfiguration configuration,
                               PlatformCourseInfo courseInfo) {
        super(activity, configuration, courseInfo);
        this.studyActivity = activity;
    }

    @Override
    public StudyTabItem getStudyTabItem() {
        return studyActivity.getCurrentTabItem();
    }

    @Override
    public boolean isStudyState() {
        return studyActivity.isStudyState();
    }

    @Override
    public void finish() {
        studyActivity.finish();
    }
}
