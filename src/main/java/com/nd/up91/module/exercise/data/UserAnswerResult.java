/*
 * Fixed counts for a paper, set once in the constructor. getRate divides the right answers by all
 * questions, not only the ones answered.
 */
package com.nd.up91.module.exercise.data;

import java.io.Serializable;

/**
 * 试卷作答统计: 总题数, 已做数, 答对数
 */
public class UserAnswerResult implements Serializable {

    private int totalCnt;
    private int doneCnt;
    private int rightCnt;

    public UserAnswerResult(int totalCnt, int doneCnt, int rightCnt) {
        this.totalCnt = totalCnt;
        this.doneCnt = doneCnt;
        this.rightCnt = rightCnt;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public int getDoneCnt() {
        return doneCnt;
    }

    public int getRightCnt() {
        return rightCnt;
    }

    /**
     * 正确率(百分比, 取整), 没有题目时为0
     */
    public int getRate() {
        // Integer division truncates: 7 right out of 9 gives 700/9 = 77. A total of zero returns 0
        // instead of dividing by zero.
        return totalCnt == 0 ? 0 : rightCnt * 100 / totalCnt;
    }
}
