package com.hy.up91.android.edu.view.fragment;

import rx.functions.Action1;

class RefreshQuestionToastError implements Action1
{
    final RefreshQuestionFragment fragment;

    RefreshQuestionToastError(RefreshQuestionFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void call(Object o)
    {
        showError((Throwable)o);
    }

    /**
     * Calls pbLoading.hide(), then toasts the error message. The incoming object must be a Throwable,
     * or the cast in call throws.
     */
    public void showError(Throwable throwable)
    {
        fragment.pbLoading.hide();
        fragment.showToast(throwable.getMessage());
    }
}
