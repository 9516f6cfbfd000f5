/*
 * Handles the two buttons of a confirm dialog on the record screen. The left button replaces the
 * dialog with the resource menu. The right button opens the buy page for the resource's catalog.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.plugin.NextResourceHelper;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class ResourceMenuConfirmCallback implements CommonDialogFragment.ClickCallback {
    final RecordVideoActivity activity;
    final CommonDialogFragment dialog;
    final LessonResource resource;

    ResourceMenuConfirmCallback(RecordVideoActivity recordVideoActivity, CommonDialogFragment dialog,
            LessonResource lessonResource) {
        activity = recordVideoActivity;
        this.dialog = dialog;
        resource = lessonResource;
    }

    @Override
    public void onLeftBtnCallBack() {
        // dialog.dismiss() runs before the menu is shown here, but after the buy page opens on the right
        // button.
        dialog.dismiss();
        // ResourceMenuSupplierFromCallback builds the menu by reading the resource, course info
        // and offline state from the activity through this callback.
        DialogHelper.FragmentFactory<DialogFragment> supplier = new ResourceMenuSupplierFromCallback(this);
        // The menu is shown under the tag ResourceMenuDialogFragment in the activity's support
        // fragment manager.
        DialogHelper.showDialog(activity.getSupportFragmentManager(), supplier, "ResourceMenuDialogFragment");
    }

    @Override
    public void onRightBtnCallBack() {
        // The resource's catalog id is what the buy page receives as its course id.
        long courseId = resource.getCatalogId();
        NextResourceHelper.openCourseBuyPage(activity, courseId);
        dialog.dismiss();
    }
}
