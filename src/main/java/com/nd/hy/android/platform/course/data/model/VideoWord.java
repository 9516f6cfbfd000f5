/*
 * Links a video id to a word id with a list of WordRelation entries, as returned by
 * VideoResourceApi.getVideoWords and bound by Jackson.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class VideoWord {

    @JsonProperty
    private Integer videoId;

    @JsonProperty
    private Integer wordId;

    /**
     * The JSON key is relations, taken from this annotated field, even though the accessors are
     * named getWordRelations and setWordRelations.
     */
    @JsonProperty
    private List<WordRelation> relations;

    public Integer getVideoId() {
        return videoId;
    }

    public Integer getWordId() {
        return wordId;
    }


    public List<WordRelation> getWordRelations() {
        return relations;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public void setWordId(Integer wordId) {
        this.wordId = wordId;
    }


    public void setWordRelations(List<WordRelation> relations) {
        this.relations = relations;
    }
}
