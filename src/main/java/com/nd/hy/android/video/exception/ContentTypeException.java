/*
 * Reports a failed resource content-type check through the shared error-log message builder.
 */
package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

public class ContentTypeException extends ErrorLogException {

    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_CONTENT_TYPE_CHECK_FAIL;
    }
}
