package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.hermes.frame.action.RequestCallback;

/**
 * Description: 错题检查回调
 */

class ErrorQuestionCheckCallback implements RequestCallback<Boolean> {
    final ErrorQuestionFragment fragment;

    ErrorQuestionCheckCallback(ErrorQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean result) {
        // Hidden on both paths, matching loader.show() in loadParams.
        fragment.loader.hide();
        // A false result only hides the loader, so neither the stored state nor the view changes.
        if (result) {
            new ToggleWillTask(this).execute();
        }
    }

    @Override
    public void onFail(RequestCallback.RequestError error) {
        fragment.loader.hide();
        fragment.showToast(error.getMessage());
    }
}
