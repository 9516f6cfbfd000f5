package com.nd.up91.module.exercise.view;

import android.support.v4.content.LocalBroadcastManager;
import android.widget.PopupWindow;

import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.data.NotifyStatus;

/**
 * Tells the exercise manager that the answer card closed whenever the popup is dismissed, whatever
 * the cause, and stops the popup waiting for the all-questions broadcast.
 */
final class AnswerCardDismissListener implements PopupWindow.OnDismissListener {

    final AnswerCardPopup popup;

    AnswerCardDismissListener(AnswerCardPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        LocalBroadcastManager.getInstance(popup.activity).unregisterReceiver(popup.receiver);
        ExerciseManager.INSTANCE.notifyPaperState(NotifyStatus.ANSWER_CARD_CLOSE, null);
    }
}
