package com.nd.hy.android.hermes.frame.action;

import java.io.Serializable;

/**
 * 页面请求的动作, 在后台线程中执行
 *
 * @param <Result> 执行结果
 */
public interface FrameAction<Result extends Serializable> {

    Result execute() throws Exception;
}
