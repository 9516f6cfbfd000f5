/*
 * Holds one race both as an ActiveAndroid row in the Race table and as a Jackson target whose JSON
 * keys come from the JsonProperty names. uid and courseId carry no JSON name and are filled
 * through their setters, which ties each row to one user and course. completionSeconds, setAlarm
 * and remind are also set locally. The class is Serializable, so a whole Race can be passed as one
 * object.
 */
package com.up91.android.exercise.service.model.race;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 赛事 (also a paper taken as a timed exercise), kept locally per user and course. Times are
 * /Date(millis+0800)/; status 1 未开始, 2 进行中, 3 已结束; mode 1 标准赛, 2 闪电赛.
 */
@Table(name = "Race")
public class Race extends Model implements Serializable {

    /**
     * Owner of the row; together with courseId it scopes which user's and which course's races a
     * row belongs to.
     */
    @Column
    private String uid;

    @Column
    private int courseId;

    /**
     * Server id of the race, stored as an ordinary column and distinct from the row id that
     * ActiveAndroid's Model keeps.
     */
    @Column
    @JsonProperty("RaceId")
    private int raceId;

    @Column
    @JsonProperty("Title")
    private String title;

    @Column
    @JsonProperty("BeginTime")
    private String beginTime;

    @Column
    @JsonProperty("EndTime")
    private String endTime;

    @Column
    @JsonProperty("Mode")
    private int mode;

    @Column
    @JsonProperty("QuestionCount")
    private int questionCount;

    @Column
    @JsonProperty("Status")
    private int status;

    @Column
    @JsonProperty("IsRecommend")
    private boolean recommend;

    /**
     * ms until the race begins, negative once it has
     */
    @Column
    @JsonProperty("Time")
    private long time;

    /**
     * 答题限时 (ms) of a paper taken as a race, 0 for a race
     */
    @Column
    private int completionSeconds;

    /**
     * Local flag, read and written only through isSetAlarm and setSetAlarm; it has no JSON name.
     */
    @Column
    private boolean setAlarm;

    /**
     * Stored under the column name isRemind rather than the field name, so renaming the field
     * leaves the column as it is, while changing this name moves the data to a new column.
     */
    @Column(name = "isRemind")
    private boolean remind;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getRaceId() {
        return raceId;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getStatus() {
        return status;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public long getTime() {
        return time;
    }

    public int getCompletionSeconds() {
        return completionSeconds;
    }

    public void setCompletionSeconds(int completionSeconds) {
        this.completionSeconds = completionSeconds;
    }

    public boolean isSetAlarm() {
        return setAlarm;
    }

    public void setSetAlarm(boolean setAlarm) {
        this.setAlarm = setAlarm;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }
}
