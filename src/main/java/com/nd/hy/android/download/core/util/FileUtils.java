package com.nd.hy.android.download.core.util;

import java.io.File;

/**
 * Sizes and removal of downloaded files and folders.
 */
public class FileUtils {

    /**
     * Size of a file, or of everything under a folder; 0 when it does not exist.
     */
    public static long getSize(File file) {
        if (file.isDirectory()) {
            long size = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += getSize(child);
                }
            }
            return size;
        }
        return file.length();
    }

    /**
     * Deletes a file, or a folder with everything under it.
     */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
