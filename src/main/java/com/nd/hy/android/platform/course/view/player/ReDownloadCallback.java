/*
 * Handles the two answers of ReDownloadDialogFragment for one CoursePlayerManager. Both dismiss
 * the dialog, store the request as the manager's current one, and call showPlayer(). Confirming
 * first restarts the download task, so the player opens while the task runs again.
 */
package com.nd.hy.android.platform.course.view.player;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.download.core.DownloadClient;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;

/**
 * 离线资源出现问题时，处理用户点击弹框消息时的回调
 */
class ReDownloadCallback implements ReDownloadDialogFragment.ReDownloadListener {

    /**
     * Writes the manager's package-private currentRequest directly, which is possible because both
     * classes share a package.
     */
    final CoursePlayerManager manager;

    ReDownloadCallback(CoursePlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(DialogFragment dialog, CoursePlayerManager.PlayRequest request) {
        dialog.dismiss();
        manager.currentRequest = request;
        manager.showPlayer(manager.currentRequest);
    }

    @Override
    public void onConfirm(DialogFragment dialog, CoursePlayerManager.PlayRequest request) {
        dialog.dismiss();
        manager.currentRequest = request;
        DownloadTask task = manager.currentRequest.downloadTask;
        // Uses the same lookup by resource type and id that isDownloadUsable() uses when the
        // request carried no task.
        if (task == null) {
            task = DownloadHelper.findTask(manager.currentRequest.resource.getType(),
                    manager.currentRequest.resource.getResourceId());
        }

        DownloadClient.getInstance().restartTask(task.getTaskId());
        manager.showPlayer(manager.currentRequest);
    }
}
