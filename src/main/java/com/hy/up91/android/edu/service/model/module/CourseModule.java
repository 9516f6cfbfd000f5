/*
 * Lists the question banks of one course as read from JSON, and each Bank holds only an id and a
 * name. Simulate reuses Bank for its own list of banks to filter by.
 */
package com.hy.up91.android.edu.service.model.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 课程的模块: the question banks (题库) of a course
 */
public class CourseModule implements Serializable {

    @JsonProperty("CourseId")
    private int courseId;

    @JsonProperty("Banks")
    private List<Bank> banks;

    public int getCourseId() {
        return courseId;
    }

    public List<Bank> getBanks() {
        return banks;
    }

    public static class Bank implements Serializable {

        @JsonProperty("Id")
        private int id;

        /**
         * The JSON key is Title, but the field and its getter call it name.
         */
        @JsonProperty("Title")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
