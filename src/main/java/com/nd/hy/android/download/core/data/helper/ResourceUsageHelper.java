package com.nd.hy.android.download.core.data.helper;

import com.activeandroid.query.Select;
import com.nd.hy.android.download.core.data.model.DownloadResource;

/**
 * Tells whether a downloaded file is shared by several resources.
 */
public class ResourceUsageHelper {

    /**
     * True when a resource other than resId is stored at localPath.
     */
    public static boolean isUsedByOthers(long resId, String localPath) {
        return new Select().from(DownloadResource.class)
                .where("localPath = ? and Id <> ?", localPath, resId)
                .executeSingle() != null;
    }
}
