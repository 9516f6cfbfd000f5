package com.hy.up91.android.edu.request;

import android.text.TextUtils;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.p137.R;

/**
 * 取用户令牌: logs in with the token and its verifier under the given method (AuthProvider.login).
 * Null when the user's access token was got, else the failure text.
 */
public class UserTokenRequest implements FrameAction<String> {

    private final String token;
    private final String verify;
    private final String verifyMethod;

    public UserTokenRequest(String token, String verify, String verifyMethod) {
        this.token = token;
        this.verify = verify;
        this.verifyMethod = verifyMethod;
    }

    @Override
    public String execute() throws Exception {
        String accessToken = AuthProvider.INSTANCE.login(token, verify, verifyMethod);
        return TextUtils.isEmpty(accessToken) ? FrameContext.getContext().getString(R.string.login_fail) : null;
    }
}
