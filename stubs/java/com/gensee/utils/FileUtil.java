package com.gensee.utils;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the live SDK's FileUtil (the SDK jar can't be had): the cache folders the SDK keeps
 * its document pages in.
 */
public class FileUtil {

    /**
     * A folder of that name under the app's cache folder, made if missing.
     */
    public static String getCachDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (null != children) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
