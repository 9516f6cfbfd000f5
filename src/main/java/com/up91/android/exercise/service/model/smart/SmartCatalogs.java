/*
 * Holds one per-knowledge-point statistics row. Jackson fills each field from the JSON key in its
 * @JsonProperty annotation. ActiveAndroid's Model base lets the row be stored as a table record,
 * and Serializable allows Java serialization. The getters and setters only read and write fields,
 * and no value is derived from another.
 */
package com.up91.android.exercise.service.model.smart;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SmartCatalogs extends Model implements Serializable {

    /**
     * 知识点id
     */
    @JsonProperty("ID")
    private int catalogId;

    /**
     * 知识点标题
     */
    @JsonProperty("Title")
    private String catalogTitle;

    /**
     * 题目总数量
     */
    @JsonProperty("TotalCount")
    private int totalCount;

    /**
     * 答对题数量
     */
    @JsonProperty("AnswerRightCount")
    private int answerRightCount;

    /**
     * 正确率
     */
    @JsonProperty("CorrectRate")
    private int correctRate;

    public int getCatalogId() {
        return catalogId;
    }

    public String getCatalogTitle() {
        return catalogTitle;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getAnswerRightCount() {
        return answerRightCount;
    }

    /**
     * The rate is kept as the int sent under CorrectRate. It is not computed here from
     * answerRightCount and totalCount, so setting those leaves it unchanged.
     */
    public int getCorrectRate() {
        return correctRate;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setCatalogTitle(String catalogTitle) {
        this.catalogTitle = catalogTitle;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setAnswerRightCount(int answerRightCount) {
        this.answerRightCount = answerRightCount;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }
}
