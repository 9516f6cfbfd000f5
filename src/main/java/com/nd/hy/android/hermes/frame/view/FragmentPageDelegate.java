/*
 * A page delegate for fragments that mirrors each forwarded fragment lifecycle step into a
 * BehaviorSubject of FragmentEvent, from ATTACH through DETACH, and derives Rx transformers from
 * it. Setup steps (attach, create, create view, start, resume) emit after the base delegate runs.
 * Teardown steps (pause, stop, destroy view, destroy, detach) emit before it. onActivityCreated is
 * not overridden, so it produces no event of its own.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.lifecycle.FragmentEvent;
import com.nd.hy.android.hermes.frame.lifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class FragmentPageDelegate extends BasePageDelegate {
    /**
     * The latest event is kept and replayed to new subscribers. A binding made after resume still
     * starts from RESUME.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public FragmentPageDelegate(Object host, Callback<Bundle> callback) {
        super(host, callback);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }


    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // DESTROY_VIEW is emitted before the base delegate's view teardown, so listeners react
        // while the view still exists.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    protected <T> Observable<T> bind(Observable<T> action) {
        // The caller must subscribe to the result; the argument itself stays unbound.
        return action.compose(this.<T>transformer());
    }

    /**
     * 获得一个 订阅转换
     */
    @Override
    public <T> Observable.Transformer<? super T, ? extends T> transformer() {
        // The end event is STOP, so bound streams are tied to the fragment stopping, not to the
        // view or fragment being destroyed.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, FragmentEvent.STOP);
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // DETACH is the last event this subject receives in the fragment lifecycle.
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

}
