/*
 * A note on a question, parsed from the server's JSON and also saved as an ActiveAndroid row. The
 * JSON keys fill the note itself, while uid and courseId have no JSON key and are set through
 * their setters to tie the row to a user and a course. The dig count and the user's own dig flag
 * can be changed after parsing. The creation time is kept as the raw JSON date text and is parsed
 * only when it is asked for.
 */
package com.up91.android.exercise.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.hermes.assist.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 题目笔记, kept locally per user, course and question. noteType is "MY_NOTE_TYPE" for the
 * user's own note and "OTHER_NOTE_TYPE" for the others'.
 */
@Table(name = "ExerciseNote")
public class Note extends Model implements Serializable {

    /**
     * This field has no JSON key, so parsing leaves it null until setUid is called.
     */
    @Column
    private String uid;

    /**
     * Likewise, this field stays 0 after parsing until setCourseId is called.
     */
    @Column
    private int courseId;

    @Column
    @JsonProperty("QuestionId")
    private int questionId;

    @Column
    @JsonProperty("NoteId")
    private int noteId;

    @Column
    @JsonProperty("UserId")
    private long userId;

    @Column
    @JsonProperty("NickName")
    private String nickName;

    @Column
    @JsonProperty("SmallAvatar")
    private String smallAvartar;

    @Column
    @JsonProperty("Content")
    private String content;

    /**
     * /Date(millis+0800)/
     */
    @Column
    @JsonProperty("CreateTime")
    private String createTime;

    @Column
    @JsonProperty("DigCount")
    private int digCount;

    @Column
    @JsonProperty("HasUserDigg")
    private boolean hasUserDigg;

    @Column
    @JsonProperty("NoteType")
    private String noteType;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getNoteId() {
        return noteId;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSmallAvartar() {
        return smallAvartar;
    }

    public String getContent() {
        return content;
    }

    /**
     * Parses the stored text on every call instead of caching a Date.
     */
    public Date getCreateTimeDate() {
        return DateUtils.parseJsonDate(createTime);
    }

    public int getDigCount() {
        return digCount;
    }

    /**
     * Only this count and the flag below have setters among the JSON fields, so they are the only
     * note values changed locally after parsing.
     */
    public void setDigCount(int digCount) {
        this.digCount = digCount;
    }

    public boolean isHasUserDigg() {
        return hasUserDigg;
    }

    public void setHasUserDigg(boolean hasUserDigg) {
        this.hasUserDigg = hasUserDigg;
    }

    public String getNoteType() {
        return noteType;
    }
}
