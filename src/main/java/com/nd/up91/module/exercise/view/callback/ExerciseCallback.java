package com.nd.up91.module.exercise.view.callback;

import java.io.Serializable;

/**
 * 练习回调接口
 * 用法：new ExerciseCallback<>(){...});
 *
 */
public interface ExerciseCallback<T> extends Serializable {

    /**
     * 请求成功回调(处理请求服务数据)
     *
     * @param data 请求服务数据
     */
    void onSuccess(T data);

    /**
     * 请求失败回调(提示请求失败信息)
     *
     * @param message 失败信息
     */
    void onFail(String message);
}
