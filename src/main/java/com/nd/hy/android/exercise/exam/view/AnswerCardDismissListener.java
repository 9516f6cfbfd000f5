/*
 * Popup dismiss listener set by AnswerCardPopup: however the answer-card window closes, it
 * notifies ExamManager with ANSWER_CARD_CLOSE and no extra data.
 */
package com.nd.hy.android.exercise.exam.view;

import android.widget.PopupWindow;

import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.up91.module.exercise.data.NotifyStatus;

class AnswerCardDismissListener implements PopupWindow.OnDismissListener {
    final AnswerCardPopup owner;

    AnswerCardDismissListener(AnswerCardPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        ExamManager.getInstance().notifyPaperState(NotifyStatus.ANSWER_CARD_CLOSE, null);
    }
}
