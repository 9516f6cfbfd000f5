package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Tree node of wrong questions per knowledge point: how many it holds and how they spread over the
 * error types. parentId, level, isExpanded and similar fields hold tree layout and view state.
 */
public class ErrowQuestionKnowledge implements Serializable {

    @JsonProperty("CatalogId")
    private int catalogId;

    @JsonProperty("Title")
    private String title;

    @JsonProperty("TotalCount")
    private int totalCount;

    @JsonProperty("Spread")
    private List<Spread> spread;

    @JsonProperty("HasChild")
    private boolean expandAble;

    @JsonProperty("Children")
    private List<ErrowQuestionKnowledge> children;

    /**
     * 错题类型 (1 to 3) to redo, 0 for all
     */
    private int type;
    private int backgroupType;
    private int parentId;
    private int topParentId;
    private int level;
    private boolean isExpanded;
    private List<ErrowQuestionKnowledge> nodeLevelData;

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<Spread> getSpread() {
        return spread;
    }

    public boolean isExpandAble() {
        return expandAble;
    }

    public void setExpandAble(boolean expandAble) {
        this.expandAble = expandAble;
    }

    public List<ErrowQuestionKnowledge> getChildren() {
        return children;
    }

    public void setChildren(List<ErrowQuestionKnowledge> children) {
        this.children = children;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBackgroupType() {
        return backgroupType;
    }

    public void setBackgroupType(int backgroupType) {
        this.backgroupType = backgroupType;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getTopParentId() {
        return topParentId;
    }

    public void setTopParentId(int topParentId) {
        this.topParentId = topParentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public List<ErrowQuestionKnowledge> getNodeLevelData() {
        return nodeLevelData;
    }

    public void setNodeLevelData(List<ErrowQuestionKnowledge> nodeLevelData) {
        this.nodeLevelData = nodeLevelData;
    }

    /**
     * Title of the first nodeLevelData entry, or null when that list is null or empty.
     */
    public String getNextKnowledgeTitle() {
        return nodeLevelData != null && nodeLevelData.size() > 0 ? nodeLevelData.get(0).getTitle() : null;
    }

    /**
     * True when there is no further knowledge point after this one.
     */
    public boolean isLastKnowledge() {
        return nodeLevelData == null || nodeLevelData.size() <= 0;
    }

    /**
     * Refreshes the counts only; the tree fields keep their values.
     */
    public void updateData(ErrowQuestionKnowledge knowledge) {
        totalCount = knowledge.getTotalCount();
        spread = knowledge.getSpread();
    }

    /**
     * Copies the id, title, counts and type; not the tree position or expand state.
     */
    public void cloneData(ErrowQuestionKnowledge knowledge) {
        catalogId = knowledge.getCatalogId();
        title = knowledge.getTitle();
        totalCount = knowledge.getTotalCount();
        spread = knowledge.getSpread();
        type = knowledge.getType();
    }
}
