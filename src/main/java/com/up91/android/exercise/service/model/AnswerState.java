/*
 * Tracks a question's answer progress; hasUserAnswer and isDone agree on every constant, true for
 * all but NONE, whereas isRightOrWrong also excludes DONE.
 */
package com.up91.android.exercise.service.model;

import java.io.Serializable;

public enum AnswerState implements Serializable {

    /**
     * 未作答
     */
    NONE,

    /**
     * 已作答
     */
    DONE,

    /**
     * 答案正确
     */
    RIGHT,

    /**
     * 答案错误
     */
    WRONG;

    public boolean hasUserAnswer() {
        return NONE != this;
    }

    public boolean isRightOrWrong() {
        return RIGHT == this || WRONG == this;
    }

    public boolean isDone() {
        switch (this) {
            case DONE:
            case WRONG:
            case RIGHT:
                return true;
            case NONE:
            default:
                return false;
        }
    }

}
