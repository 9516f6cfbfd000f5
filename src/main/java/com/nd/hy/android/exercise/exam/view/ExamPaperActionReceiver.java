/*
 * Routes broadcast actions from the exercise module to the exam paper activity it was built with.
 * Each recognised action string maps to one activity method, called directly from onReceive. The
 * paper-position action first reads an int from the intent extras. Card show and close actions are
 * matched and do nothing, and unmatched actions are ignored as well.
 */
package com.nd.hy.android.exercise.exam.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.up91.module.exercise.actions.BroadcastActions;

class ExamPaperActionReceiver extends BroadcastReceiver
{

    final ExamPaperActivity activity;

    ExamPaperActionReceiver(ExamPaperActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        if (BroadcastActions.ACTION_SHOW_EXERCISE_CARD.equals(action)
            || BroadcastActions.ACTION_CLOSE_EXERCISE_CARD.equals(action))
        {
            // IGNORE
        }
        else if (BroadcastActions.ACTION_SHOW_COMMIT_DIALOG.equals(action))
        {
            activity.onSubmitClicked();
        }
        else if (BroadcastActions.ACTION_COMMIT_EXERCISE_RESULT.equals(action))
        {
            activity.submitPaper();
        }
        else if (BroadcastActions.ACTION_PAPER_POSITION.equals(action))
        {
            final Bundle extras = intent.getExtras();
            // Without extras no page change happens; if extras exist but lack the key, getInt
            // yields 0, so the first page is shown.
            if (extras != null)
            {
                activity.showPage(extras.getInt("BkeyPaperPosition"));
            }
        }
        else if (BroadcastActions.ACTION_EXIT_EXERCISE_PAPER.equals(action))
        {
            activity.exitPaper();
        }
        else if (BroadcastActions.ACTION_SHOW_PAPER_SUMMARY.equals(action))
        {
            activity.showSummary();
        }
        else if (BroadcastActions.ACTION_SHOW_TIMEUP_DIALOG.equals(action))
        {
            activity.showTimeupDialog();
        }
        else if (BroadcastActions.ACTION_SUBMIT_SILENTLY.equals(action))
        {
            activity.submitPaperSilently();
        }
    }

}
