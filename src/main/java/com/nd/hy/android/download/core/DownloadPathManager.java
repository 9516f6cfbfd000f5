package com.nd.hy.android.download.core;

import java.io.File;

/**
 * Moves new downloads to another folder; files already downloaded stay where they are.
 */
public class DownloadPathManager {

    private static final DownloadPathManager INSTANCE = new DownloadPathManager();

    public static DownloadPathManager getInstance() {
        return INSTANCE;
    }

    /**
     * False when the folder cannot be made or written.
     */
    public boolean changeDownloadPath(String path) {
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs() || !dir.canWrite()) {
            return false;
        }
        DownloadManager.getInstance().setDownloadPath(path);
        return true;
    }
}
