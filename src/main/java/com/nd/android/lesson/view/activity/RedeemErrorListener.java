/*
 * RxJava error callback for code redemption. It casts the incoming object to Throwable, hides the
 * progress bar, and toasts the error's message.
 */
package com.nd.android.lesson.view.activity;

import rx.functions.Action1;

/**
 * 兑换失败 {@link RedeemedCodeActivity}
 */
class RedeemErrorListener implements Action1 {

    final RedeemedCodeActivity activity;

    RedeemErrorListener(RedeemedCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        onRedeemError((Throwable) o);
    }

    public void onRedeemError(Throwable throwable) {
        activity.progressBar.hide();
        activity.showToast(throwable.getMessage());
    }
}
