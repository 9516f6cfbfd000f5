/*
 * The standard answer of a question, kept in the same string form as a user's answer with qid 0,
 * so that one set of parsing rules serves both.
 */
package com.nd.up91.module.exercise.data;

import com.nd.up91.module.exercise.type.QuestionType;

/**
 * 题目的标准答案, 与用户作答同一格式
 */
public class StdAnswer extends UserAnswer {

    public StdAnswer(QuestionType type, String answer) {
        super(0, type);
        setAnswer(answer);
    }

    /**
     * 填空的个数
     */
    public int getFillAnswerCount() {
        // An empty answer counts as 0 blanks. Otherwise the blanks are counted by splitting on the
        // escaped "|" with limit -1, so empty blanks at the end still count: "a||" gives 3.
        return getAnswer().length() == 0 ? 0 : getAnswer().split("\\" + BLANK_SEPARATOR, -1).length;
    }

    public CompletionAnswer getCompletionAnswer() {
        return new CompletionAnswer(this);
    }
}
