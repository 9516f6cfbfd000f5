/*
 * Renews the user's access token for the splash screen and stores renewUserToken's result in
 * hasLoggedIn. It calls onAuthDone whether renewal returns or throws.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.base.Config;
import com.nd.hy.android.auth.utils.AccessTokenUtils;
import com.nd.hy.android.commons.util.AsyncJob;

class SplashAuthTask extends AsyncJob<Void> {

    final SplashFragment fragment;

    SplashAuthTask(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void call() throws Exception {
        fragment.hasLoggedIn = AccessTokenUtils.renewUserToken(fragment.getActivity(),
                Config.APP_ID, Config.APP_CLIENT);
        return null;
    }

    @Override
    protected void onSuccess() {
        fragment.onAuthDone();
    }

    @Override
    protected void onError(Exception e) {
        super.onError(e);
        // On error hasLoggedIn keeps its previous value, and the splash still proceeds.
        fragment.onAuthDone();
    }
}
