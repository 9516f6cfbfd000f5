/*
 * Serializable description of a loaded document: its type, title, base URI, ordered pages and id.
 * Page URLs are relative: ImagePagerAdapter appends each one to getDocUri, which defaults to an
 * empty string.
 */
package com.nd.hy.android.reader.core.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Document implements Serializable {

    public enum Type implements Serializable {
        PDF, HTML, IMAGE, UNKNOW
    }

    private Type mDocType = Type.UNKNOW;

    /**
     * 书籍中 关于 {@link Page} 的根路径
     */
    private String mDocUri = "";

    private List<Page> mPageList = new ArrayList<Page>();

    /**
     * book name .
     */
    private String mTitle;

    private String mId;


    public Document(String title) {
        mTitle = title;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDocType(Type type) {
        mDocType = type;
    }

    public Type getDocType() {
        return mDocType;
    }

    public void addPage(Page page) {
        mPageList.add(page);
    }

    /**
     * Returns the live list, so changes made through it alter the document.
     */
    public List<Page> getPageList() {
        return mPageList;
    }

    public void setDocUri(String uri) {
        mDocUri = uri;
    }

    public String getDocUri() {
        return mDocUri;
    }

    /**
     * When no id is set (null or empty), derives docUri + title and caches it, e.g. URI "a/" and
     * title "b" give "a/b"; once cached, later title or URI changes leave the id as it is.
     */
    public String getId() {

        if (TextUtils.isEmpty(mId)) {
            mId = mDocUri + mTitle;
        }
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }
}
