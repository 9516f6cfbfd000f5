package com.tencent.tauth;

/**
 * Stand-in for the QQ sign-in SDK's error (the SDK can't be had): its code, message and detail.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
