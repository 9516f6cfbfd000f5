/*
 * Runs on the main thread after an extraction fails. It encrypts the zip file again, drops the zip
 * path from the manager's running tasks, passes the error to every callback still registered for
 * that path, and then discards those callbacks. Because the task entry is removed here, a later
 * load of the same path starts a new extraction.
 */
package com.nd.hy.android.platform.course.view.player.reader.html5;

import com.nd.hy.android.platform.course.view.player.FileCryptHelper;

import java.lang.ref.WeakReference;
import java.util.List;

class UnzipFailureTask implements Runnable {

    final ZipCacheManager manager;
    final String zipPath;
    final Exception error;

    UnzipFailureTask(ZipCacheManager manager, String zipPath, Exception error) {
        this.manager = manager;
        this.zipPath = zipPath;
        this.error = error;
    }

    @Override
	public void run() {
		// 对ZIP包存储操作，以便于别的地方使用（并且加密）
		FileCryptHelper.encodeFile(zipPath);
		// 清除当前任务
		manager.unzipTasks.remove(zipPath);
		// 回调每一个callback
		List<WeakReference<UnzipCallback>> tempCallbacks = manager.callbacks.get(zipPath);
		// Callbacks are held through weak references, so one whose owner has already been
		// collected is skipped rather than called.
		for (WeakReference<UnzipCallback> ref : tempCallbacks) {
			if (ref != null && ref.get() != null) {
				ref.get().onUnzipFailed(error);
			}
		}
		// 清除callbacks的引用
		manager.callbacks.remove(zipPath);
	}
}
