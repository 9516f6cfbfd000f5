package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.hermes.assist.util.StorageUtils;
import com.nd.up91.p137.R;

import rx.functions.Action1;

/**
 * Shows what OffLineLoadFunc read: how full the download disk is, the size of the downloads and
 * the space left.
 */
class OffLineLoadAction implements Action1<Void> {

    final OffLineCourseFragment fragment;

    OffLineLoadAction(OffLineCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Void nothing) {
        fragment.mPbStorage.setProgress(fragment.downloadCount);
        fragment.mTvStorageInfo.setText(fragment.getString(R.string.off_line_storage_info,
                StorageUtils.formatSize(fragment.lastRefreshTime), fragment.downloadDir));
    }
}
