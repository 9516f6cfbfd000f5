package com.nd.hy.android.plugin.frame.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One plugin of a plugin configuration. Serializable, because fragments carry it in their
 * arguments; every field added here must also be serializable.
 */
public class PluginEntry implements Serializable {

    /**
     * 插件Id，如 "@+id/reader_title"，按原文保存
     */
    public String id;

    /**
     * 插件类名，须有 (PluginContext, PluginEntry) 构造方法
     */
    public String className;

    /**
     * ModeAwareIndicator 的类名，可为空
     */
    public String indicator;

    public Type type = Type.NORMAL_PLUGIN;

    public int layout;

    /**
     * Dialog theme; 0 selects the default dialog theme.
     */
    public int style;

    public int width;

    public int height;

    /**
     * android.view.Gravity bit flags.
     */
    public int gravity;

    public int left;

    public int top;

    public int right;

    public int bottom;

    public boolean modal;

    public boolean dimEnable;

    public boolean relativeToContext;

    /**
     * Whether the plugin is shown when its application starts.
     */
    public boolean visible;

    public List<ExpandElement> expandElements = new ArrayList<ExpandElement>();

    public String getId() {
        return id;
    }
}
