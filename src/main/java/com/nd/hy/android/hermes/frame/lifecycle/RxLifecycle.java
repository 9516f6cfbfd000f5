/*
 * Builds a transformer that ends a subscription the first time a lifecycle stream emits a given
 * event; the source completes at that point, and later lifecycle events are ignored.
 */
package com.nd.hy.android.hermes.frame.lifecycle;

import rx.Observable;
import rx.functions.Func1;

/**
 * 把订阅绑定到页面的生命周期
 */
public final class RxLifecycle {

    private RxLifecycle() {
    }

    /**
     * 生命周期到达指定事件时结束订阅
     *
     * @param lifecycle 页面的生命周期事件
     * @param event     结束订阅的事件
     */
    public static <T, R> Observable.Transformer<T, T> bindUntilEvent(final Observable<R> lifecycle, final R event) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // takeFirst stops watching the lifecycle after the first match, and takeUntil then
                // completes the source and unsubscribes from it.
                return source.takeUntil(lifecycle.takeFirst(new Func1<R, Boolean>() {
                    @Override
                    public Boolean call(R current) {
                        return current.equals(event);
                    }
                }));
            }
        };
    }
}
