/*
 * Serializable holder of four public fields: an int id, visible and enable flags, and a plugin id.
 */
package com.nd.hy.android.plugin.frame.core.model;

import java.io.Serializable;

/**
 * 插件扩展元素
 */
public class ExpandElement implements Serializable {

    public int expandId;

    public boolean visible;

    public boolean enable;

    public String pluginId;

}
