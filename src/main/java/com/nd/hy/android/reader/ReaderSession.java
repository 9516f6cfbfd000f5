/*
 * Owns one reader instance. Builder collects the container, container id, configuration and page
 * flags. The private constructor checks them, registers a ReaderEventDispatcher under a generated
 * instance id, and creates the Plugin and the loader. start and stop drive the plugin and the
 * loaded flag, and destroy goes through the container's release, whose base version calls stop.
 * Page and scale calls go to an optional PageNavigator, and context, fragment manager and
 * visibility requests are answered by the container.
 */
package com.nd.hy.android.reader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.Plugin;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.listener.ApplicationLifecycleListener;
import com.nd.hy.android.reader.core.PageNavigator;
import com.nd.hy.android.reader.core.ReaderEventDispatcher;
import com.nd.hy.android.reader.core.listener.DocLoadingForwarder;
import com.nd.hy.android.reader.core.exception.EnvironmentException;
import com.nd.hy.android.reader.core.exception.NullContainerFoundException;
import com.nd.hy.android.reader.core.exception.NullPointerAppDelegateException;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.core.model.ViewMode;

public class ReaderSession extends PluginApplication {

    /**
     * Shared by all sessions and bumped once per construction attempt, including attempts that
     * then throw, so each instance id is distinct.
     */
    private static int instanceCount = 0;

    /**
     * builder
     */
    private ReaderConfiguration configuration;


    private Plugin<ReaderSession> pluginHolder;

    private int containerId;

    private String pluginId;

    /**
     * Must stay non-null: every PluginApplication callback below delegates to it.
     */
    private ReaderContainer container;

    /** 打开的文档信息 **/
    Document document;

    /** 回调分发器 **/
    private ReaderCallbackBinder dispatcher;

    /** 页面跳转器 **/
    private PageNavigator pageController;

    /**
     * The ReaderLoader built in the constructor; this is what a dispatcher binder receives.
     */
    private DocLoadingForwarder loader;

    private Bundle extras;

    private String title;

    private ViewMode viewMode = ViewMode.SINGLE_PAGE;

    /**
     * Set only by start and stop; destroy clears it only through a release that calls stop.
     */
    private  boolean loaded = false;

    private boolean dualPage = false;

    private boolean rotatable = false;

    private ReaderSession(Builder builder) {
        instanceCount++;
        // Example: the first session gets "com.nd.hy.android.reader.ReaderSession1" and the second
        // gets "...ReaderSession2".
        this.pluginId = ReaderSession.class.getName() + instanceCount;
        this.container = builder.container;
        this.containerId = builder.containerId;
        this.configuration = builder.configuration;
        this.dualPage = builder.dualPage;
        this.rotatable = builder.rotatable;

        // Checks run in this order, so a build missing both the id and the container reports the
        // missing id.
        if (containerId == 0) {
            throw new NullContainerFoundException();
        }

        if (container == null) {
            throw new NullPointerAppDelegateException();
        }

        // getFragmentHost is declared to return FragmentManager, so this fails only when it returns
        // null.
        if(!(container.getFragmentHost() instanceof FragmentManager)) {
            throw new EnvironmentException();
        }

        // Registered only after validation passes; the same id is given to the loader below.
        ReaderEventDispatcher.create(getInstanceId());

        // configuration is non-null here because Builder.build fills in a default.
        pluginHolder = new Plugin<ReaderSession>(this, configuration.getPluginPath());

        loader = new ReaderLoader(this, getInstanceId());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 开启阅读器
     */
    public void start() {
        // loaded is set only after start returns, so a start that throws leaves it false.
        pluginHolder.start(containerId);
        loaded = true;
    }

    /**
     * 停止阅读器
     *
     */
    public void stop() {
        pluginHolder.stop();
        loaded = false;
    }

    public int getPluginWidth(){
        return pluginHolder.getWidth();
    }

    public int getPluginHeight(){
        return pluginHolder.getHeight();
    }

    public int[] getPluginBounds(){
        return pluginHolder.getBounds();
    }

    public void setPageController(PageNavigator pageController) {
        this.pageController = pageController;
    }

    /**
     * Binding needs a plugin manager. Without one, the dispatcher is only stored and
     * reload must bind it later.
     */
    public void setDispatcher(ReaderCallbackBinder dispatcher) {
        this.dispatcher = dispatcher;
        // The loader handed to bind is the ReaderLoader, so a completion delivered through it also
        // sets this session's document.
        if(this.dispatcher != null && pluginHolder != null && pluginHolder.getPluginManager() != null)
            this.dispatcher.bind(loader);
    }

    public boolean isDualPage() {
        return dualPage;
    }

    public boolean isRotatable() {
        return rotatable;
    }

    public void reload() {
        // Re-runs the binding with the stored dispatcher; each call made while a manager exists
        // binds again, and a null dispatcher does nothing.
        this.setDispatcher(this.dispatcher);
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public ViewMode getViewMode(){
        return this.viewMode;
    }

    public Document getDocument() {
        return document;
    }

    public void addPluginListener(ApplicationLifecycleListener<ReaderSession> pluginListener) {
        if(pluginHolder != null)
            pluginHolder.addPluginListener(pluginListener);
    }

    public void setExtras(Bundle bundle) {
        this.extras = bundle;
    }

    public Bundle getExtras() {
        return this.extras;
    }

    /**
     * This and the other page and scale calls below do nothing until setPageController supplies a
     * navigator; the page getters return 0 until then.
     */
    public void setScale(float scale) {
        if(pageController != null) {
            pageController.setScale(scale);
        }
    }

    public void setScale(ScaleMode scaleMode) {
        if(pageController != null) {
            pageController.setScale(scaleMode);
        }
    }

    public int getPageNumber() {
        return pageController != null ? pageController.getPageNumber() : 0;
    }

    public void gotoPage(int pageNumber) {
        if(pageController != null)
            pageController.gotoPage(pageNumber);
    }

    public int getPageCount() {
        return pageController != null ? pageController.getPageCount() : 0;
    }

/********************* 以下为 PluginApplication 必须实现的方法  **********************/

    /**
     * 回收
     */
    @Override
    public void destroy() {
        // Routed through the container so a subclass can add host clean-up; the base release just
        // calls stop.
        container.release(this);
    }

    @Override
    public void setFullScreen(boolean visible) {
        container.setHostVisible(visible);
    }

    @Override
    public boolean isFullScreen() {
        // Answered by the container's readiness flag.
        return container.isReady();
    }

    /**
     * 获取上下文
     */
    @Override
    public Context getContext() {
        return container.getContext();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginHolder.getPluginManager();
    }

    @Override
    public FragmentManager getFragmentManager() {
        // Non-null when the session was built, since the constructor checks it.
        return container.getFragmentHost();
    }

    /**
     * 获取插件Id
     */
    @Override
    public String getInstanceId() {
        return pluginId;
    }

    public boolean isLoaded() {
        return loaded;
    }


    public static class Builder {

        /**
         *  set configuration
         */
        private ReaderConfiguration configuration;

        /**
         * Required: building without one throws NullPointerAppDelegateException.
         */
        private ReaderContainer container;

        /**
         * Left at 0, the constructor throws NullContainerFoundException, so a non-zero id must be
         * set.
         */
        private int containerId = 0;

        private boolean dualPage = false;

        private boolean rotatable = false;

        public Builder setConfiguration(ReaderConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder setContainer(ReaderContainer container) {
            this.container = container;
            return this;
        }

        /**
         * 设置插件容器ID
         */
        public Builder setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        /**
         * 开启双页阅读
         */
        public Builder setDualPage(boolean dualPage) {
            this.dualPage = dualPage;
            return this;
        }

        /**
         * 是否需要旋转屏幕加载
         */
        public Builder setRotatable(boolean rotatable) {
            this.rotatable = rotatable;
            return this;
        }

        public ReaderSession build() {

            if(configuration == null) {
                // The default configuration names reader_configuration.xml.
                configuration = new ReaderConfiguration.Builder().build();
            }

            return new ReaderSession(this);
        }
    }
}
