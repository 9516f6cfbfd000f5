package com.nd.up91.module.exercise.type;

import java.util.List;

/**
 * 题型 (MCQ:multiple_choice question TrueOrFalse SQ:subjective question ,）
 * 
 */
public enum QuestionType {
    /** 未知 */
    UNKNOWN(0, "未知", null),
    /** 单选 1 */
    SINGLE_CHOICE(1, "单选题", new SingleChoiceRenderer()),
    /** 多选 2 */
    MULTIPLE_CHOICE(2, "多选题", new MultipleChoiceQuestionType()),
    /** 判断 3 */
    JUDGMENT(3, "判断题", new JudgmentQuestionType()),
	/** 填空 4 */
    COMPLETION(4, "填空题", new CompletionQuestionType()),
    /** 简答 5 */
    BRIEF(5, "简答题", new BriefQuestionType()),
	/** 组 6 */
    GROUP(6, "套题", null),
	/** 填空题 单选  7 */
    SINGLE_CHOICE_COMPLETION(7,"填空题", new CompletionQuestionType());
    
    /**
     * Each constant's id matches the number in its comment; the third constructor argument is the
     * default QuestionTypeRenderer.
     */
    private int typeId;
    private String typeName;
    private QuestionTypeRenderer mDefaultQuestionType;

    /**
     * UNKNOWN and GROUP pass null here, so the factory hands out a NoOpQuestionType for them
     * unless one is registered.
     */
    QuestionType(int typeId, String typeName, QuestionTypeRenderer questionType) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.mDefaultQuestionType = questionType;
    }
    
    /**
     * Enum constants are shared process-wide, so renaming changes the title shown for every
     * question of this type.
     */
    public void setName(String typeName) {
    	this.typeName = typeName;
    }
    
    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
    
    public QuestionTypeRenderer getDefaultQuestionType() {
        return mDefaultQuestionType;
    }

    /**
     * 除多选题外均视为单选
     */
    public boolean isSingleChoice() {
        // This includes UNKNOWN, GROUP and the text-entry types.
        return this != MULTIPLE_CHOICE;
    }

    public boolean isMultChoice() {
        return this == MULTIPLE_CHOICE;
    }

    /**
     * 客观题目（非填空、简答）
     */
    public boolean isObjective() {
		// UNKNOWN and GROUP count as objective.
		return this != COMPLETION && this != BRIEF && this!=SINGLE_CHOICE_COMPLETION;
    }

    public boolean isCompletion() {
        // SINGLE_CHOICE_COMPLETION is not matched here, although isObjective treats it like
        // COMPLETION.
        return this == COMPLETION;
    }

    public boolean isDetermine() {
        return this == JUDGMENT;
    }
    
    public boolean isGroup() {
    	return this == GROUP;
    }
    
    public String changeCheckToAnswer(List<Integer> check){
    	// Goes through the factory so a registered QuestionTypeRenderer takes precedence over the
    	// default.
    	return QuestionTypeFactory.INSTANCE.getQuestionType(this).indicesToLetters(check);
    }

    public List<Integer> changeAnswerToCheck(String answer){
    	return QuestionTypeFactory.INSTANCE.getQuestionType(this).lettersToIndices(answer);
    }
}
