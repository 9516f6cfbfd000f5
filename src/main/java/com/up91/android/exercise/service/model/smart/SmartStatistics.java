/*
 * Holds a summary of practice results together with the per-knowledge-point rows it breaks down
 * into. Jackson maps every field from the JSON key named in its @JsonProperty annotation, and the
 * nested Catalogs array becomes a list of SmartCatalogs. Extending ActiveAndroid's Model makes the
 * object storable as a record, and Serializable allows Java serialization. The accessors only read
 * and write fields; no count or rate is computed from another.
 */
package com.up91.android.exercise.service.model.smart;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class SmartStatistics extends Model implements Serializable {

    /**
     * 	做题量
     */
    @JsonProperty("DoneCount")
    private int doneCount;

    /**
     * 小题量
     */
    @JsonProperty("SubDoneCount")
    private int subDoneCount;

    /**
     * 答对小题量
     */
    @JsonProperty("SubCorrectCount")
    private int subCorrectCount;

    /**
     * 答对大题量
     */
    @JsonProperty("CorrectCount")
    private int correctCount;

    /**
     * 总题量
     */
    @JsonProperty("TotalCount")
    private int totalCount;

    /**
     * 正确率
     */
    @JsonProperty("CorrectRate")
    private int correctRate;

    /**
     * 总耗时
     */
    @JsonProperty("CostSeconds")
    private int costSeconds;

    /**
     * 知识点列表
     */
    @JsonProperty("Catalogs")
    private List<SmartCatalogs> catalogses;

    public int getDoneCount() {
        return doneCount;
    }

    public int getSubDoneCount() {
        return subDoneCount;
    }

    /**
     * Sub-question and whole-question counts are kept side by side. Nothing here checks that
     * subCorrectCount stays within subDoneCount, or correctCount within doneCount.
     */
    public int getSubCorrectCount() {
        return subCorrectCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCorrectRate() {
        return correctRate;
    }

    /**
     * Total time in seconds, as an unformatted int.
     */
    public int getCostSeconds() {
        return costSeconds;
    }

    /**
     * Returns the list Jackson built, not a copy. It stays null when the response has no Catalogs
     * key and no setter call supplies a list.
     */
    public List<SmartCatalogs> getCatalogses() {
        return catalogses;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public void setSubDoneCount(int subDoneCount) {
        this.subDoneCount = subDoneCount;
    }

    public void setSubCorrectCount(int subCorrectCount) {
        this.subCorrectCount = subCorrectCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setCatalogses(List<SmartCatalogs> catalogses) {
        this.catalogses = catalogses;
    }
}
