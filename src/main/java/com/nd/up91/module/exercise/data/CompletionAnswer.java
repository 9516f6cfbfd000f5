/*
 * Judges fill-in-the-blank answers one blank at a time against the stored standard answer.
 */
package com.nd.up91.module.exercise.data;

import java.io.Serializable;

/**
 * 填空题按空判分
 */
public class CompletionAnswer implements Serializable {

    private StdAnswer stdAnswer;

    public CompletionAnswer(StdAnswer stdAnswer) {
        this.stdAnswer = stdAnswer;
    }

    /**
     * 第 index 个空(从1起)的作答是否正确, 忽略首尾空白
     */
    public boolean userAnswerResult(int index, String userAnswer) {
        String std = stdAnswer.getAnswer(index);
        // A missing standard or user answer counts as wrong. For example, " 42 " matches "42", but
        // case must match.
        return std != null && userAnswer != null && std.trim().equals(userAnswer.trim());
    }
}
