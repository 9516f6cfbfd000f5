/*
 * Mutable holder for one practice session's figures: total, answered and correct counts, current
 * position, elapsed time, a catalog title and a list of error question ids. Two derived getters
 * turn the answered counts into truncated whole-number percentages and return 0 where the divisor
 * is not positive. The class does not validate the fields or link them to each other. Callers set
 * each counter on its own and must keep them consistent.
 */
package com.up91.android.exercise.service.model.brush;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrushQuestionData implements Serializable {
    private int totalCount;
    private int isLoadSuccess;// 是否下载数据成功
    private int answerQuestionCount;// 需要使用者做的题数
    /**
     * Starts at 0; nothing here bounds it against totalCount or answerQuestionCount.
     */
    private int curQuestionPosition = 0;
    /**
     * A long with no unit fixed by this class; readers and writers must agree on one.
     */
    private long costTime;// 做题花费的时间
    private int brushQuestionCount;
    private int correctSubjectCount;
    private String catalogTitle;
    /**
     * Starts as an empty list so callers can add ids without a null check, unless the setter later
     * stores null.
     */
    private List<Integer> mErrorQuestionIds = new ArrayList<Integer>();

    /**
     * These two counters are stored values only; neither progress getter reads them.
     */
    private int addHasAnswerQuestion;
    private int addHasAnswerQuestionRight;

    //已做的题数
    private int hasAnswerQuestionCount;
    /**
     * Numerator of the correct-rate progress; nothing keeps it at or below hasAnswerQuestionCount,
     * and larger values give a rate above 100.
     */
    private int hasAnswerQuestionRightCount;


    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getIsLoadSuccess() {
        return isLoadSuccess;
    }

    public void setIsLoadSuccess(int isLoadSuccess) {
        this.isLoadSuccess = isLoadSuccess;
    }

    public int getAddHasAnswerQuestionRight() {
        return addHasAnswerQuestionRight;
    }

    public void setAddHasAnswerQuestionRight(int addHasAnswerQuestionRight) {
        this.addHasAnswerQuestionRight = addHasAnswerQuestionRight;
    }

    public int getAddHasAnswerQuestion() {
        return addHasAnswerQuestion;
    }

    public void setAddHasAnswerQuestion(int addHasAnswerQuestion) {
        this.addHasAnswerQuestion = addHasAnswerQuestion;
    }

    public int getHasAnswerQuestionRightCount() {
        return hasAnswerQuestionRightCount;
    }

    public void setHasAnswerQuestionRightCount(int hasAnswerQuestionRightCount) {
        this.hasAnswerQuestionRightCount = hasAnswerQuestionRightCount;
    }

    public int getHasAnswerQuestionCount() {
        return hasAnswerQuestionCount;
    }

    public void setHasAnswerQuestionCount(int hasAnswerQuestionCount) {
        this.hasAnswerQuestionCount = hasAnswerQuestionCount;
    }

    public int getHasAnswerQuestionProgress() {
        // Truncating percentage: 7 of 20 gives 35, and 7 of 30 gives 23. A totalCount of 0 or
        // less gives 0.
        return totalCount <= 0 ? 0 : ((int) (hasAnswerQuestionCount * 100f / totalCount));
    }

    /**
     * Share of answered questions that were right, truncated: 5 right of 7 answered gives 500 / 7
     * = 71.4, so 71. It returns 0 when hasAnswerQuestionCount is 0 or less, avoiding division by
     * zero. Multiplying by 100f converts to float first, so the product cannot overflow an int.
     */
    public int getHasAnswerQuestionRightProgress() {
        return hasAnswerQuestionCount <= 0 ? 0 : ((int) (hasAnswerQuestionRightCount * 100f / hasAnswerQuestionCount));
    }

    public int getBrushQuestionCount() {
        return brushQuestionCount;
    }

    public void setBrushQuestionCount(int brushQuestionCount) {
        this.brushQuestionCount = brushQuestionCount;
    }

    public String getCatalogTitle() {
        return catalogTitle;
    }

    public void setCatalogTitle(String catalogTitle) {
        this.catalogTitle = catalogTitle;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's state.
     */
    public List<Integer> getmErrorQuestionIds() {
        return mErrorQuestionIds;
    }

    public void setmErrorQuestionIds(List<Integer> mErrorQuestionIds) {
        this.mErrorQuestionIds = mErrorQuestionIds;
    }

    public int getCurQuestionPosition() {
        return curQuestionPosition;
    }

    public void setCurQuestionPosition(int curQuestionPosition) {
        this.curQuestionPosition = curQuestionPosition;
    }

    public int getAnswerQuestionCount() {
        return answerQuestionCount;
    }

    public void setAnswerQuestionCount(int answerQuestionCount) {
        this.answerQuestionCount = answerQuestionCount;
    }

    public int getCorrectSubjectCount() {
        return correctSubjectCount;
    }

    public void setCorrectSubjectCount(int correctSubjectCount) {
        this.correctSubjectCount = correctSubjectCount;
    }

}
