/*
 * Holds one node of a catalog tree of answer statistics read by Jackson: the fields annotated with
 * JsonProperty map from capitalized JSON keys, while level, parent ids, expansion flags,
 * nodeLevelData and nextNode are set through setters. Equality and hashCode use catalogId alone,
 * so two nodes with the same catalog id match in collections even when their counts differ.
 * updateData refreshes only the answered and right counts from another node, while cloneData also
 * copies id, title and total.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class AnswerSpreadData implements Serializable {
    private boolean isLastNote;
    /**
     * Next-level nodes: the first entry's title feeds getNextKnowledgeTitle, and a null or empty
     * list makes isLastKnowledge true.
     */
    private List<AnswerSpreadData> nodeLevelData;
    private int backgroupType;
    @JsonProperty("Title")
    private String title;
	@JsonProperty("CatalogId")
	private int catalogId;
	/** 包含答题答案的总数
	 * */
	@JsonProperty("TotalCount")
	private int totalCount;
	/** 用户回答的题目数
	 * */
	@JsonProperty("AnswerCount")
	private int answerCount;
	/** 用户回答的正确题目数
	 * */
	@JsonProperty("AnswerRightCount")
	private int answerRightCount;
	@JsonProperty("SmartErrorCount")
	private int smartErrorCount;
	@JsonProperty("NoteCount")
	private int notecount;
	@JsonProperty("MarkCount")
	private int markcount;
	/** 用来判断该节点是否可扩展
	 * */
	@JsonProperty("HasChild")
	private boolean expandAble;
	/** 用来判断该节点是否已扩展
	 * */
	private boolean isExpanded;
	private int parentId;
	private int topParentId;
	/** 用来绘制树形的缩进
	 * */
	private int level;
	
	@JsonProperty("Children")
	private List<AnswerSpreadData> children;
    private int answerModle;

    private AnswerSpreadData nextNode;

    private String nextKnowledgeTitle;

    /**
     * TotalCount minus AnswerCount, e.g. 20 total and 8 answered gives 12; there is no clamp, so
     * an answer count above the total gives a negative result.
     */
    public int getUnDoneCount() {
        return getTotalCount() - getAnswerCount();
    }

    public int getAnswerModle() {
        return answerModle;
    }

    public void setAnswerModle(int answerModle) {
        this.answerModle = answerModle;
    }

    private int bankId;

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    private boolean isloading;

    public boolean isloading() {
        return isloading;
    }

    public void setIsloading(boolean isloading) {
        this.isloading = isloading;
    }

	public int getAnswerRightCount() {
		return answerRightCount;
	}

	public void setAnswerRightCount(int answerRightCount) {
		this.answerRightCount = answerRightCount;
	}

	public int getTopParentId() {
		return topParentId;
	}

	public void setTopParentId(int topParentId) {
		this.topParentId = topParentId;
	}

	public int getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(int catalogId) {
		this.catalogId = catalogId;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the title of the first nodeLevelData entry, or null when that list is null or empty.
	 */
	public String getNextKnowledgeTitle(){
		List<AnswerSpreadData> nodeleveldata = getNodeLevelData();
		if(nodeleveldata!=null&&nodeleveldata.size()>0){
			return nodeleveldata.get(0).getTitle();
		}else{
			return null;
		}
	}

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isExpandAble() {
        return expandAble;
    }

    public void setExpandAble(boolean expandAble) {
        this.expandAble = expandAble;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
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

	public int getBackgroupType() {
		return backgroupType;
	}

	public void setBackgroupType(int backgroupType) {
		this.backgroupType = backgroupType;
	}

	public List<AnswerSpreadData> getChildren() {
		return children;
	}

	public void setChildren(List<AnswerSpreadData> children) {
		this.children = children;
	}

    public int getAnswerCount() {
		return answerCount;
	}
    
    /**
     * Compares only catalogId and requires the exact same runtime class, so a subclass instance
     * never equals a base instance with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AnswerSpreadData that = (AnswerSpreadData) o;

        if (catalogId != that.catalogId) return false;

        return true;
    }

    /**
     * Returns catalogId itself, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return catalogId;
    }

    /**
     * Copies only the answered and right counts from asd, leaving id, title and total unchanged; a
     * null asd throws NullPointerException.
     */
    public void updateData(AnswerSpreadData asd) {
        setAnswerCount(asd.getAnswerCount());
        setAnswerRightCount(asd.getAnswerRightCount());
    }

    /**
     * Delegates to the protected clone overload, which a subclass can override to copy more
     * fields.
     */
    public void cloneData(AnswerSpreadData asd) {
        clone(asd);
    }

    /**
     * Overloads rather than overrides Object.clone: copies catalog id, title, total, answered and
     * right counts from asd into this node, leaving tree links, expansion state and the other
     * counts as they were.
     */
    protected void clone(AnswerSpreadData asd) {
        setCatalogId(asd.getCatalogId());
        setTitle(asd.getTitle());
        setTotalCount(asd.getTotalCount());
        setAnswerCount(asd.getAnswerCount());
        setAnswerRightCount(asd.getAnswerRightCount());
    }

	/**
	 * True when nodeLevelData is null or empty; children and expandAble are not consulted.
	 */
	public boolean isLastKnowledge() {
		List<AnswerSpreadData> list=getNodeLevelData();
		if(list==null||list.size()<=0){
			return true;
		}else{
			return false;
		}
	}

	public int getSmartErrorCount() {
		return smartErrorCount;
	}

	public void setSmartErrorCount(int smartErrorCount) {
		this.smartErrorCount = smartErrorCount;
	}

	public int getNotecount() {
		return notecount;
	}

	public void setNotecount(int notecount) {
		this.notecount = notecount;
	}

	public int getMarkcount() {
		return markcount;
	}

	public void setMarkcount(int markcount) {
		this.markcount = markcount;
	}

	public AnswerSpreadData getNextNode() {
		return nextNode;
	}

	public void setNextNode(AnswerSpreadData nextNode) {
		this.nextNode = nextNode;
	}

	public boolean isLastNote() {
		return isLastNote;
	}

	public void setIsLastNote(boolean isLastNote) {
		this.isLastNote = isLastNote;
	}

	public void setNodeLevelData(List<AnswerSpreadData> list) {
		this.nodeLevelData=list;
	}

	public List<AnswerSpreadData> getNodeLevelData() {
		return this.nodeLevelData;
	}
}
