/*
 * Serializable choice of horizontal or vertical layout direction.
 */
package com.nd.hy.android.reader.core.model;

import java.io.Serializable;

/**
 * 布局方向
 */
public enum Orientation implements Serializable {

    HORIZONTAL,
    VERTICAL;
}
