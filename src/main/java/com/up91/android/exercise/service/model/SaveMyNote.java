/*
 * A note to save, fixed at construction and with no getters, so its two fields leave the object
 * only through Jackson and their JSON keys.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 保存笔记的内容
 */
public class SaveMyNote implements Serializable {

    @JsonProperty("QuestionId")
    private int questionId;

    @JsonProperty("Content")
    private String content;

    public SaveMyNote(int questionId, String content) {
        this.questionId = questionId;
        this.content = content;
    }
}
