/*
 * A page of ids of questions that have notes, with TotalCount covering the whole list; Jackson
 * fills both fields and getters only read them.
 */
package com.hy.up91.android.edu.service.model.note;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 有笔记的题目 id 的一页
 */
public class NoteQuestionList implements Serializable {

    @JsonProperty("TotalCount")
    private int totalCount;

    @JsonProperty("QuestionIds")
    private List<Integer> questionIds;

    public int getTotalCount() {
        return totalCount;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }
}
