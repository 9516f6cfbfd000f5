/*
 * Holds a user's race summary for one course, both as a JSON result and as a row of the
 * ActiveAndroid table RaceHonor. Jackson fills the join count, best position and correct rate. uid
 * and courseId have no JSON key, so the caller sets them before the row is saved; they are the
 * columns that tell the rows of different users and courses apart.
 */
package com.hy.up91.android.edu.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户在一个课程的比赛成绩汇总, kept per user and course
 */
@Table(name = "RaceHonor")
public class RaceHonor extends Model implements Serializable {

    /**
     * Has no getter; it is written only through setUid.
     */
    @Column
    private String uid;

    @Column
    private int courseId;

    @Column
    @JsonProperty("JoinCount")
    private int joinCount;

    @Column
    @JsonProperty("BestPosition")
    private int bestPosition;

    @Column
    @JsonProperty("CorrectRate")
    private double correctRate;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public int getBestPosition() {
        return bestPosition;
    }

    public double getCorrectRate() {
        return correctRate;
    }
}
