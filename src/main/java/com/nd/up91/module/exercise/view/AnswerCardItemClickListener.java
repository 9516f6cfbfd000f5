/*
 * Handles a tap on an answer-card grid cell: it moves the paper to the tapped position through
 * ExerciseManager, drops the dialog's adapter reference and closes the dialog.
 */
package com.nd.up91.module.exercise.view;

import android.view.View;
import android.widget.AdapterView;

import com.nd.up91.module.exercise.ExerciseManager;

final class AnswerCardItemClickListener implements AdapterView.OnItemClickListener {

    final DefaultExerciseCardDialog dialog;

    AnswerCardItemClickListener(DefaultExerciseCardDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressWarnings("unused")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExerciseManager.INSTANCE.setPaperPosition(dialog.getActivity(), position);
        dialog.adapter = null;
        dialog.dismiss();
    }
}
