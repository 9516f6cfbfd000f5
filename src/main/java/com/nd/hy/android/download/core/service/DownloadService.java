/*
 * Bound Android service that hands download, pause, re-download and delete requests to a
 * DownloadThreadManager scheduler and reacts to connectivity broadcasts. Clients bind, get the
 * service through DownloadBinder and call the IDownloadService methods; each single-id call wraps
 * its id in a one-element list and uses the list form. Each download, pause, re-download and
 * delete method calls ensureThreadManager first, so the scheduler exists and has been started.
 * Network handling reads DownloadConfig on each event and pauses every running and pending task
 * when a non-WiFi network is active and the settings ask for it.
 */
package com.nd.hy.android.download.core.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.nd.hy.android.download.core.DownloadListener;
import com.nd.hy.android.download.core.service.config.DownloadConfig;
import com.nd.hy.android.download.core.service.downloader.DownloaderFactory;
import com.nd.hy.android.download.core.service.downloader.DownloaderFactoryHolder;
import com.nd.hy.android.download.core.service.listener.DownloadListenerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DownloadService <br>
 * 后台负责下载任务的服务 <br>
 * 实现了下载线程的维护，下载状态的切换和网络监听等功能 <br>
 */
public class DownloadService extends Service implements IDownloadService {

    private static final String TAG = DownloadService.class.getSimpleName();
    /**
     * Created in onCreate, set to null in onDestroy, and created again on demand by
     * ensureThreadManager.
     */
    private DownloadThreadManager threadManager;
    private final IBinder binder = new DownloadBinder();
    private NetworkChangeReceiver networkReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only constructed here; the scheduler thread is started later, by ensureThreadManager or
        // when a task is queued.
        threadManager = new DownloadThreadManager(this);
        registerNetworkReceiver();
    }

    /**
     * Unregisters any earlier receiver before registering a new one, so connectivity broadcasts
     * are not handled twice.
     */
    private void registerNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy");

        // stopManager pauses every task before it clears the flag, so when the service ends its
        // tasks are stored as paused, not running.
        if (threadManager != null) {
            threadManager.stopManager();
            threadManager = null;
        }
        if (DownloadListenerManager.getInstance().isRunning()) {
            DownloadListenerManager.getInstance().release();
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * 确保调度线程已创建并已启动
     */
    private void ensureThreadManager() {
        if (threadManager == null) {
            threadManager = new DownloadThreadManager(this);
        }
        if (!threadManager.isRunning()) {
            threadManager.startManager();
        }
    }

    @Override
    public Context getContext() {
        return DownloadService.this;
    }

    @Override
    public void addListener(DownloadListener listener) {
        DownloadListenerManager.getInstance().addListener(listener);
    }

    @Override
    public void addListener(String defaultName, DownloadListener listener) {
        DownloadListenerManager.getInstance().addListener(defaultName, listener);
    }

    @Override
    public boolean hasListener(String type) {
        return DownloadListenerManager.getInstance().hasListener(type);
    }

    @Override
    public void setDownloaderFactory(DownloaderFactory downloaderFactory) {
        DownloaderFactoryHolder.setFactory(downloaderFactory);
    }

    @Override
    public void download(long taskId) {
        // Arrays.asList gives a fixed-size list, and the copy into an ArrayList lets the filters
        // and the scheduler remove ids from it in place.
        List<Long> taskIds = new ArrayList<>(Arrays.asList(taskId));
        download(taskIds);
    }

    @Override
    public void download(List<Long> taskIds) {
        ensureThreadManager();

        // The config is read again on every call, so a changed start-immediately setting applies
        // to the next request.
        DownloadConfig config = new DownloadConfig(getApplicationContext());
        // Immediate mode starts up to maxThreadCount tasks now and cancels the oldest running ones
        // when over the limit; otherwise the ids join the pending queue behind the tasks already
        // there.
        if (config.isStartImmediately()) {
            threadManager.startDownloads(taskIds);
        } else {
            threadManager.addTasks(taskIds);
        }
    }

    @Override
    public void pause(long taskId) {
        List<Long> taskIds = new ArrayList<>(Arrays.asList(taskId));
        pause(taskIds);
    }

    @Override
    public void pause(List<Long> taskIds) {
        ensureThreadManager();
        threadManager.pauseTasks(taskIds);
    }

    @Override
    public void pauseAll() {
        ensureThreadManager();
        threadManager.pauseAll();
    }

    @Override
    public void reDownload(long taskId) {
        List<Long> taskIds = new ArrayList<>(Arrays.asList(taskId));
        reDownload(taskIds);
    }

    public void reDownload(List<Long> taskIds) {
        ensureThreadManager();
        threadManager.reDownloadTasks(taskIds);
    }

    @Override
    public void delete(long taskId, boolean deleteFiles) {
        List<Long> taskIds = new ArrayList<>(Arrays.asList(taskId));
        delete(taskIds, deleteFiles);
    }

    public void delete(List<Long> taskIds, boolean deleteFiles) {
        ensureThreadManager();
        threadManager.deleteTasksAndFiles(taskIds, deleteFiles);
    }

    @Override
    public void setNetworkAvailable(boolean isNetworkAvailable) {
        ensureThreadManager();
        // A false value does nothing beyond making sure the scheduler exists.
        if (isNetworkAvailable) {
            resumeOnAvailableNetwork();
        }
    }

    @Override
    public void setWifiOnly(boolean wifiOnly) {
        ensureThreadManager();
        // The setting is saved before the check so that resumeOnAvailableNetwork reads the new
        // value.
        new DownloadConfig(this).setWifiOnly(wifiOnly);
        resumeOnAvailableNetwork();
    }

    /**
     * Only pauses and starts nothing: when work is running or pending, the active network is
     * available but not WiFi, and WiFi-only is set, every task gets the network-pause status; for
     * example, WiFi-only on and one task on mobile data leads to pauseAllForNetwork.
     */
    private void resumeOnAvailableNetwork() {
        if (threadManager.getRunningCount() > 0 || threadManager.getPendingCount() > 0) {
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connManager.getActiveNetworkInfo();
            // With no active network (null) or a WiFi connection, tasks are left as they are.
            if (info != null && info.isAvailable() && info.getType() != ConnectivityManager.TYPE_WIFI) {
                if (new DownloadConfig(this).isWifiOnly()) {
                    // 非WiFi网络下暂停下载
                    threadManager.pauseAllForNetwork();
                }
            }
        }
    }

    @Override
    public void setMaxThreadCount(int maxThreadCount) {
        // Takes effect only while the scheduler's running flag is false; otherwise the manager
        // logs a warning and keeps the old limit.
        threadManager.setMaxThreadCount(maxThreadCount);
    }

    /**
     * 监听网络变化，切换到非WiFi网络时按配置暂停下载
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registers only CONNECTIVITY_ACTION, so no other action passes this check.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.d(TAG, "network state changed");

                if (threadManager.getRunningCount() > 0 || threadManager.getPendingCount() > 0) {
                    NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    if (info != null && info.isAvailable() && info.getType() != ConnectivityManager.TYPE_WIFI) {
                        // Pause-on-change wins when both settings are on: tasks get
                        // STATUS_PAUSE_FOR_NETWORK_CHANGE rather than STATUS_PAUSE_FOR_NETWORK.
                        if (new DownloadConfig(context).isPauseOnNetworkChange()) {
                            threadManager.pauseAllForNetworkChange();
                        } else if (new DownloadConfig(context).isWifiOnly()) {
                            // 暂停下载
                            threadManager.pauseAllForNetwork();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returned from onBind so that clients in the same process can call the service object
     * directly.
     */
    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }
}
