package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.io.Serializable;

import rx.functions.Action1;

/**
 * Hermes 页面的代理
 * <pre>
 *     Runs the page's FrameActions through the ActionHandler and hands the result or the error
 *     to the callback, until the page stops.
 * </pre>
 */
public class HermesPageDelegate extends ActivityPageDelegate {

    public HermesPageDelegate(Object host, Callback<Bundle> callback) {
        super(host, callback);
    }

    public <Result extends Serializable> void request(FrameAction<Result> action, final RequestCallback<Result> callback) {
        bind(ActionHandler.INSTANCE.handle(action)).subscribe(new Action1<Result>() {
            @Override
            public void call(Result result) {
                callback.onSuccess(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                callback.onFail(new RequestCallback.RequestError(error.getMessage()));
            }
        });
    }
}
