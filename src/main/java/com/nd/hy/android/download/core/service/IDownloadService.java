/*
 * Operations a bound client can ask of the download service. They cover listener registration,
 * choosing the downloader factory, starting, pausing, re-downloading and deleting tasks by id, and
 * the network and thread-count settings.
 */
package com.nd.hy.android.download.core.service;

import android.content.Context;

import com.nd.hy.android.download.core.DownloadListener;
import com.nd.hy.android.download.core.service.downloader.DownloaderFactory;

import java.util.List;

/**
 * What DownloadService does for the clients bound to it.
 */
public interface IDownloadService {

    Context getContext();

    void addListener(DownloadListener listener);

    void addListener(String defaultName, DownloadListener listener);

    boolean hasListener(String type);

    void setDownloaderFactory(DownloaderFactory downloaderFactory);

    void download(long taskId);

    void download(List<Long> taskIds);

    void pause(long taskId);

    void pause(List<Long> taskIds);

    void pauseAll();

    void reDownload(long taskId);

    void delete(long taskId, boolean deleteFiles);

    void setNetworkAvailable(boolean isNetworkAvailable);

    void setWifiOnly(boolean wifiOnly);

    void setMaxThreadCount(int maxThreadCount);
}
