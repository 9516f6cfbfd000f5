/*
 * Click handler for the exam header bar's left view. It asks the scene to exit the paper in the
 * activity it was created with.
 */
package com.nd.hy.android.exercise.exam;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final ExamScene scene;
    final FragmentActivity activity;

    ExitClickListener(ExamScene scene, FragmentActivity activity) {
        this.scene = scene;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        scene.exitExamPaper(activity);
    }

}
