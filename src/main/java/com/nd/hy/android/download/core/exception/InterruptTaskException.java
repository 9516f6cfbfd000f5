/*
 * Download exception with the fixed message "interrupt" and no extra string.
 */
package com.nd.hy.android.download.core.exception;

public class InterruptTaskException extends DownloadException {

    public InterruptTaskException() {
        super("interrupt");
    }
}
