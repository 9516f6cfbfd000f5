/*
 * Serializable choice between multi-page and single-page viewing.
 */
package com.nd.hy.android.reader.core.model;

import java.io.Serializable;

public enum ViewMode implements Serializable {

    MULTI_PAGE,
    SINGLE_PAGE
}
