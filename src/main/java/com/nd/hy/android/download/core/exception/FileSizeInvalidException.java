/*
 * Download exception that takes no arguments and uses the shared MSG_FILE_SIZE_INVALID constant as
 * its message.
 */
package com.nd.hy.android.download.core.exception;

import com.nd.hy.android.download.core.constant.DownloadConstants;

public class FileSizeInvalidException extends DownloadException {

    public FileSizeInvalidException() {
        super(DownloadConstants.MSG_FILE_SIZE_INVALID);
    }
}
