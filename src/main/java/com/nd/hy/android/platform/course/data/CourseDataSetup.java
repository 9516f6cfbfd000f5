/*
 * Sets up the course data layer. initialize wraps the given endpoints in a SettingsProtocol,
 * builds the Dagger component around a CourseDataModule holding that config, and stores the
 * component through CourseDataInjector.InjectorHolder.setInstance.
 */
package com.nd.hy.android.platform.course.data;

import com.nd.hy.android.platform.course.data.component.CourseDataInjector;
import com.nd.hy.android.platform.course.data.component.DaggerCourseDataComponent;
import com.nd.hy.android.platform.course.data.module.CourseDataModule;
import com.nd.hy.android.platform.course.data.protocol.ApiConfig;
import com.nd.hy.android.platform.course.data.protocol.ApiEndpoints;

/**
 * 课程数据部件安装
 *
 */
public class CourseDataSetup
{

    /**
     * 初始化
     * @param settings 部件配置
     */
    @Deprecated
    public static void initialize(ApiEndpoints settings) {
        ApiConfig config = createProtocol(settings);
        CourseDataInjector.InjectorHolder.setInstance(DaggerCourseDataComponent.builder()
                .setModule(new CourseDataModule(config))
                .build());

    }

    private static ApiConfig createProtocol(ApiEndpoints settings) {
        return new SettingsProtocol(settings);
    }

}
