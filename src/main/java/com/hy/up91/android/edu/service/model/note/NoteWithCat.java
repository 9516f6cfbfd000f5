/*
 * Holds one page of the user's notes as read from JSON, together with the CatalogName tree that
 * supplies the chapter filter. Two values are not read from annotated keys: questionIds on the
 * page and questionPos on each MyNote, both set afterwards through setters. Each MyNote keeps its
 * creation time as the raw JSON date string and parses it only when getCreateTimeDate is called.
 */
package com.hy.up91.android.edu.service.model.note;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.hermes.assist.util.DateUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 我的笔记的一页, with the chapters the notes are under (the filter's choices)
 */
public class NoteWithCat implements Serializable {

    @JsonProperty("TotalCount")
    private int totalCount;

    @JsonProperty("Items")
    private List<MyNote> items;

    /**
     * A nested object under the CatalogName key; its own lists supply the chapter and knowledge
     * point choices.
     */
    @JsonProperty("CatalogName")
    private CatalogName catalogName;

    /**
     * The ids of all questions with notes, when they were asked for
     */
    private List<Integer> questionIds;

    public int getTotalCount() {
        return totalCount;
    }

    public List<MyNote> getItems() {
        return items;
    }

    public CatalogName getCatalogName() {
        return catalogName;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    /**
     * Not read from an annotated key, so it stays null until a caller sets it.
     */
    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public static class MyNote implements Serializable {

        @JsonProperty("NoteId")
        private int noteId;

        @JsonProperty("QuestionId")
        private int questionId;

        @JsonProperty("CatalogId")
        private int catalogId;

        /**
         * the chapter and knowledge point the question is under, e.g. "会计基础 > 会计要素"
         */
        @JsonProperty("PathInfo")
        private String pathInfo;

        @JsonProperty("Content")
        private String content;

        @JsonProperty("DiggCount")
        private int diggCount;

        /**
         * /Date(millis+0800)/
         */
        @JsonProperty("CreateTime")
        private String createTime;

        /**
         * the question's number in the list (set by the list)
         */
        private int questionPos;

        public int getNoteId() {
            return noteId;
        }

        public int getQuestionId() {
            return questionId;
        }

        public int getCatalogId() {
            return catalogId;
        }

        public String getPathInfo() {
            return pathInfo;
        }

        public String getContent() {
            return content;
        }

        public int getDiggCount() {
            return diggCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Parses the raw string again on every call instead of caching the result; how a null or
         * malformed string is handled is left to DateUtils.parseJsonDate.
         */
        public Date getCreateTimeDate() {
            return DateUtils.parseJsonDate(createTime);
        }

        public int getQuestionPos() {
            return questionPos;
        }

        /**
         * Not in the JSON, so the value stays 0 until it is set here.
         */
        public void setQuestionPos(int questionPos) {
            this.questionPos = questionPos;
        }
    }
}
