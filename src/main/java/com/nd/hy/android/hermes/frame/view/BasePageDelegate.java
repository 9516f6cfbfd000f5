package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.RestoreUtil;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

/**
 * 页面生命周期的代理
 * <pre>
 *     Fills the host's @Restore fields from its extras or arguments and saved state, keeps them
 *     in the saved state, calls the host back once it is created, and keeps the host registered
 *     on the EventBus from start to stop, so its @ReceiveEvents methods get events while it is
 *     shown.
 * </pre>
 */
public abstract class BasePageDelegate {

    private static final AtomicInteger loaderIds = new AtomicInteger();

    protected final Object host;
    protected final Callback<Bundle> callback;

    public BasePageDelegate(Object host, Callback<Bundle> callback) {
        this.host = host;
        this.callback = callback;
    }

    /**
     * 生成页面中不重复的 Loader id
     */
    public static int genLoaderId() {
        return loaderIds.incrementAndGet();
    }

    public void restore(Bundle extras, Bundle savedInstanceState) {
        RestoreUtil.loadState(extras, host);
        restoreState(savedInstanceState);
    }

    public void restoreState(Bundle savedInstanceState) {
        RestoreUtil.loadState(savedInstanceState, host);
    }

    public void onSaveInstanceState(Bundle outState) {
        RestoreUtil.saveState(outState, host);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        onCreate();
        callback.callback(savedInstanceState);
    }

    public void onAttach() {
    }

    public void onCreate() {
    }

    public void onCreateView() {
    }

    public void onStart() {
        EventBus.register(host);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
        EventBus.unregister(host);
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    protected abstract <T> Observable<T> bind(Observable<T> action);

    /**
     * 获得一个 订阅转换
     */
    public abstract <T> Observable.Transformer<? super T, ? extends T> transformer();
}
