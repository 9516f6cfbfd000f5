/*
 * Carries one wrong question's id and its mastered state.
 */
package com.up91.android.exercise.service.model.request;

import java.io.Serializable;

/**
 * 错题状态: state 1 marks the wrong question mastered ("我会了"), 0 takes that back.
 */
public class ErrorQuestionId implements Serializable {

    /**
     * Not set by the constructor, so it stays 0 until setCourseId is called.
     */
    private int courseId;
    private int questionId;
    private int state;

    /**
     * questionId and state are fixed here; only courseId can change afterwards.
     */
    public ErrorQuestionId(int questionId, int state) {
        this.questionId = questionId;
        this.state = state;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getState() {
        return state;
    }
}
