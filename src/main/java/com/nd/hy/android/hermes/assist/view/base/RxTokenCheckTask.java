/*
 * Job for RxBaseActivity that asks the user state whether auth is still valid, and if not shows
 * the timeout toast and opens the guide page. Unlike TokenCheckTask, it does all of this inside
 * call() and always returns null.
 */
package com.nd.hy.android.hermes.assist.view.base;

import com.nd.hy.android.commons.util.AsyncJob;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.R;

/**
 * token检查任务
 */
class RxTokenCheckTask extends AsyncJob {

    final RxBaseActivity activity;

    RxTokenCheckTask(RxBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() throws Exception {
        return checkLogin();
    }

    public Void checkLogin() throws Exception {
        // Invalid token: show the timeout toast, then open the guide page.
        if (!AssistModule.INSTANCE.getUserState().checkAuth()) {
            activity.showToast(activity.getString(R.string.access_token_timeout));
            AssistModule.INSTANCE.getUserState().openGuide(activity);
        }
        return null;
    }
}
