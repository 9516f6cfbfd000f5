package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A video resource as getVideoResource returns it: its files, its subtitles and the ids of the
 * document and the question word linked to it.
 */
public class VideoResource {

    /**
     * One entry per type and quality the video is stored in. Its addresses come from
     * getVideoFileUrls.
     */
    @JsonProperty
    private List<VideoFileItem> files;

    @JsonProperty
    private List<SubtitleItem> subtitles;

    /**
     * Boxed, so it is null when absent; 0 or below means no linked document.
     */
    @JsonProperty
    private Integer linkDocumentId;

    /**
     * Boxed like linkDocumentId; 0 or below means no linked questions.
     */
    @JsonProperty
    private Integer linkWordId;

    public List<VideoFileItem> getFiles() {
        return files;
    }

    public List<SubtitleItem> getSubtitles() {
        return subtitles;
    }

    public Integer getLinkDocumentId() {
        return linkDocumentId;
    }

    public Integer getLinkWordId() {
        return linkWordId;
    }
}
