/*
 * Computes storage figures for the offline screen. It caches the download path on the fragment and
 * picks the disk to measure. It stores that disk's formatted free space in downloadDir and its
 * used percentage in downloadCount, then emits a single null.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.hermes.assist.util.StorageUtils;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

class OffLineLoadFunc implements Func0<Observable<Void>> {

    final OffLineCourseFragment fragment;

    OffLineLoadFunc(OffLineCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Observable<Void> call() {
        return loadOffline();
    }

    public Observable<Void> loadOffline() {
        fragment.cacheDir = DownloadManager.getInstance().getDownloadPath();
        // The disk is measured at the download path's parent directory; for example
        // "/a/b/downloads" gives "/a/b".
        String cacheDiskDir = fragment.cacheDir.substring(0,
                fragment.cacheDir.lastIndexOf(File.separator));
        fragment.lastRefreshTime = fragment.getCacheSize();

        // When that directory reports 0 total space, the second cache dir is used if there is one,
        // else the first.
        if (StorageUtils.getTotalSpace(cacheDiskDir) == 0) {
            List<String> storageDirs = StorageUtils.getCacheDirs(fragment.getActivity());
            if (storageDirs.size() > 1) {
                cacheDiskDir = storageDirs.get(1);
            } else {
                cacheDiskDir = storageDirs.get(0);
            }
        }
        String availabe = StorageUtils.formatAvailableSpace(cacheDiskDir);
        fragment.downloadDir = availabe;
        long totalSpace = StorageUtils.getTotalSpace(cacheDiskDir);
        long availableSpace = StorageUtils.getAvailableSpace(cacheDiskDir);
        if (totalSpace > 0 && availableSpace <= totalSpace) {
            // The used share is stored as a truncated whole percent: 32 GB total with 8 GB free
            // gives 75. downloadCount keeps its old value when total is 0 or free exceeds total.
            fragment.downloadCount = (int) ((totalSpace - availableSpace) * 100f / totalSpace);
        }
        return Observable.just(null);
    }
}
