/*
 * Base class for auth background jobs built on AsyncJob. After the parent's own exception
 * handling, it forwards only AuthLoginException instances to an optional ErrorListener; other
 * exceptions get just the parent's handling.
 */
package com.nd.hy.android.auth.task;

import com.nd.hy.android.auth.exception.AuthLoginException;
import com.nd.hy.android.commons.util.AsyncJob;

/**
 * Ability to handle common events/errors
 */
public abstract class AuthAsyncTask<T> extends AsyncJob<T> {
    private ErrorListener listener;


    @Override
    protected void onException(Exception e) throws RuntimeException {
        super.onException(e);

        if ((e instanceof AuthLoginException) && (listener != null)) {
            listener.onError(e);
        }
    }
}
