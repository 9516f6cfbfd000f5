/*
 * Maps numeric error codes from the auth server to constants holding a message and, for some, an
 * empty picture verify-code holder. valueOf(int) turns a raw code into a constant, and checkValid
 * throws an AuthLoginException whenever the constant differs from the expected one.
 */
package com.nd.hy.android.auth.model;

import com.nd.hy.android.auth.exception.AuthLoginException;
import com.nd.hy.android.auth.module.PicVerifyCodeResult;

public enum ResultCode {

    /**
     * 帐号或密码错误
     */
    ACCOUNT_OR_ERROR_PASSWORD_ERROR(400007, "帐号或密码错误", new PicVerifyCodeResult()),
    /**
     * 无效验证码
     */
    INVALID_VERIFY_CODE(400041, "无效验证码", new PicVerifyCodeResult()),
    /**
     * 非密码验证类的帐号方案
     */
    UNVALID_PASSWORD_SOLUTION(400125, "非密码验证类的帐号方案"),
    /**
     * Uap帐号方案类型错误，实际错误消息内容由UAP定义
     */
    UAP_SOLUTION_ERROR(400126, "Uap帐号方案类型错误，实际错误消息内容由UAP定义"),
    /**
     * IdStar帐号方案类型错误，实际错误消息内容由IdStar定义
     */
    ID_STAR_SOLUTION_ERROR(400127, "IdStar帐号方案类型错误，实际错误消息内容由IdStar定义"),
    /**
     * 该帐号已被禁止登录，请联系客服处理
     */
    USER_DISABLE(400130, "该帐号已被禁止登录，请联系客服处理"),
    /**
     * 该帐号已被冻结登录，请联系客服处理
     */
    USER_FROZEN(400131, "该帐号已被冻结登录，请联系客服处理"),
    /**
     * 密码编码算法与服务器的不一致
     */
    PASSWORD_ENCRYPT_ERROR(400153, "密码编码算法与服务器的不一致", new PicVerifyCodeResult()),

    /**
     * refresh token invalid
     */
    REFRESH_TOKEN_INVALID(400, "refresh token invalid(代码:invalid_request)");

    /**
     * 错误代码
     */
    private int code;
    /**
     * 错误消息
     */
    private String message;
    /**
     * 错误详细信息
     */
    private String detail;

    /**
     * 带图片验证码的对象
     */
    private PicVerifyCodeResult picVerifyCodeResult;

    /**
     * 错误代码枚举
     *
     * @param code    错误代码
     * @param message 错误消息
     */
    ResultCode(int code, String message, PicVerifyCodeResult picVerifyCodeResult) {
        this.code = code;
        this.message = message;
        // detail is always the same text as message; no constant sets it separately.
        this.detail = message;
        this.picVerifyCodeResult = picVerifyCodeResult;
    }

    /**
     * 错误代码枚举
     *
     * @param code    错误代码
     * @param message 错误消息
     */
    ResultCode(int code, String message) {
        // Leaves picVerifyCodeResult null, so only the three constants built with the
        // three-argument form return a holder.
        this.code = code;
        this.message = message;
        this.detail = message;
    }

    /**
     * 获取错误代码
     *
     * @return 错误代码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取错误消息
     *
     * @return 错误消息
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Each constant's holder is created once with the enum, so all callers share that one
     * instance.
     */
    public PicVerifyCodeResult getPicVerifyCodeResult() {
        return picVerifyCodeResult;
    }

    /**
     * 检查错误代码合法性，
     *
     * @param resultCode 错误代码
     * @throws AuthLoginException 如果错误代码不合法，抛出异常
     */
    public void checkValid(ResultCode resultCode) throws AuthLoginException {
        // Identity comparison works because enum constants are singletons; e.g.
        // USER_FROZEN.checkValid(USER_DISABLE) throws with code 400131, while a matching call
        // returns silently. Since detail equals message, the exception's message and detail are
        // both this constant's text.
        if (this != resultCode) {
            throw new AuthLoginException(this.code, message, detail);
        }
    }

    /**
     * 根据错误代码获取相关错误代码封装枚举
     *
     * @param value 错误代码唯一标识
     * @return 错误代码
     */
    public static ResultCode valueOf(int value) {
        // Linear scan over all constants; an unknown code such as 500 yields null rather than an
        // exception, so callers must null-check.
        for (ResultCode resultCode : values()) {
            if (value == resultCode.code) {
                return resultCode;
            }
        }
        return null;
    }
}
