package com.nd.hy.android.commons.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 后台任务
 * <pre>
 *     onPreExecute runs on the caller's thread, call on a background thread (one job after the
 *     other, in the order they were started), and the callbacks on the main thread:
 *     onSuccess(result) (which calls onSuccess()) then onResult(result); an exception thrown by
 *     call or by those callbacks goes to onException, which hands it to onError.
 * </pre>
 */
public abstract class AsyncJob<T> implements Callable<T> {

    private static final String TAG = "AsyncJob";

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private static Handler handler;

    /**
     * 开始执行任务
     */
    public void execute() {
        try {
            onPreExecute();
        } catch (Exception e) {
            deliverException(e);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = call();
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            deliverResult(result);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            deliverException(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * 同{@link #execute()}
     */
    public void start() {
        execute();
    }

    private void deliverResult(T result) {
        try {
            onSuccess(result);
            onResult(result);
        } catch (Exception e) {
            deliverException(e);
        }
    }

    private void deliverException(Exception e) {
        try {
            onException(e);
        } catch (RuntimeException thrown) {
            Log.e(TAG, "exception handler failed", thrown);
        }
    }

    private static synchronized Handler mainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * 后台执行前, 在调用线程中执行
     */
    protected void onPreExecute() throws Exception {
    }

    /**
     * 执行成功, 在主线程中执行
     */
    protected void onSuccess(T result) throws Exception {
        onSuccess();
    }

    /**
     * 执行成功, 不关心结果时重写
     */
    protected void onSuccess() throws RuntimeException {
    }

    /**
     * 成功处理之后拿到结果, 在主线程中执行
     */
    protected void onResult(T result) throws Exception {
    }

    /**
     * 出现异常, 在主线程中执行
     */
    protected void onException(Exception e) throws RuntimeException {
        onError(e);
    }

    /**
     * 执行出错
     */
    protected void onError(Exception e) throws RuntimeException {
        Log.e(TAG, "job failed: " + getClass().getName(), e);
    }
}
