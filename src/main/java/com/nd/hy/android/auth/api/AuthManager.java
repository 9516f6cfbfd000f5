/*
 * Exposes sign-in, registration, verification-code and account-editing operations, each forwarded
 * to AuthClient.INSTANCE. It also keeps a static list of AuthCallback listeners that every
 * AuthManager instance shares. authenticate returns a new AuthCredentials holding only the two
 * tokens copied from AuthClient's result. clearSession wipes stored auth data through a new
 * AuthProvider and only then notifies the listeners, one after another on the calling thread.
 */
package com.nd.hy.android.auth.api;

import android.content.Context;

import com.nd.hy.android.auth.auth.AuthClient;
import com.nd.hy.android.auth.auth.AuthProvider;
import com.nd.hy.android.auth.module.PicVerifyCodeResultType;
import com.nd.hy.android.auth.module.SmsType;
import com.nd.hy.android.auth.request.AuthCredentials;

import java.util.ArrayList;
import java.util.List;

/**
 * Thin facade: apart from authenticate, clearSession and addListener, each method passes its
 * arguments unchanged to AuthClient.INSTANCE and returns or throws whatever it does.
 */
public class AuthManager implements VerifyCodeRefresher {

    /**
     * Static, so listeners added through any instance are notified by a clearSession call on any
     * instance; nothing in this class removes an entry.
     */
    private static List<AuthCallback> listeners = new ArrayList<>();
    private final String moduleName = "UserAuth";

    /**
     * The callback is told of each later clearSession.
     */
    public static void addListener(AuthCallback callback) {
        // Null and duplicate callbacks are both accepted: notifyListeners skips nulls, and a
        // callback added twice is called twice.
        listeners.add(callback);
    }

    public AuthCredentials authenticate(Context context, String account, String password, int appId, String clientId, String clientSecret, String deviceId, String nonce, String language) {
        // The caller gets a fresh object holding only the access and refresh tokens; this assumes
        // auth returns a non-null result, since its getters are called directly.
        AuthCredentials ret = new AuthCredentials();
        AuthCredentials credentials = AuthClient.INSTANCE.auth(context, account, password, appId, clientId, clientSecret, deviceId, nonce, language);
        ret.setRefreshToken(credentials.getRefreshToken());
        ret.setAccessToken(credentials.getAccessToken());
        return ret;
    }

    public String thirdPartyAuth(Context context, String account, String password, String clientType, String clientId, int appId) throws Exception {
        AuthClient authClient = AuthClient.INSTANCE;
        // Parameter order differs from thirdAuth's: clientType, appId, clientId here become
        // thirdAuth's clientType, appId, clientId, with appId moved ahead of clientId.
        return authClient.thirdAuth(context, account, password, clientType, appId, clientId);
    }

    public String verifyAuth(String token) throws Exception {
        return AuthClient.INSTANCE.verifyAuth(token);
    }

    public String renewAuth(Context context, int appId, String clientId) throws Exception {
        return AuthClient.INSTANCE.renewal(context, appId, clientId);
    }

    /**
     * Implements VerifyCodeRefresher; mToken is passed as the interface's oauthToken argument.
     */
    @Override
    public String refreshVerifyCode(Context context, int appId, String account, String mToken) throws Exception {
        return AuthClient.INSTANCE.refreshVerifyCode(context, appId, account, mToken);
    }

    @Override
    public String refreshRegisterVerifyCode(Context context, int appId, String account, String token, String clientId) throws Exception {
        return AuthClient.INSTANCE.refreshRegisterVerifyCode(context, appId, account, token, clientId);
    }

    public AuthCredentials registerByPhone(Context context, int appId, String account, String pwd, String smsType, String MobileCode, String mToken, String client) throws Exception {
        return AuthClient.INSTANCE.registerByPhone(context, appId, account, pwd, smsType, MobileCode, mToken, client);
    }

    /**
     * Takes the SmsType enum, while sendRegisterSmsCodeByToken, registerMobileToken and
     * registerByPhone take the SMS type as a plain String.
     */
    public void sendRegisterSmsCode(Context context, int appId, String account, String pwd, SmsType smsType, String picCode, String picToken) throws Exception {
        AuthClient.INSTANCE.sendRegisterSmsCode(context, appId, account, pwd, smsType, picCode, picToken);
    }

    public void sendRegisterSmsCodeByToken(Context context, int appId, String account, String pwd, String smsType, String authCode) throws Exception {
        AuthClient.INSTANCE.sendRegisterSmsCodeByToken(context, appId, account, pwd, smsType, authCode);
    }

    public String registerMobileToken(Context context, int appId, String account, String pwd, String smsType, String code, String token) throws Exception {
        return AuthClient.INSTANCE.registerMobileToken(context, appId, account, pwd, smsType, code, token);
    }

    /**
     * Unlike most methods here, register and mobileRegister declare no checked exception, so they
     * report failure only through AuthClient's return value or unchecked exceptions.
     */
    public AuthCredentials register(Context context, int appId, String account, String pwd, String mobile, String verCode, PicVerifyCodeResultType verifyType, boolean verfiiyCode, String authCode, String client, String deviceId, String nonce, String clientId) {
        return AuthClient.INSTANCE.register(context, appId, account, pwd, mobile, verCode, verifyType,
                verfiiyCode, authCode, client, deviceId, nonce, clientId);
    }

    public AuthCredentials mobileRegister(Context context, int appId, String account, String pwd, String smsType, String code,
                                          String token, String deviceInfo, String deviceId, String nonce, String clientId) {
        return AuthClient.INSTANCE.mobileRegister(context, appId, account, pwd, smsType, code, token,
                deviceInfo, deviceId, nonce, clientId);
    }

    public void validateUsername(Context context, int appId, String account, String pwd, String code) throws Exception {
        AuthClient.INSTANCE.usernameValid(context, appId, account, pwd, code);
    }

    public void validateMobile(Context context, int appId, String account, String pwd, String code) throws Exception {
        AuthClient.INSTANCE.mobileValid(context, appId, account, pwd, code);
    }

    public void editUserIdentity(Context context, String account, String token, String pwd,
                                 String code, String passwordString, String clientId, String uid, String useId) throws Exception {
        AuthClient.INSTANCE.userIdentityEdit(context, account, token, pwd, code, passwordString, clientId, uid, useId);
    }

    public void editPassword(Context context, String account, String password, String code, String token) throws Exception {
        AuthClient.INSTANCE.editPassword(context, account, password, code, token);
    }


    /**
     * The order matters: storage is cleared before listeners run, so a listener that reads the
     * session already sees it empty.
     */
    public void clearSession(final Context context) {
        AuthProvider provider = new AuthProvider(context);
        provider.clear();
        notifyListeners();
    }

    /**
     * Iterates the shared ArrayList directly, so a callback that calls addListener while it is
     * notified makes the iterator throw ConcurrentModificationException.
     */
    private static void notifyListeners() {
        for (AuthCallback callback : listeners) {
            if (callback != null) {
                callback.onAuthChanged();
            }
        }
    }

}
