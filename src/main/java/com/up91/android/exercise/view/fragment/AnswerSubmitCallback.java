/*
 * Reports the outcome of an answer submission from the missed-question screen; a success is
 * ignored, and a failure is shown to the user as a toast.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.hermes.frame.action.RequestCallback;

/**
 * Description: 错题答案提交回调
 */

class AnswerSubmitCallback implements RequestCallback<Boolean> {
    final ErrorQuestionFragment fragment;

    AnswerSubmitCallback(ErrorQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean result) {
        // nothing to do
    }

    @Override
    public void onFail(RequestCallback.RequestError error) {
        fragment.showToast(error.getMessage());
    }
}
