package com.up91.android.exercise.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 盛米的一条广告: its image, its link, its html page and the urls to report shows and clicks to.
 */
public class SnmiAd implements Serializable {

    private String src;
    private String link;
    private String page;
    private List<String> clickreport;
    private List<DisplayReport> displayreport;

    public String getSrc() {
        return src;
    }

    public String getLink() {
        return link;
    }

    public String getPage() {
        return page;
    }

    public List<String> getClickreport() {
        return clickreport;
    }

    public List<DisplayReport> getDisplayreport() {
        return displayreport;
    }
}
