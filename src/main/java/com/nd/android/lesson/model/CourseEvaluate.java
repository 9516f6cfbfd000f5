/*
 * Holds one rating as the server sends it, read by Jackson. Every mapped field is read-only here;
 * only courseEvaluteType, which Jackson ignores, is set by the app.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 课程评价: one user's rating of a course, with the summary they added later and the reply of
 * the course's staff. The type marks the current user's own rating on the list.
 */
public class CourseEvaluate implements Serializable {

    @JsonProperty("id")
    private int id;

    @JsonProperty("course_id")
    private int courseId;

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("nick_name")
    private String nickName;

    @JsonProperty("avatar_path")
    private String avatarPath;

    /**
     * score is a float, so a fractional rating such as 4.5 is kept as sent.
     */
    @JsonProperty("score")
    private float score;

    @JsonProperty("content")
    private String content;

    /**
     * create_time stays the server's string; no date is parsed here.
     */
    @JsonProperty("create_time")
    private String createTime;

    /**
     * has_addition and has_explain come under their own keys, apart from the texts they go with,
     * so each flag and its text are read separately.
     */
    @JsonProperty("has_addition")
    private boolean hasAddition;

    @JsonProperty("additional_content")
    private String additionalContent;

    @JsonProperty("has_explain")
    private boolean hasExplain;

    @JsonProperty("explain_content")
    private String explainContent;

    /**
     * The app sets this, not the server: JsonIgnore keeps it out of reading and writing JSON, so
     * it stays null until setCourseEvaluteType is called.
     */
    @JsonIgnore
    private String courseEvaluteType;

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public float getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isHasAddition() {
        return hasAddition;
    }

    public String getAdditionalContent() {
        return additionalContent;
    }

    public boolean isHasExplain() {
        return hasExplain;
    }

    public String getExplainContent() {
        return explainContent;
    }

    public String getCourseEvaluteType() {
        return courseEvaluteType;
    }

    public void setCourseEvaluteType(String courseEvaluteType) {
        this.courseEvaluteType = courseEvaluteType;
    }
}
