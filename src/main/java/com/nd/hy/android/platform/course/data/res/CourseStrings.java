/*
 * Holds the course module's network and conversion error string resource ids as constants of one
 * class.
 */
package com.nd.hy.android.platform.course.data.res;

import com.nd.hy.android.platform.course.R;

/**
 * Strings of the course data layer.
 */
public final class CourseStrings {

    public static final int plt_course_study_error_network = R.string.plt_course_study_error_network;
    public static final int plt_course_study_error_conversion = R.string.plt_course_study_error_conversion;
}
