/*
 * Pairs one Special with its list of courses, both filled by Jackson from the Special and Courses
 * keys and exposed through getters only.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 课程专区及其课程
 */
public class CourseSpecial implements Serializable {

    @JsonProperty("Special")
    private Special special;

    @JsonProperty("Courses")
    private List<Course> courses;

    public Special getSpecial() {
        return special;
    }

    public List<Course> getCourses() {
        return courses;
    }
}
