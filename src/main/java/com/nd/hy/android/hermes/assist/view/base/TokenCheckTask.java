/*
 * Job for AssistActivity that splits the token check. call() returns the Boolean from the user
 * state's auth check, onSuccess casts its argument to Boolean for handleLoginState, and a false
 * value shows the timeout toast and opens the guide page.
 */
package com.nd.hy.android.hermes.assist.view.base;

import com.nd.hy.android.commons.util.AsyncJob;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.R;

/**
 * token检查任务
 */
class TokenCheckTask extends AsyncJob {

    final AssistActivity activity;

    TokenCheckTask(AssistActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object object) throws Exception {

        handleLoginState((Boolean) object);
    }

    @Override
    public Object call() throws Exception {
        return checkLogin();
    }

    public Boolean checkLogin() throws Exception {
        return AssistModule.INSTANCE.getUserState().checkAuth();
    }

    protected void handleLoginState(Boolean isLogin) throws Exception {
        super.onSuccess(isLogin);

        if (!isLogin) {
            activity.showToast(activity.getString(R.string.access_token_timeout));
            AssistModule.INSTANCE.getUserState().openGuide(activity);
        }
    }
}
