/*
 * Singleton that sends download events from local broadcasts to named listeners. Adding the first
 * listener registers a receiver on LocalBroadcastManager. Removing the last listener, or calling
 * release, unregisters it. Each broadcast is decoded with DownloadEventBuilder and mapped to one
 * callback on every listener. init must run before the first addListener, because registering uses
 * the stored context.
 */
package com.nd.hy.android.download.core.service.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.hy.android.download.core.DownloadError;
import com.nd.hy.android.download.core.DownloadListener;
import com.nd.hy.android.download.core.service.DownloadEventBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the download events (see DownloadEventBuilder) to the listeners, by name. It receives the
 * events while it has listeners.
 */
public class DownloadListenerManager {

    private static final DownloadListenerManager INSTANCE = new DownloadListenerManager();

    /**
     * LinkedHashMap calls listeners in the order their names were first added. Putting a new
     * listener under an existing name keeps that name's old position.
     */
    private final Map<String, DownloadListener> listeners = new LinkedHashMap<>();
    /**
     * Null until init is called.
     */
    private Context context;
    private BroadcastReceiver receiver;

    public static DownloadListenerManager getInstance() {
        return INSTANCE;
    }

    /**
     * The context whose local broadcasts carry the events.
     */
    public synchronized void init(Context context) {
        // The application context keeps this singleton from holding on to a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    /**
     * Named after its class, so adding another listener of that class replaces it.
     */
    public void addListener(DownloadListener listener) {
        // Not synchronized itself; the locking happens in the two-argument form.
        addListener(listener.getClass().getName(), listener);
    }

    public synchronized void addListener(String defaultName, DownloadListener listener) {
        listeners.put(defaultName, listener);
        // Registers only once; later adds just put into the map.
        if (receiver == null) {
            receiver = new EventReceiver();
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                    new IntentFilter("com.nd.hy.android.component.download.DownloadService"));
        }
    }

    public synchronized void removeListener(DownloadListener listener) {
        // Removes one entry holding this listener. A listener added under two names stays
        // registered under the other one.
        listeners.values().remove(listener);
        // The receiver is dropped only once no listener is left.
        if (listeners.isEmpty() && receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public synchronized boolean hasListener(String type) {
        return listeners.containsKey(type);
    }

    public synchronized boolean isRunning() {
        return receiver != null;
    }

    /**
     * Clears every listener regardless of name and stops receiving events.
     */
    public synchronized void release() {
        listeners.clear();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private synchronized List<DownloadListener> getListeners() {
        // The copy lets the receiver loop without holding the lock, so a listener may add or
        // remove listeners from inside a callback.
        return new ArrayList<>(listeners.values());
    }

    private class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            long taskId = DownloadEventBuilder.getTaskId(bundle);
            for (DownloadListener listener : getListeners()) {
                // For each listener the checks run in this order and the first match wins. A
                // bundle no check matches reaches no one. Add and re-download both only ask for a
                // status refresh.
                if (DownloadEventBuilder.isAdd(bundle) || DownloadEventBuilder.isReDownload(bundle)) {
                    listener.onStatusRefreshed(taskId);
                } else if (DownloadEventBuilder.isStart(bundle)) {
                    listener.onTaskResumed(taskId);
                } else if (DownloadEventBuilder.isPrepared(bundle)) {
                    listener.onTaskPrepared(taskId);
                } else if (DownloadEventBuilder.isProgress(bundle)) {
                    listener.onTaskProgressChanged(taskId, DownloadEventBuilder.getTaskProgress(bundle));
                } else if (DownloadEventBuilder.isSpeed(bundle)) {
                    // The speed is narrowed to int for the listener.
                    listener.onTaskSpeedChanged(taskId, (int) DownloadEventBuilder.getTaskSpeed(bundle));
                } else if (DownloadEventBuilder.isWaiting(bundle)) {
                    listener.onTaskWaiting(taskId);
                } else if (DownloadEventBuilder.isPause(bundle)) {
                    // The bundle carries which of the pause statuses applies.
                    listener.onTaskStatusChanged(taskId, DownloadEventBuilder.getPauseStatus(bundle));
                } else if (DownloadEventBuilder.isCompleted(bundle)) {
                    listener.onTaskCompleted(taskId);
                } else if (DownloadEventBuilder.isError(bundle)) {
                    // The message is wrapped in the core DownloadError that listeners receive, not
                    // the constant class of the same name.
                    listener.onTaskFailed(taskId, new DownloadError(DownloadEventBuilder.getErrorMsg(bundle)));
                } else if (DownloadEventBuilder.isDeleted(bundle)) {
                    listener.onTaskRemoved(taskId);
                }
            }
        }
    }
}
