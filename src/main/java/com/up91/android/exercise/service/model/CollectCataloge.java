/*
 * Holds one knowledge-point node of a collection catalog tree: CatalogId, CatalogTitle, TotalCount
 * and HasChild come from JSON through JsonProperty, and the other fields carry no annotation and
 * are set through their setters. getNextKnowledgeTitle and isLastKnowledge both read
 * nodeLevelData, not children. cloneData copies only the id and title, so counts and tree state
 * stay with the receiving node.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CollectCataloge implements Serializable {
	private int backgroupType;
	@JsonProperty("CatalogId")
    private int catalogId;//知识点Id
	@JsonProperty("CatalogTitle")
    private String title;//知识点名称
	@JsonProperty("TotalCount")
    private int count;//试题数量
	private int topParentId;
	private int parentId;
	/** 用来绘制树形的缩进
	 * */
	private int level;
	private int markResult;
	/** 用来判断该节点是否可扩展
	 * */
	@JsonProperty("HasChild")
	private boolean expandAble;
	/** 用来判断该节点是否已扩展
	 * */
	private boolean isExpanded;
	private List<CollectCataloge> children;
	private String nextKnowledgeTitle;

	/**
	 * Next-level nodes read by getNextKnowledgeTitle and isLastKnowledge; null or empty means this
	 * node is at the bottom level.
	 */
	private List<CollectCataloge> nodeLevelData;


	/**
	 * Title of the first next-level node, or null when nodeLevelData is null or empty.
	 */
	public String getNextKnowledgeTitle(){
		List<CollectCataloge> k=getNodeLevelData();
		if(k!=null&&k.size()>0){
			return k.get(0).getTitle();
		}else{
			return null;
		}
	}
	/**
	 * 用来判断该节点是否是最底层节点
	 *
	 */
	public boolean isLastKnowledge(){
		List<CollectCataloge> clist=getNodeLevelData();
		if(clist==null||clist.size()<=0){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 获取用户标记已经收藏题目数
	 */

	public int getMarkResult(){
		return markResult;
	}
	/**
	 * 设置用户标记已经收藏题目数
	 */
	public void setMarkResult(int markResult){
		this.markResult = markResult;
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
	public void setTitle(String title) {
		this.title = title;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getTopParentId() {
		return topParentId;
	}
	public void setTopParentId(int topParentId) {
		this.topParentId = topParentId;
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
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public boolean isExpandAble() {
		return expandAble;
	}
	public void setExpandAble(boolean expandAble) {
		this.expandAble = expandAble;
	}
	public boolean isExpanded() {
		return isExpanded;
	}
	public void setIsExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}
	public List<CollectCataloge> getChildren() {
		return children;
	}
	public void setChildren(List<CollectCataloge> children) {
		this.children = children;
	}
	/**
	 * Copies only catalog id and title from mcc; count, mark result and tree state stay as they
	 * were, and a null mcc throws NullPointerException.
	 */
	public void cloneData(CollectCataloge mcc) {
		setCatalogId(mcc.getCatalogId());
		setTitle(mcc.getTitle());		
	}
	public void setNodeLevelData(List<CollectCataloge> list) {
		this.nodeLevelData=list;
	}
	public List<CollectCataloge> getNodeLevelData() {
		return this.nodeLevelData;
	}

}
