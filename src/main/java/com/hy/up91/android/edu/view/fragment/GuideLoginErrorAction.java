/*
 * Rx error callback for the guide's login that reacts to any Throwable by showing the localized
 * login-failed toast.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.p137.R;

import rx.functions.Action1;

class GuideLoginErrorAction implements Action1<Throwable> {

    final GuideFragment fragment;

    GuideLoginErrorAction(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable t) {
        // The Throwable's type and message do not change the text shown.
        showLoginError(t);
    }

    public void showLoginError(Throwable t) {
        // 提示
        fragment.showToast(FrameContext.getString(R.string.login_fail_please_try_agin));
    }
}
