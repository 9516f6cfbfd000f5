package com.nd.hy.android.auth;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.auth.exception.AuthLoginException;
import com.nd.hy.android.auth.module.AccessGrantResult;
import com.nd.hy.android.auth.module.BaseResultEntry;
import com.nd.hy.android.auth.module.ServerTimeEntry;
import com.nd.hy.android.auth.module.UserInfoResult;
import com.nd.hy.android.auth.request.OauthRequest;
import com.nd.hy.android.commons.util.ServerSetting;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 授权服务器接口: 令牌, 服务器时间, 用户信息, 以及 AuthClient 的其他请求.
 * The server is reached at the one setting (ServerSetting); bodies go as JSON, and every answer
 * is a BaseResultEntry: one whose code is not 0 is thrown as an AuthLoginException with the
 * server's code and message.
 */
public class HyAuthModule {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * 获取客户端令牌 (grant type client_credentials)
     */
    public static BaseResultEntry<AccessGrantResult> getOauthTokenByClientId(OauthRequest request) throws AuthLoginException {
        return getOauthToken(request);
    }

    /**
     * 用 refresh token 刷新客户端或用户令牌
     */
    public static BaseResultEntry<AccessGrantResult> getOauthTokenByRefreshToken(OauthRequest request) throws AuthLoginException {
        return getOauthToken(request);
    }

    /**
     * 按请求的 grant type 获取令牌
     */
    public static BaseResultEntry<AccessGrantResult> getOauthToken(OauthRequest request) throws AuthLoginException {
        return request("POST", "/auth/oauth/token", null, request, AccessGrantResult.class);
    }

    /**
     * 服务器时间, 加密密码时使用
     */
    public static BaseResultEntry<ServerTimeEntry> getServerTime() throws AuthLoginException {
        return request("GET", "/auth/server_time", null, null, ServerTimeEntry.class);
    }

    /**
     * 令牌所属用户的信息
     */
    public static BaseResultEntry<UserInfoResult> getUserInfo(String accessToken) throws AuthLoginException {
        return request("GET", "/auth/users/me", accessToken, null, UserInfoResult.class);
    }

    /**
     * The auth server's RSA modulus (hex) that passwords are encrypted with: the "auth.key" entry
     * of the setting (server.properties) where it names one, as a server other than the real one
     * holds a key pair of its own; else the given key.
     */
    public static String publicKey(String defaultKey) {
        return ServerSetting.get("auth.key", defaultKey);
    }

    /**
     * 发送请求
     *
     * @param accessToken 用户令牌, 没有时为 null
     * @param body        请求体, 没有时为 null
     * @param dataType    结果中数据的类型
     */
    public static <T> BaseResultEntry<T> request(String method, String path, String accessToken, Object body,
                                                 Class<T> dataType) throws AuthLoginException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.url(path)).openConnection();
            connection.setRequestMethod(method);
            if (accessToken != null) {
                connection.setRequestProperty("Authorization", "Bearer " + accessToken);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                MAPPER.writeValue(connection.getOutputStream(), body);
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            JavaType type = MAPPER.getTypeFactory().constructParametricType(BaseResultEntry.class, dataType);
            BaseResultEntry<T> result = MAPPER.readValue(in, type);
            if (result.getCode() != 0) {
                throw new AuthLoginException(result.getCode(), result.getMessage(), result.getMessage());
            }
            return result;
        } catch (IOException e) {
            throw new AuthLoginException(e);
        }
    }
}
