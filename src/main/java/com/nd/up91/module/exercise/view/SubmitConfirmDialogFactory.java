/*
 * Lets DialogHelper create the submit confirmation dialog on demand, passing on the answer result
 * captured when the factory was built.
 */
package com.nd.up91.module.exercise.view;

import android.support.v4.app.DialogFragment;

import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.utils.DialogHelper;

final class SubmitConfirmDialogFactory implements DialogHelper.DialogFactory<DialogFragment> {

    final UserAnswerResult result;

    SubmitConfirmDialogFactory(UserAnswerResult result) {
        this.result = result;
    }

    @Override
    public DialogFragment create() {
        return DefaultSubmitConfirmDialog.newInstance(result);
    }
}
