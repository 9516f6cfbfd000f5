package com.nd.hy.android.video.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One playable file of a video resource. A resource usually comes as several, one for each
 * quality and format; the player plays one at a time and keeps its position here.
 */
public class Video {

    /**
     * 视频格式，名称与文件扩展名一致
     */
    public enum Type {
        f4v("f4v"), flv("flv"), Mp4("mp4"), mp3("mp3");

        private final String typeName;

        Type(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    private String videoUrl;
    private String videoId;
    private String title;
    private String coverUrl;
    private Type type;
    private Quality quality;
    private HwAcceleration hwAcceleration = HwAcceleration.HW_ACCELERATION_AUTOMATIC;

    /**
     * Milliseconds. lastPosition follows the playback; the back-up is taken when playback stops,
     * so that it survives an engine that reports 0 after an error.
     */
    private long lastPosition;
    private long lastPositionBack;
    private long length;
    /**
     * Flags the loaders put on a video for the plugins (e.g. "has_next_resource").
     */
    private final Map<String, Boolean> flags = new HashMap<String, Boolean>();

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The address of the video's cover picture, as its loader has it.
     */
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Quality getQuality() {
        return quality;
    }

    public void setQuality(Quality quality) {
        this.quality = quality;
    }

    public HwAcceleration getHwAcceleration() {
        return hwAcceleration;
    }

    public void setHwAcceleration(HwAcceleration hwAcceleration) {
        this.hwAcceleration = hwAcceleration;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }

    public long getLastPostitionBack() {
        return lastPositionBack;
    }

    public void setLastPositionBack(long lastPositionBack) {
        this.lastPositionBack = lastPositionBack;
    }

    /**
     * 视频时长（毫秒），引擎准备完成后才有值
     */
    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void putBoolean(String key, boolean value) {
        flags.put(key, value);
    }

    /**
     * False for a flag never put.
     */
    public boolean getBoolean(String key) {
        Boolean value = flags.get(key);
        return value != null && value;
    }
}
