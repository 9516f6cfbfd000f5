package com.nd.hy.android.platform.course.view.model;

import java.io.Serializable;
import java.util.List;

/**
 * 平台课程目录: a chapter or part with its sub-catalogs and its resources. The root of a course
 * has no title of its own; its children are the chapters.
 */
public class PlatformCatalog implements Serializable {

    private String title;

    /**
     * 在上级目录中的序号, from 0
     */
    private int index;

    /**
     * 目录层级: the root is 0, its chapters 1
     */
    private int level;

    /**
     * Whether a foldable chapter starts unfolded.
     */
    private boolean expand;

    private List<PlatformCatalog> children;

    private List<PlatformResource> platformResources;

    private ExtendData exData = new ExtendData();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpand() {
        return expand;
    }

    public List<PlatformCatalog> getChildren() {
        return children;
    }

    public void setChildren(List<PlatformCatalog> children) {
        this.children = children;
    }

    public List<PlatformResource> getPlatformResources() {
        return platformResources;
    }

    public void setPlatformResources(List<PlatformResource> platformResources) {
        this.platformResources = platformResources;
    }

    public ExtendData getExData() {
        return exData;
    }

    public void setExData(ExtendData exData) {
        this.exData = exData;
    }
}
