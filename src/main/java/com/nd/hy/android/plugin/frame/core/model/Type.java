/*
 * Two plugin kinds, dialog and normal, serializable like the other model types.
 */
package com.nd.hy.android.plugin.frame.core.model;

import java.io.Serializable;

public enum Type implements Serializable {
    DIALOG_PLUGIN,
    NORMAL_PLUGIN
}
