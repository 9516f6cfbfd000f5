/*
 * Runs one task's worker on its own thread and turns the outcome into callbacks. onStart comes
 * first, then onCompleted on a normal return, onPauseForNetwork on a network-state exception, or
 * onError on any other throwable. cancel sets a flag and interrupts, and code running on the
 * thread polls the static isCancelled to stop early.
 */
package com.nd.hy.android.download.core.service.downloader.thread;

import android.util.Log;

import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.exception.InterruptTaskException;
import com.nd.hy.android.download.core.exception.NetworkStateException;
import com.nd.hy.android.download.core.service.task.base.TaskDownloadWorker;

/**
 * The thread of one task. Once cancelled (paused or deleted) it reports nothing more; the
 * scheduler has already set the task's state.
 */
public class DownloadThread extends Thread {

    private static final String TAG = DownloadThread.class.getSimpleName();

    private final TaskDownloadWorker worker;
    private final DownloadTask task;
    private final DownloadThreadCallback callback;
    /**
     * Volatile because cancel is called from another thread while run reads it.
     */
    private volatile boolean cancelled;

    public DownloadThread(TaskDownloadWorker worker, DownloadTask task, DownloadThreadCallback callback) {
        this.worker = worker;
        this.task = task;
        this.callback = callback;
    }

    public long getTaskId() {
        return task.getTaskId();
    }

    public DownloadTask getTask() {
        return task;
    }

    public void cancel() {
        cancelled = true;
        // The interrupt wakes blocking waits. The flag keeps the cancellation visible even if code
        // on this thread catches the interruption and clears the interrupt status.
        interrupt();
    }

    /**
     * Whether the calling thread is a cancelled download thread.
     */
    public static boolean isCancelled() {
        Thread thread = Thread.currentThread();
        // For a thread that is not a DownloadThread, only its interrupt status counts.
        return thread.isInterrupted() || (thread instanceof DownloadThread && ((DownloadThread) thread).cancelled);
    }

    @Override
    public void run() {
        // Sent even if cancel came before run started.
        callback.onStart(task);
        try {
            worker.execute();
            if (!cancelled) {
                callback.onCompleted(task);
            }
        } catch (InterruptTaskException e) {
            Log.d(TAG, "task " + getTaskId() + " interrupted");
        } catch (NetworkStateException e) {
            if (!cancelled) {
                callback.onPauseForNetwork(task);
            }
        } catch (Throwable e) {
            if (!cancelled) {
                callback.onError(task, e);
            }
        }
    }
}
