/*
 * Read-only bundle of login inputs: password, picture verify code with its session id, SMS code,
 * solution id and account. There are no setters, so the nested AuthParamsBuilder fills the fields:
 * its chained with-methods store values that build() copies into a new AuthParams, and any field
 * never set stays null.
 */
package com.nd.hy.android.auth.module;

/// 用户登录参数
public class AuthParams {

    private String verifyCode;
    private String sessionId;
    private String smsCode;
    private String password;
    private String solutionId;
    private String account;


    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSmsCode() {
        return smsCode;
    }



    public String getSolutionId() {
        return solutionId;
    }

    /**
     * Each with-method stores one value and returns the same builder, so calls can be chained in
     * any order; calling one twice keeps the last value.
     */
    public static class AuthParamsBuilder {

        private String verifyCode;
        private String sessionId;
        private String smsCode;
        private String password;
        private String solutionId;
        private String account;

        /**
         * @param password 设置密码
         */
        public AuthParamsBuilder withPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * @param verfyCode 设置图像验证码
         */
        public AuthParamsBuilder withVerifyCode(String verfyCode) {
            // Pair with withSessionId, which identifies the picture this code answers.
            this.verifyCode = verfyCode;
            return this;
        }

        /**
         * @param sessionId 设置图像验证码sessionId
         */
        public AuthParamsBuilder withSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * @param smsCode  设置短信验证码
         */
        public AuthParamsBuilder withSmsCode(String smsCode) {
            this.smsCode = smsCode;
            return this;
        }

        /**
         * @param solutionId  solutionId
         */
        public AuthParamsBuilder withSolutionId(String solutionId) {
            this.solutionId = solutionId;
            return this;
        }


        /**
         * @param account  设置第三方登录的uid
         */
        public AuthParamsBuilder withAccount(String account) {
            this.account = account;
            return this;
        }

        public AuthParams build() {

            // A fresh AuthParams per call, so the builder can be reused or changed afterward
            // without affecting instances already built.
            AuthParams params = new AuthParams();
            params.verifyCode = verifyCode;
            params.password = password;
            params.sessionId = sessionId;
            params.smsCode = smsCode;
            params.solutionId = solutionId;
            params.account = account;

            return params;
        }
    }
}
