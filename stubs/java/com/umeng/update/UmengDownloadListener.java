package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's download listener (not served): told on the main thread
 * when the new version's download starts, how far it is (percent) and how it ended (1 done with
 * the file's path, 0 failed).
 */
public interface UmengDownloadListener {

    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int result, String file);
}
