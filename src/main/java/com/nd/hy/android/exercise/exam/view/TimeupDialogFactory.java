/*
 * DialogHelper.DialogFactory that builds a new DefaultExamTimeupTipsDialog from the answer result
 * stored at construction, each time create is called.
 */
package com.nd.hy.android.exercise.exam.view;

import android.support.v4.app.DialogFragment;

import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.utils.DialogHelper;

final class TimeupDialogFactory implements DialogHelper.DialogFactory<DialogFragment> {
    final UserAnswerResult result;

    TimeupDialogFactory(UserAnswerResult result) {
        this.result = result;
    }

    @Override
    public DialogFragment create() {
        return DefaultExamTimeupTipsDialog.newInstance(this.result);
    }
}
