package com.up91.android.exercise.service.model.question;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.up91.android.exercise.service.model.AnswerState;

import java.io.Serializable;
import java.util.List;

/**
 * 小题: a question on its own, or one of a group. optionSelects (the options the user ticks) and
 * optionResult (each option right, wrong or neither) are view state kept with the question.
 */
public class SubQuestion implements Serializable {

    @JsonProperty("Type")
    private int type;

    @JsonProperty("Body")
    private String body;

    @JsonProperty("Options")
    private List<String> options;

    /**
     * 标准答案: the letters of the right options, or the judgement text
     */
    @JsonProperty("Answer")
    private String answer;

    @JsonProperty("Explanation")
    private String explanation;

    private List<Boolean> optionSelects;

    private List<AnswerState> optionResult;

    public int getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public String getExplanation() {
        return explanation;
    }

    /**
     * Every type but the multiple choices takes one option only.
     */
    @JsonIgnore
    public boolean isSingleChoice() {
        return !QuestionType.isMultiChoice(type);
    }

    public List<Boolean> getOptionSelects() {
        return optionSelects;
    }

    public void setOptionSelects(List<Boolean> optionSelects) {
        this.optionSelects = optionSelects;
    }

    public List<AnswerState> getOptionResult() {
        return optionResult;
    }

    public void setOptionResult(List<AnswerState> optionResult) {
        this.optionResult = optionResult;
    }
}
