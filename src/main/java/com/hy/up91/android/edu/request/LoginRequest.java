/*
 * Logs a user in with mobile number, password, SMS code and picture check through AuthProvider's
 * login, using the current user session id, and turns the outcome into text for the caller. A
 * RuntimeException from login becomes its message; a normal return becomes the app's success
 * string.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.p137.R;

/**
 * 手机号登录, after the SMS code: the "success" text when the user is logged in, else the server's
 * message.
 */
public class LoginRequest implements FrameAction<String> {

    private final String mobile;
    private final String deviceCode;
    private final String password;
    private final String smsCode;
    private final String picVerifyCode;
    private final String picVerifyInput;

    public LoginRequest(String mobile, String deviceCode, String password, String smsCode,
                        String picVerifyCode, String picVerifyInput) {
        this.mobile = mobile;
        this.deviceCode = deviceCode;
        this.password = password;
        this.smsCode = smsCode;
        this.picVerifyCode = picVerifyCode;
        this.picVerifyInput = picVerifyInput;
    }

    @Override
    public String execute() throws Exception {
        try {
            AuthProvider.INSTANCE.login(mobile, password, AuthProvider.INSTANCE.getUserSessionId(), smsCode,
                    picVerifyCode, picVerifyInput);
        } catch (RuntimeException e) {
            // Only RuntimeException is caught, so any other exception still leaves execute. An
            // exception with no message gives a null result.
            return e.getMessage();
        }
        return FrameContext.getContext().getString(R.string.success);
    }
}
