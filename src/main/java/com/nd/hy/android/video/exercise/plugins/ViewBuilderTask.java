/*
 * Runnable that builds a VideoExercisePlugin's question markers when it runs from the view's
 * message queue.
 */
package com.nd.hy.android.video.exercise.plugins;

class ViewBuilderTask implements Runnable {
    final VideoExercisePlugin plugin;

    ViewBuilderTask(VideoExercisePlugin plugin) {
        this.plugin = plugin;
    }

    public void run() {
        // Any exception from the build is caught and dropped inside run.
        try {
            plugin.buildExerciseQuestionsViews();
        } catch (Exception ex) {

        }
    }
}
