/*
 * Supplies an RxJava Func0 whose call() returns an Observable emitting one Boolean from
 * AdLoader.isServerTimeReachable(), a value read when call() runs, not on subscription.
 */
package com.hy.up91.android.edu.view.user;

import com.up91.android.exercise.service.ad.AdLoader;

import rx.Observable;
import rx.functions.Func0;

class GuideStateCallable implements Func0 {
    final GuideActivity activity;
    GuideStateCallable(GuideActivity activity) { this.activity = activity; }

    @Override
    public Object call() { return checkGuideState(); }

    public Observable<Boolean> checkGuideState() {
        return Observable.just(AdLoader.isServerTimeReachable());
    }
}
