/*
 * Parameters for an anti-abuse rate-limit verification request: app and scene ids, account and
 * user id, client IP, timestamp, mobile, token, solution, picture result type and a forceLogin
 * switch. Fields are private with getters only and are filled through the nested
 * VerifyRequestBuilder, whose build() copies every builder field into a new VerifyRequest.
 */
package com.nd.hy.android.auth.module;

public class VerifyRequest {

    /**
     * 防刷限频方案ID（控制类型的）
     */
    private String appId;
    /**
     * 限频帐号默认userid
     */
    private String userId;
    /**
     * 客户端IP
     */
    private String clientIp;
    /**
     * 时间戳
     */
    private String timestamp;
    /**
     * 防刷限频场景ID
     */
    private String scene;
    /**
     * <p>限频帐号。</p>
     */
    private String account;
    /**
     * 不进行防刷校验
     */
    private boolean forceLogin;
    /**
     * 验证码类型
     */
    private PicVerifyCodeResultType resultType;

    /**
     * 手机号
     */
    private String mobile;
    /**
     * token校验
     */
    private String token;
    /**
     * 帐号方案
     */
    private String solution;

    public String getUserId() {
        return userId;
    }

    public String getAppId() {
        return appId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getScene() {
        return scene;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getAccount() {
        return account;
    }

    public boolean isForceLogin() {
        return forceLogin;
    }

    /**
     * Null unless withResultType was called; no default such as PicVerifyCodeResultType.Default is
     * substituted.
     */
    public PicVerifyCodeResultType getResultType() {
        return resultType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    /**
     * Solution is free text here, not a SolutionType constant.
     */
    public String getSolution() {
        return solution;
    }

    /**
     * Mirrors each VerifyRequest field. Unset strings stay null, forceLogin stays false and
     * resultType stays null, so build() with no calls yields an all-empty request.
     */
    public static class VerifyRequestBuilder {

        /**
         * 防刷限频方案ID（控制类型的）
         */
        private String appId;
        /**
         * 限频帐号默认userid
         */
        private String userId;
        /**
         * 客户端IP
         */
        private String clientIp;
        /**
         * 时间戳
         */
        private String timestamp;
        /**
         * 防刷限频场景ID
         */
        private String scene;
        /**
         * <p>限频帐号。</p>
         */
        private String account;
        /**
         * 不进行防刷校验
         */
        private boolean forceLogin;
        /**
         * 验证码类型
         */
        private PicVerifyCodeResultType resultType;

        /**
         * 手机号
         */
        private String mobile;
        /**
         * token校验
         */
        private String token;
        /**
         * 帐号方案
         */
        private String solution;


        /**
         * With-methods return the same builder for chaining; order does not matter, and a repeated
         * call overwrites the previous value.
         */
        public VerifyRequestBuilder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public VerifyRequestBuilder withAccount(String account) {
            this.account = account;
            return this;
        }

        public VerifyRequestBuilder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public VerifyRequestBuilder withClientIp(String clientIp) {
            this.clientIp = clientIp;
            return this;
        }

        public VerifyRequestBuilder withMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public VerifyRequestBuilder withToken(String token) {
            this.token = token;
            return this;
        }

        public VerifyRequestBuilder withSolution(String solution) {
            this.solution = solution;
            return this;
        }

        public VerifyRequestBuilder withScene(String scene) {
            this.scene = scene;
            return this;
        }

        /**
         * Timestamp is a string set by the caller; nothing here fills in the current time.
         */
        public VerifyRequestBuilder withTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Primitive flag, so omitting this call means false rather than null.
         */
        public VerifyRequestBuilder withForceLogin(boolean forceLogin) {
            this.forceLogin = forceLogin;
            return this;
        }

        public VerifyRequestBuilder withResultType(PicVerifyCodeResultType resultType) {
            this.resultType = resultType;
            return this;
        }

        /**
         * Creates a new instance on every call and copies all eleven fields, so later builder
         * changes do not affect a request already built.
         */
        public VerifyRequest build() {
            VerifyRequest verifyRequest = new VerifyRequest();

            verifyRequest.userId = userId;
            verifyRequest.account = account;
            verifyRequest.timestamp = timestamp;
            verifyRequest.appId = appId;
            verifyRequest.mobile = mobile;
            verifyRequest.token = token;
            verifyRequest.solution = solution;
            verifyRequest.clientIp = clientIp;
            verifyRequest.forceLogin = forceLogin;
            verifyRequest.resultType = resultType;
            verifyRequest.scene = scene;

            return verifyRequest;
        }
    }
}
