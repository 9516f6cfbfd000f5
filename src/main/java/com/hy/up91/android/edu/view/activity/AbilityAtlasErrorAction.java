/*
 * Error handler for the reactive stream that feeds the ability atlas screen: it hides the
 * activity's progress indicator and shows the throwable's message as a toast.
 */
package com.hy.up91.android.edu.view.activity;

import rx.functions.Action1;

/**
 * <p>Title:AbilityAtlasErrorAction</p>
 * <p>Description:显示知识点能力图谱异常</p>
 */
class AbilityAtlasErrorAction implements Action1<Throwable> {

    final AbilityAtlasActivity activity;

    AbilityAtlasErrorAction(AbilityAtlasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable t) {
        showAtlasError(t);
    }

    public void showAtlasError(Throwable throwable) {
        activity.pbLive.hide();
        activity.showToast(throwable.getMessage());
    }
}
