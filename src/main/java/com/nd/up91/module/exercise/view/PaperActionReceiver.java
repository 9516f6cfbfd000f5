/*
 * Turns local broadcast actions into calls on PaperActivity: submitting, exiting, jumping to a
 * page, showing the answer card, refreshing, going to the next page, opening the submit dialog or
 * showing the summary. Each intent is matched by its action string and triggers at most one call.
 * An unknown action does nothing.
 */
package com.nd.up91.module.exercise.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.up91.module.exercise.actions.BroadcastActions;

class PaperActionReceiver extends BroadcastReceiver {

    final PaperActivity activity;

    PaperActionReceiver(PaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The card-closed action stops here and has no effect on the activity.
        if (BroadcastActions.ACTION_CLOSE_EXERCISE_CARD.equals(action)) {
            return;
        }

        if (BroadcastActions.ACTION_COMMIT_EXERCISE_RESULT.equals(action)) {
            activity.submitPaper();
        } else if (BroadcastActions.ACTION_EXIT_EXERCISE_PAPER.equals(action)) {
            activity.exitPaper();
        } else if (BroadcastActions.ACTION_PAPER_POSITION.equals(action)) {
            // A jump needs extras: an intent without a bundle is ignored. A bundle that lacks the
            // position key yields 0, because Bundle.getInt defaults to 0, so the pager goes to the
            // first page.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                activity.setCurrentPage(bundle.getInt("BkeyPaperPosition"));
            }
        } else if (BroadcastActions.ACTION_SHOW_EXERCISE_CARD.equals(action)) {
            activity.showAnswerCard();
        } else if (BroadcastActions.ACTION_REFRESH_VIEW.equals(action)) {
            activity.refreshPaperPage();
        } else if (BroadcastActions.ACTION_PAPER_NEXT_POSITION.equals(action)) {
            activity.goToNextPage();
        } else if (BroadcastActions.ACTION_SHOW_COMMIT_DIALOG.equals(action)) {
            activity.onSubmitClicked();
        } else if (BroadcastActions.ACTION_SHOW_PAPER_SUMMARY.equals(action)) {
            activity.showSummary();
        }
    }
}
