/*
 * Holds the metadata of one attachment, bound by Jackson from JSON through the annotated fields;
 * any key absent from the JSON leaves its field null.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 附件原数据
 */
public class LinkAttachmentsItem {

    @JsonProperty
    private String alias;

    /**
     * Size is a boxed Integer, so it holds values only up to Integer.MAX_VALUE and is null when
     * unset.
     */
    @JsonProperty
    private Integer size;

    @JsonProperty
    private Integer storeObjectId;

    @JsonProperty
    private String url;

    public String getAlias() {
        return alias;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getStoreObjectId() {
        return storeObjectId;
    }

    public String getUrl() {
        return url;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setStoreObjectId(Integer storeObjectId) {
        this.storeObjectId = storeObjectId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
