/*
 * Hosts a plugin inside a dialog. The arguments carry the entry and appId. onAttach reads them,
 * finds the plugin through the manager cached for that appId, and calls its onAttach; onCreate
 * then picks the theme from the entry. The view comes from the plugin, or else from the entry's
 * layout. initViews binds it and attaches expand elements. initData sizes and positions the
 * window, calls onCreated, ends the pending transaction and schedules the Back-key listener. On
 * dismissal the pending transaction is ended before the plugin is destroyed.
 */
package com.nd.hy.android.plugin.frame.core.delegate.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nd.hy.android.plugin.frame.Plugin;
import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.PluginCache;
import com.nd.hy.android.plugin.frame.core.delegate.base.BaseDialogFragment;
import com.nd.hy.android.plugin.frame.core.delegate.PluginTransaction;
import com.nd.hy.android.plugin.frame.core.model.ExpandElement;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import com.nd.hy.plugin.R;
import java.util.List;

public class DialogPluginFragment extends BaseDialogFragment {

    public static final String TAG = DialogPluginFragment.class.getSimpleName();

    /**
     * This is set in onAttach, which runs before onCreate, so the style choice can read it.
     */
    private PluginEntry entry;
    private String     appId;

    /**
     * Package-private so BackKeyListener can reach it. It is null when no manager or plugin is
     * found, and then the hooks skip all plugin work.
     */
    BasePlugin plugin; // 插件


    public static DialogPluginFragment newInstance(PluginEntry entry, String appId) {
        DialogPluginFragment fragment = new DialogPluginFragment();
        Bundle args = new Bundle();
        args.putSerializable(PluginEntry.class.getSimpleName(), entry);
        args.putSerializable("com.nd.hy.android.plugin.frame.core.delegate.impl.appId", appId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = STYLE_NO_FRAME;
        // A style of 0 means the entry names no theme, so the library default is used.
        int theme = entry.style == 0 ? R.style.FramePluginDefaultDialog:entry.style;
        setStyle(style, theme);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        appId = bundle.getString("com.nd.hy.android.plugin.frame.core.delegate.impl.appId");
        Plugin pluginManager = getPluginManager();
        entry = (PluginEntry) getArguments().getSerializable(PluginEntry.class.getSimpleName());
        if (pluginManager != null && pluginManager.getPluginManager() != null) {
            plugin = pluginManager.getPluginManager().getPlugin(entry.getId());
            if (plugin != null) {
                plugin.onAttach();
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = null;
        if (plugin != null) {
            view = plugin.onCreateView(inflater);
        }
        if (view == null) {
            // This falls back to the entry's layout, inflated with no parent.
            view = inflater.inflate(entry.layout, null);
        }
        return view;
    }

    @Override
    public void initViews() {
        if (plugin != null) {
            plugin.onBindView(getView());
            attachExpandElements();
        }
    }

    @Override
    public void initData() {
        if (plugin != null) {
            try {
                // Window setup errors are only printed, so onCreated and the transaction handling
                // still run.
                configureWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
            plugin.onCreated();
            // This ends the SHOW started by DialogTransaction.show and replays any request queued
            // while the dialog was being built.
            plugin.getTransaction().executePending(plugin);
            // The listener is installed from a post 5 ms later, not inline; the installer ignores
            // any failure.
            getView().postDelayed(new KeyListenerInstaller(this), 5);
        }
    }

    /**
     * 刷新窗口
     */
    public void refreshWindow() {
        try {
            configureWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (plugin != null) {
            // This ends the HIDE started by dismissal before the plugin is torn down.
            plugin.getTransaction().executePending(plugin);
            plugin.onDestroy();
        }
    }

    private Plugin getPluginManager() {
        return PluginCache.getInstance().get(appId);
    }

    private void configureWindow() {

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A modal dialog closes on an outside touch; a non-modal one lets outside touches through
        // to the window behind it.
        if (entry.modal) {
            getDialog().setCanceledOnTouchOutside(true);
        } else {
            // Here, we can nullify the touch-outside area so that the user can
            // interact with the background window.
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }

        // Top-left gravity makes lp.x and lp.y plain pixel offsets from the top-left corner.
        window.setGravity(Gravity.TOP | Gravity.LEFT);

        layoutWindow(lp);

        if (entry.dimEnable) {
            lp.dimAmount = 0.5f;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        Log.v(TAG, " lp.x = " + lp.x + " lp.y = " + lp.y + " width = " + lp.width + " height = " + lp.height);
        window.setAttributes(lp);
    }

    /**
     * 布局窗口
     * @param lp 布局参数
     */
    private void layoutWindow(WindowManager.LayoutParams lp) {
        // entry.width and entry.height may be MATCH_PARENT (use the app size), WRAP_CONTENT (use
        // the measured content) or a pixel value.
        int appWidth = plugin.getAppWidth();
        int appHeight = plugin.getAppHeight();

        Point contentSize = measureContent();
        int[] location = plugin.getLocationOnScreen();
        // The vertical origin is forced to 0; only the plugin's horizontal screen offset is used.
        location[1] = 0;

        if (entry.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.width = appWidth;
        } else if (entry.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            lp.width = contentSize.x;
        } else {
            lp.width = entry.width;
        }

        if (entry.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.height = appHeight;
        } else if (entry.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            lp.height = contentSize.y;
        } else {
            lp.height = entry.height;
        }

        // Content larger than the app area overrides every mode. For example, with appWidth 720,
        // content 800 and entry.width 300, lp.width becomes 720.
        if (contentSize.x > appWidth) {
            lp.width = appWidth;
        }

        if (contentSize.y > appHeight) {
            lp.height = appHeight;
        }

        // Left takes precedence over right and top over bottom; if neither flag on an axis is set,
        // the window is centred on that axis.
        boolean isLeft = (entry.gravity & Gravity.LEFT) == Gravity.LEFT;
        boolean isRight = (entry.gravity & Gravity.RIGHT) == Gravity.RIGHT;
        boolean isTop = (entry.gravity & Gravity.TOP) == Gravity.TOP;
        boolean isBottom = (entry.gravity & Gravity.BOTTOM) == Gravity.BOTTOM;

        // With relativeToContext, the app area and the plugin's location are used. For example,
        // with location 100, appWidth 720, width 300 and right 20, right gravity gives x = 100 +
        // 720 - 300 - 20 = 500.
        if (entry.relativeToContext) {
            if (isLeft) {
                lp.x = location[0] + entry.left;
            } else if (isRight) {
                lp.x = location[0] + appWidth - lp.width - entry.right;
            } else {
                lp.x = location[0] + (appWidth - lp.width) / 2;
            }

            if (isTop) {
                lp.y = location[1] + entry.top;
            } else if (isBottom) {
                lp.y = location[1] + appHeight - lp.height - entry.bottom;
            } else {
                lp.y = location[1] + (appHeight - lp.height) / 2;
            }

        } else {
            // Otherwise positions are measured against the whole display.
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;

            if (isLeft) {
                lp.x = entry.left;
            } else if (isRight) {
                lp.x = screenWidth - lp.width - entry.right;
            } else {
                lp.x = (screenWidth - lp.width) / 2;
            }

            if (isTop) {
                lp.y = entry.top;
            } else if (isBottom) {
                lp.y = screenHeight - lp.height - entry.bottom;
            } else {
                lp.y = (screenHeight - lp.height) / 2;
            }
        }
    }

    private Point measureContent() {
        // UNSPECIFIED specs let the view report its natural size; the two variables are then
        // reused for the measured width and height.
        int size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int x = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        getView().measure(size, x);
        size = getView().getMeasuredWidth();
        x = getView().getMeasuredHeight();
        return new Point(size, x);
    }

    /**
     * 加载扩展者
     */
    private void attachExpandElements() {
        // Each enabled element whose plugin exists gets a PluginTransaction whose container is the
        // view with expandId. The plugin is shown only if the entry, the element and the current
        // mode all allow it; disabled or unknown elements are logged and skipped.
        List<ExpandElement> element = entry.expandElements;
        if (element != null) {
            Plugin pluginManager = getPluginManager();
            if (pluginManager != null) {
                for (ExpandElement expandElement : element) {
                    if (!expandElement.enable) {
                        Log.e(TAG, "expand is not enabled : " + expandElement.pluginId + " is this expand is disabled?");
                        continue;
                    }
                    final String pluginId = expandElement.pluginId;
                    BasePlugin plugin = pluginManager.getPluginManager().getPlugin(pluginId);
                    if (plugin == null) {
                        Log.e(TAG, "not found plugin : " + expandElement.pluginId + " is this plugin disabled?");
                        continue;
                    }
                    View view = getView().findViewById(expandElement.expandId);
                    // The child fragment manager keeps the nested plugin fragments inside this
                    // dialog.
                    plugin.setTransaction(new PluginTransaction(getChildFragmentManager(), view.getId()));
                    if (plugin.getPluginEntry().visible && expandElement.visible
                            && plugin.getVisibleOnCurrentMode()) {
                        plugin.show();
                    }
                }
            }
        }
    }

}
