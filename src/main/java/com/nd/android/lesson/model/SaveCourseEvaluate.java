/*
 * Built once through the constructor and only read afterwards, since no setters exist. Jackson
 * writes it out as user_id, score, content and course_id. courseId is an int here, while the other
 * course models use long, so a long id has to be cast down.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 提交的课程评价
 */
public class SaveCourseEvaluate implements Serializable {

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("score")
    private int score;

    @JsonProperty("content")
    private String content;

    @JsonProperty("course_id")
    private int courseId;

    public SaveCourseEvaluate(long userId, int score, String content, int courseId) {
        this.userId = userId;
        this.score = score;
        this.content = content;
        this.courseId = courseId;
    }

    public long getUserId() {
        return userId;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public int getCourseId() {
        return courseId;
    }
}
