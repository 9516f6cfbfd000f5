package com.up91.android.exercise.service.model.question;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.view.common.ServerTimeSync;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 题目, kept locally per user. A group question (type 50) has a complex body and several
 * sub-questions; any other has one. A collect-type row (isCollectType) only carries the question's
 * collect result.
 */
@Table(name = "ExerciseQuestion")
public class Question extends Model implements Serializable {

    @Column
    private String uid;

    @Column
    @JsonProperty("QuestionId")
    private int questionId;

    @Column
    @JsonProperty("SerialId")
    private String serialId;

    @Column
    @JsonProperty("Type")
    private int baseQuestionType;

    @Column
    @JsonProperty("ComplexBody")
    private String complexBody;

    @Column
    @JsonProperty("CatalogName")
    private String catalogName;

    /**
     * 标准用时 (s) of a question of a lightning race
     */
    @Column
    @JsonProperty("CompletionSeconds")
    private int completionSeconds;

    @Column(isJsonText = true, element = SubQuestion.class)
    @JsonProperty("SubQuestions")
    private List<SubQuestion> subQuestions;

    /**
     * 收藏分类 (0 to 3), -1 when not collected
     */
    @Column
    private int collectResult = -1;

    @Column
    private boolean isCollectType;

    /**
     * 错题类型: how often in a row the wrong question was answered right since (1 to 3)
     */
    @Column
    private int errorQuestionType;

    @Column
    private boolean hasGetNoteData;

    @Column
    private boolean hasDone;

    @Column
    private boolean hasRight;

    @Column
    private boolean isAnswerChange;

    private transient UserAnswer userAnswer;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public int getBaseQuestionType() {
        return baseQuestionType;
    }

    @JsonIgnore
    public boolean isGroup() {
        return baseQuestionType == 50;
    }

    public String getComplexBody() {
        return complexBody;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public int getCompletionSeconds() {
        return completionSeconds;
    }

    public List<SubQuestion> getSubQuestions() {
        return subQuestions;
    }

    /**
     * 标准答案, one per sub-question.
     */
    @JsonIgnore
    public List<String> getCorrectAnswer() {
        List<String> answers = new ArrayList<String>();
        if (subQuestions != null) {
            for (SubQuestion subQuestion : subQuestions) {
                answers.add(subQuestion.getAnswer());
            }
        }
        return answers;
    }

    /**
     * The user's answer in the current exercise scope (ServerTimeSync's course and race): the one
     * stored, or a new unanswered one.
     */
    @JsonIgnore
    public UserAnswer getUserAnswer() {
        if (userAnswer == null) {
            int subCount = subQuestions != null ? subQuestions.size() : 0;
            userAnswer = UserExerciseCache.getUserAnswer(questionId);
            if (userAnswer == null) {
                userAnswer = new UserAnswer(uid, ServerTimeSync.displayWidth, ServerTimeSync.displayHeight,
                        questionId, serialId, subCount);
            }
            while (userAnswer.getSubUserAnswers().size() < subCount) {
                userAnswer.getSubUserAnswers().add(new UserAnswer.SubUserAnswer());
            }
        }
        return userAnswer;
    }

    public void setUserAnswer(UserAnswer userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * Takes the options now ticked on a sub-question into the user's answer to it: the letters of
     * the ticked choices in order, or the text of the ticked judgement; "" when none is ticked.
     *
     * @param position the option just tapped
     * @param selected whether it is now ticked
     */
    public void checkAnswer(SubQuestion subQuestion, int position, Boolean selected) {
        int index = subQuestions.indexOf(subQuestion);
        List<Boolean> selects = subQuestion.getOptionSelects();
        StringBuilder answer = new StringBuilder();
        for (int i = 0; selects != null && i < selects.size(); i++) {
            if (!selects.get(i)) {
                continue;
            }
            if (subQuestion.getType() == 30) {
                answer.append(QuestionType.judgeAnswerList.get(i));
            } else if (!QuestionType.isObjective(subQuestion.getType())) {
                answer.append(QuestionType.judgeBriefAnswerList.get(i));
            } else {
                answer.append((char) ('A' + i));
            }
        }
        getUserAnswer().getSubUserAnswers().get(index).setAnswer(answer.toString());
    }

    /**
     * The per-question time of a lightning race is used up.
     */
    @JsonIgnore
    public boolean isSubTimeOut() {
        return completionSeconds > 0 && getUserAnswer().getCostSeconds() >= completionSeconds;
    }

    public int getCollectResult() {
        return collectResult;
    }

    public void setCollectResult(int collectResult) {
        this.collectResult = collectResult;
    }

    public void setIsCollectType(boolean isCollectType) {
        this.isCollectType = isCollectType;
    }

    public int getErrorQuestionType() {
        return errorQuestionType;
    }

    public void setErrorQuestionType(int errorQuestionType) {
        this.errorQuestionType = errorQuestionType;
    }

    public boolean isHasGetNoteData() {
        return hasGetNoteData;
    }

    public void setHasGetNoteData(boolean hasGetNoteData) {
        this.hasGetNoteData = hasGetNoteData;
    }

    public boolean isHasDone() {
        return hasDone;
    }

    public void setHasDone(boolean hasDone) {
        this.hasDone = hasDone;
    }

    public boolean isHasRight() {
        return hasRight;
    }

    public void setHasRight(boolean hasRight) {
        this.hasRight = hasRight;
    }

    public boolean isAnswerChange() {
        return isAnswerChange;
    }

    public void setIsAnswerChange(boolean isAnswerChange) {
        this.isAnswerChange = isAnswerChange;
    }
}
