/*
 * Component type that adds nothing to CourseInjector; DaggerCourseComponent implements it.
 */
package com.nd.hy.android.platform.course.view.inject;

public interface CourseComponent extends CourseInjector {

}
