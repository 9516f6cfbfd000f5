/*
 * Login failure that carries a numeric error code, a message, a detail text and optionally the
 * picture verify-code data returned with the failure. The message is kept in its own field and
 * returned by the overridden getMessage, so it can differ from the detail text passed up to
 * Exception.
 */
package com.nd.hy.android.auth.exception;

import com.nd.hy.android.auth.module.PicVerifyCodeResult;

public class AuthLoginException extends AucException {

    private int code;// 错误代码
    private String message;// 错误信息
    private String detail;// 对错误信息进一步的描述
    private PicVerifyCodeResult picVerifyCodeResult;

    /**
     * Leaves code at 0 and message, detail and picture data null.
     */
    public AuthLoginException() {

    }


    public AuthLoginException(int code, String detail, String message, PicVerifyCodeResult picVerifyCodeResult) {
        super(detail);
        this.code = code;
        this.detail = detail;
        this.message = message;
        this.picVerifyCodeResult = picVerifyCodeResult;


    }

    public AuthLoginException(int code, String detail, String message) {
        super(detail);
        this.code = code;
        this.detail = detail;
        this.message = message;
    }

    public AuthLoginException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.message = detailMessage;
    }
    public AuthLoginException(Throwable throwable) {
        super(throwable);
        // super.getMessage() is Exception's message, which the throwable constructor sets from the
        // cause's toString, so getMessage keeps returning that text.
        this.message = super.getMessage();
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }

    public PicVerifyCodeResult getPicVerifyCodeResult() {
        return picVerifyCodeResult;
    }
}
