/*
 * Resource handler for Gensee recordings whose only real work is deletion. The download callbacks
 * are empty and exist because VodDownLoader.instance takes this object as its listener.
 */
package com.nd.android.lesson.download;

import android.text.TextUtils;

import com.gensee.download.VodDownLoader;
import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.helper.ResourceUsageHelper;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.service.task.base.ResourceHandler;
import com.nd.hy.android.hermes.frame.base.FrameContext;

import java.io.File;

public class GenseeResourceDownload extends ResourceHandler implements VodDownLoader.OnDownloadListener {
    public GenseeResourceDownload(DownloadResource res) {
        super(res);
    }

    @Override
    public void onDLPrepare(String vodId) {

    }

    @Override
    public void onDLStart(String vodId) {

    }

    @Override
    public void onDLPosition(String vodId, int percent) {

    }

    @Override
    public void onDLStop(String vodId) {

    }

    @Override
    public void onDLError(String vodId, int error) {

    }

    @Override
    public void onDLFinish(String vodId, String localPath) {

    }

    /**
     * Acts only when the resource has a local path and ResourceUsageHelper reports no other use of
     * it. It then stops and deletes the recording in the SDK by uri, under the current download
     * root, and removes the local folder through LocalStudyDataHelper. A path that is used
     * elsewhere leaves everything in place.
     */
    @Override
    protected void deleteResource(DownloadResource resource) {
        if (!TextUtils.isEmpty(resource.getLocalPath())) {
            if (!ResourceUsageHelper.isUsedByOthers(resource.getResId(), resource.getLocalPath())) {
                VodDownLoader downloader = VodDownLoader.instance(FrameContext.getContext(), this, DownloadManager.getInstance().getDownloadPath());
                downloader.stop(resource.getUri());
                downloader.delete(resource.getUri());

                String localPath = resource.getLocalPath();
                if (!TextUtils.isEmpty(localPath)) {
                    LocalStudyDataHelper.delete(new File(localPath));
                }
            }
        }
        return;
    }
}
