/*
 * Holds the framework's shared startup and teardown steps. initFramework stores the context and
 * the request manager, and initServices reads that context back from FrameContext, so
 * initFramework has to run first. disposeServices releases the time tracker, the database, the
 * network receiver and the pages in that order, and killProcess ends the process.
 */
package com.nd.hy.android.hermes.frame;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.commons.time.TimeTracker;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commons.util.time.StepTimer;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.hermes.frame.base.PageManager;
import com.nd.hy.android.hermes.frame.service.RequestManager;

public class AppLifecycle {

    public void initFramework(Context context, RequestManager requestManager) {
        FrameContext.init(context);
        ActionHandler.INSTANCE.init(requestManager);
    }

    public void initServices() {
        // The StepTimer records a labelled step after each service starts, for timing.
        StepTimer stepTimer = new StepTimer();
        Context context = FrameContext.getContext();
        NetStateManager.register(context);
        stepTimer.step("NetStateManager init");
        //数据库
        ActiveAndroid.initialize(context);
        stepTimer.step("ActiveAndroid init");
    }

    public void disposeServices() {
        TimeTracker.release();

        // 停止第三方服务
        ActiveAndroid.dispose();

        // 解注册广播接受
        NetStateManager.unregister(FrameContext.getContext());

        PageManager.INSTANCE.destroy();
    }

    /**
     * 结束当前进程
     */
    public static void killProcess() {
        // Kills the process by its own pid, and System.exit then stops the VM if it is still
        // running.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
