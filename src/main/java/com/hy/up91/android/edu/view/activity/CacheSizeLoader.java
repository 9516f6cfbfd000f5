package com.hy.up91.android.edu.view.activity;

import com.nd.android.lesson.helper.StudyProgressHelper2;
import com.nd.hy.android.hermes.assist.util.StorageUtils;

import rx.Observable;
import rx.functions.Func0;

class CacheSizeLoader implements Func0 {

    final SettingActivity activity;

    CacheSizeLoader(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() {
        return loadCacheSize();
    }

    public Observable<String> loadCacheSize() {
        return Observable.just(StorageUtils.getTotalSpace((StudyProgressHelper2.getCachePath())));
    }

}
