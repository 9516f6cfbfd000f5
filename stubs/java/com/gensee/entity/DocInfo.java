package com.gensee.entity;

import java.util.List;

/**
 * Stand-in for the live SDK's DocInfo (the SDK jar can't be had): a document shown in a
 * recording, its pages and its page number: where in the recording (ms) the document comes up,
 * the position the player tells with onPageSize while one of its pages is shown.
 */
public class DocInfo {

    private final String docId;
    private final String docName;
    private final int pageNum;
    private final int type;
    private final List<PageInfo> pages;

    public DocInfo(String docId, String docName, int pageNum, int type, List<PageInfo> pages) {
        this.docId = docId;
        this.docName = docName;
        this.pageNum = pageNum;
        this.type = type;
        this.pages = pages;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getType() {
        return type;
    }

    public List<PageInfo> getPages() {
        return pages;
    }
}
