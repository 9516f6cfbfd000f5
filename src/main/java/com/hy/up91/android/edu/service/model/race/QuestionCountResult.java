/*
 * Carries three counts for the user, of wrong, collected and noted questions, each read by Jackson
 * from its own key. RaceService.getQuestionCount returns it for the current course.
 */
package com.hy.up91.android.edu.service.model.race;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户的错题、收藏和笔记题数
 */
public class QuestionCountResult implements Serializable {

    @JsonProperty("ErrorQuestionCount")
    private int errorQuestionCount;

    @JsonProperty("CollectQuestionCount")
    private int collectQuestionCount;

    @JsonProperty("NoteQuestionCount")
    private int noteQuestionCount;

    public int getErrorQuestionCount() {
        return errorQuestionCount;
    }

    public int getCollectQuestionCount() {
        return collectQuestionCount;
    }

    public int getNoteQuestionCount() {
        return noteQuestionCount;
    }
}
