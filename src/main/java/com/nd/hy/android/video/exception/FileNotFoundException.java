/*
 * Reports a missing resource through the shared error-log message builder.
 */
package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

public class FileNotFoundException extends ErrorLogException {

    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_NOT_FOUND;
    }
}
