/*
 * Maps a paper from JSON through Jackson, with nested Part objects that each hold a titled run of
 * question ids; PaperInfo flattens those parts into one ordered id list. paperStatus and userScore
 * have no @JsonProperty, unlike the server fields. They start at 0 until their setters are called.
 */
package com.up91.android.exercise.service.model.paper;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 模拟试卷: its time limit (s), question count and full score, and its parts (题型大题) with their
 * questions. paperStatus (1 未做, 2 已做, 3 做了一半) and userScore are the user's.
 */
public class Paper implements Serializable {

    @JsonProperty("PaperId")
    private int paperId;

    @JsonProperty("Title")
    private String title;

    /**
     * Whole seconds: 5400 is a 90-minute limit.
     */
    @JsonProperty("CompletionSeconds")
    private int completionSeconds;

    @JsonProperty("QuizCount")
    private int quizCount;

    /**
     * Held as a double, so a total such as 99.5 keeps its fraction.
     */
    @JsonProperty("TotalScore")
    private double totalScore;

    @JsonProperty("BankId")
    private int bankId;

    @JsonProperty("JoinCount")
    private int joinCount;

    /**
     * Null when the JSON has no Parts; PaperInfo checks for that before it loops.
     */
    @JsonProperty("Parts")
    private List<Part> parts;

    /**
     * 0 until set, which is none of the status codes, so an unset paper reads as no known status.
     */
    private int paperStatus;

    /**
     * Double like totalScore, so half points survive.
     */
    private double userScore;

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCompletionSeconds() {
        return completionSeconds;
    }

    public void setCompletionSeconds(int completionSeconds) {
        this.completionSeconds = completionSeconds;
    }

    public int getQuizCount() {
        return quizCount;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public int getBankId() {
        return bankId;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public List<Part> getParts() {
        return parts;
    }

    public int getPaperStatus() {
        return paperStatus;
    }

    public void setPaperStatus(int paperStatus) {
        this.paperStatus = paperStatus;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    /**
     * 试卷的一部分 (e.g. 单选题 of 20 questions)
     */
    public static class Part implements Serializable {

        /**
         * PaperInfo uses this title as the key of its part map, so two parts with the same title
         * share one entry there.
         */
        @JsonProperty("Title")
        private String title;

        @JsonProperty("QuestionIds")
        private List<Integer> questionIds;

        public String getTitle() {
            return title;
        }

        public List<Integer> getQuestionIds() {
            return questionIds;
        }
    }
}
