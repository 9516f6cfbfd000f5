/*
 * Holds an HTTP response header and body, set through chained setters, and turns them with the
 * video's details into an upload error message. It does not extend ErrorLogException. The error
 * type is fixed to not-found, the trace text is empty, and the message is filled field by field
 * instead of through the builder.
 */
package com.nd.hy.android.video.exception;

import android.content.Context;

import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.RequestMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageFactory;
import com.nd.hy.android.video.core.model.Video;

public class VideoCheckException extends Exception {

    private String causeMessage;
    private String responseHeader;
    private String responseBody;

    public String getCauseMessage() {
        return causeMessage;
    }

    /**
     * Each setter returns this, so values can be chained onto the constructor before
     * getErrorMessage.
     */
    public VideoCheckException setCauseMessage(String causeMessage) {
        this.causeMessage = causeMessage;
        return this;
    }

    public String getResponseHeader() {
        return responseHeader;
    }

    public VideoCheckException setResponseHeader(String responseHeader) {
        this.responseHeader = responseHeader;
        return this;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public VideoCheckException setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    /**
     * Returns null only if the UploadErrorMessage constructor throws. A later failure, such as a
     * null video, leaves the error part set and the resource part null, and that partly filled
     * message is still returned.
     */
    public UploadErrorMessage getErrorMessage(Context context, Video video) {
        UploadErrorMessage message = null;
        try {
            message = new UploadErrorMessage();
            message.errorMessage = MessageFactory.createErrorMessage(context, ErrorType.RESOURCE_NOT_FOUND, "");
            message.resourceMessage = MessageFactory.createResourceMessage(ResourceType.VIDEO, video.getTitle(), video.getVideoId(), video.getVideoUrl());
            message.requestMessage = getRequestMessage(video);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * video must not be null; header and body may still be null here.
     */
    public RequestMessage getRequestMessage(Video video) {
        RequestMessage requestMessage = new RequestMessage();
        requestMessage.request = video.getVideoUrl();
        requestMessage.responseHeader = this.responseHeader;
        requestMessage.responseBody = this.responseBody;

        return requestMessage;
    }
}
