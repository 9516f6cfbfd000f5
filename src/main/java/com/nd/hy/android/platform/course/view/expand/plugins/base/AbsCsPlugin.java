/*
 * Base plugin for the course study page. It passes queries for size, screen location, course info,
 * tab, configuration and study state to the CourseExpander held by the plugin context, and it
 * passes finish requests there too. Open and download requests go out through EventBus under
 * string keys. The resource, catalog, course, tab and back callbacks are empty defaults that
 * subclasses override, and the root view given to onBindView is held only softly.
 */
package com.nd.hy.android.platform.course.view.expand.plugins.base;

import android.util.Log;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.expand.CourseExpander;
import com.nd.hy.android.platform.course.view.expand.listener.CatalogListener;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import java.lang.ref.SoftReference;

/**
 * 默认基类
 */
public class AbsCsPlugin extends BasePlugin implements OnResourceListener, CatalogListener {

    /**
     * Holds the root view from onBindView through a SoftReference, so the plugin does not keep the
     * view alive. getView returns null before binding or after the reference is cleared.
     */
    private SoftReference<View> mView;

    public AbsCsPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    /**
     * Casts the plugin context's value to CourseExpander. Every final getter and finish below goes
     * through this cast, so the plugin must be created with a context that wraps a CourseExpander,
     * or a ClassCastException follows.
     */
    public CourseExpander getExpander() {
        return (CourseExpander) getPluginContext().get();
    }

    /**
     * 获取屏幕宽度
     */
    @Override
    public final int getAppWidth() {
        return getExpander().getWidth();
    }

    /**
     * 获取屏幕高度
     */
    @Override
    public final int getAppHeight() {
        return getExpander().getHeight();
    }

    /**
     * Return the location this view is displayed on the screen, measured from the top left corner.
     *
     * @return The location of the top left corner of this view, in order 0 for X, 1 for Y.
     */
    @Override
    public final int[] getLocationOnScreen() {
        return getExpander().getLocationOnScreen();
    }

    /**
     * 获得根视图
     */
    public View getView() {
        return mView != null ? mView.get() : null;
    }

    /**
     * 获取当前课程信息
     */
    public final PlatformCourseInfo getCourseInfo() {
        return getExpander().getCourseInfo();
    }

    /**
     * 获取当前课程学习的状态
     */
    public final StudyTabItem getStudyTabItem() {
        return getExpander().getStudyTabItem();
    }

    /**
     * 获取课程配置参数
     */
    public final CourseStudyConfiguration getConfiguration() {
        return getExpander().getConfiguration();
    }

    /**
     * 关闭当前学习页面
     */
    public final void finish() {
        getExpander().finish();
    }

    /**
     * 是否学习状态
     */
    public final boolean isStudyState() {
        return getExpander().isStudyState();
    }

    /**
     * 快捷打开资源
     */
    public final void openPlatformResource(PlatformResource newResource) {
        // Posts an event instead of calling the expander, so whichever subscriber listens on
        // "eOnOpenResource" handles the request; nothing comes back to the caller.
        EventBus.post("eOnOpenResource", newResource);
    }

    /**
     * 下载当前资源
     */
    public final void downloadPlatformResource(PlatformResource resource) {
        EventBus.post("eOnDownloadResource", resource);
    }

    /**
     * 资源操作行为事件
     */
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource newResource) {
        // Returns true for every action; overrides decide the result per action.
        return true;
    }

    /**
     * 资源操作行为事件
     */
    public void onResourceAction(OnResourceListener.Action action, PlatformResource newResource) {

    }

    /**
     * 播放器屏幕大小切换事件
     */
    public void onPlayerScreenSizeChanged(boolean fullScreen) {

    }

    /**
     * 切换Tab的时候
     */
    public void onStudyTabChanged(final StudyTabItem attach) {

    }

    /**
     * 返回事件
     */
    public boolean onStudyBackPressed() {
        // Returns false unless a subclass overrides it.
        return false;
    }

    @Override
    public void onBindView(View rootView) {
        // Each bind wraps the new root view in a new reference and drops any earlier one.
        mView = new SoftReference<>(rootView);
    }


    /**
     * The cast to the caller's type is unchecked, so a wrong type fails only where the result is
     * assigned. The view is dereferenced directly, so this needs a bound view that has not been
     * collected.
     */
    public <T> T findViewById(int id) {
        return (T) getView().findViewById(id);
    }

    public void onRecordResource(PlatformResource resource) {

    }

    public void onCourseUpdate(PlatformCourseInfo newCourseInfo) {

    }

    public void onCourseError(Exception error) {

    }

    @Override
    public void onCatalogUpdate(PlatformCatalog newCatalog) {

    }

    @Override
    public void onCatalogError(Exception error) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs under the study activity's simple class name, with this plugin's id.
        Log.e(CourseStudyActivity.class.getSimpleName(), "onBackPressed : " + getId());
        // After the base handling, closes the whole study page through the expander.
        finish();
    }

}
