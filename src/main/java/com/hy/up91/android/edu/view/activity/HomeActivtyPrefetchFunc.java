/*
 * Prefetch step for the home screen: when call() runs, preloadData executes synchronously on the
 * calling thread, and then a single null item is emitted, so subscribers learn only that
 * preloading finished.
 */
package com.hy.up91.android.edu.view.activity;

import rx.Observable;
import rx.functions.Func0;

class HomeActivtyPrefetchFunc implements Func0<Observable<Object>> {

    final HomeActivty activity;

    HomeActivtyPrefetchFunc(HomeActivty activity) {
        this.activity = activity;
    }

    public Observable<Object> prefetchData() {

        this.activity.preloadData();

        return Observable.just((Object) null);
    }

    @Override
    public Observable<Object> call() {
        return prefetchData();
    }
}
