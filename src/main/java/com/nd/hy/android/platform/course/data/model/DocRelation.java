/*
 * Pairs a duration with a page number, bound by Jackson from JSON; VideoDocRelation carries a list
 * of these pairs. Both are boxed, so an absent key stays null.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DocRelation {

    @JsonProperty
    private Integer duration;

    @JsonProperty
    private Integer pageNumber;

    public Integer getDuration() {
        return duration;
    }


    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }


    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }
}
