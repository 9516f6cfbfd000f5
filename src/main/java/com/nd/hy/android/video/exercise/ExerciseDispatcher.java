/*
 * Fans exercise events out to the plugins of the plugin cached under this dispatcher's exercise
 * id. Each callback looks the plugin up in PluginCache afresh, takes its PluginManager's plugin
 * list, and forwards the event to every plugin implementing the matching listener interface.
 * Dispatchers are kept one per exercise id in a static map, and get returns null for an id never
 * registered. Question entry is the only event a plugin can consume; the other events reach all
 * matching plugins.
 */
package com.nd.hy.android.video.exercise;

import com.nd.hy.android.plugin.frame.Plugin;
import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.PluginCache;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.video.exercise.listener.OnExerciseListener;
import com.nd.hy.android.video.exercise.listener.QuestionEnterListener;
import com.nd.hy.android.video.exercise.listener.QuestionPickListener;
import com.nd.hy.android.video.exercise.mode.QuestionList;
import com.nd.hy.android.video.exercise.mode.VideoQuestion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseDispatcher implements ExerciseModeSource.ModeListener, OnExerciseListener, QuestionEnterListener, QuestionPickListener {
    private final static String TAG = ExerciseDispatcher.class.getSimpleName();
    private String exerciseId;
    /**
     * Once added, an entry stays for the life of the class, since nothing in this class removes
     * it.
     */
    private static Map<String, ExerciseDispatcher> instances = new HashMap<>();

    /**
     * Repeated calls with the same id keep the first dispatcher.
     */
    public static void register(String exerciseId) {
        if (!instances.containsKey(exerciseId)) {
            instances.put(exerciseId, new ExerciseDispatcher(exerciseId));
        }
    }

    public static ExerciseDispatcher get(String exerciseId) {
        return instances.get(exerciseId);
    }

    private ExerciseDispatcher(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    /**
     * Returns null when no plugin is cached under the id or it has no manager. The lookup is
     * repeated on each event, so a plugin cached later is picked up without registering again.
     */
    private List<BasePlugin> getListeners() {
        Plugin plugin = PluginCache.getInstance().get(exerciseId);
        if (plugin != null) {
            PluginManager pluginManager = plugin.getPluginManager();
            if (pluginManager != null) {
                return pluginManager.getPlugins();
            }
        }
        return null;
    }

    @Override
    public boolean onEnterQuestion(VideoQuestion question, boolean interacted) {
        // Stops at the first plugin that returns true, so later plugins are not asked. False means
        // no plugin handled it or there are no plugins.
        List<BasePlugin> listeners = getListeners();
        if (listeners != null) {
            for (BasePlugin plugin : listeners) {
                if (plugin instanceof QuestionEnterListener) {
                    if (((QuestionEnterListener) plugin).onEnterQuestion(question, interacted)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void onQuestionPick(VideoQuestion question, int index, int selectedIndex) {
        // Every matching plugin is called in list order, and nothing is returned.
        List<BasePlugin> listeners = getListeners();
        if (listeners != null) {
            for (BasePlugin plugin : listeners) {
                if (plugin instanceof QuestionPickListener) {
                    ((QuestionPickListener) plugin).onQuestionPick(question, index, selectedIndex);
                }
            }
        }
    }

    @Override
    public void onStartExercise(VideoQuestion question, Mode mode) {
        List<BasePlugin> listeners = getListeners();
        if (listeners != null) {
            for (BasePlugin plugin : listeners) {
                if (plugin instanceof OnExerciseListener) {
                    ((OnExerciseListener) plugin).onStartExercise(question, mode);
                }
            }
        }
    }

    @Override
    public void onStopExercise(VideoQuestion question) {
        List<BasePlugin> listeners = getListeners();
        if (listeners != null) {
            for (BasePlugin plugin : listeners) {
                if (plugin instanceof OnExerciseListener) {
                    ((OnExerciseListener) plugin).onStopExercise(question);
                }
            }
        }
    }

    @Override
    public void onModeChanged(QuestionList mode) {
        List<BasePlugin> listeners = getListeners();
        if (listeners != null) {
            for (BasePlugin plugin : listeners) {
                if (plugin instanceof ExerciseModeSource.ModeListener) {
                    ((ExerciseModeSource.ModeListener) plugin).onModeChanged(mode);
                }
            }
        }
    }
}
