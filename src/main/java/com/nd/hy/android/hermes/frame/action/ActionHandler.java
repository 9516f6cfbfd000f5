/*
 * A single process-wide handler that passes each FrameAction to a RequestManager, which is a
 * default instance until init supplies another one; handle returns whatever Observable that
 * manager builds.
 */
package com.nd.hy.android.hermes.frame.action;

import com.nd.hy.android.hermes.frame.service.RequestManager;

import java.io.Serializable;

import rx.Observable;

/**
 * 页面动作的处理, 交给应用设置的请求管理执行
 */
public enum ActionHandler {

    INSTANCE;

    private RequestManager requestManager = new RequestManager();

    /**
     * @param requestManager 应用的请求管理, 为空时使用默认的
     */
    public void init(RequestManager requestManager) {
        // A null argument leaves the current manager in place.
        if (requestManager != null) {
            this.requestManager = requestManager;
        }
    }

    public <Result extends Serializable> Observable<Result> handle(FrameAction<Result> action) {
        return requestManager.execute(action);
    }
}
