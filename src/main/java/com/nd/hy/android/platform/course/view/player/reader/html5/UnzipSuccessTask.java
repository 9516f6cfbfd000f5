/*
 * Runs on the main thread after an extraction succeeds. It encrypts the zip file again, removes
 * the zip path from the manager's running tasks, and hands the extracted directory to every
 * callback still registered for that path. It then drops the callback list, so the next load of
 * the same path starts fresh.
 */
package com.nd.hy.android.platform.course.view.player.reader.html5;

import com.nd.hy.android.platform.course.view.player.FileCryptHelper;

import java.lang.ref.WeakReference;
import java.util.List;

class UnzipSuccessTask implements Runnable {

    final ZipCacheManager manager;
    final String zipPath;
    final String unzipDir;

    UnzipSuccessTask(ZipCacheManager manager, String zipPath, String unzipDir) {
        this.manager = manager;
        this.zipPath = zipPath;
        this.unzipDir = unzipDir;
    }

    @Override
    public void run() {
        // 对ZIP包存储操作，以便于别的地方使用（并且加密）
        FileCryptHelper.encodeFile(zipPath);
        // 清除当前任务
        manager.unzipTasks.remove(zipPath);
        // 回调每一个callback
        List<WeakReference<UnzipCallback>> tempCallbacks = manager.callbacks.get(zipPath);
        // Entries are weak references, so a callback whose owner has been garbage collected is
        // skipped.
        for (WeakReference<UnzipCallback> ref : tempCallbacks) {
            if (ref != null && ref.get() != null) {
                // The directory ends with a file separator, so a caller can append a file name
                // directly, as WebViewActivity does with index.html.
                ref.get().onUnzipComplete(unzipDir);
            }
        }
        // 清除callbacks的引用
        manager.callbacks.remove(zipPath);
    }
}
