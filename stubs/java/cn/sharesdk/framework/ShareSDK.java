package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK entry point (the sharing SDK can't be had): hands out the platform
 * of a name, which shares through the platform's own app on this device.
 */
public class ShareSDK {

    private static Context appContext;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(appContext != null ? appContext : context.getApplicationContext(), name);
    }
}
