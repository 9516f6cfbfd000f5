package com.nd.hy.android.reader.core.exception;

import android.support.v4.app.t;

/**
 * Unchecked, so callers need not declare it; the message is fixed.
 */
public class EnvironmentException extends RuntimeException {

    public EnvironmentException() {
        super("Environment exception. FragmentManager must be " + t.class.getName() + " type!");
    }
}
