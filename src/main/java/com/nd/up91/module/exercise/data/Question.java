/*
 * Holds one test question with its standard answer and, for a group question, the sub-questions
 * that point back to it through parentQuestion. Grading goes through checkResult, which asks
 * QuestionTypeFactory for the handler of this question's type and lets it compare a UserAnswer
 * against this question.
 */
package com.nd.up91.module.exercise.data;

import com.nd.up91.module.exercise.type.QuestionType;
import com.nd.up91.module.exercise.type.QuestionTypeFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试题; 套题(GROUP)由若干子题组成
 */
public class Question implements Serializable {

    private int qid;
    private QuestionType type;
    private String body;
    private List<String> options;
    private StdAnswer stdAnswer;
    private String explan;
    /**
     * Starts as an empty list, so a question that is not a group reports no sub-questions rather
     * than null.
     */
    private List<Question> subQuestions = new ArrayList<Question>();
    private Question parentQuestion;

    public Question(int qid, QuestionType type, String body, List<String> options, StdAnswer stdAnswer, String explan) {
        this.qid = qid;
        this.type = type;
        this.body = body;
        this.options = options;
        this.stdAnswer = stdAnswer;
        this.explan = explan;
    }

    public int getQid() {
        return qid;
    }

    public QuestionType getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public List<String> getOptions() {
        return options;
    }

    public StdAnswer getStdAnswer() {
        return stdAnswer;
    }

    public String getExplan() {
        return explan;
    }

    /**
     * Reads the flag from type, so it needs a non-null type.
     */
    public boolean isQuestionGroup() {
        return type.isGroup();
    }

    public List<Question> getSubQuestions() {
        return subQuestions;
    }

    /**
     * Links each given sub-question back to this one. A question added to the returned list
     * afterwards gets no parent link, so replace the whole list through this setter.
     */
    public void setSubQuestions(List<Question> subQuestions) {
        this.subQuestions = subQuestions;
        for (Question sub : subQuestions) {
            sub.parentQuestion = this;
        }
    }

    public Question getParentQuestion() {
        return parentQuestion;
    }

    /**
     * 按题型判分
     */
    public AnswerResult checkResult(UserAnswer userAnswer) {
        return QuestionTypeFactory.INSTANCE.getQuestionType(type).evaluateAnswer(this, userAnswer);
    }
}
