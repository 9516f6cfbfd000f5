/*
 * Runs one plugin application from start to stop. start builds a PluginManager from the
 * configuration, gives each plugin a transaction, loads every plugin, then shows the visible ones
 * that no expand element claims, and finally hooks the container's layout changes and the host
 * activity's resume and pause. stop undoes these steps in reverse and drops the manager.
 * pluginManager doubles as the started flag: the callbacks and stop check it for null, and it is
 * null before start and after stop. Listeners must be added before start to receive onCreated and
 * onApplicationStart.
 */
package com.nd.hy.android.plugin.frame;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nd.hy.android.plugin.frame.app.SimpleLifeCycleListener;
import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.PluginCache;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.delegate.DialogTransaction;
import com.nd.hy.android.plugin.frame.core.delegate.PluginTransaction;
import com.nd.hy.android.plugin.frame.core.model.ExpandElement;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.Type;
import com.nd.hy.android.plugin.frame.listener.ApplicationLifecycleListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs a plugin application: start loads the plugins of its configuration into the container
 * view, shows the visible ones and caches itself under the application's instance id; stop takes
 * them all down again.
 */
public class Plugin<T extends PluginApplication> {

    private final T application;
    private final String configPath;
    private final PluginContext<T> pluginContext;
    /**
     * Told of the application as a whole, once on start and once on stop.
     */
    private final List<ApplicationLifecycleListener<T>> pluginListeners = new ArrayList<ApplicationLifecycleListener<T>>();
    /**
     * Receive onCreated at the end of start, then onResume and onPause of the host activity.
     */
    private final List<SimpleLifeCycleListener> lifeCycleListeners = new ArrayList<SimpleLifeCycleListener>();
    /**
     * Null until start and again after stop; every callback below checks it before touching the
     * plugins.
     */
    private PluginManager pluginManager;
    /**
     * Set by start; getContainer looks the view up by this id on every call, so before start it
     * searches for id 0.
     */
    private int containerId;

    /**
     * @param configPath the plugin configuration, a file in the assets
     */
    public Plugin(T application, String configPath) {
        this.application = application;
        this.configPath = configPath;
        // The context holds this runner, so plugins reach the current manager through it,
        // including null once stopped.
        this.pluginContext = new PluginContext<T>(application, this);
    }

    public void addPluginListener(ApplicationLifecycleListener<T> listener) {
        pluginListeners.add(listener);
    }

    public void addLifeCycleListener(SimpleLifeCycleListener listener) {
        lifeCycleListeners.add(listener);
    }

    /**
     * Plugins of type dialog show in dialogs, the others in fragments in the container; a plugin
     * named by another's expand element shows where that plugin puts it, not here.
     */
    public void start(int containerId) {
        this.containerId = containerId;
        pluginManager = new PluginManager(pluginContext, configPath);
        // Cached before any plugin loads or shows, because a PluginFragment attaching during show
        // and BasePlugin's size getters both look the application up in PluginCache by this id.
        PluginCache.getInstance().put(application.getInstanceId(), this);

        FragmentManager fragmentManager = application.getFragmentManager();
        // Ids that other plugins' expand elements name; collected from all entries first, because
        // an expand may name a plugin listed earlier in the configuration.
        Set<String> expands = new HashSet<String>();
        for (BasePlugin plugin : pluginManager.getPlugins()) {
            for (ExpandElement element : plugin.getPluginEntry().expandElements) {
                expands.add(element.pluginId);
            }
            plugin.setTransaction(plugin.getPluginEntry().type == Type.DIALOG_PLUGIN
                    ? new DialogTransaction(fragmentManager)
                    : new PluginTransaction(fragmentManager, containerId));
            // Every plugin is loaded in this first pass, before any plugin is shown.
            plugin.onLoad();
        }
        for (BasePlugin plugin : pluginManager.getPlugins()) {
            // Example: a plugin with visible="true" that another entry names in an expand stays
            // hidden here, and so does one whose indicator rejects the current mode.
            if (plugin.getPluginEntry().visible && !expands.contains(plugin.getId())
                    && plugin.getVisibleOnCurrentMode()) {
                plugin.show();
            }
            // Called for every plugin, shown or not, right after its own show decision, so a later
            // plugin may not have been shown yet.
            plugin.onAppStart();
        }

        // Added after the first shows, so only later size changes count as mode changes.
        getContainer().addOnLayoutChangeListener(modeListener);
        // Registered on the Application, so every activity of the process reports here; the
        // callbacks filter for the host.
        getActivity().getApplication().registerActivityLifecycleCallbacks(activityListener);
        for (SimpleLifeCycleListener listener : lifeCycleListeners) {
            listener.onCreated();
        }
        for (ApplicationLifecycleListener<T> listener : pluginListeners) {
            listener.onApplicationStart(application);
        }
    }

    /**
     * Removes the plugins' fragments and dialogs and unloads them. Does nothing unless started.
     */
    public void stop() {
        // Repeated calls, or a call before start, do nothing.
        if (pluginManager == null) {
            return;
        }
        getActivity().getApplication().unregisterActivityLifecycleCallbacks(activityListener);
        View container = getContainer();
        // The container may already be gone, for example when its dialog has been dismissed.
        if (container != null) {
            container.removeOnLayoutChangeListener(modeListener);
        }
        FragmentManager fragmentManager = application.getFragmentManager();
        // All removals go in one transaction; commitAllowingStateLoss lets stop run even after the
        // activity has saved its state.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (BasePlugin plugin : pluginManager.getPlugins()) {
            // Each plugin's fragment is tagged with the plugin's id; plugins never shown have
            // none.
            Fragment fragment = fragmentManager.findFragmentByTag(plugin.getId());
            if (fragment != null) {
                transaction.remove(fragment);
            }
            // Each plugin gets onAppDestroy and then onUnLoad before the removals are committed.
            plugin.onAppDestroy();
            plugin.onUnLoad();
        }
        transaction.commitAllowingStateLoss();
        // From here getPluginManager returns null, so PluginFragment.onAttach and the callbacks
        // treat the application as stopped.
        pluginManager = null;
        PluginCache.getInstance().remove(application.getInstanceId());
        for (ApplicationLifecycleListener<T> listener : pluginListeners) {
            listener.onApplicationStop(application);
        }
    }

    /**
     * Null before start and after stop.
     */
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginContext<T> getPluginContext() {
        return pluginContext;
    }

    /**
     * 容器宽度，容器不存在时为0
     */
    public int getWidth() {
        View container = getContainer();
        return container == null ? 0 : container.getWidth();
    }

    public int getHeight() {
        View container = getContainer();
        return container == null ? 0 : container.getHeight();
    }

    /**
     * Location of the container on screen, x then y.
     */
    public int[] getBounds() {
        // Stays {0, 0} when there is no container.
        int[] location = new int[2];
        View container = getContainer();
        if (container != null) {
            container.getLocationOnScreen(location);
        }
        return location;
    }

    private Activity getActivity() {
        // The application's context must be an Activity, or this cast throws ClassCastException.
        return (Activity) application.getContext();
    }

    /**
     * The container in the activity, or in the dialog of a dialog fragment of the activity (a
     * player shown in a dialog).
     */
    private View getContainer() {
        // Not cached: looked up on each call, so a container that appears or goes later is seen.
        View container = getActivity().findViewById(containerId);
        if (container == null && getActivity() instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) getActivity()).getSupportFragmentManager().getFragments();
            // Stops at the first dialog that holds the id; a null fragment list skips the search.
            for (int i = 0; fragments != null && i < fragments.size() && container == null; i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    container = ((DialogFragment) fragment).getDialog().findViewById(containerId);
                }
            }
        }
        return container;
    }

    /**
     * A change of the container's size is a change of mode for every plugin.
     */
    private final View.OnLayoutChangeListener modeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only a change of width or height counts: moving from left 0, right 100 to left 10,
            // right 110 keeps width 100 and fires nothing.
            if (pluginManager != null && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
                // The mode comes from the application's flag, not from the new size.
                Mode mode = application.isFullScreen() ? Mode.FULL_SCREEN : Mode.NORMAL;
                // Iterates a copy, so a change to the plugin list during a callback does not
                // disturb this loop.
                for (BasePlugin plugin : new ArrayList<BasePlugin>(pluginManager.getPlugins())) {
                    plugin.onModeChanged(mode);
                }
            }
        }
    };

    /**
     * Passes the host activity's resume and pause to the plugins and the lifecycle listeners.
     */
    private final Application.ActivityLifecycleCallbacks activityListener = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            // Other activities of the process report here too and are ignored.
            if (activity == getActivity() && pluginManager != null) {
                for (BasePlugin plugin : pluginManager.getPlugins()) {
                    plugin.onResume();
                }
                for (SimpleLifeCycleListener listener : lifeCycleListeners) {
                    listener.onResume();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == getActivity() && pluginManager != null) {
                for (BasePlugin plugin : pluginManager.getPlugins()) {
                    plugin.onPause();
                }
                for (SimpleLifeCycleListener listener : lifeCycleListeners) {
                    listener.onPause();
                }
            }
        }

        // The remaining callbacks are required by the interface and ignored.
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
