/*
 * Opens the platform course study screen for one course. It wraps the id, title and cover in a
 * PlatformCourseInfo, builds the tabs, creates the study and user-record policies, configures the
 * screen's style, and launches it. The passed CourseInfo travels inside the platform object's
 * extra data under CourseInfo.TAG, so the screen's fragments can retrieve it.
 */
package com.nd.android.lesson.view.activity;

import android.app.Activity;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.view.adapter.Up91CourseStudyPolicy;
import com.nd.android.lesson.view.adapter.Up91UserRecordPolicy;
import com.nd.android.lesson.view.fragment.CourseCommentFragment;
import com.nd.android.lesson.view.fragment.CourseDetailFragment;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 启动 {@link CourseStudyActivity} 工具类
 *
 * @see CourseStudyActivity
 */
public class CourseStudyLauncher {

    /**
     * 启动方法
     *
     * @param activity 在哪个Activity启动
     * @param courseId 课程ID
     * @param title 课程标题
     * @param logoUrl 课程封面
     * @param courseInfo {@link CourseInfo}
     */
    public static void start(Activity activity, long courseId,
        String title, String logoUrl, CourseInfo courseInfo) {
        // 1. 创建平台课程实体类
        PlatformCourseInfo course = new PlatformCourseInfo();
        // The id is stored as a decimal string. The comment tab and the study policy parse it back
        // with Integer.valueOf, which throws NumberFormatException for ids outside int range.
        course.setCourseId(String.valueOf(courseId));
        course.setTitle(title);
        course.setImageUrl(logoUrl);
        // 在平台实体类中额外存放CourseInfo
        course.getExData().put(CourseInfo.TAG, courseInfo);

        // 2. 配置学习模块的选择卡
        ArrayList<StudyTabItem> tabs = new ArrayList<>();
        // Tab order matters, because setDefaultTabIndex(1) below opens the second entry. That is
        // the catalog tab, which is given an empty list here.
        tabs.add(CourseDetailFragment.newInstance(
            R.string.study_tab_item_detail, (int) courseId));
        tabs.add(StudyContentFragment.createTabItem(
            R.string.study_tab_item_catalog, course, Collections.emptyList(),
            true));
        tabs.add(CourseCommentFragment.newInstance(R.string.study_tab_item_comment,
            Integer.valueOf(course.getCourseId())));

        // 3. 创建兼容Up91代码的学习策略
        Up91CourseStudyPolicy policy =
            new Up91CourseStudyPolicy(Integer.valueOf(course.getCourseId()));
        // The user-record policy takes the long id directly, while the study policy gets the int
        // parsed from the string id.
        Up91UserRecordPolicy userRecordpolicy = new Up91UserRecordPolicy(
            courseId);

        // 4. 配置课程学习页样式
        CourseStudyConfiguration configuration = new CourseStudyConfiguration
            .Builder()
            // 设置课程学习页头部折叠高度
            .setCollapsingToolbarHeight(DensityUtils.dpToPx(activity, 185.0F))
            // 设置全屏按钮类型
            .setFullScreenType(7)
            // 最多保留页面的个数
            .setOffscreenPageLimit(3)
            // 默认显示的TabItem索引
            .setDefaultTabIndex(1)
            // 设置学习模块主题样式
            .setStudyActivityStyle(ThemeManager.getCurrentTheme())
            .build();

        // 5. 启动
        CourseStudyActivity.launch(activity, course, configuration, policy,
            userRecordpolicy, tabs);
    }
}
