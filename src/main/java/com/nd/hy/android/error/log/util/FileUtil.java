/*
 * Returns the text after the last dot of a name, so "a/b.mp4" gives "mp4". Null or empty input
 * gives "", and a name with no dot is returned whole.
 */
package com.nd.hy.android.error.log.util;

import android.text.TextUtils;

public class FileUtil {


    public static String getFileExtension(String fileName) {

        String extension = "";

        try {
            if (!TextUtils.isEmpty(fileName)) {
                extension = fileName.substring(fileName.lastIndexOf(".") + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return extension;

    }

}
