/*
 * Deprecated holder of a linked document id and a linked word id; with no setters, only Jackson
 * fills them through the annotated fields.
 */
package com.nd.hy.android.platform.course.data.model.deprecated;

import com.fasterxml.jackson.annotation.JsonProperty;

@Deprecated
public class VideoResourceV2 {
    //------------------ 课件关联 -------------//
    @JsonProperty
    private Integer linkDocumentId;

    @JsonProperty
    private Integer linkWordId;

    public Integer getLinkDocumentId() {
        return linkDocumentId;
    }


    public Integer getLinkWordId() {
        return linkWordId;
    }
}
