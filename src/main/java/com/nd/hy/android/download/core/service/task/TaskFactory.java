package com.nd.hy.android.download.core.service.task;

import com.nd.hy.android.download.core.service.downloader.DownloaderFactory;

/**
 * The downloader factory under the name that the course module extends to make its own tasks.
 */
public class TaskFactory extends DownloaderFactory {
}
