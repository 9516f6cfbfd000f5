/*
 * Base for apps that must provide a request manager. It locks getRequestManager to call the
 * abstract createRequestManager, and adds static helpers that report readiness and exit the app.
 */
package com.nd.hy.android.hermes.frame;

import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.hermes.frame.service.RequestManager;

public abstract class HermesApp extends BaseHermesApp {


    @Override
    protected final RequestManager getRequestManager() {
        return createRequestManager();
    }


    /**
     * 创建请求管理
     *
     * @return 返回一个实例
     */
    protected abstract RequestManager createRequestManager();


    /**
     * 检测App是否已经初始化成功
     *
     * @return 如果app已经运行完了初始化, 则返回true; 否则返回false
     */
    public static boolean isAppReady() {
        // True once GlobalInitTask has succeeded, because its onSuccess sets the flag.
        return FrameContext.isReady();
    }

    /**
     * 退出App
     * <pre>
     *     把框架中的管理进行释放并回收
     * </pre>
     */
    public static void exitApp() {
        // Ends the process through reinitialize, provided FrameContext holds the BaseHermesApp.
        reinitialize();
    }

}
