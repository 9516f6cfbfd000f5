/*
 * Is a plain bean with no JSON mapping, filled through its setters. Each entry pairs a document
 * page with the time in the recording at which it shows.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * 录播文档的目录项: one page of a document shown in a recording, and the time (ms) of the
 * recording at which it shows.
 */
public class ChapterInfo implements Serializable {

    private String docId;

    private String docName;

    /**
     * This is the page number within the document named by docId and docName.
     */
    private int pageNum;

    private int type;

    private long timeStamp;

    /**
     * The shown text of the entry, kept apart from docName.
     */
    private String title;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
