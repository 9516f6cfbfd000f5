/*
 * RxJava success callback for code redemption. It hides the progress bar, shows the success toast,
 * and posts the REDEEM_SUCCESS event for its subscribers. The Boolean result is not checked, so
 * false is handled exactly like true.
 */
package com.nd.android.lesson.view.activity;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.bus.EventBus;

import rx.functions.Action1;

/**
 * 兑换成功 {@link RedeemedCodeActivity}
 */
class RedeemSuccessListener implements Action1 {

    final RedeemedCodeActivity activity;

    RedeemSuccessListener(RedeemedCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        onRedeemSuccess((Boolean) o);
    }

    public void onRedeemSuccess(Boolean succeeded) {
        activity.progressBar.hide();
        activity.showToast(activity.getResources().getString(R.string.redeemed_success));
        EventBus.post("REDEEM_SUCCESS");
    }
}
