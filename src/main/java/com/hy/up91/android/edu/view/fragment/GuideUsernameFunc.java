/*
 * Supplies the guide's login username. It builds a name from the suffixed device id and emits
 * AuthProvider's usernameValid result as a single String.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.assist.util.DeviceInfo;
import com.nd.hy.android.hermes.frame.base.FrameContext;

import rx.Observable;
import rx.functions.Func0;

class GuideUsernameFunc implements Func0<Observable<String>> {

    final GuideFragment fragment;

    GuideUsernameFunc(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Observable<String> call() {
        return loadUsername();
    }

    public Observable<String> loadUsername() {
        String username = DeviceInfo.getSuffixedDeviceId(FrameContext.getContext());
        // usernameValid runs inside call, before Observable.just wraps its already computed value.
        return Observable.just(AuthProvider.INSTANCE.usernameValid(username));
    }
}
