/*
 * Keeps the screen fully on, and wakes the device on acquire, using one wake lock per instance
 * made from the given context. acquire and release both check isHeld first, so repeated calls are
 * harmless.
 */
package com.nd.hy.android.video.util;

import android.content.Context;
import android.os.PowerManager;

@SuppressWarnings("deprecation")
public class WakeLockController {
    private static final String tag = WakeLockController.class.getName();
    private PowerManager.WakeLock wakeLock;
    private Context context;

    public WakeLockController(Context context) {
        this.context = context;
        PowerManager powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, tag);
    }

    public void acquire() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            // With reference counting off, a single release frees the lock no matter how many
            // acquires came before.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }
    }

    public void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }


}
