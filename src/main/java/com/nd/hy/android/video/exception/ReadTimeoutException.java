/*
 * Reports a resource read timeout through the shared error-log message builder.
 */
package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

public class ReadTimeoutException extends ErrorLogException {

    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_READ_TIMEOUT;
    }
}
