package com.hy.up91.android.edu.view.adapter;

import android.view.View;

import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

/**
 * A paper's row: a paper not begun goes to the adapter's callback (its start dialog), one begun
 * is continued, a finished one shows its result.
 */
class PaperItemClickListener implements View.OnClickListener {

    final PaperListAdapter adapter;
    final int paperStatus;
    final Paper paper;

    PaperItemClickListener(PaperListAdapter adapter, int paperStatus, Paper paper) {
        this.adapter = adapter;
        this.paperStatus = paperStatus;
        this.paper = paper;
    }

    @Override
    public void onClick(View v) {
        switch (paperStatus) {
            case 1:
                ExerciseNavigator.startPaperExercise(adapter.context, paper, ExerciseType.RACE_CONTINUE_QUIT_NORMAL_RESPONSE);
                break;
            case 2:
                ExerciseNavigator.startPaperEvaluationResult(adapter.context, paper);
                break;
            default:
                if (adapter.callback != null) {
                    adapter.callback.onClickPaper(paper);
                }
                break;
        }
    }
}
