/*
 * Read-only, serializable holder of one exam's details: begin and end dates, the user's status,
 * the mode, how many resits remain and the last score; the class itself has no setters.
 */
package com.nd.hy.android.exercise.exam.data;

import java.io.Serializable;
import java.util.Date;

/**
 * 考试详情页的考试信息
 */
public class ExaminfoNew implements Serializable {

    private Date beginTime;
    private Date endTime;
    private int userStatus;
    private int mode;
    private int canResitTimes;
    private float lastScore;

    public Date getBeginTime() {
        return beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public int getMode() {
        return mode;
    }

    public int getCanResitTimes() {
        return canResitTimes;
    }

    public float getLastScore() {
        return lastScore;
    }
}
