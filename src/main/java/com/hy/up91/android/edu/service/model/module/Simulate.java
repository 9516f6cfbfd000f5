/*
 * Holds, for one course, the choices its papers can be filtered by: years as plain integers, areas
 * as FilterArea id and name pairs, and banks as CourseModule.Bank. Jackson fills every list, and a
 * list stays null when its key is missing from the JSON.
 */
package com.hy.up91.android.edu.service.model.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 模拟试卷的筛选项: the years, areas and banks a course's papers can be filtered by
 */
public class Simulate implements Serializable {

    @JsonProperty("CourseId")
    private int courseId;

    @JsonProperty("FilterYears")
    private List<Integer> filterYears;

    @JsonProperty("FilterAreas")
    private List<FilterArea> filterAreas;

    @JsonProperty("Banks")
    private List<CourseModule.Bank> banks;

    public int getCourseId() {
        return courseId;
    }

    public List<Integer> getFilterYears() {
        return filterYears;
    }

    public List<FilterArea> getFilterAreas() {
        return filterAreas;
    }

    public List<CourseModule.Bank> getBanks() {
        return banks;
    }

    /**
     * One area to filter by, read from the Id and Name keys.
     */
    public static class FilterArea implements Serializable {

        @JsonProperty("Id")
        private int id;

        @JsonProperty("Name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
