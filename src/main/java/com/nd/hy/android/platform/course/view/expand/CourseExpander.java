/*
 * Links a study page to the plugins loaded for it. The constructor builds a Plugin from the
 * configuration's plugin path, create starts it in a container, and destroy stops it. Each page
 * event (back press, resource actions, the recorded resource, full screen, tab, and course and
 * catalog updates or errors) goes to every loaded AbsCsPlugin, gathered anew from the plugin
 * manager on each call. The course info and the full screen flag are kept here and updated by
 * those events. The page-side answers (tab, study state, finish) are left to the subclass.
 */
package com.nd.hy.android.platform.course.view.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.CourseStudyExpander;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.Plugin;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程学习页的扩展: a plugin application over the study page. It loads the plugins of the
 * configuration's plugin file (course_study_expand.xml by default) into a container of the page,
 * and passes the page's events on to its AbsCsPlugins.
 */
public abstract class CourseExpander extends PluginApplication {

    protected final FragmentActivity activity;

    protected final CourseStudyConfiguration configuration;

    protected PlatformCourseInfo courseInfo;

    private final Plugin<CourseExpander> plugin;

    private boolean fullScreen;

    protected CourseExpander(FragmentActivity activity, CourseStudyConfiguration configuration,
                             PlatformCourseInfo courseInfo) {
        this.activity = activity;
        this.configuration = configuration;
        this.courseInfo = courseInfo;
        // The Plugin gets this expander while it is still being constructed; nothing starts until
        // create calls start.
        this.plugin = new Plugin<CourseExpander>(this, configuration.getPluginPath());
    }

    /**
     * Creates the study page's expander and starts its plugins in the given container.
     */
    public static CourseExpander create(CourseStudyActivity activity, CourseStudyConfiguration configuration,
                                        int containerId, PlatformCourseInfo courseInfo) {
        // start runs only after the expander is fully built, so the plugins loaded into
        // containerId can call back into it.
        CourseExpander expander = new CourseStudyExpander(activity, configuration, courseInfo);
        expander.plugin.start(containerId);
        return expander;
    }

    /**
     * The class name, so there is one study page's expander in PluginCache at a time.
     */
    @Override
    public String getInstanceId() {
        return getClass().getName();
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public PluginManager getPluginManager() {
        return plugin.getPluginManager();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    /**
     * The page itself has no full screen mode; this follows the player's.
     */
    @Override
    public void setFullScreen(boolean fullScreen) {
        // Only stores the flag, which isFullScreen returns.
        this.fullScreen = fullScreen;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * 停止扩展的插件
     */
    @Override
    public void destroy() {
        // Later events still call getCsPlugins, which yields no plugins if getPluginManager
        // returns null.
        plugin.stop();
    }

    public int getWidth() {
        return plugin.getWidth();
    }

    public int getHeight() {
        return plugin.getHeight();
    }

    public int[] getLocationOnScreen() {
        return plugin.getBounds();
    }

    public PlatformCourseInfo getCourseInfo() {
        return courseInfo;
    }

    public CourseStudyConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * 当前显示的学习Tab
     */
    public abstract StudyTabItem getStudyTabItem();

    /**
     * 是否正在显示播放器
     */
    public abstract boolean isStudyState();

    /**
     * 关闭学习页面
     */
    public abstract void finish();

    /**
     * @return true when a plugin took the back press
     */
    public boolean handleBackPressed() {
        // The first plugin that returns true ends the loop, so the plugins after it are not asked.
        for (AbsCsPlugin csPlugin : getCsPlugins()) {
            if (csPlugin.onStudyBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every plugin is asked; one that answers false keeps the action from happening.
     */
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        // Starts as true, so with no plugins loaded the action is allowed.
        boolean allowed = true;
        for (AbsCsPlugin csPlugin : getCsPlugins()) {
            // &= keeps calling every plugin even after one refuses; answers true, false, true give
            // false, and all three are asked.
            allowed &= csPlugin.onBeforeResourceAction(action, resource);
        }
        return allowed;
    }

    /**
     * Called once the action has happened; plugins hear of it through onResourceAction and cannot
     * refuse it.
     */
    public void onAfterResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        for (AbsCsPlugin csPlugin : getCsPlugins()) {
            csPlugin.onResourceAction(action, resource);
        }
    }

    /**
     * 上次学习的资源
     */
    public void recordResource(PlatformResource resource) {
        for (AbsCsPlugin csPlugin : getCsPlugins()) {
            csPlugin.onRecordResource(resource);
        }
    }

    public void onPlayerFullScreenChanged(boolean fullScreen) {
        // The flag is set before the loop, so a plugin that reads isFullScreen during the event
        // sees the new state.
        setFullScreen(fullScreen);
        for (AbsCsPlugin csPlugin : getCsPlugins()) {
            csPlugin.onPlayerScreenSizeChanged(fullScreen);
        }
    }

    public void onTabSelected(StudyTabItem tabItem) {
        for (AbsCsPlugin csPlugin : getCsPlugins()) {
            csPlugin.onStudyTabChanged(tabItem);
        }
    }

    public void onCourseUpdate(PlatformCourseInfo newCourseInfo) {
        // The field is replaced before the plugins are told, so getCourseInfo called in their
        // callbacks returns the new course.
        courseInfo = newCourseInfo;
        for (AbsCsPlugin csPlugin : getCsPlugins()) {
            csPlugin.onCourseUpdate(newCourseInfo);
        }
    }

    public void onCourseError(Exception error) {
        for (AbsCsPlugin csPlugin : getCsPlugins()) {
            csPlugin.onCourseError(error);
        }
    }

    /**
     * The expander does not keep the catalog; each plugin must store what it needs from it.
     */
    public void onCatalogUpdate(PlatformCatalog rootCatalog) {
        for (AbsCsPlugin csPlugin : getCsPlugins()) {
            csPlugin.onCatalogUpdate(rootCatalog);
        }
    }

    public void onCatalogError(Exception error) {
        for (AbsCsPlugin csPlugin : getCsPlugins()) {
            csPlugin.onCatalogError(error);
        }
    }

    /**
     * The loaded plugins that follow the study page; none once the expander has stopped.
     */
    private List<AbsCsPlugin> getCsPlugins() {
        // A new list on every call, in the plugin manager's order, with plugins of other kinds
        // skipped, so plugins added or removed since the last event are seen.
        List<AbsCsPlugin> csPlugins = new ArrayList<AbsCsPlugin>();
        // A null manager gives an empty list instead of a NullPointerException.
        if (getPluginManager() != null) {
            for (BasePlugin basePlugin : getPluginManager().getPlugins()) {
                if (basePlugin instanceof AbsCsPlugin) {
                    csPlugins.add((AbsCsPlugin) basePlugin);
                }
            }
        }
        return csPlugins;
    }
}
