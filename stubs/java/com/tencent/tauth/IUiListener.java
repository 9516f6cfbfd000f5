package com.tencent.tauth;

/**
 * Stand-in for the QQ sign-in SDK's answer listener (the SDK can't be had): the answer's JSON
 * object, the SDK's error, or the user's cancel.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
