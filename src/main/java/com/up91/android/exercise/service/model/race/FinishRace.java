/*
 * Stores a finished race from JSON as an ActiveAndroid row. uid, courseId and dataType have no
 * JSON key and are filled through setters, so rows can be split by user, course and list. Nothing
 * here makes raceId unique, so one race may appear under both dataType values.
 */
package com.up91.android.exercise.service.model.race;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 已结束的赛事 with how many took part and how the user did; kept locally per user and course,
 * dataType "finish" for all finished races and "my_finish" for those the user took part in.
 */
@Table(name = "FinishRace")
public class FinishRace extends Model implements Serializable {

    @Column
    private String uid;

    @Column
    private int courseId;

    /**
     * A plain string with no check; any value is stored as given.
     */
    @Column
    private String dataType;

    @Column
    @JsonProperty("RaceId")
    private int raceId;

    @Column
    @JsonProperty("Title")
    private String title;

    /**
     * Kept as the string sent and not parsed here, so its format and zone are the server's.
     */
    @Column
    @JsonProperty("BeginTime")
    private String beginTime;

    @Column
    @JsonProperty("EndTime")
    private String endTime;

    /**
     * A mode code as sent; this class gives no meaning to its values.
     */
    @Column
    @JsonProperty("Mode")
    private int mode;

    @Column
    @JsonProperty("QuestionCount")
    private int questionCount;

    @Column
    @JsonProperty("SubQuestionCount")
    private int subQuestionCount;

    @Column
    @JsonProperty("JoinCount")
    private int joinCount;

    @Column
    @JsonProperty("IsRecommend")
    private boolean recommend;

    @Column
    @JsonProperty("IsUserJoined")
    private boolean userJoined;

    /**
     * Taken as sent even when userJoined is false, and 0 when the key is absent.
     */
    @Column
    @JsonProperty("UserPosition")
    private int userPosition;

    /**
     * Compare with subQuestionCount, not questionCount: 18 right of 20 sub-questions is 90%.
     */
    @Column
    @JsonProperty("UserSubCorrectCount")
    private int userSubCorrectCount;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getRaceId() {
        return raceId;
    }

    public String getTitle() {
        return title;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getMode() {
        return mode;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getSubQuestionCount() {
        return subQuestionCount;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public boolean isUserJoined() {
        return userJoined;
    }

    public int getUserPosition() {
        return userPosition;
    }

    public int getUserSubCorrectCount() {
        return userSubCorrectCount;
    }
}
