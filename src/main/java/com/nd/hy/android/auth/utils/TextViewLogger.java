/*
 * Appends messages to an optional TextView and scrolls so the newest line is visible; with no view
 * set, log does nothing.
 */
package com.nd.hy.android.auth.utils;

import android.widget.TextView;

public class TextViewLogger {
    private static TextView logView;

    public static void log(String message) {
        if (logView != null) {
            logView.append(">>" + message + "\n");
            // Offset is the text height below the view's visible area; a non-positive value means
            // all text fits, so the scroll stays at the top.
            int offset = logView.getLayout().getLineTop(logView.getLineCount())
                    - logView.getHeight();
            if (offset > 0) {
                logView.scrollTo(0, offset);
            } else {
                logView.scrollTo(0, 0);
            }
        }
    }
}
