/*
 * Sends a tap to the scene's exit handling for the activity it was built with, which either shows
 * a confirm dialog or closes the screen.
 */
package com.nd.up91.module.exercise;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class ExitPaperClickListener implements View.OnClickListener {
    final ExerciseScene scene;
    final FragmentActivity activity;
    ExitPaperClickListener(ExerciseScene scene,FragmentActivity activity){
        this.scene = scene;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        scene.exitExercisePaper(activity);
    }
}
