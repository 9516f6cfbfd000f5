/*
 * Shows or hides the activity's system bars by setting visibility flags on the window's decor
 * view. Below API 14 it does nothing, and any exception is printed rather than rethrown. Showing
 * sets the visible value, which clears the hide flags; hiding requests hidden navigation and, from
 * API 19, adds immersive mode.
 */
package com.nd.hy.android.video.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

public class SystemUiHelper {

    /**
     * To show system ui
     * @param activity from which the systemUi is shown
     */
    @TargetApi(14)
    public static void showSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * To hide system ui
     * @param activity from which the systemUi is hidden
     */
    @TargetApi(14)
    public static void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                int systemUiFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    // Immersive mode works together with hide-navigation; without it, any touch
                    // brings the navigation bar back.
                    systemUiFlag |= View.SYSTEM_UI_FLAG_IMMERSIVE;
                }
                activity.getWindow().getDecorView().setSystemUiVisibility(systemUiFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
