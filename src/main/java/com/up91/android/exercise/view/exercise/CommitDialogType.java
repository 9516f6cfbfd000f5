/*
 * Reasons for opening a commit dialog; isTimeOutCommit is true only for the two time-out cases.
 */
package com.up91.android.exercise.view.exercise;

public enum CommitDialogType {
    CLICK_COMMIT,//点击交卷
    QUIT, //点击退出
    TIME_OUT_AUTO_COMMIT,//超时且开启自动交卷
    TIME_OUT_USER_COMMIT, //超时且未开启自动交卷
    UN_DO;

    public boolean isTimeOutCommit() {
        switch (this) {
            case TIME_OUT_AUTO_COMMIT:
            case TIME_OUT_USER_COMMIT:
                return true;
            default:
                return false;
        }
    }

}
