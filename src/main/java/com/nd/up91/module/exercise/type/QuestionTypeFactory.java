/*
 * Keeps renderers registered per question type and resolves lookups, preferring a registered
 * renderer over the enum's default.
 */
package com.nd.up91.module.exercise.type;

import java.util.HashMap;
import java.util.Map;

public enum QuestionTypeFactory {

    INSTANCE;
    
    private Map<QuestionType, QuestionTypeRenderer> mQuestionTypeMap = new HashMap<QuestionType, QuestionTypeRenderer>();
    
    public void setQuestionType(QuestionType questionType, QuestionTypeRenderer renderer) {
        mQuestionTypeMap.put(questionType, renderer);
    }
    
    /**
     * 先取已注册的QuestionTypeRenderer, 没有则用题型默认的, 仍没有则用NoOpQuestionType
     */
    public QuestionTypeRenderer getQuestionType(QuestionType questionType) {
        QuestionTypeRenderer qt = mQuestionTypeMap.get(questionType);
        if (qt == null) {
            qt = questionType.getDefaultQuestionType(); 
        }
        // When neither exists, as for UNKNOWN or GROUP with no registered renderer, each call
        // returns a new NoOpQuestionType.
        return qt == null ? new NoOpQuestionType() : qt;
    }
}
