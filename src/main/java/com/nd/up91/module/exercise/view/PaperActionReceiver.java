package com.nd.up91.module.exercise.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.up91.module.exercise.actions.BroadcastActions;

/**
 * Sends paper broadcasts on to PaperActivity. Actions not listed here are ignored.
 */
class PaperActionReceiver extends BroadcastReceiver {

    final PaperActivity activity;

    PaperActionReceiver(PaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Page-changed and card-closed actions stop here and have no effect on the activity.
        if (BroadcastActions.ACTION_PAGE_CHANGED.equals(action) || BroadcastActions.ACTION_CARD_CLOSED.equals(action)) {
            return;
        }

        if (BroadcastActions.ACTION_SUBMIT.equals(action)) {
            activity.submitPaper();
        } else if (BroadcastActions.ACTION_EXIT.equals(action)) {
            activity.exitPaper();
        } else if (BroadcastActions.ACTION_SET_POSITION.equals(action)) {
            // A set-position broadcast without extras is dropped. If the extras lack
            // "BkeyPaperPosition", getInt returns 0, the first page.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                activity.changePosition(bundle.getInt("BkeyPaperPosition"));
            }
        } else if (BroadcastActions.ACTION_SHOW_CARD.equals(action)) {
            activity.showAnswerCard();
        } else if (BroadcastActions.ACTION_REFRESH.equals(action)) {
            activity.refreshPaper();
        } else if (BroadcastActions.ACTION_FINISH.equals(action)) {
            activity.finishPaper();
        } else if (BroadcastActions.ACTION_RESTART.equals(action)) {
            activity.restartPaper();
        }
    }
}
