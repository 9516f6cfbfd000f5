/*
 * Declares the single injection entry point for BaseApiService objects, plus a static holder in
 * which one injector is registered and later looked up; getInstance returns null until setInstance
 * runs.
 */
package com.nd.hy.android.platform.course.data.component;

import com.nd.hy.android.platform.course.data.service.impl.BaseApiService;

/**
 * 学习资源域数据层DI注入器.
 */
public interface CourseDataInjector {

    /**
     * 注入需要注入的对象.
     *
     * @param target 注入对象.
     */
    void inject(BaseApiService target);

    /**
     * 学习资源域DI注入器持有者.
     */
    class InjectorHolder {

        private static CourseDataInjector instance;

        public static void setInstance(CourseDataInjector instance) {
            InjectorHolder.instance = instance;
        }

        public static CourseDataInjector getInstance() {
            return instance;
        }
    }
}
