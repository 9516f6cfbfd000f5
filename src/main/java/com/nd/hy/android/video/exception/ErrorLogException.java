/*
 * Base for the resource-failure exceptions: each subclass supplies only an error type. This class
 * collects the cause and the HTTP response header and body through chained setters. It then turns
 * them, with the video's details, into an upload error message. Callers create an instance, call
 * the setters they have data for, then call getErrorMessage.
 */
package com.nd.hy.android.video.exception;

import android.content.Context;

import com.hy.android.base.commons.util.log.Logger;
import com.hy.android.frame.common.util.exception.ExceptionUtil;
import com.hy.android.frame.common.util.net.ResponseUtil;
import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageFactory;
import com.nd.hy.android.video.core.model.Video;

import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class ErrorLogException extends Exception {

    protected Exception mCauseException;
    /**
     * These start empty rather than null, so a request message gets empty strings when neither
     * response setter was called.
     */
    protected String responseHeader = "";
    protected String responseBody = "";

    protected abstract ErrorType getErrorType();

    /**
     * Stores the cause whose stack trace goes into the error message, and returns this so calls
     * can be chained.
     */
    public ErrorLogException getException(Exception exception) {
        mCauseException = exception;
        return this;
    }

    /**
     * Reads the stream into the body text via ResponseUtil and returns this; call it before
     * getErrorMessage for the body to be included.
     */
    public ErrorLogException getResponseBodyValue(InputStream inputStream) {
        this.responseBody = ResponseUtil.readBody(inputStream);
        return this;
    }

    public ErrorLogException getResponseHeaderValue(HttpURLConnection connection) {
        this.responseHeader = ResponseUtil.readHeaders(connection);
        return this;
    }

    /**
     * Returns null when building fails, for example with a null video; the failure is only
     * logged.
     */
    public UploadErrorMessage getErrorMessage(Context context, Video video) {
        UploadErrorMessage message = null;
        try {
            // The video URL serves as both the resource URL and the request, and the request's
            // second field is passed empty.
            message = UploadErrorMessage
                    .builder()
                    .setErrorMessage(MessageFactory.createErrorMessage(context, this.getErrorType(), ExceptionUtil.getStackTrace(mCauseException, 1000)))
                    .setResourceMessage(MessageFactory.createResourceMessage(ResourceType.VIDEO, video.getTitle(), video.getVideoId(), video.getVideoUrl()))
                    .setRequestMessage(MessageFactory.createRequestMessage(video.getVideoUrl(), "", responseHeader, responseBody)).build();
        } catch (Exception e) {
            Logger.error(e);
        }

        return message;
    }
}
