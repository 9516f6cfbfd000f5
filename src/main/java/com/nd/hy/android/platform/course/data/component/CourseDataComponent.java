package com.nd.hy.android.platform.course.data.component;

/**
 * 学习资源域DI注入器.
 */
public interface CourseDataComponent extends CourseDataInjector {

}
