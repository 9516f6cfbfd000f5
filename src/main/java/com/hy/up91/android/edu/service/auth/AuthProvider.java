/*
 * Wraps the auth library's AuthManager, its AuthProvider and an AuthPreferences store behind one
 * enum singleton, so init must run before any method that uses the context, provider or
 * preferences. Token, session, verify-image and last-account getters and setters go to the library
 * provider, while login type, verify time and the set access token go to the preferences store.
 * Each network operation recreates userAuth when it is null, as it is after logout, and passes
 * Config.APP_ID and Config.APP_CLIENT. Failures are reported in different ways: some methods
 * return the exception message, some show a toast and return null, one swallows the exception, and
 * login, register and mobileRegister let exceptions reach the caller.
 */
package com.hy.up91.android.edu.service.auth;

import android.content.Context;
import android.text.TextUtils;

import com.github.johnpersano.supertoasts.SuperToast;
import com.hy.up91.android.edu.base.Config;
import com.nd.hy.android.auth.api.AuthManager;
import com.nd.hy.android.auth.api.VerifyCodeRefresher;
import com.nd.hy.android.auth.cache.AuthPreferences;
import com.nd.hy.android.auth.module.PicVerifyCodeResultType;
import com.nd.hy.android.auth.module.SmsType;
import com.nd.hy.android.auth.request.AuthCredentials;
import com.nd.hy.android.auth.utils.AccessTokenStatusEnum;
import com.nd.hy.android.auth.utils.AccessTokenUtils;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.module.exercise.utils.ToastUtils;

/**
 * 对第三方包进行包装
 *
 */
public enum AuthProvider {


    INSTANCE;

    /**
     * This is null after logout until the next operation here recreates it, and getUserAuth and
     * setUserAuth expose it directly.
     */
    private AuthManager userAuth;

    private com.nd.hy.android.auth.auth.AuthProvider provider;

    private Context ctx;

    /**
     * Only a positive login check is cached: once it is true, isUserLogin stops rechecking until
     * logout clears it.
     */
    private boolean isLogin;

    private AuthPreferences sharedPreferenceCache;

    private long userId;

    public void init(Context ctx) {
        // Only the stored field is narrowed to the application context; the auth AuthProvider and
        // AuthPreferences below receive the context exactly as passed.
        this.ctx = ctx.getApplicationContext();
        // Each init creates a fresh AuthManager, replacing any earlier instance, including one set
        // through setUserAuth.
        userAuth = new AuthManager();
        provider = new com.nd.hy.android.auth.auth.AuthProvider(ctx);
        sharedPreferenceCache = new AuthPreferences(ctx);
    }

    public long getLoginSolutionType() {
        return sharedPreferenceCache.getLong("userLoginType");
    }

    public void setLoginSolutionType(int loginSolutionType) {
        sharedPreferenceCache.putInt("userLoginType", loginSolutionType);
    }

    public String getVerifyTime() {
        return sharedPreferenceCache.getString("userVerifyTime");
    }

    public void setVerifyTime(String verifyTime) {
        sharedPreferenceCache.putString("userVerifyTime", verifyTime);
    }

    /**
     * Returns the AuthManager typed as VerifyCodeRefresher, and this is null between logout and
     * the next operation that recreates it.
     */
    public VerifyCodeRefresher getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(AuthManager userAuth) {
        this.userAuth = userAuth;
    }

    public long getUserId() {
        return provider.getUserId();
    }

    public String getUserAccessToken() {
        return provider.getUserAccessToken();
    }

    /**
     * Writes to the preferences store directly, whereas getUserAccessToken reads from the library
     * provider.
     */
    public void setUserAccessToken(String accessToken) {
        sharedPreferenceCache.putString("user_access_token", accessToken);
    }

    public String getUserRefreshAccessToken() {
        return provider.getUserRefreshAccessToken();
    }

    public String getClientAccessToken() {
        return provider.getClientAccessToken();
    }

    public String getClientRefreshToken() {
        return provider.getClientRefreshToken();
    }

    public String getUserSessionId() {
        return provider.getUserSessionId();
    }

    public void setSessionId(String sessionId) {
        provider.setSessionId(sessionId);
    }

    public void setPicVerifyImage(String picvalueImage) {
        provider.setPicVerifyImage(picvalueImage);
    }

    public String getPicVerifyImage() {
        return provider.getPicVerifyImage();
    }

    public String getRegisterUserSessionId() {
        return provider.getRegisterUserSessionId();
    }

    public void setRegisterSessionId(String sessionId) {
        provider.setRegisterSessionId(sessionId);
    }

    public void setRegisterPicVerifyImage(String picvalueImage) {
        provider.setRegisterPicVerifyImage(picvalueImage);
    }

    public String getRegisterPicVerifyImage() {
        return provider.getRegisterPicVerifyImage();
    }

    // 记住上一次账号
    public String getLastUserAccount() {
        return provider.getLastUserAccount();
    }

    // 记住上一次密码
    public String getLastUserPassword() {
        return provider.getLastUserPassword();
    }

    public void setLastUserAccount(String userAccount) {
        provider.setLastUserAccount(userAccount);
    }

    public void setLastUserPassword(String userPassword) {
        provider.setLastUserPassword(userPassword);
    }

    public boolean isVerifyCodeError() {

        String accessToken = getUserAccessToken();
        String refreshToken = getUserRefreshAccessToken();
        // TextUtils.isEmpty treats null and empty strings alike, so the result is true only when
        // both tokens are missing; a missing access token with a present refresh token gives
        // false.
        if(TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(refreshToken)) {
            return true;
        }
        return false;
    }

    public boolean isUserLogin() {

        // A false result is never cached, so while the user is logged out each call repeats the
        // token lookup and status check.
        if(!isLogin) {

            String accessToken = getUserAccessToken();
            AccessTokenStatusEnum statusEnum = AccessTokenUtils.checkUserToken(ctx, Config.APP_ID, Config.APP_CLIENT);
            // Logged in means a non-empty access token plus a status of NEED_REFRESH_TOKEN or
            // NO_NEED_REFRESH_TOKEN. A token that only needs refreshing still counts, and any
            // other status does not.
            isLogin =  !TextUtils.isEmpty(accessToken) &&
                    ((statusEnum == AccessTokenStatusEnum.NEED_REFRESH_TOKEN
                            || statusEnum == AccessTokenStatusEnum.NO_NEED_REFRESH_TOKEN));
        }
        return isLogin;
    }

    public void logout() {

        // The session and the stored verify time and login type are cleared only if an AuthManager
        // exists. userAuth and isLogin are reset either way, so a second logout does nothing more.
        if(userAuth != null) {
            userAuth.clearSession(ctx);
            setVerifyTime(null);
            setLoginSolutionType(0);
        }
        userAuth = null;
        isLogin = false;
    }


    /**
     * Authenticate
     */
    public AuthCredentials login(String account, String password, String userSessionId, String authLoginUrl,
                                 String picVerifyCode, String picVerifyInputContent) {
        // Exceptions from authenticate are not caught here and reach the caller.
        if(userAuth == null) {
            userAuth = new AuthManager();
        }
        AuthCredentials authCredentials = userAuth.authenticate(ctx, account, password, Config.APP_ID,
                Config.APP_CLIENT, userSessionId, authLoginUrl, picVerifyCode, picVerifyInputContent);
        return authCredentials;
    }

    public String login(String token, String verify, String verifyMethod) {
        if(userAuth == null) {
            userAuth = new AuthManager();
        }
        String accessToken = null;
        try {
            accessToken = userAuth.thirdPartyAuth(ctx, token, verify, verifyMethod, Config.APP_CLIENT, Config.APP_ID);
        }catch (Exception e) {
            // On failure the message is shown as a toast and null is returned instead of an access
            // token.
            showMessage(e.getMessage());
        }
        return accessToken;
    }


    public String registerByPhone(String mobile, String smsCode, String pwd, String token) {

        if(userAuth == null) {
            userAuth = new AuthManager();
        }
        String refreshToken = null;
        try {
            refreshToken = userAuth.registerByPhone(ctx, Config.APP_ID, Config.APP_CLIENT,
                    mobile, smsCode, pwd, token, Config.getSolution()).getRefreshToken();
        }catch (Exception e) {
            // A failure puts the exception message in the returned value, so a non-null result
            // alone does not show that registration succeeded.
            refreshToken = e.getMessage();
        }
        return refreshToken;
    }

    public String registByMobileToken(String mobile, String smsCode, String pwd, String token) {

        if(userAuth == null) {
            userAuth = new AuthManager();
        }
        String refreshToken = null;
        try {
            // Uses mobileRegister with the three optional middle arguments left null. It returns
            // the refresh token or, on failure, the exception message.
            refreshToken = userAuth.mobileRegister(ctx, Config.APP_ID, Config.APP_CLIENT,
                    mobile, smsCode, pwd, null, null, null,
                    token, Config.getSolution()).getRefreshToken();
        }catch (Exception e) {
            refreshToken = e.getMessage();
        }
        return refreshToken;
    }

    /**
     * 注册
     */
    public AuthCredentials register(String registerName, String registerPwd, String registerPhone,
                                    String registerSmsCode, String registerPicValueInputContent, String token, String picValueImage) {

        if(userAuth == null) {
            userAuth = new AuthManager();
        }

        // The picture-code result type is fixed to Default and the boolean flag to false, and
        // exceptions reach the caller.
        AuthCredentials registerCredentials = userAuth.register(ctx, Config.APP_ID, Config.APP_CLIENT,
                registerName, registerPwd, registerPhone, PicVerifyCodeResultType.Default, false, registerSmsCode,
                registerPicValueInputContent, token, picValueImage, Config.getSolution());

        return registerCredentials;
    }

    /**
     * 手机注册
     */
    public AuthCredentials mobileRegister(String mobilePhone, String mobileVerifyCode, String password,
                                          String token, String authLoginUrl, String picVerifyInputContent, String solution) {

        if(userAuth == null) {
            userAuth = new AuthManager();
        }
        // Both the caller's solution and Config.getSolution() are passed on.
        AuthCredentials authCredentials = userAuth.mobileRegister(ctx, Config.APP_ID, Config.APP_CLIENT,
                mobilePhone, mobileVerifyCode, password, token, authLoginUrl, picVerifyInputContent, solution, Config.getSolution());
        return authCredentials;
    }

    // 获取手机验证码
    public String sendRegisterSmsCode(String phoneNumber, SmsType smsType) {

        if(userAuth == null) {
            userAuth = new AuthManager();
        }
        // Null means the SMS request succeeded; otherwise the exception message is returned for
        // display.
        try {
            userAuth.sendRegisterSmsCode(ctx, Config.APP_ID, Config.APP_CLIENT,
                    phoneNumber, smsType, null, Config.getSolution());
        }catch (Exception e) {

            return e.getMessage();
        }
        return null;
    }

    // 通过手机Token获取验证码
    public String sendRegisterSmsCodeByToken(String token) {


        if(userAuth == null) {
            userAuth = new AuthManager();
        }
        try {
            // Same contract as sendRegisterSmsCode: null on success, exception message on failure.
            userAuth.sendRegisterSmsCodeByToken(ctx, Config.APP_ID, Config.APP_CLIENT,
                    token, null, Config.getSolution());
        }catch (Exception e) {

            return e.getMessage();
        }
        return null;
    }

    // 获取手机注册Token
    public  String getMobileRegisterToken(String phoneNum, String smsCode, String pwd ) {

        String errorMsg = null;

        if(userAuth == null) {
            userAuth = new AuthManager();
        }

        try {
            // The library's return value is passed back as the result. An exception is shown
            // through ToastUtils instead of showMessage and leaves the result null.
            errorMsg = userAuth.registerMobileToken(ctx, Config.APP_ID, Config.APP_CLIENT, phoneNum,
                    smsCode, pwd, Config.getSolution());
        }catch (Exception e) {
            ToastUtils.showToast(e.getMessage());
        }

        return errorMsg;
    }

    /**
     * 用户名有效性验证
     * @param username
     * @return
     */
    public String usernameValid(String username) {
        if(userAuth == null) {
            userAuth = new AuthManager();
        }
        try {
            // Null means the username passed validation; otherwise the exception message is
            // returned.
            userAuth.validateUsername(ctx, Config.APP_ID, Config.APP_CLIENT, username, Config.getSolution());
        }catch (Exception e) {

            return e.getMessage();
        }
        return null;
    }

    /**
     * 手机号有效性验证
     * @param mobile
     * @return
     */
    public String mobileValid(String mobile) {

        if(userAuth == null) {
            userAuth = new AuthManager();
        }
        try {
            // Same contract as usernameValid, for a mobile number.
            userAuth.validateMobile(ctx, Config.APP_ID, Config.APP_CLIENT, mobile, Config.getSolution());
        }catch (Exception e) {

            return e.getMessage();
        }

        return null;
    }

    /**
     * 绑定手机号
     * @param smsCode
     * @param sessionId
     * @param newPhone
     * @param oldPhone
     * @return
     */
    public String bindMobile(String smsCode, String sessionId, String newPhone, String oldPhone) {

        if(userAuth == null) {
            userAuth = new AuthManager();
        }
        try {
            // No app id or client is passed here, unlike most calls, and the three trailing
            // optional arguments are left null.
            userAuth.editUserIdentity(ctx, smsCode, sessionId, newPhone, oldPhone, null, null, null, Config.getSolution());
        }catch (Exception e) {
            return e.getMessage();

        }
        return null;
    }

    /**
     * 修改密码
     * @param oldPsd
     * @param newPwd
     * @return
     */
    public String editPassword(String oldPsd, String newPwd) {


        if(userAuth == null) {
            userAuth = new AuthManager();
        }
        try {
            // Null on success, exception message on failure, as in bindMobile.
            userAuth.editPassword(ctx, oldPsd, newPwd, null, Config.getSolution());
        }catch (Exception e) {
            return e.getMessage();

        }
        return null;
    }

    /**
     * 校验访问令牌，出错时返回 null
     *
     * @param access_token
     * @return
     */
    public String verifyAuth(String access_token) {

        if(userAuth == null) {
            userAuth = new AuthManager();
        }
        String result = null;
        try {
            // Any exception is swallowed, so null stands for both a failed check and a null result
            // from the library.
            result = userAuth.verifyAuth(access_token);
        }catch (Exception e) {

        }
        return result;
    }

    public String renewAccessToken() {

        if(userAuth == null) {
            userAuth = new AuthManager();
        }
        String token = null;
        try {
            // Returns the renewed token; on failure a toast shows the message and null is
            // returned.
            token = userAuth.renewAuth(ctx, Config.APP_ID, Config.APP_CLIENT);
        }catch (Exception e) {
            showMessage(e.getMessage());
        }
        return token;
    }

    public AccessTokenStatusEnum validateUserAccessToken() {

        // Only reports the status and does not update the cached isLogin flag.
        return AccessTokenUtils.checkUserToken(ctx, Config.APP_ID, Config.APP_CLIENT);
    }

    public void validateClientAccessToken() {

        // Delegates to the client-token refresh and returns nothing, so a caller cannot see the
        // outcome here.
        AccessTokenUtils.refreshClientToken(ctx, Config.APP_ID, Config.APP_CLIENT);
    }


// View ---------------------------------

    // 显示消息
    protected void showMessage(CharSequence msg) {
        // Uses the frame's global context rather than the stored ctx, with a display duration of
        // 2000 ms.
        SuperToast.create(FrameContext.getContext(), msg, 2000).show();
    }
}
