/*
 * Checked exception for download failures; the two-argument constructor also keeps an extra
 * string, which getExtra returns, null otherwise.
 */
package com.nd.hy.android.download.core.exception;

public class DownloadException extends Exception {

    private String mExtra;

    public DownloadException(String detailMessage) {
        super(detailMessage);
    }

    public DownloadException(String detailMessage, String extra) {
        super(detailMessage);
        this.mExtra = extra;
    }

    public String getExtra() {
        return mExtra;
    }
}
