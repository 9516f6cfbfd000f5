/*
 * Serves both as JSON from the server (CourseId, Title) and as an ActiveAndroid row in the
 * EduCourse table.
 */
package com.hy.up91.android.edu.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 课程包中的一门课程, kept locally per user (the left drawer's list).
 */
@Table(name = "EduCourse")
public class Course extends Model implements Serializable {

    /**
     * This is not in the JSON, so the caller must set it before saving to tell one user's rows
     * from another's.
     */
    @Column
    private String userId;

    @Column
    @JsonProperty("CourseId")
    private int courseId;

    @Column
    @JsonProperty("Title")
    private String title;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }
}
