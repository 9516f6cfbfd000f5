/*
 * Holds one file entry of a document, bound by Jackson from JSON; DocumentResource keeps a list of
 * these. A missing key leaves its field null.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DocFileItem {

    @JsonProperty
    private String path;

    @JsonProperty
    private String type;

    @JsonProperty
    private List fileNames;

    /**
     * 文档大小
     */
    @JsonProperty
    private Integer fileSize;

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    /**
     * Hands back the raw list typed as String elements without any check, so callers get strings
     * only if the JSON array held strings.
     */
    public List<String> getFileNames() {
        return fileNames;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFileNames(List fileNames) {
        this.fileNames = fileNames;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }
}
