package com.hy.up91.android.edu.request;

import android.text.TextUtils;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 用短信验证码完成手机注册: the mobile is the one the mobile token was given for. Null when the new
 * user is registered and logged in, else the server's message.
 */
public class RegisterCodeRequest implements FrameAction<String> {

    private final String mobileToken;
    private final String password;
    private final String smsCode;

    public RegisterCodeRequest(String mobileToken, String password, String smsCode) {
        this.mobileToken = mobileToken;
        this.password = password;
        this.smsCode = smsCode;
    }

    @Override
    public String execute() throws Exception {
        String result = AuthProvider.INSTANCE.registByMobileToken(null, smsCode, password, mobileToken);
        // registByMobileToken gives the refresh token on success and the error text otherwise;
        // success stores the user's tokens.
        return !TextUtils.isEmpty(AuthProvider.INSTANCE.getUserRefreshAccessToken())
                && result != null && result.equals(AuthProvider.INSTANCE.getUserRefreshAccessToken()) ? null : result;
    }
}
