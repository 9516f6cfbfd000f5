/*
 * Describes one media file variant of a video, bound by Jackson from JSON, with the TYPE_
 * constants giving the codes the type field carries. All fields are boxed, so absent keys stay
 * null.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VideoFileItem {

    /**
     * These int codes match the type field's documented values; compare them with getType()
     * through equals or after a null check, because unboxing a null type throws
     * NullPointerException.
     */
    public static final int TYPE_FLASH = 1;
    public static final int TYPE_MP4 = 2;
    public static final int TYPE_MP3 = 3;

    /**
     * 1:flash
     * 2:mp4
     * 3:mp3
     */
    @JsonProperty
    private  Integer type;

    /**
     * Quality is taken as sent; no range is enforced here.
     */
    @JsonProperty
    private  Integer quality;

    /**
     * 音频索引
     */
    @JsonProperty
    private  Integer audioIndex;

    /**
     * 音频标题
     */
    @JsonProperty
    private  String audioTitle;

    /**
     * 音频国际化标示
     */
    @JsonProperty
    private  String audioLanguage;

    /**
     * 视频时间
     */
    @JsonProperty
    private  Integer duration;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getQuality() {
        return quality;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    public Integer getAudioIndex() {
        return audioIndex;
    }

    public void setAudioIndex(Integer audioIndex) {
        this.audioIndex = audioIndex;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public void setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }

    public String getAudioLanguage() {
        return audioLanguage;
    }

    public void setAudioLanguage(String audioLanguage) {
        this.audioLanguage = audioLanguage;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
