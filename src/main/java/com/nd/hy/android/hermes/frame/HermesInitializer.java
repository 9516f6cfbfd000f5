/*
 * Drives app startup in stages. onInitialize runs initialize synchronously and times it, then
 * starts GlobalInitTask, which on success calls startPostInit, which in turn runs onPostInit
 * through a ReleaseTask. Each stage uses the single static AppLifecycle shared with
 * GlobalInitTask. destroy and exit handle teardown and process termination.
 */
package com.nd.hy.android.hermes.frame;

import android.content.Context;

import com.nd.hy.android.commons.util.time.StepTimer;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 * App初始化器
 *
 */
public abstract class HermesInitializer {

    /**
     * App生命周期
     */
    static AppLifecycle lifecycle = new AppLifecycle();

    public void onInitialize(Context context) {
        // 初始化过程
        long costTime = StepTimer.measure(new InitTask(this, context));

        // 全局异步工作
        startGlobalInit();

        // The time is in milliseconds: 12 is logged at error level, while 10 or less is logged at
        // debug level.
        if (costTime > 10)
            HermesLogger.E.print("onInitialize cost time(ms): " + costTime);
        else
            HermesLogger.D.print("onInitialize cost time(ms): " + costTime);
    }

    /**
     * 开始全局异步初始化工作
     */
    private void startGlobalInit() {
        // Started only after the synchronous initialize step has returned, so FrameContext is set
        // before the services read it.
        new GlobalInitTask(this).execute();
    }

    /**
     * Package-private and final; GlobalInitTask calls it after a successful global init.
     */
    final void startPostInit() {
        new ReleaseTask(this).execute();
    }

    /**
     * 初始化入口, 在{@link #onInitialize(Context)}中调用
     */
    protected void initialize(Context context) {
        // The default setup passes no request manager.
        initFramework(context, null);
    }

    /**
     * 初始化App中的框架
     *
     * @param context        上线文
     * @param requestManager 请求管理器，可以为空
     */
    protected void initFramework(Context context, RequestManager requestManager) {
        lifecycle.initFramework(context, requestManager);
    }

    /**
     * 全局初始化完成后调用
     */
    protected void onPostInit() {
    }

    /**
     * app初始化入口, 在全局初始化任务中调用
     */
    protected abstract void onInit();

    /**
     * 在{@link #destroy()}中调用
     */
    protected abstract void onLaunch();

    /**
     * app销毁入口
     */
    public void destroy() {
        // onLaunch runs before disposeServices, so the subclass hook still sees the services
        // running.
        onLaunch();
        lifecycle.disposeServices();
    }

    /**
     * 退出
     * <pre>
     *     杀掉进程, 并中断
     * </pre>
     */
    public void exit() {
        lifecycle.killProcess();
    }


}
