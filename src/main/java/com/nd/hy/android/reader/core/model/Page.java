/*
 * Serializable data for one document page: its title, its number (0 by default) and a URL that
 * ImagePagerAdapter appends to the owning Document's URI to load the page image.
 */
package com.nd.hy.android.reader.core.model;

import java.io.Serializable;

public class Page implements Serializable {

    private String mTitle;

    private int mNumber;

    private String mPageUrl;

    public void setNumber(int number) {
        mNumber = number;
    }

    public void setPageUrl(String url) {
        mPageUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getNumber() {
        return mNumber;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPageUrl() {
        return mPageUrl;
    }
}
