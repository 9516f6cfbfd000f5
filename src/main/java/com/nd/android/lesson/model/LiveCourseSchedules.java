/*
 * Holds one live class both as parsed from JSON and as an ActiveAndroid row. Server fields carry
 * both annotations. uid, isSetAlarm and isRemind are stored but never parsed, so a fresh parse
 * leaves them null or false until the caller sets them. liveDate and liveTime are neither parsed
 * nor stored; they exist only in memory and must be set again after every load.
 */
package com.nd.android.lesson.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 直播课程表的一节: a live class of a course (duration in minutes). Kept in the database per
 * user (uid) with the reminders set for it; liveDate and liveTime are the texts a list shows.
 */
@Table(name = "LessonLiveCourseSchedules")
public class LiveCourseSchedules extends Model implements Serializable {

    /**
     * A String here, unlike the long uid of EnrolmentsCourse, so lookups on the two tables take
     * different types.
     */
    @JsonIgnore
    @Column(name = "uid")
    private String uid;

    @JsonProperty("live_id")
    @Column(name = "liveId")
    private int liveId;

    @JsonProperty("course_id")
    @Column(name = "courseId")
    private long courseId;

    @JsonProperty("title")
    @Column(name = "title")
    private String title;

    @JsonProperty("begin_time")
    @Column(name = "beginTime")
    private String beginTime;

    @JsonProperty("duration")
    @Column(name = "duration")
    private int duration;

    @JsonProperty("current_info")
    @Column(name = "currentInfo")
    private String currentInfo;

    @JsonProperty("status")
    @Column(name = "status")
    private int status;

    /**
     * JSON never touches these two flags. Parsing a schedule again yields false for both, so
     * reminders kept on a saved row are not carried into a newly parsed object.
     */
    @JsonIgnore
    @Column(name = "isSetAlarm")
    private boolean isSetAlarm;

    @JsonIgnore
    @Column(name = "isRemind")
    private boolean isRemind;

    @JsonIgnore
    private String liveDate;

    @JsonIgnore
    private String liveTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getLiveId() {
        return liveId;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getCurrentInfo() {
        return currentInfo;
    }

    public int getStatus() {
        return status;
    }

    /**
     * status is the only server field with a setter, so it can change locally without a new fetch.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSetAlarm() {
        return isSetAlarm;
    }

    public void setIsSetAlarm(boolean isSetAlarm) {
        this.isSetAlarm = isSetAlarm;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setIsRemind(boolean isRemind) {
        this.isRemind = isRemind;
    }

    public String getLiveDate() {
        return liveDate;
    }

    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }
}
