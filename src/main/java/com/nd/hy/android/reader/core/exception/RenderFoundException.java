/*
 * Checked exception a render throws when it cannot open the given document's format.
 */
package com.nd.hy.android.reader.core.exception;

public class RenderFoundException extends Exception {


    public RenderFoundException() {
        super("Render not found exception. Current format document not user this render !");
    }
}
