package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.auth.module.SolutionType;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 取用户令牌: logs in with the account and password under the form's solution (the app's own when
 * none). Null when the user's access token was got; else the server's message.
 */
public class UserTokenRequest implements FrameAction<String> {

    private final String account;
    private final String password;
    private final String solution;

    public UserTokenRequest(String account, String password, String solution) {
        this.account = account;
        this.password = password;
        this.solution = solution;
    }

    @Override
    public String execute() throws Exception {
        try {
            AuthProvider.INSTANCE.getUserAuth();
            String token = new com.nd.hy.android.auth.api.AuthManager().thirdPartyAuth(
                    com.nd.hy.android.hermes.frame.base.FrameContext.getContext(), account, password,
                    solution != null ? solution : Config.getSolution(), Config.APP_CLIENT, Config.APP_ID);
            return token != null ? null : SolutionType.Custom.name();
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
