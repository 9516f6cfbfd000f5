/*
 * Jackson fills this from the JSON fields Hosts, FileItems and FrontCoverUrl, and each FileItem
 * takes Path and Quality. It has getters but no setters, so its values come only from
 * deserialization.
 */
package com.hy.up91.android.edu.service.cloud;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 云视频资源: the hosts a video is served from, its files (paths on those hosts) and its cover
 */
public class VideoResource implements Serializable {

    @JsonProperty("Hosts")
    private List<String> hosts;

    @JsonProperty("FileItems")
    private List<FileItem> fileItems;

    @JsonProperty("FrontCoverUrl")
    private String frontCoverUrl;

    public List<String> getHosts() {
        return hosts;
    }

    public List<FileItem> getFileItems() {
        return fileItems;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    /**
     * Serializable like the outer class, so a VideoResource serializes together with its items.
     */
    public static class FileItem implements Serializable {

        @JsonProperty("Path")
        private String path;

        @JsonProperty("Quality")
        private int quality;

        public String getPath() {
            return path;
        }

        public int getQuality() {
            return quality;
        }
    }
}
