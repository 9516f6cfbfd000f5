/*
 * Receives the extracted directory path, or the error, once a requested zip has been processed.
 */
package com.nd.hy.android.platform.course.view.player.reader.html5;

/**
 * @desc 解压结果的回调
 */
public interface UnzipCallback {

    void onUnzipComplete(String unzipPath);

    void onUnzipFailed(Throwable throwable);
}
