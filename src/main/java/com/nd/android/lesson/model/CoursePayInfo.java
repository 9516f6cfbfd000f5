/*
 * Carries what a purchase needs as a mutable bean. Callers fill the course, its price strategy,
 * the chapter list and the ids to buy through setters. getTotalChapterPrice then reads only the
 * chapters list. Being Serializable, it can be written out whole only when the objects in its
 * fields are serializable as well.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;
import java.util.List;

/**
 * 购买课程的信息, handed from the course pages to the buying pages: the course, its price
 * strategy, the chapters on offer and the chapter the user chose (currentBuyId, a catalog id).
 */
public class CoursePayInfo implements Serializable {

    private long courseId;

    private String courseTitle;

    private String courseUrl;

    private int type;

    private PriceStrategy priceStrategy;

    /**
     * Kept apart from chapters: getTotalChapterPrice never reads it, so changing these ids does
     * not change the total.
     */
    private List<Long> buyChapterIds;

    private List<Chapter> chapters;

    private boolean hasPackage;

    private long currentBuyId;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PriceStrategy getPriceStrategy() {
        return priceStrategy;
    }

    public void setPriceStrategy(PriceStrategy priceStrategy) {
        this.priceStrategy = priceStrategy;
    }

    public List<Long> getBuyChapterIds() {
        return buyChapterIds;
    }

    public void setBuyChapterIds(List<Long> buyChapterIds) {
        this.buyChapterIds = buyChapterIds;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public boolean isHasPackage() {
        return hasPackage;
    }

    public void setHasPackage(boolean hasPackage) {
        this.hasPackage = hasPackage;
    }

    public long getCurrentBuyId() {
        return currentBuyId;
    }

    public void setCurrentBuyId(long currentBuyId) {
        this.currentBuyId = currentBuyId;
    }

    /**
     * 各章节的价格之和 (the whole-course entry left out)
     */
    public int getTotalChapterPrice() {
        int total = 0;
        // A null chapter list gives 0 instead of throwing, and an empty list also gives 0.
        if (chapters != null) {
            for (Chapter chapter : chapters) {
                // Entries whose isAll is true are skipped. With chapters priced 300 and 500 plus a
                // whole-course entry of 700, the loop adds 300 + 500 and returns 800, not 1500.
                if (!chapter.isAll()) {
                    total += chapter.getPrice();
                }
            }
        }
        return total;
    }
}
