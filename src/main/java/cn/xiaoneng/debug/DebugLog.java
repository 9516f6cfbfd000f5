package cn.xiaoneng.debug;

import android.util.Log;

import cn.xiaoneng.sdk.SdkInstance;

/**
 * Logs only while the SDK's debug output is on (SdkInstance.enableDebug).
 */
public class DebugLog
{
    public static void log(String tag, String msg)
    {
        if (SdkInstance.getInstance().isDebug())
        {
            Log.d(tag, msg);
        }
    }
}
