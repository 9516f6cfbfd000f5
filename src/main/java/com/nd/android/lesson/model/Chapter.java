package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录的章节. The catalog of a course is one root chapter whose chapters are the course's
 * chapters; each chapter holds its sub-chapters and its lessons. Prices are in fen, hasBuy is 1
 * for a bought chapter. The flags all, checked, favorable, firstChapter and fold belong to the
 * pages that list chapters for buying or downloading.
 */
public class Chapter implements Serializable {

    public static final String TAG = "Chapter";

    @JsonProperty("catalog_id")
    private long catalogId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("price")
    private int price;

    @JsonProperty("has_buy")
    private int hasBuy;

    @JsonProperty("has_package")
    private boolean hasPackage;

    @JsonProperty("chapters")
    private List<Chapter> chapters;

    @JsonProperty("resources")
    private List<LessonResource> lessonResources;

    @JsonIgnore
    private int level;

    @JsonIgnore
    private boolean all;

    @JsonIgnore
    private boolean checked;

    @JsonIgnore
    private boolean favorable;

    @JsonIgnore
    private boolean firstChapter;

    @JsonIgnore
    private boolean fold;

    public long getCatalogId() {
        return catalogId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    public boolean isHasPackage() {
        return hasPackage;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public List<LessonResource> getLessonResources() {
        return lessonResources;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isAll() {
        return all;
    }

    public void setIsAll(boolean all) {
        this.all = all;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setIsChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isFavorable() {
        return favorable;
    }

    public void setFavorable(boolean favorable) {
        this.favorable = favorable;
    }

    public boolean isFirstChapter() {
        return firstChapter;
    }

    public void setFirstChapter(boolean firstChapter) {
        this.firstChapter = firstChapter;
    }

    public boolean isFold() {
        return fold;
    }

    public void setIsFold(boolean fold) {
        this.fold = fold;
    }

    /**
     * 购买用的章节列表: the course's chapters (this root's children), each without its
     * sub-chapters and lessons, so the list can travel in a bundle.
     */
    public List<Chapter> getSimplizeChapterList() {
        List<Chapter> list = new ArrayList<>();
        if (chapters != null) {
            for (Chapter chapter : chapters) {
                Chapter simple = new Chapter();
                simple.catalogId = chapter.catalogId;
                simple.title = chapter.title;
                simple.price = chapter.price;
                simple.hasBuy = chapter.hasBuy;
                simple.hasPackage = chapter.hasPackage;
                list.add(simple);
            }
        }
        return list;
    }

    /**
     * 转换为课程学习平台的目录, with this chapter in its ex data under {@link #TAG}. The last lesson
     * of each chapter is marked as such.
     */
    public PlatformCatalog convertPlatform() {
        PlatformCatalog catalog = new PlatformCatalog();
        catalog.setTitle(title);
        List<PlatformCatalog> children = new ArrayList<>();
        if (chapters != null) {
            for (Chapter chapter : chapters) {
                children.add(chapter.convertPlatform());
            }
        }
        catalog.setChildren(children);
        List<PlatformResource> resources = new ArrayList<>();
        if (lessonResources != null) {
            for (int i = 0; i < lessonResources.size(); i++) {
                LessonResource resource = lessonResources.get(i);
                resource.setLast(i == lessonResources.size() - 1);
                resources.add(resource.convertToPlatform(0));
            }
        }
        catalog.setPlatformResources(resources);
        catalog.getExData().put(TAG, this);
        return catalog;
    }
}
