/*
 * Creates the resource menu dialog for ResourceMenuConfirmCallback's left button and reaches the
 * record activity through that callback. The dialog gets a null first argument and the activity's
 * resource, course info and offline flag at create time.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.view.fragment.ResourceMenuDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class ResourceMenuSupplierFromCallback implements DialogHelper.FragmentFactory<DialogFragment> {
    final ResourceMenuConfirmCallback callback;

    ResourceMenuSupplierFromCallback(ResourceMenuConfirmCallback resourceMenuConfirmCallback) {
        callback = resourceMenuConfirmCallback;
    }

    @Override
    public DialogFragment create() {
        DialogFragment dialogFragment = ResourceMenuDialogFragment.newInstance(null,
                callback.activity.resource, callback.activity.courseInfo, callback.activity.isOffLine);
        return dialogFragment;
    }
}
