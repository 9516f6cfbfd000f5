/*
 * Turns each user operation into one call of HyAuthModule.request on a path of the auth server,
 * with the body built as an OauthRequest, an AuthParams or a map from fields that drops null
 * values, and with every password encrypted by EncryptUtil before it is sent. Operations that
 * yield a grant (password login, scheme login, registration) pass it through store, which saves it
 * as the user grant through UserRefreshTask and returns its two tokens as AuthCredentials. Picture
 * code calls keep the session in AuthProvider, and calls acting on the current user read its
 * access token from there, so a login must come first. Server errors arrive as AuthLoginException,
 * wrapped unchecked in the methods that declare no exception.
 */
package com.nd.hy.android.auth.auth;

import android.content.Context;
import android.net.Uri;

import com.nd.hy.android.auth.HyAuthModule;
import com.nd.hy.android.auth.module.AccessGrantResult;
import com.nd.hy.android.auth.module.AuthParams;
import com.nd.hy.android.auth.module.MobileToken;
import com.nd.hy.android.auth.module.PicVerifyCodeResult;
import com.nd.hy.android.auth.module.PicVerifyCodeResultType;
import com.nd.hy.android.auth.module.SmsType;
import com.nd.hy.android.auth.request.AuthCredentials;
import com.nd.hy.android.auth.request.OauthRequest;
import com.nd.hy.android.auth.task.UserRefreshTask;
import com.nd.hy.android.auth.utils.EncryptUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用户授权: 登录, 注册, 短信和图片验证码, 改密, 令牌校验和续期, through the auth server
 * (HyAuthModule). Passwords go encrypted with the server time (EncryptUtil). A grant got by
 * login or registration is stored as the user grant, the way UserRefreshTask stores a refreshed
 * one; AuthProvider reads it back.
 */
public enum AuthClient {

    /**
     * The single instance; the enum holds no fields, so each call works only through its
     * arguments, the server and the stored preferences.
     */
    INSTANCE;

    /**
     * 帐号密码登录 (grant type password). The callers declare no exception, so the server's error
     * comes unchecked, with the AuthLoginException as its cause.
     */
    public AuthCredentials auth(Context context, String account, String password, int appId, String clientId,
                                String clientSecret, String deviceId, String nonce, String language) {
        // The grant type selects the password flow; HyAuthModule's mapper is set to NON_NULL, so
        // any field left null here is omitted from the JSON.
        OauthRequest request = new OauthRequest();
        request.setGrantType("password");
        request.setAccount(account);
        request.setPassword(EncryptUtil.encryptPassword(password));
        request.setAppId(appId);
        request.setClientId(clientId);
        request.setClientSecret(clientSecret);
        request.setDeviceId(deviceId);
        request.setNonce(nonce);
        request.setLanguage(language);
        try {
            // getData is the grant of a result with code 0, because HyAuthModule throws for any
            // other code; store saves it before the tokens are returned, so a failure to store
            // also ends up in the catch below.
            return store(context, appId, clientId, HyAuthModule.getOauthToken(request).getData());
        } catch (Exception e) {
            // Every exception, the AuthLoginException included, is rethrown unchecked with its
            // message kept, so callers see the server's message and reach its code through
            // getCause.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * 按帐号方案登录
     *
     * @return 用户 access token
     */
    public String thirdAuth(Context context, String account, String password, String solution, int appId,
                            String clientId) throws Exception {
        // The account, the encrypted password and the solution id go as AuthParams to
        // /auth/tokens, with no bearer token.
        AuthParams params = new AuthParams.AuthParamsBuilder()
                .withAccount(account)
                .withPassword(EncryptUtil.encryptPassword(password))
                .withSolutionId(solution)
                .build();
        AccessGrantResult grant = HyAuthModule.request("POST", "/auth/tokens", null, params, AccessGrantResult.class).getData();
        // The grant is stored like a password login, but of the AuthCredentials that store builds,
        // only the access token is returned.
        return store(context, appId, clientId, grant).getAccessToken();
    }

    /**
     * 校验访问令牌
     *
     * @return 令牌有效时返回该令牌
     */
    public String verifyAuth(String token) throws Exception {
        // The token goes into the path as given; since a non-zero code throws, returning at all
        // means the server accepted it, and the value returned is the token the server reports
        // back.
        return HyAuthModule.request("GET", "/auth/tokens/" + token, null, null, AccessGrantResult.class)
                .getData().getAccessToken();
    }

    /**
     * 用 refresh token 为已过期的用户令牌续期
     *
     * @return 新的 access token, 没有 refresh token 时为 null
     */
    public String renewal(Context context, int appId, String clientId) throws Exception {
        UserRefreshTask task = new UserRefreshTask(context, appId, clientId);
        AccessGrantResult grant = task.refreshUserGrant();
        // storeUserGrant is called before the null check below, so it receives the grant even when
        // refreshUserGrant yielded null; the caller then gets null instead of an exception.
        task.storeUserGrant(grant);
        return grant == null ? null : grant.getAccessToken();
    }

    /**
     * 登录用的图片验证码; 会话保存在 AuthProvider
     *
     * @return Base64 的 PNG 图片
     */
    public String refreshVerifyCode(Context context, int appId, String solution, String oauthToken) throws Exception {
        // Login and registration pictures come from the same request; only the keys they are kept
        // under differ, so neither flow overwrites the other's session.
        PicVerifyCodeResult result = requestPicVerifyCode(appId, solution, oauthToken);
        AuthProvider provider = new AuthProvider(context);
        // The session id is kept so it can be sent back later with the typed code; each new
        // picture replaces the previous session.
        provider.setSessionId(result.getSessionId());
        provider.setPicVerifyImage(result.getImage());
        return result.getImage();
    }

    /**
     * 注册用的图片验证码; 会话保存在 AuthProvider
     *
     * @return Base64 的 PNG 图片
     */
    public String refreshRegisterVerifyCode(Context context, int appId, String clientId, String solution,
                                            String oauthToken) throws Exception {
        PicVerifyCodeResult result = requestPicVerifyCode(appId, solution, oauthToken);
        AuthProvider provider = new AuthProvider(context);
        provider.setRegisterSessionId(result.getSessionId());
        provider.setRegisterPicVerifyImage(result.getImage());
        return result.getImage();
    }

    private PicVerifyCodeResult requestPicVerifyCode(int appId, String solution, String oauthToken) throws Exception {
        // The result type asks for a Base64 PNG; oauthToken, when given, goes as the bearer
        // header, and fields drops a null solution from the body.
        return HyAuthModule.request("POST", "/auth/verify_codes", oauthToken,
                fields("appId", appId, "solution", solution, "resultType", PicVerifyCodeResultType.PngBase64),
                PicVerifyCodeResult.class).getData();
    }

    /**
     * 发送短信验证码到手机
     */
    public void sendRegisterSmsCode(Context context, int appId, String clientId, String mobile, SmsType smsType,
                                    String verifyCode, String solution) throws Exception {
        // Object.class as the data type: only the result code is checked and the data is
        // discarded, so a normal return means the server sent code 0.
        HyAuthModule.request("POST", "/auth/sms_codes", null,
                fields("mobile", mobile, "type", smsType, "verifyCode", verifyCode, "solution", solution), Object.class);
    }

    /**
     * 发送注册短信验证码到手机 token 所属的手机
     */
    public void sendRegisterSmsCodeByToken(Context context, int appId, String clientId, String mobileToken,
                                           String verifyCode, String solution) throws Exception {
        // Same endpoint as sendRegisterSmsCode, but the phone is named by the mobile token and the
        // type is always Register.
        HyAuthModule.request("POST", "/auth/sms_codes", null,
                fields("token", mobileToken, "type", SmsType.Register, "verifyCode", verifyCode, "solution", solution),
                Object.class);
    }

    /**
     * 用注册图片验证码换取手机 token
     */
    public String registerMobileToken(Context context, int appId, String clientId, String mobile, String sessionId,
                                      String verifyCode, String solution) throws Exception {
        // The returned token can name the phone in sendRegisterSmsCodeByToken and in registration
        // in place of the number.
        return HyAuthModule.request("POST", "/auth/mobile_tokens", null,
                fields("mobile", mobile, "sessionId", sessionId, "verifyCode", verifyCode, "solution", solution),
                MobileToken.class).getData().getToken();
    }

    /**
     * 手机号注册
     */
    public AuthCredentials registerByPhone(Context context, int appId, String clientId, String mobile, String smsCode,
                                           String password, String mobileToken, String solution) throws Exception {
        return registerUser(context, appId, clientId, mobile, smsCode, password, mobileToken, solution);
    }

    /**
     * 注册 (帐号为手机号)
     */
    public AuthCredentials register(Context context, int appId, String clientId, String mobile, String sessionId,
                                    String password, PicVerifyCodeResultType verifyType, boolean verify, String smsCode,
                                    String verifyCode, String mobileToken, String deviceId, String solution) {
        try {
            // registerByPhone, register and mobileRegister all end in registerUser; this one and
            // mobileRegister wrap failures unchecked like auth, while registerByPhone passes them
            // on as checked exceptions.
            return registerUser(context, appId, clientId, mobile, smsCode, password, mobileToken, solution);
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * 手机注册
     */
    public AuthCredentials mobileRegister(Context context, int appId, String clientId, String mobile, String smsCode,
                                          String password, String sessionId, String verifyCode, String deviceId,
                                          String mobileToken, String solution) {
        try {
            return registerUser(context, appId, clientId, mobile, smsCode, password, mobileToken, solution);
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Registers the mobile (or the mobile of the mobile token) with the SMS code sent to it, and
     * logs the new user in.
     */
    private AuthCredentials registerUser(Context context, int appId, String clientId, String mobile, String smsCode,
                                         String password, String mobileToken, String solution) throws Exception {
        // Either mobile or token names the phone, and fields drops whichever is null; the password
        // is encrypted here just as it is for login.
        AccessGrantResult grant = HyAuthModule.request("POST", "/auth/users", null,
                fields("mobile", mobile, "token", mobileToken, "smsCode", smsCode,
                        "password", EncryptUtil.encryptPassword(password), "solution", solution),
                AccessGrantResult.class).getData();
        // The new user is logged in by storing the returned grant, exactly as after a password
        // login.
        return store(context, appId, clientId, grant);
    }

    /**
     * 用户名是否可用; 已被使用时抛出服务器的错误
     */
    public void usernameValid(Context context, int appId, String clientId, String account, String solution) throws Exception {
        // Uri.encode escapes the account so characters such as '/' or '?' can't change the path; a
        // taken name comes back as the server's non-zero code, thrown by request.
        HyAuthModule.request("GET", "/auth/accounts/" + Uri.encode(account), null, null, Object.class);
    }

    /**
     * 手机号是否可用; 已被使用时抛出服务器的错误
     */
    public void mobileValid(Context context, int appId, String clientId, String mobile, String solution) throws Exception {
        // Mobile numbers are checked on the same accounts endpoint as user names.
        usernameValid(context, appId, clientId, mobile, solution);
    }

    /**
     * 绑定新手机号, 用发送到该手机的短信验证码
     */
    public void userIdentityEdit(Context context, String smsCode, String sessionId, String mobile, String oldMobile,
                                 String password, String clientId, String uid, String solution) throws Exception {
        // The bearer token comes from the stored user grant; when none is stored,
        // getUserAccessToken gives null and request sends no Authorization header.
        HyAuthModule.request("PUT", "/auth/users/me/mobile", new AuthProvider(context).getUserAccessToken(),
                fields("mobile", mobile, "smsCode", smsCode), Object.class);
    }

    /**
     * 修改当前用户的密码
     */
    public void editPassword(Context context, String oldPassword, String newPassword, String smsCode, String solution)
            throws Exception {
        // Old and new passwords are encrypted separately, and smsCode is left out of the body when
        // it is null.
        HyAuthModule.request("PUT", "/auth/users/me/password", new AuthProvider(context).getUserAccessToken(),
                fields("oldPassword", EncryptUtil.encryptPassword(oldPassword),
                        "newPassword", EncryptUtil.encryptPassword(newPassword), "smsCode", smsCode), Object.class);
    }

    private AuthCredentials store(Context context, int appId, String clientId, AccessGrantResult grant) throws Exception {
        // The grant is stored before the credentials are built, so a failure while storing reaches
        // the caller as an exception and no tokens are returned.
        new UserRefreshTask(context, appId, clientId).storeUserGrant(grant);
        AuthCredentials credentials = new AuthCredentials();
        credentials.setAccessToken(grant.getAccessToken());
        credentials.setRefreshToken(grant.getRefreshToken());
        return credentials;
    }

    /**
     * A request body of the given names and values; the null values are left out.
     */
    private static Map<String, Object> fields(Object... namesAndValues) {
        // LinkedHashMap keeps the pairs in call order, so the JSON fields come out in that order.
        Map<String, Object> fields = new LinkedHashMap<>();
        // Arguments are read in pairs: even index the name, odd index the value, e.g.
        // fields("mobile", "138", "token", null) gives {mobile=138}; an odd argument count throws
        // ArrayIndexOutOfBoundsException at the last name, so every call passes complete pairs.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                fields.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        return fields;
    }
}
