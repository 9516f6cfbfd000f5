/*
 * Describes one document as returned by VideoResourceApi.getDocumentResource, filled by Jackson
 * through the annotated fields. Numeric fields are boxed Integers, so any key missing from the
 * response stays null and callers must check before unboxing. Per-file entries sit in files as
 * DocFileItem objects, while linkAttachments is an untyped list.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DocumentResource {


    /**
     * Host strings are kept exactly as sent; nothing here orders, dedupes or validates them.
     */
    @JsonProperty
    private List<String> hosts;

    @JsonProperty
    private String sourceFileName;

    @JsonProperty
    private String title;

    @JsonProperty
    private String resourceGuid;

    @JsonProperty
    private String playFormat;

    /**
     * Raw list: Jackson fills it with its default types, so JSON objects arrive as maps rather
     * than LinkAttachmentsItem instances.
     */
    @JsonProperty
    private List linkAttachments;

    @JsonProperty
    private Integer appId;

    /**
     * Page count, like every Integer here, is null when the key is absent, so unboxing it directly
     * throws NullPointerException.
     */
    @JsonProperty
    private Integer pageCount;

    @JsonProperty
    private Integer resourceStatus;

    /**
     * Height and width are bound independently; nothing here ensures both are present together.
     */
    @JsonProperty
    private Integer pageHeight;


    @JsonProperty
    private Integer pageWidth;

    /**
     * Each element is a DocFileItem with its own path, type, file names and size.
     */
    @JsonProperty
    private List<DocFileItem> files;

    @JsonProperty
    private String showType;

    @JsonProperty
    private Integer documentType;

    /**
     * Getters return the stored reference itself, so a caller that changes a returned list changes
     * this object.
     */
    public List<String> getHosts() {
        return hosts;
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public String getTitle() {
        return title;
    }

    public String getResourceGuid() {
        return resourceGuid;
    }

    public String getPlayFormat() {
        return playFormat;
    }

    public List getLinkAttachments() {
        return linkAttachments;
    }

    public Integer getAppId() {
        return appId;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public Integer getResourceStatus() {
        return resourceStatus;
    }

    public Integer getPageHeight() {
        return pageHeight;
    }

    public Integer getPageWidth() {
        return pageWidth;
    }

    public List<DocFileItem> getFiles() {
        return files;
    }

    public String getShowType() {
        return showType;
    }

    public Integer getDocumentType() {
        return documentType;
    }


    //setter-----------------------------

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public void setSourceFileName(String sourceFileName) {
        this.sourceFileName = sourceFileName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setResourceGuid(String resourceGuid) {
        this.resourceGuid = resourceGuid;
    }

    public void setPlayFormat(String playFormat) {
        this.playFormat = playFormat;
    }

    public void setLinkAttachments(List linkAttachments) {
        this.linkAttachments = linkAttachments;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public void setResourceStatus(Integer resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    public void setPageHeight(Integer pageHeight) {
        this.pageHeight = pageHeight;
    }

    public void setPageWidth(Integer pageWidth) {
        this.pageWidth = pageWidth;
    }

    public void setFiles(List<DocFileItem> files) {
        this.files = files;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setDocumentType(Integer documentType) {
        this.documentType = documentType;
    }
}
