/*
 * Base Application whose final onCreate hands startup to a HermesInitializer (an AppDelegate
 * wrapping this app). Subclasses supply onInit and onLaunch, and may override the request manager,
 * the post-init hook and the time tracker setup. reinitialize tears the framework down and ends
 * the process.
 */
package com.nd.hy.android.hermes.frame;

import android.app.Application;
import android.content.Context;

import com.nd.hy.android.commons.time.TimeTracker;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.hermes.frame.service.RequestManager;

public abstract class BaseHermesApp extends Application {

    /**
     * App启动过程中的生命周期
     */
    private HermesInitializer initializer = new AppDelegate(this);

    /**
     * Marked final so subclasses cannot skip the framework startup sequence.
     */
    @Override
    public final void onCreate() {
        super.onCreate();

        // 初始化过程
        initializer.onInitialize(this);
    }

    /**
     * 创建请求管理
     *
     * @return 返回一个实例
     */
    protected RequestManager getRequestManager() {
        // The default supplies no request manager, and that null is passed on to
        // ActionHandler.init.
        return null;
    }

    /**
     * 初始化完你好各种框架后调用
     */
    protected void onPostInit() {
    }

    /**
     * 初始化时间统计
     */
    protected void initTimeTracker() {
        TimeTracker.init(this);
    }

    /**
     * 释放框架中的管理并结束进程
     */
    public static void reinitialize() {
        // Acts only when FrameContext's context is a BaseHermesApp; otherwise it does nothing.
        Context context = FrameContext.getContext();
        if (context instanceof BaseHermesApp) {
            BaseHermesApp app = (BaseHermesApp) context;
            if (app.initializer != null) {
                // destroy runs onLaunch and then disposes the services, and exit kills the
                // process, so nothing after these calls runs.
                app.initializer.destroy();
                app.initializer.exit();
            }
        }
    }

    /**
     * app初始化入口, 在全局初始化任务中调用
     */
    protected abstract void onInit();

    /**
     * 在框架销毁时调用
     */
    protected abstract void onLaunch();
}
