/*
 * Schedules download threads: a background loop moves queued threads into a running list while
 * fewer than maxThreadCount run, and synchronized request methods start, queue, pause, re-download
 * and delete tasks by id. The state lives in two collections, a pending queue of threads that are
 * created but not started and a running list guarded by a read-write lock; the manager's own
 * monitor serializes the request methods and PendingQueue.take. Status changes are saved through
 * DownloadTask.save and announced with DownloadEventBuilder broadcasts. Threads come from the
 * factory in DownloaderFactoryHolder, and each one gets a DownloadThreadListener that calls back
 * into removeRunningThread and updateStatus.
 */
package com.nd.hy.android.download.core.service;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.download.core.data.dao.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.downloader.DownloaderFactory;
import com.nd.hy.android.download.core.service.downloader.DownloaderFactoryHolder;
import com.nd.hy.android.download.core.service.downloader.thread.DownloadThread;
import com.nd.hy.android.download.core.util.SdCardUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class DownloadThreadManager extends Thread {

    static final String TAG = DownloadThreadManager.class.getSimpleName();
    /**
     * Used for broadcasts and by DownloadThreadListener, and passed to every thread the factory
     * creates.
     */
    Context context;
    /**
     * Read by take, enqueue and startDownloads; setMaxThreadCount changes it only while the
     * running flag is false.
     */
    private int maxThreadCount = 3; // 允许的最大同时下载任务数

    // 正在等待的任务队列
    private PendingQueue pendingQueue = new PendingQueue();

    // 所有下载任务线程维护的列表，操作需要通过lock的同步
    private List<DownloadThread> downloadThreads = new ArrayList<>();

    // 线程同步锁管理对象
    private ReadWriteLock rwLock = new ReentrantReadWriteLock();

    // 当增删threads数量时需要获取此锁
    private Lock readLock = rwLock.readLock();
    private Lock writeLock = rwLock.writeLock();
    /**
     * Set by startManager and cleared by stopManager; run keeps looping while it is true.
     */
    private Boolean running = false;

    /**
     * DownloadThreadManager
     */
    public DownloadThreadManager(Context context_param) {
        context = context_param;
    }

    /**
     * 启动调度器线程
     */
    public synchronized void startManager() {
        // The flag is set before start so that run's loop condition is already true when the
        // thread begins.
        running = true;
        super.start();
    }

    /**
     * 停止调度器线程
     */
    public synchronized void stopManager() {
        // Pausing first cancels every running thread and empties the queue, giving each task
        // STATUS_PAUSE, before the loop flag is cleared.
        pauseAll();
        running = false;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public void setMaxThreadCount(int count) {
        // Read without the monitor: once the scheduler runs, the limit is fixed and a change is
        // only logged.
        if (running) {
            Log.w("DownloadThreadManager", "DownloadThreadManager is running, maxDownloadThreadCount cannot be modified!");
        } else {
            maxThreadCount = count;
        }
    }

    @Override
    public void run() {
        super.run();
        while (running) {
            // Blocks, checking once a second, until a slot is free and a thread is queued.
            DownloadThread thread = pendingQueue.take();

            // The thread is added under the write lock before start, so readers of the running
            // list see it before it can call back.
            writeLock.lock();
            downloadThreads.add(thread);
            writeLock.unlock();

            thread.start();
        }
    }

    public synchronized void startDownloads(List<Long> pendingIds) {
        // Filtering changes the caller's list, so the indexes below refer to the ids that remain.
        DownloadTaskFilter.removeCompleted(pendingIds);

        // Example: with a limit of 3 and ids [a, b, c, d, e], a, b and c start now, and the second
        // loop queues d and e.
        int canStartSize = Math.min(maxThreadCount, pendingIds.size());

        int i = 0;
        for (; i < canStartSize; i++) {
            long pendingId = pendingIds.get(i);

            // An id that is already running is skipped but still uses up one of the canStartSize
            // slots.
            if (!hasRunningThread(pendingId)) {
                removePending(pendingId);
                writeLock.lock();

                DownloadThread pendingThread = createThread(pendingId);
                downloadThreads.add(pendingThread);
                pendingThread.start();

                // 超出最大线程数时，停止最早的线程并将其任务重新放入等待队列
                if (downloadThreads.size() > maxThreadCount) {
                    // Example: with a limit of 3, running [x, y, z] and a new t started, the list
                    // becomes [x, y, z, t], so x is cancelled and a fresh thread for x is queued.
                    DownloadThread thread = downloadThreads.remove(0);
                    thread.cancel();
                    pendingQueue.enqueue(createThread(thread.getTaskId()));
                }
                writeLock.unlock();
            }
        }

        // Ids beyond the start limit are queued unless they are already pending; addTask still
        // refuses them when the SD card is missing or read-only.
        for (; i < pendingIds.size(); i++) {
            long pendingId = pendingIds.get(i);
            if (!isPending(pendingId)) {
                addTask(pendingId);
            }
        }
    }

    public synchronized void addTasks(List<Long> pendingIds) {
        DownloadTaskFilter.removeCompleted(pendingIds);

        // An id is queued at most once: ids that are already running or pending are skipped.
        for (Long pendingId : pendingIds) {
            if (!hasRunningThread(pendingId) && !isPending(pendingId)) {
                addTask(pendingId);
            }
        }
    }

    private synchronized void addTask(long id) {
        //只有当SD卡存在且可写时才会开始下载
        if (!SdCardUtils.isSdCardMounted()) {
            Log.e(TAG, "SDCard is not found, cannot add download thread");
            return;
        }

        if (!SdCardUtils.isSdCardWritable()) {
            Log.e(TAG, "SDCard is not writable, cannot add download thread");
            return;
        }

        DownloadThread pendingThread = createThread(id);
        enqueueThread(pendingThread);
    }

    private void enqueueThread(DownloadThread pendingThread) {
        pendingQueue.enqueue(pendingThread);

        // 调度器线程未运行时启动它
        if (!isAlive()) {
            startManager();
        }
    }

    public synchronized void pauseTasks(List<Long> pendingIds) {
        // Paused and unknown ids are dropped first, so no second pause event is sent for them.
        DownloadTaskFilter.removePaused(pendingIds);
        pauseThreads(pendingIds);
    }

    private synchronized void pauseThreads(List<Long> pendingIds) {
        for (Long pendingId : pendingIds) {
            // Running threads are checked first, then the queue; a task found in neither that is
            // not completed is still set to paused, as the warning below notes.
            if (removeRunningThread(pendingId)) {
                updateStatus(DownloadTaskDao.getTask(pendingId), DownloadStatus.STATUS_PAUSE);
                continue;
            }
            if (removePending(pendingId)) {
                updateStatus(DownloadTaskDao.getTask(pendingId), DownloadStatus.STATUS_PAUSE);
                continue;
            }

            DownloadTask task = DownloadTaskDao.getTask(pendingId);
            if (task != null && !task.isCompleted()) {
                Log.w(TAG, "error status" + task.getStatus().toString() + ", set task to pause status ");
                updateStatus(task, DownloadStatus.STATUS_PAUSE);
            }
        }
    }

    /**
     * 暂停所有任务
     */
    public synchronized void pauseAll() {
        pauseAll(DownloadStatus.STATUS_PAUSE);
    }

    public synchronized void pauseAllForNetworkChange() {
        pauseAll(DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE);
    }

    public synchronized void pauseAllForNetwork() {
        pauseAll(DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
    }

    /**
     * Shared by the three public variants, which hold the monitor; they differ only in the status
     * written.
     */
    private void pauseAll(DownloadStatus status) {
        // 暂停所有等待下载的任务
        for (Iterator<DownloadThread> iterator = pendingQueue.queue.iterator(); iterator.hasNext(); ) {
            DownloadThread pendingThread = iterator.next();
            iterator.remove();
            updateStatus(pendingThread.getTask(), status);
        }

        // 暂停所有正在下载的任务
        writeLock.lock();
        if (!downloadThreads.isEmpty()) {
            // Walks from the end so that remove(i) does not shift the entries still to be visited.
            for (int i = downloadThreads.size() - 1; i >= 0; i--) {
                DownloadThread downloadThread = downloadThreads.get(i);
                downloadThread.cancel();
                downloadThreads.remove(i);
                updateStatus(downloadThread.getTask(), status);
            }
        }
        writeLock.unlock();
    }

    public synchronized void deleteTasksAndFiles(List<Long> pendingIds, boolean deleteFiles) {
        DownloadTaskFilter.removeUnknown(pendingIds);
        for (Long pendingId : pendingIds) {
            // Cancels any running thread and removes the task from the queue before its files and
            // record are deleted.
            removeRunningThread(pendingId);
            removePending(pendingId);
            DownloadTask task = DownloadTaskDao.getTask(pendingId);
            if (task != null) {
                DownloaderFactory downloaderFactory = DownloaderFactoryHolder.getFactory();
                // Deletion falls back to a plain DownloaderFactory when none is registered,
                // whereas createThread uses the holder's factory as it is.
                if (downloaderFactory == null) {
                    downloaderFactory = new DownloaderFactory();
                }

                List<DownloadResource> resources = task.getResources();
                try {
                    if (deleteFiles) {
                        // 删除下载文件
                        for (DownloadResource resource : resources) {
                            // Each resource is deleted on its own thread, so this call returns
                            // before the files are gone.
                            downloaderFactory.createDeleteThread(resource).start();
                        }
                    }
                } finally {
                    // 删除数据库中的信息
                    DownloadTaskDao.deleteTask(pendingId);
                    // The finally block removes the record and broadcasts the deletion even if
                    // starting a delete thread throws.
                    new DownloadEventBuilder().deleted(pendingId).send(context);
                }
            }
        }
    }

    public synchronized void reDownloadTasks(List<Long> pendingIds) {
        // Missing ids are dropped, then every remaining task is paused first, which cancels its
        // thread or takes it off the queue.
        DownloadTaskFilter.removeMissing(pendingIds);
        pauseThreads(pendingIds);

        for (Long pendingId : pendingIds) {
            DownloadTask task = DownloadTaskDao.getTask(pendingId);
            DownloaderFactory downloaderFactory = DownloaderFactoryHolder.getFactory();
            if (downloaderFactory == null) {
                downloaderFactory = new DownloaderFactory();
            }
            List<DownloadResource> resources = task.getResources();
            for (DownloadResource resource : resources) {
                downloaderFactory.createDeleteThread(resource).start();
            }
            // The reset runs right after the delete threads start, not after they finish.
            DownloadTaskDao.resetTask(pendingId);
            new DownloadEventBuilder().reDownload(pendingId).send(context);
        }
        // Reset tasks are queued like new ones and go through the same running, pending and
        // storage checks.
        addTasks(pendingIds);
    }

    private boolean hasRunningThread(long pendingId) {
        // Every return path releases the read lock taken for the scan.
        if (!downloadThreads.isEmpty()) {
            readLock.lock();
            for (Iterator<DownloadThread> iterator = downloadThreads.iterator(); iterator.hasNext(); ) {
                DownloadThread thread = iterator.next();
                if (thread.getTaskId() == pendingId) {
                    readLock.unlock();
                    return true;
                }
            }
            readLock.unlock();
        }
        return false;
    }

    private boolean isPending(long pendingId) {
        if (pendingQueue.size() > 0) {
            // Scans from the tail by index through PendingQueue.get.
            for (int i = pendingQueue.size() - 1; i >= 0; i--) {
                DownloadThread pendingThread = pendingQueue.get(i);
                if (pendingThread.getTaskId() == pendingId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Package-private so that DownloadThreadListener can drop finished threads; returns true only
     * when a matching thread was removed and cancelled.
     */
    boolean removeRunningThread(long pendingId) {
        if (!downloadThreads.isEmpty()) {
            writeLock.lock();
            for (Iterator<DownloadThread> iterator = downloadThreads.iterator(); iterator.hasNext(); ) {
                DownloadThread thread = iterator.next();
                if (thread.getTaskId() == pendingId) {
                    if (downloadThreads.remove(thread)) {
                        thread.cancel();
                        writeLock.unlock();
                        return true;
                    } else {
                        Log.e(TAG, "downloadThreads remove return false, taskId = " + thread.getTaskId());
                        break;
                    }
                }
            }
            writeLock.unlock();
        }
        return false;
    }

    private boolean removePending(long pendingId) {
        if (pendingQueue.size() > 0) {
            for (int i = pendingQueue.size() - 1; i >= 0; i--) {
                DownloadThread pendingThread = pendingQueue.get(i);
                if (pendingThread.getTaskId() == pendingId) {
                    // Removes by object the thread just found at index i.
                    pendingQueue.remove(pendingQueue.get(i));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Both counts are read without locking and are a snapshot that callers use to decide whether
     * any work exists.
     */
    public int getRunningCount() {
        return downloadThreads.size();
    }

    public int getPendingCount() {
        return pendingQueue.size();
    }

    /**
     * Each call makes a fresh thread and listener, so a task that goes back on the queue never
     * reuses a cancelled thread.
     */
    private DownloadThread createThread(long id) {
        DownloadTask task = DownloadTaskDao.getTask(id);
        DownloadThreadListener threadListener = new DownloadThreadListener(this);
        // Needs a factory in DownloaderFactoryHolder, because this path has no default fallback.
        return DownloaderFactoryHolder.getFactory().createDownloadThread(context, task, threadListener);

    }

    /**
     * Sends a pause-kind event for any status it writes, including the network pauses.
     */
    void updateStatus(DownloadTask task, DownloadStatus status) {
        task.setStatus(status);
        task.save();
        new DownloadEventBuilder().pause(task.getTaskId(), status).send(context);
    }

    /**
     * Sleeps 100 ms before marking the task; an interrupt skips the status change entirely.
     */
    private void markWaiting(DownloadTask task) {
        try {
            Thread.sleep(100);
            task.setStatus(DownloadStatus.STATUS_WAITING);
            task.save();
            new DownloadEventBuilder().waiting(task.getTaskId()).send(context);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Queue of threads that are created but not yet started; the LinkedList backing allows the
     * index reads used by isPending and removePending.
     */
    private class PendingQueue {

        private Queue<DownloadThread> queue = new LinkedList<>();

        public void enqueue(DownloadThread thread) {
            readLock.lock();
            // Example: with a limit of 3, 2 running and 1 queued give a size of 3, so the new
            // thread is marked waiting; 1 running and 1 queued (size 2) do not.
            int size = downloadThreads.size() + queue.size();
            readLock.unlock();

            queue.offer(thread);

            // 运行中和等待中的任务数已达上限时，将新任务标记为等待状态
            if (size >= maxThreadCount) {
                markWaiting(thread.getTask());
            }

        }

        public DownloadThread take() {
            while (true) {
                // Holding the manager's monitor keeps request methods from changing the queue
                // during the poll, and the read lock guards the running-list size.
                synchronized (DownloadThreadManager.this) {
                    readLock.lock();
                    // A thread is handed out only when a running slot is free; otherwise it stays
                    // queued.
                    if (downloadThreads.size() < maxThreadCount) {
                        DownloadThread item = queue.poll();
                        if (item != null) {
                            readLock.unlock();
                            return item;
                        }
                    }
                    readLock.unlock();
                }

                // 没有可启动的任务时等待后重试
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public DownloadThread get(int index) {
            // An index at or past the size gives null instead of throwing.
            if (index >= size()) {
                return null;
            }
            return ((LinkedList<DownloadThread>) queue).get(index);
        }

        public int size() {
            return queue.size();
        }

        public boolean remove(DownloadThread thread) {
            return queue.remove(thread);
        }
    }
}
