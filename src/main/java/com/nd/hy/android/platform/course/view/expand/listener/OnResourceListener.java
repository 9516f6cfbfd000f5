package com.nd.hy.android.platform.course.view.expand.listener;

import com.nd.hy.android.platform.course.view.model.PlatformResource;

/**
 * 资源操作监听: asked before a resource is opened or downloaded, told once it was opened, closed
 * or downloaded.
 */
public interface OnResourceListener {

    /**
     * 资源操作行为
     */
    enum Action {
        OPEN,
        CLOSE,
        DOWNLOAD
    }

    /**
     * @return false to keep the action from happening
     */
    boolean onBeforeResourceAction(Action action, PlatformResource resource);

    void onResourceAction(Action action, PlatformResource resource);
}
