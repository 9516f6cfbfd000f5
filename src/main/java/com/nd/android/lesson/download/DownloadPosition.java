package com.nd.android.lesson.download;

import java.io.Serializable;

/**
 * A storage the user can download to: its name as shown and its root path.
 */
public class DownloadPosition implements Serializable {

    private String name;

    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
