package com.hy.up91.android.edu.view.activity;

import com.nd.hy.android.umengtool.update.UpdateDialogHelper;
import com.nd.up91.p137.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * The answer of the settings page's update check: the checking dialog closes, then a newer
 * version shows the custom update dialog (UpdateDialogHelper), else a toast says why there is
 * none.
 */
class SettingUpdateListener implements UmengUpdateListener {

    final SettingActivity activity;

    SettingUpdateListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse updateInfo) {
        UmengUpdateAgent.setUpdateListener(null);
        if (activity.updateDialogFragment != null) {
            activity.updateDialogFragment.dismissAllowingStateLoss();
        }
        if (activity.isFinishing()) {
            return;
        }
        if (status == 0) {
            UpdateDialogHelper.create(activity).showUpdateDialog(updateInfo, null, null);
        } else if (status == 1) {
            activity.showToast(activity.getString(R.string.no_update));
        } else {
            activity.showToast(activity.getString(R.string.update_check_fail));
        }
    }
}
