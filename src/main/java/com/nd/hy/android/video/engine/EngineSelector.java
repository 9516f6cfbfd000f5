package com.nd.hy.android.video.engine;

import android.content.Context;
import android.os.Build;

import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.system.SystemEngine;
import com.nd.hy.android.video.engine.vlc.VLCEngine;

/**
 * Picks the engine for this device: Android's own player from Android 4.0 on, which plays the
 * servers' mp4 and f4v streams; VLC before.
 */
public class EngineSelector {

    public static EngineType getEngineType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? EngineType.ORIGINAL : EngineType.VLC;
    }

    public static VideoEngine createEngine(Context context) {
        switch (getEngineType()) {
            case ORIGINAL:
                return new SystemEngine(context);
            case VLC:
            case VLC_NEW:
                return new VLCEngine(context);
            default:
                return null;
        }
    }
}
