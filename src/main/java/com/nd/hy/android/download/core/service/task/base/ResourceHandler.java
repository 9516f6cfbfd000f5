package com.nd.hy.android.download.core.service.task.base;

import android.text.TextUtils;

import com.nd.hy.android.download.core.data.helper.ResourceUsageHelper;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.util.FileUtils;

import java.io.File;

/**
 * Deletes the files of a resource, on the thread the factory makes for it.
 */
public class ResourceHandler implements Runnable {

    protected final DownloadResource resource;

    public ResourceHandler(DownloadResource res) {
        resource = res;
    }

    @Override
    public void run() {
        deleteResource(resource);
    }

    /**
     * Files that another resource is stored at are kept.
     */
    protected void deleteResource(DownloadResource resource) {
        String localPath = resource.getLocalPath();
        if (!TextUtils.isEmpty(localPath) && !ResourceUsageHelper.isUsedByOthers(resource.getResId(), localPath)) {
            FileUtils.delete(new File(localPath));
        }
    }
}
