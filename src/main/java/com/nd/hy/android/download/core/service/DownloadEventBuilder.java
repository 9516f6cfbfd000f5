/*
 * Builds one download event as a Bundle of string-keyed values and broadcasts it within the
 * process through LocalBroadcastManager; the static helpers on the receiving side read the same
 * keys back. Each event method writes the event kind under "actionKey", the task id and any
 * payload, then returns the builder so the calls chain into send. The builder keeps a single
 * Bundle, so two event methods called before send leave the last kind in "actionKey" while the
 * payload keys from both stay. Sender and receiver must agree on the action string and the key
 * names, which are repeated as literals on both sides.
 */
package com.nd.hy.android.download.core.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.hy.android.download.core.data.model.DownloadStatus;

public class DownloadEventBuilder {

    /**
     * Collects every key for the one event and is never cleared, so a reused builder sends its
     * earlier keys again.
     */
    private Bundle bundle = new Bundle();

    private DownloadEventBuilder putTaskId(long actionTaskId) {
        bundle.putLong("actionTaskId", actionTaskId);
        return this;
    }

    public DownloadEventBuilder add(long actionTaskId) {
        bundle.putString("actionKey", "eventAdd");
        putTaskId(actionTaskId);
        return this;
    }

    public DownloadEventBuilder start(long actionTaskId, int actionTaskProgress) {
        bundle.putString("actionKey", "eventStart");
        bundle.putInt("actionTaskProgress", actionTaskProgress);
        putTaskId(actionTaskId);
        return this;
    }

    public DownloadEventBuilder prepared(long actionTaskId) {
        bundle.putString("actionKey", "eventPrepared");
        putTaskId(actionTaskId);
        return this;
    }

    public DownloadEventBuilder pause(long actionTaskId, DownloadStatus actionPauseStatus) {
        bundle.putString("actionKey", "eventPause");
        // Stores the enum constant's name so getPauseStatus can rebuild it with valueOf; a null
        // status throws here when name() is called.
        bundle.putString("actionPauseStatus", actionPauseStatus.name());
        putTaskId(actionTaskId);
        return this;
    }

    public DownloadEventBuilder error(long actionTaskId, String actionErrorMsg) {
        bundle.putString("actionKey", "eventError");
        bundle.putString("actionErrorMsg", actionErrorMsg);
        putTaskId(actionTaskId);
        return this;
    }

    public DownloadEventBuilder completed(long actionTaskId) {
        bundle.putString("actionKey", "eventCompleted");
        putTaskId(actionTaskId);
        return this;
    }

    /**
     * Uses the same progress key as start, so receivers read both through getTaskProgress.
     */
    public DownloadEventBuilder progress(long actionTaskId, int actionTaskProgress) {
        bundle.putString("actionKey", "eventProgress");
        putTaskId(actionTaskId);
        bundle.putInt("actionTaskProgress", actionTaskProgress);
        return this;
    }

    public DownloadEventBuilder waiting(long actionTaskId) {
        bundle.putString("actionKey", "eventWait");
        putTaskId(actionTaskId);
        return this;
    }

    public DownloadEventBuilder speed(long actionTaskId, long actionTaskSpeed) {
        bundle.putString("actionKey", "eventSpeed");
        putTaskId(actionTaskId);
        bundle.putLong("actionTaskSpeed", actionTaskSpeed);
        return this;
    }

    public DownloadEventBuilder deleted(long actionTaskId) {
        bundle.putString("actionKey", "eventDeleted");
        putTaskId(actionTaskId);
        return this;
    }

    public DownloadEventBuilder reDownload(long actionTaskId) {
        bundle.putString("actionKey", "eventReDownload");
        putTaskId(actionTaskId);
        return this;
    }

    /**
     * The action string must match the one isDownloadIntent checks; local broadcasts reach only
     * receivers registered with LocalBroadcastManager in this process.
     */
    public void send(Context context) {
        Intent intent = new Intent("com.nd.hy.android.component.download.DownloadService");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * True only for intents whose action is the string that send uses.
     */
    public static boolean isDownloadIntent(Intent intent) {
        return (intent != null && intent.getAction().equals("com.nd.hy.android.component.download.DownloadService"));
    }

    /**
     * Each is-method compares this key against one kind, so at most one of them is true for a
     * bundle built by send.
     */
    public static String getActionKey(Bundle bundle) {
        return bundle.getString("actionKey");
    }

    public static boolean isAdd(Bundle bundle) {
        return getActionKey(bundle).equals("eventAdd");
    }

    public static boolean isStart(Bundle bundle) {
        return getActionKey(bundle).equals("eventStart");
    }

    public static boolean isPrepared(Bundle bundle) {
        return getActionKey(bundle).equals("eventPrepared");
    }

    public static boolean isPause(Bundle bundle) {
        return getActionKey(bundle).equals("eventPause");
    }

    public static boolean isError(Bundle bundle) {
        return getActionKey(bundle).equals("eventError");
    }

    public static boolean isCompleted(Bundle bundle) {
        return getActionKey(bundle).equals("eventCompleted");
    }

    public static boolean isProgress(Bundle bundle) {
        return getActionKey(bundle).equals("eventProgress");
    }

    public static boolean isWaiting(Bundle bundle) {
        return getActionKey(bundle).equals("eventWait");
    }

    public static boolean isSpeed(Bundle bundle) {
        return getActionKey(bundle).equals("eventSpeed");
    }

    public static boolean isDeleted(Bundle bundle) {
        return getActionKey(bundle).equals("eventDeleted");
    }

    public static boolean isReDownload(Bundle bundle) {
        return getActionKey(bundle).equals("eventReDownload");
    }

    /**
     * Falls back to -1 when no task id was stored; every event method stores one, so -1 marks a
     * bundle not built here.
     */
    public static long getTaskId(Bundle bundle) {
        return bundle.getLong("actionTaskId", -1);
    }

    /**
     * Only start and progress events write progress; for other kinds this returns -1.
     */
    public static int getTaskProgress(Bundle bundle) {
        return bundle.getInt("actionTaskProgress", -1);
    }

    /**
     * Only speed events write a speed; for other kinds this returns 0.
     */
    public static long getTaskSpeed(Bundle bundle) {
        return bundle.getLong("actionTaskSpeed", 0);
    }

    /**
     * Only error events set this message; other kinds give null.
     */
    public static String getErrorMsg(Bundle bundle) {
        return bundle.getString("actionErrorMsg");
    }

    /**
     * Meaningful only for pause events, because valueOf needs the name that pause stored.
     */
    public static DownloadStatus getPauseStatus(Bundle bundle) {
        return DownloadStatus.valueOf(bundle.getString("actionPauseStatus"));
    }
}
