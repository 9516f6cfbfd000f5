/*
 * Wraps account-related server calls: registration, platform switches, share settings and
 * refreshing the cached user profile. Each call goes through the EduApi from BaseRemote. Every
 * call except refreshUserInfo turns a server error into a BizException via throwExceptionIfError
 * before reading the entry.
 */
package com.hy.up91.android.edu.service.remote;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.service.model.ShareConfig;
import com.nd.hy.android.auth.HyAuthModule;
import com.nd.hy.android.auth.exception.AuthLoginException;
import com.nd.hy.android.auth.module.BaseResultEntry;
import com.nd.hy.android.auth.module.UserInfoResult;
import com.nd.hy.android.auth.utils.EncryptUtil;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.frame.base.FrameContext;

/**
 * 用户相关
 *
 */
public class AuthRemote extends BaseRemote {

    /**
     * 注册提交
     */
    public static String submitRegistration(String account, String pwd, String confirmPwd, String nickName, String platCode, String clientId) throws BizException {
        BaseEntry baseEntry;
        // Both the password and its confirmation are encrypted with EncryptUtil before sending.
        // The method returns the server's message, not its data.
        baseEntry = getApi().register(account,
                EncryptUtil.encryptPassword(pwd),
                EncryptUtil.encryptPassword(confirmPwd), nickName, platCode, clientId);
        baseEntry.throwExceptionIfError();
        return baseEntry.getMessage();
    }

    public static Boolean isPlatformEnabled(int platformCode) throws BizException {
        // Config.PLAT_CODE is parsed to a Long here, so a non-numeric value throws
        // NumberFormatException.
        BaseEntry<Boolean> baseEntry = getApi().isPlatformEnabled(Long.valueOf(Config.PLAT_CODE), 3, platformCode);
        baseEntry.throwExceptionIfError();
        return baseEntry.getData();
    }

    public static ShareConfig getShareConfig(int courseId) throws BizException {
        BaseEntry<ShareConfig> baseEntry = getApi().getShareConfig(courseId);
        baseEntry.throwExceptionIfError();
        return baseEntry.getData();
    }

    public static String refreshUserInfo() {
        BaseResultEntry<UserInfoResult> userInfoResultBaseResultEntry;
        try {
            // Login errors are returned as their message instead of thrown; a null return from
            // this method means success.
            userInfoResultBaseResultEntry = HyAuthModule.getUserInfo(AuthProvider.INSTANCE.getUserAccessToken());
        } catch (AuthLoginException e) {
            return e.getMessage();
        }
        // 缓存用户信息
        ObjectCache cache = new ObjectCache<>(FrameContext.getContext(), "AUC_USER_INFO_CACHE", UserInfoResult.class);

        UserInfoResult userInfo = userInfoResultBaseResultEntry.getData();

        // The profile is cached under the current user id only when the response carries data.
        if (userInfo != null)
            cache.put(AuthProvider.INSTANCE.getUserId(), userInfo);

        return null;
    }
}
