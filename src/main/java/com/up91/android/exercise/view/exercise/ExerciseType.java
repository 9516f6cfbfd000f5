/*
 * Classifies race exercise sessions along three axes: answering versus reviewing, a fresh start
 * versus continuing after an unusual break or a quit, and normal versus finishing answers. Each
 * predicate is a switch over a fixed set of constants, so a new constant returns false from all of
 * them until it is added to the relevant cases. Every constant is a race type, so isRaceResponse
 * matches isResponse and isRaceExplain matches isExplain.
 */
package com.up91.android.exercise.view.exercise;

import java.io.Serializable;

/**
 * 考试分类类
 */
public enum ExerciseType implements Serializable {

    RACE_NORMAL_RESPONSE,                          //竞赛普通答题
    RACE_FINISH_RESPONSE,                          //竞赛结束答题
    RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE,         //竞赛异常中断的普通答题
    RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE,         //竞赛异常中断的结束答题
    RACE_CONTINUE_QUIT_NORMAL_RESPONSE,            //竞赛主动结束后的普通答题
    RACE_CONTINUE_QUIT_FINISH_RESPONSE,            //竞赛主动结束后的结束答题
    RACE_WRONG_EXPLAIN,                            //竞赛错题解析
    RACE_ALL_EXPLAIN;                              //竞赛全部解析

    /**
     * True for the six answering constants and false for the two explanation ones.
     */
    public boolean isResponse() {
        switch (this) {
            case RACE_NORMAL_RESPONSE:
            case RACE_FINISH_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE:
            case RACE_CONTINUE_QUIT_NORMAL_RESPONSE:
            case RACE_CONTINUE_QUIT_FINISH_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    public boolean isRaceResponse() {
        switch (this) {
            case RACE_NORMAL_RESPONSE:
            case RACE_FINISH_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE:
            case RACE_CONTINUE_QUIT_NORMAL_RESPONSE:
            case RACE_CONTINUE_QUIT_FINISH_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only the two fresh-start types match; continued sessions return false here and true from
     * isContinueResponse.
     */
    public boolean isStartResponse() {
        switch (this) {
            case RACE_NORMAL_RESPONSE:
            case RACE_FINISH_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    public boolean isContinueResponse() {
        switch (this) {
            case RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE:
            case RACE_CONTINUE_QUIT_NORMAL_RESPONSE:
            case RACE_CONTINUE_QUIT_FINISH_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    /**
     * This and isContinueQuitResponse split the four continued types by how the earlier session
     * ended: an unusual break versus a quit.
     */
    public boolean isContinueUnusualResponse() {
        switch (this) {
            case RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    public boolean isContinueQuitResponse() {
        switch (this) {
            case RACE_CONTINUE_QUIT_NORMAL_RESPONSE:
            case RACE_CONTINUE_QUIT_FINISH_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    /**
     * isNormalResponse and isFinishResponse split the six answering types three and three, one of
     * each per start mode.
     */
    public boolean isNormalResponse() {
        switch (this) {
            case RACE_NORMAL_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE:
            case RACE_CONTINUE_QUIT_NORMAL_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    public boolean isFinishResponse() {
        switch (this) {
            case RACE_FINISH_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE:
            case RACE_CONTINUE_QUIT_FINISH_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    public boolean isExplain() {
        switch (this) {
            case RACE_WRONG_EXPLAIN:
            case RACE_ALL_EXPLAIN:
                return true;
            default:
                return false;
        }
    }

    public boolean isRaceExplain() {
        switch (this) {
            case RACE_WRONG_EXPLAIN:
            case RACE_ALL_EXPLAIN:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only the wrong-answer review matches; RACE_ALL_EXPLAIN returns false.
     */
    public boolean isWrongExplain() {
        switch (this) {
            case RACE_WRONG_EXPLAIN:
                return true;
            default:
                return false;
        }
    }


}
