/*
 * Button callback for the download delete-confirmation dialog. The left button does nothing; the
 * right one deletes every selected download and resets all selection state.
 */
package com.nd.android.lesson.view.activity;

import com.nd.android.lesson.R;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class CourseDownloadDeleteConfirmListener implements CommonDialogFragment.ClickCallback {

    final CourseDownloadDeleteDialogFactory owner;

    CourseDownloadDeleteConfirmListener(CourseDownloadDeleteDialogFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onLeftBtnCallBack() {

    }

    @Override
    public void onRightBtnCallBack() {
        // Each selected id is removed from the DownloadManager (passing true) and from the
        // activity's downloadIds. Afterwards the selection count is set to zero, the select-all
        // flag and button are cleared, and the adapter's selection is emptied.
        for (Long key : owner.activity.adapter.getSelectedIds()) {
            DownloadManager.getInstance().removeTask(key, true);
            owner.activity.downloadIds.remove(key);
        }
        owner.activity.showToast(owner.activity
                .getString(R.string.delete_success));
        owner.activity.onSelectionCountChanged(0);
        owner.activity.allSelected = false;
        owner.activity.selectButton.setSelected(owner.activity.allSelected);
        owner.activity.adapter.clearSelection();
    }
}
