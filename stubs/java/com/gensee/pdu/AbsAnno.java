package com.gensee.pdu;

/**
 * Stand-in for the live SDK's AbsAnno (the SDK jar can't be had): one annotation on a document
 * page. Types: 1 and 9 pointer, 2 and 4 to 8 shapes, 16 free pen, 3 a cleaner.
 */
public abstract class AbsAnno {
    private final int type;
    private int docId;
    private int pageId;
    private long id;

    protected AbsAnno(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [type=" + type + ", docId=" + docId + ", pageId="
                + pageId + ", id=" + id + "]";
    }
}
