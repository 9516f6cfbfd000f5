package com.nd.hy.android.download.core.service.downloader;

/**
 * The factory the download service uses; a plain DownloaderFactory until another is set.
 */
public class DownloaderFactoryHolder {

    private static DownloaderFactory factory = new DownloaderFactory();

    public static DownloaderFactory getFactory() {
        return factory;
    }

    public static void setFactory(DownloaderFactory downloaderFactory) {
        factory = downloaderFactory;
    }
}
