package com.nd.hy.android.hermes.frame.service;

import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 请求管理
 * <pre>
 *     Runs a page's FrameAction on a background thread and hands its result, or its failure, to
 *     the main thread.
 * </pre>
 */
public class RequestManager {

    public <Result extends Serializable> Observable<Result> execute(final FrameAction<Result> action) {
        return Observable.fromCallable(new Callable<Result>() {
            @Override
            public Result call() throws Exception {
                return action.execute();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
