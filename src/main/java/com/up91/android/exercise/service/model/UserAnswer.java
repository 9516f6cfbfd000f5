package com.up91.android.exercise.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户答案: the user's answer to one question (one sub-answer per sub-question), kept locally per
 * user, course and race (or catalog) until it is committed.
 */
@Table(name = "UserAnswer")
public class UserAnswer extends Model implements Serializable {

    @Column
    private String uid;

    @Column
    private int courseId;

    @Column
    private int raceId;

    @Column
    @JsonProperty("QuestionId")
    private int questionId;

    @Column
    @JsonProperty("SerialId")
    private String serialId;

    @Column
    @JsonProperty("CostSeconds")
    private int costSeconds;

    @Column
    @JsonProperty("AnswerState")
    private AnswerState answerState = AnswerState.NONE;

    @Column(isJsonText = true, element = SubUserAnswer.class)
    @JsonProperty("SubAnswers")
    private List<SubUserAnswer> subUserAnswers = new ArrayList<SubUserAnswer>();

    @Column
    private boolean isCommit;

    @Column
    private boolean showExplanation;

    @Column
    private boolean setIWill;

    public UserAnswer() {
    }

    /**
     * An unanswered answer of the given user to a question of subCount sub-questions, in the given
     * course and race.
     */
    public UserAnswer(String uid, int courseId, int raceId, int questionId, String serialId, int subCount) {
        this.uid = uid;
        this.courseId = courseId;
        this.raceId = raceId;
        this.questionId = questionId;
        this.serialId = serialId;
        for (int i = 0; i < subCount; i++) {
            subUserAnswers.add(new SubUserAnswer());
        }
    }

    /**
     * A new unsaved row with the same values.
     */
    public UserAnswer copy() {
        UserAnswer copy = new UserAnswer(uid, courseId, raceId, questionId, serialId, 0);
        for (SubUserAnswer sub : subUserAnswers) {
            SubUserAnswer subCopy = new SubUserAnswer(sub.getAnswer());
            subCopy.result = sub.result;
            copy.subUserAnswers.add(subCopy);
        }
        copy.costSeconds = costSeconds;
        copy.answerState = answerState;
        copy.isCommit = isCommit;
        copy.showExplanation = showExplanation;
        copy.setIWill = setIWill;
        return copy;
    }

    /**
     * The answer strings to send, one per sub-question ("" for one not answered).
     */
    public List<String> genAnswerList() {
        List<String> answers = new ArrayList<String>();
        for (SubUserAnswer sub : subUserAnswers) {
            answers.add(sub.getAnswer());
        }
        return answers;
    }

    /**
     * 判断答案对错: RIGHT when every sub-question is answered right, WRONG when any is answered
     * otherwise, NONE when nothing is answered. A subjective sub-question (e.g. 25) is right when
     * the user judged it so.
     *
     * @param correctAnswers the standard answers, one per sub-question
     */
    public void checkCorrectAnswer(List<SubQuestion> subQuestions, List<String> correctAnswers) {
        boolean answered = false;
        boolean right = true;
        for (int i = 0; i < subUserAnswers.size(); i++) {
            SubUserAnswer sub = subUserAnswers.get(i);
            String answer = sub.getAnswer();
            boolean subRight = false;
            if (answer.length() > 0) {
                answered = true;
                int type = subQuestions != null && i < subQuestions.size() ? subQuestions.get(i).getType() : 0;
                if (!QuestionType.isObjective(type)) {
                    subRight = QuestionType.judgeBriefAnswerList.indexOf(answer) == 0;
                } else {
                    String standard = correctAnswers != null && i < correctAnswers.size() ? correctAnswers.get(i) : null;
                    subRight = QuestionType.isSameAnswer(type, answer, standard);
                }
            }
            sub.result = subRight ? 1 : 0;
            right &= subRight;
        }
        answerState = !answered ? AnswerState.NONE : right ? AnswerState.RIGHT : AnswerState.WRONG;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public AnswerState getAnswerState() {
        return answerState;
    }

    public void setAnswerState(AnswerState answerState) {
        this.answerState = answerState;
    }

    public List<SubUserAnswer> getSubUserAnswers() {
        return subUserAnswers;
    }

    public void setIsCommit(boolean isCommit) {
        this.isCommit = isCommit;
    }

    public boolean isShowExplanation() {
        return showExplanation;
    }

    public void setShowExplanation(boolean showExplanation) {
        this.showExplanation = showExplanation;
    }

    /**
     * 错题 "我会了": the user marked the wrong question as mastered.
     */
    public boolean isSetIWill() {
        return setIWill;
    }

    public void setSetIWill(boolean setIWill) {
        this.setIWill = setIWill;
    }

    /**
     * 小题答案: letters of the chosen options ("AC") for a choice, the judgement text for a
     * judgement, "" when not answered.
     */
    public static class SubUserAnswer implements Serializable {

        @JsonProperty("Answer")
        private String answer = "";

        /**
         * 1 when the sub-question is answered right, else 0.
         */
        @JsonProperty("Result")
        private int result;

        public SubUserAnswer() {
        }

        public SubUserAnswer(String answer) {
            this.answer = answer != null ? answer : "";
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer != null ? answer : "";
        }

        public int getResult() {
            return result;
        }

        /**
         * The indexes of the chosen options: A is 0; a judgement gives the index of its text.
         */
        @JsonIgnore
        public List<Integer> getChecks() {
            List<Integer> checks = new ArrayList<Integer>();
            int judge = QuestionType.judgeIndexOf(answer);
            if (judge >= 0) {
                checks.add(judge);
                return checks;
            }
            for (int i = 0; i < answer.length(); i++) {
                checks.add(answer.charAt(i) - 'A');
            }
            return checks;
        }
    }
}
