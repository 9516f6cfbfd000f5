/*
 * Read-only view of one live class parsed from JSON. nickName is the one field a caller can
 * overwrite after parsing. The id is kept as a String, while LiveCourseSchedules holds its liveId
 * as an int, so matching the two needs a conversion.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 直播课详情: the live room's url, the recording's url once there is one. Duration in minutes
 */
public class LiveCourseDetail implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("begin_time")
    private String beginTime;

    /**
     * A plain int of minutes, so 90 means an hour and a half; beginTime next to it stays unparsed
     * text.
     */
    @JsonProperty("duration")
    private int duration;

    @JsonProperty("live_url")
    private String liveUrl;

    @JsonProperty("record_url")
    private String recordUrl;

    @JsonProperty("nick_name")
    private String nickName;

    public String getId() {
        return id;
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

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
