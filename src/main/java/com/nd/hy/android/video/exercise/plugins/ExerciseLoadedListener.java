/*
 * Receives the loaded question list for a VideoExercisePlugin and stores it in the plugin's
 * mVideoExercise field. It then passes the list to the per-app dispatcher and exercise manager.
 */
package com.nd.hy.android.video.exercise.plugins;

import com.nd.hy.android.video.exercise.ExerciseDispatcher;
import com.nd.hy.android.video.exercise.VideoExerciseManager;
import com.nd.hy.android.video.exercise.ExerciseModeSource;
import com.nd.hy.android.video.exercise.mode.QuestionList;

class ExerciseLoadedListener implements ExerciseModeSource.ModeListener {
    final VideoExercisePlugin plugin;

    ExerciseLoadedListener(VideoExercisePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onModeChanged(QuestionList mode) {
        // Stored first so that the plugin's next marker build, run on play start, can read it.
        plugin.mVideoExercise = mode;
        // 通知习题进行初始化，模式变化
        ExerciseDispatcher.get(plugin.getAppId()).onModeChanged(mode);
        VideoExerciseManager.getInstance(plugin.getAppId()).setMode(plugin.mVideoExercise);
    }
}
