/*
 * Parses the descriptive part of a course from JSON. All five fields are getter-only, and Jackson
 * leaves teachers null when the key is absent.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 课程简介: the course's introduction, details and teachers, without prices or catalog.
 */
public class SimpleCourse implements Serializable {

    @JsonProperty("course_id")
    private long courseId;

    @JsonProperty("title")
    private String title;

    /**
     * info and details are separate raw texts, with no formatting applied here.
     */
    @JsonProperty("info")
    private String info;

    @JsonProperty("details")
    private String details;

    @JsonProperty("teachers")
    private List<Teacher> teachers;

    public long getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getDetails() {
        return details;
    }

    public List<Teacher> getTeachers() {
        return teachers;
    }
}
