/*
 * Ties a duration to a list of question ids plus a subjective flag, bound by Jackson from JSON;
 * VideoWord holds a list of these.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class WordRelation {

    /**
     * Primitive boolean bound from the JSON key isSubjective; when the key is absent it stays
     * false rather than null.
     */
    @JsonProperty
    private boolean isSubjective;

    @JsonProperty
    private Integer duration;

    @JsonProperty
    private List<Integer> questionIds;

    public boolean isSubjective() {
        return isSubjective;
    }



    public Integer getDuration() {
        return duration;
    }


    public List<Integer> getQuestionIds() {
        return questionIds;
    }


    public void setDuration(Integer duration) {
        this.duration = duration;
    }


    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public void setIsSubjective(boolean isSubjective) {
        this.isSubjective = isSubjective;
    }
}
