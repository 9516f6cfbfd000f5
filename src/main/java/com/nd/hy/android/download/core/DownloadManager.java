/*
 * Process-wide front of the download module. It saves tasks with ActiveAndroid and forwards start,
 * pause, remove and restart to DownloadService through the bound IDownloadService. Service calls
 * made while unbound go through call(), which queues them in pendingCalls and starts binding;
 * onServiceConnected then runs them in order. Listener and repository-handler registration go
 * straight to their managers and need no service. init must run before getInstance.
 */
package com.nd.hy.android.download.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nd.hy.android.download.core.data.dao.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.service.DownloadEventBuilder;
import com.nd.hy.android.download.core.service.DownloadService;
import com.nd.hy.android.download.core.service.IDownloadService;
import com.nd.hy.android.download.core.service.downloader.DownloaderFactoryHolder;
import com.nd.hy.android.download.core.service.handler.BaseRepositoryHandler;
import com.nd.hy.android.download.core.service.listener.DownloadListenerManager;
import com.nd.hy.android.download.core.service.repository.RepositoryHandlerManager;
import com.nd.hy.android.download.core.service.thread.DownloadThreadFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entry of the download module: makes the tasks and hands them to DownloadService, which it
 * binds on first use; calls made before the service is bound run once it is.
 */
public class DownloadManager implements DownloadClient {

    /**
     * Replaced whenever init sees a different application context.
     */
    private static DownloadManager instance;

    private final Context context;
    private String downloadPath;
    /**
     * Guarded by this. It is non-null only between onServiceConnected and a disconnect or
     * setEnabled(false).
     */
    private IDownloadService service;
    /**
     * True from bindService until an unbind or a disconnect. It stops a second bind from starting
     * while one is already underway.
     */
    private boolean binding;
    /**
     * Calls that wait for the binding, kept in the order they were made.
     */
    private final List<ServiceCall> pendingCalls = new ArrayList<>();

    private interface ServiceCall {
        void run(IDownloadService service);
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The pending calls run under the manager lock. A call arriving during the drain waits
            // for the lock, then sees service set and runs directly, so nothing is queued after
            // the list has been emptied.
            synchronized (DownloadManager.this) {
                // The cast only works for a DownloadService running in this process, which hands
                // back its local binder.
                service = ((DownloadService.DownloadBinder) binder).getService();
                for (ServiceCall call : pendingCalls) {
                    call.run(service);
                }
                pendingCalls.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (DownloadManager.this) {
                service = null;
                // Resetting binding lets the next call() queue and bind again.
                binding = false;
            }
        }
    };

    private DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Keeps the download path of an earlier init; the first one downloads into the app's files.
     */
    public static synchronized void init(Context context) {
        // Acts only on the first init or a new application context; otherwise the earlier path is
        // kept. getExternalFilesDir can return null, and then the internal files directory is
        // used; either way the path ends in download.
        if (instance == null || instance.context != context.getApplicationContext()) {
            File dir = context.getExternalFilesDir(null);
            init(context, new File(dir != null ? dir : context.getFilesDir(), "download").getPath());
        }
    }

    /**
     * A new application context (a new process) gets a new manager.
     */
    public static synchronized void init(Context context, String downloadPath) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DownloadManager(context.getApplicationContext());
            // Set up only when a new manager is made.
            DownloadListenerManager.getInstance().init(context);
        }
        // Unlike the one-argument init, this always replaces the path.
        instance.setDownloadPath(downloadPath);
    }

    /**
     * Throws IllegalStateException before init.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DownloadManager.init was not called");
        }
        return instance;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * Where the next downloads are written.
     */
    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * Binds the download service, or pauses every task and unbinds it.
     */
    public synchronized void setEnabled(boolean enabled) {
        // Enabling while a binding is already underway does nothing more, because bindService
        // checks binding.
        if (enabled) {
            bindService();
        } else if (binding) {
            if (service != null) {
                // Tasks are paused while the service is still reachable, before the connection is
                // dropped.
                service.pauseAll();
            }
            context.unbindService(connection);
            service = null;
            binding = false;
        }
    }

    /**
     * How many tasks download at once; set before the first download.
     */
    public void setMaxTaskCount(final int count) {
        // If unbound, this is queued and runs before any call made after it.
        call(service -> service.setMaxThreadCount(count));
    }

    /**
     * The handler that turns the repositories of this name into resources.
     */
    public void registerHandler(String name, BaseRepositoryHandler handler) {
        RepositoryHandlerManager.getInstance().registerHandler(name, handler);
    }

    public void registerListener(DownloadListener listener) {
        DownloadListenerManager.getInstance().addListener(listener);
    }

    public void unregisterListener(DownloadListener listener) {
        DownloadListenerManager.getInstance().removeListener(listener);
    }

    /**
     * Stores a waiting task with the request's repository, or gives back the task it duplicates.
     * It is not started.
     */
    public DownloadTask enqueue(DownloadRequest request) {
        // The new task is built before the duplicate check, so the matcher can compare it with the
        // stored tasks.
        DownloadTask task = new DownloadTask();
        task.setTitle(request.title);
        task.setDescription(request.description);
        task.setExtraData(request.extraData);
        task.setStatus(DownloadStatus.STATUS_WAITING);

        // Stored tasks are first narrowed by the matcher's where clause, then tested one by one
        // with matches. On the first hit, that stored task is returned; the new one is never saved
        // and no event is sent.
        if (!request.allowDuplicate && request.matcher != null) {
            for (DownloadTask activeTask : DownloadTaskDao.query(request.matcher.getWhereClause(), null)) {
                if (request.matcher.matches(task, activeTask)) {
                    return activeTask;
                }
            }
        }

        // The task and its repository are saved in one transaction. The task is saved first,
        // because the repository is given the task.
        ActiveAndroid.beginTransaction();
        try {
            task.save();
            new ResourceRepository(request.repositoryName, request.repositoryUri, request.repositoryExtraData, task).save();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            // If either save throws, the transaction ends without being marked successful, and
            // ActiveAndroid rolls it back.
            ActiveAndroid.endTransaction();
        }
        // The event carries the id assigned by save and is sent only after the commit.
        new DownloadEventBuilder().add(task.getTaskId()).send(context);
        return task;
    }

    public void start(long taskId) {
        startTasks(Collections.singletonList(taskId));
    }

    public void startTasks(List<Long> taskIds) {
        // The ids are copied because the call may run later, after the service binds, and later
        // changes to the caller's list must not reach it.
        final List<Long> ids = new ArrayList<>(taskIds);
        call(service -> service.download(ids));
    }

    public void pauseTask(long taskId) {
        pauseTasks(Collections.singletonList(taskId));
    }

    public void pauseTasks(List<Long> taskIds) {
        final List<Long> ids = new ArrayList<>(taskIds);
        call(service -> service.pause(ids));
    }

    /**
     * Deletes the task, with its files when deleteFiles is true.
     */
    public void removeTask(final long taskId, final boolean deleteFiles) {
        call(service -> service.delete(taskId, deleteFiles));
    }

    @Override
    public void restartTask(final long taskId) {
        call(service -> service.reDownload(taskId));
    }

    /**
     * Null when no task has this id.
     */
    public DownloadTask getTask(long taskId) {
        return DownloadTaskDao.getTask(taskId);
    }

    /**
     * Whether a task with a repository of this name is waiting or downloading.
     */
    public boolean isDownloading(String repositoryName) {
        List<ResourceRepository> repositories = new Select().from(ResourceRepository.class)
                .where("name = ?", repositoryName).execute();
        for (ResourceRepository repository : repositories) {
            DownloadTask task = repository.getDownloadTask();
            // Waiting, preparing and downloading all count. Repositories without a task are
            // skipped.
            if (task != null && (task.isWaiting() || task.isPreparing() || task.isDownloading())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public DownloadThreadFactory getThreadFactory() {
        return DownloaderFactoryHolder.getFactory();
    }

    /**
     * The bound check happens under the lock, but a direct call runs outside it, so service work
     * never holds the manager lock. Queued calls run under the lock in onServiceConnected.
     */
    private void call(ServiceCall call) {
        IDownloadService bound;
        synchronized (this) {
            if (service == null) {
                pendingCalls.add(call);
                // bindService is also synchronized on this; the lock is reentrant, so the nested
                // call is fine.
                bindService();
                return;
            }
            bound = service;
        }
        call.run(bound);
    }

    private synchronized void bindService() {
        if (!binding) {
            binding = true;
            // BIND_AUTO_CREATE creates the service if it isn't running.
            context.bindService(new Intent(context, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }
}
