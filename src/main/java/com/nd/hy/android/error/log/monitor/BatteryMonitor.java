/*
 * Keeps the latest battery charge as a percentage by listening for the battery-changed broadcast.
 * Callers get the one shared instance, call register with a context, then read getBatteryLevel,
 * and call unregister when done. The level stays 0 until the first broadcast arrives.
 */
package com.nd.hy.android.error.log.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryMonitor extends BroadcastReceiver {

    private static BatteryMonitor instance;

    public static BatteryMonitor getInstance() {
        if (instance == null) {
            instance = new BatteryMonitor();
        }
        return instance;
    }

    private BatteryMonitor() {}


    /**
     * Percentage from 0 to 100, rewritten by onReceive each time a battery-changed broadcast is
     * delivered.
     */
    private float batteryLevel;
    private boolean registered;

    @Override
    public void onReceive(Context context, Intent intent) {

        String receiverAction = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(receiverAction)) {
            int mLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int mScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // Float arithmetic keeps the fraction: level 45 with scale 100 gives 45.0, and level 1
            // with scale 3 gives about 33.33.
            batteryLevel = mLevel * 100.0f / mScale;
        }
    }


    public void register(Context context) {
        // The flag makes repeat calls return early, so the receiver is registered once until
        // unregister clears the flag.
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        try {
            context.registerReceiver(this, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        registered = true;
    }

    public void unregister(Context context) {
        registered = false;
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }

}
