package com.nd.hy.android.hermes.assist.base;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.hy.android.hermes.frame.service.RequestManager;

import java.io.IOException;
import java.io.Serializable;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * 辅助模块的错误处理: turns a failed call to the app's servers into an error a page can show.
 * <ul>
 * <li>the server answered with an error and its message (the Message of the {@link BaseEntry}
 * envelope, or the message of an error body): a {@link BizException} with the server's message;</li>
 * <li>the server could not be reached: a {@link HermesException} with the network message;</li>
 * <li>any other failure (an error answer without a message, an answer that can't be read): a
 * {@link HermesException} with the server or data message.</li>
 * </ul>
 * It is the RestAdapters' error handler (rx proxies), and, installed with
 * {@code ActionHandler.INSTANCE.init(new AssistErrorHandler())}, the request manager of the frame's
 * actions, so the errors of actions that call the plain proxies reach the page's
 * {@code RequestCallback.onFail} the same way.
 */
public class AssistErrorHandler extends RequestManager implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError cause) {
        switch (cause.getKind()) {
            case NETWORK:
                return new HermesException(FrameContext.getString(R.string.assist_error_network), cause);
            case HTTP:
                String message = readServerMessage(cause);
                if (message != null) {
                    return new BizException(message, cause);
                }
                return new HermesException(FrameContext.getString(R.string.assist_error_server), cause);
            default:
                return new HermesException(FrameContext.getString(R.string.assist_error_data), cause);
        }
    }

    @Override
    public <Result extends Serializable> Observable<Result> execute(FrameAction<Result> action) {
        return super.execute(action).onErrorResumeNext(new Func1<Throwable, Observable<? extends Result>>() {
            @Override
            public Observable<? extends Result> call(Throwable error) {
                return Observable.error(error instanceof RetrofitError ? handleError((RetrofitError) error) : error);
            }
        });
    }

    /**
     * The message of the server's error answer (the "Message" of the answer envelope, or the
     * "message" of an error body), or null when the answer holds none.
     */
    private static String readServerMessage(RetrofitError cause) {
        Response response = cause.getResponse();
        if (response == null || response.getBody() == null) {
            return null;
        }
        JsonNode body;
        try {
            body = ObjectMapperUtils.getMapperInstance().readTree(response.getBody().in());
        } catch (IOException e) {
            // not a JSON answer
            return null;
        }
        JsonNode message = body == null ? null : body.has("Message") ? body.get("Message") : body.get("message");
        return message == null || TextUtils.isEmpty(message.asText()) ? null : message.asText();
    }
}
