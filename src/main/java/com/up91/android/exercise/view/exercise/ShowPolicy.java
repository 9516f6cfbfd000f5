/*
 * Flags deciding what a question screen reveals, plus two mutable runtime states: whether
 * answering started, and timeout.
 */
package com.up91.android.exercise.view.exercise;

public interface ShowPolicy {
    ShowPolicy getShowPolity();

    boolean isShowOptionResult(); // 是否显示答案

    boolean isShowExplanation();// 是否显示解析

    boolean isShowSubTimer();

    boolean hasSaveUserAnswerAction();

    boolean isStartResponse();

    void setStartResponse(boolean flag);

    boolean isTimeOut();

    void setTimeOut(boolean isTimeOut);
}
