/*
 * One page of notes for a question, either parsed from JSON or built by hand through the
 * two-argument constructor; the total is stored apart from the list and is not derived from its
 * size.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 笔记列表的一页, with the count of all notes of the question.
 */
public class NoteListResult implements Serializable {

    @JsonProperty("TotalCount")
    private int totalCount;

    @JsonProperty("Notes")
    private List<Note> noteList;

    public NoteListResult() {
    }

    public NoteListResult(int totalCount, List<Note> noteList) {
        this.totalCount = totalCount;
        this.noteList = noteList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<Note> getNoteList() {
        return noteList;
    }
}
