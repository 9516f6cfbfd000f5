package com.hy.up91.android.edu.view.activity;

import rx.a_2;
import rx.functions.Func0;

/**
 * Runs preloadData when call() is invoked, before anything is returned.
 */
class HomeActivtyPrefetchFunc implements Func0<Object> {

    final HomeActivty activity;

    HomeActivtyPrefetchFunc(HomeActivty activity) {
        this.activity = activity;
    }

    public a_2<Object> prefetchData() {

        // This runs on whichever thread calls call().
        this.activity.preloadData();

        return a_2.a((Object) null);
    }

    @Override
    public Object call() {
        return prefetchData();
    }
}
