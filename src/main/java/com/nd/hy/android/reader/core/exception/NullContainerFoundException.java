package com.nd.hy.android.reader.core.exception;

/**
 * Unchecked; ReaderSession throws it when no container id was set on its Builder.
 */
public class NullContainerFoundException extends RuntimeException {

    public NullContainerFoundException() {
        super("Null container found exception. Set the container id with Builder.setContainerId !");
    }
}
