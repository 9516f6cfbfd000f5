/*
 * Holds the application context statically; init must run before getContext, which throws a
 * RuntimeException otherwise.
 */
package com.nd.hy.android.auth.utils;

import android.content.Context;

public class AucContextUtils {

    private static Context context;

    public static Context getContext() {

        if (context == null) {
            throw new RuntimeException("AucContextUtils has no init");
        }
        return context;
    }

    public static void init(Context context) {
        // Storing the application context rather than the given one keeps no Activity alive.
        AucContextUtils.context = context.getApplicationContext();
    }
}
