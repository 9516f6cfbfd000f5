/*
 * Source for the settings screen's cache size: when called, it measures the local study cache
 * directory and emits the total size as one formatted string.
 */
package com.hy.up91.android.edu.view.activity;

import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.hy.android.download.core.util.FileSizeUtils;
import com.nd.hy.android.hermes.assist.util.StorageUtils;

import java.io.File;

import rx.Observable;
import rx.functions.Func0;

class CacheSizeLoader implements Func0<Observable<String>> {

    final SettingActivity activity;

    CacheSizeLoader(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<String> call() {
        return loadCacheSize();
    }

    public Observable<String> loadCacheSize() {
        // The directory is measured at the moment call runs, on whichever thread runs it;
        // Observable.just then emits that already computed value.
        return Observable.just(StorageUtils.formatSize(FileSizeUtils.getSize(new File(LocalStudyDataHelper.getCachePath()))));
    }

}
