package com.nd.hy.android.download.core.service.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.constant.DownloadError;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.exception.FileSizeInvalidException;
import com.nd.hy.android.download.core.exception.NetworkStateException;
import com.nd.hy.android.download.core.service.config.DownloadConfig;
import com.nd.hy.android.download.core.service.task.worker.BaseDownloadWorker;
import com.nd.hy.android.download.core.service.task.worker.DownloadWorkerCallback;
import com.nd.up91.security.FileCrypt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads a resource over HTTP into the download path. A file left by a paused download is
 * continued with a Range request. With the extra option, the finished file is encoded with
 * FileCrypt under the extra tag.
 */
public class HttpDownloadTask extends BaseDownloadWorker {

    private boolean mEncrypt;
    private String mExtraTag;

    public HttpDownloadTask(Context context, DownloadResource resource, DownloadWorkerCallback callback) {
        super(context, resource, callback);
    }

    /**
     * Whether the finished file is encoded, and the tag (a null one is "") it is encoded under.
     */
    public void setExtraOption(boolean encrypt, String extraTag) {
        mEncrypt = encrypt;
        mExtraTag = extraTag == null ? "" : extraTag;
    }

    @Override
    public void execute() throws Exception {
        checkNetwork();
        if (TextUtils.isEmpty(mResource.getUri())) {
            throw new DownloadException(DownloadError.INVALID_URI);
        }
        if (TextUtils.isEmpty(mResource.getLocalPath())) {
            // One file per resource: <download path>/<task id>/<resource id>_<file name>
            mResource.setLocalPath(DownloadManager.getInstance().getDownloadPath() + File.separator
                    + mDownloadTask.getTaskId() + File.separator
                    + mResource.getResId() + "_" + Uri.parse(mResource.getUri()).getLastPathSegment());
            mResource.save();
        }
        File file = new File(mResource.getLocalPath());
        long done = file.length();
        // An encoded file is a finished one, longer by the encoding's trailer
        if (done > 0 && (done == mResource.getFileSize() || FileCrypt.isEncoded(file.getPath()))) {
            return;
        }
        file.getParentFile().mkdirs();

        HttpURLConnection connection = (HttpURLConnection) new URL(mResource.getUri()).openConnection();
        connection.setConnectTimeout(20 * 1000);
        connection.setReadTimeout(20 * 1000);
        if (done > 0) {
            connection.setRequestProperty("Range", "bytes=" + done + "-");
        }
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // The server ignored the range: start over
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new DownloadException("HTTP " + code, mResource.getUri());
            }
            long length = connection.getContentLength();
            if (length <= 0) {
                throw new FileSizeInvalidException();
            }
            long total = done + length;
            mResource.setFileSize(total);
            mResource.save();

            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, done > 0);
            try {
                transfer(in, out, done, total);
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        if (file.length() != mResource.getFileSize()) {
            throw new FileSizeInvalidException();
        }
        if (mEncrypt) {
            FileCrypt.encode(file.getPath(), mExtraTag);
        }
    }

    /**
     * Writes the body and reports the task's progress, counting this resource as its share of all
     * the task's resources, and the speed once a second.
     */
    private void transfer(InputStream in, OutputStream out, long done, long total) throws Exception {
        List<DownloadResource> resources = mDownloadTask.getResources();
        int index = 0;
        for (int i = 0; i < resources.size(); i++) {
            if (resources.get(i).getResId() == mResource.getResId()) {
                index = i;
            }
        }
        int count = Math.max(1, resources.size());

        byte[] buffer = new byte[8192];
        int lastProgress = -1;
        long speedTime = System.currentTimeMillis();
        long speedBytes = 0;
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
            done += n;
            speedBytes += n;
            checkInterrupted();

            int progress = (int) ((index * 100 + done * 100 / total) / count);
            if (progress != lastProgress) {
                lastProgress = progress;
                mCallback.onProgress(mDownloadTask, progress);
            }
            long now = System.currentTimeMillis();
            if (now - speedTime >= 1000) {
                mCallback.onSpeed(mDownloadTask, speedBytes * 1000 / (now - speedTime));
                speedTime = now;
                speedBytes = 0;
            }
        }
    }

    /**
     * With the WiFi-only option, any network but WiFi pauses the task.
     */
    private void checkNetwork() throws NetworkStateException {
        if (new DownloadConfig(mContext).isWifiOnly()) {
            NetworkInfo info = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
                throw new NetworkStateException();
            }
        }
    }
}
