/*
 * Holds one ad's content and the urls its shows and clicks are reported to, as a plain mutable
 * bean. It has no JSON mapping, so every field is filled through the setters and starts null or
 * false until then.
 */
package com.up91.android.exercise.service.model.ad;

import java.io.Serializable;
import java.util.List;

/**
 * 一条第三方广告: an image with its link, or an html page; and the urls its shows and clicks are
 * reported to.
 */
public class AdDisplayData implements Serializable {

    private String adUrl;
    private String adLink;
    private String htmlContent;
    /**
     * Both url lists stay null until their setters run, so a caller that loops over them must
     * check for null first.
     */
    private List<String> clickUrlList;
    private List<String> displayUrlList;
    /**
     * Starts false and changes only through setHasReportDisplay; the class itself never reads it.
     */
    private boolean hasReportDisplay;

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public List<String> getClickUrlList() {
        return clickUrlList;
    }

    public void setClickUrlList(List<String> clickUrlList) {
        this.clickUrlList = clickUrlList;
    }

    public List<String> getDisplayUrlList() {
        return displayUrlList;
    }

    public void setDisplayUrlList(List<String> displayUrlList) {
        this.displayUrlList = displayUrlList;
    }

    public boolean isHasReportDisplay() {
        return hasReportDisplay;
    }

    public void setHasReportDisplay(boolean hasReportDisplay) {
        this.hasReportDisplay = hasReportDisplay;
    }
}
