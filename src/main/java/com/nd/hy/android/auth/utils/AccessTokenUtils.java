/*
 * Decides from timestamps cached in AuthPreferences whether client and user access tokens are
 * fresh, near expiry or expired, and starts the matching task. computeTokenStatus and
 * renewUserTokenIfNeeded share one rule: remaining lifetime divided by total lifetime, where below
 * zero means expired and at most a quarter means refresh. Creation times are compared with
 * Date.getTime in milliseconds while lifetimes are in seconds, hence the multiplication by 1000.
 */
package com.nd.hy.android.auth.utils;

import android.content.Context;

import com.nd.hy.android.auth.auth.AuthClient;
import com.nd.hy.android.auth.cache.AuthPreferences;
import com.nd.hy.android.auth.task.ClientCredentialsTask;
import com.nd.hy.android.auth.task.ClientRefreshTask;
import com.nd.hy.android.auth.task.UserRefreshTask;

import java.util.Date;

/**
 * AccessToken 相关工具类
 */
public class AccessTokenUtils {

    /**
     * 刷新客户端 Access Token<br/>
     */
    public static void refreshClientToken(Context context, int appId, String appKey) {
        AuthPreferences authPreferences = new AuthPreferences(context);
        // A zero creation time means nothing is cached yet.
        long createTimestamp = authPreferences.getLong("create_timestamp");
        long expireTimestamp = authPreferences.getLong("client_expire_in");

        // 比较begin
        AccessTokenStatusEnum tempAccessTokenType = computeTokenStatus(createTimestamp, expireTimestamp);
        // 新客户端创建 或 access token无效, 则应该重新获取
        if (0 == createTimestamp || tempAccessTokenType == AccessTokenStatusEnum.INVALID_TOKEN) {
            TextViewLogger.log("APP Client AccessToken is null OR invalid");
            // A missing or expired client token needs a new client-credentials grant, since there
            // is nothing valid to refresh.
            new ClientCredentialsTask(context, appId, appKey).execute();
            TextViewLogger.log("APP Client AccessToken has been grant now");

        } else if (tempAccessTokenType == AccessTokenStatusEnum.NEED_REFRESH_TOKEN) {
            // 已获取, 但需要刷新
            TextViewLogger.log("APP Client AccessToken is valid but unavailable");
            new ClientRefreshTask(context, appId, appKey).execute();
            TextViewLogger.log("APP Client AccessToken has been refresh");
        } else {
            // 没问题
            TextViewLogger.log("APP Client AccessToken is valid and available");
        }

    }


    /**
     * 检查当前用户 Access Token 是否有效
     *
     * @param context 上下文对象
     */
    public static AccessTokenStatusEnum checkUserToken(Context context, int appId, String appKey) {
        AuthPreferences authPreferences = new AuthPreferences(context);
        long createTimestamp = authPreferences.getLong("user_create_timestamp");
        long expireInSeconds = authPreferences.getLong("user_expire_in");

        // 无缓存token
        if (0 == createTimestamp) {
            // Returns before computeTokenStatus, which would otherwise treat a zero creation time
            // as long expired.
            return AccessTokenStatusEnum.NO_EXIST_TOKEN;
        }

        // 判定token可用状态，需要时刷新
        AccessTokenStatusEnum accessTokenType = computeTokenStatus(createTimestamp, expireInSeconds);

        if (accessTokenType == AccessTokenStatusEnum.NEED_REFRESH_TOKEN) {
            // Refresh is started but the returned status is the one computed before it, so callers
            // still see NEED_REFRESH_TOKEN.
            new UserRefreshTask(context, appId, appKey).execute();
        }

        // INVALID_TOKEN triggers nothing here; callers decide how to recover.
        return accessTokenType;
    }

    /**
     * token可用状态判定
     *
     * @param createTimestamp 当前token创建时间戳
     * @param expireIn        token过期时间间隔。单位秒
     */
    private static AccessTokenStatusEnum computeTokenStatus(long createTimestamp, long expireIn) {
        // Example: expireIn 3600 and a token created 3,000,000 ms ago leaves 600,000 ms of
        // 3,600,000, a ratio of about 0.17, so the result is NEED_REFRESH_TOKEN; at 2,000,000 ms
        // old the ratio is about 0.44 and no refresh is needed.
        long tokenExpiryTimestamp = createTimestamp + expireIn * 1000;
        long currentTimestamp = new Date().getTime();
        // 占总有效时长百分比
        double percentage = (double) (tokenExpiryTimestamp - currentTimestamp) / (expireIn * 1000);

        if (percentage < 0) {
            return AccessTokenStatusEnum.INVALID_TOKEN;
        } else if (percentage <= 0.25) {
            // 有效期只剩余25%时，可以刷新access token
            return AccessTokenStatusEnum.NEED_REFRESH_TOKEN;
        }

        return AccessTokenStatusEnum.NO_NEED_REFRESH_TOKEN;
    }


    /**
     * 判定当前用户 Access Token 是否需要被刷新，如果需要则自动触发刷新操作
     *
     * @param context 上下文
     * @return false: 无缓存 token 或续期失败<br>true: 不用刷新或已刷新
     * @throws Exception 刷新过程出现异常
     */
    public static boolean renewUserToken(Context context, int appId, String appKey) throws Exception {

        AuthPreferences authPreferences = new AuthPreferences(context);
        long createTimestamp = authPreferences.getLong("user_create_timestamp");
        long expireIn = authPreferences.getLong("user_expire_in");
        String accessToken = authPreferences.getString("user_access_token");

        // Both a missing token string and a zero creation time count as no cached token.
        if (accessToken == null || 0 == createTimestamp) {
            return false;
        }

        return renewUserTokenIfNeeded(context, createTimestamp, expireIn, appId, appKey);
    }

    /**
     * token 已过期时重新续期，快过期时刷新
     *
     * @return false: 续期失败<br>true: 不用刷新或已刷新
     * @throws Exception 刷新过程出现异常
     */
    private static boolean renewUserTokenIfNeeded(Context context, long createTimestamp, long expireIn, int appId,
                                                  String appKey) throws Exception {

        long tokenExpiryTimestamp = createTimestamp + expireIn * 1000;
        long currentTimestamp = new Date().getTime();
        // 占总有效时长百分比
        double percentage = (double) (tokenExpiryTimestamp - currentTimestamp) / (expireIn * 1000);

        // Expired: renewal goes through AuthClient, and a null result from it is reported as
        // failure.
        if (percentage < 0) {
            // 当前access token已经过期, 续期失败
            if (AuthClient.INSTANCE.renewal(context, appId, appKey) == null) {
                return false;
            }
        } else if (percentage <= 0.25) {
            // Near expiry the refresh task is started and true is returned without checking that
            // task's outcome.
            new UserRefreshTask(context, appId, appKey).execute();
        }

        return true;
    }


}
