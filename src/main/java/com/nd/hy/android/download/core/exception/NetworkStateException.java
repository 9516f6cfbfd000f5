/*
 * Download exception that carries the shared MSG_NETWORK_STATE_INVALID message and no extra
 * string.
 */
package com.nd.hy.android.download.core.exception;

import com.nd.hy.android.download.core.constant.DownloadConstants;

public class NetworkStateException extends DownloadException {

    public NetworkStateException() {
        super(DownloadConstants.MSG_NETWORK_STATE_INVALID);
    }
}
