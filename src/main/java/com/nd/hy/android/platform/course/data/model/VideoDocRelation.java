/*
 * Links a video id to a document id and carries the list of DocRelation pairs between them, as
 * returned by VideoResourceApi.getVideoDocRelation and bound by Jackson.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class VideoDocRelation {

    @JsonProperty
    private Integer videoId;

    @JsonProperty
    private Integer documentId;

    /**
     * Stays null, not empty, when the JSON has no relations key.
     */
    @JsonProperty
    private List<DocRelation> relations;

    public Integer getVideoId() {
        return videoId;
    }

    public Integer getDocumentId() {
        return documentId;
    }


    public List<DocRelation> getRelations() {
        return relations;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public void setDocumentId(Integer documentId) {
        this.documentId = documentId;
    }


    public void setRelations(List<DocRelation> relations) {
        this.relations = relations;
    }
}
