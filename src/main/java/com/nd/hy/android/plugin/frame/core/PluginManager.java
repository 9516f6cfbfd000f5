/*
 * Reads the configuration in one pass of a pull parser, creating each enabled plugin by reflection
 * as soon as its tag is read and adding each later expand tag to the latest enabled entry. Any
 * failure (missing asset, bad XML, unknown class, bad size or resource string) ends as one
 * IllegalStateException naming the path, so no partly loaded manager is returned. The list is
 * filled only here.
 */
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;
import android.util.TypedValue;
import android.util.Xml;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.model.ExpandElement;
import com.nd.hy.android.plugin.frame.core.model.Gravity;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.plugin.frame.core.model.Type;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the plugins of a plugin configuration, an XML file in the assets:
 * <pre>
 * &lt;plugins&gt;
 *     &lt;plugin id="@+id/reader_title" class="com.example.TitlePlugin" layout="@layout/title"
 *         type="normal" visible="true" indicator="com.example.TitleIndicator" /&gt;
 *     &lt;plugin id="@+id/reader_menu" class="com.example.MenuPlugin" layout="@layout/menu"
 *         type="dialog" width="match_parent" height="120dp" gravity="bottom|left" modal="true"
 *         dimEnable="true" relativeToContext="true" style="@style/MenuDialog"&gt;
 *         &lt;expand id="@id/fr_menu_extra" plugin="@+id/reader_extra" visible="true" enable="true" /&gt;
 *     &lt;/plugin&gt;
 * &lt;/plugins&gt;
 * </pre>
 * A plugin with enable="false" is not loaded. Sizes are match_parent, wrap_content, @dimen/...,
 * "12dp" or pixels.
 */
public class PluginManager {

    /**
     * Filled in configuration order; Plugin.start and stop walk it in that order.
     */
    private final List<BasePlugin> plugins = new ArrayList<BasePlugin>();

    public PluginManager(PluginContext pluginContext, String configPath) {
        Context context = pluginContext.getContext();
        try {
            // Closed in the finally below even when parsing throws.
            InputStream in = context.getAssets().open(configPath);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                PluginEntry entry = null;
                // Only start tags matter; nesting is not checked, so an expand tag belongs to the
                // latest plugin tag by position.
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("plugin".equals(parser.getName())) {
                        // Reset so expand tags under a disabled plugin are dropped instead of
                        // joining the plugin before it.
                        entry = null;
                        // Only the exact string "false" disables: enable="FALSE" still loads.
                        if (!"false".equals(parser.getAttributeValue(null, "enable"))) {
                            entry = readEntry(context, parser);
                            // The plugin keeps this entry object, so expand elements added to it
                            // afterwards are visible to it.
                            plugins.add(newPlugin(pluginContext, entry));
                        }
                    } else if ("expand".equals(parser.getName()) && entry != null) {
                        ExpandElement element = new ExpandElement();
                        element.expandId = resource(context, parser.getAttributeValue(null, "id"));
                        // Kept as written, for example "@+id/reader_extra", not resolved to a
                        // resource id.
                        element.pluginId = parser.getAttributeValue(null, "plugin");
                        element.visible = bool(parser, "visible", true);
                        element.enable = bool(parser, "enable", true);
                        entry.expandElements.add(element);
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("plugin configuration " + configPath, e);
        }
    }

    /**
     * 按Id查找插件，未加载时返回null
     */
    public BasePlugin getPlugin(String id) {
        // Linear scan; the first plugin with the id wins and null means none.
        for (BasePlugin plugin : plugins) {
            if (plugin.getId().equals(id)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * All loaded plugins, in the order of the configuration.
     */
    public List<BasePlugin> getPlugins() {
        return plugins;
    }

    private static PluginEntry readEntry(Context context, XmlPullParser parser) {
        PluginEntry entry = new PluginEntry();
        // The id stays a string; only layout and style are resolved to resource ids.
        entry.id = parser.getAttributeValue(null, "id");
        entry.className = parser.getAttributeValue(null, "class");
        entry.indicator = parser.getAttributeValue(null, "indicator");
        // Anything but "dialog", including a missing type, makes a normal plugin.
        entry.type = "dialog".equals(parser.getAttributeValue(null, "type")) ? Type.DIALOG_PLUGIN : Type.NORMAL_PLUGIN;
        entry.layout = resource(context, parser.getAttributeValue(null, "layout"));
        entry.style = resource(context, parser.getAttributeValue(null, "style"));
        // Width and height default to wrap_content, the four margins to 0.
        entry.width = size(context, parser.getAttributeValue(null, "width"), ViewGroup.LayoutParams.WRAP_CONTENT);
        entry.height = size(context, parser.getAttributeValue(null, "height"), ViewGroup.LayoutParams.WRAP_CONTENT);
        entry.gravity = Gravity.get(parser.getAttributeValue(null, "gravity"));
        entry.left = size(context, parser.getAttributeValue(null, "left"), 0);
        entry.top = size(context, parser.getAttributeValue(null, "top"), 0);
        entry.right = size(context, parser.getAttributeValue(null, "right"), 0);
        entry.bottom = size(context, parser.getAttributeValue(null, "bottom"), 0);
        entry.modal = bool(parser, "modal", false);
        entry.dimEnable = bool(parser, "dimEnable", false);
        // Unlike modal and dimEnable, this defaults to true.
        entry.relativeToContext = bool(parser, "relativeToContext", true);
        entry.visible = bool(parser, "visible", true);
        return entry;
    }

    private static BasePlugin newPlugin(PluginContext pluginContext, PluginEntry entry) throws Exception {
        return (BasePlugin) Class.forName(entry.className)
                .getConstructor(PluginContext.class, PluginEntry.class)
                .newInstance(pluginContext, entry);
    }

    private static boolean bool(XmlPullParser parser, String name, boolean defaultValue) {
        String value = parser.getAttributeValue(null, name);
        // Boolean.parseBoolean gives true only for "true" in any case: "yes" or "1" read as false,
        // not as the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /**
     * "@layout/name", "@+id/name", ... to the resource id in the application's package; 0 when
     * absent.
     */
    private static int resource(Context context, String value) {
        if (value == null) {
            return 0;
        }
        int slash = value.indexOf('/');
        // Example: for "@+id/reader_extra" the slash is at 4, so the type is substring(2, 4) =
        // "id"; for "@layout/title" it is "layout". A value without a slash makes substring throw,
        // and the constructor wraps that.
        String type = value.substring(value.startsWith("@+") ? 2 : 1, slash);
        // getIdentifier gives 0 when no such resource exists in the package.
        return context.getResources().getIdentifier(value.substring(slash + 1), type, context.getPackageName());
    }

    private static int size(Context context, String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        } else if ("match_parent".equals(value)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        } else if ("wrap_content".equals(value)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (value.startsWith("@")) {
            // Resolved through resource, so "@dimen/name" becomes that dimension in pixels.
            return context.getResources().getDimensionPixelSize(resource(context, value));
        } else if (value.endsWith("dp")) {
            // Example: "12dp" at density 2.0 gives 24; fractions are cut off by the cast.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    Float.parseFloat(value.substring(0, value.length() - 2)), context.getResources().getDisplayMetrics());
        }
        // "30px" and "30" both give 30; any other unit, such as "12sp", throws
        // NumberFormatException, which the constructor wraps.
        return Integer.parseInt(value.endsWith("px") ? value.substring(0, value.length() - 2) : value);
    }
}
