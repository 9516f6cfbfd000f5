/*
 * A page delegate for activities that records each activity lifecycle step as an ActivityEvent in
 * a BehaviorSubject, and builds Rx transformers from that event stream. Events for create, start
 * and resume are emitted after the base delegate runs. Events for pause, stop and destroy are
 * emitted before it, so observers see teardown before the base delegate acts.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.lifecycle.ActivityEvent;
import com.nd.hy.android.hermes.frame.lifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ActivityPageDelegate extends BasePageDelegate {
    /**
     * A BehaviorSubject holds the latest event and replays it to each new subscriber, so bindings
     * made mid-lifecycle still see the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public ActivityPageDelegate(Object host, Callback<Bundle> callback) {
        super(host, callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    protected <T> Observable<T> bind(Observable<T> action) {
        // The stream is passed through compose with the transformer, so the caller must subscribe
        // to the returned Observable.
        return action.compose(this.<T>transformer());
    }

    /**
     * 获得一个 订阅转换
     */
    @Override
    public <T> Observable.Transformer<? super T, ? extends T> transformer() {
        // STOP, not DESTROY, is the event passed to bindUntilEvent. A stream bound while the
        // activity is started is therefore tied to the next stop rather than to destruction.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.STOP);
    }

}
