package com.nd.up91.module.exercise.type;

import java.util.HashMap;
import java.util.Map;

public enum QuestionTypeFactory {

    INSTANCE;
    
    private Map<QuestionType, QuestionType2> mQuestionTypeMap = new HashMap<QuestionType, QuestionType2>();
    
    public void setQuestionType(QuestionType questionType, QuestionType2 questionType2) {
        // A later registration for the same type replaces the earlier one.
        mQuestionTypeMap.put(questionType, questionType2);
    }
    
    /**
     * 先取已注册的QuestionType2, 没有则用题型默认的, 仍没有则用NoOpQuestionType
     */
    public QuestionType2 getQuestionType(QuestionType questionType) {
        QuestionType2 qt = mQuestionTypeMap.get(questionType);
        if (qt == null) {
            // The default is the one instance built with the enum constant, so every question of
            // that type shares it and its fields.
            qt = questionType.getDefaultQuestionType(); 
        }
        return qt == null ? new NoOpQuestionType() : qt;
    }
}
