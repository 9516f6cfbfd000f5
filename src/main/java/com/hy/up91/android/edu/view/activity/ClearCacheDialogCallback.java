/*
 * Button handler for the clear-cache confirmation dialog: the left button does nothing, while the
 * right button clears the local study cache, refreshes the shown size and shows a success toast.
 */
package com.hy.up91.android.edu.view.activity;

import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.up91.p137.R;

class ClearCacheDialogCallback implements CommonDialogFragment.ClickCallback {

    final ClearCacheDialogProvider provider;

    ClearCacheDialogCallback(ClearCacheDialogProvider clearCacheDialogProvider) {
        this.provider = clearCacheDialogProvider;
    }

    @Override
    public void onLeftBtnCallBack() {
    }

    @Override
    public void onRightBtnCallBack() {
        // The cache is cleared first, so the refresh that follows measures the emptied cache.
        LocalStudyDataHelper.clearCache();
        provider.activity.refreshCacheSize();
        provider.activity.showToast(provider.activity.getString(R.string.clear_cache_success));
    }

}
